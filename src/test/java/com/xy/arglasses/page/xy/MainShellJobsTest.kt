package com.xy.arglasses.page.xy

import android.view.View
import android.widget.TextView
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.device.XyMyDevicesAdapter
import com.xy.arglasses.page.PagesBackend
import com.xy.arglasses.page.ar99.activity.Ar99MainActivity
import com.xy.arglasses.page.k900.activity.K900MainActivity
import com.xy.arglasses.page.registerAndLogin
import com.xy.arglasses.page.xy.activity.VersionUpdateActivity
import com.xy.arglasses.page.xy.activity.XyMainActivity
import com.xy.arglasses.page.xy.fragment.XyHomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** The main shell: two tabs, the forced-update prompt, and the home list of my glasses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MainShellJobsTest {

    @Before
    fun setUp() {
        PagesBackend.start()
        phoneReady()
    }

    @Test
    fun tabsSwitchPagesAndAForcedReleaseAsksForTheUpdate() {
        BackendServer.publishRelease("AR99", "androidApp", "99.0.0", "Must have", true)
        try {
            val controller = Robolectric.buildActivity(XyMainActivity::class.java).setup()
            val main = controller.get()
            main.binding.tabMine.performClick()
            assertEquals(1, main.binding.viewPager.currentItem)
            main.binding.tabHome.performClick()
            assertEquals(0, main.binding.viewPager.currentItem)

            pump("update prompt") { main.onScreen<TextView>(R.id.tvVersion) != null }
            assertTrue(main.onScreen<TextView>(R.id.tvVersion)!!.text.contains("99.0.0"))
            listOf(R.id.btnUpgradeSingle, R.id.btnUpgrade).map { main.onScreen<View>(it)!! }.first { it.isShown }.performClick()
            assertEquals(VersionUpdateActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            controller.pause().stop().destroy()
        } finally {
            BackendServer.reset()
        }
    }

    @Test
    fun homeListsMyGlassesOpensEachByItsModelAndALongPressUnbinds() {
        registerAndLogin()
        SpHelper.setLoginState(true)
        bindThroughBackend("SNAR99", "AR99")
        bindThroughBackend("SNK900", "K900")
        bindThroughBackend("SNZZ10", "ZZ10")
        val controller = Robolectric.buildActivity(XyMainActivity::class.java).setup()
        val main = controller.get()
        val home = main.supportFragmentManager.fragments.filterIsInstance<XyHomeFragment>().single()
        val list = home.binding.deviceListRecyclerView
        fun rows() = (list.adapter as XyMyDevicesAdapter).data
        pump("my glasses listed") { rows().size == 3 }
        fun row(model: String) = rows().indexOfFirst { it.deviceModel == model }

        list.tapRow(row("AR99"))
        assertEquals(Ar99MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        list.tapRow(row("K900"))
        assertEquals(K900MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        list.tapRow(row("ZZ10"))
        assertNull(shadowOf(main).nextStartedActivity)

        list.tapRow(row("ZZ10"), long = true)
        pump("unbind popup") { main.onScreen<TextView>(R.id.tv_confirm) != null }
        main.onScreen<TextView>(R.id.tv_confirm)!!.performClick()
        pump("list without it") { rows().size == 2 }
        assertEquals(setOf("SNAR99", "SNK900"), boundOnBackend().toSet())
        controller.pause().stop().destroy()
    }
}
