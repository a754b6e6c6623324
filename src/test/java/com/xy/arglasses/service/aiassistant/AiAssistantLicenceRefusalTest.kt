package com.xy.arglasses.service.aiassistant

import android.os.Looper
import com.xy.arglasses.R
import com.xy.arglasses.device.license.DeviceLicenseManager
import com.xy.arglasses.page.StandInBackend
import com.xy.arglasses.service.iflytek.XFManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import stubs.backend.BackendServer

/**
 * The AI assistant's engine starts only after the device licence resolves, as the home screens
 * join them. The iFlytek package is instrumented so that its native-library load is a no-op and
 * the SparkChain stand-in runs; the backend stand-in's licence endpoint always refuses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.xy.arglasses.service.iflytek"])
class AiAssistantLicenceRefusalTest {
    @Before
    fun startBackend() {
        StandInBackend.start()
    }

    @After
    fun disconnect() {
        DeviceLicenseManager.onConnectionChanged(false, null)
        // This class's own sandbox frees the port if it started the stand-in, for the shared sandbox's.
        BackendServer.stop()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** The home screens' join: resolve the licence, then start the iFlytek SDK behind it. */
    private fun connect(address: String, listedLicenseId: String?): MutableList<List<String>> {
        val resolved = mutableListOf<List<String>>()
        DeviceLicenseManager.onConnectionChanged(true, address)
        DeviceLicenseManager.resolveForConnection(address, "AR99", listOf("SN-1", "SN-2"), listedLicenseId) { ids, allowApply ->
            resolved += ids
            XFManager.initSDK(RuntimeEnvironment.getApplication(), ids[0]) { allowApply() }
        }
        // The glasses report that licences come from the server (provider 2).
        DeviceLicenseManager.onDeviceInfo(DeviceLicenseManager.currentConnectionId(), true, "1.0", 2)
        return resolved
    }

    @Test
    fun refusedLicenceKeepsTheAssistantEngineDown() {
        val resolved = connect("AA:BB:CC:DD:EE:01", listedLicenseId = null)
        idleUntil { DeviceLicenseManager.authorizationMessageRes() == R.string.ai_device_not_authorized }

        // Both ids were put to the backend and refused.
        assertEquals(listOf("modelKey=AR99, reasons=[BACKEND_FAILED, BACKEND_FAILED]"),
            ShadowLog.getLogsForTag("DeviceLicense").map { it.msg })
        assertTrue(resolved.isEmpty())
        assertFalse(DeviceLicenseManager.canEnterAiService())
        assertFalse(XFManager.isSparkChainInitialized())
        // Were the assistant opened anyway, its chat fails locally and never reaches the LLM.
        val replies = mutableListOf<Pair<String?, String?>>()
        AiAssistantProviderFactory.create(AiAssistantBackend.IFLYTEK).apply {
            setLlmResultCallback { status, message -> replies += status to message }
            sendChatText("hello")
        }
        idleUntil { replies.isNotEmpty() }
        assertEquals(listOf("-1" to ""), replies)

        // A licence id already on the bind record authorises at once, and the engine comes up.
        val granted = connect("AA:BB:CC:DD:EE:02", listedLicenseId = "LIC-9")
        idleUntil { XFManager.isSparkChainInitialized() }
        assertEquals(listOf(listOf("LIC-9", "LIC-9")), granted)
        assertTrue(DeviceLicenseManager.canEnterAiService())
    }
}
