/*
 * Runs a translation session end to end. A `MockWebServer` stands in for the speech websocket,
 * reached through a system property, and preferences select the glasses mic as the source. After
 * `BleService` and the activity are created, the test waits until the session owns the mic and has
 * connected. It then encodes a tone as Opus, feeds it through `onBleRecvOpusData`, and checks the
 * PCM that reaches the server, both by byte count and by zero-crossing rate.
 */
package com.xy.arglasses.device.bt.core

import android.os.Looper
import com.xy.arglasses.common.audio.GlassesMicManager
import com.xy.arglasses.common.audio.GlassesMicOwner
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.page.ar99.activity.GlassesFrames
import com.xy.arglasses.page.ar99.activity.TranslationSessionActivity
import io.github.jaredmdobson.concentus.OpusApplication
import io.github.jaredmdobson.concentus.OpusEncoder
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.math.PI
import kotlin.math.sin

/**
 * Glasses microphone: the AR99's Opus notifies are decoded to 16 kHz PCM by the BLE service and reach the
 * translation session's speech socket (a local server here).
 */
@RunWith(RobolectricTestRunner::class)
class GlassesOpusMicToTranslationJobTest {
    private val speech = MockWebServer()
    private lateinit var glasses: GlassesFrames
    /**
     * The service and activity controllers are only built here. The test creates them itself, so
     * it sets the order: service, then `GlassesFrames`, then the session.
     */
    private val ble = Robolectric.buildService(BleService::class.java)
    private val session = Robolectric.buildActivity(TranslationSessionActivity::class.java)

    @After
    fun tearDown() {
        session.pause().stop().destroy()
        ble.destroy()
        glasses.close()
        runCatching { speech.shutdown() }
    }

    @Test
    fun anOpusToneFromTheGlassesMicReachesTheSpeechServiceAsPcm() {
        val audio = Buffer()
        speech.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                // Websocket messages arrive on the server's thread, so both these writes and the
                // test's reads lock on `audio`.
                synchronized(audio) { audio.write(bytes) }
            }
        }))
        speech.start()
        System.setProperty("xy.rtasr.url", "ws://${speech.hostName}:${speech.port}/v1/ws")
        SpHelper.putString("translation_input_language_code", "en")
        SpHelper.putString("translation_output_language_code", "cn")
        SpHelper.putString("translation_audio_source", "GLASSES_MIC")
        val ble = ble.create().get()
        glasses = GlassesFrames()
        session.setup()
        val end = System.currentTimeMillis() + 10_000
        // Waits for two things: the session has claimed the glasses mic, and the server has seen
        // the upgrade request. The main looper is idled on each pass so that work posted to it
        // runs.
        while (GlassesMicManager.currentOwner() != GlassesMicOwner.TRANSLATION || speech.requestCount == 0) {
            check(System.currentTimeMillis() < end) { "the session did not take the glasses mic" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Thread.sleep(300)

        // One second of a 440 Hz tone, sent as the glasses do: one 20 ms Opus packet per notify.
        val encoder = OpusEncoder(16000, 1, OpusApplication.OPUS_APPLICATION_VOIP).apply { bitrate = 19200 }
        // At 19200 bit/s, a 20 ms frame averages 48 bytes, so 400 bytes leaves ample room for one
        // packet.
        val packet = ByteArray(400)
        for (frame in 0 until 50) {
            // Using the running sample index `frame*320+it` keeps the sine's phase continuous
            // across packets. The amplitude of 8000 stays well inside the 16-bit range.
            val pcm = ShortArray(320) { (8000 * sin(2 * PI * 440 * (frame * 320 + it) / 16000)).toInt().toShort() }
            // `encode` returns the number of bytes written, so `copyOf(length)` sends only the
            // packet and not the rest of the buffer.
            val length = encoder.encode(pcm, 0, 320, packet, 0, packet.size)
            ble.onBleRecvOpusData(packet.copyOf(length))
        }

        // 50 frames × 320 samples × 2 bytes gives 32000 bytes, which is one second of 16 kHz
        // 16-bit mono.
        val total = 50 * 640
        while (synchronized(audio) { audio.size } < total) {
            // This deadline extends the earlier one by a further 10 s.
            check(System.currentTimeMillis() < end + 10_000) { "only ${audio.size} PCM bytes arrived" }
            Thread.sleep(20)
        }
        val samples = synchronized(audio) { audio.readByteArray() }.let { bytes ->
            ShortArray(bytes.size / 2) { ((bytes[2 * it + 1].toInt() shl 8) or (bytes[2 * it].toInt() and 0xFF)).toShort() }
        }
        assertEquals(total / 2, samples.size)
        // The second half is steady: a 440 Hz tone crosses zero 440 times in half a second.
        val crossings = (8000 until 15999).count { (samples[it] < 0) != (samples[it + 1] < 0) }
        assertTrue("$crossings zero crossings", crossings in 420..460)
    }
}
