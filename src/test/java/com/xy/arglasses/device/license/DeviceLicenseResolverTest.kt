package com.xy.arglasses.device.license

import com.sun.net.httpserver.HttpServer
import com.xy.arglasses.App
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.DeviceLicenseRequest
import java.net.InetSocketAddress
import java.net.URI
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeviceLicenseResolverTest {
    private lateinit var server: HttpServer
    private val askedBodies = mutableListOf<String>()

    @Before
    fun startBackend() {
        val port = System.getProperty(URL_KEY)?.let { URI(it).port } ?: 0
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        // Like the backend stand-in, this licence server refuses every device.
        server.createContext("/api/v1/app/device/license") { exchange ->
            askedBodies += exchange.requestBody.readBytes().decodeToString()
            val bytes = """{"code":403,"msg":"device not licensed","data":null}""".toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        if (port == 0) System.setProperty(URL_KEY, "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopBackend() {
        server.stop(0)
    }

    private fun resolver(info: DeviceLicenseInfo?) = DeviceLicenseResolver(
        deviceInfo = { info },
        fetchLicense = { id -> ApiClient.apiService.getDeviceLicense(DeviceLicenseRequest(deviceId = id)) }
    )

    @Test
    fun refusedLicenceLeavesTheGlassesWithoutAuthorizedIds() = runBlocking {
        val resolutions = resolver(DeviceLicenseInfo(true, "1.0", 2)).resolve("AR99", listOf("SN1", "SN1", "SN2"))

        assertEquals(listOf("""{"device_id":"SN1"}""", """{"device_id":"SN2"}"""), askedBodies)
        assertEquals(List(3) { LicenseReason.BACKEND_FAILED }, resolutions.map { it.reason })
        assertNull(resolutions.authorizedIdentifiers())
    }

    @Test
    fun providerAnswerDecidesWithoutAskingTheBackend() = runBlocking {
        val legacy = resolver(DeviceLicenseInfo(true, "1.0", 0)).resolve("AR99", listOf("SN1"))
        assertEquals(listOf("SN1"), legacy.authorizedIdentifiers())

        assertNull(resolver(DeviceLicenseInfo(true, "1.0", 1)).resolve("AR99", listOf("SN1")).authorizedIdentifiers())
        assertEquals(LicenseReason.PROVIDER_UNAVAILABLE, resolver(null).resolve("C100", listOf("SN1")).single().reason)
        assertEquals(LicenseReason.PROVIDER_UNSUPPORTED,
            resolver(DeviceLicenseInfo(true, "1.0", 7)).resolve("AR99", listOf("SN1")).single().reason)
        // Models without a licence rule keep their own ids; blank ids never count.
        assertEquals(listOf("SN1"), resolver(null).resolve("K900", listOf("SN1")).authorizedIdentifiers())
        assertNull(resolver(null).resolve("K900", listOf(" ")).authorizedIdentifiers())
        assertEquals(emptyList<String>(), askedBodies)
    }

    private companion object {
        const val URL_KEY = "xy.http.service.url"
    }
}
