/*
 * Keeps a fragment's do-not-disturb switch in line with the stored per-device preference, the
 * glasses and the notification permissions. Turning on, by the user or the glasses, applies at
 * once, while turning off needs a ready notification pipeline. Otherwise the switch is forced back
 * on, a permission popup opens and a pending turn-off is recorded. The host must call attach,
 * forward the launcher result to onPostNotificationResult, call onResume from its own onResume and
 * pass display messages to onDisplayEmsg. A pending turn-off ends in
 * completeTurnOffAfterPermission, or in a fallback that stores, shows and sends on.
 */
package com.xy.arglasses.page.xy.donotdisturb

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.xy.permission.NotificationPermissionHelper
import com.xy.ksdk.api.cmd.SendManager

/**
 * 免打扰开关同步逻辑：眼镜状态上报与用户操作统一处理。
 */
class DonotDisturbSwitchHelper(
    private val fragment: Fragment,
    private val requestPostNotifications: ActivityResultLauncher<String>,
    private val deviceKeyProvider: () -> String,
) {
    companion object {
        fun shouldShowNotifyPermissionPopup(): Boolean = true
    }

    private var dndSwitch: SwitchCompat? = null
    /**
     * True only inside setSwitchState, so switch changes made by code do not re-enter
     * onUserToggle.
     */
    private var suppressListener = false
    /**
     * The first state report only sets the switch; later reports may trigger the popup.
     */
    private var hasReceivedState = false
    /**
     * Set while an off request waits on permissions; onResume does nothing unless it is true.
     */
    private var pendingTurnOffAfterPermission = false
    /**
     * Whether listener access was on when the permission steps were opened. Granted meanwhile, the
     * user took that step, so onResume goes on to the next one.
     */
    private var listenerEnabledWhenAsked = false

    fun attach(switch: SwitchCompat) {
        this.dndSwitch = switch
        if (fragment.isAdded) {
            // With the pipeline not ready the switch starts on even if the stored preference is
            // off.
            setSwitchState(
                DonotDisturbModeStore.resolveEffectiveState(
                    fragment.requireContext(),
                    deviceKeyProvider().trim(),
                ),
            )
        }
        switch.setOnCheckedChangeListener { _, isChecked ->
            if (suppressListener) return@setOnCheckedChangeListener
            onUserToggle(isChecked)
        }
    }

    fun onPostNotificationResult(granted: Boolean) {
        if (!fragment.isAdded) return
        // A grant re-runs beginFlow so the next missing step opens; a denial abandons the turn-off
        // and forces on everywhere.
        if (granted) {
            DonotDisturbPermissionSetup.beginFlow(
                fragment.requireContext(),
                requestPostNotifications,
            ) {
                completeTurnOffAfterPermission()
            }
        } else {
            pendingTurnOffAfterPermission = false
            DonotDisturbModeStore.setUserPreference(deviceKeyProvider().trim(), true)
            setSwitchState(true)
            SendManager.getInstance().sendSetDisplayDonotDisturbMode(true)
            ToastUtil.show(
                fragment.getString(R.string.donot_disturb_notify_permission_post_denied),
            )
        }
    }

    /**
     * Returning from settings: if the pipeline is ready, the turn-off completes. If listener access
     * was just granted, the next missing step opens. Otherwise on is stored, shown and sent.
     */
    fun onResume() {
        if (!pendingTurnOffAfterPermission || !fragment.isAdded) return
        if (NotificationPermissionHelper.isNotificationPipelineReady(fragment.requireContext())) {
            completeTurnOffAfterPermission()
        } else if (!listenerEnabledWhenAsked &&
            NotificationPermissionHelper.isNotificationListenerEnabled(fragment.requireContext())
        ) {
            // Marking the flag lets the listener step advance only once; a later return with the
            // pipeline still not ready falls to the else branch and gives up.
            listenerEnabledWhenAsked = true
            DonotDisturbPermissionSetup.beginFlow(
                fragment.requireContext(),
                requestPostNotifications,
            ) {
                completeTurnOffAfterPermission()
            }
        } else {
            pendingTurnOffAfterPermission = false
            DonotDisturbModeStore.setUserPreference(deviceKeyProvider().trim(), true)
            setSwitchState(true)
            SendManager.getInstance().sendSetDisplayDonotDisturbMode(true)
        }
    }

    fun onDisplayEmsg(msg: Emsg) {
        when (msg.cmd) {
            // 眼镜端切换免打扰
            10082 -> {
                onRemoteToggle(msg.n1 == 1)
            }
            // 眼镜端上报当前状态
            10036, 10037 -> {
                onStateReported(msg.n2 == 1)
            }
        }
    }

    private fun onUserToggle(enable: Boolean) {
        if (!fragment.isAdded) return
        // Turning on skips every permission check.
        val deviceKey = deviceKeyProvider().trim()
        if (enable) {
            pendingTurnOffAfterPermission = false
            DonotDisturbModeStore.setUserPreference(deviceKey, true)
            SendManager.getInstance().sendSetDisplayDonotDisturbMode(true)
            return
        }

        if (NotificationPermissionHelper.isNotificationPipelineReady(fragment.requireContext())) {
            DonotDisturbModeStore.setUserPreference(deviceKey, false)
            SendManager.getInstance().sendSetDisplayDonotDisturbMode(false)
        } else {
            pendingTurnOffAfterPermission = true
            // The switch is reverted to on and the preference is left as it was until the popup or
            // the permission flow decides.
            setSwitchState(true)
            showPermissionPopup()
        }
    }

    private fun onRemoteToggle(enable: Boolean) {
        if (!fragment.isAdded) return
        // The glasses already changed state, so remote toggles only update the store and the
        // switch and send nothing back.
        if (enable) {
            DonotDisturbModeStore.setUserPreference(deviceKeyProvider().trim(), true)
            setSwitchState(true)
            return
        }

        if (NotificationPermissionHelper.isNotificationPipelineReady(fragment.requireContext())) {
            DonotDisturbModeStore.setUserPreference(deviceKeyProvider().trim(), false)
            setSwitchState(false)
        } else {
            pendingTurnOffAfterPermission = true
            setSwitchState(true)
            showPermissionPopup()
        }
    }

    private fun onStateReported(enable: Boolean) {
        // Defaults to true when no switch is attached, so a later off report can still start the
        // popup path.
        val previousChecked = dndSwitch?.isChecked ?: true
        setSwitchState(enable)
        if (!hasReceivedState) {
            hasReceivedState = true
            return
        }
        // E.g. switch on, report off, pipeline not ready: the switch goes off, then back on, and
        // the popup opens; the preference is not written here.
        if (previousChecked && !enable &&
            !NotificationPermissionHelper.isNotificationPipelineReady(fragment.requireContext())
        ) {
            pendingTurnOffAfterPermission = true
            setSwitchState(true)
            showPermissionPopup()
        }
    }

    private fun showPermissionPopup() {
        if (!shouldShowNotifyPermissionPopup()) return
        val popup = PopupDonotDisturbNotifyPermission(fragment.requireContext()).apply {
            // Closing gives up the turn-off and forces on in store, switch and glasses.
            onClose = {
                pendingTurnOffAfterPermission = false
                DonotDisturbModeStore.setUserPreference(deviceKeyProvider().trim(), true)
                setSwitchState(true)
                SendManager.getInstance().sendSetDisplayDonotDisturbMode(true)
            }
            // Records whether listener access was already on, so onResume can tell whether the
            // user granted it in settings.
            onGoEnable = {
                listenerEnabledWhenAsked =
                    NotificationPermissionHelper.isNotificationListenerEnabled(fragment.requireContext())
                DonotDisturbPermissionSetup.beginFlow(
                    fragment.requireContext(),
                    requestPostNotifications,
                ) {
                    completeTurnOffAfterPermission()
                }
            }
        }
        // Registered before show so any popup from another trigger is dismissed first.
        DonotDisturbNotifyPopupCoordinator.beforeShow(popup)
        XPopup.Builder(fragment.requireContext())
            .dismissOnTouchOutside(true)
            .isDestroyOnDismiss(true)
            .asCustom(popup)
            .show()
    }

    /**
     * Shared end of every successful turn-off, reached from beginFlow callbacks or from onResume.
     */
    private fun completeTurnOffAfterPermission() {
        pendingTurnOffAfterPermission = false
        DonotDisturbModeStore.setUserPreference(deviceKeyProvider().trim(), false)
        setSwitchState(false)
        SendManager.getInstance().sendSetDisplayDonotDisturbMode(false)
    }

    private fun setSwitchState(enable: Boolean) {
        // The checked-change listener fires synchronously inside the isChecked setter, so the flag
        // covers it, and finally resets the flag even if the setter throws.
        suppressListener = true
        try {
            dndSwitch?.isChecked = enable
        } finally {
            suppressListener = false
        }
    }
}
