/*
 * Runs one spoken dialogue translation session: PCM audio from the phone or glasses microphone is
 * pushed into an Azure speech recognizer, each recognized sentence is sent to
 * AzureTranslatorManager, and results reach onInfo in the order OrderedDialogueResults keeps. SDK
 * setup and teardown run on a single-thread executor, while SDK and network callbacks post back to
 * the main looper, where the session flags are changed. Call start first; audio is accepted only
 * once the recognizer session opens. finish waits until recognition has ended and no translations
 * are pending, or for 15 seconds, while cancel closes at once and skips the finish callback.
 */
package com.xy.arglasses.service.azure

import android.os.Handler
import android.os.Looper

import com.microsoft.cognitiveservices.speech.CancellationReason
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream
import com.xy.arglasses.common.audio.GlassesMicManager
import com.xy.arglasses.common.audio.GlassesMicOwner
import com.xy.arglasses.common.audio.MicPcmRecorder
import com.xy.arglasses.common.log.OverseasVoiceLog
import com.xy.arglasses.page.ar99.activity.TranslationLanguages
import com.xy.arglasses.page.ar99.dialogue.OrderedDialogueResults
import com.xy.arglasses.page.ar99.translate.AudioSource
import com.xy.arglasses.page.ar99.translate.AudioStoreType
import com.xy.arglasses.page.ar99.translate.TranslateAudioRecorder
import com.xy.arglasses.page.ar99.translate.TranslateInfo

import java.net.URI
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.Call

