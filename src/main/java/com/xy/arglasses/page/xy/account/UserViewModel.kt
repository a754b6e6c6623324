/*
 * Runs the account and device screens. Each public method trims and checks its inputs, builds a
 * request, and runs it through the inherited launch and request helpers. Where a call needs it,
 * the request carries an MD5 digest made from a secret constant and request fields. Successful
 * results are posted to a MutableLiveData for the UI to observe, and most calls wrap the work in
 * showLoading and hideLoading inside try/finally. Every login-style flow emits to loginData, while
 * profile and token changes are written through SpHelper. Server device records are turned into
 * BleDevicesBean for the bind screens, and version checks hand off to shared request functions.
 */
package com.xy.arglasses.page.xy.account

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.api.XyHttpConstants
import com.xy.arglasses.common.api.model.AppConfigData
import com.xy.arglasses.common.api.model.BannerSlide
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.api.model.ChangePasswordWithCodeRequest
import com.xy.arglasses.common.api.model.CurrentUserData
import com.xy.arglasses.common.api.model.ForgotPasswordWithTokenRequest
import com.xy.arglasses.common.api.model.GlassesVersionResponse
import com.xy.arglasses.common.api.model.LoginResponse
import com.xy.arglasses.common.api.model.OauthBindAccountRequest
import com.xy.arglasses.common.api.model.OauthBindData
import com.xy.arglasses.common.api.model.OauthBindRequest
import com.xy.arglasses.common.api.model.OauthLoginRequest
import com.xy.arglasses.common.api.model.RegisterWithTokenRequest
import com.xy.arglasses.common.api.model.SendRegisterCodeRequest
import com.xy.arglasses.common.api.model.VerifyCodeData
import com.xy.arglasses.common.api.model.VerifyCodeLoginRequest
import com.xy.arglasses.common.api.model.BannerSlideSortOrderComparator
import com.xy.arglasses.common.api.model.bindDeviceRequest
import com.xy.arglasses.common.api.model.checkAr99LegacyJuxinOta
import com.xy.arglasses.common.api.model.checkVersionRequest
import com.xy.arglasses.common.api.model.forgotPasswordWithTokenRequest
import com.xy.arglasses.common.api.model.getAboutDeviceInfoResponse
import com.xy.arglasses.common.api.model.getBannerResponse
import com.xy.arglasses.common.api.model.getDeviceInfoResponse
import com.xy.arglasses.common.api.model.getDeviceListResponse
import com.xy.arglasses.common.api.model.getGoogleWebClientIdResponse
import com.xy.arglasses.common.api.model.getLoginResponse
import com.xy.arglasses.common.api.model.getLogoutResponse
import com.xy.arglasses.common.api.model.saveDeviceName
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.common.util.ContextUtils
import com.xy.arglasses.config.AppConfigStore
import com.xy.arglasses.device.BleDevicesBean
import com.xy.arglasses.device.DeviceBindSuccessEvent
import com.xy.arglasses.device.DeviceJson
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.ar99.activity.Ar99MainActivity
import com.xy.arglasses.page.xy.activity.XyMainActivity
import com.xy.arglasses.page.xy.donotdisturb.DonotDisturbModeStore
import com.xy.ksdk.api.cmd.SendManager
import android.os.Build
import kotlin.random.Random
import net.mikaelzero.mojito.view.sketch.core.util.SketchMD5Utils
import org.greenrobot.eventbus.EventBus

/** 设备已被其他账号绑定时服务端返回的错误码。 */
private const val DEVICE_BOUND_BY_OTHER_ACCOUNT_CODE = 573

/**
 * Depends on CommonViewModel for launch, request, showLoading, hideLoading, showError and
 * showToast. request takes an apiCall and an onError callback, and its result is nullable, so
 * every caller checks for null and isSuccess before using data.
 */
class UserViewModel : CommonViewModel() {

    /**
     * Posted only on a successful response, by login, register, verifyCodeLogin, oauthLogin and
     * oauthBindAccount alike.
     */
    val loginData = MutableLiveData<LoginResponse>()
    /**
     * Carries the scene with the captchaId, so one observer can tell which flow the code was sent
     * for. It is posted only when captchaId is non-blank.
     */
    val sendRegisterCodeSuccess = MutableLiveData<SendCodeResult>()
    /**
     * Posted only when the returned token is non-blank.
     */
    val verifyRegisterCodeSuccess = MutableLiveData<VerifyCodeData>()
    /**
     * Set only by a successful bindDevice. Failures go to the retry payload, to the
     * bound-by-other-account payload, or to showError instead.
     */
    val bindDeviceData = MutableLiveData<BindDeviceResponse>()
    /** 强制绑定失败：提示是否重试 */
    val bindDeviceForceBindFailureRetry = MutableLiveData<BindDeviceRetryPayload>()
    /** code 573：设备已被其他账号绑定（bound_account） */
    val bindDeviceBoundByOtherAccount = MutableLiveData<BindDeviceBoundAccountPayload>()

