/*
 * Shows an AMap map that tracks the device position, keeps a grid of frequent places, and plans
 * driving, walking or riding routes to a chosen place. It then runs real or simulated turn-by-turn
 * navigation and sends progress to the device behind SendManager. Map setup is deferred: initView
 * posts mapHeavyInitRunnable, and every lifecycle callback checks mapHeavyInitDone before touching
 * the MapView. Fixes flow from AMapLocationClient into onLocationChanged, then through the view
 * model's currentLocation into updateMapLocation, which feeds the map's LocationSource listener.
 * Route planning queues a RouteCalcContext and asks the shared AMapNavi to calculate; the success
 * callback draws overlays and fills the route panel. The start buttons send a start command to the
 * device before AMapNavi starts, and showType, the panel visibilities and the overlay collections
 * together record the search, route-choice or navigating state.
 */
package com.xy.arglasses.page.commonActivity

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.TTSPlayListener
import com.amap.api.navi.enums.TravelStrategy
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.AMapTravelInfo
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviPoi
import com.amap.api.navi.view.RouteOverLay
import com.amap.api.services.core.ServiceSettings
import com.quaritra.allbase.common.utils.LogUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityMapBinding
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.ar99.navi.AMapNaviListenerWrap
import com.xy.arglasses.page.ar99.navi.FrequentPointAdapter
import com.xy.arglasses.page.ar99.navi.FrequentPointBean
import com.xy.arglasses.page.ar99.navi.MapLocationBean
import com.xy.arglasses.page.ar99.navi.MapLocationPermissionPopup
import com.xy.arglasses.page.ar99.navi.MapViewModel
import com.xy.arglasses.page.ar99.navi.NaviView
import com.xy.arglasses.page.ar99.navi.PopupMapSearch
import com.xy.arglasses.page.ar99.navi.RoutePathInfo
import com.xy.arglasses.page.ar99.navi.RoutePlanResult
import com.xy.arglasses.page.ar99.navi.RouteType
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper
import com.xy.bt.api.BleServiceListener
import com.xy.ksdk.api.cmd.SendManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 地图页面 Activity
 *
 * 功能：
 * 1. 显示高德地图
 * 2. 显示当前位置
 * 3. 显示常去地点
 * 4. 支持搜索和添加常去地点
 */
