/*
 * Feeds hand-built BLE adverts to BleBaseService's scan callback and checks what reaches a
 * BleServiceListener: the address decoded from the advert, the scanned device, RSSI, model, serial
 * number and bind state. A repeat advert from one address is reported once per scan, and an advert
 * with model ZZ99 is expected not to be reported. Advancing the main looper ends the scan with one
 * finish callback.
 */
package com.xy.bt.api

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/** BLE scan: an advert reaches the listeners parsed by BtUtil and DeviceModelRegistry. */
@RunWith(RobolectricTestRunner::class)
class BleScanJobTest {
    /**
     * Created per test instance; JUnit makes a new instance for each test, so each test gets a
     * fresh service.
     */
    private val controller: ServiceController<BleBaseService> = Robolectric.buildService(BleBaseService::class.java)
    private val service = controller.create().get()
    private val found = mutableListOf<List<Any?>>()
    private var finished = 0

    private val listener = object : BleServiceListener {
        override fun onBleDeviceFound(address: String?, device: BluetoothDevice?, rssi: Short, projName: String?, projSN: String?, bindState: Int) {
            found += listOf(address, device?.address, rssi, projName, projSN, bindState)
        }
        override fun onBleScanFinish() { finished++ }
        override fun onBleConnected(device: BluetoothDevice?) {}
        override fun onBleDisconnect() {}
    }

    @After
    fun tearDown() = controller.destroy().let { }

    /** Manufacturer data: 4-byte model, bind state, 3 spare bytes, BLE and BT MACs XOR 0xAD, 12-digit SN. */
    private fun advert(model: String, bt: IntArray, sn: String): ByteArray {
        // For the AR99 advert the data is 4 + 4 + 6 + 6 + 12 = 32 bytes. The BLE MAC bytes are
        // 0x10 to 0x15 before the XOR, because + binds tighter than the infix xor.
        val data = model.toByteArray() + byteArrayOf(1, 0, 0, 0) +
            ByteArray(6) { (0x10 + it xor 0xAD).toByte() } +
            ByteArray(6) { (bt[it] xor 0xAD).toByte() } + sn.toByteArray()
        // The AD length byte counts the 0xFF manufacturer-specific type byte plus the data, giving
        // 33 for the AR99 advert.
        return byteArrayOf((data.size + 1).toByte(), 0xFF.toByte()) + data
    }

    private fun deliver(address: String, record: ByteArray, rssi: Int) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // single() also asserts that startScan registered exactly one scan callback on the shadow
        // scanner.
        val callback = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        callback.onScanResult(0, ScanResult(adapter.getRemoteDevice(address), ScanRecord.parseFromBytes(record), rssi, 0L))
    }

    @Test
    fun advertIsParsedAndReportedOncePerScan() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        service.registerServiceListener(listener)
        assertTrue(service.startScan())
        val bt = intArrayOf(0x11, 0x22, 0x33, 0x44, 0x55, 0x66)

        deliver("C0:00:00:00:00:01", advert("AR99", bt, "000123456789"), -60)
        deliver("C0:00:00:00:00:01", advert("AR99", bt, "000123456789"), -40)
        deliver("C0:00:00:00:00:02", advert("ZZ99", bt, "000123456789"), -50)

        // Only the first advert counts: the -40 repeat from address 01 and the ZZ99 advert add
        // nothing. The first field is the BT MAC recovered by undoing the XOR, not the scanned
        // address.
        assertEquals(listOf(listOf<Any?>("11:22:33:44:55:66", "C0:00:00:00:00:01", (-60).toShort(), "AR99", "000123456789", 1)), found)

        // Ten seconds of looper time lets the scan's end run, and it must report finish exactly
        // once.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(1, finished)
    }
}
