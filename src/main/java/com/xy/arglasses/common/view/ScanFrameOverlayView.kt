/*
 * Dims the whole view with a translucent black mask that has a rounded-square hole in it, then
 * marks each corner of the hole with a white arc and two short straight arms. The hole's top
 * offset and width fraction are read once from styled attributes in init, defaulting to 158dp and
 * 0.72. onDraw recomputes all geometry from the current size on every pass. It reuses the two
 * RectF fields rather than allocating new rects each frame.
 */
package com.xy.arglasses.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.xy.arglasses.R

class ScanFrameOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * One radius serves both the hole's rounded corners and the white arcs, so the arcs trace the
     * mask edge exactly.
     */
    private val cornerRadius = 16f * density
    /**
     * Length of each straight arm past the end of an arc; at density 3 this is 54px.
     */
    private val cornerArmExtend = 18f * density

    private val frameTopOffsetPx: Float
    private val frameWidthPercent: Float

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ScanFrameOverlayView,
            defStyleAttr,
            0
        )
        val defaultTop = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            158f,
            resources.displayMetrics
        )
        // getDimension returns pixels, so the default is first converted from 158dp to pixels with
        // applyDimension.
        frameTopOffsetPx = typedArray.getDimension(
            R.styleable.ScanFrameOverlayView_scanFrameTopOffset,
            defaultTop
        )
        // Used as a plain multiplier of the view width in onDraw.
        frameWidthPercent = typedArray.getFloat(
            R.styleable.ScanFrameOverlayView_scanFrameWidthPercent,
            0.72f
        )
        // Both attributes are read before this point; the TypedArray must not be used after
        // recycle.
        typedArray.recycle()
    }

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // ARGB black with alpha 0x99, so content behind the mask stays partly visible.
        color = 0x99000000.toInt()
    }

    private val cornerArcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.color_white)
        style = Paint.Style.STROKE
        strokeWidth = 3f * density
        // Round caps hide the seams where an arm meets its arc.
        strokeCap = Paint.Cap.ROUND
    }

    private val frameRect = RectF()
    private val arcOval = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        // Before layout the size is zero, so nothing is drawn.
        if (viewWidth <= 0f || viewHeight <= 0f) return

        // Square frame, horizontally centered
        val frameWidth = viewWidth * frameWidthPercent
        val frameHeight = frameWidth
        // Centers the frame horizontally, e.g. a 1000px view at 0.72 gives frameWidth 720, left
        // 140, right 860; top is an absolute offset rather than centered.
        val left = (viewWidth - frameWidth) / 2f
        val top = frameTopOffsetPx
        val right = left + frameWidth
        val bottom = top + frameHeight

        frameRect.set(left, top, right, bottom)

        val r = cornerRadius
        val armE = cornerArmExtend

        // Even-odd fill leaves the rounded frame area unmasked
        val maskPath = Path().apply {
            // Under even-odd, points inside both the full rect and the round rect are covered
            // twice and stay unfilled, which cuts the hole.
            fillType = Path.FillType.EVEN_ODD
            addRect(0f, 0f, viewWidth, viewHeight, Path.Direction.CW)
            addRoundRect(frameRect, r, r, Path.Direction.CW)
        }

        canvas.drawPath(maskPath, maskPaint)

        // Top-left arc: a 2r square in the corner swept from 180° (left) to 270° (top), matching
        // the round rect's corner curve.
        arcOval.set(left, top, left + 2f * r, top + 2f * r)
        canvas.drawArc(arcOval, 180f, 90f, false, cornerArcPaint)

        // Each arm starts where its arc ends (r in from the corner) and runs armE further along
        // the edge.
        canvas.drawLine(left + r, top, left + r + armE, top, cornerArcPaint)

        canvas.drawLine(left, top + r, left, top + r + armE, cornerArcPaint)

        // Top-right corner, 270° to 360°.
        arcOval.set(right - 2f * r, top, right, top + 2f * r)
        canvas.drawArc(arcOval, 270f, 90f, false, cornerArcPaint)

        canvas.drawLine(right - r, top, right - r - armE, top, cornerArcPaint)

        canvas.drawLine(right, top + r, right, top + r + armE, cornerArcPaint)

        // Bottom-right corner, 0° to 90°.
        arcOval.set(right - 2f * r, bottom - 2f * r, right, bottom)
        canvas.drawArc(arcOval, 0f, 90f, false, cornerArcPaint)

        canvas.drawLine(right - r, bottom, right - r - armE, bottom, cornerArcPaint)

        canvas.drawLine(right, bottom - r, right, bottom - r - armE, cornerArcPaint)

        // Bottom-left corner, 90° to 180°.
        arcOval.set(left, bottom - 2f * r, left + 2f * r, bottom)
        canvas.drawArc(arcOval, 90f, 90f, false, cornerArcPaint)

        canvas.drawLine(left + r, bottom, left + r + armE, bottom, cornerArcPaint)

        canvas.drawLine(left, bottom - r, left, bottom - r - armE, cornerArcPaint)
    }
}
