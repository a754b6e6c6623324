/*
 * Shows a spinning search icon and four fixed recommended device types, then opens
 * SearchDeviceActivity once Bluetooth runtime permissions, location permission for BLE scanning
 * and, where the helper requires it, the system location switch are all in place. A list tap, the
 * 2-second auto-jump and the permission result callback all go through navigateToSearchIfReady. It
 * handles the first missing requirement and stores the chosen device type in
 * pendingNavigateAfterPermission or pendingSearchDeviceType, and onResume picks either one back
 * up. permissionRequestInFlight keeps at most one launcher request open, and a device type of -1
 * means search without a type.
 */
package com.xy.arglasses.page.xy.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.animation.LinearInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityAddDeviceBinding
import com.xy.arglasses.device.MyDevicesBean
import com.xy.arglasses.device.XyRecommendDevicesAdapter
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper

/**
 * 添加设备：展示推荐设备，权限就绪后跳转搜索页
 */
class AddDeviceActivity : BaseActivity<ActivityAddDeviceBinding, CommonViewModel>() {



    companion object {
        /** 启动本页；带 [Intent.FLAG_ACTIVITY_NEW_TASK] */
        fun start(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets callers pass a Context that is not an Activity, such as
            // the application context.
            context.startActivity(Intent(context, AddDeviceActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
    
    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun getViewBinding(): ActivityAddDeviceBinding {
        return ActivityAddDeviceBinding.inflate(layoutInflater)
    }

    /**
     * Cancelled on each path that finishes this page, and again in onDestroy.
     */
    private var rotationAnim: ObjectAnimator? = null
    /**
     * Bound to the main looper so the delayed auto-jump runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Kept so cancelDelayedJump can remove exactly the posted runnable.
     */
    private var delayedJumpRunnable: Runnable? = null
    /**
     * Filled in the launcher callback with permissions that were denied while no rationale was to
     * be shown. For these, the settings dialog is used instead of another request. Entries are
     * removed again by pruneRuntimePermissionSettingsFlags once granted.
     */
    private val needAppSettingsForRuntimePermission = mutableSetOf<String>()
    /**
     * Set true right before every launch and cleared first thing in the callback, so overlapping
     * calls do not launch a second request.
     */
    private var permissionRequestInFlight = false
    /** 申请权限后权限就绪，在此设备类型下进入搜索页 */
    private var pendingNavigateAfterPermission: Int? = null
    /** 系统定位未开时暂存，开启返回后拉起搜索页 */
    private var pendingSearchDeviceType: Int? = null

    /**
     * One launcher serves both the Bluetooth and the location requests, so the callback re-checks
     * both permission groups instead of trusting which batch was sent.
     */
    private val blePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grantResult ->
        permissionRequestInFlight = false
        // Denied and shouldShowRequestPermissionRationale false marks the permission as needing
        // the app settings page on the next attempt.
        grantResult.forEach { (permission, granted) ->
            if (!granted && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                needAppSettingsForRuntimePermission.add(permission)
            }
        }
        // 延后一帧再校验权限并进入搜索页
        binding.root.post {
            // The posted block can run after finish(), so it stops here rather than starting
            // another screen.
            if (isFinishing) return@post
            // Both groups granted: the stored device type is consumed and the full readiness check
            // runs again, which still covers the system location switch.
            if (hasBluetoothPermissions() && hasLocationPermissionForBleScan()) {
                val deviceType = pendingNavigateAfterPermission ?: -1
                pendingNavigateAfterPermission = null
                navigateToSearchIfReady(deviceType)
            } else if (hasBluetoothPermissions() && !grantResult.containsValue(false)) {
                navigateToSearchIfReady(pendingNavigateAfterPermission ?: -1)
            } else {
                // Something was refused, so a settings dialog is shown instead of retrying.
                showRuntimePermissionGuideIfNeeded()
            }
        }
    }

    private fun requiredBluetoothPermissions(): Array<String> =
        PermissionManagerHelper.requiredBluetoothRuntimePermissions()

    private fun requiredLocationPermissions(): Array<String> =
        PermissionManagerHelper.requiredLocationRuntimePermissionsForBleScan()

    /**
     * all() on an empty array is true, so if the helper lists no Bluetooth permissions this
     * reports granted.
     */
    private fun hasBluetoothPermissions(): Boolean {
        return requiredBluetoothPermissions().all { permission ->
            ContextCompat.checkSelfPermission(
                this,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun hasLocationPermissionForBleScan(): Boolean {
        return PermissionManagerHelper.isLocationGranted(this)
    }

    /**
     * Drops entries the user has since granted, for example after returning from the app details
     * screen.
     */
    private fun pruneRuntimePermissionSettingsFlags() {
        needAppSettingsForRuntimePermission.removeAll { perm ->
            ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun missingBluetoothPermissions(): List<String> {
        return requiredBluetoothPermissions().filter { permission ->
            ContextCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        }
    }

    private fun missingLocationPermissions(): List<String> {
        return requiredLocationPermissions().filter { permission ->
            ContextCompat.checkSelfPermission(
                this,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Returns true whenever navigation must stop (request launched, request already open, or guide
     * shown) and false only when nothing is missing. A new request is sent if at least one missing
     * permission is not yet marked for settings. The guide appears only when every missing one is
     * marked.
     */
    private fun launchBluetoothPermissionRequestOrGuide(): Boolean {
        val missing = missingBluetoothPermissions()
        if (missing.isEmpty()) return false
        pruneRuntimePermissionSettingsFlags()
        if (permissionRequestInFlight) return true
        if (missing.any { it !in needAppSettingsForRuntimePermission }) {
            permissionRequestInFlight = true
            blePermissionLauncher.launch(missing.toTypedArray())
        } else {
            showBluetoothPermissionDeniedGuide()
        }
        return true
    }

    /**
     * The gate uses PermissionManagerHelper.isLocationGranted, while the list to request comes
     * from per-permission checks of requiredLocationPermissions.
     */
    private fun launchLocationPermissionRequestOrGuide(): Boolean {
        if (hasLocationPermissionForBleScan()) return false
        val missing = missingLocationPermissions()
        pruneRuntimePermissionSettingsFlags()
        if (permissionRequestInFlight) return true
        if (missing.isNotEmpty()) {
            if (missing.any { it !in needAppSettingsForRuntimePermission }) {
                permissionRequestInFlight = true
                blePermissionLauncher.launch(missing.toTypedArray())
            } else {
                showLocationPermissionDeniedGuide()
            }
        } else {
            permissionRequestInFlight = true
            blePermissionLauncher.launch(missing.toTypedArray())
        }
        return true
    }

    /**
     * Bluetooth is checked first, so at most one dialog appears per call.
     */
    private fun showRuntimePermissionGuideIfNeeded() {
        if (!hasBluetoothPermissions()) {
            showBluetoothPermissionDeniedGuide()
            return
        }
        if (!hasLocationPermissionForBleScan()) {
            showLocationPermissionDeniedGuide()
        }
    }

    /**
     * Confirm opens the app details screen, and onResume prunes the flags and retries on return.
     */
    private fun showBluetoothPermissionDeniedGuide() {
        showPopupAlert(
            title = getString(R.string.permission_bluetooth_denied_title),
            content = getString(R.string.permission_bluetooth_denied_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.permission_action_settings),
            onCancel = {},
            onConfirm = {
                PermissionManagerHelper.openAppDetailSettings(applicationContext)
            }
        )
    }

    private fun showLocationPermissionDeniedGuide() {
        showPopupAlert(
            title = getString(R.string.permission_location_denied_title),
            content = getString(R.string.permission_location_denied_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.permission_action_settings),
            onCancel = {},
            onConfirm = {
                PermissionManagerHelper.openAppDetailSettings(applicationContext)
            }
        )
    }

    /**
     * Checks run in order: Bluetooth permissions, location permission, system location switch,
     * then start. Example: tapping the item with type 2 while Bluetooth is missing stores 2 in
     * pendingNavigateAfterPermission and launches the request. The callback then reads 2 back and
     * calls here again.
     */
    private fun navigateToSearchIfReady(deviceType: Int = -1) {
        if (launchBluetoothPermissionRequestOrGuide()) {
            pendingNavigateAfterPermission = deviceType
            return
        }
        if (launchLocationPermissionRequestOrGuide()) {
            pendingNavigateAfterPermission = deviceType
            return
        }
        // With the permissions granted but location services off, the type goes to
        // pendingSearchDeviceType. onResume starts the search when the user comes back with the
        // switch on, and Cancel clears it.
        if (PermissionManagerHelper.needsSystemLocationForBleScan() &&
            !PermissionManagerHelper.isSystemLocationEnabled(this)
        ) {
            pendingSearchDeviceType = deviceType
            showPopupAlert(
                title = getString(R.string.location_permission_title),
                content = getString(R.string.location_permission_message),
                cancelText = getString(R.string.cancel),
                confirmText = getString(R.string.enable_location),
                onCancel = {
                    pendingSearchDeviceType = null
                },
                onConfirm = {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            )
            return
        }
        // Pending state and the auto-jump are cleared first, so neither the posted runnable nor
        // onResume starts a second search screen.
        pendingSearchDeviceType = null
        pendingNavigateAfterPermission = null
        cancelDelayedJump()
        if (deviceType == -1) {
            SearchDeviceActivity.start(this)
        } else {
            SearchDeviceActivity.start(this, deviceType)
        }
        rotationAnim?.cancel()
        finish()
    }

    override fun initView() {
        super.initView()
        
        // 启动旋转动画
        rotationAnim = ObjectAnimator.ofFloat(binding.searchImageView, "rotation", 0f, 360f).apply {
            // One full turn every 1500 ms, repeated until cancelled.
            duration = 1500
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        rotationAnim?.start()
        
        // 设置推荐设备列表
        val adapter = XyRecommendDevicesAdapter()
        binding.recommendedDeviceRecyclerView.adapter = adapter
        // Types 0 to 3 are the values an item click passes to navigateToSearchIfReady.
        val devices = arrayListOf(
            MyDevicesBean("AR99" + getString(R.string.smart_glasses), 0),
            MyDevicesBean("C100" + getString(R.string.smart_glasses), 1),
            MyDevicesBean("K900" + getString(R.string.smart_glasses), 2),
            MyDevicesBean("AR99 Pro" + getString(R.string.smart_glasses), 3)
        )
        adapter.setList(devices)
        // The auto-jump is cancelled first so the tapped type is not replaced by a later -1 jump.
        adapter.setOnItemClickListener { adapter, _, position ->
            cancelDelayedJump()
            val device = adapter.data[position]
            navigateToSearchIfReady((device as MyDevicesBean).deviceType)
        }

        // 2秒后自动跳转搜索页
        val r = Runnable {
            navigateToSearchIfReady(-1)
        }
        delayedJumpRunnable = r
        mainHandler.postDelayed(r, 2000)
    }

    private fun cancelDelayedJump() {
        // removeCallbacks does nothing if the runnable has already run.
        delayedJumpRunnable?.let { mainHandler.removeCallbacks(it) }
        delayedJumpRunnable = null
    }

    override fun initData() {
        super.initData()
        // Posted so the request starts after the view is attached. No pending type is set here, so
        // if the user grants everything the callback opens search with -1.
        binding.root.post {
            if (hasBluetoothPermissions()) return@post
            if (!permissionRequestInFlight) {
                permissionRequestInFlight = true
                blePermissionLauncher.launch(missingBluetoothPermissions().toTypedArray())
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Same early Bluetooth request when an existing instance receives a new intent.
        binding.root.post {
            if (hasBluetoothPermissions()) return@post
            if (!permissionRequestInFlight) {
                permissionRequestInFlight = true
                blePermissionLauncher.launch(missingBluetoothPermissions().toTypedArray())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        pruneRuntimePermissionSettingsFlags()
        // A navigation interrupted by a permission request resumes once both groups are granted,
        // for example after returning from settings.
        pendingNavigateAfterPermission?.let { deviceType ->
            if (hasBluetoothPermissions() && hasLocationPermissionForBleScan()) {
                pendingNavigateAfterPermission = null
                navigateToSearchIfReady(deviceType)
                return
            }
        }
        // Otherwise a search waiting for the location switch continues only if permissions still
        // hold and the switch is now on.
        val pendingSearch = pendingSearchDeviceType ?: return
        if (!hasBluetoothPermissions() || !hasLocationPermissionForBleScan()) return
        if (PermissionManagerHelper.needsSystemLocationForBleScan() &&
            !PermissionManagerHelper.isSystemLocationEnabled(this)
        ) return
        pendingSearchDeviceType = null
        // -1 starts the search without a device type, as in navigateToSearchIfReady.
        if (pendingSearch == -1) {
            SearchDeviceActivity.start(this)
        } else {
            SearchDeviceActivity.start(this, pendingSearch)
        }
        rotationAnim?.cancel()
        finish()
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                // The auto-jump is cancelled before leaving, so it cannot open search from a
                // finishing page.
                cancelDelayedJump()
                finish()
            }

            override fun onRightClick(titleBar: TitleBar) {}
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Same cancellation for the system back action.
        cancelDelayedJump()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Stops the runnable and the infinite animator so neither outlives the activity.
        cancelDelayedJump()
        rotationAnim?.cancel()
        super.onDestroy()
    }

    override fun initObserver() {
        super.initObserver()
    }

}
