/*
 * Runs a teleprompter session on connected glasses from the phone. It loads the selected script,
 * normalizes it and sends it to the glasses through the transfer controller, then plays it in one
 * of three modes: follow, auto or manual. In follow mode, transcripts from the foreground service
 * go to onTranscript and are matched against the script one at a time on followExecutor under
 * alignLock. Each confirmed read position is posted back to the UI thread, which updates the phone
 * progress and highlight and sends a character position to the glasses. Glasses events arrive
 * through EventBus on the main thread and can re-anchor the position, mirror pause states or close
 * the page. Generation counters are bumped on every re-anchor, mode change or pause, so queued
 * packets, delayed resumes and delayed pauses that started earlier are dropped.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.widget.SeekBar

import androidx.activity.OnBackPressedCallback

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.DialogManager
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.api.XyHttpConstants
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.common.util.ClickDebouncer
import com.xy.arglasses.common.util.SymbolUtils
import com.xy.arglasses.config.FeatureBackendConfig
import com.xy.arglasses.databinding.ActivityTeleprompterPlayBinding
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.bt.util.TeleprompterPagingResultEvent
import com.xy.arglasses.device.bt.util.TeleprompterStyleResponseEvent
import com.xy.arglasses.device.bt.util.TeleprompterTransferResponseEvent
import com.xy.arglasses.device.bt.util.TeleprompterWriteResultEvent
import com.xy.arglasses.page.ar99.activity.controller.FollowMatchConfidence
import com.xy.arglasses.page.ar99.activity.controller.FollowTeleprompterMatchController
import com.xy.arglasses.page.ar99.activity.controller.FollowTeleprompterPhoneUiController
import com.xy.arglasses.page.ar99.activity.controller.FollowTeleprompterPlayModeController
import com.xy.arglasses.page.ar99.activity.controller.FollowTeleprompterPlayViewModel
import com.xy.arglasses.page.ar99.activity.controller.FollowTeleprompterStyleController
import com.xy.arglasses.page.ar99.activity.controller.FollowTeleprompterTransferController
import com.xy.arglasses.page.ar99.activity.controller.TeleprompterFollowReadAlign
import com.xy.arglasses.page.ar99.activity.controller.TeleprompterPositionPolicy
import com.xy.arglasses.page.ar99.activity.controller.TeleprompterTextUtils
import com.xy.arglasses.page.ar99.service.TeleprompterFollowReadForegroundService
import com.xy.arglasses.page.ar99.transcription.TeleprompterRepo
import com.xy.arglasses.page.ar99.translate.TranslateInfo
import com.xy.arglasses.page.commonActivity.TeleprompterActivity
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.api.cmd.Tp2TransferBridge
import com.xy.ksdk.protos.XyTeleprompter2

import java.util.concurrent.Executors

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is also the foreground service's listener, so speech results reach onTranscript and
 * errors reach onFailure.
 */
