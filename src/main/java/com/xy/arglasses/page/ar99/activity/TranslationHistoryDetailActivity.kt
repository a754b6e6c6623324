/*
 * Shows one saved translation history record, with its source and translated lines, playback of
 * its recorded audio and an optional AI summary of the translation. initData loads the record by
 * the id passed to start, builds paired text lines, restores any stored summary and prepares a
 * MediaPlayer without playing; initObserver then turns the summary tab on or off from the view
 * model's config. Summary generation sends the translated lines to IflytekAiAssistantProvider,
 * whose streamed results come back through a callback, are gathered in summaryStreamContent and
 * are saved to TranslationHistoryStorage when the final status arrives. Nearly every view change
 * goes through renderContentState, which derives all visibility from currentTab,
 * isAiSummaryEnabled and summaryUiState.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaritra.allbase.common.utils.LogUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ColorUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.xy.arglasses.R
import com.xy.arglasses.common.audio.HistoryLocalAudioHelper
import com.xy.arglasses.common.popup.CommonLoadingPopup
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityTranslationHistoryDetailBinding
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.device.bt.util.ShareUtil
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.ar99.adapter.TranslationTextLinesAdapter
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryDetailViewModel
import com.xy.arglasses.page.ar99.translate.PopupTranslationDetailMenu
import com.xy.arglasses.page.ar99.translate.PopupTranslationShareOptions
import com.xy.arglasses.page.ar99.translate.TranslationHistoryRecord
import com.xy.arglasses.page.ar99.translate.TranslationHistoryStorage
import com.xy.arglasses.page.ar99.translate.TranslationTextLine
import com.xy.arglasses.service.aiassistant.IflytekAiAssistantProvider
import com.xy.arglasses.service.iflytek.XFManager
import io.noties.markwon.Markwon
import java.io.File
import java.util.Locale

/**
 * 记录详情
 */
