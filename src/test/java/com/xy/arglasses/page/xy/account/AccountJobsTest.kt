/*
 * Drives UserViewModel's account flows against the backend that PagesBackend starts before each
 * test: password login after registration, the remembered login on LoginActivity, password reset
 * by a verified code, code login, WeChat oauth login with account binding, and device binding.
 * Each test first registers a fresh user with registerAndLogin, then calls view model methods and
 * awaits the values they post. The backend records every code it sends, and BackendServer.lastCode
 * reads it back, so a test can verify codes without a real phone.
 */
package com.xy.arglasses.page.xy.account

import com.blankj.utilcode.util.SPUtils
import com.xy.arglasses.App
import com.xy.arglasses.page.PagesBackend
import com.xy.arglasses.page.await
import com.xy.arglasses.page.registerAndLogin
import com.xy.arglasses.page.xy.activity.LoginActivity
import com.xy.arglasses.page.xy.pump
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import stubs.keystore.PhoneKeyStore

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AccountJobsTest {
    /**
     * Runs before every test, so each test talks to a started backend.
     */
    @Before
    fun setUp() = PagesBackend.start()

    @Test
    fun registerWithCodeThenLogInWithPassword() {
        val phone = registerAndLogin(password = "secret88")
        val vm = UserViewModel()
        // The wrong password goes first: errorMessage gets a value while loginData stays null, so
        // the later success is the only thing that can fill loginData.
        vm.login(phone, "wrong-one")
        assertNotNull(vm.errorMessage.await())
        assertNull(vm.loginData.value)
        vm.login(phone, "secret88")
        // A non-blank accessToken shows the password chosen at registration logs in on its own.
        assertFalse(vm.loginData.await()!!.accessToken.isNullOrBlank())
    }

    /** Remembered, the phone login is filled in again; the password is kept encrypted, not as typed. */
    @Test
    fun rememberedPhoneLoginIsFilledInAgainWithoutAPlainPassword() {
        // Installed before the login so the remember option has a key store to encrypt the
        // password with.
        PhoneKeyStore.install()
        val phone = registerAndLogin(password = "secret88")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.etPhone.setText(phone)
        login.binding.etPassword.setText("secret88")
        login.binding.cbRemember.isChecked = true
        login.binding.cbAgreement.isChecked = true
        login.binding.btnLoginNow.performClick()
        // The activity finishing marks a completed login, and only then are the stored preferences
        // checked.
        pump("logged in") { login.isFinishing }
        // Every SPUtils value is read as a string, and the typed password must appear in none of
        // them.
        assertFalse(SPUtils.getInstance().all.values.any { "secret88" in it.toString() })

        // A second, fresh LoginActivity reads what was remembered and fills both fields, with the
        // password decrypted back to its plain text.
        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(phone, again.binding.etPhone.text.toString())
        assertEquals("secret88", again.binding.etPassword.text.toString())
    }

    @Test
    fun forgotPasswordResetsItAndCodeLoginWorks() {
        val phone = registerAndLogin(password = "oldpass1")
        val vm = UserViewModel()
        // The reply's captchaId pairs with the code the backend recorded for this phone, and the
        // two go into verification together.
        vm.sendRegisterCode("reset_password", phone = phone)
        val sent = vm.sendRegisterCodeSuccess.await()!!
        vm.verifyRegisterCode(BackendServer.lastCode(phone), sent.captchaId)
        // Verification yields a token, and the reset is sent with that token instead of the old
        // password.
        vm.forgotPasswordWithToken(vm.verifyRegisterCodeSuccess.await()!!.token!!, "newpass2")
        assertNotNull(vm.forgotPasswordWithTokenSuccess.await())
        vm.login(phone, "oldpass1")
        assertNotNull(vm.errorMessage.await())
        vm.login(phone, "newpass2")
        assertNotNull(vm.loginData.await()!!.accessToken)

        // A fresh view model, so the errorMessage and loginData left by the password logins cannot
        // satisfy the awaits below.
        val codeVm = UserViewModel()
        codeVm.sendRegisterCode("login", phone = phone)
        val login = codeVm.sendRegisterCodeSuccess.await()!!
        val right = BackendServer.lastCode(phone)
        // Picks whichever of two fixed codes differs from the one actually sent, so this attempt
        // is wrong whatever code the backend chose.
        codeVm.verifyCodeLogin(if (right == "000000") "111111" else "000000", login.captchaId, phone)
        assertNotNull(codeVm.errorMessage.await())
        codeVm.verifyCodeLogin(right, login.captchaId, phone)
        assertNotNull(codeVm.loginData.await()!!.accessToken)
    }

    @Test
    fun weChatCodeLogsInAfterBindingAnAccount() {
        val phone = registerAndLogin(password = "wxpass11")
        // The code WXEntryActivity hands on (WXEntryActivityTest) is what LoginActivity logs in with.
        val code = WeChatAuthCodeEvent("wx-code-42", "xy_wechat_login")
        val vm = UserViewModel()
        vm.oauthLogin(code.code, "", "wechat")
        val first = vm.loginData.await()!!
        // An unknown WeChat code does not log in: it returns needBindAccount and a bindToken for
        // linking an existing account.
        assertEquals(true, first.needBindAccount)
        vm.oauthBindAccount(phone, "wxpass11", first.bindToken!!)
        // The condition skips the earlier loginData value, which had no accessToken, and waits for
        // the one the binding produces.
        assertNotNull(vm.loginData.await { it?.accessToken != null }!!.accessToken)
        // The same WeChat account now logs straight in.
        val again = UserViewModel()
        again.oauthLogin(code.code, "", "wechat")
        assertNotNull(again.loginData.await()!!.accessToken)
    }

    @Test
    fun bindAndListAGlassesDeviceAndRefuseOneBoundElsewhere() {
        registerAndLogin()
        val vm = UserViewModel()
        // A random serial, so repeated runs against the same backend never meet an earlier binding
        // of the same device.
        val sn = "SN" + (100_000..999_999).random()
        vm.bindDevice("AR99_1234", sn, """{"bleAddress":"AA:BB:CC:DD:EE:FF"}""", "AR99")
        assertEquals(sn, vm.bindDeviceData.await()!!.deviceId)
        vm.getDeviceList()
        // Waits for a non-empty list, skipping any empty or null value posted before the list
        // loads.
        assertEquals(listOf(sn), vm.bleDeviceList.await { !it.isNullOrEmpty() }!!.map { it.deviceId })

        // A second registerAndLogin switches the session to a new account, which then tries to
        // bind the same serial.
        registerAndLogin()
        val other = UserViewModel()
        other.bindDevice("AR99_1234", sn, "{}", "AR99")
        // The refusal arrives on bindDeviceBoundByOtherAccount with the device's name, and
        // bindDeviceData stays empty.
        assertEquals("AR99_1234", other.bindDeviceBoundByOtherAccount.await()!!.deviceName)
        assertNull(other.bindDeviceData.value)
    }
}
