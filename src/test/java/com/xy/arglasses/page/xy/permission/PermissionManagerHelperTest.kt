/*
 * Grants runtime permissions one group at a time through the application's shadow and checks that
 * PermissionManagerHelper's answers follow each grant. isBleGranted stays false with scan alone
 * and with scan and connect, and turns true only once fine and coarse location are granted too.
 * Microphone follows RECORD_AUDIO, while calendar and the notification pipeline stay off because
 * nothing here grants them.
 */
package com.xy.arglasses.page.xy.permission

import android.Manifest
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The permission manager's rows read the live grant state (SDK 35: Bluetooth scan/connect and location for the scan). */
@RunWith(RobolectricTestRunner::class)
class PermissionManagerHelperTest {

    @Test
    fun grantStateFollowsTheRuntimePermissions() {
        val app = RuntimeEnvironment.getApplication()
        assertFalse(PermissionManagerHelper.isBleGranted(app))
        // At the SDK this runs on, no system location switch is needed for the Bluetooth scan.
        assertFalse(PermissionManagerHelper.needsSystemLocationForBleScan())
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        assertFalse(PermissionManagerHelper.isBleGranted(app))
        // RECORD_AUDIO is granted here along with connect and is checked later by
        // isMicrophoneGranted.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.RECORD_AUDIO)
        assertFalse(PermissionManagerHelper.isBleGranted(app))
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        assertTrue(PermissionManagerHelper.isBleGranted(app))
        assertTrue(PermissionManagerHelper.isMicrophoneGranted(app))
        assertFalse(PermissionManagerHelper.isCalendarGranted(app))
        assertFalse(NotificationPermissionHelper.isNotificationPipelineReady(app))
    }
}
