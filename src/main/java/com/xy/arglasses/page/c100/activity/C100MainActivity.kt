/*
 * Runs the main screen for C100 glasses: a two-tab pager with a toolbar showing the device name,
 * bound to the BLE service for as long as the activity lives. initData binds the service and reads
 * the device and alias from the launch intent. EventBus messages then drive tab resets,
 * do-not-disturb syncing and a once-per-session OTA version check. The check can start from a
 * system-ready event or from onResume and may end in a single update prompt. onDestroy undoes all
 * of it: it disconnects BLE only on a real finish, dismisses the prompt, unbinds the service and
 * unregisters from EventBus.
 */
package com.xy.arglasses.page.c100.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.GsonUtils
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.api.model.homeScreenDeviceTitle
import com.xy.arglasses.common.log.XyLogSyncCoordinator
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityMainC100Binding
import com.xy.arglasses.device.BleServiceBoundEvent
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.GlassSessionMainAnchor
import com.xy.arglasses.device.UpdateDeviceNamePopup
import com.xy.arglasses.device.WearOffInAppEvent
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.C100MainPagerAdapter
import com.xy.arglasses.page.ViewPager2Delegate
import com.xy.arglasses.page.c100.ota.C100OtaPromptTexts
import com.xy.arglasses.page.c100.ota.C100OtaVersionCheck
import com.xy.arglasses.page.xy.MainTabClickFeedbackHelper
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.arglasses.page.xy.donotdisturb.DonotDisturbModeCoordinator
import com.xy.arglasses.page.xy.donotdisturb.DonotDisturbModeStore
import com.xy.arglasses.page.xy.update.PopupAppUpdateProgress
import com.xy.bt.api.BleBaseService

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class C100MainActivity : BaseActivity<ActivityMainC100Binding, UserViewModel>(), GlassSessionMainAnchor {

    override fun getViewBinding() = ActivityMainC100Binding.inflate(layoutInflater)

    private var isBleServiceBound = false

    /** True from the first bindService call until unbindService in onDestroy. */
    private var isBleServiceBindRequested = false

    override fun getViewModelClass() = UserViewModel::class.java

    override fun initView() {
        super.initView()
        // Offscreen limit 1 keeps the page next to the current one alive as well, so switching
        // between the two tabs does not recreate their content.
        binding.viewPager.adapter = C100MainPagerAdapter(this)
        binding.viewPager.offscreenPageLimit = 1
        // Disable swipe-based tab switching; allow tab clicks only.
        binding.viewPager.isUserInputEnabled = false
        // The lambda is a selection guard: returning false cancels the switch. Moving to index 1
        // is refused whenever BleUtils.checkState fails, while moving back to index 0 is always
        // allowed.
        ViewPager2Delegate.install(
            binding.viewPager,
            binding.dslTabLayout,
            false
        ) { _, newIndex, _ ->
            // Block only when selecting the BLE tab and device is not connected.
            if (newIndex == 1 && !BleUtils.checkState(this)) return@install false
            true
        }
        // Start tab icon animation when user taps a tab.
        MainTabClickFeedbackHelper.attach(binding.viewPager, binding.tabHome, binding.tabControl)
    }

    override fun initEvent() {
        // Back presses are always intercepted, so leaving this screen goes through the same
        // disconnect confirmation as the back button in the toolbar.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showExitConfirmPopup()
            }
        })

        binding.btnSetting.setOnClickListener {
            // Settings opens only when BleUtils.checkState passes, which is the same gate used for
            // the second tab.
            if (!BleUtils.checkState(this)) return@setOnClickListener
            C100SettingActivity.start(this)
        }
        binding.btnBack.setOnClickListener {
            showExitConfirmPopup()
        }
        // Modify glasses name
        binding.btnUpdateName.setOnClickListener {
            // The popup is seeded with the trimmed name currently shown. Its result is sent to
            // modifyDeviceName together with selectedDevice, which may be null, and the toolbar is
            // updated later by the observer in initObserver.
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(UpdateDeviceNamePopup(this, binding.tvDeviceName.text.toString().trim()) { newName ->
                    viewModel.modifyDeviceName(selectedDevice, newName)
                })
                .show()
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Rename and settings are hidden with INVISIBLE, not GONE, on the second tab so
                // the toolbar layout does not shift. Log sync is triggered each time the home tab
                // is selected.
                if (position == 0) {
                    XyLogSyncCoordinator.onHomeTabSelected(
                        lifecycleScope,
                        this@C100MainActivity,
                        XyLogSyncCoordinator.glassSessionLogDeviceUniqueId(selectedDevice)
                    )
                    binding.btnUpdateName.visibility = View.VISIBLE
                    binding.btnSetting.visibility = View.VISIBLE
                } else {
                    binding.btnUpdateName.visibility = View.INVISIBLE
                    binding.btnSetting.visibility = View.INVISIBLE
                }
                // Runs on every page change, whichever tab was chosen.
                donotDisturbCoordinator.syncIfConnected()
            }
        })
    }

    /**
     * Null when the launch intent carried no device JSON. It is readable from outside but replaced
     * only here, in initData and in the rename observer.
     */
    var selectedDevice: BindDeviceResponse? = null
        private set

    override fun initData() {
        super.initData()

        // The bind is requested before the extras are parsed, so the service connection may
        // complete at any point afterward.
        ensureBleServiceBound()

        // Title precedence is a non-blank alias, then the device's homeScreenDeviceTitle, then the
        // fixed default. For example, an alias of "  My Glasses " is shown as "My Glasses", and a
        // blank alias with no device JSON falls through to the default title.
        val aliasName = intent.getStringExtra("aliasName")
        val json = intent.getStringExtra(EXTRA_DEVICE_JSON)
        selectedDevice = if (!json.isNullOrBlank()) {
            GsonUtils.fromJson(json, BindDeviceResponse::class.java)
        } else {
            null
        }
        if (!aliasName.isNullOrBlank()) {
            binding.tvDeviceName.text = aliasName.trim()
        } else {
            val device = selectedDevice
            binding.tvDeviceName.text = if (device != null) {
                device.homeScreenDeviceTitle(this)
            } else {
                getDefaultDeviceTitle()
            }
        }
        // Runs after every branch above, so CC's glassesAlias matches the toolbar text from the
        // start.
        persistMainToolbarDeviceNameToPref()
    }

    /** Stores the toolbar device name as the glasses alias when it is not empty. */
    private fun persistMainToolbarDeviceNameToPref() {
        // A null text or one made only of spaces trims to an empty string, and in that case the
        // existing alias is left untouched.
        val nameUi = binding.tvDeviceName.text?.toString()?.trim().orEmpty()
        if (nameUi.isNotEmpty()) {
            CC.getInstance().glassesAlias = nameUi
        }
    }

    override fun initObserver() {
        super.initObserver()

        // Observe modify device name result
        viewModel.modifyDeviceNameData.observe(this) { map ->
            val newJson = map["newJson"]
            val newName = map["newName"]
            selectedDevice = selectedDevice?.copy(jsonData = newJson)
            binding.tvDeviceName.text = newName
            persistMainToolbarDeviceNameToPref()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens here and unregistration in onDestroy, so the @Subscribe handlers
        // receive events only while the instance is alive.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Disconnect BLE before leaving main screen.
        if (isFinishing && !isChangingConfigurations) {
            try {
                App.bleService?.disconnect()
            } catch (_: Exception) {
            }
        }
        // Taken under the same lock as showC100MainOtaPromptIfNeeded, so a prompt cannot be left
        // open behind a destroyed activity.
        synchronized(mainOtaPromptLock) {
            mainOtaPromptPopup?.dismissSafe()
            mainOtaPromptPopup = null
        }
        // The binding is released on every destroy, and a recreated instance binds again. The
        // finally block clears the flags and the global service even when unbindService throws.
        if (isBleServiceBindRequested) {
            try {
                unbindService(bleServiceConnection)
            } catch (_: Exception) {
            } finally {
                isBleServiceBindRequested = false
                isBleServiceBound = false
                App.bleService = null
            }
        }
        try {
            // Wrapped in try so that a failed unregister still lets super.onDestroy run.
            EventBus.getDefault().unregister(this)
        } catch (_: Exception) {
        }
        super.onDestroy()
    }

    fun ensureBleServiceBound() {
        // The early return depends only on isBleServiceBound, which is set in onServiceConnected.
        // A call made while a bind is still pending issues bindService again with the same
        // connection.
        if (isBleServiceBound) return
        isBleServiceBindRequested = true
        bindService(Intent(this, BleService::class.java), bleServiceConnection, Context.BIND_AUTO_CREATE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWearOffInApp(event: WearOffInAppEvent) {
        // EventBus may still deliver after finish() has been called, so nothing is shown once the
        // activity is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        ToastUtil.show(getString(R.string.glasses_removed_feature_exited))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleConnectedPollDonotDisturb(msg: Emsg) {
        // Every Emsg reaches all four subscribers, and each one keeps only its own cmd values. For
        // 10001 both tab controls are reset to home, whatever the value of n1.
        if (msg.cmd != 10001) return
        binding.dslTabLayout.setCurrentItem(0)
        binding.viewPager.setCurrentItem(0, false)
        // Any n1 other than 1 clears both OTA flags, so the next session with n1 of 1 can run the
        // auto check again.
        if (msg.n1 != 1) {
            c100OtaAutoCheckCompletedForSession = false
            pendingC100OtaCheckAfterResume = false
            return
        }
        // forceImmediate is set only on this path. Page changes and onResume use the default.
        donotDisturbCoordinator.syncIfConnected(forceImmediate = true)
    }

    /**
     * When system ready arrives while the page is started but not resumed, marks an OTA check as pending;
     * while resumed, runs it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSystemReadyForC100Ota(msg: Emsg) {
        if (msg.cmd != 10073) return
        if (msg.n1 != 1) return
        // Both CC flags must already be true, so an event that arrives ahead of the connection
        // state is dropped. onResume checks the same flags later.
        if (!CC.getInstance().mbBleConnected || !CC.getInstance().mbSystemReady) return
        if (c100OtaAutoCheckCompletedForSession) return
        // STARTED but not RESUMED only records a pending mark. RESUMED runs the check at once.
        // CREATED or lower does nothing here and leaves the work to onResume.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            && !lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) {
            pendingC100OtaCheckAfterResume = true
        } else if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            runC100OtaAutoCheck()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmsgGlassesDonotDisturbRequest(msg: Emsg) {
        if (msg.cmd != 10082) return
        // n1 of 1 is passed as true and any other value as false.
        donotDisturbCoordinator.onRemoteToggleRequested(msg.n1 == 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmsgGlassesDonotDisturbState(msg: Emsg) {
        if (msg.cmd != 10036 && msg.cmd != 10037) {
            return
        }
        if (msg.n1 != 1) return
        // Accepted only when n1 is 1. n2 of 1 reports the mode as on, and any other n2 as off.
        donotDisturbCoordinator.onGlassesStateReported(msg.n2 == 1)
    }

    /** Whether the OTA auto check has already run during the current BLE session */
    private var c100OtaAutoCheckCompletedForSession = false

    /** Set when system ready arrives before the page is resumed; cleared in onResume */
    private var pendingC100OtaCheckAfterResume = false

    /** OTA prompt popup shown on the C100 main page */
    private var mainOtaPromptPopup: PopupAppUpdateProgress? = null
    /**
     * Passed to launchServerChecks as its versionCheckRemaining counter. This activity never reads
     * or resets it.
     */
    private val c100MainOtaCheckRemaining = AtomicInteger(0)
    private val mainOtaPromptLock = Any()

    /**
     * Lazy creation delays the constructor until first use. By then requestPostNotifications,
     * which is declared below, has been initialized. The key provider reads selectedDevice on each
     * call, so it follows renames.
     */
    private val donotDisturbCoordinator: DonotDisturbModeCoordinator by lazy {
        DonotDisturbModeCoordinator(
            activity = this,
            requestPostNotifications = requestPostNotifications,
            deviceKeyProvider = { DonotDisturbModeStore.resolveDeviceKey(selectedDevice) },
        )
    }

    /**
     * Registered as a property initializer, that is, during construction and before the activity
     * starts, as the Activity Result API requires.
     */
    private val requestPostNotifications =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { allow ->
            donotDisturbCoordinator.onPostNotificationPermissionResult(allow)
        }

    override fun transparentNavigationBars(): Boolean = false

    override fun switchToHomeTabForGlassSessionLaunch() {
        if (!isFinishing && !isDestroyed) {
            // The tab layout and the pager are both set so the two stay in step, and the page
            // change is made without animation.
            binding.dslTabLayout.setCurrentItem(0)
            binding.viewPager.setCurrentItem(0, false)
        }
    }

    private fun runC100OtaAutoCheck() {
        if (c100OtaAutoCheckCompletedForSession) return
        if (!CC.getInstance().mbBleConnected || !CC.getInstance().mbSystemReady) return
        // The flag is set before the server checks start, so a system-ready event and onResume
        // arriving close together launch only one round.
        c100OtaAutoCheckCompletedForSession = true

        C100OtaVersionCheck.launchServerChecks(
            viewModel = viewModel,
            versionCheckRemaining = c100MainOtaCheckRemaining,
            postToUi = { runnable -> binding.root.post(runnable) },
            onCheckingLabel = { },
            onAllChecksFinished = {
                lifecycleScope.launch {
                    // Waits 120 ms and then checks that the activity is at least STARTED, so a
                    // prompt is never shown to a stopped screen.
                    delay(120)
                    if (!this@C100MainActivity.lifecycle.currentState.isAtLeast(
                            Lifecycle.State.STARTED
                        )
                    ) {
                        return@launch
                    }
                    // Any single channel is enough. For example, if only hasNewMcuOtaVersion is
                    // true, any becomes true and the prompt is requested.
                    val any =
                        viewModel.hasNewGlassesAppVersion.value == true ||
                            viewModel.hasNewMcuOtaVersion.value == true ||
                            viewModel.hasNewMtkOtaVersion.value == true ||
                            viewModel.hasNewJuxinOtaVersion.value == true
                    if (any && !isFinishing && !isDestroyed) {
                        showC100MainOtaPromptIfNeeded()
                    }
                }
            },
            targetScope = C100OtaVersionCheck.c100OtaTargetScope(selectedDevice),

        )
    }

    private fun showC100MainOtaPromptIfNeeded() {
        synchronized(mainOtaPromptLock) {
            // At most one prompt exists at a time, and a second request made while one is open is
            // ignored.
            if (mainOtaPromptPopup != null) {
                return
            }
            val popup = PopupAppUpdateProgress(this)
            mainOtaPromptPopup = popup
            popup.onPopupDismissListener = {
                synchronized(mainOtaPromptLock) {
                    // The reference is cleared only if it still points to this popup, so the
                    // dismissal of an older popup cannot clear a newer one.
                    if (mainOtaPromptPopup === popup) mainOtaPromptPopup = null
                }
            }
            val glassesFields = C100OtaPromptTexts.channelFields(
                viewModel.hasNewGlassesAppVersion.value == true,
                viewModel.glassesAppVersionInfo.value,
            )
            val mcuFields = C100OtaPromptTexts.channelFields(
                viewModel.hasNewMcuOtaVersion.value == true,
                viewModel.mcuOtaVersionInfo.value,
            )
            val mtkFields = C100OtaPromptTexts.channelFields(
                viewModel.hasNewMtkOtaVersion.value == true,
                viewModel.mtkOtaVersionInfo.value,
            )
            val juxinFields = C100OtaPromptTexts.channelFields(
                viewModel.hasNewJuxinOtaVersion.value == true,
                viewModel.juxinOtaVersionInfo.value,
            )
            // When any channel with a new version is marked as forced, the popup is told to lock
            // skipping and dismissal.
            val lockSkipForceForced = C100OtaPromptTexts.anyC100ChannelForceUpdate(
                viewModel.hasNewGlassesAppVersion.value == true,
                viewModel.glassesAppVersionInfo.value,
                viewModel.hasNewMcuOtaVersion.value == true,
                viewModel.mcuOtaVersionInfo.value,
                viewModel.hasNewMtkOtaVersion.value == true,
                viewModel.mtkOtaVersionInfo.value,
                viewModel.hasNewJuxinOtaVersion.value == true,
                viewModel.juxinOtaVersionInfo.value,
            )
            popup.setFirmwareMeta(
                C100OtaPromptTexts.buildOtaVersionLine(glassesFields, mcuFields, mtkFields, juxinFields),
                C100OtaPromptTexts.buildOtaChangelogText(this, glassesFields, mcuFields, mtkFields, juxinFields),
            )
            popup.setConfirmButtonText(null)
            popup.setPendingConfirmMode(true)
            popup.setForceUpdateDismissLocked(lockSkipForceForced)
            // The popup closes only through the upgrade action, which opens the settings screen in
            // OTA-flow mode.
            popup.setDismissOnGoUpgradeOnly(true)
            popup.setOnGoUpgradeClick {
                C100SettingActivity.startForOtaFlowFromMain(this)
            }
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .asCustom(popup)
                .show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPageSelected, because returning to a screen already on the home tab fires no
        // page-change callback.
        if (binding.viewPager.currentItem == 0) {
            XyLogSyncCoordinator.onHomeTabSelected(
                lifecycleScope,
                this,
                XyLogSyncCoordinator.glassSessionLogDeviceUniqueId(selectedDevice),
            )
        }
        donotDisturbCoordinator.syncIfConnected()
        donotDisturbCoordinator.onResume()
        // The notice is consumed, so the toast appears once, on the first resume after
        // requestZipOtaSuccessNotice.
        if (consumeZipOtaSuccessNotice()) {
            ToastUtil.showLong(getString(R.string.c100_ota_zip_bundle_done_all))
        }
        // The pending mark is only cleared here. Whether the check runs depends on the condition
        // below, which covers the pending case as well.
        if (pendingC100OtaCheckAfterResume) {
            pendingC100OtaCheckAfterResume = false
        }
        if (!c100OtaAutoCheckCompletedForSession && CC.getInstance().mbBleConnected && CC.getInstance().mbSystemReady) {
            runC100OtaAutoCheck()
        }
    }

    private fun showExitConfirmPopup() {
        if (isFinishing || isDestroyed) return
        val connected = CC.getInstance().mbBleConnected
        // Without a BLE connection the screen closes without asking. With a connection, confirming
        // calls finish(), and onDestroy then disconnects.
        if (!connected) {
            finish()
            return
        }
        showPopupAlert(
            title = getString(R.string.home_disconnect_ble_title),
            content = getString(R.string.ar99_exit_disconnect_ble_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.sure),
            onConfirm = { finish() }
        )
    }

    companion object {
        private const val EXTRA_DEVICE_JSON = "extra_device_json"

        /**
         * A companion field, so it is shared by every instance and survives recreation until it is
         * consumed.
         */
        private var pendingZipOtaSuccessNotice = false

        fun requestZipOtaSuccessNotice() {
            pendingZipOtaSuccessNotice = true
        }

        fun start(context: Context, device: BindDeviceResponse?, aliasName: String) {
            val intent = Intent(context, C100MainActivity::class.java).apply {
                // FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an
                // Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The alias is always sent, while the device JSON is added only for a non-null
                // device. initData reads both back.
                putExtra("aliasName", aliasName)
                if (device != null) {
                    putExtra(EXTRA_DEVICE_JSON, GsonUtils.toJson(device))
                }
            }
            context.startActivity(intent)
        }

        private fun consumeZipOtaSuccessNotice(): Boolean {
            if (!pendingZipOtaSuccessNotice) return false
            pendingZipOtaSuccessNotice = false
            return true
        }
    }

    private val bleServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast assumes the bound service returns BleBaseService.LocalBinder. The service
            // is published globally through App.bleService before the bound event is posted.
            val binder = service as BleBaseService.LocalBinder
            App.bleService = binder.service as BleService
            isBleServiceBound = true
            EventBus.getDefault().post(BleServiceBoundEvent(C100MainActivity::class.java.name))
        }

        // Clears only the bound flag. isBleServiceBindRequested stays true, so onDestroy still
        // calls unbindService.
        override fun onServiceDisconnected(name: ComponentName) {
            isBleServiceBound = false
            App.bleService = null
        }
    }

    /**
     * Fixed fallback title, used only when there is neither an alias nor a device.
     */
    private fun getDefaultDeviceTitle(): String = "C100智能眼镜"
}
