package com.xy.arglasses.page.c100.activity

import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.core.A2dpService
import com.xy.arglasses.page.DeviceSession
import com.xy.ksdk.protos.XyComm
import java.io.ByteArrayInputStream
import java.util.zip.ZipInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo
import stubs.backend.BackendServer
import stubs.glasses.GlassesHotspotHttp

/** C100 OTA from the home: newer firmware on the server is prompted, bundled, sent over the glasses' hotspot and installed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class C100OtaJobTest {
    private val session = DeviceSession("C100")

    @After
    fun tearDown() = session.close()

    @Test
    fun theHomePromptsForNewerFirmwareWhichTheGlassesReceiveAndInstall() {
        BackendServer.publishRelease("C100", "glassApp", "9.0.0", "newer glasses app", false)
        val main = session.open(C100MainActivity::class.java)
        session.acceptConnection()
        // Once the glasses are ready, the home asks the server and offers what is newer.
        session.runUntil("update prompt") { main.findViewById<View>(R.id.btnGoUpgrade)?.isShown == true }
        assertTrue(main.findViewById<TextView>(R.id.tvVersion).text.contains("9.0.0"))

        // The phone has Wi-Fi on and is on the glasses' hotspot.
        val wifi = session.app.getSystemService(WifiManager::class.java)
        @Suppress("DEPRECATION") wifi.setWifiEnabled(true)
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(GlassesHotspotHttp.SSID) })
        main.findViewById<View>(R.id.btnGoUpgrade).performClick()
        session.runUntil("settings page") { shadowOf(session.app).peekNextStartedActivity() != null }
        val settings = Robolectric.buildActivity(C100SettingActivity::class.java, shadowOf(session.app).nextStartedActivity).setup().get()

        // The glasses install the bundle and report it done; the page closes and lets them restart.
        // (the A2DP service the home starts is Android's to run; its start is taken off the queue)
        session.runUntil("installed") {
            if (shadowOf(session.app).peekNextStartedService()?.component?.className == A2dpService::class.java.name) shadowOf(session.app).nextStartedService
            settings.isFinishing
        }
        session.glasses.next(XyComm.ControlShutdownRequest::class.java)
        val bundle = session.glasses.hotspot.receivedOta().values.single()
        val names = ZipInputStream(ByteArrayInputStream(bundle)).use { z -> generateSequence { z.nextEntry?.name }.toList() }
        assertEquals(1, names.size)
        assertTrue(names.single().startsWith("APP"))
    }
}
