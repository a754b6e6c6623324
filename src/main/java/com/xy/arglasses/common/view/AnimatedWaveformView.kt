/*
 * Draws a centered row of rounded vertical bars whose heights and opacities follow a sine wave. An
 * infinite ValueAnimator sweeps phase from 0 to 2π every 1200 ms, and each update stores the phase
 * and invalidates so that onDraw redraws with it. The animation starts on attach and whenever the
 * view becomes visible, and it stops on detach or any other visibility. Colour comes from a
 * resource by default and can be replaced through the two setters.
 */
package com.xy.arglasses.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.xy.arglasses.R

import kotlin.math.sin

class AnimatedWaveformView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var phase = 0f
    private var valueAnimator: ValueAnimator? = null

    private var barCount = 35
    private var barWidthDp = 2f
    private var barGapDp = 3f
    private var barCornerRadiusDp = 4f

    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        // 默认颜色取自资源
        color = ContextCompat.getColor(context, R.color.color_247bff)
    }

    private val rect = RectF()

    private var barWidthPx = 0f
    private var barGapPx = 0f
    private var barCornerPx = 0f

    /**
     * At density 2 the bars come out 4 px wide, with 6 px gaps and an 8 px corner radius.
     */
    init {
        // 将 dp 转成 px
        val density = resources.displayMetrics.density
        barWidthPx = barWidthDp * density
        barGapPx = barGapDp * density
        barCornerPx = barCornerRadiusDp * density
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) startAnimation() else stopAnimation()
    }

    fun startAnimation() {
        // Attach and visibility callbacks can both call this, and the guard stops a second
        // animator from being created.
        if (valueAnimator?.isRunning == true) return
        valueAnimator = ValueAnimator.ofFloat(0f, (2f * Math.PI).toFloat()).apply {
            duration = 1200L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener {
                phase = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    fun stopAnimation() {
        // The animator is nulled after cancel so that the next startAnimation builds a fresh one.
        valueAnimator?.cancel()
        valueAnimator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 按均匀间距绘制所有竖条，整体居中，不做渐变效果
        val totalWidth = barCount * barWidthPx + (barCount - 1) * barGapPx
        var left = (width - totalWidth) / 2f

        val mid = (barCount - 1) / 2f

        for (i in 0 until barCount) {
            // 1. 计算动态高度 (波形基础正弦函数)
            // 原理：位置 x 和 时间 p (phase) 共同决定当前高度的正弦波
            // 结果 sineValue 分布在 0.3 - 1 之间
            val norm = (i - mid) / (barCount / 2f).coerceAtLeast(1f) // 范围 -1 到 1
            // Each bar is offset by 0.5 rad, so the wave appears to travel across the row.
            val sineValue = sin(phase + i * 0.5f) * 0.35f + 0.65f
            val localHeightRatio = sineValue.coerceIn(0.2f, 1f)

            // 2. 计算透明度权重 (让中间更不透明，两边更透明)
            // 原理：使用 Math.abs(norm) 让中间接近0，然后 1f - ... 翻转曲线
            // 结果 shapeWeight: 中间接近 1.0f，两边接近 0.5f
            val shapeWeight = 1f - Math.abs(norm).coerceIn(0f, 1f) * 0.5f

            // 3. 透明度映射：alpha = 255 * shapeWeight * localHeightRatio，最低 20
            val alpha = (255 * shapeWeight * localHeightRatio).toInt().coerceIn(20, 255)
            barPaint.alpha = alpha

            // 4. 高度映射 (乘以控件整体高度)
            // 公式：height = (总高度 * 0.4 * localHeightRatio)，最低 4px
            val barHeight = (height * 0.4f * localHeightRatio).coerceAtLeast(4f)

            val top = (height - barHeight) / 2f
            rect.set(left, top, left + barWidthPx, top + barHeight)
            canvas.drawRoundRect(rect, barCornerPx, barCornerPx, barPaint)

            left += barWidthPx + barGapPx
        }
    }

    // 设置颜色为固定颜色
    fun setWaveColorInt(colorInt: Int) {
        // onDraw overwrites the paint's alpha for every bar, so any alpha in colorInt is replaced.
        barPaint.color = colorInt
        invalidate()
    }

    fun setWaveColorRes(colorResId: Int) {
        // The resource is resolved against this view's context.
        setWaveColorInt(ContextCompat.getColor(context, colorResId))
    }
}