class MapActivity : BaseActivity<ActivityMapBinding, MapViewModel>(),
    LocationSource, AMapLocationListener, TTSPlayListener, AMapNaviListenerWrap,
    BleServiceListener {

    /**
     * Assigned only in runMapHeavyInitIfNeeded; until then it and aMap stay null, so every map
     * call in this class goes through ?. and does nothing before the deferred setup has run.
     */
    private var mapView: MapView? = null
    private var aMap: AMap? = null
    /**
     * Recreated by startLocation and nulled by stopLocation; ensureLocationPreconditions treats
     * null here as the sign that location updates still need to be started.
     */
    private var locationClient: AMapLocationClient? = null
    /**
     * Listener the map hands over in activate and takes back in deactivate; updateMapLocation
     * pushes each fix into it so the map draws the location dot.
     */
    private var locationSourceListener: LocationSource.OnLocationChangedListener? = null
    /**
     * True until the first fix after entry moves the camera; it is set back to true when
     * permission becomes granted, so the next fix recenters the map.
     */
    private var isFirstLocation = true
    /**
     * Int.MIN_VALUE means no error has been toasted recently, so the first failed fix always shows
     * a toast; a successful fix resets it to the same value.
     */
    private var lastLocationErrorCodeForToast: Int = Int.MIN_VALUE
    private var lastLocationErrorToastElapsed: Long = 0L
    private var currentPoiInfo: FrequentPointBean? = null
    /**
     * onResume compares this value from before and after ensureLocationPreconditions to detect a
     * change from not granted to granted.
     */
    private var lastLocationPermissionGranted: Boolean = false
    /**
     * Each OnEntry flag lets the matching dialog appear once automatically.
     * ensureLocationPreconditions clears the flag when that check passes, so a later loss of
     * permission or of the location service prompts again.
     */
    private var hasShownLocationPermissionDialogOnEntry = false
    private var hasShownSystemLocationDialogOnEntry = false
    /**
     * These flags keep the same dialog from being shown twice at once; the dialog's own buttons
     * clear them.
     */
    private var isLocationPermissionDialogShowing = false
    private var isSystemLocationDialogShowing = false
    private lateinit var frequentPointAdapter: FrequentPointAdapter
    /**
     * Kept because mapView.onCreate and NaviView.initData run after onCreate has returned and
     * still need the restored state.
     */
    private var savedInstanceState: Bundle? = null
    /**
     * Elapsed-realtime of the last search popup dismissal; showMapSearchPopup drops any request
     * within 450 ms of it.
     */
    private var lastMapSearchPopupDismissAt: Long = 0L
    
    // 页面内导航相关变量
    private var routeOverLays: MutableList<RouteOverLay> = mutableListOf()
    /**
     * Overlays are kept both in drawing order (routeOverLays, used for polyline hit-testing) and
     * by path id (used by highlightRoute); cleanRouteOverLay empties both together.
     */
    private val pathIdToRouteOverlayMap: MutableMap<Int, RouteOverLay> = mutableMapOf()
    /**
     * -1 means no route is chosen. showRouteOverLayByNaviPath makes the first drawn path current,
     * and only ids above 0 are passed to selectRouteId.
     */
    private var currentPathId: Int = -1 // 当前选中的路径ID
    private var naviView: NaviView? = null
    /**
     * Main-looper handler for delayed navigation work. exitNavigation and resetArrivalTtsState
     * cancel their specific runnables, and onDestroy clears everything posted to it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set once an arrival callback passes the distance check; while it is true, TTS callbacks
     * decide when navigation exits. hasStartedArrivalTts records that an arrival-related phrase
     * has started playing.
     */
    private var isArrivedDestination: Boolean = false
    private var hasStartedArrivalTts: Boolean = false

    /**
     * Destination of the latest route request, which switchRouteType reuses to replan with another
     * mode.
     */
    private var currentRouteDestination: FrequentPointBean? = null
    private var currentRouteType: RouteType = RouteType.DRIVING

    /**
     * One RouteCalcContext is appended for each route request, and the success and failure
     * callbacks remove the newest one, so a result is paired with the latest destination and mode.
     * The queue is cleared when the navi mode family changes.
     */
    private val pendingRouteCalcs = ArrayDeque<RouteCalcContext>()

    /**
     * Null while a plan is being calculated or after the place list is restored; the start buttons
     * and restoreRoutePlanAfterNavigation read it.
     */
    private var currentRoutePlanResult: RoutePlanResult? = null
    /**
     * Pairs showLoading with hideLoading, so repeated requests or callbacks show and hide the
     * loader only once each.
     */
    private var isRoutePlanningLoadingShown: Boolean = false

    private var pendingDestination: FrequentPointBean? = null

    /**
     * aMapNaviInitialized is true while this activity is registered as a listener on the shared
     * AMapNavi; naviViewInitialized is true while a NaviView sits in its container.
     */
    private var aMapNaviInitialized = false
    private var naviViewInitialized = false
    private var mapHeavyInitDone = false
    /**
     * DRIVING or TRAVEL. Crossing between the two families makes
     * recreateAmapNaviForRouteTypeIfNeeded tear AMapNavi down so it can be rebuilt.
     */
    private var currentNaviModeFamily: NaviModeFamily? = null

    /**
     * Posted to the root view from initView so the heavy map setup runs after the current frame's
     * work; onDestroy removes it if it has not run yet.
     */
    private val mapHeavyInitRunnable = Runnable { runMapHeavyInitIfNeeded() }

    private val onStartNaviInitialPushRunnable = Runnable {
        try {
            val result = currentRoutePlanResult
            val selected = result?.selectedRoute
            if (selected != null) {
                val retainDistanceMeters = selected.distance
                val retainTimeMinutes = (selected.duration + 59) / 60
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "onStartNavi initial push: ${e.message}")
            e.printStackTrace()
        }
    }

    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val fineLocationGranted = permissions[ACCESS_FINE_LOCATION] ?: false
        val coarseLocationGranted = permissions[ACCESS_COARSE_LOCATION] ?: false

        if (fineLocationGranted || coarseLocationGranted) {
            // 权限已授予
            lastLocationPermissionGranted = true
            isFirstLocation = true
            startLocation()
        } else {
            lastLocationPermissionGranted = false
            ToastUtil.show(getString(R.string.location_permission_message))
        }
    }

    /**
     * Posted 10 ms after onStartNavi. It only touches AMapNavi if it is still set up, because the
     * instance may have been torn down in between.
     */
    private val onStartNaviSpeakRunnable = Runnable {
        try {
            if (aMapNaviInitialized) {
                aMapNaviInstance().setUseInnerVoice(true, true)
                aMapNaviInstance().startSpeak()
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "onStartNavi speak: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Screen state read by back handling and disconnect handling. This class sets SHOW_SEARCH,
     * SHOW_SELECT_NAVI_PATH and SHOW_NAVIGATING, and restoreRoutePlanAfterNavigation can also set
     * SHOW_FREQUENT_POINTS.
     */
    private var showType: ShowType = ShowType.SHOW_SEARCH

    /**
     * Latest pathRetainDistance from onNaviInfoUpdate; -1 means no update has arrived yet.
     */
    private var lastRemainingDistance: Int = -1

    /**
     * Fallback exit. delayExitNavigationUntilArrivalTtsEnd posts it for
     * ARRIVAL_TTS_EXIT_TIMEOUT_MS, and it leaves navigation if onPlayEnd has not replaced it
     * first.
     */
    private val arrivalTtsTimeoutRunnable = Runnable {
        if (isArrivedDestination) {
            resetArrivalTtsState()
            exitNavigation()
        }
    }

    /**
     * Posted by onPlayEnd ARRIVAL_TTS_END_EXIT_DELAY_MS after the end phrase finishes; it runs
     * exitNavigation without further checks.
     */
    private val arrivalTtsEndExitRunnable = Runnable {
        resetArrivalTtsState()
        exitNavigation()
    }

    /**
     * Each call asks the library for the shared instance. After destroyAmapNaviIfPresent,
     * ensureNaviForRoutePlanning must run again so that listeners and modes are set before the
     * instance is used.
     */
    private fun aMapNaviInstance(): AMapNavi = AMapNavi.getInstance(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        super.onCreate(savedInstanceState)

        // System back goes through handleBackClick, so it leaves navigation or route choice before
        // closing the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackClick()
            }
        })
    }

    override fun getViewBinding(): ActivityMapBinding {
        return ActivityMapBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<MapViewModel> {
        return MapViewModel::class.java
    }

    override fun initView() {
        super.initView()

        StatusBarUtil.setStatusBarAndNavigationBar(
            this,
            true,
            true,
            transparentStatusBars(),
            transparentNavigationBars()
        )

        // AMap's search SDK refuses every call until it is told the privacy notice was shown and agreed.
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, SpHelper.isUserNoticeAgreed())

        // 初始化常去地点列表
        initFrequentPoints()

        setupCurrentLocationButton()

        // The spinner stays visible until runMapHeavyInitIfNeeded hides it after creating the map.
        binding.progressMapLoading.visibility = View.VISIBLE
        binding.root.post(mapHeavyInitRunnable)
    }

    /**
     * Runs at most once: the flag is set before any work, and the method aborts if the activity is
     * already finishing. It does the MapView lifecycle steps that were skipped earlier. Because
     * onResume returned early while the flag was false, it calls mapView.onResume itself when the
     * activity is already started.
     */
    private fun runMapHeavyInitIfNeeded() {
        if (mapHeavyInitDone || isFinishing || isDestroyed) return
        mapHeavyInitDone = true
        mapView = binding.mapView
        mapView?.onCreate(savedInstanceState)
        initMap()
        // The permission and service checks come after initMap, so startLocation can enable the
        // my-location layer on an existing aMap.
        checkLocationPermission()
        binding.progressMapLoading.visibility = View.GONE
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            mapView?.onResume()
        }
    }

    /**
     * Idempotent setup of the shared AMapNavi: multiple-route mode, this activity as navi and TTS
     * listener, and built-in voice. Both planning and navigation call it before using the
     * instance.
     */
    private fun ensureNaviForRoutePlanning() {
        if (aMapNaviInitialized) return
        val navi = aMapNaviInstance()
        navi.setMultipleRouteNaviMode(true)
        navi.addAMapNaviListener(this)
        navi.addTTSPlayListener(this)
        navi.setUseInnerVoice(true, true)
        aMapNaviInitialized = true
    }

    /**
     * Walking and riding share the TRAVEL family, so switching between those two keeps the
     * existing AMapNavi; only a switch to or from DRIVING rebuilds it.
     */
    private fun naviModeFamily(routeType: RouteType): NaviModeFamily = when (routeType) {
        RouteType.DRIVING -> NaviModeFamily.DRIVING
        RouteType.WALKING, RouteType.RIDING -> NaviModeFamily.TRAVEL
    }

    /**
     * Each teardown step is wrapped on its own, so a failing stop or listener removal still lets
     * AMapNavi.destroy run and the flags reset. When nothing was set up, only the family is
     * cleared.
     */
    private fun destroyAmapNaviIfPresent() {
        if (!aMapNaviInitialized) {
            currentNaviModeFamily = null
            return
        }
        try {
            aMapNaviInstance().stopNavi()
        } catch (e: Exception) {
            LogUtils.e(TAG, "destroyAmapNaviIfPresent stopNavi: ${e.message}")
        }
        try {
            aMapNaviInstance().removeAMapNaviListener(this)
        } catch (e: Exception) {
            LogUtils.e(TAG, "destroyAmapNaviIfPresent removeListener: ${e.message}")
        }
        try {
            aMapNaviInstance().removeTTSPlayListener(this)
        } catch (e: Exception) {
            LogUtils.e(TAG, "destroyAmapNaviIfPresent removeTtsListener: ${e.message}")
        }
        AMapNavi.destroy()
        aMapNaviInitialized = false
        currentNaviModeFamily = null
    }

    /**
     * Brings AMapNavi in line with the requested mode before planning. If it is not set up, the
     * family is only recorded. If the family is the same, nothing changes. For a different family,
     * the NaviView, the queued contexts and the chosen path id are dropped and the instance is
     * destroyed; startNavi's next call to ensureNaviForRoutePlanning rebuilds it. For example,
     * DRIVING to WALKING rebuilds, and WALKING to RIDING does not.
     */
    private fun recreateAmapNaviForRouteTypeIfNeeded(routeType: RouteType) {
        val targetFamily = naviModeFamily(routeType)
        if (!aMapNaviInitialized) {
            currentNaviModeFamily = targetFamily
            return
        }
        if (currentNaviModeFamily == targetFamily) {
            return
        }
        destroyNaviViewIfPresent()
        pendingRouteCalcs.clear()
        currentPathId = -1
        destroyAmapNaviIfPresent()
        currentNaviModeFamily = targetFamily
    }

    /**
     * Creates the NaviView only when needed, after making sure AMapNavi is set up. The view is
     * bound to this lifecycle and the saved state, and its exit callback goes to exitNavigation.
     */
    private fun ensureNaviViewReady() {
        if (naviViewInitialized && naviView != null) return
        ensureNaviForRoutePlanning()
        val container = binding.naviViewContainer
        val view = NaviView(this)
        container.addView(view, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        naviView = view
        view.setOnNaviExitListener { exitNavigation() }
        view.initData(lifecycle, savedInstanceState)
        naviViewInitialized = true
    }

    /**
     * Always hides the container, even when no view exists, so callers can use it to reset the
     * screen. The view is detached and released from the lifecycle before the references are
     * dropped.
     */
    private fun destroyNaviViewIfPresent() {
        if (!naviViewInitialized || naviView == null) {
            binding.naviViewContainer.visibility = View.GONE
            return
        }
        val view = naviView!!
        (view.parent as? ViewGroup)?.removeView(view)
        view.releaseFromLifecycle()
        naviView = null
        naviViewInitialized = false
        binding.naviViewContainer.visibility = View.GONE
    }

    /**
     * Keeps the map and the grid in step with the view model: each non-null location updates the
     * map, and each list change replaces the adapter data.
     */
    override fun initData() {
        super.initData()
        // 观察当前位置变化
        viewModel.currentLocation.observe(this) { location ->
            location?.let {
                updateMapLocation(it)
            }
        }

        // 观察常去地点列表变化
        viewModel.frequentPoints.observe(this) { points ->
            updateFrequentPointsDisplay(points)
        }
    }

    /**
     * The title bar back and the top-left back button share handleBackClick with the system back.
     */
    override fun initEvent() {
        super.initEvent()

        // 标题栏左侧点击返回
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                handleBackClick()
            }

            override fun onRightClick(titleBar: TitleBar?) {

            }
        })

        // 左上角返回按钮点击返回
        binding.llMapLeftBack.setOnClickListener {
            handleBackClick()
        }

        // 当前位置按钮点击
        binding.btnCurrentLocation.setOnClickListener {
            moveToCurrentLocation()
        }

        // POI信息点击搜索（以选中目的地发起路线规划）
        binding.llPoiInfo.setOnClickListener {
            // A destination picked from search starts driving route planning.
            showMapSearchPopup { destination ->
                startNavi(destination, RouteType.DRIVING)
            }
        }

        // 清空常去地点按钮
        binding.tvClearFrequentPoints.setOnClickListener {
            showClearFrequentPointsDialog()
        }

        // 常去地点列表点击事件
        frequentPointAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as? FrequentPointBean
            item?.let {
                // The add entry opens search to save a new place; any other entry starts planning
                // to that place with the default driving mode.
                if (it.isAddButton) {
                    showAddFrequentPointSearchPopup()
                } else {
                    startNavi(it)
                }
            }
        }

        // 路线规划控制面板
        setupRoutePlanButtons()


        // 注册事件监听
        EventBus.getDefault().register(this)
    }

    /**
     * 监听硬件通知事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        // Two notification messages, matched by cmd and, for the second, also by n1 == 0, both end
        // navigation without sending a stop command to the device.
        if (msg.cmd == 10060) {
            handleNavigationExitFromDisconnect()
        } else if (msg.cmd == 10001 && msg.n1 == 0) {
            handleNavigationExitFromDisconnect()
        }
    }

    /**
     * Acts only while navigation is on screen and the activity is alive. The stop command is
     * skipped on this path, which runs for device notifications and BLE disconnects.
     */
    private fun handleNavigationExitFromDisconnect() {
        if (isFinishing || isDestroyed) return
        val isNavigating = showType == ShowType.SHOW_NAVIGATING || naviView?.visibility == View.VISIBLE
        if (!isNavigating) return
        exitNavigation(skipSendNaviStopToGlasses = true)
    }

    override fun onBleDisconnect() {
        // The UI work is posted through runOnUiThread so it runs on the main thread whatever
        // thread delivers the callback.
        runOnUiThread { handleNavigationExitFromDisconnect() }
    }

    /**
     * 初始化常去地点列表
     */
    private fun initFrequentPoints() {
        // The grid has four columns per row, and the adapter starts from the list the view model
        // already holds, or an empty list.
        frequentPointAdapter = FrequentPointAdapter()
        binding.recyclerViewFrequentPoints.adapter = frequentPointAdapter
        
        // 设置 GridLayoutManager，列数根据实际需求设置（这里设置为 4 列）
        binding.recyclerViewFrequentPoints.layoutManager = GridLayoutManager(
            this, 
            4
        )

        // 初始化列表数据
        frequentPointAdapter.setList(viewModel.frequentPoints.value ?: mutableListOf())
    }

    /**
     * 更新常去地点显示
     */
    private fun updateFrequentPointsDisplay(points: List<FrequentPointBean>) {
        // setList receives a new list built by toMutableList, so later changes to the view model's
        // list object are not shared with the adapter.
        frequentPointAdapter.setList(points.toMutableList())
    }

    /**
     * 显示POI信息的底部面板
     */
    private fun showPoiInfo(poi: FrequentPointBean) {
        // Remembers the place and shows it. When an address exists it goes on a second line in
        // parentheses; for example, name Station with address 1 Main St shows "Station" and then
        // "(1 Main St)".
        currentPoiInfo = poi
        binding.llPoiInfo.visibility = View.VISIBLE

        // 设置POI信息
        binding.tvPoiName.text = if (poi.address.isNotEmpty()) {
            "${poi.name}\n(${poi.address})"
        } else {
            poi.name
        }
    }

    /**
     * 隐藏POI信息
     */
    private fun hidePoiInfo() {
        binding.llPoiInfo.visibility = View.GONE
        currentPoiInfo = null
    }

    /**
     * 处理返回按钮点击
     */
    private fun handleBackClick() {
        // Back steps out one level. From navigation it returns to route choice or the place list.
        // From route choice it discards the plan and overlays and shows the place list. Otherwise
        // the activity finishes.
        if (showType == ShowType.SHOW_NAVIGATING || naviView?.visibility == View.VISIBLE) {
            exitNavigation()
            return
        }
        if (showType == ShowType.SHOW_SELECT_NAVI_PATH) {
            clearRouteOverLay()
            currentRoutePlanResult = null
            currentRouteDestination = null
            binding.bottomRoutePlanContainer.visibility = View.GONE
            binding.bottomFrequentPointsContainer.visibility = View.VISIBLE
            showType = ShowType.SHOW_SEARCH
            updateCurrentLocationButtonPosition()
            return
        }
        finish()
    }

    /**
     * 设置当前位置按钮（跟随底部布局 top）
     */
    private fun setupCurrentLocationButton() {
        // A layout change in either bottom container repositions the location button; the extra
        // post covers the first layout.
        val changeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateCurrentLocationButtonPosition()
        }
        binding.bottomFrequentPointsContainer.addOnLayoutChangeListener(changeListener)
        binding.bottomRoutePlanContainer.addOnLayoutChangeListener(changeListener)
        binding.root.post { updateCurrentLocationButtonPosition() }
    }

    private fun updateCurrentLocationButtonPosition() {
        // Posted so heights and visibilities are read after pending layout work. The route panel
        // takes precedence over the place list.
        binding.root.post {
            val activeBottom = when {
                binding.bottomRoutePlanContainer.isVisible -> binding.bottomRoutePlanContainer
                binding.bottomFrequentPointsContainer.isVisible -> binding.bottomFrequentPointsContainer
                else -> null
            }
            // The button is hidden while navigating, that is, when the navi container is shown or
            // the map is gone.
            val showFab = !binding.naviViewContainer.isVisible && mapView?.visibility != View.GONE
            binding.btnCurrentLocation.visibility = if (showFab) View.VISIBLE else View.GONE

            // For example, a route panel 300 px tall at density 2 gives 300 + dp(16) = 300 + 32 =
            // 332 px; with no panel shown, the margin is just 32 px.
            val bottomOffset = (activeBottom?.height ?: 0) + dp(16)
            val params = binding.btnCurrentLocation.layoutParams as RelativeLayout.LayoutParams
            // Skips reassigning layoutParams when nothing has changed, so a container layout
            // change does not keep requesting more layout passes.
            if (params.bottomMargin == bottomOffset && params.marginEnd == dp(16)) return@post
            params.bottomMargin = bottomOffset
            params.marginEnd = dp(16)
            binding.btnCurrentLocation.layoutParams = params
        }
    }

    /**
     * 移动到当前位置
     */
    private fun moveToCurrentLocation() {
        // Counts as a user action, so a missing permission or a disabled location service always
        // shows its dialog.
        if (!ensureLocationPreconditions(fromUserAction = true)) {
            return
        }
        val location = viewModel.currentLocation.value
        if (location == null) {
            ToastUtil.show(getString(R.string.map_cannot_get_current_location))
            return
        }
        val latLng = LatLng(location.latitude, location.longitude)
        aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
    }

    /**
     * Gate for anything that needs location. It checks the app permission first, then the system
     * location service. Each failure stops location updates and returns false, and shows its
     * dialog only on a user action or once per entry. On success it starts a client if none is
     * running and returns true. It keeps lastLocationPermissionGranted true whenever the
     * permission is held, even when the service is off.
     */
    private fun ensureLocationPreconditions(fromUserAction: Boolean = false): Boolean {
        if (!hasLocationPermission()) {
            lastLocationPermissionGranted = false
            stopLocation()
            if (fromUserAction || !hasShownLocationPermissionDialogOnEntry) {
                hasShownLocationPermissionDialogOnEntry = true
                showLocationPermissionDialog()
            }
            return false
        }
        hasShownLocationPermissionDialogOnEntry = false
        if (!PermissionManagerHelper.isSystemLocationEnabled(this)) {
            lastLocationPermissionGranted = true
            viewModel.resetLocation()
            stopLocation()
            if (fromUserAction || !hasShownSystemLocationDialogOnEntry) {
                hasShownSystemLocationDialogOnEntry = true
                showSystemLocationDisabledDialog()
            }
            return false
        }
        hasShownSystemLocationDialogOnEntry = false
        val permissionGranted = true
        lastLocationPermissionGranted = permissionGranted
        // Starts a client only when none exists, so repeated checks from onResume do not restart
        // updates that are already running.
        if (locationClient == null) {
            startLocation()
        }
        return true
    }

    /**
     * Both buttons clear the showing flag. If the settings screen cannot be opened, the same
     * message is shown as a toast instead.
     */
    private fun showSystemLocationDisabledDialog() {
        if (isSystemLocationDialogShowing || isFinishing || isDestroyed) return
        isSystemLocationDialogShowing = true
        showPopupAlert(
            title = getString(R.string.map_system_location_disabled_title),
            content = getString(R.string.map_system_location_disabled_message),
            cancelText = getString(R.string.location_permission_not_now),
            confirmText = getString(R.string.go_setting),
            onCancel = {
                isSystemLocationDialogShowing = false
            },
            onConfirm = {
                isSystemLocationDialogShowing = false
                try {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                } catch (e: Exception) {
                    LogUtils.e(TAG, "open location settings: ${e.message}")
                    e.printStackTrace()
                    ToastUtil.show(getString(R.string.map_system_location_disabled_message))
                }
            }
        )
    }

    /**
     * Rounds to the nearest pixel: dp(16) at density 2.75 gives 16 × 2.75 + 0.5 = 44.5, which
     * truncates to 44.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private fun updateSimulateNaviButtonVisibility() {
        // Simulated navigation is offered for driving only.
        binding.btnSimulateNavi.isVisible = currentRouteType == RouteType.DRIVING
    }

    /**
     * By default the buttons are enabled when the current plan has a selected route; disabled
     * buttons are drawn at half opacity.
     */
    private fun updateRouteActionButtonsState(enabled: Boolean = currentRoutePlanResult?.selectedRoute != null) {
        binding.btnStartGlassesNavi.isEnabled = enabled
        binding.btnStartGlassesNavi.alpha = if (enabled) 1f else 0.5f
        binding.btnSimulateNavi.isEnabled = enabled
        binding.btnSimulateNavi.alpha = if (enabled) 1f else 0.5f
    }

    private fun updateRouteTypeButtons() {
        val walking = binding.btnRouteWalking
        val riding = binding.btnRouteRiding
        val driving = binding.btnRouteDriving
        walking.isSelected = false
        riding.isSelected = false
        driving.isSelected = false
        when (currentRouteType) {
            RouteType.DRIVING -> driving.isSelected = true
            RouteType.WALKING -> walking.isSelected = true
            RouteType.RIDING -> riding.isSelected = true
        }
    }

    /**
     * Tapping the mode that is already active does nothing, and any other mode replans. Both start
     * buttons need a finished plan; without one they show a toast.
     */
    private fun setupRoutePlanButtons() {
        binding.btnRouteWalking.setOnClickListener {
            if (currentRouteType == RouteType.WALKING) return@setOnClickListener
            switchRouteType(RouteType.WALKING)
        }
        binding.btnRouteRiding.setOnClickListener {
            if (currentRouteType == RouteType.RIDING) return@setOnClickListener
            switchRouteType(RouteType.RIDING)
        }
        binding.btnRouteDriving.setOnClickListener {
            if (currentRouteType == RouteType.DRIVING) return@setOnClickListener
            switchRouteType(RouteType.DRIVING)
        }
        binding.btnStartGlassesNavi.setOnClickListener {
            currentRoutePlanResult?.let { result ->
                startGlassesNavigation(result)
            } ?: ToastUtil.show(getString(R.string.map_route_plan_result_missing))
        }
        binding.btnSimulateNavi.setOnClickListener {
            currentRoutePlanResult?.let { result ->
                startSimulateNavigation(result)
            } ?: ToastUtil.show(getString(R.string.map_route_plan_result_missing))
        }
    }

    /**
     * The start buttons stay disabled until the new plan arrives. The destination comes from the
     * latest request and falls back to the current plan's destination.
     */
    private fun switchRouteType(routeType: RouteType) {
        currentRouteType = routeType
        updateRouteTypeButtons()
        updateSimulateNaviButtonVisibility()
        updateRouteActionButtonsState(enabled = false)
        val destination = currentRouteDestination ?: currentRoutePlanResult?.destination
        if (destination == null) {
            LogUtils.e(TAG, "switchRouteType: no route destination")
            ToastUtil.show(getString(R.string.map_route_plan_result_missing))
            return
        }
        startNavi(destination, routeType)
    }

    /**
     * Shared start path for both start buttons. The checks run in order: location is available,
     * the plan matches the mode on screen, a route is selected, and the device accepted the start
     * command. Only then does AMapNavi start, so a plan from another mode is refused.
     */
    private fun startNavigationWithGlassesDisplay(routePlanResult: RoutePlanResult, naviType: Int) {
        if (!ensureLocationPreconditions(fromUserAction = true)) {
            return
        }
        if (routePlanResult.routeType != currentRouteType) {
            ToastUtil.show(getString(R.string.map_route_plan_result_missing))
            return
        }
        val pathId = resolveNavigationPathId(routePlanResult)
        val selectNaviType = selectNaviTypeForRoute(routePlanResult.routeType)
        val selected = routePlanResult.selectedRoute
        if (selected == null) {
            LogUtils.e(TAG, "startNavigationWithGlassesDisplay: no selected route")
            ToastUtil.show(getString(R.string.map_select_route_first))
            return
        }
        if (!sendGlassesNaviStartCommand(routePlanResult, selected)) {
            return
        }
        startTurnByTurnNavigation(pathId, naviType, selectNaviType)
    }

    /**
     * Uses the route the user tapped first, then the first route in the plan, else -1, which
     * startTurnByTurnNavigation treats as no explicit selection.
     */
    private fun resolveNavigationPathId(routePlanResult: RoutePlanResult): Int =
        when {
            currentPathId > 0 -> currentPathId
            routePlanResult.routes.isNotEmpty() -> routePlanResult.routes.first().index
            else -> -1
        }

    /**
     * These values go to applyTravelModeToNavi: 2 turns the travel view off, while 0 and 1 turn it
     * on with different travel info.
     */
    private fun selectNaviTypeForRoute(routeType: RouteType): Int =
        when (routeType) {
            RouteType.DRIVING -> 2
            RouteType.WALKING -> 0
            RouteType.RIDING -> 1
        }

    /**
     * Minutes are rounded up: a duration of 61 s gives (61 + 59) / 60 = 2, and 60 s gives 1. A
     * return value of 0 from the send counts as failure, and the start is aborted with a toast.
     */
    private fun sendGlassesNaviStartCommand(
        routePlanResult: RoutePlanResult,
        selectedRoute: RoutePathInfo
    ): Boolean {
        val retainTimeMinutes = (selectedRoute.duration + 59) / 60
        val naviRemainTotalDistanceMeters = selectedRoute.distance
        val destinationName = routePlanResult.destination.name
        if (SendManager.getInstance().sendNaviDisplayNaviStart(
                retainTimeMinutes,
                naviRemainTotalDistanceMeters,
                destinationName
            ) == 0
        ) {
            LogUtils.e(TAG, "sendNaviDisplayNaviStart failed")
            ToastUtil.show(getString(R.string.map_send_navi_command_failed))
            return false
        }
        return true
    }

    /**
     * The start is passed as a callback to AiDisplayManager.stopForFeatureEntry with a caller tag.
     * This button uses naviType 1, and the simulate button uses 2.
     */
    private fun startGlassesNavigation(routePlanResult: RoutePlanResult) {
        AiDisplayManager.stopForFeatureEntry("MapActivity.startGlassesNavigation") {
            startNavigationWithGlassesDisplay(routePlanResult, naviType = 1)
        }
    }

    private fun startSimulateNavigation(routePlanResult: RoutePlanResult) {
        AiDisplayManager.stopForFeatureEntry("MapActivity.startSimulateNavigation") {
            startNavigationWithGlassesDisplay(routePlanResult, naviType = 2)
        }
    }

    /**
     * Ensures the NaviView and AMapNavi exist, selects the route when an id above 0 is known, and
     * applies the travel view setting. For naviType 2 it also sets an emulator speed from the
     * selected route length, else the plan length, else 0. It then hides the map and panels, marks
     * the screen as navigating and starts. If start returns false, the device, which has already
     * received a start command, is told to stop and the route choice is restored.
     */
    private fun startTurnByTurnNavigation(pathId: Int = -1, naviType: Int, selectNaviType: Int) {
        ensureNaviViewReady()
        if (pathId > 0) {
            aMapNaviInstance().selectRouteId(pathId)
        }

        applyTravelModeToNavi(selectNaviType)

        val navi = aMapNaviInstance()

        if (naviType == 2) {
            // For example, a 1,200 m route gives a speed of 50 from calcEmulatorSpeedByDistance.
            val distanceForCalc = currentRoutePlanResult?.selectedRoute?.distance
                ?: currentRoutePlanResult?.distance
                ?: 0
            navi.setEmulatorNaviSpeed(calcEmulatorSpeedByDistance(distanceForCalc))
        }

        navi.setUseInnerVoice(true, true)

        if (!aMapNaviInitialized) {
            LogUtils.e(TAG, "startTurnByTurnNavigation: navi not initialized")
            ToastUtil.show(getString(R.string.map_navi_not_initialized))
            destroyNaviViewIfPresent()
            return
        }
        // Overlays are removed before the map is hidden; restoreRoutePlanAfterNavigation redraws
        // them from the plan on return.
        clearRouteOverLay()
        binding.naviViewContainer.visibility = View.VISIBLE
        naviView?.visibility = View.VISIBLE
        mapView?.visibility = View.GONE
        binding.bottomFrequentPointsContainer.visibility = View.GONE
        binding.bottomRoutePlanContainer.visibility = View.GONE
        updateCurrentLocationButtonPosition()
        showType = ShowType.SHOW_NAVIGATING
        LogUtils.d(TAG, "startNavi: selectRouteId = $pathId === naviType = $naviType")
        val startOk = aMapNaviInstance().startNavi(naviType)
        if (!startOk) {
            LogUtils.e(TAG, "startNavi returned false")
            ToastUtil.show(getString(R.string.map_navi_start_failed))
            SendManager.getInstance().sendNaviDisplayNaviStop()
            destroyNaviViewIfPresent()
            mapView?.visibility = View.VISIBLE
            restoreRoutePlanAfterNavigation()
        }
    }

    /**
     * 0 and 1 enable the travel view with travel info 3 and 4 respectively; any other value,
     * including the 2 used for driving, disables it.
     */
    private fun applyTravelModeToNavi(selectNaviType: Int) {
        val navi = aMapNaviInstance()
        when (selectNaviType) {
            0 -> {
                navi.setIsNaviTravelView(true)
                navi.setTravelInfo(AMapTravelInfo(3))
            }

            1 -> {
                navi.setIsNaviTravelView(true)
                navi.setTravelInfo(AMapTravelInfo(4))
            }

            else -> {
                navi.setIsNaviTravelView(false)
            }
        }
    }

    /**
     * Single exit path for user exit, arrival, disconnect and the NaviView's exit. Arrival timers
     * and the pending start runnables are cancelled first, so none of them fires after exit. The
     * device is told to stop unless the caller says otherwise. AMapNavi stops but stays set up for
     * replanning.
     */
    private fun exitNavigation(skipSendNaviStopToGlasses: Boolean = false) {
        resetArrivalTtsState()
        handler.removeCallbacks(onStartNaviSpeakRunnable)
        handler.removeCallbacks(onStartNaviInitialPushRunnable)
        if (!skipSendNaviStopToGlasses) {
            SendManager.getInstance().sendNaviDisplayNaviStop()
        }
        if (aMapNaviInitialized) {
            aMapNaviInstance().stopNavi()
        }
        destroyNaviViewIfPresent()
        mapView?.visibility = View.VISIBLE
        restoreRoutePlanAfterNavigation()
    }

    /**
     * With no plan, the place list comes back. Otherwise every route of the plan is redrawn, the
     * selected one highlighted and the route panel refilled, so the user can start again from the
     * same plan.
     */
    private fun restoreRoutePlanAfterNavigation() {
        val result = currentRoutePlanResult
        if (result == null) {
            showType = ShowType.SHOW_FREQUENT_POINTS
            binding.bottomFrequentPointsContainer.visibility = View.VISIBLE
            binding.bottomRoutePlanContainer.visibility = View.GONE
            updateCurrentLocationButtonPosition()
            return
        }
        clearRouteOverLay()
        result.routes.forEach { routeInfo ->
            routeInfo.naviPath?.let { path ->
                showRouteOverLayByNaviPath(path, routeInfo.index)
            }
        }
        val selected = result.selectedRoute
        // clearRouteOverLay reset currentPathId to -1, and showRouteOverLayByNaviPath then marked
        // the first drawn route; the plan's selection overrides that when present.
        currentPathId = selected?.index ?: currentPathId
        if (currentPathId > 0) {
            highlightRoute(currentPathId)
        }
        binding.bottomFrequentPointsContainer.visibility = View.GONE
        binding.bottomRoutePlanContainer.visibility = View.VISIBLE
        updateCurrentLocationButtonPosition()
        binding.tvRouteDestination.text = result.destination.name
        if (selected != null) {
            binding.tvRouteDistance.text = formatDistance(selected.distance)
            binding.tvRouteDuration.text = formatDuration(selected.duration)
        }
        updateRouteTypeButtons()
        updateSimulateNaviButtonVisibility()
        showType = ShowType.SHOW_SELECT_NAVI_PATH
    }

    /**
     * 显示添加常去地点的弹窗
     */
    private fun showAddFrequentPointSearchPopup() {
        // Here the chosen result is saved as a frequent place instead of starting a route.
        showMapSearchPopup { destination ->
            viewModel.addFrequentPoint(destination)
        }
    }

    /**
     * Requests within 450 ms of the last dismissal are dropped: if the popup was dismissed at
     * 10,000 ms elapsed, a call at 10,300 returns early and a call at 10,450 opens it. The popup
     * receives the current position and its adCode, or an empty code when no fix exists.
     */
    private fun showMapSearchPopup(onDestinationChosen: (FrequentPointBean) -> Unit) {
        if (SystemClock.elapsedRealtime() - lastMapSearchPopupDismissAt < 450L) {
            return
        }
        val currentLocation = viewModel.currentLocation.value
        val currentLatLng = currentLocation?.let {
            LatLng(it.latitude, it.longitude)
        }

        XPopup.Builder(this)
            .hasShadowBg(false)
            .isLightStatusBar(true)
            .asCustom(
                PopupMapSearch(
                    context = this,
                    currentLocation = currentLatLng,
                    cityCode = viewModel.currentLocation.value?.adCode ?: "",
                    onDestinationChosen = onDestinationChosen,
                    onPopupDismissed = {
                        lastMapSearchPopupDismissAt = SystemClock.elapsedRealtime()
                    }
                )
            )
            .show()
    }

    /**
     * 显示清空常去地点确认对话框
     */
    private fun showClearFrequentPointsDialog() {
        // Only the confirm button clears the list and shows the cleared toast.
        showPopupAlert(
            title = getString(R.string.map_clear_confirm_title),
            content = getString(R.string.map_clear_confirm_content),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.map_clear_confirm_action),
            onConfirm = {
                viewModel.clearFrequentPoints()
                ToastUtil.show(getString(R.string.map_frequent_points_cleared))
            }
        )
    }

    /**
     * 检查定位权限
     */
    private fun checkLocationPermission() {
        ensureLocationPreconditions()
    }

    /**
     * 检查是否已授权定位权限
     * 只要其中一个权限被允许即可，不需要同时允许两个权限
     */
    private fun hasLocationPermission(): Boolean {
        val fineLocationPermission = ContextCompat.checkSelfPermission(
            this,
            ACCESS_FINE_LOCATION
        )
        val coarseLocationPermission = ContextCompat.checkSelfPermission(
            this,
            ACCESS_COARSE_LOCATION
        )
        // 只要其中一个权限被允许即可
        return fineLocationPermission == PermissionChecker.PERMISSION_GRANTED ||
                coarseLocationPermission == PermissionChecker.PERMISSION_GRANTED
    }

    /**
     * 显示权限说明弹窗
     */
    private fun showLocationPermissionDialog() {
        // The popup cannot be dismissed by an outside touch or by back. Later only clears the
        // flag, and enable opens the app's details settings.
        if (isLocationPermissionDialogShowing || isFinishing || isDestroyed) return
        isLocationPermissionDialogShowing = true

        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(
                MapLocationPermissionPopup(
                    context = this,
                    onLater = { isLocationPermissionDialogShowing = false },
                    onEnable = {
                        isLocationPermissionDialogShowing = false
                        PermissionManagerHelper.openAppDetailSettings(this)
                    },
                    titleRes = R.string.map_location_permission_title,
                    messageRes = R.string.map_location_permission_message
                )
            )
            .show()
    }

    /**
     * 初始化地图
     */
    private fun initMap() {
        // Configures the map once: zoom limited to 10–20, all gestures and traffic on, the
        // location layer enabled with style type 0, and this activity set as the location source,
        // so the marker follows fixes pushed by updateMapLocation.
        aMap = mapView?.map

        // 设置地图类型
        aMap?.mapType = AMap.MAP_TYPE_NORMAL

        // 设置地图缩放级别
        aMap?.maxZoomLevel = 20f
        aMap?.minZoomLevel = 10f

        // 启用地图手势
        aMap?.uiSettings?.isZoomGesturesEnabled = true
        aMap?.uiSettings?.isScrollGesturesEnabled = true
        aMap?.uiSettings?.isRotateGesturesEnabled = true
        aMap?.uiSettings?.isTiltGesturesEnabled = true

        // 显示当前位置
        aMap?.isMyLocationEnabled = true

        // 启用实时路况
        aMap?.isTrafficEnabled = true

        // 设置定位样式
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationType(0)
        aMap?.setMyLocationStyle(myLocationStyle)

        // 设置LocationSource，让地图使用ViewModel的位置数据
        aMap?.setLocationSource(this)
    }

    /**
     * 开始定位
     */
    private fun startLocation() {
        // Always starts from scratch: any previous client is destroyed first, then a new
        // high-accuracy client is built that returns addresses, rejects mock locations, repeats
        // every 5,000 ms and reports to onLocationChanged. Without permission nothing happens; a
        // failure during setup is logged and shown as a toast.
        try {
            if (hasLocationPermission()) {
                // 重新启动定位客户端
                stopLocation()

                aMap?.isMyLocationEnabled = true
                //初始化定位
                locationClient = AMapLocationClient(applicationContext)
                //设置定位参数
                val option = AMapLocationClientOption()
                option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy //定位模式，高精度
                option.isNeedAddress = true //返回地址描述
                option.isOnceLocation = false  //是否只定位一次或者连续定位
                option.isMockEnable = false //是否允许模拟位置
                option.interval = 5000  //连续定位间隔

                locationClient?.setLocationOption(option)
                locationClient?.setLocationListener(this)
                locationClient?.startLocation()
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "startLocation: ${e.message}")
            e.printStackTrace()
            ToastUtil.show(getString(R.string.map_location_init_failed, e.message ?: ""))
        }
    }

    /**
     * 停止定位
     */
    private fun stopLocation() {
        // With no client it does nothing. Otherwise the client is stopped, destroyed and dropped,
        // so startLocation builds a new one.
        locationClient?.stopLocation()
        locationClient?.onDestroy()
        locationClient = null
    }

    /**
     * 更新地图位置
     */
    private fun updateMapLocation(location: MapLocationBean) {
        // Only the first fix moves the camera, at zoom 17; later fixes just move the location
        // marker through the map's listener.
        val latLng = LatLng(location.latitude, location.longitude)
        if (isFirstLocation) {
            // 第一次定位，移动到当前位置并设置缩放级别
            aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
            isFirstLocation = false
        }

        // 通知地图位置变化（用于显示定位点标记）
        val mapLocation = Location("amap").apply {
            latitude = location.latitude
            longitude = location.longitude
            accuracy = location.accuracy
        }
        locationSourceListener?.onLocationChanged(mapLocation)
    }

    /**
     * 开始导航
     */
    private fun startNavi(destination: FrequentPointBean, routeType: RouteType = RouteType.DRIVING) {
        // Planning needs location access and a known fix; both failures return before any navi
        // state changes.
        if (!ensureLocationPreconditions(fromUserAction = true)) {
            return
        }
        val currentLocation = viewModel.currentLocation.value
        if (currentLocation == null) {
            LogUtils.e(TAG, "startNavi: no current location")
            ToastUtil.show(getString(R.string.map_cannot_get_current_location))
            return
        }

        // Recreate must come before ensure: a family change tears AMapNavi down, and ensure then
        // builds it again with listeners.
        recreateAmapNaviForRouteTypeIfNeeded(routeType)
        ensureNaviForRoutePlanning()
        pendingDestination = destination
        currentRouteDestination = destination
        // Queued before the calculation starts, so the success callback can pair the result with
        // this destination and mode.
        pendingRouteCalcs.addLast(RouteCalcContext(destination, routeType))
        currentRouteType = routeType
        currentRoutePlanResult = null
        showRoutePlanningLoading()
        updateRouteActionButtonsState(enabled = false)
        clearRouteOverLay()
        // The start point is the last fix with an empty name and id; the destination keeps its own
        // name and id.
        val naviPoi = NaviPoi("", LatLng(currentLocation.latitude, currentLocation.longitude), "")
        val destPoi =
            NaviPoi(destination.name, LatLng(destination.latitude, destination.longitude), destination.id)
        when (routeType) {
            // Driving uses strategy 10 with no waypoints, and walking and riding ask for multiple
            // routes. Results arrive in onCalculateRouteSuccess or onCalculateRouteFailure.
            RouteType.DRIVING -> aMapNaviInstance().calculateDriveRoute(
                naviPoi,
                destPoi,
                null,
                10
            )

            RouteType.WALKING -> aMapNaviInstance().calculateWalkRoute(
                naviPoi,
                destPoi,
                TravelStrategy.MULTIPLE
            )

            RouteType.RIDING -> aMapNaviInstance().calculateRideRoute(
                naviPoi,
                destPoi,
                TravelStrategy.MULTIPLE
            )
        }
        LogUtils.d(
            TAG,
            "calculateRoute: type=$routeType startPoi[name=${naviPoi.name}, lat=${naviPoi.coordinate.latitude}, lng=${naviPoi.coordinate.longitude}] " +
                "endPoi[name=${destPoi.name}, lat=${destPoi.coordinate.latitude}, lng=${destPoi.coordinate.longitude}, poiId=${destPoi.poiId}]"
        )
    }

    private fun showRoutePlanningLoading() {
        if (isRoutePlanningLoadingShown) return
        isRoutePlanningLoadingShown = true
        showLoading()
    }

    private fun hideRoutePlanningLoading() {
        if (!isRoutePlanningLoadingShown) return
        isRoutePlanningLoadingShown = false
        hideLoading()
    }

    // AMapNaviListener 接口实现
    override fun onInitNaviFailure() {
        LogUtils.e(TAG, "onInitNaviFailure")
    }

    override fun onInitNaviSuccess() {
        // 初始化成功
    }

    /**
     * Speech is started 10 ms later and the other runnable is posted 500 ms later, both on the
     * main handler; exitNavigation cancels both.
     */
    override fun onStartNavi(naviType: Int) {
        LogUtils.d(TAG, "onStartNavi type=$naviType")
        handler.postDelayed(onStartNaviSpeakRunnable, 10)
        handler.postDelayed(onStartNaviInitialPushRunnable, 500)
    }

    /**
     * Handles results with calcRouteType 0 only. An empty path map drops the newest context and
     * reports that no route was found. Otherwise the newest context is taken, and without one the
     * result is ignored. Drawing is posted 200 ms later and skipped if the mode has changed, the
     * map is gone, or navigation is on screen.
     */
    override fun onCalculateRouteSuccess(aMapCalcRouteResult: AMapCalcRouteResult) {
        hideRoutePlanningLoading()
        // 路线计算成功
        // 在路线计算成功后，通过 AMapNavi 的 getNaviPaths() 方法获取路线
        try {
            when (aMapCalcRouteResult.calcRouteType) {
                0 -> {
                    val naviPaths: HashMap<Int, AMapNaviPath>? = aMapNaviInstance().naviPaths
                    if (naviPaths.isNullOrEmpty()) {
                        LogUtils.d(TAG, "未找到路线")
                        updateRouteActionButtonsState(enabled = false)
                        ToastUtil.show(getString(R.string.map_no_route_found))
                        pendingRouteCalcs.removeLastOrNull()
                        return
                    }
                    // Removing the newest entry pairs this result with the most recent startNavi
                    // call. For example, after a DRIVING request and then a WALKING one, this
                    // result takes the WALKING context, and the later check against
                    // currentRouteType discards it if the mode no longer matches.
                    val calcContext = pendingRouteCalcs.removeLastOrNull()
                    if (calcContext == null) {
                        LogUtils.d(
                            TAG,
                            "算路成功但无匹配的规划请求（多为连续切换后已过期的回调），" +
                                "calcRouteType=${aMapCalcRouteResult.calcRouteType}，routeIds=${aMapCalcRouteResult.routeid?.contentToString()}，忽略"
                        )
                        return
                    }
                    val destination = calcContext.destination
                    val routeType = calcContext.routeType
                    LogUtils.d(TAG, "onCalculateRouteSuccess: dest=${destination.name} mode=$routeType")
                    handler.postDelayed({
                        try {
                            if (routeType != currentRouteType) {
                                LogUtils.d(
                                    TAG,
                                    "路线类型已切换（$routeType -> $currentRouteType），忽略过期规划结果"
                                )
                                return@postDelayed
                            }
                            if (aMap == null) {
                                LogUtils.e(TAG, "地图对象为空，无法绘制路线")
                                return@postDelayed
                            }
                            if (naviView == null || naviView?.isVisible != true) {
                                if (mapView?.visibility == View.VISIBLE) {
                                    // Each path is drawn in its own try, so one failing overlay
                                    // does not stop the others. The first one drawn becomes
                                    // highlighted because clearRouteOverLay reset currentPathId.
                                    naviPaths.forEach { (pathId, naviPath) ->
                                        try {
                                            showRouteOverLayByNaviPath(naviPath, pathId)
                                        } catch (e: Exception) {
                                            LogUtils.e(TAG, "绘制路线[$pathId]时发生异常: ${e.message}")
                                            e.printStackTrace()
                                        }
                                    }
                                    // Route entries follow the same iteration order as the drawn
                                    // overlays; setupPolylineClickListener relies on that order
                                    // when it maps overlay positions back to path ids.
                                    val routes = naviPaths.mapTo(mutableListOf()) { (pathId, naviPath) ->
                                        RoutePathInfo(
                                            index = pathId,
                                            distance = naviPath.allLength,
                                            duration = naviPath.allTime,
                                            naviPath = naviPath
                                        )
                                    }
                                    val result = RoutePlanResult(destination, routes, 0, routeType)
                                    currentRoutePlanResult = result
                                    currentRouteDestination = destination
                                    updateRouteActionButtonsState(enabled = true)
                                    binding.bottomFrequentPointsContainer.visibility = View.GONE
                                    binding.bottomRoutePlanContainer.visibility = View.VISIBLE
                                    updateCurrentLocationButtonPosition()
                                    showType = ShowType.SHOW_SELECT_NAVI_PATH
                                    binding.tvRouteDestination.text = destination.name
                                    result.selectedRoute?.let { route ->
                                        binding.tvRouteDistance.text = formatDistance(route.distance)
                                        binding.tvRouteDuration.text = formatDuration(route.duration)
                                    }
                                    updateRouteTypeButtons()
                                    updateSimulateNaviButtonVisibility()
                                    val destLatLng = LatLng(destination.latitude, destination.longitude)
                                    // Once the plan is shown, the camera moves to the destination
                                    // at zoom 17.
                                    aMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(destLatLng, 17f))
                                    pendingDestination = null
                                } else {
                                    LogUtils.d(TAG, "当前不在普通地图视图，无法绘制路线")
                                }
                            } else {
                                LogUtils.d(TAG, "当前不在普通地图视图，无法绘制路线")
                            }
                        } catch (e: Exception) {
                            LogUtils.e(TAG, "处理路线规划结果时发生异常: ${e.message}")
                            e.printStackTrace()
                        }
                    }, 200)
                }
                else -> {
                    LogUtils.d(TAG, "onCalculateRouteSuccess: unexpected calcRouteType=${aMapCalcRouteResult.calcRouteType}")
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "onCalculateRouteSuccess: ${e.message}")
            e.printStackTrace()
        }
    }

    override fun onCalculateRouteSuccess(routeIds: IntArray?) {
        // 路线计算成功
    }

    /**
     * Both failure variants hide the loader, keep the start buttons disabled, show the code in a
     * toast and drop the newest queued context.
     */
    override fun onCalculateRouteFailure(errorCode: Int) {
        hideRoutePlanningLoading()
        LogUtils.e(TAG, "onCalculateRouteFailure: code=$errorCode")
        updateRouteActionButtonsState(enabled = false)
        ToastUtil.show(getString(R.string.map_route_plan_failed_with_code, errorCode))
        pendingRouteCalcs.removeLastOrNull()
    }

    override fun onCalculateRouteFailure(errorInfo: AMapCalcRouteResult) {
        hideRoutePlanningLoading()
        LogUtils.e(TAG, "onCalculateRouteFailure: code=${errorInfo.errorCode} calcRouteType=${errorInfo.calcRouteType}")
        updateRouteActionButtonsState(enabled = false)
        ToastUtil.show(getString(R.string.map_route_plan_failed_with_code, errorInfo.errorCode))
        pendingRouteCalcs.removeLastOrNull()
    }

    /**
     * Relays each progress update to the device: turn icon, remaining minutes rounded up, total
     * route length, remaining distance, speed, distance left in the current step, and the next
     * road name cut to 15 characters, with null becoming empty. It also stores the remaining
     * distance for the arrival checks. Exceptions are caught and logged, so one bad update does
     * not stop later ones.
     */
    override fun onNaviInfoUpdate(naviInfo: NaviInfo) {
        try {
            if (!aMapNaviInitialized) return
            val currentNavi = aMapNaviInstance()

            // 保存剩余距离，用于判断是否已接近终点
            lastRemainingDistance = naviInfo.pathRetainDistance

            //导航路线总距离
            val mNaviPath = currentNavi.naviPath
            // The total length comes from the active navi path first, then the selected planned
            // route, then the plan's own distance, else 0.
            val naviRemainTotalDistance = when {
                mNaviPath != null -> mNaviPath.allLength
                currentRoutePlanResult?.selectedRoute != null -> currentRoutePlanResult!!.selectedRoute!!.distance
                currentRoutePlanResult != null -> currentRoutePlanResult!!.distance
                else -> 0
            }

            //导航路线剩余时间
            val retainTimeMinutes = secondsToMinutesCeil(naviInfo.pathRetainTime)

            SendManager.getInstance().sendNaviDisplayNaviInfoUpdate(
                naviInfo.iconType,
                retainTimeMinutes,
                naviRemainTotalDistance,
                naviInfo.pathRetainDistance,
                naviInfo.currentSpeed,
                naviInfo.curStepRetainDistance,
                naviInfo.nextRoadName.orEmpty().take(15)
            )

            LogUtils.e(
                TAG,
                "onNaviInfoUpdate: pathID == ${naviInfo.pathId} ==== naviInfo.iconType == ${naviInfo.iconType}" +
                        "=====${naviInfo.nextRoadName}"
            )
            return

        } catch (e: Exception) {
            LogUtils.e(TAG, "onNaviInfoUpdate: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Lane arrays are narrowed element by element with toByte, which keeps the low 8 bits, and the
     * foreground array goes first in the send call. A null lane info sends nothing.
     */
    override fun showLaneInfo(laneInfo: AMapLaneInfo?) {
        laneInfo ?: return
        val background = ByteArray(laneInfo.backgroundLane.size) { laneInfo.backgroundLane[it].toByte() }
        val foreground = ByteArray(laneInfo.frontLane.size) { laneInfo.frontLane[it].toByte() }
        SendManager.getInstance().sendNaviDisplayNaviLaneUpdate(foreground, background)
    }

    override fun hideLaneInfo() {
        // Two empty arrays tell the device that there is no lane info to show.
        SendManager.getInstance().sendNaviDisplayNaviLaneUpdate(ByteArray(0), ByteArray(0))
    }

    /**
     * An arrival phrase is marked as started only after arrival has been detected; earlier phrases
     * do not count.
     */
    override fun onPlayStart(tts: String?) {
        LogUtils.d(TAG, "onPlayStart: $tts")
        if (isArrivedDestination && isArrivalRelatedTts(tts)) {
            hasStartedArrivalTts = true
        }
    }

    /**
     * An exit is scheduled only for an end-of-navigation phrase after arrival. For example, a
     * phrase containing 导航结束 cancels the 10 s fallback and exits 2 s later, while a destination
     * phrase without that wording leaves the fallback running.
     */
    override fun onPlayEnd(tts: String?) {
        LogUtils.d(TAG, "onPlayEnd: $tts")
        val shouldExit = isArrivedDestination &&
                (hasStartedArrivalTts || isArrivalRelatedTts(tts)) &&
                isNaviEndTts(tts)

        // 到达终点相关 TTS 播放结束后延迟退出导航
        if (shouldExit) {
            handler.removeCallbacks(arrivalTtsTimeoutRunnable)
            handler.removeCallbacks(arrivalTtsEndExitRunnable)
            handler.postDelayed(arrivalTtsEndExitRunnable, ARRIVAL_TTS_END_EXIT_DELAY_MS)
        }
    }

    /**
     * 到达目的地时不立即退出导航，等待终点播报结束后再退出。
     */
    override fun onArriveDestination() {
        // Ignored when the last remaining distance is above 50 m: 120 m logs and returns, while 30
        // m goes on to the toast and the delayed exit.
        if (!isCloseEnoughToDestination(source = "onArriveDestination")) return

        ToastUtil.show(getString(R.string.map_arrived_destination))
        delayExitNavigationUntilArrivalTtsEnd()
    }

    /**
     * 模拟导航结束时，等待终点播报结束后再退出。
     */
    override fun onEndEmulatorNavi() {
        // Uses the same distance check as a real arrival, but shows no toast.
        if (!isCloseEnoughToDestination(source = "onEndEmulatorNavi")) return
        delayExitNavigationUntilArrivalTtsEnd()
    }

    override fun onArrivedTravelWayPoint(wayPointIndex: Int) {
        LogUtils.d(TAG, "onArrivedTravelWayPoint: wayPointIndex=$wayPointIndex, routeType=$currentRouteType")
    }

    /**
     * Runs once per arrival, and later calls return while the flag is set. It arms the 10 s
     * fallback exit, which onPlayEnd can replace with the 2 s exit.
     */
    private fun delayExitNavigationUntilArrivalTtsEnd() {
        if (isArrivedDestination) return

        isArrivedDestination = true
        hasStartedArrivalTts = false
        handler.removeCallbacks(arrivalTtsTimeoutRunnable)
        handler.removeCallbacks(arrivalTtsEndExitRunnable)
        handler.postDelayed(arrivalTtsTimeoutRunnable, ARRIVAL_TTS_EXIT_TIMEOUT_MS)
    }

    /**
     * Called on every exit, so a pending arrival exit cannot fire during the next navigation.
     */
    private fun resetArrivalTtsState() {
        isArrivedDestination = false
        hasStartedArrivalTts = false
        handler.removeCallbacks(arrivalTtsTimeoutRunnable)
        handler.removeCallbacks(arrivalTtsEndExitRunnable)
    }

    /**
     * Matches arrival wording or any end-of-navigation wording; null is treated as empty text and
     * matches nothing.
     */
    private fun isArrivalRelatedTts(tts: String?): Boolean {
        val text = tts ?: ""
        return text.contains("到达") ||
                text.contains("目的地") ||
                text.contains("已到达") ||
                isNaviEndTts(text)
    }

    private fun isNaviEndTts(tts: String?): Boolean {
        val text = tts ?: ""
        return text.contains("导航结束") || text.contains("本次导航")
    }

    private fun isCloseEnoughToDestination(source: String): Boolean {
        if (lastRemainingDistance < 0) {
            return true
        }

        // A negative value returned true above, so a distance of -1 counts as close enough. The
        // limit is inclusive: exactly 50 m counts as close enough, and 51 m does not.
        val closeEnough = lastRemainingDistance <= ARRIVE_DESTINATION_MAX_REMAIN_DISTANCE_M
        if (!closeEnough) {
            LogUtils.d(TAG, "$source ignored, remainDistance=$lastRemainingDistance")
        }
        return closeEnough
    }

    /**
     * Maneuver images are only logged here; the device gets the turn icon through
     * onNaviInfoUpdate.
     */
    override fun onManeuverInfoUpdate(iconType: Int, bitmap: Bitmap?) {
        LogUtils.e(TAG, "onManeuverInfoUpdate: iconType=$iconType, bitmap=${formatManeuverBitmap(bitmap)}")
    }

    override fun onNextManeuverInfoUpdate(iconType: Int, bitmap: Bitmap?) {
        LogUtils.e(TAG, "onNextManeuverInfoUpdate: iconType=$iconType, bitmap=${formatManeuverBitmap(bitmap)}")
    }

    override fun onBleConnected(device: BluetoothDevice?) {
    }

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

    override fun onLocationChange(location: AMapNaviLocation?) {
        // 位置变化
    }

    override fun transparentStatusBars(): Boolean = true

    /**
     * 秒值向上取整到分钟，避免 1~59 秒时显示成 0 分钟。
     */
    private fun secondsToMinutesCeil(seconds: Int): Int {
        // For example, 125 s gives 125 % 60 = 5 and 125 / 60 = 2, so 3 minutes, while 120 s gives
        // exactly 2. Negative input is not clamped here; formatDuration clamps it first.
        val remainingSeconds = seconds % 60
        val minutes = seconds / 60
        return if (remainingSeconds == 0) minutes else minutes + 1
    }

    /**
     * 精简日志输出 maneuver 图片信息。
     */
    private fun formatManeuverBitmap(bitmap: Bitmap?): String {
        if (bitmap == null) {
            return "null"
        }
        return "size=${bitmap.width}x${bitmap.height}, config=${bitmap.config}, byteCount=${bitmap.byteCount}, density=${bitmap.density}, hasAlpha=${bitmap.hasAlpha()}"
    }

    /**
     * 显示路线覆盖物（适用于AMapNaviListener回调）
     * Algorithm steps:
     * 1) Create RouteOverLay for the path;
     * 2) Apply styling (low alpha) to the path;
     * 3) Add overlay to the map and store it in the overlay list.
     *
     * @param naviPath The navigation path
     * @param pathId The path ID
     */
    private fun showRouteOverLayByNaviPath(naviPath: AMapNaviPath, pathId: Int) {
        // Draws one path at 0.3 transparency and records it in both collections. It does nothing
        // without a map or while the NaviView is visible. The first path drawn after a reset
        // becomes current, opaque and on top at z-index 10.
        try {
            if (aMap == null) return

            // 导航视图显示时不绘制
            if (naviView != null && naviView?.isVisible == true) return

            // 1) Create RouteOverLay for the path
            val routeOverLay = RouteOverLay(aMap, naviPath, this)
            // 2) Apply styling (low alpha) to the path
            // 所有路线默认半透明显示
            routeOverLay.setTransparency(0.3f)
            // 3) Add overlay to the map and store it in the overlay list
            routeOverLay.addToMap()
            routeOverLays.add(routeOverLay)
            pathIdToRouteOverlayMap[pathId] = routeOverLay

            // 默认选中第一条路线
            if (currentPathId == -1) {
                currentPathId = pathId
                // 选中路线不透明，较大显示层级
                routeOverLay.setTransparency(1f)
                routeOverLay.setZindex(10)
            }

            // 设置点击监听（所有路线都可以点击切换）
            setupPolylineClickListener()
        } catch (e: Exception) {
            LogUtils.e(TAG, "showRouteOverLayByNaviPath: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 清理本地缓存的路线覆盖物
     */
    private fun cleanRouteOverLay() {
        // Destroys every overlay, empties both collections and resets the current path to none;
        // clearRouteOverLay calls removeFromMap on each overlay before this.
        for (routeOverLay in routeOverLays) {
            routeOverLay.destroy()
        }
        routeOverLays.clear()
        pathIdToRouteOverlayMap.clear()
        currentPathId = -1
    }

    /**
     * 清理地图上的路线覆盖物
     */
    private fun clearRouteOverLay() {
        for (routeOverLay in routeOverLays) {
            routeOverLay.removeFromMap()
        }
        cleanRouteOverLay()
    }

    /**
     * Highlight the selected route by pathId;
     * Dim all other routes.
     *
     * @param pathId The path ID to highlight
     */
    private fun highlightRoute(pathId: Int) {
        // The selected route is opaque with z-index 10, and the others get 0.3 transparency and
        // z-index 0, the same styles that showRouteOverLayByNaviPath assigns.
        for ((key, overLay) in pathIdToRouteOverlayMap) {
            // 根据是否被选中来设置样式
            if (key == pathId) {
                // 选中路线不透明，较大显示层级
                overLay.setTransparency(1f)
                overLay.setZindex(10)
            } else {
                // 未选中路线半透明，较小显示层级
                overLay.setTransparency(0.3f)
                overLay.setZindex(0)
            }
        }
    }

    /**
     * 设置覆盖物的点击监听
     */
    private fun setupPolylineClickListener() {
        // Each call replaces the map's polyline listener. The tapped polyline is found by id among
        // each overlay's polylines, and that overlay's position picks the key at the same position
        // in AMapNavi's naviPaths. Only ids above 0 become the selection, which updates the
        // highlight, AMapNavi, the plan's selectedRouteIndex and the panel text.
        aMap?.setOnPolylineClickListener { polyline ->
            val polylineId = polyline.id
            // 遍历找到被点击的路线并切换选中状态
            routeOverLays.forEachIndexed { index, overlay ->
                if (overlay.polylineIdList?.contains(polylineId) == true) {
                    // 按下标从 naviPaths 的键中取对应的 pathId
                    val keys = aMapNaviInstance().naviPaths?.keys?.toList()
                    val pathId = keys?.elementAtOrNull(index) ?: return@forEachIndexed

                    // 有效的路线ID才切换选中状态
                    if (pathId > 0) {
                        currentPathId = pathId
                        highlightRoute(pathId)

                        // 更新 AMapNavi 的选中路线
                        aMapNaviInstance().selectRouteId(pathId)

                        // 更新本地规划结果中的选中路线
                        currentRoutePlanResult?.let { result ->
                            // 找到对应的路线索引
                            val routeIndex = result.routes.indexOfFirst { it.index == pathId }
                            if (routeIndex >= 0) {
                                // 更新本地结果
                                currentRoutePlanResult = result.copy(selectedRouteIndex = routeIndex)
                                // 更新UI显示
                                val selected = result.routes.getOrNull(routeIndex)
                                selected?.let {
                                    binding.tvRouteDistance.text = formatDistance(it.distance)
                                    binding.tvRouteDuration.text = formatDuration(it.duration)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 秒值格式化为 X小时 Y分钟，不足 1 小时只显示分钟
     */
    private fun formatDuration(durationSeconds: Int): String {
        // Negative input is clamped to 0 and minutes are rounded up: 3,700 s gives 62 min, shown
        // as 1 h 2 min; 3,600 s gives 60 min, shown as hours only; 59 s gives 1 min.
        val totalMinutes = secondsToMinutesCeil(durationSeconds.coerceAtLeast(0))
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        return when {
            hours <= 0 -> getString(R.string.map_duration_minutes, totalMinutes)
            minutes == 0 -> getString(R.string.map_duration_hours, hours)
            else -> getString(R.string.map_duration_hours_minutes, hours, minutes)
        }
    }

    /**
     * 格式化距离
     */
    private fun formatDistance(distanceMeters: Int): String {
        // Distances of 1,000 m and above use kilometres as a Double, so 1,500 passes 1.5 to the km
        // string; below that, whole metres are shown.
        return if (distanceMeters >= 1000) {
            getString(R.string.map_distance_km, distanceMeters / 1000.0)
        } else {
            getString(R.string.map_distance_m, distanceMeters)
        }
    }

    /**
     * 根据距离动态计算模拟导航速度（km/h），距离越短速度越低，距离越远速度越高
     */
    private fun calcEmulatorSpeedByDistance(distanceMeters: Int): Int {
        // Each band's upper bound is inclusive: 80 m gives 15, 81 m gives 25, 5,000 m gives 70 and
        // 5,001 m gives 120. A fallback distance of 0 also gives 15.
        return when {
            distanceMeters <= 80 -> 15
            distanceMeters <= 200 -> 25
            distanceMeters <= 500 -> 35
            distanceMeters <= 1500 -> 50
            distanceMeters <= 5000 -> 70
            else -> 120
        }
    }


    // LocationSource 接口实现
    /**
     * 激活定位源
     */
    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        // Only stores the listener; ensureLocationPreconditions is what starts location updates.
        locationSourceListener = listener
        // 定位权限检查在onResume中进行
    }

    /**
     * 停用定位源
     */
    override fun deactivate() {
        // Dropping the listener also stops the client, so location updates end when the map
        // deactivates the source.
        locationSourceListener = null
        stopLocation()
    }

    /**
     * 定位接口回调
     */
    override fun onLocationChanged(location: AMapLocation) {
        // Error code 0 means success. The fix goes to the view model, whose observer then calls
        // updateMapLocation, and missing text fields become empty strings.
        if (location.errorCode == 0) {
            lastLocationErrorCodeForToast = Int.MIN_VALUE
            // 定位成功，更新到ViewModel
            val locationBean = MapLocationBean(
                latitude = location.latitude,
                longitude = location.longitude,
                address = location.address ?: "",
                city = location.city ?: "",
                district = location.district ?: "",
                adCode = location.adCode ?: "",
                accuracy = location.accuracy
            )
            viewModel.updateLocation(locationBean)
        } else {
            val detail = location.locationDetail?.takeIf { it.isNotBlank() }
            LogUtils.e(
                TAG,
                "onLocationChanged: code=${location.errorCode} ${location.errorInfo}" +
                        (detail?.let { ", detail: $it" } ?: "")
            )
            val now = SystemClock.elapsedRealtime()
            val throttleMs = 30_000L
            // The same code within 30 s is toasted only once. For example, code 12 at 0 s shows a
            // toast, code 12 again at 10 s is silent, and code 13 at 12 s shows a toast at once.
            // Every failure is still logged.
            if (location.errorCode == lastLocationErrorCodeForToast &&
                now - lastLocationErrorToastElapsed < throttleMs
            ) {
                return
            }
            lastLocationErrorToastElapsed = now
            lastLocationErrorCodeForToast = location.errorCode

            // A few codes have their own message; all others use a generic message that includes
            // the code.
            val message = when (location.errorCode) {
                7 -> getString(R.string.map_location_error_7)
                8 -> getString(R.string.map_location_error_8)
                12 -> getString(R.string.map_location_error_12)
                13 -> getString(R.string.map_location_error_13)
                14 -> getString(R.string.map_location_error_14)
                else -> getString(R.string.map_location_error_generic, location.errorCode)
            }
            ToastUtil.show(message)
        }
    }

    /**
     * Registers for BLE callbacks on every resume, and onPause unregisters. Before the deferred
     * map setup nothing else runs, because that setup resumes the map itself. After it, location
     * conditions are rechecked on each resume, so returning from settings starts updates, and a
     * change to granted recenters on the known position.
     */
    override fun onResume() {
        super.onResume()
        App.bleService?.registerServiceListener(this)

        if (!mapHeavyInitDone) return

        mapView?.onResume()
        if (naviViewInitialized) {
            naviView?.onResume()
        }

        val previousPermissionState = lastLocationPermissionGranted
        val permissionGranted = ensureLocationPreconditions()

        // 权限从未授予变为已授予时，重置首次定位并用当前位置更新地图
        if (permissionGranted && !previousPermissionState) {
            isFirstLocation = true // 重置首次定位标志
            // 立即用当前位置更新地图
            viewModel.currentLocation.value?.let {
                updateMapLocation(it)
            }
        }
    }

    /**
     * The map and the NaviView are paused only once they exist, and super.onPause runs last.
     */
    override fun onPause() {
        App.bleService?.unregisterServiceListener(this)
        if (mapHeavyInitDone) {
            mapView?.onPause()
            if (naviViewInitialized) {
                naviView?.onPause()
            }
        }
        super.onPause()
    }

    /**
     * The MapView saves its state only after it has been created; before that, no map state is
     * stored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mapHeavyInitDone) {
            mapView?.onSaveInstanceState(outState)
        }
    }

    /**
     * Teardown order: unsubscribe, close the loader, and cancel the deferred setup and all handler
     * work. Then, only if the map was created: stop location, remove the overlays and the
     * NaviView, destroy the MapView, and finally destroy AMapNavi.
     */
    override fun onDestroy() {
        // 取消订阅
        try {
            EventBus.getDefault().unregister(this)
        } catch (e: Exception) {
            // 忽略
        }
        hideRoutePlanningLoading()
        binding.root.removeCallbacks(mapHeavyInitRunnable)
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)

        if (!mapHeavyInitDone) return

        stopLocation()
        aMap?.isMyLocationEnabled = false
        clearRouteOverLay()
        destroyNaviViewIfPresent()
        mapView?.onDestroy()
        mapView = null
        aMap = null
        destroyAmapNaviIfPresent()
    }

    companion object {
        /**
         * The constants below set the arrival timing and the distance limit used by the TTS-driven
         * exit.
         */
        private const val TAG = "MapActivity"
        // 到达终点 TTS 最长等待时间
        private const val ARRIVAL_TTS_EXIT_TIMEOUT_MS = 10_000L
        // 终点 TTS 播放完成后延迟退出的时长
        private const val ARRIVAL_TTS_END_EXIT_DELAY_MS = 2_000L
        // 仅在剩余距离不超过该值（米）时按到达终点处理
        private const val ARRIVE_DESTINATION_MAX_REMAIN_DISTANCE_M = 50

        /**
         * 启动MapActivity
         */
        fun start(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets callers start this activity from a context that is not
            // an activity.
            val intent = Intent(context, MapActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
