/*
 * Lets a signed-in user change the password by requesting a verification code for the account
 * shown on screen, then submitting that code, its captcha id and a checked new password to the
 * view model. The get-code click sends the request and sets pendingGetCode. The send-success
 * observer then stores captchaId and starts a 60-second countdown, while onError uses the same
 * flag to undo the loading state. Because the complete click needs a captchaId, a code must be
 * fetched first. On reset success the password held in pendingNewPassword may be written back to
 * the remembered login before the screen closes.
 */
package com.xy.arglasses.page.xy.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputType
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityChangePasswordBinding
import com.xy.arglasses.page.xy.account.AuthKeyboardScrollHelper
import com.xy.arglasses.page.xy.account.UserViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 修改密码：向当前账号（邮箱或手机号）发送验证码后，校验并提交新密码（`viewModel.resetPassword`）。
 */
class ChangePasswordActivity : BaseActivity<ActivityChangePasswordBinding, UserViewModel>() {

    /**
     * Set only by a send-code success for this scene; the complete button refuses to submit while
     * it is null or blank.
     */
    private var captchaId: String? = null
    /** 获取验证码的倒计时任务：同时更新按钮的可用状态与文案。 */
    private var getCodeCountdownJob: Job? = null
    /** 点击获取验证码后 true，直至发码成功或失败，用于错误时收起 Loading。 */
    private var pendingGetCode: Boolean = false
    private var passwordVisible = false
    private var confirmPasswordVisible = false
    /** 重置成功后同步本地登录密码用。 */
    private var pendingNewPassword: String? = null

    override fun getViewBinding(): ActivityChangePasswordBinding {
        return ActivityChangePasswordBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }

    override fun initView() {
        StatusBarUtil.setStatusBarBackgroundColorAndFontColor(this, R.color.color_white)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        // An empty username leaves the label blank, which later makes the get-code click show the
        // missing-account toast.
        binding.tvPhone.text = SpHelper.getUserInfo().username ?: ""
        AuthKeyboardScrollHelper.attach(
            this, binding.root,
            binding.etCode, binding.etPassword, binding.etConfirmPassword,
        )
    }

    override fun initEvent() {
        binding.ivBack.setOnClickListener { finish() }
        binding.btnGetCode.setOnClickListener { v ->
            KeyboardUtils.hideSoftInput(v)
            // Ignores taps while the button is disabled by a pending request or a running
            // countdown.
            if (!binding.btnGetCode.isEnabled) return@setOnClickListener
            val account = normalizedAccount()
            if (account.isBlank()) {
                ToastUtil.show(getString(R.string.change_password_phone_missing))
                return@setOnClickListener
            }
            pendingGetCode = true
            showLoading()
            binding.btnGetCode.isEnabled = false
            if (account.contains("@")) {
                viewModel.sendRegisterCode(SCENE_CHANGE_PASSWORD, account, "")
            } else {
                viewModel.sendRegisterCode(SCENE_CHANGE_PASSWORD, "", account)
            }
        }
        binding.ivPasswordToggle.setOnClickListener {
            passwordVisible = !passwordVisible
            binding.etPassword.inputType = passwordInputType(passwordVisible)
            // Puts the cursor back at the end of the text after the input type changes.
            binding.etPassword.setSelection(binding.etPassword.text?.length ?: 0)
            binding.ivPasswordToggle.setImageResource(
                if (passwordVisible) R.drawable.icon_eye_open_line_24 else R.drawable.icon_eye_close_line_24,
            )
        }
        binding.ivConfirmPasswordToggle.setOnClickListener {
            confirmPasswordVisible = !confirmPasswordVisible
            binding.etConfirmPassword.inputType = passwordInputType(confirmPasswordVisible)
            binding.etConfirmPassword.setSelection(binding.etConfirmPassword.text?.length ?: 0)
            binding.ivConfirmPasswordToggle.setImageResource(
                if (confirmPasswordVisible) R.drawable.icon_eye_open_line_24 else R.drawable.icon_eye_close_line_24,
            )
        }
        binding.btnComplete.setOnClickListener {
            val code = binding.etCode.text?.toString()?.trim().orEmpty()
            val capId = captchaId?.trim().orEmpty()
            // The checks run in this order: code present, captchaId present, length 8..20 after
            // trimming, at least two character kinds, then a match with the confirmation. The
            // first failure reports through onError and stops.
            if (code.isEmpty()) {
                onError(getString(R.string.reset_password_code_hint))
                return@setOnClickListener
            }
            if (capId.isEmpty()) {
                onError(getString(R.string.register_please_get_code_first))
                return@setOnClickListener
            }
            val pwd = binding.etPassword.text?.toString()?.trim().orEmpty()
            val pwd2 = binding.etConfirmPassword.text?.toString()?.trim().orEmpty()
            if (pwd.length !in 8..20) {
                onError(getString(R.string.set_password_length_error))
                return@setOnClickListener
            }
            val hasLetter = pwd.any { it.isLetter() }
            val hasDigit = pwd.any { it.isDigit() }
            // Any character that is neither a letter nor a digit counts as special. For example,
            // "abcd1234" has two kinds and passes, while "abcdefgh" has one and is rejected.
            val hasSpecial = pwd.any { !it.isLetterOrDigit() }
            val kinds = listOf(hasLetter, hasDigit, hasSpecial).count { it }
            if (kinds < 2) {
                onError(getString(R.string.set_password_type_error))
                return@setOnClickListener
            }
            if (pwd != pwd2) {
                onError(getString(R.string.set_password_confirm_error))
                return@setOnClickListener
            }
            // Kept so the reset-success observer can update the remembered login with the same
            // trimmed password.
            pendingNewPassword = pwd
            viewModel.resetPassword(code, capId, pwd)
        }
    }

