/*
 * Shows a guide page whose content comes entirely from its layout. The code only colors the status
 * bar and makes the title bar's left button close the page.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityBackgroundPermissionGuideBinding

class BackgroundPermissionGuideActivity : BaseActivity<ActivityBackgroundPermissionGuideBinding, CommonViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BackgroundPermissionGuideActivity::class.java))
        }
    }

    override fun getViewBinding(): ActivityBackgroundPermissionGuideBinding {
        return ActivityBackgroundPermissionGuideBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun initView() {
        super.initView()
        // Sets the status bar background to the white color resource, with its font color set
        // through StatusBarUtil.
        StatusBarUtil.setStatusBarBackgroundColorAndFontColor(this, R.color.color_white)
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }

            // The right title bar button does nothing on this page.
            override fun onRightClick(titleBar: TitleBar) {
            }
        })
    }
}
