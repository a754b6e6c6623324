/*
 * Home page for the selected glasses. It drives the BLE connect and disconnect cycle through
 * connecting, connected, failed and idle labels, shows the battery level with a looping fill
 * animation while charging, and opens feature pages from a function list. Progress arrives through
 * BleServiceListener callbacks and Emsg events, and the local flags decide what
 * refreshBleConnectionLabels redraws after resume or a service bind. Auto-connect waits for the
 * BleService and for the fragment to be resumed, then is posted with a delay. On connect the page
 * reports the account, resolves license ids and may bind the A2dp service; on disconnect it tears
 * that service down.
 */
package com.xy.arglasses.page.c100.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ThreadUtils
import com.lib.xy.base.BaseFragment
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.bleConnectAddress
import com.xy.arglasses.common.api.model.btConnectAddress
import com.xy.arglasses.common.api.model.deviceSn
import com.xy.arglasses.common.api.model.homeScreenDeviceTitle
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.FragmentHomeC100Binding
import com.xy.arglasses.device.BleForegroundNotificationPermissionHelper
import com.xy.arglasses.device.BleServiceBoundEvent
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.ensureBluetoothRuntimeReadyThen
import com.xy.arglasses.device.bt.core.A2dpService
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.device.bt.util.MyHelp
import com.xy.arglasses.device.license.DeviceLicenseManager
import com.xy.arglasses.page.c100.activity.C100MainActivity
import com.xy.arglasses.page.commonActivity.AiAssistantActivity
import com.xy.arglasses.page.commonActivity.AiAssistantAvailabilityGate
import com.xy.arglasses.page.commonActivity.AiDisplayManager
import com.xy.arglasses.page.commonActivity.AudioActivity
import com.xy.arglasses.page.commonActivity.DialogueTranslationActivity
import com.xy.arglasses.page.commonActivity.MapActivity
import com.xy.arglasses.page.commonActivity.MediaActivity
import com.xy.arglasses.page.commonActivity.SpeechTranscriptionActivity
import com.xy.arglasses.page.commonActivity.TeleprompterActivity
import com.xy.arglasses.page.commonActivity.TranslationActivity
import com.xy.arglasses.page.xy.HomeFunctionAdapter
import com.xy.arglasses.page.xy.HomeViewModel
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.arglasses.service.iflytek.XFManager
import com.xy.bt.api.BleServiceListener
import com.xy.bt.util.DeviceModelRegistry
import com.xy.ksdk.api.cmd.SendManager
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

private const val BLE_CONNECT_TIMEOUT_MS = 10_000L