class TranslationHistoryDetailActivity :
    BaseActivity<ActivityTranslationHistoryDetailBinding, TranscriptionHistoryDetailViewModel>() {

    /**
     * Holds the extra key, the plain-text instruction appended to every summary prompt and the
     * pattern that strips Markdown heading markers from summary lines.
     */
    companion object {
        private const val EXTRA_RECORD_ID = "extra_record_id"
        /**
         * Tells the model, in Chinese, to answer in plain text with no Markdown, headings, lists,
         * bold or code blocks; the leading blank line separates it from the configured prompt.
         */
        private const val SUMMARY_PLAIN_TEXT_PROMPT_SUFFIX =
            "\n\n请仅使用纯文本作答，不要使用 Markdown，不要使用标题（如 #、##）、列表、加粗标记或代码块。"
        /**
         * Matches up to three leading spaces, one to six '#' and at least one whitespace
         * character, so "  ## Key points" loses its marker but "#tag" is left as it is.
         */
        private val SUMMARY_MARKDOWN_HEADING_REGEX = Regex("""^\s{0,3}#{1,6}\s+""")

        /**
         * The only way this screen gets its record id; initData finishes the activity at once when
         * the extra is missing or blank.
         */
        fun start(context: Context, recordId: String) {
            val intent = Intent(context, TranslationHistoryDetailActivity::class.java)
            intent.putExtra(EXTRA_RECORD_ID, recordId)
            context.startActivity(intent)
        }
    }

    private var recordId: String? = null
    private var record: TranslationHistoryRecord? = null

    private var audioFilePath: String? = null
    /**
     * Playback candidates in order; initData fills it from a single resolved path, so it holds
     * zero or one entry.
     */
    private var audioFilePaths: List<String> = emptyList()
    /**
     * Index into audioFilePaths; the error listener advances it to try the next candidate.
     */
    private var audioPlayIndex = 0
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Duration used for the labels and the seek bar; it is 0 until onPrepared sets it and after
     * releasePlayer, and callers treat 0 as "no seeking".
     */
    private var currentDurationMs: Int = 0
    /**
     * Guards togglePlay, seekBy and pausePlayerForBackground, since MediaPlayer calls before
     * prepareAsync finishes are not allowed.
     */
    private var isPrepared: Boolean = false
    /**
     * Read when preparation finishes; pausePlayerForBackground clears it so a player that finishes
     * preparing after onStop stays silent.
     */
    private var shouldAutoStartOnPrepared: Boolean = false

    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Refreshes the time label and seek bar every 200 ms while playing and stops rescheduling
     * itself as soon as the player is gone or paused, so pause and completion only need to remove
     * a pending post.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            val mp = mediaPlayer ?: return
            if (!mp.isPlaying) return
            val pos = mp.currentPosition
            updateProgress(pos, currentDurationMs)
            uiHandler.postDelayed(this, 200L)
        }
    }

    private var textLinesAdapter: TranslationTextLinesAdapter? = null
    private var translationTextLines: List<TranslationTextLine> = emptyList()
    /**
     * Passed to the adapter and flipped from the more menu; it starts true on each load.
     */
    private var showSourceText: Boolean = true
    private val summaryAiProvider = IflytekAiAssistantProvider()
    private var isAiSummaryEnabled: Boolean = false
    private var currentTab: DetailTab = DetailTab.RECORD
    private var summaryUiState: SummaryUiState = SummaryUiState.EMPTY
    private var summaryText: String = ""
    /**
     * Partial model output gathered between stream callbacks; it becomes summaryText only when
     * status 2 arrives.
     */
    private var summaryStreamContent: String = ""
    /**
     * Prompt template from the remote config; it may contain a language placeholder and may be
     * empty.
     */
    private var summaryPrompt: String = ""
    private var aiSummaryLoadingPopup: BasePopupView? = null
    /**
     * Created on first use, which happens only in renderContentState on the main thread, so no
     * lazy locking is needed.
     */
    private val markwon by lazy(LazyThreadSafetyMode.NONE) { Markwon.create(this) }

    private enum class DetailTab {
        RECORD,
        SUMMARY,
    }

    /**
     * EMPTY shows the generate button, GENERATING blocks new requests and drops late callbacks
     * once cleared, and GENERATED shows copy, share and regenerate actions.
     */
    private enum class SummaryUiState {
        EMPTY,
        GENERATING,
        GENERATED,
    }

    /**
     * Only the display name and title label are updated here; the rename screen receives the
     * record id as "extra_old_id" and returns the new name under "extra_new_display_name".
     */
    private val renameLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val newName = result.data?.getStringExtra("extra_new_display_name")
            if (newName != null) {
                record = record?.copy(displayName = newName)
                binding.tvName.text = record?.displayLabel().orEmpty()
            }
        }
    }

    override fun transparentNavigationBars(): Boolean = false

    override fun getViewBinding(): ActivityTranslationHistoryDetailBinding {
        return ActivityTranslationHistoryDetailBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<TranscriptionHistoryDetailViewModel> {
        return TranscriptionHistoryDetailViewModel::class.java
    }

    override fun initView() {
        super.initView()
        // Called before the config arrives, so with isAiSummaryEnabled false the record tab first
        // fills the whole row.
        updateSummaryTabVisibility()
    }

    override fun initData() {
        super.initData()
        // Registered first so that the callback is in place before any generateSummary call can
        // reach the provider.
        registerSummaryLlmCallback()

        val id = intent.getStringExtra(EXTRA_RECORD_ID)
        if (id.isNullOrBlank()) {
            ToastUtil.show(getString(R.string.media_play_failed))
            finish()
            return
        }

        recordId = id
        // A null result covers deleted or expired records; the screen shows a toast and closes
        // instead of showing empty fields.
        val r = TranslationHistoryStorage.findById(this, id)
        record = r
        if (r == null) {
            ToastUtil.show(getString(R.string.record_not_found_or_expired))
            finish()
            return
        }

        binding.tvName.text = r.displayLabel()
        binding.tvTime.text = TimeUtil.formatTime_MMDD_DDHH(r.createTimeMs)
        showSourceText = true
        translationTextLines = buildTranslationTextLines(r)
        textLinesAdapter = TranslationTextLinesAdapter(showSourceText = showSourceText).also { adapter ->
            adapter.setList(translationTextLines)
            binding.rvTextLines.layoutManager = LinearLayoutManager(this)
            binding.rvTextLines.adapter = adapter
        }
        // A summary stored earlier is normalized again and shown as GENERATED without a new model
        // request.
        summaryText = normalizeSummaryContent(r.aiSummary)
        summaryUiState = if (summaryText.isBlank()) SummaryUiState.EMPTY else SummaryUiState.GENERATED
        renderContentState()

        // The result arrives through the aiContentOpsConfig observer, which may then enable the
        // summary tab and re-render.
        viewModel.loadAiContentOpsConfig()

        // 加载播放控件状态
        val audioPaths = listOfNotNull(
            HistoryLocalAudioHelper.resolvePlaybackPath(r.audioFilePath)
        )
        audioFilePaths = audioPaths
        audioPlayIndex = 0
        audioFilePath = audioFilePaths.firstOrNull()
        LogUtils.d("TranslationHistoryDetailActivity", "audioFilePath == $audioPaths")
        // Without a playable file the text stays usable but the seek bar is left disabled and no
        // player is created.
        if (audioFilePath.isNullOrBlank() || !File(audioFilePath!!).exists()) {
            ToastUtil.show(getString(R.string.media_play_failed))
            binding.seekbarInclude.roundCappedSeekBar.isEnabled = false
            return
        }

        // 默认停在第 0 秒（准备但不播放）
        binding.seekbarInclude.roundCappedSeekBar.isEnabled = false
        binding.seekbarInclude.roundCappedSeekBar.progress = 0
        binding.seekbarInclude.roundCappedSeekBar.max = 100
        binding.tvCurrent.text = "00:00"
        binding.tvDuration.text = "00:00"
        // Prepares the player so the real duration can be shown, but leaves playback to the user.
        startPlayAtIndex(autoStart = false)
    }

    /**
     * Pairs source and translated text by line index after dropping blank lines; for example
     * source "a\n\nb" and translation "x" give (a, x) and (b, ""), and two empty texts give an
     * empty list.
     */
    private fun buildTranslationTextLines(r: TranslationHistoryRecord): List<TranslationTextLine> {
        val sourceLines = r.inputText.split("\n").map { it.trim() }.filter { it.isNotEmpty() }
        val translatedLines = r.translatedText.split("\n").map { it.trim() }.filter { it.isNotEmpty() }
        // The longer side decides the row count, and getOrElse fills the shorter side with empty
        // strings.
        val size = maxOf(sourceLines.size, translatedLines.size)
        if (size == 0) return emptyList()
        return (0 until size).map { index ->
            TranslationTextLine(
                source = sourceLines.getOrElse(index) { "" },
                translated = translatedLines.getOrElse(index) { "" },
            )
        }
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

        binding.btnPlayPause.setOnClickListener {
            togglePlay()
        }
        binding.btnBack15.setOnClickListener { seekBy(-15000) }
        binding.btnForward15.setOnClickListener { seekBy(15000) }
        binding.tvTabRecord.setOnClickListener { switchTab(DetailTab.RECORD) }
        binding.tvTabSummary.setOnClickListener { switchTab(DetailTab.SUMMARY) }
        binding.btnCopyRecord.setOnClickListener { copyRecordText() }
        binding.btnGenerateSummary.setOnClickListener { generateSummary() }
        binding.btnCopySummary.setOnClickListener { copySummaryText() }
        binding.btnShareSummary.setOnClickListener { shareSummaryText() }
        binding.btnRegenerateSummary.setOnClickListener { generateSummary() }

        binding.seekbarInclude.roundCappedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Programmatic progress updates from updateProgress must not seek again, so only
                // user drags are handled.
                if (!fromUser) return
                val mp = mediaPlayer ?: return
                val dur = currentDurationMs.coerceAtLeast(0)
                if (dur <= 0) return
                // Maps the 0–100 seek bar value to milliseconds through Long to avoid overflow;
                // for example progress 50 with a 180000 ms duration seeks to 90000 ms.
                val seekTo = (progress.toLong() * dur / 100L).toInt().coerceIn(0, dur)
                mp.seekTo(seekTo)
                updateProgress(seekTo, dur)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.aiContentOpsConfig.observe(this) { data ->
            applyAiSummaryConfig(
                enabled = data?.enabled == true,
                prompt = data?.prompt.orEmpty(),
            )
        }
    }

    private fun applyAiSummaryConfig(enabled: Boolean, prompt: String) {
        isAiSummaryEnabled = enabled
        summaryPrompt = prompt
        // Falls back to the record tab when the summary feature turns off while it is selected, so
        // no hidden tab stays active.
        if (!isAiSummaryEnabled && currentTab == DetailTab.SUMMARY) {
            currentTab = DetailTab.RECORD
        }
        updateSummaryTabVisibility()
        renderContentState()
    }

    /**
     * When the summary tab is shown the two tabs share the row by weight; otherwise the record tab
     * takes the full width.
     */
    private fun updateSummaryTabVisibility() {
        binding.contentCard.visibility = View.VISIBLE
        binding.tvTabSummary.visibility = if (isAiSummaryEnabled) View.VISIBLE else View.GONE

        val recordLayoutParams = binding.tvTabRecord.layoutParams as LinearLayout.LayoutParams
        if (isAiSummaryEnabled) {
            recordLayoutParams.width = 0
            recordLayoutParams.weight = 1f
        } else {
            recordLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            recordLayoutParams.weight = 0f
        }
        binding.tvTabRecord.layoutParams = recordLayoutParams
    }

    private fun switchTab(tab: DetailTab) {
        // Ignores taps on a disabled summary tab and taps on the tab already selected, which
        // avoids an extra render.
        if ((tab == DetailTab.SUMMARY && !isAiSummaryEnabled) || currentTab == tab) return
        currentTab = tab
        renderContentState()
    }

    private fun renderContentState() {
        // With summaries disabled the record view is always shown, whatever currentTab holds.
        val isRecordTab = !isAiSummaryEnabled || currentTab == DetailTab.RECORD
        val hasLines = translationTextLines.isNotEmpty()
        // A summary counts only when generation has finished and left non-blank text; during
        // GENERATING it is hidden.
        val hasSummary = summaryUiState == SummaryUiState.GENERATED && summaryText.isNotBlank()

        updateTabStyle(binding.tvTabRecord, isRecordTab)
        if (isAiSummaryEnabled) {
            updateTabStyle(binding.tvTabSummary, !isRecordTab)
        }
        binding.svRecordContent.visibility = if (isRecordTab && hasLines) View.VISIBLE else View.GONE
        binding.rvTextLines.visibility = if (isRecordTab && hasLines) View.VISIBLE else View.GONE
        binding.svSummaryContent.visibility = if (!isRecordTab && hasSummary) View.VISIBLE else View.GONE
        // Cleared first so an old summary does not stay visible when there is no new one to render
        // as Markdown.
        binding.tvSummaryContent.text = ""
        if (hasSummary) {
            markwon.setMarkdown(binding.tvSummaryContent, summaryText)
        }
        // The empty-state text covers a record with no lines on one tab and a missing or
        // in-progress summary on the other.
        binding.tvEmptyContent.visibility = if (isRecordTab) {
            if (hasLines) View.GONE else View.VISIBLE
        } else {
            if (hasSummary) View.GONE else View.VISIBLE
        }
        binding.tvEmptyContent.text = getString(
            if (isRecordTab) R.string.no_data else R.string.transcription_detail_summary_empty
        )
        binding.viewBottomDivider.visibility = if (isAiSummaryEnabled && !isRecordTab) View.VISIBLE else View.GONE
        binding.bottomActionContainer.visibility = if (isAiSummaryEnabled && !isRecordTab) View.VISIBLE else View.GONE
        binding.layoutRecordActions.visibility = if (isRecordTab && hasLines) View.VISIBLE else View.GONE
        binding.btnGenerateSummary.visibility =
            if (isAiSummaryEnabled && !isRecordTab && summaryUiState == SummaryUiState.EMPTY) View.VISIBLE else View.GONE
        binding.layoutSummaryActions.visibility =
            if (isAiSummaryEnabled && !isRecordTab && summaryUiState == SummaryUiState.GENERATED && hasSummary) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun updateTabStyle(view: TextView, selected: Boolean) {
        view.setTextColor(
            ColorUtils.getColor(
                if (selected) R.color.color_141b34 else R.color.color_8e959e
            )
        )
        view.setTypeface(Typeface.DEFAULT, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun generateSummary() {
        // Re-entry is blocked while a request is running, so double taps send a single task.
        if (!isAiSummaryEnabled || summaryUiState == SummaryUiState.GENERATING) return
        // Stops early when the engine is not initialized, before any state changes, so the UI
        // stays where it was.
        if (!XFManager.isSparkChainInitialized()) {
            ToastUtil.show(getString(R.string.ai_assistant_voice_engine_not_ready))
            return
        }
        // Only the translated side is summarized; the source text is not sent.
        val source = buildSummaryInputText()
        if (source.isBlank()) {
            ToastUtil.show(getString(R.string.no_data))
            return
        }
        // State is reset before sending so that handleSummaryLlmResult accepts the callbacks and
        // begins with an empty buffer.
        summaryUiState = SummaryUiState.GENERATING
        summaryText = ""
        summaryStreamContent = ""
        showSummaryLoadingPopup()
        renderContentState()
        summaryAiProvider.sendTextTask(
            systemPrompt = buildSummarySystemPrompt(),
            userText = source,
            clearHistory = true,
        )
    }

    /**
     * Joins the non-blank translated lines with newlines; for example rows (a, x) and (b, "") give
     * just "x".
     */
    private fun buildSummaryInputText(): String {
        return translationTextLines.asSequence()
            .map { line -> line.translated.trim() }
            .filter { it.isNotEmpty() }
            .joinToString(separator = "\n")
    }

    private fun showSummaryLoadingPopup() {
        // Any earlier popup is closed first so at most one is tracked; back and outside taps
        // cannot dismiss it, so only the final result, an error or onDestroy closes it.
        dismissSummaryLoadingPopup()
        val popup = XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                CommonLoadingPopup(
                    context = this,
                    title = getString(R.string.transcription_detail_ai_summary_generating),
                )
            )
        popup.show()
        aiSummaryLoadingPopup = popup
    }

    private fun dismissSummaryLoadingPopup() {
        aiSummaryLoadingPopup?.dismiss()
        aiSummaryLoadingPopup = null
    }

    private fun registerSummaryLlmCallback() {
        summaryAiProvider.setRawLlmResultCallback(object : IflytekAiAssistantProvider.RawLlmResultCallback {
            override fun onResult(status: String, message: String) {
                // Results may come from another thread, so handling is moved onto the UI thread
                // before views or state are touched.
                runOnUiThread {
                    handleSummaryLlmResult(status, message)
                }
            }
        })
    }

    private fun handleSummaryLlmResult(status: String, message: String) {
        // Callbacks after a finished or failed request, or before any request, are dropped.
        if (summaryUiState != SummaryUiState.GENERATING) return

        val statusInt = status.toIntOrNull()
        // Anything that is not a status from 0 to 2 counts as a failure: the popup closes, state
        // returns to EMPTY and the message is turned into a toast.
        if (statusInt == null || statusInt !in 0..2) {
            dismissSummaryLoadingPopup()
            summaryUiState = SummaryUiState.EMPTY
            summaryText = ""
            summaryStreamContent = ""
            renderContentState()
            ToastUtil.show(buildSummaryErrorText(message))
            return
        }

        if (message.isNotBlank()) {
            // A message that starts with the gathered text replaces it, and anything else is
            // appended; for example "Hel" then "Hello" gives "Hello", while "Hel" then "lo" gives
            // "Hello" as well. The first message always replaces, since every string starts with
            // "".
            summaryStreamContent = if (message.startsWith(summaryStreamContent)) {
                message
            } else {
                summaryStreamContent + message
            }
        }

        // Only status 2 ends the stream; statuses 0 and 1 only add to the buffer.
        if (statusInt == 2) {
            dismissSummaryLoadingPopup()
            summaryText = normalizeSummaryContent(summaryStreamContent)
            summaryStreamContent = ""
            // A final result that is blank after normalization goes back to EMPTY and shows a
            // failure toast rather than an empty summary.
            summaryUiState = if (summaryText.isBlank()) SummaryUiState.EMPTY else SummaryUiState.GENERATED
            persistSummaryIfNeeded(summaryText)
            renderContentState()
            if (summaryText.isBlank()) {
                ToastUtil.show(getString(R.string.ai_assistant_request_failed))
            }
        }
    }

    /**
     * Writes the summary into storage and updates the in-memory record only when the storage call
     * reports success, so the two stay in step.
     */
    private fun persistSummaryIfNeeded(summary: String) {
        val currentRecordId = recordId ?: return
        val normalizedSummary = normalizeSummaryContent(summary)
        if (normalizedSummary.isBlank()) return
        val updated = TranslationHistoryStorage.updateRecordById(this, currentRecordId) { old ->
            old.copy(aiSummary = normalizedSummary)
        }
        if (updated) {
            record = record?.copy(aiSummary = normalizedSummary)
        }
    }

    private fun buildSummarySystemPrompt(): String {
        // Uses the language's Chinese name when known, falls back to the raw output code, and
        // otherwise uses an empty string.
        val languageName = TranslationLanguages.findLanguage(record?.outputLanguageCode)?.chineseName
            ?: record?.outputLanguageCode
            ?: ""
        val basePrompt = replaceSummaryLanguagePlaceholder(summaryPrompt.trim(), languageName)
        // With no configured prompt only the plain-text instruction is sent, trimmed of its
        // leading blank line.
        return if (basePrompt.isBlank()) {
            SUMMARY_PLAIN_TEXT_PROMPT_SUFFIX.trim()
        } else {
            basePrompt + SUMMARY_PLAIN_TEXT_PROMPT_SUFFIX
        }
    }

    private fun replaceSummaryLanguagePlaceholder(prompt: String, languageName: String): String {
        if (prompt.isBlank()) return prompt
        // The braced forms are replaced before the bare name; in the other order
        // "{{language_name}}" would keep its braces around the substituted name.
        return prompt
            .replace("{{language_name}}", languageName)
            .replace("\${language_name}", languageName)
            .replace("{language_name}", languageName)
            .replace("language_name", languageName)
    }

    /**
     * Strips one heading marker per line and trims the whole text; this is applied to stored,
     * streamed and persisted summaries alike, and applying it twice gives the same result.
     */
    private fun normalizeSummaryContent(raw: String): String {
        return raw.lineSequence()
            .map { line -> line.replaceFirst(SUMMARY_MARKDOWN_HEADING_REGEX, "") }
            .joinToString("\n")
            .trim()
    }

    private fun copyRecordText() {
        val text = buildShareableTranslationText()
        if (text.isBlank()) {
            ToastUtil.show(getString(R.string.no_data))
            return
        }
        ClipboardUtils.copyText(text)
        ToastUtil.show(getString(R.string.ai_assistant_content_copied))
    }

    private fun copySummaryText() {
        if (summaryText.isBlank()) {
            ToastUtil.show(getString(R.string.no_data))
            return
        }
        ClipboardUtils.copyText(summaryText)
        ToastUtil.show(getString(R.string.ai_assistant_content_copied))
    }

    private fun shareSummaryText() {
        if (summaryText.isBlank()) {
            ToastUtil.show(getString(R.string.no_data))
            return
        }
        ShareUtil.shareTextFile(
            this,
            summaryText,
            FilePath.createAiShareTextFile(this),
        )
    }

    /**
     * Gives the timeout message when the raw text mentions a timeout in English (any case) or
     * Chinese, and the generic failure message otherwise, including for blank input.
     */
    private fun buildSummaryErrorText(rawMessage: String?): String {
        val message = rawMessage?.trim().orEmpty()
        if (message.isBlank()) {
            return getString(R.string.ai_assistant_request_failed)
        }
        val lower = message.lowercase(Locale.ROOT)
        return if (
            lower.contains("timeout") ||
            lower.contains("timed out") ||
            message.contains("超时")
        ) {
            getString(R.string.ai_assistant_request_timeout)
        } else {
            getString(R.string.ai_assistant_request_failed)
        }
    }

    private fun showMoreMenu() {
        // Does nothing until a record has loaded; the callbacks capture this record's id.
        val r = record ?: return
        val popup = PopupTranslationDetailMenu(this)
        popup.updateToggleSourceText(
            getString(
                if (showSourceText) R.string.hide_source else R.string.show_source
            )
        )
        popup.setOnRename {
            val intent = Intent(this, TranslationRenameActivity::class.java)
            intent.putExtra("extra_old_id", r.id)
            renameLauncher.launch(intent)
        }
        popup.setOnToggleSource {
            // Flips the adapter and the menu label together so the label always names the next
            // action.
            showSourceText = !showSourceText
            textLinesAdapter?.setShowSourceText(showSourceText)
            popup.updateToggleSourceText(
                getString(
                    if (showSourceText) R.string.hide_source else R.string.show_source
                )
            )
        }
        popup.setOnShare {
            showShareOptions()
        }
        popup.setOnDelete {
            showDeleteConfirm(r.id)
        }
        XPopup.Builder(this)
            .hasShadowBg(false)
            .atView(binding.titleBar)
            .isLightStatusBar(true)
            .navigationBarColor(ColorUtils.getColor(R.color.color_bg))
            .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
            .offsetY(-20)
            .asCustom(popup)
            .show()
    }

    private fun showShareOptions() {
        val popup = PopupTranslationShareOptions(this)
        popup.setOnShareAudio {
            shareOriginalAudio()
        }
        popup.setOnShareText {
            shareTranslatedText()
        }
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .enableDrag(true)
            .asCustom(popup)
            .show()
    }

    private fun shareOriginalAudio() {
        // Shares the first candidate that exists as a regular file on disk at the time of the tap.
        val audioFile = audioFilePaths.asSequence()
            .map(::File)
            .firstOrNull { it.exists() && it.isFile }
        if (audioFile == null) {
            ToastUtil.show(getString(R.string.media_play_failed))
            return
        }
        ShareUtil.shareAudio(this, audioFile)
    }

    private fun shareTranslatedText() {
        val text = buildShareableTranslationText()
        if (text.isBlank()) {
            ToastUtil.show(getString(R.string.no_data))
            return
        }
        ShareUtil.shareTextFile(
            this,
            text,
            FilePath.createTranslationShareTextFile(this),
        )
    }

    /**
     * Builds "source prefix + source, newline, target prefix + translation" per row with a blank
     * line between rows; a row with only one side filled is kept with the other side empty.
     */
    private fun buildShareableTranslationText(): String {
        return translationTextLines.asSequence().mapNotNull { line ->
            val source = line.source.trim()
            val translated = line.translated.trim()
            when {
                source.isEmpty() && translated.isEmpty() -> null
                else -> buildString {
                    append(getString(R.string.translation_share_source_prefix))
                    append(source)
                    append('\n')
                    append(getString(R.string.translation_share_target_prefix))
                    append(translated)
                }
            }
        }.joinToString(separator = "\n\n")
    }

    private fun showDeleteConfirm(id: String) {
        showPopupAlert(
            title = getString(R.string.delete_record_title),
            content = getString(R.string.delete_record_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.delete),
            onConfirm = {
                TranslationHistoryStorage.deleteById(this, id)
                finish()
            }
        )
    }

    private fun startPlayAtIndex(autoStart: Boolean) {
        val safePaths = audioFilePaths
        // The upper bound is kept at least 0 so an empty list does not make coerceIn throw;
        // getOrNull then returns null and nothing starts.
        val idx = audioPlayIndex.coerceIn(0, (safePaths.size - 1).coerceAtLeast(0))
        val path = safePaths.getOrNull(idx) ?: return
        audioFilePath = path

        startPlay(path, autoStart)
    }

    private fun startPlay(path: String, autoStart: Boolean) {
        // 清理旧实例
        releasePlayer()

        val mp = MediaPlayer()
        mediaPlayer = mp
        isPrepared = false
        shouldAutoStartOnPrepared = autoStart

        mp.setOnPreparedListener { p ->
            isPrepared = true
            // The duration is resolved through the helper from both the player's value and the
            // file path rather than taken from the player alone.
            currentDurationMs = HistoryLocalAudioHelper.resolvePlaybackDurationMs(
                mediaPlayerDurationMs = p.duration,
                filePath = path,
            )
            binding.seekbarInclude.roundCappedSeekBar.isEnabled = true
            binding.seekbarInclude.roundCappedSeekBar.max = 100
            binding.tvDuration.text = TimeUtil.formatWaitTime_mmss(currentDurationMs.toLong())
            updateProgress(0, currentDurationMs)
            if (shouldAutoStartOnPrepared) {
                p.start()
                setPlayPauseIcon(isPlaying = true)
                uiHandler.post(progressRunnable)
            } else {
                setPlayPauseIcon(isPlaying = false)
            }
        }

        mp.setOnCompletionListener {
            uiHandler.removeCallbacks(progressRunnable)
            val dur = currentDurationMs
            updateProgress(dur, dur)
            setPlayPauseIcon(isPlaying = false)
        }

        // Returning true marks the error as handled, so Android does not also call the completion
        // listener; with a single path the index reaches 1, no candidate is left and the failure
        // toast is shown.
        mp.setOnErrorListener { _, _, _ ->
            releasePlayer()
            audioPlayIndex += 1
            if (audioPlayIndex < audioFilePaths.size) {
                // 依次尝试下一段音频
                startPlayAtIndex(autoStart = false)
            } else {
                ToastUtil.show(getString(R.string.media_play_failed))
            }
            true
        }

        try {
            // A false result means the data source could not be set, and the new player is
            // released before prepareAsync is called.
            if (!HistoryLocalAudioHelper.applyLocalFileDataSource(
                    mediaPlayer = mp,
                    path = path,
                )
            ) {
                ToastUtil.show(getString(R.string.media_play_failed))
                releasePlayer()
                return
            }
            mp.prepareAsync()
        } catch (_: Exception) {
            ToastUtil.show(getString(R.string.media_play_failed))
            releasePlayer()
        }
    }

    private fun togglePlay() {
        val mp = mediaPlayer ?: return
        // Ignores taps while preparing, because start and pause before onPrepared are invalid.
        if (!isPrepared) return

        if (mp.isPlaying) {
            mp.pause()
            uiHandler.removeCallbacks(progressRunnable)
            setPlayPauseIcon(isPlaying = false)
        } else {
            mp.start()
            uiHandler.post(progressRunnable)
            setPlayPauseIcon(isPlaying = true)
        }
    }

    private fun seekBy(deltaMs: Int) {
        val mp = mediaPlayer ?: return
        if (!isPrepared) return
        val dur = currentDurationMs.coerceAtLeast(0)
        val cur = mp.currentPosition
        // Clamps the target into the track; for example a 10000 ms position with −15000 gives
        // −5000, clamped to 0.
        val target = (cur + deltaMs).coerceIn(0, dur.coerceAtLeast(0))
        mp.seekTo(target)
        updateProgress(target, dur)
        // Pending refreshes are dropped and posted again only while playing, so a paused player
        // shows the new position without a running loop.
        uiHandler.removeCallbacks(progressRunnable)
        if (mp.isPlaying) uiHandler.post(progressRunnable)
    }

    private fun updateProgress(posMs: Int, durMs: Int) {
        val dur = durMs.coerceAtLeast(0)
        // A zero duration pins the position to 0 and leaves the seek bar unchanged; for example
        // 45000 ms of 180000 ms sets progress 25.
        val pos = posMs.coerceIn(0, if (dur > 0) dur else 0)

        binding.tvCurrent.text = TimeUtil.formatWaitTime_mmss(pos.toLong())
        if (dur > 0) {
            binding.seekbarInclude.roundCappedSeekBar.progress = ((pos.toLong() * 100L) / dur.toLong()).toInt().coerceIn(0, 100)
        }
    }

    private fun setPlayPauseIcon(isPlaying: Boolean) {
        binding.btnPlayPause.setImageResource(
            if (isPlaying) R.drawable.icon_pause_full_24_32 else R.drawable.icon_play_full_24
        )
    }

    /**
     * Each step is guarded because stop or release can throw in some player states, and all
     * playback fields are reset so later calls see "no player".
     */
    private fun releasePlayer() {
        uiHandler.removeCallbacks(progressRunnable)
        val mp = mediaPlayer
        if (mp != null) {
            try {
                if (mp.isPlaying) mp.stop()
            } catch (_: Exception) {
            }
            try { mp.release() } catch (_: Exception) { }
        }
        mediaPlayer = null
        currentDurationMs = 0
        isPrepared = false
        shouldAutoStartOnPrepared = false
    }

    private fun pausePlayerForBackground() {
        shouldAutoStartOnPrepared = false
        uiHandler.removeCallbacks(progressRunnable)
        val mp = mediaPlayer ?: return
        // A player that is still preparing cannot be paused; clearing the autostart flag above
        // already keeps it from starting.
        if (!isPrepared) {
            setPlayPauseIcon(isPlaying = false)
            return
        }
        try {
            if (mp.isPlaying) {
                mp.pause()
            }
        } catch (_: Exception) {
        }
        updateProgress(mp.currentPosition, currentDurationMs)
        setPlayPauseIcon(isPlaying = false)
    }

    override fun onStop() {
        // Playback is paused, not released, when the screen leaves the foreground, so the position
        // survives and the user can resume.
        pausePlayerForBackground()
        super.onStop()
    }

    override fun onDestroy() {
        // The provider is released first so no new callbacks are posted, then the popup and the
        // player are cleared before the activity is destroyed.
        summaryAiProvider.release()
        dismissSummaryLoadingPopup()
        releasePlayer()
        super.onDestroy()
    }
}
