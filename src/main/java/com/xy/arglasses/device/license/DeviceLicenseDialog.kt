/*
 * Shows an AI-authorization alert on the resumed activity, plus a popup on connected glasses,
 * while DeviceLicenseManager reports AI service as not allowed. show captures the connection id
 * and moves to the main thread. requestShow records it as pending, and showPending builds or
 * refreshes a PopupAlert. onActivityResumed retries a pending alert, and dismiss, a changed
 * connection or a granted license clears both popups. All state sits in this singleton.
 */
package com.xy.arglasses.device.license

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.PopupAlert
import com.xy.arglasses.common.util.AppForegroundState
import com.xy.arglasses.device.bt.core.CC
import com.xy.ksdk.api.cmd.SendManager

import java.lang.ref.WeakReference

object DeviceLicenseDialog {

    /**
     * Weak so a finished activity's popup can be collected; nulled whenever that popup is
     * dismissed or replaced.
     */
    private var popupRef: WeakReference<PopupAlert>? = null
    /**
     * Connection id still waiting for an alert; volatile because onActivityResumed and dismiss
     * read it before posting to the main thread.
     */
    @Volatile
    private var pendingConnectionId: Long? = null
    /**
     * Set only after a glasses popup send returned nonzero; closeGlassesPopup clears it before
     * sending the close.
     */
    private var glassesPopupConnectionId: Long? = null

    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private const val POPUP_REASON_COMMON = 3
    private const val POPUP_ACTION_CLOSE = 0
    private const val POPUP_ACTION_AI_UNAUTHORIZED = 5

    /**
     * repeatGlassesPopup forces a new glasses popup even if one was already opened for this
     * connection.
     */
    fun show(repeatGlassesPopup: Boolean = false) {
        val connectionId = DeviceLicenseManager.currentConnectionId()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            requestShow(connectionId, repeatGlassesPopup)
        } else {
            mainHandler.post {
                requestShow(connectionId, repeatGlassesPopup)
            }
        }
    }

    private fun requestShow(connectionId: Long, repeatGlassesPopup: Boolean) {
        // Drops the request if the connection changed between show and this run.
        if (connectionId != DeviceLicenseManager.currentConnectionId()) return
        if (DeviceLicenseManager.isAiServiceAllowed()) {
            return
        }

        pendingConnectionId = connectionId
        openGlassesPopupIfDenied(connectionId, repeatGlassesPopup)
        mainHandler.post {
            showPending()
        }
    }

    fun onActivityResumed() {
        if (pendingConnectionId == null) return
        mainHandler.post {
            showPending()
        }
    }

    fun dismiss() {
        if (pendingConnectionId == null && popupRef == null && glassesPopupConnectionId == null) return
        mainHandler.post {
            clear()
        }
    }

    private fun clear() {
        closeGlassesPopup()
        pendingConnectionId = null

        val popup = popupRef?.get()
        popupRef = null
        popup?.dismiss()
    }

    private fun showPending() {
        val pendingId = pendingConnectionId ?: return
        // A new connection or a granted license makes the request stale, so both popups are torn
        // down.
        if (pendingId != DeviceLicenseManager.currentConnectionId() || DeviceLicenseManager.isAiServiceAllowed()) {
            clear()
            return
        }

        // Returning here keeps pendingConnectionId set, so onActivityResumed can try again.
        val activity = AppForegroundState.currentResumedActivityOrNull() ?: return
        if (!AppForegroundState.isInteractiveForegroundActivity(activity, activity)) {
            return
        }

        openGlassesPopupIfDenied(pendingId)
        val content = activity.getString(DeviceLicenseManager.authorizationMessageRes())
        val existing = popupRef?.get()
        if (existing != null) {
            // For the same activity, only the message is refreshed; a popup owned by another
            // activity is dismissed and rebuilt.
            if (existing.context === activity) {
                existing.setContent(content)
                return
            }
            popupRef = null
            existing.dismiss()
        }

        val popup = PopupAlert(activity).apply {
            setTitle(activity.getString(R.string.ai_device_authorization_title))
            setContent(content)
            setCancelText(null)
            setConfirmText(activity.getString(R.string.sure))
            setListener(object : PopupAlert.CommPopupListener {
                override fun onCancel() {
                    closeGlassesPopup()
                }

                override fun onConfirm() {
                    closeGlassesPopup()
                }
            })
        }
        popupRef = WeakReference(popup)

        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popupView: BasePopupView) {
                    // The identity check ignores dismissals of an older popup that clear or a
                    // replacement already detached.
                    if (popupRef?.get() === popupView) {
                        popupRef = null
                        pendingConnectionId = null
                        closeGlassesPopup()
                    }
                }
            })
            .asCustom(popup)
            .show()
    }

    private fun openGlassesPopupIfDenied(connectionId: Long, repeat: Boolean = false) {
        if (DeviceLicenseManager.authorizationMessageRes() != R.string.ai_device_not_authorized) return
        if (!CC.getInstance().mbBleConnected) return
        // Skips a duplicate open for the same connection unless repeat is set.
        if (glassesPopupConnectionId != null && glassesPopupConnectionId == connectionId && !repeat) return

        val opened = SendManager.getInstance()
            .sendControlDisplayPopWin(POPUP_REASON_COMMON, POPUP_ACTION_AI_UNAUTHORIZED)
        Log.i(TAG, "AI authorization popup open: seq=$opened")
        // A zero result leaves the id unset, so a later call sends the open again.
        if (opened != 0) {
            glassesPopupConnectionId = connectionId
        }
    }

    private fun closeGlassesPopup() {
        val connectionId = glassesPopupConnectionId ?: return
        glassesPopupConnectionId = null
        // The close is sent only while the same connection that received the open is still live.
        if (connectionId != DeviceLicenseManager.currentConnectionId() || !CC.getInstance().mbBleConnected) return

        val closed = SendManager.getInstance()
            .sendControlDisplayPopWin(POPUP_REASON_COMMON, POPUP_ACTION_CLOSE)
        Log.i(TAG, "AI authorization popup close: seq=$closed")
    }

    private const val TAG = "DeviceLicenseDialog"
}