class C100HomeFragment : BaseFragment<FragmentHomeC100Binding, HomeViewModel>(),
    BleServiceListener {

    /**
     * True from the start of an attempt until it connects, fails or drops. onBleDisconnect reads
     * it to choose between the failed state and the idle state.
     */
    private var isBleConnecting = false
    private var isBleConnectFailed = false
    /**
     * Limits the failure toast to one per attempt, since both the timeout and onBleDisconnect can
     * apply the failed state. connectToDevice and onBleConnected reset it.
     */
    private var connectFailureToastShownForAttempt = false
    /**
     * Makes reportC100DeviceFromDisplayInfo report at most once per connection. It is cleared on
     * both connect and disconnect.
     */
    private var deviceReportRequestedOnCurrentConnection = false

    /**
     * Scoped to the host activity, so this is the same instance the activity's other fragments
     * get.
     */
    private fun getUserViewModel(): UserViewModel = ViewModelProvider(requireActivity()).get(UserViewModel::class.java)

    /**
     * Used by the timeout runnable and by onBleDisconnect during an attempt. It also sets the
     * flags that refreshBleConnectionLabels later redraws from.
     */
    private fun applyConnectFailedState(showToast: Boolean) {
        if (!isAdded) return
        isBleConnecting = false
        isBleConnectFailed = true
        binding.tvConnectState.text = getString(R.string.ble_connect_failed_label)
        binding.tvConnectState.setTextColor(Color.parseColor("#EB3446"))
        binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bt_dis_line_16, 0, 0, 0)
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
        binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bt_dis_line_16, 0, 0, 0)
        binding.btnConnect.isEnabled = true
        binding.btnConnect.text = getString(R.string.connect)
        binding.btnConnect.setTextColor(Color.parseColor("#247BFF"))
    }

    /**
     * Cancels the charging loop so it stops writing progress. It records progressbar_black as the
     * last drawable without applying it; batteryProgressDrawableRes never returns that id, so the
     * next renderBattery reassigns the real drawable.
     */
    private fun renderBatteryUnknown() {
        if (!isAdded) return
        battChargingAnimator?.cancel()
        battChargingAnimator = null
        batteryChargingAnimRunning = false
        lastBatteryProgressDrawableRes = R.drawable.progressbar_black
        binding.battProgressBar.progress = 0
        binding.tvBattPercent.text = "0%"
    }

    // region 扫描/连接生命周期状态
    private var pendingAutoConnectAfterServiceReady = false
    private companion object {
        const val AUTO_CONNECT_RELOCATION_DELAY_MS = 450L
        const val CONNECT_LOADING_TIMEOUT_MS = 10_000L
    }
    /**
     * Posted for 10 s by scheduleConnectLoadingTimeout and cancelled by the connect and disconnect
     * callbacks. The connection check is repeated inside the posted block, so a connection that
     * completes between the two steps is not shown as failed.
     */
    private val connectLoadingTimeoutRunnable = Runnable {
        if (!isAdded || CC.getInstance().mbBleConnected) return@Runnable
        getBleService()?.disconnect()
        ThreadUtils.runOnUiThread {
            if (!isAdded || CC.getInstance().mbBleConnected) return@runOnUiThread
            applyConnectFailedState(showToast = true)
        }
    }
    // endregion
    // region UI 组件
    private lateinit var functionAdapter: HomeFunctionAdapter
    // endregion

    // region 蓝牙/A2dp
    private var mA2dpService: A2dpService? = null
    private var mA2dpBound = false
    /**
     * Limits teardown to once per bind. bindAndStartBtClientService clears it, and the first
     * teardown call sets it atomically, so later calls return early, for example after the
     * disconnect popup and then onBleDisconnect.
     */
    private val mA2dpTearDownOnce = AtomicBoolean(false)
    /**
     * If the service goes away on its own, the held instance is finished and the reference
     * dropped.
     */
    private val mBtServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            mA2dpService = A2dpService.getService(service)
            mA2dpBound = true
        }
        override fun onServiceDisconnected(name: ComponentName) {
            mA2dpBound = false
            mA2dpService?.finish()
            mA2dpService = null
        }
    }

    private fun getBleService(): BleService? = App.bleService

    /**
     * CC.isBindBT is cleared here and set again by teardown. Because onBleConnected binds only
     * while it is true, a repeated connect callback does not bind a second time.
     */
    private fun bindAndStartBtClientService() {
        val ctx = context ?: return
        mA2dpTearDownOnce.set(false)
        mA2dpBound = false
        CC.getInstance().isBindBT = false
        val btIntent = Intent(ctx, A2dpService::class.java)
        // The "start" extra is added only when an instance from an earlier bind is still held.
        if (mA2dpService != null) {
            btIntent.putExtra("cmd", "start")
        }
        MyHelp.startService(ctx, btIntent)
        // Records whether the bind request was accepted. The unbind calls rely on this result, not
        // on onServiceConnected.
        mA2dpBound = ctx.bindService(Intent(ctx, A2dpService::class.java), mBtServiceConnection, Context.BIND_AUTO_CREATE)
    }

    private fun unbindAndStopBtClientService() {
        // Only the first caller after a bind gets past this check. Without a context, the flag is
        // reset so a later call can retry the teardown.
        if (!mA2dpTearDownOnce.compareAndSet(false, true)) return
        val ctx = context ?: run {
            mA2dpTearDownOnce.set(false)
            return
        }
        CC.getInstance().isBindBT = true
        mA2dpService?.disconnect()
        // If no binder has arrived yet but the service is running, the disconnect is sent as a
        // start command instead.
        if (mA2dpService == null && A2dpService.isServiceRunning()) {
            val intent = Intent(ctx, A2dpService::class.java)
            intent.putExtra("cmd", "disconnect")
            MyHelp.startService(ctx, intent)
        }
        if (mA2dpBound) {
            try {
                ctx.unbindService(mBtServiceConnection)
            } catch (e: IllegalArgumentException) {
                // 服务可能已在其它路径解绑
            }
            mA2dpBound = false
        }
        mA2dpService = null
        // After the binding is released, a service that is still running is told to finish itself.
        if (A2dpService.isServiceRunning()) {
            val intent2 = Intent(ctx, A2dpService::class.java)
            intent2.putExtra("cmd", "finish")
            MyHelp.startService(ctx, intent2)
        }
    }
    // endregion

    // region 电量进度条状态 + 动画
    private var battChargingAnimator: Animator? = null
    private var batteryChargingAnimRunning = false
    /** 仅当资源 id 变化时再赋给 [android.widget.ProgressBar]。 */
    private var lastBatteryProgressDrawableRes: Int = -1

    // 电量进度条：0-20 → progressbar_20，21-100 → progressbar_60
    private fun batteryProgressDrawableRes(pct: Int): Int = when {
        pct <= 20 -> R.drawable.progressbar_20
        else -> R.drawable.progressbar_60
    }

    /** 仅在档位切换时更新 drawable；充电时使用 60% 档。 */
    private fun applyBatteryProgressDrawable(pct: Int, isCharging: Boolean) {
        val targetDrawableRes = if (isCharging) R.drawable.progressbar_60 else batteryProgressDrawableRes(pct)
        if (targetDrawableRes == lastBatteryProgressDrawableRes) return
        lastBatteryProgressDrawableRes = targetDrawableRes
        binding.battProgressBar.progressDrawable = ContextCompat.getDrawable(requireContext(), targetDrawableRes)
    }

    /**
     * Not charging shows the clamped level with its band drawable, so level 15 gives
     * progressbar_20 and progress 15. Charging at 100 stops the loop and shows a full bar.
     * Charging below 100 loops the bar from 0 to 100 every 2.8 s using the 60% drawable.
     */
    private fun renderBattery(level: Int, isCharging: Boolean) {
        val pct = level.coerceIn(0, 100)
        binding.tvBattPercent.text = "${pct}%"

        if (!isCharging) {
            battChargingAnimator?.cancel()
            battChargingAnimator = null
            batteryChargingAnimRunning = false
            applyBatteryProgressDrawable(pct, isCharging = false)
            binding.battProgressBar.progress = pct
            return
        }

        if (pct >= 100) {
            battChargingAnimator?.cancel()
            battChargingAnimator = null
            batteryChargingAnimRunning = false
            applyBatteryProgressDrawable(pct, isCharging = false)
            binding.battProgressBar.progress = 100
            return
        }

        // Keeps repeated charging reports from restarting the loop. The percentage text above
        // still updates while the bar keeps cycling.
        if (batteryChargingAnimRunning) {
            return
        }

        battChargingAnimator?.cancel()
        battChargingAnimator = null
        applyBatteryProgressDrawable(pct, isCharging = true)
        binding.battProgressBar.progress = 0
        val anim = ValueAnimator.ofInt(0, 100).apply {
            duration = 2800L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            // Writes to binding on every frame, which is why renderBatteryUnknown and
            // onDestroyView cancel it.
            addUpdateListener { binding.battProgressBar.progress = it.animatedValue as Int }
        }
        anim.start()
        battChargingAnimator = anim
        batteryChargingAnimRunning = true
    }
    // endregion

    // region 生命周期
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeC100Binding {
        return FragmentHomeC100Binding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun initView() {
        super.initView()
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // A repeated registration throws in EventBus and is ignored here; onDestroyView
        // unregisters.
        try {
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
        }
        renderBatteryUnknown()

        // 初始化功能列表
        functionAdapter = HomeFunctionAdapter()
        binding.functionRecyclerView.adapter = functionAdapter
        functionAdapter.setList(viewModel.getFunctionData(requireContext(), 1))
    }

    override fun initEvent() {
        // When connected, the button asks for confirmation before disconnecting. Otherwise it
        // starts a manual attempt, one that is not auto-triggered.
        binding.btnConnect.setOnClickListener {
            if (CC.getInstance().mbBleConnected) {
                showDisconnectPopup()
            } else {
                connectToDevice()
            }
        }

        // 功能列表点击事件
        functionAdapter.setOnItemClickListener { _, _, position ->
            val item = functionAdapter.data[position]
            item.clazzName?.also {
                // Only the media and audio pages skip the Bluetooth state check; every other named
                // page needs it to pass.
                if (it != MediaActivity::class.java.name && it != AudioActivity::class.java.name) {
                    if (!BleUtils.checkState(requireContext())) return@setOnItemClickListener
                }

                // These five pages open through their own start helpers and return before the
                // generic path below.
                if (it == TranslationActivity::class.java.name) {
                    TranslationActivity.start(requireContext())
                    return@setOnItemClickListener
                }

                if (it == SpeechTranscriptionActivity::class.java.name) {
                    SpeechTranscriptionActivity.start(requireContext())
                    return@setOnItemClickListener
                }

                if (it == DialogueTranslationActivity::class.java.name) {
                    DialogueTranslationActivity.start(requireContext())
                    return@setOnItemClickListener
                }

                if (it == TeleprompterActivity::class.java.name) {
                    TeleprompterActivity.start(requireContext())
                    return@setOnItemClickListener
                }

                if (it == MapActivity::class.java.name) {
                    MapActivity.start(requireContext())
                    return@setOnItemClickListener
                }

                // The assistant entry is dropped when the availability gate refuses. When the gate
                // allows it, the entry falls through to the generic start below.
                if (it == AiAssistantActivity::class.java.name &&
                    !AiAssistantAvailabilityGate.canOpen(requireContext())
                ) {
                    return@setOnItemClickListener
                }

                // The class is loaded by name and started only if it is an Activity, with the
                // item's type passed as the "type" extra.
                val clazz = Class.forName(it)
                if (Activity::class.java.isAssignableFrom(clazz)) {
                    startActivity(Intent(requireContext(), clazz).apply {
                        putExtra("type", item.type)
                    })
                }
            } ?: run {
                // clazzName 为空时发送测试图片
                sendDisplayTestImage()
            }
        }
    }

    private fun sendDisplayTestImage() {
        // Sends the first candidate that exists, is a readable regular file and is not empty, so
        // display1.png is preferred over display.png. If neither is ready, it logs and sends
        // nothing.
        if (!BleUtils.checkState(requireContext())) return
        val tempPath = FilePath.getTempPath(requireContext())
        val candidates = listOf(
            File(tempPath, "display1.png").absolutePath,
            File(tempPath, "display.png").absolutePath
        )
        // 取第一个可读且非空的路径
        val filePath = candidates.firstOrNull { p ->
            val f = File(p)
            f.exists() && f.isFile && f.canRead() && f.length() > 0
        }
        if (filePath == null) {
            Log.e("_test_", "ble img file not ready, candidates=$candidates")
            return
        }
        Log.i("_test_", "sendDisplayTestImage path=$filePath, size=${File(filePath).length()}, canRead=${File(filePath).canRead()}")
        CC.getInstance().startUartFileTransfer(3, filePath, 110, 10)
    }

    private fun showDisconnectPopup() {
        // On confirm, the A2dp teardown runs before the BLE disconnect. If onBleDisconnect
        // follows, its own teardown call finds the once-flag set and returns.
        showPopupAlert(title = getString(R.string.home_disconnect_ble_title), content = getString(R.string.home_disconnect_ble_message)) {
            unbindAndStopBtClientService()
            getBleService()?.disconnect()
        }
    }

    override fun initObserver() {
        super.initObserver()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Needs a C100MainActivity host with a selected device; without them nothing loads.
        val host = activity as? C100MainActivity ?: return
        val device = host.selectedDevice ?: return
        // A blank serial leaves the previous CC.deviceSN in place.
        val sn = device.deviceSn().trim()
        if (sn.isNotEmpty()) {
            CC.getInstance().deviceSN = sn
        }
        getBleService()?.startAutoReconnectIfNeeded()
        // The page counts as already connected only when BLE is up and the stored BLE device name
        // equals this device's deviceName. Otherwise an auto-connect is marked pending and
        // scheduled now if the fragment is resumed, or later from onResume.
        if (CC.getInstance().mbBleConnected &&
            device.deviceName == CC.getInstance().mPref.bleDeviceName
        ) {
            binding.tvConnectState.text = getString(R.string.connected)
            binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
            binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bluetooth_line_16, 0, 0, 0)
            binding.btnConnect.text = getString(R.string.disconnect)
            binding.btnConnect.setTextColor(Color.parseColor("#EB3446"))
        } else {
            pendingAutoConnectAfterServiceReady = true
            if (isResumed) schedulePendingAutoConnect()
        }
    }

    private fun connectToDevice(autoTriggered: Boolean = false) {
        val host = activity as? C100MainActivity ?: return
        val device = host.selectedDevice ?: return
        val address = device.bleConnectAddress().orEmpty()
        if (address.isEmpty()) return
        if (isAdded) {
            binding.btnConnect.text = getString(R.string.connect)
            binding.btnConnect.setTextColor(Color.parseColor("#247BFF"))
        }
        // Returns without doing anything if there is no host, device or BLE address. The rest runs
        // only once Bluetooth runtime readiness is ensured, and is skipped if the fragment
        // detached in the meantime.
        ensureBluetoothRuntimeReadyThen {
            if (!isAdded) return@ensureBluetoothRuntimeReadyThen
            connectFailureToastShownForAttempt = false
            isBleConnectFailed = false
            isBleConnecting = true
            binding.tvConnectState.text = getString(R.string.connecting)
            binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
            binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bt_dis_line_16, 0, 0, 0)
            binding.btnConnect.text = getString(R.string.connect)
            binding.btnConnect.setTextColor(Color.parseColor("#247BFF"))
            binding.btnConnect.isEnabled = false
            // The timeout is armed before the service lookup. On an auto-triggered attempt with no
            // service yet, it stays armed while the pending flag is kept true, so a later service
            // bind can retry.
            scheduleConnectLoadingTimeout()

            // Stores the target in CC's preferences before connecting. lazyLoadData compares the
            // stored bleDeviceName against device.deviceName.
            CC.getInstance().mPref.bleDeviceAddress = address
            CC.getInstance().mPref.setBTDeviceAddress(device.btConnectAddress())
            CC.getInstance().mPref.bleDeviceName = device.homeScreenDeviceTitle(requireContext())
            CC.getInstance().mProjName = device.deviceModel
            device.deviceSn().trim().takeIf { it.isNotEmpty() }?.let {
                CC.getInstance().deviceSN = it
            }

            val service = getBleService() ?: run {
                // BleService 尚未就绪时，自动连接会在服务就绪后继续。
                pendingAutoConnectAfterServiceReady = autoTriggered
                // A manual attempt with no service fails at once without a toast, because the
                // pending flag is false and nothing will retry it.
                if (!autoTriggered) {
                    cancelConnectLoadingTimeout()
                    applyConnectFailedState(showToast = false)
                }
                return@ensureBluetoothRuntimeReadyThen
            }
            pendingAutoConnectAfterServiceReady = false
            service.setServiceUUid(3)

            // A missing Bluetooth object counts as state 5, so the connect is sent straight away.
            val state = service.getBluetooth()?.getConnectionState() ?: 5
            // 非 0/4/5 状态时先断开，稍后再重连
            if (state != 0 && state != 4 && state != 5) {
                service.disconnect()
                // After 350 ms the delayed connect sets the service UUID again before connecting.
                // It is skipped if the fragment is gone by then.
                binding.root.postDelayed({
                    if (!isAdded()) return@postDelayed
                    service.setServiceUUid(3)
                    service.connect(address)
                }, 350)
            } else {
                service.connect(address)
            }
        }
    }

    /**
     * The shared CC fields and the timeout cancel are updated at once, while the view changes are
     * posted to the UI thread. Event 10042 is handled by reportC100DeviceFromDisplayInfo.
     */
    override fun onBleConnected(device: BluetoothDevice?) {
        val currentDevice = (activity as? C100MainActivity)?.selectedDevice
        CC.getInstance().mProjName = currentDevice?.deviceModel
        currentDevice?.deviceSn()?.trim()?.takeIf { it.isNotEmpty() }?.let {
            CC.getInstance().deviceSN = it
        }
        cancelConnectLoadingTimeout()
        deviceReportRequestedOnCurrentConnection = false
        ThreadUtils.runOnUiThread {
            if (!isAdded) return@runOnUiThread
            isBleConnecting = false
            isBleConnectFailed = false
            connectFailureToastShownForAttempt = false
            binding.tvConnectState.text = getString(R.string.connected)
            binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
            binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bluetooth_line_16, 0, 0, 0)
            binding.btnConnect.isEnabled = true
            binding.btnConnect.text = getString(R.string.disconnect)
            binding.btnConnect.setTextColor(Color.parseColor("#EB3446"))

            SendManager.getInstance().sendSetDisplayBindAccount(SpHelper.getUserInfo().username)
            SendManager.getInstance().sendGetDisplayDeviceInfo()
            BleForegroundNotificationPermissionHelper.promptIfNeeded(this, requestBleForegroundPostNotifications)
        }

        // Skipped when the fragment has no context. The serial is passed as both original ids, and
        // the callback destructures the resolved pair. The AI display SDK initialises only while
        // isCurrent() is true, and XFManager receives isCurrent to check for itself.
        context?.applicationContext?.let { appCtx ->
            val sn = CC.getInstance().deviceSN.orEmpty()
            val profile = DeviceModelRegistry.resolve(
                currentDevice?.deviceModel,
                currentDevice?.deviceName
            )
            // Prefers the connected device's own address and falls back to the selected device's
            // BLE address.
            val address = device?.address ?: currentDevice?.bleConnectAddress()
            DeviceLicenseManager.resolveForConnection(
                deviceAddress = address,
                modelKey = profile?.modelKey,
                originalIds = listOf(sn, sn)

            ) { (displaySn, xfSn), isCurrent ->
                if (isCurrent()) {
                    AiDisplayManager.initSDKWithDeviceSn(appCtx, displaySn)
                }
                XFManager.initSDK(appCtx, xfSn) { isCurrent() }
            }
            // Binds the A2dp service only while CC.isBindBT is true; teardown sets that flag and
            // binding clears it.
            if (CC.getInstance().isBindBT) {
                bindAndStartBtClientService()
            }
        }
    }

    override fun onBleDisconnect() {
        // Read before anything resets it. A drop during an attempt shows the failed state with one
        // toast, while a drop from any other state shows the plain disconnected UI.
        val wasConnecting = isBleConnecting
        CC.getInstance().mProjName = ""
        // 立即更新 mbBleConnected，早于异步 UI 更新
        CC.getInstance().mbBleConnected = false
        deviceReportRequestedOnCurrentConnection = false
        unbindAndStopBtClientService()
        cancelConnectLoadingTimeout()
        ThreadUtils.runOnUiThread {
            if (!isAdded) return@runOnUiThread
            if (wasConnecting) {
                applyConnectFailedState(showToast = true)
            } else {
                resetDisconnectedIdleUi()
            }
            renderBatteryUnknown()
        }
    }

    override fun onResume() {
        super.onResume()
        // 确保 BleService 已绑定
        (activity as? C100MainActivity)?.ensureBleServiceBound()
        // Registers on every resume. onBleServiceBound registers again to cover a service created
        // after this point.
        getBleService()?.registerServiceListener(this)
        if (CC.getInstance().mbBleConnected) {
            BleForegroundNotificationPermissionHelper.promptIfNeeded(
                this,
                requestBleForegroundPostNotifications,
            )
        }
        refreshBleConnectionLabels()
        // A pending auto-connect waits for the fragment to resume and is retried here.
        if (pendingAutoConnectAfterServiceReady) {
            schedulePendingAutoConnect()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleServiceBound(event: BleServiceBoundEvent) {
        // Bind events from other owners are ignored.
        if (event.owner != C100MainActivity::class.java.name) return
        getBleService()?.registerServiceListener(this)
        refreshBleConnectionLabels()
        // The pending auto-connect is scheduled only if BLE is not connected and no attempt is
        // running.
        if (pendingAutoConnectAfterServiceReady && !CC.getInstance().mbBleConnected && !isBleConnecting) {
            schedulePendingAutoConnect()
        }
    }

    /**
     * Registered as a property initializer, before the fragment is created, as the Activity Result
     * API requires.
     */
    private val requestBleForegroundPostNotifications =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            BleForegroundNotificationPermissionHelper.onPostNotificationPermissionResult(it)
        }

    /**
     * Redraws the connection row in priority order: connected, then failed, then connecting, then
     * idle. Connected comes from CC's flag; the other states come from the local flags.
     */
    private fun refreshBleConnectionLabels() {
        if (!isAdded) return
        if (CC.getInstance().mbBleConnected) {
            isBleConnecting = false
            isBleConnectFailed = false
            binding.tvConnectState.text = getString(R.string.connected)
            binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
            binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bluetooth_line_16, 0, 0, 0)
            binding.btnConnect.text = getString(R.string.disconnect)
            binding.btnConnect.setTextColor(Color.parseColor("#EB3446"))
            binding.btnConnect.isEnabled = true
        } else {
            // The battery display is cleared on every redraw while not connected.
            renderBatteryUnknown()
            if (isBleConnectFailed) {
                binding.tvConnectState.text = getString(R.string.ble_connect_failed_label)
                binding.tvConnectState.setTextColor(Color.parseColor("#EB3446"))
                binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bt_dis_line_16, 0, 0, 0)
                binding.btnConnect.text = getString(R.string.reconnect)
                binding.btnConnect.setTextColor(Color.parseColor("#EB3446"))
                binding.btnConnect.isEnabled = true
            } else if (isBleConnecting) {
                binding.tvConnectState.text = getString(R.string.connecting)
                binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
                binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bt_dis_line_16, 0, 0, 0)
                binding.btnConnect.text = getString(R.string.connect)
                binding.btnConnect.setTextColor(Color.parseColor("#247BFF"))
                binding.btnConnect.isEnabled = false
            } else {
                binding.tvConnectState.text = getString(R.string.not_connected)
                binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
                binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bt_dis_line_16, 0, 0, 0)
                binding.btnConnect.text = getString(R.string.connect)
                binding.btnConnect.setTextColor(Color.parseColor("#247BFF"))
                binding.btnConnect.isEnabled = true
            }
        }
    }

    /**
     * Removing before posting keeps at most one auto-connect queued, with a 450 ms delay. Without
     * a view nothing is posted, and the pending flag stays set for the next onResume.
     */
    private fun schedulePendingAutoConnect() {
        val root = view ?: return
        root.removeCallbacks(delayedAutoConnectRunnable)
        root.postDelayed(delayedAutoConnectRunnable, AUTO_CONNECT_RELOCATION_DELAY_MS)
    }

    private fun scheduleConnectLoadingTimeout() {
        // The same remove-then-post pattern, so a new attempt restarts the full 10 s window.
        view?.removeCallbacks(connectLoadingTimeoutRunnable)
        view?.postDelayed(connectLoadingTimeoutRunnable, CONNECT_LOADING_TIMEOUT_MS)
    }

    private fun cancelConnectLoadingTimeout() {
        view?.removeCallbacks(connectLoadingTimeoutRunnable)
    }

    /**
     * Every precondition is rechecked when the runnable runs, since state can change during the
     * delay. The pending flag is cleared before connecting; connectToDevice restores it if the
     * service is still missing.
     */
    private val delayedAutoConnectRunnable = Runnable {
        if (!isAdded || !pendingAutoConnectAfterServiceReady || CC.getInstance().mbBleConnected ||
            isBleConnecting || getBleService() == null
        ) return@Runnable
        pendingAutoConnectAfterServiceReady = false
        connectToDevice(autoTriggered = true)
    }

    /**
     * Stops the posted callbacks and the charging animator before the binding goes away, and
     * unregisters both listeners. The A2dp binding is left for onDestroy.
     */
    override fun onDestroyView() {
        cancelConnectLoadingTimeout()
        view?.removeCallbacks(delayedAutoConnectRunnable)
        battChargingAnimator?.cancel()
        battChargingAnimator = null
        batteryChargingAnimRunning = false
        getBleService()?.unregisterServiceListener(this)
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Releases a binding that teardown did not release, without sending disconnect or finish
        // commands.
        if (mA2dpBound) {
            try {
                context?.unbindService(mBtServiceConnection)
            } catch (e: IllegalArgumentException) {
                // 服务可能已在其它路径解绑
            }
            mA2dpBound = false
        }
        mA2dpService = null
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        when (msg.cmd) {
            10001 -> {
                // A 10001 event with n1 of 0 runs the same disconnect handling as the listener
                // callback.
                if (msg.n1 == 0) onBleDisconnect()
            }

            10025 -> {
                // n1 is passed as the level, and n2 equal to 1 is passed as charging.
                renderBattery(msg.n1, msg.n2 == 1)
            }

            10042 -> {
                reportC100DeviceFromDisplayInfo(msg)
            }

            10054 -> {
                if (msg.n1 == 1) {
                    // The charging state comes from CC.mbCharging, not from the event.
                    val isCharging = CC.getInstance().mbCharging
                    renderBattery(msg.n2, isCharging)
                }
            }
        }
    }

    private fun reportC100DeviceFromDisplayInfo(msg: Emsg) {
        if (msg.n1 != 1 || deviceReportRequestedOnCurrentConnection) {
            return
        }
        // s2 holds tab-separated fields in the order produce date, boot version, main version,
        // serial. For example, "p\tb\tm\tS" yields those four values.
        val infoParts = msg.s2?.split("\t").orEmpty()
        val produceDate = infoParts.getOrNull(0)?.trim().orEmpty()
        val bootVersion = infoParts.getOrNull(1)?.trim().orEmpty()
        val mainVersion = infoParts.getOrNull(2)?.trim().orEmpty()
        val sn = infoParts.getOrNull(3)?.trim().orEmpty()
        // A missing or blank field skips the report without setting the once flag, so a later
        // complete event can still report.
        if (produceDate.isEmpty() || bootVersion.isEmpty() || mainVersion.isEmpty() || sn.isEmpty()) {
            Log.w(
                "C100HomeFragment",
                "skip reportDeviceInfo due to empty fields, s2=${msg.s2}"
            )
            return
        }
        deviceReportRequestedOnCurrentConnection = true
        getUserViewModel().reportAr99DeviceInfo(sn, bootVersion, produceDate, mainVersion)
    }

    /**
     * Scan callbacks required by BleServiceListener are left empty; this page connects to a stored
     * address.
     */
    override fun onBleDeviceFound(
        btAddress: String?,
        bleDevice: BluetoothDevice?,
        rssi: Short,
        projName: String,
        projSN: String,
        bindState: Int
    ) {
    }

    override fun onBleScanFinish() {
    }
    // endregion

}
