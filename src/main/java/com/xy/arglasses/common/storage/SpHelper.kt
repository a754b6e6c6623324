/*
 * Keeps the app's settings, flags and login data in the default SPUtils store, with every read and
 * write going through SPUtils.getInstance(). The getString, putString and removeKey helpers treat
 * an empty stored string as absent. setUserInfo saves the profile and then derives the WeChat
 * binding keys from it, while clear() removes the session keys. A remembered phone password is
 * stored as AES-GCM ciphertext under an Android Keystore key.
 * migrateDialogueTranslationLanguagePairIfNeeded rewrites the language keys once, and captchaIds
 * are stored under a key derived from each email.
 */
package com.xy.arglasses.common.storage

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.xy.arglasses.App
import com.xy.arglasses.common.api.model.LoginResponse
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * SP键值管理
 */
object SpHelper {

    /**
     * These strings are the stored key names, so renaming one makes data already saved under the
     * old name unreadable.
     */
    private const val TOKEN = "token"
    private const val USER_INFO = "user_info"
    private const val LOGIN_STATE = "login_state"
    private const val KEY_WECHAT_BOUND = "account_binding_wechat_bound"
    private const val KEY_WECHAT_NAME = "account_binding_wechat_name"
    private const val SAVED_PHONE_LOGIN_ACCOUNT = "saved_phone_login_account"
    private const val SAVED_PHONE_LOGIN_PASSWORD = "saved_phone_login_password"
    private const val SAVED_PHONE_LOGIN_PASSWORD_KEY = "saved_phone_login_password_key"
    private const val SAVED_EMAIL_LOGIN_ACCOUNT = "saved_email_login_account"
    private const val REMEMBER_PHONE_LOGIN = "remember_phone_login"
    private const val KEY_FORCE_REBIND_REQUIRED = "force_rebind_required"
    private const val KEY_FORCE_REBIND_SN = "force_rebind_sn"
    const val APP_ID = "APP_ID"

    /**
     * These public key names are read and written by callers through getString/putString or
     * SPUtils directly; this object gives them no accessors.
     */
    const val KEY_TELEPROMPTER_SELECTED_ID = "teleprompter_selected_id"
    const val KEY_TRANSCRIPTION_AUDIO_SOURCE = "transcription_audio_source"
    const val KEY_TRANSCRIPTION_LANGUAGE_CODE = "transcription_language_code"
    const val KEY_TRANSCRIPTION_MODE = "transcription_mode"
    const val KEY_TRANSLATION_AUDIO_SOURCE = "translation_audio_source"
    const val KEY_TRANSLATION_DISPLAY_MODE = "translation_display_mode"
    const val KEY_TRANSLATION_INPUT_LANGUAGE_CODE = "translation_input_language_code"
    const val KEY_TRANSLATION_OUTPUT_LANGUAGE_CODE = "translation_output_language_code"

    /** 用户是否已阅读隐私及用户须知 */
    const val KEY_USER_NOTICE_AGREED = "user_notice_agreed"
    /**
     * This reads false until setUserNoticeAgreed has run, and clear() leaves the key in place, so
     * the agreement outlives a logout.
     */
    fun isUserNoticeAgreed(): Boolean {
        return SPUtils.getInstance().getBoolean(KEY_USER_NOTICE_AGREED, false)
    }
    fun setUserNoticeAgreed() {
        SPUtils.getInstance().put(KEY_USER_NOTICE_AGREED, true)
    }

    /** 是否首次进入提词器 */
    const val KEY_TELEPROMPTER_FIRST_ENTER = "teleprompter_first_enter"
    /**
     * The true default makes a fresh install count as a first entry, and
     * setTeleprompterFirstEnterDone turns it off for good; the guide flags below follow the same
     * pattern.
     */
    fun isTeleprompterFirstEnter(): Boolean =
        SPUtils.getInstance().getBoolean(KEY_TELEPROMPTER_FIRST_ENTER, true)
    fun setTeleprompterFirstEnterDone() {
        SPUtils.getInstance().put(KEY_TELEPROMPTER_FIRST_ENTER, false)
    }

    /** 是否首次进入「对话翻译」引导页 */
    const val KEY_DIALOGUE_TRANSLATION_GUIDE_FIRST_ENTER =
        "dialogue_translation_guide_first_enter"
    fun shouldShowDialogueTranslationGuide(): Boolean =
        SPUtils.getInstance().getBoolean(KEY_DIALOGUE_TRANSLATION_GUIDE_FIRST_ENTER, true)

