package com.xy.arglasses.page.xy.donotdisturb

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.xy.arglasses.page.xy.permission.NotificationPermissionHelper

/**
 * Advances the notification permission setup by one step per call. On Android 13 and later it
 * first requests POST_NOTIFICATIONS through the launcher. Next it opens listener settings if
 * listener access is off, then app notification settings if app notifications are disabled. Each
 * branch returns after starting its step, so the caller must call beginFlow again when control
 * comes back, from the permission result or onResume. onPipelineReady runs only when no step is
 * missing.
 */
object DonotDisturbPermissionSetup {
    fun beginFlow(
        context: Context,
        requestPostNotifications: ActivityResultLauncher<String>,
        onPipelineReady: () -> Unit,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPostNotifications.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }
        if (!NotificationPermissionHelper.isNotificationListenerEnabled(context)) {
            NotificationPermissionHelper.openNotificationListenerSettings(context)
            return
        }
        if (!NotificationPermissionHelper.areAppNotificationsEnabled(context)) {
            NotificationPermissionHelper.openAppNotificationSettings(context)
            return
        }
        onPipelineReady()
    }
}
