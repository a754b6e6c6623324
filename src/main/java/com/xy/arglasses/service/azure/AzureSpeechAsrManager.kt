/*
 * Streams raw PCM audio from the caller into Azure Speech continuous recognition and reports
 * partial and final transcripts, session open and close, and failures to a single Listener. start
 * increments a generation counter, then on one daemon lifecycle thread releases any earlier
 * session, builds the config, push stream, audio config and recognizer, attaches event handlers
 * and starts recognition. Each handler compares the generation it captured with the current one,
 * so events from a session superseded by a later start or stop are dropped. Audio is accepted by
 * sendAudioData only after sessionStarted sets running; completeInput ends the input and stop
 * releases everything.
 */
package com.xy.arglasses.service.azure

import android.util.Log
import com.microsoft.cognitiveservices.speech.CancellationReason
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream
import com.xy.arglasses.common.log.OverseasVoiceLog
import com.xy.arglasses.page.ar99.activity.TranslationLanguages
import java.net.URI
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Android ByteArray PCM流到Azure Speech ASR。
 *
 * 通过PushAudioInputStream.create(AudioStreamFormat) + AudioConfig.fromStreamInput推送16kHz/16bit/单声道PCM。
 */
@Suppress("unused")
object AzureSpeechAsrManager {
    private const val TAG = "AzureSpeechASR"
    private const val SAMPLE_RATE = 16_000
    private const val CHANNELS = 1
    private const val BITS_PER_SAMPLE = 16

    /**
     * Session resources are created in start on the lifecycle thread and released by stopInternal;
     * completeInput also clears pushStream, from the caller's thread.
     */
    @Volatile private var speechConfig: SpeechConfig? = null
    @Volatile private var audioConfig: AudioConfig? = null
    @Volatile private var pushStream: PushAudioInputStream? = null
    @Volatile private var recognizer: SpeechRecognizer? = null
    @Volatile private var listener: Listener? = null
    /**
     * Set true only by sessionStarted, and cleared by an error cancellation, sessionStopped or
     * stopInternal; sendAudioData drops audio while it is false.
     */
    @Volatile private var running: Boolean = false
    @Volatile private var inputCompleted: Boolean = false
    /**
     * Incremented under the object lock by both start and stop; each session captures its own
     * value, and any mismatch silences that session's callbacks.
     */
    @Volatile private var sessionGeneration: Long = 0L

