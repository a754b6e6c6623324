/*
 * Drives the home screen of K900MainActivity: the BLE connect label and button, a battery bar, and
 * a grid of feature entries. The BLE link is started through App.bleService, and results come back
 * both as BleServiceListener callbacks and as EventBus Emsg notifications. Auto-connect is
 * two-phase: lazyLoadData or the first onResume only marks a connect as pending, and onResume or a
 * BleServiceBound event posts a 450 ms runnable that performs it. Every attempt arms a 10 s
 * timeout. Once BLE is up, an A2dpService is started and bound; it is torn down on BLE disconnect.
 * The CC singleton carries the shared connection flags (mbBleConnected, mbBTConnected, isBindBT)
 * and the preferences used by the other paths.
 */
package com.xy.arglasses.page.k900.fragment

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
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ThreadUtils
import com.lib.xy.base.BaseFragment
import com.lib.xy.util.InsetsHelper
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.api.model.bleConnectAddress
import com.xy.arglasses.common.api.model.btConnectAddress
import com.xy.arglasses.common.api.model.deviceSn
import com.xy.arglasses.common.api.model.homeScreenDeviceTitle
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.FragmentHomeK900Binding
import com.xy.arglasses.device.BleServiceBoundEvent
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.ensureBluetoothRuntimeReadyThen
import com.xy.arglasses.device.bt.core.A2dpService
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.bt.util.MyHelp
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
import com.xy.arglasses.page.k900.activity.K900MainActivity
import com.xy.arglasses.page.xy.HomeFunctionAdapter
import com.xy.arglasses.page.xy.HomeFunctionBean
import com.xy.arglasses.page.xy.HomeViewModel
import com.xy.arglasses.service.iflytek.XFManager
import com.xy.bt.api.BleServiceListener
import com.xy.ksdk.api.cmd.SendManager
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements BleServiceListener so that onBleConnected and onBleDisconnect arrive here once
 * onResume or onBleServiceBound registers the fragment with App.bleService.
 */
class K900HomeFragment : BaseFragment<FragmentHomeK900Binding, HomeViewModel>(), BleServiceListener {
    private var mA2dpService: A2dpService? = null
    private var mA2dpBound = false
    /**
     * Lets unbindAndStopBtClientService run its teardown once per binding.
     * bindAndStartBtClientService clears it again, so a later BLE disconnect can tear down the
     * next binding.
     */
    private val mA2dpTearDownOnce = AtomicBoolean(false)

    /**
     * Holds the looping charging animation, if any. batteryChargingAnimRunning lets renderBattery
     * skip restarting it on every charging notification.
     */
    private var battChargingAnimator: Animator? = null
    private var batteryChargingAnimRunning = false

    /** 上次已应用的电量进度条底图，避免每次 EVENT_NOTIFY 都 setProgressDrawable 导致重复 inflate */
    private var lastBatteryProgressDrawableRes: Int = -1

    /**
     * Label state for the connect button. refreshBleConnectionLabels lets a failed state win over
     * connecting. onBleDisconnect reads isBleConnecting to choose between the failed view and the
     * idle view.
     */
    private var isBleConnecting: Boolean = false
    private var isBleConnectFailed: Boolean = false

    /** 本轮连接尝试的单次失败提示 Toast 是否已显示；发起连接或连接成功时复位 */
    private var connectFailureToastShownForAttempt: Boolean = false

    /**
     * handledFirstResumeAutoConnect limits the first-resume auto-connect to one run. pending means
     * a connect is wanted but not started. initialAutoConnectRequested marks that one has been
     * scheduled; it is cleared again only when the scheduled run finds no BleService.
     */
    private var handledFirstResumeAutoConnect: Boolean = false
    private var pendingAutoConnectAfterServiceReady: Boolean = false
    private var initialAutoConnectRequested: Boolean = false
    private lateinit var functionAdapter: HomeFunctionAdapter

