/*
 * Saves a boot text on the AR99 power-on personalization page and checks what JoinedGlasses
 * records. The glasses must get an enable request for the boot animation state, followed by the
 * text itself. Reopening the page must show the saved text again.
 */
package com.xy.arglasses.page.ar99.activity

import com.xy.arglasses.App
import com.xy.arglasses.databinding.ActivityAr99PowerOnPersonalizationBinding
import com.xy.arglasses.page.JoinedGlasses
import com.xy.ksdk.protos.XyCommDisplay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Power-on personalization: the text saved on the phone shows at the glasses' start and is read back from them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class Ar99PowerOnTextJobTest {
    private val glasses = JoinedGlasses()

    @After
    fun tearDown() = glasses.close()

    private fun open() = Robolectric.buildActivity(Ar99PowerOnPersonalizationActivity::class.java).setup().get()
        .binding as ActivityAr99PowerOnPersonalizationBinding

    @Test
    fun theSavedTextIsSetOnTheGlassesAndShownAgainFromThem() {
        val page = open()
        page.etBootText.setText("Hello AR")
        page.btnSave.performClick()
        // next() discards requests of other types while it searches, so the text request must
        // arrive after the state request to be found.
        assertTrue(glasses.next(XyCommDisplay.SetDisplayBootAnimStateRequest::class.java).enable)
        assertEquals("Hello AR", glasses.next(XyCommDisplay.SetDisplayBootAnimTextRequest::class.java).text)

        val again = open()
        glasses.until { again.etBootText.text.toString() == "Hello AR" }
    }
}
