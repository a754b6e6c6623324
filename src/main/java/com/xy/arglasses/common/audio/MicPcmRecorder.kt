/*
 * Captures 16 kHz mono 16-bit audio from the microphone on a dedicated thread and converts each
 * batch of samples to little-endian bytes. Each batch can also be written to a raw PCM or WAV file
 * before the same buffer goes to onPcmData. start() prepares the file and the AudioRecord, then
 * launches the thread. stop() clears the running flag, stops the recorder, waits briefly for the
 * thread and finalizes the output, which for WAV rewrites the 44-byte header with the real data
 * length. The running flag and outputLock coordinate the caller's thread with the record thread.
 */
package com.xy.arglasses.common.audio

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

/**
 * Records raw PCM from 眼镜麦克风（AudioSource.MIC），并把 PCM bytes 通过回调交给上层处理。
 *
 * 可选：同时写入本地 `pcm/wav` 文件。
 *
 * 说明：
 * - AudioFormat.ENCODING_PCM_16BIT -> 16-bit little-endian samples
 * - 单声道
 */
class MicPcmRecorder(
    private val onPcmData: (pcm: ByteArray, size: Int) -> Unit,
    private val onError: (Throwable) -> Unit = {},
    private val output: Output? = null
) {
    // Pcm writes bare samples; Wav writes the same samples behind a header that is patched on
    // finalize.
    sealed class Output {
        data class Pcm(val file: File) : Output()
        data class Wav(val file: File) : Output()
    }

    val sampleRateHz: Int = 16000
    val channelConfig: Int = AudioFormat.CHANNEL_IN_MONO
    val audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT

    private val channels = 1
    private val bitsPerSample = 16

    // The caller's start() and stop() share this flag with the record thread, which checks it
    // before every read.
    private val running = AtomicBoolean(false)
    private var audioRecord: AudioRecord? = null
    private var recordThread: Thread? = null

    private val outputLock = Any()
    private var outStream: BufferedOutputStream? = null
    private var outRaf: RandomAccessFile? = null
    // Counts sample bytes only, not the 44-byte header, so finalize can write it straight into the
    // WAV data length; start() resets it.
    private var pcmBytesWritten: Long = 0L

    @Synchronized
    fun start() {
        // Because start() is synchronized, this check and the set below cannot interleave with
        // another start() or stop(); any setup failure clears the flag again in the catch.
        if (running.get()) return
        running.set(true)

        try {
            pcmBytesWritten = 0
            prepareOutputIfNeeded()

            // The buffer ends up as max(2 × minimum, 3200) bytes, since 16000 / 10 × 2 × 1 = 3200
            // bytes is 100 ms of audio.
            val minBufSize = AudioRecord.getMinBufferSize(sampleRateHz, channelConfig, audioFormat)
            if (minBufSize == AudioRecord.ERROR_BAD_VALUE || minBufSize == AudioRecord.ERROR) {
                throw IllegalStateException("AudioRecord.getMinBufferSize failed: $minBufSize")
            }
            // Use at least ~100ms of audio
            val bufferSize = max(minBufSize * 2, sampleRateHz / 10 * (bitsPerSample / 8) * channels)
            val ar = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                sampleRateHz,
                channelConfig,
                audioFormat,
                bufferSize
            )
            // An unsupported configuration shows up here rather than as an exception, and ar is
            // released directly because audioRecord is not yet assigned, so safeRelease() would
            // miss it.
            if (ar.state != AudioRecord.STATE_INITIALIZED) {
                ar.release()
                throw IllegalStateException("AudioRecord not initialized")
            }

            audioRecord = ar

            // A 3200-byte buffer gives 1600 samples and 3200 bytes; both arrays are reused for
            // every read, so onPcmData gets the same array each time and must copy any data it
            // keeps.
            val shortBuf = ShortArray(bufferSize / 2)
            val bytes = ByteArray(shortBuf.size * 2)

            // This thread owns the recorder's lifetime: its finally block finalizes the output and
            // then stops and releases ar, whichever way the loop ends.
            val t = Thread({
                try {
                    ar.startRecording()
                    while (running.get()) {
                        val n = ar.read(shortBuf, 0, shortBuf.size)
                        // Zero results are skipped; a negative result while running is an error
                        // code and ends the loop, reporting it through onError. After stop() it
                        // only ends the loop.
                        if (n < 0 && running.get()) throw IllegalStateException("AudioRecord.read failed: $n")
                        if (n > 0) {
                            // Convert shorts -> little-endian bytes
                            var bi = 0
                            for (i in 0 until n) {
                                val s = shortBuf[i].toInt()
                                // The low byte comes first, so the sample -2 (0xFFFE) becomes 0xFE
                                // then 0xFF.
                                bytes[bi++] = (s and 0xFF).toByte()
                                bytes[bi++] = ((s shr 8) and 0xFF).toByte()
                            }
                            val size = n * 2
                            // The file is written before the callback, and an exception from
                            // either one ends the loop and reaches onError on this thread.
                            writeOutputIfNeeded(bytes, size)
                            onPcmData(bytes, size)
                        }
                    }
                } catch (t: Throwable) {
                    onError(t)
                } finally {
                    finalizeOutputIfNeeded()
                    try { ar.stop() } catch (_: Throwable) {}
                    try { ar.release() } catch (_: Throwable) {}
                }
            }, "MicPcmRecorder")
            t.start()
            recordThread = t
        } catch (t: Throwable) {
            running.set(false)
            finalizeOutputIfNeeded()
            safeRelease()
            onError(t)
        }
    }

    @Synchronized
    fun stop() {
        // Clearing the flag atomically makes the loop exit after its current read; if the recorder
        // was not running, only the cleanup runs.
        if (!running.getAndSet(false)) {
            // Might be in partial state; still best-effort release.
            finalizeOutputIfNeeded()
            safeRelease()
            return
        }
        try {
            audioRecord?.stop()
        } catch (_: Throwable) {
            // ignore
        }
        // The wait is capped at 500 ms, so the thread may still be finishing; outputLock then
        // serializes the two finalize calls, and the second finds the streams already null.
        recordThread?.join(500)
        recordThread = null
        finalizeOutputIfNeeded()
        safeRelease()
    }

    // The field is nulled even if release throws, so repeated calls do nothing further.
    private fun safeRelease() {
        try {
            audioRecord?.release()
        } catch (_: Throwable) {
            // ignore
        } finally {
            audioRecord = null
        }
    }

    // Each start truncates the target file. A WAV file starts with a zero-length header, so it
    // reads as an empty WAV until finalize runs.
    private fun prepareOutputIfNeeded() {
        val out = output ?: return
        when (out) {
            is Output.Pcm -> {
                out.file.parentFile?.mkdirs()
                outStream = BufferedOutputStream(FileOutputStream(out.file, /* append */ false))
            }
            is Output.Wav -> {
                out.file.parentFile?.mkdirs()
                val raf = RandomAccessFile(out.file, "rw")
                raf.setLength(0)
                // Write placeholder header (44 bytes)
                raf.write(createWavHeader(0L))
                outRaf = raf
            }
        }
    }

    private fun writeOutputIfNeeded(pcm: ByteArray, size: Int) {
        if (size <= 0) return
        // Holding the lock while finalize runs keeps a write from landing on a closed stream;
        // after finalize, the null streams turn writes into no-ops.
        synchronized(outputLock) {
            val out = output ?: return
            when (out) {
                is Output.Pcm -> {
                    outStream?.write(pcm, 0, size)
                    pcmBytesWritten += size
                }
                is Output.Wav -> {
                    outRaf?.write(pcm, 0, size)
                    pcmBytesWritten += size
                }
            }
        }
    }

    // This can be called more than once. Errors are swallowed at each step so that the close calls
    // still run and the fields are cleared.
    private fun finalizeOutputIfNeeded() {
        synchronized(outputLock) {
            try {
                outStream?.flush()
            } catch (_: Throwable) {
            }
            try {
                outStream?.close()
            } catch (_: Throwable) {
            }
            outStream = null

            val raf = outRaf
            if (raf != null) {
                try {
                    raf.seek(0)
                    raf.write(createWavHeader(pcmBytesWritten))
                } catch (_: Throwable) {
                } finally {
                    try { raf.close() } catch (_: Throwable) {}
                }
            }
            outRaf = null
        }
    }

    // With these settings byteRate = 16000 × 1 × 2 = 32000 and blockAlign = 2; for one second of
    // data (32000 bytes), the RIFF size is 36 + 32000 = 32036.
    private fun createWavHeader(dataLenBytes: Long): ByteArray {
        val totalDataLen = dataLenBytes
        val totalFileLen = 36 + totalDataLen
        val byteRate = sampleRateHz * channels * (bitsPerSample / 8)
        val blockAlign = channels * (bitsPerSample / 8)

        val header = ByteArray(44)
        fun writeAscii(off: Int, s: String) {
            val b = s.toByteArray(Charsets.US_ASCII)
            for (i in b.indices) header[off + i] = b[i]
        }
        fun writeIntLE(off: Int, v: Int) {
            header[off + 0] = (v and 0xFF).toByte()
            header[off + 1] = ((v shr 8) and 0xFF).toByte()
            header[off + 2] = ((v shr 16) and 0xFF).toByte()
            header[off + 3] = ((v shr 24) and 0xFF).toByte()
        }
        fun writeShortLE(off: Int, v: Short) {
            header[off + 0] = (v.toInt() and 0xFF).toByte()
            header[off + 1] = ((v.toInt() shr 8) and 0xFF).toByte()
        }

        writeAscii(0, "RIFF")
        writeIntLE(4, totalFileLen.toInt())
        writeAscii(8, "WAVE")
        writeAscii(12, "fmt ")
        writeIntLE(16, 16) // Subchunk1Size for PCM
        writeShortLE(20, 1) // AudioFormat PCM
        writeShortLE(22, channels.toShort())
        writeIntLE(24, sampleRateHz)
        writeIntLE(28, byteRate)
        writeShortLE(32, blockAlign.toShort())
        writeShortLE(34, bitsPerSample.toShort())
        writeAscii(36, "data")
        writeIntLE(40, totalDataLen.toInt())

        return header
    }
}
