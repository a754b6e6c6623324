package com.xy.arglasses.page.ar99.activity

import com.xy.arglasses.App
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.JoinedGlasses
import com.xy.ksdk.protos.XyComm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.xy.arglasses.databinding.ActivityAr99ShortcutCustomizationBinding

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class Ar99ShortcutSettingJobTest {
    private val glasses = JoinedGlasses()

    @After
    fun tearDown() = glasses.close()

    @Test
    fun theChosenShortcutIsSetOnTheGlassesAndShownOnceTheyConfirm() {
        CC.getInstance().mProjName = "AR99"
        val activity = Robolectric.buildActivity(Ar99ShortcutCustomizationActivity::class.java).setup().get()
        val binding = activity.binding as ActivityAr99ShortcutCustomizationBinding
        // The page asks the glasses first; their default (0, AI assistant) gets checked.
        glasses.next(XyComm.GetDoubleClickShortcutRequest::class.java)
        glasses.until { binding.rbShortcutAiAssistant.isChecked }

        binding.rbShortcutTeleprompter.performClick()
        assertEquals(3, glasses.next(XyComm.SetDoubleClickShortcutRequest::class.java).shortcutId)
        glasses.until { binding.rbShortcutTeleprompter.isChecked && !binding.rbShortcutAiAssistant.isChecked }

        // Reopened, the page shows what the glasses now hold.
        val again = Robolectric.buildActivity(Ar99ShortcutCustomizationActivity::class.java).setup().get()
        glasses.until { (again.binding as ActivityAr99ShortcutCustomizationBinding).rbShortcutTeleprompter.isChecked }
    }

    @Test
    fun withTheLinkDownAChoiceIsNotSentAndTheConfirmedOneStaysChecked() {
        CC.getInstance().mProjName = "AR99"
        val activity = Robolectric.buildActivity(Ar99ShortcutCustomizationActivity::class.java).setup().get()
        val binding = activity.binding as ActivityAr99ShortcutCustomizationBinding
        glasses.until { binding.rbShortcutAiAssistant.isChecked }
        CC.getInstance().mbBleConnected = false
        binding.rbShortcutSpeechTranscription.performClick()
        glasses.none(XyComm.SetDoubleClickShortcutRequest::class.java)
        assertTrue(binding.rbShortcutAiAssistant.isChecked)
    }
}
