/*
 * Runs one live translation session and mirrors its text to both the phone screen and the glasses.
 * The language pair, audio source and display mode are read from SpHelper. A session-scoped
 * TranslateManager listener then feeds each merged result to SendManager for the glasses and to
 * the view model for the screen. Every exit goes through performTranslationSessionExit, which
 * stops translation, queues the glasses display stop, stops the foreground service, saves one
 * history record, sets the activity result and finishes. Stream errors either show an alert or
 * enter a reconnect loop, and a static run id stops an older instance from tearing down a newer
 * instance's glasses display.
 */
package com.xy.arglasses.page.ar99.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ScrollView
import androidx.activity.OnBackPressedCallback
import com.quaritra.allbase.common.utils.LogUtils
import com.blankj.utilcode.util.GsonUtils
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.audio.HistoryLocalAudioHelper
import com.xy.arglasses.common.audio.MediaCallStateManager
import com.xy.arglasses.common.network.SessionNetworkLoadingHelper
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.common.util.PermissionUtils
import com.xy.arglasses.common.util.SymbolUtils
import com.xy.arglasses.databinding.ActivityTranslationSessionBinding
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.ar99.service.TranslationForegroundService
import com.xy.arglasses.page.ar99.translate.AudioSource
import com.xy.arglasses.page.ar99.translate.AudioStoreType
import com.xy.arglasses.page.ar99.translate.MessageUtils
import com.xy.arglasses.page.ar99.translate.TranslateInfo
import com.xy.arglasses.page.ar99.translate.TranslateManager
import com.xy.arglasses.page.ar99.translate.TranslateResultListener
import com.xy.arglasses.page.ar99.translate.TranslateTimeoutEvent
import com.xy.arglasses.page.ar99.translate.TranslationHistoryRecord
import com.xy.arglasses.page.ar99.translate.TranslationHistoryStorage
import com.xy.arglasses.page.ar99.translate.TranslationSessionViewModel
import com.xy.arglasses.page.ar99.translate.defaultAudioSourceForCurrentDevice
import com.xy.ksdk.api.cmd.SendManager
import java.io.File
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicLong
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The flags below are read from listener callbacks, EventBus events, handler runnables and
 * onDestroy. They must stay consistent: sessionEnded and isExitInProgress block a second exit,
 * isTailDrainActive suppresses live output during shutdown, and waitingNetworkRecovery marks the
 * reconnect loop.
 */
class TranslationSessionActivity : BaseActivity<ActivityTranslationSessionBinding, TranslationSessionViewModel>() {

    /**
     * Resolved in initView, falling back to "en" and "cn" when the stored codes are null or empty.
     * These codes feed the view model, the history record and the firmware ids used by sourceLan
     * and transLan.
     */
    private var inCodeFinal = ""
    private var outCodeFinal = ""
    /**
     * 0 means dual mode, which shows the source pane and sends source text to the glasses. 1
     * blanks the source text sent to the glasses, and the pane is also hidden for any value other
     * than 0.
     */
    private var displayMode = 0
    private var audioSource = AudioSource.GLASSES_MIC
    /**
     * Accumulates every result merged by MessageUtils.mergeResult; buildMultilineText,
     * hasTranslationContent and the history save all read this list.
     */
    private val translateInfos = ArrayList<TranslateInfo>()
    private var hasSavedHistory = false
    /**
     * Tracks whether sendTransDisplayStart has been sent, so stopGlassesTransDisplay only sends a
     * stop after a matching start.
     */
    private var hasSentDisplayStart = false
    private var isExitInProgress = false
    private var isTailDrainActive = false
    /**
     * True from the moment an exit begins until the posted glasses stop has run; while it is set,
     * onDestroy leaves the glasses stop to that posted runnable.
     */
    private var isGlassesTranslationDisplayStopDeferred = false
    private var sessionEnded = false
    /**
     * True while the reconnect loop is running; onOpen, onMessage and the network helper's second
     * callback clear it through cancelPendingExitForRecovery.
     */
    private var waitingNetworkRecovery = false
    private var pendingExitMessage: CharSequence? = null
    private var reconnectAttemptCount = 0
    private var sessionNetworkLoadingHelper: SessionNetworkLoadingHelper? = null
    /**
     * Holds the next reconnect attempt posted on sessionExitSchedulerHandler, kept so it can be
     * removed singly without touching other posted work.
     */
    private var pendingExitRunnable: Runnable? = null
    private var sessionStartTimeMs = 0L

