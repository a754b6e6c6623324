/*
 * Shows details about the connected glasses and offers two device actions: clearing glasses media
 * and factory reset. initView fills the fields from the cached state in CC, asks the view model
 * for the activation date, sends a version request at once and posts a storage request 1500 ms
 * later. Replies arrive as Emsg events on the default EventBus, and onEventNotify re-renders from
 * the same cache. The activity registers on the bus in initView and unregisters in onDestroy,
 * which also cancels the pending storage request. Both buttons pass a BLE state check first and
 * then open a confirmation popup whose action sends the command.
 */
package com.xy.arglasses.page.commonActivity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityK900AboutDeviceBinding
import com.xy.arglasses.device.AboutDeviceDateUtils
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.CaptureConflictGuard
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.util.SkConst
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class K900AboutDeviceActivity : BaseActivity<ActivityK900AboutDeviceBinding, UserViewModel>() {
    /**
     * Bound to the main looper, so the delayed storage request runs on the UI thread and can be
     * removed again.
     */
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Shared by initView and onDestroy so the pending request can be cancelled; null when nothing
     * has been posted.
     */
    private var sendStorageInfoRunnable: Runnable? = null

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, K900AboutDeviceActivity::class.java))
        }
    }

    override fun getViewBinding(): ActivityK900AboutDeviceBinding {
        return ActivityK900AboutDeviceBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }

    override fun onDestroy() {
        // Removes the queued storage request so it cannot fire after the activity is destroyed.
        sendStorageInfoRunnable?.let { uiHandler.removeCallbacks(it) }
        sendStorageInfoRunnable = null
        super.onDestroy()
        // Any exception from unregistering is swallowed, for example when initView never
        // registered this instance.
        try {
            EventBus.getDefault().unregister(this)
        } catch (ignore: Exception) {
        }
    }

    override fun initView() {
        super.initView()
        // Registered before the requests below are sent, so their replies reach onEventNotify.
        EventBus.getDefault().register(this)
        binding.tvDeviceName.text = CC.getInstance().mPref.bleDeviceName
        binding.tvMacAddress.text = CC.getInstance().defaultBleAddress
        // The serial text is the MAC address without colons, e.g. "12:34:56" becomes "123456".
        binding.tvDeviceSN.text = CC.getInstance().defaultBleAddress.replace(":", "")
        binding.tvGlassesName.text = CC.getInstance().mProjName
        // Hides the parent container of this row, not only the text view; the as? cast skips a
        // parent that is not a View.
        binding.tvJuxinOtaVersion.parent?.let { (it as? android.view.View)?.visibility = View.GONE }
        renderVersionFromLocal()
        renderStorageFromLocal()
        // Renders with no device until the view model answers; the fields stay empty whenever
        // parseDates gives null.
        renderDeviceDates(null)
        // Re-renders on every aboutDeviceInfo change, including a null value.
        viewModel.aboutDeviceInfo.observe(this) { renderDeviceDates(it) }
        viewModel.getAboutDeviceInfo(resolveAboutDeviceId())
        SendManager.getInstance().sendGetVersion()
        // Removes any earlier pending runnable first, so at most one delayed storage request is
        // queued.
        sendStorageInfoRunnable?.let { uiHandler.removeCallbacks(it) }
        sendStorageInfoRunnable = Runnable { SendManager.getInstance().sendGetStorageInfo() }
        uiHandler.postDelayed(sendStorageInfoRunnable!!, 1500)
    }

    override fun initData() {
        super.initData()
    }

    override fun transparentNavigationBars(): Boolean {
        return false
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) = Unit
        })
        binding.btnClearGlassesMedia.setOnClickListener {
            if (!BleUtils.checkState(this)) return@setOnClickListener
            // Only clearing media is refused while a capture is busy; factory reset skips this
            // check.
            if (CaptureConflictGuard.isCaptureBusy()) {
                CaptureConflictGuard.showCaptureBusyToast(this)
                return@setOnClickListener
            }
            showClearMediaPopup(1)
        }
        binding.btnFactoryDataReset.setOnClickListener {
            if (!BleUtils.checkState(this)) return@setOnClickListener
            showClearMediaPopup(2)
        }
    }

    /**
     * Type 1 selects the clear-media title, message and command; any other value selects factory
     * reset.
     */
    fun showClearMediaPopup(type: Int) {
        val title = getString(
            if (type == 1) {
                R.string.about_clear_glasses_cache_confirm_title
            } else {
                R.string.ar99_factory_reset_confirm_title
            }
        )
        val content = getString(
            if (type == 1) {
                R.string.about_clear_glasses_cache_confirm_message
            } else {
                R.string.ar99_factory_reset_confirm_content
            }
        )

        showPopupAlert(title, content) {
            if (type == 1) {
                SendManager.getInstance().sendControlClearSd(255, null)
            } else {
                SendManager.getInstance().sendControlDisplayFactoryReset(SkConst.FACTORY_RESET_CONFIRM_CODE)
            }
        }
    }

    private fun formatPackedVersion(v: Int): String {
        if (v == 0) return ""
        val b3 = v.ushr(16) and 0xff
        val b2 = v.ushr(8) and 0xff
        val b1 = v and 0xff
        return "$b3.$b2.$b1"
    }

    /**
     * A null pref leaves all three version fields empty instead of failing.
     */
    private fun renderVersionFromLocal() {
        val pref = CC.getInstance().mPref
        binding.tvMTKVersion.text = pref?.sysOtaVersion ?: ""
        binding.tvBESVersion.text = pref?.dpjVersion ?: ""
        binding.tvGlassesAppVersion.text = pref?.sysAppVersion ?: ""
    }

    private fun renderStorageFromLocal() {
        // Reads the cached sizes; both are zeroed by a successful clear in onEventNotify.
        val total = CC.getInstance().mGlassInfo.mGlassTotalSize
        val free = CC.getInstance().mGlassInfo.mGlassFreeSize
        binding.tvGlassesStorageSize.text = formatStorageText(free, total)
    }

    private fun renderDeviceDates(device: BindDeviceResponse?) {
        val dates = AboutDeviceDateUtils.parseDates(device?.activationTime)
        binding.tvActivationDate.text = dates?.activationDate ?: ""
        binding.tvWarrantyDate.text = dates?.warrantyDate ?: ""
    }

    /**
     * Returns the first non-blank of: serial number, MAC without colons, MAC, stored BLE address.
     * Returns "" if all are blank.
     */
    private fun resolveAboutDeviceId(): String {
        val cc = CC.getInstance()
        return listOf(
            cc.deviceSN,
            cc.defaultBleAddress.replace(":", ""),
            cc.defaultBleAddress,
            cc.mPref?.bleDeviceAddress
        ).firstOrNull { !it.isNullOrBlank() }.orEmpty()
    }

    private fun formatStorageText(free: Long, total: Long): CharSequence {
        // A total of zero or less means no storage data yet, so the field is shown empty.
        if (total <= 0) return ""
        val freeText = formatBytes(free)
        val totalText = formatBytes(total)
        val text = "$freeText/$totalText"
        // The first span covers the free text plus the slash; the second covers the total. For
        // "1.50GB/32.00GB" the spans are 0..7 and 7..14.
        return SpannableString(text).apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor("#8E959E")),
                0,
                freeText.length + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(Color.parseColor("#141b34")),
                freeText.length + 1,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun formatBytes(value: Long): String {
        // Negative values are clamped to 0. Units step by 1024, with two decimals from 1 KB up:
        // 1536 gives "1.50KB" and 512 gives "512B". String.format uses the default locale, so the
        // decimal separator may be a comma.
        val bytes = value.coerceAtLeast(0L).toDouble()
        return when {
            bytes >= 1024.0 * 1024.0 * 1024.0 * 1024.0 -> {
                "%.2fTB".format(bytes / (1024.0 * 1024.0 * 1024.0 * 1024.0))
            }

            bytes >= 1024.0 * 1024.0 * 1024.0 -> "%.2fGB".format(bytes / (1024.0 * 1024.0 * 1024.0))
            bytes >= 1024.0 * 1024.0 -> "%.2fMB".format(bytes / (1024.0 * 1024.0))
            bytes >= 1024.0 -> "%.2fKB".format(bytes / 1024.0)
            else -> "%.0fB".format(bytes)
        }
    }

    /**
     * Delivered on the main thread, so the handlers can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        when (msg.cmd) {
            // Each of these two commands only re-reads the cache, which is assumed to be already
            // updated by the time the event is posted.
            10006 -> {
                renderVersionFromLocal()
            }

            10015 -> {
                renderStorageFromLocal()
            }

            10026 -> {
                // n1 == 1 is treated as success. The transfer counters are reset and free space is
                // set to the known total, which shows the card as empty without another storage
                // request.
                if (msg.n1 == 1) {
                    CC.getInstance().mGlassInfo.mPhotoTransFileNum = 0
                    CC.getInstance().mGlassInfo.mVideoTransFileNum = 0
                    CC.getInstance().mGlassInfo.mAudioTransFileNum = 0
                    val total = CC.getInstance().mGlassInfo.mGlassTotalSize
                    if (total > 0) {
                        CC.getInstance().mGlassInfo.mGlassFreeSize = total
                    }
                    renderStorageFromLocal()
                    ToastUtil.show(getString(R.string.clear_success))
                } else {
                    ToastUtil.show(getString(R.string.clear_failed))
                }
            }
        }
    }
}
