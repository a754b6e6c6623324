/*
 * Runs one speech-to-text session on one of two backends. The IFLYTEK path and the recording-only
 * mode hand the work to TranslateManager. The Azure path drives AzureSpeechAsrManager directly and
 * feeds it audio from this class. start picks the path from showText and backend, and stop,
 * reconnect, release and getLastLocalAudioPath branch the same way on lastShowText. That flag is
 * true until start runs. Backend events are turned into Listener callbacks. For Azure, phone-mic
 * audio is recorded to WAV by MicPcmRecorder, while glasses-mic PCM comes through the companion's
 * static dispatch methods, is saved to a raw PCM file and is wrapped into WAV when input stops.
 */
package com.xy.arglasses.page.ar99.transcription

import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.xy.arglasses.common.audio.GlassesMicManager
import com.xy.arglasses.common.audio.GlassesMicOwner
import com.xy.arglasses.common.audio.MicPcmRecorder
import com.xy.arglasses.common.util.ContextUtils
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.page.ar99.activity.SpeechTranscriptionBackend
import com.xy.arglasses.page.ar99.translate.AudioSource
import com.xy.arglasses.page.ar99.translate.AudioStoreType
import com.xy.arglasses.page.ar99.translate.TranslateInfo
import com.xy.arglasses.page.ar99.translate.TranslateManager
import com.xy.arglasses.page.ar99.translate.TranslateResultListener
import com.xy.arglasses.service.azure.AzureSpeechAsrManager
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A resultListenerSessionId of 0 makes the IFLYTEK path use TranslateManager's single global
 * result listener; any other value registers and clears a listener keyed by that id.
 * isTranslationSession selects the translation mic owner, file names and static slot instead of
 * the transcription ones.
 */
