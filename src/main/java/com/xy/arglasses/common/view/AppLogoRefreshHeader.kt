/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a ring image with a small round app
 * logo centred on it, above a status line. While the user pulls, onMoving turns pull progress into
 * ring rotation and logo scale, and switches the text between pull and release prompts.
 * onStateChanged starts looping animators on Refreshing and resets the views and text on None. The
 * isRefreshing flag is shared by both paths, so drag updates stop writing to the views while the
 * animators run. onFinish uses the time recorded when refreshing began to keep the header open for
 * a minimum time.
 */
package com.xy.arglasses.common.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.xy.arglasses.R

/**
 * 下拉刷新头部：加载环旋转，应用 Logo 缩放呼吸。
 */
class AppLogoRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), RefreshHeader {

    private val loadingView: ImageView = ImageView(context)
    private val logoView: QMUIRadiusImageView = QMUIRadiusImageView(context)
    private val statusText: TextView = TextView(context).apply {
        textSize = 12f
        setTextColor(Color.parseColor("#888888"))
    }
    /**
     * Set from elapsedRealtime when refreshing starts; onFinish subtracts it to find how long the
     * animation has played, and it stays 0 before the first refresh.
     */
    private var refreshStartTimeMs = 0L
    /**
     * True from startRefreshingAnim until stopRefreshingAnim; it keeps onMoving from overwriting
     * the animated rotation and scale, and stops a repeated Refreshing state from restarting the
     * animators.
     */
    private var isRefreshing = false
    /**
     * Both animators are created on the first refresh and reused afterwards; stopRefreshingAnim
     * cancels them but keeps the instances.
     */
    private var rotateAnimator: ObjectAnimator? = null
    private var logoScaleAnimator: ObjectAnimator? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The ring fills the 34dp square container, and the 14dp logo sits centred on top of it in
        // the same FrameLayout.
        val logoContainerSize = dp2px(34f)
        val logoSize = dp2px(14f)
        val container = FrameLayout(context).apply {
            layoutParams = LayoutParams(logoContainerSize, logoContainerSize).apply {
                topMargin = dp2px(8f)
                bottomMargin = dp2px(4f)
            }
        }

        loadingView.apply {
            setImageResource(R.drawable.bg_refresh_loading_ring)
        }
        container.addView(
            loadingView,
            FrameLayout.LayoutParams(logoContainerSize, logoContainerSize, Gravity.CENTER)
        )

        logoView.apply {
            setImageResource(R.mipmap.ic_launcher)
            setCircle(true)
            setBorderWidth(0)
        }
        container.addView(
            logoView,
            FrameLayout.LayoutParams(
                logoSize, logoSize, Gravity.CENTER
            )
        )

        addView(container)

