/*
 * Draws a faint full circle as the track and a white, round-capped arc over it whose sweep is the
 * progress times 360 degrees.
 */
package com.xy.arglasses.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * 环形进度（0..1），从 12 点方向顺时针绘制。
 */
class RingProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val stroke = 4f * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.parseColor("#33FFFFFF")
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.WHITE; strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()
    private var progress = 0f

    fun setProgress(value: Float) {
        // Values outside 0..1 are clamped, so 1.5 draws a full ring.
        progress = value.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insetting by half the stroke keeps the stroke inside the view bounds.
        val half = stroke / 2
        oval.set(half, half, width - half, height - half)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // Angle 0 points right, so -90 starts at the top; a progress of 0.25 sweeps 90 degrees to
        // the right-hand side.
        canvas.drawArc(oval, -90f, 360f * progress, false, progressPaint)
    }
}
