/*
 * Shows the about screen: the agreement and privacy links open in WebActivity, the stored app ID
 * can be copied, and the user can log out. A confirmed logout clears the auth token locally, posts
 * DeviceBindSuccessEvent and closes the screen. A confirmed deletion only calls
 * viewModel.unregister(); the unregisterData observer then does the local cleanup and the same
 * post-and-close.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.blankj.utilcode.util.ClipboardUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.config.AppConstant
import com.xy.arglasses.databinding.ActivityAboutBinding
import com.xy.arglasses.device.DeviceBindSuccessEvent
import com.xy.arglasses.page.xy.account.UserViewModel

import org.greenrobot.eventbus.EventBus

class AboutActivity : BaseActivity<ActivityAboutBinding, UserViewModel>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AboutActivity::class.java)
            // NEW_TASK lets start() be called from a non-Activity context such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding(): ActivityAboutBinding =
        ActivityAboutBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun initView() {
        super.initView()
        // The delete-account button is hidden whatever the login state, although its click
        // listener is still set in initEvent.
        binding.line.visibility = View.GONE
        binding.btnDeleteAccount.visibility = View.GONE
        // Read once in initView, so a login change while this screen is open does not update the
        // button.
        binding.btnLogout.visibility = if (SpHelper.isLogin()) View.VISIBLE else View.GONE
    }

    override fun initObserver() {
        viewModel.logoutData.observe(this) {
            App.clearAuthToken()
            EventBus.getDefault().post(DeviceBindSuccessEvent())
            finish()
        }
        // Deletion clears more than logout does: it also drops all saved login accounts and then
        // the whole SpHelper store, before the event is posted.
        viewModel.unregisterData.observe(this) {
            App.clearAuthToken()
            SpHelper.clearAllSavedLoginAccounts()
            SpHelper.clear()
            EventBus.getDefault().post(DeviceBindSuccessEvent())
            finish()
        }
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
        })
        binding.btnUserAgreement.setOnClickListener {
            WebActivity.startActivity(this, getString(R.string.user_agreement), AppConstant.getUserAgreementUrl(this))
        }
        binding.btnPrivacyPolicy.setOnClickListener {
            WebActivity.startActivity(this, getString(R.string.privacy_policy), AppConstant.getPrivacyPolicyUrl(this))
        }
        binding.btnLogout.setOnClickListener {
            showLogoutPopup(1, getString(R.string.log_out_popup), getString(R.string.logout_popup_content))
        }
        binding.btnDeleteAccount.setOnClickListener {
            showLogoutPopup(2, getString(R.string.confirm_account_cancellation), getString(R.string.delete_account_hint_content))
        }
        binding.btnCopyAppId.setOnClickListener {
            // Trimmed so that surrounding whitespace in the TextView is not copied.
            ClipboardUtils.copyText(binding.tvAppId.text.toString().trim())
            ToastUtil.show(getString(R.string.ai_assistant_content_copied))
        }
    }

    override fun initData() {
        // Shown as whatever SpHelper returns for the "APP_ID" key, with no fallback text.
        binding.tvAppId.text = SpHelper.getString("APP_ID")
    }

    /**
     * Only type 1 means logout; any other value, not just 2, takes the unregister branch.
     */
    fun showLogoutPopup(type: Int, title: String, content: String) {
        showPopupAlert(
            title = title,
            content = content,
            onConfirm = {
                if (type == 1) { // 退出登录
                    App.clearAuthToken()
                    EventBus.getDefault().post(DeviceBindSuccessEvent())
                    finish()
                } else { // 注销账号
                    // No local cleanup happens here; it waits for unregisterData to emit.
                    viewModel.unregister()
                }
            },
        )
    }

    override fun transparentNavigationBars(): Boolean = false
}
