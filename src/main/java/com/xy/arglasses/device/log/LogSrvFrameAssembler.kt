/*
 * Reassembles notification chunks into frames of a 5-byte header plus a body whose length is the
 * little-endian 16-bit value at bytes 3–4. For frames starting 0x1D 0xF0, it splits the body into
 * type/length/value entries and turns the text entries into log lines. append fills rawBuf,
 * drainFrames cuts out complete frames, and lineBuf carries partial lines across entries and
 * frames until reset clears both.
 */
package com.xy.arglasses.device.log

import android.content.Context
import android.util.Log
import com.xy.arglasses.common.log.XyLocalLogWriter

/**
 * TX notify 可能被拆成多段，需按 header 长度累积后再解析 LogSrv TLV。
 */
internal class LogSrvFrameAssembler {

    /**
     * Only the first rawLen bytes are valid. The buffer starts at 8192 bytes and grows on demand.
     */
    private var rawBuf = ByteArray(8192)
    private var rawLen = 0
    /**
     * Holds the text after the last line break, so a line split across entries or frames is joined
     * later.
     */
    private val lineBuf = StringBuilder()

    fun reset() {
        rawLen = 0
        lineBuf.clear()
    }

    fun append(appCtx: Context, chunk: ByteArray) {
        ensureExtra(chunk.size)
        System.arraycopy(chunk, 0, rawBuf, rawLen, chunk.size)
        rawLen += chunk.size
        drainFrames(appCtx)
    }

    private fun ensureExtra(extra: Int) {
        if (rawLen + extra <= rawBuf.size) return
        // The buffer at least doubles, capped at 1 MiB. For example, rawLen 8000 plus 500 extra
        // with an 8192-byte buffer gives max(8500, 16384) = 16384.
        val newSize = (rawLen + extra).coerceAtLeast(rawBuf.size * 2).coerceAtMost(1024 * 1024)
        rawBuf = rawBuf.copyOf(newSize)
    }

    private fun drainFrames(appCtx: Context) {
        while (true) {
            if (rawLen < 5) return
            // For example, bytes 3–4 of 0x10 0x00 give len 16, so the whole frame is 21 bytes.
            val len = (rawBuf[3].toInt() and 0xFF) or ((rawBuf[4].toInt() and 0xFF) shl 8)
            val frameLen = 5 + len
            if (len < 0 || frameLen > 1024 * 1024 || frameLen < 5) {
                reset()
                return
            }
            if (rawLen < frameLen) return
            val frame = rawBuf.copyOfRange(0, frameLen)
            // Shifts the leftover bytes to the front so the next frame header sits at index 0.
            System.arraycopy(rawBuf, frameLen, rawBuf, 0, rawLen - frameLen)
            rawLen -= frameLen
            dispatchFrame(appCtx, frame)
        }
    }

    private fun dispatchFrame(appCtx: Context, frame: ByteArray) {
        if (frame.size < 5) return
        val svc = frame[0].toInt() and 0xFF
        val cmdC = frame[1].toInt() and 0xFF
        // Frames with any other service or command are consumed but produce no output.
        if (svc != 0x1D || cmdC != 0xF0) return
        val payloads = extractLogPayloads(frame)
        for (p in payloads) emitLines(appCtx, p)
    }

    private fun extractLogPayloads(frame: ByteArray): List<String> {
        val len = (frame[3].toInt() and 0xFF) or ((frame[4].toInt() and 0xFF) shl 8)
        val data = 5
        val end = data + len
        if (end > frame.size) return emptyList()
        val out = ArrayList<String>()
        var pos = data
        // Each entry is a type byte, a little-endian 2-byte length and the content. The loop stops
        // when fewer than 3 bytes remain or a length runs past the body end.
        while (pos + 3 <= end) {
            val type = frame[pos].toInt() and 0xFF
            val sub = (frame[pos + 1].toInt() and 0xFF) or ((frame[pos + 2].toInt() and 0xFF) shl 8)
            pos += 3
            if (sub < 0 || pos + sub > end) break
            val content = frame.copyOfRange(pos, pos + sub)
            pos += sub
            val isText = type == 0 || type == 1 || type == 2 || type == 3 || type == 4
            if (!isText) continue
            // Only types 0–4 are kept, and their zero bytes are stripped before UTF-8 decoding.
            val clean = content.filter { it != 0.toByte() }.toByteArray()
            runCatching { out.add(String(clean, Charsets.UTF_8)) }
                .onFailure { out.add("") }
        }
        return out
    }

    private fun emitLines(appCtx: Context, chunk: String) {
        if (chunk.isEmpty()) return
        lineBuf.append(chunk)
        while (true) {
            val s = lineBuf.toString()
            val ir = s.indexOf("\r\n")
            val il = s.indexOf('\n')
            val useRn = when {
                // Whichever break comes first is used. For "a\r\nb", ir=1 and il=2, so the \r\n
                // form is cut with a step of 2.
                ir >= 0 && il >= 0 -> ir < il
                ir >= 0 -> true
                else -> false
            }
            val idx = if (useRn) ir else il
            if (idx < 0) break
            val stepLen = if (useRn) 2 else 1
            val line = s.substring(0, idx).trim()
            lineBuf.clear()
            lineBuf.append(s.substring(idx + stepLen))
            // Lines are trimmed and blank ones skipped. The logcat copy is cut to 2048 characters,
            // while the file write gets the full line.
            if (line.isNotEmpty()) {
                XyLocalLogWriter.writeDevice(appCtx, line)
                Log.d("XyLogSrv", line.take(2048))
            }
        }
    }
}
