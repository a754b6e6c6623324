/*
 * Shows one saved dialogue translation record as a two-sided chat list, and lets the user replay
 * translated lines through text-to-speech, rename, share, delete, or hide the source text.
 * initData loads the record using the id from the launching Intent, and finishes early when the id
 * is blank or no record matches. renderMessages then fills the per-message lookup maps that
 * onPlayClick reads when the adapter reports a play tap. The TTS manager reports play state and
 * errors through two listeners, which update the adapter and toasts on the UI thread.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.db.RecordsDbHelper
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityDialogueTranslationHistoryDetailBinding
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.device.bt.util.ShareUtil
import com.xy.arglasses.page.ar99.adapter.DialogueTranslationDualSessionAdapter
import com.xy.arglasses.page.ar99.dialogue.DialogueTranslationHistoryRecord
import com.xy.arglasses.page.ar99.dialogue.DialogueTtsManager
import com.xy.arglasses.page.ar99.translate.PopupTranslationDetailMenu

class DialogueTranslationHistoryDetailActivity :
    BaseActivity<ActivityDialogueTranslationHistoryDetailBinding, CommonViewModel>(),
    DialogueTranslationDualSessionAdapter.OnMessageActionListener {

    /**
     * Assigned in initView; initData calls setLanguageCodes and setList on it, so initView must
     * run before initData.
     */
    private lateinit var chatAdapter: DialogueTranslationDualSessionAdapter

    /**
     * Set only after the Intent id passes the blank check; persistHideSource does nothing while it
     * is null.
     */
    private var recordId: String? = null
    /**
     * Null until initData finds the record; the toggle and rename handlers replace it with copies,
     * so later renders read the latest in-memory version.
     */
    private var record: DialogueTranslationHistoryRecord? = null
    /**
     * Kept as the inverse of the record's hideSourceText and passed to messages() on every render.
     */
    private var showSourceText = true

    /**
     * Filled by renderMessages with each message's translated language code, keyed by playKey;
     * onPlayClick uses it to pick a TTS voice.
     */
    private val playLanguageCodeByKey = mutableMapOf<String, String>()
    /**
     * Owned by this activity and released in onDestroy.
     */
    private val ttsManager = DialogueTtsManager()

    override fun getViewBinding() = ActivityDialogueTranslationHistoryDetailBinding.inflate(layoutInflater)
    override fun getViewModelClass() = CommonViewModel::class.java

    override fun initView() {
        super.initView()
        applyBottomSafePadding(binding.rvMessages)
        ttsManager.preWarm(this)
        ttsManager.setPlayStateListener(playStateListener)
        ttsManager.setPlayErrorListener(playErrorListener)

        // The "cn"/"en" codes and role labels here are placeholders that initData overwrites with
        // the record's own values.
        chatAdapter = DialogueTranslationDualSessionAdapter(
            actionListener = this,
            glassesLanguageCode = "cn",
            phoneLanguageCode = "en",
            glassesRoleLabel = getString(R.string.dialogue_translation_role_glasses),
            phoneRoleLabel = getString(R.string.dialogue_translation_role_phone)
        )
        chatAdapter.setUseItemLanguageOnlyForFlag(true)
        chatAdapter.setEnforceFixedSideBySpeaker(true)
        binding.rvMessages.layoutManager = LinearLayoutManager(this)
        binding.rvMessages.adapter = chatAdapter
        // With no item animator, list updates such as play-state highlights change in place
        // without animation.
        binding.rvMessages.itemAnimator = null
    }

    override fun initData() {
        super.initData()
        val id = intent.getStringExtra(EXTRA_RECORD_ID)
        // A missing or blank id shows a toast and closes the screen; the return skips all loading.
        if (id.isNullOrBlank()) {
            ToastUtil.show(getString(R.string.media_play_failed))
            finish()
            return
        }

        recordId = id
        record = RecordsDbHelper.findDialogueTranslationById(this, id)
        if (record == null) {
            ToastUtil.show(getString(R.string.media_play_failed))
            finish()
            return
        }

        // The record was checked non-null just above, so the non-null assertions hold for the rest
        // of this method.
        showSourceText = !record!!.hideSourceText
        binding.tvName.text = record!!.displayLabel()
        binding.titleBar.title = record!!.displayLabel()

        val sourceCode = record!!.sourceLanguageCode.orEmpty()
        val targetCode = record!!.targetLanguageCode.orEmpty()
        // languageName falls back to the raw code, so an unknown source "xx" with target "en"
        // shows "xx  →  " followed by the English title; a null code becomes an empty side.
        binding.tvLangDirection.text =
            "${languageName(sourceCode)}  →  ${languageName(targetCode)}"

        chatAdapter.setLanguageCodes(sourceCode, targetCode)
        // Only mode "single" gets the letter labels; any other mode, null included, uses the
        // glasses and phone labels.
        if (record!!.mode == "single") {
            chatAdapter.setRoleLabels("B", "A")
        } else {
            chatAdapter.setRoleLabels(
                getString(R.string.dialogue_translation_role_glasses),
                getString(R.string.dialogue_translation_role_phone)
            )
        }

        renderMessages(record!!)
    }

    override fun initEvent() {
        super.initEvent()
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }

            override fun onTitleClick(titleBar: TitleBar) {}

            override fun onRightClick(titleBar: TitleBar) {
                showMoreMenu()
            }
        })
    }

    private fun showMoreMenu() {
        // No menu is shown before a record has loaded; the toggle label reflects the current
        // showSourceText.
        val rec = record ?: return
        val menu = PopupTranslationDetailMenu(this)
        menu.updateToggleSourceText(
            getString(
                if (showSourceText) R.string.hide_source else R.string.show_source
            )
        )
        menu.setOnRename {
            val intent = Intent(this, DialogueTranslationRenameActivity::class.java).apply {
                // Only the id is sent; the new name comes back through renameLauncher.
                putExtra("extra_old_id", rec.id)
            }
            renameLauncher.launch(intent)
        }
        menu.setOnToggleSource {
            // Flip visibility, then persist and re-render with the new hide flag
            showSourceText = !showSourceText
            // The new hide flag is the negation of the just-flipped value, e.g. true becomes
            // false, so hide is stored as true.
            persistHideSource(!showSourceText)
            // The in-memory copy is updated as well, so the next render and menu label match what
            // was stored.
            record = record?.copy(hideSourceText = !showSourceText)
            record?.let { renderMessages(it) }
        }
        menu.setOnShare {
            shareDialogueText()
        }
        menu.setOnDelete {
            showDeleteConfirm(rec.id)
        }

        // The menu is anchored to the title bar and shifted up by 20.
        XPopup.Builder(this)
            .hasShadowBg(false)
            .transparentNavigationBar(true)
            .isLightStatusBar(true)
            .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
            .atView(binding.titleBar)
            .offsetY(-20)
            .asCustom(menu)
            .show()
    }

    /**
     * Uses messages() without the visibility flag, and each block holds both source and target
     * lines, whatever the current toggle state.
     */
    private fun shareDialogueText() {
        val rec = record ?: return
        val text = rec.messages().mapNotNull { message ->
            val source = message.original.trim()
            val target = message.translated.trim()
            // A message whose two sides are both blank is dropped; the blocks that remain are
            // joined with one empty line between them.
            if (source.isEmpty() && target.isEmpty()) return@mapNotNull null
            buildString {
                append(getString(R.string.translation_share_source_prefix))
                append(source)
                append('\n')
                append(getString(R.string.translation_share_target_prefix))
                append(target)
            }
        }.joinToString(separator = "\n\n")

        // Empty when there are no messages or every message was dropped.
        if (text.isBlank()) {
            ToastUtil.show(getString(R.string.no_data))
            return
        }

        ShareUtil.shareTextFile(
            this,
            text,
            FilePath.createDialogueShareTextFile(this)
        )
    }

    /**
     * The row is deleted and the screen closed only on confirm; the 1 is the count passed into the
     * content string.
     */
    private fun showDeleteConfirm(id: String) {
        showPopupAlert(
            title = getString(R.string.dialogue_translation_delete_title),
            content = getString(R.string.dialogue_translation_delete_content, 1),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.delete),
            onConfirm = {
                RecordsDbHelper.deleteDialogueTranslationById(this, id)
                finish()
            }
        )
    }

    private fun persistHideSource(hide: Boolean) {
        val id = recordId ?: return
        // The updater receives the stored record and returns a copy, so only the hide flag changes
        // in the database.
        RecordsDbHelper.updateDialogueTranslationById(this, id) { old ->
            old.copy(hideSourceText = hide)
        }
    }

    /**
     * The cache keys and audio paths are matched to messages by list position; getOrNull leaves
     * later messages without entries when a list is shorter.
     */
    private fun renderMessages(r: DialogueTranslationHistoryRecord) {
        val messages = r.messages(showSourceText)
        val cacheKeys = r.translatedTtsCacheKeys.orEmpty()
        val audioPaths = r.translatedTtsAudioPaths.orEmpty()
        // The maps are cleared first so keys from a previous render cannot linger after toggling
        // the source text.
        playLanguageCodeByKey.clear()
        playTtsAudioPathByKey.clear()
        playTtsCacheKeyByKey.clear()
        messages.forEachIndexed { index, entry ->
            val playKey = entry.playKey
            playLanguageCodeByKey[playKey] = entry.translatedLanguageCode
            val cacheKey = cacheKeys.getOrNull(index).orEmpty()
            // Blank entries are skipped, so onPlayClick passes null as the preferred value for
            // those messages.
            if (cacheKey.isNotBlank()) {
                playTtsCacheKeyByKey[playKey] = cacheKey
            }
            val audioPath = audioPaths.getOrNull(index).orEmpty()
            if (audioPath.isNotBlank()) {
                playTtsAudioPathByKey[playKey] = audioPath
            }
        }
        chatAdapter.setList(messages)
    }

    override fun onPlayClick(playKey: String, text: String) {
        // Blank text is ignored. An unknown language, or one without a dialogue TTS voice, shows
        // the unavailable toast instead.
        if (text.isBlank()) return
        val languageCode = playLanguageCodeByKey[playKey].orEmpty()
        val language = TranslationLanguages.findLanguage(languageCode)
        val ttsVoice = language?.codesFor(TranslationLanguages.Usage.DIALOGUE)?.ttsVoice
        if (ttsVoice.isNullOrBlank()) {
            ToastUtil.show(getString(R.string.language_unavailable_for_feature))
            return
        }
        // Warms up the engine for this specific voice before playing.
        ttsManager.preWarm(this, ttsVoice)
        ttsManager.playOrToggle(
            playKey = playKey,
            text = text,
            utteranceId = "dialogue_history_translated_replay",
            preferredCacheKey = playTtsCacheKeyByKey[playKey],
            preferredAudioPath = playTtsAudioPathByKey[playKey]
        )
    }

    /**
     * Registered as a property initializer, so registration happens during construction, which
     * registerForActivityResult requires.
     */
    private val renameLauncher = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // The extra holds the new display name despite the variable name; only the in-memory
            // record and the title views change here.
            val newId = result.data?.getStringExtra("extra_new_display_name")
            if (newId != null) {
                record = record?.copy(displayName = newId)
                binding.tvName.text = record?.displayLabel() ?: ""
                binding.titleBar.title = record?.displayLabel() ?: ""
            }
        }
    }

    private fun languageName(code: String): String {
        // Returns the code itself when the language table has no match.
        val language = TranslationLanguages.findLanguage(code) ?: return code
        return getString(language.titleRes)
    }

    override fun onDestroy() {
        // The maps are emptied and the listeners detached before the manager is released;
        // super.onDestroy runs last.
        playLanguageCodeByKey.clear()
        playTtsAudioPathByKey.clear()
        playTtsCacheKeyByKey.clear()
        ttsManager.setPlayStateListener(null)
        ttsManager.setPlayErrorListener(null)
        ttsManager.release()
        super.onDestroy()
    }

    /**
     * Initialized during construction, before initView, even though they are declared here;
     * renderMessages fills them.
     */
    private val playTtsAudioPathByKey = mutableMapOf<String, String>()
    private val playTtsCacheKeyByKey = mutableMapOf<String, String>()

    private val playStateListener = object : DialogueTtsManager.PlayStateListener {
        override fun onPlayStateChanged(
            activeKey: String?,
            state: DialogueTtsManager.PlayState
        ) {
            // Adapter changes are posted to the main thread. PLAYING sets the active key,
            // SYNTHESIZING sets the synthesizing key, and any other state clears both.
            runOnUiThread {
                chatAdapter.setActivePlayKey(activeKey.takeIf { state == DialogueTtsManager.PlayState.PLAYING })
                chatAdapter.setSynthesizingKey(activeKey.takeIf { state == DialogueTtsManager.PlayState.SYNTHESIZING })
            }
        }
    }

    private val playErrorListener = object : DialogueTtsManager.PlayErrorListener {
        override fun onPlayError(playKey: String?, message: String) {
            // Errors appear as a long, application-scoped toast on the main thread.
            runOnUiThread {
                ToastUtil.showApplicationScopedLong(message)
            }
        }
    }

    companion object {
        private const val EXTRA_RECORD_ID = "extra_record_id"

        /**
         * Entry point for this screen; the id it passes is what initData reads back.
         */
        fun start(context: Context, recordId: String) {
            val intent = Intent(context, DialogueTranslationHistoryDetailActivity::class.java).apply {
                putExtra(EXTRA_RECORD_ID, recordId)
            }
            context.startActivity(intent)
        }
    }
}
