/*
 * Shows one saved transcription record, loaded by the id passed in the launching intent: its text
 * lines, an optional AI summary tab and a player for the record's local audio file. initData loads
 * the record, fills the text list and restores any saved summary, then prepares the player without
 * starting it; the view-model's config decides whether the summary tab exists at all. The tab
 * flags, summaryUiState and summaryText are the single input to renderContentState, so each change
 * to them is followed by a call to it. Summary chunks arrive through a callback registered before
 * any request, are merged into summaryStreamContent and are saved to storage when the final chunk
 * comes. The player fields (mediaPlayer, isPrepared, currentDurationMs, progressRunnable) are
 * reset together by releasePlayer, which runs before each new player and on destroy.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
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
import com.xy.arglasses.common.popup.PopupAlert
import com.xy.arglasses.databinding.ActivityTranscriptionHistoryDetailBinding
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.device.bt.util.ShareUtil
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.ar99.adapter.TranslationTextLinesAdapter
import com.xy.arglasses.page.ar99.transcription.PopupTranscriptionDetailMenu
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryDetailViewModel
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryRecord
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryStorage
import com.xy.arglasses.page.ar99.translate.PopupTranslationShareOptions
import com.xy.arglasses.page.ar99.translate.TranslationTextLine
import com.xy.arglasses.service.aiassistant.IflytekAiAssistantProvider
import com.xy.arglasses.service.iflytek.XFManager
import io.noties.markwon.Markwon
import java.io.File
import java.util.Locale

class TranscriptionHistoryDetailActivity : BaseActivity<ActivityTranscriptionHistoryDetailBinding, TranscriptionHistoryDetailViewModel>() {

    /**
     * Selected content tab; SUMMARY is only reachable while isAiSummaryEnabled is true, and is
     * forced back to RECORD when the config turns the feature off.
     */
    private enum class DetailTab {
        RECORD,
        SUMMARY
    }

    /**
     * Summary life cycle: EMPTY shows the generate button, GENERATING blocks new requests and is
     * the only state that accepts LLM results, GENERATED shows the copy/share/regenerate actions.
     */
    private enum class SummaryUiState {
        EMPTY,
        GENERATING,
        GENERATED
    }

    private var recordId: String? = null
    /**
     * Local copy of the stored record; rename and summary saving replace it with a copy instead of
     * reloading from storage.
     */
    private var record: TranscriptionHistoryRecord? = null
    private var textLinesAdapter: TranslationTextLinesAdapter? = null
    /**
     * Non-blank, trimmed lines of the record text; copy, share and summary generation all rebuild
     * their source text from this list, not from record.text.
     */
    private var transcriptionTextLines: List<TranslationTextLine> = emptyList()

    private val uiHandler = Handler(Looper.getMainLooper())
    private var mediaPlayer: MediaPlayer? = null
    private var audioFilePath: String? = null
    /**
     * Playback candidates tried in order by the error listener; initData fills it with at most one
     * resolved path, so a failing file ends at the failure toast.
     */
    private var audioFilePaths: List<String> = emptyList()
    private var audioPlayIndex: Int = 0
    /**
     * Set only by the prepared listener; play, pause and seek do nothing until it is true because
     * MediaPlayer rejects those calls before preparation.
     */
    private var isPrepared: Boolean = false
    /**
     * Read when preparation finishes; cleared on stop so a player that finishes preparing in the
     * background stays paused.
     */
    private var shouldAutoStartOnPrepared: Boolean = false
    /**
     * Duration used for the seek bar and time labels, taken from HistoryLocalAudioHelper rather
     * than the raw player value; zero means unknown and disables seeking by percent.
     */
    private var currentDurationMs: Int = 0
    private var isAiSummaryEnabled: Boolean = false
    private var currentTab: DetailTab = DetailTab.RECORD
    private var summaryUiState: SummaryUiState = SummaryUiState.EMPTY
    private var summaryText: String = ""
    /**
     * Text received so far for the running summary request; becomes summaryText only after the
     * final chunk.
     */
    private var summaryStreamContent: String = ""
    /**
     * Prompt from the remote config; may contain a language-name placeholder filled in by
     * buildSummarySystemPrompt.
     */
    private var summaryPrompt: String = ""
    private var aiSummaryLoadingPopup: BasePopupView? = null
    private val summaryAiProvider = IflytekAiAssistantProvider()
    /**
     * Created on first use from the main thread only, which is why no lazy synchronization is
     * requested.
     */
    private val markwon by lazy(LazyThreadSafetyMode.NONE) { Markwon.create(this) }

    override fun getViewBinding(): ActivityTranscriptionHistoryDetailBinding =
        ActivityTranscriptionHistoryDetailBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<TranscriptionHistoryDetailViewModel> =
        TranscriptionHistoryDetailViewModel::class.java

    override fun initView() {
        super.initView()
        // Runs before the record and the config are loaded, so the summary tab starts hidden and
        // the record tab takes the full width.
        updateSummaryTabVisibility()
    }

    override fun initData() {
        super.initData()
        // Registered before any request can be sent so that no streamed result is missed.
        registerSummaryLlmCallback()
        val id = intent.getStringExtra(EXTRA_RECORD_ID)
        // A missing id cannot be looked up, so the page closes at once instead of showing an empty
        // screen.
        if (id.isNullOrBlank()) {
            ToastUtil.show(getString(R.string.media_play_failed))
            finish()
            return
        }
        recordId = id
        val loadedRecord = TranscriptionHistoryStorage.findById(this, id)
        record = loadedRecord
        // An unknown or expired id also closes the page; nothing below runs with a null record.
        if (loadedRecord == null) {
            ToastUtil.show(getString(R.string.record_not_found_or_expired))
            finish()
            return
        }

        binding.tvName.text = loadedRecord.displayLabel()
        binding.tvTime.text = TimeUtil.formatTime_MMDD_DDHH(loadedRecord.createTimeMs)

        transcriptionTextLines = buildTranscriptionTextLines(loadedRecord)
        val adapter = TranslationTextLinesAdapter(false)
        adapter.setList(transcriptionTextLines)
        binding.rvTextLines.layoutManager = LinearLayoutManager(this)
        binding.rvTextLines.adapter = adapter
        textLinesAdapter = adapter
        // A summary saved by an earlier run is shown straight away; headings are stripped the same
        // way as for new results.
        summaryText = normalizeSummaryContent(loadedRecord.aiSummary)
        summaryUiState = if (summaryText.isNotBlank()) {
            SummaryUiState.GENERATED
        } else {
            SummaryUiState.EMPTY
        }
        renderContentState()
        // The summary tab stays hidden until this config arrives and initObserver passes it to
        // applyAiSummaryConfig.
        viewModel.loadAiContentOpsConfig()

        // 准备播放器：解析本地音频播放路径
        val resolvedPaths = listOfNotNull(
            HistoryLocalAudioHelper.resolvePlaybackPath(loadedRecord.audioFilePath)
        )
        audioFilePaths = resolvedPaths
        audioPlayIndex = 0
        audioFilePath = resolvedPaths.firstOrNull()
        LogUtils.d("TranscriptionHistoryDetailActivity", "audioFilePath == $resolvedPaths")
        val path = audioFilePath
        // Without a readable file the seek bar stays disabled and no player is created, so the
        // play and seek buttons do nothing because mediaPlayer stays null.
        if (path.isNullOrBlank() || !File(path).exists()) {
            ToastUtil.show(getString(R.string.media_play_failed))
            binding.seekbarInclude.roundCappedSeekBar.isEnabled = false
            return
        }
        // The bar stays disabled until the prepared listener enables it, so drags before
        // preparation cannot reach seekTo.
        binding.seekbarInclude.roundCappedSeekBar.isEnabled = false
        binding.seekbarInclude.roundCappedSeekBar.progress = 0
        binding.seekbarInclude.roundCappedSeekBar.max = 100
        binding.tvCurrent.text = "00:00"
        binding.tvDuration.text = "00:00"
        // Prepares the first path but waits for the play button instead of starting.
        startPlayAtIndex(autoStart = false)
    }

    /**
     * Splits the record text into one line per non-blank row, with each row placed in the second
     * constructor slot and an empty first value; for example "a\n\n b " gives two lines, "a" and
     * "b". Recording-only records give no lines.
     */
    private fun buildTranscriptionTextLines(loadedRecord: TranscriptionHistoryRecord): List<TranslationTextLine> {
        if (loadedRecord.recordingOnly) {
            return emptyList()
        }
        val content = loadedRecord.text.trim()
        if (content.isEmpty()) {
            return emptyList()
        }
        return content.split("\n")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map { line ->
                TranslationTextLine(
                    "",
                    line,
                )
            }
    }

    /**
     * Recording-only records hide the whole content card in both updateSummaryTabVisibility and
     * renderContentState.
     */
    private fun isRecordingOnlyRecord(): Boolean = record?.recordingOnly == true

    override fun initEvent() {
        super.initEvent()

        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
            override fun onRightClick(titleBar: TitleBar?) {
                showMoreMenu()
            }
            override fun onTitleClick(titleBar: TitleBar?) {}
        })

        binding.btnPlayPause.setOnClickListener { togglePlay() }
        binding.btnBack15.setOnClickListener { seekBy(-15000) }
        binding.btnForward15.setOnClickListener { seekBy(15000) }
        binding.tvTabRecord.setOnClickListener { switchTab(DetailTab.RECORD) }
        binding.tvTabSummary.setOnClickListener { switchTab(DetailTab.SUMMARY) }
        binding.btnCopyRecord.setOnClickListener { copyRecordText() }
        binding.btnGenerateSummary.setOnClickListener { generateSummary() }
        binding.btnCopySummary.setOnClickListener { copySummaryText() }
        binding.btnShareSummary.setOnClickListener { shareSummaryText() }
        binding.btnRegenerateSummary.setOnClickListener { generateSummary() }

        // 绑定现有 SeekBar：拖动时 seek
        binding.seekbarInclude.roundCappedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek; programmatic progress updates from updateProgress also
                // fire this callback and must not loop back into seekTo.
                if (!fromUser) return
                val mp = mediaPlayer ?: return
                val dur = currentDurationMs.coerceAtLeast(0)
                if (dur <= 0) return
                // Maps the 0..100 bar to milliseconds: progress 40 with a 90000 ms duration seeks
                // to 36000 ms. The multiply is done in Long so long files cannot overflow Int.
                val target = ((progress.toLong() * dur) / 100L).toInt().coerceIn(0, dur)
                mp.seekTo(target)
                updateProgress(target, dur)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.aiContentOpsConfig.observe(this) { config ->
            val isEnabled = config?.enabled == true
            val promptText = config?.prompt.orEmpty()
            applyAiSummaryConfig(isEnabled, promptText)
        }
    }

    private fun applyAiSummaryConfig(isEnabled: Boolean, prompt: String) {
        val summaryFeatureEnabled = isEnabled
        isAiSummaryEnabled = summaryFeatureEnabled
        summaryPrompt = prompt
        // Leaving the summary tab selected while it is hidden would show an empty summary page
        // with no way back, so the selection falls back to RECORD.
        if (!summaryFeatureEnabled && currentTab == DetailTab.SUMMARY) {
            currentTab = DetailTab.RECORD
        }
        updateSummaryTabVisibility()
        renderContentState()
    }

    private fun updateSummaryTabVisibility() {
        if (isRecordingOnlyRecord()) {
            binding.contentCard.visibility = View.GONE
            return
        }
        binding.contentCard.visibility = View.VISIBLE
        binding.tvTabSummary.visibility = if (isAiSummaryEnabled) View.VISIBLE else View.GONE
        // With both tabs visible each takes half the row by weight; with only the record tab it
        // fills the row.
        val params = binding.tvTabRecord.layoutParams as LinearLayout.LayoutParams
        if (isAiSummaryEnabled) {
            params.width = 0
            params.weight = 1f
        } else {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
            params.weight = 0f
        }
        binding.tvTabRecord.layoutParams = params
    }

    private fun switchTab(tab: DetailTab) {
        // Ignores taps on a hidden summary tab and taps on the tab already selected, to avoid a
        // needless redraw.
        if (tab == DetailTab.SUMMARY && !isAiSummaryEnabled) return
        if (currentTab == tab) return
        currentTab = tab
        renderContentState()
    }

    /**
     * Derives all content and action visibility from currentTab, isAiSummaryEnabled,
     * summaryUiState, summaryText and the text lines, so it can be called after any state change
     * in any order.
     */
    private fun renderContentState() {
        if (isRecordingOnlyRecord()) {
            binding.contentCard.visibility = View.GONE
            return
        }
        binding.contentCard.visibility = View.VISIBLE
        // With the feature off, the record tab counts as selected whatever currentTab holds.
        val showRecordTab = currentTab == DetailTab.RECORD || !isAiSummaryEnabled
        val hasRecord = transcriptionTextLines.isNotEmpty()
        val hasSummary = summaryUiState == SummaryUiState.GENERATED && summaryText.isNotBlank()

        updateTabStyle(binding.tvTabRecord, selected = showRecordTab)
        if (isAiSummaryEnabled) {
            updateTabStyle(binding.tvTabSummary, selected = !showRecordTab)
        }

        binding.svRecordContent.visibility = if (showRecordTab && hasRecord) View.VISIBLE else View.GONE
        binding.rvTextLines.visibility = if (showRecordTab && hasRecord) View.VISIBLE else View.GONE
        binding.svSummaryContent.visibility = if (!showRecordTab && hasSummary) View.VISIBLE else View.GONE
        // Cleared first so old markdown does not stay on screen after a failed or blank summary.
        binding.tvSummaryContent.text = ""
        if (hasSummary) {
            markwon.setMarkdown(binding.tvSummaryContent, summaryText)
        }

        // The empty message covers both tabs: no lines on the record tab, or no finished summary
        // on the summary tab, including while one is being generated.
        binding.tvEmptyContent.visibility = when {
            showRecordTab && !hasRecord -> View.VISIBLE
            !showRecordTab && !hasSummary -> View.VISIBLE
            else -> View.GONE
        }
        binding.tvEmptyContent.text = if (showRecordTab) {
            getString(R.string.no_data)
        } else {
            getString(R.string.transcription_detail_summary_empty)
        }

        binding.viewBottomDivider.visibility = if (isAiSummaryEnabled && !showRecordTab) View.VISIBLE else View.GONE
        binding.bottomActionContainer.visibility = if (isAiSummaryEnabled && !showRecordTab) View.VISIBLE else View.GONE
        binding.layoutRecordActions.visibility = if (showRecordTab && hasRecord) View.VISIBLE else View.GONE
        // The generate button appears only in EMPTY; during GENERATING neither it nor the summary
        // actions show, so the loading popup is the only feedback.
        binding.btnGenerateSummary.visibility = if (isAiSummaryEnabled && !showRecordTab && summaryUiState == SummaryUiState.EMPTY) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.layoutSummaryActions.visibility = if (isAiSummaryEnabled && !showRecordTab && summaryUiState == SummaryUiState.GENERATED && hasSummary) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun updateTabStyle(textView: android.widget.TextView, selected: Boolean) {
        textView.setTextColor(ColorUtils.getColor(if (selected) R.color.color_141b34 else R.color.color_8e959e))
        textView.setTypeface(Typeface.DEFAULT, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun generateSummary() {
        if (!isAiSummaryEnabled) return
        // A second tap while a request is running would reset the streamed text, so it is ignored.
        if (summaryUiState == SummaryUiState.GENERATING) return
        if (!XFManager.isSparkChainInitialized()) {
            ToastUtil.show(getString(R.string.ai_assistant_voice_engine_not_ready))
            return
        }

        // Joins the same trimmed, non-blank lines the copy action uses; blank text is rejected
        // before any request.
        val sourceText = transcriptionTextLines
            .asSequence()
            .map { it.translated.trim() }
            .filter { it.isNotEmpty() }
            .joinToString(separator = "\n")

        if (sourceText.isBlank()) {
            ToastUtil.show(getString(R.string.transcription_detail_ai_summary_placeholder))
            return
        }

        // State is switched before sending so results that arrive are accepted by
        // handleSummaryLlmResult.
        summaryUiState = SummaryUiState.GENERATING
        summaryText = ""
        summaryStreamContent = ""
        showSummaryLoadingPopup()
        renderContentState()
        // The call is asynchronous; its output comes back through the callback set in
        // registerSummaryLlmCallback.
        summaryAiProvider.sendTextTask(
            buildSummarySystemPrompt(),
            sourceText,
            true
        )
    }

    private fun showSummaryLoadingPopup() {
        // Dismisses any earlier popup first so only one loading popup is held at a time.
        dismissSummaryLoadingPopup()
        // Back press and outside taps are blocked, so the popup stays until a final or failed
        // result or onDestroy dismisses it.
        aiSummaryLoadingPopup = XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .isDestroyOnDismiss(true)
            .asCustom(CommonLoadingPopup(this, getString(R.string.transcription_detail_ai_summary_generating)))
            .apply { show() }
    }

    private fun dismissSummaryLoadingPopup() {
        aiSummaryLoadingPopup?.dismiss()
        aiSummaryLoadingPopup = null
    }

    private fun registerSummaryLlmCallback() {
        summaryAiProvider.setRawLlmResultCallback(object : IflytekAiAssistantProvider.RawLlmResultCallback {
            override fun onResult(status: String, message: String) {
                // The provider may call back off the main thread; state and views are only touched
                // on the UI thread.
                runOnUiThread { handleSummaryLlmResult(status, message) }
            }
        })
    }

    /**
     * Handles one streamed result: status 0 or 1 adds text, 2 adds the last text and finishes, and
     * any other or non-numeric status aborts. Results arriving when no request is running are
     * dropped.
     */
    private fun handleSummaryLlmResult(status: String, message: String) {
        if (summaryUiState != SummaryUiState.GENERATING) return
        val statusCode = status.toIntOrNull()
        // Failure resets to EMPTY so the generate button shows again, and the toast picks a
        // timeout or generic text from the message.
        if (statusCode == null || statusCode !in 0..2) {
            dismissSummaryLoadingPopup()
            summaryUiState = SummaryUiState.EMPTY
            summaryStreamContent = ""
            summaryText = ""
            renderContentState()
            ToastUtil.show(buildSummaryErrorText(message))
            return
        }

        if (message.isNotBlank()) {
            // Handles providers that send either the whole text so far or only the new part: with
            // "Hello" stored, "Hello wor" replaces it, while " there" is appended.
            summaryStreamContent = if (message.startsWith(summaryStreamContent)) {
                message
            } else {
                summaryStreamContent + message
            }
        }

        if (statusCode == 2) {
            dismissSummaryLoadingPopup()
            val finalSummaryText = normalizeSummaryContent(summaryStreamContent)
            summaryText = finalSummaryText
            summaryStreamContent = ""
            // A final result that is blank after heading removal goes back to EMPTY and shows the
            // failure toast instead of an empty summary.
            summaryUiState = if (finalSummaryText.isBlank()) SummaryUiState.EMPTY else SummaryUiState.GENERATED
            persistSummaryIfNeeded(finalSummaryText)
            renderContentState()
            if (summaryText.isBlank()) {
                ToastUtil.show(getString(R.string.ai_assistant_request_failed))
            }
        }
    }

    /**
     * Writes the summary into the stored record; the local record copy is changed only when
     * storage reports the update succeeded. Blank summaries are never saved.
     */
    private fun persistSummaryIfNeeded(summary: String) {
        val id = recordId ?: return
        val normalizedSummary = normalizeSummaryContent(summary)
        if (normalizedSummary.isBlank()) return
        val updated = TranscriptionHistoryStorage.updateRecordById(this, id) { old ->
            old.copy(aiSummary = normalizedSummary)
        }
        if (updated) {
            record = record?.copy(aiSummary = normalizedSummary)
        }
    }

    private fun buildSummarySystemPrompt(): String {
        // Uses the language's Chinese name when it is known, otherwise the raw language code, to
        // fill the prompt placeholder.
        val language = TranslationLanguages.findLanguage(record?.languageCode)
        val languageName = language?.chineseName ?: record?.languageCode.orEmpty()
        val configuredPrompt = replaceSummaryLanguagePlaceholder(summaryPrompt.trim(), languageName)
        // With no configured prompt only the fixed plain-text instruction is sent; otherwise that
        // instruction is appended after the configured prompt.
        return if (configuredPrompt.isBlank()) {
            SUMMARY_PLAIN_TEXT_PROMPT_SUFFIX.trim()
        } else {
            configuredPrompt + SUMMARY_PLAIN_TEXT_PROMPT_SUFFIX
        }
    }

    /**
     * Replaces the braced forms first so that the final bare replacement does not leave stray
     * braces or a dollar sign, for example "{{language_name}}" becomes the name alone.
     */
    private fun replaceSummaryLanguagePlaceholder(prompt: String, languageName: String): String {
        if (prompt.isBlank()) return prompt
        return prompt
            .replace("{{language_name}}", languageName)
            .replace("\${language_name}", languageName)
            .replace("{language_name}", languageName)
            .replace("language_name", languageName)
    }

    /**
     * Removes a leading markdown heading mark from each line, allowing up to three spaces before
     * one to six hashes followed by whitespace: "## Key points" becomes "Key points", while "#tag"
     * and seven hashes stay unchanged. Other markdown is kept and rendered by Markwon.
     */
    private fun normalizeSummaryContent(raw: String): String {
        return raw
            .lineSequence()
            .map { line ->
                line.replaceFirst(SUMMARY_MARKDOWN_HEADING_REGEX, "")
            }
            .joinToString("\n")
            .trim()
    }

    private fun copyRecordText() {
        val content = transcriptionTextLines
            .asSequence()
            .map { it.translated.trim() }
            .filter { it.isNotEmpty() }
            .joinToString(separator = "\n")
        if (content.isBlank()) {
            ToastUtil.show(getString(R.string.no_data))
            return
        }
        ClipboardUtils.copyText(content)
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
        ShareUtil.shareTextFile(this, summaryText, FilePath.createAiShareTextFile(this))
    }

    /**
     * Chooses the timeout text when the message mentions a timeout in English (any case) or
     * Chinese, for example "Connection Timed Out"; an empty or null message gives the generic
     * failure text.
     */
    private fun buildSummaryErrorText(rawMessage: String?): String {
        val message = rawMessage?.trim().orEmpty()
        if (message.isEmpty()) {
            return getString(R.string.ai_assistant_request_failed)
        }
        val normalized = message.lowercase(Locale.ROOT)
        return if (normalized.contains("timeout") ||
            normalized.contains("timed out") ||
            message.contains("超时")
        ) {
            getString(R.string.ai_assistant_request_timeout)
        } else {
            getString(R.string.ai_assistant_request_failed)
        }
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the result API
     * requires. Only the local copy and title are updated from the returned name.
     */
    private val renameLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val newDisplayName = result.data?.getStringExtra("extra_transcription_new_display_name")
            if (newDisplayName != null) {
                record = record?.copy(displayName = newDisplayName)
                binding.tvName.text = record?.displayLabel().orEmpty()
            }
        }
    }

    private fun showMoreMenu() {
        // The record is captured here, so the menu actions use the id from when the menu was
        // opened.
        val r = record ?: return
        val menu = PopupTranscriptionDetailMenu(this).apply {
            onRename = {
                val intent = Intent(this@TranscriptionHistoryDetailActivity, TranscriptionRenameActivity::class.java).apply {
                    putExtra("extra_transcription_old_id", r.id)
                }
                renameLauncher.launch(intent)
            }
            onShare = { showShareOptions() }
            onDelete = { showDeleteConfirm(r.id) }
        }

        XPopup.Builder(this)
            .hasShadowBg(false)
            .isLightStatusBar(true)
            .navigationBarColor(ColorUtils.getColor(R.color.color_bg))
            .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
            .atView(binding.titleBar)
            .offsetY(-20)
            .asCustom(menu)
            .show()
    }

    private fun showShareOptions() {
        val options = PopupTranslationShareOptions(this)
        options.setOnShareAudio { shareOriginalAudio() }
        options.setOnShareText { shareTranscriptionText() }
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .enableDrag(true)
            .asCustom(options)
            .show()
    }

    /** 分享原始听译音频文件（本机文件） */
    private fun shareOriginalAudio() {
        // Picks the first candidate that still exists as a regular file at share time, since the
        // file may have been removed after the page opened.
        val audioFile = audioFilePaths.asSequence()
            .map { File(it) }
            .firstOrNull { it.exists() && it.isFile }
        if (audioFile == null) {
            ToastUtil.show(getString(R.string.media_play_failed))
            return
        }
        ShareUtil.shareAudio(this, audioFile)
    }

    private fun shareTranscriptionText() {
        val text = transcriptionTextLines
            .asSequence()
            .map { it.translated.trim() }
            .filter { it.isNotEmpty() }
            .joinToString(separator = "\n")
        if (text.isBlank()) {
            ToastUtil.show(getString(R.string.no_data))
            return
        }
        ShareUtil.shareTextFile(
            this,
            text,
            FilePath.createTranscriptionShareTextFile(this)
        )
    }

    /**
     * Deletes from storage and closes the page only on confirm; cancel leaves everything as it is.
     */
    private fun showDeleteConfirm(id: String) {
        XPopup.Builder(this)
            .asCustom(PopupAlert(this).apply {
                setTitle(getString(R.string.delete_record_title))
                setContent(getString(R.string.delete_record_message))
                setCancelText(getString(R.string.cancel))
                setConfirmText(getString(R.string.delete))
                setListener(object : PopupAlert.CommPopupListener {
                    override fun onConfirm() {
                        TranscriptionHistoryStorage.deleteById(this@TranscriptionHistoryDetailActivity, id)
                        finish()
                    }
                    override fun onCancel() {
                    }
                })
            })
            .show()
    }

    /** 按 audioPlayIndex 开始播放对应的音频 */
    private fun startPlayAtIndex(autoStart: Boolean) {
        // Clamps the index into the list; with an empty list the bound is 0 and getOrNull returns
        // null, so nothing is played.
        val idx = audioPlayIndex.coerceIn(0, maxOf(audioFilePaths.size - 1, 0))
        val path = audioFilePaths.getOrNull(idx) ?: return
        audioFilePath = path
        startPlay(path, autoStart = autoStart)
    }

    private fun startPlay(path: String, autoStart: Boolean) {
        // Frees any previous player and its progress updates before a new one is created, so two
        // players never run at once.
        releasePlayer()

        val mp = MediaPlayer()
        mediaPlayer = mp
        isPrepared = false
        shouldAutoStartOnPrepared = autoStart

        // Duration, bar and labels are set only here, because MediaPlayer reports a usable
        // duration only after preparation.
        mp.setOnPreparedListener { player ->
            isPrepared = true
            currentDurationMs = HistoryLocalAudioHelper.resolvePlaybackDurationMs(player.duration, path)

            binding.seekbarInclude.roundCappedSeekBar.isEnabled = true
            binding.seekbarInclude.roundCappedSeekBar.max = 100

            binding.tvDuration.text = TimeUtil.formatWaitTime_mmss(currentDurationMs.toLong())
            updateProgress(0, currentDurationMs)

            if (shouldAutoStartOnPrepared) {
                player.start()
                setPlayPauseIcon(isPlaying = true)
                // Starts the 200 ms progress loop only when playback actually begins.
                uiHandler.post(progressRunnable)
            } else {
                setPlayPauseIcon(isPlaying = false)
            }
        }

        // Snaps the bar and label to the end, since the last progress tick can fall short of the
        // full duration.
        mp.setOnCompletionListener {
            uiHandler.removeCallbacks(progressRunnable)
            updateProgress(currentDurationMs, currentDurationMs)
            setPlayPauseIcon(isPlaying = false)
        }

        // Moves on to the next candidate path without starting it; returning true marks the error
        // as handled, so MediaPlayer does not also call the completion listener.
        mp.setOnErrorListener { _, _, _ ->
            releasePlayer()
            // 当前段失败：尝试自动切到下一段
            audioPlayIndex += 1
            if (audioPlayIndex < audioFilePaths.size) {
                startPlayAtIndex(autoStart = false)
            } else {
                ToastUtil.show(getString(R.string.media_play_failed))
            }
            true
        }

        try {
            // A false result means no data source could be set; the player is released at once so
            // no unprepared player is left in mediaPlayer.
            if (!HistoryLocalAudioHelper.applyLocalFileDataSource(mp, path)) {
                ToastUtil.show(getString(R.string.media_play_failed))
                releasePlayer()
                return
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            ToastUtil.show(getString(R.string.media_play_failed))
            releasePlayer()
        }
    }

    private fun togglePlay() {
        val mp = mediaPlayer ?: return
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

    /**
     * Moves by deltaMs and clamps to the track: at 5000 ms, back 15 s gives 0; with 60000 ms total
     * at 50000 ms, forward 15 s gives 60000.
     */
    private fun seekBy(deltaMs: Int) {
        val mp = mediaPlayer ?: return
        if (!isPrepared) return
        val dur = currentDurationMs.coerceAtLeast(0)
        val cur = mp.currentPosition
        val target = (cur + deltaMs).coerceIn(0, dur)
        mp.seekTo(target)
        updateProgress(target, currentDurationMs)
        // The loop is restarted only while playing, so a paused seek leaves no loop running.
        uiHandler.removeCallbacks(progressRunnable)
        if (mp.isPlaying) uiHandler.post(progressRunnable)
    }

    /**
     * Updates the bar every 200 ms while playing and stops itself once the player is paused,
     * stopped or released.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            val mp = mediaPlayer ?: return
            if (!mp.isPlaying) return
            val pos = mp.currentPosition
            updateProgress(pos, currentDurationMs)
            uiHandler.postDelayed(this, 200)
        }
    }

    private fun updateProgress(positionMs: Int, durationMs: Int) {
        val dur = durationMs.coerceAtLeast(0)
        // Keeps the position within 0..duration; with an unknown duration only the label changes,
        // since the percent would divide by zero.
        val pos = positionMs.coerceIn(0, dur.takeIf { it > 0 } ?: 0)
        binding.tvCurrent.text = TimeUtil.formatWaitTime_mmss(pos.toLong())
        if (dur > 0) {
            // Converts milliseconds back to the 0..100 bar: 36000 of 90000 ms gives 40.
            binding.seekbarInclude.roundCappedSeekBar.progress = ((pos.toLong() * 100L) / dur.toLong()).toInt().coerceIn(0, 100)
        }
    }

    private fun setPlayPauseIcon(isPlaying: Boolean) {
        binding.btnPlayPause.setImageResource(
            if (isPlaying) R.drawable.icon_pause_full_24_32 else R.drawable.icon_play_full_24
        )
    }

    /**
     * Each step is guarded because stop and release can throw in some player states, and the
     * fields must still be reset for the next player.
     */
    private fun releasePlayer() {
        uiHandler.removeCallbacks(progressRunnable)
        val mp = mediaPlayer
        if (mp != null) {
            try {
                if (mp.isPlaying) mp.stop()
            } catch (_: Exception) {
            }
            try {
                mp.release()
            } catch (_: Exception) {
            }
        }
        mediaPlayer = null
        isPrepared = false
        shouldAutoStartOnPrepared = false
        currentDurationMs = 0
    }

    /**
     * Pauses instead of releasing, so the player and its position stay ready when the page is
     * shown again.
     */
    private fun pausePlayerForBackground() {
        // 进入后台（用户点 Home / 切到其他页面）时：暂停并清理 Handler，避免更新 UI
        shouldAutoStartOnPrepared = false
        uiHandler.removeCallbacks(progressRunnable)

        val mp = mediaPlayer ?: return
        // An unprepared player cannot be paused; clearing the auto-start flag above is enough to
        // keep it silent once preparation finishes.
        if (!isPrepared) {
            setPlayPauseIcon(isPlaying = false)
            return
        }

        try {
            if (mp.isPlaying) mp.pause()
        } catch (_: Exception) {
        }

        updateProgress(mp.currentPosition, currentDurationMs)
        setPlayPauseIcon(isPlaying = false)
    }

    override fun onStop() {
        pausePlayerForBackground()
        super.onStop()
    }

    override fun onDestroy() {
        // Releases the provider and the popup before the player so no late summary result can
        // reach views of a finished activity.
        summaryAiProvider.release()
        dismissSummaryLoadingPopup()
        releasePlayer()
        super.onDestroy()
    }

    override fun transparentNavigationBars(): Boolean = false

    companion object {
        private const val EXTRA_RECORD_ID = "extra_transcription_record_id"
        /**
         * Readable instruction appended to every summary request, asking for plain text without
         * markdown; headings are still stripped in normalizeSummaryContent in case the reply
         * includes them.
         */
        private const val SUMMARY_PLAIN_TEXT_PROMPT_SUFFIX =
            "\n\n请仅使用纯文本作答，不要使用 Markdown，不要使用标题（如 #、##）、列表、加粗标记或代码块。"
        private val SUMMARY_MARKDOWN_HEADING_REGEX = Regex("^\\s{0,3}#{1,6}\\s+")

        /**
         * Entry point that stores the id under the same key initData reads.
         */
        fun start(context: Context, recordId: String) {
            val intent = Intent(context, TranscriptionHistoryDetailActivity::class.java).apply {
                putExtra(EXTRA_RECORD_ID, recordId)
            }
            context.startActivity(intent)
        }
    }
}
