package com.xy.arglasses.common.log

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.xy.arglasses.App
import com.xy.arglasses.common.storage.SpHelper
import java.net.InetSocketAddress
import java.net.URI
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class XyLogSyncCoordinatorTest {
    private lateinit var server: HttpServer
    @Volatile
    private var pulledFor: String? = null
    @Volatile
    private var uploaded: String? = null

    @Before
    fun startBackend() {
        val port = System.getProperty(URL_KEY)?.let { URI(it).port } ?: 0
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        fun answer(exchange: com.sun.net.httpserver.HttpExchange, body: String) {
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.createContext("/api/v1/app/report") { answer(it, """{"code":0}""") }
        server.createContext("/api/v1/app/device/logs/pull") { exchange ->
            pulledFor = exchange.requestURI.query
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
            answer(exchange, """{"code":0,"data":{"need_upload":true,"log_type":"device","log_date":"$today","request_id":"r 1"}}""")
        }
        server.createContext("/api/v1/app/device/logs/upload") { exchange ->
            uploaded = exchange.requestBody.readBytes().decodeToString()
            answer(exchange, """{"code":0}""")
        }
        server.start()
        if (port == 0) System.setProperty(URL_KEY, "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopBackend() {
        server.stop(0)
    }

    @Test
    fun requestedDeviceLogsAreUploadedThenRemovedLocally() {
        val app = RuntimeEnvironment.getApplication()
        SpHelper.putString(SpHelper.APP_ID, "123456789012")
        XyLocalLogWriter.writeDevice(app, "glasses line")
        XyLocalLogWriter.writeNetwork(app, "http://x/api", "", "500", "boom")
        repeat(100) { if (XyLogDbHelper.queryAfterTimestamp(app, 0, intArrayOf(0, 2)).size == 2) return@repeat; Thread.sleep(20) }

        // Robolectric's clock starts near 0, inside the coordinator's 600 ms repeat guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        XyLogSyncCoordinator.onHomeTabSelected(CoroutineScope(Dispatchers.IO), app)
        repeat(200) { if (XyLogDbHelper.queryAfterTimestamp(app, 0, intArrayOf(2)).isEmpty()) return@repeat; Thread.sleep(20) }

        assertEquals("device_unique_id=123456789012", pulledFor)
        val body = uploaded.orEmpty()
        assertTrue(body.contains("内容=glasses line"))
        assertTrue(body.contains("r_1"))
        assertFalse(body.contains("boom"))
        assertTrue(XyLogDbHelper.queryAfterTimestamp(app, 0, intArrayOf(2)).isEmpty())
        // The network log was not asked for and stays for a later "app" pull.
        assertTrue(XyLogDbHelper.queryAfterTimestamp(app, 0, intArrayOf(0)).any { it.logMessage.contains("boom") })
    }

    private companion object {
        const val URL_KEY = "xy.http.service.url"
    }
}
