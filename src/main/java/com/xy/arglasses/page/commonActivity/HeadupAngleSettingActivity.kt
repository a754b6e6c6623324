/*
 * Lets the user set the glasses' head-up display angle with a gauge, keeping every value in 0..70
 * with 20 as the default and storing it as a string in SpHelper. The screen first shows the saved
 * angle and, if the glasses are connected and ready, asks them for the current one. Get and set
 * replies arrive as Emsg events on the main thread through EventBus. Releasing the gauge or
 * pressing reset sends a set request. pendingAngle marks a set request that is in flight, and
 * confirmedAngle is the value the gauge returns to when a request cannot be sent or fails.
 */
package com.xy.arglasses.page.commonActivity

import android.content.Context
import android.content.Intent
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityHeadupAngleSettingBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.ksdk.api.cmd.SendManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 抬头显示角度设置页面。
 */
class HeadupAngleSettingActivity :
    BaseActivity<ActivityHeadupAngleSettingBinding, CommonViewModel>() {

    companion object {
        private const val KEY_HEADUP_ANGLE = "display_headup_angle"
        private const val DEFAULT_ANGLE = 20
        private const val MIN_ANGLE = 0
        private const val MAX_ANGLE = 70

        fun start(context: Context) {
            context.startActivity(Intent(context, HeadupAngleSettingActivity::class.java))
        }
    }

    /**
     * Last angle loaded from storage or confirmed by a successful reply.
     */
    private var confirmedAngle = DEFAULT_ANGLE
    /**
     * Target of the set request that is in flight, or null when none is.
     */
    private var pendingAngle: Int? = null

    override fun getViewBinding(): ActivityHeadupAngleSettingBinding =
        ActivityHeadupAngleSettingBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    override fun initView() {
        super.initView()
        // Paired with the unregister in onDestroy, which is wrapped in runCatching so a failing
        // unregister does not stop super.onDestroy.
        EventBus.getDefault().register(this)
        confirmedAngle = readSavedAngle()
        binding.gaugeAngle.setAngle(confirmedAngle, false)
    }

    override fun initData() {
        super.initData()
        requestCurrentAngle()
    }

    override fun onDestroy() {
        runCatching { EventBus.getDefault().unregister(this) }
        super.onDestroy()
    }

    override fun initEvent() {
        super.initEvent()
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
        })
        binding.gaugeAngle.onAngleReleased = { angle ->
            requestSetAngle(angle)
        }
        binding.btnResetAngle.setOnClickListener {
            // Reset moves the gauge to 20 and then asks for 20. The request is skipped if 20 is
            // already confirmed and nothing is pending.
            binding.gaugeAngle.setAngle(DEFAULT_ANGLE)
            requestSetAngle(DEFAULT_ANGLE)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmsg(msg: Emsg) {
        // The get reply and the set reply are both handled here, and only the set reply
        // clears the pending request. If n2 is outside 0..70 (for example 90), the confirmed angle
        // is used instead.
        if (msg.cmd != Emsg.MSG_DISPLAY_HEADUP_ANGLE_GET && msg.cmd != Emsg.MSG_DISPLAY_HEADUP_ANGLE_SET) return
        val glassesAngle = msg.n2.takeIf { it in MIN_ANGLE..MAX_ANGLE }
        val angle = glassesAngle ?: confirmedAngle
        if (msg.cmd == Emsg.MSG_DISPLAY_HEADUP_ANGLE_SET) pendingAngle = null
        // A failed get reply changes nothing. A failed set reply moves the gauge back and shows
        // the failure toast.
        if (msg.n1 == 1) {
            // Example: a successful set reply with n2 of 45 stores "45", moves the gauge to 45 and
            // shows the success toast.
            confirmedAngle = angle
            saveAngle(angle)
            binding.gaugeAngle.setAngle(angle, false)
            if (msg.cmd == Emsg.MSG_DISPLAY_HEADUP_ANGLE_SET) {
                ToastUtil.show(getString(R.string.setting_success))
            }
        } else if (msg.cmd == Emsg.MSG_DISPLAY_HEADUP_ANGLE_SET) {
            binding.gaugeAngle.setAngle(angle, false)
            ToastUtil.show(getString(R.string.setting_failed))
        }
    }

    private fun requestCurrentAngle() {
        val appState = CC.getInstance()
        // When either flag is false, no get request is sent and the saved angle stays on the
        // gauge.
        if (appState.mbBleConnected && appState.mbSystemReady) {
            SendManager.getInstance().sendGetDisplayHeadupAngle()
        }
    }

    private fun requestSetAngle(angle: Int) {
        // Example: a released value of 85 is sent as 70.
        val target = angle.coerceIn(MIN_ANGLE, MAX_ANGLE)
        // Example: with 20 confirmed and nothing pending, 20 sends nothing, and with 35 pending,
        // another 35 sends nothing.
        if (target == pendingAngle || (target == confirmedAngle && pendingAngle == null)) {
            return
        }
        if (!BleUtils.checkState(this)) {
            binding.gaugeAngle.setAngle(confirmedAngle, false)
            return
        }
        // pendingAngle is set before sending. A return of 0 means the send failed, so the pending
        // mark is cleared and the gauge goes back to the confirmed angle.
        pendingAngle = target
        if (SendManager.getInstance().sendSetDisplayHeadupAngle(target) == 0) {
            pendingAngle = null
            binding.gaugeAngle.setAngle(confirmedAngle, false)
            ToastUtil.show(getString(R.string.media_glasses_not_connected))
        }
    }

    private fun readSavedAngle(): Int {
        // A missing or non-numeric value gives 20, and a stored "90" is read as 70.
        return SpHelper.getString(KEY_HEADUP_ANGLE)
            ?.toIntOrNull()
            ?.coerceIn(MIN_ANGLE, MAX_ANGLE)
            ?: DEFAULT_ANGLE
    }

    private fun saveAngle(angle: Int) {
        SpHelper.putString(
            KEY_HEADUP_ANGLE,
            angle.coerceIn(MIN_ANGLE, MAX_ANGLE).toString()
        )
    }
}
