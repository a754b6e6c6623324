/*
 * Walks through device choice in the OTA screen. Clicking choose_device in OtaUIActivity must
 * start ScanActivity for a result, and that activity is built from the same intent and polled
 * until its list holds one device. Tapping that device must return RESULT_OK, which is passed back
 * so the OTA screen shows the device.
 */
package com.xy.ota.view

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.quaritra.allbase.bluetooth.scan.ScanActivity
import com.welroro.btsdk.R
import com.xy.arglasses.page.GlassesInRange
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The OTA tool's "Choose device" opens the scan screen, which lists the glasses' advert; the tapped one becomes the current device. */
@RunWith(RobolectricTestRunner::class)
class OtaDevicePickJobTest {

    @Test
    fun pickedDeviceBecomesTheCurrentOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val ota = Robolectric.buildActivity(OtaUIActivity::class.java).setup().get()
        ota.findViewById<TextView>(R.id.choose_device).performClick()

        val pick = shadowOf(ota).nextStartedActivityForResult
        assertEquals(ScanActivity::class.java.name, pick.intent.component!!.className)
        val scan = Robolectric.buildActivity(ScanActivity::class.java, pick.intent).setup().get()
        val list = scan.findViewById<ListView>(R.id.devices)
        // the scan starts on the manager's worker thread after its 2 s look at connected devices
        val deadline = System.currentTimeMillis() + 10000
        // Each pass answers pending scans, runs what is posted to the main looper and sleeps 50 ms
        // so the worker thread can go on; 10 s leaves room for the 2 s wait noted above.
        while (list.adapter.count == 0 && System.currentTimeMillis() < deadline) {
            GlassesInRange.answerScans()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(1, list.adapter.count)
        shadowOf(list).performItemClick(0)

        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        // Robolectric does not carry a result between separately built activities, so the scan's
        // code and intent are handed to the OTA screen with the intent that started the scan.
        shadowOf(ota).receiveResult(pick.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        assertEquals(ota.getString(R.string.current_device), ota.findViewById<TextView>(R.id.device_title).text.toString())
        // The name label is expected to show the name followed by the address in parentheses.
        assertEquals("AR99_00000001(AA:BB:CC:00:00:01)", ota.findViewById<TextView>(R.id.device_name).text.toString())
    }
}
