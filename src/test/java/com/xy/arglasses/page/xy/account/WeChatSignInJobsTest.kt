/*
 * Runs WeChat login and linking through LoginActivity, OauthBindAccountActivity and
 * AccountBindingManagementActivity, with the WeChatStandIn package installed in place of the
 * WeChat app. Each flow goes the same way: a screen's button makes the SDK start an activity,
 * weChatAnswers hands that intent to WeChatStandIn and launches WXEntryActivity with its reply,
 * and the outcome is read from SpHelper's stored login and binding state. setUp picks English,
 * starts the backend and installs the package, in that order, so the SDK finds WeChat present
 * before any screen opens.
 */
package com.xy.arglasses.page.xy.account

import android.os.Looper
import android.widget.TextView
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.page.PagesBackend
import com.xy.arglasses.page.await
import com.xy.arglasses.page.englishChosen
import com.xy.arglasses.page.registerAndLogin
import com.xy.arglasses.page.xy.activity.AccountBindingManagementActivity
import com.xy.arglasses.page.xy.activity.LoginActivity
import com.xy.arglasses.page.xy.activity.OauthBindAccountActivity
import com.xy.arglasses.page.xy.onScreen
import com.xy.arglasses.page.xy.opened
import com.xy.arglasses.page.xy.pump
import com.xy.arglasses.wxapi.WXEntryActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.wechat.WeChatStandIn

/** WeChat login and linking through the app's own screens, the WeChat app on the phone (its stand-in) answering the SDK's request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class WeChatSignInJobsTest {
    /**
     * Used both to install the package and to read the activities the app starts.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        englishChosen()
        PagesBackend.start()
        shadowOf(app.packageManager).installPackage(WeChatStandIn.packageInfo())
    }

    /** WeChat, signed in as [account], takes the request the app's SDK sent it and answers at WXEntryActivity. */
    private fun weChatAnswers(account: String) {
        // The next started activity is the SDK's request to WeChat, and take must accept it; the
        // activity started after that is the reply, which builds WXEntryActivity.
        assertTrue(WeChatStandIn(account).take(app, shadowOf(app).nextStartedActivity))
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    /** The user taps WeChat on the login screen. */
    private fun weChatLogin(account: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.cbAgreement.isChecked = true
        login.binding.btnWechatSignIn.performClick()
        weChatAnswers(account)
        // LoginActivity finishing marks that the answer was handled, whether it logged in or
        // opened the bind screen.
        pump("WeChat's answer taken") { login.isFinishing }
        return login
    }

    @Test
    fun weChatLoginLinksAnAccountByItsPasswordThenLogsStraightIn() {
        val phone = registerAndLogin(password = "secret88")
        // Clears the stored session, so the WeChat login below starts logged out.
        SpHelper.clear() // logged out
        // A WeChat account not yet linked leads to OauthBindAccountActivity, which takes an
        // existing account's phone and password.
        val bind = weChatLogin("Lin").opened(OauthBindAccountActivity::class.java)!!
        bind.binding.etPhone.setText(phone)
        bind.binding.etPassword.setText("wrong123")
        bind.binding.btnConfirmBind.performClick()
        assertNotNull(bind.viewModel.errorMessage.await())
        // A wrong password leaves the bind screen open and nobody logged in.
        assertFalse(bind.isFinishing || SpHelper.isLogin())

        bind.binding.etPassword.setText("secret88")
        bind.binding.btnConfirmBind.performClick()
        pump("linked and logged in") { bind.isFinishing }
        // The session now belongs to the registered phone, reached through the WeChat login.
        assertEquals(phone, SpHelper.getUserInfo().phone)

        SpHelper.clear()
        val again = weChatLogin("Lin")
        // Idling lets any pending navigation start; none does, since the linked WeChat account
        // logs straight in.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(again).nextStartedActivity)
        assertTrue(SpHelper.isLogin())
        assertEquals(phone, SpHelper.getUserInfo().phone)
    }

    @Test
    fun accountSecurityLinksWeChatAndUnlinksItAfterTheConfirm() {
        registerAndLogin()
        SpHelper.setLoginState(true)
        val screen = Robolectric.buildActivity(AccountBindingManagementActivity::class.java).setup().get()
        val unbound = app.getString(R.string.account_binding_unbound)
        assertEquals(unbound, screen.binding.tvWechatStatus.text.toString())
        screen.binding.btnWechatBinding.performClick()
        weChatAnswers("Mei")
        pump("WeChat linked") { SpHelper.isWechatBound() }
        // Once linked, the status shows the stored binding name in place of the unbound label.
        assertEquals(SpHelper.getWechatBindingName(), screen.binding.tvWechatStatus.text.toString())

        // A second tap on the bound entry opens a confirmation, and unlinking happens only after
        // its tv_confirm is tapped.
        screen.binding.btnWechatBinding.performClick()
        screen.onScreen<TextView>(R.id.tv_confirm)!!.performClick()
        pump("WeChat unlinked") { !SpHelper.isWechatBound() }
        assertEquals(unbound, screen.binding.tvWechatStatus.text.toString())
    }
}