class SpeechTranscriptionSessionManager(
    private val backend: SpeechTranscriptionBackend,
    private val languageCode: String,
    private val audioSource: AudioSource,
    private val cacheDir: File,
    private val resultListenerSessionId: Long = 0L,
    private val isTranslationSession: Boolean = false
) {
    /**
     * IFLYTEK parses JSON messages into onInfo; Azure builds TranslateInfo from transcripts and
     * maps onClosed to onClosing. The Azure adapter never calls onTimeout.
     */
    interface Listener {
        fun onOpen()
        fun onInfo(info: TranslateInfo)
        fun onFailure(message: String?)
        fun onClosing()
        fun onTimeout(hasContent: Boolean)
    }

    /**
     * One thread, so queued Azure shutdowns run in the order they were queued, and reconnect can
     * wait for them by queuing an empty task behind them.
     */
    private val stopExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    private var listener: Listener? = null
    /**
     * False means recording-only through TranslateManager.
     */
    private var lastShowText: Boolean = true
    private var azureMicRecorder: MicPcmRecorder? = null
    /**
     * Holds the phone WAV path from the start of recording, or the glasses WAV path once the PCM
     * has been wrapped; reset by each start.
     */
    private var azureLocalAudioPath: String? = null
    /**
     * Non-null only while glasses PCM is being captured; its path is cleared together with it,
     * which tells finalize whether there is a file to wrap.
     */
    private var azureGlassesPcmOutput: FileOutputStream? = null
    private var azureGlassesPcmPath: String? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Resets the saved path and closes any leftover glasses PCM stream so a new session neither
     * reports nor appends to the previous file.
     */
    fun start(showText: Boolean) {
        lastShowText = showText
        Log.i("SpeechSession", "start backend=$backend recordingOnly=${!showText} source=$audioSource")
        azureLocalAudioPath = null
        closeAzureGlassesPcm()
        // Recording-only wants no transcript events, so this instance's result listener is removed
        // before TranslateManager only records.
        if (!showText) {
            clearOwnedResultListener()
            TranslateManager.startRecordingOnly(audioSource, AudioStoreType.TRANSCRIPTION)
            return
        }
        when (backend) {
            SpeechTranscriptionBackend.IFLYTEK -> startIflytek()
            SpeechTranscriptionBackend.AZURE -> startAzure()
        }
    }

    /**
     * Does nothing in recording-only mode; IFLYTEK reconnects inside TranslateManager, while Azure
     * gets a full stop and restart.
     */
    fun reconnect() {
        if (!lastShowText) return
        when (backend) {
            SpeechTranscriptionBackend.IFLYTEK -> TranslateManager.reconnectSession()
            SpeechTranscriptionBackend.AZURE -> {
                stop()
                // Waits for the queued Azure shutdown so it cannot clear the new session.
                stopExecutor.submit(Runnable { }).get()
                start(lastShowText)
            }
        }
    }

    /**
     * Branches on lastShowText, so it stops whatever the last start launched; the Azure stop
     * returns before the recognizer has shut down.
     */
    fun stop() {
        if (!lastShowText) {
            TranslateManager.stop()
            Log.i(
                "SpeechSession",
                "stopped recordingOnly=true owner=${GlassesMicManager.currentOwner()} saved=${!TranslateManager.getLastSessionLocalAudioPath().isNullOrBlank()}"
            )
            return
        }
        when (backend) {
            SpeechTranscriptionBackend.IFLYTEK -> TranslateManager.stop()
            SpeechTranscriptionBackend.AZURE -> stopAzureAsync()
        }
    }

    /**
     * A failing stop is swallowed so listeners are still cleared and the executor still shut down.
     * Later Azure stop or reconnect calls would queue work on a shut-down executor, which throws
     * RejectedExecutionException.
     */
    fun release() {
        runCatching { stop() }
        clearOwnedResultListener()
        if (lastShowText && backend == SpeechTranscriptionBackend.AZURE) {
            AzureSpeechAsrManager.setListener(null)
        }
        // Queued stops still run before the thread ends.
        stopExecutor.shutdown()
    }

    /**
     * Azure glasses audio gets its path only after stop has wrapped the PCM into WAV, so before
     * that this returns null for it.
     */
    fun getLastLocalAudioPath(): String? {
        return if (!lastShowText) {
            TranslateManager.getLastSessionLocalAudioPath()
        } else if (backend == SpeechTranscriptionBackend.IFLYTEK) {
            TranslateManager.getLastSessionLocalAudioPath()
        } else {
            azureLocalAudioPath
        }
    }

    /**
     * Both branches install the same adapter and differ only in whether it is keyed to the session
     * id. Messages that fail to parse into TranslateInfo are dropped.
     */
    private fun startIflytek() {
        if (resultListenerSessionId != 0L) {
            TranslateManager.setResultListenerForSession(resultListenerSessionId, object : TranslateResultListener {
                override fun onOpen() {
                    listener?.onOpen()
                }

                override fun onMessage(contentJson: String) {
                    val info = runCatching { GsonUtils.fromJson(contentJson, TranslateInfo::class.java) }.getOrNull()
                    if (info != null) {
                        listener?.onInfo(info)
                    }
                }

                override fun onFailure(code: Int?, exceptionType: String?, exceptionMessage: String?) {
                    listener?.onFailure(exceptionMessage)
                }

                override fun onClosing() {
                    listener?.onClosing()
                }

                override fun onTimeout(hasContent: Boolean) {
                    listener?.onTimeout(hasContent)
                }
            })
        } else {
            TranslateManager.setResultListener(object : TranslateResultListener {
                override fun onOpen() {
                    listener?.onOpen()
                }

                override fun onMessage(contentJson: String) {
                    val info = runCatching { GsonUtils.fromJson(contentJson, TranslateInfo::class.java) }.getOrNull()
                    if (info != null) {
                        listener?.onInfo(info)
                    }
                }

                override fun onFailure(code: Int?, exceptionType: String?, exceptionMessage: String?) {
                    listener?.onFailure(exceptionMessage)
                }

                override fun onClosing() {
                    listener?.onClosing()
                }

                override fun onTimeout(hasContent: Boolean) {
                    listener?.onTimeout(hasContent)
                }
            })
        }
        // Source and target are both languageCode. The mic owner here is TRANSCRIPTION even when
        // isTranslationSession is true.
        TranslateManager.start(
            src = languageCode,
            target = languageCode,
            transType = 1,
            audioSource = audioSource,
            audioStoreType = AudioStoreType.TRANSCRIPTION,
            micOwner = GlassesMicOwner.TRANSCRIPTION
        )
    }

    /**
     * Mirrors the choice made in startIflytek; with id 0 it clears the global listener whoever set
     * it.
     */
    private fun clearOwnedResultListener() {
        if (resultListenerSessionId != 0L) {
            TranslateManager.clearResultListenerForSession(resultListenerSessionId)
        } else {
            TranslateManager.setResultListener(null)
        }
    }

    /**
     * Installs the adapter, starts recognition in languageCode, then starts feeding audio.
     */
    private fun startAzure() {
        AzureSpeechAsrManager.setListener(object : AzureSpeechAsrManager.Listener {
            override fun onOpen() {
                listener?.onOpen()
            }

            override fun onTranscript(text: String, isFinal: Boolean) {
                // Whitespace-only text is ignored. Interim results become type 1 and final ones
                // type 2, with the same trimmed text in src and trans; e.g. a final " hello "
                // gives type 2, src "hello".
                val t = text.trim()
                if (t.isEmpty()) return
                listener?.onInfo(
                    TranslateInfo(
                        type = if (isFinal) 2 else 1,
                        src = t,
                        trans = t,
                        bg = 0,
                        ed = 0,
                        time = System.currentTimeMillis()
                    )
                )
            }

            override fun onFailure(message: String?, throwable: Throwable?) {
                // Falls back to the throwable's message; both may be null.
                listener?.onFailure(message ?: throwable?.message)
            }

            override fun onClosed() {
                listener?.onClosing()
            }
        })

        AzureSpeechAsrManager.start(languageCode)
        startAzureAudioInput()
    }

    /**
     * Stops any earlier input first so a restart never leaves two recorders or two open PCM files.
     */
    private fun startAzureAudioInput() {
        stopAzureAudioInput()
        when (audioSource) {
            AudioSource.GLASSES_MIC -> {
                prepareAzureGlassesPcmFile()
                // Registering in the static slot is what lets the dispatch methods reach this
                // instance; it is set before the mic starts so the first frames find it.
                if (isTranslationSession) activeAzureTranslationGlassesSession = this
                else activeAzureGlassesSession = this
                setGlassesUpstreamAudioEnabled(true)
            }
            AudioSource.PHONE_MIC -> {
                val wavFile = createAzureLocalWavFile()
                azureLocalAudioPath = wavFile?.absolutePath
                // Only the first len bytes are valid, so a partly filled buffer is copied down.
                // Recorder errors are ignored. If the WAV file could not be created, audio still
                // streams to Azure but nothing is saved and the path stays null.
                val recorder = MicPcmRecorder(
                    onPcmData = { buf, len ->
                        val out = if (len == buf.size) buf else buf.copyOfRange(0, len)
                        AzureSpeechAsrManager.sendAudioData(out)
                    },
                    onError = { _ -> },
                    output = wavFile?.let { MicPcmRecorder.Output.Wav(it) }
                )
                recorder.start()
                azureMicRecorder = recorder
            }
        }
    }

    /**
     * The static slot is cleared first so no more glasses frames reach this instance. Local input
     * stops and the WAV is finalized on the caller's thread; only the listener reset and
     * recognizer stop run on the executor.
     */
    private fun stopAzureAsync() {
        if (isTranslationSession) {
            activeAzureTranslationGlassesSession = null
        } else {
            activeAzureGlassesSession = null
        }
        stopAzureAudioInput()
        stopExecutor.execute {
            AzureSpeechAsrManager.setListener(null)
            AzureSpeechAsrManager.stop()
        }
    }

    /**
     * Also runs at every Azure input start, so it must cope with nothing running: stop errors are
     * swallowed and finalize returns when no PCM path is set.
     */
    private fun stopAzureAudioInput() {
        runCatching { azureMicRecorder?.stop() }
        azureMicRecorder = null
        setGlassesUpstreamAudioEnabled(false)
        finalizeAzureGlassesWavIfNeeded()
    }

    /**
     * The owner follows isTranslationSession, so only this kind of session's claim on the glasses
     * mic is started or stopped.
     */
    private fun setGlassesUpstreamAudioEnabled(enabled: Boolean) {
        val owner = if (isTranslationSession) GlassesMicOwner.TRANSLATION else GlassesMicOwner.TRANSCRIPTION
        if (enabled) GlassesMicManager.startMicFor(owner) else GlassesMicManager.stopMicFor(owner)
    }

    /**
     * Returns null if the file cannot be created; the caller then records without saving.
     */
    private fun createAzureLocalWavFile(): File? {
        return runCatching {
            if (isTranslationSession) FilePath.createTranslationAudioWavFile(ContextUtils.getContext())
            else FilePath.createTranscriptionAudioWavFile(ContextUtils.getContext())
        }.getOrNull()
    }

    /**
     * If opening fails the output stays null, so frames are still sent to Azure but not written.
     */
    private fun prepareAzureGlassesPcmFile() {
        closeAzureGlassesPcm()
        runCatching {
            val pcmFile = if (isTranslationSession) FilePath.createTranslationAudioPcmFile(ContextUtils.getContext())
            else FilePath.createTranscriptionAudioPcmFile(ContextUtils.getContext())
            azureGlassesPcmPath = pcmFile.absolutePath
            azureGlassesPcmOutput = FileOutputStream(pcmFile, false)
        }
    }

    /**
     * Acts only for Azure glasses sessions and skips empty frames. Write errors are swallowed so
     * recognition goes on even if saving fails.
     */
    private fun onAzureGlassesPcm(pcmData: ByteArray) {
        if (backend != SpeechTranscriptionBackend.AZURE || audioSource != AudioSource.GLASSES_MIC) return
        if (pcmData.isEmpty()) return
        runCatching { azureGlassesPcmOutput?.write(pcmData) }
        AzureSpeechAsrManager.sendAudioData(pcmData)
    }

    // Wraps the recorded glasses PCM into a WAV file next to it and drops the raw PCM.
    private fun finalizeAzureGlassesWavIfNeeded() {
        // Returns at once when no capture is open, so repeated stops do nothing. The stream is
        // closed before reading so every written byte is on disk.
        val pcmPath = azureGlassesPcmPath ?: return
        closeAzureGlassesPcm()
        val pcmFile = File(pcmPath)
        // A missing or empty capture is deleted and no path is recorded.
        if (!pcmFile.exists() || pcmFile.length() <= 0L) {
            runCatching { pcmFile.delete() }
            return
        }
        // E.g. ".../a.pcm" becomes ".../a.wav". The header assumes 16 kHz mono 16-bit audio. The
        // whole PCM is read into memory; on any error the PCM is kept and the path is not updated.
        val wavPath = pcmPath.substringBeforeLast(".") + ".wav"
        runCatching {
            val pcm = pcmFile.readBytes()
            FileOutputStream(wavPath, false).use { out ->
                out.write(buildWavHeader(pcm.size, 16000, 1, 16))
                out.write(pcm)
            }
            pcmFile.delete()
            azureLocalAudioPath = wavPath
        }
    }

    /**
     * Leaves the PCM file on disk unwrapped; finalize reads the path before calling this.
     */
    private fun closeAzureGlassesPcm() {
        runCatching { azureGlassesPcmOutput?.flush() }
        runCatching { azureGlassesPcmOutput?.close() }
        azureGlassesPcmOutput = null
        azureGlassesPcmPath = null
    }

    /**
     * Builds the 44-byte little-endian RIFF/WAVE header. For 16000 Hz, 1 channel, 16 bits:
     * byteRate = 16000*1*16/8 = 32000, blockAlign = 2, and 32000 bytes of PCM give a RIFF size of
     * 32036.
     */
    private fun buildWavHeader(pcmDataSize: Int, sampleRate: Int, channels: Int, bitsPerSample: Int): ByteArray {
        val totalDataLen = pcmDataSize + 36
        val byteRate = sampleRate * channels * bitsPerSample / 8
        val blockAlign = channels * bitsPerSample / 8
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray(Charsets.US_ASCII))
        header.putInt(totalDataLen)
        header.put("WAVE".toByteArray(Charsets.US_ASCII))
        header.put("fmt ".toByteArray(Charsets.US_ASCII))
        // fmt chunk size 16, then format tag 1 for uncompressed PCM.
        header.putInt(16)
        header.putShort(1.toShort())
        header.putShort(channels.toShort())
        header.putInt(sampleRate)
        header.putInt(byteRate)
        header.putShort(blockAlign.toShort())
        header.putShort(bitsPerSample.toShort())
        header.put("data".toByteArray(Charsets.US_ASCII))
        header.putInt(pcmDataSize)
        return header.array()
    }

    companion object {
        @Volatile
        private var activeAzureGlassesSession: SpeechTranscriptionSessionManager? = null
        @Volatile
        private var activeAzureTranslationGlassesSession: SpeechTranscriptionSessionManager? = null

        // Routes glasses microphone PCM to the currently active Azure session, if any.
        @JvmStatic
        fun dispatchAzureGlassesPcm(pcmData: ByteArray) {
            // A frame that arrives while no session is registered is dropped.
            activeAzureGlassesSession?.onAzureGlassesPcm(pcmData)
        }

        /**
         * Same as dispatchAzureGlassesPcm, for the translation slot.
         */
        @JvmStatic
        fun dispatchAzureTranslationGlassesPcm(pcmData: ByteArray) {
            activeAzureTranslationGlassesSession?.onAzureGlassesPcm(pcmData)
        }
    }
}