        val statusParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = dp2px(16f)
        }
        addView(statusText, statusParams)
        setStatusText(R.string.refresh_header_pull_down)
    }

    private fun setStatusText(resId: Int) {
        statusText.setText(resId)
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        maxDragHeight: Int
    ) {
        if (isRefreshing) return
        // percent passes 1 once the pull goes beyond the header height, so it is capped. At
        // percent 0.5 the ring is at 180 degrees and the logo at 0.94 + 0.16 * 0.5 = 1.02 scale;
        // at 1.5 they stay at 360 degrees and 1.1.
        val progress = percent.coerceAtMost(1f)
        loadingView.rotation = progress * 360f
        val breathScale = PULL_MIN_SCALE + (PULL_MAX_SCALE - PULL_MIN_SCALE) * progress
        logoView.scaleX = breathScale
        logoView.scaleY = breathScale

        // The text changes only while the finger is down, so the rebound after release leaves the
        // text set by onStateChanged.
        if (isDragging) {
            if (progress >= 1f) setStatusText(R.string.refresh_header_release)
            else setStatusText(R.string.refresh_header_pull_down)
        }
    }

    override fun onReleased(
        layout: RefreshLayout,
        headerHeight: Int,
        maxDragHeight: Int
    ) = Unit

    override fun onStartAnimator(
        layout: RefreshLayout,
        headHeight: Int,
        maxDragHeight: Int
    ) = Unit

    /**
     * The return value is the delay in ms before the header closes. If refreshing began 300 ms
     * ago, it returns 500 + 100 = 600; after 1000 ms the difference is negative, is clamped to 0,
     * and the result is 100.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        // 保证刷新动画至少播放 800ms，再额外延迟 100ms 关闭
        return ((800L - (SystemClock.elapsedRealtime() - refreshStartTimeMs))
            .coerceAtLeast(0L) + 100L).toInt()
    }

    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.FixedBehind

    override fun getView(): View = this

    private fun dp2px(dp: Float): Int {
        val density = resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 14dp at density 2.75 is 38.5,
        // plus 0.5 gives 39.
        return (dp * density + 0.5f).toInt()
    }

    // ===== RefreshHeader 接口方法 =====

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) = Unit

    override fun isSupportHorizontalDrag(): Boolean = false

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) = Unit

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: com.scwang.smart.refresh.layout.constant.RefreshState,
        newState: com.scwang.smart.refresh.layout.constant.RefreshState
    ) {
        // Only these five states change anything; all other states leave the views as they are.
        when (newState) {
            com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing -> {
                startRefreshingAnim()
                setStatusText(R.string.refresh_header_refreshing)
            }

            com.scwang.smart.refresh.layout.constant.RefreshState.None -> {
                // None is the only state that stops the animators and clears isRefreshing, which
                // lets drag updates work again.
                stopRefreshingAnim()
            }

            com.scwang.smart.refresh.layout.constant.RefreshState.PullDownToRefresh -> {
                setStatusText(R.string.refresh_header_pull_down)
            }

            com.scwang.smart.refresh.layout.constant.RefreshState.ReleaseToRefresh -> {
                setStatusText(R.string.refresh_header_release)
            }

            com.scwang.smart.refresh.layout.constant.RefreshState.PullDownCanceled -> {
                setStatusText(R.string.refresh_header_pull_down)
            }

            else -> Unit
        }
    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    override fun setPrimaryColors(vararg colors: Int) = Unit


    private fun startRefreshingAnim() {
        if (isRefreshing) return
        isRefreshing = true
        refreshStartTimeMs = SystemClock.elapsedRealtime()
        // Pending ViewPropertyAnimator work is cancelled and translation cleared before the
        // ObjectAnimators take over the same properties.
        loadingView.animate().cancel()
        loadingView.translationX = 0f
        logoView.animate().cancel()
        // The logo starts at the full pull scale because the breathing cycle starts at
        // PULL_MAX_SCALE, so the first frame does not jump.
        logoView.scaleX = PULL_MAX_SCALE
        logoView.scaleY = PULL_MAX_SCALE
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(loadingView, View.ROTATION, 0f, 360f).apply {
                duration = 800L
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        }
        if (logoScaleAnimator == null) {
            // Each 800 ms cycle scales the logo from 1.1 down to 0.94 and back. It stays in step
            // with the ring's one turn per 800 ms, which matches the minimum display time in
            // onFinish.
            logoScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
                logoView,
                android.animation.PropertyValuesHolder.ofFloat(
                    View.SCALE_X,
                    PULL_MAX_SCALE,
                    REFRESH_MIN_SCALE,
                    PULL_MAX_SCALE
                ),
                android.animation.PropertyValuesHolder.ofFloat(
                    View.SCALE_Y,
                    PULL_MAX_SCALE,
                    REFRESH_MIN_SCALE,
                    PULL_MAX_SCALE
                )
            ).apply {
                duration = 800L
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        }
        rotateAnimator?.start()
        logoScaleAnimator?.start()
    }

    private fun stopRefreshingAnim() {
        // Rotation 0 and scale 1 are neutral view values; the next onMoving call replaces them
        // with values from the pull progress.
        isRefreshing = false
        rotateAnimator?.cancel()
        logoScaleAnimator?.cancel()
        loadingView.animate().cancel()
        loadingView.translationX = 0f
        loadingView.rotation = 0f
        logoView.animate().cancel()
        logoView.scaleX = 1f
        logoView.scaleY = 1f
        setStatusText(R.string.refresh_header_pull_down)
    }

    /**
     * During a pull, progress 0..1 maps onto PULL_MIN_SCALE..PULL_MAX_SCALE. While refreshing, the
     * logo breathes between PULL_MAX_SCALE and REFRESH_MIN_SCALE.
     */
    private companion object {
        const val PULL_MIN_SCALE = 0.94f
        const val PULL_MAX_SCALE = 1.1f
        const val REFRESH_MIN_SCALE = 0.94f
        const val REFRESH_MAX_SCALE = 1.1f
    }
}
