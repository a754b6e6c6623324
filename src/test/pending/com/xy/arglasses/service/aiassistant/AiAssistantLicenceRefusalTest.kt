package com.xy.arglasses.service.aiassistant

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.xy.arglasses.R
import com.xy.arglasses.device.license.DeviceLicenseManager
import com.xy.arglasses.service.iflytek.XFManager
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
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

/**
 * The AI assistant's engine starts only after the device licence resolves, as the home screens
 * join them. The iFlytek package is instrumented so that its native-library load is a no-op and
 * the SparkChain stand-in runs; the licence server here always refuses.
 *
 * Pending: moves to src/test/java once DeviceLicenseManager (with DeviceLicenseDialog, CC) and
 * AiAssistantProviderFactory (waits for page.ar99.activity.TranslationLanguages) are in the build;
 * it passed against those files as they stand in the core and pages2 worktrees.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.xy.arglasses.service.iflytek"])
class AiAssistantLicenceRefusalTest {
    private lateinit var licenceServer: HttpServer
    private val askedIds = CopyOnWriteArrayList<String>()

    @Before
    fun startLicenceServer() {
        // The service URL is read once per process, so a port already set is taken over.
        val port = System.getProperty(URL_KEY)?.let { URI(it).port } ?: 0
        licenceServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        licenceServer.createContext("/api/v1/app/device/license") { exchange ->
            askedIds += JSONObject(exchange.requestBody.readBytes().decodeToString()).getString("device_id")
            val refusal = """{"code":403,"msg":"device not licensed","success":false}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, refusal.size.toLong())
            exchange.responseBody.use { it.write(refusal) }
        }
        licenceServer.start()
        if (port == 0) System.setProperty(URL_KEY, "http://127.0.0.1:${licenceServer.address.port}/")
    }

    @After
    fun stopLicenceServer() {
        DeviceLicenseManager.onConnectionChanged(false, null)
        licenceServer.stop(0)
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

        assertEquals(listOf("SN-1", "SN-2"), askedIds)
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

    private companion object {
        const val URL_KEY = "xy.http.service.url"
    }
}
