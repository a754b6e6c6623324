/*
 * Lets a logged-in user bind or unbind WeChat. One field, pendingWechatAction, lets only one
 * operation run at a time. A click sets BIND or UNBIND and dims the button, and it returns to NONE
 * through the success observers, the popup cancel, SDK failures, the auth event handlers and
 * onError. Binding sends a WeChat SendAuth request tagged with WX_BIND_STATE. The code comes back
 * as a WeChatAuthCodeEvent over EventBus and goes to viewModel.oauthBind. The bound flag and
 * display name live in SpHelper, and refreshWechatRow re-reads them after each change. EventBus
 * registration is in initView and is undone in onDestroy.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent

import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityAccountBindingManagementBinding
import com.xy.arglasses.page.xy.account.UserInfoUpdatedEvent
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.arglasses.page.xy.account.WeChatAuthCodeEvent
import com.xy.arglasses.page.xy.account.WeChatAuthErrorEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountBindingManagementActivity : BaseActivity<ActivityAccountBindingManagementBinding, UserViewModel>() {

    companion object {
        /**
         * Sent as both state and transaction, then checked on return, so WeChat auth events
         * carrying any other state are ignored here.
         */
        private const val WX_BIND_STATE = "xy_wechat_bind"

        fun start(context: Context) {
            val intent = Intent(context, AccountBindingManagementActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * NONE means idle. Any other value blocks new clicks until one of the reset paths runs.
     */
    private var pendingWechatAction = WechatAction.NONE

    override fun getViewBinding(): ActivityAccountBindingManagementBinding =
        ActivityAccountBindingManagementBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun initView() {
        super.initView()
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // EventBus throws if the same subscriber is registered twice, so the exception is
        // swallowed rather than crashing initView.
        try {
            EventBus.getDefault().register(this)
        } catch (_: Exception) {
        }
        refreshWechatRow()
    }

    override fun initObserver() {
        viewModel.oauthBindData.observe(this) { data ->
            resetWechatAction()
            // A null or blank name is replaced with the "bound" label, e.g. "  " is stored as that
            // label.
            val displayName = data?.wechat?.trim().orEmpty().ifEmpty { getString(R.string.account_binding_bound) }
            SpHelper.setWechatBindingInfo(displayName)
            refreshWechatRow()
            ToastUtil.show(getString(R.string.account_binding_wechat_bind_success))
        }
        viewModel.oauthUnbindAccountData.observe(this) {
            resetWechatAction()
            SpHelper.clearWechatBindingInfo()
            refreshWechatRow()
        }
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
        })
        binding.btnWechatBinding.setOnClickListener {
            if (pendingWechatAction != WechatAction.NONE) return@setOnClickListener
            if (isWechatBound()) {
                // beginWechatAction returns false only when an action is already pending, and the
                // guard above already filters that case.
                if (beginWechatAction(WechatAction.UNBIND)) {
                    showUnbindWechatPopup()
                }
            } else if (beginWechatAction(WechatAction.BIND)) {
                startWeChatBind()
            }
        }
    }

    /**
     * The user info is refreshed on every resume, e.g. after returning from WeChat. The row itself
     * is redrawn when UserInfoUpdatedEvent arrives.
     */
    override fun onResume() {
        super.onResume()
        if (SpHelper.isLogin()) {
            viewModel.refreshCurrentUserInfo()
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Clearing the pending state first re-enables the button when a bind or unbind request fails.
     */
    override fun onError(error: String) {
        resetWechatAction()
        super.onError(error)
    }

    /**
     * When an action is already pending, it returns false without touching state, so callers start
     * their flow only on true.
     */
    private fun beginWechatAction(action: WechatAction): Boolean {
        if (pendingWechatAction != WechatAction.NONE) return false
        pendingWechatAction = action
        updateWechatActionUi()
        return true
    }

    private fun resetWechatAction() {
        // Skipping when already idle avoids a needless UI update from the observers and error
        // paths.
        if (pendingWechatAction == WechatAction.NONE) return
        pendingWechatAction = WechatAction.NONE
        updateWechatActionUi()
    }

    private fun updateWechatActionUi() {
        val enabled = pendingWechatAction == WechatAction.NONE
        binding.btnWechatBinding.isEnabled = enabled
        // While an action is pending, the button is disabled and drawn at 60% opacity.
        binding.btnWechatBinding.alpha = if (enabled) 1f else 0.6f
    }

    private fun startWeChatBind() {
        val iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        iwxapi.registerApp("YOUR_WECHAT_APP_ID")
        // Without the WeChat app there is no auth flow, so the BIND state is released right away.
        if (!iwxapi.isWXAppInstalled) {
            resetWechatAction()
            ToastUtil.show(getString(R.string.login_wechat_uninstalled))
            return
        }
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = WX_BIND_STATE
            transaction = WX_BIND_STATE
        }
        // false means the request was not dispatched. true only means it was sent, and the result
        // arrives later through the event handlers.
        if (!iwxapi.sendReq(req)) {
            resetWechatAction()
            ToastUtil.show(getString(R.string.login_wechat_auth_failed))
        }
    }

    private fun showUnbindWechatPopup() {
        // Cancel releases the UNBIND state. Confirm keeps it until oauthUnbindAccountData emits or
        // onError runs.
        showPopupAlert(
            title = getString(R.string.account_binding_wechat_unbind_title),
            content = getString(R.string.account_binding_wechat_unbind_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.sure),
            onCancel = { resetWechatAction() },
            onConfirm = {
                viewModel.oauthUnbindAccount("wechat")
            },
        )
    }

    private fun refreshWechatRow() {
        val name = SpHelper.getWechatBindingName()
        // The bound flag alone picks the branch; the stored name only sets the text. A null or
        // blank name shows the generic "bound" label.
        binding.tvWechatStatus.text = if (isWechatBound()) {
            name?.trim().orEmpty().ifEmpty { getString(R.string.account_binding_bound) }
        } else {
            getString(R.string.account_binding_unbound)
        }
    }

    private fun isWechatBound(): Boolean = SpHelper.isWechatBound()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatAuthCode(event: WeChatAuthCodeEvent) {
        // The event is dropped unless it carries this screen's state and a BIND is pending, e.g.
        // one arriving after a reset.
        if (event.state != WX_BIND_STATE || pendingWechatAction != WechatAction.BIND) return
        val code = event.code.trim()
        // An empty code after trimming is treated as an auth failure rather than sent to the
        // server.
        if (code.isEmpty()) {
            resetWechatAction()
            ToastUtil.show(getString(R.string.login_wechat_auth_failed))
            return
        }
        // pendingWechatAction stays BIND until oauthBindData emits or onError resets it.
        viewModel.oauthBind(code, "wechat")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatAuthError(event: WeChatAuthErrorEvent) {
        // The SDK's message is shown as is after the button is released.
        if (event.state != WX_BIND_STATE || pendingWechatAction != WechatAction.BIND) return
        resetWechatAction()
        ToastUtil.show(event.message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdated(event: UserInfoUpdatedEvent) {
        refreshWechatRow()
    }

    override fun transparentNavigationBars(): Boolean = false

    /**
     * Only one of these values is held at a time in pendingWechatAction.
     */
    private enum class WechatAction {
        NONE,
        BIND,
        UNBIND,
    }
}
