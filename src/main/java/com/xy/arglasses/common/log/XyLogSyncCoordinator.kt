/*
 * Reports the app version, asks the server whether logs are wanted for a device, and, if so,
 * exports matching rows from the local log database to a temporary text file and uploads it. The
 * upload is multipart, with the request id, date, device id and a has-file flag. Each home-tab
 * selection starts one background run; the shared volatile timestamp drops calls made within 600
 * ms of the last accepted one. The export file is always removed after the upload attempt, but
 * database rows are deleted only after a successful upload that carried a file. Network failures
 * end or skip steps silently.
 */
package com.xy.arglasses.common.log

import android.content.Context
import android.os.SystemClock
import com.quaritra.allbase.common.utils.ActivityUtils
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.AppReportRequest
import com.xy.arglasses.common.api.model.BindDeviceResponse
import com.xy.arglasses.common.api.model.deviceUniqueIdForLogsPull
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.device.bt.core.CC
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 首页底部「首页」Tab 被选中时：先上传应用版本，再拉取远程日志与拉取类型，命中则导出本地日志并调用上传接口。
 */
object XyLogSyncCoordinator {

    /** 防抖 */
    @Volatile
    private var lastRunUptimeMs: Long = 0L

    /**
     * 眼镜会话上传日志 API 所需的设备唯一标识：优先使用绑定记录中的 [deviceUniqueIdForLogsPull]，否则回退到默认 BLE 地址。
     */
    @JvmStatic
    fun glassSessionLogDeviceUniqueId(selectedDevice: BindDeviceResponse?): String {
        // A bind record whose id is blank falls through to the BLE address, so a bound device
        // without an id still yields an identifier.
        if (selectedDevice != null) {
            val id = selectedDevice.deviceUniqueIdForLogsPull().orEmpty()
            if (id.isNotBlank()) return id
        }
        val raw = CC.getInstance().getDefaultBleAddress()
        // A null or whitespace-only address gives an empty string rather than null.
        return raw?.trim()?.takeIf { it.isNotEmpty() }.orEmpty()
    }

