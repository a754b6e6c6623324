/*
 * Runs the nearby-device search screen: it checks Bluetooth and location runtime permissions and
 * the system location switch, then attaches to the shared BLE service, scans, and lists matching
 * devices for the user to bind. Each way into a scan (first launch, a new intent, the re-search
 * button, the permission result and the return from location settings) makes the same checks in
 * the same order: Bluetooth permission, then location permission, then system location, and only
 * then reuse or binding of App.bleService. Scan callbacks feed the adapter on the UI thread,
 * keeping one row per BLE name and only devices of the requested type. Tapping a row, or
 * confirming a device found through the scan-code screen, stops the scan and asks the view model
 * to bind; a successful bind posts an event and closes the screen.
 */
package com.xy.arglasses.page.xy.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.IBinder
import android.provider.Settings
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.GsonUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivitySearchDeviceBinding
import com.xy.arglasses.device.BleDevicesBean
import com.xy.arglasses.device.DeviceBindSuccessEvent
import com.xy.arglasses.device.DeviceJson
import com.xy.arglasses.device.XySearchDevicesAdapter
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.log.LLog
import com.xy.arglasses.device.observeBindDeviceBoundByOtherAccount
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper
import com.xy.bt.api.BleBaseService
import com.xy.bt.api.BleServiceListener
import com.xy.bt.util.DeviceModelRegistry
import org.greenrobot.eventbus.EventBus

