/*
 * Runs account registration by phone number or email in two server steps: send a verification
 * code, then verify it and hand over to SetPasswordActivity. Taps on btnGetCode and btnRegisterNow
 * call UserViewModel, and its LiveData observers continue the flow once each response arrives.
 * Several pending fields carry state from a tap to its response, so a reply that arrives after the
 * user has switched account type is dropped. When SetPasswordActivity returns RESULT_OK, its
 * username and password are passed back to this activity's caller and the screen closes.
 */
package com.xy.arglasses.page.xy.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Patterns
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.config.AppConstant
import com.xy.arglasses.databinding.ActivityRegisterBinding
import com.xy.arglasses.page.xy.account.AuthKeyboardScrollHelper
import com.xy.arglasses.page.xy.account.UserViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

class RegisterActivity : BaseActivity<ActivityRegisterBinding, UserViewModel>() {
    companion object {
        /**
         * Starts the screen with plain startActivity, without asking for a result.
         */
        fun start(context: Context) {
            val intent = Intent(context, RegisterActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Result extra keys under which the username and password from SetPasswordActivity are
         * passed back to the caller.
         */
        const val RESULT_USERNAME = "result_username"
        const val RESULT_PASSWORD = "result_password"
    }

    private enum class AccountType {
        PHONE,
        EMAIL
    }

    private var passwordVisible = false
    private var getCodeCountdownJob: Job? = null
    /** 存在时表示已成功获取验证码，提交注册需一并传入 captchaId */
    private var registerCaptchaId: String? = null
    /**
     * Decides which validator, input settings and request arguments apply to the shared etPhone
     * field, which holds either a phone number or an email.
     */
    private var currentAccountType: AccountType = AccountType.PHONE
    /**
     * True from a valid btnGetCode tap until the send-code success observer or onError clears it;
     * onError only restores the button while this is set.
     */
    private var pendingRegisterCodeRequest = false
    /**
     * Account type at the moment the code was requested; the success observer compares it with
     * currentAccountType.
     */
    private var pendingRegisterCodeAccountType: AccountType? = null
    /**
     * Set by submitVerify and read by the verify observer as the username for SetPasswordActivity;
     * null means no verify call is expected.
     */
    private var pendingRegisterPhone: String? = null
    private var pendingRegisterCode: String? = null
    /**
     * Registered as a field so it exists before the activity starts. A missing result extra
     * becomes an empty string instead of null.
     */
    private val setPasswordLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra(RESULT_USERNAME, result.data?.getStringExtra("extra_username").orEmpty())
                    putExtra(RESULT_PASSWORD, result.data?.getStringExtra("extra_password").orEmpty())
                }
            )
            finish()
        }
    }


    override fun initView() {
        super.initView()
        StatusBarUtil.setStatusBarBackgroundColorAndFontColor(this, R.color.color_white)
        updateAccountTypeUi()
        initAgreementText()
        // Both the account field and etCode are passed in; AuthKeyboardScrollHelper's behaviour is
        // defined elsewhere.
        AuthKeyboardScrollHelper.attach(this, binding.root, binding.etPhone, binding.etCode)
    }

    override fun getViewBinding(): ActivityRegisterBinding =
        ActivityRegisterBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun initObserver() {

        // Disables the register button while a request runs, so a second submit can't be sent
        // during verification.
        viewModel.isLoading.observe(this) { isLoading ->
            binding.btnRegisterNow.isEnabled = !isLoading
        }

        // Registration finishes through SetPasswordActivity; login data is not handled here
        viewModel.loginData.observe(this) { }

        // The in-flight flag and saved type are cleared before any checks, so every response, even
        // one that is dropped, ends the pending request.
        viewModel.sendRegisterCodeSuccess.observe(this) { data ->
            pendingRegisterCodeRequest = false
            val requestAccountType = pendingRegisterCodeAccountType
            pendingRegisterCodeAccountType = null
            if (data.scene != "register") {
                hideLoading()
                return@observe
            }
            // A type switch in the meantime runs resetGetCodeUi, which nulls the saved type, so
            // null never equals the current type and a late response is ignored instead of
            // starting a countdown.
            if (requestAccountType != currentAccountType) {
                hideLoading()
                return@observe
            }
            hideLoading()
            // Only an accepted response stores the captcha id, and btnRegisterNow needs it.
            registerCaptchaId = data.captchaId
            startGetCodeCountdown()
        }

        viewModel.verifyRegisterCodeSuccess.observe(this) { verifyData ->
            val resetToken = verifyData.token?.trim().orEmpty()
            // Returns early if no submit is pending, for example after a type switch cleared
            // pendingRegisterPhone.
            val phone = pendingRegisterPhone ?: return@observe
            pendingRegisterPhone = null
            pendingRegisterCode = null
            // A blank or missing token is reported as an error, and SetPasswordActivity is not
            // opened.
            if (resetToken.isEmpty()) {
                onError(getString(R.string.register_captcha_token_missing))
                return@observe
            }
            val intent = Intent(this, SetPasswordActivity::class.java).apply {
                // The verify token and the phone number or email are passed on; the password
                // itself is set on the next screen.
                putExtra("extra_token", resetToken)
                putExtra("extra_username", phone)
            }
            setPasswordLauncher.launch(intent)
        }
    }

    /**
     * Every onError call while a code request is outstanding puts the get-code button back,
     * including the validation messages sent from btnRegisterNow; the countdown is cancelled too.
     */
    override fun onError(error: String) {
        if (pendingRegisterCodeRequest) {
            pendingRegisterCodeRequest = false
            getCodeCountdownJob?.cancel()
            binding.btnGetCode.isEnabled = true
            binding.btnGetCode.text = getString(R.string.register_get_verification_code)
            hideLoading()
        }
        super.onError(error)
    }

    override fun onDestroy() {
        // Cancelled explicitly before super; the job also runs in lifecycleScope.
        getCodeCountdownJob?.cancel()
        super.onDestroy()
    }

    /**
     * Any earlier countdown is cancelled first so two loops never write the label. The button
     * shows 60, 59 … 1 about one second apart and is enabled again after about 60 seconds.
     */
    private fun startGetCodeCountdown() {
        getCodeCountdownJob?.cancel()
        val codeLabel = getString(R.string.register_get_verification_code)
        binding.btnGetCode.isEnabled = false
        getCodeCountdownJob = lifecycleScope.launch {
            for (sec in 60 downTo 1) {
                binding.btnGetCode.text = getString(R.string.register_code_countdown_sec, sec)
                delay(1000)
            }
            binding.btnGetCode.text = codeLabel
            binding.btnGetCode.isEnabled = true
        }
    }

    /**
     * Returns the get-code button and its request state to idle; the account-type switch uses it.
     */
    private fun resetGetCodeUi() {
        getCodeCountdownJob?.cancel()
        getCodeCountdownJob = null
        pendingRegisterCodeRequest = false
        pendingRegisterCodeAccountType = null
        binding.btnGetCode.isEnabled = true
        binding.btnGetCode.text = getString(R.string.register_get_verification_code)
    }

    private fun initAgreementText() {
        binding.tvAgreementText.text = buildAgreementText()
        // LinkMovementMethod is needed for the ClickableSpans to get taps; a transparent highlight
        // hides the tint drawn on a tapped link.
        binding.tvAgreementText.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreementText.highlightColor = Color.TRANSPARENT
        // Tapping anywhere in the agreement row toggles the checkbox.
        binding.layoutAgreement.setOnClickListener {
            binding.cbAgreement.isChecked = !binding.cbAgreement.isChecked
        }
    }

    /**
     * Applies icon, hint, keyboard type and a length limit of 11 for phone or 64 for email.
     * tvRegisterType shows the label of the other type, the one a tap switches to.
     */
    private fun updateAccountTypeUi() {
        when (currentAccountType) {
            AccountType.PHONE -> {
                binding.ivAccountType.setImageResource(R.drawable.icon_phone_line_24)
                binding.etPhone.hint = getString(R.string.login_phone_hint)
                binding.etPhone.inputType = InputType.TYPE_CLASS_PHONE
                // Setting filters replaces any earlier ones, so switching type never stacks both
                // limits.
                binding.etPhone.filters = arrayOf(InputFilter.LengthFilter(11))
                binding.tvRegisterType.text = getString(R.string.register_email_register)
            }
            AccountType.EMAIL -> {
                binding.ivAccountType.setImageResource(R.drawable.icon_mail_line_24)
                binding.etPhone.hint = getString(R.string.register_email_hint)
                binding.etPhone.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                binding.etPhone.filters = arrayOf(InputFilter.LengthFilter(64))
                binding.tvRegisterType.text = getString(R.string.register_phone_register)
            }
        }
        // Checks raw text, so whitespace-only input shows the clear icon here, while
        // updatePhoneClearIcon ignores whitespace.
        val hasContent = binding.etPhone.text?.isNotEmpty() == true
        binding.ivPhoneClear.visibility = if (hasContent) View.VISIBLE else View.INVISIBLE
    }



    override fun initEvent() {

        binding.ivClose.setOnClickListener {
            finish()
        }

        // Toggles the type and drops every trace of the previous account: captcha id, pending
        // verify data, countdown and input.
        binding.tvRegisterType.setOnClickListener {
            currentAccountType = if (currentAccountType == AccountType.PHONE) {
                AccountType.EMAIL
            } else {
                AccountType.PHONE
            }
            // Clearing the captcha id means a code fetched for the other account can't be
            // submitted with the new one.
            registerCaptchaId = null
            pendingRegisterPhone = null
            pendingRegisterCode = null
            pendingRegisterCodeRequest = false
            resetGetCodeUi()
            binding.etPhone.setText("")
            binding.etPhone.setSelection(0)
            updateAccountTypeUi()
        }

        /** 中国大陆手机号（11 位）：1 + 第二位 3~9 + 后 9 位 */
        val cnPhoneRegex = Regex("^1[3-9]\\d{9}$")

        binding.ivPhoneClear.setOnClickListener {
            binding.etPhone.setText("")
            binding.etPhone.setSelection(0)
            updatePhoneClearIcon()
        }

        binding.tvGoLogin.setOnClickListener {
            finish()
        }

        // The keyboard is hidden first, then nothing happens while the button is disabled by a
        // countdown or an outstanding request.
        binding.btnGetCode.setOnClickListener { v ->
            KeyboardUtils.hideSoftInput(v)
            if (!binding.btnGetCode.isEnabled) return@setOnClickListener
            val raw = binding.etPhone.text?.toString()?.trim().orEmpty()
            // All whitespace is removed, so "138 0013 8000" becomes "13800138000" and then passes
            // the phone pattern.
            val mobileDigits = raw.replace(Regex("\\s+"), "")
            val isValidInput = when (currentAccountType) {
                AccountType.PHONE -> mobileDigits.length >= 11 && cnPhoneRegex.matches(mobileDigits)
                AccountType.EMAIL -> mobileDigits.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(mobileDigits).matches()
            }
            if (isValidInput) {
                pendingRegisterCodeRequest = true
                pendingRegisterCodeAccountType = currentAccountType
                binding.btnGetCode.isEnabled = false
                showLoading()
                // The phone goes in the third argument and the email in the second, and the other
                // is left empty; "register" is the scene the success observer checks.
                if (currentAccountType == AccountType.PHONE) {
                    viewModel.sendRegisterCode("register", "", mobileDigits)
                } else {
                    viewModel.sendRegisterCode("register", mobileDigits, "")
                }
            } else {
                val hintRes = if (currentAccountType == AccountType.PHONE) R.string.login_phone_error else R.string.register_email_error
                ToastUtil.show(getString(hintRes))
            }
        }

        // Checks run in this order: account format, non-empty etCode text, a captcha id from a
        // successful send, then the agreement box. Only the first failure is reported.
        binding.btnRegisterNow.setOnClickListener {

            val raw = binding.etPhone.text?.toString()?.trim().orEmpty()
            // The text of etCode is what submitVerify sends as the verification code.
            val password = binding.etCode.text?.toString()?.trim().orEmpty()
            val mobileDigits = raw.replace(Regex("\\s+"), "")
            val captchaId = registerCaptchaId?.trim().orEmpty()

            val isValidInput = when (currentAccountType) {
                AccountType.PHONE -> mobileDigits.length >= 11 && cnPhoneRegex.matches(mobileDigits)
                AccountType.EMAIL -> mobileDigits.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(mobileDigits).matches()
            }
            if (isValidInput) {
                if (password.isEmpty()) {
                    onError(getString(R.string.login_password_hint))
                } else if (captchaId.isEmpty()) {
                    onError(getString(R.string.register_please_get_code_first))
                } else if (!binding.cbAgreement.isChecked) {
                    // With the box unchecked, the popup's agree action checks it and submits the
                    // values captured at this tap.
                    showAgreementPopup {
                        submitVerify(mobileDigits, password, captchaId)
                    }
                } else {
                    submitVerify(mobileDigits, password, captchaId)
                }
            } else {
                val hintRes = if (currentAccountType == AccountType.PHONE) R.string.login_phone_error else R.string.register_email_error
                ToastUtil.show(getString(hintRes))
            }
        }

        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Refreshes the clear icon after every edit, including setText("") from the clear and
            // switch handlers.
            override fun afterTextChanged(s: Editable?) {
                updatePhoneClearIcon()
            }
        })
        // Syncs the icon with the text present when events are wired.
        updatePhoneClearIcon()
    }

    private fun updatePhoneClearIcon() {
        val raw = binding.etPhone.text?.toString()?.trim().orEmpty()
        val digits = raw.replace(Regex("\\s+"), "")
        binding.ivPhoneClear.visibility =
            if (digits.isNotEmpty()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Saves the account first so the verify observer can find it when the response arrives.
     */
    private fun submitVerify(pendingPhone: String, pendingCode: String, captchaId: String) {
        pendingRegisterPhone = pendingPhone
        pendingRegisterCode = pendingCode
        viewModel.verifyRegisterCode(pendingCode, captchaId)
    }

    /**
     * The trailing lambda checks the agreement box and then calls onAgree.
     */
    private fun showAgreementPopup(onAgree: () -> Unit) {
        val content = buildAgreementPopupContent()
        showPopupAlert(
            getString(R.string.login_agreement_popup_title),
            content,
            getString(R.string.login_agreement_popup_reject),
            getString(R.string.login_agreement_popup_agree)
        ) {
            binding.cbAgreement.isChecked = true
            onAgree()
        }
    }

    /**
     * In Chinese, Japanese or Korean the parts are joined with no spaces. Otherwise they are
     * trimmed, blanks are dropped, and the rest are joined by single spaces, so parts "A ", "B",
     * "", "C" give "A B C".
     */
    private fun buildAgreementText(): CharSequence {
        val prefix = getString(R.string.login_agreement_prefix)
        val termsText = getString(R.string.login_service_agreement)
        val andText = getString(R.string.login_and)
        val privacyText = getString(R.string.login_privacy_policy)
        val content = if (shouldUseCjkAgreementSpacing()) {
            prefix.trim() + termsText.trim() + andText.trim() + privacyText.trim()
        } else {
            listOf(prefix, termsText, andText, privacyText)
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .joinToString(" ")
        }
        val spannable = SpannableString(content)
        val linkColor = Color.parseColor("#141B34")
        // Looks for the untrimmed resource string; if it has surrounding whitespace that the
        // trimmed content lacks, no link is added.
        applyLinkSpan(spannable, content, listOf(termsText), linkColor) {
            WebActivity.startActivity(
                this,
                getString(R.string.user_agreement),
                AppConstant.getUserAgreementUrl(this)
            )
        }
        applyLinkSpan(spannable, content, listOf(privacyText), linkColor) {
            WebActivity.startActivity(
                this,
                getString(R.string.privacy_policy),
                AppConstant.getPrivacyPolicyUrl(this)
            )
        }
        return spannable
    }

    private fun shouldUseCjkAgreementSpacing(): Boolean {
        val language = getCurrentLanguage()
        return language == Locale.CHINESE.language ||
            language == Locale.JAPANESE.language ||
            language == Locale.KOREAN.language
    }

    private fun getCurrentLanguage(): String {
        // Reads only the first locale in the configuration's list.
        return resources.configuration.locales[0].language
    }

    private fun buildAgreementPopupContent(): CharSequence {
        val content = getString(R.string.login_agreement_popup_message)
        val spannable = SpannableString(content)
        val linkColor = Color.parseColor("#247BFF")
        // The localized string and literal fallbacks are tried in list order, and the first one
        // found in the message becomes the link.
        val termsCandidates = listOf(
            getString(R.string.login_service_agreement),
            "《服务协议》",
            "Service Agreement"
        )
        val privacyCandidates = listOf(
            "《隐私政策》",
            getString(R.string.login_privacy_policy),
            getString(R.string.privacy_policy),
            "Privacy Policy"
        )
        applyLinkSpan(spannable, content, termsCandidates, linkColor) {
            WebActivity.startActivity(
                this,
                getString(R.string.user_agreement),
                AppConstant.getUserAgreementUrl(this)
            )
        }
        applyLinkSpan(spannable, content, privacyCandidates, linkColor) {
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
        // Only the first match of the first usable candidate is linked; blank candidates are
        // skipped, and with no match the text stays plain.
        val target = candidates.firstOrNull { it.isNotBlank() && fullText.contains(it) } ?: return
        val start = fullText.indexOf(target)
        if (start >= 0) {
            val end = start + target.length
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
            // A separate ForegroundColorSpan keeps the same color on the range as well.
            spannable.setSpan(
                ForegroundColorSpan(linkColor),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }


}
