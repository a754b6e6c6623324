/*
 * Checks the background sync of the phone's calendar to the glasses. A ContentProvider under the
 * calendar authority supplies one event. The Syncing subscriber records the loading flag at each
 * DataSyncLoadingChanged. connect() posts Emsg 10001 with 0 and then 1 on EventBus. setUp grants
 * calendar reading, registers the provider and the subscriber, and marks the system ready, all
 * before checkPermission runs. The first test follows the requests from a first sync and then from
 * a repeated read that sends no data. The second holds a firmware update open and shows that the
 * schedule is only sent after it is cancelled and Emsg 10073 is posted.
 */
package com.xy.arglasses.page.schedule

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import com.xy.arglasses.App
import com.xy.arglasses.databinding.ActivityScheduleSettingsBinding
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.JoinedGlasses
import com.xy.arglasses.page.dashboard.sync.DataSyncLoadingChanged
import com.xy.arglasses.page.dashboard.sync.DataSyncLoadingState
import com.xy.bt.api.OtaGattTransport
import com.xy.bt.ota.Ar99OtaManager
import com.xy.ksdk.protos.ScheduleGetCapabilitiesRequest
import com.xy.ksdk.protos.ScheduleSnapshot
import com.xy.ksdk.protos.ScheduleSyncBeginRequest
import com.xy.ksdk.protos.ScheduleSyncChunkRequest
import com.xy.ksdk.protos.ScheduleSyncCommitRequest
import com.xy.ksdk.protos.XyComm
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The phone's calendar synced to the glasses in the background, with the "syncing" flag while data flows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ScheduleSyncJobTest {
    /** The system calendar: one event an hour from now, no reminders. */
    class Calendar : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            // Only the instances path gets the event row; any other query gets an empty cursor
            // with the requested columns.
            if (uri.pathSegments.first() != "instances") return cursor
            val event = mapOf(CalendarContract.Instances.EVENT_ID to 1L, CalendarContract.Instances.BEGIN to begin,
                CalendarContract.Instances.END to begin + 1_800_000, CalendarContract.Instances.TITLE to "Dentist",
                CalendarContract.Instances.ALL_DAY to 0, CalendarContract.Instances.DESCRIPTION to "")
            // Values follow the projection order; a requested column the map lacks is filled with
            // null.
            cursor.addRow(projection!!.map { event[it] })
            return cursor
        }
        /**
         * Fixed at construction, one hour ahead, so every query returns the same instance; END
         * adds 1_800_000 ms, a 30-minute event.
         */
        private val begin = System.currentTimeMillis() + 3_600_000
        override fun getType(uri: Uri): String? = null
        /**
         * The provider is read-only: writes return null or 0 rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * shown keeps the flag sequence, e.g. [true, false] for one sync that starts and then ends.
     */
    class Syncing {
        val shown = mutableListOf<Boolean>()
        @Subscribe
        fun on(event: DataSyncLoadingChanged) {
            // Reads the global DataSyncLoadingState rather than any field of the event.
            shown += DataSyncLoadingState.isSyncing()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val glasses = JoinedGlasses()
    private val syncing = Syncing()

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        // Registering under CalendarContract.AUTHORITY makes calendar queries from the app reach
        // this provider.
        Robolectric.buildContentProvider(Calendar::class.java).create(ProviderInfo().apply { authority = CalendarContract.AUTHORITY })
        CC.getInstance().mbSystemReady = true
        EventBus.getDefault().register(syncing)
        // Runs only after the permission is granted and the provider exists.
        ScheduleSyncCoordinator.checkPermission()
    }

    @After
    fun tearDown() {
        EventBus.getDefault().post(Emsg(10001, 0))
        EventBus.getDefault().unregister(syncing)
        glasses.close()
    }

    private fun connect() {
        // A fresh connection: whatever an earlier one left is dropped first.
        EventBus.getDefault().post(Emsg(10001, 0))
        // Draining the looper lets work from the 0 post finish before shown is cleared, so only
        // flags from the new connection remain.
        shadowOf(Looper.getMainLooper()).idle()
        syncing.shown.clear()
        EventBus.getDefault().post(Emsg(10001, 1))
    }

    @Test
    fun theCalendarReachesTheGlassesWhichKeepItUntilItChanges() {
        connect()
        // Awaited in sequence: the time request, then the chunk, then the commit.
        glasses.next(XyComm.SetTimeRequest::class.java)
        val chunk = glasses.next(ScheduleSyncChunkRequest::class.java)
        // The chunk's data parses as a ScheduleSnapshot whose single item is the provider's event.
        assertEquals("Dentist", ScheduleSnapshot.parseFrom(chunk.data).itemsList.single().title)
        glasses.next(ScheduleSyncCommitRequest::class.java)
        // The "syncing" flag is up while the schedule is sent and down once the glasses confirm it.
        glasses.until { syncing.shown == listOf(true, false) }

        // The schedule page reads the calendar again; the glasses already hold it, so no data goes out.
        val page = Robolectric.buildActivity(ScheduleSettingsActivity::class.java).setup().get().binding as ActivityScheduleSettingsBinding
        // Expected checked, with READ_CALENDAR granted in setUp.
        assertTrue(page.switchPermission.isChecked)
        // A begin request still goes out, but no chunk follows, and the flag list keeps the single
        // true/false pair from the first sync.
        glasses.next(ScheduleSyncBeginRequest::class.java)
        glasses.none(ScheduleSyncChunkRequest::class.java)
        assertEquals(listOf(true, false), syncing.shown)
    }

    @Test
    fun whileTheGlassesUpdateTheirFirmwareTheScheduleWaits() {
        val ota = Ar99OtaManager.getInstance()
        // The transport reports the link up and accepts data and MTU requests without doing
        // anything, so the update can start and stay open.
        ota.setTransport(object : OtaGattTransport {
            override fun enableOtaNotification() = true
            override fun sendOtaData(data: ByteArray) = Unit
            override fun requestMtu(mtu: Int) = Unit
            override fun isBleConnected() = true
        })
        // A 64-byte image holding the bytes 0 to 63.
        val image = File.createTempFile("ota", ".bin").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        assertTrue(ota.startOTA(image))
        connect()
        // While the update is running, no capability request may arrive within the 1500 window.
        glasses.none(ScheduleGetCapabilitiesRequest::class.java, 1500)

        ota.cancelOTA()
        CC.getInstance().mbBleConnected = true
        // With the update cancelled and mbBleConnected set, posting Emsg 10073 with 1 lets the
        // sync go on until a chunk is sent.
        EventBus.getDefault().post(Emsg(10073, 1))
        glasses.next(ScheduleSyncChunkRequest::class.java)
    }
}
