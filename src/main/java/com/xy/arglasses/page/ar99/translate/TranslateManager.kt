/*
 * Runs one speech transcription or translation session at a time, with two id counters.
 * startSession maps the language codes, arms a three-minute inactivity timeout and starts a
 * connection under a fresh transport session id. Connection callbacks are posted to the main
 * looper and dropped unless their id is still the active one. On open, the local PCM file is
 * prepared and audio input starts; each captured slice goes to the connection and then to the
 * recorder. Messages are parsed into TranslateInfo and forwarded as JSON to the single listener
 * bound through a separate result-listener session id. Recording-only mode skips the connection
 * and only writes PCM.
 */
package com.xy.arglasses.page.ar99.translate

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.xy.arglasses.common.audio.GlassesMicOwner
import com.xy.arglasses.common.log.XySdkLogReporter
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.ar99.activity.TranslationLanguages
import com.xy.arglasses.page.ar99.activity.controller.FollowReadLocalLogger
import java.util.concurrent.atomic.AtomicLong
import okhttp3.Response
import okhttp3.WebSocket
import org.json.JSONObject

/**
 * A null name becomes empty and selects GLASSES_MIC. Otherwise the name is trimmed and matched
 * case-insensitively, so " ar99x" becomes "ar99x" and selects PHONE_MIC.
 */
fun defaultAudioSourceForCurrentDevice(): AudioSource {
    return if (CC.getInstance().defaultBleName?.trim().orEmpty().startsWith("AR99", ignoreCase = true)) {
        AudioSource.PHONE_MIC
    } else {
        AudioSource.GLASSES_MIC
    }
}

object TranslateManager {

    private const val TAG = "TranslateManager"
    /**
     * 3 × 60 × 1000 = 180000 ms, so three minutes without new source text triggers onTimeout.
     */
    private const val TIMEOUT_DURATION_MS = 3 * 60 * 1000L

    private val mainHandler = Handler(Looper.getMainLooper())
    private val audioRecorder = TranslateAudioRecorder(TAG)
    /**
     * The value passed on is the controller's hasReceivedContent flag. The listener is looked up
     * when the timer fires, so whichever listener is bound at that moment receives it, and nothing
     * happens if none is bound.
     */
    private val timeoutController = TranslateTimeoutController(
        tag = TAG,
        handler = mainHandler,
        timeoutDurationMs = TIMEOUT_DURATION_MS,
        onTimeout = { timedOutSessionStart ->
            currentResultListener()?.onTimeout(timedOutSessionStart)
        }
    )
    /**
     * Every captured slice is routed through onPcmSliceCaptured, which sends it and then appends
     * it locally.
     */
    private val audioInput = TranslateAudioInput(
        tag = TAG,
        onPcmSlice = ::onPcmSliceCaptured
    )
    /**
     * Each callback carries the transport session id its connection was started with, which is
     * what makes stale-callback filtering possible.
     */
    private val connection = TranslateConnection(
        tag = TAG,
        listener = object : TranslateConnection.Listener {
            override fun onOpen(sessionId: Long, webSocket: WebSocket) {
                mainHandler.post {
                    // A newer startSession, reconnectSession or startRecordingOnly has already
                    // replaced the id, so this open belongs to an abandoned connection.
                    if (!isTransportSessionActive(sessionId)) {
                        FollowReadLocalLogger.log(
                            TAG,
                            "ignore onOpen staleSession=$sessionId active=$activeTransportSessionId"
                        )
                        return@post
                    }
                    currentResultListener()?.onOpen()
                    // On a reconnect, the existing PCM file is reopened for append, so audio from
                    // before and after the reconnect lands in one file. A first open prepares a
                    // new file instead.
                    if (saveLocalAudio) {
                        if (reconnectingSession) {
                            audioRecorder.reopenCurrentPcmFileForAppend()
                        } else {
                            audioRecorder.prepareLocalPcmFileForStreamingWrite(audioStoreType)
                        }
                    }
                    reconnectingSession = false
                    // Audio capture starts only after the connection has opened. Recording-only
                    // mode is the one path that starts it without a connection.
                    audioInput.start(
                        audioSource = audioSource,
                        micOwner = currentMicOwner()
                    )
                }
            }

            override fun onMessage(sessionId: Long, text: String) {
                handleWebSocketMessage(sessionId, text)
            }

            override fun onFailure(
                sessionId: Long,
                response: Response?,
                exceptionType: String,
                exceptionMessage: String?
            ) {
                mainHandler.post {
                    if (!isTransportSessionActive(sessionId)) {
                        FollowReadLocalLogger.log(
                            TAG,
                            "ignore onFailure staleSession=$sessionId active=$activeTransportSessionId"
                        )
                        return@post
                    }
                    // Unlike onClosing, the active transport id is kept here. Stopping the timer
                    // ensures no onTimeout follows this onFailure.
                    XySdkLogReporter.rtasrStartFailed(
                        httpCode = response?.code,
                        exceptionType = exceptionType,
                        exceptionMessage = exceptionMessage
                    )
                    timeoutController.stop()
                    FollowReadLocalLogger.log(
                        TAG,
                        "startWebSocket onFailure code=${response?.code.toString()} type=$exceptionType msg=$exceptionMessage"
                    )
                    currentResultListener()?.onFailure(
                        code = response?.code,
                        exceptionType = exceptionType,
                        exceptionMessage = exceptionMessage
                    )
                    Log.e(
                        TAG,
                        "onFailure: code=${response?.code}, exceptionType=$exceptionType, message=$exceptionMessage"
                    )
                }
            }

            override fun onClosing(sessionId: Long) {
                mainHandler.post {
                    if (!isTransportSessionActive(sessionId)) {
                        FollowReadLocalLogger.log(
                            TAG,
                            "ignore onClosing staleSession=$sessionId active=$activeTransportSessionId"
                        )
                        return@post
                    }
                    // Clearing the active id makes any later callback from this same connection
                    // fail the staleness check.
                    timeoutController.stop()
                    FollowReadLocalLogger.log(TAG, "startWebSocket onClosing")
                    currentResultListener()?.onClosing()
                    clearActiveTransportSession(sessionId)
                    Log.e(TAG, "onClosing")
                }
            }
        }
    )

