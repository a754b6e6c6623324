/*
 * Signs a user in either with an email verification code or with a Google ID token taken from the
 * system account picker. Requesting a code calls the view model, and its sendRegisterCodeSuccess
 * result binds a captchaId to the lowercased email, both in fields and through SpHelper, then
 * starts a countdown. Editing the email field drops a binding that no longer matches. Both routes
 * need the agreement checkbox ticked, or a popup that ticks it and then continues. loginData
 * delivers the result: it either opens the bind page, or saves the token, account and login state,
 * posts DeviceBindSuccessEvent and closes.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.View

import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialException
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.config.AppConstant
import com.xy.arglasses.databinding.ActivityLoginGoogleBinding
import com.xy.arglasses.device.DeviceBindSuccessEvent
import com.xy.arglasses.device.bt.log.LLog
import com.xy.arglasses.page.xy.account.UserViewModel

import java.util.Locale

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class LoginGoogleActivity : BaseActivity<ActivityLoginGoogleBinding, UserViewModel>() {

    private var passwordVisible = false

    /** 邮箱验证码登录：发码成功后由后端返回的 captchaId */
    private var loginCaptchaId: String? = null

    /** captchaId 对应的邮箱：登录时需与当前输入一致，否则视为无效 */
    private var captchaBoundEmail: String? = null

    /** 等待发码接口成功后开始 60s 倒计时（登录场景） */
    private var pendingLoginCodeRequest: Boolean = false
    /**
     * Lowercased address sent with the pending code request. The success observer compares it with
     * the field, so a captchaId is never bound to an address the user changed while the request
     * was in flight.
     */
    private var pendingLoginGetCodeEmail: String? = null
    /**
     * Countdown coroutine, kept so that a new countdown, resetLoginGetCodeUi or onDestroy can
     * cancel it.
     */
    private var getCodeCountdownJob: Job? = null

    /** Google 一键登录成功后写入本地的邮箱 */
    private var pendingGoogleLoginEmail: String? = null

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LoginGoogleActivity::class.java)
            // NEW_TASK lets callers start this screen from a non-Activity context such as the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        StatusBarUtil.setStatusBarBackgroundColorAndFontColor(this, R.color.color_white)
        initRememberAccount()
        // Runs after initRememberAccount, so the lookup uses the remembered email that was just
        // placed in the field.
        restoreLoginCaptchaFromDisk()
    }

    override fun getViewBinding(): ActivityLoginGoogleBinding {
        return ActivityLoginGoogleBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }

    override fun initObserver() {
        // Both login buttons stay disabled while a request runs, so a second tap cannot send a
        // duplicate login.
        viewModel.isLoading.observe(this) { isLoading ->
            binding.btnLoginNow.isEnabled = !isLoading
            binding.btnGoogleSignIn.isEnabled = !isLoading
        }

        // Only results for the "login" scene are handled here; results for any other scene are
        // ignored.
        viewModel.sendRegisterCodeSuccess.observe(this) { result ->
            if (result.scene != "login") return@observe
            pendingLoginCodeRequest = false
            val expectedEmail = pendingLoginGetCodeEmail?.trim()?.lowercase().orEmpty()
            pendingLoginGetCodeEmail = null
            val current = binding.etPhone.text?.toString()?.trim()?.lowercase().orEmpty()
            if (expectedEmail.isNotEmpty() && current != expectedEmail) {
                hideLoading()
                binding.btnGetCode.isEnabled = true
                binding.btnGetCode.text = getString(R.string.register_get_verification_code)
                return@observe
            }
            hideLoading()
            loginCaptchaId = result.captchaId
            // An empty field leaves the id unbound to any address, and nothing is stored.
            captchaBoundEmail = if (current.isEmpty()) null else current
            if (current.isNotEmpty()) {
                SpHelper.setLoginEmailCaptchaId(current, result.captchaId)
            }
            startLoginGetCodeCountdown()
        }

        viewModel.loginData.observe(this) { data ->
            if (data?.needBindAccount == true) {
                // A Google account bound to no account yet: the bind page binds it, as LoginActivity does.
                OauthBindAccountActivity.start(this, data.bindToken.orEmpty())
                finish()
                return@observe
            }
            if (data != null) {
                ToastUtil.show(getString(R.string.login_successful))
                if (!data.accessToken.isNullOrBlank()) {
                    App.setAuthToken(data.accessToken!!)
                }
                val loginInput = binding.etPhone.text?.toString()?.trim().orEmpty()
                // The Google route fills pendingGoogleLoginEmail, so the Google account address is
                // remembered even if the field holds something else. The code route leaves it null
                // and uses the typed value.
                val emailToPersist = pendingGoogleLoginEmail?.trim()?.takeIf { it.isNotEmpty() } ?: loginInput
                pendingGoogleLoginEmail = null

                // The stored captchaId for the typed email has now been used, so it is removed
                // along with the in-memory binding.
                if (Patterns.EMAIL_ADDRESS.matcher(loginInput).matches()) {
                    SpHelper.clearLoginEmailCaptchaId(loginInput)
                }
                loginCaptchaId = null
                captchaBoundEmail = null
                // Only a well-formed address is remembered; initRememberAccount puts it back into
                // the field the next time this screen opens.
                if (Patterns.EMAIL_ADDRESS.matcher(emailToPersist).matches()) {
                    SpHelper.saveEmailLoginAccount(emailToPersist)
                }
                SpHelper.setLoginState(true)
                SpHelper.setUserInfo(data)
                EventBus.getDefault().post(DeviceBindSuccessEvent())
                finish()
            }
        }
    }

    private fun initRememberAccount() {
        val savedEmail = SpHelper.getSavedEmailLoginAccount()
        // With no remembered account, the field stays empty and the restore that follows clears
        // the captcha fields.
        if (savedEmail.isNullOrBlank()) return
        binding.etPhone.setText(savedEmail)
        binding.etPhone.setSelection(savedEmail.length)
    }

    /** 从本地恢复「该邮箱」上次发码得到的 captchaId。 */
    private fun restoreLoginCaptchaFromDisk() {
        // Whitespace anywhere in the input is removed before the lookup. An empty or malformed
        // value clears the binding rather than keeping an id for another address.
        val email = binding.etPhone.text?.toString()?.trim()?.replace(Regex("\\s+"), "") ?: ""
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            loginCaptchaId = null
            captchaBoundEmail = null
            return
        }
        // With nothing stored for this email, the current fields are left as they are.
        val id = SpHelper.getLoginEmailCaptchaId(email) ?: return
        loginCaptchaId = id
        captchaBoundEmail = email.lowercase()
    }

    override fun initEvent() {
        binding.ivClose.setOnClickListener { finish() }
        binding.tvGoSignup.setOnClickListener { RegisterActivity.start(this) }
        binding.tvForgot.setOnClickListener { ResetPasswordActivity.start(this) }

        binding.ivPhoneClear.setOnClickListener {
            // The stored id for the address being cleared is removed first, because the field is
            // empty afterwards and the address could no longer be looked up.
            val email = binding.etPhone.text?.toString()?.trim()?.replace(Regex("\\s+"), "") ?: ""
            if (email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                SpHelper.clearLoginEmailCaptchaId(email)
            }
            loginCaptchaId = null
            captchaBoundEmail = null
            resetLoginGetCodeUi()
            binding.etPhone.setText("")
            binding.etPhone.setSelection(0)
            updatePhoneClearIcon()
        }
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            // Runs on every edit, including setText calls made by this screen, and keeps captchaId
            // and captchaBoundEmail consistent with the field.
            override fun afterTextChanged(s: Editable?) {
                updatePhoneClearIcon()
                val current = binding.etPhone.text?.toString()?.trim()?.lowercase().orEmpty()
                val bound = captchaBoundEmail?.trim()?.lowercase().orEmpty()
                // 已绑定 captchaId 但邮箱与当前框内不一致 → 视为无效
                if (loginCaptchaId != null && bound.isNotEmpty() && current != bound) {
                    SpHelper.clearLoginEmailCaptchaId(bound)
                    loginCaptchaId = null
                    captchaBoundEmail = null
                    resetLoginGetCodeUi()
                    return
                }
                // While a usable id is held, the disk is not consulted again.
                if (loginCaptchaId?.isNotBlank() == true) return
                if (current.isEmpty()) return
                val email = binding.etPhone.text?.toString()?.trim()?.replace(Regex("\\s+"), "") ?: ""
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) return
                // Reached only for a well-formed address with no id held, so typing back an
                // address that received a code earlier restores its id.
                restoreLoginCaptchaFromDisk()
            }
        })
        binding.btnGetCode.setOnClickListener { requestLoginVerificationCode() }
        updatePhoneClearIcon()

        binding.btnUserAgreement.setOnClickListener {
            WebActivity.startActivity(this, getString(R.string.user_agreement), AppConstant.getUserAgreementUrl(this))
        }
        binding.btnPrivacyPolicy.setOnClickListener {
            WebActivity.startActivity(this, getString(R.string.privacy_policy), AppConstant.getPrivacyPolicyUrl(this))
        }
        binding.btnLoginNow.setOnClickListener { loginWithEmailVerificationCode() }
        binding.btnGoogleSignIn.setOnClickListener { loginWithGoogle() }
    }

    private fun updatePhoneClearIcon() {
        // The clear icon uses INVISIBLE, not GONE, so it keeps its space in the layout.
        val hasInput = binding.etPhone.text?.toString()?.trim()?.replace(Regex("\\s+"), "").orEmpty().isNotEmpty()
        binding.ivPhoneClear.visibility = if (hasInput) View.VISIBLE else View.INVISIBLE
    }

    private fun loginWithEmailVerificationCode() {
        val email = binding.etPhone.text?.toString()?.trim()?.replace(Regex("\\s+"), "").orEmpty()
        val verificationCode = binding.etPassword.text?.toString()?.trim().orEmpty()

        // A missing in-memory id falls back to the one stored for this exact email, so a code
        // requested before the screen was reopened can still be used.
        var captchaId = loginCaptchaId?.trim().orEmpty()
        if (captchaId.isEmpty()) {
            captchaId = SpHelper.getLoginEmailCaptchaId(email).orEmpty()
            if (captchaId.isNotEmpty()) {
                loginCaptchaId = captchaId
                captchaBoundEmail = email.lowercase()
            }
        }

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            onError(getString(R.string.login_account_error))
            return
        }
        if (verificationCode.isEmpty()) {
            onError(getString(R.string.reset_password_code_hint))
            return
        }
        if (captchaId.isEmpty()) {
            onError(getString(R.string.register_please_get_code_first))
            return
        }
        val boundEmail = captchaBoundEmail?.trim()?.lowercase().orEmpty()
        if (boundEmail.isNotEmpty() && boundEmail != email.lowercase()) {
            onError(getString(R.string.register_please_get_code_first))
            return
        }
        // Without consent, the login call is deferred to the popup's confirm action; rejecting the
        // popup sends nothing.
        if (!binding.cbAgreement.isChecked) {
            showAgreementPopup {
                viewModel.verifyCodeLogin(verificationCode, captchaId, email)
            }
            return
        }
        viewModel.verifyCodeLogin(verificationCode, captchaId, email)
    }

    private fun requestLoginVerificationCode() {
        KeyboardUtils.hideSoftInput(binding.btnGetCode)
        // The button is disabled during a pending request and during the countdown, so taps in
        // those periods do nothing.
        if (!binding.btnGetCode.isEnabled) return
        val email = binding.etPhone.text?.toString()?.trim()?.replace(Regex("\\s+"), "").orEmpty()
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            onError(getString(R.string.login_account_error))
            return
        }
        if (!binding.cbAgreement.isChecked) {
            showAgreementPopup {
                sendLoginCode(email)
            }
            return
        }
        sendLoginCode(email)
    }

    /**
     * 调用后端发送邮箱验证码（scene=login）。
     */
    private fun sendLoginCode(email: String) {
        // Set before the request so that onError, if the request fails, knows to reset the button
        // and hide loading.
        pendingLoginCodeRequest = true
        pendingLoginGetCodeEmail = email.lowercase()
        binding.btnGetCode.isEnabled = false
        showLoading()
        viewModel.sendRegisterCode(
            scene = "login",
            email = email,
            phone = "",
        )
    }

    /**
     * Any earlier countdown is cancelled first, so two coroutines never write the button text at
     * once.
     */
    private fun startLoginGetCodeCountdown() {
        getCodeCountdownJob?.cancel()
        val idleText = getString(R.string.register_get_verification_code)
        binding.btnGetCode.isEnabled = false
        getCodeCountdownJob = lifecycleScope.launch {
            // The button shows 60, 59, down to 1, each for about one second, and then returns to
            // the idle label and is enabled again.
            var remaining = 60
            while (remaining > 0) {
                binding.btnGetCode.text = getString(R.string.register_code_countdown_sec, remaining)
                delay(1000)
                remaining -= 1
            }
            binding.btnGetCode.text = idleText
            binding.btnGetCode.isEnabled = true
        }
    }

    /**
     * Stops the countdown and forgets any pending request, returning the button to its idle,
     * clickable state.
     */
    private fun resetLoginGetCodeUi() {
        getCodeCountdownJob?.cancel()
        getCodeCountdownJob = null
        pendingLoginCodeRequest = false
        pendingLoginGetCodeEmail = null
        binding.btnGetCode.isEnabled = true
        binding.btnGetCode.text = getString(R.string.register_get_verification_code)
    }

    override fun onError(error: String) {
        // Only a failure while a code request is pending resets the get-code button. Validation
        // messages raised before sendLoginCode leave it untouched, and the base handler runs in
        // every case.
        if (pendingLoginCodeRequest) {
            pendingLoginCodeRequest = false
            resetLoginGetCodeUi()
            hideLoading()
        }
        super.onError(error)
    }

    override fun onDestroy() {
        // Cancels the countdown so it stops updating the views once the screen is gone.
        getCodeCountdownJob?.cancel()
        super.onDestroy()
    }

    /**
     * Google 一键登录（系统账号选择）：
     * - 先 loading OAuth 配置，拿到 Web Client ID
     * - 用 CredentialManager 弹出系统账号选择器，获取 ID Token
     * - 用 user.email + idToken 登录
     */
    private fun loginWithGoogle() {
        if (binding.cbAgreement.isChecked) {
            startGoogleSignInAfterOauthConfig()
            return
        }
        showAgreementPopup {
            startGoogleSignInAfterOauthConfig()
        }
    }

    private fun startGoogleSignInAfterOauthConfig() {
        // The callback may arrive after the screen closes, so it stops when the activity is
        // finishing or destroyed, and also when no client id was returned.
        viewModel.getGoogleWebClientId { webClientId ->
            if (isFinishing || isDestroyed) return@getGoogleWebClientId
            if (webClientId.isNullOrBlank()) return@getGoogleWebClientId
            startGoogleAccountPicker(webClientId)
        }
    }

    private fun startGoogleAccountPicker(webClientId: String) {
        // Launched in lifecycleScope, so a picker still open when the activity is destroyed is
        // cancelled with it.
        lifecycleScope.launch {
            try {
                // Lists every Google account on the device, not only ones authorized before, and
                // never signs in automatically. The server client id sets the audience of the
                // returned ID token.
                val signInWithGoogleOption = GetGoogleIdOption.Builder()
                    .setFilterByAuthorizedAccounts(false)
                    .setServerClientId(webClientId)
                    .setAutoSelectEnabled(false)
                    .build()
                val credentialRequest = GetCredentialRequest.Builder()
                    .addCredentialOption(signInWithGoogleOption)
                    .build()

                val credentialManager = CredentialManager.create(this@LoginGoogleActivity)
                val credentialResponse = credentialManager.getCredential(
                    this@LoginGoogleActivity,
                    credentialRequest
                )

                val credential = credentialResponse.credential
                // Google ID tokens arrive as a CustomCredential of this type; any other credential
                // is reported as a missing token.
                if (credential is CustomCredential &&
                    credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
                ) {
                    val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                    loginWithGoogleIdToken(
                        idToken = googleIdTokenCredential.idToken,
                        email = googleIdTokenCredential.id
                    )
                } else {
                    ToastUtil.show(getString(R.string.login_google_no_id_token))
                }
            } catch (e: GetCredentialException) {
                val msg = e.message ?: e.javaClass.simpleName
                ToastUtil.show(msg)
            } catch (e: GoogleIdTokenParsingException) {
                ToastUtil.show(getString(R.string.login_google_no_id_token))
            }
        }
    }

    /**
     * The token must be non-blank after trimming. The email may be empty and is then not
     * remembered after login.
     */
    fun loginWithGoogleIdToken(idToken: String?, email: String?) {
        val emailToLogin = email?.trim().orEmpty()
        val idTokenToLogin = idToken?.trim().orEmpty()
        LLog.d( "_test_", "CredentialManager email=$emailToLogin")
        LLog.d("_test_", "CredentialManager idToken length=${idTokenToLogin.length}")

        if (idTokenToLogin.isBlank()) {
            ToastUtil.show(getString(R.string.login_google_no_id_token))
            return
        }
        // Read and cleared by the loginData observer to decide which address to remember.
        pendingGoogleLoginEmail = emailToLogin.takeIf { it.isNotEmpty() }
        viewModel.oauthLogin(idTokenToLogin, emailToLogin)
    }

    private fun showAgreementPopup(onAgree: () -> Unit) {
        val content = buildAgreementPopupContent()
        // Confirming ticks the checkbox before running the action, so the next login or code
        // request skips the popup.
        showPopupAlert(
            title = getString(R.string.login_agreement_popup_title),
            content = content,
            cancelText = getString(R.string.login_agreement_popup_reject),
            confirmText = getString(R.string.login_agreement_popup_agree),
            onConfirm = {
                binding.cbAgreement.isChecked = true
                onAgree()
            },
        )
    }

    private fun buildAgreementPopupContent(): CharSequence {
        val text = getString(R.string.login_agreement_popup_message)
        val spannable = SpannableString(text)
        // One colour is used both for the clickable text and for the foreground span.
        val linkColor = Color.parseColor("#247BFF")

        // Candidates cover the localized link text and fixed Chinese and English forms, so a link
        // appears whichever language the message resource uses.
        applyLinkSpan(
            spannable = spannable,
            fullText = text,
            candidates = listOf(
                getString(R.string.login_service_agreement),
                "《服务协议》",
                "Service Agreement"
            ),
            linkColor = linkColor
        ) {
            WebActivity.startActivity(
                this,
                getString(R.string.user_agreement),
                AppConstant.getUserAgreementUrl(this)
            )
        }

        applyLinkSpan(
            spannable = spannable,
            fullText = text,
            candidates = listOf(
                "《隐私政策》",
                getString(R.string.login_privacy_policy),
                getString(R.string.privacy_policy),
                "Privacy Policy"
            ),
            linkColor = linkColor
        ) {
            WebActivity.startActivity(
                this,
                getString(R.string.privacy_policy),
                AppConstant.getPrivacyPolicyUrl(this)
            )
        }

        return spannable
    }

    private fun applyLinkSpan(
        spannable: SpannableString,
        fullText: String,
        candidates: List<String>,
        linkColor: Int,
        onClick: () -> Unit
    ) {
        // The first non-blank candidate found in the text wins, and only its first occurrence
        // becomes a link. Example: in "Read 《服务协议》 and 《隐私政策》", 《服务协议》 starts at index 5 and the
        // span covers 5 to 11. With no match, the text stays plain.
        val matched = candidates.firstOrNull { it.isNotBlank() && fullText.contains(it) } ?: return
        val start = fullText.indexOf(matched)
        if (start < 0) return
        val end = start + matched.length
        // ClickableSpan handles taps and draws the link colour without underline; the
        // ForegroundColorSpan also applies the colour over the same range.
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = linkColor
                    ds.isUnderlineText = false
                }
            },
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(linkColor),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