class AzureDialogueSession(
    private val source: String,
    private val target: String,
    private val audioSource: AudioSource,
    private val onOpen: () -> Unit,
    private val onInfo: (TranslateInfo) -> Unit,
    private val onError: (String) -> Unit
) {
    private val main = Handler(Looper.getMainLooper())
    private val executor = Executors.newSingleThreadExecutor()
    private val id = OverseasVoiceLog.nextId("dialogue")
    /**
     * Null when the language is unknown; start then reports a configuration error instead of
     * opening.
     */
    private val sourceCodes = TranslationLanguages.findLanguage(source)?.azure
    private val targetCodes = TranslationLanguages.findLanguage(target)?.azure
    private val ordered = OrderedDialogueResults()
    private val recorder = TranslateAudioRecorder("AzureDialogue")
    /**
     * In-flight translation calls, cancelled together when the session closes.
     */
    private val requests = mutableListOf<Call>()
    /**
     * Cleared only by close; every posted handler checks it so late SDK or network callbacks do
     * nothing after closing.
     */
    @Volatile private var active = true
    /**
     * Set only after the SDK session starts and cleared by stopInput, so audio sent before the
     * stream is ready or after finishing is dropped.
     */
    @Volatile private var acceptingAudio = false
    /**
     * finishing is set by finish, and ended when recognition stops, fails or cannot start;
     * maybeFinish needs both.
     */
    private var finishing = false
    private var ended = false
    private var mic: MicPcmRecorder? = null
    private var glassesMicClaimed = false
    private var finishCallback: (() -> Unit)? = null
    private var recognizer: SpeechRecognizer? = null
    private var speechConfig: SpeechConfig? = null
    private var audioConfig: AudioConfig? = null
    /**
     * Volatile because the executor sets it while sendAudio reads it on the caller's thread.
     */
    @Volatile private var stream: PushAudioInputStream? = null

    // Stops waiting for pending translations and delivers what is already available.
    private val finishTimeout = Runnable {
        if (!active || !finishing) return@Runnable
        // Pending sentences are delivered without their translation rather than lost.
        ordered.flushUntranslated().forEach(onInfo)
        onError("Azure dialogue finish timed out; keeping completed results")
        close()
    }

    fun start() {
        val config = AzureSpeechConfigHolder.config
        val language = sourceCodes?.asrCode
        if (config == null || config.speechKey.isBlank() || config.region.isBlank() || language == null ||
            sourceCodes?.translationCode == null || targetCodes?.translationCode == null
        ) {
            // Marked ended so a later finish has no recognition to wait for.
            ended = true
            // Posted, so the error arrives after start returns, and is skipped if the session was
            // closed in between.
            main.post { if (active) onError("Azure dialogue configuration or language is unavailable") }
            return
        }
        OverseasVoiceLog.info("DIALOGUE", id, "START", "from=$source to=$target source=$audioSource")
        executor.execute {
            try {
                // The setting xy.azure.speech.endpoint replaces the regional service, e.g. with one on this machine.
                val sdkConfig = System.getProperty("xy.azure.speech.endpoint")?.let { SpeechConfig.fromEndpoint(URI(it), config.speechKey) }
                    ?: SpeechConfig.fromSubscription(config.speechKey, config.region)
                sdkConfig.speechRecognitionLanguage = language
                speechConfig = sdkConfig
                // Callers must push 16 kHz, 16-bit, mono PCM to match this stream format.
                val format = AudioStreamFormat.getWaveFormatPCM(16_000, 16.toShort(), 1.toShort())
                val input = PushAudioInputStream.create(format)
                format.close()
                stream = input
                val sdkAudioConfig = AudioConfig.fromStreamInput(input).also { audioConfig = it }
                val created = SpeechRecognizer(sdkConfig, sdkAudioConfig)
                created.recognizing.addEventListener { _, event ->
                    val text = event.result.text.orEmpty().trim()
                    main.post {
                        if (active) ordered.partial(text).forEach(onInfo)
                    }
                }
                created.recognized.addEventListener { _, event ->
                    if (event.result.reason != ResultReason.RecognizedSpeech) return@addEventListener
                    val text = event.result.text.orEmpty().trim()
                    main.post { if (active && text.isNotEmpty()) translate(text) }
                }
                created.canceled.addEventListener { _, event ->
                    if (event.reason != CancellationReason.Error) return@addEventListener
                    val message = event.errorDetails.orEmpty().ifBlank { "Azure speech ${event.errorCode}" }
                    main.post {
                        if (!active) return@post
                        ended = true
                        stopInput()
                        onError(message)
                        maybeFinish()
                    }
                }
                created.sessionStarted.addEventListener { _, _ ->
                    main.post {
                        if (!active || finishing) return@post
                        // The local recording file is prepared before acceptingAudio is set, so
                        // the first audio slice is written into it.
                        recorder.prepareLocalPcmFileForStreamingWrite(AudioStoreType.DIALOGUE)
                        acceptingAudio = true
                        if (audioSource == AudioSource.PHONE_MIC) {
                            mic = MicPcmRecorder(
                                { bytes, count -> sendAudio(bytes.copyOf(count)) },
                                { main.post { if (active) onError(it.message ?: "Microphone failed") } }
                            ).also(MicPcmRecorder::start)
                        } else {
                            glassesMicClaimed = true
                            GlassesMicManager.startMicFor(GlassesMicOwner.DIALOGUE_TRANSLATION)
                        }
                        onOpen()
                        OverseasVoiceLog.info("DIALOGUE", id, "OPEN")
                    }
                }
                created.sessionStopped.addEventListener { _, _ ->
                    main.post {
                        if (active) { ended = true; stopInput(); maybeFinish() }
                    }
                }
                // Waits up to 10 seconds; a timeout throws and is reported below. If the session
                // closed during setup, recognition is not started, but the recognizer is still
                // stored so cleanup releases it.
                if (active) created.startContinuousRecognitionAsync().get(10, TimeUnit.SECONDS)
                // Close's cleanup task is queued behind this one on the same single-thread
                // executor, so it always sees this value.
                recognizer = created
            } catch (error: Throwable) {
                main.post {
                    if (!active) return@post
                    ended = true
                    onError(error.message ?: "Azure speech failed")
                    maybeFinish()
                }
            }
        }
    }

    fun sendAudio(pcm: ByteArray) {
        if (!active || !acceptingAudio || pcm.isEmpty()) return
        recorder.appendPcmSliceIfNeeded(true, pcm)
        try { stream?.write(pcm) }
        catch (error: Throwable) {
            // Write failures after finish are not reported, since finish closes the stream.
            main.post { if (active && !finishing) onError(error.message ?: "Azure audio write failed") }
        }
    }

    fun sendGlassesAudio(pcm: ByteArray) {
        // Glasses audio is ignored when the session records from the phone microphone.
        if (audioSource == AudioSource.GLASSES_MIC) sendAudio(pcm)
    }

    private fun translate(text: String) {
        // Reserving a sequence number first lets translations that complete out of order still be
        // delivered in spoken order.
        val sequence = ordered.reserve(text)
        OverseasVoiceLog.info("DIALOGUE", id, "SENTENCE", "sequence=$sequence chars=${text.length}")
        val to = requireNotNull(targetCodes?.translationCode)
        val from = requireNotNull(sourceCodes?.translationCode)
        val request = AzureTranslatorManager.translate(text, to, from) { result ->
            main.post {
                if (!active) return@post
                // A failed translation completes with empty text so later sentences are not held
                // back and the pending count still drops.
                ordered.complete(sequence, result.getOrNull()?.translatedText.orEmpty()).forEach(onInfo)
                result.exceptionOrNull()?.let { onError(it.message ?: "Azure translation failed") }
                // This may have been the last pending translation that finish was waiting for.
                maybeFinish()
            }
        }
        if (request != null) requests.add(request)
    }

    fun finish(callback: () -> Unit) {
        // Already closed: the callback runs at once.
        if (!active) { callback(); return }
        finishCallback = callback
        // A repeated finish only replaces the callback; the timeout and stream close are not
        // repeated.
        if (finishing) return
        finishing = true
        stopInput()
        main.postDelayed(finishTimeout, 15_000)
        // Closing the push stream marks the end of audio for the recognizer, which can then stop
        // the session and set ended.
        executor.execute { runCatching { stream?.close() } }
        maybeFinish()
    }

    private fun maybeFinish() {
        // Closes only when finish was requested, recognition has ended and every reserved sentence
        // has completed.
        if (active && finishing && ended && ordered.pending == 0) close()
    }

    private fun stopInput() {
        acceptingAudio = false
        mic?.stop()
        mic = null
        // The glasses microphone is released only if this session claimed it.
        if (glassesMicClaimed) {
            glassesMicClaimed = false
            GlassesMicManager.stopMicFor(GlassesMicOwner.DIALOGUE_TRANSLATION)
        }
        // Closes the PCM stream and builds the WAV file that audioPath returns.
        recorder.closePcmStreamSilently()
        recorder.finalizeLocalWavFromPcm()
    }

    fun audioPath(): String? = recorder.getLastSessionLocalAudioPath()

    fun cancel() {
        // Clearing the callback first means close invokes none.
        finishCallback = null
        close()
    }

    private fun close() {
        if (!active) return
        active = false
        main.removeCallbacks(finishTimeout)
        stopInput()
        requests.forEach(Call::cancel)
        requests.clear()
        // Each SDK release runs in its own runCatching so one failure does not skip the rest.
        executor.execute {
            runCatching { recognizer?.stopContinuousRecognitionAsync()?.get() }
            runCatching { recognizer?.close() }
            runCatching { stream?.close() }
            runCatching { audioConfig?.close() }
            runCatching { speechConfig?.close() }
        }
        // Queued cleanup still runs after shutdown; later execute calls would be rejected, which
        // is why finish and start must not follow close.
        executor.shutdown()
        OverseasVoiceLog.info("DIALOGUE", id, "CLOSE", "saved=${audioPath() != null} pending=${ordered.pending}")
        // Taken and cleared before invoking so the callback runs at most once.
        val callback = finishCallback
        finishCallback = null
        callback?.invoke()
    }
}
