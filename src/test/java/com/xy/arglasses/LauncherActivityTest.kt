/*
 * Robolectric tests of the first-launch user notice. Preferences are cleared before each test so
 * every launch starts as a fresh install. Each launch advances the paused main looper past the
 * splash delay, taps a notice button, then checks the stored agreement and which screen, if any,
 * was started.
 */
package com.xy.arglasses

import android.os.Looper
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.page.xy.activity.XyMainActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LauncherActivityTest {

    @Before
    fun freshInstall() {
        // SPUtils keeps one preferences object per process, so an earlier test's answer would stay.
        SPUtils.getInstance().clear()
    }

    private fun launchAndWaitForSplash(): LauncherActivity {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // Advancing the paused main looper one second lets the delayed splash work run before the
        // notice is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        return activity
    }

    private fun LauncherActivity.tapNotice(id: Int) {
        window.decorView.findViewById<TextView>(id).performClick()
        // A further second lets work posted by the tap run, such as starting the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun agreeingToTheNoticeSavesItAndOpensTheMainScreen() {
        val activity = launchAndWaitForSplash()
        // No screen is started before the user chooses.
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.tapNotice(R.id.tv_user_notice_agree)

        assertTrue(SpHelper.isUserNoticeAgreed())
        assertEquals(XyMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun decliningClosesTheTaskAndAnAgreedNoticeIsNotShownAgain() {
        val declined = launchAndWaitForSplash()
        declined.tapNotice(R.id.tv_user_notice_later)
        assertTrue(declined.isFinishing)
        assertFalse(SpHelper.isUserNoticeAgreed())
        assertNull(shadowOf(declined).nextStartedActivity)

        // With agreement already stored, a second launch shows no notice and goes straight to the
        // main screen.
        SpHelper.setUserNoticeAgreed()
        val again = launchAndWaitForSplash()
        assertNull(again.window.decorView.findViewById<TextView>(R.id.tv_user_notice_agree))
        assertEquals(XyMainActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }
}
