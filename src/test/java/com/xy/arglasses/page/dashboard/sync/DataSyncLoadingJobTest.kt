package com.xy.arglasses.page.dashboard.sync

import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.JoinedGlasses
import com.xy.arglasses.page.ar99.activity.Ar99MainActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The AR99 main screen's "syncing" notice while data goes to the glasses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DataSyncLoadingJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val glasses = JoinedGlasses()

    private var screen: ActivityController<Ar99MainActivity>? = null

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        DataSyncLoadingState.clear()
        glasses.close()
    }

    @Test
    fun theNoticeStaysWhileAnySourceSyncsAndGoesWithTheLastOrWithTheLink() {
        // Marked before the activity starts, so the main screen opens without its operation guide.
        SpHelper.setAr99OperationGuideMainDismissed()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val ble = Robolectric.setupService(BleService::class.java)
        // The activity's bindService gets this service's binder, as Android would hand it over.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BleService::class.java), ble.onBind(Intent(app, BleService::class.java)))
        screen = Robolectric.buildActivity(Ar99MainActivity::class.java).setup()
        val activity = screen!!.get()
        val shown = {
            activity.window.decorView.findViewById<TextView>(R.id.tvLoadingTitle)
                ?.let { it.isShown && it.text == activity.getString(R.string.data_sync_loading) } == true
        }

        DataSyncLoadingState.setSyncing(DataSyncSource.SCHEDULE, true)
        glasses.until(shown)
        DataSyncLoadingState.setSyncing(DataSyncSource.QUICK_NOTE_UPLOAD, true)
        DataSyncLoadingState.setSyncing(DataSyncSource.SCHEDULE, false)
        // Runs what the last change posted to the main thread, so a hide caused by SCHEDULE ending
        // would have shown up before the check; QUICK_NOTE_UPLOAD still syncing keeps the notice.
        shadowOf(Looper.getMainLooper()).idle()
        check(shown())
        DataSyncLoadingState.setSyncing(DataSyncSource.QUICK_NOTE_UPLOAD, false)
        glasses.until { !shown() }

        DataSyncLoadingState.setSyncing(DataSyncSource.SCHEDULE, true)
        glasses.until(shown)
        // This event hides the notice although SCHEDULE is still marked as syncing.
        EventBus.getDefault().post(Emsg(10001, 0))
        glasses.until { !shown() }
    }
}
