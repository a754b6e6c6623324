/*
 * Keeps at most one permission popup on screen: beforeShow dismisses the current popup before
 * recording the new one, and markDismissed clears the record only if that popup is still current.
 */
package com.xy.arglasses.page.xy.donotdisturb

import com.lxj.xpopup.core.BasePopupView

object DonotDisturbNotifyPopupCoordinator {

    private val lock = Any()

    private var current: BasePopupView? = null

    fun beforeShow(popupView: BasePopupView) {
        synchronized(lock) {
            try {
                current?.dismiss()
            } catch (_: Exception) {
            }
            current = popupView
        }
    }

    fun markDismissed(popupView: BasePopupView) {
        synchronized(lock) {
            if (current === popupView) {
                current = null
            }
        }
    }
}