    /**
     * 在 [Dispatchers.IO] 中异步执行；失败静默，不影响首页使用。
     *
     * @param logPullDeviceUniqueId 拉取/上传日志时接口 `deviceUniqueId`；传 null 或空白时使用 APP_ID。
     */
    @JvmOverloads
    fun onHomeTabSelected(
        scope: CoroutineScope,
        context: Context,
        logPullDeviceUniqueId: String? = null,
    ) {
        // Uptime is used because it does not jump when the wall clock is changed; a call 400 ms
        // after an accepted one returns here.
        val now = SystemClock.uptimeMillis()
        if (now - lastRunUptimeMs < 600L) return
        lastRunUptimeMs = now
        // Only the application context is captured, so the background work keeps no reference to
        // the caller's context.
        val app = context.applicationContext
        // The empty handler swallows any exception that escapes the coroutine, so failures never
        // reach the caller.
        val handler = CoroutineExceptionHandler { _, _ -> }

        scope.launch(Dispatchers.IO + handler) {
            val appId = SpHelper.getString("APP_ID")?.trim().orEmpty()
            // Without an APP_ID nothing is reported, pulled or uploaded.
            if (appId.isBlank()) return@launch

            // A null or blank argument such as "  " falls back to the APP_ID for both the pull and
            // the upload.
            val pullDeviceId = logPullDeviceUniqueId?.trim()?.takeIf { it.isNotEmpty() } ?: appId

            // The version report's result and any failure are ignored, and the log pull runs
            // either way.
            runCatching {
                val versionName = runCatching {
                    ActivityUtils.getVersionName(app)?.trim().orEmpty()
                }.getOrElse { "" }
                ApiClient.apiService.reportAppVersion(
                    AppReportRequest(
                        "AR99",
                        "androidApp",
                        versionName,
                        appId,
                    ),
                )
            }

            val pullResp = runCatching {
                ApiClient.apiService.pullDeviceLogs(pullDeviceId)
            }.getOrNull()

            // A failed call, a missing response or null data ends the run.
            val data = pullResp?.data ?: return@launch
            if (data.needUpload != true) return@launch

            val logTypeRaw = data.logType?.trim().orEmpty()
            // The match ignores case after trimming: "App" selects types 0 and 1, "DEVICE" selects
            // type 2, and any other value, including empty, stops the run.
            val types = when (logTypeRaw.lowercase()) {
                "app" -> intArrayOf(0, 1)
                "device" -> intArrayOf(2)
                else -> return@launch
            }

            val logDateStr = data.logDate?.trim().orEmpty()
            val requestId = data.requestId?.trim().orEmpty()
            // Both values are needed for the file name and for the upload fields.
            if (logDateStr.isEmpty() || requestId.isEmpty()) return@launch

            // An unparseable date stops the run before the database is queried.
            val startMs = parseLogDateStartMillis(logDateStr) ?: return@launch

            val rows = XyLogDbHelper.queryAfterTimestamp(app, startMs, types)
            // Zero rows still leads to an upload, with the flag "false" and no file part, so the
            // server is told there is nothing to send.
            val hasLogFile = rows.isNotEmpty()

            val exportDir = File(app.cacheDir, "xy_log_export")
            exportDir.mkdirs()
            // Each run of characters other than word characters, dots and hyphens becomes one
            // underscore, so "a/ b" becomes "a_b". The date part is capped at 40 characters and
            // the request id at 120.
            val fileName = "${logDateStr.replace(Regex("[^\\w.-]+"), "_").take(40)}_${requestId.replace(Regex("[^\\w.-]+"), "_").take(120)}.txt"
            val outFile = if (hasLogFile) {
                File(exportDir, fileName).apply {
                    writeText(buildExportText(rows), Charsets.UTF_8)
                }
            } else {
                null
            }

            val requestIdBody = requestId.toRequestBody("text/plain; charset=utf-8".toMediaType())
            val logDateBody = logDateStr.toRequestBody("text/plain; charset=utf-8".toMediaType())
            val deviceUniqueIdBody = pullDeviceId.toRequestBody("text/plain; charset=utf-8".toMediaType())
            val isHasLogFileBody = (if (hasLogFile) "true" else "false")
                .toRequestBody("text/plain; charset=utf-8".toMediaType())

            val filePart: MultipartBody.Part? = outFile?.let { f ->
                val rb = f.asRequestBody("text/plain; charset=utf-8".toMediaType())
                MultipartBody.Part.createFormData("file", f.name, rb)
            }

            val uploadResp = runCatching {
                ApiClient.apiService.uploadDeviceLogs(
                    requestIdBody,
                    deviceUniqueIdBody,
                    logDateBody,
                    isHasLogFileBody,
                    filePart,
                )
            }.getOrNull()

            // Deletion happens whether or not the upload succeeded, and a delete failure is
            // ignored.
            outFile?.let { f -> runCatching { f.delete() } }

            // Only the ids of the exported rows are deleted, so rows written after the query stay
            // for a later run.
            if (uploadResp?.isSuccess() == true && hasLogFile) {
                val ids = rows.map { it.id }
                XyLogDbHelper.deleteByIds(app, ids)
            }
        }
    }

    /**
     * 将 yyyy-MM-dd 解析为本地时区当天 0 点的毫秒时间戳；解析失败返回 null。
     */
    internal fun parseLogDateStartMillis(logDate: String): Long? {
        return runCatching {
            val fmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            // The default zone makes the result midnight in the device's local time.
            fmt.timeZone = TimeZone.getDefault()
            val date = fmt.parse(logDate.trim()) ?: return null
            val cal = Calendar.getInstance(TimeZone.getDefault())
            cal.time = date
            // Clearing every field below the day ensures that the returned value is the start of
            // that day.
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            cal.timeInMillis
        }.getOrNull()
    }

    /**
     * Each row becomes eight labelled key=value lines followed by a blank line; an empty list
     * gives an empty string.
     */
    internal fun buildExportText(rows: List<XyLogRecord>): String {
        val sb = StringBuilder()
        for (row in rows) {
            sb.append("设备id=").append(row.deviceUuid).append('\n')
            sb.append("手机型号=").append(row.phoneModel).append('\n')
            sb.append("系统版本=").append(row.phoneVersion).append('\n')
            sb.append("应用版本号=").append(row.appVersion).append('\n')
            sb.append("用户名=").append(row.accountName).append('\n')
            sb.append("时间戳=").append(row.logTimestamp).append('\n')
            sb.append("类型=").append(row.logType).append('\n')
            sb.append("内容=").append(row.logMessage).append('\n')
            sb.append('\n')
        }
        return sb.toString()
    }
}
