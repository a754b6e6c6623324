/*
 * Draws a Banner page indicator as a row of rounded capsules, where each slot's width and colour
 * blend between normal and selected by how close a continuous position, scrollIndex, is to it on a
 * ring of n slots. While the user drags, a callback on the enclosing Banner's ViewPager2 sets
 * scrollIndex from the adapter position and offset. On page selection or idle, a short
 * ValueAnimator moves it the shortest way round the ring and snaps it to a slot. Registration is
 * posted after attach and page changes; detach unregisters and cancels the animator.
 */
package com.xy.arglasses.common.view

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import com.youth.banner.Banner
import com.youth.banner.indicator.BaseIndicator
import com.youth.banner.util.BannerUtils
import kotlin.math.absoluteValue
import kotlin.math.max
import kotlin.math.min

/**
 * Capsule Banner 指示器。
 *
 * **布局尺寸固定**：总宽度 `(n-1)*neW + (n-1)*is + seW` 与间距恒定，只改**当前槽位宽度**。
 * 锚定用 [scrollIndex]，按翻页圆弧流转卷动。
 * 滑动时由 ViewPager 回调直接更新 scrollIndex，实现跟手动画。
 *
 * - 跟手：[onPageSelected] 触发动画吸附到整数（0.3 秒，DecelerateInterpolator(1.2f)）。
 * - 目标与旧 [scrollIndex] 在**实数环**上比较（模指数，0 与 n-1 相邻，取**绝对值最短**的位移），
 *   而非 0..n-1 的绝对值比大小。
 */
class XyBannerCapsuleDotIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseIndicator(context, attrs, defStyleAttr) {

    companion object {
        private const val AUTO_SCROLL_ANIM_MS = 300L
        /**
         * Tolerance for snapping a settled value that lands just above 0 after the modulo.
         */
        private const val EPS = 1e-4f
    }

    /**
     * Reused for every capsule in onDraw rather than allocated per slot.
     */
    private val rectF = RectF()

    /**
     * Lies on [0, n]; n and 0 draw identically because slot distances go through posMod.
     */
    private var scrollIndex = 0f

    /**
     * Non-null means the callback is already registered, which keeps
     * ensureViewPagerCallbackRegistered from adding it twice.
     */
    private var boundViewPager: ViewPager2? = null
    private var scrollIndexAnimator: ValueAnimator? = null

    init {
        mPaint.style = Paint.Style.FILL
    }

    /**
     * Keeps a value on the continuous [0, count] axis; with zero or one page everything collapses
     * to 0.
     */
    private fun clampScrollTrack(value: Float, count: Int): Float {
        if (count <= 1) {
            return 0f
        }
        return value.coerceIn(0f, count.toFloat())
    }

    /**
     * 停在「逻辑页」时需对齐到真实索引槽：`0 ≤ x ≤ n-1`。
     * 实数环上 **0 与 n-1 相邻**，先取模再收敛。
     */
    private fun normalizeScrollSettled(scroll: Float, count: Int): Float {
        if (count <= 1) {
            return 0f
        }
        // Example with count 5: 5.0 wraps to 0, and -0.5 wraps to 4.5 before being coerced to 4.
        var v = posMod(scroll, count.toFloat())
        if (v < EPS) {
            v = 0f
        } else {
            v = v.coerceIn(0f, (count - 1).toFloat())
        }
        return v
    }

    private fun cancelScrollAnimation() {
        // Listeners are removed before cancel because Android's cancel also fires onAnimationEnd,
        // which would otherwise overwrite the value the caller is about to set.
        scrollIndexAnimator?.removeAllListeners()
        scrollIndexAnimator?.cancel()
        scrollIndexAnimator = null
    }

    private fun findBanner(): Banner<*, *>? {
        // Walks up the parent chain to the nearest Banner; null when the view is not inside one,
        // and callers then keep their current state.
        var p = parent
        while (p != null) {
            if (p is Banner<*, *>) return p
            p = p.parent
        }
        return null
    }

    private fun getViewPager2(banner: Banner<*, *>): ViewPager2? {
        // Any exception while reading the pager yields null, so callers skip registration or fall
        // back to the current scrollIndex.
        try {
            return banner.viewPager2
        } catch (_: Exception) {
            return null
        }
    }

