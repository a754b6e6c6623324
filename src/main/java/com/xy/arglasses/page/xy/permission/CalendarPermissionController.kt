/*
 * Walks the user through granting or giving up calendar read access for a ComponentActivity,
 * showing an explanation dialog before it sends them to either the system permission prompt or the
 * app's settings page. A call to request or manage opens the dialog. Confirming it leads to the
 * launcher or to openSettings, and both paths end in completePermissionCheck, which refreshes
 * schedule sync, calls onStateChanged and runs the stored action only when access was granted.
 * While popup, requesting or waitingForSettings is set, the public entry points ignore new calls,
 * so only one flow runs at a time.
 */
package com.xy.arglasses.page.xy.permission

import android.Manifest
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.PopupAlert
import com.xy.arglasses.page.schedule.ScheduleSyncCoordinator

class CalendarPermissionController(
    private val activity: ComponentActivity,
    private val onStateChanged: () -> Unit = {}
) : DefaultLifecycleObserver {
    private val preferences by lazy {
        activity.getSharedPreferences("calendar_schedule", Context.MODE_PRIVATE)
    }
    // This is registered in a property initializer, so the controller must be built before the
    // activity reaches STARTED, which registerForActivityResult requires.
    private val launcher: ActivityResultLauncher<String> = activity.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        requesting = false
        completePermissionCheck(granted)
    }
    private var pendingAction: (() -> Unit)? = null
    private var popup: BasePopupView? = null
    private var requesting = false
    private var waitingForSettings = false

    init {
        activity.lifecycle.addObserver(this)
    }

    fun request(onGranted: () -> Unit = {}) {
        // Any dialog, prompt or settings visit already in progress makes this call a no-op, and
        // onGranted is dropped rather than queued.
        if (!canShow() || popup != null || requesting || waitingForSettings) {
            return
        }
        if (PermissionManagerHelper.isCalendarGranted(activity)) {
            onGranted()
            return
        }
        // The action is held until the flow ends. Cancel, a dismiss without confirm, a settings
        // launch failure or completePermissionCheck clears it.
        pendingAction = onGranted
        showExplanation(disabling = false)
    }

    fun manage() {
        if (!canShow() || popup != null || requesting || waitingForSettings) {
            return
        }
        // A request started from here carries a no-op action. In disabling mode the dialog always
        // routes to settings, because settingsRequired is forced true.
        if (!PermissionManagerHelper.isCalendarGranted(activity)) {
            request()
        } else {
            showExplanation(disabling = true)
        }
    }

    fun openSettings() {
        if (!canShow()) return
        try {
            // The flag is set before the launch so that onResume, when the user comes back, checks
            // the grant again.
            waitingForSettings = true
            PermissionManagerHelper.openAppDetailSettings(activity)
        } catch (e: Exception) {
            waitingForSettings = false
            pendingAction = null
            ToastUtil.show(activity.getString(R.string.schedule_open_settings_failed))
        }
    }

    // The result is true only if a prompt was launched before and the system now offers no
    // rationale; the code treats this as the prompt no longer appearing. On a first request the
    // stored flag is false, so the result is false.
    private fun needsSettings(): Boolean {
        return preferences.getBoolean("permission_requested", false) &&
            !ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Manifest.permission.READ_CALENDAR
        )
    }

    private fun showExplanation(disabling: Boolean) {
        val settingsRequired = disabling || needsSettings()
        val dialog = PopupAlert(activity)
        dialog.setTitle(
            activity.getString(
                if (disabling) R.string.schedule_permission_disable_title
                else R.string.schedule_permission_dialog_title
            )
        )
        dialog.setContent(
            if (disabling) {
                activity.getString(
                    R.string.schedule_permission_disable_message,
                    activity.getString(R.string.app_name)
                )
            } else {
                activity.getString(R.string.schedule_permission_dialog_message)
            }
        )
        dialog.setCancelText(activity.getString(R.string.cancel))
        dialog.setConfirmText(
            activity.getString(
                if (settingsRequired) R.string.permission_action_settings
                else R.string.permission_action_grant
            )
        )
        // This blocks a second tap from starting the flow twice, and it tells onDismiss whether to
        // keep pendingAction.
        var confirmed = false
        dialog.setListener(object : PopupAlert.CommPopupListener {
            override fun onCancel() {
                pendingAction = null
            }

            override fun onConfirm() {
                if (confirmed) return
                confirmed = true
                dialog.dismissWith {
                    if (!canShow()) return@dismissWith
                    if (settingsRequired) {
                        openSettings()
                        return@dismissWith
                    }
                    // The permission may have been granted while the dialog was open; if so, the
                    // prompt is skipped.
                    if (PermissionManagerHelper.isCalendarGranted(activity)) {
                        completePermissionCheck(granted = true)
                        return@dismissWith
                    }
                    // This is recorded before launching so that needsSettings can tell a
                    // never-asked state from a refusal.
                    preferences.edit()
                        .putBoolean("permission_requested", true)
                        .apply()
                    requesting = true
                    launcher.launch(Manifest.permission.READ_CALENDAR)
                }
            }
        })
        popup = XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onDismiss(popup: BasePopupView?) {
                    this@CalendarPermissionController.popup = null
                    // A back press or cancel dismisses without confirming, so the action is
                    // dropped.
                    if (!confirmed) pendingAction = null
                }
            })
            .asCustom(dialog)
            .also(BasePopupView::show)
    }

    // pendingAction is cleared before the canShow check, so it never outlives a finished activity,
    // even though the callbacks are skipped there.
    private fun completePermissionCheck(granted: Boolean) {
        ScheduleSyncCoordinator.checkPermission()
        val action = pendingAction
        pendingAction = null
        if (!canShow()) return
        onStateChanged()
        if (granted && action != null) {
            action()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Only a return from openSettings triggers a re-check; ordinary resumes are ignored.
        if (!waitingForSettings) return
        waitingForSettings = false
        completePermissionCheck(
            PermissionManagerHelper.isCalendarGranted(activity)
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        pendingAction = null
        popup?.dismiss()
        popup = null
    }

    private fun canShow(): Boolean {
        return !activity.isFinishing && !activity.isDestroyed
    }
}
