/*
 * Shows the account and security screen for a logged-in user and sends anyone not logged in to the
 * login screen instead. Option visibility comes from the user info saved in SpHelper, and it is
 * redrawn whenever the view model publishes fresh user data. Confirming account deletion calls the
 * view model's unregister. Its result, delivered through unregisterData, clears the token and
 * stored accounts, posts a DeviceBindSuccessEvent and closes the screen.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityAccountSecurityBinding
import com.xy.arglasses.device.DeviceBindSuccessEvent
import com.xy.arglasses.page.xy.account.UserViewModel
import org.greenrobot.eventbus.EventBus

/**
 * 账号与安全
 */
class AccountSecurityActivity : BaseActivity<ActivityAccountSecurityBinding, UserViewModel>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AccountSecurityActivity::class.java)
            // NEW_TASK lets callers start this screen from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getViewBinding(): ActivityAccountSecurityBinding =
        ActivityAccountSecurityBinding.inflate(layoutInflater)

    override fun getViewModelClass() = UserViewModel::class.java

    override fun initView() {
        super.initView()
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // Returning here skips both the UI refresh and the user-info request for logged-out users.
        if (!SpHelper.isLogin()) {
            LoginActivity.startForCurrentLanguage(this)
            finish()
            return
        }
        // Draws from cached data first; the currentUserData observer redraws once the refresh
        // arrives.
        refreshAuthTypeUi()
        viewModel.refreshCurrentUserInfo()
    }

    override fun initObserver() {
        viewModel.currentUserData.observe(this) {
            refreshAuthTypeUi()
        }
        viewModel.unregisterData.observe(this) {
            // 清除Token
            App.clearAuthToken()
            // 清除用户信息
            SpHelper.clearAllSavedLoginAccounts()
            SpHelper.clear()
            // 发送 DeviceBindSuccessEvent
            EventBus.getDefault().post(DeviceBindSuccessEvent())
            // 注销成功，关闭当前页面
            finish()
        }
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }
        })
        // 修改密码
        binding.btnChangePassword.setOnClickListener { ChangePasswordActivity.start(this) }
        // 账号关联和绑定
        binding.btnAccountBindingManagement.setOnClickListener { AccountBindingManagementActivity.start(this) }
        // 注销账号
        binding.btnDeleteAccount.setOnClickListener {
            showDeleteAccountPopup(getString(R.string.confirm_account_cancellation), getString(R.string.delete_account_hint_content))
        }
    }

    /**
     * 根据登录方式显示或隐藏选项：仅本地登录（local）显示「修改密码」和「账号关联和绑定」。
     */
    private fun refreshAuthTypeUi() {
        val userInfo = SpHelper.getUserInfo()
        // Normalising means " Local " becomes "local", while a null authType becomes empty and
        // counts as non-local.
        val authType = userInfo.authType?.trim()?.lowercase().orEmpty()
        val isLocalLogin = authType == "local"
        // - 本地登录（local）：显示“修改密码”，需要手机号（为空则不显示该项）
        // - 本地登录（local）：显示“账号关联和绑定”，其他登录方式均隐藏
        val showChangePassword = isLocalLogin && !userInfo.phone.isNullOrBlank()
        val changePasswordVisibility = if (showChangePassword) View.VISIBLE else View.GONE
        val bindingVisibility = if (isLocalLogin) View.VISIBLE else View.GONE
        binding.btnChangePassword.visibility = changePasswordVisibility
        // Each divider line shares its button's visibility, so no stray separator remains.
        binding.lineChangePassword.visibility = changePasswordVisibility
        binding.btnAccountBindingManagement.visibility = bindingVisibility
        binding.lineAccountBindingManagement.visibility = bindingVisibility
    }

    /**
     * 删除账号弹窗
     * @param title 标题
     * @param content 提示
     */
    private fun showDeleteAccountPopup(title: String, content: String) {
        // unregister runs only from onConfirm; its outcome is handled by the unregisterData
        // observer.
        showPopupAlert(
            title, content, onConfirm = {
                viewModel.unregister()
            })
    }

    override fun transparentNavigationBars() = false

}
