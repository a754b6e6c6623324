/*
 * Runs an over-the-air firmware update for the glasses. It resolves a download URL, can show a
 * confirm popup, checks storage access, and downloads the file through a foreground service whose
 * progress comes back through a UI bridge listener. It then hands the local file to Ar99OtaManager
 * and shows transfer progress in one shared PopupAppUpdateProgress. The object keeps shared state:
 * appUpdatePopup (at most one popup at a time), isDownloading, currentOtaFirmwareFile, the
 * version, changelog and force flag recorded by start, and a pending success message. On
 * completion the message retries on the main handler until a suitable host activity is on the
 * stack, falling back to an application-scoped toast; a BLE disconnect seen through EventBus tears
 * the whole flow down.
 */
package com.xy.arglasses.page.ar99.activity

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.xy.arglasses.R
import com.xy.arglasses.common.api.XyHttpConstants
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.common.util.PermissionUtils
import com.xy.arglasses.device.GlassActivityStackUtils
import com.xy.arglasses.device.bt.core.BleService
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.log.LLog
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.page.ar99.service.Ar99OtaFirmwareDownloadForegroundService
import com.xy.arglasses.page.ar99.service.Ar99OtaFirmwareDownloadUiBridge
import com.xy.arglasses.page.schedule.ScheduleSyncCoordinator
import com.xy.arglasses.page.xy.activity.XyMainActivity
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper
import com.xy.arglasses.page.xy.update.PopupAppUpdateProgress
import com.xy.bt.ota.Ar99OtaManager
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.lang.ref.WeakReference

/**
 * 眼镜 ATS OTA：下载远端固件并通过 [Ar99OtaManager.startOTA] 升级。
 * 进度与状态通过 [PopupAppUpdateProgress] 展示。
 */
object Ar99AtsOtaDownloadFlow {

    /**
     * Retry budget for the success message: 40 failed host lookups spaced 100 ms apart, so roughly
     * four seconds of polling before the final attempt and fallback toast.
     */
    private const val OTA_SUCCESS_SHOW_MAX_ATTEMPTS = 40
    private const val OTA_SUCCESS_SHOW_RETRY_MS = 100L

    /**
     * Main-looper handler that drives the success-message retry loop and moves popup dismissal
     * onto the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * OTA 成功提示：宿主存活时以 Toast 展示完成文案。
     */
    private fun showAtsOtaSuccessAlert(host: Activity, needReboot: Boolean) {
        // A finishing or destroyed host is skipped silently; the string depends on needReboot.
        if (!isActivityAlive(host)) return
        val body = host.getString(
            if (needReboot) R.string.ar99_ota_done_reboot else R.string.ar99_ota_done
        )
        ToastUtil.show(body)
    }

    /**
     * Set by scheduleShowOtaSuccessAlert and cleared by cancelOtaSuccessShowRetry; while it is
     * null, a queued retry step returns at once.
     */
    @Volatile
    private var pendingOtaSuccessAlert: OtaSuccessPending? = null

    /**
     * Number of failed host lookups in the current retry loop; reset to 0 on both schedule and
     * cancel.
     */
    private var otaSuccessShowAttempts = 0

    /**
     * Weak, so the activity that finished the OTA can be collected; if it is gone, the retry loop
     * stops and no message is shown.
     */
    private var otaSuccessShowFallbackRef: WeakReference<Activity>? = null

    private val otaSuccessShowRetryRunnable = Runnable { otaSuccessShowRetryStep() }

    /**
     * Recorded by start and read whenever showOrUpdateDialog creates a popup, so any popup in the
     * same flow shows the same version line, changelog and dismiss lock.
     */
    private var pendingOtaVersionLine: String? = null
    private var pendingOtaChangelog: CharSequence? = null
    private var pendingForceUpdate = false

    private fun isActivityAlive(activity: Activity): Boolean {
        if (activity.isFinishing) return false
        return !activity.isDestroyed
    }