    /**
     * ViewPager2 连续位置 → 指示器 scrollIndex（0..count，可 fractional）。
     * 在 id 圆环上在**两槽**间线性插值，再按实数最短步数转成 [0, count]，与 Banner 无限循环衔接。
     */
    private fun scrollIndexFromAdapterPager(position: Int, offset: Float, count: Int): Float {
        // Each early return keeps the current scrollIndex, clamped, when the Banner, pager or
        // items are missing.
        val banner = findBanner() ?: return clampScrollTrack(scrollIndex, count)
        val loop = banner.isInfiniteLoop
        val vp = getViewPager2(banner) ?: return clampScrollTrack(scrollIndex, count)
        val itemCount = vp.adapter?.itemCount ?: 0
        if (itemCount <= 0) return clampScrollTrack(scrollIndex, count)
        // Splits the continuous position into a left page and a fraction: position 3 with offset
        // 0.4 gives ip 3, ip2 4 and t 0.4.
        val ipToDouble = kotlin.math.floor((position + offset).toDouble())
        val ip = ipToDouble.toFloat().toInt()
            .coerceIn(0, itemCount - 1)
        val ip2 = min(ip + 1, itemCount - 1)
        val t = (position + offset) - ip
        val prev = BannerUtils.getRealPosition(loop, ip, count)
        // On the last adapter item there is no next page, so the indicator sits exactly on its
        // real slot.
        if (ip == ip2) {
            return clampScrollTrack(prev.toFloat(), count)
        }
        val nextReal = BannerUtils.getRealPosition(loop, ip2, count)
        // Example with count 4, prev 3, next 0: the shortest delta is +1, so t 0.4 yields 3.4,
        // between slot 3 and the wrapped slot 0.
        val delta = shortestRealDelta(prev, nextReal, count)
        return clampTrackForRealDelta(prev, t, delta, count)
    }

    /** 从环上 [realPrev] 沿 [realDelta] 前进 [t]，结果写入 [0, n] 的连续轴。 */
    private fun clampTrackForRealDelta(realPrev: Int, t: Float, realDelta: Float, count: Int): Float {
        if (count <= 1) {
            return 0f
        }
        // Example with count 4, prev 0, delta -1, t 0.25: c is -0.25, which the next step wraps to
        // 3.75.
        var c = realPrev + t * realDelta
        if (c < 0f) {
            c += count
        }
        if (c > count.toFloat()) {
            c -= count.toFloat()
        }
        return c.coerceIn(0f, count.toFloat())
    }

    /**
     * 实数 [0, n-1] 上从 [from] 走到 [to] 的**整数步**最短差，与 0→n-1 在圆环上**相邻**。
     */
    private fun shortestRealDelta(from: Int, to: Int, count: Int): Float {
        if (count <= 1) {
            return 0f
        }
        var d = to - from
        // Example with count 5 going from 4 to 0: d is -4, which is below -2 and becomes +1.
        // Differences of exactly half the ring keep their sign.
        if (d > count / 2) {
            d -= count
        }
        if (d < -count / 2) {
            d += count
        }
        return d.toFloat()
    }

    /**
     * 在 0..[count] 轴上从 [from] 到 [to] 的**连续位移**：三路候选取**绝对值**最小。
     */
    private fun shortestMorphPathDelta(from: Float, to: Float, count: Int): Float {
        if (count <= 1) {
            return 0f
        }
        val df = count.toFloat()
        // Both ends are first reduced to [0, count) so the three candidates differ only by whole
        // turns.
        val s = posMod(from, df)
        val e = posMod(to, df)
        val w = e - s
        var best = w
        for (alt in listOf(w + df, w - df)) {
            // Only a strictly shorter candidate replaces w, so ties keep the direct difference.
            // Example with count 4: 3.8 to 0 gives w -3.8, alternatives 0.2 and -7.8, so 0.2 wins.
            if (best.absoluteValue.compareTo(alt.absoluteValue) > 0) {
                best = alt
            }
        }
        return best
    }

    private fun ensureViewPagerCallbackRegistered() {
        if (boundViewPager != null) {
            return
        }
        val banner = findBanner() ?: return
        val vp = getViewPager2(banner) ?: return
        boundViewPager = vp
        vp.registerOnPageChangeCallback(viewPagerScrollCallback)
    }

