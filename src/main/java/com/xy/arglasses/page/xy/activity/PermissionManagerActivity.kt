/*
 * Shows a list of permission and system-setting rows, each with its current state and one action
 * that requests the permission, opens a settings page or starts a guided flow. buildRows
 * recomputes every row from live checks, and refreshRows resubmits it on each onResume and after
 * every permission result, so the list follows changes made outside the screen. Runtime requests
 * go through launchSinglePermissionOrSettings or launchMultiplePermissionsOrSettings. These check
 * needAppSettingsForRuntimePermission and send permissions the system no longer prompts for to the
 * app's settings page. The single-permission launchers share pendingSinglePermissionForCallback,
 * which must be set before launching and is cleared in each callback.
 */
package com.xy.arglasses.page.xy.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityPermissionManagerBinding
import com.xy.arglasses.page.ar99.activity.BackgroundPermissionGuideActivity
import com.xy.arglasses.page.xy.donotdisturb.DonotDisturbPermissionSetup
import com.xy.arglasses.page.xy.permission.CalendarPermissionController
import com.xy.arglasses.page.xy.permission.NotificationPermissionHelper
import com.xy.arglasses.page.xy.permission.PermissionManagerAdapter
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper
import com.xy.arglasses.page.xy.permission.PermissionManagerRow

/**
 * 权限管理：权限校验与跳转。
 */
class PermissionManagerActivity : BaseActivity<ActivityPermissionManagerBinding, CommonViewModel>() {

    /**
     * Receives a fresh row list on every refreshRows; each row carries its own click action.
     */
    private val adapter = PermissionManagerAdapter()
    /**
     * The calendar row hands both its request and its settings action to this controller, and
     * refreshRows is its callback so the list can be rebuilt when it reports back.
     */
    private val calendarPermission = CalendarPermissionController(this) { refreshRows() }

    /** 被拒且系统不再弹窗时，改为引导打开系统设置 */
    private val needAppSettingsForRuntimePermission = mutableSetOf<String>()

    /** 单权限流程：回调时区分被拒 / 永久拒绝 */
    private var pendingSinglePermissionForCallback: String? = null

