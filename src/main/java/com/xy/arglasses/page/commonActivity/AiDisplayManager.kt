/*
 * Runs the AI assistant shown on the glasses. It starts and stops one of two backends chosen by
 * FeatureBackendConfig: Azure speech recognition feeding a Gemini chat stream, or the
 * XFAIUISparkManager pipeline. It forwards mic audio to that backend and relays the recognized
 * user text and the streamed AI reply through SendManager. Start requests wait on the main handler
 * until conflicting glasses features stop or a timeout passes. Reply text is buffered and sent in
 * packets of at most 140 UTF-8 bytes, throttled, tagged FIRST, MIDDLE or LAST. Spark results are
 * bound to one active sid, and interrupted or failed sids are ignored from then on.
 */
package com.xy.arglasses.page.commonActivity

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.xy.arglasses.R
import com.xy.arglasses.common.audio.GlassesMicManager
import com.xy.arglasses.common.audio.GlassesMicOwner
import com.xy.arglasses.config.FeatureBackendConfig
import com.xy.arglasses.device.GlassActivityStackUtils
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.ar99.activity.controller.TeleprompterTextUtils
import com.xy.arglasses.service.aiassistant.AiAssistantBackend
import com.xy.arglasses.service.aiassistant.AiTextStreamCallback
import com.xy.arglasses.service.aiassistant.overseasAiSpeechLanguage
import com.xy.arglasses.service.azure.AzureSpeechAsrManager
import com.xy.arglasses.service.gemini.GeminiChatManager
import com.xy.arglasses.service.gemini.GeminiChatManagers
import com.xy.arglasses.service.iflytek.XFAIUISparkManager
import com.xy.ksdk.api.cmd.SendManager
import java.util.ArrayDeque
import java.util.LinkedHashSet

/**
 * Process-wide singleton. The Spark result and error callbacks post to mainHandler before touching
 * conversation state. session, appContext and callbacksRegistered are volatile so threads that
 * read them directly see current values.
 */
object AiDisplayManager {

    private const val TAG = "AiDisplayManager"
    private const val IFLYTEK_CHAT_TYPE_USER = 0
    private const val IFLYTEK_CHAT_TYPE_AI = 1
    /**
     * For this error code, handleIflytekError skips the error tip but still discards history and
     * resets the turn.
     */
    private const val IFLYTEK_ERROR_EMPTY_RESULT = 10024

    /**
     * Upper bound for one reply packet. takeUtf8LimitedPrefix cuts the buffer at this many encoded
     * bytes, not characters.
     */
    private const val AI_REPLY_MAX_PACKET_UTF8_BYTES = 140
    /**
     * At most one throttled reply send is pending at a time. Text arriving within this window
     * joins the same packet.
     */
    private const val AI_REPLY_SEND_THROTTLE_MS = 300L
    /**
     * These status values are shared by user-text and AI-reply frames. User text is only ever sent
     * as FIRST (partial) or LAST (final).
     */
    private const val AI_CONTENT_STATUS_FIRST = 0
    private const val AI_CONTENT_STATUS_MIDDLE = 1
    private const val AI_CONTENT_STATUS_LAST = 2
    private const val AI_OUTPUT_INTERRUPTED_FALLBACK_TEXT = "输出已中止"
    private const val AI_ERROR_TIP_FALLBACK_TEXT = "AI service error. Please try again later."
    private const val AI_ERROR_TIP_AUTO_CLOSE_DELAY_MS = 3000L
    /**
     * Delay before stopForFeatureEntry runs onReady, but only after it has actually sent a stop
     * command to the glasses.
     */
    private const val FEATURE_ENTRY_DELAY_MS = 260L
    private const val CUSTOM_TIP_ACTION_CLOSE = 0
    private const val CUSTOM_TIP_ACTION_OPEN = 1

    @Volatile
    private var appContext: Context? = null

    /**
     * Written only through updateSession. The value is OFF, PENDING_PHONE_START while a
     * phone-requested start is queued, or ON while a backend runs.
     */
    @Volatile
    private var session: AiDisplaySession = AiDisplaySession.OFF

    @Volatile
    private var callbacksRegistered = false