class FollowTeleprompterPlayActivity : BaseActivity<ActivityTeleprompterPlayBinding, FollowTeleprompterPlayViewModel>(),
    TeleprompterFollowReadForegroundService.Companion.Listener {

    companion object {
        private const val TAG = "TeleprompterPlayV2"
        private const val KEY_PAGE_UP = "teleprompter_page_up"
        private const val KEY_PAGE_DOWN = "teleprompter_page_down"
        private const val TP2_DEFAULT_DOC_NAME = "Teleprompter"
        /**
         * Delay after a percent jump before the glasses are asked for page info, if the jump is
         * still unconfirmed by then.
         */
        private const val POSITION_QUERY_DELAY_MS = 1500L
        /**
         * After this long, a pending re-anchor is dropped and the phone goes back to the last
         * confirmed read position.
         */
        private const val POSITION_SYNC_TIMEOUT_MS = 5000L
        /**
         * After a re-anchor, transcript packets are ignored for this window so that speech heard
         * before the jump does not move the new anchor.
         */
        private const val FOLLOW_READ_SWITCH_WARMUP_MS = 700L
        /**
         * Delay before audio input is paused after leaving follow mode. Switching back to follow
         * within this window cancels the pause.
         */
        private const val FOLLOW_READ_STOP_DELAY_MS = 180L
        /**
         * A resume request is sent once more after this delay, in case the first request had no
         * effect.
         */
        private const val AUDIO_RESUME_RETRY_DELAY_MS = 300L
        /**
         * If no PCM or transcript has arrived this long after a resume, transcription is
         * restarted.
         */
        private const val FOLLOW_READ_RESUME_HEALTH_CHECK_MS = 2500L
        /**
         * Follow-read debug logging is on only when the active HTTP environment is TEST.
         */
        private val FOLLOW_READ_DEBUG_LOG_ENABLED = XyHttpConstants.ACTIVE_ENVIRONMENT == XyHttpConstants.Environment.TEST

        val FOLLOW_READ_ASR_BACKEND: FollowReadAsrBackend = FeatureBackendConfig.TELEPROMPTER_FOLLOW_ASR_BACKEND

        fun start(context: Context) {
            context.startActivity(Intent(context, FollowTeleprompterPlayActivity::class.java))
        }
    }

    /**
     * Inline with a lambda message, so the log string is built only when debug logging is on.
     */
    private inline fun logFollowReadDebug(priority: Int = Log.DEBUG, message: () -> String) {
        if (!FOLLOW_READ_DEBUG_LOG_ENABLED) return
        Log.println(priority, TAG, message())
    }

    /**
     * Line-break-normalized script. The same text is sent to the glasses and used for matching, so
     * UTF-16 and code-point positions agree on both sides.
     */
    private var fullScriptText: String = ""
    private var isProgressDragging = false
    /**
     * Non-null while a percent jump waits for the glasses to confirm it. While it is set, follow
     * updates and progress refreshes on the phone are held back.
     */
    private var pendingJumpPercent: Int? = null
    private var exitAfterStopReading = false
    private var stopReadingAckReceived = false
    /**
     * Posted 500 ms after a stop request. If no stop ack has come and an exit is still wanted, it
     * sends stop once more and closes the page without waiting again.
     */
    private val stopReadingRetryRunnable = Runnable {
        if (released || isFinishing || isDestroyed || !exitAfterStopReading || stopReadingAckReceived) {
            return@Runnable
        }
        SendManager.getInstance().sendTp2StopReading()
        finishAfterStopReading()
    }
    /**
     * Set when follow mode is being entered. It lets the next glasses position report act as the
     * follow anchor when no page turn is pending.
     */
    private var waitingFollowEntry = false
    /**
     * Guarded by alignLock. While true, every transcript packet is discarded until the glasses
     * confirm a position or the sync timeout fires.
     */
    private var manualReanchorPending = false
    /**
     * Direction last reported by glasses event 10088. A non-zero value makes a failed cmd 132
     * report count as an explicit page turn, and is then cleared.
     */
    private var pendingGlassesPageTurnDirection = 0
    @Volatile
    private var followReadAsrPaused = false
    @Volatile
    private var followReadTranscriptionActive = false
    @Volatile
    private var lastFollowReadPacketElapsedMs = 0L
    @Volatile
    private var pendingStopFollowReadGeneration = 0
    @Volatile
    private var followReadAzureRestartScheduled = false
    /**
     * Incremented on every pause and resume, so retries and health checks from an older resume
     * stop doing anything.
     */
    private var audioResumeGeneration = 0
    @Volatile
    private var autoScrollPaused = false
    /**
     * Once true, follow updates from transcripts are no longer applied until a re-anchor clears
     * it.
     */
    private var followReadReachedLastPage = false
    private var registeredWithEventBus = false
    @Volatile
    private var ignoreFollowReadPacketsUntilElapsedMs = 0L
    /**
     * Limits the network toast to one per outage. The next transcript that arrives clears it.
     */
    private var networkUnavailableToastShownForCurrentOutage = false
    @Volatile
    private var followReadAnchorGeneration = 0
    @Volatile
    private var released = false
    private var skipPromptStopOnDestroy = false
    private var hasSentPromptContent = false
    private var hasIssuedPromptStart = false

    /** 跟读：匹配算法仅扫描 [sliceStartUtf16, …]，多留约 10 个 UTF-16 */
    private var sliceStartUtf16 = 0

    /**
     * A single daemon thread, so packets are matched strictly in arrival order and the thread
     * never keeps the process alive.
     */
    private val followExecutor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "TeleprompterFollowV2").also { it.isDaemon = true }
    }

    // 跟读、匹配、重锚状态的锁。
    private val alignLock = Any()
    /**
     * Inclusive UTF-16 index of the last matched script character. A value of -1 means nothing has
     * been matched yet.
     */
    private var matchedEndUtf16 = -1
    private var languageCode = "cn"

    /** 当前播放模式，进页面时从 SP 读回。 */
    @Volatile private var currentPlayMode = TeleprompterPlayMode.FOLLOW

    /**
     * One-shot query. It runs only if the jump set by requestJumpPercent is still pending.
     */
    private val positionQueryRunnable = Runnable {
        if (!released && pendingJumpPercent != null) {
            SendManager.getInstance().sendTp2GetPageInfo()
        }
    }

    /**
     * Fires only while a re-anchor is still pending. It gives up on the sync and shows the last
     * confirmed read boundary again.
     */
    private val positionTimeoutRunnable = Runnable {
        if (released || !manualReanchorPending) return@Runnable
        Log.w(TAG, "TP2 position sync timeout, keep confirmed reading position")
        clearPendingPosition()
        updatePhoneProgressAndHighlightFromExclusiveCharPos(currentReadBoundary())
    }

    // ─── 模块委托（首次访问创建）────────────────────────────────────────────
    private val playModeController by lazy {
        // The first callback re-arms follow reading: it sets up a re-anchor, then resumes audio if
        // transcription is running or starts it otherwise. The second callback schedules the
        // delayed pause.
        FollowTeleprompterPlayModeController(
            binding,
            { message -> logFollowReadDebug(Log.INFO) { message } },
            {
                prepareFollowResumeFromAuto()
                if (followReadTranscriptionActive) {
                    resumeFollowReadAudioInputIfActive()
                } else {
                    startFollowReadTranscriptionIfPossible()
                }
            },
            { schedulePauseFollowReadTranscription() },
        )
    }
    private val styleController by lazy {
        // Style changes are sent only after the script has been transferred, and are skipped once
        // the page is released or closing.
        FollowTeleprompterStyleController(
            binding,
            hasSentPromptContent = { hasSentPromptContent },
            isReleased = { released || isFinishing || isDestroyed },
            showLoading = { showFontSizeLoading() },
            hideLoading = { DialogManager.hideProgress() },
        )
    }
    private val phoneUiController by lazy { FollowTeleprompterPhoneUiController(binding) }
    private val transferController by lazy { FollowTeleprompterTransferController(this) }
    private val matchController by lazy {
        FollowTeleprompterMatchController { priority, message -> logFollowReadDebug(priority) { message } }
    }

    override fun getViewBinding(): ActivityTeleprompterPlayBinding {
        return ActivityTeleprompterPlayBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<FollowTeleprompterPlayViewModel> {
        return FollowTeleprompterPlayViewModel::class.java
    }

    /**
     * Order matters here. The page leaves before registering anything if no document is selected.
     * Otherwise it starts the service and EventBus, routes link write results into EventBus
     * events, prepares the script and UI, restores the mode and starts the transfer. Transcripts
     * that arrive before the transfer completes are discarded in onTranscript.
     */
    override fun initView() {
        TeleprompterRepo.syncDefaultSampleAndSelection(this)
        // With no selected document, the page goes back to the document list. Nothing is
        // registered yet, so the registeredWithEventBus guard in onDestroy skips unregistering.
        val doc = TeleprompterRepo.getSelectedDoc(this) ?: run {
            TeleprompterActivity.start(this)
            finish()
            return
        }
        TeleprompterFollowReadForegroundService.start(this)
        EventBus.getDefault().register(this)
        registeredWithEventBus = true
        // The link reports each document write; the transfer advances on these results.
        Tp2TransferBridge.setWriteResultListener { cmd, docId, chunkIdx, result ->
            EventBus.getDefault().post(TeleprompterWriteResultEvent(cmd, docId, chunkIdx, result))
        }

        fullScriptText = TeleprompterTextUtils.normalizeTeleprompterLineBreaksForFollowRead(doc.content)
        // Script phonetics are prepared ahead of time, so the first packets match without paying
        // that cost. onDestroy clears them again.
        TeleprompterFollowReadAlign.prewarmScriptPhonetics(fullScriptText)

        binding.tvDocTitle.text = doc.title
        // Starts from a clean follow state with a fresh anchor generation, before any packet can
        // run.
        resetFollowState()
        phoneUiController.applyScriptHighlight(fullScriptText, null)
        phoneUiController.updateProgress(0)
        styleController.initialize()
        updateAutoPauseButton()

        currentPlayMode = TeleprompterPlayMode.fromStored(SpHelper.getTeleprompterPlayMode())
        binding.modelRG.check(playModeController.checkedIdFor(currentPlayMode))

        // Starts the BLE transfer. hasSentPromptContent stays false until the transfer controller
        // reports completion.
        sendTp2Document()
        TeleprompterFollowReadForegroundService.setListener(this)
        startFollowReadTranscriptionIfPossible()
    }

    override fun initEvent() {
        // Back, title-bar left and title-bar right all go through the same exit confirmation,
        // which stops reading on the glasses before the page closes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitConfirmDialog()
            }
        })
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) = showExitConfirmDialog()
            override fun onRightClick(titleBar: TitleBar) = showExitConfirmDialog()
        })
        // A choice made by the user is persisted. A mode applied after the transfer completes is
        // not.
        binding.modelRG.setOnCheckedChangeListener { _, checkedId ->
            applyPlayMode(playModeController.modeForCheckedId(checkedId), persist = true)
        }
        styleController.bindEvents()
        binding.includeAuto.btnAutoPause.setOnClickListener {
            setAutoScrollPaused(!autoScrollPaused)
        }

        // On-screen page buttons use a 500 ms debounce, volume keys use 300 ms. Each key string
        // has its own debounce window.
        binding.includeManual.btnPageUp.setOnClickListener {
            triggerManualPageUp(KEY_PAGE_UP, 500L)
        }
        binding.includeManual.btnPageDown.setOnClickListener {
            triggerManualPageDown(KEY_PAGE_DOWN, 500L)
        }

        updateFollowAsrPauseButton()
        binding.includeFollow.btnPause.setOnClickListener {
            setFollowReadAsrPaused(!followReadAsrPaused)
        }

        // While dragging, only the percent label changes. Releasing the bar either just moves the
        // phone progress, when no content has been sent yet, or asks the glasses to jump.
        binding.seekbarProgressInclude.roundCappedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                binding.tvProgressPercent.text = "${progress.coerceIn(0, 100)}%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Setting the dragging flag and clearing any pending jump stops follow and glasses
                // updates from moving the bar under the finger.
                if (!hasSentPromptContent) return
                isProgressDragging = true
                pendingJumpPercent = null
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val percent = (seekBar?.progress ?: 0).coerceIn(0, 100)
                if (!hasSentPromptContent) {
                    isProgressDragging = false
                    phoneUiController.updateProgress(percent)
                    return
                }
                isProgressDragging = false
                requestJumpPercent(percent)
            }
        })
    }

    /**
     * Volume keys turn pages only in manual mode after the script is on the glasses. In every
     * other case they keep their normal behavior.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && binding.rbManual.isChecked && hasSentPromptContent) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_UP -> {
                    triggerManualPageUp(KEY_PAGE_UP, 300L)
                    return true
                }
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    triggerManualPageDown(KEY_PAGE_DOWN, 300L)
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The re-anchor is prepared before the page command is sent, so packets already in flight are
     * discarded and the sync timeout is armed.
     */
    private fun triggerManualPageUp(debounceKey: String, debounceMs: Long) {
        if (!hasSentPromptContent || !ClickDebouncer.canClick(debounceKey, debounceMs)) return
        prepareManualReanchor()
        SendManager.getInstance().sendTp2PrevPage()
    }

    private fun triggerManualPageDown(debounceKey: String, debounceMs: Long) {
        if (!hasSentPromptContent || !ClickDebouncer.canClick(debounceKey, debounceMs)) return
        prepareManualReanchor()
        SendManager.getInstance().sendTp2NextPage()
    }

    override fun onResume() {
        super.onResume()
        // Listener is set again on each resume, because it may have been cleared while the
        // activity was away.
        TeleprompterFollowReadForegroundService.setListener(this)
    }

    /**
     * released is set first, so executor tasks and posted runnables still queued return early.
     * Then callbacks, the transfer, the BLE queue, the service and the executor are torn down.
     * Executor shutdown still lets queued tasks run, but each one checks released.
     */
    override fun onDestroy() {
        // 先置释放标志，再关闭 Service/Executor。
        released = true
        followReadTranscriptionActive = false
        followReadAzureRestartScheduled = false
        networkUnavailableToastShownForCurrentOutage = false
        window?.decorView?.removeCallbacks(stopReadingRetryRunnable)
        clearPendingPosition()
        styleController.cancelPendingCallbacks()
        transferController.release()
        Tp2TransferBridge.setWriteResultListener(null)
        App.bleService?.bluetooth?.clearPendingTp2TransferQueue()
        TeleprompterFollowReadForegroundService.setListener(null)
        TeleprompterFollowReadForegroundService.stop(this)
        TeleprompterFollowReadAlign.clearScriptPhoneticsPrewarm()
        followExecutor.shutdown()
        if (registeredWithEventBus) {
            EventBus.getDefault().unregister(this)
            registeredWithEventBus = false
        }
        super.onDestroy()
    }

    // ─── 位置请求 / 确认 / 超时 ─────────────────────────────────────────────

    private fun resetFollowState() {
        clearPendingPosition()
        synchronized(alignLock) {
            followReadAnchorGeneration++
            matchedEndUtf16 = -1
            phoneUiController.highlightEndUtf16 = null
            matchController.reset()
            followReadReachedLastPage = false
            sliceStartUtf16 = 0
        }
    }

    /**
     * Incrementing audioResumeGeneration cancels the retry and health check of any earlier resume.
     */
    private fun pauseFollowReadAudioInput() {
        followReadAzureRestartScheduled = false
        audioResumeGeneration++
        TeleprompterFollowReadForegroundService.pauseFollowRead(this)
    }

    /**
     * Resumes audio and then checks itself twice. A retry runs after 300 ms. A health check runs
     * after 2500 ms: if resumed at t=10000 and no packet or PCM came after t=10000 by t=12500,
     * transcription is restarted. Both checks give up if the page closed, follow mode was left,
     * input was paused or a newer resume or pause came first.
     */
    private fun resumeFollowReadAudioInputIfActive() {
        if (!followReadTranscriptionActive || followReadAsrPaused) return
        val generation = audioResumeGeneration + 1
        audioResumeGeneration = generation
        val resumedElapsedMs = SystemClock.elapsedRealtime()
        TeleprompterFollowReadForegroundService.resumeFollowRead(this)
        window?.decorView?.postDelayed({
            if (released || isFinishing || isDestroyed) return@postDelayed
            if (followReadAsrPaused || currentPlayMode != TeleprompterPlayMode.FOLLOW) return@postDelayed
            if (!followReadTranscriptionActive || audioResumeGeneration != generation) return@postDelayed
            TeleprompterFollowReadForegroundService.resumeFollowRead(this)
        }, AUDIO_RESUME_RETRY_DELAY_MS)
        window?.decorView?.postDelayed({
            if (released || isFinishing || isDestroyed) return@postDelayed
            if (followReadAsrPaused || currentPlayMode != TeleprompterPlayMode.FOLLOW) return@postDelayed
            if (!followReadTranscriptionActive || audioResumeGeneration != generation) return@postDelayed
            val receivedInput = lastFollowReadPacketElapsedMs >= resumedElapsedMs ||
                TeleprompterFollowReadForegroundService.hasReceivedAudioSince(resumedElapsedMs)
            if (receivedInput) return@postDelayed
            Log.w(TAG, "follow-read no PCM or ASR after resume, restart transcription")
            startFollowReadTranscriptionIfPossible()
        }, FOLLOW_READ_RESUME_HEALTH_CHECK_MS)
    }

    /**
     * Nothing starts while follow input is paused. Incrementing pendingStopFollowReadGeneration
     * cancels a pause scheduled earlier. The packet timestamp is reset to now, so a later resume
     * check has a fresh baseline.
     */
    private fun startFollowReadTranscriptionIfPossible() {
        if (followReadAsrPaused) return
        pendingStopFollowReadGeneration++
        released = false
        followReadAzureRestartScheduled = false
        lastFollowReadPacketElapsedMs = SystemClock.elapsedRealtime()
        // 跟读语种固定中文。
        languageCode = "cn"
        followReadTranscriptionActive = true
        TeleprompterFollowReadForegroundService.startFollowRead(this, languageCode)
    }

    /**
     * Only type 2 results are changed. Leading punctuation is removed, and a sentence mark is
     * added at the end if there is none, in the Chinese or English style of the current language.
     */
    private fun beforeTranscription(beforeTranscriptionInfo: TranslateInfo): TranslateInfo {
        // 仅处理 type 为 2 的结果，其他 type 原样返回。
        if (beforeTranscriptionInfo.type != 2) return beforeTranscriptionInfo
        var src = SymbolUtils.stripLeadingPunctuation(beforeTranscriptionInfo.src)
        if (src.isNotEmpty() && !SymbolUtils.endsWithPunctuation(src)) {
            val language = TranslationLanguages.findLanguage(languageCode)
            val punc = if (language?.usesChinesePunctuation == true) {
                SymbolUtils.getCnSymbol(src, true)
            } else {
                SymbolUtils.getSymbolByEnglishString(src, true)
            }
            src += punc
        }
        return beforeTranscriptionInfo.copy(
            src = src,
            trans = beforeTranscriptionInfo.trans
        )
    }

    /**
     * Packets are dropped while input is paused or the page is closing. The anchor generation is
     * captured here, on the calling thread, so a re-anchor that happens before the executor runs
     * the packet still discards it. Packets that arrive before the transfer completes are
     * discarded as well.
     */
    override fun onTranscript(info: TranslateInfo) {
        if (isFinishing || isDestroyed || followReadAsrPaused) return
        networkUnavailableToastShownForCurrentOutage = false
        val generation = followReadAnchorGeneration
        followExecutor.execute {
            if (released || !transferController.isCompleted) return@execute
            // 锁内仍会校验 anchor generation，丢弃重锚前的旧结果。
            lastFollowReadPacketElapsedMs = SystemClock.elapsedRealtime()
            processTranscriptionPacket(info, generation)
        }
    }

    /**
     * Only network-unavailable failures show a toast, and only once until a transcript arrives
     * again.
     */
    override fun onFailure(message: String?, networkUnavailable: Boolean) {
        Log.w(TAG, "follow-read service failure: $message")
        if (!networkUnavailable || isFinishing || isDestroyed) return

        if (networkUnavailableToastShownForCurrentOutage) return
        networkUnavailableToastShownForCurrentOutage = true
        runOnUiThread {
            if (!isFinishing && !isDestroyed) {
                ToastUtil.show(getString(R.string.network_unavailable_hint))
            }
        }
    }

    /**
     * Keeps only letters and digits, so punctuation and spaces never affect matching. For example,
     * "你好，world!" becomes "你好world".
     */
    private fun sanitizePacketForMatch(text: String): String {
        if (text.isEmpty()) return text
        val sb = StringBuilder(text.length)
        for (c in text) {
            if (c.isLetterOrDigit()) sb.append(c)
        }
        return sb.toString()
    }

    /**
     * Works in stages. First it takes a snapshot under alignLock. Then it runs the costly match
     * outside the lock. Then it confirms under the lock, checking again for a re-anchor or a newer
     * generation. Last, the UI thread sends the result. The matched end only moves forward.
     */
    private fun processTranscriptionPacket(raw: TranslateInfo, anchorGeneration: Int) {
        if (anchorGeneration != followReadAnchorGeneration) return
        if (followReadAsrPaused || currentPlayMode != TeleprompterPlayMode.FOLLOW) return
        val now = SystemClock.elapsedRealtime()
        if (now < ignoreFollowReadPacketsUntilElapsedMs) return
        lastFollowReadPacketElapsedMs = now

        val info = beforeTranscription(raw)
        val text = sanitizePacketForMatch(info.src.trim())
        if (text.isEmpty()) return

        val fullText: String
        val previousMatchedEndUtf16: Int
        val localStart: Int
        synchronized(alignLock) {
            // A re-anchor started after the packet was queued stops it here, before any matching
            // work is done.
            if (manualReanchorPending || anchorGeneration != followReadAnchorGeneration) return
            fullText = fullScriptText
            previousMatchedEndUtf16 = matchedEndUtf16
            localStart = sliceStartUtf16.coerceIn(0, fullText.length)
        }
        val candidate = matchController.findCandidate(
            script = fullText,
            packet = text,
            floorBefore = previousMatchedEndUtf16,
            localSliceStart = localStart
        )
        var confidenceLabel: FollowMatchConfidence? = null
        val rawEndUtf16 = candidate?.endUtf16
        val endUtf16: Int?
        synchronized(alignLock) {
            if (manualReanchorPending || anchorGeneration != followReadAnchorGeneration) return
            val candidateEndUtf16 = matchController.confirmCandidateIfNeeded(
                candidate = candidate,
                floorBefore = matchedEndUtf16
            )
            // Only a confirmed candidate past the current end advances the position. It may be
            // extended over trailing punctuation. The slice start then trails it by 10, so a
            // matched end of 42 gives a slice start of 32.
            if (candidateEndUtf16 != null && candidateEndUtf16 > matchedEndUtf16) {
                matchedEndUtf16 = TeleprompterPositionPolicy.includeTrailingPunctuation(fullText, candidateEndUtf16)
                if (matchedEndUtf16 != candidateEndUtf16) {
                    Log.i("_test_", "TP2 follow EOF punctuation: matchedEndUtf16=$candidateEndUtf16 completedEndUtf16=$matchedEndUtf16")
                }
                sliceStartUtf16 = (matchedEndUtf16 - 10).coerceAtLeast(0)
            }
            endUtf16 = matchedEndUtf16.takeIf { it >= 0 }
        }
        logFollowReadDebug(Log.INFO) {
            val packetPreview = text.take(24)
            "跟读V2 packet='$packetPreview' floorBefore=$previousMatchedEndUtf16 rawEnd=$rawEndUtf16 confidence=${candidate?.confidence ?: confidenceLabel} followEndForSend=$endUtf16 sliceStart=$localStart"
        }
        runOnUiThread {
            // The state is checked again on the UI thread. A mode switch, new anchor, drag,
            // pending jump or pause between matching and now drops the update.
            if (released || isFinishing || isDestroyed || currentPlayMode != TeleprompterPlayMode.FOLLOW || anchorGeneration != followReadAnchorGeneration || isProgressDragging || pendingJumpPercent != null || followReadAsrPaused) {
                return@runOnUiThread
            }
            if (followReadReachedLastPage) return@runOnUiThread
            val finalEndUtf16 = endUtf16 ?: return@runOnUiThread
            val totalChars = TeleprompterTextUtils.totalCodePoints(fullScriptText).takeIf { it > 0 } ?: return@runOnUiThread
            // Converts the inclusive UTF-16 end into a code-point count, the unit used for glasses
            // positions and compared with totalCodePoints.
            val completedChars = TeleprompterTextUtils.codePointCountInPrefixThroughCharEndInclusive(
                fullScriptText,
                finalEndUtf16
            ).coerceIn(0, totalChars)
            // Once the whole script is read, the glasses are told to jump to 100%, the phone shows
            // the end and later follow updates are blocked.
            if (completedChars == totalChars) {
                Log.i("_test_", "TP2 follow complete: readBoundary=$completedChars totalChars=$totalChars, send JUMP_PERCENT=100")
                requestJumpPercent(100)
                followReadReachedLastPage = true
                phoneUiController.finishAtDocumentEnd(fullScriptText)
                return@runOnUiThread
            }
            // The target sent to the glasses and the percent shown on the phone both come from the
            // position policy, while the highlight follows the raw read boundary.
            val targetFollowCharPos = TeleprompterPositionPolicy.followTarget(completedChars, totalChars)
            logFollowReadDebug(Log.INFO) {
                "跟读V2 FOLLOW_UPDATE send targetCharPos=$targetFollowCharPos readBoundary=$completedChars"
            }
            phoneUiController.updateProgress(TeleprompterPositionPolicy.followDisplayPercent(targetFollowCharPos, totalChars))
            phoneUiController.applyHighlightFromCurrentCharPos(fullScriptText, completedChars)
            SendManager.getInstance().sendTp2FollowUpdate(
                XyTeleprompter2.Tp2FollowMode.TP2_FOLLOW_MODE_CHAR,
                targetFollowCharPos
            )
        }
    }

    /**
     * Follow mode uses the matched end. Other modes use the phone highlight end. If neither
     * exists, the boundary is 0.
     */
    private fun currentReadBoundary(): Int {
        val endUtf16 = synchronized(alignLock) {
            if (currentPlayMode == TeleprompterPlayMode.FOLLOW) {
                matchedEndUtf16
            } else {
                phoneUiController.highlightEndUtf16 ?: -1
            }
        }
        if (endUtf16 < 0) return 0
        return TeleprompterTextUtils.codePointCountInPrefixThroughCharEndInclusive(fullScriptText, endUtf16)
    }

    /**
     * Arms a re-anchor, records the clamped percent and shows it right away. A zero result from
     * the send is handled as a jump that did not go out: the pending state is cleared and the
     * phone returns to the confirmed boundary. Otherwise a page-info query is scheduled, and the 5
     * s timeout is already armed.
     */
    private fun requestJumpPercent(percent: Int) {
        prepareManualReanchor()
        pendingJumpPercent = percent.coerceIn(0, 100)
        phoneUiController.updateProgress(pendingJumpPercent!!)
        val result = SendManager.getInstance().sendTp2JumpPercent(pendingJumpPercent!!)
        if (result == 0) {
            clearPendingPosition()
            updatePhoneProgressAndHighlightFromExclusiveCharPos(currentReadBoundary())
            return
        }
        window?.decorView?.postDelayed(positionQueryRunnable, POSITION_QUERY_DELAY_MS)
    }

    /**
     * Cancels both position runnables and every pending flag. manualReanchorPending is cleared
     * under the lock because the executor reads it there.
     */
    private fun clearPendingPosition() {
        window?.decorView?.removeCallbacks(positionQueryRunnable)
        window?.decorView?.removeCallbacks(positionTimeoutRunnable)
        pendingJumpPercent = null
        waitingFollowEntry = false
        pendingGlassesPageTurnDirection = 0
        synchronized(alignLock) {
            manualReanchorPending = false
        }
    }

    /**
     * The generation increment and the pending flag block transcripts until a glasses position
     * report re-anchors or the 5 s timeout gives up.
     */
    private fun prepareManualReanchor() {
        clearPendingPosition()
        synchronized(alignLock) {
            followReadAnchorGeneration++
            manualReanchorPending = true
            matchController.resetPendingCandidate()
        }
        window?.decorView?.postDelayed(positionTimeoutRunnable, POSITION_SYNC_TIMEOUT_MS)
    }

    /**
     * Moves the follow position to a code-point anchor. For a total of 100 and an anchor of 30 in
     * plain BMP text, the anchor's UTF-16 index is 30, the matched end becomes 29 and the slice
     * start 19. An anchor equal to the total marks the last page as reached. Packets are ignored
     * for 700 ms afterwards.
     */
    private fun reanchorFollowReadToAnchor(anchorCp: Int) {
        val total = TeleprompterTextUtils.totalCodePoints(fullScriptText)
        val boundary = anchorCp.coerceIn(0, total)
        clearPendingPosition()
        val completedAtEnd: Boolean
        synchronized(alignLock) {
            followReadAnchorGeneration++
            val anchorUtf16 = TeleprompterTextUtils.utf16StartIndexAtCodePoint(fullScriptText, boundary)
            // The matched end is the character just before the anchor; following resumes at the anchor.
            matchedEndUtf16 = anchorUtf16 - 1
            sliceStartUtf16 = (anchorUtf16 - 11).coerceAtLeast(0)
            matchController.reset()
            completedAtEnd = total > 0 && boundary == total
        }
        followReadReachedLastPage = completedAtEnd
        // Packets arriving shortly after re-anchoring are ignored.
        ignoreFollowReadPacketsUntilElapsedMs = SystemClock.elapsedRealtime() +
            FOLLOW_READ_SWITCH_WARMUP_MS
        updatePhoneProgressAndHighlightFromExclusiveCharPos(boundary)
    }

    /**
     * Cancels a scheduled pause, arms a re-anchor and marks follow entry, so the next glasses
     * position report can anchor follow reading.
     */
    private fun prepareFollowResumeFromAuto() {
        pendingStopFollowReadGeneration++
        prepareManualReanchor()
        waitingFollowEntry = true
    }

    /**
     * Pauses audio 180 ms later, on the executor. The mode and the generation are checked both
     * when the delay ends and when the task runs, so switching back to follow in between keeps
     * audio running.
     */
    private fun schedulePauseFollowReadTranscription() {
        val generation = ++pendingStopFollowReadGeneration
        followReadAzureRestartScheduled = false
        audioResumeGeneration++
        window?.decorView?.postDelayed({
            if (released || followExecutor.isShutdown || pendingStopFollowReadGeneration != generation) return@postDelayed
            if (currentPlayMode == TeleprompterPlayMode.FOLLOW) return@postDelayed
            followExecutor.execute {
                if (pendingStopFollowReadGeneration != generation || currentPlayMode == TeleprompterPlayMode.FOLLOW) {
                    return@execute
                }
                pauseFollowReadAudioInput()
            }
        }, FOLLOW_READ_STOP_DELAY_MS)
    }

    // ─── 眼镜 Event ─────────────────────────────────────────────────────────

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        // Runs on the main thread. Only the cmd values below are handled, and the first matching
        // branch wins.
        if (isFinishing || isDestroyed) return
        when {
            // Closes the page at once, with no stop sent to the glasses.
            msg.cmd == 10001 && msg.n1 == 0 -> {
                styleController.hideFontSizeLoadingIfNeeded()
                skipPromptStopOnDestroy = true
                hasIssuedPromptStart = false
                finish()
            }
            msg.cmd == Emsg.MSG_TP2_STOP_READING_FROM_GLASSES -> {
                // 只关闭页面，不再向眼镜补发 stop。
                stopReadingAckReceived = true
                exitAfterStopReading = false
                window?.decorView?.removeCallbacks(stopReadingRetryRunnable)
                skipPromptStopOnDestroy = true
                hasIssuedPromptStart = false
                finish()
            }
            // The stop ack cancels the retry. The page closes only if an exit is waiting on this
            // ack.
            msg.cmd == Emsg.MSG_TP2_STOP_READING_RESP -> {
                stopReadingAckReceived = true
                window?.decorView?.removeCallbacks(stopReadingRetryRunnable)
                if (exitAfterStopReading) finishAfterStopReading()
            }
            msg.cmd == 10088 -> {
                pendingGlassesPageTurnDirection = msg.n1
            }
            // The glasses pause states are mirrored through the apply* methods, which do not send
            // the state back.
            msg.cmd == 10080 -> {
                applyAutoScrollPausedState(msg.n1 == 1)
            }
            msg.cmd == 10081 -> {
                applyFollowReadAsrPausedState(msg.n1 == 1)
            }
            // In AUTO mode, event 10077 is ignored.
            msg.cmd == 10077 && currentPlayMode == TeleprompterPlayMode.AUTO -> Unit
            // In follow mode the anchor moves to the script end, which marks the last page as
            // reached. In manual mode only the pending state is cleared. In both cases the phone
            // shows the document end.
            msg.cmd == 10077 -> {
                if (currentPlayMode == TeleprompterPlayMode.FOLLOW) {
                    reanchorFollowReadToAnchor(TeleprompterTextUtils.totalCodePoints(fullScriptText))
                } else {
                    clearPendingPosition()
                }
                phoneUiController.finishAtDocumentEnd(fullScriptText)
            }
            // Position report: n3 holds the command, n4 == 1 means success, n2 holds a raw
            // position and s1 a numeric position. Nothing is done for an empty script.
            msg.cmd == 10078 -> {
                val total = TeleprompterTextUtils.totalCodePoints(fullScriptText)
                if (total <= 0) return
                val cmd = msg.n3
                val success = msg.n4 == 1
                val explicitPageTurn = cmd == 132 && !success &&
                    pendingGlassesPageTurnDirection != 0
                if (explicitPageTurn) {
                    pendingGlassesPageTurnDirection = 0
                }
                val requestedPercent = pendingJumpPercent
                // Outside follow mode, the pending state is cleared when the report answers the
                // requested jump, an explicit page turn, or a successful cmd from 120 to 124. The
                // phone then moves to s1.
                if (currentPlayMode != TeleprompterPlayMode.FOLLOW) {
                    val percentResponse = requestedPercent != null &&
                        (success && cmd == 123 ||
                            (cmd == 132 || success && cmd == 5) &&
                            TeleprompterPositionPolicy.confirmsPercentPosition(
                                msg.n2,
                                total,
                                requestedPercent
                            ))
                    if (percentResponse || explicitPageTurn || (success && cmd >= 120 && cmd < 125)) {
                        clearPendingPosition()
                    }
                    // A null or non-numeric s1 ends handling without a phone update. Otherwise the
                    // value is clamped to 0..total and used as an exclusive character position.
                    val pageNumber = msg.s1?.toIntOrNull() ?: return
                    val displayedChars = pageNumber.coerceIn(0, total)
                    updatePhoneProgressAndHighlightFromExclusiveCharPos(displayedChars, total)
                    // In manual mode, a confirmed jump shows the requested percent rather than the
                    // percent computed from the reported position.
                    if (percentResponse && currentPlayMode == TeleprompterPlayMode.MANUAL && requestedPercent != null) {
                        phoneUiController.updateProgress(requestedPercent)
                    }
                    return
                }
                // In follow mode the position policy decides whether the report is an anchor.
                // Without one, the current read boundary is kept and only logged.
                val anchor = TeleprompterPositionPolicy.followAnchor(
                    cmd,
                    success,
                    explicitPageTurn,
                    msg.n2,
                    total,
                    requestedPercent,
                    waitingFollowEntry && pendingGlassesPageTurnDirection == 0
                )
                if (anchor != null) {
                    logFollowReadDebug(Log.INFO) {
                        "跟读V2 explicit anchor cmd=$cmd response=$success boundary=$anchor"
                    }
                    reanchorFollowReadToAnchor(anchor)
                    requestedPercent?.let { phoneUiController.updateProgress(it) }
                } else {
                    logFollowReadDebug(Log.INFO) {
                        "跟读V2 preserve read boundary=${currentReadBoundary()} cmd=$cmd page=${msg.n1}..${msg.s1} raw=${msg.n2}"
                    }
                }
            }
        }
    }

    /**
     * Takes an exclusive code-point position. The default total is at least 1, so an empty script
     * still gives a valid range. Progress is not refreshed while dragging or during a pending
     * jump, but the highlight always is.
     */
    private fun updatePhoneProgressAndHighlightFromExclusiveCharPos(
        charPosExclusive: Int,
        totalChars: Int = TeleprompterTextUtils.totalCodePoints(fullScriptText).coerceAtLeast(1)
    ) {
        val pos = charPosExclusive.coerceIn(0, totalChars)
        val percent = TeleprompterPositionPolicy.percent(pos, totalChars)
        if (!isProgressDragging && pendingJumpPercent == null) {
            phoneUiController.updateProgress(percent)
        }
        phoneUiController.applyHighlightFromCurrentCharPos(fullScriptText, pos)
    }

    /**
     * Confirming the dialog runs the stop-and-exit sequence. Cancelling leaves the session as it
     * is.
     */
    private fun showExitConfirmDialog() {
        if (isFinishing || isDestroyed) return
        showPopupAlert(
            getString(R.string.teleprompter_exit_confirm_title),
            getString(R.string.teleprompter_exit_confirm_message),
            getString(R.string.cancel),
            getString(R.string.sure),
        ) {
            requestExitAfterStopReading()
        }
    }

    /**
     * Runs only once per exit. It stops the transfer, clears queued BLE writes, sends stop and
     * arms the single 500 ms retry that closes the page if no ack arrives.
     */
    private fun requestExitAfterStopReading() {
        if (isFinishing || isDestroyed || exitAfterStopReading) return
        exitAfterStopReading = true
        stopReadingAckReceived = false
        transferController.release()
        App.bleService?.bluetooth?.clearPendingTp2TransferQueue()
        SendManager.getInstance().sendTp2StopReading()
        window?.decorView?.removeCallbacks(stopReadingRetryRunnable)
        window?.decorView?.postDelayed(stopReadingRetryRunnable, 500L)
    }

    /**
     * The page is closed only through this path or a stop from the glasses, and both clear
     * hasIssuedPromptStart first.
     */
    private fun finishAfterStopReading() {
        if (isFinishing || isDestroyed) return
        exitAfterStopReading = false
        skipPromptStopOnDestroy = true
        hasIssuedPromptStart = false
        finish()
    }

    // ─── BLE 发送 ────────────────────────────────────────────────────────────

    private fun sendTp2Document() {
        // A blank title shown on screen is replaced by the default document name.
        val title = binding.tvDocTitle.text?.toString()?.takeIf { it.isNotBlank() } ?: TP2_DEFAULT_DOC_NAME
        hasIssuedPromptStart = true
        hasSentPromptContent = false
        transferController.startDocument(fullScriptText, title)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeleprompterTransferResponse(event: TeleprompterTransferResponseEvent) {
        // Responses are ignored once an exit has started. onTp2DocumentTransferred runs only when
        // completion changes from false to true, so repeated responses do not run it again.
        if (isFinishing || isDestroyed || exitAfterStopReading) return
        val wasCompleted = transferController.isCompleted
        transferController.handleResponse(event.response)
        if (!wasCompleted && transferController.isCompleted) onTp2DocumentTransferred()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeleprompterWriteResult(event: TeleprompterWriteResultEvent) {
        if (isFinishing || isDestroyed || exitAfterStopReading) return
        transferController.handleWriteResult(event.cmd, event.docId, event.chunkIndex, event.status)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeleprompterStyleResponse(event: TeleprompterStyleResponseEvent) {
        if (isFinishing || isDestroyed || exitAfterStopReading) return
        styleController.onStyleResponse(event)
    }

    private fun showFontSizeLoading() {
        if (isFinishing || isDestroyed) return
        DialogManager.showLoadingDialog(this, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTeleprompterPagingResult(event: TeleprompterPagingResultEvent) {
        if (isFinishing || isDestroyed || exitAfterStopReading) return
        // Paging results are used only when they belong to the document currently being
        // transferred.
        if (!transferController.isCurrentDocument(event.response.docId)) return
        styleController.onPagingResult(event.response.pagingProgress, event.response.errorCodeValue)
    }

    /**
     * Content is now on the glasses. Style is refreshed, follow mode gets a re-anchor armed, the
     * mode is applied without persisting it, and transcription resumes or starts if follow input
     * is not paused.
     */
    private fun onTp2DocumentTransferred() {
        hasSentPromptContent = true
        styleController.refreshStyle()
        if (currentPlayMode == TeleprompterPlayMode.FOLLOW) {
            prepareFollowResumeFromAuto()
        }
        // 文档传输完成后再设置播放模式。
        applyPlayMode(currentPlayMode, persist = false)
        if (currentPlayMode == TeleprompterPlayMode.FOLLOW && !followReadAsrPaused) {
            if (followReadTranscriptionActive) {
                resumeFollowReadAudioInputIfActive()
            } else {
                startFollowReadTranscriptionIfPossible()
            }
        }
    }

    // ─── 模式切换（跟读/自动/手动）─────────────────────────────────────────

    private fun applyPlayMode(mode: TeleprompterPlayMode, persist: Boolean) {
        val previous = currentPlayMode
        if (previous != mode) {
            clearPendingPosition()
            synchronized(alignLock) { followReadAnchorGeneration++ }
        }
        currentPlayMode = mode
        playModeController.applyMode(mode, previous, persist, hasSentPromptContent, styleController.pageSpeedSec)
    }

    // ─── 自动滚动暂停 ────────────────────────────────────────────────────────

    private fun setAutoScrollPaused(paused: Boolean) {
        // A change from the phone is applied locally and then sent to the glasses. Changes from
        // the glasses use applyAutoScrollPausedState only.
        if (autoScrollPaused == paused) return
        applyAutoScrollPausedState(paused)
        SendManager.getInstance().sendTp2SetAutoScrollPaused(paused)
    }

    private fun applyAutoScrollPausedState(paused: Boolean) {
        // Repeats of the current state return early, so glasses echoes do not redraw the button.
        if (autoScrollPaused == paused) return
        autoScrollPaused = paused
        updateAutoPauseButton()
    }

    /**
     * The label and icon show the action the next tap will take: continue while paused, pause
     * while running.
     */
    private fun updateAutoPauseButton() {
        val button = binding.includeAuto.btnAutoPause
        if (autoScrollPaused) {
            button.text = getString(R.string.teleprompter_continue)
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_play_full_24_, 0, 0, 0
            )
        } else {
            button.text = getString(R.string.teleprompter_pause)
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_pause_full_24_32_, 0, 0, 0
            )
        }
        button.requestLayout()
    }

    // ─── 跟读暂停（音频停采 + 算法不跑）──────────────────────────────────────

    private fun setFollowReadAsrPaused(paused: Boolean) {
        // The local state changes at once. The send is queued on followExecutor, so it runs after
        // packets already queued there.
        applyFollowReadAsrPausedState(paused)
        followExecutor.execute { SendManager.getInstance().sendTp2SetAutoFollowPaused(paused) }
    }

    /**
     * Repeats of the current state do nothing. Each change increments the generation and drops any
     * pending candidate, so packets from before the toggle are dropped. Pausing stops audio input.
     * Resuming restarts it only in follow mode.
     */
    private fun applyFollowReadAsrPausedState(paused: Boolean) {
        if (followReadAsrPaused == paused) return
        followReadAsrPaused = paused
        updateFollowAsrPauseButton()
        synchronized(alignLock) {
            followReadAnchorGeneration++
            matchController.resetPendingCandidate()
        }
        if (paused) {
            pauseFollowReadAudioInput()
            return
        }
        if (currentPlayMode == TeleprompterPlayMode.FOLLOW) {
            if (followReadTranscriptionActive) {
                resumeFollowReadAudioInputIfActive()
            } else {
                startFollowReadTranscriptionIfPossible()
            }
        }
    }

    /**
     * Same label and icon rules as the auto-scroll button, driven by followReadAsrPaused.
     */
    private fun updateFollowAsrPauseButton() {
        val button = binding.includeFollow.btnPause
        if (followReadAsrPaused) {
            button.text = getString(R.string.teleprompter_continue)
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_play_full_24_, 0, 0, 0
            )
        } else {
            button.text = getString(R.string.teleprompter_pause)
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_pause_full_24_32_, 0, 0, 0
            )
        }
        button.requestLayout()
    }
}
