/*
 * Opens Ar99MainActivity bound to a BleService built by Robolectric, with JoinedGlasses as the
 * connected glasses, and drives the do-not-disturb switch on its control page. controlPage runs
 * first in every test: it waits for the activity's mode query, sees that loading sends no set
 * request, swipes to the control page and waits until that fragment is resumed. The tests differ
 * only in notification listener access and the app's notification setting, arranged through
 * shadows and Settings.Secure before the page opens, and they read each
 * SetDisplayDonotDisturbModeRequest the glasses receive. tearDown destroys the activity and closes
 * the glasses connection.
 */
package com.xy.arglasses.page.xy.donotdisturb

import android.Manifest
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import android.view.View
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.FragmentControlAr99Binding
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.page.JoinedGlasses
import com.xy.arglasses.page.ar99.activity.Ar99MainActivity
import com.xy.arglasses.page.ar99.fragment.Ar99ControlFragment
import com.xy.ksdk.protos.XyCommDisplay
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The do-not-disturb switch on the AR99 control page: phone notifications go to the glasses only when it is off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DonotDisturbJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val glasses = JoinedGlasses()
    private lateinit var activity: Ar99MainActivity
    /**
     * Nullable so tearDown skips the activity when controlPage never ran.
     */
    private var screen: ActivityController<Ar99MainActivity>? = null

    @After
    fun tearDown() {
        // Pause, stop and destroy in lifecycle order, before the glasses connection closes.
        screen?.pause()?.stop()?.destroy()
        glasses.close()
    }

    /** The AR99 main screen, swiped to its control page once the glasses reported their mode. */
    private fun controlPage(): FragmentControlAr99Binding {
        SpHelper.setAr99OperationGuideMainDismissed()
        val ble = Robolectric.setupService(BleService::class.java)
        // Makes a bindService for BleService return this instance's binder, so the activity works
        // with the service created here.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BleService::class.java), ble.onBind(Intent(app, BleService::class.java)))
        screen = Robolectric.buildActivity(Ar99MainActivity::class.java).setup()
        activity = screen!!.get()
        // Waits for the activity's mode query, whose answer sets the switch before the page is
        // shown.
        glasses.next(XyCommDisplay.GetDisplayDonotDisturbModeRequest::class.java)
        // the glasses' answer (off) is in before the page opens
        glasses.none(XyCommDisplay.SetDisplayDonotDisturbModeRequest::class.java, 300)
        // Index 1 is the control page, swiped to without animation.
        activity.binding.viewPager.setCurrentItem(1, false)
        var page: Ar99ControlFragment? = null
        // Keeps the found fragment in page and stops once it is resumed, since its binding is used
        // only after that.
        glasses.until { activity.supportFragmentManager.fragments.filterIsInstance<Ar99ControlFragment>().firstOrNull()?.also { page = it }?.isResumed == true }
        return page!!.binding
    }

    private fun switched(page: FragmentControlAr99Binding, expected: Boolean) {
        page.switchDoNotDisturbMode.performClick()
        // Each click sends a set request; the loop reads requests until one carries the expected
        // enable flag.
        glasses.until { glasses.next(XyCommDisplay.SetDisplayDonotDisturbModeRequest::class.java).enable == expected }
    }

    @Test
    fun withNotificationAccessTheSwitchTurnsTheGlassesModeOnAndOff() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Putting the app's component in enabled_notification_listeners gives listener access as
        // the settings read it.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/.Listener")
        val page = controlPage()
        // With both accesses granted and the glasses reporting off, the switch starts off.
        assertFalse(page.switchDoNotDisturbMode.isChecked)
        switched(page, true)
        switched(page, false)
        assertFalse(page.switchDoNotDisturbMode.isChecked)
    }

    @Test
    fun withoutNotificationAccessTurningItOffIsHeldBackAndClosingTheNoticeKeepsItOn() {
        val page = controlPage()
        // Without the access the glasses cannot get notifications, so the page shows the mode on.
        assertTrue(page.switchDoNotDisturbMode.isChecked)
        // Off would forward notifications the app cannot read: the switch stays on, nothing is sent, the notice asks.
        page.switchDoNotDisturbMode.performClick()
        assertTrue(page.switchDoNotDisturbMode.isChecked)
        // The held-back click sent nothing to the glasses.
        glasses.none(XyCommDisplay.SetDisplayDonotDisturbModeRequest::class.java)
        val close = activity.window.decorView.findViewById<View>(R.id.iv_close)
        close.performClick()
        // Closing the notice sends enable true, so the glasses match the switch, which stays on.
        glasses.until { glasses.next(XyCommDisplay.SetDisplayDonotDisturbModeRequest::class.java).enable }
        assertTrue(page.switchDoNotDisturbMode.isChecked)
    }

    @Test
    fun withTwoStepsMissingGrantingTheFirstInSettingsGoesOnToTheSecondAndThenTurnsItOff() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Listener access and the app's notifications are both missing, two steps to grant.
        notifications.setNotificationsEnabled(false)
        val page = controlPage()
        page.switchDoNotDisturbMode.performClick()
        activity.window.decorView.findViewById<View>(R.id.tv_go_enable).performClick()
        // Drains the started activities; the first step opens the notification listener settings.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS })
        // The user grants the listener access there and comes back: the app's notifications are asked next.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/.Listener")
        // Pause and resume stand for returning from settings; the page checks again and now opens
        // the app's notification settings.
        screen!!.pause().resume()
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == Settings.ACTION_APP_NOTIFICATION_SETTINGS })
        notifications.setNotificationsEnabled(true)
        screen!!.pause().resume()
        // With both steps granted, the next return completes the held turn-off: enable false is
        // sent and the switch shows off.
        assertFalse(glasses.next(XyCommDisplay.SetDisplayDonotDisturbModeRequest::class.java).enable)
        assertFalse(page.switchDoNotDisturbMode.isChecked)
    }
}
