/*
 * Drives the phone-side script view for follow reading. It colors the script up to a read
 * position, scrolls to that position and shows a 0–100 percent in the seek bar and its label.
 * updateFollowLocalProgressUi turns a code-point position into a percent and a UTF-16 highlight
 * end. applyScriptHighlight stores the end it applied in highlightEndUtf16, which later calls use
 * as their default and as the scroll target. finishAtDocumentEnd forces the fully read state.
 */
package com.xy.arglasses.page.ar99.activity.controller

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import com.xy.arglasses.databinding.ActivityTeleprompterPlayBinding
import com.xy.arglasses.page.ar99.activity.TeleprompterPlayMode

class FollowTeleprompterPhoneUiController(
    private val binding: ActivityTeleprompterPlayBinding,
) {

    private val phoneReadColor by lazy { Color.parseColor("#247BFF") }
    private val phoneUnreadColor by lazy { Color.parseColor("#141B34") }

    /**
     * Inclusive UTF-16 index of the last highlighted char, or null when nothing is highlighted;
     * every applyScriptHighlight call on a non-empty script overwrites it.
     */
    var highlightEndUtf16: Int? = null

    fun applyScriptHighlight(script: String, endInclusive: Int? = highlightEndUtf16) {
        if (script.isEmpty()) {
            highlightEndUtf16 = null
            binding.tvDocContent.text = ""
            return
        }
        // Text is replaced only when content differs or is not Spannable, so the existing
        // Spannable is reused and its spans can be edited in place.
        if (!TextUtils.equals(binding.tvDocContent.text, script) || binding.tvDocContent.text !is Spannable) {
            binding.tvDocContent.setText(script, TextView.BufferType.SPANNABLE)
        }
        val s = binding.tvDocContent.text as Spannable
        // Clears earlier color and style spans so repeated calls do not stack highlights.
        s.getSpans(0, s.length, ForegroundColorSpan::class.java).forEach(s::removeSpan)
        s.getSpans(0, s.length, StyleSpan::class.java).forEach(s::removeSpan)

        // Example: with length 10, an end of 15 becomes 9; an end of -3 becomes -1 and then null,
        // meaning nothing is read.
        val end = endInclusive?.coerceIn(-1, script.length - 1)?.takeIf { it >= 0 }
        highlightEndUtf16 = end
        if (end != null) {
            s.setSpan(ForegroundColorSpan(phoneReadColor), 0, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            s.setSpan(StyleSpan(Typeface.NORMAL), 0, end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // When the highlight already reaches the last char there is no unread tail to color.
            if (end + 1 < script.length) {
                s.setSpan(ForegroundColorSpan(phoneUnreadColor), end + 1, script.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            s.setSpan(ForegroundColorSpan(phoneUnreadColor), 0, script.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun scrollToCharEnd(endInclusive: Int) {
        // Posted so the text layout exists after a text change; skipped while content or title has
        // a selection, so the user's selection is not scrolled away.
        binding.svScript.post {
            if (binding.tvDocContent.hasSelection() || binding.tvDocTitle.hasSelection()) return@post
            val layout = binding.tvDocContent.layout ?: return@post
            if (endInclusive < 0 || endInclusive >= binding.tvDocContent.text.length) return@post
            val line = layout.getLineForOffset(endInclusive)
            // Centers the target line in the viewport; for example, line top 400, bottom 440 and
            // view height 600 give 420 − 300 = 120, and negatives clamp to 0.
            val y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2 - binding.svScript.height / 2
            binding.svScript.smoothScrollTo(0, y.coerceAtLeast(0))
        }
    }

    fun applyHighlightFromCurrentCharPos(script: String, currentCharPos: Int) {
        if (script.isEmpty()) return
        // The highlight ends one UTF-16 unit before the index
        // TeleprompterTextUtils.utf16StartIndexAtCodePoint returns for currentCharPos; a position
        // of 0 or less gives -1, which clears the highlight.
        applyScriptHighlight(
            script,
            if (currentCharPos > 0) {
                (TeleprompterTextUtils.utf16StartIndexAtCodePoint(script, currentCharPos) - 1)
                    .coerceIn(-1, script.length - 1)
            } else {
                -1
            },
        )
        // With no highlight, scrolls to offset 0, the first line.
        scrollToCharEnd(highlightEndUtf16 ?: 0)
    }

    fun updateFollowLocalProgressUi(
        script: String,
        currentPlayMode: TeleprompterPlayMode,
        currentCharPos: Int,
        isProgressDragging: Boolean,
        hasPendingJumpPercent: Boolean,
    ) {
        // Skips updates while the user drags the seek bar or a jump is pending, so those values
        // are not overwritten.
        if (currentPlayMode != TeleprompterPlayMode.FOLLOW || script.isEmpty() || isProgressDragging || hasPendingJumpPercent) {
            return
        }
        val total = TeleprompterTextUtils.totalCodePoints(script).coerceAtLeast(1)
        val read = (currentCharPos + 1).coerceIn(0, total)
        // Example: total 200 and read 150 give 75; read 199 or 200 leaves one code point or fewer
        // unread and snaps to 100.
        val percent = if (total - read > 1) {
            ((read * 100L) / total).toInt().coerceIn(0, 100)
        } else {
            100
        }
        updateProgress(percent)
        applyHighlightFromCurrentCharPos(script, read)
    }

    fun updateProgress(progress: Int) {
        val p = progress.coerceIn(0, 100)
        binding.seekbarProgressInclude.roundCappedSeekBar.progress = p
        binding.tvProgressPercent.text = "$p%"
    }

    fun finishAtDocumentEnd(script: String) {
        updateProgress(100)
        // length − 1 highlights the whole script; an empty script yields null, which clears the
        // view.
        applyScriptHighlight(script, script.length.takeIf { it > 0 }?.minus(1))
        highlightEndUtf16?.let(::scrollToCharEnd)
    }
}
