/*
 * Runs one firmware download at a time as a foreground service, driven by START and CANCEL
 * intents. START shows a notification and runs ResumableApkDownloader.shared.downloadSync on the
 * IO dispatcher, inside a scope bound to the main thread. Progress callbacks are throttled into
 * the notification and forwarded to Ar99OtaFirmwareDownloadUiBridge. The final result returns to
 * the main thread as a notification and a bridge post, unless the cancel flag is set. The
 * downloadJob field, the downloadCancelled flag and the static onEnd callback are shared by the
 * intent handler, the coroutine and the cancel path; a superseded job skips endOnce and stopSelf
 * so a newer download keeps the service alive.
 */
package com.xy.arglasses.page.ar99.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.blankj.utilcode.util.LogUtils
import com.xy.arglasses.LauncherActivity
import com.xy.arglasses.R
import com.xy.arglasses.page.xy.update.ResumableApkDownloader
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AR99 OTA 固件下载：前台 Service（Android 14+ 前台服务类型 `dataSync`）。
 * 下载在 [Dispatchers.IO]，通知与 UI 进度回到主线程。
 */
class Ar99OtaFirmwareDownloadForegroundService : Service() {

    /**
     * A SupervisorJob means a failing download coroutine does not cancel the scope. It is
     * cancelled only in onDestroy.
     */
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(serviceJob + Dispatchers.Main.immediate)

    /**
     * Holds the running download. The finally block compares it with its own Job to tell whether a
     * newer START has replaced it.
     */
    @Volatile
    private var downloadJob: Job? = null
    /** 用于把下载进度投递到主线程的 UI 桥 */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** START 时清零；CANCEL 置 true，进度结束后不向 UI 广播错误/成功 */
    private val downloadCancelled = AtomicBoolean(false)
    /**
     * Holds the last percent shown in the notification, with -1 meaning none yet. Together with
     * lastNotifTickMs it throttles pushProgressNotif, and both are reset on each START.
     */
    @Volatile
    private var lastProgPctForNotif: Int = -1
    private var lastNotifTickMs = 0L

