/*
 * Answers BLE scans under Robolectric by giving the glasses' advert, with the given bind state, to
 * every callback registered on the default adapter's LE scanner that has not heard it yet. The set
 * of answered callbacks lasts between calls, so a repeated call stays silent for scans already
 * served. The call returns at once when the adapter has no LE scanner.
 */
package com.xy.arglasses.page

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import org.robolectric.Shadows.shadowOf
import stubs.glasses.GlassesAdvert

/** The glasses stand-in in radio range: each BLE scan the app starts hears its advert once. */
object GlassesInRange {
    private val heard = HashSet<ScanCallback>()
    private var scanner: Any? = null

    fun answerScans(bindState: Int = 0) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val scanner = adapter.bluetoothLeScanner ?: return
        // A new scanner instance starts with no callback answered.
        if (scanner !== this.scanner) heard.clear().also { this.scanner = scanner }
        val scanning = shadowOf(scanner).scanCallbacks
        // Forgets callbacks no longer scanning, so a scan registered again later hears the advert
        // anew.
        heard.retainAll(scanning)
        for (callback in scanning) if (heard.add(callback)) {
            val device = adapter.getRemoteDevice(GlassesAdvert.BLE_ADDRESS)
            shadowOf(device).setName(GlassesAdvert.NAME)
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                ScanResult(device, ScanRecord.parseFromBytes(GlassesAdvert.record(bindState)), -55, 0L))
        }
    }
}
