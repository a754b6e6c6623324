/*
 * Stateless arithmetic that turns teleprompter text positions into cursor indices, follow targets,
 * percentages and anchors. Every method takes the script length as totalChars and returns 0, null
 * or false when it is not positive. Positions are clamped into 0..totalChars-1. The anchor and
 * percent methods may instead return totalChars itself to mean past the last character.
 * followAnchor uses confirmsPercentPosition to check that a reported position matches a requested
 * jump percent before anchoring on it.
 */
package com.xy.arglasses.page.ar99.activity.controller

internal object TeleprompterPositionPolicy {
    private const val FOLLOW_COMPENSATION = 11
    private const val TRAILING_PUNCTUATION =
        "。，、！？；：…．.!?,;:\"'”’」』）》〉】〕］｝)]}"

    /**
     * Scans forward from the character after the match, skipping whitespace. The match is extended
     * only if everything left is whitespace or listed punctuation. For example, "abc。" with match
     * end 2 returns 3. A match end outside the script, or any other following character, returns
     * the input unchanged.
     */
    fun includeTrailingPunctuation(script: String, matchedEndUtf16: Int): Int {
        if (matchedEndUtf16 !in 0 until script.length) return matchedEndUtf16
        var index = matchedEndUtf16 + 1
        while (index < script.length) {
            val codePoint = script.codePointAt(index)
            if (Character.isWhitespace(codePoint) || Character.isSpaceChar(codePoint)) {
                index += Character.charCount(codePoint)
                continue
            }
            // Code points above the BMP cannot be in the punctuation set, so they are rejected
            // before the toChar conversion would truncate them.
            if (codePoint > Char.MAX_VALUE.code || codePoint.toChar() !in TRAILING_PUNCTUATION) {
                return matchedEndUtf16
            }
            index += Character.charCount(codePoint)
        }
        // Only whitespace and punctuation follow the match: extend to the end if the script has any real text.
        return if (script.any { Character.isLetterOrDigit(it) }) {
            script.lastIndex
        } else {
            matchedEndUtf16
        }
    }

    /**
     * Adds FOLLOW_COMPENSATION and caps the sum at the last index. With 100 chars, boundary 20
     * gives 31 and boundary 95 gives 99; a boundary of 0 stays 0. The Long sum avoids overflow
     * near Int.MAX_VALUE.
     */
    fun followTarget(readBoundary: Int, totalChars: Int): Int =
        if (totalChars <= 0 || readBoundary <= 0) 0
        else (readBoundary.toLong() + FOLLOW_COMPENSATION).coerceIn(0L, totalChars - 1L).toInt()

    /**
     * Clamps position to 0..totalChars and floors the result, so 50 of 200 gives 25. The Long
     * product keeps position*100 from overflowing.
     */
    fun percent(position: Int, totalChars: Int): Int {
        if (totalChars <= 0) return 0
        return (position.coerceIn(0, totalChars) * 100L / totalChars).toInt()
    }

    /**
     * Treats the target index as the count of characters already sent and reports 100 once at most
     * one remains. With 100 chars, target 98 gives 100 and target 50 gives 51.
     */
    fun followDisplayPercent(targetCharPos: Int, totalChars: Int): Int {
        if (totalChars <= 0) return 0
        val safeTarget = targetCharPos.coerceIn(0, totalChars - 1)
        val sentCount = safeTarget + 1
        return if (totalChars - sentCount <= 1) 100 else percent(sentCount, totalChars)
    }

    fun confirmsPercentPosition(currentCharPos: Int, totalChars: Int, percent: Int): Boolean {
        if (totalChars <= 0) return false
        // Expected index is floor(percent*total/100), capped at the last index; 100% of 40 chars
        // gives 40, capped to 39. The comparison uses the raw currentCharPos, so an out-of-range
        // report never confirms.
        val expected = (percent.coerceIn(0, 100) * totalChars.toLong() / 100)
            .coerceAtMost(totalChars - 1L).toInt()
        return currentCharPos == expected
    }

    /** Maps a reported position to the follow anchor for the given source command, or null if it gives none. */
    fun followAnchor(
        sourceCommand: Int,
        isResponse: Boolean,
        devicePosition: Boolean,
        currentCharPos: Int,
        totalChars: Int,
        requestedJumpPercent: Int?,
        waitingFollowEntry: Boolean
    ): Int? {
        if (totalChars <= 0) return null
        val safePosition = currentCharPos.coerceIn(0, totalChars - 1)
        val currentIsEnd = safePosition == totalChars - 1
        // A non-response 0x84 with a device position anchors even though it is not a response. A
        // full jump that lands on the last index anchors at totalChars, one past the end.
        if (!isResponse && sourceCommand == 0x84 && devicePosition) {
            return if (requestedJumpPercent == 100 && safePosition == totalChars - 1) {
                totalChars
            } else {
                safePosition
            }
        }
        if (!isResponse) return null
        return when (sourceCommand) {
            0x81 -> if (waitingFollowEntry) safePosition else null
            0x78, 0x79, 0x7A, 0x7C -> safePosition
            // Anchors one character before the reported position, floored at 0, unless a 100% jump
            // reports the last index.
            0x7B -> if (requestedJumpPercent == 100 && currentIsEnd) {
                totalChars
            } else {
                (safePosition - 1).coerceAtLeast(0)
            }
            // Anchors only when the reported position confirms the requested percent.
            0x05 -> requestedJumpPercent?.let { expected ->
                if (confirmsPercentPosition(currentCharPos, totalChars, expected)) {
                    if (expected == 100 && currentIsEnd) totalChars else (safePosition - 1).coerceAtLeast(0)
                } else {
                    null
                }
            }
            else -> null
        }
    }
}