    fun setDialogueTranslationGuideShown() {
        SPUtils.getInstance().put(KEY_DIALOGUE_TRANSLATION_GUIDE_FIRST_ENTER, false)
    }

    // AR99 主界面操作引导

    const val KEY_AR99_OPERATION_GUIDE_FIRST_MAIN = "ar99_operation_guide_first_main"

    // 首次进入时默认弹出，关闭弹窗后不再默认弹出。
    fun shouldShowAr99OperationGuideOnMain(): Boolean = SPUtils.getInstance()
        .getBoolean(KEY_AR99_OPERATION_GUIDE_FIRST_MAIN, true)

    fun setAr99OperationGuideMainDismissed() {
        SPUtils.getInstance().put(KEY_AR99_OPERATION_GUIDE_FIRST_MAIN, false)
    }

    /** 提词内容播放：页面自动滚动开关 */
    const val KEY_TELEPROMPTER_PLAY_AUTO_SCROLL =
        "teleprompter_play_auto_scroll"
    /**
     * The default is used only while the key has never been written.
     */
    fun getTeleprompterPlayAutoScroll(default: Boolean = false): Boolean =
        SPUtils.getInstance().getBoolean(KEY_TELEPROMPTER_PLAY_AUTO_SCROLL, default)

    fun setTeleprompterPlayAutoScroll(enabled: Boolean) {
        SPUtils.getInstance().put(KEY_TELEPROMPTER_PLAY_AUTO_SCROLL, enabled)
    }

    /** 提词内容播放：页面滚动速度（单位：秒/页），默认 10 秒/页 */
    const val KEY_TELEPROMPTER_PLAY_PAGE_SPEED_SEC =
        "teleprompter_play_page_speed_sec"
    /**
     * The speed is stored as text; "20" reads as 15 and "0" as 1 after clamping, while "abc" or a
     * missing key gives the default, which is not clamped.
     */
    fun getTeleprompterPlayPageSpeedSec(default: Int = 10): Int {
        val raw = getString(KEY_TELEPROMPTER_PLAY_PAGE_SPEED_SEC)
        val v = raw?.toIntOrNull()
        return v?.coerceIn(1, 15) ?: default
    }

    /**
     * No range check is done here; out-of-range values are clamped only when read.
     */
    fun setTeleprompterPlayPageSpeedSec(sec: Int) {
        putString(KEY_TELEPROMPTER_PLAY_PAGE_SPEED_SEC, sec.toString())
    }

    const val KEY_TELEPROMPTER_PLAY_MODE = "teleprompter_play_mode"
    /**
     * Mode and font size are free-form strings with no validation, so any value a caller stores is
     * returned as it is.
     */
    fun getTeleprompterPlayMode(default: String = "follow"): String =
        SPUtils.getInstance().getString(KEY_TELEPROMPTER_PLAY_MODE, default)

    fun setTeleprompterPlayMode(mode: String) {
        SPUtils.getInstance().put(KEY_TELEPROMPTER_PLAY_MODE, mode)
    }

    /** 提词内容播放：字号，默认 small */
    const val KEY_TELEPROMPTER_PLAY_FONT_SIZE = "teleprompter_play_font_size"
    fun getTeleprompterPlayFontSize(default: String = "small"): String =
        SPUtils.getInstance().getString(KEY_TELEPROMPTER_PLAY_FONT_SIZE, default)

    fun setTeleprompterPlayFontSize(size: String) {
        SPUtils.getInstance().put(KEY_TELEPROMPTER_PLAY_FONT_SIZE, size)
    }

    /** 是否跳过提词器后台权限说明弹窗 */
    const val KEY_TELEPROMPTER_BACKGROUND_PERMISSION_SKIP =
        "teleprompter_background_permission_skip"
    fun shouldSkipTeleprompterBackgroundPermissionDialog(): Boolean =
        SPUtils.getInstance().getBoolean(KEY_TELEPROMPTER_BACKGROUND_PERMISSION_SKIP, false)
    fun setSkipTeleprompterBackgroundPermissionDialog(skip: Boolean) {
        SPUtils.getInstance().put(KEY_TELEPROMPTER_BACKGROUND_PERMISSION_SKIP, skip)
    }

    fun getToken(): String = SPUtils.getInstance().getString(TOKEN)
    fun setToken(token: String) = SPUtils.getInstance().put(TOKEN, token) //保存token

    /**
     * The JSON is stored first so that App.syncBuglyUserIdFromStoredProfile, called last, sees the
     * new profile; the WeChat keys are rewritten from the same response.
     */
    fun setUserInfo(loginBean: LoginResponse) { //用户信息存入
        SPUtils.getInstance().put(USER_INFO, GsonUtils.toJson(loginBean))
        syncAccountBindingInfo(loginBean)
        App.syncBuglyUserIdFromStoredProfile()
    }