    /** 会话开始时已存在的 MP3 绝对路径，用于结束时匹配本次新音频 */
    private var audioMp3Snapshot: Set<String> = emptySet()

    /**
     * Cleared only by the reset in startTranslate, which sets it back to true; when false,
     * finalizeTranslationHistoryImmediately skips saving.
     */
    private var shouldSaveOnClosing = true
    private var closingSessionAudioFilePath = ""

    private val sessionExitSchedulerHandler = Handler(Looper.getMainLooper())

    /**
     * Unique per instance, taken from the shared AtomicLong, so two instances never share an id.
     */
    private val translationSessionRunId = nextTranslationSessionRunId()
    /**
     * Keys the result listener registered with TranslateManager so this instance can clear exactly
     * its own listener.
     */
    private val resultListenerSessionId = TranslateManager.createResultListenerSessionId()

    companion object {
        const val REQUEST_TRANSLATION_SESSION = 6012
        private const val RECONNECT_INTERVAL_MS = 3000L
        private const val MAX_RECONNECT_ATTEMPTS = 60
        private const val PAGE_LOG_TAG = "TranslationSessionPage"

        // The generator is shared by all instances, and currentTranslationSessionRunId holds the
        // id of whichever instance ran initView last; it is @Volatile so reads from any thread see
        // the newest writer.
        private val translationSessionRunIdGenerator = AtomicLong(0)
        @Volatile
        private var currentTranslationSessionRunId: Long = 0

        // With an Activity context the caller gets onActivityResult for
        // REQUEST_TRANSLATION_SESSION. Any other context must add FLAG_ACTIVITY_NEW_TASK, because
        // Android refuses to start an activity from a non-activity context without it.
        fun start(context: Context) {
            val starter = Intent(context, TranslationSessionActivity::class.java)
            if (context is Activity) {
                context.startActivityForResult(starter, REQUEST_TRANSLATION_SESSION)
                return
            }
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(starter)
        }

        private fun nextTranslationSessionRunId(): Long = translationSessionRunIdGenerator.incrementAndGet()
    }

