/*
 * Holds at most one loading popup across the app in a shared field: showing dismisses the previous
 * popup first, and hideProgress dismisses and forgets it.
 */
package com.lib.xy.util

import android.app.Activity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.xy.arglasses.common.popup.CommonLoadingPopup

/**
 * 全局加载框：同一时间只显示一个。
 */
object DialogManager {

    private var loadingPopup: BasePopupView? = null

    fun showLoadingDialog(activity: Activity, cancelable: Boolean) {
        showLoadingDialog(activity, "", cancelable)
    }

    fun showLoadingDialog(activity: Activity, text: String, cancelable: Boolean) {
        hideProgress()
        // The old popup is already gone when a finishing or destroyed activity returns here, so
        // none is left.
        if (activity.isFinishing || activity.isDestroyed) return
        loadingPopup = XPopup.Builder(activity)
            .dismissOnTouchOutside(cancelable)
            .dismissOnBackPressed(cancelable)
            .asCustom(CommonLoadingPopup(activity, text))
            .show()
    }

    fun hideProgress() {
        loadingPopup?.dismiss()
        loadingPopup = null
    }
}
