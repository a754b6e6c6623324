/*
 * Runs a transcription session with a MockWebServer as the speech service and GlassesFrames on the
 * link. One recognition result is pushed over the upgraded websocket, then followed to the glasses
 * display and, after leaving the page, into saved history. The websocket handle passes from the
 * server's listener thread to the test through a CompletableFuture. The server is started and its
 * URL set as a system property before the activity is built.
 */
package com.xy.arglasses.page.ar99.activity

import android.os.Looper
import android.view.View
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryStorage
import com.xy.ksdk.protos.XyAi
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Speech transcription: the session's recognised speech (relayed by a local speech server) is shown on
 * the glasses, and leaving the session keeps it as a history record.
 */
@RunWith(RobolectricTestRunner::class)
class TranscriptionSessionJobTest {
    private val speech = MockWebServer()
    private val glasses = GlassesFrames()

    @After
    fun tearDown() {
        glasses.close()
        // runCatching swallows any exception from shutdown, so tearDown still completes after
        // glasses.close().
        runCatching { speech.shutdown() }
    }

    @Test
    fun recognisedSpeechIsShownOnTheGlassesAndKeptInHistory() {
        val socket = CompletableFuture<WebSocket>()
        // The one queued response upgrades the session's connection to a websocket. onOpen
        // publishes the server side so the test can send frames on it.
        speech.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                socket.complete(webSocket)
            }
        }))
        speech.start()
        System.setProperty("xy.rtasr.url", "ws://${speech.hostName}:${speech.port}/v1/ws")
        // Language and audio source are written before the activity is built, so the session
        // starts with them in place.
        SpHelper.putString("transcription_language_code", "en")
        SpHelper.putString("transcription_audio_source", "GLASSES_MIC")

        val activity = Robolectric.buildActivity(SpeechTranscriptionSessionActivity::class.java).setup().get()
        // Waiting for the start request means the display on the glasses is open before any result
        // is sent.
        glasses.await(XyAi.AiDisplayTranscribeStartRequest::class.java)
        // The frame's data field is itself a JSON string. Its two words, "the budget" and " is
        // approved", are joined into one sentence.
        socket.get(10, TimeUnit.SECONDS).send(
            """{"action":"result","code":"0","data":"{\"seg_id\":0,\"cn\":{\"st\":{\"bg\":\"0\",\"ed\":\"900\",""" +
                """\"type\":\"0\",\"rt\":[{\"ws\":[{\"cw\":[{\"w\":\"the budget\"}]},{\"cw\":[{\"w\":\" is approved\"}]}]}]}}}"}"""
        )
        val shown = glasses.await(XyAi.AiDisplayTranscribeSetContentRequest::class.java)
        // The text shown on the glasses ends with a period added after "approved".
        assertEquals("the budget is approved.", shown.text)

        // Back asks for confirmation first. Idling lets the dialog show, so its tv_confirm button
        // can be found in the window.
        activity.findViewById<View>(R.id.btnBack).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.window.decorView.findViewById<View>(R.id.tv_confirm).performClick()
        val end = System.currentTimeMillis() + 10_000
        // The record is polled for up to 10 s, idling the main looper each round, rather than read
        // once after the click.
        while (!TranscriptionHistoryStorage.hasAny(activity) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // single() also checks that exactly one record was saved.
        assertEquals("the budget is approved.", TranscriptionHistoryStorage.load(activity).single().text)
    }
}
