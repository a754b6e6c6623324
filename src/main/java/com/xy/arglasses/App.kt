/*
 * Sets up process-wide state at start: the static instance, utility and device libraries, a resume
 * hook on every activity, request headers and the sync coordinators. The companion keeps the bound
 * BLE service and manages the Authorization header together with the stored token. A token expiry
 * reported by the network client clears both and posts TokenExpiredEvent on EventBus.
 */
package com.xy.arglasses

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.lib.xy.network.RetrofitClient
import com.lib.xy.util.LanguageUtil
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.common.util.AppForegroundState
import com.xy.arglasses.device.ForceRebindForegroundHelper
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.license.DeviceLicenseDialog
import com.xy.arglasses.page.quicknote.sync.QuickNoteDashboardSyncCoordinator
import com.xy.arglasses.page.schedule.ScheduleSyncCoordinator
import com.xy.arglasses.page.xy.account.TokenExpiredEvent
import org.greenrobot.eventbus.EventBus

/**
 * 应用入口：全局单例、网络请求头、Token 过期处理与各协调器的初始化。
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first because ContextUtils.getContext and other code read it; being lateinit,
        // reading it before this line throws.
        instance = this
        Utils.init(this)
        CC.getInstance().init(this)
        AppForegroundState.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // Each resume lets the license dialog and the rebind prompt decide whether to show on
            // the resumed activity.
            override fun onActivityResumed(activity: Activity) {
                DeviceLicenseDialog.onActivityResumed()
                ForceRebindForegroundHelper.showPromptIfNeeded(activity)
            }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        RetrofitClient.addHeader("Accept-Language", LanguageUtil.getExternalLanguage(this))
        // A blank stored token adds no Authorization header.
        SpHelper.getToken().takeIf { it.isNotBlank() }?.let { RetrofitClient.addHeader(AUTHORIZATION, "Bearer $it") }
        RetrofitClient.setTokenExpiredCallback {
            // Clearing runs before the event is posted, so subscribers already see the header
            // removed and storage cleared.
            clearAuthToken()
            EventBus.getDefault().post(TokenExpiredEvent())
        }
        ScheduleSyncCoordinator.initialize(this)
        QuickNoteDashboardSyncCoordinator.initialize(this)
    }

    companion object {
        private const val AUTHORIZATION = "Authorization"

        @JvmStatic
        lateinit var instance: App

        /** 已绑定的蓝牙服务（由各主界面的 ServiceConnection 设置/清除）。 */
        @JvmField
        var bleService: BleService? = null

        @JvmStatic
        fun getBleService(): BleService? = bleService

        /** 保存登录 Token 并带入之后所有请求的 Authorization 头。 */
        @JvmStatic
        fun setAuthToken(token: String) {
            SpHelper.setToken(token)
            // The token is saved and added together, so the header holds for this process and
            // onCreate restores it on the next start.
            RetrofitClient.addHeader(AUTHORIZATION, "Bearer $token")
        }

        /** 退出登录：清除 Token、用户信息与登录状态，并移除 Authorization 头。 */
        @JvmStatic
        fun clearAuthToken() {
            RetrofitClient.removeHeader(AUTHORIZATION)
            SpHelper.clear()
        }

        /**
         * 崩溃上报的用户标识跟随本地保存的用户信息。本构建未初始化崩溃上报 SDK，
         * 因此没有可同步的对象。
         */
        @JvmStatic
        fun syncBuglyUserIdFromStoredProfile() = Unit
    }
}