    /**
     * A blank stored value or a null Gson result both give an empty LoginResponse instead of null.
     */
    fun getUserInfo(): LoginResponse { //读取用户信息
        val json = SPUtils.getInstance().getString(USER_INFO, "")
        return if (json.isBlank()) LoginResponse() else
            GsonUtils.fromJson(json, LoginResponse::class.java) ?: LoginResponse()
    }

    fun setLoginState(isLogin: Boolean) = //登录状态
        SPUtils.getInstance().put(LOGIN_STATE, isLogin)

    fun isLogin(): Boolean = SPUtils.getInstance().getBoolean(LOGIN_STATE, false)

    /**
     * This clears the session and the rebind flag but keeps the rebind SN, the remembered login
     * accounts and the guide flags.
     */
    fun clear() {
        SPUtils.getInstance().remove(TOKEN)
        SPUtils.getInstance().remove(USER_INFO)
        SPUtils.getInstance().remove(LOGIN_STATE)
        SPUtils.getInstance().remove(KEY_FORCE_REBIND_REQUIRED)
        clearWechatBindingInfo()
        App.syncBuglyUserIdFromStoredProfile()
    }

    /**
     * 同步微信绑定状态：使用接口返回的 wechat 字段（为空表示当前未绑定）。
     */
    fun syncAccountBindingInfo(loginBean: LoginResponse) {
        // For example, " Tom " stores "Tom", while a null or all-space wechat value clears both
        // binding keys.
        val wechatName = loginBean.wechat?.trim().orEmpty()
        if (wechatName.isNotEmpty()) {
            setWechatBindingInfo(wechatName)
        } else {
            clearWechatBindingInfo()
        }
    }

    /**
     * The "1" marker is what isWechatBound tests; the name is stored trimmed.
     */
    fun setWechatBindingInfo(name: String) {
        putString(KEY_WECHAT_BOUND, "1")
        putString(KEY_WECHAT_NAME, name.trim())
    }

    fun clearWechatBindingInfo() {
        removeKey(KEY_WECHAT_BOUND)
        removeKey(KEY_WECHAT_NAME)
    }

    fun isWechatBound(): Boolean = getString(KEY_WECHAT_BOUND) == "1"

    /**
     * This returns null when the name is missing or only whitespace.
     */
    fun getWechatBindingName(): String? =
        getString(KEY_WECHAT_NAME)?.trim()?.takeIf { it.isNotEmpty() }

    /** 是否需要强制重新绑定。 */
    fun isForceRebindRequired(): Boolean =
        SPUtils.getInstance().getBoolean(KEY_FORCE_REBIND_REQUIRED, false)

    /**
     * 标记是否需重绑定，并保存 [sn]（为 null 时存空串）。
     */
    fun setForceRebindRequired(required: Boolean, sn: String? = null) {
        // The SN is always overwritten, so a call with required=false and no sn also stores "" as
        // the SN.
        SPUtils.getInstance().put(KEY_FORCE_REBIND_REQUIRED, required)
        setForceRebindSN(sn.orEmpty())
    }

    private fun setForceRebindSN(sn: String) = //保存强制绑定SN码
        SPUtils.getInstance().put(KEY_FORCE_REBIND_SN, sn)

    fun getForceRebindSN(): String = SPUtils.getInstance().getString(KEY_FORCE_REBIND_SN, "")

    fun setRememberPhoneLogin(remember: Boolean) =
        SPUtils.getInstance().put(REMEMBER_PHONE_LOGIN, remember)

    fun isRememberPhoneLogin(): Boolean =
        SPUtils.getInstance().getBoolean(REMEMBER_PHONE_LOGIN, false)

    /**
     * The account is stored as given; if encryption throws, "" is stored as the password and reads
     * back as "".
     */
    fun savePhoneLoginInfo(account: String, password: String) {  //保存手机号登录记录
        SPUtils.getInstance().put(SAVED_PHONE_LOGIN_ACCOUNT, account)
        SPUtils.getInstance().put(SAVED_PHONE_LOGIN_PASSWORD, encryptPassword(password))
    }

    fun getSavedPhoneLoginAccount(): String =
        SPUtils.getInstance().getString(SAVED_PHONE_LOGIN_ACCOUNT, "")

    fun getSavedPhoneLoginPassword(): String =
        decryptPassword(SPUtils.getInstance().getString(SAVED_PHONE_LOGIN_PASSWORD, ""))

