/*
 * Drives A2dpBaseService under Robolectric with a shadow A2DP profile proxy installed on the
 * default adapter. The service's connect call then meets either a proxy that already lists the
 * device as connected or one that lists nothing. The outcome is read from onA2dpConnectResult,
 * recorded as an address and result pair, and from the service's own connection queries.
 */
package com.xy.bt.api

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

/** Classic Bluetooth: A2dpBaseService connects a device over the A2DP profile proxy. */
@RunWith(RobolectricTestRunner::class)
class A2dpConnectJobTest {
    /**
     * Gets one entry per onA2dpConnectResult call; the other listener callbacks are ignored.
     */
    private val results = mutableListOf<Pair<String?, Boolean>>()
    private val listener = object : BTServiceListener {
        override fun onBTConnected(bluetoothDevice: BluetoothDevice?) {}
        override fun onBTDisconnect() {}
        override fun onBTDeviceFound(bluetoothDevice: BluetoothDevice?, rssi: Short) {}
        override fun onBTBond(bluetoothDevice: BluetoothDevice?, bondState: Int) {}
        override fun onDiscoveryStateChanged(isFinish: Boolean) {}
        override fun onBTReadData(bluetoothDevice: BluetoothDevice?, readBuf: ByteArray?) {}
        override fun onA2dpConnectResult(device: BluetoothDevice?, result: Boolean) {
            results += device?.address to result
        }
    }

    /**
     * A null proxyDevice leaves the proxy empty; any other address is added in STATE_CONNECTED.
     * The proxy is set on the adapter before the service is created, so it is in place whenever
     * the service asks for the A2DP profile.
     */
    private fun startService(proxyDevice: String?): A2dpBaseService {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val a2dp = Shadow.newInstanceOf(BluetoothA2dp::class.java)
        if (proxyDevice != null) {
            shadowOf(a2dp).addDevice(adapter.getRemoteDevice(proxyDevice), BluetoothProfile.STATE_CONNECTED)
        }
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp)
        val service = Robolectric.buildService(A2dpBaseService::class.java).create().get()
        service.registerA2dpListener(listener)
        return service
    }

    @Test
    fun connectReportsLinkFromProfileProxy() {
        val service = startService("C0:00:00:00:00:0A")
        service.connect("C0:00:00:00:00:0A")
        // Expects exactly one report, for the requested address, with result true. The service
        // must also list that device as its only connected device.
        assertEquals(listOf<Pair<String?, Boolean>>("C0:00:00:00:00:0A" to true), results)
        assertTrue(service.isA2dpConnected())
        assertEquals("C0:00:00:00:00:0A", service.connectedDevices.single().address)
        // The service is destroyed by hand because no controller is kept to do it.
        service.onDestroy()
    }

    /** A device the proxy does not hold goes through the profile's connect call; its refusal is reported. */
    @Test
    fun refusedConnectIsReportedAsFailure() {
        val service = startService(null)
        service.connect("C0:00:00:00:00:0B")
        // The empty proxy yields one report for the requested address with result false, and the
        // service must not count as connected.
        assertEquals(listOf<Pair<String?, Boolean>>("C0:00:00:00:00:0B" to false), results)
        assertFalse(service.isA2dpConnected())
        service.onDestroy()
    }
}
