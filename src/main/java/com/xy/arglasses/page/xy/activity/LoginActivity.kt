/*
 * Runs the login screen, where phone-and-password login and WeChat OAuth login both end in the
 * view model's loginData, which one observer turns into saved login state, a posted
 * DeviceBindSuccessEvent and a closed screen. The pendingWeChatLogin flag tells that observer
 * which path produced the result, so only a phone login touches the remembered credentials. WeChat
 * results arrive as EventBus events, so the activity registers in initView and unregisters in
 * onDestroy. Both login paths require the agreement checkbox; when it is unchecked, a popup asks
 * first and continues the chosen login only if the user agrees.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.lib.xy.util.ToastUtil
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.config.AppConstant
import com.xy.arglasses.databinding.ActivityLoginBinding
import com.xy.arglasses.device.DeviceBindSuccessEvent
import com.xy.arglasses.page.xy.account.AuthKeyboardScrollHelper
import com.xy.arglasses.page.xy.account.UserViewModel
import com.xy.arglasses.page.xy.account.WeChatAuthCodeEvent
import com.xy.arglasses.page.xy.account.WeChatAuthErrorEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * The binding and view model types are given to BaseActivity through the generic arguments and the
 * getViewBinding and getViewModelClass overrides.
 */
class LoginActivity : BaseActivity<ActivityLoginBinding, UserViewModel>() {

    /**
     * Starts false, so the password is hidden until the eye icon is first tapped.
     */
    private var passwordVisible = false
    /**
     * Set true only when a WeChat auth code is handed to oauthLogin and cleared on every other
     * outcome, so a later phone login is never mistaken for WeChat.
     */
    private var pendingWeChatLogin = false

    override fun initView() {
        super.initView()
        StatusBarUtil.setStatusBarBackgroundColorAndFontColor(
            this,
            R.color.color_white,
        )
        // The check avoids a second register call if initView runs again, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initRememberAccount()
        initAgreementText()

        AuthKeyboardScrollHelper.attach(this, binding.root, binding.etPhone, binding.etPassword)
    }