    /**
     * Volatile because bind and clear may be called from any thread while callbacks read it on the
     * main thread. Only one listener is ever bound.
     */
    @Volatile
    private var resultListenerBinding: ResultListenerBinding? = null
    /**
     * The first generated id is 1. That leaves 0 for setResultListener's ownerless binding, so no
     * generated id matches it.
     */
    private val resultListenerSessionIdGenerator = AtomicLong(0L)

    private data class ResultListenerBinding(
        val sessionId: Long,
        val listener: TranslateResultListener
    )

    fun createResultListenerSessionId(): Long {
        return resultListenerSessionIdGenerator.incrementAndGet()
    }

    fun setResultListener(listener: TranslateResultListener?) {
        // Passing null clears the binding regardless of owner. Passing a listener binds it with
        // owner 0.
        resultListenerBinding = listener?.let { ResultListenerBinding(sessionId = 0L, listener = it) }
    }

    fun setResultListenerForSession(sessionId: Long, listener: TranslateResultListener) {
        resultListenerBinding = ResultListenerBinding(sessionId = sessionId, listener = listener)
    }

    /**
     * Clears only when the caller still owns the binding, so a late release from an old owner
     * cannot remove a newer one. Example: owner 1 binds, owner 2 rebinds, and then clear(1) is
     * logged and skipped.
     */
    fun clearResultListenerForSession(sessionId: Long) {
        val binding = resultListenerBinding ?: return
        if (binding.sessionId != sessionId) {
            FollowReadLocalLogger.log(
                TAG,
                "skip clearResultListenerForSession staleOwner=$sessionId activeOwner=${binding.sessionId}"
            )
            return
        }
        resultListenerBinding = null
    }

    fun isResultListenerSessionActive(sessionId: Long): Boolean {
        return resultListenerBinding?.sessionId == sessionId
    }

    /**
     * These are copied from the latest start call and read later by callbacks and by stopRecord,
     * so they must be set before the connection can open.
     */
    private var audioSource: AudioSource = AudioSource.GLASSES_MIC
    private var saveLocalAudio: Boolean = true
    private var audioStoreType: AudioStoreType = AudioStoreType.TRANSLATION
    private var transType: Int = 0
    private var recordingOnlyMode: Boolean = false
    private var activeSessionConfig: SessionConfig? = null
    private var micOwner: GlassesMicOwner? = null
    private var reconnectingSession: Boolean = false
    @Volatile
    private var activeTransportSessionId: Long = 0L
    private val transportSessionIdGenerator = AtomicLong(0L)

    /**
     * Lets Java callers reach the object as a singleton.
     */
    @JvmStatic
    fun getInstance(): TranslateManager = this

