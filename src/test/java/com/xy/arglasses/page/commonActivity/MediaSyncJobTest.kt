/*
 * Takes photos and a video on the C100 glasses through the gallery pages, syncs them, opens the
 * previews, and deletes one photo. Each capture tap must produce one request to the glasses, and
 * the glasses' transfer counter must rise before a sync. syncAll opens the sync popup and waits
 * until the list, the sync state and the first row are all ready. After the sync, the checks
 * compare the DB records, the file sizes on disk, the glasses' pending list and the reset counter.
 * The second test builds a photo preview straight from a list and checks that its position
 * survives the activity being recreated.
 */
package com.xy.arglasses.page.commonActivity

import android.content.Intent
import android.view.View
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.databinding.ActivityMediaBinding
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.db.Media
import com.xy.arglasses.device.bt.db.MediaDB
import com.xy.arglasses.page.c100.activity.PhotoPreviewActivity
import com.xy.arglasses.page.c100.activity.VideoPreviewActivity
import com.xy.arglasses.page.media.MediaHttpSyncManager
import com.xy.arglasses.page.media.MediaSyncHost
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.protos.XyComm
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Photos and a video taken on the C100 glasses are synced over their hotspot, previewed and one is deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MediaSyncJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: MediaSyncHost

    @Before
    fun setUp() {
        host = MediaSyncHost()
        host.readyC100()
    }

    @After
    fun tearDown() = host.close()

    /** Opens the gallery page as the home grid does (type 0 photos, 1 videos). */
    private fun gallery(type: Int): Pair<MediaActivity, ActivityMediaBinding> {
        val a = Robolectric.buildActivity(MediaActivity::class.java, Intent(app, MediaActivity::class.java).putExtra("type", type)).setup().get()
        return a to (a.binding as ActivityMediaBinding)
    }

    private fun tap(a: android.app.Activity, id: Int) = a.window.decorView.findViewById<View>(id).performClick()

    private fun syncAll(a: MediaActivity, b: ActivityMediaBinding, expected: Int) {
        b.btnSynFile.performClick()
        tap(a, R.id.btnSync)
        // Waits for the row count, for the sync to end, and for the first row to be laid out,
        // because the callers click that row next.
        host.until { b.mRecyclerView.adapter!!.itemCount == expected && !MediaHttpSyncManager.isActive && b.mRecyclerView.findViewHolderForAdapterPosition(0) != null }
    }

    @Test
    fun capturedMediaIsSyncedOverTheHotspotPreviewedAndDeleted() {
        val (photos, pb) = gallery(0)
        repeat(2) {
            pb.btnTakePhoto.performClick()
            host.glasses.next(XyComm.ControlPhotoRequest::class.java)
        }
        // Both captures must be counted as waiting files before the sync starts.
        host.until { CC.getInstance().mGlassInfo.mPhotoTransFileNum == 2 }
        syncAll(photos, pb, 2)

        val db = MediaDB(app)
        val synced = db.getRecords(48)!!
        assertEquals(2, synced.size)
        // Each synced file's size on disk must equal the size stored in its record.
        for (m in synced) assertTrue(File(Media.getFolder(app, 48), m.fname + ".jpg").length() == m.fileSize.toLong())
        assertTrue(host.glasses.media.pendingNames(48).isEmpty())
        // The counter is reset once every file has been synced.
        assertEquals(0, CC.getInstance().mGlassInfo.mPhotoTransFileNum)

        // a photo opens full screen and is deleted there; the gallery drops it
        pb.mRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val preview = Robolectric.buildActivity(PhotoPreviewActivity::class.java, shadowOf(photos).nextStartedActivity).setup().get()
        // The first row opens at position 1 of 2.
        assertTrue(preview.findViewById<android.widget.TextView>(R.id.tvTitle).text.endsWith("(1/2)"))
        tap(preview, R.id.btnDelete)
        tap(preview, R.id.tv_confirm)
        host.until { pb.mRecyclerView.adapter!!.itemCount == 1 && db.getRecords(48)!!.size == 1 }
        // The deleted photo is the record no longer in the DB, and its file must be gone too.
        assertFalse(File(Media.getFolder(app, 48), synced.first { db.getRecordByName(48, it.fname) == null }.fname + ".jpg").exists())

        // a video recorded on the glasses goes the same way and opens in the video preview: while the glasses
        // report the time left the button offers to stop, and a second tap stops the recording
        val (videos, vb) = gallery(1)
        vb.btnVideo.performClick()
        host.glasses.next(XyComm.ControlVideoRequest::class.java)
        // The button switches to the recording_end text once the glasses report recording, and
        // only then is the second tap sent.
        host.until { vb.btnVideo.text.startsWith(videos.getString(R.string.recording_end)) }
        vb.btnVideo.performClick()
        host.glasses.next(XyComm.ControlStopVideoRequest::class.java)
        host.until { CC.getInstance().mGlassInfo.mVideoTransFileNum == 1 }
        syncAll(videos, vb, 1)
        vb.mRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(videos).nextStartedActivity
        assertEquals(VideoPreviewActivity::class.java.name, intent.component!!.className)
        val player = Robolectric.buildActivity(VideoPreviewActivity::class.java, intent).setup().get()
        assertTrue(player.findViewById<android.widget.TextView>(R.id.tvTitle).text.endsWith("(1/1)"))
        // After the video sync, the glasses have no videos left to send.
        assertNull(host.glasses.media.pendingNames(49).firstOrNull())
    }

    @Test
    fun aPhotoPreviewKeepsItsPhotosWhenTheScreenRotates() {
        val (photos, _) = gallery(0)
        // Only paths are set here; no photo files are written.
        val list = arrayListOf("a", "b").mapTo(ArrayList()) { name ->
            Media().apply { fileType = 48; fname = name; filePath = File(Media.getFolder(app, 48), "$name.jpg").path }
        }
        // Starting at index 1 makes the title "(2/2)".
        PhotoPreviewActivity.start(photos, list, 1)
        val controller = Robolectric.buildActivity(PhotoPreviewActivity::class.java, shadowOf(photos).nextStartedActivity).setup()
        // recreate() destroys and rebuilds the activity as a screen rotation does, so the title
        // check shows that the list and position were restored.
        controller.recreate()
        assertTrue(controller.get().findViewById<android.widget.TextView>(R.id.tvTitle).text.endsWith("(2/2)"))
    }
}