    override fun getViewBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }

    override fun initObserver() {
        // Both buttons stay disabled while a request is in flight, so no second login can start
        // until the first one reports back.
        viewModel.isLoading.observe(this) { loading ->
            binding.btnLoginNow.isEnabled = !loading
            binding.btnWechatSignIn.isEnabled = !loading
        }
        // Phone and WeChat logins share this handler, and a null value is ignored.
        viewModel.loginData.observe(this) { user ->
            if (user == null) {
                return@observe
            }
            // The explicit == true treats a null needBindAccount as a normal successful login.
            if (user.needBindAccount == true) {
                handleOauthBindRequired(user.bindToken)
                return@observe
            }
            ToastUtil.show(getString(R.string.login_successful))
            // A missing or blank token leaves the current App token untouched.
            user.accessToken?.takeIf { it.isNotBlank() }?.let { token ->
                App.setAuthToken(token)
            }
            // The credentials are read from the fields when the result arrives; the phone is
            // trimmed here but keeps any inner spaces.
            val phone = binding.etPhone.text?.toString()?.trim().orEmpty()
            val password = binding.etPassword.text?.toString()?.trim().orEmpty()
            val remember = binding.cbRemember.isChecked
            val isWeChatLogin = pendingWeChatLogin
            // A WeChat login leaves both the remember setting and the saved phone credentials
            // exactly as they were.
            if (!isWeChatLogin) {
                SpHelper.setRememberPhoneLogin(remember)
                if (remember) {
                    SpHelper.savePhoneLoginInfo(phone, password)
                } else {
                    SpHelper.clearPhoneLoginInfo()
                }
            }
            pendingWeChatLogin = false
            SpHelper.setLoginState(true)
            SpHelper.setUserInfo(user)
            // Posted only after the login state and user have been stored, and just before the
            // screen closes.
            EventBus.getDefault().post(DeviceBindSuccessEvent())
            finish()
        }

    }

    /**
     * When remember is on, the fields are refilled from SpHelper; blank saved values leave their
     * field empty.
     */
    private fun initRememberAccount() {
        val remember = SpHelper.isRememberPhoneLogin()
        binding.cbRemember.isChecked = remember
        if (remember) {
            val phone = SpHelper.getSavedPhoneLoginAccount()
            val password = SpHelper.getSavedPhoneLoginPassword()
            if (phone.isNotBlank()) {
                binding.etPhone.setText(phone)
                // Moves the cursor to the end of the restored phone number.
                binding.etPhone.setSelection(phone.length)
            }
            if (password.isNotBlank()) {
                binding.etPassword.setText(password)
            }
        }
    }

    private fun initAgreementText() {
        binding.tvAgreementText.text = buildAgreementText()
        binding.tvAgreementText.movementMethod = LinkMovementMethod.getInstance()
        // A value of 0 is transparent, so tapping a link shows no highlight behind the text.
        binding.tvAgreementText.highlightColor = 0
        // Tapping anywhere on the agreement row flips the checkbox.
        binding.layoutAgreement.setOnClickListener {
            binding.cbAgreement.isChecked = !binding.cbAgreement.isChecked
        }
    }

    override fun initEvent() {
        binding.ivClose.setOnClickListener { finish() }

        binding.tvGoSignup.setOnClickListener { RegisterActivity.start(this) }

        binding.tvForgot.setOnClickListener { ResetPasswordActivity.start(this) }

        // If the agreement is unchecked, the popup's agree action checks the box and then starts
        // WeChat login.
        binding.btnWechatSignIn.setOnClickListener {
            if (!binding.cbAgreement.isChecked) {
                showAgreementPopup {
                    startWeChatLogin()
                }
                return@setOnClickListener
            }
            startWeChatLogin()
        }

        binding.ivPasswordToggle.setOnClickListener {
            passwordVisible = !passwordVisible
            // Swapping between the visible and hidden password variations shows or masks the text
            // without clearing it.
            binding.etPassword.inputType = if (passwordVisible) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // Keeps the cursor at the end after the input type change.
            binding.etPassword.setSelection(binding.etPassword.text?.length ?: 0)
            binding.ivPasswordToggle.setImageResource(
                if (passwordVisible) R.drawable.icon_eye_open_line_24 else R.drawable.icon_eye_close_line_24,
            )
        }

        // The icon is shown only when the phone text has characters left after whitespace is
        // removed. INVISIBLE keeps the icon's layout space, so the field does not shift.
        fun updatePhoneClearIcon() {
            val phone = binding.etPhone.text?.toString()?.trim()?.replace(Regex("\\s+"), "").orEmpty()
            binding.ivPhoneClear.visibility = if (phone.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        }

        binding.ivPhoneClear.setOnClickListener {
            binding.etPhone.setText("")
            binding.etPhone.setSelection(0)
            updatePhoneClearIcon()
        }

        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                updatePhoneClearIcon()
            }
        })
        // Sets the icon for whatever text the field already holds, since the watcher only fires on
        // later edits.
        updatePhoneClearIcon()

        binding.btnLoginNow.setOnClickListener {
            val phone = binding.etPhone.text?.toString()?.trim().orEmpty()
            val password = binding.etPassword.text?.toString()?.trim().orEmpty()
            // Strips inner whitespace as well as the ends, so an entry of " 138 0013 " is sent as
            // "1380013".
            val normalizedPhone = phone.replace(Regex("\\s+"), "")
            if (normalizedPhone.isEmpty()) {
                onError(getString(R.string.login_account_error))
                return@setOnClickListener
            }
            // The password is only trimmed, so leading and trailing spaces are never sent.
            if (password.isEmpty()) {
                onError(getString(R.string.login_password_hint))
                return@setOnClickListener
            }
            // Validation runs first, so the agreement popup appears only for complete input.
            if (!binding.cbAgreement.isChecked) {
                showAgreementPopup {
                    pendingWeChatLogin = false
                    viewModel.login(normalizedPhone, password)
                }
                return@setOnClickListener
            }
            pendingWeChatLogin = false
            viewModel.login(normalizedPhone, password)
        }
    }

    private fun startWeChatLogin() {
        // A new API object is created and registered on every tap; if WeChat is not installed, a
        // toast is shown and no request is sent.
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        api.registerApp("YOUR_WECHAT_APP_ID")
        if (!api.isWXAppInstalled) {
            ToastUtil.show(getString(R.string.login_wechat_uninstalled))
            return
        }
        // state and transaction carry the same tag, which the event handlers below compare
        // against.
        val request = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "xy_wechat_login"
            transaction = "xy_wechat_login"
        }
        api.sendReq(request)
    }

    /**
     * The flag is cleared in both branches. An empty token keeps the user on this screen, while a
     * valid token hands off to the bind screen and closes this one.
     */
    private fun handleOauthBindRequired(bindToken: String?) {
        val token = bindToken?.trim().orEmpty()
        pendingWeChatLogin = false
        if (token.isEmpty()) {
            ToastUtil.show(getString(R.string.login_wechat_auth_failed))
            return
        }
        OauthBindAccountActivity.start(this, token)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatAuthCode(event: WeChatAuthCodeEvent) {
        // Events with an empty state are accepted; only a non-empty state that differs from the
        // tag is ignored.
        if (event.state.isNotEmpty() && event.state != "xy_wechat_login") {
            return
        }
        // The flag is set before the request so the loginData observer treats the result as a
        // WeChat login.
        pendingWeChatLogin = true
        viewModel.oauthLogin(event.code, "", "wechat")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatAuthError(event: WeChatAuthErrorEvent) {
        if (event.state.isNotEmpty() && event.state != "xy_wechat_login") {
            return
        }
        // Clears the flag so the next result is handled as a phone login.
        pendingWeChatLogin = false
        ToastUtil.show(event.message)
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LoginActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets callers without an activity context, such as the
            // application, start this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun startForCurrentLanguage(context: Context) {
            start(context)
        }
    }

    /**
     * The trailing lambda is the agree action: it checks the box first, so later taps skip the
     * popup, and then runs onAgree.
     */
    private fun showAgreementPopup(onAgree: () -> Unit) {
        showPopupAlert(
            getString(R.string.login_agreement_popup_title),
            buildAgreementPopupContent(),
            getString(R.string.login_agreement_popup_reject),
            getString(R.string.login_agreement_popup_agree),
        ) {
            binding.cbAgreement.isChecked = true
            onAgree()
        }
    }

    private fun buildAgreementText(): CharSequence {
        val prefix = getString(R.string.login_agreement_prefix)
        val service = getString(R.string.login_service_agreement)
        val and = getString(R.string.login_and)
        val policy = getString(R.string.login_privacy_policy)
        val text = if (shouldUseCjkAgreementSpacing()) {
            prefix.trim() + service.trim() + and.trim() + policy.trim()
        } else {
            listOf(prefix, service, and, policy)
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .joinToString(" ")
        }
        return SpannableString(text).apply {
            val linkColor = Color.parseColor("#141B34")
            // Each link covers only the first place its phrase appears in the joined text.
            applyLinkSpan(this, text, listOf(service), linkColor) {
                WebActivity.startActivity(this@LoginActivity, getString(R.string.user_agreement), AppConstant.getUserAgreementUrl(this@LoginActivity))
            }
            applyLinkSpan(this, text, listOf(policy), linkColor) {
                WebActivity.startActivity(this@LoginActivity, getString(R.string.privacy_policy), AppConstant.getPrivacyPolicyUrl(this@LoginActivity))
            }
        }
    }

    private fun shouldUseCjkAgreementSpacing(): Boolean {
        val language = getCurrentLanguage()
        // Only the language code is compared, so every regional variant of these three languages
        // matches.
        return language == Locale.CHINESE.language || language == Locale.JAPANESE.language || language == Locale.KOREAN.language
    }

    private fun getCurrentLanguage(): String {
        // Uses the first locale of the current configuration.
        return resources.configuration.locales[0].language
    }

    private fun buildAgreementPopupContent(): CharSequence {
        val raw = getString(R.string.login_agreement_popup_message)
        return SpannableString(raw).apply {
            val linkColor = Color.parseColor("#247BFF")
            // The candidates are tried in order, so the fixed literals still produce a link when
            // the popup message contains one of them instead of the localized phrase.
            applyLinkSpan(
                this,
                raw,
                candidates = listOf(
                    getString(R.string.login_service_agreement),
                    "《服务协议》",
                    "Service Agreement",
                ),
                linkColor = linkColor,
                onLinkClick = {
                    WebActivity.startActivity(this@LoginActivity, getString(R.string.user_agreement), AppConstant.getUserAgreementUrl(this@LoginActivity))
                },
            )
            applyLinkSpan(
                this,
                raw,
                candidates = listOf(
                    "《隐私政策》",
                    getString(R.string.login_privacy_policy),
                    getString(R.string.privacy_policy),
                    "Privacy Policy",
                ),
                linkColor = linkColor,
                onLinkClick = {
                    WebActivity.startActivity(this@LoginActivity, getString(R.string.privacy_policy), AppConstant.getPrivacyPolicyUrl(this@LoginActivity))
                },
            )
        }
    }

    private fun applyLinkSpan(
        spannable: SpannableString,
        fullText: String,
        candidates: List<String>,
        linkColor: Int,
        onLinkClick: () -> Unit,
    ) {
        // Takes the first non-blank candidate found in the text; if none matches, no span is added
        // and the text stays plain.
        val target = candidates.firstOrNull { it.isNotBlank() && fullText.contains(it) } ?: return
        val start = fullText.indexOf(target)
        if (start < 0) return
        // With fullText "Read Terms now" and target "Terms", start is 5 and end is 10.
        val end = start + target.length
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onLinkClick()
            }

            // Colors the link and removes the underline that ClickableSpan draws by default.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = false
            }
        }
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The link color is also set through a ForegroundColorSpan over the same range.
        spannable.setSpan(ForegroundColorSpan(linkColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
