/*
 * Main screen for a pair of AR99 glasses. It binds the BLE service and publishes it through
 * App.bleService, and it restores the selected device and toolbar title from intent extras. It
 * hosts a two-page pager whose control page is gated by the device's enable status and the
 * Bluetooth state. EventBus Emsg messages drive post-connect queries, do-not-disturb syncing and a
 * data-sync loading dialog. While the operation guide dialog is open, the loading dialog is held
 * back and callbacks queued through runWhenPriorityDialogDismissed wait until the guide closes.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.DialogManager
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.api.model.homeScreenDeviceTitle
import com.xy.arglasses.common.log.XyLogSyncCoordinator
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.common.util.PriorityDialogHost
import com.xy.arglasses.databinding.ActivityMainAr99Binding
import com.xy.arglasses.device.BleServiceBoundEvent
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.GlassSessionMainAnchor
import com.xy.arglasses.device.UpdateDeviceNamePopup
import com.xy.arglasses.device.WearOffInAppEvent
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.Ar99MainPagerAdapter
import com.xy.arglasses.page.ViewPager2Delegate
import com.xy.arglasses.page.ar99.guide.Ar99OperationGuideDialog
import com.xy.arglasses.page.ar99.health.Ar99HealthAutoSyncManager
import com.xy.arglasses.page.commonActivity.AiAssistantAvailabilityGate
import com.xy.arglasses.page.dashboard.sync.DataSyncLoadingChanged
import com.xy.arglasses.page.dashboard.sync.DataSyncLoadingState
import com.xy.arglasses.page.xy.MainTabClickFeedbackHelper
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.arglasses.page.xy.donotdisturb.DonotDisturbModeCoordinator
import com.xy.arglasses.page.xy.donotdisturb.DonotDisturbModeStore
import com.xy.bt.api.BleBaseService
import com.xy.ksdk.api.cmd.SendManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Main screen for AR99 glasses: hosts the home / control pager and a toolbar with the device name,
 * edit and settings buttons.
 */