    /**
     * Null when the fragment is detached or hosted by another activity type; every connect path
     * then returns without doing anything.
     */
    private val currentSelectedDevice: BindDeviceResponse? get() = (activity as? K900MainActivity)?.selectedDevice

    /**
     * Shows the failed label and a "reconnect" button. The toast appears at most once per attempt:
     * the timeout and a disconnect callback can both land here, and only the first one that passes
     * showToast = true raises it. connectToDevice or onBleConnected reset the flag.
     */
    private fun applyConnectFailedState(showToast: Boolean) {
        // Connection callbacks and posted runnables can arrive after the fragment is detached,
        // when binding access and getString would fail.
        if (!isAdded) {
            return
        }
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

    /**
     * Used when a disconnect happens outside a connect attempt, so both flags are cleared and the
     * plain "not connected" state returns.
     */
    private fun resetDisconnectedIdleUi() {
        if (!isAdded) {
            return
        }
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
     * Posted 10 s after an attempt starts. If BLE still is not connected, it disconnects the
     * service to abort the attempt, then shows the failed state with a toast. The check is
     * repeated on the UI thread because the link may complete between the two checks.
     */
    private val connectLoadingTimeoutRunnable = Runnable {
        if (!isAdded || CC.getInstance().mbBleConnected) {
            return@Runnable
        }
        getBleService()?.disconnect()
        ThreadUtils.runOnUiThread {
            if (!isAdded || CC.getInstance().mbBleConnected) {
                return@runOnUiThread
            }
            applyConnectFailedState(showToast = true)
        }
    }

    /**
     * Posted 450 ms after schedulePendingAutoConnect. It does nothing if the pending flag was
     * cleared meanwhile (for example by lazyLoadData seeing a live link), or if a link or an
     * attempt already exists.
     */
    private val delayedAutoConnectRunnable = Runnable {
        if (!isAdded || !pendingAutoConnectAfterServiceReady || CC.getInstance().mbBleConnected || isBleConnecting) {
            return@Runnable
        }
        // The service is not bound yet. Clearing the flag lets a later onResume or BleServiceBound
        // event schedule the run again, while pendingAutoConnectAfterServiceReady stays true.
        if (getBleService() == null) {
            initialAutoConnectRequested = false
            return@Runnable
        }
        // The flag is cleared before connecting. connectToDevice sets it back to true only if it
        // finds no service on an auto-triggered run.
        pendingAutoConnectAfterServiceReady = false
        connectToDevice(autoTriggered = true)
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeK900Binding =
        FragmentHomeK900Binding.inflate(inflater, container, false)

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun initView() {
        super.initView()
        binding.viewModel = viewModel
        binding.lifecycleOwner = this@K900HomeFragment
        InsetsHelper.applyBottomSafePadding(binding.nLy)
        // EventBus throws when this object is already registered, which can happen if the view is
        // created again before an unregister; the exception is swallowed.
        try {
            EventBus.getDefault().register(this)
        } catch (_: Exception) {
        }
        renderBatteryUnknown()
        functionAdapter = HomeFunctionAdapter()
        binding.functionRecyclerView.adapter = functionAdapter
        functionAdapter.setList(viewModel.getFunctionData(requireContext(), 3))
    }

    /**
     * One button covers both directions: while connected it asks for confirmation to disconnect,
     * otherwise it starts a manual (non-auto) attempt.
     */
    override fun initEvent() {
        binding.btnConnect.setOnClickListener {
            if (CC.getInstance().mbBleConnected) {
                showDisconnectPopup()
            } else {
                connectToDevice()
            }
        }

        functionAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as HomeFunctionBean
            val clazzName = item.clazzName ?: return@setOnItemClickListener
            // Only the media and audio entries open without BleUtils.checkState passing; every
            // other entry needs it.
            if (clazzName != MediaActivity::class.java.name && clazzName != AudioActivity::class.java.name) {
                if (!BleUtils.checkState(requireContext())) {
                    return@setOnItemClickListener
                }
            }
            // Five entries open through their own start() and return. The AI assistant entry only
            // has to pass AiAssistantAvailabilityGate, then falls through to the generic launch
            // below.
            when (clazzName) {
                TranslationActivity::class.java.name -> {
                    TranslationActivity.start(requireContext())
                    return@setOnItemClickListener
                }
                SpeechTranscriptionActivity::class.java.name -> {
                    SpeechTranscriptionActivity.start(requireContext())
                    return@setOnItemClickListener
                }
                DialogueTranslationActivity::class.java.name -> {
                    DialogueTranslationActivity.start(requireContext())
                    return@setOnItemClickListener
                }
                TeleprompterActivity::class.java.name -> {
                    TeleprompterActivity.start(requireContext())
                    return@setOnItemClickListener
                }
                MapActivity::class.java.name -> {
                    MapActivity.start(requireContext())
                    return@setOnItemClickListener
                }
                AiAssistantActivity::class.java.name -> {
                    if (!AiAssistantAvailabilityGate.canOpen(requireContext())) {
                        return@setOnItemClickListener
                    }
                }
            }
            // Generic path: the class is loaded by name and started only if it is an Activity
            // subclass, with the item's type as the "type" extra. Names of classes that are not
            // activities are ignored.
            val cls = Class.forName(clazzName)
            if (Activity::class.java.isAssignableFrom(cls)) {
                val intent = Intent(requireContext(), cls).apply { putExtra("type", item.type as Serializable?) }
                startActivity(intent)
            }
        }
    }

    private fun showDisconnectPopup() {
        showPopupAlert(
            getString(R.string.home_disconnect_ble_title),
            getString(R.string.home_disconnect_ble_message)
        ) {
            // The A2DP teardown runs first. When the resulting onBleDisconnect calls
            // unbindAndStopBtClientService again, the mA2dpTearDownOnce guard makes that second
            // call return at once.
            unbindAndStopBtClientService()
            getBleService()?.disconnect()
        }
    }

    override fun initObserver() {
        super.initObserver()
    }

    /**
     * Copies a non-blank trimmed serial into CC and asks the service to resume its own reconnect.
     * If a link is already up and the stored BLE name matches this device's title, it shows the
     * connected state. Otherwise it only marks a connect as pending; the actual run is scheduled
     * from onResume or onBleServiceBound.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        val device = currentSelectedDevice ?: return
        device.deviceSn().trim().takeIf { it.isNotEmpty() }?.let { CC.getInstance().deviceSN = it }
        getBleService()?.startAutoReconnectIfNeeded()
        if (CC.getInstance().mbBleConnected &&
            device.homeScreenDeviceTitle(requireContext()) == CC.getInstance().mPref.bleDeviceName
        ) {
            binding.tvConnectState.text = getString(R.string.connected)
            binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
            binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bluetooth_line_16, 0, 0, 0)
            binding.btnConnect.text = getString(R.string.disconnect)
            binding.btnConnect.setTextColor(Color.parseColor("#EB3446"))
            pendingAutoConnectAfterServiceReady = false
            return
        }
        pendingAutoConnectAfterServiceReady = true
    }

    /**
     * Returns silently when there is no selected device or its BLE address is empty. autoTriggered
     * only changes what happens when App.bleService is still null.
     */
    private fun connectToDevice(autoTriggered: Boolean = false) {
        val device = currentSelectedDevice
        val address = device?.bleConnectAddress().orEmpty()
        if (device == null || address.isEmpty()) {
            return
        }
        // The button is reset before the readiness check because the block below runs only when
        // ensureBluetoothRuntimeReadyThen invokes it.
        if (isAdded) {
            binding.btnConnect.text = getString(R.string.connect)
            binding.btnConnect.setTextColor(Color.parseColor("#247BFF"))
        }
        // Starts a fresh attempt: the per-attempt toast flag is reset, the UI shows "connecting"
        // with the button disabled, and the 10 s timeout is armed before anything is sent to the
        // service.
        ensureBluetoothRuntimeReadyThen {
            if (!isAdded) {
                return@ensureBluetoothRuntimeReadyThen
            }
            connectFailureToastShownForAttempt = false
            isBleConnectFailed = false
            isBleConnecting = true
            binding.tvConnectState.text = getString(R.string.connecting)
            binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
            binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bt_dis_line_16, 0, 0, 0)
            binding.btnConnect.text = getString(R.string.connect)
            binding.btnConnect.setTextColor(Color.parseColor("#247BFF"))
            binding.btnConnect.isEnabled = false
            scheduleConnectLoadingTimeout()

            // The BLE address, classic BT address, display name, model and serial are stored in CC
            // before connecting. Later code reads them from there: onBleConnected uses mProjName,
            // and ensureA2dpAutoConnectIfNeeded uses the BT address.
            CC.getInstance().mPref.setBleDeviceAddress(address)
            CC.getInstance().mPref.setBTDeviceAddress(device.btConnectAddress())
            CC.getInstance().mPref.setBleDeviceName(device.homeScreenDeviceTitle(requireContext()))
            CC.getInstance().mProjName = device.deviceModel
            device.deviceSn().trim().takeIf { it.isNotEmpty() }?.let { CC.getInstance().deviceSN = it }

            val bleService = getBleService()
            // With no service, an auto-triggered attempt sets the pending flag back to true and
            // leaves the connecting UI and the timeout in place. A manual attempt cancels the
            // timeout and shows the failed state without a toast.
            if (bleService == null) {
                pendingAutoConnectAfterServiceReady = autoTriggered
                if (!autoTriggered) {
                    cancelConnectLoadingTimeout()
                    applyConnectFailedState(showToast = false)
                }
                return@ensureBluetoothRuntimeReadyThen
            }
            pendingAutoConnectAfterServiceReady = false
            bleService.setServiceUUid(1)
            // A missing bluetooth object is treated as state 5, which falls into the
            // direct-connect group below.
            val connectionState = bleService.bluetooth?.connectionState ?: 5
            // 状态 0/4/5 直接连接，其余状态先断开再延迟重连
            if (connectionState != 0 && connectionState != 4 && connectionState != 5) {
                bleService.disconnect()
                // The reconnect runs 350 ms after disconnect and sets the UUID again before
                // connecting. It is skipped if the fragment has been detached by then.
                binding.root.postDelayed({
                    if (!isAdded) {
                        return@postDelayed
                    }
                    bleService.setServiceUUid(1)
                    bleService.connect(address)
                }, 350L)
            } else {
                bleService.connect(address)
            }
        }
    }

    /**
     * The CC fields and the timeout cancel run on the calling thread; the label and button changes
     * are marshalled to the UI thread. The username from SpHelper is sent to the device over
     * SendManager once the link is up.
     */
    override fun onBleConnected(device: BluetoothDevice?) {
        val connectedDevice = currentSelectedDevice
        CC.getInstance().mProjName = connectedDevice?.deviceModel
        connectedDevice?.deviceSn()?.trim()?.takeIf { it.isNotEmpty() }?.let { CC.getInstance().deviceSN = it }
        cancelConnectLoadingTimeout()
        ThreadUtils.runOnUiThread {
            if (!isAdded) {
                return@runOnUiThread
            }
            isBleConnecting = false
            isBleConnectFailed = false
            connectFailureToastShownForAttempt = false
            binding.tvConnectState.text = getString(R.string.connected)
            binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
            binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bluetooth_line_16, 0, 0, 0)
            binding.btnConnect.isEnabled = true
            binding.btnConnect.text = getString(R.string.disconnect)
            binding.btnConnect.setTextColor(Color.parseColor("#EB3446"))
            val userName = SpHelper.getUserInfo().username
            SendManager.getInstance().sendSetDisplayBindAccount(userName)
        }
        // The serial passed to the SDKs defaults to CC.defaultBleAddress. For a model name
        // starting with "AR99" it is the part after the first underscore instead, so "AR99_X1"
        // yields "X1".
        var sn = CC.getInstance().defaultBleAddress
        if (CC.getInstance().mProjName != null) {
            if (CC.getInstance().mProjName.startsWith("AR99")) {
                sn = CC.getInstance().mProjName.split("_")[1]
            }
        }
        // When the fragment has no context or activity, the SDK setup and the A2DP step are
        // skipped for this connection.
        val app = context?.applicationContext ?: return
        val activity = activity ?: return
        AiDisplayManager.initSDKWithDeviceSn(activity, sn!!)
        XFManager.initSDK(app, sn)
        // Classic audio is brought up only after BLE is connected; ensureA2dpAutoConnectIfNeeded
        // returns early otherwise.
        ensureA2dpAutoConnectIfNeeded()
    }

