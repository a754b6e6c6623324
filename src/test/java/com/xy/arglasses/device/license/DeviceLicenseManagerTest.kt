package com.xy.arglasses.device.license

import android.os.Looper
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.page.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeviceLicenseManagerTest {
    @Before
    fun startBackend() {
        // The backend stand-in's licence endpoint refuses every device.
        StandInBackend.start()
    }

    @After
    fun disconnect() {
        DeviceLicenseManager.onConnectionChanged(false, null)
    }

    /** The manager's one log line per finished resolution names each id's reason. */
    private fun resolutions() = ShadowLog.getLogsForTag("DeviceLicense").map { it.msg }

    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(30)
        }
    }

    @Test
    fun refusedLicenceKeepsTheAiFeaturesClosedForTheWholeConnection() {
        var resolved = false
        DeviceLicenseManager.onConnectionChanged(true, "AA:BB:CC:DD:EE:FF")
        DeviceLicenseManager.resolveForConnection("AA:BB:CC:DD:EE:FF", "AR99", listOf("SN1")) { _, _ -> resolved = true }
        // Until the glasses answer, the AI entry is already closed (pending).
        assertFalse(DeviceLicenseManager.canEnterAiService())
        assertEquals(R.string.ai_device_authorization_pending, DeviceLicenseManager.authorizationMessageRes())

        // The glasses report provider 2: the app asks the backend, which refuses.
        DeviceLicenseManager.onDeviceInfo(DeviceLicenseManager.currentConnectionId(), true, "1.0", 2)
        idleUntil { DeviceLicenseManager.authorizationMessageRes() == R.string.ai_device_not_authorized }

        assertEquals(listOf("modelKey=AR99, reasons=[BACKEND_FAILED]"), resolutions())
        assertFalse(resolved)
        assertFalse(DeviceLicenseManager.canEnterAiService())
        assertEquals(R.string.ai_device_not_authorized, DeviceLicenseManager.authorizationMessageRes())

        // A second resolution on the same connection, even with a listed licence id, changes nothing.
        DeviceLicenseManager.resolveForConnection("AA:BB:CC:DD:EE:FF", "AR99", listOf("SN1"), "LIC") { _, _ -> resolved = true }
        assertFalse(resolved)
        assertFalse(DeviceLicenseManager.isAiServiceAllowed())
        assertEquals(1, resolutions().size)
    }

    @Test
    fun withoutALicenceRuleOrConnectionTheAiFeaturesStayOpen() {
        assertTrue(DeviceLicenseManager.isAiServiceAllowed())
        var ids: List<String>? = null
        DeviceLicenseManager.onConnectionChanged(true, "11:22:33:44:55:66")
        DeviceLicenseManager.resolveForConnection("11:22:33:44:55:66", "K900", listOf("SN9")) { got, _ -> ids = got }
        idleUntil { ids != null }
        assertEquals(listOf("SN9"), ids)
        assertTrue(DeviceLicenseManager.canEnterAiService())
        // Its own id stands, and the backend was not asked.
        assertEquals(listOf("modelKey=K900, reasons=[ORIGINAL_RULE]"), resolutions())
    }
}
