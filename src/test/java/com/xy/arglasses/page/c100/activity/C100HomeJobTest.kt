package com.xy.arglasses.page.c100.activity

import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.page.DeviceSession
import com.xy.arglasses.page.c100.fragment.C100ControlFragment
import com.xy.arglasses.page.c100.fragment.C100HomeFragment
import com.xy.arglasses.page.commonActivity.MediaActivity
import com.xy.arglasses.page.xy.HomeFunctionAdapter
import com.xy.ksdk.protos.XyComm
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** C100 device home: connect, camera and function grid, control page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class C100HomeJobTest {
    private val session = DeviceSession("C100")

    @After
    fun tearDown() = session.close()

    @Test
    fun theHomeConnectsOpensTheCameraTileAndTheControlPageDrivesTheGlasses() {
        BackendServer.publishRelease("C100", "glassApp", "9.0.0", "newer glasses app", false)
        val main = session.open(C100MainActivity::class.java)
        session.acceptConnection()
        val home = main.supportFragmentManager.fragments.filterIsInstance<C100HomeFragment>().single()
        session.runUntil("shown connected") { home.binding.tvConnectState.text == main.getString(R.string.connected) }

        // The glasses are ready: the home asks the server and offers the newer glasses firmware.
        session.runUntil("update prompt") { main.findViewById<View>(R.id.btnGoUpgrade)?.isShown == true }
        assertTrue(main.findViewById<TextView>(R.id.tvVersion).text.contains("9.0.0"))
        main.findViewById<View>(R.id.imgClose).performClick()

        // The grid (type 1) starts with the camera; its tile opens the photo page.
        val grid = home.binding.functionRecyclerView.adapter as HomeFunctionAdapter
        assertEquals(MediaActivity::class.java.name, grid.data.first().clazzName)
        grid.getOnItemClickListener()!!.onItemClick(grid, home.binding.functionRecyclerView, 0)
        session.runUntil("photo page") { shadowOf(session.app).peekNextStartedActivity() != null }
        assertEquals(MediaActivity::class.java.name, shadowOf(session.app).nextStartedActivity.component!!.className)

        main.binding.viewPager.setCurrentItem(1, false)
        session.runUntil("control page") { main.supportFragmentManager.fragments.any { it is C100ControlFragment && it.isResumed } }
        val control = main.supportFragmentManager.fragments.filterIsInstance<C100ControlFragment>().single()
        session.runUntil("brightness shown") { control.binding.tvBrightnessValue.text.toString() == "60" }
        control.binding.btnControlRight.performClick()
        assertEquals(5, session.glasses.next(XyComm.NotifyTouchpanelEvent::class.java).eventType)
    }
}
