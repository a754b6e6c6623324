/*
 * Opens the head-up angle page from the C100 settings and checks the angle round trip with the
 * glasses. On opening, the page asks the glasses for the angle. Releasing the gauge sends a set
 * request, and the app stores the value locally. After that stored copy is cleared, a second
 * opening must show the value read back from the glasses. Every activity controller is added to
 * screens so that tearDown can finish and destroy the pages before closing the glasses.
 */
package com.xy.arglasses.page.commonActivity

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import com.xy.arglasses.App
import com.xy.arglasses.common.view.HeadupAngleGaugeView
import com.xy.arglasses.databinding.ActivityHeadupAngleSettingBinding
import com.xy.arglasses.databinding.ActivitySettingBinding
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.JoinedGlasses
import com.xy.arglasses.page.c100.activity.C100SettingActivity
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.protos.XyCommDisplay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class HeadupAngleJobTest {
    private val glasses = JoinedGlasses()
    private val screens = ArrayList<ActivityController<*>>()

    @After
    fun tearDown() {
        // Walks the pages in reverse, so the angle page is torn down before the settings page that
        // opened it.
        for (screen in screens.asReversed()) screen.apply { get().finish(); pause().stop().destroy() }
        glasses.close()
    }

    private fun openFromSettings(): HeadupAngleGaugeView {
        val settings = Robolectric.buildActivity(C100SettingActivity::class.java).setup().also { screens += it }.get()
        (settings.binding as ActivitySettingBinding).btnHeadupAngleSetting.performClick()
        // The settings button starts the page through the application, so the intent is taken from
        // the application's shadow.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val page = Robolectric.buildActivity(HeadupAngleSettingActivity::class.java, intent).setup().also { screens += it }.get()
        return (page.binding as ActivityHeadupAngleSettingBinding).gaugeAngle
    }

    @Test
    fun aReleasedAngleIsKeptByTheGlassesAndReadBackNextTime() {
        CC.getInstance().mProjName = "C100"
        // The flag is cleared before the query, so the wait below only ends on a fresh answer from
        // the glasses.
        CC.getInstance().mbSystemReady = false
        SendManager.getInstance().sendGetSystemReady()
        glasses.until { CC.getInstance().mbSystemReady }

        val gauge = openFromSettings()
        glasses.next(XyCommDisplay.GetDisplayHeadupAngleRequest::class.java)
        // The gauge must first show the 20 the glasses report, before the test moves it.
        glasses.until { gauge.angle == 20 }
        // Released at 35 degrees, as a user or an accessibility service sets the slider.
        gauge.performAccessibilityAction(android.R.id.accessibilityActionSetProgress,
            Bundle().apply { putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 35f) })
        // A single release must send exactly one set request carrying 35.
        assertEquals(35, glasses.next(XyCommDisplay.SetDisplayHeadupAngleRequest::class.java).angle)
        // A fresh install of the app: the angle comes from the glasses alone.
        glasses.until { SpHelper.getString("display_headup_angle") == "35" }
        // The test waits until the app has stored "35", then blanks it, so the second opening can
        // only get 35 from the glasses.
        SpHelper.putString("display_headup_angle", "")

        val again = openFromSettings()
        glasses.until { again.angle == 35 }
    }
}
