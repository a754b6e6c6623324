/*
 * Shows a static page for when no device is found; the only interaction is the title bar's back
 * button, which closes it, and initView gives the status bar a white background through
 * StatusBarUtil.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityNotFountDeviceBinding

class NotFountDeviceActivity :
    BaseActivity<ActivityNotFountDeviceBinding, CommonViewModel>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NotFountDeviceActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets this be started from a non-Activity context such as a
            // service or the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding() = ActivityNotFountDeviceBinding.inflate(layoutInflater)

    override fun getViewModelClass() = CommonViewModel::class.java

    /**
     * Keeps the base class behaviour for the status bar; the white colour itself is applied in
     * initView.
     */
    override fun transparentStatusBars(): Boolean = super.transparentStatusBars()

    override fun initView() {
        super.initView()
        StatusBarUtil.setStatusBarBackgroundColorAndFontColor(this, R.color.color_white)
    }

    override fun initData() {
        super.initData()
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar) {

            }
        })
    }

    override fun initObserver() {
        super.initObserver()

    }
}