    /**
     * One step of the success-message loop: find a host and show the message, or count the miss
     * and re-post itself until the budget is spent.
     */
    private fun otaSuccessShowRetryStep() {
        val p = pendingOtaSuccessAlert ?: return
        val alertClosure = otaSuccessShowFallbackRef?.get() ?: run {
            cancelOtaSuccessShowRetry()
            return
        }
        val host = resolveOtaSuccessAlertHost(p.fromLegacy, alertClosure)
        if (host != null) {
            cancelOtaSuccessShowRetry()
            showAtsOtaSuccessAlert(host, p.needReboot)
            return
        }
        otaSuccessShowAttempts++
        if (otaSuccessShowAttempts >= OTA_SUCCESS_SHOW_MAX_ATTEMPTS) {
            // Values are copied first because cancelOtaSuccessShowRetry clears
            // pendingOtaSuccessAlert.
            val needRebootSnapshot = p.needReboot
            val fromLegacySnapshot = p.fromLegacy
            cancelOtaSuccessShowRetry()
            // One last lookup after the budget runs out; with no host, the message goes out as an
            // application-scoped toast.
            val retryHost = resolveOtaSuccessAlertHost(fromLegacySnapshot, alertClosure)
            if (retryHost != null) {
                showAtsOtaSuccessAlert(retryHost, needRebootSnapshot)
            } else if (!hasAliveOtaSuccessAnchorInStack(fromLegacySnapshot)) {
                fallbackToastForOtaSuccess(needRebootSnapshot)
            } else {
                fallbackToastForOtaSuccess(needRebootSnapshot)
            }
            return
        }
        // Next step runs 100 ms later, e.g. the 40th miss arrives after 39 such delays.
        mainHandler.postDelayed(otaSuccessShowRetryRunnable, OTA_SUCCESS_SHOW_RETRY_MS)
    }

    /**
     * Clears all retry state and removes any queued step, so a new schedule never runs alongside
     * an older loop.
     */
    private fun cancelOtaSuccessShowRetry() {
        pendingOtaSuccessAlert = null
        otaSuccessShowFallbackRef = null
        otaSuccessShowAttempts = 0
        mainHandler.removeCallbacks(otaSuccessShowRetryRunnable)
    }

    /**
     * Returns null to mean keep waiting. Legacy path: a live settings or Ar99 main activity on top
     * defers; otherwise the live XyMainActivity on top or the newest one in the stack is used.
     * Other path: a live Ar99MainActivity on top wins; any live settings activity defers; then the
     * newest live Ar99MainActivity, then XyMainActivity, then the fallback if it is alive.
     */
    private fun resolveOtaSuccessAlertHost(fromLegacy: Boolean, fallback: Activity): Activity? {
        val stack = ActivityUtils.getActivityList()?.filterNotNull().orEmpty()
        // A throw from getTopActivity is treated as there being no top activity.
        val top = runCatching { ActivityUtils.getTopActivity() }.getOrNull()
        if (fromLegacy) {
            if (top is Ar99GlassesSettingsActivity && isActivityAlive(top)) return null
            if (top is Ar99MainActivity && isActivityAlive(top)) return null
            if (top is XyMainActivity && isActivityAlive(top)) return top
            for (candidate in stack.asReversed()) {
                if (candidate is XyMainActivity && isActivityAlive(candidate)) return candidate
            }
            return null
        }
        if (top is Ar99MainActivity && isActivityAlive(top)) return top

        val hasLiveSettings = stack.any { it is Ar99GlassesSettingsActivity && isActivityAlive(it) }
        if (hasLiveSettings) return null

        for (candidate in stack.asReversed()) {
            if (candidate is Ar99MainActivity && isActivityAlive(candidate)) return candidate
        }
        for (candidate in stack.asReversed()) {
            if (candidate is XyMainActivity && isActivityAlive(candidate)) return candidate
        }
        return if (isActivityAlive(fallback)) fallback else null
    }

    /**
     * Checked only after the budget is spent: whether the anchor type for this path
     * (XyMainActivity for legacy, Ar99MainActivity otherwise) is alive anywhere in the stack.
     */
    private fun hasAliveOtaSuccessAnchorInStack(fromLegacy: Boolean): Boolean {
        val stack = ActivityUtils.getActivityList()?.filterNotNull().orEmpty()
        return if (fromLegacy) {
            stack.any { it is XyMainActivity && isActivityAlive(it) }
        } else {
            stack.any { it is Ar99MainActivity && isActivityAlive(it) }
        }
    }