    /**
     * Updated by sendAr99DeviceInfo, and only after a successful report.
     */
    val ar99DeviceEnableStatus = MutableLiveData<String>()
    /**
     * Holds the raw logout response data. The Unit-typed fields below only signal that their call
     * succeeded.
     */
    val logoutData = MutableLiveData<Any>()
    val unregisterData = MutableLiveData<Unit>()
    val registerWithTokenSuccess = MutableLiveData<Unit>()
    val forgotPasswordWithTokenSuccess = MutableLiveData<Unit>()
    val resetPasswordSuccess = MutableLiveData<Unit>()
    val modifyDeviceNameData = MutableLiveData<Map<String, String>>()
    /**
     * Results of linking and of unlinking a third-party provider on the current account.
     */
    val oauthBindData = MutableLiveData<OauthBindData>()
    val oauthUnbindAccountData = MutableLiveData<OauthBindData>()

    /** 携带合并后的用户资料 [LoginResponse]（含 username） */
    val currentUserData = MutableLiveData<LoginResponse>()

    /** 已绑定设备列表 */
    val bleDeviceList = MutableLiveData<List<BindDeviceResponse>>(mutableListOf())
    /**
     * True when the server total exceeds the rows requested so far; see getDeviceList.
     */
    val bleDeviceHasMore = MutableLiveData(false)

    val hasAR99ATSNewVersion = MutableLiveData(false)
    val ar99ATSVersionInfo = MutableLiveData<GlassesVersionResponse?>()
    val ar99LegacyForceOta = MutableLiveData<GlassesVersionResponse?>()

    val hasNewGlassesAppVersion = MutableLiveData(false)
    val glassesAppVersionInfo = MutableLiveData<GlassesVersionResponse?>()
    val hasNewMcuOtaVersion = MutableLiveData(false)
    val mcuOtaVersionInfo = MutableLiveData<GlassesVersionResponse?>()
    val hasNewMtkOtaVersion = MutableLiveData(false)
    val mtkOtaVersionInfo = MutableLiveData<GlassesVersionResponse?>()
    val hasNewJuxinOtaVersion = MutableLiveData(false)
    val juxinOtaVersionInfo = MutableLiveData<GlassesVersionResponse?>()

    /**
     * Holds only slides that pass the published filter, sorted by BannerSlideSortOrderComparator.
     * It becomes an empty list when the request fails and is left unchanged on a non-success
     * response.
     */
    val bannerSlides = MutableLiveData<List<BannerSlide>?>()
    /**
     * Holds the latest server config, or AppConfigStore.current when the refresh does not succeed.
     */
    val appConfig = MutableLiveData<AppConfigData?>()

    /** 按 SN 查询成功后回传的待绑定设备信息 */
    val scanDeviceInfoForBind = MutableLiveData<BleDevicesBean>()

    /** 强制绑定时按 SN 查询成功后回传的待绑定设备信息 */
    val bleProtocolUpdateForBind = MutableLiveData<BleDevicesBean>()

    /** 按 deviceId 查询的设备详情 */
    val aboutDeviceInfo = MutableLiveData<BindDeviceResponse?>()

    /**
     * Keeps refreshAppConfig calls from overlapping. Volatile makes the reset done in the
     * coroutine's finally visible to the thread that calls refreshAppConfig next.
     */
    @Volatile
    private var isRefreshingAppConfig = false

    /**
     * The flag is set before launch and cleared in finally. A second call while a refresh is in
     * flight therefore returns at once, and an exception still clears the flag.
     */
    fun refreshAppConfig() {
        if (isRefreshingAppConfig) return
        isRefreshingAppConfig = true
        launch {
            try {
                // The empty onError shows nothing to the user; a failure simply falls through to
                // the stored config below.
                val response = request({ refreshAppConfigResponse() }, onError = {})
                val result = response?.takeIf { it.isSuccess() }?.data
                // A good payload is written to AppConfigStore before it is posted, so code reading
                // AppConfigStore.current sees it no later than the observers do.
                if (result != null) {
                    AppConfigStore.update(result)
                }
                appConfig.postValue(result ?: AppConfigStore.current)
            } finally {
                isRefreshingAppConfig = false
            }
        }
    }

