/*
 * Shows a centered popup sized from the screen width, with an endlessly spinning loading icon and
 * a cancel action, and passes cancel taps and dismissal to callbacks the caller sets. onCreate
 * finds the views and starts the rotation, dismissSafe posts the close onto the view's queue, and
 * onDismiss stops and resets the icon before it notifies onPopupDismissListener.
 */
package com.xy.arglasses.page.ar99.activity.controller

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.xy.arglasses.R

/**
 * ## 提词器传输进度自定义弹窗
 *
 * - 在提词器传输过程中展示“加载中 + 取消”交互。
 */
class TeleprompterTransferProgressPopup(
    context: Context
) : CenterPopupView(context) {

    /** 取消按钮点击回调。 */
    var onCancelClick: (() -> Unit)? = null

    /** 弹窗真正 dismiss 完成后回调，用于同步外部状态。 */
    var onPopupDismissListener: (() -> Unit)? = null

    private var loadingView: ImageView? = null
    private var loadingRotationAnim: ObjectAnimator? = null

    /**
     * Uses 76% of the screen width, truncated to whole pixels: a 1080px screen gives 1080 * 0.76 =
     * 820.8, so 820.
     */
    override fun getPopupWidth(): Int = (ScreenUtils.getScreenWidth() * 0.76f).toInt()

    override fun getImplLayoutId(): Int = R.layout.popup_teleprompter_transfer_progress

    override fun onCreate() {
        super.onCreate()
        loadingView = findViewById(R.id.ivLoading)

        // Cancels any animator left from an earlier onCreate, so two rotations never drive the
        // same icon.
        loadingRotationAnim?.cancel()
        loadingRotationAnim = loadingView?.let {
            ObjectAnimator.ofFloat(it, View.ROTATION, 0f, 360f).apply {
                duration = 1200L
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
        }

        findViewById<View>(R.id.tvCancel)?.setOnClickListener {
            onCancelClick?.invoke()
        }
    }

    /**
     * 触发异步关闭，仅在弹窗仍可见时 dismiss。
     */
    fun dismissSafe() {
        post {
            // The check runs when the posted block executes, not when dismissSafe is called, so a
            // popup that is no longer visible by then is left alone.
            if (popupInfo != null && visibility == VISIBLE) {
                dismiss()
            }
        }
    }

    override fun onDismiss() {
        loadingRotationAnim?.cancel()
        loadingRotationAnim = null
        // Puts the icon back upright, so the next start of the rotation begins from 0 degrees.
        loadingView?.rotation = 0f
        loadingView = null
        super.onDismiss()
        // Runs after the library's own dismiss handling, so the listener sees the popup already
        // closed.
        onPopupDismissListener?.invoke()
    }
}