    /**
     * Last user text sent to the glasses. Partial results equal to it are skipped, so repeated
     * transcripts are not resent.
     */
    private var currentUserText: String = ""
    /**
     * Reply text accumulated for the current turn. It is the base for deriving Gemini deltas and
     * the text committed to history.
     */
    private var currentAiText: String = ""
    /**
     * Spark sid whose results are currently accepted. Blank means no turn is bound yet.
     */
    private var activeIflytekSid: String = ""
    /**
     * Sids whose later results and errors are dropped. Only stop() and a fresh (not restarting)
     * startBackend clear it.
     */
    private val ignoredIflytekSids = LinkedHashSet<String>()
    private val pendingAiReply = PendingAiReplyState()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The throttled send runs without drainAll, so each tick sends one packet and reschedules if
     * text remains.
     */
    private val pendingAiReplySendTask = Runnable {
        sendPendingAiReplyToGlasses(
            pendingAiReply.source.ifEmpty { "ai_reply_throttled" }
        )
    }
    private val closeCustomTipTask = Runnable {
        sendCustomTipToGlasses(CUSTOM_TIP_ACTION_CLOSE, "")
    }

    private val geminiChatManager: GeminiChatManager by lazy {
        GeminiChatManagers.chatManager()
    }

    /**
     * The tracker reads appContext through a lambda, so it sees whatever context is stored when it
     * needs one, not the value at creation.
     */
    private val aiHistoryTracker: AiAssistantConversationHistoryTracker by lazy {
        AiAssistantConversationHistoryTracker { appContext }
    }

    private val azureAsrListener = object : AzureSpeechAsrManager.Listener {
        override fun onOpen() = Unit

        // Partial transcripts go out as FIRST only when the text changed. A final transcript is
        // always sent as LAST and then starts a Gemini request.
        override fun onTranscript(text: String, isFinal: Boolean) {
            if (text.isEmpty()) {
                return
            }
            if (currentUserText != text || isFinal) {
                currentUserText = text
                sendAiDisplayContent(
                    0,
                    if (isFinal) AI_CONTENT_STATUS_LAST else AI_CONTENT_STATUS_FIRST,
                    text
                )
            }
            if (!isFinal) {
                return
            }
            // Clearing the reply text first makes the first delta of the new stream the whole text
            // received so far.
            currentAiText = ""
            aiHistoryTracker.startHistoryIfNeeded(text)
            geminiChatManager.streamChat(text, object : AiTextStreamCallback {
                override fun onDelta(fullText: String) {
                    if (currentAiText == fullText) {
                        return
                    }
                    // Gemini reports full text so far. For example, with "Hel" buffered and
                    // fullText "Hello", the delta is "lo". If fullText does not extend the
                    // previous text, the whole fullText is appended.
                    val delta = if (fullText.startsWith(currentAiText)) {
                        fullText.removePrefix(currentAiText)
                    } else {
                        fullText
                    }
                    currentAiText = fullText
                    if (delta.isNotEmpty()) {
                        addAiReplyTextToBuffer(delta, "gemini_ai_delta")
                    }
                }

                override fun onComplete(fullText: String) {
                    if (currentAiText != fullText) {
                        val delta = if (fullText.startsWith(currentAiText)) {
                            fullText.removePrefix(currentAiText)
                        } else {
                            fullText
                        }
                        currentAiText = fullText
                        if (delta.isNotEmpty()) {
                            addAiReplyTextToBuffer(delta, "gemini_ai_final")
                        }
                    }
                    // Flushes everything left. The final packet carries LAST, or an empty LAST
                    // frame is sent if packets were already sent and nothing remains.
                    sendPendingAiReplyToGlasses("gemini_ai_complete_flush", drainAll = true, finalFrame = true)
                    aiHistoryTracker.commitHistoryFinal(fullText)
                    resetConversationState()
                }

                // On a stream error, history is dropped and the glasses get a stop command.
                // session is left unchanged here.
                override fun onError(error: Throwable) {
                    aiHistoryTracker.discardPendingHistory()
                    resetConversationState()
                    SendManager.getInstance().sendAiDisplayStop()
                }
            })
        }

        override fun onClosed() = Unit

        // ASR failure ends the turn the same way as a chat error. It does not call stop(), so
        // session stays as it was.
        override fun onFailure(message: String?, error: Throwable?) {
            aiHistoryTracker.discardPendingHistory()
            resetConversationState()
            SendManager.getInstance().sendAiDisplayStop()
        }
    }

    @JvmStatic
    fun initSDKWithDeviceSn(context: Context, sn: String) {
        appContext = context.applicationContext
        initSDKWithDeviceSn(sn)
    }

