package com.xy.arglasses.common.log

import android.os.Looper
import com.xy.arglasses.App
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.page.StandInBackend
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class XyLogSyncCoordinatorTest {
    @Before
    fun startBackend() {
        StandInBackend.start()
    }

    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun requestedDeviceLogsAreUploadedThenRemovedLocally() {
        val app = RuntimeEnvironment.getApplication()
        SpHelper.putString(SpHelper.APP_ID, "123456789012")
        XyLocalLogWriter.writeDevice(app, "glasses line")
        XyLocalLogWriter.writeNetwork(app, "http://x/api", "", "500", "boom")
        // Rows are written on the log thread; other tests' rows may stand beside them.
        fun stored(type: Int, text: String) = XyLogDbHelper.queryAfterTimestamp(app, 0, intArrayOf(type)).any { it.logMessage.contains(text) }
        waitUntil { stored(2, "glasses line") && stored(0, "boom") }
        // The backend asks this app (its APP_ID) for today's glasses log.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val requestId = BackendServer.requestDeviceLogs("123456789012", "device", today)

        // Robolectric's clock starts near 0, inside the coordinator's 600 ms repeat guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        XyLogSyncCoordinator.onHomeTabSelected(CoroutineScope(Dispatchers.IO), app)
        waitUntil { !stored(2, "glasses line") }

        val body = BackendServer.uploadedLog(requestId).orEmpty()
        assertTrue(body.contains("内容=glasses line"))
        assertFalse(body.contains("boom"))
        // The network log was not asked for and stays for a later "app" pull.
        assertTrue(stored(0, "boom"))
    }
}
