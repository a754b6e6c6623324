/*
 * Runs one app-wide APK download at a time on an IO coroutine scope and keeps its parameters in
 * SpHelper so the download can resume after the process restarts. startSession stores the
 * parameters, routes the shared downloader's progress into lastProgress, lastSpeed and uiHook,
 * then launches downloadSync. When that returns, it switches to Main, clears the stored parameters
 * on success or on the two named failures, calls completionListener and may install the APK.
 * sessionJob and activeDestPath change under lock, and cancelSession stops the work but keeps the
 * stored record. tryResumeAfterProcessStart and invalidateIfVersionMismatch read that record to
 * resume or discard it.
 */
package com.xy.arglasses.page.xy.update

import android.app.Application
import com.quaritra.allbase.common.utils.LogUtils
import com.xy.arglasses.common.storage.SpHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 应用级内置更新下载会话，下载参数保存在 SP 中以便续传。
 */
internal object ApkBackgroundDownload {

    /**
     * SupervisorJob keeps one failed download from cancelling the scope, so later sessions can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val lock = Any()

    @Volatile
    private var sessionJob: Job? = null

    @Volatile
    var activeDestPath: String? = null
        private set

    /**
     * Updated only for events whose dest matches the wired session, so UI attaching late can show
     * the last known value.
     */
    @Volatile
    var lastProgress: Float = 0f

    @Volatile
    var lastSpeed: String = ""

    @Volatile
    var uiHook: ((dest: String, progress: Float, speed: String) -> Unit)? = null

    @Volatile
    var completionListener: ((Result<String>) -> Unit)? = null

    private const val K_URL = "apk_bg_dl_url"
    private const val K_VER = "apk_bg_dl_version"
    private const val K_SIZE = "apk_bg_dl_file_size"
    private const val K_MD5 = "apk_bg_dl_md5"
    private const val K_AUTO = "apk_bg_dl_auto_install"
    private const val TAG = "ApkBackgroundDownload"

    /**
     * A finished job, or a running one for another version's file, returns false.
     */
    fun isActiveFor(destPath: String): Boolean {
        val j = sessionJob
        return j?.isActive == true && activeDestPath == destPath
    }

    private fun wireProgress(destPath: String) {
        // Replaces any earlier observer on the shared downloader; uiHook sees every event, even
        // for other destinations.
        ResumableApkDownloader.shared.progressObserver = { dest, p, s ->
            if (dest == destPath) {
                lastProgress = p
                lastSpeed = s
            }
            uiHook?.invoke(dest, p, s)
        }
    }

    private fun savePending(
        url: String,
        version: String,
        fileSize: Int?,
        md5: String?,
        autoInstall: Boolean
    ) {
        SpHelper.putString(K_URL, url)
        SpHelper.putString(K_VER, version)
        // A missing size or md5 is removed, not written empty, so readPending returns null instead
        // of an older download's value.
        if (fileSize != null) SpHelper.putString(K_SIZE, fileSize.toString()) else SpHelper.removeKey(K_SIZE)
        if (!md5.isNullOrBlank()) SpHelper.putString(K_MD5, md5) else SpHelper.removeKey(K_MD5)
        // Stored as "1" or "0"; readPending treats anything but "1" as false.
        SpHelper.putString(K_AUTO, if (autoInstall) "1" else "0")
    }

    private fun clearPending() {
        SpHelper.removeKey(K_URL)
        SpHelper.removeKey(K_VER)
        SpHelper.removeKey(K_SIZE)
        SpHelper.removeKey(K_MD5)
        SpHelper.removeKey(K_AUTO)
    }

    fun readPending(): PendingApkDownload? {
        // URL and version are both required; if either is missing there is no pending record.
        val url = SpHelper.getString(K_URL) ?: return null
        val version = SpHelper.getString(K_VER) ?: return null
        // toIntOrNull turns a malformed stored size into null, meaning unknown size.
        val fileSize = SpHelper.getString(K_SIZE)?.toIntOrNull()
        val md5 = SpHelper.getString(K_MD5)
        val autoInstall = SpHelper.getString(K_AUTO) == "1"
        return PendingApkDownload(url, version, fileSize, md5, autoInstall)
    }