    @JvmStatic
    fun getLastSessionLocalAudioPath(): String? = audioRecorder.getLastSessionLocalAudioPath()

    @JvmStatic
    fun getCurrentSessionLocalPcmPath(): String? = audioRecorder.getCurrentSessionLocalPcmPath()

    fun start(
        src: String,
        target: String,
        transType: Int,
        audioSource: AudioSource = AudioSource.GLASSES_MIC,
        saveLocalAudio: Boolean = true,
        audioStoreType: AudioStoreType = AudioStoreType.TRANSLATION,
        micOwner: GlassesMicOwner? = null
    ) {
        startSession(src, target, transType, audioSource, saveLocalAudio, audioStoreType, micOwner)
    }

    /**
     * 开启实时转写
     *
     * @param micOwner 眼镜麦克风占用方；实时转写/翻译通常为 [GlassesMicOwner.TRANSLATION]，
     *   对话翻译等使用 [GlassesMicOwner.DIALOGUE_TRANSLATION]。仅录音模式用 [startRecordingOnly]。
     */
    fun startSession(
        src: String,
        target: String,
        transType: Int,
        audioSource: AudioSource = AudioSource.GLASSES_MIC,
        saveLocalAudio: Boolean = true,
        audioStoreType: AudioStoreType = AudioStoreType.TRANSLATION,
        micOwner: GlassesMicOwner? = null
    ) {
        FollowReadLocalLogger.log(
            TAG,
            "startSession transType=$transType src=$src target=$target audioSource=$audioSource saveLocalAudio=$saveLocalAudio micOwner=$micOwner"
        )
        // Resetting the timeout controller also cancels a pending timer from the previous session
        // and clears its content flag.
        audioRecorder.resetSessionState()
        timeoutController.resetSessionState()
        recordingOnlyMode = false
        reconnectingSession = false
        activeSessionConfig = SessionConfig(
            src = src,
            target = target,
            transType = transType,
            audioSource = audioSource,
            saveLocalAudio = saveLocalAudio,
            audioStoreType = audioStoreType,
            micOwner = micOwner
        )
        this.transType = transType
        this.audioSource = audioSource
        this.saveLocalAudio = saveLocalAudio
        this.audioStoreType = audioStoreType
        this.micOwner = micOwner
        // The id is taken before language validation, so callbacks from a previous connection
        // become stale even if this start aborts.
        val transportSessionId = nextTransportSessionId()

        Log.i(
            TAG, "startSession: transType=$transType" +
                    " src=$src target=$target audioSource=$audioSource micOwner=$micOwner"
        )

        // The timer is armed before validation and stopped again on the unsupported-language path.
        timeoutController.start()

        val iflytekSrc = TranslationLanguages.findLanguage(src)?.iflytek?.asrCode
        val iflytekTarget = TranslationLanguages.findLanguage(target)?.iflytek?.translationCode
        // The source must map to an ASR code, and a target code is required only when transType is
        // 2. With transType 1 and an unknown target, the session still starts and sends an empty
        // target.
        if (iflytekSrc == null || (transType == 2 && iflytekTarget == null)) {
            timeoutController.stop()
            activeSessionConfig = null
            // Posting keeps listener callbacks on the main thread and delivers this failure after
            // startSession has returned.
            mainHandler.post {
                currentResultListener()?.onFailure(
                    code = null,
                    exceptionType = "UnsupportedLanguage",
                    exceptionMessage = "Unsupported iFlytek language: $src -> $target"
                )
            }
            return
        }

        connection.start(
            sessionId = transportSessionId,
            transType = transType,
            src = iflytekSrc,
            target = iflytekTarget ?: ""
        )
    }

    /**
     * 重连 WebSocket（保留本地 PCM）
     */
    fun reconnectSession() {
        // A missing config means no session was started, or finishSession or a failed language
        // check cleared it.
        val config = activeSessionConfig
        if (config == null) {
            Log.w(TAG, "reconnectSession skipped: activeSessionConfig is null")
            return
        }
        if (recordingOnlyMode) {
            Log.w(TAG, "reconnectSession skipped: recordingOnlyMode=true")
            return
        }

        FollowReadLocalLogger.log(
            TAG,
            "reconnectSession transType=${config.transType} src=${config.src} target=${config.target} audioSource=${config.audioSource}"
        )

        // The local PCM stream is closed but not converted to WAV, and no end tag is sent. Setting
        // reconnectingSession makes the next onOpen reopen the same file for append.
        stopForReconnectInternal()
        reconnectingSession = true

        // A new id makes any late callback from the connection just shut down stale.
        val transportSessionId = nextTransportSessionId()
        timeoutController.start()
        connection.start(
            sessionId = transportSessionId,
            transType = config.transType,
            src = requireNotNull(TranslationLanguages.findLanguage(config.src)?.iflytek?.asrCode),
            target = TranslationLanguages.findLanguage(config.target)?.iflytek?.translationCode ?: ""
        )
    }

