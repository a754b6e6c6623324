/*
 * Draws the display canvas as an outline scaled to fit the view, and the content area as a filled,
 * labelled rectangle at its offset. Layout and allowed directions come from the caller. A drag
 * turns into unit steps reported to the move listener, and the drawing changes only when
 * setDisplayLayout or setAreaLabel is called again.
 */
package com.xy.arglasses.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * 眼镜显示区域调节：按比例画出画布与内容区域，拖动内容区域时回调移动方向（dx/dy 取 -1/0/1）。
 */
class DisplayAreaAdjustView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val canvasPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeWidth = density; color = Color.GRAY
    }
    private val areaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#663D7EFF") }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE; textSize = 12f * density; textAlign = Paint.Align.CENTER
    }
    private var areaLabel = ""
    private var onMoveRequest: ((Int, Int) -> Unit)? = null
    /**
     * Sizes and offsets are in the caller's canvas units; onDraw scales them to pixels.
     */
    private var canvasW = 0
    private var canvasH = 0
    private var contentW = 0
    private var contentH = 0
    private var offsetX = 0
    private var offsetY = 0
    private var canLeft = false
    private var canRight = false
    private var canUp = false
    private var canDown = false
    private var lastX = 0f
    private var lastY = 0f

    fun setAreaLabel(label: String) {
        areaLabel = label
        invalidate()
    }

    fun setOnMoveRequest(listener: (Int, Int) -> Unit) {
        onMoveRequest = listener
    }

    fun setDisplayLayout(canvasWidth: Int, canvasHeight: Int, contentWidth: Int, contentHeight: Int, offsetX: Int, offsetY: Int) {
        canvasW = canvasWidth
        canvasH = canvasHeight
        contentW = contentWidth
        contentH = contentHeight
        this.offsetX = offsetX
        this.offsetY = offsetY
        invalidate()
    }

    /**
     * Only gates drag directions; nothing is redrawn.
     */
    fun setMoveEnabled(left: Boolean, right: Boolean, up: Boolean, down: Boolean) {
        canLeft = left
        canRight = right
        canUp = up
        canDown = down
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until a positive canvas size is set.
        if (canvasW <= 0 || canvasH <= 0) return
        // Example: a 300 by 200 view and a 640 by 480 canvas give scale 0.417, a 267 by 200
        // outline, left 16.7 and top 0.
        val scale = minOf(width.toFloat() / canvasW, height.toFloat() / canvasH)
        val left = (width - canvasW * scale) / 2
        val top = (height - canvasH * scale) / 2
        canvas.drawRect(left, top, left + canvasW * scale, top + canvasH * scale, canvasPaint)
        val area = RectF(
            left + offsetX * scale, top + offsetY * scale,
            left + (offsetX + contentW) * scale, top + (offsetY + contentH) * scale
        )
        canvas.drawRect(area, areaPaint)
        // Ascent is negative, so subtracting half of ascent plus descent centers the text
        // vertically on the area.
        canvas.drawText(areaLabel, area.centerX(), area.centerY() - (labelPaint.ascent() + labelPaint.descent()) / 2, labelPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: at density 2 the step is 16 px; a drag of 20 right and 5 down with
                // right allowed reports (1, 0).
                val step = 8 * density
                val dx = event.x - lastX
                val dy = event.y - lastY
                if (abs(dx) >= step || abs(dy) >= step) {
                    val mx = if (abs(dx) < step) 0 else if (dx > 0 && canRight) 1 else if (dx < 0 && canLeft) -1 else 0
                    val my = if (abs(dy) < step) 0 else if (dy > 0 && canDown) 1 else if (dy < 0 && canUp) -1 else 0
                    // The start point moves even when both directions are blocked, so the blocked
                    // distance is dropped.
                    lastX = event.x
                    lastY = event.y
                    if (mx != 0 || my != 0) onMoveRequest?.invoke(mx, my)
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the following move events
        // coming to this view.
        return true
    }
}