    /**
     * Also reached from Emsg 10001 with n1 == 0. isBleConnecting is captured before the UI work so
     * that a drop during an attempt shows the failed state with a toast, and any other drop shows
     * the idle state. The battery readout is reset to 0%.
     */
    override fun onBleDisconnect() {
        val connectAttemptFailed = isBleConnecting
        CC.getInstance().mProjName = ""
        CC.getInstance().mbBleConnected = false
        unbindAndStopBtClientService()
        cancelConnectLoadingTimeout()
        ThreadUtils.runOnUiThread {
            if (!isAdded) {
                return@runOnUiThread
            }
            if (connectAttemptFailed) {
                applyConnectFailedState(showToast = true)
            } else {
                resetDisconnectedIdleUi()
            }
            renderBatteryUnknown()
        }
    }

    /**
     * Asks the activity to bind the BLE service. If App.bleService is still null here, the
     * BleServiceBound event repeats the listener registration later.
     */
    override fun onResume() {
        super.onResume()
        (activity as? K900MainActivity)?.ensureBleServiceBound()
        getBleService()?.registerServiceListener(this)
        refreshBleConnectionLabels()
        // Runs the auto-connect check only on the first resume of this instance. That check may
        // schedule the delayed run itself, which sets initialAutoConnectRequested so the block
        // below does not post it twice.
        if (!handledFirstResumeAutoConnect) {
            handledFirstResumeAutoConnect = true
            ensureAutoConnectIfNeeded()
        }
        ensureA2dpAutoConnectIfNeeded()
        if (pendingAutoConnectAfterServiceReady && !initialAutoConnectRequested) {
            schedulePendingAutoConnect()
        }
    }