    /**
     * 仅录音模式：不连接讯飞，直接将 PCM 切片写入本地文件
     *
     * @param audioStoreType 本地录音目录类型
     */
    fun startRecordingOnly(
        audioSource: AudioSource,
        audioStoreType: AudioStoreType = AudioStoreType.TRANSLATION
    ) {
        // saveLocalAudio is forced on because writing PCM is this mode's only output.
        audioRecorder.resetSessionState()
        timeoutController.resetSessionState()
        this.saveLocalAudio = true
        recordingOnlyMode = true
        this.audioSource = audioSource
        this.audioStoreType = audioStoreType
        this.micOwner = null
        // Zero never matches a generated id, so every callback from an earlier connection is
        // ignored. No timeout is armed in this mode.
        this.activeTransportSessionId = 0L

        Log.i(TAG, "startRecordingOnly: audioSource=$audioSource")

        // Posted so that onOpen reaches the listener on the main thread, as it does for a real
        // connection.
        mainHandler.post {
            currentResultListener()?.onOpen()
            audioRecorder.prepareLocalPcmFileForStreamingWrite(audioStoreType)
            audioInput.start(
                audioSource = audioSource,
                micOwner = currentMicOwner()
            )
        }
    }

    fun stop() {
        finishSession()
    }

    fun finishSession() {
        Log.i(TAG, "stop")
        FollowReadLocalLogger.log(TAG, "stop")
        timeoutController.stop()
        stopRecord()
        // With the config cleared, a later reconnectSession does nothing until the next
        // startSession.
        activeSessionConfig = null
        micOwner = null
        reconnectingSession = false
    }

    fun sendAudioData(data: ByteArray) {
        // Pushed data is accepted only for GLASSES_MIC, and empty arrays are ignored. Slices are
        // sent before they are written, the same order as onPcmSliceCaptured.
        if (data.isEmpty() || audioSource != AudioSource.GLASSES_MIC) return

        if (recordingOnlyMode) {
            audioRecorder.appendPcmSliceIfNeeded(saveLocalAudio, data)
            return
        }

        connection.sendAudioData(data)
        audioRecorder.appendPcmSliceIfNeeded(saveLocalAudio, data)
    }

    private fun stopRecord() {
        if (recordingOnlyMode) {
            FollowReadLocalLogger.log(TAG, "stopRecord recordingOnly audioSource=$audioSource")
            // The flag is cleared first, so the mic owner is requested with recordingOnly = true
            // explicitly rather than through the default argument.
            recordingOnlyMode = false
            timeoutController.stop()
            audioInput.stop(
                audioSource = audioSource,
                allowClosedStopCallback = true,
                micOwner = currentMicOwner(recordingOnly = true)
            )
            audioRecorder.closePcmStreamSilently()
            audioRecorder.finalizeLocalWavFromPcm()
            connection.shutdown()
            return
        }

        // Capture stops before the end tag so no slice follows it. The PCM stream is closed before
        // the WAV is finalized from it, and the connection is shut down last.
        timeoutController.stop()
        audioInput.stop(
            audioSource = audioSource,
            allowClosedStopCallback = false,
            micOwner = currentMicOwner()
        )
        connection.sendEndTag(audioSource)
        audioRecorder.closePcmStreamSilently()
        audioRecorder.finalizeLocalWavFromPcm()
        connection.shutdown()
    }

    /**
     * Unlike stopRecord, this sends no end tag, finalizes no WAV and keeps the session fields, so
     * the session can resume.
     */
    private fun stopForReconnectInternal() {
        timeoutController.stop()
        audioInput.stop(
            audioSource = audioSource,
            allowClosedStopCallback = false,
            micOwner = currentMicOwner()
        )
        audioRecorder.closePcmStreamSilently()
        connection.shutdown()
    }

