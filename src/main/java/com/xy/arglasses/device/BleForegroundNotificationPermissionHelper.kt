/*
 * Decides how to handle notification permission for the BLE foreground service, using two flags
 * shared by every caller. promptIfNeeded does one of three things: it offers the notification
 * settings page, refreshes the service notification, or launches the POST_NOTIFICATIONS request.
 * The launcher's callback must then call onPostNotificationPermissionResult, because until it
 * does, requestInFlight stays true and no new request is launched.
 */
package com.xy.arglasses.device

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.page.xy.permission.NotificationPermissionHelper

/**
 * BLE 前台服务通知的权限流程：通过 Fragment 的 [ActivityResultLauncher] 与 [NotificationPermissionHelper]
 * 申请通知权限或引导到系统通知设置。
 */
object BleForegroundNotificationPermissionHelper {
    /**
     * Stays true while a permission request is pending, so repeated calls do not launch a second
     * one.
     */
    private var requestInFlight = false

    // 用户拒绝后不再自动申请，直到权限被授予
    private var suppressAutoPromptUntilGranted = false

    /**
     * @param requestPostNotifications 须在 [Fragment] 属性初始化阶段注册
     */
    fun promptIfNeeded(
        fragment: Fragment,
        requestPostNotifications: ActivityResultLauncher<String>
    ) {
        if (!fragment.isAdded) return
        val activity = fragment.activity ?: return
        if (activity.isFinishing || activity.isDestroyed) return

        // A grant clears both flags, so a later revocation can be prompted again.
        if (NotificationPermissionHelper.isPostNotificationsGranted(activity)) {
            requestInFlight = false
            suppressAutoPromptUntilGranted = false
            // Permission can be granted while the app's notifications are switched off. Only the
            // settings page changes that, so the dialog is shown and the refresh is skipped.
            if (!NotificationPermissionHelper.areAppNotificationsEnabled(activity)) {
                fragment.showPopupAlert(
                    title = fragment.getString(R.string.ble_fg_permission_title),
                    content = fragment.getString(R.string.ble_fg_notification_settings_message),
                    cancelText = fragment.getString(R.string.cancel),
                    confirmText = fragment.getString(R.string.permission_action_settings),
                    onConfirm = { NotificationPermissionHelper.openAppNotificationSettings(activity) }
                )
                return
            }

            App.bleService?.refreshForegroundNotificationIfNeeded()
            return
        }

        if (requestInFlight || suppressAutoPromptUntilGranted) return
        requestInFlight = true
        requestPostNotifications.launch("android.permission.POST_NOTIFICATIONS")
    }

    fun onPostNotificationPermissionResult(granted: Boolean) {
        requestInFlight = false
        // A denial stops automatic requests until a later call sees the permission granted; a
        // grant lifts the block.
        suppressAutoPromptUntilGranted = !granted
    }
}
