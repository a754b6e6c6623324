/*
 * Device information screen that fills its fields from three sources: local CC state, the view
 * model's server lookup by device SN, and Emsg replies that the glasses send over EventBus.
 * initView registers for events before it sends any request. It then shows cached MAC and
 * firmware, requests server dates, asks for display info at once and asks for the version 1.5 s
 * later. Replies overwrite the fields, and a newly reported SN triggers a second server lookup.
 * onDestroy cancels the delayed request and unregisters.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.popup.PopupAlert
import com.xy.arglasses.databinding.ActivityAr99AboutDeviceBinding
import com.xy.arglasses.device.AboutDeviceDateUtils
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.util.SkConst

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 设备信息 Activity */
class Ar99AboutDeviceActivity : BaseActivity<ActivityAr99AboutDeviceBinding, UserViewModel>() {

    private var sendVersionRunnable: Runnable? = null

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, Ar99AboutDeviceActivity::class.java))
        }
    }

    private val uiHandler = Handler(Looper.getMainLooper())

    override fun getViewBinding(): ActivityAr99AboutDeviceBinding = ActivityAr99AboutDeviceBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun onDestroy() {
        // Drops the pending version request so it cannot fire after the screen is gone.
        sendVersionRunnable?.let { uiHandler.removeCallbacks(it) }
        sendVersionRunnable = null
        super.onDestroy()
        try {
            // Any exception from unregistering is swallowed so teardown still completes.
            EventBus.getDefault().unregister(this)
        } catch (_: Exception) {
        }
    }

    override fun transparentNavigationBars(): Boolean = false

    override fun initView() {
        super.initView()
        // Registration comes before the requests below so their replies are not missed.
        EventBus.getDefault().register(this)
        renderFromLocalCache()
        // Dates start from whatever parseDates yields for no activation time, or empty text, until
        // the observer delivers server data.
        renderDeviceDates(null)
        viewModel.aboutDeviceInfo.observe(this) { info ->
            renderDeviceDates(info)
        }
        viewModel.getAboutDeviceInfo(CC.getInstance().deviceSN)
        SendManager.getInstance().sendGetDisplayDeviceInfo()
        // Cancels any earlier scheduled version request so at most one stays pending.
        sendVersionRunnable?.let { uiHandler.removeCallbacks(it) }
        val r = Runnable {
            SendManager.getInstance().sendGetVersion()
        }
        uiHandler.postDelayed(r, 1500L)
        sendVersionRunnable = r
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar) {}
        })

        binding.btnFactoryDataReset.setOnClickListener {
            // Does nothing when the BLE state check fails.
            if (!BleUtils.checkState(this)) return@setOnClickListener
            showFactoryResetPopup()
        }
    }

    private fun showFactoryResetPopup() {
        XPopup.Builder(this)
            .asCustom(
                PopupAlert(this).apply {
                    setTitle(getString(R.string.ar99_factory_reset_confirm_title))
                    setContent(getString(R.string.ar99_factory_reset_confirm_content))
                    setListener(object : PopupAlert.CommPopupListener {
                        override fun onConfirm() {
                            // The reset command is sent only on confirm; its result arrives later
                            // as event 10043.
                            SendManager.getInstance().sendControlDisplayFactoryReset(SkConst.FACTORY_RESET_CONFIRM_CODE)
                        }

                        override fun onCancel() {}
                    })
                }
            )
            .show()
    }

    private fun renderFromLocalCache() {
        // A missing address shows as empty text.
        binding.tvMacAddress.text = CC.getInstance().defaultBleAddress ?: ""
        renderFirmwareLineFromPref()
    }

    private fun renderFirmwareLineFromPref() {
        val pref = CC.getInstance().mPref
        val fromOta = pref?.sysOtaVersion ?: ""
        // The OTA version wins and the app version is used only when OTA is empty; with both empty
        // the field keeps its current text. Example: OTA "" and app "1.2.3" shows "v1.2.3".
        val raw = fromOta.ifEmpty { pref?.sysAppVersion ?: "" }
        if (raw.isNotEmpty()) {
            binding.tvFirmwareVersion.text = normalizeVersionLabel(raw)
        }
    }

    private fun renderDeviceDates(cached: BindDeviceResponse?) {
        val ui = AboutDeviceDateUtils.parseDates(cached?.activationTime)
        binding.tvActivationDate.text = ui?.activationDate ?: ""
        binding.tvWarrantyDate.text = ui?.warrantyDate ?: ""
    }

    /**
     * Example: " 1.4 " becomes "v1.4", while "V2.0" stays unchanged because the prefix check
     * ignores case.
     */
    private fun normalizeVersionLabel(raw: String): String {
        val t = raw.trim()
        return if (t.startsWith("v", ignoreCase = true)) t else "v$t"
    }

    private fun formatPackedVersion(v: Int): String {
        if (v == 0) return ""
        val major = v ushr 16 and 0xff
        val minor = v ushr 8 and 0xff
        val patch = v and 0xff
        return "v$major.$minor.$patch"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmsg(msg: Emsg) {
        when (msg.cmd) {
            10006 -> {
                // Re-reads the stored versions so the firmware line follows updated preference
                // values.
                renderFirmwareLineFromPref()
            }

            // 恢复出厂设置结果
            10043 -> {
                // Only n1 == 1 counts as success, and every other value shows the failure toast.
                if (msg.n1 == 1) {
                    ToastUtil.show(getString(R.string.ar99_factory_reset_success))
                } else {
                    ToastUtil.show(getString(R.string.ar99_factory_reset_failed))
                }
            }

            // 设备信息：以制表符分隔的型号、SN、MAC、固件版本、设备名
            10042 -> {
                // The whole reply is ignored unless n1 is 1.
                if (msg.n1 != 1) return
                // A null s2 yields no segments, and missing or blank segments leave their field as
                // it was. Example: "A\t\tB" sets the model to A and the MAC to B and leaves the SN
                // unchanged.
                val segs = msg.s2?.split("\t") ?: emptyList()
                segs.getOrNull(0)?.trim()?.takeIf { it.isNotEmpty() }?.let {
                    binding.tvProductModel.text = it
                }
                segs.getOrNull(1)?.trim()?.takeIf { it.isNotEmpty() }?.let { sn ->
                    binding.tvDeviceSn.text = sn
                    // The SN is stored and fetched again only when it differs, so repeated replies
                    // do not repeat the server call.
                    if (CC.getInstance().deviceSN != sn) {
                        CC.getInstance().deviceSN = sn
                        viewModel.getAboutDeviceInfo(sn)
                    }
                }
                segs.getOrNull(2)?.trim()?.takeIf { it.isNotEmpty() }?.let {
                    binding.tvMacAddress.text = it
                }
                segs.getOrNull(3)?.trim()?.takeIf { it.isNotEmpty() }?.let {
                    // The firmware text is shown as received, without the "v" prefix normalization
                    // used for stored versions.
                    binding.tvFirmwareVersion.text = it
                }
                segs.getOrNull(4)?.trim()?.takeIf { it.isNotEmpty() }?.let {
                    binding.tvDeviceName.text = it
                }
            }
        }
    }
}
