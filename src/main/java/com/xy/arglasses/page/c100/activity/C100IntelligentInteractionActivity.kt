/*
 * Shows a set of interaction toggles for the connected glasses and keeps them in step with the
 * device's switch bitmask. On start it hides some rows when the project name starts with C100,
 * subscribes to EventBus and asks the device for its current switches. The 10019 reply fills
 * mSwitchBits and sets every switch while sending is muted. A user toggle changes one bit in
 * mSwitchBits and sends the whole mask, and the 10017 reply is shown as a success or failure
 * toast.
 */
package com.xy.arglasses.page.c100.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityC100IntelligentInteractionBinding
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.ksdk.api.cmd.SendManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * C100 智能交互设置界面
 */
class C100IntelligentInteractionActivity : BaseActivity<ActivityC100IntelligentInteractionBinding, CommonViewModel>() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, C100IntelligentInteractionActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Local copy of the device mask, where bit n-1 holds switch type n; it stays 0 until a 10019
     * reply arrives, so a toggle made before then sends a mask with only that one bit set.
     */
    private var mSwitchBits = 0
    /**
     * True only while a 10019 reply is being applied, so that setting isChecked in code is not
     * sent back to the device as a new set-switch command.
     */
    private var suppressSwitchSend = false

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getViewBinding(): ActivityC100IntelligentInteractionBinding {
        return ActivityC100IntelligentInteractionBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun initView() {
        super.initView()
        updateItemVisibility()
        // Registration happens before the get request is sent, so the reply has a subscriber to
        // reach; onDestroy undoes it.
        EventBus.getDefault().register(this)
        SendManager.getInstance().sendGetSwitch()
    }

    /**
     * 根据产品屏蔽不需要展示的条目
     */
    private fun updateItemVisibility() {
        val mProjName = CC.getInstance().mProjName
        // A null name becomes empty and never matches; the match ignores case and surrounding
        // spaces, so " c100x" also hides the rows.
        if ((mProjName ?: "").trim().startsWith("C100", true)) {
            getBinding().layoutWearingDetection.visibility = View.GONE
            getBinding().dividerWearingDetection.visibility = View.GONE

            getBinding().layoutKeyPressWakeUp.visibility = View.GONE
            getBinding().dividerVideoAudio.visibility = View.GONE
            getBinding().dividerKeyPressWakeUp.visibility = View.GONE

            getBinding().layoutTouchFunction.visibility = View.GONE
            getBinding().dividerTouchFunction.visibility = View.GONE

            getBinding().layoutVoiceWakeUp.visibility = View.GONE

        }
    }

    override fun initEvent() {
        getBinding().titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
            override fun onRightClick(titleBar: TitleBar) {
            }
        })

        // Each switch uses a fixed type number (1, 2, 3, 5, 6, 8); types 4 and 7 have no switch
        // here, so their bits are only carried over from the last mask.
        getBinding().switchWearingDetection.setOnCheckedChangeListener { _, isChecked ->
            if (suppressSwitchSend) return@setOnCheckedChangeListener
            sendInteractionSwitch(1, isChecked)
        }
        getBinding().switchPhotoAudio.setOnCheckedChangeListener { _, isChecked ->
            if (suppressSwitchSend) return@setOnCheckedChangeListener
            sendInteractionSwitch(2, isChecked)
        }
        getBinding().switchVideoAudio.setOnCheckedChangeListener { _, isChecked ->
            if (suppressSwitchSend) return@setOnCheckedChangeListener
            sendInteractionSwitch(3, isChecked)
        }
        getBinding().switchKeyPressWakeUp.setOnCheckedChangeListener { _, isChecked ->
            if (suppressSwitchSend) return@setOnCheckedChangeListener
            sendInteractionSwitch(5, isChecked)
        }
        getBinding().switchTouchFunction.setOnCheckedChangeListener { _, isChecked ->
            if (suppressSwitchSend) return@setOnCheckedChangeListener
            sendInteractionSwitch(6, isChecked)
        }
        getBinding().switchVoiceWakeUp.setOnCheckedChangeListener { _, isChecked ->
            if (suppressSwitchSend) return@setOnCheckedChangeListener
            sendInteractionSwitch(8, isChecked)
        }
    }

    private fun sendInteractionSwitch(type: Int, enable: Boolean) {
        // Type n maps to bit n-1, e.g. type 5 gives 1 shl 4 = 16; enabling it on mask 3 sends 19,
        // and disabling it on 19 sends 3 again.
        val i = 1 shl (type - 1)
        mSwitchBits = if (enable) {
            mSwitchBits or i
        } else {
            mSwitchBits and i.inv()
        }
        // The whole mask is sent each time, not just the bit that changed.
        SendManager.getInstance().sendSetSwitch(mSwitchBits)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        when (msg.cmd) {
            10017 -> {
                // An n1 of 0 counts as success; any other value counts as failure.
                if (msg.n1 == 0) {
                    ToastUtil.show(getString(R.string.setting_success))
                } else {
                    ToastUtil.show(getString(R.string.setting_failed))
                }
            }

            10019 -> {
                //回复开关状态
                mSwitchBits = msg.n1
                suppressSwitchSend = true
                // The finally block clears the flag even if a switch update throws, so later user
                // toggles are still sent.
                try {
                    getBinding().switchWearingDetection.isChecked = getBitState(msg.n1, 1)
                    getBinding().switchPhotoAudio.isChecked = getBitState(msg.n1, 2)
                    getBinding().switchVideoAudio.isChecked = getBitState(msg.n1, 3)
                    getBinding().switchKeyPressWakeUp.isChecked = getBitState(msg.n1, 5)
                    getBinding().switchTouchFunction.isChecked = getBitState(msg.n1, 6)
                    getBinding().switchVoiceWakeUp.isChecked = getBitState(msg.n1, 8)
                } finally {
                    suppressSwitchSend = false
                }
            }
        }
    }

    private fun getBitState(bits: Int, oneBasedIndex: Int): Boolean {
        // Example: for bits 19, index 5 gives 19 shr 4 = 1, so true; index 3 gives 19 shr 2 = 4,
        // and 4 and 1 = 0, so false.
        return ((bits shr (oneBasedIndex - 1)) and 0x01) == 1
    }
}