    override fun getViewBinding(): ActivityTranslationSessionBinding {
        return ActivityTranslationSessionBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<TranslationSessionViewModel> {
        return TranslationSessionViewModel::class.java
    }

    override fun initView() {
        super.initView()
        // Claims the shared current-run slot first, so an older instance's pending glasses stop or
        // onDestroy sees it no longer owns the run and leaves the display alone.
        markTranslationSessionAsCurrent()
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        val inIso = SpHelper.getString("translation_input_language_code")
        val outIso = SpHelper.getString("translation_output_language_code")
        inCodeFinal = if (!inIso.isNullOrEmpty()) inIso else "en"
        outCodeFinal = if (!outIso.isNullOrEmpty()) outIso else "cn"

        val inLabel = getDisplayNameForLanguageCode(inCodeFinal)
        val outLabel = getDisplayNameForLanguageCode(outCodeFinal)
        viewModel.setLanguages(inCodeFinal, outCodeFinal, inLabel, outLabel)

        val sourceStr = SpHelper.getString("translation_audio_source")
        val defaultAudioSource = defaultAudioSourceForCurrentDevice()
        // AudioSource.valueOf throws on an unknown stored name, so runCatching maps a bad value to
        // the device default; a null string also resolves to that default through its name.
        audioSource = runCatching {
            AudioSource.valueOf(sourceStr ?: defaultAudioSource.name)
        }.getOrElse { defaultAudioSource }

        val modeStr = SpHelper.getString("translation_display_mode")
        // A missing or non-numeric stored mode parses to null and falls back to 0, the dual mode.
        displayMode = modeStr?.toIntOrNull() ?: 0

        viewModel.audioSourceText.value = when (audioSource) {
            AudioSource.GLASSES_MIC -> getString(R.string.translation_session_audio_source_glasses)
            AudioSource.PHONE_MIC -> getString(R.string.translation_session_audio_source_phone_mic)
        }

        applyDisplayMode(displayMode)

        // The first callback shows the loading bar only while the session is live. The second
        // either ends recovery and calls reconnectSession, or simply hides the bar. Both hop onto
        // the UI thread with runOnUiThread because they touch views and flags.
        sessionNetworkLoadingHelper = SessionNetworkLoadingHelper(
            this,
            {
                if (!sessionEnded && !isFinishing) {
                    runOnUiThread { showNetworkLoading() }
                }
            },
            {
                runOnUiThread {
                    if (waitingNetworkRecovery) {
                        cancelPendingExitForRecovery()
                        runCatching { TranslateManager.reconnectSession() }
                    } else {
                        hideNetworkLoading()
                    }
                }
            }
        ).also { it.start() }

        // Registration pairs with the unregister in onDestroy; onEventNotify receives Emsg events
        // only after this line.
        EventBus.getDefault().register(this)
    }

    override fun initEvent() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showExitConfirmDialog()
                }
            }
        )
        binding.btnBack.setOnClickListener {
            showExitConfirmDialog()
        }
        binding.btnPowerStandby.setOnClickListener {
            showExitConfirmDialog()
        }
        // Translation starts from initEvent, after the back handlers are installed, so a back
        // press during startup already routes to the confirm dialog.
        ensureAndStartTranslate()
    }

    private fun showSessionEndedAlertThenExit(message: CharSequence) {
        // Returns when the session has already ended, so a late failure cannot pop an alert over a
        // finishing activity. The empty cancelText leaves only the confirm button, and confirming
        // performs the normal exit.
        if (sessionEnded || isFinishing) return
        hideNetworkLoading()
        showPopupAlert(
            title = getString(R.string.translation_session_exit_confirm_title),
            content = message,
            cancelText = "",
            confirmText = getString(R.string.translation_transcription_auto_exit_ack),
            onConfirm = { performTranslationSessionExit() }
        )
    }

    private fun showExitConfirmDialog() {
        if (sessionEnded || isFinishing) return
        showPopupAlert(
            title = getString(R.string.translation_session_exit_confirm_title),
            content = getString(R.string.translation_session_exit_confirm_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.sure),
            onConfirm = { performTranslationSessionExit() }
        )
    }

    private fun performTranslationSessionExit() {
        // The isExitInProgress guard collapses exits triggered at once from a dialog, a timeout
        // and device events into one run. tailDrain and deferred-stop are raised before any
        // teardown so listener callbacks and onDestroy see the shutdown state.
        if (sessionEnded || isFinishing || isExitInProgress) return
        isExitInProgress = true
        isTailDrainActive = true
        isGlassesTranslationDisplayStopDeferred = true
        completeTranslationSessionExitImmediately()
    }

    /**
     * Public entry point for other components; it takes the same guarded exit path as the dialog.
     */
    fun stopForAiWakeup() {
        performTranslationSessionExit()
    }

    private fun cancelScheduledExitCallbacks() {
        // Passing null removes every callback and message on this handler, including a pending
        // reconnect runnable.
        sessionExitSchedulerHandler.removeCallbacksAndMessages(null)
    }

    private fun scheduleDelayedGlassesTranslationDisplayStop(sessionRunId: Long) {
        // Runs as a posted runnable rather than inline, so the run-id and BLE checks happen after
        // the current call stack finishes. If a newer instance has claimed the current run by
        // then, the stop is skipped. The finally block clears both exit flags even if the stop
        // throws.
        cancelScheduledExitCallbacks()
        sessionExitSchedulerHandler.postDelayed({
            try {
                // Only stop glasses display if this session is still current and device connected
                if (isCurrentTranslationSessionRun(sessionRunId) && CC.getInstance().mbBleConnected) {
                    stopGlassesTransDisplay()
                }
            } finally {
                isGlassesTranslationDisplayStopDeferred = false
                isExitInProgress = false
            }
        }, 0L)
    }

    private fun completeTranslationSessionExitImmediately() {
        Log.i(PAGE_LOG_TAG, "completeTranslationSessionExitImmediately: stop audio/iflytek before scheduling glasses stop")

        // 先停止音频与讯飞翻译，再安排眼镜端停止显示
        TranslateManager.stop()

        // Captured after TranslateManager.stop(), and later preferred as the record's audio file
        // when it exists.
        closingSessionAudioFilePath = TranslateManager.getLastSessionLocalAudioPath().orEmpty()
        scheduleDelayedGlassesTranslationDisplayStop(translationSessionRunId)

        // 停 foreground service
        TranslationForegroundService.stop(this)

        // Saves history before sessionEnded is set and before finish(), so the record is written
        // while translateInfos still holds every merged result.
        finalizeTranslationHistoryImmediately()

        // hasTranslationContent 或 hasAny 任一为 true 即返回 RESULT_OK
        val shouldListRefresh = hasTranslationContent() || TranslationHistoryStorage.hasAny(this@TranslationSessionActivity)
        setResult(if (shouldListRefresh) RESULT_OK else Activity.RESULT_CANCELED)
        // Set before finish(), so onDestroy skips a second TranslateManager.stop() and every
        // sessionEnded guard rejects later callbacks.
        sessionEnded = true
        finish()
    }

    /**
     * Check if user has any translation content (src or trans text from partial/final results).
     */
    private fun hasTranslationContent(): Boolean {
        // Builds the full text just to test it, so content still pending in an unfinished sentence
        // also counts.
        val (src, trans) = translateInfos.buildMultilineText()
        return src.isNotBlank() || trans.isNotBlank()
    }

    private fun markTranslationSessionAsCurrent() {
        currentTranslationSessionRunId = translationSessionRunId
    }

    private fun ownsCurrentTranslationSessionRun(): Boolean {
        return currentTranslationSessionRunId == translationSessionRunId
    }

    private fun isCurrentTranslationSessionRun(sessionRunId: Long): Boolean {
        return currentTranslationSessionRunId == sessionRunId
    }

    private fun getDisplayNameForLanguageCode(code: String): String {
        val entry = TranslationLanguages.findLanguage(code)
        // Falls back to the raw code when the language is unknown, so the label is never empty for
        // a non-empty code.
        return entry?.let { getString(it.titleRes) } ?: code
    }

    private fun ensureAndStartTranslate() {
        // An invalid pair shows the returned error and closes the page before any device, service
        // or permission work starts.
        val pairValid = TranslationLanguages.validateLanguagePair(
            TranslationLanguages.Usage.TRANSLATION_SOURCE,
            inCodeFinal,
            outCodeFinal,
            true
        )
        val errorRes = pairValid.errorRes
        if (errorRes != null) {
            ToastUtil.show(getString(errorRes))
            finish()
            return
        }
        // The active-call check runs here and again in startTranslate, because with PHONE_MIC the
        // permission callback may arrive after a call has begun.
        if (rejectStartWhenCallActive()) {
            return
        }
        if (audioSource == AudioSource.PHONE_MIC) {
            PermissionUtils.requestRecordPermission(this, object : PermissionUtils.PermissionCallBack {
                override fun onResult() {
                    startTranslate()
                }
            })
        } else {
            startTranslate()
        }
    }

    private fun startTranslate() {
        if (rejectStartWhenCallActive()) {
            return
        }
        // This also runs sendCloseGlassesTip before starting the glasses display, so the glasses
        // receive the control command before the display start.
        sendCloseGlassesTip()
        startGlassesTransDisplay()

        // Start foreground service
        Log.i(PAGE_LOG_TAG, "start foreground service for translation")
        TranslationForegroundService.start(
            this,
            audioSource == AudioSource.PHONE_MIC
        )

        // Record session start and snapshot existing audio files
        sessionStartTimeMs = System.currentTimeMillis()
        // Recorded together with sessionStartTimeMs so saveTranslationHistoryOnce can separate
        // audio files created during this session from older ones.
        audioMp3Snapshot = listAudioMp3Files().map { it.absolutePath }.toSet()
        hasSavedHistory = false
        shouldSaveOnClosing = true
        // These resets put the per-session flags back to their start values before the listener is
        // registered and can deliver results.
        isTailDrainActive = false
        closingSessionAudioFilePath = ""

        TranslateManager.setResultListenerForSession(
            resultListenerSessionId,
            object : TranslateResultListener {
                override fun onOpen() {
                    // A reopened stream ends the recovery loop and hides the loading bar.
                    if (!sessionEnded && waitingNetworkRecovery) {
                        cancelPendingExitForRecovery()
                    }
                }

                override fun onMessage(contentJson: String) {
                    // Any message outside shutdown also proves the stream is alive and ends
                    // recovery. JSON that fails to parse is dropped. During tail drain the result
                    // is still merged into translateInfos for the history record, but nothing is
                    // sent to the glasses or the screen.
                    if (!isTailDrainActive && waitingNetworkRecovery) {
                        cancelPendingExitForRecovery()
                    }
                    val info = runCatching { GsonUtils.fromJson(contentJson, TranslateInfo::class.java) }.getOrNull() ?: return
                    onTranslateInfo(info, deliverLiveOutputs = !isTailDrainActive)
                }

                override fun onFailure(code: Int?, exceptionType: String?, exceptionMessage: String?) {
                    if (isTailDrainActive || sessionEnded) {
                        return
                    }
                    // Socket-like failures are matched by substring on the exception type or
                    // message and go into the reconnect loop. Any other failure shows the exit
                    // alert at once.
                    val isNetworkSocketError =
                        (exceptionType ?: "").contains("SocketException", ignoreCase = true) ||
                            (exceptionMessage ?: "").contains("Software caused connection abort", ignoreCase = true) ||
                            (exceptionMessage ?: "").contains("Connection reset", ignoreCase = true)
                    handleStreamInterrupted(
                        getString(R.string.translation_session_network_error_exit),
                        forceWaitRecovery = isNetworkSocketError
                    )
                }

                override fun onClosing() {
                    // A closing stream outside shutdown is always treated as recoverable and
                    // starts the reconnect loop with the timeout message.
                    if (!isTailDrainActive && !sessionEnded) {
                        handleStreamInterrupted(getString(R.string.translation_session_timeout_exit), forceWaitRecovery = true)
                    }
                }

                override fun onTimeout(hasContent: Boolean) {
                    if (isTailDrainActive || sessionEnded) return
                    // The glasses tip and the TranslateTimeoutEvent are sent before the exit;
                    // performTranslationSessionExit then finishes the page through the normal
                    // path.
                    sendAutoExitTipToGlasses()
                    EventBus.getDefault().post(TranslateTimeoutEvent(hasContent))
                    performTranslationSessionExit()
                }
            }
        )
        TranslateManager.start(inCodeFinal, outCodeFinal, 2, audioSource, audioStoreType = AudioStoreType.TRANSLATION)
    }

    private fun applyDisplayMode(mode: Int) {
        // Hides both the source scroll view and its separator outside mode 0, leaving only the
        // translated pane.
        val dualMode = mode == 0
        binding.scrollSourceText.visibility = if (dualMode) View.VISIBLE else View.GONE
        binding.viewSourceSeparator.visibility = if (dualMode) View.VISIBLE else View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        // Each matching device event ends the session through the same guarded exit. The last two
        // branches first clear hasSentDisplayStart, so stopGlassesTransDisplay then sends no stop
        // command to the glasses.
        when {
            msg.cmd == 10091 && msg.n2 == 1 -> {
                if (!sessionEnded && !isFinishing) {
                    Log.w(PAGE_LOG_TAG, "call active, stop translation session")
                    performTranslationSessionExit()
                }
            }

            msg.cmd == 10001 && msg.n1 == 0 -> {
                if (!sessionEnded && !isFinishing) {
                    hasSentDisplayStart = false
                    performTranslationSessionExit()
                }
            }

            msg.cmd == 10053 -> {
                if (!sessionEnded && !isFinishing) {
                    hasSentDisplayStart = false
                    performTranslationSessionExit()
                }
            }
        }
    }

    private fun rejectStartWhenCallActive(): Boolean {
        // Returns false when no call is active. Otherwise it toasts, logs and finishes the page,
        // and returns true so callers abort.
        if (!MediaCallStateManager.isCallActive()) return false
        ToastUtil.show(getString(R.string.media_call_active_blocked_message))
        Log.w(PAGE_LOG_TAG, "skip starting translation because call is active")
        finish()
        return true
    }

    override fun onDestroy() {
        // Removes only the pending reconnect runnable. A glasses stop already posted by the exit
        // path stays queued on the handler.
        clearPendingExitRunnable()
        isExitInProgress = false
        sessionNetworkLoadingHelper?.stop()
        sessionNetworkLoadingHelper = null
        hideNetworkLoading()
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
        // Stops the glasses display here only when no deferred stop is queued and this instance
        // still owns the current run. When a newer session has claimed the run, its display is
        // left running.
        if (!isGlassesTranslationDisplayStopDeferred && ownsCurrentTranslationSessionRun()) {
            stopGlassesTransDisplay()
        }
        // Stop foreground service on destroy
        Log.i(PAGE_LOG_TAG, "stop foreground service in onDestroy")
        TranslationForegroundService.stop(this)
        // Only stop audio capture if not already stopped in performTranslationSessionExit
        if (!sessionEnded) {
            TranslateManager.stop()
        }
        // After a normal exit, finalizeTranslationHistoryImmediately has already cleared the
        // listener and reset isTailDrainActive, so this clear is a repeat for the same id.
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

    private fun handleStreamInterrupted(message: CharSequence, forceWaitRecovery: Boolean = false) {
        // Returns while recovery is already in progress, so repeated failures neither restart the
        // loop nor reset the attempt counter.
        if (sessionEnded || isFinishing || waitingNetworkRecovery) return
        if (forceWaitRecovery) {
            waitRecoveryOrExit(message)
            return
        }
        // Otherwise: show alert popup and exit on confirm
        showSessionEndedAlertThenExit(message)
    }

    private fun waitRecoveryOrExit(message: CharSequence) {
        // Resets the counter and shows the loading bar. The first reconnect fires
        // RECONNECT_INTERVAL_MS later, not immediately.
        waitingNetworkRecovery = true
        pendingExitMessage = message
        reconnectAttemptCount = 0
        showNetworkLoading()
        scheduleNextReconnectAttempt()
    }

    private fun cancelPendingExitForRecovery() {
        // Ends recovery from any state. It clears the message and counter and removes the queued
        // attempt, so no later alert fires.
        waitingNetworkRecovery = false
        reconnectAttemptCount = 0
        pendingExitMessage = null
        clearPendingExitRunnable()
        hideNetworkLoading()
    }

    private fun clearPendingExitRunnable() {
        // Removes only this one runnable, unlike cancelScheduledExitCallbacks, which empties the
        // whole handler.
        pendingExitRunnable?.let {
            sessionExitSchedulerHandler.removeCallbacks(it)
            pendingExitRunnable = null
        }
    }

    /**
     * Each run reposts itself, so at most one attempt is queued at a time. Attempts 1 to 60 fire
     * at 3 s, 6 s and so on up to 180 s. The run at 183 s sees the count at 60 and shows the exit
     * alert instead, unless recovery ended earlier or the page is finishing.
     */
    private fun scheduleNextReconnectAttempt() {
        clearPendingExitRunnable()
        pendingExitRunnable = Runnable {
            if (!waitingNetworkRecovery || sessionEnded || isFinishing) return@Runnable
            if (reconnectAttemptCount >= MAX_RECONNECT_ATTEMPTS) {
                waitingNetworkRecovery = false
                hideNetworkLoading()
                val msg = pendingExitMessage ?: getString(R.string.translation_session_network_error_exit)
                showSessionEndedAlertThenExit(msg)
                pendingExitMessage = null
                pendingExitRunnable = null
                return@Runnable
            }
            reconnectAttemptCount += 1
            // A reconnect that throws is swallowed, and the loop simply waits for the next
            // interval.
            runCatching { TranslateManager.reconnectSession() }
            scheduleNextReconnectAttempt()
        }
        sessionExitSchedulerHandler.postDelayed(pendingExitRunnable!!, RECONNECT_INTERVAL_MS)
    }

    private fun finalizeTranslationHistoryImmediately() {
        try {
            // The hasSavedHistory guard means at most one record per session, even if exit paths
            // overlap. The finally block always ends tail drain and unregisters the listener,
            // including on early return or a failed save.
            if (hasSavedHistory || !shouldSaveOnClosing) return
            hasSavedHistory = true
            saveTranslationHistoryOnce(preferredLocalAudioPath = closingSessionAudioFilePath)
        } finally {
            isTailDrainActive = false
            TranslateManager.clearResultListenerForSession(resultListenerSessionId)
        }
    }

    /**
     * 当前不列出任何文件，始终返回空列表。
     */
    private fun listAudioMp3Files(): List<File> {
        return emptyList()
    }

    private fun saveTranslationHistoryOnce(preferredLocalAudioPath: String = "") {
        val (sourceText, translatedText) = translateInfos.buildMultilineText()
        val source = sourceText.trim()
        val translated = translatedText.trim()
        // With no source and no translated text after trimming, no record is written at all.
        if (source.isEmpty() && translated.isEmpty()) return

        // Find MP3 files created during this session
        val allMp3Files = listAudioMp3Files()
        // Allows files modified up to 5000 ms before the session start and outside the start
        // snapshot. If none match, it falls back to files modified after the start, newest first.
        val newMp3Files = allMp3Files.filter { it.lastModified() >= sessionStartTimeMs - 5000 }
        val sessionAudioFiles = newMp3Files.filter { it.absolutePath !in audioMp3Snapshot }.ifEmpty {
            // Fallback: files modified within session time range
            allMp3Files.filter { it.lastModified() >= sessionStartTimeMs }
        }.sortedByDescending { it.lastModified() }

        // Build audioFilePaths ordered by modification time (newest first, limit 5)
        val audioFilePaths = sessionAudioFiles.take(5).map { it.absolutePath }
        // Prefers the path captured at exit when that file exists. Otherwise it asks
        // TranslateManager again for the last session's audio path.
        val savedAudioPath = preferredLocalAudioPath
            .takeIf { it.isNotBlank() && File(it).exists() }
            ?: TranslateManager.getLastSessionLocalAudioPath()
        // When a saved path exists, it is placed first, followed by up to four other session
        // files. This keeps the list at most five entries, like audioFilePaths.
        val orderedAudioPaths = when {
            savedAudioPath.isNullOrBlank() || !File(savedAudioPath).exists() -> audioFilePaths
            else -> listOf(savedAudioPath) + audioFilePaths.filter { it != savedAudioPath }.take(4)
        }
        for (path in orderedAudioPaths) {
            if (File(path).exists()) {
                HistoryLocalAudioHelper.extractDurationMsFromFile(path)
            }
        }

        // Build primary audio fields
        val audioFilePath = savedAudioPath?.takeIf { it.isNotBlank() && File(it).exists() }.orEmpty()
        // Duration of the primary audio file
        val audioDurationMs = if (audioFilePath.isNotEmpty()) {
            HistoryLocalAudioHelper.extractDurationMsFromFile(audioFilePath)
        } else {
            0L
        }

        val record = TranslationHistoryRecord(
            id = TimeUtil.generateTranslationHistoryRecordId(),
            createTimeMs = System.currentTimeMillis(),
            inputLanguageCode = inCodeFinal,
            outputLanguageCode = outCodeFinal,
            inputText = source,
            translatedText = translated,
            audioFilePath = audioFilePath,
            audioDurationMs = audioDurationMs
        )
        LogUtils.d("TranslationSessionActivity", "audioFilePath == $audioFilePath")
        TranslationHistoryStorage.saveRecord(this@TranslationSessionActivity, record)
    }

    private fun onTranslateResult(info: TranslateInfo): TranslateInfo {
        return beforeTranslate(info)
    }
    private fun beforeTranslate(translateInfo: TranslateInfo): TranslateInfo {
        // Only type 2 entries, treated as finished sentences by buildMultilineText, are changed.
        // Leading punctuation is stripped from them, and an end mark from SymbolUtils is added
        // when one is missing; other types pass through unchanged.
        if (translateInfo.type != 2) return translateInfo
        var src = SymbolUtils.stripLeadingPunctuation(translateInfo.src)
        var trans = SymbolUtils.stripLeadingPunctuation(translateInfo.trans)
        if (src.isNotEmpty() && !SymbolUtils.endsWithPunctuation(src)) {
            src += SymbolUtils.getCnSymbol(src, true)
        }
        if (trans.isNotEmpty() && !SymbolUtils.endsWithPunctuation(trans)) {
            trans += SymbolUtils.getSymbolByEnglishString(trans, true)
        }
        return translateInfo.copy(src = src, trans = trans)
    }

    private fun onTranslateInfo(info: TranslateInfo, deliverLiveOutputs: Boolean = true) {
        // The normalized result is merged into translateInfos by MessageUtils.mergeResult, whose
        // returned entry drives the glasses output.
        val processed = MessageUtils.mergeResult(translateInfos, onTranslateResult(info))
        if (!deliverLiveOutputs) return
        // Any type other than 1 is sent to the glasses as 2.
        val transType = if (processed.type == 1) {
            1
        } else {
            2
        }
        val src = processed.src.trim()
        val trans = processed.trans.trim()
        var displaySrc = src
        // In mode 1 the glasses receive only the translation; the source text still reaches the
        // phone screen below.
        if (displayMode == 1) {
            displaySrc = ""
        }
        SendManager.getInstance()
            .sendTransDisplaySetContent(
                transType,
                24,
                sourceLan,
                transLan,
                displaySrc,
                trans
            )
        // The screen shows the whole rebuilt history, while the glasses receive only the latest
        // processed entry.
        val (sourceMultiline, translateMultiline) = translateInfos.buildMultilineText()
        viewModel.sourceText.value = sourceMultiline
        viewModel.translatedText.value = translateMultiline
        scrollToBottom()
    }

    /**
     * Joins finished sentences (type 2) line by line, with punctuation completed,
     * and appends the still unfinished text as the last line.
     */
    private fun List<TranslateInfo>.buildMultilineText(): Pair<String, String> {
        // Source and translated text accumulate across entries without separators until a type 2
        // entry closes the sentence. Example: ("Good ", 1), ("morning", 2), ("How are", 1) gives
        // the line "Good morning" plus an end mark when missing, then "\nHow are" as the pending
        // tail.
        val sourceLines = ArrayList<String>()
        val translatedLines = ArrayList<String>()
        val sourceBuilder = StringBuilder()
        val translatedBuilder = StringBuilder()
        for (info in this) {
            sourceBuilder.append(info.src)
            translatedBuilder.append(info.trans)
            if (info.type == 2) {
                var src = SymbolUtils.stripLeadingPunctuation(sourceBuilder.toString().trim())
                var trans = SymbolUtils.stripLeadingPunctuation(translatedBuilder.toString().trim())
                if (src.isNotEmpty() && !SymbolUtils.endsWithPunctuation(src)) {
                    src += SymbolUtils.getCnSymbol(src, true)
                }
                if (trans.isNotEmpty() && !SymbolUtils.endsWithPunctuation(trans)) {
                    trans += SymbolUtils.getSymbolByEnglishString(trans, true)
                }
                if (src.isNotEmpty()) {
                    sourceLines.add(src)
                }
                if (trans.isNotEmpty()) {
                    translatedLines.add(trans)
                }
                // The builders are cleared after each finished sentence, so the next sentence
                // starts empty.
                sourceBuilder.setLength(0)
                translatedBuilder.setLength(0)
            }
        }
        var sourceResult = sourceLines.joinToString("\n")
        var translatedResult = translatedLines.joinToString("\n")
        val pendingSource = sourceBuilder.toString().trim()
        val pendingTranslated = translatedBuilder.toString().trim()
        // When there are no finished lines, the pending text becomes the whole result with no
        // leading newline.
        if (sourceResult.isEmpty()) {
            sourceResult = pendingSource
        } else if (pendingSource.isNotEmpty()) {
            sourceResult = sourceResult + "\n" + pendingSource
        }
        if (translatedResult.isEmpty()) {
            translatedResult = pendingTranslated
        } else if (pendingTranslated.isNotEmpty()) {
            translatedResult = translatedResult + "\n" + pendingTranslated
        }
        return sourceResult to translatedResult
    }

    private fun scrollToBottom() {
        postScrollToBottom(binding.scrollSourceText)
        postScrollToBottom(binding.scrollTranslatedText)
    }

    private fun postScrollToBottom(scrollView: ScrollView) {
        // The outer post queues the scroll behind the text update. The extra 100 ms delay then
        // precedes fullScroll(View.FOCUS_DOWN) to the last line.
        scrollView.post {
            scrollView.postDelayed({ scrollView.fullScroll(View.FOCUS_DOWN) }, 100)
        }
    }
    private fun sendAutoExitTipToGlasses() {
        // Differs from sendCloseGlassesTip only in its second argument; it is sent on timeout just
        // before the exit.
        SendManager.getInstance().sendControlDisplayPopWin(
            3, 1
        )

    }

    private fun sendCloseGlassesTip() {
        SendManager.getInstance().sendControlDisplayPopWin(
            3, 0
        )
    }

    private fun startGlassesTransDisplay() {
        // Sends at most one start per session. The glasses source flag is 0 for PHONE_MIC and 1
        // otherwise.
        if (hasSentDisplayStart) return
        val source = if (audioSource == AudioSource.PHONE_MIC) 0 else 1
        SendManager.getInstance().sendTransDisplayStart(sourceLan, transLan, source)
        hasSentDisplayStart = true
    }

    private fun stopGlassesTransDisplay() {
        // Resets the flag after sending, so a second stop request sends nothing.
        if (!hasSentDisplayStart) return
        SendManager.getInstance().sendTransDisplayStop()
        hasSentDisplayStart = false
    }

    /**
     * Throws IllegalArgumentException when the code has no language entry or no firmware id. It is
     * evaluated in startGlassesTransDisplay and on every live result.
     */
    private val sourceLan: Int
        get() = requireNotNull(TranslationLanguages.findLanguage(inCodeFinal)?.translationFirmwareId)

    private val transLan: Int
        get() = requireNotNull(TranslationLanguages.findLanguage(outCodeFinal)?.translationFirmwareId)
}
