/*
 * A centered, non-configurable loading indicator that shows a caller-supplied title above an image
 * spinning endlessly. onCreate builds and starts the rotation animator. onDismiss cancels the
 * animator, resets the image and drops both references, so a finished popup holds no running
 * animation.
 */
package com.xy.arglasses.common.popup

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.xy.arglasses.R

class CommonLoadingPopup(
    context: Context,
    private val title: CharSequence
) : CenterPopupView(context) {

    private var loadingView: ImageView? = null
    private var loadingRotationAnim: ObjectAnimator? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_common_loading
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvLoadingTitle)?.text = title
        loadingView = findViewById(R.id.ivLoading)
        // Any animator left from an earlier onCreate is cancelled before it is replaced, so two
        // animators never drive the same view.
        loadingRotationAnim?.cancel()
        // If the layout has no ivLoading, this yields null and the title still shows, just without
        // a spinner.
        loadingRotationAnim = loadingView?.let { view ->
            ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f).apply {
                duration = 1200
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
        }
    }

    override fun onDismiss() {
        loadingRotationAnim?.cancel()
        loadingRotationAnim = null
        // Rotation is put back to 0 so the image does not stay at whatever angle the animation was
        // cancelled on.
        loadingView?.rotation = 0f
        loadingView = null
        super.onDismiss()
    }
}
