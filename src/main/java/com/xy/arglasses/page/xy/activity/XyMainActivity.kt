/*
 * Runs the two-tab main screen (home and mine) on a ViewPager2 with swiping turned off, binds the
 * BLE service and publishes it through App.bleService, and turns view-model results into device
 * bind requests, toasts and success events. On a language change it saves the current tab, device
 * list and banner slides in a companion-object field and then recreates the activity. The new
 * instance takes that field while it is being constructed and, while
 * skipAutoNetworkRefreshForLanguageRecreate is true, shows the saved data instead of loading it
 * again. The page callback, initData, onCreate and onResume all check that flag, and the first
 * onResume posts it back to false. onCreate registers with EventBus and starts the update checker;
 * onDestroy undoes both and unbinds the service.
 */
package com.xy.arglasses.page.xy.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.LanguageUtil
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.BannerSlide
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.log.XyLogSyncCoordinator
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.common.util.LanguageChangedEvent
import com.xy.arglasses.databinding.ActivityMainXyBinding
import com.xy.arglasses.device.DeviceBindSuccessEvent
import com.xy.arglasses.device.DeviceJson
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.log.LLog
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.ViewPager2Delegate
import com.xy.arglasses.page.XyMainPagerAdapter
import com.xy.arglasses.page.xy.MainTabClickFeedbackHelper
import com.xy.arglasses.page.xy.account.TokenExpiredEvent
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.arglasses.page.xy.fragment.XyHomeFragment
import com.xy.arglasses.page.xy.fragment.XyMineFragment
import com.xy.arglasses.page.xy.update.AppForceUpdateChecker
import com.xy.bt.api.BleBaseService
import com.xy.bt.util.DeviceModelRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.net.URLEncoder
import kotlin.random.Random

/**
 * 主页
 */
class XyMainActivity : BaseActivity<ActivityMainXyBinding, UserViewModel>() {

    /**
     * Created in onCreate right after super.onCreate; onResume and onDestroy use it without a
     * check.
     */
    private lateinit var appForceUpdateChecker: AppForceUpdateChecker

    /**
     * True only from onServiceConnected until a disconnect or onDestroy; bindBleService checks it
     * together with App.bleService so it never binds twice.
     */
    private var isBleServiceBound = false

    /**
     * Set as soon as bindService is called, so onDestroy still unbinds even if onServiceConnected
     * never arrived.
     */
    private var isBleServiceBindRequested = false

    /**
     * Read once while the instance is built; reading also clears the shared pending state, so a
     * later recreate for any other reason starts from the defaults.
     */
    private val languageRecreateState = consumeLanguageRecreateState()
    private var lastLanguage = ""
    /**
     * Time in milliseconds of the last user-info refresh; refreshes that are not forced run at
     * most once every 30 seconds.
     */
    private var lastCurrentUserRefreshAt = 0L
    /**
     * Starts true so the first onResume skips refreshAppConfig, because initData has already asked
     * for it.
     */
    private var shouldSkipInitialResumeAppConfigRefresh = true
    /**
     * True only in the instance built by onLanguageChanged, and only until the post made by its
     * first onResume runs.
     */
    private var skipAutoNetworkRefreshForLanguageRecreate =
        languageRecreateState.skipNetworkRefresh
    /**
     * Remembers the previous page, so that selecting the same tab again does not reload the app
     * config.
     */
    private var lastSelectedMainTabPosition = 0

    private lateinit var pagerAdapter: XyMainPagerAdapter