    /** 宿主不可用时由 [Utils.getApp] 兜底，经 [ToastUtil.showApplicationScoped] 提示。 */
    private fun fallbackToastForOtaSuccess(needReboot: Boolean) {
        // Uses the application context, so it works with no activity at all; the text is the
        // success title, a full-width colon, then the done text.
        val app = Utils.getApp()
        val doneMsg = app.getString(
            if (needReboot) R.string.ar99_ota_done_reboot else R.string.ar99_ota_done,
        )
        ToastUtil.showApplicationScoped(app.getString(R.string.ar99_ota_popup_title_success) + "：$doneMsg")
    }

    /**
     * Cancels any earlier loop, stores the request and fallback, then posts twice, so the first
     * step runs at least two main-looper turns later, after the completion callbacks invoked right
     * after this call.
     */
    private fun scheduleShowOtaSuccessAlert(fromLegacy: Boolean, needReboot: Boolean, fallback: Activity) {
        cancelOtaSuccessShowRetry()
        pendingOtaSuccessAlert = OtaSuccessPending(needReboot, fromLegacy)
        otaSuccessShowFallbackRef = WeakReference(fallback)
        otaSuccessShowAttempts = 0
        mainHandler.post {
            mainHandler.post(otaSuccessShowRetryRunnable)
        }
    }

    /**
     * 固件 OTA 成功后的回调。
     */
    @Volatile
    var onAr99HomeAtsOtaCompleted: ((Activity, Boolean) -> Unit)? = null
    /**
     * The single confirm/progress popup. While it is non-null, no second popup is created;
     * dismissDialog or the confirm popup's dismiss listener clears it.
     */
    private var appUpdatePopup: PopupAppUpdateProgress? = null

    /**
     * - isDownloading：固件下载中
     * - currentOtaFirmwareFile：已下载的本地 bin 文件引用
     */
    @Volatile
    var isDownloading = false
        private set
    /**
     * Downloaded bin kept so disconnect cleanup can delete it; cleared when the OTA completes,
     * fails or is cancelled.
     */
    @Volatile
    private var currentOtaFirmwareFile: File? = null

    /**
     * True while downloading, while any popup exists (the confirm popup included), or while the
     * OTA manager reports a transfer.
     */
    @JvmStatic
    fun isBusy(): Boolean = isDownloading || appUpdatePopup != null || Ar99OtaManager.getInstance().isOTAInProgress()

