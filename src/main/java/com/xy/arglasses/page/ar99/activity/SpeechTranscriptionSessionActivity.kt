/*
 * Runs one speech transcription session. On start it reads the language, the mode (text or
 * recording-only) and the audio source from SpHelper, builds a SpeechTranscriptionSessionManager,
 * starts a foreground service and, in text mode, opens the glasses transcription display through
 * SendManager. Results from the manager's listener are punctuated, appended to transcriptionInfos,
 * shown on screen and mirrored to the glasses. Network loss and stream failures enter a reconnect
 * loop on reconnectHandler, which either recovers or ends with an alert. Exits go through
 * finalizeSessionExit, which stops the manager on a worker thread, saves one history record and
 * finishes with RESULT_OK or RESULT_CANCELED; a static run id keeps an older instance from
 * stopping a newer session's glasses display.
 */
package com.xy.arglasses.page.ar99.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.quaritra.allbase.common.utils.LogUtils
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.xy.arglasses.R
import com.xy.arglasses.common.audio.HistoryLocalAudioHelper
import com.xy.arglasses.common.audio.MediaCallStateManager
import com.xy.arglasses.common.network.SessionNetworkLoadingHelper
import com.xy.arglasses.common.popup.PopupAlert
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.common.util.PermissionUtils
import com.xy.arglasses.common.util.SymbolUtils
import com.xy.arglasses.config.FeatureBackendConfig
import com.xy.arglasses.databinding.ActivitySpeechTranscriptionSessionBinding
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.ar99.service.SpeechTranscriptionForegroundService
import com.xy.arglasses.page.ar99.transcription.SpeechTranscriptionSessionManager
import com.xy.arglasses.page.ar99.transcription.SpeechTranscriptionSessionViewModel
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryChangedEvent
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryRecord
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryStorage
import com.xy.arglasses.page.ar99.translate.AudioSource
import com.xy.arglasses.page.ar99.translate.TranslateInfo
import com.xy.arglasses.page.ar99.translate.TranslateManager
import com.xy.arglasses.page.ar99.translate.TranslateTimeoutEvent
import com.xy.arglasses.page.ar99.translate.defaultAudioSourceForCurrentDevice
import com.xy.ksdk.api.cmd.SendManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.concurrent.atomic.AtomicLong

/**
 * Flags such as sessionEnded, isExitInProgress, isTailDrainActive and waitingNetworkRecovery gate
 * the listener callbacks and exit paths, so most handlers return early once an exit has begun.
 */
