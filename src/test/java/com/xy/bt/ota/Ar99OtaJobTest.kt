/*
 * Runs Ar99OtaManager's firmware update against an in-memory device reached through
 * OtaGattTransport. The device answers each frame by posting to the main looper, so the test sets
 * the pace: idle() runs the whole exchange, while runOneTask() stops it partway. The device keeps
 * received bytes in image and checks each data frame's offset against them. That lets the tests
 * cover a full transfer, a pause on link loss with a resume from the kept size, and endings by
 * device error, timeout and cancel.
 */
package com.xy.bt.ota

import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Looper
import com.xy.bt.api.OtaGattTransport
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.zip.CRC32

/** AR99 firmware update over the OtaGattTransport seam, against a device that keeps what it receives. */
@RunWith(RobolectricTestRunner::class)
class Ar99OtaJobTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Obtained from getInstance and reused by every test, so tearDown clears its transport, its
     * callback and any running update.
     */
    private val manager = Ar99OtaManager.getInstance()
    private val events = mutableListOf<String>()
    private val progress = mutableListOf<Int>()

    /** The glasses' side: answers each frame one notify later, as the GATT link does. */
    private inner class Device : OtaGattTransport {
        // Holds every payload byte accepted so far; its size is the resume point reported back to
        // the manager.
        val image = ByteArrayOutputStream()
        var connected = true
        var status = 0
        // When set, answer drops every reply, so the manager hits its response timeout.
        var silent = false
        private val handler = Handler(Looper.getMainLooper())

        private fun answer(vararg bytes: ByteArray) {
            // The parts are concatenated into one notify payload and posted, so the manager sees
            // the reply only on a later looper task, never inside sendOtaData.
            if (!silent) handler.post { manager.handleOTAResponse(bytes.reduce { a, b -> a + b }) }
        }

        // Four-byte little-endian encoding; for example, 1000 becomes E8 03 00 00.
        private fun le(v: Int) = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array()

        // Returns connected, so after a lost link the call reports failure; the enable
        // confirmation is posted either way.
        override fun enableOtaNotification(): Boolean {
            handler.post { manager.onOtaNotifyEnabled() }
            return connected
        }

        override fun requestMtu(mtu: Int) {
            handler.post { manager.handleGattMtuChangedForOta(BluetoothGatt.GATT_SUCCESS) }
        }

        override fun isBleConnected() = connected

        override fun sendOtaData(data: ByteArray) {
            val buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
            // Byte 0 is the frame type. Type 1 asks for the device state and is answered with a
            // status and the number of bytes held; type 2 is a data frame; type 3 carries the
            // manager's CRC32 of the whole image.
            when (buf.get().toInt()) {
                1 -> answer(byteArrayOf(0x81.toByte(), status.toByte()), le(image.size()))
                2 -> {
                    // Bytes 1 to 4 are the frame's offset and must equal the bytes already held,
                    // so a gap, an overlap or a restart from zero fails the test. The payload from
                    // byte 5 onward is appended.
                    assertEquals(image.size(), buf.int)
                    image.write(data, 5, data.size - 5)
                    answer(byteArrayOf(0x82.toByte(), status.toByte()), le(image.size()))
                }
                3 -> {
                    val crc = CRC32().apply { update(image.toByteArray()) }.value.toInt()
                    // The CRC is recomputed over what the device kept and compared with the value
                    // sent.
                    answer(byteArrayOf(0x83.toByte(), if (crc == buf.int) 0 else 5, 1))
                }
            }
        }
    }

    private val callback = object : Ar99OtaManager.OTACallback {
        override fun onProgress(offset: Int, total: Int, progress: Int) { this@Ar99OtaJobTest.progress += progress }
        override fun onCompleted(needReboot: Boolean) { events += "completed reboot=$needReboot" }
        override fun onError(code: Int, msg: String?) { events += "error $code" }
        override fun onCancelled() { events += "cancelled" }
        override fun onPausedWaitingReconnect() { events += "paused" }
    }

    /**
     * Byte i is i*7 truncated to a byte, so a chunk placed at the wrong offset breaks the array
     * comparison.
     */
    private fun firmware(size: Int) = tmp.newFile().apply { writeBytes(ByteArray(size) { (it * 7).toByte() }) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Transport and callback are set before startOTA, which must accept the file. The file's bytes
     * are returned for comparison with image.
     */
    private fun start(device: Device, size: Int): ByteArray {
        manager.setTransport(device)
        manager.setCallback(callback)
        val fw = firmware(size)
        assertTrue(manager.startOTA(fw))
        return fw.readBytes()
    }

    @After
    fun tearDown() {
        manager.cancelOTA()
        manager.setCallback(null)
        manager.setTransport(null)
    }

    @Test
    fun firmwareIsSentWithProgressThenCompletes() {
        val device = Device()
        val fw = start(device, 1000)
        idle()
        assertArrayEquals(fw, device.image.toByteArray())
        assertEquals(listOf("completed reboot=true"), events)
        assertEquals(100, progress.last())
        // Progress values must never go down.
        assertEquals(progress.sorted(), progress)
        assertFalse(manager.isOTAInProgress())
    }

    @Test
    fun lostLinkPausesAndResumesWhereTheDeviceStopped() {
        val device = Device()
        val fw = start(device, 1000)
        // Four posted tasks advance the exchange only partway, leaving part of the firmware on the
        // device.
        shadowOf(Looper.getMainLooper()).runOneTask()
        shadowOf(Looper.getMainLooper()).runOneTask()
        shadowOf(Looper.getMainLooper()).runOneTask()
        shadowOf(Looper.getMainLooper()).runOneTask()
        device.connected = false
        // The transport is marked disconnected before the manager hears of it, so any retry meets
        // a dead link.
        manager.onBleDisconnected()
        idle()
        assertTrue(manager.isPausedWaitingReconnect())
        assertTrue(manager.isOTAInProgress())
        val kept = device.image.size()
        // At least one byte, and fewer than all, were kept.
        assertTrue(kept in 1 until fw.size)

        device.connected = true
        // The device still holds the kept bytes. Because of the offset check in sendOtaData, the
        // resumed update must continue from there rather than resend from zero.
        manager.tryResumeOtaAfterGattReady()
        idle()
        assertArrayEquals(fw, device.image.toByteArray())
        assertEquals(listOf("paused", "completed reboot=true"), events)
    }

    @Test
    fun refusalSilenceAndCancelEndTheUpdate() {
        val refusing = Device().apply { status = 3 }
        start(refusing, 100)
        idle()
        // A status of 3 in the device's answers must end the update with ERR_DEVICE.
        assertEquals("error ${Ar99OtaManager.ERR_DEVICE}", events.last())

        val silent = Device().apply { silent = true }
        start(silent, 100)
        // Advancing the looper by the manager's own RESPONSE_TIMEOUT_MS with no replies must
        // produce ERR_TIMEOUT.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Ar99OtaManager.RESPONSE_TIMEOUT_MS))
        assertEquals("error ${Ar99OtaManager.ERR_TIMEOUT}", events.last())

        // Each start here needs startOTA to accept a new file, so the previous error must already
        // have ended the earlier update.
        start(Device(), 100)
        // Cancelled before any posted reply runs.
        manager.cancelOTA()
        assertEquals("cancelled", events.last())
        assertFalse(manager.isOTAInProgress())
        // An empty firmware file must be refused.
        assertFalse(manager.startOTA(tmp.newFile("empty.bin")))
    }
}
