/*
 * Drives a version-update screen: it asks the repository for the latest release, compares it with
 * the installed version and publishes a checking, no-update, has-update, downloading or
 * download-failed state through LiveData. Downloads run in the shared ApkBackgroundDownload
 * object; this class sets its completion listener in init, sets a progress hook for one APK path
 * whenever a download is shown, and clears both in onCleared. downloadOrContinue, retryDownload
 * and installLocalApk do nothing until refreshCheck has stored a response that reports a new
 * version in latestInfo.
 */
package com.xy.arglasses.page.xy.update

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quaritra.allbase.common.utils.LogUtils
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.api.model.VersionUpdateInfo
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VersionUpdateViewModel(private val app: Application) : CommonViewModel() {

    companion object {
        private const val TAG = "VersionUpdateViewModel"
    }

    private val repo = VersionUpdateRepository(app.applicationContext)

    /**
     * Starts as CHECKING because init calls refreshCheck straight away.
     */
    val uiState = MutableLiveData(VersionUpdateUiState.CHECKING)
    val currentVersion = MutableLiveData<String>()
    val latestVersionLabel = MutableLiveData<String?>()
    val fileSizeText = MutableLiveData<String?>()
    val changeLog = MutableLiveData<String?>()
    val downloadProgress = MutableLiveData(0f)
    val downloadSpeed = MutableLiveData<String>()
    /** 是否有校验通过的本地完整包。 */
    val hasLocalApk = MutableLiveData(false)

    /** 用户点击「检查更新」且已是最新版时写入 true。 */
    val alreadyLatestVersionToastEvent = MutableLiveData<Boolean?>(null)

    /** 最近一次接口返回。 */
    private var latestInfo: VersionUpdateInfo? = null
    /**
     * Holds the running check so that a new refreshCheck, or onCleared, can cancel it before it
     * writes stale values.
     */
    private var refreshJob: Job? = null

    /**
     * 已是最新版或无新版本时，仅在用户主动点击时发出提示事件。
     */
    private fun emitAlreadyLatestToastIfNeeded(fromUserClick: Boolean) {
        if (!fromUserClick) return
        alreadyLatestVersionToastEvent.value = true
    }

    private fun bindProgressUi(apkPath: String) {
        // The hook is global, so each call replaces the one before; updates for any other path are
        // dropped, and postValue lets the hook be called from any thread.
        ApkBackgroundDownload.uiHook = { p, progress, speed ->
            if (p == apkPath) {
                downloadProgress.postValue(progress)
                downloadSpeed.postValue(speed)
            }
        }
    }

    init {
        currentVersion.value = repo.readInstalledVersionName()
        // Assigning replaces any earlier listener, so only the latest view model gets terminal
        // results; onCleared sets it back to null.
        ApkBackgroundDownload.completionListener = { result -> applyDownloadTerminal(result) }
        refreshCheck()
    }

    override fun onCleared() {
        super.onCleared()
        refreshJob?.cancel()
        ApkBackgroundDownload.completionListener = null
        ApkBackgroundDownload.uiHook = null
    }

    /**
     * A success marks the verified package as present and offers install again. A failure is
     * matched on the exception message: "MD5_MISMATCH" shows a toast, "canceled" leaves the state
     * unchanged, and anything else is logged and shown as a failure.
     */
    private fun applyDownloadTerminal(result: Result<String>) {
        if (result.isSuccess) {
            hasLocalApk.value = true
            uiState.value = VersionUpdateUiState.HAS_UPDATE
            return
        }
        val ex = result.exceptionOrNull()
        when {
            ex?.message == "MD5_MISMATCH" -> {
                uiState.value = VersionUpdateUiState.DOWNLOAD_FAILED
                toastMessage.value =
                    app.getString(R.string.version_update_md5_verify_failed)
            }
            ex?.message == "canceled" -> Unit
            else -> {
                LogUtils.e(TAG, "download terminal fail", result.exceptionOrNull())
                uiState.value = VersionUpdateUiState.DOWNLOAD_FAILED
            }
        }
    }

    fun refreshCheck(fromUserClick: Boolean = false) {
        // Cancels the previous check first, so two checks never race to write the same LiveData.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            uiState.value = VersionUpdateUiState.CHECKING
            latestInfo = null
            hasLocalApk.value = false

            val installedVer = repo.readInstalledVersionName()
            currentVersion.value = installedVer

            // 请求异常时记日志，并按「无更新」处理
            val info = try {
                withContext(Dispatchers.IO) { repo.checkVersion() }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation by a newer check or by onCleared stops the
                // coroutine instead of being treated as a failed request.
                throw e
            } catch (e: Throwable) {
                LogUtils.e(TAG, "refreshCheck: checkVersion exception", e)
                null
            }

            // A null response, whether from the repository or from a caught exception, clears the
            // changelog and shows no update, with no toast even after a user click.
            if (info == null) {
                changeLog.value = null
                downloadProgress.value = 0f
                downloadSpeed.value = ""
                uiState.value = VersionUpdateUiState.NO_UPDATE
                return@launch
            }
            // The server's changelog is still shown, and the already-latest toast fires only when
            // the user started the check.
            if (!info.hasNewVersion()) {
                changeLog.value = info.changeLog
                downloadProgress.value = 0f
                downloadSpeed.value = ""
                uiState.value = VersionUpdateUiState.NO_UPDATE
                emitAlreadyLatestToastIfNeeded(fromUserClick)
                return@launch
            }

            // If the server gives no version name, the installed one is used, so the comparison
            // below compares the installed version with itself.
            val latest = info.latestVersionName ?: installedVer
            latestVersionLabel.value = latest
            fileSizeText.value = info.fileSize?.let { repo.formatFileSize(it) } ?: "--"
            changeLog.value = info.changeLog
            latestInfo = info

            // This runs before the version comparison, so it sees the server's version even when
            // the method then stops at NO_UPDATE.
            ApkBackgroundDownload.invalidateIfVersionMismatch(latest)

            // 当前已是最新或更高版本时不拉包、不继续下载
            if (compareSemverLike(installedVer, latest) >= 0) {
                downloadProgress.value = 0f
                downloadSpeed.value = ""
                uiState.value = VersionUpdateUiState.NO_UPDATE
                hasLocalApk.value = false
                emitAlreadyLatestToastIfNeeded(fromUserClick)
                return@launch
            }

            // 仍有更新时再清理其他版本的旧包
            ApkPaths.deleteOtherVersionApks(app, latest)

            val localApk = withContext(Dispatchers.IO) {
                repo.verifyLocalCompleteApk(latest, info.md5, info.fileSize)
            }
            // A local file that passes the MD5 and size check skips the download, and the screen
            // offers install at once.
            if (localApk != null) {
                LogUtils.i(TAG, "refreshCheck: local apk ready")
                downloadProgress.value = 0f
                downloadSpeed.value = ""
                hasLocalApk.value = true
                uiState.value = VersionUpdateUiState.HAS_UPDATE
                return@launch
            }

            val target = ApkPaths.apkFileForVersion(app, latest)
            val path = target.absolutePath
            val total = info.fileSize?.toLong()
            // A missing file counts as 0 bytes.
            val existing = if (target.exists()) target.length() else 0L
            // Example: total 1000 and 400 bytes on disk give a partial file, while 1000 bytes does
            // not. With no known size, no file is ever partial.
            val hasPartial = total != null && existing > 0L && existing < total
            val active = ApkBackgroundDownload.isActiveFor(path)
            hasLocalApk.value = false

            // If there is nothing to resume, the method shows the update and waits for the user to
            // start the download.
            if (!hasPartial && !active) {
                downloadProgress.value = 0f
                downloadSpeed.value = ""
                uiState.value = VersionUpdateUiState.HAS_UPDATE
                return@launch
            }

            // Without a URL a partial file cannot be resumed, so the update is shown without
            // progress.
            val url = info.downloadUrl?.trim().orEmpty()
            if (url.isEmpty()) {
                downloadProgress.value = 0f
                uiState.value = VersionUpdateUiState.HAS_UPDATE
                return@launch
            }

            // 有部分下载或会话仍在进行：绑定进度并继续下载
            bindProgressUi(path)
            // Example: 400 of 1000 bytes gives 40%. The cap at 99.99 keeps an unfinished file from
            // showing 100%.
            val pct = if (total != null && total > 0L) {
                (existing * 100f / total).coerceIn(0f, 99.99f)
            } else {
                0f
            }
            // A running session's cached progress takes priority over the on-disk estimate, unless
            // that cached value is 0.
            val initPct =
                if (active && ApkBackgroundDownload.lastProgress > 0f) {
                    ApkBackgroundDownload.lastProgress
                } else {
                    pct
                }
            val initSpeed =
                if (active) ApkBackgroundDownload.lastSpeed else ""
            downloadProgress.value = initPct
            downloadSpeed.value = initSpeed
            uiState.value = VersionUpdateUiState.DOWNLOADING
            // forceRestart is true only when no session is running for this path, that is, when a
            // partial file exists with no live session.
            ApkBackgroundDownload.startSession(
                app = app,
                downloadUrl = url,
                version = latest,
                fileSize = info.fileSize,
                md5 = info.md5,
                autoInstallOnComplete = true,
                forceRestart = !active,
            )
        }
    }

    /**
     * 优先复用已在内存中的下载会话。
     */
    fun downloadOrContinue() {
        // The method returns silently until a check has stored a response with a version name.
        val info = latestInfo ?: return
        val latest = info.latestVersionName ?: return
        val path = ApkPaths.apkFileForVersion(app, latest).absolutePath
        // If a session is already running, the view only attaches to it and shows the cached
        // progress; no second session is started.
        if (ApkBackgroundDownload.isActiveFor(path)) {
            bindProgressUi(path)
            // 先用全局缓存填充进度
            downloadProgress.value = ApkBackgroundDownload.lastProgress
            downloadSpeed.value = ApkBackgroundDownload.lastSpeed
            uiState.value = VersionUpdateUiState.DOWNLOADING
            return
        }
        // 已是下载中则不再另起下载
        if (uiState.value == VersionUpdateUiState.DOWNLOADING) return
        startDownloadInternal(autoInstallOnComplete = true)
    }

    /**
     * Unlike downloadOrContinue, this ignores the current state and always asks for a new session.
     */
    fun retryDownload() {
        startDownloadInternal(autoInstallOnComplete = true)
    }

    /**
     * This method returns without action when there is no stored response, when the URL is blank
     * (which is logged), or when there is no version name. That early return makes the non-null
     * assertion on the version below safe.
     */
    private fun startDownloadInternal(autoInstallOnComplete: Boolean) {
        val info = latestInfo ?: return
        val url = info.downloadUrl?.trim().orEmpty()
        if (url.isEmpty()) {
            LogUtils.e(TAG, "startDownload: empty url")
            return
        }
        val path = ApkPaths.apkFileForVersion(app, info.latestVersionName ?: return).absolutePath

        // The hook is bound before the session starts, so the first progress updates for this path
        // reach the UI.
        bindProgressUi(path)
        uiState.value = VersionUpdateUiState.DOWNLOADING
        hasLocalApk.value = false

        // A restart is forced only when no session is already running for the path.
        ApkBackgroundDownload.startSession(
            app = app,
            downloadUrl = url,
            version = info.latestVersionName!!,
            fileSize = info.fileSize,
            md5 = info.md5,
            autoInstallOnComplete = autoInstallOnComplete,
            forceRestart = !ApkBackgroundDownload.isActiveFor(path),
        )
    }

    /**
     * The local file is checked again on the IO dispatcher before install. If it is missing or
     * fails the check, a download starts instead and installs itself once it completes.
     */
    fun installLocalApk() {
        val info = latestInfo ?: return
        val v = info.latestVersionName ?: return
        viewModelScope.launch {
            val local = withContext(Dispatchers.IO) {
                repo.verifyLocalCompleteApk(v, info.md5, info.fileSize)
            }
            if (local != null) {
                ApkInstallHelper.install(app, File(local))
            } else {
                startDownloadInternal(autoInstallOnComplete = true)
            }
        }
    }
}
