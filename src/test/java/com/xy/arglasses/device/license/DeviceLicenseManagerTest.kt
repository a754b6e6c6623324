package com.xy.arglasses.device.license

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.xy.arglasses.App
import com.xy.arglasses.R
import java.net.InetSocketAddress
import java.net.URI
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

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeviceLicenseManagerTest {
    private lateinit var server: HttpServer
    @Volatile
    private var asked = 0

    @Before
    fun startBackend() {
        val port = System.getProperty(URL_KEY)?.let { URI(it).port } ?: 0
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/api/v1/app/device/license") { exchange ->
            asked++
            val bytes = """{"code":403,"msg":"device not licensed"}""".toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        if (port == 0) System.setProperty(URL_KEY, "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopBackend() {
        DeviceLicenseManager.onConnectionChanged(false, null)
        server.stop(0)
    }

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

        assertEquals(1, asked)
        assertFalse(resolved)
        assertFalse(DeviceLicenseManager.canEnterAiService())
        assertEquals(R.string.ai_device_not_authorized, DeviceLicenseManager.authorizationMessageRes())

        // A second resolution on the same connection, even with a listed licence id, changes nothing.
        DeviceLicenseManager.resolveForConnection("AA:BB:CC:DD:EE:FF", "AR99", listOf("SN1"), "LIC") { _, _ -> resolved = true }
        assertFalse(resolved)
        assertFalse(DeviceLicenseManager.isAiServiceAllowed())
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
        assertEquals(0, asked)
    }

    private companion object {
        const val URL_KEY = "xy.http.service.url"
    }
}
