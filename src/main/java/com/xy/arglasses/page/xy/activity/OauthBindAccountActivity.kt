/*
 * Lets the user link an OAuth sign-in to an account by entering a phone number or email and a
 * password. bindAccount checks the input and the bind token taken from the launch intent, then
 * calls viewModel.oauthBindAccount. The loginData observer handles the reply: it saves the token,
 * login state and user info, posts DeviceBindSuccessEvent and closes the screen. The user can
 * instead register through RegisterActivity; the returned credentials are filled in and submitted
 * automatically. Open this screen through start() so the token extra is present.
 */
package com.xy.arglasses.page.xy.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.LoginResponse
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityOauthBindAccountBinding
import com.xy.arglasses.device.DeviceBindSuccessEvent
import com.xy.arglasses.page.xy.account.AuthKeyboardScrollHelper
import com.xy.arglasses.page.xy.account.UserViewModel
import org.greenrobot.eventbus.EventBus

/**
 * OAuth 登录需要绑定账号时：绑定已有账号或跳转注册。
 */
class OauthBindAccountActivity : BaseActivity<ActivityOauthBindAccountBinding, UserViewModel>() {

    private var passwordVisible = false
    /**
     * Eleven digits: a leading 1, then a digit from 3 to 9, then nine more digits. For example,
     * "13812345678" matches and "12812345678" does not.
     */
    private val phoneRegex = "^1[3-9]\\d{9}$".toRegex()
    /**
     * Read lazily from the intent on first use. A missing extra becomes an empty string, which
     * bindAccount treats as a failure and closes the screen.
     */
    private val bindToken: String by lazy {
        intent.getStringExtra(EXTRA_BIND_TOKEN)?.trim().orEmpty()
    }

    /**
     * Created in a field initializer because registerForActivityResult must be called before the
     * activity reaches STARTED.
     */
    private val registerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            val username = result.data?.getStringExtra("result_username")?.trim().orEmpty()
            val password = result.data?.getStringExtra("result_password")?.trim().orEmpty()
            // A cancelled result or one missing either credential leaves the current input
            // untouched.
            if (username.isEmpty() || password.isEmpty()) return@registerForActivityResult
            binding.etPhone.setText(username)
            binding.etPhone.setSelection(username.length)
            binding.etPassword.setText(password)
            binding.etPassword.setSelection(password.length)
            // Posted to the view queue so the bind starts after this callback returns, reading the
            // values just set.
            binding.root.post { bindAccount() }
        }

    override fun initView() {
        super.initView()
        StatusBarUtil.setStatusBarBackgroundColorAndFontColor(this, R.color.color_white)
        AuthKeyboardScrollHelper.attach(this, binding.root, binding.etPhone, binding.etPassword)
    }

    override fun getViewBinding(): ActivityOauthBindAccountBinding =
        ActivityOauthBindAccountBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<UserViewModel> = UserViewModel::class.java

    override fun initObserver() {
        // Turning the confirm button off while a request is loading prevents duplicate bind
        // submissions.
        viewModel.isLoading.observe(this) { isLoading ->
            binding.btnConfirmBind.isEnabled = !isLoading
        }
        viewModel.loginData.observe(this) { response ->
            if (response == null) return@observe
            // If the server still reports that binding is needed, only a toast is shown and
            // nothing is saved.
            if (response.needBindAccount == true) {
                ToastUtil.show(getString(R.string.login_wechat_bind_account_required))
                return@observe
            }
            ToastUtil.show(getString(R.string.login_successful))
            // A null or blank token leaves the stored auth token unchanged.
            response.accessToken?.takeIf { it.isNotBlank() }?.let { App.setAuthToken(it) }
            SpHelper.setLoginState(true)
            SpHelper.setUserInfo(response)
            EventBus.getDefault().post(DeviceBindSuccessEvent())
            finish()
        }
    }

    override fun initEvent() {
        binding.ivClose.setOnClickListener { finish() }
        binding.tvGoSignup.setOnClickListener {
            registerLauncher.launch(Intent(this, RegisterActivity::class.java))
        }
        binding.ivPasswordToggle.setOnClickListener {
            passwordVisible = !passwordVisible
            // Each tap switches between visible and masked password input.
            binding.etPassword.inputType = if (passwordVisible) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            // Moves the cursor back to the end of the text after the input type change.
            binding.etPassword.setSelection(binding.etPassword.text?.length ?: 0)
            binding.ivPasswordToggle.setImageResource(
                if (passwordVisible) R.drawable.icon_eye_open_line_24 else R.drawable.icon_eye_close_line_24
            )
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
        // Sets the clear icon once at startup so it matches any text already in the field.
        updatePhoneClearIcon()
        binding.btnConfirmBind.setOnClickListener { bindAccount() }
    }

    private fun updatePhoneClearIcon() {
        // All whitespace is removed, so input made only of spaces still hides the clear icon.
        val account = binding.etPhone.text?.toString()?.trim()?.replace("\\s+".toRegex(), "").orEmpty()
        binding.ivPhoneClear.visibility = if (account.isNotEmpty()) View.VISIBLE else View.INVISIBLE
    }

    private fun bindAccount() {
        // The token is checked before the input, so a missing token ends the screen whatever the
        // user typed.
        if (bindToken.isEmpty()) {
            ToastUtil.show(getString(R.string.login_wechat_auth_failed))
            finish()
            return
        }
        // Inner spaces are also removed, so "138 1234 5678" becomes "13812345678" before
        // validation.
        val account = binding.etPhone.text?.toString()?.trim().orEmpty()
            .replace("\\s+".toRegex(), "")
        val password = binding.etPassword.text?.toString()?.trim().orEmpty()
        // The account is accepted if it matches either the phone pattern or Android's email
        // pattern.
        if (!phoneRegex.matches(account) && !Patterns.EMAIL_ADDRESS.matcher(account).matches()) {
            onError(getString(R.string.login_account_error))
            return
        }
        if (password.isEmpty()) {
            onError(getString(R.string.login_password_hint))
            return
        }
        // The result arrives through the loginData and isLoading observers set up in initObserver.
        viewModel.oauthBindAccount(account, password, bindToken)
    }

    companion object {
        private const val EXTRA_BIND_TOKEN = "bind_token"

        /**
         * Puts the bind token into the intent extra that bindToken reads later.
         */
        fun start(context: Context, bindToken: String) {
            val intent = Intent(context, OauthBindAccountActivity::class.java).apply {
                putExtra(EXTRA_BIND_TOKEN, bindToken)
            }
            context.startActivity(intent)
        }
    }
}