    /**
     * 取消当前下载协程并打断下载器，清空 [sessionJob]/[activeDestPath] 与进度回调。
     */
    fun cancelSession() {
        synchronized(lock) {
            sessionJob?.cancel()
            ResumableApkDownloader.shared.cancel()
            sessionJob = null
            activeDestPath = null
            ResumableApkDownloader.shared.progressObserver = null
            // 保留 SP 续传参数
        }
    }

    fun startSession(
        app: Application,
        downloadUrl: String,
        version: String,
        fileSize: Int?,
        md5: String?,
        autoInstallOnComplete: Boolean,
        forceRestart: Boolean
    ) {
        val dest = ApkPaths.apkFileForVersion(app, version)
        val destPath = dest.absolutePath
        synchronized(lock) {
            // Same file and still running: only re-attach progress and keep the existing download.
            if (!forceRestart && sessionJob?.isActive == true && activeDestPath == destPath) {
                wireProgress(destPath)
                return
            }
            // The old job and downloader stop before the new parameters overwrite the stored ones.
            sessionJob?.cancel()
            ResumableApkDownloader.shared.cancel()
            savePending(downloadUrl, version, fileSize, md5, autoInstallOnComplete)
            activeDestPath = destPath
            wireProgress(destPath)
            val job = scope.launch {
                // The per-call progress callback is empty because progress arrives through
                // progressObserver set by wireProgress.
                val result = ResumableApkDownloader.shared.downloadSync(
                    url = downloadUrl,
                    dest = dest,
                    totalExpected = fileSize?.toLong(),
                    md5Expected = md5,
                    allowResume = true
                ) { _, _ -> }
                withContext(Dispatchers.Main) {
                    ResumableApkDownloader.shared.progressObserver = null
                    // 成功、MD5 不一致或下载地址为空时清除下载参数
                    if (result.isSuccess) {
                        clearPending()
                    } else {
                        // Failures are matched by message text; any other failure keeps the
                        // parameters so a later cold start can resume.
                        when (result.exceptionOrNull()?.message) {
                            "MD5_MISMATCH" -> clearPending()
                            "empty download url" -> clearPending()
                        }
                    }
                    // Cleared before the listener runs, so a listener calling isActiveFor gets
                    // false.
                    activeDestPath = null
                    completionListener?.invoke(result)
                    if (result.isSuccess && autoInstallOnComplete) {
                        ApkInstallHelper.install(app, dest)
                    }
                }
            }
            sessionJob = job
            // Resets sessionJob only if it still holds this job, so a session started meanwhile
            // keeps its own reference.
            job.invokeOnCompletion {
                synchronized(lock) {
                    if (sessionJob === job) sessionJob = null
                }
            }
        }
    }

    /**
     * 进程冷启动：若有未完成下载且未在运行，在 IO 线程校验完整包 / 残缺说明，再按需续传。
     */
    fun tryResumeAfterProcessStart(app: Application) {
        scope.launch {
            val p = readPending() ?: return@launch
            val repo = VersionUpdateRepository(app.applicationContext)
            // A non-null result means a complete APK is already on disk, so the record is dropped
            // and nothing downloads.
            val verified = repo.verifyLocalCompleteApk(p.version, p.md5, p.fileSize)
            if (verified != null) {
                clearPending()
                return@launch
            }
            val dest = ApkPaths.apkFileForVersion(app, p.version)
            val localLen = if (dest.exists()) dest.length() else 0L
            val expected = p.fileSize?.toLong()
            if (p.url.isBlank()) {
                clearPending()
                return@launch
            }
            // With a stored size of 1000 and a 1000-byte local file that failed verification, the
            // record is cleared and no download starts.
            if (expected != null && localLen >= expected) {
                clearPending()
                return@launch
            }
            synchronized(lock) {
                // Any running session, for any file, stops the resume; return@launch also leaves
                // the synchronized block and releases the lock.
                if (sessionJob?.isActive == true) return@launch
            }
            startSession(
                app,
                p.url,
                p.version,
                p.fileSize,
                p.md5,
                p.autoInstall,
                forceRestart = true
            )
        }
    }

    /** 线上版本已变：取消会话并丢弃续传记录；不删 APK 文件。 */
    fun invalidateIfVersionMismatch(latestVersion: String) {
        // With no stored record there is nothing to invalidate.
        val p = readPending() ?: return
        if (p.version != latestVersion) {
            LogUtils.d(TAG, "invalidateIfVersionMismatch: was=${p.version} now=$latestVersion")
            cancelSession()
            clearPending()
        }
    }
}
