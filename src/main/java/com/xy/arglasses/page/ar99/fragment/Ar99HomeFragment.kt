/*
 * Runs the AR99 home page: connecting the selected glasses over BLE, showing connection and
 * battery state, opening feature screens, binding a scanned device and prompting for firmware
 * updates. A connect attempt starts in connectToDevice with a 10-second timeout. It is settled by
 * onBleConnected, onBleDisconnect or the timeout, which set the flags that
 * refreshBleConnectionLabels renders from. Auto-connect waits in
 * pendingAutoConnectAfterServiceReady until the BLE service is bound and the page is resumed.
 * After connecting, one display-info event per connection reports the device and starts an OTA
 * check, and its UserViewModel results open at most one auto-shown update popup after the host's
 * priority dialogs close.
 */
package com.xy.arglasses.page.ar99.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.lib.xy.base.BaseFragment
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.bleConnectAddress
import com.xy.arglasses.common.api.model.displayTitle
import com.xy.arglasses.common.api.model.btConnectAddress
import com.xy.arglasses.common.api.model.deviceSn
import com.xy.arglasses.common.api.model.isLegacyAr99NameOnlyProtocol
import com.xy.arglasses.common.api.model.nonEmptyLicenseId
import com.xy.arglasses.common.popup.PopupAlert
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.common.util.PriorityDialogHost
import com.xy.arglasses.databinding.FragmentHomeAr99Binding
import com.xy.arglasses.device.BleForegroundNotificationPermissionHelper
import com.xy.arglasses.device.BleServiceBoundEvent
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.DeviceBindSuccessEvent
import com.xy.arglasses.device.DeviceJson
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.log.LLog
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.device.ensureBluetoothRuntimeReadyThen
import com.xy.arglasses.device.license.DeviceLicenseManager
import com.xy.arglasses.device.observeBindDeviceBoundByOtherAccount
import com.xy.arglasses.device.observeBindDeviceForceBindFailureRetry
import com.xy.arglasses.page.ar99.activity.Ar99AtsOtaDownloadFlow
import com.xy.arglasses.page.ar99.activity.Ar99GlassesSettingsActivity
import com.xy.arglasses.page.ar99.activity.Ar99MainActivity
import com.xy.arglasses.page.commonActivity.AiAssistantActivity
import com.xy.arglasses.page.commonActivity.AiAssistantAvailabilityGate
import com.xy.arglasses.page.commonActivity.AiDisplayManager
import com.xy.arglasses.page.commonActivity.DialogueTranslationActivity
import com.xy.arglasses.page.commonActivity.MapActivity
import com.xy.arglasses.page.commonActivity.SpeechTranscriptionActivity
import com.xy.arglasses.page.commonActivity.TeleprompterActivity
import com.xy.arglasses.page.commonActivity.TranslationActivity
import com.xy.arglasses.page.xy.HomeFunctionAdapter
import com.xy.arglasses.page.xy.HomeFunctionBean
import com.xy.arglasses.page.xy.HomeViewModel
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.arglasses.page.xy.update.PopupAppUpdateProgress
import com.xy.arglasses.service.iflytek.XFManager
import com.xy.bt.api.BleServiceListener
import com.xy.bt.util.DeviceModelRegistry
import com.xy.ksdk.api.cmd.SendManager
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** AR99 蓝牙连接超时时长（毫秒） */
private const val BLE_CONNECT_TIMEOUT_MS = 10000L

/**
 * AR99首页Fragment
 */
class Ar99HomeFragment : BaseFragment<FragmentHomeAr99Binding, HomeViewModel>() , BleServiceListener {

    private lateinit var functionAdapter: HomeFunctionAdapter
    /**
     * Resolved from the activity on every access, so it is the instance shared with the host and
     * its other fragments. requireActivity makes it unusable while detached.
     */
    private val userViewModel: UserViewModel
        get() = ViewModelProvider(requireActivity())[UserViewModel::class.java]
    /**
     * Together with isBleConnectFailed, this decides which disconnected label
     * refreshBleConnectionLabels shows. The failed state wins over connecting.
     */
    private var isBleConnecting = false
    private var isBleConnectFailed = false
    /**
     * Limits the failure toast to one per attempt. It is reset when a new attempt starts and when
     * a connection succeeds.
     */
    private var connectFailureToastShownForAttempt = false
    /**
     * Marks that auto-connect should run once the BLE service is ready. The delayed runnable
     * clears it just before connecting, and connectToDevice sets it again if an auto attempt finds
     * no service.
     */
    private var pendingAutoConnectAfterServiceReady = false
    private var battChargingAnimator: Animator? = null
    /**
     * Stays true while the infinite charging animation runs, so repeated battery reports do not
     * restart it.
     */
    private var batteryChargingAnimRunning = false
    /** 左右分项电量显示（百分比） */
    private var displayLeftBattery = 0
    private var displayRightBattery = 0
    /** 左右分项在线状态 */
    private var displayLeftOnline = false
    private var displayRightOnline = false
    /** 上次设置的进度条样式，同一样式不重复设置 */
    private var lastBatteryProgressDrawableRes = -1
    /** 每次连接仅上报一次设备信息 */
    private var deviceReportRequestedOnCurrentConnection = false

    /** AR99：每次 BLE 连接后仅检查一次 OTA 版本 */
    private var af99OtaCheckRequestedOnCurrentConnection = false
    /** 首页 OTA 弹窗每次连接只自动弹出一次 */
    private var ar99OtaPopupShownOnCurrentConnection = false
    /**
     * The new-protocol update popup currently shown, if any. It is dismissed on disconnect and
     * when the view is destroyed, and cleared by its own dismiss listener only if it is still the
     * current popup.
     */
    private var homeOtaPromptPopup: PopupAppUpdateProgress? = null

    /** juxin 旧协议设备：强制升级提醒弹窗，与新协议 homeOtaPromptPopup 独立 */
    internal var legacyOtaReminderPopup: PopupAlert? = null