    @JvmStatic
    fun initSDKWithDeviceSn(sn: String) {
        val ctx = appContext
        if (ctx == null) {
            Log.w(TAG, "initSDKWithDeviceSn ignored: appContext is null")
            return
        }
        // Listeners are registered before the SDK is initialised, so early results have a
        // receiver.
        registerCallbacksIfNeeded(ctx)
        XFAIUISparkManager.getInstance(ctx).initSDKWithDeviceSn(sn)
    }

    @JvmStatic
    fun currentSession(): AiDisplaySession = session

    @JvmStatic
    fun updateSession(value: AiDisplaySession) {
        session = value
    }

    @JvmStatic
    fun isRunning(): Boolean = session != AiDisplaySession.OFF

    @JvmStatic
    fun isAudioSessionActive(): Boolean = session == AiDisplaySession.ON

    /**
     * Only sends the start command to the glasses and does not start a backend. The queued action
     * checks the session again, so a cancelPendingPhoneStart while conflicts are stopping turns it
     * into a no-op.
     */
    @JvmStatic
    fun requestPhoneStart() {
        val context = appContext ?: run {
            Log.w(TAG, "requestPhoneStart ignored: appContext is null")
            return
        }
        if (!AiAssistantAvailabilityGate.canStartAiUi(context)) {
            updateSession(AiDisplaySession.OFF)
            return
        }
        if (session != AiDisplaySession.OFF) {
            return
        }
        updateSession(AiDisplaySession.PENDING_PHONE_START)
        runAfterAiConflictsStopped {
            if (session != AiDisplaySession.PENDING_PHONE_START) {
                return@runAfterAiConflictsStopped
            }
            if (!AiAssistantAvailabilityGate.canStartAiUi(context)) {
                updateSession(AiDisplaySession.OFF)
                return@runAfterAiConflictsStopped
            }
            Log.i(TAG, "AI start command sent after conflicting feature stopped")
            SendManager.getInstance().sendAiDisplayStart()
        }
    }

    /**
     * Cancelling also clears every queued preparation action, including starts queued by start().
     */
    @JvmStatic
    fun cancelPendingPhoneStart() {
        if (session == AiDisplaySession.PENDING_PHONE_START) {
            updateSession(AiDisplaySession.OFF)
            cancelAiPreparation()
        }
    }

    /**
     * The availability gate is checked again after waiting, because the result can change while
     * conflicting features are stopping. A failed check calls stop() rather than leaving a
     * half-started state.
     */
    @JvmStatic
    fun start() {
        val context = appContext ?: run {
            Log.w(TAG, "start ignored: appContext is null")
            return
        }
        if (!AiAssistantAvailabilityGate.canStartAiUi(context)) {
            stop()
            return
        }
        runAfterAiConflictsStopped {
            if (!AiAssistantAvailabilityGate.canStartAiUi(context)) {
                stop()
                return@runAfterAiConflictsStopped
            }
            startBackend(context)
        }
    }

    private fun startBackend(context: Context) {

        Log.i(TAG, "start backend=${FeatureBackendConfig.AI_ASSISTANT_BACKEND}")
        // If already ON, this is a restart: the running Spark reply is finished with an
        // interrupted note and its sid ignored, and older ignored sids are kept. A fresh start
        // clears the ignore list.
        val wasRunning = session == AiDisplaySession.ON
        updateSession(AiDisplaySession.ON)
        aiHistoryTracker.startNewSession()
        if (wasRunning) {
            interruptCurrentIflytekReply("iflytek_wakeup_restart")
        } else {
            ignoredIflytekSids.clear()
            resetConversationState("iflytek_session_start")
        }
        registerCallbacksIfNeeded(context)
        // For Gemini, the ASR listener is set and ASR started before the mic is enabled. For
        // Spark, the mic is enabled before the Spark manager starts.
        if (FeatureBackendConfig.AI_ASSISTANT_BACKEND == AiAssistantBackend.GEMINI) {
            AzureSpeechAsrManager.setListener(azureAsrListener)
            if (!AzureSpeechAsrManager.isRunning()) {
                AzureSpeechAsrManager.start(overseasAiSpeechLanguage(context))
            }
            setDisplayAudioEnabled(true)
        } else {
            setDisplayAudioEnabled(true)
            XFAIUISparkManager.getInstance(context).start()
        }
    }

