/*
 * Runs a live speech translation screen: speech from the glasses or phone microphone is
 * transcribed, each transcript is translated through AzureTranslatorManager, and the results are
 * shown on screen and sent to the glasses display. initView reads the saved languages, audio
 * source and display mode and builds the transcription manager. initEvent then validates and
 * starts the session. Every exit route goes through finalizeSessionExit, which stops transcription
 * and the foreground service, saves one history record and finishes with a result code. Flags such
 * as sessionEnded, isExitInProgress and hasSentDisplayStart are shared by these paths so that the
 * stop steps run only once.
 */
package com.xy.arglasses.page.ar99.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ScrollView
import androidx.activity.OnBackPressedCallback
import com.quaritra.allbase.common.utils.LogUtils
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.audio.HistoryLocalAudioHelper
import com.xy.arglasses.common.audio.MediaCallStateManager
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.common.util.PermissionUtils
import com.xy.arglasses.common.util.SymbolUtils
import com.xy.arglasses.databinding.ActivityTranslationSessionBinding
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.ar99.service.TranslationForegroundService
import com.xy.arglasses.page.ar99.transcription.SpeechTranscriptionSessionManager
import com.xy.arglasses.page.ar99.translate.AudioSource
import com.xy.arglasses.page.ar99.translate.MessageUtils
import com.xy.arglasses.page.ar99.translate.TranslateInfo
import com.xy.arglasses.page.ar99.translate.TranslationHistoryRecord
import com.xy.arglasses.page.ar99.translate.TranslationHistoryStorage
import com.xy.arglasses.page.ar99.translate.TranslationSessionViewModel
import com.xy.arglasses.page.ar99.translate.defaultAudioSourceForCurrentDevice
import com.xy.arglasses.service.azure.AzureTranslatorManager
import com.xy.ksdk.api.cmd.SendManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class AzureTranslationSessionActivity :
    BaseActivity<ActivityTranslationSessionBinding, TranslationSessionViewModel>() {

    companion object {
        private const val PAGE_LOG_TAG = "AzureTranslationPage"
        /**
         * Request code used when the caller is an Activity, so it gets the result set in
         * finalizeSessionExit.
         */
        const val REQUEST_AZURE_TRANSLATION_SESSION: Int = 6112

        /**
         * An Activity caller starts this screen for a result; any other Context needs
         * FLAG_ACTIVITY_NEW_TASK, because Android rejects starting an activity from outside an
         * activity task without it.
         */
        fun start(context: Context) {
            val intent = Intent(context, AzureTranslationSessionActivity::class.java)
            if (context is Activity) {
                context.startActivityForResult(intent, REQUEST_AZURE_TRANSLATION_SESSION)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    override fun getViewBinding(): ActivityTranslationSessionBinding {
        return ActivityTranslationSessionBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<TranslationSessionViewModel> {
        return TranslationSessionViewModel::class.java
    }

    /**
     * Reset to true in startTranslate; together with hasSavedHistory it gates the single history
     * save in finalizeSessionExit.
     */
    private var shouldSaveOnClosing: Boolean = true
    private var hasSavedHistory: Boolean = false
    /**
     * Set while the background exit thread runs, so repeated exit triggers (dialog, failure
     * callback, events) do not start a second one.
     */
    private var isExitInProgress: Boolean = false
    private var audioSource: AudioSource = AudioSource.GLASSES_MIC
    /**
     * 0 shows the source text panel; any other value hides it, and 1 also blanks the source text
     * sent to the glasses.
     */
    private var displayMode: Int = 0
    /**
     * Set on the UI thread just before finish(); once true, exit requests and late translation
     * callbacks are ignored, and onDestroy skips release().
     */
    private var sessionEnded: Boolean = false
    private var audioMp3Snapshot: Set<String> = emptySet()
    private var sessionStartTimeMs: Long = 0L
    private var inCodeFinal: String = ""
    private var outCodeFinal: String = ""
    /**
     * True between sendTransDisplayStart and sendTransDisplayStop, which makes both glasses calls
     * idempotent.
     */
    private var hasSentDisplayStart: Boolean = false

    private lateinit var asrSessionManager: SpeechTranscriptionSessionManager

    /**
     * Ordered transcript segments passed to MessageUtils.mergeResult and rendered into the
     * on-screen text and the saved history.
     */
    private val translateInfos = mutableListOf<TranslateInfo>()
    /**
     * Increases by one per translation request; handleAzureTranscript compares it to tell whether
     * a partial response is stale.
     */
    private var transcriptSeq: Long = 0L

    /**
     * Throws when the input code has no entry in TranslationLanguages; ensureAndStartTranslate
     * validates the pair with requireFirmwareIds before the glasses display is started.
     */
    private fun getSourceLan(): Int {
        return TranslationLanguages.findLanguage(inCodeFinal)?.translationFirmwareId
            ?: throw IllegalArgumentException("Required value was null.")
    }

    private fun getTransLan(): Int {
        return TranslationLanguages.findLanguage(outCodeFinal)?.translationFirmwareId
            ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun initView() {
        super.initView()
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // A missing or empty stored value falls back to "en" for input and "cn" for output.
        inCodeFinal = SpHelper.getString("translation_input_language_code")
            ?.takeIf { it.isNotEmpty() } ?: "en"
        outCodeFinal = SpHelper.getString("translation_output_language_code")
            ?.takeIf { it.isNotEmpty() } ?: "cn"

        val inLangName = codeToDisplayName(inCodeFinal)
        val outLangName = codeToDisplayName(outCodeFinal)

        viewModel.setLanguages(inCodeFinal, outCodeFinal, inLangName, outLangName)

        val savedAudioSource = SpHelper.getString("translation_audio_source")
        val defaultAudioSource = defaultAudioSourceForCurrentDevice()
        // With no stored value the device default is used; a stored name that matches no
        // AudioSource makes valueOf throw, and runCatching then also yields the default.
        audioSource = when (savedAudioSource) {
            null -> defaultAudioSource
            else -> runCatching { AudioSource.valueOf(savedAudioSource) }.getOrDefault(defaultAudioSource)
        }

        val savedDisplayMode = SpHelper.getString("translation_display_mode")
        // A missing or non-numeric stored value gives mode 0, which shows the source panel.
        displayMode = savedDisplayMode?.toIntOrNull() ?: 0

        viewModel.audioSourceText.value = when (audioSource) {
            AudioSource.GLASSES_MIC -> getString(R.string.translation_session_audio_source_glasses)
            AudioSource.PHONE_MIC -> getString(R.string.translation_session_audio_source_phone_mic)
        }

        // The manager is built here with the resolved input language and audio source; it must
        // exist before initEvent starts the session and before onDestroy or the exit thread touch
        // it.
        asrSessionManager = SpeechTranscriptionSessionManager(
            backend = SpeechTranscriptionBackend.AZURE,
            languageCode = inCodeFinal,
            audioSource = audioSource,
            cacheDir = cacheDir,
            isTranslationSession = true
        )
        applyDisplayMode(displayMode)

        // Registered for onEventNotify; onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun initEvent() {
        // The system back action, the back button and the power standby button all lead to the
        // same confirmation dialog rather than closing the screen directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitConfirmDialog()
            }
        })
        binding.btnBack.setOnClickListener {
            showExitConfirmDialog()
        }
        binding.btnPowerStandby.setOnClickListener {
            showExitConfirmDialog()
        }
        // Runs after the listeners are attached, so the exit controls work even if the start is
        // rejected or still waiting for permission.
        ensureAndStartTranslate()
    }

    private fun showExitConfirmDialog() {
        if (sessionEnded || isFinishing) return

        showPopupAlert(
            title = getString(R.string.translation_session_exit_confirm_title),
            content = getString(R.string.translation_session_exit_confirm_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.sure),
            onConfirm = {
                finalizeSessionExit()
            }
        )
    }

    /**
     * Several triggers can call this, so the guard lets only the first one proceed. The glasses
     * display is stopped on the UI thread first, and the blocking work (stopping transcription and
     * the service, saving history) runs on a worker thread.
     */
    private fun finalizeSessionExit() {
        if (sessionEnded || isFinishing || isExitInProgress) return
        isExitInProgress = true
        stopGlassesTransDisplay()
        showLoading()

        Thread {
            try {
                asrSessionManager.stop()
                android.util.Log.i(PAGE_LOG_TAG, "stop foreground service in finalizeSessionExit")
                TranslationForegroundService.stop(this)

                // hasSavedHistory is set before saving, so a later call cannot write a second
                // record for the same session.
                if (!hasSavedHistory && shouldSaveOnClosing) {
                    hasSavedHistory = true
                    saveTranslationHistoryOnce()
                }

                // RESULT_OK depends on whether storage holds any record, not only one saved in
                // this session.
                val resultCode = when {
                    TranslationHistoryStorage.hasAny(this) -> Activity.RESULT_OK
                    else -> Activity.RESULT_CANCELED
                }

                // UI changes and finish() are posted back to the main thread; sessionEnded is set
                // here so later exit requests and callbacks stop early.
                runOnUiThread {
                    hideLoading()
                    setResult(resultCode)
                    sessionEnded = true
                    finish()
                    isExitInProgress = false
                }
            } catch (t: Throwable) {
                android.util.Log.e(PAGE_LOG_TAG, "finalizeSessionExit failed", t)
            } finally {
                // Checked on the worker thread: while the activity is not finishing and the
                // session is not marked ended, loading is hidden and the exit flag cleared, so a
                // failed exit can be tried again.
                if (!isFinishing && !sessionEnded) {
                    runOnUiThread {
                        hideLoading()
                        isExitInProgress = false
                    }
                }
            }
        }.start()
    }

    /**
     * Public entry that ends the session through the same path but without asking for
     * confirmation.
     */
    fun stopForAiWakeup() {
        finalizeSessionExit()
    }

    /**
     * Start checks in order: language pair, active call, then recording permission when the phone
     * microphone is chosen. Any failed check shows a toast and finishes the activity, and the
     * glasses microphone skips the permission request.
     */
    private fun ensureAndStartTranslate() {
        val languageCheck = TranslationLanguages.validateLanguagePair(
            usage = TranslationLanguages.Usage.TRANSLATION_SOURCE,
            sourceCode = inCodeFinal,
            targetCode = outCodeFinal,
            requireFirmwareIds = true
        )
        if (languageCheck.errorRes != null) {
            ToastUtil.show(getString(languageCheck.errorRes))
            finish()
            return
        }

        if (rejectStartWhenCallActive()) return

        if (audioSource == AudioSource.PHONE_MIC) {
            PermissionUtils.requestRecordPermission(this, object : PermissionUtils.PermissionCallBack {
                override fun onResult() {
                    startTranslate()
                }
            })
            return
        }

        startTranslate()
    }

    private fun startTranslate() {
        // Checked again because the permission callback can arrive after a call has started.
        if (rejectStartWhenCallActive()) return

        startGlassesTransDisplay()
        android.util.Log.i(PAGE_LOG_TAG, "start foreground service for translation")
        TranslationForegroundService.start(this, useMicrophone = audioSource == AudioSource.PHONE_MIC)
        // Resets save state and the sequence counter for the new session before any transcript
        // arrives.
        hasSavedHistory = false
        shouldSaveOnClosing = true
        transcriptSeq = 0L
        asrSessionManager.setListener(object : SpeechTranscriptionSessionManager.Listener {
            override fun onOpen() {}

            override fun onClosing() {}

            override fun onFailure(message: String?) {
                // A null message falls back to the network error string, and then the session
                // exits through the normal path.
                ToastUtil.showBeforeExit(message
                    ?: getString(R.string.translation_session_network_error_exit))
                finalizeSessionExit()
            }

            override fun onInfo(info: TranslateInfo) {
                // Transcripts of type 2 are treated as final and all others as partial.
                handleAzureTranscript(info.src, info.type == 2)
            }

            override fun onTimeout(hasContent: Boolean) {
            }
        })
        asrSessionManager.start(true)
    }

    /**
     * Empty or blank transcripts are dropped. Each request captures its sequence number so that
     * stale partial responses can be ignored. If either language has no Azure translation code,
     * the lookup throws before any request is made.
     */
    private fun handleAzureTranscript(sourceText: String, isFinal: Boolean) {
        val trimmedSourceText = sourceText.trim()
        if (trimmedSourceText.isEmpty()) return

        transcriptSeq += 1
        val requestSeq = transcriptSeq
        AzureTranslatorManager.translate(
            text = trimmedSourceText,
            toLanguage = TranslationLanguages.findLanguage(outCodeFinal)?.azure?.translationCode
                ?: throw IllegalArgumentException("Required value was null."),
            fromLanguage = TranslationLanguages.findLanguage(inCodeFinal)?.azure?.translationCode
                ?: throw IllegalArgumentException("Required value was null.")
        ) { result ->
            runOnUiThread {
                // The response may arrive after exit has begun or the activity has gone, so it is
                // discarded then.
                if (sessionEnded || isExitInProgress || isFinishing || isDestroyed) return@runOnUiThread
                // A partial result is dropped once a newer transcript has been requested
                if (requestSeq < transcriptSeq && !isFinal) return@runOnUiThread

                result.onSuccess { response ->
                    onTranslateInfo(
                        TranslateInfo(
                            type = if (isFinal) 2 else 1,
                            src = trimmedSourceText,
                            trans = response.translatedText,
                            bg = 0,
                            ed = 0,
                            time = System.currentTimeMillis()
                        )
                    )
                }.onFailure { throwable ->
                    ToastUtil.show(throwable.message ?: getString(R.string.translation_session_network_error_exit))
                }
            }
        }
    }

    /**
     * Only mode 0 shows the source scroll view and its separator.
     */
    private fun applyDisplayMode(mode: Int) {
        val isSourceVisible = mode == 0
        binding.scrollSourceText.visibility = if (isSourceVisible) View.VISIBLE else View.GONE
        binding.viewSourceSeparator.visibility = if (isSourceVisible) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        // Each matching event ends the session. For cmd 10001 with n1 == 0 and for cmd 10053,
        // hasSentDisplayStart is cleared first, so finalizeSessionExit sends no display stop
        // command to the glasses.
        when {
            msg.cmd == 10091 && msg.n2 == 1 -> {
                if (sessionEnded || isFinishing) return
                android.util.Log.w(PAGE_LOG_TAG, "call active, stop Azure translation session")
                finalizeSessionExit()
            }
            msg.cmd == 10001 && msg.n1 == 0 -> {
                if (sessionEnded || isFinishing) return
                hasSentDisplayStart = false
                finalizeSessionExit()
            }
            msg.cmd == 10053 -> {
                if (sessionEnded || isFinishing) return
                hasSentDisplayStart = false
                finalizeSessionExit()
            }
        }
    }

    /**
     * Returns true after showing a toast and finishing when a call is active; callers must return
     * straight away.
     */
    private fun rejectStartWhenCallActive(): Boolean {
        if (!MediaCallStateManager.isCallActive()) return false
        ToastUtil.show(getString(R.string.media_call_active_blocked_message))
        android.util.Log.w(PAGE_LOG_TAG, "skip starting Azure translation because call is active")
        finish()
        return true
    }

    override fun onDestroy() {
        try {
            // Unregistering can throw if registration never happened, so the exception is ignored
            // to let cleanup continue.
            EventBus.getDefault().unregister(this)
        } catch (_: Exception) {
        }
        stopGlassesTransDisplay()
        android.util.Log.i(PAGE_LOG_TAG, "stop foreground service in onDestroy")
        TranslationForegroundService.stop(this)
        // When the session ended through finalizeSessionExit, stop() already ran on the worker
        // thread, so release() is called only otherwise.
        if (!sessionEnded) {
            asrSessionManager.release()
        }
        super.onDestroy()
    }

    override fun transparentNavigationBars(): Boolean = false

    private fun startGlassesTransDisplay() {
        if (hasSentDisplayStart) return
        // Audio type 0 means the phone microphone and 1 means any other source.
        val audioType = if (audioSource == AudioSource.PHONE_MIC) 0 else 1
        SendManager.getInstance().sendTransDisplayStart(getSourceLan(), getTransLan(), audioType)
        hasSentDisplayStart = true
    }

    private fun stopGlassesTransDisplay() {
        if (!hasSentDisplayStart) return
        SendManager.getInstance().sendTransDisplayStop()
        hasSentDisplayStart = false
    }

    /**
     * Builds the whole transcript from translateInfos and saves nothing when both the source and
     * translation are blank. The audio path is kept only if it is non-blank and the file exists;
     * otherwise an empty path and 0 duration are stored.
     */
    private fun saveTranslationHistoryOnce() {
        val (sourceMultiline, translatedMultiline) = buildMultilineText(translateInfos)
        val sourceTrim = sourceMultiline.trim()
        val transTrim = translatedMultiline.trim()
        if (sourceTrim.isEmpty() && transTrim.isEmpty()) return

        val audioFilePath = asrSessionManager.getLastLocalAudioPath()
            ?.takeIf { it.isNotBlank() && File(it).exists() }

        val resolvedAudioFilePath = audioFilePath.orEmpty()
        val audioDurationMs = if (resolvedAudioFilePath.isNotEmpty()) {
            HistoryLocalAudioHelper.extractDurationMsFromFile(resolvedAudioFilePath)
        } else {
            0L
        }
        val record = TranslationHistoryRecord(
            id = TimeUtil.generateTranslationHistoryRecordId(),
            createTimeMs = System.currentTimeMillis(),
            inputLanguageCode = inCodeFinal,
            outputLanguageCode = outCodeFinal,
            inputText = sourceTrim,
            translatedText = transTrim,
            audioFilePath = resolvedAudioFilePath,
            audioDurationMs = audioDurationMs,
        )
        LogUtils.d("AzureTranslationSession", "audioFilePath == $resolvedAudioFilePath")
        TranslationHistoryStorage.saveRecord(this, record)
    }

    private fun listAudioMp3Files(): List<File> = emptyList()

    /**
     * Falls back to the raw code when the language is unknown.
     */
    private fun codeToDisplayName(code: String): String {
        val language = TranslationLanguages.findLanguage(code)
        return if (language != null) getString(language.titleRes) else code
    }

    /**
     * Merges the new segment and sends only the current segment to the glasses, with any type
     * other than 1 counted as final and the source left blank in mode 1. The screen is then
     * redrawn from the full list and both panels are scrolled to the end.
     */
    private fun onTranslateInfo(info: TranslateInfo) {
        val merged = MessageUtils.mergeResult(translateInfos, onTranslateResult(info))
        val isFinal = merged.type != 1
        val src = merged.src.trim()
        val trans = merged.trans.trim()
        val showSrc = if (displayMode == 1) "" else src
        SendManager.getInstance().sendTransDisplaySetContent(
            if (isFinal) 2 else 1,
            24,
            getSourceLan(),
            getTransLan(),
            showSrc,
            trans
        )
        val (renderSrcMultiline, renderTransMultiline) = buildMultilineText(translateInfos)
        viewModel.sourceText.value = renderSrcMultiline
        viewModel.translatedText.value = renderTransMultiline
        scrollToBottom()
    }

    private fun onTranslateResult(info: TranslateInfo): TranslateInfo = beforeTranslate(info)

    /**
     * Only final segments are changed: leading punctuation is removed from both texts, and an
     * ending symbol is added when the text is non-empty and does not already end in punctuation.
     */
    private fun beforeTranslate(info: TranslateInfo): TranslateInfo {
        if (info.type != 2) return info
        val src1 = SymbolUtils.stripLeadingPunctuation(info.src)
        val trans1 = SymbolUtils.stripLeadingPunctuation(info.trans)
        return info.copy(
            src = if (src1.isEmpty() || SymbolUtils.endsWithPunctuation(src1)) src1 else src1 + SymbolUtils.getCnSymbol(src1, true),
            trans = if (trans1.isEmpty() || SymbolUtils.endsWithPunctuation(trans1)) trans1 else trans1 + SymbolUtils.getSymbolByEnglishString(trans1, true)
        )
    }

    /**
     * Text accumulates across entries until a final one (type 2) closes a line, which is then
     * cleaned up the same way as in beforeTranslate. Unfinished text after the last final entry is
     * appended as a trailing line. For example, final A, final B, then partial c gives
     * "A'\nB'\nc", where A' is A with its ending symbol.
     */
    private fun buildMultilineText(list: List<TranslateInfo>): Pair<String, String> {
        val finalizedSources = mutableListOf<String>()
        val finalizedTranslations = mutableListOf<String>()

        var pendingSource = StringBuilder()
        var pendingTranslation = StringBuilder()

        list.forEach { info ->
            pendingSource.append(info.src)
            pendingTranslation.append(info.trans)
            if (info.type == 2) {
                val sourceLine = pendingSource.toString().trim()
                val translationLine = pendingTranslation.toString().trim()
                val sourceFixed = SymbolUtils.stripLeadingPunctuation(sourceLine)
                val translationFixed = SymbolUtils.stripLeadingPunctuation(translationLine)
                val sourceWithSymbol = if (sourceFixed.isEmpty() || SymbolUtils.endsWithPunctuation(sourceFixed)) {
                    sourceFixed
                } else {
                    sourceFixed + SymbolUtils.getCnSymbol(sourceFixed, true)
                }
                val translationWithSymbol = if (translationFixed.isEmpty() || SymbolUtils.endsWithPunctuation(translationFixed)) {
                    translationFixed
                } else {
                    translationFixed + SymbolUtils.getSymbolByEnglishString(translationFixed, true)
                }
                // Empty lines are skipped separately for each side, so the source and translation
                // can end up with different line counts.
                if (sourceWithSymbol.isNotEmpty()) finalizedSources.add(sourceWithSymbol)
                if (translationWithSymbol.isNotEmpty()) finalizedTranslations.add(translationWithSymbol)
                pendingSource = StringBuilder()
                pendingTranslation = StringBuilder()
            }
        }

        val completeSourceText = finalizedSources.joinToString(separator = "\n")
        val completeTranslatedText = finalizedTranslations.joinToString(separator = "\n")
        val pendingSourceText = pendingSource.toString().trim()
        val pendingTranslatedText = pendingTranslation.toString().trim()

        // The newline is added only when both parts are non-empty, which avoids a leading or
        // trailing blank line.
        val sourceText = when {
            completeSourceText.isEmpty() -> pendingSourceText
            pendingSourceText.isEmpty() -> completeSourceText
            else -> completeSourceText + "\n" + pendingSourceText
        }
        val translatedText = when {
            completeTranslatedText.isEmpty() -> pendingTranslatedText
            pendingTranslatedText.isEmpty() -> completeTranslatedText
            else -> completeTranslatedText + "\n" + pendingTranslatedText
        }
        return sourceText to translatedText
    }

    private fun scrollToBottom() {
        postScrollToBottom(binding.scrollSourceText)
        postScrollToBottom(binding.scrollTranslatedText)
    }

    private fun postScrollToBottom(scrollView: ScrollView) {
        // The outer post waits for the new text to be laid out, and the extra 100 ms delay lets
        // the content height settle before fullScroll moves to the end.
        scrollView.post { scrollView.postDelayed({ scrollView.fullScroll(View.FOCUS_DOWN) }, 100) }
    }
}