    /**
     * Fetches the Google web client id and hands it to onResult. On a success response, onResult
     * gets null plus an error message when googleEnabled is explicitly false or the trimmed id is
     * blank. A null googleEnabled with a non-blank id still yields the id. On the failure path
     * onResult is reached through onError.
     */
    fun getGoogleWebClientId(onResult: (String?) -> Unit) {
        launch {
            showLoading()
            try {
                // The digest is MD5 over secret, nonce, developer id and timestamp, joined as
                // strings in that order. The same nonce, id and timestamp are passed to the call
                // with it.
                val nonce = Random.nextInt()
                val developerId = XyHttpConstants.DEVELOPER_ID
                val timestamp = System.currentTimeMillis()
                val md5 = SketchMD5Utils.md5(
                    XyHttpConstants.HTTP_SECRET_KEY +
                        nonce +
                        developerId +
                        timestamp
                )
                val result = request(
                    apiCall = {
                        getGoogleWebClientIdResponse(nonce, developerId, timestamp, md5)
                    },
                    onError = { errorMsg ->
                        showError(errorMsg)
                        onResult(null)
                    }
                )
                if (result != null && result.isSuccess()) {
                    val data = result.data
                    val clientId = data?.googleClientId?.trim().orEmpty()
                    // Order matters here: an explicit googleEnabled false wins even when a client
                    // id is present.
                    when {
                        data?.googleEnabled == false -> {
                            showError(ContextUtils.getContext().getString(R.string.login_google_oauth_disabled))
                            onResult(null)
                        }

                        clientId.isEmpty() -> {
                            showError(ContextUtils.getContext().getString(R.string.login_google_oauth_no_client_id))
                            onResult(null)
                        }

                        else -> onResult(clientId)
                    }
                }
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * For WeChat the token is sent as code and idToken is null. For any other provider it goes in
     * idToken and code is left empty. Provider matching ignores case, but the trimmed provider is
     * sent as given. An empty token or provider returns before any request is made; an empty
     * username is allowed.
     */
    fun oauthLogin(idToken: String, username: String, provider: String = "google") {
        val token = idToken.trim()
        val name = username.trim()
        val normalizedProvider = provider.trim()
        val isWeChat = normalizedProvider.equals("wechat", ignoreCase = true)
        if (token.isEmpty() || normalizedProvider.isEmpty()) return

        launch {
            showLoading()
            try {
                val nonce = Random.nextInt()
                val developerId = XyHttpConstants.DEVELOPER_ID
                val timestamp = System.currentTimeMillis()
                // Unlike getGoogleWebClientId, the digest here also includes the token, placed
                // between developer id and timestamp.
                val md5 = SketchMD5Utils.md5(
                    XyHttpConstants.HTTP_SECRET_KEY +
                        nonce +
                        developerId +
                        token +
                        timestamp
                )
                val request = OauthLoginRequest(
                    appId = developerId,
                    deviceInfo = Build.MODEL,
                    idToken = if (isWeChat) null else token,
                    code = if (isWeChat) token else "",
                    username = name,
                    md5 = md5,
                    nonce = nonce,
                    provider = normalizedProvider,
                    timestamp = timestamp
                )
                val result = request({ oauthLoginResponse(request) }, onError = { showError(it) })
                if (result != null && result.isSuccess()) {
                    loginData.postValue(result.data)
                }
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * Sends username, a hashed password and the trimmed bindToken. A successful result is posted
     * to loginData exactly like an ordinary login. The password is checked for emptiness but not
     * trimmed.
     */
    fun oauthBindAccount(username: String, password: String, bindToken: String) {
        val name = username.trim()
        val token = bindToken.trim()
        if (name.isEmpty() || password.isEmpty() || token.isEmpty()) return

        launch {
            showLoading()
            try {
                val developerId = XyHttpConstants.DEVELOPER_ID
                // The plain password is hashed with a fixed prefix, the same recipe as login,
                // register and both password-reset calls; only the hash goes into the request.
                val md5 = SketchMD5Utils.md5("xyaiweb$password")
                val request = OauthBindAccountRequest(
                    developerId = developerId,
                    bindToken = token,
                    md5 = md5,
                    username = name
                )
                val result = request({ oauthBindAccountResponse(request) }, onError = { showError(it) })
                if (result != null && result.isSuccess()) {
                    loginData.postValue(result.data)
                }
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * Links a provider to the signed-in account with an authorization code. The provider defaults
     * to wechat, and a blank code or provider skips the request.
     */
    fun oauthBind(code: String, provider: String = "wechat") {
        val normalizedCode = code.trim()
        val normalizedProvider = provider.trim()
        if (normalizedCode.isEmpty() || normalizedProvider.isEmpty()) return

        launch {
            showLoading()
            try {
                val request = OauthBindRequest(
                    developerId = XyHttpConstants.DEVELOPER_ID,
                    authCode = normalizedCode,
                    provider = normalizedProvider
                )
                val result = request({ oauthBindResponse(request) }, onError = { showError(it) })
                if (result != null && result.isSuccess()) {
                    oauthBindData.postValue(result.data)
                }
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * Removes a provider link; a blank provider returns without a request.
     */
    fun oauthUnbindAccount(provider: String = "wechat") {
        val normalizedProvider = provider.trim()
        if (normalizedProvider.isEmpty()) return

        launch {
            showLoading()
            try {
                val result = request(
                    { oauthUnbindAccountResponse(normalizedProvider) },
                    onError = { showError(it) }
                )
                if (result != null && result.isSuccess()) {
                    oauthUnbindAccountData.postValue(result.data)
                }
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * Only the code and captchaId are required. The username is trimmed but may be empty and is
     * still sent.
     */
    fun verifyCodeLogin(captchaCode: String, captchaId: String, username: String) {
        val normalizedCode = captchaCode.trim()
        val normalizedCaptchaId = captchaId.trim()
        val name = username.trim()
        if (normalizedCode.isEmpty() || normalizedCaptchaId.isEmpty()) return

        launch {
            showLoading()
            try {
                val request = VerifyCodeLoginRequest(
                    appID = XyHttpConstants.DEVELOPER_ID,
                    captchaCode = normalizedCode,
                    captchaId = normalizedCaptchaId,
                    username = name
                )
                val result = request({ verifyCodeLoginResponse(request) }, onError = { showError(it) })
                if (result != null && result.isSuccess()) {
                    loginData.postValue(result.data)
                }
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * Password login. Username is sent untrimmed and unchecked, and the password is replaced by
     * its prefixed MD5 before being put in the map.
     */
    fun login(username: String, password: String) {
        launch {
            showLoading()
            val md5 = SketchMD5Utils.md5("xyaiweb$password")
            try {
                val params = hashMapOf(
                    "username" to username,
                    "password" to md5
                )
                val result = request({ getLoginResponse(params) }, onError = { showError(it) })
                if (result != null && result.isSuccess()) {
                    loginData.postValue(result.data)
                }
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * 发码
     *
     * @param scene 场景
     * @param email 邮箱
     * @param phone 手机号（优先于邮箱）
     */
    fun sendRegisterCode(scene: String, email: String = "", phone: String = "") {
        // Phone takes precedence. With both given, the phone is the target used in the digest, but
        // both fields are still sent in the request.
        val target = when {
            phone.isNotEmpty() -> phone
            email.isNotEmpty() -> email
            else -> ""
        }
        // Empty phone and email stop here with a toast; no request is made.
        if (target.isEmpty()) {
            showToast(ContextUtils.getContext().getString(R.string.register_need_phone_or_email))
            return
        }

        // Seconds since epoch, truncated to Int. For example, 1234567890123 ms gives 1234567890.
        // The same value is the digest's last field and the request timestamp.
        val nonce = (System.currentTimeMillis() / 1000).toInt()
        // Digest order: secret, developer id, scene, target, nonce.
        val md5 = SketchMD5Utils.md5(
            XyHttpConstants.HTTP_SECRET_KEY +
                XyHttpConstants.DEVELOPER_ID +
                scene +
                target +
                nonce
        )

        val params = SendRegisterCodeRequest(
            appID = XyHttpConstants.DEVELOPER_ID,
            email = email,
            phone = phone,
            md5 = md5,
            timestamp = nonce,
            scene = scene
        )

        // Unlike most calls here, no loading indicator is shown for sending a code.
        launch {
            val result = request(
                apiCall = { sendRegisterCodeResponse(params) },
                onError = { showError(it) }
            )
            if (result != null && result.isSuccess()) {
                // A success without a captchaId is reported as an error. verifyRegisterCode
                // refuses an empty captchaId, so the flow could not continue anyway.
                val captchaId = result.data?.captchaId?.trim().orEmpty()
                if (captchaId.isEmpty()) {
                    showError(ContextUtils.getContext().getString(R.string.register_captcha_id_missing))
                } else {
                    sendRegisterCodeSuccess.postValue(SendCodeResult(scene, captchaId))
                }
            }
        }
    }

    /**
     * 校验验证码
     */
    fun verifyRegisterCode(captchaCode: String, captchaId: String) {
        val normalizedCode = captchaCode.trim()
        val normalizedCaptchaId = captchaId.trim()
        if (normalizedCode.isEmpty() || normalizedCaptchaId.isEmpty()) {
            return
        }

        launch {
            showLoading()
            try {
                val params = hashMapOf(
                    "captchaCode" to normalizedCode,
                    "captchaId" to normalizedCaptchaId
                )
                val result = request(
                    apiCall = { verifyRegisterCodeResponse(params) },
                    onError = { showError(it) }
                )
                if (result != null && result.isSuccess()) {
                    val data = result.data
                    // A null data also makes isNullOrBlank true. Reaching the else branch
                    // therefore means data is non-null, which is what makes the !! below hold.
                    if (data?.token.isNullOrBlank()) {
                        showError(ContextUtils.getContext().getString(R.string.register_captcha_token_missing))
                    } else {
                        verifyRegisterCodeSuccess.postValue(data!!)
                    }
                }
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * 注册（token + username + password）
     */
    fun registerWithToken(token: String, username: String, password: String) {
        // The token and username must be non-blank after trimming. The password is neither trimmed
        // nor checked and is hashed like login. Success only fires registerWithTokenSuccess;
        // nothing is stored as a login.
        val normalizedToken = token.trim()
        val normalizedUsername = username.trim()
        if (normalizedToken.isEmpty() || normalizedUsername.isEmpty()) {
            return
        }

        launch {
            showLoading()
            try {
                val md5 = SketchMD5Utils.md5("xyaiweb$password")
                val params = RegisterWithTokenRequest(
                    password = md5,
                    token = normalizedToken,
                    username = normalizedUsername
                )
                val result = request({ registerWithTokenResponse(params) }, onError = { showError(it) })
                if (result != null && result.isSuccess()) {
                    registerWithTokenSuccess.postValue(Unit)
                }
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * 忘记密码（token + newPassword）
     */
    fun forgotPasswordWithToken(token: String, newPassword: String) {
        val normalizedToken = token.trim()
        if (normalizedToken.isEmpty()) {
            return
        }

        launch {
            showLoading()
            try {
                val md5 = SketchMD5Utils.md5("xyaiweb$newPassword")
                val params = ForgotPasswordWithTokenRequest(
                    newPassword = md5,
                    token = normalizedToken
                )
                // apiCall receives the value returned by forgotPasswordWithTokenRequest(params)
                // rather than a lambda written here.
                val result = request(
                    apiCall = forgotPasswordWithTokenRequest(params),
                    onError = { showError(it) }
                )
                if (result != null && result.isSuccess()) {
                    forgotPasswordWithTokenSuccess.postValue(Unit)
                }
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * Runs only for a logged-in user. The server profile is merged over the stored login data,
     * saved back through SpHelper, posted to currentUserData, and announced with
     * UserInfoUpdatedEvent, in that order. Failures change nothing and show nothing.
     */
    fun refreshCurrentUserInfo() {
        if (!SpHelper.isLogin()) return
        launch {
            val result = request(
                apiCall = { refreshCurrentUserInfoResponse() },
                onError = {}
            )
            result?.takeIf { it.isSuccess() }?.data?.let { user ->
                val old = SpHelper.getUserInfo()
                val merged = user.toMergedLoginResponse(old)
                SpHelper.setUserInfo(merged)
                currentUserData.postValue(merged)
                EventBus.getDefault().post(UserInfoUpdatedEvent())
            }
        }
    }

    /** 接口返回的用户字段并入本地登录态；响应未包含或为空的字段沿用 [old]。 */
    private fun CurrentUserData.toMergedLoginResponse(old: LoginResponse): LoginResponse {
        // Returns the trimmed text, or null when it is null or blank.
        fun nonBlank(s: String?) = s?.trim()?.takeIf { it.isNotEmpty() }
        // Takes the first value that is non-blank after trimming, trying server username, then
        // phone, then email, then the stored username. For example, username "" and phone " p1 "
        // give "p1". If all are blank the result is null.
        val mergedUsername = sequenceOf(username, phone, email, old.username)
            .mapNotNull { nonBlank(it) }
            .firstOrNull()
        // copy keeps the tokens and every other field from old. wechat and functions replace old
        // whenever they are non-null, while the text fields must be non-blank to replace old.
        return old.copy(
            username = mergedUsername,
            name = nonBlank(name) ?: old.name,
            email = nonBlank(email) ?: old.email,
            phone = nonBlank(phone) ?: old.phone,
            wechat = wechat ?: old.wechat,
            functions = functions ?: old.functions,
            authType = nonBlank(authType) ?: old.authType
        )
    }

    /**
     * 重置密码（验证码 + 新密码）
     */
    fun resetPassword(captchaCode: String, captchaId: String, newPassword: String) {
        // All three inputs must be non-blank after trimming, or nothing is sent.
        val normalizedCode = captchaCode.trim()
        val normalizedCaptchaId = captchaId.trim()
        val normalizedPassword = newPassword.trim()
        if (normalizedCode.isEmpty() || normalizedCaptchaId.isEmpty() || normalizedPassword.isEmpty()) {
            return
        }

        launch {
            showLoading()
            try {
                val md5 = SketchMD5Utils.md5("xyaiweb$newPassword")
                val params = ChangePasswordWithCodeRequest(
                    appID = XyHttpConstants.DEVELOPER_ID,
                    captchaCode = normalizedCode,
                    captchaId = normalizedCaptchaId,
                    newPassword = md5
                )
                val result = request(
                    apiCall = { resetPasswordResponse(params) },
                    onError = { showError(it) }
                )
                if (result != null && result.isSuccess()) {
                    // Tokens from the response are saved before resetPasswordSuccess fires, so an
                    // observer reading SpHelper already sees them.
                    updateLoginToken(result.data)
                    resetPasswordSuccess.postValue(Unit)
                }
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * Overwrites only the five token fields, keeping each stored value where the response has
     * null. It then marks the user logged in and passes the trimmed access token to
     * App.setAuthToken when it is non-blank. A null tokenData keeps all stored tokens but still
     * sets the login state.
     */
    private fun updateLoginToken(tokenData: LoginResponse?) {
        val userInfo = SpHelper.getUserInfo()
        val updated = userInfo.copy(
            accessToken = tokenData?.accessToken ?: userInfo.accessToken,
            refreshToken = tokenData?.refreshToken ?: userInfo.refreshToken,
            tokenType = tokenData?.tokenType ?: userInfo.tokenType,
            expiresAt = tokenData?.expiresAt ?: userInfo.expiresAt,
            expiresIn = tokenData?.expiresIn ?: userInfo.expiresIn
        )
        SpHelper.setUserInfo(updated)
        SpHelper.setLoginState(true)
        updated.accessToken?.trim()?.takeIf { it.isNotEmpty() }?.let { App.setAuthToken(it) }
    }

    /**
     * Username and password registration. On success the result is posted to loginData, the same
     * as a login.
     */
    fun register(username: String, password: String) {
        launch {
            showLoading()
            val md5 = SketchMD5Utils.md5("xyaiweb$password")
            try {
                val params = hashMapOf(
                    "username" to username,
                    "password" to md5
                )
                val result = request({ registerResponse(params) }, onError = { showError(it) })
                if (result != null && result.isSuccess()) {
                    loginData.postValue(result.data)
                }
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * Deletes the account; unregisterData only signals success.
     */
    fun unregister() {
        launch {
            showLoading()
            try {
                val result = request({ unregisterResponse() }, onError = { showError(it) })
                if (result != null && result.isSuccess()) {
                    unregisterData.postValue(Unit)
                }
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * 绑定新设备（蓝牙名、SN/MAC、机型、json_data）
     * [bindState] 0=强制绑定（force_bind true），其他=普通绑定（false）
     */
    fun bindDevice(
        bleName: String,
        snOrMac: String,
        jsonData: String,
        deviceModel: String,
        bindState: Int? = 1,
    ) {
        launch {
            showLoading()
            // Only 0 means force bind; any other value, including null, is a normal bind.
            val isForceBind = bindState == 0
            try {
                // The stored APP_ID, or the fixed fallback, is parsed to a Long and used as the
                // nonce in both the digest and the nonce field.
                val app = SpHelper.getString("APP_ID") ?: "123"
                val timestamp = System.currentTimeMillis()
                // Digest order: secret, the literal bindV3, nonce, developer id, device id, device
                // type, model, BLE name, force flag as true or false, user token, timestamp.
                val md5 = SketchMD5Utils.md5(
                    XyHttpConstants.HTTP_SECRET_KEY + "bindV3" + app.toLong()
                            + XyHttpConstants.DEVELOPER_ID + snOrMac + "android_glass"
                            + deviceModel + bleName
                            + isForceBind.toString() + SpHelper.getToken() + timestamp
                )

                val params = hashMapOf<String, Any>(
                    "app_id" to XyHttpConstants.DEVELOPER_ID,
                    "device_id" to snOrMac,
                    "device_type" to "android_glass",
                    "nonce" to app.toLong(),
                    "device_name" to bleName,
                    "device_model" to deviceModel,
                    "force_bind" to isForceBind,
                    "timestamp" to timestamp ,
                    "json_data" to jsonData,
                    "md5" to md5
                )
                // Captured in onError so that a normal-bind message is shown only after the 573
                // case has been ruled out.
                var bindErrMsg: String? = null
                val result = request(bindDeviceRequest(params), onError = {
                    if (isForceBind) {
                        bindDeviceForceBindFailureRetry.postValue(
                            BindDeviceRetryPayload(bleName, snOrMac, jsonData, deviceModel)
                        )
                    } else {
                        bindErrMsg = it
                    }
                })
                val apiError = result?.error
                if (result != null && result.isSuccess()) {
                    // A successful bind clears the force-rebind flag, as unBindDevice does.
                    SpHelper.setForceRebindRequired(false)
                    bindDeviceData.postValue(result.data)
                } else if (!isForceBind && apiError?.code == DEVICE_BOUND_BY_OTHER_ACCOUNT_CODE) {
                    val account = apiError.data?.get("bound_account")?.takeIf { it.isJsonPrimitive && !it.isJsonNull }?.asString.orEmpty()
                    bindDeviceBoundByOtherAccount.postValue(
                        BindDeviceBoundAccountPayload(account, deviceModel, bleName)
                    )
                } else {
                    // Any other failure of a normal bind shows the message captured in onError, if
                    // there was one.
                    if (!isForceBind) {
                        bindErrMsg?.let { showError(it) }
                    }
                }
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * AR99 本机软件版本等上报
     */
    fun reportAr99DeviceInfo(
        actionsVersion: String,
        deviceUniqueId: String,
        productName: String,
        bluetoothMac: String
    ) {
        // All four values must be non-blank after trimming. The report runs with no loading
        // indicator and no error message.
        val actions = actionsVersion.trim()
        val uniqueId = deviceUniqueId.trim()
        val product = productName.trim()
        val mac = bluetoothMac.trim()
        if (actions.isEmpty() || uniqueId.isEmpty() || product.isEmpty() || mac.isEmpty()) {
            return
        }

        launch {
            sendAr99DeviceInfo(
                actionsVersion = actions,
                deviceUniqueId = uniqueId,
                productName = product,
                bluetoothMac = mac
            )
        }
    }

    fun logout() {
        launch {
            showLoading()
            try {
                val result = request({ getLogoutResponse() }, onError = { showError(it) })
                if (result != null && result.isSuccess()) {
                    logoutData.postValue(result.data)
                }
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * Writes the new aliasName into the device's stored JSON and saves it with the new name.
     * Returns silently when the device, its id or the new name is empty, or when jsonData is blank
     * or fails to parse. A device without valid JSON therefore cannot be renamed here.
     */
    fun modifyDeviceName(device: BindDeviceResponse?, newAliasName: String) {
        val deviceId = device?.deviceId?.trim().orEmpty()
        if (device == null || deviceId.isEmpty() || newAliasName.isEmpty()) {
            return
        }

        val rawJson = try {
            if (device.jsonData.isNullOrBlank()) null
            else GsonUtils.fromJson(device.jsonData, DeviceJson::class.java)
        } catch (_: Exception) {
            null
        } ?: return
        // apply changes the parsed object, which is then serialized again. JSON fields that
        // DeviceJson does not model are dropped by the round trip.
        val updatedJson = rawJson.apply { aliasName = newAliasName }
        val jsonData = GsonUtils.toJson(updatedJson)

        launch {
            saveDeviceName(deviceId, jsonData, newAliasName)
        }
    }

    /**
     * The id must be non-blank after trimming. On success the code clears the force-rebind flag,
     * calls SendManager.setDisplayUnbindRequest, and clears the do-not-disturb state keyed by
     * device id, deviceSN and bleDeviceAddress. It then finishes all activities except
     * XyMainActivity and posts DeviceBindSuccessEvent, or reloads the first list page, depending
     * on needFinish.
     */
    fun unBindDevice(deviceId: String, needFinish: Boolean = false) {
        val normalizedDeviceId = deviceId.trim()
        if (normalizedDeviceId.isEmpty()) {
            return
        }

        launch {
            val result = request(
                apiCall = { unBindDeviceResponse(normalizedDeviceId) },
                onError = { showError(it) }
            )
            if (result != null && result.isSuccess()) {
                SpHelper.setForceRebindRequired(false)
                SendManager.getInstance().setDisplayUnbindRequest()
                DonotDisturbModeStore.clearDeviceState(
                    normalizedDeviceId,
                    CC.getInstance().deviceSN,
                    CC.getInstance().mPref.bleDeviceAddress
                )
                if (needFinish) {
                    ActivityUtils.finishOtherActivities(XyMainActivity::class.java)
                    EventBus.getDefault().post(DeviceBindSuccessEvent())
                } else {
                    getDeviceList()
                }
            }
        }
    }

    /**
     * 拉取已绑定设备列表。[current]、[pageSize] 默认首页。
     * 成功时写入 [bleDeviceList]、[bleDeviceHasMore]（total 大于 current * pageSize 视为还有下一页）。
     */
    fun getDeviceList(current: Int = 1, pageSize: Int = 100) {
        launch {
            val pageResult = request(
                apiCall = { getDeviceListResponse(current, pageSize) },
                onError = { showError(it) }
            )
            if (pageResult != null && pageResult.isSuccess()) {
                // For example, total 150 with page 1 of 100 compares 150 > 100, so hasMore is
                // true. A missing total counts as no more pages.
                val hasMore = pageResult.total?.let {it> current*pageSize } ?: false
                bleDeviceHasMore.postValue(hasMore)
                // Each success replaces the whole list, so loading page 2 does not append to page
                // 1.
                bleDeviceList.postValue((pageResult.data ?: emptyList()).toMutableList())
            }
        }
    }

    /** 清空列表并隐藏「更多」 */
    fun clearDeviceList() {
        bleDeviceHasMore.postValue(false)
        bleDeviceList.postValue(mutableListOf())
    }

    /**
     * Looks up a device by SN for binding. A normal lookup posts to scanDeviceInfoForBind. A
     * force-bind lookup first finishes Ar99MainActivity, then posts to bleProtocolUpdateForBind. A
     * blank SN skips the request, and a missing device record posts nothing.
     */
    fun getDeviceInfo(sn: String, isForceBind: Boolean = false) {
        val deviceId = sn.trim()
        if (deviceId.isEmpty()) return
        launch {
            showLoading()
            try {
                val app = SpHelper.getString("APP_ID") ?: "123"
                val nonce = app.toLong()
                val timestamp = System.currentTimeMillis()
                // Digest order: secret, the literal deviceInfo, nonce, developer id, device id,
                // user token, timestamp. getAboutDeviceInfo uses the same recipe.
                val md5 = SketchMD5Utils.md5(
                    XyHttpConstants.HTTP_SECRET_KEY + "deviceInfo" + nonce +
                        XyHttpConstants.DEVELOPER_ID + deviceId +
                        SpHelper.getToken() + timestamp
                )

                val result = request(
                    apiCall = {
                        getDeviceInfoResponse(
                            deviceId = deviceId,
                            nonce = nonce,
                            appId = XyHttpConstants.DEVELOPER_ID,
                            timestamp = timestamp,
                            md5 = md5
                        )
                    }, onError = { showError(it) })
                // A null at any level, or a non-success response, leaves info null, so neither
                // target is posted.
                val info = result?.takeIf { it.isSuccess() }?.data?.device
                if (info != null) {
                    if (isForceBind){
                        ActivityUtils.finishActivity(Ar99MainActivity::class.java)
                        bleProtocolUpdateForBind.postValue(info.toBleDevicesBean(deviceId))
                    } else{
                        scanDeviceInfoForBind.postValue(info.toBleDevicesBean(deviceId))
                    }
                }
            } finally {
                hideLoading()
            }
        }
    }

    /** 按 deviceId 获取设备详情（不回传绑定页） */
    fun getAboutDeviceInfo(deviceId: String) {
        // Unlike getDeviceInfo, a blank id, a failed call or a non-success response each post null
        // to aboutDeviceInfo.
        val id = deviceId.trim()
        if (id.isEmpty()) {
            aboutDeviceInfo.postValue(null)
            return
        }
        launch {
            showLoading()
            try {
                val app = SpHelper.getString("APP_ID") ?: "123"
                val nonce = app.toLong()
                val timestamp = System.currentTimeMillis()
                val md5 = SketchMD5Utils.md5(
                    XyHttpConstants.HTTP_SECRET_KEY + "deviceInfo" + nonce +
                        XyHttpConstants.DEVELOPER_ID + id +
                        SpHelper.getToken() + timestamp
                )
                val result = request(
                    apiCall = {
                        getAboutDeviceInfoResponse(
                            id = id,
                            nonce = nonce,
                            appId = XyHttpConstants.DEVELOPER_ID,
                            timestamp = timestamp,
                            md5 = md5
                        )
                    },
                    onError = {
                        aboutDeviceInfo.postValue(null)
                        showError(it)
                    }
                )
                aboutDeviceInfo.postValue(result?.takeIf { it.isSuccess() }?.data?.device)
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * Fills each field with fallbacks. The name is deviceName when non-blank, else the trimmed
     * model, else the passed SN. The BLE address prefers the JSON bleAddress over the trimmed
     * bluetoothMac. projSN takes the first non-empty of deviceId, the JSON sn, then the fallback.
     * Unparseable JSON is treated as absent rather than failing.
     */
    private fun BindDeviceResponse.toBleDevicesBean(
        fallbackDeviceId: String
    ): BleDevicesBean {
        val json = try {
            if (jsonData.isNullOrBlank()) null
            else GsonUtils.fromJson(jsonData, DeviceJson::class.java)
        } catch (_: Exception) {
            null
        }
        return BleDevicesBean(
            bleName = if (deviceName?.trim().orEmpty().isNotEmpty()) {
                deviceName
            } else {
                deviceModel?.trim().orEmpty().ifEmpty { fallbackDeviceId }
            },
            bleAddress = when {
                json?.bleAddress?.trim()?.isNotEmpty() == true -> json.bleAddress
                bluetoothMac?.trim()?.isNotEmpty() == true -> bluetoothMac?.trim()
                else -> null
            },
            btAddress = json?.btAddress?.trim()?.takeIf { it.isNotEmpty() }?.let { json.btAddress },
            deviceModel = deviceModel?.trim().orEmpty().ifEmpty { null },
            aliasName = json?.aliasName?.trim()?.takeIf { it.isNotEmpty() }
                ?: deviceModel?.trim().orEmpty().ifEmpty { null },
            projSN = listOf(deviceId?.trim(), json?.sn?.trim(), fallbackDeviceId)
                .firstNotNullOfOrNull { it?.takeIf { s -> s.isNotEmpty() } }
                ?: fallbackDeviceId,
            1
        )
    }

    /**
     * APP_ID may be null and is passed to the call as is.
     */
    fun getBanner(language: String) {
        launch {
            val appId = SpHelper.getString("APP_ID")
            val result = request(
                apiCall = { getBannerResponse(appId, language) },
                onError = { bannerSlides.postValue(emptyList()) }
            )
            if (result != null && result.isSuccess()) {
                bannerSlides.postValue(
                    (result.data ?: emptyList())
                        .filter { it.status?.equals("published", ignoreCase = true) != false }
                        .sortedWith(BannerSlideSortOrderComparator())
                )
            }
        }
    }

    fun checkAr99LegacyProtocolJuxinOta() {
        // AF99 is chosen when mProjName starts with AF98; anything else, including a null name,
        // gives AR99.
        val model = if (
            CC.getInstance().mProjName?.startsWith("AF98") == true
        ) {
            "AF99"
        } else {
            "AR99"
        }
        launch {
            checkAr99LegacyJuxinOta(model, "juxinOTA", "1.0.6")
        }
    }

    /**
     * Launches the shared version check. targetScope defaults to empty, and onFinished is passed
     * through unchanged.
     */
    fun checkVersion(
        appName: String,
        appType: String,
        version: String,
        onFinished: (() -> Unit)? = null,
        targetScope: String = ""
    ) {
        launch {
            checkVersionRequest(
                targetScope = targetScope,
                appName = appName,
                appType = appType,
                version = version,
                onFinished = onFinished
            )
        }
    }
}
