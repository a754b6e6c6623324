/*
 * Keeps the glasses' do-not-disturb display mode in step with whether the phone's notification
 * pipeline is ready. Connect syncs, toggle requests from the glasses, state reports, permission
 * results and onResume each update a preference stored per trimmed device key, send a command or
 * reply through SendManager, and post Emsg 10037 on EventBus. When do-not-disturb is off but the
 * pipeline is not ready, a permission popup appears. If the activity is not resumed, the popup is
 * queued and shown on onResume after a recheck. Tapping enable records a pending action and starts
 * the permission flow. Its outcome turns the mode off when the pipeline is ready and back on
 * otherwise.
 */
package com.xy.arglasses.page.xy.donotdisturb

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.lxj.xpopup.XPopup
import com.xy.arglasses.common.util.PriorityDialogHost
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.xy.permission.NotificationPermissionHelper
import com.xy.ksdk.api.cmd.SendManager
import org.greenrobot.eventbus.EventBus

/**
 * Coordinates the glasses' do-not-disturb mode with the notification permission flow.
 */
class DonotDisturbModeCoordinator(
    private val activity: FragmentActivity,
    private val requestPostNotifications: ActivityResultLauncher<String>,
    private val deviceKeyProvider: () -> String
) {
    /**
     * Both reasons resolve the same way. CONNECT_POPUP is shown only once per device, and only
     * while the stored preference is false.
     */
    private enum class PendingAction {
        CONNECT_POPUP,
        TURN_OFF_REQUEST
    }

    /**
     * Timestamp for the 2-second throttle in syncIfConnected.
     */
    private var lastSyncAt = 0L
    /**
     * Set when a state query is sent. It lets onGlassesStateReported tell the connect-time answer
     * (once-per-device popup) apart from a later "off" report (turn-off popup every time).
     */
    private var waitingConnectState = false
    private var pendingPermissionAction: PendingAction? = null
    private var pendingPopupAction: PendingAction? = null

    fun syncIfConnected(forceImmediate: Boolean = false) {
        if (!CC.getInstance().mbBleConnected) return
        val now = System.currentTimeMillis()
        // For example, calls at t=1000 and t=2500 ms: the second returns because 1500 < 2000,
        // unless forceImmediate is set.
        if (!forceImmediate && now - lastSyncAt < 2_000L) return
        lastSyncAt = now
        waitingConnectState = true
        SendManager.getInstance().sendGetDisplayDonotDisturbMode()
    }

    fun onPostNotificationPermissionResult(granted: Boolean) {
        // Either branch only acts if pendingPermissionAction is set; a denial keeps do-not-disturb
        // on.
        if (!granted) {
            handlePermissionNotReady()
            return
        }
        DonotDisturbPermissionSetup.beginFlow(activity, requestPostNotifications) {
            handlePermissionReady()
        }
    }

    fun onResume() {
        pendingPopupAction?.let {
            // Cleared before showing so a later resume does not replay it; rechecked because the
            // permission or preference may have changed while paused.
            pendingPopupAction = null
            if (shouldShowPopup(it)) showPopup(it)
        }

        // Resolves a pending permission action by the pipeline's current state.
        if (pendingPermissionAction != null) {
            if (NotificationPermissionHelper.isNotificationPipelineReady(activity)) {
                handlePermissionReady()
            } else {
                handlePermissionNotReady()
            }
        }
    }

    fun onRemoteToggleRequested(enable: Boolean) {
        // A direct toggle request supersedes any pending connect-sync answer.
        waitingConnectState = false
        if (enable) {
            updateLocalPreference(true)
            // The Emsg arguments carry the same two flags as the reply, as 1 or 0. Enabling is
            // always accepted, while disabling is rejected (mode stays on) until the pipeline is
            // ready.
            SendManager.getInstance().replySetDisplayDonotDisturbMode(true, true)
            EventBus.getDefault().post(Emsg(10037, 1, 1))
            return
        }

        if (NotificationPermissionHelper.isNotificationPipelineReady(activity)) {
            updateLocalPreference(false)
            SendManager.getInstance().replySetDisplayDonotDisturbMode(true, false)
            EventBus.getDefault().post(Emsg(10037, 1, 0))
        } else {
            SendManager.getInstance().replySetDisplayDonotDisturbMode(false, true)
            EventBus.getDefault().post(Emsg(10037, 0, 1))
            showOrQueuePopup(PendingAction.TURN_OFF_REQUEST)
        }
    }

    fun onGlassesStateReported(enable: Boolean) {
        updateLocalPreference(enable)
        if (enable) {
            waitingConnectState = false
            return
        }
        if (NotificationPermissionHelper.isNotificationPipelineReady(activity)) {
            waitingConnectState = false
            return
        }
        // A report that does not answer this coordinator's sync prompts the user every time.
        if (!waitingConnectState) {
            showOrQueuePopup(PendingAction.TURN_OFF_REQUEST)
            return
        }

        waitingConnectState = false
        val address = deviceKeyProvider().trim()
        if (address.isEmpty()) return
        if (DonotDisturbModeStore.hasShownConnectPopup(address)) return
        // Marked before showing, so a queued popup later dropped by shouldShowPopup still counts
        // as shown.
        DonotDisturbModeStore.markConnectPopupShown(address)
        showOrQueuePopup(PendingAction.CONNECT_POPUP)
    }

    private fun handlePermissionReady() {
        when (pendingPermissionAction) {
            PendingAction.CONNECT_POPUP, PendingAction.TURN_OFF_REQUEST -> {
                pendingPermissionAction = null
                updateLocalPreference(false)
                SendManager.getInstance().sendSetDisplayDonotDisturbMode(false)
                EventBus.getDefault().post(Emsg(10037, 1, 0))
            }

            null -> {}
        }
    }

    private fun handlePermissionNotReady() {
        when (pendingPermissionAction) {
            PendingAction.CONNECT_POPUP, PendingAction.TURN_OFF_REQUEST -> {
                pendingPermissionAction = null
                updateLocalPreference(true)
                SendManager.getInstance().sendSetDisplayDonotDisturbMode(true)
                EventBus.getDefault().post(Emsg(10037, 1, 1))
            }

            null -> {}
        }
    }

    private fun updateLocalPreference(enable: Boolean) {
        val address = deviceKeyProvider().trim()
        // With a blank device key nothing is stored, and the CONNECT_POPUP check in
        // shouldShowPopup then fails.
        if (address.isNotEmpty()) {
            DonotDisturbModeStore.setUserPreference(address, enable)
        }
    }

    private fun showOrQueuePopup(action: PendingAction) {
        if (activity.isFinishing || activity.isDestroyed) return
        // Shows immediately only when RESUMED; otherwise only the latest action is kept and
        // replayed in onResume.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            showPopup(action)
        } else {
            pendingPopupAction = action
        }
    }

    private fun shouldShowPopup(action: PendingAction): Boolean {
        if (activity.isFinishing || activity.isDestroyed) return false

        return when (action) {
            PendingAction.CONNECT_POPUP -> {
                val address = deviceKeyProvider().trim()
                // The stored preference must be exactly false; null, meaning never set, does not
                // show the popup.
                address.isNotEmpty() &&
                    DonotDisturbModeStore.getUserPreference(address) == false &&
                    !NotificationPermissionHelper.isNotificationPipelineReady(activity)
            }

            PendingAction.TURN_OFF_REQUEST -> {
                !NotificationPermissionHelper.isNotificationPipelineReady(activity)
            }
        }
    }

    private fun showPopup(action: PendingAction) {
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        val showBlock = {
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                val popup = PopupDonotDisturbNotifyPermission(activity)
                // Dismissing without enabling restores do-not-disturb on, both locally and on the
                // glasses.
                popup.onClose = {
                    if (action == PendingAction.CONNECT_POPUP || action == PendingAction.TURN_OFF_REQUEST) {
                        updateLocalPreference(true)
                        SendManager.getInstance().sendSetDisplayDonotDisturbMode(true)
                        EventBus.getDefault().post(Emsg(10037, 1, 1))
                    }
                }
                // Records the action so the permission handlers know there is something to
                // resolve.
                popup.onGoEnable = {
                    pendingPermissionAction = action
                    DonotDisturbPermissionSetup.beginFlow(activity, requestPostNotifications) {
                        handlePermissionReady()
                    }
                }
                DonotDisturbNotifyPopupCoordinator.beforeShow(popup)
                XPopup.Builder(activity)
                    .dismissOnTouchOutside(true)
                    .isDestroyOnDismiss(true)
                    .asCustom(popup)
                    .show()
            }
        }
        // If the activity hosts priority dialogs, show the popup only after they are dismissed.
        (activity as? PriorityDialogHost)?.runWhenPriorityDialogDismissed(showBlock)
            ?: showBlock()
    }
}
