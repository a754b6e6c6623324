package com.xy.arglasses.page.xy

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.credentials.ICredentialManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.lib.xy.util.LanguageUtil
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.page.PagesBackend
import com.xy.arglasses.page.englishChosen
import com.xy.arglasses.page.registerAndLogin
import com.xy.arglasses.page.xy.activity.AboutActivity
import com.xy.arglasses.page.xy.activity.BackgroundRunningGuideDetailActivity
import com.xy.arglasses.page.xy.activity.BackgroundRunningSettingsActivity
import com.xy.arglasses.page.xy.activity.LanguageActivity
import com.xy.arglasses.page.xy.activity.LoginGoogleActivity
import com.xy.arglasses.page.xy.activity.OauthBindAccountActivity
import com.xy.arglasses.page.xy.activity.PermissionManagerActivity
import com.xy.arglasses.page.xy.activity.WebActivity
import com.xy.arglasses.page.xy.activity.XyMainActivity
import com.xy.arglasses.page.xy.fragment.XyMineFragment
import java.io.File
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer
import stubs.google.PhoneCredentialService

/** The Mine tab's settings: overseas login, About and log out, language, permissions, background guide, image cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MineSettingsJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        englishChosen()
        PagesBackend.start()
        phoneReady()
    }

    @Test
    fun emailCodeLogsInOnTheOverseasLoginScreen() {
        val email = "user${(1000..9999).random()}@example.com"
        val login = Robolectric.buildActivity(LoginGoogleActivity::class.java).setup().get()
        login.binding.etPhone.setText(email)
        login.binding.cbAgreement.isChecked = true
        login.binding.etPassword.setText("123456")
        login.binding.btnLoginNow.performClick() // no code asked for yet: nothing is sent
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(login.isFinishing)

        login.binding.btnGetCode.performClick()
        val idle = app.getString(R.string.register_get_verification_code)
        pump("code sent, countdown running") { login.binding.btnGetCode.text.toString() != idle }
        login.binding.etPassword.setText(BackendServer.lastCode(email))
        login.binding.btnLoginNow.performClick()
        pump("logged in") { login.isFinishing }
        assertTrue(SpHelper.isLogin())
        assertTrue(SpHelper.getToken().isNotBlank())
        assertEquals(email, SpHelper.getSavedEmailLoginAccount())
    }

    @Test
    fun googleSignInAsksForAnAccountThenBindsItToAnExistingOne() {
        // the phone's credential service (stand-in), which Android hands to the app's CredentialManager
        ShadowServiceManager.addBinderService(Context.CREDENTIAL_SERVICE, ICredentialManager::class.java, PhoneCredentialService())
        val phone = registerAndLogin(password = "gpass123")
        val login = Robolectric.buildActivity(LoginGoogleActivity::class.java).setup().get()
        login.binding.cbAgreement.isChecked = true
        login.binding.btnGoogleSignIn.performClick()
        pump("no Google account on the phone: the app's toast") {
            ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "No credentials available" }

        PhoneCredentialService.addAccount("user${(1000..9999).random()}@gmail.com")
        login.binding.btnGoogleSignIn.performClick()
        pump("bind page") { login.isFinishing }
        val bind = login.opened(OauthBindAccountActivity::class.java)!!
        bind.binding.etPhone.setText(phone)
        bind.binding.etPassword.setText("gpass123")
        bind.binding.btnConfirmBind.performClick()
        pump("bound and logged in") { bind.isFinishing }
        assertTrue(SpHelper.isLogin())
        assertEquals(phone, SpHelper.getUserInfo().username)
        // the bound Google account now logs straight in
        val again = Robolectric.buildActivity(LoginGoogleActivity::class.java).setup().get()
        again.binding.cbAgreement.isChecked = true
        again.binding.btnGoogleSignIn.performClick()
        pump("logged in again") { again.isFinishing }
        assertEquals(null, shadowOf(again).nextStartedActivity)
    }

    @Test
    fun aboutShowsTheAgreementAndLogsOut() {
        registerAndLogin()
        SpHelper.setLoginState(true)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        about.binding.btnUserAgreement.performClick()
        val web = shadowOf(about).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertTrue(URL(web.getStringExtra("url")).readText().isNotBlank())

        about.binding.btnLogout.performClick()
        about.onScreen<TextView>(R.id.tv_confirm)!!.performClick()
        assertTrue(about.isFinishing)
        assertFalse(SpHelper.isLogin())
        assertTrue(SpHelper.getToken().isBlank())
        val again = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals(View.GONE, again.binding.btnLogout.visibility)
    }

    @Test
    fun aChosenLanguageIsSavedAndTheMainScreenComesBackOnItsTabInIt() {
        val controller = Robolectric.buildActivity(XyMainActivity::class.java).setup()
        val main = controller.get()
        main.binding.tabMine.performClick()
        assertEquals("Mine", main.binding.tabMine.text.toString())
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        language.binding.rg.check(language.binding.rbJa.id)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("ja", LanguageUtil.getSavedLanguage(app))
        assertEquals("言語", language.binding.titleBar.title.toString())
        assertNotSame(main, controller.get())
        val again = controller.get()
        assertEquals(1, again.binding.viewPager.currentItem)
        assertEquals("ホーム" to "マイページ", again.binding.tabHome.text.toString() to again.binding.tabMine.text.toString())
        val mine = again.supportFragmentManager.fragments.filterIsInstance<XyMineFragment>().single()
        assertEquals("言語", mine.binding.btnLanguage.text.toString())
        controller.pause().stop().destroy()
    }

    @Test
    fun permissionManagerAsksForAMissingPermissionAndShowsItGranted() {
        val manager = Robolectric.buildActivity(PermissionManagerActivity::class.java).setup().get()
        val list = manager.binding.recycler
        fun status(row: Int) = list.laidOut().findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.tvStatus).text.toString()
        list.tapRow(3) // microphone
        val asked = shadowOf(manager).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        assertEquals(app.getString(R.string.permission_status_denied), status(3))

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        manager.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(app.getString(R.string.permission_status_granted), status(3))
    }

    @Test
    fun backgroundRunningOpensTheChosenGuide() {
        val settings = Robolectric.buildActivity(BackgroundRunningSettingsActivity::class.java).setup().get()
        settings.binding.btnAutoStartGuide.performClick()
        val guide = settings.opened(BackgroundRunningGuideDetailActivity::class.java)!!
        assertEquals(app.getString(R.string.background_auto_start), guide.binding.titleBar.title.toString())
        assertEquals(app.getString(R.string.background_auto_start_content).substringBefore("\n\n").trim(),
            guide.binding.tvGuideTitle.text.toString())
    }

    @Test
    fun clearingTheCacheEmptiesTheImageCache() {
        Glide.tearDown() // one Glide per process: this app's own finds its cache under this app's cache dir
        val dir = File(app.cacheDir, "image_manager_disk_cache").apply { mkdirs() }
        File(dir, "cached.0").writeBytes(ByteArray(5 * 1024))
        val controller = Robolectric.buildActivity(XyMainActivity::class.java).setup()
        val main = controller.get()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<XyMineFragment>().single()
        assertEquals("5.00K", mine.binding.tvCache.text.toString())

        mine.binding.btnClearCache.performClick()
        main.onScreen<TextView>(R.id.tv_confirm)!!.performClick()
        pump("disk cache cleared") { dir.listFiles().orEmpty().none { it.name == "cached.0" } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("0K", mine.binding.tvCache.text.toString())
        controller.pause().stop().destroy()
    }
}
