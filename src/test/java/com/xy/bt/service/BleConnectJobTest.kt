/*
 * Exercises BleBaseService's GATT path on Robolectric's shadow Bluetooth. A connect opens a
 * BluetoothGatt on the remote device; the test then adds a discoverable service, drives connection
 * changes, and idles the main looper so service discovery can finish. Writes show up as the
 * shadow's latest written bytes, and a notify is injected through the recorded GATT callback. A
 * subclass records incoming data and a listener records connect and disconnect reports, which the
 * tests compare in order.
 */
package com.xy.bt.service

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.os.Looper
import com.xy.bt.api.BleBaseService
import com.xy.bt.api.BleServiceListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** Connect, then GATT write and notify, through BleBaseService and BluetoothLEService. */
@RunWith(RobolectricTestRunner::class)
class BleConnectJobTest {
    /**
     * Subclassed so received notify payloads can be checked; each onBleRecvData call adds one
     * array.
     */
    class RecordingService : BleBaseService() {
        val received = mutableListOf<ByteArray>()
        override fun onBleRecvData(data: ByteArray) {
            received += data
        }
    }

    private fun uuid(s: String) = UUID.fromString(s)

    /** The service, its listener's connects and disconnects recorded in [events]. */
    private fun recordingService(events: MutableList<String>): ServiceController<RecordingService> {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val controller = Robolectric.buildService(RecordingService::class.java).create()
        controller.get().registerServiceListener(object : BleServiceListener {
            override fun onBleDeviceFound(a: String?, d: BluetoothDevice?, r: Short, p: String?, s: String?, b: Int) {}
            override fun onBleScanFinish() {}
            override fun onBleConnected(device: BluetoothDevice?) { events += "connected " + device?.address }
            override fun onBleDisconnect() { events += "disconnected" }
        })
        controller.get().setServiceUUid(2)
        return controller
    }

    @Test
    fun connectWriteAndNotify() {
        val events = mutableListOf<String>()
        val controller = recordingService(events)
        val service = controller.get()
        // A service with one write characteristic and one notify characteristic; the test expects
        // BleBaseService to find these UUIDs after setServiceUUid(2).
        val gattService = BluetoothGattService(uuid("A72EC9A8-CF72-8544-AD96-D1481A02CE98"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val write = BluetoothGattCharacteristic(uuid("A72EC9A9-CF72-8544-AD96-D1481A02CE98"),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
        val read = BluetoothGattCharacteristic(uuid("A72EC9AA-CF72-8544-AD96-D1481A02CE98"),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        // The notify characteristic carries the standard 0x2902 client configuration descriptor,
        // through which notifications are enabled.
        read.addDescriptor(BluetoothGattDescriptor(uuid("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
        gattService.addCharacteristic(write)
        gattService.addCharacteristic(read)

        val address = "C0:00:00:00:00:07"
        service.connect(address)
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        // single() asserts that connect opened exactly one GATT client.
        val gatt = shadowOf(device).bluetoothGatts.single()
        shadowOf(gatt).addDiscoverableService(gattService)
        // The link is connected here, but discovery finishes only when the looper runs, so the
        // service is not ready yet.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)

        // Written while services are still unknown: queued until discovery has finished.
        val early = byteArrayOf(1, 2, 3)
        service.send(early)
        // No connected report yet; it is expected only after discovery.
        assertEquals(emptyList<String>(), events)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("connected $address"), events)
        // Idling ran discovery, which reported the connection and flushed the queued early frame.
        assertArrayEquals(early, shadowOf(gatt).latestWrittenBytes)

        val frame = byteArrayOf(9, 8, 7, 6)
        service.send(frame)
        // Once the service is ready, send writes at once with no looper step.
        assertArrayEquals(frame, shadowOf(gatt).latestWrittenBytes)

        read.value = byteArrayOf(0x55, 0x66)
        // The notify is injected straight into the GATT callback, and its value must reach
        // onBleRecvData unchanged.
        shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, read)
        assertArrayEquals(byteArrayOf(0x55, 0x66), service.received.single())

        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
        assertEquals("disconnected", events.last())
        controller.destroy()
    }

    /** Reconnecting: the old link's disconnect, reported once the new link is up, leaves the new link writable. */
    @Test
    fun aLateDisconnectOfTheOldLinkLeavesTheNewLinkWritable() {
        val events = mutableListOf<String>()
        val controller = recordingService(events)
        val service = controller.get()
        val address = "C0:00:00:00:00:08"
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
        // Each call connects again and takes the newest GATT object, so two calls give two
        // separate links to one address. The connection callback is invoked directly and the
        // looper idled so discovery completes.
        fun link(): BluetoothGatt {
            service.connect(address)
            val gatt = shadowOf(device).bluetoothGatts.last()
            val gattService = BluetoothGattService(uuid("A72EC9A8-CF72-8544-AD96-D1481A02CE98"), BluetoothGattService.SERVICE_TYPE_PRIMARY)
            gattService.addCharacteristic(BluetoothGattCharacteristic(uuid("A72EC9A9-CF72-8544-AD96-D1481A02CE98"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE))
            shadowOf(gatt).addDiscoverableService(gattService)
            shadowOf(gatt).gattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
            shadowOf(Looper.getMainLooper()).idle()
            return gatt
        }
        try {
            val old = link()
            val current = link()
            // The first link's disconnect arrives after the second link is up.
            shadowOf(old).gattCallback.onConnectionStateChange(old, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)

            val frame = byteArrayOf(4, 5, 6)
            service.send(frame)
            // The write must go to the second link rather than be dropped because of the stale
            // disconnect.
            assertArrayEquals(frame, shadowOf(current).latestWrittenBytes)
            // No disconnected report appears either; the listener sees only the two connects.
            assertEquals(listOf("connected $address", "connected $address"), events)
        } finally {
            // Destroyed in finally so a failed assertion still releases the service.
            controller.destroy()
        }
    }
}