    /**
     * Registered in a property initializer, so it runs during construction before the activity is
     * created, as registerForActivityResult requires.
     */
    private val requestMultiple =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            result.forEach { (permission, granted) ->
                if (!granted && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    // A denial right after a request whose rationale flag is false means the
                    // system dialog is suppressed. Later taps on that row go to app settings
                    // instead of launching a request that would return at once.
                    needAppSettingsForRuntimePermission.add(permission)
                }
            }
            // Rebuilds rows for every result, granted or not, so partial grants show immediately.
            refreshRows()
        }

    /**
     * RequestPermission only reports a boolean, so the permission being asked for comes from
     * pendingSinglePermissionForCallback. launchSinglePermissionOrSettings sets it just before
     * launching.
     */
    private val requestSingle =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val p = pendingSinglePermissionForCallback
            if (p != null && !granted && !ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                needAppSettingsForRuntimePermission.add(p)
            }
            // Cleared so a later callback from another launcher cannot record a denial against a
            // stale permission.
            pendingSinglePermissionForCallback = null
            refreshRows()
        }

    /** 单独 POST_NOTIFICATIONS（非通知同步入口），授权后不进入免打扰流程 */
    private val requestPostNotificationsOnly =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val p = pendingSinglePermissionForCallback
            // Same denial bookkeeping as requestSingle. It is a separate launcher so the
            // notification row and the notify-sync chain do not share a callback.
            if (p != null && !granted && !ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                needAppSettingsForRuntimePermission.add(p)
            }
            pendingSinglePermissionForCallback = null
            refreshRows()
        }

    /** 通知同步：先推送权限再免打扰；授权后进入免打扰流程 */
    private lateinit var requestPostNotificationsChain: ActivityResultLauncher<String>

    /**
     * The callback passes the launcher itself to DonotDisturbPermissionSetup.beginFlow, so it is
     * declared lateinit and assigned here rather than in its own initializer. The init block still
     * runs during construction, after the property initializers above it.
     */
    init {
        requestPostNotificationsChain =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                val p = pendingSinglePermissionForCallback
                if (p != null && !granted && !ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                    needAppSettingsForRuntimePermission.add(p)
                }
                pendingSinglePermissionForCallback = null
                // Only a grant continues the chain: beginFlow is called again with this same
                // launcher and an empty trailing lambda. A denial only records the permission and
                // refreshes.
                if (granted) {
                    DonotDisturbPermissionSetup.beginFlow(this, requestPostNotificationsChain) { }
                }
                // Runs whether or not the flow continues, so the row state is updated at once.
                refreshRows()
            }
    }

    override fun getViewBinding(): ActivityPermissionManagerBinding =
        ActivityPermissionManagerBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    override fun initView() {
        super.initView()
        // Needed for the data-binding layout to observe LiveData from the view model.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = adapter
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {}
        })
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on resume picks up changes the user made in any settings page opened from
        // this screen.
        refreshRows()
    }

    private fun refreshRows() {
        adapter.submitList(buildRows())
    }

    private fun openAppSettings() {
        PermissionManagerHelper.openAppDetailSettings(this)
    }

    /**
     * The cancel button opens the background-permission guide activity instead of only dismissing,
     * and confirm jumps to the system's background-running settings.
     */
    private fun showBackgroundRunningPermissionDialog() {
        showPopupAlert(
            title = getString(R.string.permission_background_runtime_dialog_title),
            content = getString(R.string.permission_background_runtime_dialog_message),
            cancelText = getString(R.string.teleprompter_background_permission_guide),
            confirmText = getString(R.string.go_setting),
            onConfirm = { PermissionManagerHelper.openBackgroundRunningSettings(this) },
            onCancel = { BackgroundPermissionGuideActivity.start(this) },
        )
    }

    /**
     * Drops permissions that are now granted, for example after the user enabled them in settings.
     * If such a permission is later revoked, the next tap launches the system dialog again instead
     * of settings.
     */
    private fun pruneRuntimePermissionSettingsFlags() {
        needAppSettingsForRuntimePermission.removeAll { p ->
            ContextCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Example: RECORD_AUDIO was denied with the dialog suppressed, so it is in the set and the tap
     * opens app settings. Otherwise the permission is stored for the callback and the given
     * launcher is started.
     */
    private fun launchSinglePermissionOrSettings(permission: String, launcher: ActivityResultLauncher<String>) {
        pruneRuntimePermissionSettingsFlags()
        if (permission in needAppSettingsForRuntimePermission) {
            openAppSettings()
            return
        }
        pendingSinglePermissionForCallback = permission
        launcher.launch(permission)
    }

    /**
     * Only permissions not yet granted decide the branch. If all are already granted, nothing
     * happens.
     */
    private fun launchMultiplePermissionsOrSettings(permissions: Array<String>) {
        pruneRuntimePermissionSettingsFlags()
        val pending = permissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        if (pending.isEmpty()) return
        // Example: fine location is flagged but coarse is not, so a request is still launched.
        // Settings open only when every pending permission is flagged. The full original array is
        // launched, including granted entries.
        if (pending.any { it !in needAppSettingsForRuntimePermission }) {
            requestMultiple.launch(permissions)
            return
        }
        openAppSettings()
    }

    /**
     * isGranted is captured when the list is built, so each onAction checks again before acting. A
     * granted row's action opens settings rather than requesting again.
     */
    private fun buildRows(): List<PermissionManagerRow> {
        val rows = mutableListOf<PermissionManagerRow>()

        rows.add(
            PermissionManagerRow(
                id = "ble",
                titleRes = R.string.permission_row_ble_title,
                descriptionRes = R.string.permission_row_ble_desc,
                isGranted = PermissionManagerHelper.isBleGranted(this),
                onAction = {
                    if (PermissionManagerHelper.isBleGranted(this)) openAppSettings()
                    else launchMultiplePermissionsOrSettings(PermissionManagerHelper.requiredBlePermissions())
                },
            ),
        )

        rows.add(
            PermissionManagerRow(
                id = "location",
                titleRes = R.string.permission_row_location_title,
                descriptionRes = R.string.permission_row_location_desc,
                isGranted = PermissionManagerHelper.isLocationGranted(this),
                onAction = {
                    if (PermissionManagerHelper.isLocationGranted(this)) openAppSettings()
                    else launchMultiplePermissionsOrSettings(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        ),
                    )
                },
            ),
        )

        // Background location can only be requested once foreground location is held, so without
        // it the row asks for fine and coarse location first.
        rows.add(
            PermissionManagerRow(
                id = "bg_location",
                titleRes = R.string.permission_row_bg_location_title,
                descriptionRes = R.string.permission_row_bg_location_desc,
                isGranted = PermissionManagerHelper.isBackgroundLocationGranted(this),
                onAction = {
                    if (PermissionManagerHelper.isBackgroundLocationGranted(this)) {
                        openAppSettings()
                    } else if (!PermissionManagerHelper.isLocationGranted(this)) {
                        ToastUtil.show(getString(R.string.permission_bg_location_need_foreground))
                        launchMultiplePermissionsOrSettings(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                            ),
                        )
                    } else {
                        // Reached only with foreground location granted. The background permission
                        // goes through the single-permission path and its suppressed-dialog check.
                        launchSinglePermissionOrSettings(Manifest.permission.ACCESS_BACKGROUND_LOCATION, requestSingle)
                    }
                },
            ),
        )

        rows.add(
            PermissionManagerRow(
                id = "mic",
                titleRes = R.string.permission_row_mic_title,
                descriptionRes = R.string.permission_row_mic_desc,
                isGranted = PermissionManagerHelper.isMicrophoneGranted(this),
                onAction = {
                    if (PermissionManagerHelper.isMicrophoneGranted(this)) openAppSettings()
                    else launchSinglePermissionOrSettings(Manifest.permission.RECORD_AUDIO, requestSingle)
                },
            ),
        )

        // The calendar row uses the controller's own request and settings actions instead of the
        // shared launchers and flag set.
        rows.add(
            PermissionManagerRow(
                id = "calendar",
                titleRes = R.string.schedule_permission_dialog_title,
                descriptionRes = R.string.schedule_permission_dialog_message,
                isGranted = PermissionManagerHelper.isCalendarGranted(this),
                onAction = {
                    if (PermissionManagerHelper.isCalendarGranted(this)) calendarPermission.openSettings()
                    else calendarPermission.request()
                },
            ),
        )

        rows.add(
            PermissionManagerRow(
                id = "camera",
                titleRes = R.string.permission_row_camera_title,
                descriptionRes = R.string.permission_row_camera_desc,
                isGranted = PermissionManagerHelper.isCameraGranted(this),
                onAction = {
                    if (PermissionManagerHelper.isCameraGranted(this)) openAppSettings()
                    else launchSinglePermissionOrSettings(Manifest.permission.CAMERA, requestSingle)
                },
            ),
        )

        // The notification runtime permission exists only from Android 13 (TIRAMISU), so the row
        // is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            rows.add(
                PermissionManagerRow(
                    id = "post_notifications",
                    titleRes = R.string.permission_row_post_notifications_title,
                    descriptionRes = R.string.permission_row_post_notifications_desc,
                    isGranted = PermissionManagerHelper.isPostNotificationsGranted(this),
                    onAction = {
                        if (PermissionManagerHelper.isPostNotificationsGranted(this)) openAppSettings()
                        else launchSinglePermissionOrSettings(Manifest.permission.POST_NOTIFICATIONS, requestPostNotificationsOnly)
                    },
                ),
            )
        }

        // Readiness comes from NotificationPermissionHelper, not from a single permission check,
        // so this row can stay ungranted while POST_NOTIFICATIONS is granted.
        rows.add(
            PermissionManagerRow(
                id = "notify_sync",
                titleRes = R.string.permission_row_notify_sync_title,
                descriptionRes = R.string.permission_row_notify_sync_desc,
                isGranted = NotificationPermissionHelper.isNotificationPipelineReady(this),
                onAction = {
                    if (NotificationPermissionHelper.isNotificationPipelineReady(this)) {
                        openAppSettings()
                    } else {
                        // 先请求推送权限，授权后再进入免打扰流程
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                            PackageManager.PERMISSION_GRANTED
                        ) {
                            // Flags are pruned before the lookup so a permission granted in
                            // settings since the last denial is not treated as suppressed.
                            pruneRuntimePermissionSettingsFlags()
                            val permanentlyDenied = Manifest.permission.POST_NOTIFICATIONS in needAppSettingsForRuntimePermission
                            if (permanentlyDenied) {
                                openAppSettings()
                            } else {
                                // Set before beginFlow rather than a direct launch, because the
                                // chain launcher's callback reads it to record a suppressed
                                // denial.
                                pendingSinglePermissionForCallback = Manifest.permission.POST_NOTIFICATIONS
                                DonotDisturbPermissionSetup.beginFlow(
                                    this,
                                    requestPostNotificationsChain,
                                ) { }
                            }
                        } else {
                            // Below Android 13, or with notifications already granted, the flow
                            // starts directly. The chain launcher is passed along so the flow can
                            // use it.
                            DonotDisturbPermissionSetup.beginFlow(
                                this,
                                requestPostNotificationsChain,
                            ) { }
                        }
                    }
                },
            ),
        )

        // The row always opens the dialog, even when background running is already enabled.
        rows.add(
            PermissionManagerRow(
                id = "background_running",
                titleRes = R.string.permission_row_background_running_title,
                descriptionRes = R.string.permission_row_background_running_desc,
                isGranted = PermissionManagerHelper.isBackgroundRunningEnabled(this),
                onAction = {
                    showBackgroundRunningPermissionDialog()
                },
            ),
        )

        // Installing unknown apps is a special access, not a runtime permission, so the row opens
        // its settings page through the helper instead of launching a request.
        rows.add(
            PermissionManagerRow(
                id = "install_unknown",
                titleRes = R.string.permission_row_install_packages_title,
                descriptionRes = R.string.permission_row_install_packages_desc,
                isGranted = PermissionManagerHelper.canInstallUnknownApps(this),
                onAction = {
                    if (PermissionManagerHelper.canInstallUnknownApps(this)) openAppSettings()
                    else PermissionManagerHelper.openInstallUnknownAppsSettings(this)
                },
            ),
        )

        return rows
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PermissionManagerActivity::class.java).apply {
                // Allows starting the screen from a non-activity context, which needs a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
