/*
 * Exercises the translator manager against a local HTTP server that stands in for the Translator's
 * /translate endpoint. Before each test, the server starts on a loopback port, the endpoint
 * property is pointed at it, and a key and region are set in the config holder. For each request,
 * the handler records the query, the key and region headers, and the first text it receives. With
 * status 200 it echoes that text in upper case; with any other status it sends an error body. The
 * translate helper blocks until the callback fires and also reports whether the manager returned a
 * call.
 */
package com.xy.arglasses.service.azure

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AzureTranslatorManagerTest {
    private lateinit var server: HttpServer
    private var status = 200
    private var seenQuery: String? = null
    private var seenKey: String? = null
    private var seenRegion: String? = null
    private var seenText: String? = null

    @Before
    fun startTranslator() {
        // Port 0 lets the OS choose a free port, which is read back from server.address when the
        // endpoint property is set.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/translate") { exchange ->
            seenQuery = exchange.requestURI.query
            seenKey = exchange.requestHeaders.getFirst("Ocp-Apim-Subscription-Key")
            seenRegion = exchange.requestHeaders.getFirst("Ocp-Apim-Subscription-Region")
            // Only the first element of the JSON array is read, so each request echoes just one
            // text.
            val text = JSONArray(exchange.requestBody.readBytes().decodeToString()).getJSONObject(0).getString("Text")
            seenText = text
            // The status field is read on every request, so a test can change it before
            // translating; for example, 401 sends the error body with code 401.
            val answer = if (status == 200) {
                """[{"translations":[{"text":"${text.uppercase()}","to":"de"}]}]"""
            } else {
                """{"error":{"code":401000,"message":"bad key"}}"""
            }
            val bytes = answer.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The setting points the Translator at this machine, as a run would.
        System.setProperty("xy.azure.translator.endpoint", "http://127.0.0.1:${server.address.port}/")
        AzureTranslatorConfigHolder.config = AzureTranslatorConfig(key = "test-key", region = "westeurope")
    }

    @After
    fun stopTranslator() {
        // Clearing both the property and the config keeps one test's server and key from reaching
        // the next test.
        System.clearProperty("xy.azure.translator.endpoint")
        AzureTranslatorConfigHolder.config = null
        server.stop(0)
    }

    private fun translate(text: String): Pair<Result<AzureTranslatorManager.Translation>?, Boolean> {
        val latch = CountDownLatch(1)
        var result: Result<AzureTranslatorManager.Translation>? = null
        val call = AzureTranslatorManager.translate(text, toLanguage = "de", fromLanguage = "en") {
            result = it
            latch.countDown()
        }
        // The ten-second bound makes the test fail here instead of hanging if the callback never
        // fires.
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        // The Boolean is true when translate returned a call and false when it returned null.
        return result to (call != null)
    }

    @Test
    fun translatesThroughTranslatorEndpoint() {
        val (result, called) = translate("good morning")

        assertTrue(called)
        assertEquals("GOOD MORNING", result!!.getOrThrow().translatedText)
        assertEquals("api-version=3.0&from=en&to=de", seenQuery)
        assertEquals("test-key", seenKey)
        assertEquals("westeurope", seenRegion)
        assertEquals("good morning", seenText)
    }

    @Test
    fun reportsHttpErrorsAndMissingConfigurationAsFailures() {
        status = 401
        val (refused, _) = translate("hello")
        assertTrue(refused!!.exceptionOrNull()!!.message!!.contains("401"))

        // Without a config, translate must report a failure through the callback, return no call
        // and send nothing, so seenText is reset first to show that no request arrived.
        AzureTranslatorConfigHolder.config = null
        seenText = null
        val (unconfigured, called) = translate("hello")
        assertTrue(unconfigured!!.isFailure)
        assertTrue(!called)
        assertNull(seenText)
    }
}
