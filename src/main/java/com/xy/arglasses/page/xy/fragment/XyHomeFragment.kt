/*
 * Home screen fragment that shows a banner carousel, two demo entry buttons and the signed-in
 * user's bound devices, all driven by the shared UserViewModel. Requests such as getDeviceList and
 * getBanner go out from init, resume, pull-to-refresh and EventBus events, and results come back
 * through the bleDeviceList and bannerSlides LiveData observed in initObserver. Login state read
 * from SpHelper decides at each entry point whether the device list is fetched or cleared.
 * EventBus registration in initView is paired with unregistration in onDestroyView, so events are
 * handled only while the view exists.
 */
package com.xy.arglasses.page.xy.fragment

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.quaritra.allbase.common.utils.ActivityUtils
import com.lib.xy.base.BaseFragment
import com.lib.xy.util.ImageLoader
import com.lib.xy.util.LanguageUtil
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.api.XyHttpConstants
import com.xy.arglasses.common.api.model.BannerSlide
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.common.view.XyBannerCapsuleDotIndicator
import com.xy.arglasses.databinding.FragmentXyHomeBinding
import com.xy.arglasses.device.observeBindDeviceBoundByOtherAccount
import com.xy.arglasses.device.observeBindDeviceForceBindFailureRetry
import com.xy.arglasses.device.ensureBluetoothRuntimeReadyThen
import com.xy.arglasses.device.DeviceBindSuccessEvent
import com.xy.arglasses.device.XyMyDevicesAdapter
import com.xy.arglasses.page.ar99.activity.Ar99MainActivity
import com.xy.arglasses.page.c100.activity.C100MainActivity
import com.xy.arglasses.page.commonActivity.AiAssistantActivity
import com.xy.arglasses.page.commonActivity.AiAssistantAvailabilityGate
import com.xy.arglasses.page.commonActivity.VoiceFeatureMicGateActivity
import com.xy.arglasses.page.k900.activity.K900MainActivity
import com.xy.arglasses.page.xy.account.TokenExpiredEvent
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.arglasses.page.xy.activity.AddDeviceActivity
import com.xy.arglasses.page.xy.activity.LoginActivity
import com.xy.arglasses.page.xy.activity.XyMainActivity
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.indicator.Indicator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** XY 品牌版首页：轮播、Slogan、添加设备、演示入口、设备列表 */
class XyHomeFragment : BaseFragment<FragmentXyHomeBinding, UserViewModel>() {

    /**
     * Supplies the host activity, not this fragment, as the owner used to obtain the
     * UserViewModel.
     */
    override fun getViewModelOwner(): ViewModelStoreOwner = requireActivity()

    /**
     * Created once per fragment instance and reattached to the RecyclerView in initView; its rows
     * are replaced wholesale from bleDeviceList.
     */
    private val myDeviceAdapter = XyMyDevicesAdapter()

    /**
     * Guarded by isAdded because LiveData, EventBus and error callbacks can arrive after
     * detachment. After stopping the spinner it reapplies the scroll-position rule for enabling
     * pull-to-refresh.
     */
    private fun finishRefreshUi() {
        if (!isAdded) {
            return
        }
        binding.mRefreshLayout.finishRefresh()
        updateRefreshEnableByLogin()
    }

