/*
 * Process-wide wiring that creates one ScheduleSyncManager and forwards connection, device-ready,
 * permission, page and protocol events from the rest of the app to it. initialize must be called
 * with the Application before anything else. It starts the diagnostic log, records the initial
 * permission state, and builds the manager with a device-readiness check and a listener that
 * drives the schedule syncing indicator. It then subscribes to EventBus and to activity resumes.
 * Until initialize has created the manager, every forwarding method does nothing.
 */
package com.xy.arglasses.page.schedule

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.protobuf.MessageLite
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.dashboard.sync.DataSyncLoadingState
import com.xy.arglasses.page.dashboard.sync.DataSyncSource
import com.xy.arglasses.page.schedule.sync.ScheduleSyncManager
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper
import com.xy.bt.ota.Ar99OtaManager
import com.xy.ksdk.protos.XyBase
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** App-process wiring for schedule sync. */
object ScheduleSyncCoordinator {
    /**
     * Volatile so that the manager assigned in initialize is visible to forwarding calls made on
     * other threads.
     */
    @Volatile private var manager: ScheduleSyncManager? = null
    private var application: Application? = null
    /**
     * Holds the last permission state that was observed, so the manager is told only about real
     * changes.
     */
    private var calendarPermissionGranted = false

    fun initialize(application: Application) {
        // Makes repeated initialize calls return without doing anything once a manager exists.
        if (manager != null) return
        this.application = application
        ScheduleDiagnosticLog.initialize(application)
        calendarPermissionGranted = PermissionManagerHelper.isCalendarGranted(application)
        manager = ScheduleSyncManager(
            application,
            {
                // Reports the device as usable only when BLE is connected, the device system is
                // ready and no OTA update is in progress.
                val state = CC.getInstance()
                state.mbBleConnected && state.mbSystemReady &&
                    !Ar99OtaManager.getInstance().isOTAInProgress
            },
            application.getString(R.string.schedule_untitled),
            object : ScheduleSyncManager.Listener {
                override fun onStateChanged(state: ScheduleSyncManager.State) {
                    // Any state other than UPLOADING clears the indicator. Only
                    // onDataTransferStarted sets it, so it shows only while data is actually
                    // moving.
                    if (state != ScheduleSyncManager.State.UPLOADING) {
                        DataSyncLoadingState.setSyncing(DataSyncSource.SCHEDULE, false)
                    }
                }

                override fun onDataTransferStarted() {
                    DataSyncLoadingState.setSyncing(DataSyncSource.SCHEDULE, true)
                }

                override fun onCompleted(result: ScheduleSyncManager.Result) {
                    DataSyncLoadingState.setSyncing(DataSyncSource.SCHEDULE, false)
                }
            },
        ).apply {
            // Debug logging is off; diagnostic messages go to the local file log instead.
            setDebugLogging(false)
            setDiagnosticListener { ScheduleDiagnosticLog.log(it) }
        }
        // This registration is what lets onConnectionEvent receive Emsg events on the main thread.
        EventBus.getDefault().register(this)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Each activity resume triggers a permission re-check, which catches changes made in
            // system settings no matter which screen the user returns to.
            override fun onActivityResumed(activity: Activity) = checkPermission()
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        // Handles a connection that existed before the EventBus registration; otherwise the
        // manager would not learn of it until the next connection event.
        if (CC.getInstance().mbBleConnected) manager?.onConnected()
    }

    @JvmStatic
    fun onProtocolMessage(header: XyBase.MessageHeader, payload: MessageLite, isResponse: Boolean) {
        manager?.onProtocolMessage(header, payload, isResponse)
    }

    fun checkPermission() {
        val app = application ?: return
        val granted = PermissionManagerHelper.isCalendarGranted(app)
        // For example, a change from false to true calls onPermissionChanged once, and later
        // resumes that still see true do nothing.
        if (granted != calendarPermissionGranted) {
            calendarPermissionGranted = granted
            manager?.onPermissionChanged()
        }
    }

    fun onPageOpened() { manager?.onPageOpened() }
    fun onDeviceReady() { manager?.onDeviceReady() }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionEvent(event: Emsg) {
        // For 10001, an n1 of 1 means connected and any other value means disconnected. For 10073,
        // only an n1 of 1 is acted on.
        when (event.cmd) {
            // Connection status change
            10001 ->
                if (event.n1 == 1) manager?.onConnected() else manager?.onDisconnected()
            // Device system ready
            10073 ->
                if (event.n1 == 1) manager?.onDeviceReady()
        }
    }
}
