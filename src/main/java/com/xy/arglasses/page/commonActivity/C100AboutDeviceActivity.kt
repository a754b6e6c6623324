/*
 * Shows an about-device screen for the glasses. It first renders cached values held in the CC
 * singleton. It then asks the glasses for fresh data through SendManager and the server for dates
 * through the view model, and redraws when matching Emsg events arrive over EventBus. The render
 * methods read CC state, and the event handler writes into that state before re-rendering. Two
 * buttons offer confirmed actions, clearing glasses media or a factory reset. Registration in
 * initView must come before the sends, and onDestroy undoes both the registration and the delayed
 * storage request.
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

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityC100AboutDeviceBinding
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

class C100AboutDeviceActivity : BaseActivity<ActivityC100AboutDeviceBinding, UserViewModel>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, C100AboutDeviceActivity::class.java))
        }
    }

    /**
     * Keeps the delayed storage request so it can be cancelled. It is cleared again in onDestroy.
     */
    private var sendStorageInfoRunnable: Runnable? = null
    /**
     * Bound to the main looper, so the runnable runs on the UI thread and removeCallbacks can
     * cancel it.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    override fun getViewBinding(): ActivityC100AboutDeviceBinding = ActivityC100AboutDeviceBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun onDestroy() {
        // Without this removal the request could still fire up to 1500 ms after the screen is
        // gone.
        sendStorageInfoRunnable?.let { uiHandler.removeCallbacks(it) }
        sendStorageInfoRunnable = null
        super.onDestroy()
        // Any exception from unregistering is swallowed so that destruction always completes.
        try {
            EventBus.getDefault().unregister(this)
        } catch (_: Exception) {
        }
    }

    override fun initView() {
        super.initView()
        // Subscribes before the requests below are sent, so their replies reach onEventNotify.
        EventBus.getDefault().register(this)
        binding.tvDeviceName.text = CC.getInstance().glassesAlias
        binding.tvMacAddress.text = CC.getInstance().defaultBleAddress
        binding.tvDeviceSN.text = CC.getInstance().deviceSN
        binding.tvGlassesName.text = CC.getInstance().mProjName
        // Cached values are shown at once. Passing null for the dates empties both date fields
        // until the server answers.
        renderVersionFromLocal()
        renderStorageFromLocal()
        renderDeviceDates(null)

        viewModel.aboutDeviceInfo.observe(this) { device ->
            renderDeviceDates(device)
        }
        // Looks up the server record by the cached serial number; the 10042 branch repeats this if
        // the glasses report a different one.
        viewModel.getAboutDeviceInfo(CC.getInstance().deviceSN)
        SendManager.getInstance().sendGetDisplayDeviceInfo()
        SendManager.getInstance().sendGetVersion()
        // Cancels any earlier pending runnable if initView runs again, so at most one storage
        // request is queued.
        sendStorageInfoRunnable?.let { uiHandler.removeCallbacks(it) }
        sendStorageInfoRunnable = Runnable {
            SendManager.getInstance().sendGetStorageInfo()
        }
        // The storage request goes out 1500 ms after the other two sends. requireNotNull cannot
        // fail here because the field was just assigned.
        uiHandler.postDelayed(requireNotNull(sendStorageInfoRunnable), 1500L)
    }

    override fun initData() {
        super.initData()
    }

    override fun transparentNavigationBars(): Boolean = false

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
            }
        })

        binding.btnClearGlassesMedia.setOnClickListener {
            // Both buttons require the BLE state check, but only clearing media is also blocked
            // while a capture is busy.
            if (!BleUtils.checkState(this)) return@setOnClickListener
            if (CaptureConflictGuard.isCaptureBusy()) {
                CaptureConflictGuard.showCaptureBusyToast(this)
                return@setOnClickListener
            }

            showClearMediaPopup(type = 1)
        }
        binding.btnFactoryDataReset.setOnClickListener {
            if (!BleUtils.checkState(this)) return@setOnClickListener

            showClearMediaPopup(type = 2)
        }
    }

    /**
     * Type 1 selects clearing media and any other value selects a factory reset, for both the
     * texts and the action. The command is sent only from the popup's confirm callback.
     */
    fun showClearMediaPopup(type: Int) {
        showPopupAlert(
            getString(if (type == 1) R.string.about_clear_glasses_cache_confirm_title else R.string.ar99_factory_reset_confirm_title),
            getString(if (type == 1) R.string.about_clear_glasses_cache_confirm_message else R.string.ar99_factory_reset_confirm_content)
        ) {
            if (type == 1) {
                SendManager.getInstance().sendControlClearSd(0xFF, null)
            } else {
                SendManager.getInstance().sendControlDisplayFactoryReset(SkConst.FACTORY_RESET_CONFIRM_CODE)
            }
        }
    }

    // Unpacks a version stored as three bytes into "major.minor.patch".
    private fun formatPackedVersion(v: Int): String {
        if (v == 0) return ""
        val major = (v ushr 16) and 0xFF
        val minor = (v ushr 8) and 0xFF
        val patch = v and 0xFF
        return "$major.$minor.$patch"
    }

    private fun renderVersionFromLocal() {
        val pref = CC.getInstance().mPref
        // A null pref leaves all three version fields empty.
        binding.tvMTKVersion.text = pref?.sysOtaVersion ?: ""
        binding.tvJuxinOtaVersion.text = pref?.atsVersion ?: ""
        binding.tvGlassesAppVersion.text = pref?.sysAppVersion ?: ""
    }


    private fun renderStorageFromLocal() {
        val totalSize = CC.getInstance().mGlassInfo.mGlassTotalSize
        val freeSize = CC.getInstance().mGlassInfo.mGlassFreeSize
        binding.tvGlassesStorageSize.text = formatStorageText(freeSize, totalSize)
    }

    private fun renderDeviceDates(device: BindDeviceResponse?) {
        // parseDates may return null, and both fields then show empty text.
        val dates = AboutDeviceDateUtils.parseDates(device?.activationTime)
        binding.tvActivationDate.text = dates?.activationDate ?: ""
        binding.tvWarrantyDate.text = dates?.warrantyDate ?: ""
    }

    private fun formatStorageText(freeSize: Long, totalSize: Long): CharSequence {
        // A non-positive total yields empty text, so no "0B/0B" is shown before real storage data
        // arrives.
        if (totalSize <= 0L) return ""

        val freeText = formatBytes(freeSize)
        val totalText = formatBytes(totalSize)
        // For free 536870912 and total 34359738368, this gives "512.00MB/32.00GB". The first span
        // covers "512.00MB/" including the slash, and the second covers "32.00GB".
        val text = "$freeText/$totalText"
        val span = SpannableString(text)
        span.setSpan(
            ForegroundColorSpan(Color.parseColor("#8E959E")),
            0,
            freeText.length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(Color.parseColor("#141b34")),
            freeText.length + 1,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return span
    }

    private fun formatBytes(bytes: Long): String {
        // Negative input is clamped to 0 and prints as "0B". Units are tested from largest down,
        // so 1536 gives "1.50KB". String.format uses the default locale, so the decimal mark may
        // vary.
        val size = bytes.coerceAtLeast(0L).toDouble()
        val gb = 1024.0 * 1024.0 * 1024.0
        val tb = gb * 1024.0
        val mb = 1024.0 * 1024.0
        val kb = 1024.0
        return when {
            size >= tb -> String.format("%.2fTB", size / tb)
            size >= gb -> String.format("%.2fGB", size / gb)
            size >= mb -> String.format("%.2fMB", size / mb)
            size >= kb -> String.format("%.2fKB", size / kb)
            else -> String.format("%.0fB", size)
        }
    }

    /**
     * Delivered on the main thread, so binding views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        when (msg.cmd) {
            10042 -> {
                if (msg.n1 == 1) {
                    // The serial number is the second tab-separated field.
                    val snText = msg.s2
                    val items = snText?.split("\t") ?: emptyList()
                    // A null s2 or fewer than two fields is ignored. For example, "X\tABC123 "
                    // yields "ABC123".
                    if (items.size >= 2) {
                        val sn = items[1].trim()
                        if (sn.isNotEmpty()) {
                            binding.tvDeviceSN.text = sn
                            // Only a changed serial number updates CC and re-queries the server,
                            // which avoids a duplicate lookup.
                            if (CC.getInstance().deviceSN != sn) {
                                CC.getInstance().deviceSN = sn
                                viewModel.getAboutDeviceInfo(sn)
                            }
                        }
                    }
                }
            }

            10006 -> {
                // Re-reads the values from CC rather than from the message.
                renderVersionFromLocal()
            }

            10015 -> {
                renderStorageFromLocal()
            }

            10026 -> {
                // When n1 is 1, the transfer counters are zeroed and free space is set to the
                // total when the total is known, so the screen shows fully free storage. Any other
                // value shows the failure toast.
                if (msg.n1 == 1) {
                    val glassInfo = CC.getInstance().mGlassInfo
                    glassInfo.mPhotoTransFileNum = 0
                    glassInfo.mVideoTransFileNum = 0
                    glassInfo.mAudioTransFileNum = 0
                    val totalSize = glassInfo.mGlassTotalSize
                    if (totalSize > 0L) {
                        glassInfo.mGlassFreeSize = totalSize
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
