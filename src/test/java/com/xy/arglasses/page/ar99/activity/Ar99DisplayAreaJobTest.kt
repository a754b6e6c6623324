/*
 * Drives the AR99 display area screen against JoinedGlasses. With the project name set to AR99,
 * the page first shows standard mode. A tap on the wide layout must send a
 * SetDisplayUiLayoutRequest with theme A and x offset 40, and a second opening of the page must
 * show wide mode checked instead of standard.
 */
package com.xy.arglasses.page.ar99.activity

import com.xy.arglasses.App
import com.xy.arglasses.databinding.ActivityAr99DisplayAreaAdjustBinding
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.JoinedGlasses
import com.xy.ksdk.protos.XyCommDisplay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Display area: the wide layout chosen on the phone is set on the glasses and read back from them next time. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class Ar99DisplayAreaJobTest {
    private val glasses = JoinedGlasses()

    @After
    fun tearDown() = glasses.close()

    private fun open() = Robolectric.buildActivity(Ar99DisplayAreaAdjustActivity::class.java).setup().get()
        .binding as ActivityAr99DisplayAreaAdjustBinding

    @Test
    fun theWideLayoutIsSetOnTheGlassesAndShownAgainFromThem() {
        CC.getInstance().mProjName = "AR99"
        val page = open()
        // The tap comes only once the page shows its first state.
        glasses.until { page.rbStandardMode.isChecked }
        page.layoutWideMode.performClick()
        val set = glasses.next(XyCommDisplay.SetDisplayUiLayoutRequest::class.java)
        assertEquals(XyCommDisplay.DisplayUiTheme.DISPLAY_UI_THEME_A, set.theme)
        assertEquals(40, set.offsetX)

        val again = open()
        // Both checks matter: wide checked alone would not show that standard was cleared.
        glasses.until { again.rbWideMode.isChecked && !again.rbStandardMode.isChecked }
    }
}