class SpeechTranscriptionSessionActivity :
    BaseActivity<ActivitySpeechTranscriptionSessionBinding, SpeechTranscriptionSessionViewModel>() {

    /**
     * Fixed to the companion's DEFAULT_TRANSCRIPTION_BACKEND, which comes from
     * FeatureBackendConfig; it is handed to the session manager in initView.
     */
    private val transcriptionBackend: SpeechTranscriptionBackend = DEFAULT_TRANSCRIPTION_BACKEND

    override fun getViewBinding(): ActivitySpeechTranscriptionSessionBinding {
        return ActivitySpeechTranscriptionSessionBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<SpeechTranscriptionSessionViewModel> {
        return SpeechTranscriptionSessionViewModel::class.java
    }

    /**
     * Created and started in initView, then stopped and cleared in onDestroy; its two callbacks
     * drive the network indicator and the recovery reconnect.
     */
    private var sessionNetworkLoadingHelper: SessionNetworkLoadingHelper? = null
    /**
     * Keeps finalizeSessionExit from running twice; it is reset when the exit worker fails, when
     * the scheduled display stop runs, or in onDestroy.
     */
    private var isExitInProgress: Boolean = false

    override fun initView() {
        // Runs first so that this instance becomes the current run; an older instance destroyed
        // afterwards then sees it no longer owns the run and leaves the display alone.
        markTranscriptionSessionAsCurrent()
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Falls back to "cn" when nothing is stored; codeToDisplayName shows the raw code if
        // TranslationLanguages has no matching entry.
        languageCode = SpHelper.getString("transcription_language_code") ?: "cn"
        viewModel.languageName.value = codeToDisplayName(languageCode)
        val modeRaw = SpHelper.getString("transcription_mode") ?: "recording_to_text"
        // Any stored mode other than "recording_to_text" means recording-only, which shows the
        // audio-only hint instead of the "..." placeholder.
        showText = modeRaw == "recording_to_text"
        binding.scrollTranscriptionText.visibility = View.VISIBLE
        viewModel.transcriptionText.value = if (showText) "..." else getString(R.string.transcription_detail_audio_only_hint)
        binding.tvListeningHint.text = if (showText) {
            getString(R.string.speech_transcription_listening_hint)
        } else {
            getString(R.string.speech_transcription_recording_only_listening_hint)
        }
        val defaultSource = defaultAudioSourceForCurrentDevice()
        val sourceRaw = SpHelper.getString("transcription_audio_source") ?: defaultSource.name
        // A stale or unknown stored name makes valueOf throw, and runCatching turns that into the
        // device default source.
        audioSource = runCatching { AudioSource.valueOf(sourceRaw) }.getOrDefault(defaultSource)
        viewModel.audioSourceText.value = when (audioSource) {
            AudioSource.GLASSES_MIC -> getString(R.string.speech_transcription_audio_source_glasses)
            AudioSource.PHONE_MIC -> getString(R.string.speech_transcription_audio_source_phone_mic)
        }

        // sessionManager is lateinit, so it must be built here before initEvent starts the session
        // and before onDestroy may call release.
        sessionManager = SpeechTranscriptionSessionManager(
            transcriptionBackend,
            languageCode,
            audioSource,
            cacheDir,
            resultListenerSessionId
        )
        // Both callbacks switch to the UI thread for view and flag changes. On loss the indicator
        // appears only while the session is live. On restore a running reconnect wait is cleared
        // and one immediate reconnect is tried; otherwise the indicator is simply hidden.
        sessionNetworkLoadingHelper = SessionNetworkLoadingHelper(
            this,
            onNetworkLost = {
                if (!sessionEnded && !isFinishing) {
                    runOnUiThread {
                        showNetworkLoading()
                    }
                }
            },
            onNetworkRestored = {
                runOnUiThread {
                    if (waitingNetworkRecovery) {
                        cancelPendingExitForRecovery()
                        // Exceptions from reconnect are swallowed so the restore callback cannot
                        // throw; the wait has already been cleared just above.
                        runCatching { sessionManager.reconnect() }
                    } else {
                        hideNetworkLoading()
                    }
                }
            }
        ).apply {
            start()
        }
        // Receives Emsg events in onEventNotify; onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    override fun initEvent() {
        // The back gesture, the back button and the standby button all open the same exit
        // confirmation instead of finishing directly.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitConfirmDialog()
            }
        })
        binding.btnBack.setOnClickListener { showExitConfirmDialog() }
        binding.btnPowerStandby.setOnClickListener { showExitConfirmDialog() }
        binding.tvLanguageName.setOnClickListener {
            // The chosen language comes back in onActivityResult under REQ_SELECT_LANGUAGE.
            Ar99LanguageSelectActivity.startForResult(this, languageCode, REQ_SELECT_LANGUAGE, TranslationLanguages.Usage.TRANSCRIPTION)
        }
        // The session starts as soon as the listeners are wired, without any user action.
        ensureAndStartTranscribe()
    }

    /**
     * A single-button alert, since cancelText is empty; acknowledging it runs finalizeSessionExit.
     * It is skipped once the session has ended or the activity is finishing, and the network
     * indicator is hidden first.
     */
    private fun showSessionEndedAlertThenExit(content: CharSequence) {
        runOnUiThread {
            if (sessionEnded || isFinishing) return@runOnUiThread
            hideNetworkLoading()
            showPopupAlert(
                title = getString(R.string.speech_transcription_session_exit_confirm_title),
                content = content,
                cancelText = "",
                confirmText = getString(R.string.translation_transcription_auto_exit_ack)
            ) {
                finalizeSessionExit()
            }
        }
    }

    /**
     * Cancel does nothing and leaves the session running; confirm ends it through
     * finalizeSessionExit.
     */
    private fun showExitConfirmDialog() {
        if (sessionEnded || isFinishing) return
        XPopup.Builder(this)
            .asCustom(
                PopupAlert(this).apply {
                    setTitle(getString(R.string.speech_transcription_session_exit_confirm_title))
                    setContent(getString(R.string.speech_transcription_session_exit_confirm_message))
                    setCancelText(getString(R.string.cancel))
                    setConfirmText(getString(R.string.sure))
                    setListener(object : PopupAlert.CommPopupListener {
                        override fun onConfirm() {
                            finalizeSessionExit()
                        }

                        override fun onCancel() = Unit
                    })
                }
            )
            .show()
    }

    /**
     * The flags are set on the calling thread before the worker starts, so listener callbacks
     * during the stop already see the exit. The worker stops the manager, captures the audio path,
     * schedules the display stop, stops the service, saves history and stores nextLanguageCode.
     * nextLanguageCode is stored only if saving did not throw. If any step throws, the finally
     * block restores the UI so the user can try to exit again.
     */
    private fun finalizeSessionExit(nextLanguageCode: String? = null) {
        if (sessionEnded || isFinishing || isExitInProgress) return
        isExitInProgress = true
        // While true, the listener skips failure, closing and timeout handling and live display;
        // late results are still appended to transcriptionInfos and so reach the saved record.
        isTailDrainActive = true
        // Tells onDestroy not to stop the glasses display itself, because the scheduled stop will
        // do it.
        isGlassesAiTranscribeDisplayStopDeferred = true
        TranscriptionHistoryStorage.beginPendingSave()
        showLoading()
        Thread {
            var completed = false
            try {
                sessionManager.stop()
                // Read after stop so the final file is captured; "" when the manager reports none.
                closingSessionAudioFilePath = sessionManager.getLastLocalAudioPath().orEmpty()
                // Passes this instance's run id, so the delayed stop is dropped if a newer session
                // has become current by then.
                scheduleDelayedGlassesAiTranscribeDisplayStop(transcriptionSessionRunId)
                Log.i(PAGE_LOG_TAG, "stop foreground service in finalizeSessionExit")
                SpeechTranscriptionForegroundService.stop(this)
                finalizeTranscriptionHistoryImmediately()
                if (nextLanguageCode != null) {
                    SpHelper.putString("transcription_language_code", nextLanguageCode)
                }
                // Also true when storage already holds any earlier record, so the caller can
                // receive RESULT_OK even if this session saved nothing.
                val hasRecord = hasTranscriptionContent() || TranscriptionHistoryStorage.hasAny(this)
                runOnUiThread {
                    hideLoading()
                    setResult(if (hasRecord) RESULT_OK else RESULT_CANCELED)
                    // sessionEnded is set only here, just before finish, which makes onDestroy
                    // skip release and the service stop that the worker already did.
                    sessionEnded = true
                    finish()
                }
                completed = true
            } catch (t: Throwable) {
                Log.e(PAGE_LOG_TAG, "finalizeSessionExit failed", t)
            } finally {
                // These run on success and failure alike, so the pending-save bracket opened above
                // is always closed and listeners are told history may have changed.
                TranscriptionHistoryStorage.endPendingSave()
                EventBus.getDefault().post(TranscriptionHistoryChangedEvent())
                // Runs only if the activity is still alive: it cancels the scheduled display stop,
                // stops the display directly and allows another exit attempt.
                if (!completed && !isFinishing && !sessionEnded) {
                    runOnUiThread {
                        hideLoading()
                        cancelScheduledExitCallbacks()
                        isGlassesAiTranscribeDisplayStopDeferred = false
                        stopGlassesAiTranscribeDisplay()
                        isExitInProgress = false
                    }
                }
            }
        }.start()
    }

    /**
     * Public entry that ends the session the same way as confirming the exit dialog.
     */
    fun stopForAiWakeup() {
        finalizeSessionExit()
    }

    private fun cancelScheduledExitCallbacks() {
        // Removes every runnable on this handler, including a pending resend of the stop command;
        // reconnectHandler is separate and is not touched.
        sessionExitSchedulerHandler.removeCallbacksAndMessages(null)
    }

    /**
     * shouldStopDisplay is captured now because stopGlassesAiTranscribeDisplay clears
     * hasSentDisplayStart. With a delay of 0 the stop runs on the next main-loop turn; if a
     * display start had succeeded, a second raw stop command follows 350 ms later. The finally
     * block clears the deferral and exit flags even if sending throws.
     */
    private fun scheduleDelayedGlassesAiTranscribeDisplayStop(sessionRunId: Long) {
        cancelScheduledExitCallbacks()
        val shouldStopDisplay = hasSentDisplayStart
        sessionExitSchedulerHandler.postDelayed({
            try {
                if (isCurrentTranscriptionSessionRun(sessionRunId)) {
                    stopGlassesAiTranscribeDisplay()
                }
                if (shouldStopDisplay && isCurrentTranscriptionSessionRun(sessionRunId)) {
                    sessionExitSchedulerHandler.postDelayed({
                        SendManager.getInstance().sendAiDisplayTranscribeStop()
                    }, GLASSES_TRANSCRIBE_STOP_RESEND_MS)
                }
            } finally {
                isGlassesAiTranscribeDisplayStopDeferred = false
                isExitInProgress = false
            }
        }, GLASSES_TRANSCRIBE_STOP_DELAY_MS)
    }

    private fun ensureAndStartTranscribe() {
        if (showText) {
            // Text mode needs a language that is valid for transcription and has a firmware id; on
            // failure a toast is shown and the activity finishes. Recording-only mode skips this
            // check.
            val chk = TranslationLanguages.validateLanguage(
                TranslationLanguages.Usage.TRANSCRIPTION,
                languageCode,
                requireFirmwareId = true,
            )
            chk.errorRes?.let { res ->
                ToastUtil.show(getString(res))
                finish()
                return
            }
        }
        // Finishing here without finalizeSessionExit leaves sessionEnded false, so onDestroy
        // releases the manager.
        if (rejectStartWhenCallActive()) return
        if (audioSource == AudioSource.PHONE_MIC) {
            // startTranscribe runs only from onResult; the phone mic path waits for the permission
            // flow.
            PermissionUtils.requestRecordPermission(this, object : PermissionUtils.PermissionCallBack {
                override fun onResult() {
                    startTranscribe()
                }
            })
        } else {
            startTranscribe()
        }
    }

    private fun startTranscribe() {
        // Checked again because the permission flow can delay this call after the first check.
        if (rejectStartWhenCallActive()) return
        sendCloseGlassesTip()
        // Per-run save state is reset so finalizeTranscriptionHistoryImmediately saves once for
        // this run.
        hasSavedHistory = false
        shouldSaveOnClosing = true
        isTailDrainActive = false
        closingSessionAudioFilePath = ""
        sessionStartTimeMs = System.currentTimeMillis()
        // Paths of mp3 files that already exist before recording; saveTranscriptionHistoryOnce
        // excludes them from its first candidate list.
        audioMp3Snapshot = listAudioMp3Files().map { it.absolutePath }.toSet()
        // Recording-only mode sets no listener and opens no glasses display, so it has no failure
        // or timeout handling here; the service gets the recording-only flag true.
        if (!showText) {
            sessionManager.start(showText = false)
            Log.i(PAGE_LOG_TAG, "start foreground service for recordingOnly")
            SpeechTranscriptionForegroundService.start(this, audioSource == AudioSource.PHONE_MIC, true)
            return
        }
        // If the display cannot start (no firmware id, or the send returned 0), the activity
        // finishes before the service or the manager starts.
        if (!startGlassesAiTranscribeDisplay()) {
            finish()
            return
        }
        Log.i(PAGE_LOG_TAG, "start foreground service for transcription")
        SpeechTranscriptionForegroundService.start(this, audioSource == AudioSource.PHONE_MIC, false)
        sessionManager.setListener(object : SpeechTranscriptionSessionManager.Listener {
            override fun onOpen() {
                // An opened stream ends any reconnect wait unless the session has already ended.
                if (!sessionEnded && waitingNetworkRecovery) {
                    runOnUiThread { cancelPendingExitForRecovery() }
                }
            }

            override fun onInfo(info: TranslateInfo) {
                // A live result also counts as recovery, except during tail drain.
                if (!isTailDrainActive && waitingNetworkRecovery) {
                    runOnUiThread { cancelPendingExitForRecovery() }
                }
                // Delivered on the UI thread; live outputs are suppressed once the tail drain has
                // begun.
                runOnUiThread { onTranscriptionInfo(info, deliverLiveOutputs = !isTailDrainActive) }
            }

            override fun onFailure(message: String?) {
                if (!isTailDrainActive && !sessionEnded) {
                    // Messages containing one of these socket phrases are treated as temporary and
                    // start the reconnect wait; other messages, including null, show the exit
                    // alert at once.
                    val isTemporaryNetworkError = message?.contains("SocketException", ignoreCase = true) == true
                        || message?.contains("Software caused connection abort", ignoreCase = true) == true
                        || message?.contains("Connection reset", ignoreCase = true) == true
                    handleStreamInterrupted(getString(R.string.speech_transcription_session_network_error_exit), isTemporaryNetworkError)
                }
            }

            override fun onClosing() {
                if (!isTailDrainActive && !sessionEnded) {
                    // A closing stream always starts the reconnect wait, with the timeout text as
                    // the exit message if recovery fails.
                    handleStreamInterrupted(getString(R.string.speech_transcription_session_timeout_exit), true)
                }
            }

            // Timeout shows the exit tip on the glasses, finalizes the session, then posts
            // TranslateTimeoutEvent on the main looper with whether content existed.
            override fun onTimeout(hasContent: Boolean) {
                if (!isTailDrainActive && !sessionEnded) {
                    sendAutoExitTipToGlasses()
                    finalizeSessionExit()
                    android.os.Handler(android.os.Looper.getMainLooper()).post {
                        EventBus.getDefault().post(TranslateTimeoutEvent(hasContent))
                    }
                }
            }
        })
        // Started last, after the listener is set, so early callbacks reach it.
        sessionManager.start(showText = showText)
    }

    /**
     * Only type 2 entries change: leading punctuation is stripped and, if the text does not
     * already end in punctuation, a closing mark is added. That mark is Chinese style for
     * languages flagged usesChinesePunctuation and English style otherwise. An empty result gets
     * no mark. Other types pass through unchanged.
     */
    private fun beforeTranscription(info: TranslateInfo): TranslateInfo {
        if (info.type != 2) return info
        var newSrc = SymbolUtils.stripLeadingPunctuation(info.src)
        if (newSrc.isNotEmpty() && !SymbolUtils.endsWithPunctuation(newSrc)) {
            newSrc += when (TranslationLanguages.findLanguage(languageCode)?.usesChinesePunctuation == true) {
                true -> SymbolUtils.getCnSymbol(newSrc, true)
                else -> SymbolUtils.getSymbolByEnglishString(newSrc, true)
            }
        }
        return info.copy(src = newSrc)
    }

    private fun onTranscriptionInfo(info: TranslateInfo, deliverLiveOutputs: Boolean = true) {
        val processed = beforeTranscription(info)
        // A trailing type-1 entry is replaced by the next incoming result.
        val prevInfo = synchronized(transcriptionInfos) {
            if (transcriptionInfos.isNotEmpty() && transcriptionInfos.last().type == 1) {
                transcriptionInfos.removeAt(transcriptionInfos.lastIndex)
            }
            val last = transcriptionInfos.lastOrNull()
            transcriptionInfos += processed
            last
        }
        if (showText && deliverLiveOutputs) {
            // The on-screen text is rebuilt from the whole list on every result.
            viewModel.transcriptionText.value = transcriptionInfos.joinToString(separator = "") { it.src }
            scrollTranscriptionToBottom()

            val obligatory = processed.src.trim()
            // Example: the list is [A type 2] and a type-1 B arrives, so prevInfo is A and the
            // index is 0. Then a type-2 C removes B, prevInfo is A and the index is 2. A type-1
            // entry after an entry of any other type gets 1.
            val startIndex = when {
                info.type == 1 && (prevInfo == null || prevInfo.type == 2) -> 0
                info.type == 1 -> 1
                else -> 2
            }
            SendManager.getInstance().sendAiDisplayTranscribeSetContent(startIndex, obligatory)
        }
    }

    /**
     * Returns true at once if a start has already succeeded. micSource is 0 for the phone mic and
     * 1 otherwise. A returned seq of 0 is treated as not sent and shows the not-connected toast.
     */
    private fun startGlassesAiTranscribeDisplay(): Boolean {
        if (hasSentDisplayStart) return true
        val firmwareId = TranslationLanguages.findLanguage(languageCode)?.translationFirmwareId
        if (firmwareId == null) {
            ToastUtil.show(getString(R.string.language_glasses_not_supported))
            return false
        }
        val micSource = if (audioSource == AudioSource.PHONE_MIC) 0 else 1
        val seq = SendManager.getInstance().sendAiDisplayTranscribeStart(micSource, firmwareId.toString())
        Log.i(PAGE_LOG_TAG, "transcribe display start: language=$languageCode firmwareId=$firmwareId micSource=$micSource seq=$seq")
        hasSentDisplayStart = seq != 0
        if (!hasSentDisplayStart) {
            ToastUtil.show(getString(R.string.media_glasses_not_connected))
        }
        return hasSentDisplayStart
    }

    private fun stopGlassesAiTranscribeDisplay() {
        // Sends a stop only after a successful start, and clears the flag so a repeated call does
        // nothing.
        if (!hasSentDisplayStart) return
        SendManager.getInstance().sendAiDisplayTranscribeStop()
        hasSentDisplayStart = false
    }

    private fun sendAutoExitTipToGlasses() {
        // Sent on timeout just before finalizeSessionExit.
        SendManager.getInstance().sendControlDisplayPopWin(3, 2)
    }

    private fun sendCloseGlassesTip() {
        // Sent at the start of each run, before recording begins.
        SendManager.getInstance().sendControlDisplayPopWin(3, 0)
    }

    private fun scrollTranscriptionToBottom() {
        // The outer post waits for the pending layout, and the 100 ms delay lets the new text
        // measure before scrolling to the end.
        binding.scrollTranscriptionText.post {
            binding.scrollTranscriptionText.postDelayed({
                binding.scrollTranscriptionText.fullScroll(View.FOCUS_DOWN)
            }, 100L)
        }
    }

    /**
     * Text mode with no content saves nothing. The audio path is chosen in this order: the
     * preferred path if the file exists, then the manager's last path if it exists, then the
     * newest mp3 candidate. The duration is 0 when there is no path. Recording-only mode saves
     * only when some audio path was found.
     */
    private fun saveTranscriptionHistoryOnce(preferredLocalAudioPath: String = "") {
        val content = if (showText) synchronized(transcriptionInfos) { transcriptionInfos.joinToString(separator = "") { it.src } }.trim() else ""
        if (content.isEmpty() && showText) return

        val audioMp3Files = listAudioMp3Files()
        // Example: with a start time of 100 000 ms, a new file modified at 96 000 ms qualifies
        // here because 96 000 ≥ 95 000, but not in the fallback list. At most five files are kept,
        // newest first.
        val currentSessionMp3Paths = audioMp3Files
            .asSequence()
            .filter { it.lastModified() >= sessionStartTimeMs - 5_000L }
            .filterNot { audioMp3Snapshot.contains(it.absolutePath) }
            .sortedByDescending { it.lastModified() }
            .take(5)
            .map { it.absolutePath }
            .toList()
        // The fallback ignores the snapshot but needs files modified at or after the session
        // start.
        val fallbackCurrentSessionMp3Paths = if (currentSessionMp3Paths.isNotEmpty()) {
            currentSessionMp3Paths
        } else {
            audioMp3Files
                .asSequence()
                .filter { it.lastModified() >= sessionStartTimeMs }
                .sortedByDescending { it.lastModified() }
                .take(5)
                .map { it.absolutePath }
                .toList()
        }
        val preferredPath = preferredLocalAudioPath.takeIf { it.isNotBlank() && File(it).exists() }
        val currentSessionAudioFilePath = preferredPath
            ?: sessionManager.getLastLocalAudioPath()?.takeIf { it.isNotBlank() && File(it).exists() }
            ?: fallbackCurrentSessionMp3Paths.firstOrNull().orEmpty()
        val durationMs = if (currentSessionAudioFilePath.isNotEmpty()) {
            HistoryLocalAudioHelper.extractDurationMsFromFile(currentSessionAudioFilePath)
        } else {
            0L
        }
        // Generated before the empty check below, so it goes unused when nothing is saved.
        val recordId = TimeUtil.generateTranscriptionHistoryRecordId()
        if (content.isEmpty() && currentSessionAudioFilePath.isEmpty()) return
        LogUtils.d(
            "SpeechTranscriptionSessionActivity",
            "save transcription audioFilePath == $currentSessionAudioFilePath, durationMs=$durationMs, mp3Candidates=${fallbackCurrentSessionMp3Paths.size}"
        )
        val newRecord = TranscriptionHistoryRecord(
            id = recordId,
            createTimeMs = System.currentTimeMillis(),
            languageCode = languageCode,
            text = content,
            audioFilePath = currentSessionAudioFilePath,
            audioDurationMs = durationMs,
            recordingOnly = !showText
        )
        TranscriptionHistoryStorage.saveRecord(this, newRecord)
    }

    private fun listAudioMp3Files(): List<File> {
        // Scans both audio directories for .mp3 files in any letter case. A missing directory
        // yields null from listFiles and contributes nothing, and repeated paths are dropped.
        val dirs = listOf(
            File(FilePath.getAudioPath(this)),
            File(FilePath.getTranscriptionAudioPath(this))
        )
        return dirs.flatMap { dir ->
            dir.listFiles { file -> file.isFile && file.extension.equals("mp3", ignoreCase = true) }
                ?.toList()
                .orEmpty()
        }.distinctBy { it.absolutePath }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores other requests, cancelled picks, unknown codes and the language already in use.
        if (requestCode != REQ_SELECT_LANGUAGE || resultCode != RESULT_OK) return
        val selected = TranslationLanguages.findLanguage(data?.getStringExtra("extra_result_code")) ?: return
        if (selected.code == TranslationLanguages.findLanguage(languageCode)?.code) return
        // Unlike the start check, no firmware id is required here.
        val chk = TranslationLanguages.validateLanguage(
            TranslationLanguages.Usage.TRANSCRIPTION,
            selected.code,
        )
        chk.errorRes?.let { res ->
            ToastUtil.show(getString(res))
            return
        }
        showPopupAlert(
            title = getString(R.string.transcription_change_language_title),
            content = getString(R.string.transcription_change_language_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.sure)
        ) {
            // Confirming ends this session and stores the new code, which initView reads on the
            // next start.
            finalizeSessionExit(nextLanguageCode = selected.code)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        if (msg.cmd == 10091 && msg.n2 == 1) {
            if (!sessionEnded && !isFinishing) {
                Log.w(PAGE_LOG_TAG, "call active, stop transcription session")
                finalizeSessionExit()
            }
            return
        }
        if (msg.cmd == 10074 || msg.cmd == 10053) {
            if (!sessionEnded && !isFinishing && showText) {
                hasSentDisplayStart = false
                finalizeSessionExit()
            }
            return
        }
        if (msg.cmd == 10001 && msg.n1 == 0 && !sessionEnded && !isFinishing) {
            hasSentDisplayStart = false
            finalizeSessionExit()
        }
    }

    private fun rejectStartWhenCallActive(): Boolean {
        // Shows a toast, finishes and returns true while a call is active; callers must stop when
        // it returns true.
        if (!MediaCallStateManager.isCallActive()) return false
        ToastUtil.show(getString(R.string.media_call_active_blocked_message))
        Log.w(PAGE_LOG_TAG, "skip starting transcription because call is active")
        finish()
        return true
    }

    override fun onDestroy() {
        // Cancels any reconnect runnable so it cannot run after destruction.
        clearPendingExitRunnable()
        isExitInProgress = false
        sessionNetworkLoadingHelper?.stop()
        sessionNetworkLoadingHelper = null
        hideNetworkLoading()
        runCatching { EventBus.getDefault().unregister(this) }
        // If the session already finished and a new session has taken over, avoid stopping its display.
        if (!isGlassesAiTranscribeDisplayStopDeferred && ownsCurrentTranscriptionSessionRun()) {
            stopGlassesAiTranscribeDisplay()
        }
        // Reached when the activity ends without finalizeSessionExit, for example after a failed
        // start check, so the manager and service are released here instead.
        if (!sessionEnded) {
            sessionManager.release()
            Log.i(PAGE_LOG_TAG, "stop foreground service in onDestroy")
            SpeechTranscriptionForegroundService.stop(this)
        }
        // If the tail drain is still running, finalizeTranscriptionHistoryImmediately clears this
        // listener when it finishes.
        if (!isTailDrainActive) {
            TranslateManager.clearResultListenerForSession(resultListenerSessionId)
        }
        super.onDestroy()
    }

    private fun showNetworkLoading() {
        binding.pbNetworkLoading.visibility = View.VISIBLE
    }

    private fun hideNetworkLoading() {
        binding.pbNetworkLoading.visibility = View.GONE
    }

    /**
     * Either waits for the stream to reconnect (when [forceWaitRecovery] is set) or shows the
     * session-ended alert. Ignored while a reconnect wait is already running.
     */
    private fun handleStreamInterrupted(message: CharSequence, forceWaitRecovery: Boolean = false) {
        if (waitingNetworkRecovery) return
        if (forceWaitRecovery) {
            waitRecoveryOrExit(message)
            return
        }
        showSessionEndedAlertThenExit(message)
    }

    private fun waitRecoveryOrExit(message: CharSequence) {
        // Resets the attempt count and schedules the first reconnect after RECONNECT_INTERVAL_MS;
        // pendingExitMessage is shown if every attempt fails.
        waitingNetworkRecovery = true
        pendingExitMessage = message
        reconnectAttemptCount = 0
        showNetworkLoading()
        scheduleNextReconnectAttempt()
    }

    /**
     * Called when the stream opens, a live result arrives or the network comes back; it clears all
     * wait state and hides the indicator.
     */
    private fun cancelPendingExitForRecovery() {
        waitingNetworkRecovery = false
        reconnectAttemptCount = 0
        pendingExitMessage = null
        clearPendingExitRunnable()
        hideNetworkLoading()
    }

    private fun clearPendingExitRunnable() {
        // Removes only the tracked runnable, leaving anything else on reconnectHandler.
        pendingExitRunnable?.let {
            reconnectHandler.removeCallbacks(it)
            pendingExitRunnable = null
        }
    }

    /**
     * Each run posts one runnable 3 s later that reconnects and reschedules. On run k the count
     * before the check is k − 1, so run 61, about 183 s after the wait began, finds 60 and shows
     * the exit alert after 60 reconnects.
     */
    private fun scheduleNextReconnectAttempt() {
        clearPendingExitRunnable()
        pendingExitRunnable = Runnable {
            // A cancelled wait or an ending activity stops the chain without rescheduling.
            if (!waitingNetworkRecovery || sessionEnded || isFinishing) return@Runnable
            if (reconnectAttemptCount >= MAX_RECONNECT_ATTEMPTS) {
                waitingNetworkRecovery = false
                hideNetworkLoading()
                val exitMessage = pendingExitMessage ?: getString(R.string.speech_transcription_session_network_error_exit)
                showSessionEndedAlertThenExit(exitMessage)
                pendingExitMessage = null
                pendingExitRunnable = null
                return@Runnable
            }
            reconnectAttemptCount++
            runCatching { sessionManager.reconnect() }
            scheduleNextReconnectAttempt()
        }
        reconnectHandler.postDelayed(pendingExitRunnable!!, RECONNECT_INTERVAL_MS)
    }

    private fun finalizeTranscriptionHistoryImmediately() {
        try {
            // Saves at most once per run; hasSavedHistory is set before saving, so a throwing save
            // is not retried.
            if (!hasSavedHistory && shouldSaveOnClosing) {
                hasSavedHistory = true
                saveTranscriptionHistoryOnce(preferredLocalAudioPath = closingSessionAudioFilePath)
            }
        } finally {
            // Always end tail-drain protection, even if saving fails.
            isTailDrainActive = false
            // The result listener is detached even when saving fails.
            TranslateManager.clearResultListenerForSession(resultListenerSessionId)
        }
    }

    /**
     * Text mode checks for any non-blank entry; recording-only mode checks whether an audio path
     * was captured at exit.
     */
    private fun hasTranscriptionContent(): Boolean {
        return if (showText) {
            synchronized(transcriptionInfos) { transcriptionInfos.any { it.src.isNotBlank() } }
        } else {
            closingSessionAudioFilePath.isNotBlank()
        }
    }

    private var languageCode: String = "cn"
    private var audioSource: AudioSource = AudioSource.GLASSES_MIC
    private var showText: Boolean = true

    /**
     * Locked in onTranscriptionInfo, in saving and in the content check, because the exit worker
     * reads it off the main thread.
     */
    private val transcriptionInfos = mutableListOf<TranslateInfo>()

    /**
     * True only after a start command returned a nonzero seq; it gates every stop command.
     */
    private var hasSentDisplayStart: Boolean = false
    private var hasSavedHistory: Boolean = false
    /**
     * True from the start of an exit until history is saved.
     */
    private var isTailDrainActive: Boolean = false
    private var isGlassesAiTranscribeDisplayStopDeferred: Boolean = false
    private var sessionStartTimeMs: Long = 0L
    /**
     * Set only in finalizeSessionExit's success path.
     */
    private var sessionEnded: Boolean = false
    private var reconnectAttemptCount: Int = 0

    /**
     * Together with pendingExitMessage, pendingExitRunnable and reconnectAttemptCount, this forms
     * the reconnect wait state.
     */
    private var waitingNetworkRecovery: Boolean = false
    private var pendingExitMessage: CharSequence? = null
    private var pendingExitRunnable: Runnable? = null

    private var audioMp3Snapshot: Set<String> = emptySet()
    /**
     * Set true at each start; finalizeTranscriptionHistoryImmediately saves only while it is true.
     */
    private var shouldSaveOnClosing: Boolean = true
    private var closingSessionAudioFilePath: String = ""
    /**
     * Separate handlers let cancelScheduledExitCallbacks clear everything here without dropping
     * reconnect attempts.
     */
    private val sessionExitSchedulerHandler = Handler(Looper.getMainLooper())
    private val reconnectHandler = Handler(Looper.getMainLooper())
    /**
     * Unique per activity instance, taken from the shared atomic counter.
     */
    private val transcriptionSessionRunId = nextTranscriptionSessionRunId()
    /**
     * Scopes this activity's result listener in TranslateManager; it is cleared after the history
     * save or in onDestroy.
     */
    private val resultListenerSessionId = TranslateManager.createResultListenerSessionId()

    private lateinit var sessionManager: SpeechTranscriptionSessionManager

    override fun transparentNavigationBars(): Boolean {
        return false
    }

    private fun markTranscriptionSessionAsCurrent() {
        // Written on create, so the most recently created instance owns the glasses display.
        currentTranscriptionSessionRunId = transcriptionSessionRunId
    }

    private fun ownsCurrentTranscriptionSessionRun(): Boolean {
        // False once a newer instance has marked itself current.
        return currentTranscriptionSessionRunId == transcriptionSessionRunId
    }

    private fun isCurrentTranscriptionSessionRun(sessionRunId: Long): Boolean {
        return currentTranscriptionSessionRunId == sessionRunId
    }

    private fun codeToDisplayName(code: String): String {
        // Falls back to the raw code when the language is unknown.
        return TranslationLanguages.findLanguage(code)?.let { getString(it.titleRes) } ?: code
    }

    /**
     * State here is shared by all instances; the run id counter and the current id decide which
     * instance may stop the display.
     */
    companion object {
        private const val REQ_SELECT_LANGUAGE = 6021
        private const val RECONNECT_INTERVAL_MS = 3_000L
        private const val MAX_RECONNECT_ATTEMPTS = 60
        /**
         * A delay of 0 runs the display stop on the next main-loop turn, after the exit worker has
         * scheduled it.
         */
        private const val GLASSES_TRANSCRIBE_STOP_DELAY_MS = 0L
        private const val GLASSES_TRANSCRIBE_STOP_RESEND_MS = 350L
        private const val PAGE_LOG_TAG = "SpeechTranscribePage"
        private val transcriptionSessionRunIdGenerator = AtomicLong(0L)

        @Volatile
        private var currentTranscriptionSessionRunId: Long = 0L

        @JvmField
        val DEFAULT_TRANSCRIPTION_BACKEND = FeatureBackendConfig.SPEECH_TRANSCRIPTION_BACKEND
        const val REQUEST_TRANSCRIPTION_SESSION = 6022

        private fun nextTranscriptionSessionRunId(): Long = transcriptionSessionRunIdGenerator.incrementAndGet()

        /**
         * From an Activity it waits for a result under REQUEST_TRANSCRIPTION_SESSION; from any
         * other context it starts a new task and gets no result.
         */
        fun start(context: Context) {
            val intent = Intent(context, SpeechTranscriptionSessionActivity::class.java)
            if (context is Activity) {
                context.startActivityForResult(intent, REQUEST_TRANSCRIPTION_SESSION)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        fun startForResult(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, SpeechTranscriptionSessionActivity::class.java),
                REQUEST_TRANSCRIPTION_SESSION
            )
        }

        /**
         * Resolves the audio source the same way initView does, so phone-mic sessions ask for
         * record permission before launch.
         */
        fun startForResultAfterMicPermissionIfNeeded(activity: Activity) {
            val defaultSource = defaultAudioSourceForCurrentDevice()
            val sourceRaw = SpHelper.getString("transcription_audio_source") ?: defaultSource.name
            val source = runCatching { AudioSource.valueOf(sourceRaw) }.getOrDefault(defaultSource)
            if (source == AudioSource.PHONE_MIC) {
                PermissionUtils.requestRecordPermission(activity, object : PermissionUtils.PermissionCallBack {
                    override fun onResult() {
                        startForResult(activity)
                    }
                })
            } else {
                startForResult(activity)
            }
        }
    }

}
