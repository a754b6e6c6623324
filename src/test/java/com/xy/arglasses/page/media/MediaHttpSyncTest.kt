/*
 * Runs MediaHttpSyncManager against a local HttpServer that plays the glasses' media endpoints,
 * with the glasses' link answers posted as EventBus messages and the outcome collected by
 * SyncOutcome. Each test fills listed and served, starts a sync, then reads what the server
 * recorded: acked names, the session-end count and what remains listed. The server's behaviour is
 * set per test through ackCodes, ackAccepted and endAccepted. Later syncs in one test see what
 * earlier ones left, such as files removed from listed.
 */
package com.xy.arglasses.page.media

import android.os.Looper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.xy.arglasses.App
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.db.Media
import com.xy.arglasses.device.bt.db.MediaDB
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.ksdk.api.cmd.IBluetooth
import com.xy.ksdk.api.cmd.SendManager
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The end of a sync as the media pages see it: 10010 finished, 10098 failed (with its message). */
class SyncOutcome {
    val events = LinkedBlockingQueue<Emsg>()

    @Subscribe
    fun on(msg: Emsg) {
        if (msg.cmd == 10010 || msg.cmd == 10098) events.add(msg)
    }
}

/** The HTTP side of a media sync against a glasses server that misbehaves in set ways. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MediaHttpSyncTest {
    private val app = RuntimeEnvironment.getApplication()
    private val outcome = SyncOutcome()
    /**
     * Insertion-ordered, so /media/list returns files in the order a test adds them.
     */
    private val listed = LinkedHashMap<String, Long>()
    private val served = HashMap<String, ByteArray>()
    /**
     * Status codes for successive ack calls; once empty, every ack gets 200.
     */
    private val ackCodes = ArrayDeque<Int>()
    private val acked = ArrayList<String>()
    private var ackAccepted = true
    private var endAccepted = true
    private var ended = 0
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/media/") { ex -> answer(ex) }
        start()
    }

    /**
     * Holds the test instance's lock while it reads and changes the shared maps and counters.
     */
    private fun answer(ex: HttpExchange) = synchronized(this) {
        val q = ex.requestURI.query.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        val json = JSONObject().put("success", true)
        var code = 200
        var bytes: ByteArray? = null
        when (ex.requestURI.path) {
            "/media/list" -> json.put("files", JSONArray(listed.map { (n, s) -> JSONObject().put("type", 48).put("name", n).put("size", s) }))
                .put("total", listed.size).put("limit", 50).put("has_more", false)
            "/media/file" -> bytes = served[q["name"]] ?: ByteArray(0).also { code = 404 }
            "/media/ack" -> {
                code = ackCodes.removeFirstOrNull() ?: 200
                val name = JSONObject(ex.requestBody.readBytes().decodeToString()).getJSONArray("files").getJSONObject(0).getString("name")
                if (code == 200) acked.add(name)
                // Only an accepted ack removes the file, so a refused one leaves it listed for the
                // next sync.
                if (code == 200 && ackAccepted) listed.remove(name)
                json.put("files", JSONArray().put(JSONObject().put("type", 48).put("name", name).put("success", ackAccepted)))
            }
            "/media/session/end" -> json.put("success", endAccepted).also { ended++ }
        }
        val out = bytes ?: json.toString().toByteArray()
        // A length of -1 tells HttpServer to send no body at all, as it needs for an empty
        // response.
        ex.sendResponseHeaders(code, if (out.isEmpty()) -1 else out.size.toLong())
        ex.responseBody.use { it.write(out) }
    }

    @Before
    fun setUp() {
        // the link to the glasses takes the open-AP request; the glasses' answers are posted below as the app's own events
        SendManager.getInstance().init(app)
        // Writes are dropped and the link always reports itself connected, so requests the manager
        // sends over the link go nowhere.
        SendManager.getInstance().setBluetooth(object : IBluetooth() {
            override fun write(data: ByteArray?) {}
            override fun isConnected() = true
        })
        EventBus.getDefault().register(outcome)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(outcome)
        http.stop(0)
    }

    /** Starts a photo sync with [pending] files reported on the glasses and lets the hotspot come up. */
    private fun sync(pending: Int): Emsg {
        CC.getInstance().mGlassInfo.mPhotoTransFileNum = pending
        assertTrue(MediaHttpSyncManager.start(app, 48))
        val port = http.address.port
        // These play the glasses' answers over the link, carrying the local server's port and base
        // URL.
        EventBus.getDefault().post(Emsg(10093, 1, port, "http://127.0.0.1:$port/", "token"))
        EventBus.getDefault().post(Emsg(10094))
        // the main looper runs meanwhile, as the manager's main-thread subscriptions need
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // One more idle after the outcome lets the manager's remaining main-thread work finish
            // before the test checks state.
            outcome.events.poll(20, TimeUnit.MILLISECONDS)?.let { shadowOf(Looper.getMainLooper()).idle(); return it }
        }
        throw AssertionError("the sync never ended")
    }

    private fun stored(name: String) = File(Media.getFolder(app, 48), "$name.jpg")

    @Test
    fun aFileGoneFromTheGlassesIsAckedAndSkippedButAShortDownloadFailsTheSync() {
        listed["a"] = 3; served["a"] = byteArrayOf(1, 2, 3)
        listed["gone"] = 5
        // a matches its listed 3 bytes and is stored; gone answers 404 yet is still acked, and
        // gets no record.
        assertEquals(10010, sync(2).cmd)
        assertEquals(listOf("a", "gone"), acked)
        assertNotNull(MediaDB(app).getRecordByName(48, "a"))
        assertNull(MediaDB(app).getRecordByName(48, "gone"))

        // a body shorter than listed is tried three times, then the sync fails; nothing is kept or acked
        listed["short"] = 5; served["short"] = byteArrayOf(1, 2)
        // a and gone were removed from the list by their accepted acks, so only short is offered
        // here.
        val failed = sync(1)
        assertEquals(10098, failed.cmd)
        assertFalse(stored("short").exists())
        assertTrue(Media.getFolder(app, 48).let { File(it).list()!!.none { n -> n.endsWith(".tmp") } })
        assertNull(MediaDB(app).getRecordByName(48, "short"))
        assertEquals(listOf("a", "gone"), acked)
        assertEquals(2, ended)
        assertFalse(MediaHttpSyncManager.isActive)
    }

    @Test
    fun anAckIsRetriedAfterServerErrorsButARefusedAckFailsTheSync() {
        listed["a"] = 1; served["a"] = byteArrayOf(7)
        // Two server errors and then the default 200, so the single ack succeeds on its third try.
        ackCodes.addAll(listOf(500, 503))
        assertEquals(10010, sync(1).cmd)
        assertEquals(listOf("a"), acked)
        assertEquals(0, CC.getInstance().mGlassInfo.mPhotoTransFileNum)

        // the glasses refuse the ack: the file stays stored, the sync reports failure
        ackAccepted = false
        listed["b"] = 1; served["b"] = byteArrayOf(8)
        // The ack still answers 200, so b goes into acked, but success false keeps it listed and
        // the pending count at 1.
        assertEquals(10098, sync(1).cmd)
        assertTrue(stored("b").isFile)
        assertEquals(1, CC.getInstance().mGlassInfo.mPhotoTransFileNum)
    }

    @Test
    fun aFailedSessionEndOnlyCountsWhenFilesAreStillPending() {
        endAccepted = false
        listed["a"] = 1; served["a"] = byteArrayOf(7)
        assertEquals(10010, sync(1).cmd)
        listed["b"] = 1; served["b"] = byteArrayOf(8)
        // The glasses report 3 pending but list only b, so files stay pending when the end is
        // refused and this sync fails. The first sync, with nothing left, succeeded despite the
        // same refusal.
        assertEquals(10098, sync(3).cmd)
        assertEquals(2, ended)
    }

    @Test
    fun glassesWithoutAnHttpSessionHandTheSyncToTheSocketPath() {
        // Cleared first, so finding it true afterwards shows the manager set it.
        CC.getInstance().mbAskFile = false
        assertTrue(MediaHttpSyncManager.start(app, 49))
        EventBus.getDefault().post(Emsg(10093, 0, 0, "", ""))
        assertFalse(MediaHttpSyncManager.isActive)
        assertTrue(CC.getInstance().mbAskFile)
        // The type given to start is passed on to the socket path.
        assertEquals(49, CC.getInstance().mbAskFileType)
    }
}