    /**
     * 传 HTTP url 或 path（带 / //）
     */
    fun start(
        activity: Activity,
        url: String,
        latest: String,
        fromLegacy: Boolean = false,
        forceUpdate: Boolean = false,
        changelog: String? = null,
        skipConfirmPrompt: Boolean = false,
        onCompleted: ((Activity, Boolean) -> Unit)? = null,
    ) {
        // Registers for connection events on first use; later calls see it is registered and do
        // nothing.
        ensureBleDisconnectObserver()
        // A blank version becomes "latest", e.g. " 1.2.3 " gives the line "V1.2.3" and the file
        // AR99_ATS_1.2.3.bin, while "" gives "Vlatest".
        val ver = latest.trim().ifEmpty { "latest" }
        val u = resolveOtaDownloadUrl(url)
        pendingOtaVersionLine = "V$ver"
        pendingOtaChangelog = changelog?.let { flattenOtaChangeLogForPopup(it) }
        pendingForceUpdate = forceUpdate

        // A first call from the non-legacy path only shows a confirm popup; tapping upgrade
        // re-enters start with the resolved URL and skipConfirmPrompt = true. Legacy callers and
        // confirmed re-entries go straight to the storage check.
        if (!fromLegacy && !skipConfirmPrompt) {
            if (u.isBlank()) {
                if (isActivityAlive(activity)) {
                    ToastUtil.show(activity.getString(R.string.c100_ota_url_empty))
                }
                return
            }
            activity.runOnUiThread {
                if (!isActivityAlive(activity)) return@runOnUiThread
                // An existing popup means a flow is already active, so this request is dropped.
                if (appUpdatePopup != null) return@runOnUiThread
                val p = PopupAppUpdateProgress(activity)
                appUpdatePopup = p
                p.setFirmwareMeta(pendingOtaVersionLine ?: "—", pendingOtaChangelog)
                p.setUserDismissAllowed(true)
                // A forced update locks dismissal and also turns off outside-touch and back-press
                // dismissal below.
                p.setForceUpdateDismissLocked(forceUpdate)
                p.setPendingConfirmMode(true)
                p.setOnGoUpgradeClick {
                    start(
                        activity,
                        u,
                        latest,
                        fromLegacy = false,
                        forceUpdate = forceUpdate,
                        changelog = changelog,
                        skipConfirmPrompt = true,
                        onCompleted = onCompleted,
                    )
                }
                // Clears the shared field only if it still refers to this popup, since
                // dismissDialog may already have cleared it and a later popup may have taken its
                // place.
                p.onPopupDismissListener = {
                    if (appUpdatePopup === p) {
                        appUpdatePopup = null
                    }
                }
                XPopup.Builder(activity).dismissOnTouchOutside(!forceUpdate)
                    .dismissOnBackPressed(!forceUpdate).isDestroyOnDismiss(true).asCustom(p).show()
            }
            return
        }

        // Storage access is checked before the URL; without it, any popup is closed and the
        // rationale dialog takes over, later re-entering start itself.
        if (!PermissionManagerHelper.isStorageAccessSufficient(activity)) {
            activity.runOnUiThread {
                dismissDialog()
                val fa = activity as? FragmentActivity
                showStoragePermissionRationaleDialog(
                    activity = activity,
                    fa = fa,
                    url = u.ifBlank { url },
                    latest = latest,
                    fromLegacy = fromLegacy,
                    forceUpdate = forceUpdate,
                    changelog = changelog,
                    onCompleted = onCompleted,
                )
            }
            return
        }
        if (u.isBlank()) {
            if (isActivityAlive(activity)) {
                ToastUtil.show(activity.getString(R.string.c100_ota_url_empty))
            }
            return
        }
        // An old file for the same version is removed first; if that fails, the flow stops with a
        // toast.
        val dir = FilePath.getUpdatePath(activity)
        val file = File(dir, "AR99_ATS_$ver.bin")
        if (file.exists()) {
            val del = runCatching { file.delete() }.getOrDefault(false)
            if (!del) {
                LogUtils.e("Ar99AtsOtaDownloadFlow", "delete stale ota file failed: ${file.absolutePath}")
                if (isActivityAlive(activity)) {
                    ToastUtil.show(activity.getString(R.string.ar99_ota_delete_old_package_failed))
                }
                return
            }
        }

        // Set before the service starts; cleared by the service's onEnd hook or by disconnect
        // cleanup.
        isDownloading = true
        val initDl = activity.getString(R.string.ar99_ota_fw_download_ui_percent, 0)
        showOrUpdateDialog(activity, 0, initDl)
        Ar99OtaFirmwareDownloadForegroundService.onEnd = {
            isDownloading = false
        }
        // Weak, so the listener does not keep the activity alive; progress and results are dropped
        // once it is gone.
        val actRef = WeakReference(activity)
        Ar99OtaFirmwareDownloadUiBridge.listener = object : Ar99OtaFirmwareDownloadUiBridge.Listener {
            override fun onProgress(percent: Int) {
                val act = actRef.get() ?: return
                if (!isActivityAlive(act)) return
                act.runOnUiThread {
                    // Clamped for display, e.g. 105 shows 100 and -1 shows 0.
                    val p = percent.coerceIn(0, 100)
                    showOrUpdateDialog(act, p, act.getString(R.string.ar99_ota_fw_download_ui_percent, p))
                }
            }

            override fun onSuccess(file: File) {
                // The service is stopped and the listener detached before the activity is checked,
                // so this cleanup runs even if the activity is gone; the install step needs a live
                // activity.
                Ar99OtaFirmwareDownloadForegroundService.stop(activity)
                Ar99OtaFirmwareDownloadUiBridge.listener = null
                val act = actRef.get() ?: return
                if (!isActivityAlive(act)) return
                act.runOnUiThread { onDownloaded(act, file, fromLegacy, onCompleted) }
            }

            override fun onFail(message: String) {
                Ar99OtaFirmwareDownloadForegroundService.stop(activity)
                Ar99OtaFirmwareDownloadUiBridge.listener = null
                val act = actRef.get() ?: return
                if (!isActivityAlive(act)) return
                act.runOnUiThread {
                    dismissDialog()
                    // A blank service message is replaced with the generic failure string.
                    val reason = message.trim().ifEmpty {
                        act.getString(R.string.ar99_ota_fw_download_notif_failed_generic)
                    }
                    ToastUtil.show(act.getString(R.string.ar99_ota_fw_download_toast_failed_fmt, reason))
                }
            }
        }

        // The service gets the resolved URL, the target file and the version; results come back
        // only through the listener set above, so it must be in place before this call.
        ContextCompat.startForegroundService(
            activity,
            Ar99OtaFirmwareDownloadForegroundService.startIntent(activity, u, file, ver),
        )
    }

