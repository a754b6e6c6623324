/*
 * Runs TranslationSessionActivity with GlassesFrames on the link and a MockWebServer reached
 * through the xy.rtasr.url property. It checks that the websocket path carries both language
 * parameters. It then sends one translation result frame and waits for the content request on the
 * glasses that holds the translation. A fresh GlassesFrames is made before each test, and tearDown
 * closes it and the server.
 */
package com.xy.arglasses.page.ar99.activity

import com.xy.arglasses.common.storage.SpHelper
import com.xy.ksdk.protos.XyTrans
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Simultaneous translation: the session opens the speech service's websocket (a local server
 * here, which only relays what the test says was recognised) and shows each result on the glasses.
 */
@RunWith(RobolectricTestRunner::class)
class TranslationSessionJobTest {
    private val speech = MockWebServer()
    private lateinit var glasses: GlassesFrames

    @Before
    fun setUp() {
        glasses = GlassesFrames()
    }

    @After
    fun tearDown() {
        glasses.close()
        speech.shutdown()
    }

    @Test
    fun recognisedSpeechIsShownOnTheGlasses() {
        val socket = CompletableFuture<WebSocket>()
        speech.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                socket.complete(webSocket)
            }
        }))
        speech.start()
        System.setProperty("xy.rtasr.url", "ws://${speech.hostName}:${speech.port}/v1/ws")
        // Input en and output cn are stored first. The path check below only tests that lang= and
        // targetLang= are present, not their values.
        SpHelper.putString("translation_input_language_code", "en")
        SpHelper.putString("translation_output_language_code", "cn")
        SpHelper.putString("translation_audio_source", "GLASSES_MIC")

        Robolectric.buildActivity(TranslationSessionActivity::class.java).setup()
        glasses.await(XyTrans.TransDisplayStartRequest::class.java)
        // takeRequest gives the upgrade request the session made. If none arrives within 10 s, the
        // result is null and the !! fails the test.
        val path = speech.takeRequest(10, TimeUnit.SECONDS)!!.path!!
        assertTrue(path, path.contains("lang=") && path.contains("targetLang="))

        // The nested data string carries both the recognised text and its translation in one
        // result frame.
        socket.get(10, TimeUnit.SECONDS).send(
            """{"action":"result","code":"0","sid":"s1","data":"{\"biz\":\"trans\",\"src\":\"good morning\",""" +
                """\"dst\":\"早上好\",\"type\":0,\"bg\":0,\"ed\":900}"}"""
        )
        // The predicate passes over any content request whose target text does not yet hold the
        // translation.
        val shown = glasses.await(XyTrans.TransDisplaySetContentRequest::class.java) { it.targetText.contains("早上好") }
        assertTrue(shown.sourceText, shown.sourceText.contains("good morning", ignoreCase = true))
        assertEquals(2, shown.state)
    }
}