    /**
     * Clears both the ViewModel list and the adapter so a signed-out or expired session shows no
     * stale devices, and ends any pending refresh.
     */
    private fun clearHomeDeviceState() {
        viewModel.clearDeviceList()
        myDeviceAdapter.setList(arrayListOf())
        finishRefreshUi()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentXyHomeBinding =
        FragmentXyHomeBinding.inflate(inflater, container, false)

    override fun getViewModelClass(): Class<UserViewModel> = UserViewModel::class.java

    /**
     * EventBus throws if this subscriber is already registered; the empty catch swallows that so
     * initView can run again safely.
     */
    override fun initView() {
        super.initView()
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        try {
            EventBus.getDefault().register(this)
        } catch (_: Exception) {
        }

        setupBanner(binding.banner)
        binding.deviceListRecyclerView.adapter = myDeviceAdapter
        myDeviceAdapter.setEmptyView(R.layout.empty_my_devices)
        // Refresh enablement is recomputed on every scroll, on each touch-down before the gesture
        // is handled, and once after the first layout pass, when the scroll offset becomes
        // meaningful.
        binding.deviceListRecyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateRefreshEnableByLogin()
                }
            },
        )
        binding.deviceListRecyclerView.addOnItemTouchListener(
            object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    if (e.actionMasked == MotionEvent.ACTION_DOWN) {
                        updateRefreshEnableByLogin()
                    }
                    return false
                }
            },
        )
        binding.deviceListRecyclerView.post { updateRefreshEnableByLogin() }
        // Signed in: fetch the list unless the host activity is inside its language-recreate
        // window. Signed out: clear instead.
        if (SpHelper.isLogin()) {
            // 宿主页处于语言重建保护窗口内时，跳过自动拉取设备列表。
            if (!shouldSkipAutoNetworkRefreshForLanguageRecreate()) {
                viewModel.getDeviceList()
            }
        } else {
            clearHomeDeviceState()
        }
    }

    /**
     * The adapter starts with no data; slides arrive later through bindBannerSlides. The banner is
     * bound to the view lifecycle owner, and page scrolls take 500 ms.
     */
    private fun setupBanner(banner: Banner<*, *>) {
        val indicator = XyBannerCapsuleDotIndicator(requireContext())
        banner.addBannerLifecycleObserver(viewLifecycleOwner)
            .setAdapter(NetworkImageBannerAdapter(null))
            .setIndicator(indicator as Indicator)
            .setScrollTime(500)
    }

    override fun initEvent() {
        // Adding a device needs login and then Bluetooth runtime readiness; otherwise the login
        // screen opens.
        binding.btnAddDevice.setOnClickListener {
            if (SpHelper.isLogin()) {
                ensureBluetoothRuntimeReadyThen {
                    AddDeviceActivity.start(requireContext())
                }
            } else {
                LoginActivity.startForCurrentLanguage(requireContext())
            }
        }

        binding.btnDemoTranslation.setOnClickListener {
            if (!ActivityUtils.isNetworkAvailable(requireContext())) {
                ToastUtil.show(getString(R.string.network_unavailable_hint))
                return@setOnClickListener
            }
            // Overwrites the stored translation settings with a fixed English-input, "cn"-output,
            // phone-microphone preset before opening the demo, replacing any earlier user choice.
            SpHelper.putString(
                "translation_input_language_code",
                "en",
            )
            SpHelper.putString(
                "translation_output_language_code",
                "cn",
            )
            SpHelper.putString(
                "translation_audio_source",
                "PHONE_MIC",
            )
            // 翻译属于语音能力，先经过麦克风权限门禁页。
            VoiceFeatureMicGateActivity.startTranslationManual(requireContext())
        }

        binding.btnDemoAiAssistant.setOnClickListener {
            // When the gate refuses, the click does nothing further here.
            if (!AiAssistantAvailabilityGate.canOpen(requireContext())) {
                return@setOnClickListener
            }
            startActivity(Intent(requireContext(), AiAssistantActivity::class.java))
        }

        // Config and banner reload on every pull. Only the device-list path ends the spinner,
        // either through the bleDeviceList observer or onError; the banner request alone never
        // does.
        binding.mRefreshLayout.setOnRefreshListener { refreshLayout ->
            viewModel.refreshAppConfig()
            viewModel.getBanner(LanguageUtil.getExternalLanguage(requireContext()))
            if (SpHelper.isLogin()) {
                viewModel.getDeviceList(1)
            } else {
                clearHomeDeviceState()
            }
        }

        myDeviceAdapter.setOnItemClickListener { adapter, view, position ->
            val itemData = adapter.data[position] as BindDeviceResponse
            // The name is taken from the row's displayed text, trimmed, rather than from the
            // model.
            val deviceName =
                view.findViewById<TextView>(R.id.tvDeviceName).text.toString().trim()
            tryNavigateToDeviceMainFromDeviceList(itemData, deviceName)
        }

        // 长按解绑设备；点击仍跳转设备主页。
        myDeviceAdapter.setOnItemLongClickListener { _, _, position ->
            val itemData = myDeviceAdapter.data[position] as BindDeviceResponse
            // A null or blank id shows a toast. Returning true still consumes the long press, so
            // no click fires afterwards.
            val deviceId = itemData.deviceId?.trim().orEmpty()
            if (deviceId.isEmpty()) {
                ToastUtil.show(getString(R.string.xy_unbind_device_id_missing))
                return@setOnItemLongClickListener true
            }
            // Unbinding happens only after the user confirms the popup.
            showPopupAlert(
                title = getString(R.string.xy_unbind_device_title),
                content = getString(R.string.xy_unbind_device_message),
                onConfirm = {
                    viewModel.unBindDevice(deviceId)
                },
            )
            true
        }
    }

    override fun initObserver() {
        super.initObserver()
        observeBindDeviceBoundByOtherAccount(viewModel)
        observeBindDeviceForceBindFailureRetry(viewModel)
        // Observers use viewLifecycleOwner so they detach with the view. The list is copied so the
        // adapter never holds the LiveData's own instance.
        viewModel.bleDeviceList.observe(viewLifecycleOwner) { list ->
            myDeviceAdapter.setList(ArrayList(list))
            // 列表结果返回后结束下拉刷新等待态。
            finishRefreshUi()
        }
        viewModel.bannerSlides.observe(viewLifecycleOwner) { list ->
            bindBannerSlides(list.orEmpty())
        }
    }

    /**
     * Adds nothing beyond the base class behaviour.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
    }

    /**
     * The device list is not refetched on resume. Signed-out users still get the banner; signed-in
     * users get it only outside the language-recreate window.
     */
    override fun onResume() {
        super.onResume()
        if (!SpHelper.isLogin()) {
            clearHomeDeviceState()
            viewModel.getBanner(LanguageUtil.getExternalLanguage(requireContext()))
            return
        }
        // 宿主页处于语言重建保护窗口内时，不再补发 Banner 请求。
        if (shouldSkipAutoNetworkRefreshForLanguageRecreate()) {
            return
        }
        viewModel.getBanner(LanguageUtil.getExternalLanguage(requireContext()))
    }

    /**
     * 语言重建时只刷新首页当前的静态文案，不发起设备列表或 Banner 网络请求。
     */
    fun refreshLanguageUiAndData() {
        if (!isAdded) {
            return
        }
        val localizedContext = LanguageUtil.setAppLanguage(
            requireContext(),
            LanguageUtil.getSavedLanguage(requireContext()),
        )
        binding.tvSlogan.text = localizedContext.getString(R.string.xy_slogan)
        binding.btnDemoTranslation.text =
            localizedContext.getString(R.string.simultaneous_translation_title)
        binding.btnDemoAiAssistant.text = localizedContext.getString(R.string.ai_assistant)
        binding.tvMyEquipmentTitle.text = localizedContext.getString(R.string.my_equipment)
        myDeviceAdapter.setEmptyView(R.layout.empty_my_devices)
        myDeviceAdapter.notifyDataSetChanged()
    }

    /** 是否跳过自动刷新由宿主页 XyMainActivity 决定。 */
    private fun shouldSkipAutoNetworkRefreshForLanguageRecreate(): Boolean {
        // A null activity or any host other than XyMainActivity yields false, so refreshes are
        // never skipped there.
        return (activity as? XyMainActivity)
            ?.shouldSkipAutoNetworkRefreshForLanguageRecreate() == true
    }

    private fun bindBannerSlides(list: List<BannerSlide>) {
        val banner = binding.banner
        if (!isAdded) {
            return
        }
        // An empty list becomes one blank entry, which the adapter draws as the local default
        // image. The click listener is replaced with a no-op so clicks no longer act on the
        // previous slides.
        if (list.isEmpty()) {
            banner.setDatas(listOf(""))
            banner.setOnBannerListener { _, _ -> }
            return
        }
        val urls = list.map { slide -> resolveUrl(slide.image_url) }
        banner.setDatas(urls)
        // The clicked position is mapped back to the original slide. Out-of-range positions and
        // blank links are ignored, and a failure to start the view intent is swallowed by
        // runCatching.
        banner.setOnBannerListener { _, position ->
            val slide = list.getOrNull(position) ?: return@setOnBannerListener
            val link = slide.url?.trim().orEmpty()
            if (link.isEmpty()) {
                return@setOnBannerListener
            }
            runCatching {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
        }
    }

    private fun resolveUrl(pathOrUrl: String): String {
        val s = pathOrUrl.trim()
        if (s.isEmpty()) {
            return s
        }
        if (s.startsWith("http://", ignoreCase = true) || s.startsWith("https://", ignoreCase = true)) {
            return s
        }
        val root = XyHttpConstants.XY_HTTP_SERVICE_URL.trimEnd('/')
        val path = if (s.startsWith("/")) s else "/$s"
        return root + path
    }

    override fun onDestroyView() {
        try {
            // Any exception from unregistering is swallowed, and unregistration happens before the
            // base class tears down the view.
            EventBus.getDefault().unregister(this)
        } catch (_: Exception) {
        }
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread because the ViewModel and the adapter are touched. After a
     * successful bind the list is refetched, or cleared if the session has ended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceBindSuccess(event: DeviceBindSuccessEvent) {
        if (SpHelper.isLogin()) {
            viewModel.getDeviceList()
        } else {
            clearHomeDeviceState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenExpired(event: TokenExpiredEvent) {
        clearHomeDeviceState()
    }

    /**
     * Any error ends the refresh spinner so it cannot stay stuck, then defers to the base
     * handling.
     */
    override fun onError(error: String) {
        finishRefreshUi()
        super.onError(error)
    }

    /**
     * Signed out, refresh is always allowed so the banner can still be reloaded. Signed in, it is
     * allowed only at the very top of the list: an offset of 0 enables it, while an offset of 120
     * disables it so the pull scrolls the list instead.
     */
    private fun updateRefreshEnableByLogin() {
        val isLogin = SpHelper.isLogin()
        if (!isLogin) {
            binding.mRefreshLayout.setEnableRefresh(true)
            return
        }
        val atTop = binding.deviceListRecyclerView.computeVerticalScrollOffset() == 0
        binding.mRefreshLayout.setEnableRefresh(atTop)
    }

    /**
     * Prefix matching is case-sensitive and runs on the trimmed model, so "c100" or a null model
     * falls through to the unsupported toast. The prefix groups do not overlap, so branch order
     * does not change the result.
     */
    private fun tryNavigateToDeviceMainFromDeviceList(
        itemData: BindDeviceResponse,
        deviceName: String,
    ) {
        // 跳转设备主页前先确认蓝牙运行条件已就绪，再按型号前缀选择主页。
        ensureBluetoothRuntimeReadyThen {
            val modelUpper = itemData.deviceModel?.trim().orEmpty()
            when {
                modelUpper.startsWith("C100") -> {
                    C100MainActivity.start(requireContext(), itemData, deviceName)
                }

                modelUpper.startsWith("AR99")
                    || modelUpper.startsWith("AF98")
                    || modelUpper.startsWith("AF99")
                    || modelUpper.startsWith("AR9P")
                    || modelUpper.startsWith("HVXM")
                    || modelUpper.startsWith("HVXF") -> {
                    Ar99MainActivity.start(requireContext(), itemData, deviceName)
                }

                modelUpper.startsWith("K900") -> {
                    K900MainActivity.start(requireContext(), itemData, deviceName)
                }

                else -> {
                    ToastUtil.show(getString(R.string.xy_device_not_supported))
                }
            }
        }
    }

    /**
     * Each page is a full-size, center-cropped ImageView whose data is an image URL.
     */
    class NetworkImageBannerAdapter(datas: List<String>?) :
        BannerAdapter<String, NetworkImageBannerAdapter.BannerViewHolder>(datas) {

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val iv = ImageView(parent.context)
            iv.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            return BannerViewHolder(iv)
        }

        /**
         * Blank URLs, including the placeholder entry used for an empty slide list, show the
         * bundled mipmap. Other URLs load over the network with a drawable fallback.
         */
        override fun onBindView(holder: BannerViewHolder, data: String, position: Int, size: Int) {
            // 空数据时显示本地默认 Banner 图。
            if (data.isBlank()) {
                holder.imageView.setImageResource(R.mipmap.def_banner_img)
                return
            }
            // 加载网络图片，并传入本地默认图。
            ImageLoader.load(holder.imageView, data, R.drawable.img_def_)
        }

        /**
         * The image view itself is the holder's root view.
         */
        class BannerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
    }
}
