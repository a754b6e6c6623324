/*
 * Runs the first step of a password reset. The user enters a mobile number or e-mail address,
 * requests a verification code, then submits that code for verification. Requests go through
 * UserViewModel, and its LiveData results return through the observers set up in initObserver. The
 * fields pendingGetCode, pendingAccount and captchaId link each result back to the request that
 * caused it. A verified code yields a token that is handed to ResetPasswordSetActivity, and a
 * sixty-second coroutine countdown keeps the get-code button disabled after a code is sent.
 */
package com.xy.arglasses.page.xy.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.KeyboardUtils
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.xy.arglasses.databinding.ActivityResetPasswordBinding
import com.xy.arglasses.page.xy.account.AuthKeyboardScrollHelper
import com.xy.arglasses.page.xy.account.UserViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ResetPasswordActivity : BaseActivity<ActivityResetPasswordBinding, UserViewModel>() {

    /**
     * Set just before verification is requested. The verify observer acts only while this is
     * non-null and then clears it, so a verify result not started by the Next button here is
     * ignored.
     */
    private var pendingAccount: String? = null
    /**
     * True from a get-code click until the send result or an error arrives. onError uses it to
     * restore the button only when the error follows a code request.
     */
    private var pendingGetCode: Boolean = false
    /**
     * Comes from the send-code response. Next refuses to verify while this is null or blank.
     */
    private var captchaId: String? = null
    private var getCodeCountdownJob: Job? = null

    /**
     * When the set-password screen reports RESULT_OK, this screen closes as well; any other result
     * leaves the user here.
     */
    private val setPasswordLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ResetPasswordActivity::class.java)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun initView() {
        StatusBarUtil.setStatusBarBackgroundColorAndFontColor(
            this,
            com.xy.arglasses.R.color.color_white,
        )
        AuthKeyboardScrollHelper.attach(this, binding.root, binding.etAccount, binding.etCode)
    }

    override fun getViewBinding(): ActivityResetPasswordBinding = ActivityResetPasswordBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun initObserver() {
        // Drops responses whose scene is not "reset_password". It then stores the captcha id and
        // starts the cooldown in place of re-enabling the button.
        viewModel.sendRegisterCodeSuccess.observe(this) { rsp ->
            if (rsp.scene != "reset_password") return@observe
            pendingGetCode = false
            hideLoading()
            captchaId = rsp.captchaId
            startCountdown60()
        }
        viewModel.verifyRegisterCodeSuccess.observe(this) { verifyRsp ->
            val token = verifyRsp.token?.trim().orEmpty()
            if (pendingAccount == null) return@observe
            pendingAccount = null
            if (token.isEmpty()) {
                onError(getString(com.xy.arglasses.R.string.register_captcha_token_missing))
                return@observe
            }
            val intent = Intent(this, ResetPasswordSetActivity::class.java).apply {
                putExtra("extra_token", token)
            }
            setPasswordLauncher.launch(intent)
        }
    }

    /**
     * After a failed code request, this restores the button's idle label and enables it again.
     * Other errors only go to the base handler.
     */
    override fun onError(error: String) {
        if (pendingGetCode) {
            pendingGetCode = false
            hideLoading()
            binding.btnGetCode.isEnabled = true
            binding.btnGetCode.text = getString(com.xy.arglasses.R.string.register_get_verification_code)
        }
        super.onError(error)
    }

    override fun onDestroy() {
        // Stops the countdown so it does not touch the button while the activity is being
        // destroyed.
        getCodeCountdownJob?.cancel()
        super.onDestroy()
    }

    override fun initEvent() {
        binding.ivBack.setOnClickListener { finish() }
        binding.ivAccountClear.setOnClickListener {
            binding.etAccount.setText("")
            binding.etAccount.setSelection(0)
            updateAccountUi()
        }
        binding.etAccount.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    updateAccountUi()
                }
            },
        )

        binding.btnGetCode.setOnClickListener {
            KeyboardUtils.hideSoftInput(it)
            // Guards against clicks while a request is in flight or during the countdown, which
            // both leave the button disabled.
            if (!binding.btnGetCode.isEnabled) return@setOnClickListener
            val account = normalizedAccount()
            if (!isValidAccount(account)) {
                onError(getString(com.xy.arglasses.R.string.reset_password_account_error))
                return@setOnClickListener
            }
            pendingGetCode = true
            showLoading()
            binding.btnGetCode.isEnabled = false
            // An account containing "@" is sent in the e-mail argument with an empty phone
            // argument. Any other account is sent the opposite way.
            if (account.contains("@")) {
                viewModel.sendRegisterCode("reset_password", account, "")
            } else {
                viewModel.sendRegisterCode("reset_password", "", account)
            }
        }

        binding.btnNext.setOnClickListener {
            val account = normalizedAccount()
            val code = binding.etCode.text?.toString()?.trim().orEmpty()
            val cid = captchaId?.trim().orEmpty()
            if (!isValidAccount(account)) {
                onError(getString(com.xy.arglasses.R.string.reset_password_account_error))
                return@setOnClickListener
            }
            if (code.isEmpty()) {
                onError(getString(com.xy.arglasses.R.string.login_password_hint))
                return@setOnClickListener
            }
            if (cid.isEmpty()) {
                onError(getString(com.xy.arglasses.R.string.register_please_get_code_first))
                return@setOnClickListener
            }
            pendingAccount = account
            viewModel.verifyRegisterCode(code, cid)
        }
        // Sets the clear icon to match any text already in the field.
        updateAccountUi()
    }

    private fun normalizedAccount(): String {
        val raw = binding.etAccount.text?.toString()?.trim() ?: return ""
        // Removes all whitespace, not just the ends. For example, "138 0013 8000" becomes
        // "13800138000".
        return raw.replace(Regex("\\s+"), "")
    }

    private fun isValidAccount(account: String): Boolean {
        // 11-digit mobile number starting with 1, or an e-mail address
        val mobile = Regex("^1[3-9]\\d{9}$")
        // "13800138000" passes the mobile pattern. "12800138000" fails it because the second digit
        // must be 3 to 9, and it is not an e-mail address either.
        return mobile.matches(account) || Patterns.EMAIL_ADDRESS.matcher(account).matches()
    }

    private fun updateAccountUi() {
        val account = normalizedAccount()
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift while
        // typing.
        binding.ivAccountClear.visibility = if (account.isNotEmpty()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Restarting cancels any running countdown first. The loop shows 60 down to 1, one second
     * apart, and then restores the idle label and enables the button.
     */
    private fun startCountdown60() {
        getCodeCountdownJob?.cancel()
        val idleText = getString(com.xy.arglasses.R.string.register_get_verification_code)
        binding.btnGetCode.isEnabled = false
        getCodeCountdownJob = lifecycleScope.launch {
            for (left in 60 downTo 1) {
                binding.btnGetCode.text = getString(
                    com.xy.arglasses.R.string.register_code_countdown_sec,
                    left,
                )
                delay(1000)
            }
            binding.btnGetCode.text = idleText
            binding.btnGetCode.isEnabled = true
        }
    }
}