    /**
     * Binds the service whatever the permission result is.
     */
    private val blePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        bindBleService()
    }

    override fun getViewBinding(): ActivityMainXyBinding {
        return ActivityMainXyBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }

    override fun transparentNavigationBars(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        lastLanguage = LanguageUtil.getSavedLanguage(this)
        pagerAdapter = XyMainPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        // Keeps the neighbouring page's fragment alive, so switching tabs does not rebuild it.
        binding.viewPager.offscreenPageLimit = 1
        // Pages change only through the tabs, which are wired up by the delegate and the click
        // helper below.
        binding.viewPager.isUserInputEnabled = false
        ViewPager2Delegate.install(binding.viewPager, binding.dslTabLayout, false)
        MainTabClickFeedbackHelper.attach(binding.viewPager, binding.tabHome, binding.tabMine)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // The order matters here: the config refresh on a real tab change happens first, then
            // a logged-out home tab clears the device list and returns, which skips the log sync.
            override fun onPageSelected(position: Int) {
                if (position != lastSelectedMainTabPosition) {
                    lastSelectedMainTabPosition = position
                    if (!skipAutoNetworkRefreshForLanguageRecreate) {
                        viewModel.refreshAppConfig()
                    }
                }
                if (position == 0 && !SpHelper.isLogin()) {
                    viewModel.clearDeviceList()
                    return
                }
                if (position == 0 && !skipAutoNetworkRefreshForLanguageRecreate) {
                    XyLogSyncCoordinator.onHomeTabSelected(lifecycleScope, this@XyMainActivity)
                } else if (position == 1 && !skipAutoNetworkRefreshForLanguageRecreate) {
                    refreshCurrentUserInfoIfNeeded(force = true)
                }
            }
        })
        // The tab is restored before syncCurrentTabState, so the tab indicator matches the
        // restored page.
        restoreInitialTabForLanguageRecreate()
        syncCurrentTabState()
    }


    override fun initEvent() {
        // 返回键时将应用移到后台
        onBackPressedDispatcher.addCallback {
            // Sends the task to the background instead of finishing, so the activity and its
            // service binding stay alive.
            moveTaskToBack(true)
        }
    }

    override fun initData() {
        super.initData()
        // After a language recreate, the device list and banners saved by onLanguageChanged are
        // shown straight away; otherwise the config is loaded from the server.
        if (skipAutoNetworkRefreshForLanguageRecreate) {
            viewModel.bleDeviceList.value = languageRecreateState.deviceList.toMutableList()
            viewModel.bannerSlides.value = languageRecreateState.bannerSlides
        } else {
            viewModel.refreshAppConfig()
        }
        random12Digits()
        // 初始化 BLE Service
        bindBleService()
    }


    private fun random12Digits() {
        // Creates a 12-digit value once and keeps it under "APP_ID". Each character is a digit
        // from 0 to 9, so leading zeros can occur, for example "004915273806".
        val str = SpHelper.getString("APP_ID")
        if (str.isNullOrEmpty()) {
            val sb = StringBuilder(12)
            for (i in 0 until 12) {
                sb.append(Random.nextInt(10))
            }
            SpHelper.putString("APP_ID", sb.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化强制更新检查器
        appForceUpdateChecker = AppForceUpdateChecker(this, lifecycleScope)
        // The checker is always created so that onDestroy can stop it, but it is started only
        // outside a language recreate.
        if (!skipAutoNetworkRefreshForLanguageRecreate) {
            // 启动强制更新检测
            appForceUpdateChecker.start()
        }
        EventBus.getDefault().register(this)
        // Handles the switch-to-home extra on first launch; onNewIntent does the same for an
        // intent delivered to this instance.
        consumeSwitchToHomeTabIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent)
        consumeSwitchToHomeTabIntent(intent)
    }

    override fun onDestroy() {
        // 停止强制更新检测
        appForceUpdateChecker.stop()
        try {
            // Any exception thrown while unregistering is ignored, so onDestroy always goes on to
            // unbind.
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {

        }
        // 解绑服务
        if (isBleServiceBindRequested) {
            try {
                unbindService(mBleServiceConnection)
            } catch (e: Exception) {

            } finally {
                // Clears the shared App.bleService only when this activity's connection set it.
                if (isBleServiceBound) {
                    App.bleService = null
                }
                isBleServiceBound = false
                isBleServiceBindRequested = false
            }
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onForceBindDevice(result: String) {
        // Other String events are ignored, and so is an empty saved serial number.
        if (result == "ForceBindDevice") {
            val devSN = SpHelper.getForceRebindSN()
            if (devSN.isNotEmpty()) {
                forceBindDevice(devSN)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageChanged(event: LanguageChangedEvent) {
        // The lists are copied with toList, so later changes to the view-model values cannot alter
        // the saved state; recreate builds a new instance, which reads this state through
        // consumeLanguageRecreateState.
        pendingLanguageRecreateState = LanguageRecreateState(
            skipNetworkRefresh = true,
            initialTabPosition = binding.viewPager.currentItem,
            deviceList = viewModel.bleDeviceList.value.orEmpty().toList(),
            bannerSlides = viewModel.bannerSlides.value.orEmpty().toList()
        )
        recreate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenExpired(event: TokenExpiredEvent) {
        viewModel.clearDeviceList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        when (msg.cmd) {
        }
    }

    // ========== BLE Service 相关 ========== //

    fun ensureBleServiceBound() {
        bindBleService()
    }

    private fun bindBleService() {
        // Does nothing when a service is already published or this connection is already bound.
        if (App.bleService == null && !isBleServiceBound) {
            val intent = Intent(this, BleService::class.java)
            isBleServiceBindRequested = true
            bindService(intent, mBleServiceConnection, Context.BIND_AUTO_CREATE)
        }
    }

    private val mBleServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The binder is expected to be a BleBaseService.LocalBinder whose service is a
            // BleService; any other type fails the cast.
            val bleService = (service as BleBaseService.LocalBinder).service as BleService
            isBleServiceBound = true
            App.bleService = bleService
        }

        override fun onServiceDisconnected(name: ComponentName) {
            isBleServiceBound = false
            App.bleService = null
        }
    }

    fun getBleService(): BleService? = App.bleService

    // ========== 生命周期 ========== //

    override fun onResume() {
        super.onResume()
        // The flag is read once here, so every step of this onResume sees the same value even
        // after the post below has cleared it. For example, on a normal first resume the value is
        // false and the skip flag is true, so only user info is refreshed; on every later resume
        // both the config and user info are refreshed.
        val preserveLanguageRecreateState = skipAutoNetworkRefreshForLanguageRecreate
        val currentLanguage = LanguageUtil.getSavedLanguage(this)
        if (currentLanguage != lastLanguage) {
            refreshLanguageUiAndData()
        }
        if (preserveLanguageRecreateState) {
            shouldSkipInitialResumeAppConfigRefresh = false
        } else if (shouldSkipInitialResumeAppConfigRefresh) {
            shouldSkipInitialResumeAppConfigRefresh = false
            refreshCurrentUserInfoIfNeeded(force = false)
        } else {
            viewModel.refreshAppConfig()
            refreshCurrentUserInfoIfNeeded(force = false)
        }
        if (!preserveLanguageRecreateState) {
            appForceUpdateChecker.onResume()
        }
        if (binding.viewPager.currentItem == 0 && !preserveLanguageRecreateState) {
            XyLogSyncCoordinator.onHomeTabSelected(lifecycleScope, this)
        }
        if (preserveLanguageRecreateState) {
            binding.root.post {
                // Posted, so that callbacks that still run during this pass are still suppressed.
                skipAutoNetworkRefreshForLanguageRecreate = false
            }
        }
    }

    /**
     * Applies the saved language to the resources, sets the tab labels from a localized context,
     * and asks both fragments to reload their text. The tab sync is posted so it runs after the
     * new labels have been laid out.
     */
    private fun refreshLanguageUiAndData() {
        lastLanguage = LanguageUtil.getSavedLanguage(this)
        LanguageUtil.applyLanguageToResources(this, lastLanguage)
        val localizedContext = LanguageUtil.setAppLanguage(this, lastLanguage)
        binding.tabHome.text = localizedContext.getString(R.string.home)
        binding.tabMine.text = localizedContext.getString(R.string.mine)
        binding.root.post {
            syncCurrentTabState()
        }

        (pagerAdapter.getFragment(0) as? XyHomeFragment)?.refreshLanguageUiAndData()
        (pagerAdapter.getFragment(1) as? XyMineFragment)?.refreshLanguageUi()

    }

    fun shouldSkipAutoNetworkRefreshForLanguageRecreate(): Boolean =
        skipAutoNetworkRefreshForLanguageRecreate

    private fun refreshCurrentUserInfoIfNeeded(force: Boolean) {
        // For example, a forced refresh at t=0 followed by a normal call at t=20000 is skipped,
        // while one at t=31000 runs. Forced calls also reset the timestamp.
        if (!SpHelper.isLogin()) return
        val now = System.currentTimeMillis()
        if (!force && now - lastCurrentUserRefreshAt < 30_000L) return
        lastCurrentUserRefreshAt = now
        viewModel.refreshCurrentUserInfo()
    }
    
    private fun restoreInitialTabForLanguageRecreate() {
        if (!skipAutoNetworkRefreshForLanguageRecreate) return

        // The saved tab is clamped to the adapter's range; for example, a saved position of 3 with
        // two pages becomes 1. The adapter needs at least one page here, because coerceIn rejects
        // the range 0..-1.
        val targetPosition = languageRecreateState.initialTabPosition
            .coerceIn(0, pagerAdapter.itemCount - 1)
        if (binding.viewPager.currentItem != targetPosition) {
            binding.viewPager.setCurrentItem(targetPosition, false)
        }
        lastSelectedMainTabPosition = binding.viewPager.currentItem
    }

    private fun syncCurrentTabState() {
        // Makes the tab layout match the pager and lays out again the tabs whose text may have
        // changed.
        binding.dslTabLayout.setCurrentItem(
            binding.viewPager.currentItem,
            true,
            false
        )
        binding.tabHome.requestLayout()
        binding.tabMine.requestLayout()
        binding.dslTabLayout.requestLayout()
    }

    private fun consumeSwitchToHomeTabIntent(intent: Intent?) {
        // Goes on only when the extra is true; removing it means the same intent, read again
        // later, will not switch tabs a second time.
        if (intent?.getBooleanExtra(EXTRA_SWITCH_TO_HOME_TAB, false) != true) return

        intent.removeExtra(EXTRA_SWITCH_TO_HOME_TAB)
        binding.dslTabLayout.setCurrentItem(0)
        binding.viewPager.setCurrentItem(0, false)
    }
    
    /**
     * 查询车牌信息
     */
    private suspend fun queryPlateInfo(
        plateNumber: String
    ): PlateQueryResult {
        // Runs on the IO dispatcher and URL-encodes the plate. It returns the raw response text,
        // or "ok" when the body is blank; any exception becomes a failed result carrying its
        // message, or "request failed" when the message is null.
        return withContext(Dispatchers.IO) {
            runCatching {
                val query = "plateNumber=${URLEncoder.encode(plateNumber, "UTF-8")}&color=B"
                val body = ApiClient.apiService.queryVehicleByPlate(
                    "http://203.0.113.10:8066/vehicle/check?$query"
                )
                val raw = body.string()
                PlateQueryResult(success = true, message = raw.ifBlank { "ok" })
            }.getOrElse {
                PlateQueryResult(
                    success = false,
                    message = it.message ?: "request failed"
                )
            }
        }
    }

    override fun initObserver() {
        // The fields are trimmed, and null becomes empty. A model equal to "AF98", ignoring case,
        // is sent as the server model "AF99"; otherwise the registry's mapping is used, falling
        // back to the trimmed model when the registry returns empty. The addresses, model and
        // project serial are sent as JSON.
        viewModel.bleProtocolUpdateForBind.observe(this) { device ->
            val name = device.bleName?.trim().orEmpty()
            val address = device.bleAddress?.trim().orEmpty()
            val deviceModel = device.deviceModel?.trim().orEmpty()
            val serverDeviceModel = if (deviceModel.equals("AF98", ignoreCase = true)) {
                "AF99"
            } else {
                DeviceModelRegistry.serverDeviceModel(deviceModel, name).ifEmpty { deviceModel }
            }
            viewModel.bindDevice(
                name,
                CC.getInstance().deviceSN,
                GsonUtils.toJson(
                    DeviceJson(
                        address,
                        device.btAddress,
                        deviceModel,
                        device.projSN
                    )
                ),
                serverDeviceModel,
                0
            )
        }
        // Each bind result shows a toast and posts DeviceBindSuccessEvent for other subscribers.
        viewModel.bindDeviceData.observe(this) { data ->
            val message = getString(R.string.ar99_ota_done)
            ToastUtil.show(message)
            EventBus.getDefault().post(
                DeviceBindSuccessEvent()
            )
        }
    }

    private fun forceBindDevice(devSN: String) {
        LLog.d("强制绑定。。。")
        viewModel.getDeviceInfo(devSN, true)
    }

    /**
     * The default values describe a normal launch: network refresh allowed, first tab, no saved
     * data.
     */
    private data class LanguageRecreateState(
        val skipNetworkRefresh: Boolean = false,
        val initialTabPosition: Int = 0,
        val deviceList: List<BindDeviceResponse> = emptyList(),
        val bannerSlides: List<BannerSlide> = emptyList()
    )

    private data class PlateQueryResult(
        val success: Boolean,
        val message: String
    )

    companion object {

        private const val EXTRA_SWITCH_TO_HOME_TAB = "extra_switch_to_home_tab"
        private var pendingLanguageRecreateState: LanguageRecreateState? = null

        /**
         * The extra is always set, even when it is false; an intent whose extra is false leaves
         * the current tab unchanged.
         */
        fun start(context: Context, switchToHomeTab: Boolean = false) {
            val intent = Intent(context, XyMainActivity::class.java).apply {
                putExtra(EXTRA_SWITCH_TO_HOME_TAB, switchToHomeTab)
                if (context !is Activity) {
                    // Android requires NEW_TASK to start an activity from a context that is not an
                    // Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }

        private fun consumeLanguageRecreateState(): LanguageRecreateState {
            // Returns the pending state and clears it, or returns the defaults when none is
            // pending.
            return pendingLanguageRecreateState.also {
                pendingLanguageRecreateState = null
            } ?: LanguageRecreateState()
        }
    }

}
