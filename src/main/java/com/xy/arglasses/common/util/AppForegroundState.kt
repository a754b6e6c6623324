/*
 * Tracks whether the app has an activity that is both started and resumed by counting lifecycle
 * callbacks, and keeps a weak reference to the most recently resumed activity. init must run once
 * before any counting happens, and the lifecycle callbacks are the only writers of the counters
 * and the reference. The query methods just read that state, and isInteractiveForegroundActivity
 * combines it with the screen-on and keyguard state from system services.
 */
package com.xy.arglasses.common.util

import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 应用是否在“交互可见”前台（有已启动且已恢复的 Activity，且未息屏/锁屏）。
 */
object AppForegroundState {
    private val initialized = AtomicBoolean(false)
    @Volatile
    private var resumedCount = 0
    @Volatile
    private var startedCount = 0
    @Volatile
    private var currentResumedActivityRef: WeakReference<Activity>? = null

    @JvmStatic
    fun init(application: Application) {
        // compareAndSet turns repeated init calls into no-ops, so the callbacks are registered
        // once and each lifecycle event is counted once.
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedCount++
            }
            override fun onActivityResumed(activity: Activity) {
                resumedCount++
                currentResumedActivityRef = WeakReference(activity)
            }
            override fun onActivityPaused(activity: Activity) {
                // Clamped so a pause without a counted resume cannot go negative; for example, if
                // init ran while an activity was already resumed, that pause gives 0 - 1, which is
                // stored as 0.
                resumedCount = (resumedCount - 1).coerceAtLeast(0)
                clearCurrentResumedIfMatches(activity)
            }
            override fun onActivityStopped(activity: Activity) {
                startedCount = (startedCount - 1).coerceAtLeast(0)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) {
                clearCurrentResumedIfMatches(activity)
            }
        })
    }

    @JvmStatic
    fun currentResumedActivityOrNull(): Activity? {
        val activity = currentResumedActivityRef?.get() ?: return null
        // The reference can still resolve for an activity that is finishing or destroyed but not
        // yet collected, so those activities count as absent.
        if (activity.isFinishing || activity.isDestroyed) {
            return null
        }
        return activity
    }

    @JvmStatic
    fun isAppInForeground(): Boolean {
        // Both counts are needed: a started but paused activity (for example, behind a
        // dialog-style activity from another app) has startedCount > 0 but resumedCount == 0.
        return startedCount > 0 && resumedCount > 0
    }

    /**
     * 判断当前 Activity 是否为可交互的前台 Activity（亮屏且未锁屏）。
     */
    @JvmStatic
    fun isInteractiveForegroundActivity(activity: Activity?, context: Context): Boolean {
        if (activity == null) {
            return false
        }
        val app = context.applicationContext
        if (!isAppInForeground()) {
            return false
        }
        // The comparison is by identity, so the call is false for any instance other than the one
        // resumed last.
        if (currentResumedActivityOrNull() !== activity) {
            return false
        }
        if (activity.isFinishing || activity.isDestroyed) {
            return false
        }
        val powerManager = app.getSystemService(PowerManager::class.java)
        // A missing system service is treated as passing the check, not failing it.
        if (powerManager != null && !powerManager.isInteractive) {
            return false
        }
        val keyguardManager = app.getSystemService(KeyguardManager::class.java)
        if (keyguardManager != null && keyguardManager.isKeyguardLocked) {
            return false
        }
        return true
    }

    /**
     * The reference is cleared only for the same instance, so a late pause or destroy of an older
     * activity does not drop a newer resumed one.
     */
    private fun clearCurrentResumedIfMatches(activity: Activity) {
        val ref = currentResumedActivityRef
        if (ref?.get() === activity) {
            currentResumedActivityRef = null
        }
    }

}