    /**
     * 现端点返回服务端相对路径时补全为可下载 URL；已为 http(s) 时原样返回；空串保持空串以触发空提示。
     */
    private fun resolveOtaDownloadUrl(pathOrUrl: String?): String {
        val u = pathOrUrl?.trim() ?: ""
        if (u.isEmpty()) return ""
        if (u.startsWith("http://", ignoreCase = true) || u.startsWith("https://", ignoreCase = true)) {
            return u
        }
        if (u.startsWith("//")) return "https:$u"
        val base = XyHttpConstants.XY_HTTP_SERVICE_URL.toHttpUrlOrNull()
        val pathPart = if (u.startsWith("/")) u else "/$u"
        if (base != null) {
            base.resolve(pathPart)?.let { return it.toString() }
        }
        // Reached when the base URL does not parse or resolve: trailing slashes are trimmed from
        // the base and the path is appended.
        return XyHttpConstants.XY_HTTP_SERVICE_URL.trimEnd('/') + pathPart
    }

    /**
     * 存储授权被拒时提示；fromLegacy 时同时结束当前页。
     */
    private fun handleStoragePermissionDenied(activity: Activity, fromLegacy: Boolean) {
        // The legacy path closes the page after the toast; the other path only shows a toast.
        if (fromLegacy) {
            ToastUtil.show(activity.getString(R.string.ar99_ota_legacy_storage_denied_toast))
            activity.finish()
            return
        }
        ToastUtil.show(activity.getString(R.string.ar99_ota_need_storage_permission))
    }

    /**
     * Only trims; null becomes an empty string, which the popup receives as the changelog.
     */
    private fun flattenOtaChangeLogForPopup(raw: String?): CharSequence =
        raw?.trim() ?: ""

    /**
     * 说明弹窗（[showPopupAlert]）确认后再走系统授权框；取消则交由 [handleStoragePermissionDenied]。
     * 系统授权框被拒后由 [showStoragePermissionDeniedFollowUpDialog] 跳转设置；非 FragmentActivity 时直接打开应用详情页。
     */
    private fun showStoragePermissionRationaleDialog(
        activity: Activity,
        fa: FragmentActivity?,
        url: String,
        latest: String,
        fromLegacy: Boolean,
        forceUpdate: Boolean,
        changelog: String?,
        onCompleted: ((Activity, Boolean) -> Unit)?,
    ) {
        // Resolved now, so the re-entered start gets a full URL; skipConfirmPrompt = true there
        // skips the confirm popup.
        val downloadUrlForRetry = resolveOtaDownloadUrl(url).ifBlank { url }
        val titleRes = if (fromLegacy) {
            R.string.ar99_ota_legacy_storage_dialog_title
        } else {
            R.string.ar99_ota_storage_permission_dialog_title
        }
        val messageRes = if (fromLegacy) {
            R.string.ar99_ota_legacy_storage_dialog_message
        } else {
            R.string.ar99_ota_storage_permission_dialog_message
        }
        activity.showPopupAlert(
            title = activity.getString(titleRes),
            content = activity.getString(messageRes),
            cancelText = activity.getString(R.string.cancel),
            confirmText = activity.getString(R.string.permission_action_settings),
            onConfirm = {
                if (fa != null) {
                    PermissionUtils.requestExternalStoragePermission(
                        fa,
                        object : PermissionUtils.PermissionCallBack {
                            override fun onResult() {
                                // Re-enters start, which checks storage access again before any
                                // download.
                                start(
                                    activity,
                                    downloadUrlForRetry,
                                    latest,
                                    fromLegacy,
                                    forceUpdate,
                                    changelog,
                                    skipConfirmPrompt = true,
                                    onCompleted,
                                )
                            }
                        },
                    ) {
                        // The trailing lambda is the denial path; it switches to the UI thread
                        // before showing the follow-up dialog.
                        activity.runOnUiThread {
                            showStoragePermissionDeniedFollowUpDialog(activity, fromLegacy)
                        }
                    }
                } else {
                    // Without a FragmentActivity no system request is made; the app details page
                    // opens, and the flow does not resume by itself.
                    PermissionManagerHelper.openAppDetailSettings(activity.applicationContext)
                }
            },
            onCancel = {
                handleStoragePermissionDenied(activity, fromLegacy)
            },
        )
    }