    /**
     * A single thread runs teardowns and setups in submission order, so building one session never
     * overlaps releasing another; as a daemon it does not keep the JVM alive.
     */
    private val lifecycleExecutor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "AzureSpeechAsr").apply { isDaemon = true }
    }

    interface Listener {
        fun onOpen()
        fun onTranscript(text: String, isFinal: Boolean)
        fun onFailure(message: String?, throwable: Throwable? = null)
        fun onClosed()
    }

    /**
     * The same listener serves every session and may be called from the caller's thread (config or
     * write errors), the lifecycle thread (start errors) or recognizer event callbacks.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun isRunning(): Boolean = running

    /**
     * 使用startContinuousRecognitionAsync()连续识别；旧generation的回调一律忽略。
     */
    fun start(languageCode: String) {
        val generation = synchronized(this) {
            sessionGeneration += 1L
            sessionGeneration
        }
        val key = AzureSpeechConfigHolder.config
        // A missing key or region is reported on the caller's thread; only the release of any
        // earlier session is queued.
        if (key == null || key.speechKey.isBlank() || key.region.isBlank()) {
            lifecycleExecutor.execute { stopInternal() }
            OverseasVoiceLog.error("ASR", "asr-$generation", "CONFIG_ERROR", "keyOrRegionMissing=true")
            listener?.onFailure("Azure Speech key/region not configured")
            return
        }
        lifecycleExecutor.execute {
            stopInternal()
            // Example: a start takes generation 5, and a stop called before this task runs raises
            // it to 6, so setup is skipped after the old session is released.
            if (generation != sessionGeneration) return@execute
            runCatching {
                // An unknown language code, or one without an Azure ASR code, throws here and goes
                // to the onFailure branch below.
                val locale = TranslationLanguages.findLanguage(languageCode)
                    ?.azure?.asrCode
                    ?: throw IllegalArgumentException("Unsupported Azure ASR language: $languageCode")
                Log.i(TAG, "start generation=$generation language=$languageCode locale=$locale")
                OverseasVoiceLog.info("ASR", "asr-$generation", "START", "language=$languageCode locale=$locale")
                // The setting xy.azure.speech.endpoint replaces the regional service, e.g. with one on this machine.
                val cfg = (System.getProperty("xy.azure.speech.endpoint")?.let { SpeechConfig.fromEndpoint(URI(it), key.speechKey) }
                    ?: SpeechConfig.fromSubscription(key.speechKey, key.region)).apply {
                    speechRecognitionLanguage = locale
                }
                speechConfig = cfg
                // 16000 samples per second at 2 bytes in 1 channel means about 32000 bytes of
                // audio per second are expected through sendAudioData.
                pushStream = PushAudioInputStream.create(
                    AudioStreamFormat.getWaveFormatPCM(SAMPLE_RATE.toLong(), BITS_PER_SAMPLE.toShort(), CHANNELS.toShort())
                )
                // Reset before the new stream is used, so an earlier completeInput does not block
                // audio for this session.
                inputCompleted = false
                audioConfig = AudioConfig.fromStreamInput(pushStream)
                recognizer = SpeechRecognizer(cfg, audioConfig).apply {
                    recognizing.addEventListener { _, args ->
                        val text = args.result.text.orEmpty().trim()
                        if (text.isNotEmpty() && generation == sessionGeneration) {
                            OverseasVoiceLog.text("ASR", "asr-$generation", "PARTIAL", "text", text, true)
                            listener?.onTranscript(text, false)
                        }
                    }
                    recognized.addEventListener { _, args ->
                        if (args.result.reason != ResultReason.RecognizedSpeech) return@addEventListener
                        val text = args.result.text.orEmpty().trim()
                        if (text.isNotEmpty() && generation == sessionGeneration) {
                            OverseasVoiceLog.info("ASR", "asr-$generation", "FINAL", "chars=${text.length}")
                            OverseasVoiceLog.text("ASR", "asr-$generation", "FINAL", "text", text)
                            listener?.onTranscript(text, true)
                        }
                    }
                    canceled.addEventListener { _, args ->
                        if (generation != sessionGeneration) return@addEventListener
                        // Only Error cancellations reach the listener as failures; any other
                        // reason, for example the end of the pushed stream after completeInput, is
                        // just logged as complete.
                        if (args.reason == CancellationReason.Error) {
                            running = false
                            val message = args.errorDetails.orEmpty().ifBlank { "Azure Speech canceled: ${args.errorCode}" }
                            Log.e(TAG, "failed generation=$generation reason=${args.reason} code=${args.errorCode} details=$message")
                            OverseasVoiceLog.error("ASR", "asr-$generation", "ERROR", "reason=${args.reason} code=${args.errorCode}")
                            OverseasVoiceLog.text("ASR", "asr-$generation", "ERROR_DETAIL", "message", message)
                            listener?.onFailure(message)
                        } else {
                            Log.i(TAG, "completed generation=$generation reason=${args.reason} code=${args.errorCode}")
                            OverseasVoiceLog.info("ASR", "asr-$generation", "COMPLETE", "reason=${args.reason} code=${args.errorCode}")
                        }
                    }
                    // running becomes true only here, so audio sent before the service session
                    // opens is discarded rather than buffered.
                    sessionStarted.addEventListener { _, _ ->
                        if (generation == sessionGeneration) {
                            running = true
                            Log.i(TAG, "opened generation=$generation")
                            OverseasVoiceLog.info("ASR", "asr-$generation", "OPEN")
                            listener?.onOpen()
                        }
                    }
                    sessionStopped.addEventListener { _, _ ->
                        if (generation == sessionGeneration) {
                            running = false
                            Log.i(TAG, "closed generation=$generation inputCompleted=$inputCompleted")
                            OverseasVoiceLog.info("ASR", "asr-$generation", "CLOSE", "inputCompleted=$inputCompleted")
                            listener?.onClosed()
                        }
                    }
                    startContinuousRecognitionAsync()
                }
            }.onFailure { error ->
                Log.e(TAG, "start failed", error)
                OverseasVoiceLog.error("ASR", "asr-$generation", "START_ERROR", "type=${error.javaClass.simpleName}")
                // The failure is reported only while this session is still current, but its
                // resources are released either way.
                if (generation == sessionGeneration) listener?.onFailure(error.message, error)
                stopInternal()
            }
        }
    }

    fun sendAudioData(pcmData: ByteArray) {
        // Audio is ignored when no session is open, after completeInput, or when the buffer is
        // empty.
        if (!running || inputCompleted || pcmData.isEmpty()) return
        // A write error is reported but leaves running and the session as they are.
        runCatching { pushStream?.write(pcmData) }.onFailure { error ->
            Log.e(TAG, "write failed", error)
            OverseasVoiceLog.error("ASR", "asr-$sessionGeneration", "WRITE_ERROR", "type=${error.javaClass.simpleName}")
            listener?.onFailure(error.message, error)
        }
    }

    /**
     * 关闭PushAudioInputStream表示音频输入结束；最终文本或错误随后经recognized/canceled/sessionStopped回调交付。
     */
    fun completeInput() {
        // Set first so that concurrent sendAudioData calls stop writing before the stream is
        // closed.
        inputCompleted = true
        Log.i(TAG, "completeInput generation=$sessionGeneration")
        OverseasVoiceLog.info("ASR", "asr-$sessionGeneration", "INPUT_END")
        runCatching { pushStream?.close() }
        pushStream = null
    }

    fun stop() {
        // The increment happens at once on the caller's thread, so the old session's callbacks are
        // ignored even before its teardown runs.
        synchronized(this) { sessionGeneration += 1L }
        // 递增generation使旧会话回调失效；资源释放放到生命周期线程，不阻塞调用线程。
        lifecycleExecutor.execute { stopInternal() }
    }

    private fun stopInternal() {
        // Each release step sits in its own runCatching so one failure does not skip the rest;
        // nulling the fields makes repeated calls harmless.
        running = false
        inputCompleted = false
        runCatching { recognizer?.stopContinuousRecognitionAsync() }
        runCatching { recognizer?.close() }
        runCatching { pushStream?.close() }
        runCatching { audioConfig?.close() }
        runCatching { speechConfig?.close() }
        recognizer = null
        pushStream = null
        audioConfig = null
        speechConfig = null
    }
}