class Ar99MainActivity : BaseActivity<ActivityMainAr99Binding, UserViewModel>(),
    GlassSessionMainAnchor, PriorityDialogHost {
    /**
     * The guide dialog that is currently showing, or null; onDestroy clears it, and so does the
     * dismiss listener when the dismissed dialog is still the current one.
     */
    private var operationGuideDialog: Ar99OperationGuideDialog? = null

    /**
     * Parsed from the EXTRA_DEVICE_JSON extra in initData and stays null when that extra is
     * missing or blank; a rename replaces it with a copy carrying the new jsonData.
     */
    var selectedDevice: BindDeviceResponse? = null
        private set

    /** Fallback title when neither an alias nor a device is available. */
    private fun getDefaultDeviceTitle(): String {
        // Produces "AR99" directly followed by the localized smart_glasses string.
        return "AR99${getString(R.string.smart_glasses)}"
    }

    /**
     * ensureBleServiceBound skips binding while this is true, and onDestroy unbinds only when it
     * is true; it becomes true only once onServiceConnected runs.
     */
    private var isBleServiceBound = false

    /**
     * Publishes the bound service to App.bleService on connect and clears it on disconnect, so
     * other code reads the service from App rather than from this activity.
     */
    private val bleServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder) {
            // The cast requires the binder to be a BleBaseService.LocalBinder whose service is a
            // BleService; any other binder throws ClassCastException here.
            val localBinder = service as BleBaseService.LocalBinder
            val bleService = localBinder.getService() as BleService
            isBleServiceBound = true
            App.bleService = bleService
            // Announces that the service is ready, tagged with this class name so subscribers can
            // tell which screen bound it.
            EventBus.getDefault().post(BleServiceBoundEvent(Ar99MainActivity::class.java.name))
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            isBleServiceBound = false
            App.bleService = null
        }
    }

    /**
     * Binds with BIND_AUTO_CREATE, so the service is created if it is not already running; a call
     * made before onServiceConnected arrives still binds again, because the flag is not yet true.
     */
    fun ensureBleServiceBound() {
        if (isBleServiceBound) {
            return
        }
        bindService(
            Intent(this, BleService::class.java),
            bleServiceConnection,
            Context.BIND_AUTO_CREATE,
        )
    }

    /** If the AR99 operation guide is visible, run callbacks only after it closes (shared priority host). */
    override fun runWhenPriorityDialogDismissed(action: () -> Unit) {
        // Reads the field once so the null check and the isShowing check use the same dialog.
        val dlg = operationGuideDialog
        if (dlg?.isShowing == true) {
            // Queued actions run from flushPendingPriorityDialogActions when the guide's dismiss
            // listener fires.
            pendingPriorityDialogActions.add(action)
        } else {
            action()
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED; the grant result goes to the do-not-disturb
     * coordinator.
     */
    private val requestPostNotifications =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            donotDisturbCoordinator.onPostNotificationPermissionResult(granted)
        }

    /**
     * Lazy, so it is built on first use; the device-key lambda reads selectedDevice on each call
     * and so sees later rename copies.
     */
    private val donotDisturbCoordinator: DonotDisturbModeCoordinator by lazy {
        DonotDisturbModeCoordinator(
            this,
            requestPostNotifications,
            { DonotDisturbModeStore.resolveDeviceKey(selectedDevice) },
        )
    }

    /**
     * Holds only the delayed post-connect queries, so cancelPostConnectDisplayGets can clear them
     * all without touching other main-thread work.
     */
    private val postConnectDisplayHandler = Handler(Looper.getMainLooper())

    /**
     * Tracks whether this activity showed the loading dialog, which keeps repeated show and
     * dismiss calls from stacking dialogs or hiding one twice.
     */
    private var dataSyncLoadingVisible = false

    override fun getViewBinding(): ActivityMainAr99Binding {
        return ActivityMainAr99Binding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }

    override fun initView() {
        super.initView()
        Ar99HealthAutoSyncManager.initialize()
        binding.viewPager.adapter = Ar99MainPagerAdapter(this)

        binding.viewPager.offscreenPageLimit = 1
        // Swiping is off, so page changes go through the tab layout and the gate below.
        binding.viewPager.isUserInputEnabled = false
        // The gate returns whether a tab switch may proceed: page 1 is refused with a popup when
        // the device is disabled and otherwise allowed only if BleUtils.checkState passes, while
        // page 0 is always allowed.
        ViewPager2Delegate.install(
            binding.viewPager,
            binding.dslTabLayout,
            false,
        ) { _, targetIndex, _ ->
            when {
                targetIndex == 1 && isCurrentDeviceDisabled() -> {
                    showDisabledBlockedPopup()
                    false
                }
                targetIndex == 1 -> BleUtils.checkState(this)
                else -> true
            }
        }
        MainTabClickFeedbackHelper.attach(
            binding.viewPager,
            binding.tabHome,
            binding.tabControl,
        )
    }

    override fun initEvent() {
        // Back presses open the same exit confirmation as the toolbar back button instead of
        // finishing right away.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showExitConfirmPopup()
                }
            },
        )

        binding.btnBack.setOnClickListener {
            showExitConfirmPopup()
        }

        // Selecting the home page starts log syncing for the session device and shows the edit and
        // settings buttons. Other pages make them INVISIBLE, which keeps their layout space. Every
        // page change also asks the do-not-disturb coordinator to sync.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    XyLogSyncCoordinator.onHomeTabSelected(
                        lifecycleScope,
                        this@Ar99MainActivity,
                        XyLogSyncCoordinator.glassSessionLogDeviceUniqueId(selectedDevice),
                    )
                    binding.btnEdit.visibility = View.VISIBLE
                    binding.btnSetting.visibility = View.VISIBLE
                } else {
                    binding.btnEdit.visibility = View.INVISIBLE
                    binding.btnSetting.visibility = View.INVISIBLE
                }
                donotDisturbCoordinator.syncIfConnected()
            }
        })
        binding.btnSetting.setOnClickListener {
            if (isCurrentDeviceDisabled()) {
                showDisabledBlockedPopup()
                return@setOnClickListener
            }
            // Settings open only when the Bluetooth state check passes; the check itself handles
            // any prompt.
            if (!BleUtils.checkState(this)) {
                return@setOnClickListener
            }
            Ar99GlassesSettingsActivity.start(this)
        }

        binding.btnEdit.setOnClickListener {
            if (isCurrentDeviceDisabled()) {
                showDisabledBlockedPopup()
                return@setOnClickListener
            }
            // The rename popup is prefilled with the trimmed current title; the new name goes to
            // the view model, and the observer in initObserver applies the result.
            XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(
                    UpdateDeviceNamePopup(this, binding.tvDeviceName.text.toString().trim()) { newDeviceName ->
                        viewModel.modifyDeviceName(selectedDevice, newDeviceName)
                    },
                )
                .show()
        }
    }

    override fun initData() {
        super.initData()
        ensureBleServiceBound()
        val extraAliasName = intent.getStringExtra(EXTRA_ALIAS_NAME)
        val extraDeviceJson = intent.getStringExtra(EXTRA_DEVICE_JSON)
        // A missing or blank JSON extra leaves the device null, which later gives the fallback
        // title.
        selectedDevice = if (!extraDeviceJson.isNullOrBlank()) {
            GsonUtils.fromJson(extraDeviceJson, BindDeviceResponse::class.java)
        } else {
            null
        }
        // Title priority: trimmed non-empty alias, then the device's home-screen title, then the
        // default. For example, an alias of "  " trims to empty and falls through to the device.
        val title = extraAliasName?.trim()?.takeIf { it.isNotEmpty() }
            ?: (selectedDevice?.homeScreenDeviceTitle(this) ?: getDefaultDeviceTitle())
        binding.tvDeviceName.text = title
        persistMainToolbarDeviceNameToPref()
    }

    /** After rename or initial title, store the toolbar name in [CC.glassesAlias]. */
    private fun persistMainToolbarDeviceNameToPref() {
        // Only a non-empty name is written, so a blank toolbar title leaves the stored alias
        // unchanged.
        val name = binding.tvDeviceName.text?.toString()?.trim().orEmpty()
        if (name.isNotEmpty()) {
            CC.getInstance().glassesAlias = name
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.modifyDeviceNameData.observe(this) {
            // The result map supplies "newJson" and "newName"; with a null device the copy stays
            // null, but the toolbar title is still updated.
            selectedDevice = selectedDevice?.copy(
                jsonData = it["newJson"],
            )
            binding.tvDeviceName.text = it["newName"]
            persistMainToolbarDeviceNameToPref()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes before the early returns, so the EventBus subscriptions are active on
        // every creation, including recreation.
        EventBus.getDefault().register(this)
        // The guide appears only on a fresh creation, never after a recreation from saved state.
        if (savedInstanceState != null) return
        if (!SpHelper.shouldShowAr99OperationGuideOnMain()) return
        // Posted to the root view so the guide shows after the first layout pass.
        binding.root.post {
            if (!isFinishing && !isDestroyed) {
                showOperationGuideDialog()
            }
        }
    }

    override fun onDestroy() {
        dismissDataSyncLoading()
        // The glasses are disconnected only when the screen is really finishing, not on a
        // configuration change; errors from disconnect are ignored.
        if (isFinishing && !isChangingConfigurations) {
            try {
                App.bleService?.disconnect()
            } catch (_: Exception) {
            }
        }
        cancelPostConnectDisplayGets()
        // The dismiss listener is removed before dismissing, so the queued actions and the loading
        // render do not run during teardown; the queue is then emptied.
        operationGuideDialog?.setOnDismissListener(null)
        operationGuideDialog?.dismiss()
        operationGuideDialog = null
        pendingPriorityDialogActions.clear()
        if (isBleServiceBound) {
            try {
                // Unbinding errors are swallowed, and the finally block still resets the flag and
                // the App reference.
                unbindService(bleServiceConnection)
            } catch (_: Exception) {
            } finally {
                isBleServiceBound = false
                App.bleService = null
            }
        }
        try {
            EventBus.getDefault().unregister(this)
        } catch (_: Exception) {
        }
        super.onDestroy()
    }

    /** Shows a toast when the glasses are taken off while the app is in use. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWearOffInApp(event: WearOffInAppEvent) {
        if (isFinishing || isDestroyed) return
        ToastUtil.show(getString(R.string.glasses_removed_feature_exited))
    }

    /** Only cmd=10001 runs disconnect/post-connect side effects; other BLE cmds are ignored here. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBleConnectedPollDonotDisturb(msg: Emsg) {
        // Only cmd 10001 is handled here; n1 == 1 takes the connected branch and any other value
        // the disconnected one.
        if (msg.cmd != 10001) {
            return
        }
        // Both the tab layout and the pager are reset to home, so the tab indicator and the page
        // stay in step.
        binding.dslTabLayout.setCurrentItem(0)
        binding.viewPager.setCurrentItem(0, false)
        if (msg.n1 == 1) {
            AiAssistantAvailabilityGate.syncAiEnabledToGlasses()
            schedulePostConnectDisplayGets()
        } else {
            cancelPostConnectDisplayGets()
            Log.i(DATA_SYNC_TAG, "BLE disconnect event; dismiss loading")
            dismissDataSyncLoading()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSyncLoadingChanged(event: DataSyncLoadingChanged) {
        // Deferred to the next main-loop pass so rendering reads the syncing state after the event
        // has been handled.
        binding.root.post { renderDataSyncLoading() }
    }

    private fun renderDataSyncLoading() {
        // Every condition must hold, including that the guide dialog is not showing; when the
        // guide closes, its dismiss listener renders again.
        val canShow = !isFinishing &&
            !isDestroyed &&
            lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
            CC.getInstance().mbBleConnected &&
            BleUtils.isBluetoothAdapterEnabled(this) &&
            DataSyncLoadingState.isSyncing() &&
            operationGuideDialog?.isShowing != true
        if (!canShow) {
            dismissDataSyncLoading()
            return
        }
        // Already shown, so showing again would stack a second loading dialog.
        if (dataSyncLoadingVisible) {
            return
        }
        DialogManager.showLoadingDialog(this, getString(R.string.data_sync_loading), false)
        dataSyncLoadingVisible = true
        Log.i(DATA_SYNC_TAG, "Show data sync loading")
    }

    private fun dismissDataSyncLoading() {
        if (!dataSyncLoadingVisible) {
            return
        }
        dataSyncLoadingVisible = false
        Log.i(DATA_SYNC_TAG, "Dismiss data sync loading")
        DialogManager.hideProgress()
    }

    private fun cancelPostConnectDisplayGets() {
        // A null token removes every pending callback and message on this handler.
        postConnectDisplayHandler.removeCallbacksAndMessages(null)
    }

    private fun schedulePostConnectDisplayGets() {
        // Earlier pending queries are cleared first, so quick reconnects do not send duplicates.
        cancelPostConnectDisplayGets()
        if (!CC.getInstance().mbBleConnected) {
            return
        }
        // Staggered after the connect event: battery at 200 ms, device info at 500 ms,
        // do-not-disturb sync at 1000 ms; each re-checks the connection and the activity state
        // when it runs.
        val delayBatteryMs = 200L
        val delayDeviceInfoMs = 500L
        val delaySyncDndMs = 1000L
        val sendManager = SendManager.getInstance()
        postConnectDisplayHandler.postDelayed({
            if (!isFinishing && !isDestroyed && CC.getInstance().mbBleConnected) {
                sendManager.sendGetDisplayBattery()
            }
        }, delayBatteryMs)
        postConnectDisplayHandler.postDelayed({
            if (!isFinishing && !isDestroyed && CC.getInstance().mbBleConnected) {
                sendManager.sendGetDisplayDeviceInfo()
            }
        }, delayDeviceInfoMs)
        postConnectDisplayHandler.postDelayed({
            if (!isFinishing && !isDestroyed && CC.getInstance().mbBleConnected) {
                donotDisturbCoordinator.syncIfConnected(true)
            }
        }, delaySyncDndMs)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmsgGlassesDonotDisturbRequest(msg: Emsg) {
        // cmd 10082 carries a toggle request from the glasses; n1 == 1 asks for on.
        if (msg.cmd != 10082) {
            return
        }
        donotDisturbCoordinator.onRemoteToggleRequested(msg.n1 == 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmsgGlassesDonotDisturbState(msg: Emsg) {
        val cmd = msg.cmd
        // For cmd 10036 or 10037, only messages with n1 == 1 are acted on, and n2 == 1 then means
        // the glasses report do-not-disturb enabled.
        if (cmd != 10036 && cmd != 10037) {
            return
        }
        if (msg.n1 == 1) {
            val enabledByGlasses = msg.n2 == 1
            donotDisturbCoordinator.onGlassesStateReported(enabledByGlasses)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluates the loading dialog, which onPause dismissed, once the activity is resumed.
        binding.root.post { renderDataSyncLoading() }
        if (binding.viewPager.currentItem == 0) {
            XyLogSyncCoordinator.onHomeTabSelected(
                lifecycleScope,
                this,
                XyLogSyncCoordinator.glassSessionLogDeviceUniqueId(selectedDevice),
            )
        }
        // The coordinator syncs state to connected glasses first and then runs its own resume
        // handling.
        donotDisturbCoordinator.syncIfConnected()
        donotDisturbCoordinator.onResume()
    }

    override fun onPause() {
        // The loading dialog is hidden before pausing, because renderDataSyncLoading shows it only
        // in the RESUMED state.
        dismissDataSyncLoading()
        super.onPause()
    }

    override fun transparentNavigationBars(): Boolean = false

    private fun showDisabledBlockedPopup() {
        if (isFinishing || isDestroyed) return
        // An empty cancelText with no-op callbacks gives an information alert that only needs to
        // be acknowledged.
        showPopupAlert(
            content = getString(R.string.ar99_device_disabled_contact_support),
            cancelText = "",
            confirmText = getString(R.string.sure),
            onCancel = { },
            onConfirm = { },
        )
    }

    /** Asks for confirmation before leaving while the glasses are connected; otherwise finishes directly. */
    private fun showExitConfirmPopup() {
        if (isFinishing || isDestroyed) return
        // With no BLE connection there is nothing to disconnect, so the screen closes without
        // asking.
        if (!CC.getInstance().mbBleConnected) {
            finish()
            return
        }
        showPopupAlert(
            title = getString(R.string.home_disconnect_ble_title),
            content = getString(R.string.ar99_exit_disconnect_ble_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.sure),
            onConfirm = { finish() },

        )
    }

    /**
     * A missing or blank status counts as enabled. Any other value except a case-insensitive
     * "enabled" counts as disabled: " Enabled " trims to "Enabled" and is allowed, while
     * "disabled" is blocked.
     */
    private fun isCurrentDeviceDisabled(): Boolean {
        val status = viewModel.ar99DeviceEnableStatus.value?.trim().orEmpty()
        if (status.isEmpty()) {
            return false
        }
        return !status.equals("enabled", ignoreCase = true)
    }

    override fun switchToHomeTabForGlassSessionLaunch() {
        if (isFinishing || isDestroyed) return
        // The same home reset as on a connection event, guarded against a finishing or destroyed
        // activity.
        binding.dslTabLayout.setCurrentItem(0)
        binding.viewPager.setCurrentItem(0, false)
    }

    companion object {
        private const val DATA_SYNC_TAG = "Ar99DataSync"
        private const val EXTRA_ALIAS_NAME = "aliasName"
        /** Full [BindDeviceResponse] as JSON. */
        private const val EXTRA_DEVICE_JSON = "extra_device_json"

        /**
         * FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context. The alias is always
         * sent, while the device JSON is added only for a non-null device and parsed back in
         * initData.
         */
        fun start(context: Context, device: BindDeviceResponse?, aliasName: String) {
            val intent = Intent(context, Ar99MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(EXTRA_ALIAS_NAME, aliasName)
                if (device != null) {
                    putExtra(EXTRA_DEVICE_JSON, GsonUtils.toJson(device))
                }
            }
            context.startActivity(intent)
        }
    }

    private val pendingPriorityDialogActions = mutableListOf<() -> Unit>()

    private fun showOperationGuideDialog() {
        // Prevents a second guide dialog while one is already showing.
        if (operationGuideDialog?.isShowing == true) return
        val dlg = Ar99OperationGuideDialog(this, selectedDevice?.deviceModel)
        operationGuideDialog = dlg
        dlg.setOnDismissListener {
            // The identity check stops the dismissal of an older dialog from clearing a newer
            // reference.
            if (operationGuideDialog === dlg) {
                operationGuideDialog = null
            }
            // Queued actions run first, then the loading dialog gets its chance to appear now that
            // the guide is gone.
            flushPendingPriorityDialogActions()
            renderDataSyncLoading()
        }
        dlg.show()
    }

    private fun flushPendingPriorityDialogActions() {
        if (pendingPriorityDialogActions.isEmpty()) return
        // The queue is copied and cleared before running, so an action that queues another is not
        // lost or run twice. The run is posted so it happens after the dismissal has finished.
        val toRun = pendingPriorityDialogActions.toList()
        pendingPriorityDialogActions.clear()
        binding.root.post {
            toRun.forEach { it() }
        }
    }
}
