/*
 * Collects and checks a new password for an account that already has a verification token and
 * username, then registers it through UserViewModel. start() passes the token and username as
 * Intent extras, which onCreate copies into fields. The complete button runs local checks in order
 * and only then calls registerWithToken. The view model's loading state enables or disables the
 * button. Its success event returns the username and trimmed password as a RESULT_OK Intent and
 * closes the screen.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.xy.arglasses.R
import com.xy.arglasses.databinding.ActivitySetPasswordBinding
import com.xy.arglasses.page.xy.account.AuthKeyboardScrollHelper
import com.xy.arglasses.page.xy.account.UserViewModel

class SetPasswordActivity : BaseActivity<ActivitySetPasswordBinding, UserViewModel>() {

    /**
     * Each toggle flag tracks only its own field, so the two fields can show or hide
     * independently.
     */
    private var passwordVisible = false
    private var confirmVisible = false
    /**
     * An empty string stands for a missing extra, because getStringExtra results pass through
     * orEmpty().
     */
    private var verifyToken: String = ""
    private var registerUsername: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        verifyToken = intent.getStringExtra(EXTRA_TOKEN).orEmpty()
        registerUsername = intent.getStringExtra(EXTRA_USERNAME).orEmpty()
    }

    override fun initView() {
        StatusBarUtil.setStatusBarBackgroundColorAndFontColor(this, R.color.color_white)
        AuthKeyboardScrollHelper.attach(
            this,
            binding.root,
            binding.etPassword,
            binding.etConfirmPassword
        )
    }

    override fun getViewBinding(): ActivitySetPasswordBinding {
        return ActivitySetPasswordBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<UserViewModel> {
        return UserViewModel::class.java
    }

    override fun initObserver() {
        // Disabling the button while a request is in flight stops repeated clicks from sending
        // duplicate registrations.
        viewModel.isLoading.observe(this) { loading ->
            binding.btnComplete.isEnabled = !loading
        }
        viewModel.registerWithTokenSuccess.observe(this) {
            val back = Intent().apply {
                putExtra(EXTRA_USERNAME, registerUsername)
                // The password is read again from the field and trimmed, matching the value that
                // was checked and sent.
                putExtra(EXTRA_PASSWORD, binding.etPassword.text?.toString()?.trim().orEmpty())
            }
            setResult(RESULT_OK, back)
            finish()
        }
    }

    override fun initEvent() {
        binding.ivClose.setOnClickListener { finish() }

        binding.ivPasswordToggle.setOnClickListener {
            passwordVisible = !passwordVisible
            // Both branches keep TYPE_CLASS_TEXT and switch only the variation between visible and
            // masked password.
            binding.etPassword.inputType = if (passwordVisible) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // Puts the cursor at the end of the existing text after the input type is switched; a
            // null text gives 0.
            binding.etPassword.setSelection(binding.etPassword.text?.length ?: 0)
            binding.ivPasswordToggle.setImageResource(
                if (passwordVisible) {
                    R.drawable.icon_eye_close_line_24
                } else {
                    R.drawable.icon_eye_open_line_24
                }
            )
        }

        binding.ivConfirmPasswordToggle.setOnClickListener {
            confirmVisible = !confirmVisible
            binding.etConfirmPassword.inputType = if (confirmVisible) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            binding.etConfirmPassword.setSelection(binding.etConfirmPassword.text?.length ?: 0)
            binding.ivConfirmPasswordToggle.setImageResource(
                if (confirmVisible) {
                    R.drawable.icon_eye_close_line_24
                } else {
                    R.drawable.icon_eye_open_line_24
                }
            )
        }

        binding.btnComplete.setOnClickListener {
            // Both values are trimmed, so leading or trailing spaces neither count toward the
            // length nor cause a mismatch.
            val password = binding.etPassword.text?.toString()?.trim().orEmpty()
            val confirm = binding.etConfirmPassword.text?.toString()?.trim().orEmpty()

            // Checks run in a fixed order and each failure returns early, so one click reports
            // only the first problem found.
            if (verifyToken.isBlank() || registerUsername.isBlank()) {
                onError(getString(R.string.register_captcha_token_missing))
                return@setOnClickListener
            }

            // The range is inclusive and applied to the trimmed text, so 8 and 20 characters pass
            // while 7 or 21 fail.
            if (password.length !in 8..20) {
                onError(getString(R.string.set_password_length_error))
                return@setOnClickListener
            }

            // At least two of: letters, digits, other characters
            val hasLetter = password.any { it.isLetter() }
            val hasNum = password.any { it.isDigit() }
            val hasSpecial = password.any { !it.isLetterOrDigit() }
            // For example, "abcdefgh" gives only letters, so the count is 1 and it is rejected,
            // while "abcd1234" gives 2 and passes. Inner spaces and punctuation count as the third
            // kind.
            val typeCount = listOf(hasLetter, hasNum, hasSpecial).count { it }
            if (typeCount < 2) {
                onError(getString(R.string.set_password_type_error))
                return@setOnClickListener
            }

            // Matching is checked last, so a short or single-kind password reports that error even
            // when the two fields differ.
            if (password != confirm) {
                onError(getString(R.string.set_password_confirm_error))
                return@setOnClickListener
            }

            viewModel.registerWithToken(
                verifyToken,
                registerUsername,
                password
            )
        }
    }

    companion object {
        const val EXTRA_TOKEN = "extra_token"
        const val EXTRA_USERNAME = "extra_username"
        const val EXTRA_PASSWORD = "extra_password"

        /**
         * Starts the screen with startActivity and the two extras that the complete button
         * requires to be non-blank.
         */
        fun start(context: Context, token: String, username: String) {
            context.startActivity(Intent(context, SetPasswordActivity::class.java).apply {
                putExtra(EXTRA_TOKEN, token)
                putExtra(EXTRA_USERNAME, username)
            })
        }
    }
}