    /**
     * Queues the action on the main thread. Only the caller that finds no round running stops
     * conflicting features and begins polling, and later callers just join the queue. Polling runs
     * every 50 ms until no conflict remains or 1500 ms pass, then every queued action runs in
     * order. The flag and queue are cleared before the actions run, so an action that calls this
     * again starts a new round.
     */
    private fun runAfterAiConflictsStopped(action: () -> Unit) {
        mainHandler.post {
            pendingAiPreparationActions.addLast(action)
            if (aiPreparationRunning) {
                return@post
            }
            aiPreparationRunning = true
            GlassActivityStackUtils.stopConflictingFeaturesBeforeAi(appContext)

            val deadline = SystemClock.uptimeMillis() + AI_START_CONFLICT_WAIT_TIMEOUT_MS
            val waitRunnable = object : Runnable {
                override fun run() {
                    val timeout = SystemClock.uptimeMillis() >= deadline
                    if (GlassActivityStackUtils.hasConflictingFeatureForAi() && !timeout) {
                        mainHandler.postDelayed(this, AI_START_CONFLICT_POLL_INTERVAL_MS)
                        return
                    }
                    if (timeout && GlassActivityStackUtils.hasConflictingFeatureForAi()) {
                        Log.w(TAG, "AI start continues after conflict stop timeout")
                    }
                    aiPreparationRunning = false
                    aiPreparationWaitRunnable = null
                    val actions = ArrayList<() -> Unit>(pendingAiPreparationActions.size)
                    while (pendingAiPreparationActions.isNotEmpty()) {
                        actions.add(pendingAiPreparationActions.removeFirst())
                    }
                    actions.forEach { it.invoke() }
                }
            }
            aiPreparationWaitRunnable = waitRunnable
            mainHandler.post(waitRunnable)
        }
    }

    /**
     * Removes the polling runnable so the queued actions never run, and lets the next call start a
     * new round.
     */
    private fun cancelAiPreparation() {
        aiPreparationWaitRunnable?.let { mainHandler.removeCallbacks(it) }
        aiPreparationWaitRunnable = null
        aiPreparationRunning = false
        pendingAiPreparationActions.clear()
    }

    @JvmStatic
    fun stop() {
        val context = appContext
        // Preparation is cancelled first, so a start still waiting for conflicts cannot reopen the
        // backend after this stop.
        cancelAiPreparation()
        Log.i(TAG, "stop backend=${FeatureBackendConfig.AI_ASSISTANT_BACKEND}")
        updateSession(AiDisplaySession.OFF)
        aiHistoryTracker.discardPendingHistory()
        ignoredIflytekSids.clear()
        resetConversationState()
        setDisplayAudioEnabled(false)
        if (FeatureBackendConfig.AI_ASSISTANT_BACKEND == AiAssistantBackend.GEMINI) {
            AzureSpeechAsrManager.setListener(null)
            AzureSpeechAsrManager.stop()
            geminiChatManager.cancelStreaming()
        } else if (context != null) {
            XFAIUISparkManager.getInstance(context).stop()
        }
    }

