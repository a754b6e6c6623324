package com.xy.arglasses.page.ar99.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.page.DeviceSession
import com.xy.arglasses.page.ar99.fragment.Ar99ControlFragment
import com.xy.arglasses.page.ar99.fragment.Ar99HomeFragment
import com.xy.arglasses.page.commonActivity.MediaActivity
import com.xy.arglasses.page.xy.HomeFunctionAdapter
import com.xy.ksdk.protos.XyComm
import com.xy.ksdk.protos.XyCommDisplay
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** AR99 device home: connect, battery, disconnect and reconnect, cloud report and firmware offer, function grid, control page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class Ar99HomeJobTest {
    private val session = DeviceSession("AR99")

    @After
    fun tearDown() = session.close()

    private fun started(): Intent {
        session.runUntil("a page opened") { shadowOf(session.app).peekNextStartedActivity() != null }
        return shadowOf(session.app).nextStartedActivity
    }

    @Test
    fun theHomeConnectsReportsTheGlassesOffersTheirFirmwareAndTheControlPageDrivesThem() {
        val main = session.open(Ar99MainActivity::class.java)
        // The first start shows the operation guide; the firmware offer waits until it is closed.
        session.runUntil("operation guide") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val guide = ShadowDialog.getLatestDialog()

        session.acceptConnection()
        val home = main.supportFragmentManager.fragments.filterIsInstance<Ar99HomeFragment>().single()
        session.runUntil("shown connected") { home.binding.tvConnectState.text == main.getString(R.string.connected) }
        // The glasses answer the battery request with their charge.
        session.runUntil("battery shown") { home.binding.tvBattPercent.text == "86%" }
        // Asked once connected, the device info goes to the cloud; its answer (enabled) is passed on to the glasses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val popWin = generateSequence { session.glasses.next(XyCommDisplay.ControlDisplayPopWinRequest::class.java) }.first { it.reason == 2 }
        assertEquals(0, popWin.action)

        guide.findViewById<View>(R.id.btnSkip).performClick()
        session.runUntil("firmware offer") { main.window.decorView.findViewById<View>(R.id.btnGoUpgrade)?.isShown == true }
        main.window.decorView.findViewById<View>(R.id.btnGoUpgrade).performClick()
        val settings = started()
        assertEquals(Ar99GlassesSettingsActivity::class.java.name, settings.component!!.className)
        assertTrue(settings.getBooleanExtra("extra_has_firmware_update", false))

        // The grid holds the AR99 functions, health among them (no camera); a tile opens its page.
        val grid = home.binding.functionRecyclerView.adapter as HomeFunctionAdapter
        assertEquals(null, grid.data.find { it.clazzName == MediaActivity::class.java.name })
        val health = grid.data.indexOfFirst { it.clazzName == Ar99HealthActivity::class.java.name }
        grid.getOnItemClickListener()!!.onItemClick(grid, home.binding.functionRecyclerView, health)
        assertEquals(Ar99HealthActivity::class.java.name, started().component!!.className)

        // The control page reads the glasses' state and sends the touch-pad keys.
        main.binding.viewPager.setCurrentItem(1, false)
        session.runUntil("control page") { main.supportFragmentManager.fragments.any { it is Ar99ControlFragment && it.isResumed } }
        val control = main.supportFragmentManager.fragments.filterIsInstance<Ar99ControlFragment>().single()
        session.runUntil("brightness shown") { control.binding.tvBrightnessValue.text.toString() == "60" }
        control.binding.btnControlRight.performClick()
        assertEquals(5, session.glasses.next(XyComm.NotifyTouchpanelEvent::class.java).eventType)

        // Disconnect, once confirmed, drops the link; Connect takes it up again and the glasses hear the version request.
        home.binding.btnConnect.performClick()
        val asked = ArrayList<View>()
        session.runUntil("disconnect asked") {
            main.window.decorView.findViewsWithText(asked, main.getString(R.string.home_disconnect_confirm_title), View.FIND_VIEWS_WITH_TEXT); asked.isNotEmpty() }
        generateSequence(asked[0]) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.tv_confirm) }.performClick()
        session.runUntil("shown disconnected") { home.binding.btnConnect.text == main.getString(R.string.connect) }
        home.binding.btnConnect.performClick()
        session.acceptConnection()
        session.runUntil("shown connected") { home.binding.tvConnectState.text == main.getString(R.string.connected) }
        session.glasses.next(XyComm.GetVersionRequest::class.java)
    }
}
