/*
 * Converts between UTF-16 indices, code point counts and UTF-8 byte offsets. It also cuts text to
 * a UTF-8 byte budget without splitting a character, and normalizes whitespace for follow reading.
 * Slicing goes from code point start to byte offset, then aligns both ends of the byte range to
 * whole UTF-8 sequences.
 */
package com.xy.arglasses.page.ar99.activity.controller

import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CharsetDecoder
import java.nio.charset.CodingErrorAction
import kotlin.math.max
import kotlin.math.min

internal object TeleprompterTextUtils {
    fun totalCodePoints(s: String?): Int =
        if (s.isNullOrEmpty()) 0 else s.codePointCount(0, s.length)

    /**
     * Clamps the code point index to the string's count; for "a😀b", code point 2 maps to UTF-16
     * index 3.
     */
    fun utf16StartIndexAtCodePoint(s: String, startCp: Int): Int {
        if (s.isEmpty()) return 0
        val totalCodePoints = s.codePointCount(0, s.length)
        return if (startCp <= 0) {
            0
        } else {
            s.offsetByCodePoints(0, startCp.coerceIn(0, totalCodePoints))
        }
    }

    fun codePointCountInPrefixThroughCharEndInclusive(s: String, charEndInclusive: Int): Int {
        if (s.isEmpty()) return 0
        val endExclusive = (charEndInclusive + 1).coerceIn(0, s.length)
        return s.codePointCount(0, endExclusive)
    }

    /**
     * A negative start is treated as 0 without shortening the length, and the end is capped at the
     * total count.
     */
    fun substringByCodePoints(s: String?, startCp: Int, lengthCp: Int): String {
        if (s.isNullOrEmpty() || lengthCp <= 0) return ""
        val totalCodePoints = s.codePointCount(0, s.length)
        if (startCp >= totalCodePoints) return ""
        val safeStart = max(0, startCp)
        val safeEnd = min(safeStart + lengthCp, totalCodePoints)
        val start = s.offsetByCodePoints(0, safeStart)
        val end = s.offsetByCodePoints(0, safeEnd)
        return s.substring(start, end)
    }

    /**
     * Measures the encoded prefix, so for "a😀b" and 2 code points it returns 1+4 = 5 bytes.
     */
    fun utf8ByteOffsetAfterCodePoints(s: String, codePointOffset: Int): Int {
        if (codePointOffset <= 0) return 0
        return substringByCodePoints(s, 0, codePointOffset).toByteArray(Charsets.UTF_8).size
    }

    /**
     * Returns at most maxUtf8Bytes of UTF-8 starting at code point startCp. A start past the end
     * yields an empty string.
     */
    fun substringFromCodePointUtf8ByteLimit(s: String, startCp: Int, maxUtf8Bytes: Int): String {
        if (maxUtf8Bytes <= 0 || s.isEmpty()) return ""
        val utf8 = s.toByteArray(Charsets.UTF_8)
        val lead = utf8ByteOffsetAfterCodePoints(s, startCp).coerceIn(0, utf8.size)
        return utf8SliceByByteRange(utf8, lead, maxUtf8Bytes)
    }

    private fun utf8SliceByByteRange(utf8: ByteArray, byteOffset: Int, byteLength: Int): String {
        if (byteLength <= 0 || utf8.isEmpty()) return ""
        var start = byteOffset.coerceIn(0, utf8.size)
        // Moves a start that lands inside a multi-byte sequence back to that sequence's lead byte.
        start = alignUtf8Start(utf8, start)
        var desiredEnd = (start + byteLength).coerceIn(start, utf8.size)
        val end = alignUtf8End(utf8, start, desiredEnd)
        if (end <= start) return ""
        return String(utf8, start, end - start, Charsets.UTF_8)
    }

    private fun alignUtf8Start(utf8: ByteArray, index: Int): Int {
        var i = index.coerceIn(0, utf8.size)
        while (i > 0 && i < utf8.size && isUtf8Continuation(utf8[i])) {
            i -= 1
        }
        return i
    }

    /** Shrinks the end until the bytes from start decode as complete UTF-8. */
    private fun alignUtf8End(utf8: ByteArray, start: Int, endExclusive: Int): Int {
        var end = endExclusive.coerceIn(start, utf8.size)
        while (end > start) {
            // Decodes each candidate slice with a new strict decoder; a slice ending mid-character
            // throws and is shortened by one byte. A 3-byte character cut after 2 bytes therefore
            // drops both bytes.
            val byteSlice = utf8.copyOfRange(start, end)
            try {
                val decoder: CharsetDecoder = Charsets.UTF_8.newDecoder().apply {
                    onMalformedInput(CodingErrorAction.REPORT)
                    onUnmappableCharacter(CodingErrorAction.REPORT)
                }
                val buffer = ByteBuffer.wrap(byteSlice)
                decoder.decode(buffer)
                // The decoder must consume every byte for the slice to count as complete.
                if (!buffer.hasRemaining()) return end
            } catch (_: CharacterCodingException) {
            }
            end--
        }
        // No complete prefix was found, which makes the caller return an empty string.
        return start
    }

    /**
     * UTF-8 continuation bytes have the bit pattern 10xxxxxx.
     */
    private fun isUtf8Continuation(b: Byte): Boolean = (b.toInt() and 0xC0) == 0x80

    /**
     * Turns CR, CRLF and the Unicode line/paragraph separators into single newlines, replaces
     * non-breaking spaces and tabs with spaces, collapses runs of spaces and trims the result.
     */
    fun normalizeTeleprompterLineBreaksForFollowRead(s: String): String {
        if (s.isEmpty()) return s
        return s
            .replace("\r\n", "\n")
            .replace('\r', '\n')
            .replace('\u2028', '\n')
            .replace('\u2029', '\n')
            .replace(Regex("\n{2,}"), "\n")
            .replace('\u00a0', ' ')
            .replace('\t', ' ')
            .replace(Regex("[ ]+"), " ")
            .trim()
    }
}
