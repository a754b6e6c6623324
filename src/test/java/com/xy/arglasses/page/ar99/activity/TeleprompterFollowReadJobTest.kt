/*
 * Joins GlassesFrames, a Robolectric-built BleService and the follow play activity. It then pushes
 * silent Opus frames through BleService's onBleRecvOpusData, made accessible by reflection, and
 * starts by hand each service the page asks for. The loop ends once the speech server at the
 * address RtasrStandIn.start returned accepts the scripted text, and the test then waits for a
 * follow update on the glasses. tearDown undoes things in reverse: first the page lifecycle, then
 * the BLE service, then the glasses link.
 */
package com.xy.arglasses.page.ar99.activity

import android.app.Service
import android.os.Looper
import android.os.SystemClock
import com.xy.arglasses.App
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CmdProcessor
import com.xy.arglasses.page.ar99.transcription.TeleprompterRepo
import com.xy.ksdk.protos.XyTeleprompter2
import io.github.jaredmdobson.concentus.OpusApplication
import io.github.jaredmdobson.concentus.OpusEncoder
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.speech.RtasrStandIn
import java.time.Duration

/**
 * Teleprompter follow reading: the play page's follow-read service takes the glasses' microphone into
 * the speech service, and the reader's words move the teleprompter on the glasses.
 */
@RunWith(RobolectricTestRunner::class)
class TeleprompterFollowReadJobTest {
    private val app by lazy { RuntimeEnvironment.getApplication() as App }
    private val glasses = GlassesFrames()
    private val ble = Robolectric.buildService(BleService::class.java)
    private val page = Robolectric.buildActivity(FollowTeleprompterPlayActivity::class.java)

    @After
    fun tearDown() {
        page.pause().stop().destroy()
        ble.destroy()
        glasses.close()
    }

    @Test
    fun spokenWordsAdvanceTheTeleprompterOnTheGlasses() {
        // The property is set before anything opens a speech connection, so every session here
        // uses this address.
        System.setProperty("xy.rtasr.url", RtasrStandIn.start())
        CmdProcessor.getInstance().init(app)
        TeleprompterRepo.syncDefaultSampleAndSelection(app) // the sample speech, selected
        val mic = ble.create().get()
        // The method is looked up on BleService itself and made accessible, so the test can feed
        // microphone packets as if they had arrived over BLE.
        val notify = BleService::class.java.getDeclaredMethod("onBleRecvOpusData", ByteArray::class.java).apply { isAccessible = true }
        // One 20 ms frame is 320 zero samples at 16 kHz mono. It is Opus-encoded into a 400-byte
        // buffer and trimmed to the length encode returns.
        val silence = ByteArray(400).let { it.copyOf(OpusEncoder(16000, 1, OpusApplication.OPUS_APPLICATION_VOIP).encode(ShortArray(320), 0, 320, it, 0, it.size)) }
        page.setup()

        // the services the page starts, as Android runs them, while time passes (past the page's 5 s wait for
        // the glasses' reading position) and the glasses' microphone sends 20 ms Opus packets
        val services = HashMap<String, Service>()
        // elapsedRealtime follows Robolectric's paused clock, which only idleFor advances. The 6 s
        // floor therefore counts simulated time, while end counts wall time.
        val started = SystemClock.elapsedRealtime()
        val end = System.currentTimeMillis() + 20_000
        // Runs at least 6 s of simulated time, that is 60 rounds of 100 ms. It then keeps going
        // until say returns nonzero, and stops with an error after 20 s of wall time.
        while (SystemClock.elapsedRealtime() - started < 6_000 || RtasrStandIn.say("各位来宾，大家好！") == 0) {
            check(System.currentTimeMillis() < end) { "no speech session took the glasses' audio" }
            // Robolectric only records startService intents. Each intent becomes a real service
            // here, created once per class name, reused for later starts, and given startId 1.
            generateSequence { shadowOf(app).nextStartedService }.forEach { s ->
                @Suppress("UNCHECKED_CAST") services.getOrPut(s.component!!.className) {
                    Robolectric.buildService(Class.forName(s.component!!.className) as Class<Service>, s).create().get()
                }.onStartCommand(s, 0, 1)
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Five 20 ms packets per round give 100 ms of audio, which keeps pace with the 100 ms
            // the clock was just moved.
            repeat(5) { notify.invoke(mic, silence) }
            Thread.sleep(50)
        }

        val update = glasses.await(XyTeleprompter2.Tp2FollowUpdateRequest::class.java)
        // A position above 0 means the spoken words moved the reading point on the glasses.
        assertTrue("read up to ${update.targetCharPos}", update.targetCharPos > 0)
    }
}