    override fun onCreate() {
        super.onCreate()
        // The channel must exist before onStartCommand posts the first foreground notification on
        // it.
        createChannelIfNeeded()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> {
                // Cleared first so that a cancel from an earlier run does not suppress this run's
                // result.
                downloadCancelled.set(false)
                val url = intent.getStringExtra(EXTRA_URL)?.trim().orEmpty()
                val destPath = intent.getStringExtra(EXTRA_DEST)?.trim().orEmpty()
                val verLabel = intent.getStringExtra(EXTRA_VERSION_LABEL)?.trim()?.takeIf { it.isNotEmpty() }
                // Falls back to "AR99" in the title when the version label extra is absent or
                // blank.
                val panel = verLabel ?: "AR99"
                // Missing extras became empty strings above. The service exits without a download
                // but still calls endOnce, so a waiting onEnd listener is released.
                if (url.isEmpty() || destPath.isEmpty()) {
                    LogUtils.e(TAG, "START missing url or dest")
                    endOnce()
                    stopForegroundCompat()
                    stopSelf()
                    return START_NOT_STICKY
                }
                // Nulls downloadJob before the new job is assigned below, on the same main-thread
                // call. So when the old job's finally runs later, it sees a different job and
                // treats itself as superseded.
                cancelWork()
                val destFile = File(destPath)
                val title = getString(R.string.ar99_ota_fw_download_notif_title, panel)
                val preparing = getString(R.string.ar99_ota_fw_download_notif_preparing)
                // Enters the foreground with an indeterminate "preparing" notification before any
                // network work starts.
                startForegroundWithType(buildNotification(title, preparing, ongoing = true, maxProgress = 0, progress = 0, indeterminate = true))
                lastProgPctForNotif = -1
                lastNotifTickMs = 0L
                val mgr = getSystemService(NotificationManager::class.java)
                downloadJob = serviceScope.launch(Dispatchers.IO) {
                    // This job's identity, compared in finally against downloadJob.
                    val selfJob = coroutineContext[Job]
                    try {
                        // Exceptions thrown by downloadSync are turned into Result.failure, so
                        // result is always a Result that can be folded below.
                        val result = runCatching {
                            ResumableApkDownloader.shared.downloadSync(
                                url = url,
                                dest = destFile,
                                md5Expected = null,
                                totalExpected = null,
                                allowResume = true,
                                onProgress = { pct, speed ->
                                    val p = pct.toInt().coerceIn(0, 100)
                                    pushProgressNotif(p, speed, panel, mgr)
                                },
                            )
                        }.getOrElse { e ->
                            LogUtils.e(TAG, "download crashed", e)
                            Result.failure(e)
                        }
                        withContext(Dispatchers.Main.immediate) {
                            downloadJob = null
                            if (downloadCancelled.getAndSet(false)) {
                                // 用户取消：不向 UI 发送成功/失败结果
                                stopForegroundCompat()
                                return@withContext
                            }
                            result.fold(
                                onSuccess = {
                                    val done = getString(R.string.ar99_ota_fw_download_notif_complete)
                                    val t = getString(R.string.ar99_ota_fw_download_notif_title, panel)
                                    mgr?.notify(NOTIFICATION_ID, buildNotification(t, done, ongoing = false, 0, 0, false))
                                    Ar99OtaFirmwareDownloadUiBridge.postSuccess(destFile)
                                    stopForegroundCompat()
                                },
                                onFailure = { e ->
                                    val msg = e.message?.takeIf { it.isNotBlank() } ?: getString(R.string.ar99_ota_fw_download_notif_failed_generic)
                                    val t = getString(R.string.ar99_ota_fw_download_notif_title, panel)
                                    mgr?.notify(NOTIFICATION_ID, buildNotification(t, msg, ongoing = false, 0, 0, false))
                                    Ar99OtaFirmwareDownloadUiBridge.postFail(msg)
                                    stopForegroundCompat()
                                },
                            )
                        }
                    } finally {
                        // 除非已被新的下载取代，否则无论完成、失败还是被取消，都结束一次并退出前台
                        val superseded = withContext(NonCancellable + Dispatchers.Main.immediate) {
                            val current = downloadJob
                            if (current != null && current !== selfJob) return@withContext true
                            endOnce()
                            stopForegroundCompat()
                            false
                        }
                        if (!superseded) stopSelf()
                    }
                }
            }
            ACTION_CANCEL -> {
                // The flag is set before cancelling, so progress callbacks and any result hop
                // already in flight produce no UI output.
                downloadCancelled.set(true)
                cancelWork()
                endOnce()
                // Cancel removes the notification entirely, whereas success and failure detach and
                // leave their final notification visible.
                stopForegroundAndRemoveNotif()
                stopSelf()
            }
            else -> { }
        }
        return START_NOT_STICKY
    }

    /**
     * An update is skipped only when all three hold: percent moved under 2 points, under 900 ms
     * passed, and pct is below 99. Example: 40 shown at t=0; 41 at t=500 is skipped; 41 at t=950
     * is shown; 42 at t=100 is shown. This runs on the download thread.
     */
    private fun pushProgressNotif(pct: Int, speedText: String, verLabel: String, mgr: NotificationManager?) {
        if (downloadCancelled.get()) return
        val now = System.currentTimeMillis()
        if (lastProgPctForNotif >= 0) {
            val dPct = abs(pct - lastProgPctForNotif)
            if (dPct < 2) {
                if (now - lastNotifTickMs < 900L) {
                    if (pct < 99) return
                }
            }
        }
        lastProgPctForNotif = pct
        lastNotifTickMs = now
        val sp = speedText.trim().takeIf { it.isNotEmpty() }
        val extra = if (sp == null) "" else " · $sp"
        // Produces text such as "<progress label> 42% · <speed>", or no speed part when speedText
        // is blank.
        val text = getString(R.string.ar99_ota_fw_download_notif_progress) + " " + pct + "%"+ extra
        val title = getString(R.string.ar99_ota_fw_download_notif_title, verLabel)
        mgr?.notify(NOTIFICATION_ID, buildNotification(title, text, ongoing = true, maxProgress = 100, progress = pct, indeterminate = false))
        // The bridge is always called on the main thread.
        mainHandler.post {
            Ar99OtaFirmwareDownloadUiBridge.postProgress(pct)
        }
    }

    private fun buildNotification(
        title: String,
        text: String,
        ongoing: Boolean,
        maxProgress: Int,
        progress: Int,
        indeterminate: Boolean,
    ): Notification {
        val pi = launchAppContentIntent(this)
        val b = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setOngoing(ongoing)
            .setOnlyAlertOnce(true)
            .setContentIntent(pi)
            .setCategory(NotificationCompat.CATEGORY_PROGRESS)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        // On Android 14 and later, asks for the foreground notification to be shown immediately
        // rather than deferred.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            b.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        }
        // A maxProgress of 0 means no determinate bar. With indeterminate true it gives the
        // "preparing" spinner; with false it removes the bar for the final notifications.
        if (maxProgress > 0) {
            b.setProgress(maxProgress, progress.coerceIn(0, maxProgress), indeterminate)
        } else {
            b.setProgress(0, 0, indeterminate)
        }
        return b.build()
    }

    private fun startForegroundWithType(notification: Notification) {
        // Passes the dataSync type on Android 14 and later, matching the type described in the
        // class comment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC,
            )
        } else {
            @Suppress("DEPRECATION")
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    /**
     * DETACH leaves the last posted notification on screen after the service leaves the
     * foreground. Failures are only logged, so cleanup paths continue.
     */
    private fun stopForegroundCompat() {
        try {
            @Suppress("DEPRECATION")
            stopForeground(STOP_FOREGROUND_DETACH)
        } catch (e: Exception) {
            LogUtils.e(TAG, "stopForeground", e)
        }
    }

    private fun stopForegroundAndRemoveNotif() {
        try {
            @Suppress("DEPRECATION")
            stopForeground(STOP_FOREGROUND_REMOVE)
        } catch (e: Exception) {
            LogUtils.e(TAG, "stopForeground remove", e)
        }
        try {
            getSystemService(NotificationManager::class.java)?.cancel(NOTIFICATION_ID)
        } catch (t: Throwable) {
            LogUtils.e(TAG, "cancel notification", t)
        }
    }

    /**
     * Also calls the downloader's own cancel, because cancelling the coroutine does not interrupt
     * a blocking call already in progress.
     */
    private fun cancelWork() {
        downloadJob?.cancel()
        downloadJob = null
        ResumableApkDownloader.shared.cancel()
    }

    override fun onDestroy() {
        cancelWork()
        // Cancelling the scope after cancelWork ends any pending main-thread result hop for this
        // instance.
        serviceJob.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun createChannelIfNeeded() {
        val nm = getSystemService(NotificationManager::class.java) ?: return
        // An existing channel is kept as is, so later changes to its name or importance do not
        // apply to it.
        if (nm.getNotificationChannel(CHANNEL_ID) != null) return
        val ch = NotificationChannel(
            CHANNEL_ID,
            getString(R.string.ar99_ota_fw_download_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT,
        ).apply {
            setShowBadge(false)
            description = getString(R.string.ar99_ota_fw_download_channel_desc)
        }
        nm.createNotificationChannel(ch)
    }

    companion object {
        const val ACTION_START = "com.xy.arglasses.action.AR99_OTA_FW_DOWNLOAD_START"
        const val ACTION_CANCEL = "com.xy.arglasses.action.AR99_OTA_FW_DOWNLOAD_CANCEL"

        private const val TAG = "Ar99OtaFwDlFg"
        private const val CHANNEL_ID = "ar99_ota_firmware_download_v2"
        /**
         * One ID is used for the foreground, progress and final notifications and as the
         * PendingIntent request code, so each post replaces the previous one.
         */
        private const val NOTIFICATION_ID = 71201

        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_DEST = "extra_dest_path"
        /** 通知标题中展示的版本 */
        private const val EXTRA_VERSION_LABEL = "extra_version_label"

        /** 下载结束（完成、失败或取消）时回调一次，随后清空 */
        @Volatile
        var onEnd: (() -> Unit)? = null

        /**
         * Reads the listener, then clears it, so one assignment fires at most once across the
         * finally, cancel and early-exit paths. Callers set onEnd before starting the service.
         */
        internal fun endOnce() {
            val f = onEnd
            f?.invoke()
            onEnd = null
        }

        /**
         * Builds the START intent from the application context. The caller decides how to start
         * the service with it.
         */
        fun startIntent(context: Context, url: String, destFile: File, versionLabel: String): Intent {
            return Intent(context.applicationContext, Ar99OtaFirmwareDownloadForegroundService::class.java).apply {
                action = ACTION_START
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_DEST, destFile.absolutePath)
                putExtra(EXTRA_VERSION_LABEL, versionLabel)
            }
        }

        /**
         * Delivers CANCEL through startService, which is handled by the ACTION_CANCEL branch of
         * onStartCommand.
         */
        fun stop(context: Context) {
            val app = context.applicationContext
            app.startService(
                Intent(app, Ar99OtaFirmwareDownloadForegroundService::class.java).apply {
                    action = ACTION_CANCEL
                },
            )
        }

        /**
         * FLAG_IMMUTABLE with FLAG_UPDATE_CURRENT reuses a single PendingIntent, keyed by
         * NOTIFICATION_ID, for every notification.
         */
        private fun launchAppContentIntent(context: Context): PendingIntent {
            val launch = buildLaunchIntentSafely(context).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            return PendingIntent.getActivity(
                context,
                NOTIFICATION_ID,
                launch,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }

        private fun buildLaunchIntentSafely(context: Context): Intent {
            // Falls back to LauncherActivity when the package has no launch intent or the lookup
            // throws.
            return runCatching { context.packageManager.getLaunchIntentForPackage(context.packageName) }.getOrNull()
                ?: Intent(context, LauncherActivity::class.java)
        }
    }
}
