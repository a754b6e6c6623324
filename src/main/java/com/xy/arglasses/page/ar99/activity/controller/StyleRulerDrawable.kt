/*
 * Draws a light-grey horizontal ruler of vertical ticks centred on the bounds, spaced evenly
 * across the width. Tick length scales with density.
 */
package com.xy.arglasses.page.ar99.activity.controller

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Draws a horizontal ruler with evenly spaced ticks; every quarter tick is taller.
 */
internal class StyleRulerDrawable(
    private val density: Float,
    private val divisions: Int,
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0xBF, 0xC2, 0xC7)
        strokeWidth = density
    }

    override fun draw(canvas: Canvas) {
        val centerY = bounds.exactCenterY()
        // divisions + 1 ticks are drawn so the last tick lands exactly on the right edge.
        repeat(divisions + 1) { index ->
            val x = bounds.left + bounds.width().toFloat() * index / divisions.toFloat()
            // Example: with divisions = 8, divisions / 4 = 2, so ticks 0, 2, 4, 6 and 8 reach 3 ×
            // density on each side and the rest reach 2 × density.
            val extent = density * if (index % (divisions / 4) == 0) 3f else 2f
            canvas.drawLine(x, centerY - extent, x, centerY + extent, paint)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
