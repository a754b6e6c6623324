/*
 * Drives a two-button row in a LinearLayout. Expanding gives the record button the whole expanded
 * weight and hides the left button; reset returns it to its idle weight, label and icon. Weights
 * change through one ValueAnimator at a time, and the countdown text is rebuilt from secondsLeft
 * on each update while recording is true.
 */
package com.xy.arglasses.common.view

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * 录制按钮（录音/录像）的展开、倒计时与复位。
 * 展开后按钮显示「结束 mm:ss」，复位后恢复空闲文案与图标。
 */
class RecordButtonHelper(
    private val btnLeft: View,
    private val btnRecord: View,
    private val cfg: RecordButtonConfig,
    private val getString: (Int) -> String
) {
    /**
     * Set by expand and restoreExpandedInProgress and cleared only by reset; updateCountdown
     * ignores ticks while it is false.
     */
    private var recording = false
    private var secondsLeft = 0
    private var animator: ValueAnimator? = null

    fun isRecording(): Boolean = recording

    /** 设备上报的剩余秒数，不超过总时长；总时长未知时为 0。 */
    fun computeSecondsLeft(used: Int, totalMs: Int): Int =
        if (totalMs <= 0) 0 else used.coerceIn(0, totalMs)

    fun expand(sec: Int, fromPendingStart: Boolean) {
        recording = true
        secondsLeft = sec
        // A start that was pending jumps straight to the expanded width without animating.
        animateTo(cfg.expandedWeight, animate = !fromPendingStart)
        btnRecord.scaleX = 1f
        btnRecord.scaleY = 1f
        showCountdown()
    }

    /** 页面重建时录制仍在进行，直接展开并显示「录制中」。 */
    fun restoreExpandedInProgress() {
        recording = true
        animateTo(cfg.expandedWeight, animate = false)
        // No seconds are known here, so the label shows the in-progress text until updateCountdown
        // supplies a countdown.
        setRecordText(getString(cfg.inProgressTextRes), withIcon = false)
    }

    fun updateCountdown(sec: Int) {
        if (!recording) return
        secondsLeft = sec
        showCountdown()
    }

    fun reset(animate: Boolean = true) {
        recording = false
        secondsLeft = 0
        animateTo(cfg.recordWeight, animate)
        setRecordText(getString(cfg.idleTextRes), withIcon = true)
    }

    /**
     * Clears the seconds and the scale but leaves recording, weights and label as they are.
     */
    fun resetProgressState() {
        secondsLeft = 0
        btnRecord.scaleX = 1f
        btnRecord.scaleY = 1f
    }

    private fun showCountdown() {
        // Example: 125 seconds shows 02:05, and 3600 shows 60:00 because minutes are not wrapped
        // into hours.
        val time = String.format(Locale.US, "%02d:%02d", secondsLeft / 60, secondsLeft % 60)
        setRecordText("${getString(cfg.endTextRes)} $time", withIcon = false)
    }

    private fun setRecordText(text: String, withIcon: Boolean) {
        // Views that are not TextViews keep their text and icon unchanged.
        val tv = btnRecord as? TextView ?: return
        tv.text = text
        val icon = if (withIcon) ContextCompat.getDrawable(tv.context, cfg.idleIconRes) else null
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    }

    private fun animateTo(recordWeight: Float, animate: Boolean) {
        // Cancelling first keeps an older animation from overwriting the new weights.
        animator?.cancel()
        val params = btnRecord.layoutParams as? LinearLayout.LayoutParams
        val leftParams = btnLeft.layoutParams as? LinearLayout.LayoutParams
        val expanding = recordWeight >= cfg.expandedWeight
        // Without LinearLayout params, only the left button's visibility follows the target.
        if (params == null || leftParams == null) {
            btnLeft.visibility = if (expanding) View.GONE else View.VISIBLE
            return
        }
        val from = params.weight
        // The left button gets what remains of the expanded weight: with expanded 3 and record
        // weight 2 it gets 1, and at 3 it gets 0 and is hidden.
        val apply = { w: Float ->
            params.weight = w
            leftParams.weight = (cfg.expandedWeight - w).coerceAtLeast(0f)
            btnRecord.layoutParams = params
            btnLeft.layoutParams = leftParams
            btnLeft.visibility = if (leftParams.weight <= 0f) View.GONE else View.VISIBLE
        }
        if (!animate || cfg.animDurationMs <= 0) {
            apply(recordWeight)
            return
        }
        // Starts from the current weight, so a reversal mid-animation continues from where the
        // button is.
        animator = ValueAnimator.ofFloat(from, recordWeight).apply {
            duration = cfg.animDurationMs
            addUpdateListener { apply(it.animatedValue as Float) }
            start()
        }
    }
}