    /** The saved password's AES key, kept in the Android Keystore; made on first use. */
    private fun passwordKey(): SecretKey {
        // The key is looked up by alias on every call; a missing key is replaced by a new AES key
        // restricted to GCM without padding, so ciphertext made under an earlier key then fails to
        // decrypt and reads back as "".
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        (keyStore.getKey(SAVED_PHONE_LOGIN_PASSWORD_KEY, null) as? SecretKey)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        generator.init(
            KeyGenParameterSpec.Builder(
                SAVED_PHONE_LOGIN_PASSWORD_KEY,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        )
        return generator.generateKey()
    }

    /** AES-GCM with the keystore key: the IV, then the ciphertext, in Base64; "" if the keystore fails. */
    private fun encryptPassword(password: String): String = runCatching {
        // No IV is passed, so the cipher supplies its own; it is read back through cipher.iv.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, passwordKey())
        val sealed = cipher.doFinal(password.toByteArray(StandardCharsets.UTF_8))
        // The stored layout is the IV bytes followed by the ciphertext with its tag, and
        // decryptPassword relies on this order.
        Base64.encodeToString(cipher.iv + sealed, Base64.NO_WRAP)
    }.getOrDefault("")

    /** The password [encryptPassword] sealed, or "" when none is saved or it can't be opened. */
    private fun decryptPassword(saved: String): String = runCatching {
        // An empty saved value decodes to zero bytes, so the 12-byte IV slice throws and
        // runCatching turns that into "".
        val bytes = Base64.decode(saved, Base64.NO_WRAP)
        // The first 12 bytes are taken as the IV with a 128-bit tag, and the rest is decrypted as
        // ciphertext plus tag.
        val iv = GCMParameterSpec(128, bytes, 0, 12)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, passwordKey(), iv)
        String(cipher.doFinal(bytes, 12, bytes.size - 12), StandardCharsets.UTF_8)
    }.getOrDefault("")

    /**
     * REMEMBER_PHONE_LOGIN stays set here; clearAllSavedLoginAccounts removes it too.
     */
    fun clearPhoneLoginInfo() {
        SPUtils.getInstance().remove(SAVED_PHONE_LOGIN_ACCOUNT)
        SPUtils.getInstance().remove(SAVED_PHONE_LOGIN_PASSWORD)
    }

    fun saveEmailLoginAccount(account: String) =
        SPUtils.getInstance().put(SAVED_EMAIL_LOGIN_ACCOUNT, account)

    fun getSavedEmailLoginAccount(): String =
        SPUtils.getInstance().getString(SAVED_EMAIL_LOGIN_ACCOUNT, "")

    fun clearEmailLoginAccount() {
        SPUtils.getInstance().remove(SAVED_EMAIL_LOGIN_ACCOUNT)
    }

    fun clearAllSavedLoginAccounts() {
        SPUtils.getInstance().remove(REMEMBER_PHONE_LOGIN)
        clearPhoneLoginInfo()
        clearEmailLoginAccount()
    }

    /**
     * Because empty maps to null, a stored "" cannot be told apart from a missing key, and callers
     * rely on ?: for defaults.
     */
    fun getString(key: String): String? =
        SPUtils.getInstance().getString(key, "").ifEmpty { null }

    fun putString(key: String, value: String) = SPUtils.getInstance().put(key, value)

    fun removeKey(key: String) {
        SPUtils.getInstance().remove(key)
    }

    // ===== 对话翻译语种：key 常量 + 迁移 =====
    const val KEY_DIALOGUE_TRANSLATION_MODE = "dialogue_translation_mode"
    const val KEY_DIALOGUE_TRANSLATION_DUAL_GLASSES_LANGUAGE_CODE =
        "dialogue_translation_dual_glasses_language_code"
    const val KEY_DIALOGUE_TRANSLATION_DUAL_PHONE_LANGUAGE_CODE =
        "dialogue_translation_dual_phone_language_code"
    const val KEY_DIALOGUE_TRANSLATION_SINGLE_A_LANGUAGE_CODE =
        "dialogue_translation_single_a_language_code"
    const val KEY_DIALOGUE_TRANSLATION_SINGLE_B_LANGUAGE_CODE =
        "dialogue_translation_single_b_language_code"
    const val KEY_DIALOGUE_TRANSLATION_AUTO_BROADCAST = "dialogue_translation_auto_broadcast"

