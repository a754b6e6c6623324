/*
 * Draws five numeric labels evenly spaced across its width. setRange computes the values, widens
 * the left and right padding so the end labels are not clipped, updates the content description,
 * and requests layout and redraw. Height comes from the font's ascent and descent plus padding.
 * Width is left to the parent's measure spec.
 */
package com.xy.arglasses.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import kotlin.math.ceil
import kotlin.math.max

/**
 * Displays five tick labels interpolated between a minimum and a maximum inclusive.
 */
class TeleprompterScaleLabelsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(128, 128, 128)
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            10f,
            resources.displayMetrics
        )
        textAlign = Paint.Align.CENTER
    }

    private var labels: List<String> = emptyList()

    /**
     * Sets labels from [minimum] through [maximum].
     */
    fun setRange(minimum: Int, maximum: Int) {
        // Integer math truncates, e.g. minimum 0 and maximum 10 give 0, 2, 5, 7, 10; the end
        // labels are always exactly minimum and maximum.
        labels = List(5) { index ->
            val value = minimum + (maximum - minimum) * index / 4
            value.toString()
        }
        // 左右各缩进约半个文字宽度加 1dp（至少 8dp），避免首尾标签贴边被裁切
        val maxWidth = labels.maxOf { labelPaint.measureText(it) }
        val density = resources.displayMetrics.density
        // Half the widest label plus 1dp, but at least 8dp, e.g. width 30px at density 2 gives
        // max(16, 17) = 17.
        val edgePadding = ceil(
            max(8f * density, maxWidth / 2f + density)
        ).toInt()
        // Overwrites any left and right padding set in XML; top and bottom are kept.
        setPadding(edgePadding, paddingTop, edgePadding, paddingBottom)
        contentDescription = labels.joinToString(", ")
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fm = labelPaint.fontMetrics
        // Rounded up so descenders are not clipped.
        val textHeight = ceil(fm.descent - fm.ascent).toInt()
        val desiredHeight = textHeight + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Labels are placed at 0, 1/4, 1/2, 3/4 and 1 of this strip, so the end label centers sit
        // on the padding edges.
        val strip = (width - paddingLeft - paddingRight).coerceAtLeast(0)
        // ascent is negative, so the baseline sits one ascent below paddingTop.
        val textY = paddingTop - labelPaint.fontMetrics.ascent
        labels.forEachIndexed { index, text ->
            // 标签按 index / 4 等分排布在 [paddingLeft, width - paddingRight] 区间内，RTL 时反向
            val raw = index / 4f
            // Under RTL the positions mirror, so the minimum label is drawn at the right.
            val center = when (layoutDirection) {
                View.LAYOUT_DIRECTION_RTL -> paddingLeft + strip * (1f - raw)
                else -> paddingLeft + strip * raw
            }
            canvas.drawText(text, center, textY, labelPaint)
        }
    }
}
