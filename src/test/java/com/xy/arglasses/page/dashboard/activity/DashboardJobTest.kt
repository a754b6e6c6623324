package com.xy.arglasses.page.dashboard.activity

import android.Manifest
import com.xy.arglasses.App
import com.xy.arglasses.databinding.ActivityDashboardBinding
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.JoinedGlasses
import com.xy.arglasses.page.quicknote.model.QuickNoteTag
import com.xy.arglasses.page.quicknote.repository.QuickNoteRepository
import com.xy.arglasses.page.quicknote.sync.DashboardQuickNoteSyncManager
import com.xy.ksdk.protos.XyCommDisplay
import com.xy.ksdk.protos.XyMemo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The glasses' head-up dashboard: which content it shows and its mode, set from the phone and kept by the glasses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DashboardJobTest {
    private val glasses = JoinedGlasses()

    @Before
    fun ready() {
        // Set before each test so the page meets an AR99 that has reported itself ready.
        CC.getInstance().mProjName = "AR99"
        CC.getInstance().mbSystemReady = true
    }

    @After
    fun tearDown() = glasses.close()

    /**
     * Each call runs a fresh activity through its whole setup, so a second call stands for the
     * user reopening the page.
     */
    private fun open() = Robolectric.buildActivity(DashboardActivity::class.java).setup().get().binding as ActivityDashboardBinding

    @Test
    fun theChosenContentAndModeAreSetOnTheGlassesAndShownFromThemWhenReopened() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR)
        val page = open()
        // The glasses show quick notes until told otherwise, in the normal mode.
        glasses.until { page.cardQuickNote.isSelected }
        // Takes the mode query the page sends on opening, so the next request checked is the one
        // the schedule click causes.
        glasses.next(XyCommDisplay.GetDisplayHeadupDisplayModeRequest::class.java)

        page.cardSchedule.performClick()
        val set = glasses.next(XyCommDisplay.SetDisplayDashboardContentTypeRequest::class.java)
        assertEquals(XyCommDisplay.DashboardContentType.DASHBOARD_CONTENT_SCHEDULE, set.contentType)
        glasses.until { page.cardSchedule.isSelected && !page.cardQuickNote.isSelected && page.cardSchedule.isEnabled }

        page.tabMinimal.performClick()
        assertEquals(XyCommDisplay.HeadupDisplayMode.HEADUP_DISPLAY_MINIMAL,
            glasses.next(XyCommDisplay.SetDisplayHeadupDisplayModeRequest::class.java).mode)

        // The reopened page learns the choice only from the glasses, so both selections here come
        // back from what was set above; in the minimal mode the components layout is not shown.
        val again = open()
        glasses.until { again.cardSchedule.isSelected && again.tabMinimal.isSelected }
        assertFalse(again.layoutComponents.isShown)
    }

    @Test
    fun withoutCalendarAccessTheScheduleIsNotChosenAndWithTheLinkDownNothingIsAsked() {
        // No calendar permission is granted in this test, unlike the one above.
        val page = open()
        glasses.next(XyCommDisplay.GetDisplayDashboardContentTypeRequest::class.java)
        glasses.until { page.cardQuickNote.isSelected }
        // The schedule card first asks for calendar access; nothing reaches the glasses meanwhile.
        page.cardSchedule.performClick()
        glasses.none(XyCommDisplay.SetDisplayDashboardContentTypeRequest::class.java)
        assertTrue(page.cardQuickNote.isSelected)

        // With CC reporting no BLE link, a freshly opened page sends no content query and leaves
        // both cards unselected.
        CC.getInstance().mbBleConnected = false
        val offline = open()
        glasses.none(XyCommDisplay.GetDisplayDashboardContentTypeRequest::class.java)
        assertFalse(offline.cardQuickNote.isSelected || offline.cardSchedule.isSelected)
    }

    @Test
    fun aQuickNoteOfEmojiIsCutToTheGlassesLimitsAtWholeCharacters() {
        val notes = QuickNoteRepository.get(RuntimeEnvironment.getApplication())
        // 30 emoji are 120 UTF-8 bytes; the glasses take 96 bytes of title and 500 characters of content.
        notes.saveNote(null, "😀".repeat(30), "a".repeat(499) + "😀", QuickNoteTag.WORK, true, "note-1")
        DashboardQuickNoteSyncManager.requestSync(RuntimeEnvironment.getApplication())
        val chunk = glasses.next(XyMemo.MemoSetItemChunkRequest::class.java)
        assertEquals("😀".repeat(24), chunk.title)
        // The content limit counts whole characters: 499 one-byte letters and one 4-byte emoji
        // make 500, so nothing is cut and the chunk holds 503 bytes. The title keeps 24 emoji, 96
        // bytes, the most whole emoji that fit.
        assertEquals(499 + 4, chunk.totalBytes)
        notes.clearNotes()
    }
}