    /**
     * In recording-only mode nothing is sent, but the slice is still appended when saving is on.
     */
    private fun onPcmSliceCaptured(slice: ByteArray) {
        if (!recordingOnlyMode) {
            connection.sendAudioData(slice)
        }
        audioRecorder.appendPcmSliceIfNeeded(saveLocalAudio, slice)
    }

    /**
     * The default argument reads recordingOnlyMode at call time. An explicit micOwner wins;
     * otherwise DIALOGUE storage maps to DIALOGUE_TRANSLATION and every other type maps to
     * TRANSLATION.
     */
    private fun currentMicOwner(recordingOnly: Boolean = recordingOnlyMode): GlassesMicOwner {
        if (recordingOnly) return GlassesMicOwner.RECORDING_ONLY
        return micOwner ?: when (audioStoreType) {
            AudioStoreType.DIALOGUE -> GlassesMicOwner.DIALOGUE_TRANSLATION
            else -> GlassesMicOwner.TRANSLATION
        }
    }

    private fun handleWebSocketMessage(sessionId: Long, text: String) {
        mainHandler.post {
            if (!isTransportSessionActive(sessionId)) {
                FollowReadLocalLogger.log(
                    TAG,
                    "ignore onMessage staleSession=$sessionId active=$activeTransportSessionId"
                )
                return@post
            }
            // Error codes are reported before parsing, so a failing payload is logged even when
            // parsing then throws or yields null.
            reportResponseCodeIfNeeded(text)
            val translateInfo = parseMessageContent(text) ?: return@post
            // Only a non-empty source text re-arms the full three minutes. Messages with empty
            // text are still forwarded but do not extend the session.
            val hasContent = translateInfo.src.isNotEmpty()
            if (hasContent) {
                timeoutController.onContentReceived()
            }
            FollowReadLocalLogger.log(
                TAG,
                "startWebSocket onMessage hasContent=$hasContent srcLen=${translateInfo.src.length}"
            )
            currentResultListener()?.onMessage(GsonUtils.toJson(translateInfo))
        }
    }

    /**
     * This returns null when nothing is bound, and every caller uses a safe call, so events are
     * silently dropped then.
     */
    private fun currentResultListener(): TranslateResultListener? {
        return resultListenerBinding?.listener
    }

    /**
     * This snapshot stores the caller's language codes, not service codes; reconnectSession maps
     * them again.
     */
    private data class SessionConfig(
        val src: String,
        val target: String,
        val transType: Int,
        val audioSource: AudioSource,
        val saveLocalAudio: Boolean,
        val audioStoreType: AudioStoreType,
        val micOwner: GlassesMicOwner?
    )

    /**
     * Storing the id before returning it marks the new connection as active before it can call
     * back.
     */
    private fun nextTransportSessionId(): Long {
        activeTransportSessionId = transportSessionIdGenerator.incrementAndGet()
        return activeTransportSessionId
    }

    private fun isTransportSessionActive(sessionId: Long): Boolean {
        return activeTransportSessionId == sessionId
    }

    /**
     * The match check keeps a late clear from an old id from wiping a newer session's id.
     */
    private fun clearActiveTransportSession(sessionId: Long) {
        if (activeTransportSessionId == sessionId) {
            activeTransportSessionId = 0L
        }
    }

    /**
     * Non-JSON text, a missing "code" and code 0 are all treated as nothing to report. The
     * description falls back from desc to message to msg, and a blank sid becomes null. Example:
     * {"code":5,"message":"busy"} reports code 5 with desc "busy".
     */
    private fun reportResponseCodeIfNeeded(text: String) {
        val json = runCatching { JSONObject(text) }.getOrNull() ?: return
        if (!json.has("code")) return
        val code = json.optInt("code", 0)
        if (code == 0) return
        XySdkLogReporter.rtasrResponseFailed(
            sid = json.optString("sid", "").trim().takeIf { it.isNotEmpty() },
            code = code,
            desc = json.optString("desc", "").ifBlank { json.optString("message", "") }
                .ifBlank { json.optString("msg", "") }
        )
    }

    /**
     * Parsing uses the transType stored by startSession. A throw stops the timer so no onTimeout
     * follows, and the message is dropped.
     */
    private fun parseMessageContent(text: String): TranslateInfo? {
        return runCatching {
            MessageUtils.getContent(transType, text)
        }.onFailure {
            FollowReadLocalLogger.log(TAG, "handle message failed msg=" + it.message)
            Log.e(TAG, "handle message failed: ${it.message}", it)
            timeoutController.stop()
        }.getOrNull()
    }
}
