/*
 * Drives the C100 settings page and each page it starts, checking the requests the glasses receive
 * and the cloud's device list. Before the settings page is built, CC is set to connected, with the
 * project name and the session's BLE address. Robolectric records activity starts without running
 * them, so opened turns the last started intent into a built activity, and each sub-page is opened
 * right after the click that starts it.
 */
package com.xy.arglasses.page.c100.activity

import android.view.View
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.DeviceSession
import com.xy.ksdk.protos.XyComm
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** C100 settings: media settings and video resolution, intelligent-interaction switches, unbind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class C100SettingsJobTest {
    private val session = DeviceSession("C100")

    @After
    fun tearDown() = session.close()

    /** Opens the page the app started last, as Android would. */
    private fun <T : android.app.Activity> opened(cls: Class<T>): T {
        // Waits, because the start can happen after the click returns; peek leaves the intent for
        // the next line to take.
        session.runUntil(cls.simpleName) { shadowOf(session.app).peekNextStartedActivity() != null }
        val intent = shadowOf(session.app).nextStartedActivity
        // Checks that the started page is the expected one before building it, so a wrong
        // navigation fails here rather than later.
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun mediaAndInteractionSettingsReachTheGlassesAndUnbindLeavesTheCloud() {
        CC.getInstance().mbBleConnected = true
        CC.getInstance().mProjName = "C100"
        CC.getInstance().mPref.setBleDeviceAddress(session.bleAddress)
        val settings = Robolectric.buildActivity(C100SettingActivity::class.java).setup().get()

        // Video resolution: the glasses' other video settings are kept, only the size changes.
        settings.binding.btnMediaSetting.performClick()
        val media = opened(C100MediaSettingActivity::class.java)
        // The media page is expected to ask the glasses for their media config when it opens.
        session.glasses.next(XyComm.GetMediaConfigRequest::class.java)
        media.binding.layoutVideoResolutionEntry.performClick()
        val resolution = opened(C100VideoResolutionActivity::class.java)
        // The glasses start at 1080, so this wait proves the page shows their current config
        // before anything changes.
        session.runUntil("glasses' config shown") { resolution.binding.rbVideoRes1080Entry.isChecked }
        resolution.binding.itemVideoRes720.performClick()
        val set = session.glasses.next(XyComm.SetVideoConfigRequest::class.java)
        assertEquals(listOf(1280, 720, 60), listOf(set.resolutionWidth, set.resolutionHeight, set.videoTime))
        assertTrue(resolution.isFinishing)

        // Intelligent interaction: each switch sets its own bit of the glasses' switch word.
        settings.binding.btnIntelligentInteraction.performClick()
        val interaction = opened(C100IntelligentInteractionActivity::class.java)
        session.glasses.next(XyComm.GetSwitchRequest::class.java)
        interaction.binding.switchVideoAudio.isChecked = true
        // Switching video audio on from an all-off word gives 4, which is bit 2.
        assertEquals(1 shl 2, session.glasses.next(XyComm.SetSwitchRequest::class.java).switchBits)
        interaction.binding.switchPhotoAudio.isChecked = true
        // Switching photo audio on adds bit 1 to the word already set, so 4 | 2 = 6: each set
        // sends the whole word, not a single bit.
        assertEquals((1 shl 2) or (1 shl 1), session.glasses.next(XyComm.SetSwitchRequest::class.java).switchBits)

        // Unbind: confirmed, the device leaves the account.
        settings.binding.btnUnbindDevice.performClick()
        // The confirm view is looked up from the settings page's window tree.
        settings.window.decorView.findViewById<View>(R.id.tv_confirm).performClick()
        // Asks the cloud directly, for page 1 with size 20 of the account's devices, until the
        // list is empty.
        session.runUntil("unbound") { runBlocking { ApiClient.apiService.getDevices(1, 20).data!! }.isEmpty() }
    }
}