    /**
     * Reacts only to bind events owned by K900MainActivity. By this point App.bleService exists,
     * so the listener registration and the pending connect can proceed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleServiceBound(event: BleServiceBoundEvent) {
        if (event.owner != K900MainActivity::class.java.name) {
            return
        }
        getBleService()?.registerServiceListener(this)
        refreshBleConnectionLabels()
        ensureA2dpAutoConnectIfNeeded()
        if (pendingAutoConnectAfterServiceReady && !initialAutoConnectRequested &&
            !CC.getInstance().mbBleConnected && !isBleConnecting
        ) {
            schedulePendingAutoConnect()
        }
    }

    /**
     * Rebuilds the label from CC.mbBleConnected first, then from the local flags: failed beats
     * connecting, which beats idle. The battery readout is reset only in the not-connected branch.
     */
    private fun refreshBleConnectionLabels() {
        if (!isAdded) {
            return
        }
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
            renderBatteryUnknown()
            when {
                isBleConnectFailed -> {
                    binding.tvConnectState.text = getString(R.string.ble_connect_failed_label)
                    binding.tvConnectState.setTextColor(Color.parseColor("#EB3446"))
                    binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bt_dis_line_16, 0, 0, 0)
                    binding.btnConnect.text = getString(R.string.reconnect)
                    binding.btnConnect.setTextColor(Color.parseColor("#EB3446"))
                    binding.btnConnect.isEnabled = true
                }
                isBleConnecting -> {
                    binding.tvConnectState.text = getString(R.string.connecting)
                    binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
                    binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bt_dis_line_16, 0, 0, 0)
                    binding.btnConnect.text = getString(R.string.connect)
                    binding.btnConnect.setTextColor(Color.parseColor("#247BFF"))
                    binding.btnConnect.isEnabled = false
                }
                else -> {
                    binding.tvConnectState.text = getString(R.string.not_connected)
                    binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
                    binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bt_dis_line_16, 0, 0, 0)
                    binding.btnConnect.text = getString(R.string.connect)
                    binding.btnConnect.setTextColor(Color.parseColor("#247BFF"))
                    binding.btnConnect.isEnabled = true
                }
            }
        }
    }

    /**
     * Same check as lazyLoadData. In addition, when it marks a connect as pending while the
     * fragment is resumed and nothing has been scheduled yet, it posts the delayed run straight
     * away.
     */
    private fun ensureAutoConnectIfNeeded() {
        val device = currentSelectedDevice ?: return
        device.deviceSn().trim().takeIf { it.isNotEmpty() }?.let { CC.getInstance().deviceSN = it }
        getBleService()?.startAutoReconnectIfNeeded()
        if (CC.getInstance().mbBleConnected &&
            device.homeScreenDeviceTitle(requireContext()) == CC.getInstance().mPref.bleDeviceName
        ) {
            binding.tvConnectState.text = getString(R.string.connected)
            binding.tvConnectState.setTextColor(ContextCompat.getColor(requireContext(), R.color.color_141b34))
            binding.tvConnectState.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_home_bluetooth_line_16, 0, 0, 0)
            binding.btnConnect.text = getString(R.string.disconnect)
            binding.btnConnect.setTextColor(Color.parseColor("#EB3446"))
            pendingAutoConnectAfterServiceReady = false
            return
        }
        pendingAutoConnectAfterServiceReady = true
        if (isResumed && !initialAutoConnectRequested) {
            schedulePendingAutoConnect()
        }
    }

    /**
     * Null until the activity has bound the BLE service; every caller tolerates that.
     */
    private fun getBleService(): BleService? = App.bleService

    /**
     * mA2dpBound becomes true only once the binder arrives. On an unexpected service loss, the
     * stale instance is finished and dropped.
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

    /**
     * Clears the teardown guard so the next unbindAndStopBtClientService runs again. The "start"
     * command is added only when an A2dpService instance is still held. The service is both
     * started and bound, so it is not tied to this binding alone.
     */
    private fun bindAndStartBtClientService() {
        val context = this.context ?: return
        mA2dpTearDownOnce.set(false)
        mA2dpBound = false
        CC.getInstance().isBindBT = false
        val btIntent = Intent(context, A2dpService::class.java)
        if (mA2dpService != null) {
            btIntent.putExtra("cmd", "start")
        }
        MyHelp.startService(context, btIntent)
        context.bindService(Intent(context, A2dpService::class.java), mBtServiceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Runs only when BLE is up, classic BT is not, and the device has a non-blank BT address.
     * Trace: after a teardown, isBindBT is true, so the next call binds unconditionally.
     * bindAndStartBtClientService then sets it to false, so later calls (for example on each
     * resume) bind only when not bound and the service is not running.
     */
    private fun ensureA2dpAutoConnectIfNeeded() {
        if (!CC.getInstance().mbBleConnected || CC.getInstance().mbBTConnected) {
            return
        }
        val device = currentSelectedDevice ?: return
        val btAddress = device.btConnectAddress().trim()
        if (btAddress.isEmpty()) {
            return
        }
        CC.getInstance().mPref.setBTDeviceAddress(btAddress)
        if (CC.getInstance().isBindBT) {
            bindAndStartBtClientService()
            return
        }
        if (!mA2dpBound && !A2dpService.isServiceRunning()) {
            CC.getInstance().isBindBT = true
            bindAndStartBtClientService()
        }
    }

    /**
     * compareAndSet lets exactly one caller proceed until the next bind resets the guard. With no
     * context, the guard is released so a later call can still tear down. isBindBT is set to true
     * so the next ensureA2dpAutoConnectIfNeeded rebinds at once.
     */
    private fun unbindAndStopBtClientService() {
        if (!mA2dpTearDownOnce.compareAndSet(false, true)) {
            return
        }
        val context = this.context ?: run {
            mA2dpTearDownOnce.set(false)
            return
        }
        CC.getInstance().isBindBT = true
        mA2dpService?.disconnect()
        // With no bound instance, the running service is told to disconnect through a start intent
        // instead.
        if (mA2dpService == null && A2dpService.isServiceRunning()) {
            val disconnectIntent = Intent(context, A2dpService::class.java)
            disconnectIntent.putExtra("cmd", "disconnect")
            MyHelp.startService(context, disconnectIntent)
        }
        if (mA2dpBound) {
            try {
                // unbindService throws IllegalArgumentException when the connection is not
                // registered; that case is ignored.
                context.unbindService(mBtServiceConnection)
            } catch (_: IllegalArgumentException) {
            }
            mA2dpBound = false
        }
        mA2dpService = null
        // A service that is still running after the unbind is asked to finish through a "finish"
        // command intent.
        if (A2dpService.isServiceRunning()) {
            val stopIntent = Intent(context, A2dpService::class.java)
            stopIntent.putExtra("cmd", "finish")
            MyHelp.startService(context, stopIntent)
        }
    }

    /**
     * Two tiers: 20 maps to progressbar_20, and 21 maps to progressbar_60.
     */
    private fun batteryProgressDrawableRes(pct: Int): Int = when {
        pct <= 20 -> R.drawable.progressbar_20
        else -> R.drawable.progressbar_60
    }

    /** 分段切换 progressDrawable 时再替换底图，减少每次通知重复 inflate */
    private fun applyBatteryProgressDrawable(pct: Int, isCharging: Boolean) {
        // Charging always uses the progressbar_60 drawable. For example, 50% and then 55% resolve
        // to the same resource, so the second call returns before loading a drawable.
        val specialRes = if (isCharging) R.drawable.progressbar_60 else  batteryProgressDrawableRes(pct)
        if (specialRes == lastBatteryProgressDrawableRes) {
            return
        }
        lastBatteryProgressDrawableRes = specialRes
        binding.battProgressBar.progressDrawable = ContextCompat.getDrawable(requireContext(), specialRes)
    }

    /**
     * Stops any charging loop and records progressbar_black as the last-applied drawable without
     * setting it on the bar. The next renderBattery call then resolves to a different resource and
     * always applies its drawable.
     */
    private fun renderBatteryUnknown() {
        if (!isAdded) {
            return
        }
        battChargingAnimator?.cancel()
        battChargingAnimator = null
        batteryChargingAnimRunning = false
        lastBatteryProgressDrawableRes = R.drawable.progressbar_black
        binding.battProgressBar.progress = 0
        binding.tvBattPercent.text = "0%"
    }

    /**
     * The level is clamped first, so 130 shows as 100% and -5 as 0%; the percent text is updated
     * even while an animation keeps running.
     */
    private fun renderBattery(level: Int, isCharging: Boolean) {
        val pct = level.coerceIn(0, 100)
        binding.tvBattPercent.text = "$pct%"
        if (!isCharging) {
            battChargingAnimator?.cancel()
            battChargingAnimator = null
            batteryChargingAnimRunning = false
            applyBatteryProgressDrawable(pct, isCharging = false)
            binding.battProgressBar.progress = pct
            return
        }
        // A charging report at 100% shows a full static bar with the non-charging drawable instead
        // of the loop.
        if (pct >= 100) {
            battChargingAnimator?.cancel()
            battChargingAnimator = null
            batteryChargingAnimRunning = false
            applyBatteryProgressDrawable(pct, isCharging = false)
            binding.battProgressBar.progress = 100
            return
        }
        if (batteryChargingAnimRunning) {
            return
        }
        battChargingAnimator?.cancel()
        battChargingAnimator = null
        // 充电循环动画使用固定高档底图
        applyBatteryProgressDrawable(pct, isCharging = true)
        binding.battProgressBar.progress = 0
        // The loop fills the bar from 0 to 100 every 2.8 s and restarts indefinitely, until a
        // non-charging report, a full charge, renderBatteryUnknown or onDestroyView cancels it.
        battChargingAnimator = ValueAnimator.ofInt(0, 100).apply {
            duration = 2800L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { va ->
                binding.battProgressBar.progress = va.animatedValue as Int
            }
            start()
        }
        batteryChargingAnimRunning = true
    }

    private fun scheduleConnectLoadingTimeout() {
        // Any earlier timeout is removed first, so only the latest attempt's 10 s window is
        // pending. Without a view, nothing is posted.
        view?.removeCallbacks(connectLoadingTimeoutRunnable)
        view?.postDelayed(connectLoadingTimeoutRunnable, 10_000L)
    }

    private fun cancelConnectLoadingTimeout() {
        view?.removeCallbacks(connectLoadingTimeoutRunnable)
    }

    private fun schedulePendingAutoConnect() {
        // Without a view, nothing is posted and initialAutoConnectRequested stays false, so a
        // later resume can try again.
        val targetView = view ?: return
        targetView.removeCallbacks(delayedAutoConnectRunnable)
        targetView.postDelayed(delayedAutoConnectRunnable, 450L)
        initialAutoConnectRequested = true
    }

    /**
     * Posted runnables are removed while the view still exists. The A2DP service is torn down only
     * when the activity is finishing, so a view rebuilt inside a live activity keeps its binding.
     */
    override fun onDestroyView() {
        cancelConnectLoadingTimeout()
        view?.removeCallbacks(delayedAutoConnectRunnable)
        battChargingAnimator?.cancel()
        battChargingAnimator = null
        batteryChargingAnimRunning = false
        if (activity?.isFinishing == true) {
            unbindAndStopBtClientService()
        }
        getBleService()?.unregisterServiceListener(this)
        try {
            EventBus.getDefault().unregister(this)
        } catch (_: Exception) {
        }
        super.onDestroyView()
    }

    /**
     * Scan results are part of BleServiceListener, but this screen does not act on them.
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

    /**
     * 处理 [Emsg] 通知：CMD 10001 断开；10025 / 10054 电量；[Emsg.MSG_DISPLAY_AUDIO_RECORD_STATE_REQ] / [Emsg.MSG_DISPLAY_NOTIFY_IVVW_WAKEUP] / 10056 / 10057 / 10062 / 10063 交由 [AiDisplayManager] 处理。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        when (msg.cmd) {
            // Only n1 == 0 counts as a disconnect and runs the same path as the listener callback.
            10001 -> {
                if (msg.n1 == 0) {
                    onBleDisconnect()
                }
            }
            // Here n1 is the level and n2 == 1 marks charging.
            10025 -> {
                renderBattery(msg.n1, msg.n2 == 1)
            }
            // Applied only when n1 == 1. The level comes from n2, and the charging state is taken
            // from CC.mbCharging.
            10054 -> {
                if (msg.n1 == 1) {
                    renderBattery(msg.n2, CC.getInstance().mbCharging)
                }
            }
            Emsg.MSG_DISPLAY_AUDIO_RECORD_STATE_REQ -> {
                // n1 == 0 is passed on as a halt request; any other value is passed on as not
                // halted.
                val halt = msg.n1 == 0
                AiDisplayManager.handleDisplayAudioRecordStateRequest(halt)
            }
            Emsg.MSG_DISPLAY_NOTIFY_IVVW_WAKEUP -> AiDisplayManager.start()
            // 10056 and 10057 start or stop the AI display only when n1 == 1, while 10062 and
            // 10063 start or stop it unconditionally.
            10056 -> if (msg.n1 == 1) AiDisplayManager.start()
            10057 -> if (msg.n1 == 1) AiDisplayManager.stop()
            10062 -> AiDisplayManager.start()
            10063 -> AiDisplayManager.stop()
        }
    }
}
