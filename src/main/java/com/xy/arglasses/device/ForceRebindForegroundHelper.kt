/*
 * Handles an activity coming to the front while the stored force-rebind flag is set.
 * LauncherActivity is left alone and Ar99MainActivity is finished. For XyMainActivity, the plain
 * string "ForceBindDevice" is posted on the default EventBus, and any other activity is ignored.
 * The flag is not cleared here.
 */
package com.xy.arglasses.device

import android.app.Activity
import com.xy.arglasses.LauncherActivity
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.device.bt.log.LLog
import com.xy.arglasses.page.ar99.activity.Ar99MainActivity
import com.xy.arglasses.page.xy.activity.XyMainActivity
import org.greenrobot.eventbus.EventBus

object ForceRebindForegroundHelper {

    private var isShow: Boolean = false


    fun showPromptIfNeeded(activity: Activity) {
        if (!SpHelper.isForceRebindRequired()) return
        if (activity is LauncherActivity) return
        if (activity is Ar99MainActivity) {
            activity.finish()
            return
        }
        if (activity is XyMainActivity) {
            isShow = false
            LLog.d("ForceRebindForegroundHelper", "ForceBindDevice")
            // Only subscribers that accept a String event receive this.
            EventBus.getDefault().post("ForceBindDevice")
            return
        }
    }

    private fun isActivityAlive(activity: Activity): Boolean {
        if (activity.isFinishing) return false
        return !activity.isDestroyed
    }
}
