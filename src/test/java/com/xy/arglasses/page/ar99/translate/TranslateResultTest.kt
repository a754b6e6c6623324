/*
 * Feeds hand-built speech-service messages to MessageUtils.getContent, and drives TranslateManager
 * with an unsupported language and against a MockWebServer. message wraps a data string in the
 * result envelope with code 0, and every parsing test reuses it. The listener tests install a
 * TranslateResultListener on the shared TranslateManager and set it back to null at their end,
 * because the manager outlives each test.
 */
package com.xy.arglasses.page.ar99.translate

import android.os.Looper
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** How speech-service messages become results, a session the service cannot serve, and a replaced connection. */
@RunWith(RobolectricTestRunner::class)
class TranslateResultTest {
    /**
     * Builds the envelope that getContent parses: action result, code 0, and the payload as a
     * string field rather than a nested object, so its JSON is escaped inside the outer one.
     */
    private fun message(data: String) = JSONObject().put("action", "result").put("code", "0").put("data", data).toString()

    @Test
    fun transcriptionResultTakesTheFirstCandidateOfEachWord() {
        // Three words; only the middle one has two candidates, and only its first candidate may
        // appear in the joined source.
        val data = """{"cn":{"st":{"bg":"820","ed":"2100","type":"0","rt":[{"ws":[""" +
            """{"cw":[{"w":"今天"}]},{"cw":[{"w":"天气"},{"w":"天器"}]},{"cw":[{"w":"很好"}]}]}]}}}"""
        // The first argument picks the payload layout: 1 for this nested word structure, 2 for the
        // flat biz form used in the next test.
        val info = MessageUtils.getContent(1, message(data))!!
        assertEquals("今天天气很好", info.src)
        // A transcription result carries no translation, so trans is empty rather than null.
        assertEquals("", info.trans)
        // type 0 (final) is reported as 2
        assertEquals(2, info.type)
        // bg and ed arrive as strings in the payload and come back as numbers.
        assertEquals(820, info.bg)
        assertEquals(2100, info.ed)
    }

    @Test
    fun translationMessagesWithoutContentAreDropped() {
        // The dropped cases are empty data, a biz other than trans, and a translation whose source
        // is blank and whose target is empty, even when it is marked as the end.
        assertNull(MessageUtils.getContent(2, message("")))
        assertNull(MessageUtils.getContent(2, message("""{"biz":"asr","src":"hello"}""")))
        assertNull(MessageUtils.getContent(2, message("""{"biz":"trans","src":" ","dst":"","isEnd":true}""")))
        // A partial translation with a source but no dst is kept: its type passes through as
        // given, and trans defaults to empty.
        val partial = MessageUtils.getContent(2, message("""{"biz":"trans","src":"hello","type":1,"bg":5,"ed":9}"""))!!
        assertEquals(1, partial.type)
        assertEquals("", partial.trans)
    }

    @Test
    fun unsupportedLanguageFailsTheSessionWithoutConnecting() {
        val failures = mutableListOf<String?>()
        TranslateManager.setResultListener(object : TranslateResultListener {
            override fun onOpen() = Unit
            override fun onClosing() = Unit
            override fun onMessage(contentJson: String) = Unit
            override fun onTimeout(hasContent: Boolean) = Unit
            override fun onFailure(code: Int?, exceptionType: String?, exceptionMessage: String?) {
                failures += exceptionType
            }
        })
        TranslateManager.start("no-such-language", "cn", 2, AudioSource.GLASSES_MIC, saveLocalAudio = false)
        // Callbacks are posted to the main looper, so the looper is drained before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<String?>("UnsupportedLanguage"), failures)
        // Clears the shared listener so that later tests do not feed this list.
        TranslateManager.setResultListener(null)
    }
    @Test
    fun resultsOfAReplacedConnectionAreIgnored() {
        val speech = MockWebServer()
        // One future per expected connection, in order: MockWebServer serves the queued upgrades
        // in turn, so the first connection completes sockets[0] and the reconnect completes
        // sockets[1].
        val sockets = List(2) { CompletableFuture<WebSocket>() }
        sockets.forEach { socket ->
            speech.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    socket.complete(webSocket)
                }
            }))
        }
        speech.start()
        // The client reads its endpoint from this property when starting, so it connects to the
        // mock server.
        System.setProperty("xy.rtasr.url", "ws://${speech.hostName}:${speech.port}/v1/ws")
        val results = mutableListOf<String>()
        TranslateManager.setResultListener(object : TranslateResultListener {
            override fun onOpen() = Unit
            override fun onClosing() = Unit
            override fun onMessage(contentJson: String) {
                results += contentJson
            }
            override fun onTimeout(hasContent: Boolean) = Unit
            override fun onFailure(code: Int?, exceptionType: String?, exceptionMessage: String?) = Unit
        })
        // Builds a translation result whose src and dst both carry a marker word, which the checks
        // below look for in results.
        fun result(text: String) = message("""{"biz":"trans","src":"$text","dst":"$text","type":2}""")

        TranslateManager.start("en", "cn", 2, AudioSource.GLASSES_MIC, saveLocalAudio = false)
        sockets[0].get(10, TimeUnit.SECONDS).send(result("stale"))
        // Gives the stale frame time to reach the client without idling the main looper, so its
        // delivery is still queued when the reconnect happens.
        Thread.sleep(500)
        // the connection is replaced before the main thread gets to the second result
        TranslateManager.reconnectSession()
        sockets[1].get(10, TimeUnit.SECONDS).send(result("after"))
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, idling the main looper each round so that queued deliveries
        // run.
        while (results.none { "after" in it } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(results.toString(), results.any { "after" in it })
        // The stale result arrived on the first socket before the reconnect, so its absence shows
        // that deliveries from a replaced connection are discarded even when already queued.
        assertTrue(results.toString(), results.none { "stale" in it })
        TranslateManager.stop()
        TranslateManager.setResultListener(null)
        // Closes both server sockets with the normal closure code 1000 before the server shuts
        // down.
        sockets.forEach { it.get().close(1000, null) }
        speech.shutdown()
    }
}
