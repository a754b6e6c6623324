/*
 * The last step of a password reset: it takes a reset token from the launching intent, lets the
 * user enter a new password twice, checks it locally and then sends the token and new password to
 * UserViewModel. Two observers connect the screen to the view model. While a request is loading,
 * the complete button is disabled. When the view model reports success, the screen returns
 * RESULT_OK to its caller and closes. Each eye icon shows or hides the text in its own field.
 */
package com.xy.arglasses.page.xy.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.xy.arglasses.R
import com.xy.arglasses.databinding.ActivityResetPasswordSetBinding
import com.xy.arglasses.page.xy.account.AuthKeyboardScrollHelper
import com.xy.arglasses.page.xy.account.UserViewModel

/**
 * 重置密码：设置新密码。
 */
class ResetPasswordSetActivity : BaseActivity<ActivityResetPasswordSetBinding, UserViewModel>() {

    companion object {
        const val EXTRA_TOKEN = "extra_token"

        /**
         * A context that is not an Activity has no task to join, so the new task flag is added
         * before the screen is started from it.
         */
        fun start(context: Context, token: String) {
            val intent = Intent(context, ResetPasswordSetActivity::class.java).apply {
                putExtra(EXTRA_TOKEN, token)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Stays empty if the extra is absent, and the complete handler then rejects the request before
     * any other check.
     */
    private var token: String = ""
    /**
     * Both fields start hidden, matching the closed-eye icon, and each flag flips on every tap of
     * its own icon.
     */
    private var passwordVisible = false
    private var confirmPasswordVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        token = intent.getStringExtra(EXTRA_TOKEN).orEmpty()
    }

    override fun initView() {
        StatusBarUtil.setStatusBarBackgroundColorAndFontColor(
            this,
            R.color.color_white
        )
        AuthKeyboardScrollHelper.attach(
            this,
            binding.root,
            binding.etPassword,
            binding.etConfirmPassword
        )
    }

    override fun getViewBinding(): ActivityResetPasswordSetBinding {
        return ActivityResetPasswordSetBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }

    override fun initObserver() {
        // Disabling the button while a request is in flight stops repeated taps from sending more
        // than one reset.
        viewModel.isLoading.observe(this) { isLoading ->
            binding.btnComplete.isEnabled = !isLoading
        }
        viewModel.forgotPasswordWithTokenSuccess.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun initEvent() {
        binding.ivBack.setOnClickListener { finish() }

        binding.ivPasswordToggle.setOnClickListener {
            passwordVisible = !passwordVisible
            binding.etPassword.inputType = if (passwordVisible) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // Puts the cursor back at the end of the text after the input type changes; null text
            // gives position 0.
            binding.etPassword.setSelection(binding.etPassword.text?.length ?: 0)
            binding.ivPasswordToggle.setImageResource(
                if (passwordVisible) R.drawable.icon_eye_open_line_24 else R.drawable.icon_eye_close_line_24
            )
        }

        binding.ivConfirmPasswordToggle.setOnClickListener {
            confirmPasswordVisible = !confirmPasswordVisible
            binding.etConfirmPassword.inputType = if (confirmPasswordVisible) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            binding.etConfirmPassword.setSelection(binding.etConfirmPassword.text?.length ?: 0)
            binding.ivConfirmPasswordToggle.setImageResource(
                if (confirmPasswordVisible) R.drawable.icon_eye_open_line_24 else R.drawable.icon_eye_close_line_24
            )
        }

        binding.btnComplete.setOnClickListener {
            // Both values are trimmed, so leading and trailing spaces are ignored by every check
            // and are never sent.
            val newPwd = binding.etPassword.text?.toString()?.trim().orEmpty()
            val confirmPwd = binding.etConfirmPassword.text?.toString()?.trim().orEmpty()

            if (token.isBlank()) {
                onError(getString(R.string.register_captcha_token_missing))
                return@setOnClickListener
            }
            // The range is inclusive: a trimmed password of 7 characters fails, while one of 20
            // characters passes.
            if (newPwd.length !in 8..20) {
                onError(getString(R.string.set_password_length_error))
                return@setOnClickListener
            }
            val hasLetter = newPwd.any { it.isLetter() }
            val hasDigit = newPwd.any { it.isDigit() }
            // Any character that is neither a letter nor a digit counts as special, including a
            // space inside the password.
            val hasSpecial = newPwd.any { !it.isLetterOrDigit() }
            // At least two of the three kinds are needed. For example, "abcdefgh" has one kind and
            // is rejected, while "abcd1234" has two and passes.
            if (listOf(hasLetter, hasDigit, hasSpecial).count { it } < 2) {
                onError(getString(R.string.set_password_type_error))
                return@setOnClickListener
            }
            if (newPwd != confirmPwd) {
                onError(getString(R.string.set_password_confirm_error))
                return@setOnClickListener
            }
            // This is reached only after the token, length, character-kind and match checks have
            // all passed, in that order; the first failure shows its message and stops.
            viewModel.forgotPasswordWithToken(token, newPwd)
        }
    }
}
