package com.xy.arglasses.device.license

import com.xy.arglasses.App
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.DeviceLicenseRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.xy.arglasses.page.StandInBackend
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DeviceLicenseResolverTest {
    private val askedIds = mutableListOf<String>()

    @Before
    fun startBackend() {
        // The backend stand-in's licence endpoint refuses every device.
        StandInBackend.start()
    }

    /**
     * The fetch lambda records each id before calling the backend, so the tests can tell whether
     * the backend was asked and about which ids.
     */
    private fun resolver(info: DeviceLicenseInfo?) = DeviceLicenseResolver(
        deviceInfo = { info },
        fetchLicense = { id -> askedIds += id; ApiClient.apiService.getDeviceLicense(DeviceLicenseRequest(deviceId = id)) }
    )

    @Test
    fun refusedLicenceLeavesTheGlassesWithoutAuthorizedIds() = runBlocking {
        val resolutions = resolver(DeviceLicenseInfo(true, "1.0", 2)).resolve("AR99", listOf("SN1", "SN1", "SN2"))

        // SN1 is asked about only once although it is listed twice, yet there are three
        // resolutions, one for each input id.
        assertEquals(listOf("SN1", "SN2"), askedIds)
        assertEquals(List(3) { LicenseReason.BACKEND_FAILED }, resolutions.map { it.reason })
        // When no id is authorized, the result is null rather than an empty list.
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
        // A blank id counts as no id, so the result is null, not a list holding " ".
        assertNull(resolver(null).resolve("K900", listOf(" ")).authorizedIdentifiers())
        // None of the resolvers in this test called the backend.
        assertEquals(emptyList<String>(), askedIds)
    }
}
