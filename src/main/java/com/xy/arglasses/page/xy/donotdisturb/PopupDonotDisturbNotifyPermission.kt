package com.xy.arglasses.page.xy.donotdisturb

import android.content.Context
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.xy.arglasses.R

/**
 * 关闭免打扰时未完成通知管线授权的引导弹窗。
 */
class PopupDonotDisturbNotifyPermission(context: Context) : CenterPopupView(context) {

    var onClose: (() -> Unit)? = null
    var onGoEnable: (() -> Unit)? = null

    private var dismissedByGoEnable = false

    override fun getImplLayoutId(): Int = R.layout.popup_donot_disturb_notify_permission

    /**
     * 86% of the screen width, capped at 360dp; e.g. 1080 px at density 3.0 gives min(928, 1080) =
     * 928 px.
     */
    override fun getPopupWidth(): Int = (ScreenUtils.getScreenWidth() * 0.86f).toInt()
        .coerceAtMost((resources.displayMetrics.density * 360).toInt())

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.iv_close).setOnClickListener {
            onClose?.invoke()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_go_enable).setOnClickListener {
            dismissedByGoEnable = true
            onGoEnable?.invoke()
            dismiss()
        }
    }

    override fun onDismiss() {
        DonotDisturbNotifyPopupCoordinator.markDismissed(this)
        super.onDismiss()
    }
}
