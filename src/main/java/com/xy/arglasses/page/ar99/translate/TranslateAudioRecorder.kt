/*
 * Writes a recording session's raw PCM to a local file as it arrives and, when the session ends,
 * wraps it in a 44-byte WAV header to produce a playable file. The expected order is
 * prepareLocalPcmFileForStreamingWrite, then appendPcmSliceIfNeeded calls, with
 * reopenCurrentPcmFileForAppend to resume after a close. Then comes finalizeLocalWavFromPcm, whose
 * result is read through getLastSessionLocalAudioPath. The open stream is shared across threads
 * under pcmWriteLock, while the two path fields are volatile.
 */
package com.xy.arglasses.page.ar99.translate

import android.util.Log
import com.xy.arglasses.common.util.ContextUtils
import com.xy.arglasses.device.bt.util.FilePath
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.text.Charsets

/**
 * “本地 PCM 落盘 + 结束时生成 WAV 头”能力。
 *
 * 使用方式：
 * - 写 PCM 由调用方调用 [appendPcmSliceIfNeeded]
 * - 结束会话时调用 [finalizeLocalWavFromPcm]
 */
class TranslateAudioRecorder(
    private val tag: String,
) {
    /**
     * Path of the PCM file being written; null when none is prepared or after finalizing.
     */
    @Volatile
    private var currentPcmPath: String? = null

    private var pcmFileOutputStream: FileOutputStream? = null
    private val pcmWriteLock = Any()

    /** 会话结束后本地音频 wav 路径 */
    @Volatile
    private var lastSessionLocalAudioPath: String? = null

    /**
     * Clears the previous WAV result, closes any open stream and forgets the PCM path, leaving
     * files on disk untouched.
     */
    fun resetSessionState() {
        lastSessionLocalAudioPath = null
        closePcmStreamSilently()
        currentPcmPath = null
    }

    fun getLastSessionLocalAudioPath(): String? = lastSessionLocalAudioPath

    fun getCurrentSessionLocalPcmPath(): String? = currentPcmPath

    /**
     * 为流式录音准备本地 PCM 文件并打开写流。
     *
     * - 会先 `closePcmStreamSilently()`，再创建本轮 pcm 文件并置 `currentPcmPath`
     * - 后续 PCM 通过 [appendPcmSliceIfNeeded] 写入，直到 [finalizeLocalWavFromPcm] 封包为 wav。
     */
    fun prepareLocalPcmFileForStreamingWrite(audioStoreType: AudioStoreType) {
        // Any stream from an earlier call is closed before a new file is chosen.
        closePcmStreamSilently()
        // Without a context no file can be created, so the method returns here and the previous
        // currentPcmPath is kept.
        val ctx = try {
            ContextUtils.getContext()
        } catch (e: Throwable) {
            null
        } ?: return

        // Cleared before creating the file so a failure below leaves no path, and
        // finalizeLocalWavFromPcm then returns at once.
        currentPcmPath = null

        val pcmFile: File = when (audioStoreType) {
            AudioStoreType.TRANSLATION -> FilePath.createTranslationAudioPcmFile(ctx)
            AudioStoreType.TRANSCRIPTION -> FilePath.createTranscriptionAudioPcmFile(ctx)
            AudioStoreType.DIALOGUE -> FilePath.createDialogueAudioPcmFile(ctx)
        }

        val parent = pcmFile.parentFile
        if (parent == null || !ensureDirWritable(parent)) {
            Log.e(tag, "prepareLocalPcmFileForStreamingWrite: dir unavailable for ${pcmFile.absolutePath}")
            return
        }

        val os = try {
            // append=false truncates the file if it already exists.
            FileOutputStream(pcmFile, false)
        } catch (e: Throwable) {
            Log.w(tag, "open pcm file failed in ${parent.absolutePath}: ${e.message}")
            null
        } ?: return

        currentPcmPath = pcmFile.absolutePath
        // Assigned under the lock so a concurrent append sees either no stream or the fully opened
        // one.
        synchronized(pcmWriteLock) { pcmFileOutputStream = os }
        Log.i(tag, "local pcm file: $currentPcmPath")
    }

    /**
     * 沿用同一份 `currentPcmPath`，以“append 追加”方式重新打开写流。
     */
    fun reopenCurrentPcmFileForAppend() {
        // Closes any current stream first so two streams never write the same file.
        closePcmStreamSilently()
        val path = currentPcmPath
        if (path.isNullOrBlank()) {
            Log.w(tag, "reopenCurrentPcmFileForAppend skipped: currentPcmPath is empty")
            return
        }
        val pcmFile = File(path)
        val parent = pcmFile.parentFile
        if (parent == null || !ensureDirWritable(parent)) {
            Log.e(tag, "reopenCurrentPcmFileForAppend: dir unavailable for ${pcmFile.absolutePath}")
            return
        }
        val os = try {
            // append=true keeps the bytes already written for this session.
            FileOutputStream(pcmFile, true)
        } catch (e: Throwable) {
            Log.w(tag, "reopen pcm file failed in ${parent.absolutePath}: ${e.message}")
            null
        } ?: return

        synchronized(pcmWriteLock) { pcmFileOutputStream = os }
        Log.i(tag, "reopen local pcm file for append: $currentPcmPath")
    }

    /**
     * When saving is off, or no stream is open, the slice is dropped; a write error is logged for
     * that slice only and later slices are still attempted.
     */
    fun appendPcmSliceIfNeeded(saveLocalAudio: Boolean, slice: ByteArray) {
        if (!saveLocalAudio) return
        synchronized(pcmWriteLock) {
            try {
                pcmFileOutputStream?.write(slice)
            } catch (e: Exception) {
                Log.e(tag, "appendPcmSlice failed: ${e.message}", e)
            }
        }
    }

    fun closePcmStreamSilently() {
        synchronized(pcmWriteLock) {
            try {
                // Flush and close errors are swallowed; finally always clears the stream so
                // appends stop afterwards.
                pcmFileOutputStream?.flush()
                pcmFileOutputStream?.close()
            } catch (_: Exception) {
            } finally {
                pcmFileOutputStream = null
            }
        }
    }

    fun finalizeLocalWavFromPcm() {
        // Returns early when no file was prepared; clearing the path here makes a second call a
        // no-op.
        val pcm = currentPcmPath ?: return
        currentPcmPath = null

        val pcmFile = File(pcm)
        // A missing or empty PCM file yields no WAV; the file is deleted and the result path
        // cleared.
        if (!pcmFile.exists() || pcmFile.length() == 0L) {
            Log.w(tag, "finalizeLocalWavFromPcm: pcm missing or empty: $pcm")
            lastSessionLocalAudioPath = null
            try { pcmFile.delete() } catch (_: Throwable) {}
            return
        }

        // Example: /dir/a.pcm becomes /dir/a.wav, and a path with no dot just gets .wav appended.
        val wavPath = pcm.substringBeforeLast(".") + ".wav"
        val ok = try {
            // The whole PCM file is read into memory so its size can go into the header before the
            // data is written; the PCM file itself is kept.
            val pcmBytes = FileInputStream(pcmFile).use { it.readBytes() }
            val header = buildWavHeader(
                pcmDataSize = pcmBytes.size,
                sampleRate = SAMPLE_RATE,
                channels = 1,
                bitsPerSample = 16
            )
            FileOutputStream(wavPath, false).use { out ->
                out.write(header)
                out.write(pcmBytes)
            }
            true
        } catch (e: Throwable) {
            Log.e(tag, "finalizeLocalWavFromPcm failed: ${e.message}", e)
            false
        }

        if (ok) {
            val wavFile = File(wavPath)
            // Only a WAV that exists and has content is reported as the session's result.
            if (wavFile.exists() && wavFile.length() > 0) {
                lastSessionLocalAudioPath = wavPath
                Log.i(tag, "local audio saved: wav=$wavPath pcm=$pcm")
            } else {
                lastSessionLocalAudioPath = null
            }
        } else {
            lastSessionLocalAudioPath = null
        }

    }

    /**
     * 确保目录存在且可写。
     */
    private fun ensureDirWritable(dir: File): Boolean {
        // Returns false if the path is a file or cannot be created, before any write probe.
        if (dir.exists()) {
            if (!dir.isDirectory) {
                Log.w(tag, "record dir exists but is not a directory: ${dir.absolutePath}")
                return false
            }
        } else {
            val ok = dir.mkdirs()
            if (!ok) {
                Log.w(tag, "mkdirs failed for record dir: ${dir.absolutePath}")
                return false
            }
        }

        // 写探测：创建一个探测文件验证可写
        val probe = File(dir, ".write_probe_${System.nanoTime()}")
        // The nanoTime suffix keeps probe names distinct, and the probe is deleted whether or not
        // opening it succeeded.
        val writable = try {
            FileOutputStream(probe, false).use { }
            true
        } catch (e: Throwable) {
            Log.w(tag, "record dir is not writable: ${dir.absolutePath}, msg=${e.message}")
            false
        }
        try { probe.delete() } catch (_: Throwable) {}
        return writable
    }

    private fun buildWavHeader(
        pcmDataSize: Int,
        sampleRate: Int,
        channels: Short,
        bitsPerSample: Short
    ): ByteArray {
        // With 16000 Hz, 1 channel and 16 bits: byteRate = 16000*1*16/8 = 32000 bytes per second,
        // and blockAlign = 2 bytes per sample frame.
        val byteRate = sampleRate * channels * bitsPerSample / 8
        val blockAlign = (channels * bitsPerSample / 8).toShort()
        // The RIFF chunk size counts everything after its own size field, which is the 36 header
        // bytes after it plus the data; so 32000 bytes of PCM give 32036.
        val totalDataLen = pcmDataSize + 36

        // WAV fields are little-endian, and 44 bytes is exactly the RIFF, fmt and data chunk
        // headers written below.
        val bb = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        bb.put("RIFF".toByteArray(Charsets.US_ASCII))
        bb.putInt(totalDataLen)
        bb.put("WAVE".toByteArray(Charsets.US_ASCII))
        bb.put("fmt ".toByteArray(Charsets.US_ASCII))
        // 16 is the size of the PCM fmt chunk body.
        bb.putInt(16)
        bb.putShort(1) // PCM
        bb.putShort(channels)
        bb.putInt(sampleRate)
        bb.putInt(byteRate)
        bb.putShort(blockAlign)
        bb.putShort(bitsPerSample)
        bb.put("data".toByteArray(Charsets.US_ASCII))
        bb.putInt(pcmDataSize)
        return bb.array()
    }

    companion object {
        /**
         * Sample rate written into the header; it must match the rate at which the PCM was
         * captured, or playback speed will be wrong.
         */
        private const val SAMPLE_RATE = 16000
        private const val CHANNELS = 1
        private const val BITS_PER_SAMPLE = 16
    }
}
