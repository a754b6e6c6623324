/*
 * Opens the K900 home through a K900Session, goes through settings to the about page with
 * session.opened, and checks what that page reads from the glasses and the cloud. The photos are
 * taken before the page opens, so its storage reading includes them. Clearing media and the reset
 * each go through a confirm view; after them, the test either polls the storage line or takes the
 * sent request from session.glasses.
 */
package com.xy.arglasses.page.commonActivity

import android.view.View
import android.widget.TextView
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.page.k900.K900Session
import com.xy.arglasses.page.k900.activity.K900SettingActivity
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.protos.XyCommDisplay
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AboutDeviceJobTest {
    private val session = K900Session()

    @After
    fun tearDown() = session.close()

    /**
     * Reads a TextView's text as a plain string so it can be compared with expected values.
     */
    private fun text(page: K900AboutDeviceActivity, id: Int) = page.findViewById<TextView>(id).text.toString()

    @Test
    fun theK900AboutPageShowsTheGlassesVersionsStorageAndCloudDatesClearsTheMediaAndResetsTheGlasses() {
        val home = session.openHome()
        // Two photos taken on the glasses fill some of their storage.
        repeat(2) { SendManager.getInstance().sendControlPhoto(0, 0, "jpg", 0) }
        home.findViewById<View>(R.id.btnSetting).performClick()
        session.opened(K900SettingActivity::class.java).findViewById<View>(R.id.btnAbout).performClick()
        val about = session.opened(K900AboutDeviceActivity::class.java)

        session.runUntil("storage") { text(about, R.id.tvGlassesStorageSize).isNotEmpty() }
        // The first figure sits 0.01GB below the total after the two photos; once media is cleared
        // it goes back up to the total.
        assertEquals("29.79GB/29.80GB", text(about, R.id.tvGlassesStorageSize))
        assertEquals(listOf("APP-2.4.0", "MCU1-1.0.3", "AND-2.4.0"),
            listOf(R.id.tvGlassesAppVersion, R.id.tvBESVersion, R.id.tvMTKVersion).map { text(about, it) })
        // The first ten characters are taken as the yyyy-MM-dd date part, the form LocalDate.parse
        // accepts.
        val activated = LocalDate.parse(session.device.activationTime!!.substring(0, 10))
        assertEquals(activated.toString(), text(about, R.id.tvActivationDate))
        // plusYears keeps the month and day, except that 29 February becomes 28 February in a year
        // that is not a leap year.
        assertEquals(activated.plusYears(1).toString(), text(about, R.id.tvWarrantyDate))

        about.findViewById<View>(R.id.btnClearGlassesMedia).performClick()
        about.window.decorView.findViewById<View>(R.id.tv_confirm).performClick()
        // Clearing completes later, so the storage line is polled.
        session.runUntil("cleared") { text(about, R.id.tvGlassesStorageSize) == "29.80GB/29.80GB" }

        about.findViewById<View>(R.id.btnFactoryDataReset).performClick()
        about.window.decorView.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(170, session.glasses.next(XyCommDisplay.ControlDisplayFactoryResetRequest::class.java).confirmCode)
    }
}
