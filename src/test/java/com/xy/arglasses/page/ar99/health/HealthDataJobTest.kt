/*
 * Checks Ar99HealthViewModel against the backend reached through ApiClient. Records are built as
 * the glasses' protobuf health records, uploaded, and read back through the model's LiveData.
 * Loads publish their values later, so awaitValue idles the main looper and polls for up to 5 s.
 * The second test expires tokens partway through, to show that a failed fetch removes one type
 * from the home map and leaves the others alone.
 */
package com.xy.arglasses.page.ar99.health

import android.os.Looper
import com.xy.arglasses.App
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.HealthRecordBatchUploadRequest
import com.xy.arglasses.page.StandInBackend
import com.xy.ksdk.protos.XyHealth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class HealthDataJobTest {

    /**
     * Returns the first non-null read, idling the main looper and sleeping 20 ms between tries. It
     * throws after 5 s.
     */
    private fun <T> awaitValue(read: () -> T?): T {
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no value in time")
    }

    /**
     * Level is fixed at 1; type, value and time in seconds come from the caller.
     */
    private fun glassesRecord(type: Int, value: Int, utcSec: Long) =
        XyHealth.HealthRecord.newBuilder().setType(type).setValue(value).setLevel(1).setUtcSec(utcSec).build()

    @Test
    fun recordsFromTheGlassesAreUploadedThenFetchedNewestFirstPerType() {
        StandInBackend.login("13800000008")
        // The sync uploads device records as HealthUiHelper maps them (temperature in hundredths).
        val fromGlasses = listOf(glassesRecord(1, 72, 1_700_000_000), glassesRecord(1, 80, 1_700_000_600),
            glassesRecord(3, 3650, 1_700_000_300))
        // The upload blocks here, so the records are on the backend before the model loads
        // anything.
        runBlocking {
            ApiClient.apiService.uploadHealthRecordBatch(
                HealthRecordBatchUploadRequest(fromGlasses.map(HealthUiHelper::toBatchUploadItem))
            )
        }

        val model = Ar99HealthViewModel()
        model.loadRecentRecords(1)
        val heartRates = awaitValue { model.recentRecords.value?.get(1) }
        // Of the two type-1 records, 80 at ...600 is newer than 72 at ...000. The list comes back
        // as 80 then 72, and the latest home record is the one at ...600.
        assertEquals(listOf(80.0, 72.0), heartRates.map { it.value })
        assertEquals(1_700_000_600L, model.latestHomeRecords.value!![1]!!.measuredAtSec)

        model.loadLatestRecord(3)
        val temperature = awaitValue { model.latestHomeRecords.value?.get(3) }
        // Type 3 was uploaded as 3650 hundredths and comes back as 36.5.
        assertEquals(36.5, temperature.value, 0.001)

    }

    @Test
    fun aFailedFetchDropsTheTypeFromTheHomeCardsAndKeepsTheOthers() {
        StandInBackend.login("13800000009")
        runBlocking {
            ApiClient.apiService.uploadHealthRecordBatch(HealthRecordBatchUploadRequest(
                listOf(glassesRecord(1, 70, 1_700_000_000), glassesRecord(2, 97, 1_700_000_000)).map(HealthUiHelper::toBatchUploadItem)
            ))
        }
        val model = Ar99HealthViewModel()
        model.loadLatestRecord(1)
        model.loadLatestRecord(2)
        // Both cards must have loaded before the tokens expire, so the map holds two entries.
        awaitValue { model.latestHomeRecords.value?.takeIf { it.size == 2 } }

        // The login runs out: the next fetch fails, and the card shows no stale value.
        BackendServer.expireTokens()
        // Only type 2 is fetched again. After the failure, the wait ends once its key is gone from
        // the map.
        model.loadLatestRecord(2)
        awaitValue { model.latestHomeRecords.value?.takeIf { !it.containsKey(2) } }
        // Type 1 was not fetched again and keeps its earlier value of 70.
        assertEquals(70.0, model.latestHomeRecords.value!![1]!!.value, 0.001)
    }

}