    /**
     * 系统存储权限授权被拒绝时由 [PermissionUtils.requestExternalStoragePermission] 触发；
     * 随后弹出说明 + 设置跳转：API 30+ 打开存储相关设置页，其余为应用详情。
     */
    private fun showStoragePermissionDeniedFollowUpDialog(activity: Activity, fromLegacy: Boolean) {
        val titleRes = if (fromLegacy) {
            R.string.ar99_ota_legacy_storage_dialog_title
        } else {
            R.string.ar99_ota_storage_permission_dialog_title
        }
        val messageRes = if (fromLegacy) {
            R.string.ar99_ota_legacy_storage_followup_message
        } else {
            R.string.ar99_ota_storage_permission_denied_message
        }
        activity.showPopupAlert(
            title = activity.getString(titleRes),
            content = activity.getString(messageRes),
            cancelText = activity.getString(R.string.cancel),
            confirmText = activity.getString(R.string.permission_action_settings),
            onConfirm = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    PermissionManagerHelper.openStorageRelatedAppSettings(activity)
                } else {
                    PermissionManagerHelper.openAppDetailSettings(activity.applicationContext)
                }
            },
            onCancel = {
                handleStoragePermissionDenied(activity, fromLegacy)
            },
        )
    }

    /** 清理上一次未收尾的 Ar99OtaManager 会话 */
    private fun abandonStaleOtaSessionForUserRestart() {
        // The callback is cleared before cancelOTA, so any events from the abandoned session
        // cannot reach handlers installed by a newer flow.
        val m = Ar99OtaManager.getInstance()
        m.setCallback(null)
        if (m.isOTAInProgress()) {
            m.cancelOTA()
        }
    }

    /**
     * Runs on the UI thread after a download. It records the file, closes the download popup and
     * drops any leftover session, then needs a BLE link and a non-empty file before it installs
     * callbacks and calls startOTA. On an early return the file stays recorded, so a later
     * disconnect cleanup still deletes it.
     */
    private fun onDownloaded(
        activity: Activity,
        file: File,
        fromLegacy: Boolean,
        onCompleted: ((Activity, Boolean) -> Unit)?,
    ) {
        LLog.d("AR99_ATS_OTA file=${file.absolutePath}")
        currentOtaFirmwareFile = file
        dismissDialog()
        abandonStaleOtaSessionForUserRestart()
        if (!CC.getInstance().mbBleConnected) {
            ToastUtil.show(activity.getString(R.string.media_glasses_not_connected))
            return
        }
        if (!file.exists() || file.length() == 0L) {
            ToastUtil.show(activity.getString(R.string.firmware_file_invalid))
            return
        }
        Ar99OtaManager.getInstance().setCallback(object : Ar99OtaManager.OTACallback {
            override fun onProgress(offset: Int, total: Int, progress: Int) {
                // Every progress event refreshes the BLE service's last-receive time, as a
                // successful startOTA does.
                BleService.touchLastRecvTimeOnDisplayMessage()
                activity.runOnUiThread {
                    if (!isActivityAlive(activity)) return@runOnUiThread
                    showOrUpdateDialog(
                        activity,
                        progress.coerceIn(0, 100),
                        activity.getString(R.string.ota_upgrading_progress, progress),
                    )
                }
            }

            override fun onCompleted(needReboot: Boolean) {
                activity.runOnUiThread {
                    // needReboot=false 时立即通知设备就绪
                    if (!needReboot) {
                        ScheduleSyncCoordinator.onDeviceReady()
                    }
                    dismissDialog()
                    // Each final event (complete, error, cancel) deletes the local file, clears
                    // the recorded file and detaches the callback.
                    deleteLocalFirmwareQuietly(file)
                    currentOtaFirmwareFile = null
                    Ar99OtaManager.getInstance().setCallback(null)
                    if (fromLegacy) {
                        // On the legacy path, a rebind is marked as required for the current
                        // device serial.
                        SpHelper.setForceRebindRequired(true, CC.getInstance().deviceSN)
                    }
                    // Scheduled before the callbacks below run synchronously, so the host lookup
                    // sees any activity changes they cause.
                    scheduleShowOtaSuccessAlert(fromLegacy, needReboot, activity)
                    // The home hook runs only on the legacy path with a live activity; the
                    // caller's onCompleted always runs.
                    if (fromLegacy && isActivityAlive(activity)) {
                        onAr99HomeAtsOtaCompleted?.invoke(activity, needReboot)
                    }
                    onCompleted?.invoke(activity, needReboot)
                }
            }

            override fun onError(errorCode: Int, message: String?) {
                activity.runOnUiThread {
                    // OTA 结束，通知同步协调器设备就绪
                    ScheduleSyncCoordinator.onDeviceReady()
                    dismissDialog()
                    deleteLocalFirmwareQuietly(file)
                    currentOtaFirmwareFile = null
                    Ar99OtaManager.getInstance().setCallback(null)
                    // A blank message falls back to the formatted code, e.g. errorCode 5 fills
                    // ota_failed_fmt with 5.
                    val msg = message?.takeIf { it.isNotBlank() }
                        ?: activity.getString(R.string.ota_failed_fmt, errorCode)
                    // Prefers the newest live XyMainActivity, then Ar99MainActivity, then the
                    // activity that ran the OTA; if none is alive, an application-scoped toast is
                    // shown.
                    val parentAct = resolveStableAlertHost(activity)
                    if (parentAct != null && isActivityAlive(parentAct)) {
                        parentAct.showPopupAlert(
                            title = parentAct.getString(R.string.ar99_ota_popup_title_fail),
                            content = msg,
                            cancelText = "",
                            confirmText = parentAct.getString(R.string.sure),
                            onConfirm = {
                                if (pendingForceUpdate) {
                                    GlassActivityStackUtils.returnToResolvedMainKeepingHub()
                                }
                            },
                        )
                    } else if (isActivityAlive(activity)) {
                        activity.showPopupAlert(
                            title = activity.getString(R.string.ar99_ota_popup_title_fail),
                            content = msg,
                            cancelText = "",
                            confirmText = activity.getString(R.string.sure),
                            onConfirm = {
                                if (pendingForceUpdate) {
                                    GlassActivityStackUtils.returnToResolvedMainKeepingHub()
                                }
                            },
                        )
                    } else {
                        val fail = activity.applicationContext.getString(R.string.ar99_ota_popup_title_fail)
                        ToastUtil.showApplicationScoped(fail + "：" + msg)
                    }
                }
            }

            // Same cleanup as onError, but no message and no navigation.
            override fun onCancelled() {
                activity.runOnUiThread {
                    // OTA 结束，通知同步协调器设备就绪
                    ScheduleSyncCoordinator.onDeviceReady()
                    dismissDialog()
                    deleteLocalFirmwareQuietly(file)
                    currentOtaFirmwareFile = null
                    Ar99OtaManager.getInstance().setCallback(null)
                }
            }

            // Runs the full disconnect cleanup, which also cancels the OTA session and deletes the
            // file.
            override fun onPausedWaitingReconnect() {
                activity.runOnUiThread {
                    dismissAppUpdatePopupForBleDisconnect()
                }
            }
        })
        // The preparing text shows while startOTA runs; later progress events update this same
        // popup.
        showOrUpdateDialog(activity, 0, activity.getString(R.string.ar99_ota_preparing))
        val started = Ar99OtaManager.getInstance().startOTA(file)
        if (started) {
            BleService.touchLastRecvTimeOnDisplayMessage()
        }
        // On a failed start, the popup closes and the callback is removed; the file stays recorded
        // for disconnect cleanup.
        if (!started) {
            dismissDialog()
            if (isActivityAlive(activity)) {
                ToastUtil.show(activity.getString(R.string.ota_start_failed))
            }
            Ar99OtaManager.getInstance().setCallback(null)
        }
    }

    /**
     * Unlike the success lookup, this one prefers XyMainActivity over Ar99MainActivity and never
     * defers.
     */
    private fun resolveStableAlertHost(fallback: Activity): Activity? {
        val stack = ActivityUtils.getActivityList()?.filterNotNull().orEmpty()
        for (candidate in stack.asReversed()) {
            if (candidate is XyMainActivity && isActivityAlive(candidate)) return candidate
        }
        for (candidate in stack.asReversed()) {
            if (candidate is Ar99MainActivity && isActivityAlive(candidate)) return candidate
        }
        return if (isActivityAlive(fallback)) fallback else null
    }

    /**
     * Creates a popup only when none exists, with the recorded metadata and no touch or back
     * dismissal; the update then goes to whichever popup is current, which can be a still-open
     * confirm popup.
     */
    private fun showOrUpdateDialog(activity: Activity, progress: Int, text: String) {
        if (appUpdatePopup == null) {
            val p = PopupAppUpdateProgress(activity)
            p.setFirmwareMeta(pendingOtaVersionLine ?: "—", pendingOtaChangelog)
            p.setForceUpdateDismissLocked(pendingForceUpdate)
            appUpdatePopup = p
            val popup = XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .isDestroyOnDismiss(true)
                .asCustom(p)
            popup.show()
        }
        appUpdatePopup?.update(progress, text, false)
    }

    /**
     * The field is cleared at once, even when the dismiss is posted, so callers can create a new
     * popup right away; on the main thread the dismiss runs inline.
     */
    private fun dismissDialog() {
        val popup = appUpdatePopup ?: return
        appUpdatePopup = null
        val runner = Runnable {
            if (popup.isShow) popup.dismiss()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) runner.run() else mainHandler.post(runner)
    }

    private fun ensureBleDisconnectObserver() {
        // Registration is checked first, since registering the same subscriber twice makes
        // EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    // 10001：连接状态变化，n1 == 0 表示断开
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectStateChanged(msg: Emsg) {
        if (msg.cmd != 10001) return
        if (msg.n1 != 0) return
        // Acts only when a popup, download or OTA transfer is active.
        if (appUpdatePopup != null || isDownloading || Ar99OtaManager.getInstance().isOTAInProgress()) {
            dismissAppUpdatePopupForBleDisconnect()
        }
    }

    @JvmStatic
    fun dismissAppUpdatePopupForBleDisconnect() {
        // Shared teardown: resets the download flag, closes the popup, deletes any recorded
        // firmware, detaches the download listener and cancels any OTA session.
        isDownloading = false
        dismissDialog()
        currentOtaFirmwareFile?.let { f -> deleteLocalFirmwareQuietly(f); currentOtaFirmwareFile = null }
        Ar99OtaFirmwareDownloadUiBridge.listener = null
        abandonStaleOtaSessionForUserRestart()
    }

    /** 解除固件下载进度的 UI 监听 */
    @JvmStatic
    fun clearDownloadUi() {
        // Only detaches the listener; isDownloading and the popup are left as they are.
        Ar99OtaFirmwareDownloadUiBridge.listener = null
    }

    /**
     * 与 BLE 断开事件时的清理相同，不依赖 BLE 连接也可调用。
     */
    @JvmStatic
    fun resetForBleDisconnect() {
        dismissAppUpdatePopupForBleDisconnect()
    }

    /**
     * A missing file is a no-op; a failed delete is logged, and exceptions are logged, never
     * rethrown.
     */
    private fun deleteLocalFirmwareQuietly(file: File) {
        try {
            if (file.exists() && !file.delete()) {
                LLog.d("AR99_ATS_OTA delete skipped or failed: ${file.absolutePath}")
            }
        } catch (e: Exception) {
            LogUtils.e("Ar99AtsOtaDownloadFlow", "delete firmware after OTA", e)
        }
    }

    /**
     * Snapshot of what the success-message retry loop needs: the reboot flag and which host rules
     * apply.
     */
    private data class OtaSuccessPending(val needReboot: Boolean, val fromLegacy: Boolean)
}
