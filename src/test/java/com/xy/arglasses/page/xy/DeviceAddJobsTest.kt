package com.xy.arglasses.page.xy

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.device.XySearchDevicesAdapter
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.GlassesInRange
import com.xy.arglasses.page.PagesBackend
import com.xy.arglasses.page.registerAndLogin
import com.xy.arglasses.page.xy.activity.AddDeviceActivity
import com.xy.arglasses.page.xy.activity.ScanAddDeviceActivity
import com.xy.arglasses.page.xy.activity.SearchDeviceActivity
import com.xy.arglasses.page.xy.activity.XyMainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import stubs.glasses.GlassesAdvert

/** Adding glasses: by BLE scan, by QR code, bound elsewhere, and the forced re-bind after an update. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeviceAddJobsTest {

    @Before
    fun setUp() {
        PagesBackend.start()
        BackendServer.reset() // the advertised glasses start unbound
        phoneReady()
    }

    /** Add device (the model picker jumps on after 2 s) → the search screen, scanning. */
    private fun searchScreen(pickRow: Int? = null): SearchDeviceActivity {
        val add = Robolectric.buildActivity(AddDeviceActivity::class.java).setup().get()
        if (pickRow != null) add.binding.recommendedDeviceRecyclerView.tapRow(pickRow)
        else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(add.isFinishing)
        return add.opened(SearchDeviceActivity::class.java)!!
    }

    private fun SearchDeviceActivity.found() = (binding.deviceRecyclerView.adapter as XySearchDevicesAdapter).data

    private fun SearchDeviceActivity.scanFindsTheGlasses() =
        pump("the glasses in the scan list") { GlassesInRange.answerScans(); found().isNotEmpty() }

    @Test
    fun glassesFoundByTheScanAreBoundToTheAccount() {
        registerAndLogin()
        val search = searchScreen()
        search.scanFindsTheGlasses()
        assertEquals(GlassesAdvert.SN, search.found().single().projSN)

        search.binding.deviceRecyclerView.tapRow(0)
        pump("bound") { search.isFinishing }
        assertEquals(listOf(GlassesAdvert.SN), boundOnBackend())
    }

    @Test
    fun pickingAnotherModelLeavesTheseGlassesOutOfTheList() {
        registerAndLogin()
        val search = searchScreen(pickRow = 1) // C100
        repeat(20) { GlassesInRange.answerScans(); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(search.found().isEmpty())
    }

    @Test
    fun withoutLocationTheSystemIsAskedForItBeforeTheScan() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val add = Robolectric.buildActivity(AddDeviceActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(shadowOf(add).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        assertFalse(add.isFinishing)
    }

    @Test
    fun glassesHeldByAnotherAccountShowWhoHoldsThem() {
        val owner = registerAndLogin()
        bindThroughBackend(GlassesAdvert.SN, "AR99")
        registerAndLogin()
        val search = searchScreen()
        search.scanFindsTheGlasses()
        search.binding.deviceRecyclerView.tapRow(0)
        pump("bound-elsewhere popup") { search.onScreen<TextView>(R.id.tv_primary) != null }

        assertTrue(search.onScreen<TextView>(R.id.tv_primary)!!.text.contains(owner.take(3) + "****" + owner.takeLast(2)))
        assertFalse(search.isFinishing)
        assertTrue(boundOnBackend().isEmpty())
    }

    @Test
    fun aForcedRebindAfterAnUpdateTakesTheGlassesBackFromTheMainScreen() {
        registerAndLogin()
        bindThroughBackend(GlassesAdvert.SN, "AR99")
        registerAndLogin()
        SpHelper.setLoginState(true)
        // The legacy update left this flag: the glasses must be bound again, whoever holds them now.
        CC.getInstance().deviceSN = GlassesAdvert.SN
        SpHelper.setForceRebindRequired(true, GlassesAdvert.SN)

        Robolectric.buildActivity(XyMainActivity::class.java).setup()
        pump("re-bound") { !SpHelper.isForceRebindRequired() }
        assertEquals(listOf(GlassesAdvert.SN), boundOnBackend())
    }

    @Test
    fun aScannedCodeIsLookedUpConfirmedAndBound() {
        registerAndLogin()
        val search = Robolectric.buildActivity(SearchDeviceActivity::class.java).setup().get()
        // The scanner's own start helper also starts it for a result, so the scanned code comes back.
        ScanAddDeviceActivity.start(search, 7)
        assertEquals(7, shadowOf(search).nextStartedActivityForResult.requestCode)
        search.binding.titleBar.rightView.performClick()
        val scan = shadowOf(search).nextStartedActivityForResult
        assertEquals(ScanAddDeviceActivity::class.java.name, scan.intent.component!!.className)

        shadowOf(search).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra(ScanAddDeviceActivity.EXTRA_SCAN_SN, " C100SN00000001 "))
        pump("confirm popup") { search.onScreen<TextView>(R.id.tv_confirm) != null }
        assertEquals("C100SN00000001", search.onScreen<TextView>(R.id.tv_content)!!.text.toString())
        search.onScreen<TextView>(R.id.tv_confirm)!!.performClick()
        pump("bound") { search.isFinishing }
        assertEquals(listOf("C100SN00000001"), boundOnBackend())
    }
}