    @JvmStatic
    fun sendData(audioData: ByteArray) {
        // Audio is dropped unless session is ON, which includes the PENDING_PHONE_START wait.
        if (audioData.isEmpty() || !isAudioSessionActive()) {
            return
        }
        if (FeatureBackendConfig.AI_ASSISTANT_BACKEND == AiAssistantBackend.GEMINI) {
            if (AzureSpeechAsrManager.isRunning()) {
                AzureSpeechAsrManager.sendAudioData(audioData)
            }
            return
        }
        appContext?.let { ctx ->
            XFAIUISparkManager.getInstance(ctx).sendData(audioData)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun stopForFeatureEntry(source: String, onReady: (() -> Unit)? = null) {
        // Hops to the main thread so it runs in order with the other handler-based state changes.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { stopForFeatureEntry(source, onReady) }
            return
        }
        val currentState = currentSession()
        // With BLE disconnected, no stop command is sent. Local state is stopped if needed, and
        // onReady runs at once.
        if (!CC.getInstance().mbBleConnected) {
            Log.i(
                TAG,
                "stop AI backend source=$source bleConnected=false session=$currentState"
            )
            if (currentState != AiDisplaySession.OFF) {
                stop()
            }
            onReady?.invoke()
            return
        }
        // Nothing is running, so the caller may proceed immediately.
        if (currentState == AiDisplaySession.OFF) {
            Log.i(
                TAG,
                "skip sendAiDisplayStop source=$source session=$currentState"
            )
            onReady?.invoke()
            return
        }

        // Connected and active: the glasses get a stop command, the backend stops, and onReady
        // waits FEATURE_ENTRY_DELAY_MS.
        val ret = SendManager.getInstance().sendAiDisplayStop()
        Log.i(TAG, "sendAiDisplayStop source=$source session=$currentState ret=$ret")
        stop()
        onReady?.let {
            mainHandler.postDelayed({ it.invoke() }, FEATURE_ENTRY_DELAY_MS)
        }
    }

    @JvmStatic
    fun handleDisplayAudioRecordStateRequest(enabled: Boolean) {
        val context = appContext
        // For Spark only, a re-enabled recording interrupts the reply in progress before the mic
        // restarts, and the manager is woken after the mic is on.
        if (
            enabled &&
            FeatureBackendConfig.AI_ASSISTANT_BACKEND != AiAssistantBackend.GEMINI &&
            context != null
        ) {
            interruptCurrentIflytekReply("iflytek_record_restarted")
        }
        setDisplayAudioEnabled(enabled)
        if (
            enabled &&
            FeatureBackendConfig.AI_ASSISTANT_BACKEND != AiAssistantBackend.GEMINI &&
            context != null
        ) {
            XFAIUISparkManager.getInstance(context).ensureAwake()
        }
    }

    /**
     * Mic use is claimed or released under the AI_ASSISTANT owner of GlassesMicManager.
     */
    fun setDisplayAudioEnabled(enabled: Boolean) {
        if (enabled) {
            GlassesMicManager.startMicFor(GlassesMicOwner.AI_ASSISTANT)
            return
        }
        GlassesMicManager.stopMicFor(GlassesMicOwner.AI_ASSISTANT)
    }

    private fun registerCallbacksIfNeeded(context: Context) {
        // Registration happens once per process. stop() does not clear this flag, so the listener
        // stays attached across sessions.
        if (callbacksRegistered) {
            return
        }
        XFAIUISparkManager.getInstance(context).registerAIChatResultBlock(object :
            XFAIUISparkManager.AIChatResultListener {
            override fun onAIChatResult(
                chatType: Int,
                szSID: String?,
                szChatContent: String,
                iLS: Boolean,
                iStatus: Int,
                szCurrentChatContent: String
            ) {
                // Results are moved to the main thread, so sid bookkeeping and the reply buffer
                // are only changed there.
                mainHandler.post {
                    val sid = szSID.orEmpty()
                    when (chatType) {
                        IFLYTEK_CHAT_TYPE_USER -> handleIflytekUserResult(sid, szChatContent, iLS)
                        IFLYTEK_CHAT_TYPE_AI -> handleIflytekAiResult(
                            sid = sid,
                            status = iStatus,
                            aiChunk = szCurrentChatContent.ifEmpty { szChatContent }
                        )
                        else -> {
                            val safeSid = sid.ifBlank { "unknown" }
                            val contentLen = szChatContent.length
                            Log.w(
                                TAG,
                                "ignore unknown iflytek chatType=$chatType sid=$safeSid len=$contentLen"
                            )
                        }
                    }
                }
            }

            override fun onAIError(code: Int, sid: String?, message: String) {
                mainHandler.post { handleIflytekError(sid.orEmpty(), code, message) }
            }

            // Not posted to the main handler. It acts only when session is ON, sending a stop
            // command and stopping locally.
            override fun onAIIdleTimeout() {
                if (session != AiDisplaySession.ON) {
                    return
                }
                Log.i(TAG, "AI idle timeout; stopping AI display")
                val ret = SendManager.getInstance().sendAiDisplayStop()
                Log.i(TAG, "sendAiDisplayStop source=ai_idle_timeout ret=$ret")
                stop()
            }

        })
        callbacksRegistered = true
    }

    private fun handleIflytekUserResult(sid: String, chatContent: String, isEnd: Boolean) {
        if (!acceptIflytekUserResultSid(sid)) {
            return
        }
        // Same rule as the Azure path: unchanged partial text is skipped, and the end of an
        // utterance is always sent as LAST.
        if (chatContent.isNotEmpty() && (currentUserText != chatContent || isEnd)) {
            currentUserText = chatContent
            sendAiDisplayContent(
                0,
                if (isEnd) AI_CONTENT_STATUS_LAST else AI_CONTENT_STATUS_FIRST,
                chatContent
            )
        }
        // The end of the user utterance opens the reply turn. AI text is cleared and a history
        // entry is started from the user text.
        if (isEnd) {
            currentAiText = ""
            aiHistoryTracker.startHistoryIfNeeded(currentUserText)
        }
    }

    private fun handleIflytekAiResult(sid: String, status: Int, aiChunk: String) {
        if (!acceptIflytekAiResultSid(sid)) {
            return
        }
        val delta = appendIflytekAiChunk(status, aiChunk)
        if (delta.isNotEmpty()) {
            addAiReplyTextToBuffer(delta, "iflytek_ai", sid)
        }
        // A LAST chunk flushes everything, commits the full reply to history and resets the turn,
        // which releases the active sid.
        if (status == AI_CONTENT_STATUS_LAST) {
            sendPendingAiReplyToGlasses("iflytek_ai_final_flush", drainAll = true, finalFrame = true)
            aiHistoryTracker.commitHistoryFinal(currentAiText)
            resetConversationState("iflytek_ai_final", sid)
        }
    }

    private fun handleIflytekError(sid: String, code: Int, message: String) {
        val safeSid = sid.ifBlank { "unknown" }
        Log.e(TAG, "iflytek ai error sid=$safeSid code=$code info=$message")
        // Errors for ignored sids, or for a sid other than the active one, are logged only. A
        // blank-sid error is applied to the current turn.
        if (sid.isNotBlank() && ignoredIflytekSids.contains(sid)) {
            return
        }
        if (sid.isNotBlank() && activeIflytekSid.isNotBlank() && sid != activeIflytekSid) {
            return
        }
        if (code != IFLYTEK_ERROR_EMPTY_RESULT) {
            showAiErrorTip()
        } else {
            Log.i(TAG, "suppress ai error tip for empty-result error sid=$safeSid")
        }
        // The failed sid is ignored afterwards, so late chunks for it cannot reopen the reply.
        markIflytekSidIgnored(sid)
        aiHistoryTracker.discardPendingHistory()
        resetConversationState("iflytek_ai_error:$code", sid)
    }

    /**
     * User results are the only results that bind a sid. A blank sid is accepted without binding.
     * A different sid while another is active means a new turn: the old sid is ignored, its
     * history discarded and state reset before the new sid is bound.
     */
    private fun acceptIflytekUserResultSid(sid: String): Boolean {
        if (sid.isBlank()) {
            return true
        }
        if (ignoredIflytekSids.contains(sid)) {
            return false
        }
        if (activeIflytekSid.isBlank()) {
            activeIflytekSid = sid
            return true
        }
        if (sid == activeIflytekSid) {
            return true
        }
        val oldSid = activeIflytekSid
        markIflytekSidIgnored(oldSid)
        aiHistoryTracker.discardPendingHistory()
        resetConversationState("iflytek_sid_switched", oldSid)
        activeIflytekSid = sid
        return true
    }

    /**
     * AI results never bind a sid. They are accepted only when a turn is active and the sid
     * matches it. A blank sid counts as a match for whatever turn is active.
     */
    private fun acceptIflytekAiResultSid(sid: String): Boolean {
        if (sid.isBlank()) {
            return activeIflytekSid.isNotBlank()
        }
        if (ignoredIflytekSids.contains(sid)) {
            return false
        }
        if (activeIflytekSid.isBlank()) {
            return false
        }
        return sid == activeIflytekSid
    }

    /**
     * Status 0 (FIRST) replaces the accumulated text, and other statuses append. For example,
     * chunks "Hi" (0), " there" (1), "!" (2) give "Hi there!", and each chunk is returned as the
     * delta to buffer.
     */
    private fun appendIflytekAiChunk(status: Int, aiChunk: String): String {
        if (status == 0) {
            currentAiText = aiChunk
            return aiChunk
        }
        if (aiChunk.isEmpty()) {
            return ""
        }
        currentAiText += aiChunk
        return aiChunk
    }

    private fun markIflytekSidIgnored(sid: String) {
        if (sid.isNotBlank()) {
            ignoredIflytekSids.add(sid)
        }
    }

    /**
     * The source label is overwritten by each call. The throttled send is scheduled only if none
     * is pending, so bursts are merged.
     */
    private fun addAiReplyTextToBuffer(text: String, source: String, sid: String = activeIflytekSid) {
        if (text.isEmpty()) {
            return
        }
        // Buffering AI text with a non-blank sid also binds the active sid. Gemini callers pass
        // the default, which keeps the current value.
        if (sid.isNotBlank()) {
            activeIflytekSid = sid
        }
        pendingAiReply.textBuffer.append(text)
        pendingAiReply.source = source
        schedulePendingAiReplySend()
    }

    private fun sendPendingAiReplyToGlasses(
        source: String,
        drainAll: Boolean = false,
        finalFrame: Boolean = false
    ) {
        // Any pending throttled send is cancelled first, so this call and the timer never send the
        // same text twice.
        cancelPendingAiReplySend()
        if (pendingAiReply.textBuffer.isEmpty()) {
            if (finalFrame && pendingAiReply.frameStarted) {
                // 已经发过首段：终止帧 text 置空，status LAST。
                sendAiDisplayContent(1, AI_CONTENT_STATUS_LAST, "")
            }
            if (finalFrame) {
                pendingAiReply.reset()
            }
            return
        }

        // Example with 300 buffered bytes and drainAll: packets of about 140, 140 and 20 bytes go
        // out as FIRST, MIDDLE and LAST (if finalFrame), otherwise MIDDLE. Without drainAll, only
        // the first packet is sent.
        do {
            val pending = pendingAiReply.textBuffer.toString()
            val rawChunk = takeUtf8LimitedPrefix(
                text = pending,
                maxUtf8Bytes = AI_REPLY_MAX_PACKET_UTF8_BYTES
            )
            // If the limited prefix comes back empty, the whole pending text is sent, so every
            // pass removes text and the loop ends.
            val text = rawChunk.ifEmpty { pending }

            // The chunk is a prefix of the buffer, so deleting its character length removes
            // exactly what was sent.
            pendingAiReply.textBuffer.delete(0, text.length)
            pendingAiReply.source = source
            val status = when {
                // LAST takes priority. A final reply that fits in one packet is sent as a single
                // LAST frame without a FIRST.
                finalFrame && pendingAiReply.textBuffer.isEmpty() -> AI_CONTENT_STATUS_LAST
                !pendingAiReply.frameStarted -> AI_CONTENT_STATUS_FIRST
                else -> AI_CONTENT_STATUS_MIDDLE
            }
            sendAiDisplayContent(1, status, text)
            pendingAiReply.frameStarted = true
        } while (drainAll && pendingAiReply.textBuffer.isNotEmpty())

        // After the final frame, all reply state is reset. Otherwise leftover text is rescheduled
        // for the next throttle tick.
        if (finalFrame && pendingAiReply.textBuffer.isEmpty()) {
            pendingAiReply.reset()
            return
        }
        if (pendingAiReply.textBuffer.isEmpty()) {
            pendingAiReply.source = ""
            return
        }
        schedulePendingAiReplySend()
    }

    /**
     * sendScheduled keeps at most one posted pendingAiReplySendTask.
     */
    private fun schedulePendingAiReplySend() {
        if (pendingAiReply.sendScheduled) {
            return
        }
        pendingAiReply.sendScheduled = true
        mainHandler.postDelayed(pendingAiReplySendTask, AI_REPLY_SEND_THROTTLE_MS)
    }

    private fun cancelPendingAiReplySend() {
        if (!pendingAiReply.sendScheduled) {
            return
        }
        mainHandler.removeCallbacks(pendingAiReplySendTask)
        pendingAiReply.sendScheduled = false
    }

    // role: 0 = user text, 1 = AI reply
    private fun sendAiDisplayContent(role: Int, status: Int, text: String) {
        SendManager.getInstance().sendAiDisplaySetContent(role, status, text)
    }

    private fun sendCustomTipToGlasses(action: Int, text: String) {
        val ret = SendManager.getInstance().sendControlDisplayCustomTip(action, text)
        Log.i(TAG, "sendControlDisplayCustomTip action=$action ret=$ret text=$text")
    }

    /**
     * Any earlier close task is removed first, so repeated errors keep the tip visible for 3000 ms
     * after the latest one.
     */
    private fun showAiErrorTip() {
        mainHandler.removeCallbacks(closeCustomTipTask)
        val tip = appContext?.getString(R.string.ai_display_error_tip)
            ?: AI_ERROR_TIP_FALLBACK_TEXT
        sendCustomTipToGlasses(CUSTOM_TIP_ACTION_OPEN, tip)
        mainHandler.postDelayed(closeCustomTipTask, AI_ERROR_TIP_AUTO_CLOSE_DELAY_MS)
    }

    /**
     * Text that fits is returned whole. For example, 50 three-byte characters make 150 bytes,
     * which is over 140, so the cut is delegated to TeleprompterTextUtils starting at 0 with the
     * byte limit.
     */
    private fun takeUtf8LimitedPrefix(text: String, maxUtf8Bytes: Int): String {
        if (text.isEmpty() || maxUtf8Bytes <= 0) {
            return ""
        }
        val utf8Bytes = text.toByteArray(Charsets.UTF_8)
        if (utf8Bytes.size <= maxUtf8Bytes) {
            return text
        }
        return TeleprompterTextUtils.substringFromCodePointUtf8ByteLimit(text, 0, maxUtf8Bytes)
    }

    /**
     * Clears only per-turn state. session and ignoredIflytekSids are untouched. The default sid is
     * read before it is cleared and is used only for the log.
     */
    private fun resetConversationState(reason: String = "unspecified", sid: String = activeIflytekSid) {
        val safeSid = sid.ifBlank { "unknown" }
        Log.d(TAG, "resetConversationState reason=$reason sid=$safeSid")
        currentUserText = ""
        currentAiText = ""
        activeIflytekSid = ""
        cancelPendingAiReplySend()
        pendingAiReply.reset()
    }

    /**
     * The sid is captured before the reset clears it, so it can be ignored and its late chunks
     * dropped.
     */
    private fun interruptCurrentIflytekReply(reason: String) {
        val currentSid = activeIflytekSid
        finishInterruptedAiReplyIfNeeded(reason)
        markIflytekSidIgnored(currentSid)
        resetConversationState(reason, currentSid)
    }

    private fun finishInterruptedAiReplyIfNeeded(reason: String) {
        // If nothing of the reply was sent or buffered, there is nothing to close on the glasses,
        // so only pending history is dropped.
        if (!pendingAiReply.frameStarted && pendingAiReply.textBuffer.isEmpty()) {
            aiHistoryTracker.discardPendingHistory()
            return
        }

        // 已开始向眼镜流式发送：先冲刷缓冲，再以 LAST 帧追加“已中止”提示，并写入历史。
        sendPendingAiReplyToGlasses(
            source = "${reason}_interrupted_flush",
            drainAll = true,
            finalFrame = false
        )
        // The flush above uses finalFrame false, so the stream is closed by this separate LAST
        // frame carrying the note. History gets the reply text, a newline and the note. Pending
        // state is left for the caller's reset.
        val interruptedText = appContext?.getString(R.string.ai_display_output_interrupted)
            ?: AI_OUTPUT_INTERRUPTED_FALLBACK_TEXT
        sendAiDisplayContent(1, AI_CONTENT_STATUS_LAST, "\n\n$interruptedText")
        aiHistoryTracker.commitHistoryFinal(
            buildString {
                append(currentAiText)
                if (isNotEmpty()) {
                    append('\n')
                }
                append(interruptedText)
            }
        )
    }

    /**
     * Together these give roughly 30 polls of 50 ms before the conflict wait gives up and
     * continues.
     */
    private const val AI_START_CONFLICT_WAIT_TIMEOUT_MS = 1500L
    private const val AI_START_CONFLICT_POLL_INTERVAL_MS = 50L

    /**
     * Preparation state used only on the main thread by runAfterAiConflictsStopped and
     * cancelAiPreparation.
     */
    private var aiPreparationRunning = false
    private var aiPreparationWaitRunnable: Runnable? = null
    private val pendingAiPreparationActions = ArrayDeque<() -> Unit>()

    /**
     * Buffer for one streamed reply. frameStarted records that a packet was already sent, so later
     * packets are MIDDLE and an empty LAST can close the stream.
     */
    private class PendingAiReplyState {
        val textBuffer = StringBuilder()
        var source: String = ""
        var sendScheduled: Boolean = false
        var frameStarted: Boolean = false

        fun reset() {
            textBuffer.setLength(0)
            source = ""
            sendScheduled = false
            frameStarted = false
        }
    }
}
