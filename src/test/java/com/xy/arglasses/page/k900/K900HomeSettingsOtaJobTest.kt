package com.xy.arglasses.page.k900

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.page.commonActivity.MediaActivity
import com.xy.arglasses.page.k900.activity.K900SettingActivity
import com.xy.arglasses.page.xy.HomeFunctionAdapter
import java.io.ByteArrayInputStream
import java.util.zip.ZipInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class K900HomeSettingsOtaJobTest {
    private val session = K900Session()

    @After
    fun tearDown() = session.close()

    @Test
    fun theHomeOpensSettingsWhoseFirmwareUpdateIsDownloadedAndUploadedToTheGlasses() {
        val home = session.openHome()
        session.runUntil("home shows the link") { home.findViewById<TextView>(R.id.tvConnectState).text == home.getString(R.string.connected) }
        val grid = home.findViewById<RecyclerView>(R.id.functionRecyclerView).adapter as HomeFunctionAdapter
        assertTrue(grid.data.any { it.clazzName == MediaActivity::class.java.name })

        home.findViewById<View>(R.id.btnSetting).performClick()
        // The settings click only starts an intent; opened builds the activity that intent names
        // and fails if another one was started.
        val settings = session.opened(K900SettingActivity::class.java)
        val label = settings.findViewById<TextView>(R.id.tvVersion)
        // The glasses run app APP-2.4.0 and BES MCU1-1.0.3; the cloud offers 2.5.0 and 1.0.4.
        session.runUntil("server checks") { label.text == settings.getString(R.string.c100_ota_has_new_version) }

        // Done before the OTA button, so the phone is already on the glasses' hotspot SSID when
        // the upload begins.
        session.joinGlassesHotspot()
        settings.findViewById<View>(R.id.btnOTA).performClick()
        settings.window.decorView.findViewById<View>(R.id.btnGoUpgrade).performClick()
        session.runUntil("bundle on the glasses") { session.glasses.hotspot.receivedOta().isNotEmpty() }
        val bundle = session.glasses.hotspot.receivedOta().values.single()
        val names = ZipInputStream(ByteArrayInputStream(bundle)).use { z -> generateSequence { z.nextEntry?.name }.toList() }
        // Both updated packages reach the glasses together in one bundle, app package first.
        assertEquals(listOf("APP_server_2.5.0.apk", "BES_OTA_1.0.4.bin"), names)
        // The phone ends the glasses' HTTP session; the glasses install the bundle and the progress closes.
        session.runUntil("session ended") { !session.glasses.hotspot.isSessionOpen() }
        session.runUntil("installed") { settings.window.decorView.findViewById<TextView>(R.id.tvProgressText) == null }
    }
}
