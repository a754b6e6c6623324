package com.xy.arglasses.page.k900

import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.device.ota.OtaHttpUploadManager
import com.xy.arglasses.page.StandInBackend
import com.xy.arglasses.page.k900.activity.K900SettingActivity
import com.xy.arglasses.page.k900.util.K900OtaVersionCheck
import com.xy.arglasses.page.xy.account.UserViewModel
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class K900OtaBranchesTest {
    private val app = RuntimeEnvironment.getApplication()
    private var screen: ActivityController<K900SettingActivity>? = null

    /** The versions the glasses last reported (app, BES, MTK), as the app keeps them. */
    private fun glassesRun(appVersion: String, bes: String) {
        StandInBackend.start()
        Robolectric.buildService(BleService::class.java).create()
        CC.getInstance().mPref.setSysAppVersion(appVersion)
        CC.getInstance().mPref.setDpjVersion(bes)
        // The MTK version is the same in every test; only the app and BES versions vary.
        CC.getInstance().mPref.setSysOtaVersion("AND-2.4.0")
    }

    @After
    fun tearDown() {
        screen?.apply { get().finish(); pause().stop().destroy() }
    }

    @Before
    fun wifiOn() {
        @Suppress("DEPRECATION") app.getSystemService(WifiManager::class.java).setWifiEnabled(true)
    }

    private fun settings(): Pair<K900SettingActivity, TextView> {
        // The controller is kept so tearDown can finish and destroy the screen.
        val page = Robolectric.buildActivity(K900SettingActivity::class.java).setup().also { screen = it }.get()
        val label = page.findViewById<TextView>(R.id.tvVersion)
        // Returns once the label has left the checking text, whatever result it then shows.
        K900Session.pump("server checks") { label.text != page.getString(R.string.c100_ota_version_checking) }
        return page to label
    }

    @Test
    fun onlyANewerReleaseCountsAndTheChecksFinishOnceThoughSomeFail() {
        glassesRun("2.5.0", "MCU1-1.0.3")
        val vm = UserViewModel()
        val finished = AtomicInteger()
        // The third argument runs each task it is handed at once on the caller; the last one
        // counts how many times the checks report they are done.
        K900OtaVersionCheck.launchServerChecks(vm, AtomicInteger(), { it.run() }, {}, { finished.incrementAndGet() })
        K900Session.pump("checks") { finished.get() > 0 && vm.mcuOtaVersionInfo.value != null }
        // Waiting for both the completion and the MCU result, then finding the count at 1, shows
        // the completion fires once even though two checks are refused.
        assertEquals(1, finished.get())
        // The app is current and no MTK firmware is released: the cloud refuses both.
        assertEquals(false to null, vm.hasNewGlassesAppVersion.value to vm.glassesAppVersionInfo.value)
        assertEquals(false, vm.hasNewMtkOtaVersion.value)
        assertEquals(true to "1.0.4", vm.hasNewMcuOtaVersion.value to vm.mcuOtaVersionInfo.value?.current_version)
    }

    @Test
    fun withEveryChannelCurrentNoUpgradeIsOffered() {
        // App 2.5.0 and BES 1.0.4 match the newest releases the backend offers here, so the label
        // reads already latest and the OTA button brings up no upgrade button.
        glassesRun("2.5.0", "1.0.4")
        val (page, label) = settings()
        assertEquals(page.getString(R.string.c100_ota_already_latest), label.text)
        page.findViewById<View>(R.id.btnOTA).performClick()
        assertNull(page.window.decorView.findViewById(R.id.btnGoUpgrade))
    }

    @Test
    fun aPackageThatCannotBeDownloadedEndsTheUpgradeBeforeTheGlassesAreAsked() {
        glassesRun("APP-2.4.0", "MCU1-1.0.3")
        // A phone that holds no package from an earlier upgrade.
        val update = File(FilePath.getUpdatePath(app)).apply { listFiles()?.forEach { it.delete() } }
        BackendServer.dropPackage("K900-mcuOTA-1.0.4.zip")
        try {
            val (page, label) = settings()
            assertEquals(page.getString(R.string.c100_ota_has_new_version), label.text)
            page.findViewById<View>(R.id.btnOTA).performClick()
            page.window.decorView.findViewById<View>(R.id.btnGoUpgrade).performClick()
            K900Session.pump("download fails") { page.window.decorView.findViewById<View>(R.id.btnGoUpgrade) == null }
            assertFalse(OtaHttpUploadManager.isActive())
            // A failed download leaves no bundle file behind and never starts the HTTP upload.
            assertEquals(emptyList<String>(), update.list()!!.filter { it.startsWith("k900_ota_bundle_") })
        } finally {
            // The backend is shared across tests, so the dropped BES package is published again
            // even when an assertion fails.
            BackendServer.publishRelease("K900", "mcuOTA", "1.0.4", "BES 1.0.4: steadier audio link.", false)
        }
    }
}
