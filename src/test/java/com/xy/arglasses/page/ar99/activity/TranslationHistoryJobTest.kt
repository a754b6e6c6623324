/*
 * Checks how TranslationActivity, TranslationSettingActivity and TranslationHistoryActivity hand
 * over to each other, with records written straight into TranslationHistoryStorage. Robolectric
 * records started activities instead of running them. So each test either reads the intent a page
 * started, or builds the next activity from that intent and feeds its result back. The delete test
 * lays the RecyclerView out by hand so that row views exist to long-click.
 */
package com.xy.arglasses.page.ar99.activity

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.page.ar99.translate.TranslationHistoryRecord
import com.xy.arglasses.page.ar99.translate.TranslationHistoryStorage
import com.xy.arglasses.page.commonActivity.TranslationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Translation history: once there is history it is the hub; deleting every record hands over to the new-translation page. */
@RunWith(RobolectricTestRunner::class)
class TranslationHistoryJobTest {
    private val app by lazy { RuntimeEnvironment.getApplication() as App }

    /**
     * Ids end in i and times add i milliseconds, so a count of 2 gives two distinct records.
     */
    private fun saveRecords(count: Int) {
        for (i in 1..count) {
            TranslationHistoryStorage.saveRecord(
                app,
                TranslationHistoryRecord(
                    id = "translation_2026010112000$i", createTimeMs = 1_767_268_800_000L + i,
                    inputLanguageCode = "en", outputLanguageCode = "cn",
                    inputText = "hello $i", translatedText = "你好 $i", audioFilePath = ""
                )
            )
        }
    }

    @Test
    fun withHistoryTheTranslationPageHandsOverToTheHistoryPage() {
        saveRecords(1)
        val page = Robolectric.buildActivity(TranslationActivity::class.java).setup().get()
        // With one saved record, the page starts the history page and is already finishing once
        // setup returns.
        assertEquals(TranslationHistoryActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
    }

    @Test
    fun languagesSwappedInTheSettingsAreShownBackOnTheTranslationPage() {
        val page = Robolectric.buildActivity(TranslationActivity::class.java).setup().get()
        page.findViewById<View>(R.id.btnSetting).performClick()
        // The one recorded intent is used twice: to build the settings activity and to deliver its
        // result back.
        val open = shadowOf(page).nextStartedActivityForResult
        val settings = Robolectric.buildActivity(TranslationSettingActivity::class.java, open.intent).setup().get()
        settings.findViewById<View>(R.id.ivSwapLanguage).performClick()
        settings.finish()
        // receiveResult hands the page the result code and data that the settings page set before
        // finishing, matched to the earlier start by its intent.
        shadowOf(page).receiveResult(open.intent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)

        // One swap leaves input cn and output en in the page's view model.
        assertEquals("cn" to "en", page.viewModel.inputLanguageCode.value to page.viewModel.outputLanguageCode.value)
    }

    @Test
    fun deletingEveryRecordOpensTheTranslationPage() {
        saveRecords(2)
        val activity = Robolectric.buildActivity(TranslationHistoryActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvHistory)
        // Measured at exactly 1080x1920 and laid out at that size, so a view holder exists for
        // position 0 and the long click can reach a row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.adapter!!.itemCount)

        // A long press on the first row enters edit mode, and the edit bar becomes visible.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llEditBar).visibility)
        activity.findViewById<View>(R.id.btnSelectAll).performClick()
        activity.findViewById<View>(R.id.btnDelete).performClick()
        // Delete opens a confirmation dialog. The first idle shows it so tv_confirm can be found;
        // the second idle lets the deletion and the page switch run.
        shadowOf(Looper.getMainLooper()).idle()
        activity.window.decorView.findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // After both records are deleted, the history page starts TranslationActivity and finishes
        // itself.
        assertFalse(TranslationHistoryStorage.hasAny(app))
        assertEquals(TranslationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
