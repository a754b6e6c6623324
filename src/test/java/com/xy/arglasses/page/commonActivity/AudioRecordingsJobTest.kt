/*
 * Drives the C100 audio recordings screens against a MediaSyncHost: recording from the list page,
 * syncing from the glasses, playback, renaming through the detail and rename pages, and search.
 * Robolectric builds each page from the intent the page before it started. The rename result is
 * handed back by hand with receiveResult, because separately built activities do not pass results
 * to each other. The checks read MediaDB, the folder Media.getFolder returns for file type 50, and
 * the glasses' pending-name list. The second test writes two recordings straight into the DB and
 * onto disk, then checks that renaming one to the other's name changes neither.
 */
package com.xy.arglasses.page.commonActivity

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.databinding.ActivityAudioBinding
import com.xy.arglasses.databinding.ActivityAudioDetailBinding
import com.xy.arglasses.databinding.ActivityAudioRenameBinding
import com.xy.arglasses.databinding.ActivityAudioSearchBinding
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.db.Media
import com.xy.arglasses.device.bt.db.MediaDB
import com.xy.arglasses.page.media.AudioRecordListAdapter
import com.xy.arglasses.page.media.MediaHttpSyncManager
import com.xy.arglasses.page.media.MediaSyncHost
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.protos.XyComm
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** Recordings made on the C100 glasses are synced, played, renamed and found by search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AudioRecordingsJobTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fresh host is created for every test in setUp and closed in tearDown.
     */
    private lateinit var host: MediaSyncHost

    @Before
    fun setUp() {
        host = MediaSyncHost()
        host.readyC100()
    }

    @After
    fun tearDown() = host.close()

    /**
     * Looks the view up through the window's decor view, which reaches views that are not in the
     * page's binding, such as the sync and rename menu items.
     */
    private fun tap(a: Activity, id: Int) = a.window.decorView.findViewById<View>(id).performClick()

    @Test
    fun recordingsAreSyncedPlayedRenamedAndFound() {
        val list = Robolectric.buildActivity(AudioActivity::class.java).setup().get()
        val b = list.binding as ActivityAudioBinding
        val adapter = b.mRecyclerView.adapter as AudioRecordListAdapter
        // each recording: one tap starts it, and once the glasses report its progress a second tap stops it
        repeat(2) { n ->
            b.btnRecording.performClick()
            // Each pass of the loop must produce exactly one start request; n is 0 then 1, so the
            // transferable-file count must reach 1 and then 2.
            host.glasses.next(XyComm.ControlAudioRequest::class.java)
            // The second tap is only sent after the page has hidden the sync button, which it does
            // once the glasses report the recording in progress.
            host.until { b.btnSynFile.visibility == View.GONE }
            b.btnRecording.performClick()
            host.glasses.next(XyComm.ControlStopAudioRequest::class.java)
            host.until { CC.getInstance().mGlassInfo.mAudioTransFileNum == n + 1 }
        }
        b.btnSynFile.performClick()
        tap(list, R.id.btnSync)
        // Both conditions are needed: two rows in the list and no sync running, so the DB checks
        // below see the finished sync.
        host.until { adapter.itemCount == 2 && !MediaHttpSyncManager.isActive }
        val db = MediaDB(app)
        assertEquals(2, db.getRecords(50)!!.size)
        // After a full sync the glasses must hold no recordings still waiting to be sent.
        assertTrue(host.glasses.media.pendingNames(50).isEmpty())

        // the row plays the synced file (the host's player knows its one-second length)
        val recorded = File(adapter.data[0].filePath)
        // ShadowMediaPlayer fails to prepare a data source it has no MediaInfo for; this registers
        // a 1000 ms length with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.path), ShadowMediaPlayer.MediaInfo(1000, 0))
        // The row may not be laid out yet right after the list updates, so the test waits for its
        // view holder.
        host.until { b.mRecyclerView.findViewHolderForAdapterPosition(0) != null }
        b.mRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnPlayPause).performClick()
        host.until { adapter.playingPath == recorded.path }

        // detail → menu → rename; the file, its row and the list take the new name
        b.mRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rootView).performClick()
        val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        (detail.binding as ActivityAudioDetailBinding).titleBar.rightView.performClick()
        tap(detail, R.id.tvRename)
        // The for-result intent keeps the request code, so receiveResult below reaches the detail
        // page's result handling.
        val forResult = shadowOf(detail).nextStartedActivityForResult
        val rename = Robolectric.buildActivity(AudioRenameActivity::class.java, forResult.intent).setup().get()
        val rb = rename.binding as ActivityAudioRenameBinding
        // The name is typed with its extension; the checks below expect the title and DB name
        // without it and the file on disk with it.
        rb.etName.setText("Team meeting.mp3")
        rb.btnSave.performClick()
        host.until { rename.isFinishing }
        // The rename page's result intent is passed to the detail page by hand; nothing forwards
        // it on its own between these activities.
        shadowOf(detail).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(rename).resultIntent)
        assertEquals("Team meeting", (detail.binding as ActivityAudioDetailBinding).tvName.text.toString())
        assertTrue(File(Media.getFolder(app, 50), "Team meeting.mp3").isFile)
        // The old file is gone, so the rename moved the file rather than copying it.
        assertFalse(recorded.exists())
        assertNotNull(db.getRecordByName(50, "Team meeting"))
        // The list picks up the new name asynchronously, so the test polls instead of asserting
        // once.
        host.until { adapter.data.any { it.fname == "Team meeting" } }

        // search finds it by part of its name
        b.btnSearch.performClick()
        val search = Robolectric.buildActivity(AudioSearchActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val sb = search.binding as ActivityAudioSearchBinding
        // A lowercase part of the name is enough to match "Team meeting".
        sb.etSearch.setText("meeting")
        host.until { sb.rvResults.adapter!!.itemCount == 1 }
        assertEquals("Team meeting", sb.rvResults.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvName).text.toString())
    }

    @Test
    fun aRenameToAnotherRecordingsNameIsRefusedAndBothRecordingsStay() {
        val folder = Media.getFolder(app, 50)
        val db = MediaDB(app)
        // Writes the file and adds its record; each recording gets a different byte so the checks
        // below can tell whether either file was overwritten.
        fun recording(name: String, bytes: ByteArray) = Media().apply {
            fileType = 50
            fname = name
            filePath = File(folder, "$name.mp3").apply { parentFile!!.mkdirs(); writeBytes(bytes) }.path
            db.add(this)
        }
        val standup = recording("Standup", byteArrayOf(1))
        recording("Retro", byteArrayOf(2))

        val rename = Robolectric.buildActivity(AudioRenameActivity::class.java, AudioRenameActivity.getIntent(app, standup)).setup().get()
        val rb = rename.binding as ActivityAudioRenameBinding
        rb.etName.setText("Retro")
        rb.btnSave.performClick()
        // Stops waiting at whichever outcome comes first: the page finishing, or a toast being
        // shown.
        host.until { rename.isFinishing || ShadowToast.shownToastCount() > 0 }
        // A page that is not finishing means the save was refused, not taken.
        assertFalse(rename.isFinishing)
        assertArrayEquals(byteArrayOf(2), File(folder, "Retro.mp3").readBytes())
        assertArrayEquals(byteArrayOf(1), File(standup.filePath).readBytes())
        assertNotNull(db.getRecordByName(50, "Standup"))
    }
}