    private fun maybeAnimateScrollIndexTo(targetRaw: Float) {
        val count = config.indicatorSize
        if (count <= 1) {
            return
        }
        // Small moves are applied instantly without an animator; larger ones replace any running
        // animation.
        val target = targetRaw.coerceIn(0f, (count - 1).toFloat())
        val start = scrollIndex
        val delta = shortestMorphPathDelta(start, target, count)
        if (delta.absoluteValue < 0.02f) {
            scrollIndex = normalizeScrollSettled(target, count)
            invalidate()
            return
        }
        cancelScrollAnimation()
        // The animation runs from the current value by the signed shortest delta, so the end may
        // be count rather than 0, and onAnimationEnd folds it back.
        val animator = ValueAnimator.ofFloat(start, start + delta).apply {
            duration = AUTO_SCROLL_ANIM_MS
            interpolator = DecelerateInterpolator(1.2f)
            addUpdateListener {
                scrollIndex = clampScrollTrack(it.animatedValue as Float, count)
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // Snaps the final value onto a real slot, for example 4.0 with count 4 becomes
                    // 0.
                    scrollIndex = normalizeScrollSettled(scrollIndex, count)
                    invalidate()
                }
            })
        }
        animator.start()
        // Kept so drags, page changes and the idle handler can see or cancel it.
        scrollIndexAnimator = animator
    }

    /**
     * Returns a value in [0, m) even for negative x, since Kotlin's float remainder keeps the
     * dividend's sign: -0.5 mod 4 is 3.5.
     */
    private fun posMod(x: Float, m: Float): Float {
        if (m <= 0f) {
            return 0f
        }
        var r = x % m
        if (r < 0f) {
            r += m
        }
        return r
    }

    private fun circularSlotDistance(slotIndex: Int, scroll: Float, count: Int): Float {
        if (count <= 1) {
            return 0f
        }
        val n = count.toFloat()
        val diff = (posMod(scroll, n) - slotIndex).absoluteValue
        // Measures around the ring: slot 0 with scroll 3.7 and count 4 is 0.3 away, not 3.7.
        return if (diff > n / 2f) n - diff else diff
    }

    private fun morphProgress(index: Int, scroll: Float, count: Int): Float {
        // Progress is 1 on the slot and 0 a full slot away, so at most two neighbouring slots are
        // partly selected: at 3.7, slot 3 gets 0.3 and slot 0 gets 0.7.
        return (1f - circularSlotDistance(index, scroll, count)).coerceIn(0f, 1f)
    }

    private fun slotWidth(index: Int, scroll: Float, count: Int): Float {
        val p = morphProgress(index, scroll, count)
        val neW = config.normalWidth.toFloat()
        // Linear blend: normal 8, selected 20 and p 0.7 give 16.4.
        return neW + (config.selectedWidth - neW) * p
    }

    private val viewPagerScrollCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val n = config.indicatorSize
            if (n <= 1) {
                return
            }
            // A drag cancels any snap animation so the indicator follows the finger.
            cancelScrollAnimation()
            scrollIndex = scrollIndexFromAdapterPager(position, positionOffset, n)
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The lookup is posted so it runs after the attach call has returned.
        post { ensureViewPagerCallbackRegistered() }
    }

    override fun onDetachedFromWindow() {
        boundViewPager?.unregisterOnPageChangeCallback(viewPagerScrollCallback)
        // Cleared so the next attach registers again.
        boundViewPager = null
        cancelScrollAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * 页数或当前页变化时只规范 `scrollIndex`，不在此处动画。
     */
    override fun onPageChanged(count: Int, currentPosition: Int) {
        cancelScrollAnimation()
        super.onPageChanged(count, currentPosition)
        // Page-count or position changes jump straight to the slot without animating.
        scrollIndex = normalizeScrollSettled(currentPosition.toFloat(), count)
        post { ensureViewPagerCallbackRegistered() }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    /**
     * 选中页变化时以一段 0.3s 动画过渡到该页。
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (config.indicatorSize <= 1) {
            return
        }
        // maybeAnimateScrollIndexTo clamps this target into the slot range.
        maybeAnimateScrollIndexTo(position.toFloat())
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            val count = config.indicatorSize
            if (count <= 1) {
                return
            }
            // A running snap animation already has a target, so idle only re-anchors a drag that
            // stopped between slots, using the Banner's current item mapped to its real slot.
            if (scrollIndexAnimator?.isRunning == true) {
                return
            }
            val banner = findBanner() ?: return
            val targetReal = BannerUtils.getRealPosition(
                banner.isInfiniteLoop, banner.currentItem, count
            ).toFloat()
            maybeAnimateScrollIndexTo(targetReal)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val n = config.indicatorSize
        if (n <= 1) {
            return
        }
        val padding = config.indicatorSpace * (n - 1)
        // Example: n 4, normal 8, spacing 6, selected 20 gives 8*3 + 6*3 + 20 = 62. The sum of
        // slot widths stays at this value between two adjacent slots because their progress values
        // add to 1.
        val capsWidth = config.normalWidth * (n - 1) + padding + config.selectedWidth
        val layoutHeight = config.height.coerceAtLeast(config.normalWidth)
        setMeasuredDimension(capsWidth, layoutHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val n = config.indicatorSize
        if (n <= 1) {
            return
        }
        val neW = config.normalWidth.toFloat()
        // Capsules are normalWidth tall and centred vertically in the taller of the configured
        // height and that width. The radius of half the height rounds the ends into pills.
        val rh = max(config.height.toFloat(), neW)
        val r = neW / 2f
        val top = (rh - neW) / 2f
        val spacing = config.indicatorSpace.toFloat()
        var x = 0f
        for (i in 0 until n) {
            val w = slotWidth(i, scrollIndex, n)
            val t = morphProgress(i, scrollIndex, n)
            rectF.set(x, top, x + w, top + neW)
            mPaint.color = androidx.core.graphics.ColorUtils.blendARGB(
                config.normalColor, config.selectedColor, t
            )
            canvas.drawRoundRect(rectF, r, r, mPaint)
            // Each slot starts after the actual width of the previous one, so neighbours shift as
            // a slot widens.
            x += w + spacing
        }
    }
}
