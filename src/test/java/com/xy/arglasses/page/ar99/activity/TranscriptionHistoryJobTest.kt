/*
 * Runs the rename and search activities against TranscriptionHistoryStorage. Before each test the
 * storage holds one record whose label is still its id. rename and search each build a fresh
 * activity, so every step reads storage anew rather than sharing view state. Together the tests
 * check name trimming, refusal of overlong or blank names, case-insensitive matching on both name
 * and text, and when the empty view is shown.
 */
package com.xy.arglasses.page.ar99.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryRecord
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryStorage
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

/** Speech transcription history: a saved record is renamed and then found by search. */
@RunWith(RobolectricTestRunner::class)
class TranscriptionHistoryJobTest {
    private val app by lazy { RuntimeEnvironment.getApplication() as App }

    @Before
    fun saveRecord() {
        // Saved in @Before, so each test starts with this one record to rename or search.
        TranscriptionHistoryStorage.saveRecord(
            app,
            TranscriptionHistoryRecord(
                id = "transcription_20260101120000",
                createTimeMs = 1_767_268_800_000L,
                languageCode = "en",
                text = "the quarterly budget is approved",
                audioFilePath = ""
            )
        )
    }

    /**
     * Opens the rename page for the saved id, types the name and presses save. The returned
     * activity is finishing only when the name was accepted.
     */
    private fun rename(name: String): Activity {
        val intent = Intent(app, TranscriptionRenameActivity::class.java)
            .putExtra(TranscriptionRenameActivity.EXTRA_OLD_ID, "transcription_20260101120000")
        val activity = Robolectric.buildActivity(TranscriptionRenameActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.etName).setText(name)
        activity.findViewById<View>(R.id.btnSave).performClick()
        return activity
    }

    private fun search(query: String): Activity {
        val activity = Robolectric.buildActivity(TranscriptionSearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etSearch).setText(query)
        // Idling lets the search that setText triggers run, so the result list and empty view are
        // up to date before the caller reads them.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun renamedRecordIsFoundBySearch() {
        // The padded name is trimmed before it is saved, so the stored label has no outer spaces,
        // and the page closes with RESULT_OK.
        val renamed = rename("  Budget meeting ")
        assertTrue(renamed.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(renamed).resultCode)
        assertEquals("Budget meeting", TranscriptionHistoryStorage.findById(app, "transcription_20260101120000")?.displayLabel())

        // Upper-case "MEETING" still finds "Budget meeting", so matching ignores case. With one
        // hit, the empty view is gone.
        val found = search("MEETING")
        assertEquals(1, found.findViewById<RecyclerView>(R.id.rvResults).adapter!!.itemCount)
        assertEquals(View.GONE, found.findViewById<View>(R.id.llEmpty).visibility)
        // the text is searched as well as the name
        assertEquals(1, search("approved").findViewById<RecyclerView>(R.id.rvResults).adapter!!.itemCount)
    }

    @Test
    fun overlongOrBlankNameKeepsTheOldOne() {
        // Both a 31-character name and a name of spaces only are refused. The page stays open each
        // time, and the label below is still the id.
        assertFalse(rename("a".repeat(31)).isFinishing)
        assertFalse(rename("   ").isFinishing)
        assertEquals("transcription_20260101120000", TranscriptionHistoryStorage.findById(app, "transcription_20260101120000")?.displayLabel())
    }

    @Test
    fun blankOrUnmatchedQueryShowsTheEmptyView() {
        // A single space counts as a blank query, and "holiday" is in neither the name nor the
        // text. Each case gives zero rows with the empty view visible.
        for (query in listOf(" ", "holiday")) {
            val activity = search(query)
            assertEquals(0, activity.findViewById<RecyclerView>(R.id.rvResults).adapter!!.itemCount)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llEmpty).visibility)
        }
    }
}