    /**
     * Registered at construction, as the Activity Result API requires. The result goes to the
     * shared permission helper.
     */
    private val requestBleForegroundPostNotifications =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            BleForegroundNotificationPermissionHelper.onPostNotificationPermissionResult(isGranted)
        }

    /**
     * Runs 10 seconds after an attempt starts unless a connect or disconnect callback cancels it
     * first. The connected flag is checked before disconnecting and again on the UI thread before
     * the failure state and toast are applied.
     */
    private val connectLoadingTimeoutRunnable = Runnable {
        if (!isAdded) return@Runnable
        if (CC.getInstance().mbBleConnected) return@Runnable
        bleService?.disconnect()
        ThreadUtils.runOnUiThread {
            if (!isAdded) return@runOnUiThread
            if (CC.getInstance().mbBleConnected) return@runOnUiThread
            applyConnectFailedState(showToast = true)
        }
    }

    /** 仅在回调的 Activity 与当前宿主一致时处理 OTA 完成 */
    private val ar99HomeAtsOtaCompletedListener: (Activity, Boolean) -> Unit = { act, reboot ->
        if (act === requireActivity() && isAdded) {
            // The activity is compared by identity, so a completion raised for another activity
            // instance is ignored.
            onAr99AtsOtaFlowCompleted(reboot)
        }
    }

    /**
     * Read from App on every access rather than cached, so it is null until the service is bound
     * and follows a rebound service.
     */
    private val bleService: BleService?
        get() = App.bleService

    /**
     * Posted 450 ms after scheduling. It bails out if the fragment left, auto-connect is no longer
     * pending, a connection exists or is in progress, or the service is still missing. In that
     * last case the pending flag stays set, so a later bind can retry.
     */
    private val delayedAutoConnectRunnable = Runnable {
        if (!isAdded || !pendingAutoConnectAfterServiceReady) return@Runnable
        if (CC.getInstance().mbBleConnected || isBleConnecting) return@Runnable
        bleService ?: return@Runnable
        pendingAutoConnectAfterServiceReady = false
        connectToDevice(autoTriggered = true)
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeAr99Binding {
        return FragmentHomeAr99Binding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun initView() {
        super.initView()
        // 根据当前选中的设备型号显示对应图片
        val main = activity as? Ar99MainActivity
        val model = main?.selectedDevice?.deviceModel
        if (model != null) {
            // The model prefix picks the glasses image. Only AR9P models show the separate
            // left/right battery row and hide the single battery bar, and a missing model keeps
            // the layout defaults.
            when {
                model.startsWith("AF98") || model.startsWith("AF99") -> {
                    binding.imageView.setImageResource(R.mipmap.ic_af98_model)
                }
                model.startsWith("AR9P") -> {
                    binding.imageView.setImageResource(R.mipmap.img_home_glasses_ar99_pro)
                    binding.lrBatteryLR.visibility = View.VISIBLE
                    binding.llBatt.visibility = View.GONE
                }
                else -> {
                    binding.imageView.setImageResource(R.mipmap.ic_ar99_model)
                }
            }
        }
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // Registration errors are ignored, e.g. a repeated register.
        try { EventBus.getDefault().register(this) } catch (e: Exception) {}
        // The page starts with zero battery until a battery event arrives.
        renderBatteryUnknown()

        functionAdapter = HomeFunctionAdapter()
        binding.functionRecyclerView.adapter = functionAdapter
        functionAdapter.setList(viewModel.getFunctionData(requireContext(), 2))
    }

    override fun initEvent() {
        // 连接按钮点击
        binding.btnConnect.setOnClickListener {
            // While connected, the button asks to disconnect instead of starting a new attempt.
            if (CC.getInstance().mbBleConnected) {
                showDisconnectPopup()
                return@setOnClickListener
            }
            connectToDevice()
        }

        // 功能项点击
        functionAdapter.setOnItemClickListener { adapter, _, position ->
            if (isCurrentDeviceDisabled()) {
                showDisabledBlockedPopup()
                return@setOnItemClickListener
            }
            val function = adapter.data[position] as HomeFunctionBean
            if (!BleUtils.checkState(requireContext())) {
                return@setOnItemClickListener
            }

            val clazzName = function.clazzName
            // Items without a class name send the test image instead of opening a screen.
            if (clazzName == null) {
                // 显示图片（示例）
                sendDisplayTestImage()
                return@setOnItemClickListener
            }
            when (clazzName) {
                TranslationActivity::class.java.name -> {
                    TranslationActivity.start(requireContext())
                }
                SpeechTranscriptionActivity::class.java.name -> {
                    SpeechTranscriptionActivity.start(requireContext())
                }
                DialogueTranslationActivity::class.java.name -> {
                    if (DeviceLicenseManager.canEnterAiService()) {
                        DialogueTranslationActivity.start(requireContext())
                    }
                }
                TeleprompterActivity::class.java.name -> {
                    TeleprompterActivity.start(requireContext())
                }
                MapActivity::class.java.name -> {
                    MapActivity.start(requireContext())
                }
                else -> {
                    // Any other class name is started by reflection. The AI assistant must first
                    // pass the license check and then the availability gate, and other classes
                    // skip both.
                    if (clazzName == AiAssistantActivity::class.java.name &&
                        !DeviceLicenseManager.canEnterAiService()
                    ) {
                        return@setOnItemClickListener
                    }
                    if (clazzName == AiAssistantActivity::class.java.name &&
                        !AiAssistantAvailabilityGate.canOpen(requireContext())
                    ) {
                        return@setOnItemClickListener
                    }
                    val activityClazz = Class.forName(clazzName)
                    // Only names that resolve to an Activity subclass are started, with the item's
                    // type as the "type" extra. Other classes are ignored without feedback.
                    if (Activity::class.java.isAssignableFrom(activityClazz)) {
                        val intent = Intent(requireContext(), activityClazz).apply {
                            putExtra("type", function.type)
                        }
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /** 测试用：向眼镜发送显示测试图片 */
    private fun sendDisplayTestImage() {
        if (!BleUtils.checkState(requireContext())) return

        val tempPath = FilePath.getTempPath(requireContext())
        val candidates = listOf(
            File(tempPath, "display1.png").absolutePath,
            File(tempPath, "display.png").absolutePath
        )

        // Takes the first candidate that exists, is a readable regular file and is non-empty, so
        // display1.png wins over display.png when both qualify.
        val imgFile = candidates
            .asSequence()
            .map { File(it) }
            .firstOrNull { it.exists() && it.isFile && it.canRead() && it.length() > 0L }

        if (imgFile == null) {
            Log.e("_test_", "ble img file not ready, candidates=$candidates")
            return
        }

        Log.i(
            "_test_",
            "sendDisplayTestImage path=${imgFile.absolutePath}, size=${imgFile.length()}, canRead=${imgFile.canRead()}"
        )
        CC.getInstance().startUartFileTransfer(
            3,
            imgFile.absolutePath,
            100 + 10,
            0
        )
    }

    private fun showDisconnectPopup() {
        showPopupAlert(
            content = getString(R.string.home_disconnect_confirm_message),
            title = getString(R.string.home_disconnect_confirm_title),
            confirmText = getString(R.string.home_disconnect_still),
            onConfirm = {
                bleService?.disconnect()
            }
        )
    }

    override fun initObserver() {
        super.initObserver()
        observeBindDeviceBoundByOtherAccount(userViewModel)
        observeBindDeviceForceBindFailureRetry(userViewModel)
        // Status changes are forwarded to the glasses while connected; see
        // handleDeviceEnableStatus.
        userViewModel.ar99DeviceEnableStatus.observe(viewLifecycleOwner) { status ->
            handleDeviceEnableStatus(status)
        }
        userViewModel.hasAR99ATSNewVersion.observe(viewLifecycleOwner) { hasUpdate ->
            if (hasUpdate == true && af99OtaCheckRequestedOnCurrentConnection) {
                maybeShowAr99OtaUpgradePopup()
            }
        }
        userViewModel.ar99ATSVersionInfo.observe(viewLifecycleOwner) {
            if (af99OtaCheckRequestedOnCurrentConnection && userViewModel.hasAR99ATSNewVersion.value == true) {
                maybeShowAr99OtaUpgradePopup()
            }
        }
        userViewModel.ar99LegacyForceOta.observe(viewLifecycleOwner) { data ->
            if (data == null) return@observe
            // The value is cleared right after it is read, so the reminder is not shown again when
            // LiveData redelivers its latest value to a new observer.
            userViewModel.ar99LegacyForceOta.value = null
            // 与新协议 OTA 检查一致：须等优先弹窗队列清空后再弹
            runWhenPriorityDialogDismissed {
                val url = data.url.trim()
                val currentVer = data.current_version.trim()
                // An empty download URL shows nothing.
                if (url.isEmpty()) return@runWhenPriorityDialogDismissed
                val dismissLabel = currentVer.ifEmpty { "—" }
                // Any reminder still on screen is dismissed first, so only one is showing at a
                // time.
                legacyOtaReminderPopup?.takeIf { it.isShow }?.dismiss()
                val popup = PopupAlert(requireContext()).apply {
                    setTitle(getString(R.string.ar99_legacy_ota_reminder_title))
                    setContent(getString(R.string.ar99_legacy_ota_reminder_message))
                    setCancelText(getString(R.string.cancel))
                    setConfirmText(getString(R.string.ar99_legacy_ota_reminder_upgrade_now))
                }
                legacyOtaReminderPopup = popup
                popup.setListener(object : PopupAlert.CommPopupListener {
                    override fun onCancel() {
                        legacyOtaReminderPopup = null
                        // Cancel finishes the host activity. Back and outside-touch dismissal are
                        // disabled below, so the only ways out are upgrading or leaving the page.
                        requireActivity().finish()
                    }

                    override fun onConfirm() {
                        legacyOtaReminderPopup = null
                        // Starts the download flow marked fromLegacy, passing the server's force
                        // flag and change log through.
                        Ar99AtsOtaDownloadFlow.start(
                            requireActivity(),
                            url,
                            currentVer,
                            fromLegacy = true,
                            forceUpdate = data.force_update,
                            changelog = data.change_log
                        )
                    }
                })
                XPopup.Builder(requireActivity())
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(popup)
                    .show()
            }
        }
        // Binds the scanned device with bindState 0. The server model comes from the registry and
        // falls back to the raw model when empty. The serial is the shared deviceSN rather than a
        // scan field, and the scan addresses, raw model and projSN go into the JSON payload.
        userViewModel.scanDeviceInfoForBind.observe(viewLifecycleOwner) { device ->
            val btName = device?.bleName?.trim().orEmpty()
            val rawModel = device?.deviceModel?.trim().orEmpty()
            val scanBt = device?.bleAddress?.trim().orEmpty()
            val deviceModel = DeviceModelRegistry.serverDeviceModel(rawModel, btName)
                .ifEmpty { rawModel }
            val deviceSn = CC.getInstance().deviceSN
            val deviceJson = GsonUtils.toJson(
                DeviceJson(
                    scanBt,
                    device?.btAddress,
                    rawModel,
                    device?.projSN
                )
            )
            userViewModel.bindDevice(
                bleName = btName,
                snOrMac = deviceSn,
                jsonData = deviceJson,
                deviceModel = deviceModel,
                bindState = 0
            )
        }
        userViewModel.bindDeviceData.observe(viewLifecycleOwner) {
            // Every value delivered here posts DeviceBindSuccessEvent and closes the host
            // activity.
            EventBus.getDefault().post(DeviceBindSuccessEvent())
            requireActivity().finish()
        }
    }

    /**
     * Nothing happens without a selected device. Otherwise a non-blank deviceId becomes the shared
     * deviceSN and the service is asked to auto-reconnect. The page shows the connected state when
     * connected and the stored BLE name equals this device's display title. Failing that,
     * auto-connect is marked pending and scheduled now if resumed, or later by onResume.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        val main = activity as? Ar99MainActivity
        val selectedDevice = main?.selectedDevice ?: return
        val selectedSn = selectedDevice.deviceId?.trim().orEmpty()
        if (selectedSn.isNotEmpty()) {
            CC.getInstance().deviceSN = selectedSn
        }
        bleService?.startAutoReconnectIfNeeded()
        val shouldShowConnected = CC.getInstance().mbBleConnected &&
            selectedDevice.displayTitle() ==
            CC.getInstance().mPref.bleDeviceName
        if (shouldShowConnected) {
            binding.tvConnectState.text = getString(R.string.connected)
            binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
            binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_home_bluetooth_line_16, 0, 0, 0
            )
            binding.btnConnect.text = getString(R.string.disconnect)
            binding.btnConnect.setTextColor(Color.parseColor("#EB3446"))
            return
        }
        pendingAutoConnectAfterServiceReady = true
        if (isResumed) {
            schedulePendingAutoConnect()
        }
    }

    /** 连接设备 */
    private fun connectToDevice(autoTriggered: Boolean = false) {
        val main = activity as? Ar99MainActivity
        val selectedDevice = main?.selectedDevice
        val address = selectedDevice?.let { it.bleConnectAddress() }.orEmpty()
        // A missing device or empty BLE address aborts without any UI change.
        if (selectedDevice == null || address.isEmpty()) return
        // The button is reset to the connect look before the Bluetooth readiness check. The rest
        // runs only when ensureBluetoothRuntimeReadyThen invokes the block.
        if (isAdded) {
            binding.btnConnect.text = getString(R.string.connect)
            binding.btnConnect.setTextColor(Color.parseColor("#247BFF"))
        }
        ensureBluetoothRuntimeReadyThen {
            if (!isAdded) return@ensureBluetoothRuntimeReadyThen
            // A new attempt clears the failure flags and re-arms the one-toast-per-attempt guard.
            // It then disables the button and starts the 10-second timeout.
            connectFailureToastShownForAttempt = false
            isBleConnectFailed = false
            isBleConnecting = true
            binding.tvConnectState.text = getString(R.string.connecting)
            binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
            binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_home_bt_dis_line_16, 0, 0, 0
            )
            binding.btnConnect.text = getString(R.string.connect)
            binding.btnConnect.setTextColor(Color.parseColor("#247BFF"))
            binding.btnConnect.isEnabled = false
            scheduleConnectLoadingTimeout()

            // The address, BT address, name and device id are stored before connecting, so
            // callbacks and reconnects read the same device. lazyLoadData compares against the
            // stored name.
            CC.getInstance().mPref.setBleDeviceAddress(address)
            CC.getInstance().mPref.setBTDeviceAddress(selectedDevice.btConnectAddress())
            CC.getInstance().mPref.setBleDeviceName(selectedDevice.displayTitle())
            selectedDevice.deviceId?.trim()?.takeIf { it.isNotEmpty() }?.let { CC.getInstance().deviceSN = it }
            LLog.d("deviceSN: ${CC.getInstance().deviceSN}")

            // Without a bound service, an auto attempt stays pending for onBleServiceBound or
            // onResume, while a manual attempt shows the failure state without a toast. The
            // timeout armed above keeps running in both cases.
            val service = bleService ?: run {
                pendingAutoConnectAfterServiceReady = autoTriggered
                if (!autoTriggered) {
                    applyConnectFailedState(showToast = false)
                }
                return@ensureBluetoothRuntimeReadyThen
            }
            pendingAutoConnectAfterServiceReady = false
            service.setServiceUUid(2)

            // 有活动连接时先 disconnect 再 setServiceUUid 再 connect
            val state = service.bluetooth?.getConnectionState() ?: 5
            if (state == 0 || state == 4 || state == 5) {
                service.connect(address)
            } else {
                service.disconnect()
                // 等待断开后再重新连接
                binding.root.postDelayed({
                    // Before reconnecting, this only checks that the fragment is still added.
                    if (!isAdded) return@postDelayed
                    service.setServiceUUid(2)
                    service.connect(address)
                }, 350)
            }
        }
    }

    // ---------- BleServiceListener 实现 ----------
    override fun onBleConnected(device: BluetoothDevice?) {
        // Per-connection flags are reset on the calling thread, so the next display-info event
        // reports the device and checks OTA again. UI updates are posted to the main thread and
        // skipped if the fragment is gone.
        cancelConnectLoadingTimeout()
        CC.getInstance().mbGetVersion = true
        deviceReportRequestedOnCurrentConnection = false
        af99OtaCheckRequestedOnCurrentConnection = false
        ar99OtaPopupShownOnCurrentConnection = false
        val main = activity as? Ar99MainActivity
        val selectedDevice = main?.selectedDevice
        // The model stored here is later sent as appName in the OTA version check, and it is
        // cleared on disconnect.
        CC.getInstance().mProjName = selectedDevice?.deviceModel
        ThreadUtils.runOnUiThread {
            if (!isAdded) return@runOnUiThread
            isBleConnecting = false
            isBleConnectFailed = false
            connectFailureToastShownForAttempt = false
            binding.tvConnectState.text = getString(R.string.connected)
            binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
            binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_home_bluetooth_line_16, 0, 0, 0
            )
            binding.btnConnect.isEnabled = true
            binding.btnConnect.text = getString(R.string.disconnect)
            binding.btnConnect.setTextColor(Color.parseColor("#EB3446"))
            BleForegroundNotificationPermissionHelper.promptIfNeeded(
                this,
                requestBleForegroundPostNotifications
            )
        }
        // 旧协议设备：检查强制升级到新协议
        if (selectedDevice != null && selectedDevice.isLegacyAr99NameOnlyProtocol()) {
            LLog.d("使用旧协议强制升级到新协议")
            userViewModel.checkAr99LegacyProtocolJuxinOta()
            return
        }
        // 按设备标识解析授权后初始化语音与 AI 显示 SDK
        val sn = selectedDevice?.let { it.deviceSn() }?.takeIf { it.isNotEmpty() }
            ?: selectedDevice?.let { it.bleConnectAddress() }
        // Without a context, licensing and SDK setup are skipped.
        val ctx = context?.applicationContext ?: return
        val profile = DeviceModelRegistry.resolve(selectedDevice?.deviceModel, selectedDevice?.deviceName)
        // Both candidate ids are passed even when empty. In the callback, ids[0] initialises the
        // voice SDK with a lambda that calls allowApply. ids[1] initialises the AI display SDK
        // only if allowApply returns true at that moment.
        DeviceLicenseManager.resolveForConnection(
            deviceAddress = device?.address ?: selectedDevice?.let { it.bleConnectAddress() },
            modelKey = profile?.modelKey,
            originalIds = buildList {
                add(CC.getInstance().deviceSN.orEmpty())
                add(sn.orEmpty())
            },
            listedLicenseId = selectedDevice?.licenseId.nonEmptyLicenseId()
        ) { ids, allowApply ->
            XFManager.initSDK(ctx, ids[0]) { allowApply() }
            if (allowApply()) {
                AiDisplayManager.initSDKWithDeviceSn(ctx, ids[1])
            }
        }
    }

    override fun onBleDisconnect() {
        // wasConnecting is captured before any state changes. A disconnect during an attempt shows
        // as a failure with a toast; otherwise the plain not-connected state is shown. The shared
        // connected flag is cleared here because the 10001 handler also routes into this method.
        val wasConnecting = isBleConnecting
        CC.getInstance().mProjName = ""
        CC.getInstance().mbBleConnected = false
        deviceReportRequestedOnCurrentConnection = false
        af99OtaCheckRequestedOnCurrentConnection = false
        ar99OtaPopupShownOnCurrentConnection = false
        cancelConnectLoadingTimeout()
        ThreadUtils.runOnUiThread {
            if (!isAdded) return@runOnUiThread
            // OTA state and popups are torn down first, so no update prompt stays open for a
            // device that has gone.
            cleanupOtaUiForBleDisconnect()
            if (wasConnecting) {
                applyConnectFailedState(showToast = true)
            } else {
                resetDisconnectedIdleUi()
            }
            renderBatteryUnknown()
        }
    }
    override fun onBleScanFinish() {}
    override fun onBleDeviceFound(
        btAddress: String?,
        bleDevice: BluetoothDevice?,
        rssi: Short,
        projName: String,
        projSN: String,
        bindState: Int,
    ) = Unit

    override fun onStart() {
        super.onStart()
        // The completion callback is a single static slot. It is set on start and, in onStop,
        // cleared only if it still holds this fragment's listener, so another page's listener is
        // not wiped.
        Ar99AtsOtaDownloadFlow.onAr99HomeAtsOtaCompleted = ar99HomeAtsOtaCompletedListener
    }

    override fun onStop() {
        if (Ar99AtsOtaDownloadFlow.onAr99HomeAtsOtaCompleted === ar99HomeAtsOtaCompletedListener) {
            Ar99AtsOtaDownloadFlow.onAr99HomeAtsOtaCompleted = null
        }
        // Download UI is cleared on every stop, even when the slot belongs to another page.
        Ar99AtsOtaDownloadFlow.clearDownloadUi()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        (activity as? Ar99MainActivity)?.ensureBleServiceBound()
        bleService?.registerServiceListener(this)
        if (CC.getInstance().mbBleConnected) {
            BleForegroundNotificationPermissionHelper.promptIfNeeded(
                this,
                requestBleForegroundPostNotifications
            )
        }
        refreshBleConnectionLabels()
        if (pendingAutoConnectAfterServiceReady) {
            schedulePendingAutoConnect()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleServiceBound(event: BleServiceBoundEvent) {
        // Only bind events from the AR99 main activity are handled.
        if (event.owner != Ar99MainActivity::class.java.name) return
        bleService?.registerServiceListener(this)
        refreshBleConnectionLabels()
        if (pendingAutoConnectAfterServiceReady &&
            !CC.getInstance().mbBleConnected &&
            !isBleConnecting
        ) {
            schedulePendingAutoConnect()
        }
    }

    /**
     * Rebuilds the labels from flags alone, in priority order: connected, then failed, then
     * connecting, then idle. Every disconnected branch also resets the battery display.
     */
    private fun refreshBleConnectionLabels() {
        if (!isAdded) return
        when {
            CC.getInstance().mbBleConnected -> {
                isBleConnecting = false
                isBleConnectFailed = false
                binding.tvConnectState.text = getString(R.string.connected)
                binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
                binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.icon_home_bluetooth_line_16, 0, 0, 0
                )
                binding.btnConnect.text = getString(R.string.disconnect)
                binding.btnConnect.setTextColor(Color.parseColor("#EB3446"))
                binding.btnConnect.isEnabled = true
            }
            else -> {
                renderBatteryUnknown()
                when {
                    isBleConnectFailed -> {
                        binding.tvConnectState.text = getString(R.string.ble_connect_failed_label)
                        binding.tvConnectState.setTextColor(Color.parseColor("#EB3446"))
                        binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.icon_home_bt_dis_line_16, 0, 0, 0
                        )
                        binding.btnConnect.text = getString(R.string.reconnect)
                        binding.btnConnect.setTextColor(Color.parseColor("#EB3446"))
                        binding.btnConnect.isEnabled = true
                    }
                    isBleConnecting -> {
                        binding.tvConnectState.text = getString(R.string.connecting)
                        binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
                        binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.icon_home_bt_dis_line_16, 0, 0, 0
                        )
                        binding.btnConnect.text = getString(R.string.connect)
                        binding.btnConnect.setTextColor(Color.parseColor("#247BFF"))
                        binding.btnConnect.isEnabled = false
                    }
                    else -> {
                        binding.tvConnectState.text = getString(R.string.not_connected)
                        binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
                        binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.icon_home_bt_dis_line_16, 0, 0, 0
                        )
                        binding.btnConnect.text = getString(R.string.connect)
                        binding.btnConnect.setTextColor(Color.parseColor("#247BFF"))
                        binding.btnConnect.isEnabled = true
                    }
                }
            }
        }
    }

    /**
     * Coalesces requests by removing any queued run before posting, so several triggers within 450
     * ms give one connect. Without a view nothing is scheduled, but the pending flag stays set.
     */
    private fun schedulePendingAutoConnect() {
        val root = view ?: return
        root.removeCallbacks(delayedAutoConnectRunnable)
        root.postDelayed(delayedAutoConnectRunnable, 450)
    }

    /**
     * Re-arming removes the previous timeout, so each attempt gets a full 10 seconds from its own
     * start.
     */
    private fun scheduleConnectLoadingTimeout() {
        view?.removeCallbacks(connectLoadingTimeoutRunnable)
        view?.postDelayed(connectLoadingTimeoutRunnable, BLE_CONNECT_TIMEOUT_MS)
    }

    private fun cancelConnectLoadingTimeout() {
        view?.removeCallbacks(connectLoadingTimeoutRunnable)
    }

    /** 等宿主的优先弹窗关闭后再执行 */
    private fun runWhenPriorityDialogDismissed(action: () -> Unit) {
        // Hosts that are not a PriorityDialogHost run the action at once. Otherwise the action is
        // deferred and dropped if the fragment has detached by the time it runs.
        val host = activity as? PriorityDialogHost
        if (host == null) {
            action()
        } else {
            host.runWhenPriorityDialogDismissed {
                if (!isAdded) return@runWhenPriorityDialogDismissed
                action()
            }
        }
    }

    /**
     * Resets the download flow and dismisses both update popups, clearing their references.
     */
    private fun cleanupOtaUiForBleDisconnect() {
        Ar99AtsOtaDownloadFlow.resetForBleDisconnect()
        homeOtaPromptPopup?.dismissSafe()
        homeOtaPromptPopup = null
        legacyOtaReminderPopup?.takeIf { it.isShow }?.dismiss()
        legacyOtaReminderPopup = null
    }

    private fun onAr99AtsOtaFlowCompleted(needReboot: Boolean) {
        LLog.d("Ar99HomeFragment: ATS OTA onCompleted, needReboot=$needReboot")
        // After OTA the link is dropped. When a serial is known, device info is then requested
        // again with the flag set to true.
        try { bleService?.disconnect() } catch (e: Exception) {}
        val sn = CC.getInstance().deviceSN
        if (sn != null) {
            userViewModel.getDeviceInfo(sn, true)
        }
    }

    /**
     * Enters the same failed state that refreshBleConnectionLabels renders. The toast is guarded
     * by connectFailureToastShownForAttempt, which only a new attempt or a successful connect
     * clears.
     */
    private fun applyConnectFailedState(showToast: Boolean) {
        if (!isAdded) return
        isBleConnecting = false
        isBleConnectFailed = true
        binding.tvConnectState.text = getString(R.string.ble_connect_failed_label)
        binding.tvConnectState.setTextColor(Color.parseColor("#EB3446"))
        binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.icon_home_bt_dis_line_16, 0, 0, 0
        )
        binding.btnConnect.isEnabled = true
        binding.btnConnect.text = getString(R.string.reconnect)
        binding.btnConnect.setTextColor(Color.parseColor("#EB3446"))
        if (showToast && !connectFailureToastShownForAttempt) {
            connectFailureToastShownForAttempt = true
            ToastUtil.show(getString(R.string.ble_connect_failed_retry))
        }
    }

    private fun resetDisconnectedIdleUi() {
        if (!isAdded) return
        isBleConnecting = false
        isBleConnectFailed = false
        binding.tvConnectState.text = getString(R.string.not_connected)
        binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
        binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(
            R.drawable.icon_home_bt_dis_line_16, 0, 0, 0
        )
        binding.btnConnect.isEnabled = true
        binding.btnConnect.text = getString(R.string.connect)
        binding.btnConnect.setTextColor(Color.parseColor("#247BFF"))
    }

    /**
     * Cancels any charging animation, zeroes the per-side cache and shows 0% everywhere. It
     * records the black style as the last one applied, so the next applyBatteryProgressDrawable
     * call sees a different id and sets its drawable.
     */
    private fun renderBatteryUnknown() {
        if (!isAdded) return
        val anim = battChargingAnimator
        if (anim != null) {
            anim.cancel()
        }
        battChargingAnimator = null
        batteryChargingAnimRunning = false
        displayLeftBattery = 0
        displayRightBattery = 0
        displayLeftOnline = false
        displayRightOnline = false

        lastBatteryProgressDrawableRes = R.drawable.progressbar_black
        binding.battProgressBar.setProgress(0)
        binding.tvBattPercent.text = "0%"
        binding.tvLeftBattery.text = "0%"
        binding.tvRightBattery.text = "0%"
    }

    /**
     * Shows the clamped percent in all three labels; callers then overwrite the side labels. Not
     * charging gives a static bar with the level style, e.g. 15 uses the 20% style. Charging at
     * 100 or above gives a full static bar. Charging below 100 starts a 2.8 s looping 0 to 100
     * animation with the 60% style, which keeps running across later reports.
     */
    private fun renderBattery(percent: Int, isCharging: Boolean) {
        val p = percent.coerceIn(0, 100)
        binding.tvBattPercent.text = "$p%"
        binding.tvLeftBattery.text = "$p%"
        binding.tvRightBattery.text = "$p%"

        if (!isCharging) {
            val anim = battChargingAnimator
            if (anim != null) {
                anim.cancel()
            }
            battChargingAnimator = null
            batteryChargingAnimRunning = false
            applyBatteryProgressDrawable(p, charging = false)
            binding.battProgressBar.setProgress(p)
            return
        }

        if (p >= 100) {
            val anim = battChargingAnimator
            if (anim != null) {
                anim.cancel()
            }
            battChargingAnimator = null
            batteryChargingAnimRunning = false
            applyBatteryProgressDrawable(p, charging = false)
            binding.battProgressBar.setProgress(100)
            return
        }

        if (batteryChargingAnimRunning) {
            // 已在循环充电动画：文字已更新，不再 cancel+new ValueAnimator，
            // 否则每次电量上报都会从 0 重置动画导致闪动
            return
        }

        val anim = battChargingAnimator
        if (anim != null) {
            anim.cancel()
        }
        battChargingAnimator = null

        applyBatteryProgressDrawable(p, charging = true)

        binding.battProgressBar.setProgress(0)
        val animator = ValueAnimator.ofInt(0, 100).apply {
            duration = 2800
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { va ->
                binding.battProgressBar.progress = va.animatedValue as Int
            }
        }
        animator.start()
        battChargingAnimator = animator
        batteryChargingAnimRunning = true
    }

    /**
     * 电量 ≤20% 用 20% 样式；>20% 用 60% 样式。
     */
    private fun batteryProgressDrawableRes(pct: Int): Int {
        return if (pct <= 20) R.drawable.progressbar_20 else R.drawable.progressbar_60
    }

    /**
     * Charging always uses the 60% style, whatever the level. The drawable is replaced only when
     * the style id differs from the last one applied.
     */
    private fun applyBatteryProgressDrawable(level: Int, charging: Boolean) {
        val res = if (charging) R.drawable.progressbar_60 else batteryProgressDrawableRes(level)
        if (res == lastBatteryProgressDrawableRes) return
        lastBatteryProgressDrawableRes = res
        binding.battProgressBar.progressDrawable = ContextCompat.getDrawable(requireContext(), res)
    }

    /**
     * The overall level drives the bar, and the per-side levels are clamped before caching, so a
     * left value of 130 shows as 100%. An offline side shows "-". Charging comes from the shared
     * flag, not from the event.
     */
    private fun renderDisplayBattery(
        battLevel: Int,
        leftBattLevel: Int,
        rightBattLevel: Int,
        leftOnline: Boolean,
        rightOnline: Boolean,
    ) {
        displayLeftBattery = leftBattLevel.coerceIn(0, 100)
        displayRightBattery = rightBattLevel.coerceIn(0, 100)
        displayLeftOnline = leftOnline
        displayRightOnline = rightOnline

        val charging = CC.getInstance().mbCharging
        renderBattery(battLevel, charging)
        binding.tvLeftBattery.text = if (displayLeftOnline) "$displayLeftBattery%" else "-"
        binding.tvRightBattery.text = if (displayRightOnline) "$displayRightBattery%" else "-"
    }

    /** 电池信息变化：batteryId 左 1、右 2，离线显示 - */
    private fun renderBatteryChange(battLevel: Int, charging: Boolean, batteryId: Int, isOnline: Boolean) {
        // For side 1 or 2 only that side's cache changes, and the bar uses the shared total and
        // charging flag rather than this event's level. Any other id renders the event's own level
        // and charging flag. In every case the side labels are rewritten from the cache because
        // renderBattery overwrote them.
        when (batteryId) {
            1 -> {
                displayLeftBattery = battLevel.coerceIn(0, 100)
                displayLeftOnline = isOnline
                val totalPercent = CC.getInstance().mBattPercent
                val totalCharging = CC.getInstance().mbCharging
                renderBattery(totalPercent, totalCharging)
                binding.tvLeftBattery.text = if (displayLeftOnline) "$displayLeftBattery%" else "-"
                binding.tvRightBattery.text = if (displayRightOnline) "$displayRightBattery%" else "-"
            }
            2 -> {
                displayRightBattery = battLevel.coerceIn(0, 100)
                displayRightOnline = isOnline
                val totalPercent = CC.getInstance().mBattPercent
                val totalCharging = CC.getInstance().mbCharging
                renderBattery(totalPercent, totalCharging)
                binding.tvLeftBattery.text = if (displayLeftOnline) "$displayLeftBattery%" else "-"
                binding.tvRightBattery.text = if (displayRightOnline) "$displayRightBattery%" else "-"
            }
            else -> {
                renderBattery(battLevel, charging)
                binding.tvLeftBattery.text = if (displayLeftOnline) "$displayLeftBattery%" else "-"
                binding.tvRightBattery.text = if (displayRightOnline) "$displayRightBattery%" else "-"
            }
        }
    }

    /**
     * Tears down everything tied to the view: the update popup, both queued runnables, the BLE
     * listener, the charging animation and EventBus. view is still set at this point, so the
     * removeCallbacks calls reach the queued runnables.
     */
    override fun onDestroyView() {
        homeOtaPromptPopup?.dismissSafe()
        homeOtaPromptPopup = null
        cancelConnectLoadingTimeout()
        view?.removeCallbacks(delayedAutoConnectRunnable)
        bleService?.unregisterServiceListener(this)
        battChargingAnimator?.cancel()
        battChargingAnimator = null
        batteryChargingAnimRunning = false
        try { EventBus.getDefault().unregister(this) } catch (e: Exception) {}
        super.onDestroyView()
    }

    // 10001 连接状态，10025 电池变化，10042 显示信息，10054 左右分项电量
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        when (msg.cmd) {
            10001 -> {
                // Only an n1 of 0 is handled here; a successful connection is reported through
                // onBleConnected.
                if (msg.n1 == 0) {
                    onBleDisconnect()
                }
            }
            10025 -> {
                // Arguments follow renderBatteryChange: the level, charging when n2 is 1, the side
                // id, and online when n4 is 1.
                renderBatteryChange(msg.n1, msg.n2 == 1, msg.n3, msg.n4 == 1)
            }
            10054 -> {
                // Applied only when n1 is 1. A side counts as online only when s1 or s2 is exactly
                // "1".
                if (msg.n1 == 1) {
                    renderDisplayBattery(
                        battLevel = msg.n2,
                        leftBattLevel = msg.n3,
                        rightBattLevel = msg.n4,
                        leftOnline = msg.s1 == "1",
                        rightOnline = msg.s2 == "1"
                    )
                }
            }
            10042 -> {
                reportAr99DeviceFromDisplayInfo(msg)
            }
        }
    }

    /**
     * A blank status, or no connection, sends nothing. "enabled" in any letter case sends 0, and
     * any other value sends 1, each with 2 as the first argument.
     */
    private fun handleDeviceEnableStatus(statusRaw: String?) {
        val status = statusRaw?.trim().orEmpty()
        if (status.isEmpty()) return
        if (!CC.getInstance().mbBleConnected) return
        val popupSwitch = if (status.equals("enabled", ignoreCase = true)) 0 else 1
        SendManager.getInstance().sendControlDisplayPopWin(2, popupSwitch)
    }

    /**
     * Both callbacks are empty, so the alert only informs the user.
     */
    private fun showDisabledBlockedPopup() {
        if (!isAdded) return
        showPopupAlert(
            content = getString(R.string.ar99_device_disabled_contact_support),
            title = getString(R.string.translation_session_exit_confirm_title),
            cancelText = "",
            confirmText = getString(R.string.sure),
            onCancel = {},
            onConfirm = {}
        )
    }

    /**
     * A null or blank status counts as enabled. Any other value that is not "enabled", ignoring
     * case, counts as disabled.
     */
    private fun isCurrentDeviceDisabled(): Boolean {
        val status = userViewModel.ar99DeviceEnableStatus.value?.trim().orEmpty()
        return status.isNotEmpty() && !status.equals("enabled", ignoreCase = true)
    }

    /**
     * 处理设备显示信息：同步绑定账号；每次连接仅一次上报设备信息并检查 OTA。
     * s2 为以制表符分隔的四个字段，任一为空则跳过。
     */
    private fun reportAr99DeviceFromDisplayInfo(msg: Emsg) {
        val userName = SpHelper.getUserInfo().username
        // The bind account is sent on every display-info event, before any of the guards below.
        SendManager.getInstance().sendSetDisplayBindAccount(userName)

        if (msg.n1 != 1) return
        if (deviceReportRequestedOnCurrentConnection) return

        // s2 is split on tabs, e.g. "a\tb\tc\td" gives four fields. Fewer than four fields, or any
        // blank one, skips the report and leaves the flag clear, so a later event on the same
        // connection can still report.
        val fields = msg.s2?.split("\t").orEmpty()
        val fw = fields.getOrNull(0)?.trim().orEmpty()
        val serialNo = fields.getOrNull(1)?.trim().orEmpty()
        val bl = fields.getOrNull(2)?.trim().orEmpty()
        val version = fields.getOrNull(3)?.trim().orEmpty()
        if (fw.isEmpty() || serialNo.isEmpty() || bl.isEmpty() || version.isEmpty()) {
            LLog.w(
                "Ar99HomeFragment",
                "skip reportDeviceInfo due to empty fields, s2=${msg.s2}"
            )
            return
        }
        // The flag is set only after validation, so the report and OTA check run once per
        // connection. The fourth field is passed as the version and the second as the serial.
        deviceReportRequestedOnCurrentConnection = true
        userViewModel.reportAr99DeviceInfo(version, serialNo, fw, bl)
        checkAR99OtaUpgradeFromDisplayInfo(currentVersion = version, serialNo = serialNo)
    }

    /**
     * 根据设备上报的版本检查 AR99 OTA（每次连接仅一次）；
     * 序列号为空时依次回退到选中设备的 SN、deviceId
     */
    private fun checkAR99OtaUpgradeFromDisplayInfo(
        currentVersion: String,
        serialNo: String,
    ) {
        if (af99OtaCheckRequestedOnCurrentConnection) return
        val version = currentVersion.trim()
        if (version.isEmpty()) return
        val projName = CC.getInstance().mProjName
        // The flag is set before the request is made, so a failed request is not retried on this
        // connection. projName is the model stored at connect time.
        af99OtaCheckRequestedOnCurrentConnection = true
        val sn = serialNo.trim().ifEmpty {
            (activity as? Ar99MainActivity)?.selectedDevice?.let { it.deviceSn() }?.trim().orEmpty()
                .ifEmpty { (activity as? Ar99MainActivity)?.selectedDevice?.deviceId?.trim().orEmpty() }
        }
        userViewModel.checkVersion(
            appName = projName,
            appType = "juxinOTA",
            version = version,
            targetScope = sn
        )
    }

    /**
     * The guards run twice: now, and again when the deferred block runs, since the connection, the
     * download state or the URL may change while priority dialogs are open. The
     * once-per-connection flag is set before deferring and cleared on each late bail-out, so a
     * later result can still prompt.
     */
    private fun maybeShowAr99OtaUpgradePopup() {
        if (!isAdded || !CC.getInstance().mbBleConnected) return
        if (Ar99AtsOtaDownloadFlow.isDownloading) return
        if (ar99OtaPopupShownOnCurrentConnection || userViewModel.hasAR99ATSNewVersion.value != true) return
        val otaAddress = userViewModel.ar99ATSVersionInfo.value?.url?.trim().orEmpty()
        if (otaAddress.isEmpty()) return
        ar99OtaPopupShownOnCurrentConnection = true
        runWhenPriorityDialogDismissed {
            if (!isAdded || !CC.getInstance().mbBleConnected) {
                ar99OtaPopupShownOnCurrentConnection = false
                return@runWhenPriorityDialogDismissed
            }
            if (Ar99AtsOtaDownloadFlow.isDownloading) {
                ar99OtaPopupShownOnCurrentConnection = false
                return@runWhenPriorityDialogDismissed
            }
            val latestOtaAddress = userViewModel.ar99ATSVersionInfo.value?.url?.trim().orEmpty()
            if (latestOtaAddress.isEmpty()) {
                ar99OtaPopupShownOnCurrentConnection = false
                return@runWhenPriorityDialogDismissed
            }
            // The popup is shown on the top activity when it is alive, and on the host otherwise,
            // so it appears even if another screen is on top.
            val popupHost = ActivityUtils.getTopActivity()
                ?.takeIf { !it.isFinishing && !it.isDestroyed }
                ?: requireActivity()
            val popup = PopupAppUpdateProgress(popupHost)
            homeOtaPromptPopup = popup

            // With force update, outside-touch and back dismissal are turned off and
            // setForceUpdateDismissLocked matches. A missing current version shows as a dash.
            val forceUpdate = userViewModel.ar99ATSVersionInfo.value?.force_update == true
            val currentVersion = userViewModel.ar99ATSVersionInfo.value?.current_version?.trim().orEmpty().ifBlank { "—" }
            val changeLog = userViewModel.ar99ATSVersionInfo.value?.change_log?.trim()?.takeIf { it.isNotEmpty() }

            popup.setFirmwareMeta(currentVersion, changeLog)
            popup.setUserDismissAllowed(true)
            popup.setForceUpdateDismissLocked(forceUpdate)
            popup.setDismissOnGoUpgradeOnly(true)
            popup.setPendingConfirmMode(true)
            // Go upgrade opens the glasses settings with hasFirmwareUpdate set, rather than
            // starting the download here.
            popup.setOnGoUpgradeClick {
                if (!isAdded) return@setOnGoUpgradeClick
                Ar99GlassesSettingsActivity.start(requireActivity(), hasFirmwareUpdate = true)

            }
            // The reference is cleared only if it still points to this popup, so a newer popup is
            // not forgotten.
            popup.onPopupDismissListener = {
                if (homeOtaPromptPopup === popup) {
                    homeOtaPromptPopup = null
                }
            }

            XPopup.Builder(popupHost)
                .dismissOnTouchOutside(!forceUpdate)
                .dismissOnBackPressed(!forceUpdate)
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show()
        }
    }

}
