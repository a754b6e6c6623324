/*
 * Follows measurements from JoinedGlasses through Ar99HealthAutoSyncManager to the backend and
 * back into Ar99HealthViewModel. The manager is initialised after login, and glasses.measure
 * produces the readings. next checks the order of the requests the glasses receive: a history
 * count first, then one clear per type.
 */
package com.xy.arglasses.page.ar99.health

import com.xy.arglasses.App
import com.xy.arglasses.page.JoinedGlasses
import com.xy.arglasses.page.StandInBackend
import com.xy.ksdk.protos.XyHealth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class HealthSyncFromGlassesJobTest {
    private val glasses = JoinedGlasses()

    @After
    fun tearDown() = glasses.close()

    @Test
    fun measurementsOnTheGlassesReachTheCloudAndTheGlassesHistoryIsClearedAfterUpload() {
        StandInBackend.login("13800000011")
        Ar99HealthAutoSyncManager.initialize()
        // A live report is uploaded as it arrives.
        glasses.measure(1, 72)
        val model = Ar99HealthViewModel()
        // Each poll reloads type 1 and sleeps 50 ms, since an early load can run before the upload
        // is on the backend.
        glasses.until { model.loadLatestRecord(1); Thread.sleep(50); model.latestHomeRecords.value?.get(1)?.value == 72.0 }

        // The history kept on the glasses (temperature in hundredths) is read, uploaded, then
        // cleared there, type by type.
        glasses.measure(3, 3650)
        Ar99HealthAutoSyncManager.startSyncIfNeeded()
        glasses.next(XyHealth.HealthGetHistoryCountsRequest::class.java)
        assertEquals(1, glasses.next(XyHealth.HealthClearHistoryRequest::class.java).type)
        assertEquals(3, glasses.next(XyHealth.HealthClearHistoryRequest::class.java).type)
        model.loadRecentRecords(3)

        // Exactly one type-3 record comes back: 3650 hundredths, read as 36.5.
        glasses.until { model.recentRecords.value?.get(3)?.singleOrNull()?.value == 36.5 }
    }
}