    /** 一次性标记：双向/单向拆分 key 合并到双向语种对（见 [migrateDialogueTranslationLanguagePairIfNeeded]） */
    private const val KEY_DIALOGUE_TRANSLATION_LANGUAGE_PAIR_UNIFIED_MIGRATED =
        "dialogue_translation_language_pair_unified_migrated"

    /**
     * 将双向/单向两套语种 key 合并为单一 dual_glasses / dual_phone 键值。
     * 使用 SharedPreferences 标记避免重复迁移；读取语种仍走双向键，展示模式仅由 [applyDialogueTranslationModeFromDisplayProtocol] 写入。
     */
    fun migrateDialogueTranslationLanguagePairIfNeeded() {
        // Once the flag is set, later calls return at once, so the legacy values are read only on
        // the first run.
        val sp = SPUtils.getInstance()
        if (sp.getBoolean(KEY_DIALOGUE_TRANSLATION_LANGUAGE_PAIR_UNIFIED_MIGRATED, false)) return

        // A missing mode counts as "dual", so the dual keys take priority unless "single" was
        // stored.
        val legacyMode = getString(KEY_DIALOGUE_TRANSLATION_MODE) ?: "dual"
        val dualGlasses = getString(KEY_DIALOGUE_TRANSLATION_DUAL_GLASSES_LANGUAGE_CODE)
        val dualPhone = getString(KEY_DIALOGUE_TRANSLATION_DUAL_PHONE_LANGUAGE_CODE)
        val singleA = getString(KEY_DIALOGUE_TRANSLATION_SINGLE_A_LANGUAGE_CODE)
        val singleB = getString(KEY_DIALOGUE_TRANSLATION_SINGLE_B_LANGUAGE_CODE)

        // For example, in dual mode with no dual keys, singleA "ja" and no singleB, the result is
        // ("ja", "en"); the "cn" and "en" defaults fill any pair value that has neither source.
        val (mergedA, mergedB) = if (legacyMode == "single") {
            (singleA ?: dualGlasses ?: "cn") to (singleB ?: dualPhone ?: "en")
        } else {
            (dualGlasses ?: singleA ?: "cn") to (dualPhone ?: singleB ?: "en")
        }

        // The legacy single keys are left in place; only the two dual keys are written.
        putString(KEY_DIALOGUE_TRANSLATION_DUAL_GLASSES_LANGUAGE_CODE, mergedA)
        putString(KEY_DIALOGUE_TRANSLATION_DUAL_PHONE_LANGUAGE_CODE, mergedB)
        // 不写回 KEY_DIALOGUE_TRANSLATION_MODE，交由 applyDialogueTranslationModeFromDisplayProtocol 管理
        sp.put(KEY_DIALOGUE_TRANSLATION_LANGUAGE_PAIR_UNIFIED_MIGRATED, true)
    }

    fun applyDialogueTranslationModeFromDisplayProtocol(modeInt: Int) {
        // Only 1 maps to "single"; 0, 2 or a negative value all store "dual".
        putString(KEY_DIALOGUE_TRANSLATION_MODE, if (modeInt == 1) "single" else "dual")
    }

    // ===================== 登录：按邮箱缓存 captchaId =====================
    private const val LOGIN_EMAIL_CAPTCHA_ID_PREFIX = "login_email_captcha_id_v1_"

    private fun loginEmailCaptchaIdKey(email: String): String {
        val normalized = email.trim().lowercase()
        val encoded = Base64.encodeToString(
            normalized.toByteArray(StandardCharsets.UTF_8),
            Base64.URL_SAFE or Base64.NO_WRAP
        )
        return "$LOGIN_EMAIL_CAPTCHA_ID_PREFIX$encoded"
    }

    /** 获取当前邮箱绑定的验证码 captchaId（无则 null） */
    fun getLoginEmailCaptchaId(email: String): String? {
        // A stored value that is only whitespace is treated as no captchaId.
        val v = getString(loginEmailCaptchaIdKey(email)) ?: return null
        val trimmed = v.trim()
        return trimmed.ifEmpty { null }
    }

    /** 保存当前邮箱绑定的验证码 captchaId（空则删除） */
    fun setLoginEmailCaptchaId(email: String, captchaId: String) {
        // A blank captchaId removes any existing entry instead of storing an empty string.
        val v = captchaId.trim()
        if (v.isEmpty()) {
            clearLoginEmailCaptchaId(email)
            return
        }
        putString(loginEmailCaptchaIdKey(email), v)
    }

    /** 清除当前邮箱绑定的验证码 captchaId */
    fun clearLoginEmailCaptchaId(email: String) {
        removeKey(loginEmailCaptchaIdKey(email))
    }
}