class SearchDeviceActivity : BaseActivity<ActivitySearchDeviceBinding, UserViewModel>(),
    BleServiceListener {

    /**
     * Text views taken from the inflated empty view; they switch between the searching state and
     * the no-device state.
     */
    private var tvEmptyContent: TextView? = null
    private var tvHint: TextView? = null
    /**
     * Filled in initView and written back to tvEmptyContent when the user starts a new search.
     */
    private var defaultEmptyText: String = ""

    private lateinit var deviceAdapter: XySearchDevicesAdapter
    /**
     * Device type filter read from the launching intent and passed to DeviceModelRegistry for
     * every scan result.
     */
    private var deviceType: Int = 0
    /**
     * True only when this activity called bindService itself; only then may it unbind and clear
     * the shared App.bleService.
     */
    private var boundHere = false
    /**
     * Set just before a permission request is launched and cleared in its result callback, so a
     * second tap cannot stack another system dialog.
     */
    private var permissionRequestInFlight = false
    /**
     * Permissions that were denied without a rationale being offered; for these, the app-settings
     * guide is shown instead of the system dialog. Entries are dropped again once granted.
     */
    private val needAppSettingsForRuntimePermission = mutableSetOf<String>()
    /** 已引导用户去开启系统定位，等待在 [onResume] 里确认开启后继续扫描 */
    private var bleScanWaitingLocationService = false

    private fun requiredBluetoothPermissions(): Array<String> =
        PermissionManagerHelper.requiredBluetoothRuntimePermissions()

    private fun requiredLocationPermissions(): Array<String> =
        PermissionManagerHelper.requiredLocationRuntimePermissionsForBleScan()

    private fun hasBluetoothPermissions(): Boolean {
        return requiredBluetoothPermissions().all { permission ->
            ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun hasLocationPermissionForBleScan(): Boolean =
        PermissionManagerHelper.isLocationGranted(this)

    /**
     * Called before each decision and in onResume, so a permission granted from the app settings
     * page stops being routed to the guide.
     */
    private fun pruneRuntimePermissionSettingsFlags() {
        needAppSettingsForRuntimePermission.removeAll { permission ->
            ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun missingBluetoothPermissions(): List<String> =
        requiredBluetoothPermissions().filter { permission ->
            ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
        }

    private fun missingLocationPermissions(): List<String> =
        requiredLocationPermissions().filter { permission ->
            ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
        }

    /**
     * 缺蓝牙：未永久拒绝则系统弹窗；否则与定位一样弹说明 +「设置」→ 应用详情。
     * @return 本分支是否已处理（未授权专用逻辑），调用方勿再跑定位。
     */
    private fun launchBluetoothPermissionRequestOrGuide(): Boolean {
        val missing = missingBluetoothPermissions()
        if (missing.isEmpty()) return false
        pruneRuntimePermissionSettingsFlags()
        if (permissionRequestInFlight) return true
        // The system dialog is used if at least one missing permission is not flagged. For
        // example, with two Bluetooth permissions missing and only one flagged, both are requested
        // again; the guide shows only when every missing one is flagged.
        val canAskAgain = missing.any { it !in needAppSettingsForRuntimePermission }
        if (canAskAgain) {
            permissionRequestInFlight = true
            blePermissionLauncher.launch(missing.toTypedArray())
        } else {
            showBluetoothPermissionDeniedGuide()
        }
        return true
    }

    /**
     * 缺定位：未永久拒绝则系统弹窗；否则弹窗引导进设置。
     * @return 是否已处理（未授权分支），无需再启动扫描流程
     */
    private fun launchLocationPermissionRequestOrGuide(): Boolean {
        // Returns false when location is granted, so the caller moves on to the system location
        // check.
        if (hasLocationPermissionForBleScan()) return false
        val missing = missingLocationPermissions()
        pruneRuntimePermissionSettingsFlags()
        if (permissionRequestInFlight) return true
        // When isLocationGranted reports false but no permission from the required list is
        // missing, the launcher still runs with an empty array, and the result callback
        // re-evaluates the state.
        if (missing.isEmpty()) {
            permissionRequestInFlight = true
            blePermissionLauncher.launch(missing.toTypedArray())
            return true
        }
        val canAskAgain = missing.any { it !in needAppSettingsForRuntimePermission }
        if (canAskAgain) {
            permissionRequestInFlight = true
            blePermissionLauncher.launch(missing.toTypedArray())
        } else {
            showLocationPermissionDeniedGuide()
        }
        return true
    }

    /**
     * Registered as a property initializer so it exists before the activity is started, as the
     * Activity Result API requires.
     */
    private val blePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            permissionRequestInFlight = false
            result.forEach { (permission, granted) ->
                if (!granted && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    needAppSettingsForRuntimePermission.add(permission)
                }
            }
            // 延后一帧再判定授权状态
            binding.root.post {
                if (hasBluetoothPermissions() && hasLocationPermissionForBleScan()) {
                    startBleScanAfterEnvironmentCheck()
                } else {
                    // 蓝牙不足优先提示蓝牙，否则提示定位
                    showRuntimePermissionGuideIfNeeded()
                }
            }
        }

    /**
     * Receives the serial number from ScanAddDeviceActivity and looks it up; the result arrives
     * through scanDeviceInfoForBind in initObserver.
     */
    private val scanAddDeviceLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK || !::deviceAdapter.isInitialized) return@registerForActivityResult
            val sn = result.data?.getStringExtra("extra_scan_sn")?.trim().orEmpty()
            if (sn.isNotBlank()) {
                viewModel.getDeviceInfo(sn)
            }
        }

    companion object {
        private const val EXTRA_DEVICE_TYPE = "device_type"

        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
         * activity. The default of -1 is stored as the device type.
         */
        fun start(context: Context, deviceType: Int? = -1) {
            val intent = Intent(context, SearchDeviceActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(EXTRA_DEVICE_TYPE, deviceType)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding(): ActivitySearchDeviceBinding {
        return ActivitySearchDeviceBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }

    private var emptyViewRotationAnim: ObjectAnimator? = null

    /**
     * Builds the empty view that stands for the searching state until the first device is added.
     */
    override fun initView() {
        super.initView()

        binding.run {
            deviceAdapter = XySearchDevicesAdapter()
            deviceRecyclerView.adapter = deviceAdapter

            val emptyView = View.inflate(this@SearchDeviceActivity, R.layout.empty_search_devices, null)

            val searchImageView = emptyView.findViewById<AppCompatImageView>(R.id.searchImageView)
            tvEmptyContent = emptyView.findViewById(R.id.tvEmptyContent)
            tvHint = emptyView.findViewById(R.id.tvHint)
            defaultEmptyText = getString(R.string.searching_for_nearby_devices)

            // 创建并启动旋转动画
            emptyViewRotationAnim = ObjectAnimator.ofFloat(searchImageView, "rotation", 0f, 360f).apply {
                // 1500 ms per full turn, repeated forever with a linear interpolator, so the icon
                // spins at a steady rate.
                duration = 1500  // 1.5秒转一圈
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }

            emptyViewRotationAnim?.start()

            // 把空视图设置到适配器
            deviceAdapter.setEmptyView(emptyView)
        }
    }

    override fun initData() {
        super.initData()
        // Falls back to 0 when the intent has no device type extra.
        deviceType = intent.getIntExtra(EXTRA_DEVICE_TYPE, 0)
        // Posted so the permission dialogs and popups start after the first layout pass.
        binding.root.post { startBleScanAfterEnvironmentCheck() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Keeps the previous device type when the new intent carries none, then runs the whole
        // scan gate again.
        deviceType = intent.getIntExtra(EXTRA_DEVICE_TYPE, deviceType)
        binding.root.post { startBleScanAfterEnvironmentCheck() }
    }

    /**
     * Single gate before any scan. Each step that cannot go on shows a dialog or guide and
     * returns, and a later entry point runs the gate again.
     */
    private fun startBleScanAfterEnvironmentCheck() {
        if (launchBluetoothPermissionRequestOrGuide()) return
        if (launchLocationPermissionRequestOrGuide()) return

        if (PermissionManagerHelper.needsSystemLocationForBleScan() &&
            !PermissionManagerHelper.isSystemLocationEnabled(this)
        ) {
            // Marks the scan as pending, so onResume can go on once the user comes back with
            // location switched on. Cancelling clears the mark.
            bleScanWaitingLocationService = true
            showPopupAlert(
                getString(R.string.location_permission_title),
                getString(R.string.location_permission_message),
                getString(R.string.cancel),
                getString(R.string.enable_location),
                onCancel = {
                    bleScanWaitingLocationService = false
                },
                onConfirm = {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
            )
            return
        }
        // Clears any stale pending mark before scanning directly.
        bleScanWaitingLocationService = false
        bindAndStartBleService()
    }

    /**
     * 统一弹出权限引导：蓝牙不足优先提示蓝牙，否则提示定位。
     */
    private fun showRuntimePermissionGuideIfNeeded() {
        if (!hasBluetoothPermissions()) {
            showBluetoothPermissionDeniedGuide()
            return
        }
        if (!hasLocationPermissionForBleScan()) {
            showLocationPermissionDeniedGuide()
            return
        }
    }

    private fun showBluetoothPermissionDeniedGuide() {
        showPopupAlert(
            title = getString(R.string.permission_bluetooth_denied_title),
            content = getString(R.string.permission_bluetooth_denied_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.permission_action_settings),
            onCancel = {},
            onConfirm = { PermissionManagerHelper.openAppDetailSettings(applicationContext) }
        )
    }

    private fun showLocationPermissionDeniedGuide() {
        showPopupAlert(
            title = getString(R.string.permission_location_denied_title),
            content = getString(R.string.permission_location_denied_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.permission_action_settings),
            onCancel = {},
            onConfirm = { PermissionManagerHelper.openAppDetailSettings(applicationContext) }
        )
    }

    /**
     * Used only when no shared service existed. On connect it publishes the service globally,
     * registers this screen as listener and starts a fresh scan on an empty list.
     */
    private val bleServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Assumes BleService returns a BleBaseService.LocalBinder whose service is a
            // BleService; any other binder would throw here.
            val binder = service as BleBaseService.LocalBinder
            val s = binder.getService() as BleService
            App.bleService = s
            s.registerServiceListener(this@SearchDeviceActivity)
            // 重新连接时清空旧列表，立即启动新扫描
            deviceAdapter.setList(mutableListOf())
            updateSearchCount(0)
            s.startScan()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Clears the shared reference only if this activity created the binding.
            if (boundHere) App.bleService = null
        }
    }

    /**
     * Reuses an existing App.bleService right away; otherwise binds with BIND_AUTO_CREATE, and the
     * scan starts later in onServiceConnected.
     */
    private fun bindAndStartBleService() {
        val svc = App.bleService
        if (svc != null) {
            svc.registerServiceListener(this@SearchDeviceActivity)
            // 清空旧列表，立即启动新扫描
            deviceAdapter.setList(mutableListOf())
            updateSearchCount(0)
            svc.startScan()
        } else {
            boundHere = true
            bindService(
                Intent(this, BleService::class.java),
                bleServiceConnection,
                BIND_AUTO_CREATE
            )
        }
    }

    /**
     * Runs on the UI thread so the adapter and views are updated there, whatever thread delivers
     * the callback.
     */
    override fun onBleScanFinish() {
        runOnUiThread {
            updateSearchCount(deviceAdapter.data.size)
            // Only an empty result switches to the no-device state; if devices were found the list
            // stays and the spinner is left as it is.
            if (deviceAdapter.data.isEmpty()){
                // 停止旋转
                emptyViewRotationAnim?.pause()
                tvEmptyContent?.text = getString(R.string.no_device_found)
                tvHint?.visibility = View.INVISIBLE
            }
        }
    }

    override fun onBleDeviceFound(
        btAddress: String?,
        bleDevice: BluetoothDevice?,
        rssi: Short,
        projName: String,
        projSN: String,
        bindState: Int
    ) {
        val bleName = bleDevice?.name
        LLog.i("===name: $bleName ,bleAddress: ${bleDevice?.address}, btAddress: $btAddress, projName: $projName, projSN: $projSN")

        // Results that DeviceModelRegistry cannot resolve to a profile are dropped without
        // logging.
        val profile = DeviceModelRegistry.resolve(projName, bleName) ?: return
        if (!matchesDeviceType(profile.modelKey, bleName)) {
            LLog.i(
                "scan filtered by deviceType=$deviceType, bleName=$bleName, projName=$projName, model=${profile.modelKey}"
            )
            return
        }
        // The bean stores the resolved model key and family alias, not the raw projName.
        val item = BleDevicesBean(
            bleName,
            bleDevice?.address,
            btAddress,
            profile.modelKey,
            profile.familyAliasName,
            projSN,
            bindState
        )

        runOnUiThread {
            val list = deviceAdapter.data
            // Rows are keyed by BLE name. A second device with the same name, or any device with a
            // null name when another null-named row exists, replaces that row instead of adding
            // one.
            val index = list.indexOfFirst { it.bleName == bleName }

            if (index >= 0) {
                // 设备已存在，直接更新列表中的数据
                list[index] = item
                deviceAdapter.notifyItemChanged(index)
                LLog.i("scan update list idx=$index, bleName=$bleName, bleAddress=${bleDevice?.address}, btAddress=$btAddress, dataSize=${list.size}")
            } else {
                // 设备不存在，添加到列表
                deviceAdapter.addData(item)
                LLog.i("scan add list bleName=$bleName, bleAddress=${bleDevice?.address}, btAddress=$btAddress, dataSize=${deviceAdapter.data.size}")
            }
            // Count is refreshed after each result, whether it added a row or updated one.
            updateSearchCount(deviceAdapter.data.size)
        }
    }

    private fun updateSearchCount(count: Int) {
        binding.tvSearchCount.run {
            text = getString(R.string.search_device_count, count)
            // The count label is hidden while the list is empty.
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Callers pass the resolved model key as the first argument.
     */
    private fun matchesDeviceType(projName: String, bleName: String?): Boolean =
        DeviceModelRegistry.matchesDeviceType(projName, bleName, deviceType)

    /**
     * Serial number priority: the trimmed scanned projSN; else, for models that support serials in
     * the name and names with an underscore, the second segment (for example "ABC_12345_X" gives
     * "12345"); else the BLE address.
     */
    private fun extractDeviceSn(item: BleDevicesBean): String? {
        val scanSn = item.projSN?.trim()
        if (!scanSn.isNullOrBlank()) return scanSn

        val bleName = item.bleName?.trim().orEmpty()
        return if (DeviceModelRegistry.supportsLegacyNameSn(item.deviceModel, bleName) && bleName.contains("_")) {
            // A blank or absent second segment gives null here; it does not fall back to the
            // address.
            bleName.split("_").getOrNull(1)?.trim()?.takeIf { it.isNotBlank() }
        } else {
            item.bleAddress
        }
    }

    /**
     * 停止扫描，并以所选设备的信息发起绑定。
     */
    private fun bindByDevice(itemData: BleDevicesBean) {
        val bleName = itemData.bleName?.trim().orEmpty()
        val bleAddress = itemData.bleAddress?.trim().orEmpty()
        val deviceModelRaw = itemData.deviceModel?.trim().orEmpty()
        // Uses the server model name when the registry gives one, otherwise the trimmed raw model.
        val deviceModel = DeviceModelRegistry.serverDeviceModel(deviceModelRaw, bleName).ifEmpty { deviceModelRaw }
        val sn = extractDeviceSn(itemData).orEmpty()

        val svc = App.bleService
        // Scanning stops before the bind request; it is skipped if no shared service exists.
        svc?.cancelScan()
        // The JSON carries the raw model and the untrimmed projSN, while the separate arguments
        // use the trimmed or mapped values.
        val deviceJson = GsonUtils.toJson(
            DeviceJson(
                bleAddress,
                itemData.btAddress,
                deviceModelRaw,
                itemData.projSN
            )
        )

        viewModel.bindDevice(
            bleName,
            sn,
            deviceJson,
            deviceModel
        )
    }

    /**
     * Continues a scan that is waiting on location only if permissions and system location are all
     * ready. Otherwise the pending mark stays, and it is checked again on the next resume.
     */
    override fun onResume() {
        super.onResume()
        // 从定位设置返回后，若权限与系统定位均已就绪则继续扫描
        pruneRuntimePermissionSettingsFlags()
        if (bleScanWaitingLocationService &&
            hasBluetoothPermissions() &&
            hasLocationPermissionForBleScan() &&
            PermissionManagerHelper.needsSystemLocationForBleScan() &&
            PermissionManagerHelper.isSystemLocationEnabled(this)
        ) {
            bleScanWaitingLocationService = false
            bindAndStartBleService()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Removes this listener first so no scan callback reaches a destroyed screen.
     */
    override fun onDestroy() {
        App.bleService?.unregisterServiceListener(this)
        if (boundHere) {
            // Exceptions from unbindService, such as unbinding a connection that is no longer
            // registered, are swallowed so teardown can go on.
            try {
                unbindService(bleServiceConnection)
            } catch (_: Exception) {}
            // Cleared only when this activity owned the binding; a service bound elsewhere stays
            // shared.
            App.bleService = null
        }
        super.onDestroy()
    }

    override fun initEvent() {
        binding.run {
            titleBar.setOnTitleBarListener(object : OnTitleBarListener {
                override fun onLeftClick(titleBar: TitleBar?) {
                    finish()
                }

                override fun onRightClick(titleBar: TitleBar?) {
                    scanAddDeviceLauncher.launch(Intent(this@SearchDeviceActivity, ScanAddDeviceActivity::class.java))
                }
            })

            // 跳转到未找到设备页面
            btnNotFountDevice.setOnClickListener {
                NotFountDeviceActivity.start(this@SearchDeviceActivity)
            }

            // Repeats the same checks as startBleScanAfterEnvironmentCheck, but on success
            // restarts the scan only on an existing App.bleService; it does not bind a new one.
            tvResearch.setOnClickListener {
                // 点击重新搜索，重开搜索逻辑
                if (launchBluetoothPermissionRequestOrGuide()) return@setOnClickListener
                if (launchLocationPermissionRequestOrGuide()) return@setOnClickListener
                if (PermissionManagerHelper.needsSystemLocationForBleScan() &&
                    !PermissionManagerHelper.isSystemLocationEnabled(this@SearchDeviceActivity)
                ) {
                    bleScanWaitingLocationService = true
                    this@SearchDeviceActivity.showPopupAlert(
                        getString(R.string.location_permission_title),
                        getString(R.string.location_permission_message),
                        getString(R.string.cancel),
                        getString(R.string.enable_location),
                        onCancel = { bleScanWaitingLocationService = false },
                        onConfirm = {
                            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        }
                    )
                    return@setOnClickListener
                }

                // Resets the list and the empty view to the searching state before the new scan
                // results arrive.
                deviceAdapter.setList(mutableListOf())
                updateSearchCount(0)
                // 恢复空布局为初始搜索状态
                tvEmptyContent?.text = defaultEmptyText
                tvHint?.visibility = View.VISIBLE
                emptyViewRotationAnim?.resume()
                App.bleService?.startScan()
            }

            // Adapter rows hold BleDevicesBean items, so the cast matches what onBleDeviceFound
            // adds.
            deviceAdapter.setOnItemClickListener { adapter, _, position ->
                val itemData = adapter.data[position] as BleDevicesBean
                bindByDevice(itemData)
            }
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Handles the case where the device is already bound to another account.
        observeBindDeviceBoundByOtherAccount(viewModel)

        // 扫码拿到设备信息，二次弹窗确认后再绑定
        viewModel.scanDeviceInfoForBind.observe(this) { data ->
            val sn = extractDeviceSn(data).orEmpty().ifBlank { data.projSN.orEmpty() }
            binding.root.post {
                showPopupAlert(
                    title = getString(R.string.scan_add_bind_confirm_title),
                    content = sn,
                    cancelText = getString(R.string.cancel),
                    confirmText = getString(R.string.scan_add_bind_confirm_action),
                    onConfirm = { bindByDevice(data) }
                )
            }
        }
        // 绑定成功后发送事件并关闭页面
        viewModel.bindDeviceData.observe(this) {
            EventBus.getDefault().post(DeviceBindSuccessEvent())
            finish()
        }
    }

    override fun onBleConnected(device: BluetoothDevice?) {
    }

    override fun onBleDisconnect() {
    }

    override fun transparentNavigationBars(): Boolean {
        return false
    }

}
