package com.xy.arglasses.page.c100.activity

import com.xy.arglasses.App
import com.xy.arglasses.databinding.ActivityC100PhotoResolutionBinding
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

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class C100PhotoResolutionJobTest {
    private val glasses = JoinedGlasses()

    @After
    fun tearDown() = glasses.close()

    private fun open(): Pair<C100PhotoResolutionActivity, ActivityC100PhotoResolutionBinding> {
        val a = Robolectric.buildActivity(C100PhotoResolutionActivity::class.java).setup().get()
        return a to (a.binding as ActivityC100PhotoResolutionBinding)
    }

    @Test
    fun aChosenPhotoResolutionIsSentToTheGlassesKeptAndCheckedNextTime() {
        CC.getInstance().mProjName = "C100"
        val (activity, binding) = open()
        binding.itemPhotoRes4K.performClick()
        val sent = glasses.next(XyComm.SetPhotoConfigRequest::class.java)
        assertEquals(3840 to 2160, sent.resolutionWidth to sent.resolutionHeight)
        assertTrue(activity.isFinishing)
        assertTrue(open().second.rbPhotoRes4KEntry.isChecked)
    }

    @Test
    fun theFifthPresetFollowsTheProjectAndAnUnlistedSizePicksTheNearest() {
        CC.getInstance().mProjName = "K900"
        // 1280x960, stored by another app version, is nearest to 720p by pixel count.
        CC.getInstance().mPref.setPhotoWidth(1280)
        CC.getInstance().mPref.setPhotoHeight(960)
        val (_, binding) = open()
        assertTrue(binding.rbPhotoRes720Entry.isChecked)

        binding.itemPhotoRes5K.performClick()
        val sent = glasses.next(XyComm.SetPhotoConfigRequest::class.java)
        assertEquals(4208 to 3120, sent.resolutionWidth to sent.resolutionHeight)
    }

}
