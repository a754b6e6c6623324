/*
 * Runs the TeamHelper AI backend against a JDK HttpServer on a free local port that answers
 * /v1/chat/completions with a server-sent-event stream. Each request's Authorization header and
 * JSON body are recorded in arrival order, so a test can read what the provider sent on each turn;
 * failNext makes the next request answer 500, and hold keeps requests open until the test counts
 * it down. setUp points TeamHelper at the server through a system property and
 * TeamHelperConfigHolder before it creates and initialises the provider, and tearDown undoes both.
 * Results are (status, text) pairs from the provider's callback, awaited by idling the main
 * looper.
 */
package com.xy.arglasses.service.aiassistant.teamhelper

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import com.xy.arglasses.service.aiassistant.AiAssistantBackend
import com.xy.arglasses.service.aiassistant.AiAssistantProvider
import com.xy.arglasses.service.aiassistant.AiAssistantProviderFactory
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The AI assistant's TeamHelper backend against an OpenAI-style server on this machine. */
@RunWith(RobolectricTestRunner::class)
class TeamHelperChatStreamTest {
    /**
     * Bound to port 0, so the system picks a free port, read back from server.address.
     */
    private lateinit var server: HttpServer
    /**
     * CopyOnWriteArrayList because the handler appends on the server's executor threads while the
     * test thread reads.
     */
    private val requests = CopyOnWriteArrayList<JSONObject>()
    private val authorizations = CopyOnWriteArrayList<String>()
    /**
     * Reset by the handler on its first use, so only one request fails.
     */
    private var failNext = false
    /**
     * Volatile so a latch the test sets is seen by handler threads; while set, each request waits
     * for it, up to 10 s.
     */
    @Volatile private var hold: CountDownLatch? = null
    private lateinit var provider: AiAssistantProvider
    private val results = mutableListOf<Pair<String?, String?>>()

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/v1/chat/completions") { exchange ->
            authorizations += exchange.requestHeaders.getFirst("Authorization")
            // Recorded before the hold, so a held request already counts in requests.
            requests += JSONObject(exchange.requestBody.readBytes().decodeToString())
            hold?.await(10, TimeUnit.SECONDS)
            if (failNext) {
                failNext = false
                // A length of -1 sends the 500 with no body.
                exchange.sendResponseHeaders(500, -1)
                exchange.close()
                return@createContext
            }
            exchange.responseHeaders.add("Content-Type", "text/event-stream")
            // A length of 0 streams the body until the output closes.
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { out ->
                val words = listOf("", "Hel", "lo")
                for (word in words) {
                    out.write("data: {\"choices\":[{\"delta\":{\"content\":\"$word\"}}]}\n\n".toByteArray())
                    out.flush()
                }
                out.write("data: [DONE]\n\n".toByteArray())
            }
        }
        // A cached pool gives each request its own thread, so a held request does not block the
        // next one.
        server.executor = Executors.newCachedThreadPool()
        server.start()
        // The setting points TeamHelper at this machine; the trailing slash must not double up.
        System.setProperty("xy.teamhelper.baseUrl", "http://127.0.0.1:${server.address.port}/")
        TeamHelperConfigHolder.config = TeamHelperConfig(apiKey = "test-key", defaultModel = "local-model")
        provider = AiAssistantProviderFactory.create(AiAssistantBackend.TEAMHELPER)
        provider.init(RuntimeEnvironment.getApplication(), "SN-1")
        provider.setLlmResultCallback { status, message -> results += status to message }
    }

    @After
    fun stopServer() {
        provider.release()
        System.clearProperty("xy.teamhelper.baseUrl")
        // Restores the default config, so no later test sees this key or model.
        TeamHelperConfigHolder.config = TeamHelperConfig()
        server.stop(0)
    }

    private fun awaitFinal() {
        val deadline = System.currentTimeMillis() + 10_000
        // "2" ends a turn and "-1" fails it; the loop idles the main looper until either arrives,
        // for at most 10 s.
        while (results.none { it.first == "2" || it.first == "-1" }) {
            check(System.currentTimeMillis() < deadline) { "no final result: $results" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Idles for up to ms, stopping early once until holds; the default condition never stops it
     * early.
     */
    private fun idle(ms: Long, until: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + ms
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun streamsChatAnswerAndKeepsConversation() {
        provider.sendChatText("hi")
        awaitFinal()

        // "0" carries the first text, "1" the text so far, and "2" the full answer.
        assertEquals(listOf("0" to "Hel", "1" to "Hello", "2" to "Hello"), results)
        assertEquals("Bearer test-key", authorizations[0])
        assertEquals("local-model", requests[0].getString("model"))
        assertEquals(true, requests[0].getBoolean("stream"))

        results.clear()
        provider.sendChatText("again")
        awaitFinal()
        val roles = requests[1].getJSONArray("messages").let { m -> List(m.length()) { m.getJSONObject(it).getString("role") } }
        // The second turn resends the first user message and the streamed answer before the new
        // user message.
        assertEquals(listOf("user", "assistant", "user"), roles)
        assertEquals("Hello", requests[1].getJSONArray("messages").getJSONObject(1).getString("content"))
    }

    @Test
    fun failedTurnReportsErrorAndIsNotResent() {
        failNext = true
        provider.sendChatText("lost")
        awaitFinal()
        // A 500 ends the turn with a single "-1" and empty text.
        assertEquals(listOf("-1" to ""), results)

        results.clear()
        provider.sendChatText("hi")
        awaitFinal()
        // Index 1 because the failed request is requests[0]; its "lost" message is not in the
        // history sent here.
        val messages = requests[1].getJSONArray("messages")
        assertEquals(1, messages.length())
        assertEquals("hi", messages.getJSONObject(0).getString("content"))
    }

    @Test
    fun newTurnWhileStreamingKeepsItsMessageInTheHistory() {
        // Holds both requests open at the server.
        hold = CountDownLatch(1)
        provider.sendChatText("first")
        idle(10_000) { requests.size == 1 }
        provider.sendChatText("second")
        idle(10_000) { requests.size == 2 }
        // The superseded first stream's cancellation arrives: no error of the second turn.
        idle(500)
        hold!!.countDown()
        awaitFinal()
        // Only the second turn reports; the first stream, replaced by it, added no error.
        assertEquals(listOf("0" to "Hel", "1" to "Hello", "2" to "Hello"), results)

        results.clear()
        provider.sendChatText("third")
        awaitFinal()
        val messages = requests[2].getJSONArray("messages")
        // Both user messages stay in the order sent, followed by the single answer and the new
        // message.
        assertEquals(listOf("first", "second", "Hello", "third"), List(messages.length()) { messages.getJSONObject(it).getString("content") })
    }

    @Test
    fun oldStreamClosingAfterNewTurnLeavesStopToCancelIt() {
        // The client is used directly, so the test decides when onComplete returns.
        val client = TeamHelperApiClient(TeamHelperConfigHolder.config)
        val inComplete = CountDownLatch(1)
        val goOn = CountDownLatch(1)
        val events = CopyOnWriteArrayList<String>()
        fun listener(onComplete: () -> Unit) = object : TeamHelperStreamListener {
            override fun onFirstContent(fullText: String) { events += fullText }
            override fun onDelta(fullText: String) { events += fullText }
            override fun onComplete(fullText: String) = onComplete()
            override fun onError(t: Throwable) { events += "error" }
        }
        val hi = listOf(TeamHelperApiMessage(role = "user", content = "hi"))
        // The first answer completes; its stream closes only once the next turn has started.
        client.streamChat(hi, listener { inComplete.countDown(); goOn.await(10, TimeUnit.SECONDS) })
        check(inComplete.await(10, TimeUnit.SECONDS))
        // Holds the second request at the server, so it is still open when cancelChat runs.
        hold = CountDownLatch(1)
        // Clears the first stream's events, so only later ones count.
        events.clear()
        client.streamChat(hi, listener { events += "complete" })
        goOn.countDown()
        Thread.sleep(500)

        // cancelChat must still stop the second stream although the first closed after it began:
        // no content, completion or error may follow.
        client.cancelChat()
        hold!!.countDown()
        // Allows time for any late event before the list is checked.
        Thread.sleep(1000)
        assertEquals(emptyList<String>(), events)
    }
}
