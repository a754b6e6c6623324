/*
 * Checks whether the server demands a forced update and, if the installed version is older, shows
 * a prompt that cannot be dismissed and that leads to VersionUpdateActivity. A check is triggered
 * by onResume, and also by the default network becoming available once start has registered a
 * callback. stop cancels the running job, closes the prompt and unregisters the callback. The
 * checking and checkedThisSession flags stop triggers from overlapping, and they stop further
 * checks for this instance once any response arrives, even one with no update.
 */
package com.xy.arglasses.page.xy.update

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LifecycleCoroutineScope
import com.lxj.xpopup.XPopup
import com.xy.arglasses.common.api.model.VersionUpdateInfo
import com.xy.arglasses.page.xy.activity.VersionUpdateActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 通用强制更新检查器：在宿主页面生命周期中触发检查，网络可用时也会触发。
 *
 * - 幂等：避免多次 resume 重复请求接口/重复弹窗
 */
class AppForceUpdateChecker(
    private val context: Context,
    private val scope: LifecycleCoroutineScope,
) {
    /**
     * True while a check coroutine runs; the finally block clears it, including on cancellation.
     */
    private var checking = false
    /**
     * Set only when a non-null response arrives, so a null result or an exception lets the next
     * resume or network event try again.
     */
    private var checkedThisSession = false
    private var checkJob: Job? = null
    private var appVersionPromptPopup: PopupAppVersionUpdate? = null
    private var networkCallbackRegistered = false
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    fun start() {
        registerNetworkCallback()
    }

    fun stop() {
        checkJob?.cancel()
        appVersionPromptPopup?.dismiss()
        appVersionPromptPopup = null
        unregisterNetworkCallback()
    }

    fun onResume() {
        requestCheck()
    }

    private fun requestCheck() {
        if (checking || checkedThisSession) return
        checkJob?.cancel()
        checking = true
        checkJob = scope.launch {
            val repo = VersionUpdateRepository(context.applicationContext)
            // This is read outside the try, so the silent catch covers only the server call and
            // the comparison.
            val installed = repo.readInstalledVersionName()
            try {
                val r = withContext(Dispatchers.IO) { repo.checkVersion() }
                r ?: return@launch
                checkedThisSession = true
                if (!r.hasNewVersion()) return@launch
                val remote = r.latestVersionName.orEmpty().trim()
                if (remote.isEmpty()) return@launch
                // A prompt needs both an older installed version and forceUpdate set to true; e.g.
                // installed 1.2.0 against remote 1.10 compares as -1.
                if (compareSemverLike(installed, remote) < 0 && r.forceUpdate == true) {
                    showForceUpdatePrompt(r)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Throwable) {
                // 失败时静默
            } finally {
                checking = false
            }
        }
    }

    private fun showForceUpdatePrompt(result: VersionUpdateInfo) {
        // Only one prompt is shown at a time; every close path clears this reference.
        if (appVersionPromptPopup != null) return
        val popup = PopupAppVersionUpdate(context).apply {
            setUpdateInfo(result, true)
            onPopupDismissListener = {
                appVersionPromptPopup = null
            }
            setOnCancelClick {
                appVersionPromptPopup = null
            }
            setOnUpgradeClick {
                appVersionPromptPopup = null
                VersionUpdateActivity.start(context, true)
            }
        }
        appVersionPromptPopup = popup
        // Outside taps and back presses cannot close it, so the user must choose cancel or
        // upgrade.
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .isDestroyOnDismiss(true)
            .asCustom(popup)
            .show()
    }

    private fun registerNetworkCallback() {
        if (networkCallbackRegistered) return
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // This runs on ConnectivityManager's callback thread, not the main thread, and
                // fires right after registration if a default network is already up.
                requestCheck()
            }
        }
        try {
            // If registration throws, the flag stays false, so a later start can try again.
            cm.registerDefaultNetworkCallback(cb)
            networkCallback = cb
            networkCallbackRegistered = true
        } catch (_: Throwable) {
            // 注册失败时忽略
        }
    }

    private fun unregisterNetworkCallback() {
        if (!networkCallbackRegistered) return
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val cb = networkCallback ?: return
        try {
            cm.unregisterNetworkCallback(cb)
        } catch (_: Throwable) {
            // ignore
        }
        // Cleared even if unregistering threw, so a later start registers a fresh callback.
        networkCallback = null
        networkCallbackRegistered = false
    }
}