    override fun initObserver() {
        // Disables the complete button while the view model reports loading, so a second reset
        // cannot be submitted during a request.
        viewModel.isLoading.observe(this) { loading ->
            binding.btnComplete.isEnabled = !loading
        }
        viewModel.sendRegisterCodeSuccess.observe(this) { data ->
            if (data.scene != SCENE_CHANGE_PASSWORD) return@observe
            pendingGetCode = false
            hideLoading()
            captchaId = data.captchaId
            startCountdown60()
        }
        viewModel.resetPasswordSuccess.observe(this) {
            syncRememberedLoginPassword()
            ToastUtil.show(getString(R.string.change_password_success))
            finish()
        }
    }

    override fun onError(error: String) {
        // Only a failure while a code request is pending restores the get-code button and its
        // label; other errors go straight to the base handler.
        if (pendingGetCode) {
            pendingGetCode = false
            hideLoading()
            binding.btnGetCode.isEnabled = true
            binding.btnGetCode.text = getString(R.string.register_get_verification_code)
        }
        super.onError(error)
    }

    override fun onDestroy() {
        getCodeCountdownJob?.cancel()
        super.onDestroy()
    }

    /** 界面上展示的账号，去掉首尾及中间的空白字符。 */
    private fun normalizedAccount(): String {
        val fromTv = binding.tvPhone.text?.toString()?.trim().orEmpty()
        // Removes every whitespace run, so "12 34 56" becomes "123456", matching what was sent for
        // the code.
        return fromTv.replace(Regex("\\s+"), "")
    }

    /** 修改密码成功后，若用户此前选择了「记住账号」，则用同一账号更新本地保存的登录密码。 */
    private fun syncRememberedLoginPassword() {
        // Skips the update when remembering is off, when the account or password is blank, or when
        // a different account is saved. An empty saved account is replaced with this one.
        if (!SpHelper.isRememberPhoneLogin()) return
        val phone = normalizedAccount()
        val password = pendingNewPassword?.trim().orEmpty()
        if (phone.isEmpty() || password.isEmpty()) return
        val saved = SpHelper.getSavedPhoneLoginAccount().trim()
        if (saved.isNotEmpty() && saved != phone) return
        SpHelper.savePhoneLoginInfo(phone, password)
    }

    private fun startCountdown60() {
        // Cancels any earlier countdown so two loops never write the label at once.
        getCodeCountdownJob?.cancel()
        val defaultText = getString(R.string.register_get_verification_code)
        binding.btnGetCode.isEnabled = false
        getCodeCountdownJob = lifecycleScope.launch {
            var remaining = 60
            // Shows 60 down to 1, one step per second, then restores the label and enables the
            // button. The job runs in lifecycleScope and is also cancelled in onDestroy.
            while (remaining >= 1) {
                binding.btnGetCode.text = getString(R.string.register_code_countdown_sec, remaining)
                delay(1000)
                remaining--
            }
            binding.btnGetCode.text = defaultText
            binding.btnGetCode.isEnabled = true
        }
    }

    companion object {
        private const val SCENE_CHANGE_PASSWORD = "change_password"

        fun start(context: Context) {
            val intent = Intent(context, ChangePasswordActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private fun passwordInputType(visible: Boolean): Int {
        return if (visible) {
            // The visible-password variation shows the characters; the password variation below
            // masks them.
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }
}
