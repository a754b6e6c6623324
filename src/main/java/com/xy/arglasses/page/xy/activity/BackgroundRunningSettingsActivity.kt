/*
 * Shows the background-running entry page. It reflects whether the helper reports background
 * running as enabled, and its buttons open either the system settings or the guide page for a
 * chosen topic. The status row hands off to PermissionManagerHelper to open system settings. Each
 * guide button starts BackgroundRunningGuideDetailActivity with its matching type constant. Status
 * is read once in initView and again on every onResume, so the labels are updated after the user
 * returns from system settings.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityBackgroundRunningSettingsBinding
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper

/**
 * 后台运行一级页。
 */
class BackgroundRunningSettingsActivity :
    BaseActivity<ActivityBackgroundRunningSettingsBinding, CommonViewModel>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, BackgroundRunningSettingsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding(): ActivityBackgroundRunningSettingsBinding {
        return ActivityBackgroundRunningSettingsBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun initView() {
        super.initView()
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        StatusBarUtil.setStatusBarBackgroundColorAndFontColor(
            this,
            R.color.color_bg
        )

        refreshBackgroundRunningStatus()
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
            }
        })

        val backgroundRunningSettingsActivity = this
        // Opens the system settings for background running through the helper; the new state is
        // picked up by onResume when the user comes back.
        binding.layoutBackgroundRunningStatus.setOnClickListener {
            PermissionManagerHelper.openBackgroundRunningSettings(backgroundRunningSettingsActivity)
        }
        binding.btnBatteryProtectionGuide.setOnClickListener {
            BackgroundRunningGuideDetailActivity.start(
                context = backgroundRunningSettingsActivity,
                type = BackgroundRunningGuideDetailActivity.TYPE_BATTERY_PROTECTION
            )
        }
        binding.btnAutoStartGuide.setOnClickListener {
            BackgroundRunningGuideDetailActivity.start(
                context = backgroundRunningSettingsActivity,
                type = BackgroundRunningGuideDetailActivity.TYPE_AUTO_START
            )
        }
        binding.btnLockAppGuide.setOnClickListener {
            BackgroundRunningGuideDetailActivity.start(
                context = backgroundRunningSettingsActivity,
                type = BackgroundRunningGuideDetailActivity.TYPE_LOCK_APP
            )
        }
    }

    /**
     * Refreshes here because the user may have changed the setting outside the app.
     */
    override fun onResume() {
        super.onResume()
        refreshBackgroundRunningStatus()
    }

    private fun refreshBackgroundRunningStatus() {
        // Only this flag varies the page: it picks the unrestricted or restricted battery label.
        val enabled = PermissionManagerHelper.isBackgroundRunningEnabled(this)
        // The status row always shows the same go-to-settings text, whether or not background
        // running is enabled.
        binding.tvBackgroundRunningStatus.text = getString(R.string.go_setting)
        binding.tvBatteryProtectionStatus.text = getString(
            if (enabled) {
                R.string.background_battery_unrestricted
            } else {
                R.string.background_battery_restricted
            }
        )
        binding.tvAutoStartGuideStatus.text = getString(R.string.background_action_view_guide)
        // The arrow stays visible and the row stays clickable in every state, so settings can be
        // reopened at any time.
        binding.ivBackgroundRunningStatusArrow.visibility = View.VISIBLE
        binding.layoutBackgroundRunningStatus.isEnabled = true
    }
}
