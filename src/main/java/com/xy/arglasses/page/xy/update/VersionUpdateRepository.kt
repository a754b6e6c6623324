/*
 * Checks the installed app version against a remote version service, fetches per-version change
 * logs, and validates an already downloaded APK. checkVersion reads the installed version name and
 * a stored id, signs them with a random ticket and posts the request on the IO dispatcher.
 * hasUpgradeAvailable builds on checkVersion by comparing the returned latest name with the
 * installed one. Failures are logged and turned into null or false instead of thrown, and an
 * already-latest answer from the server becomes an info object rather than an error.
 */
package com.xy.arglasses.page.xy.update

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.quaritra.allbase.common.utils.LogUtils
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.XyHttpConstants
import com.xy.arglasses.common.api.model.VersionCheckRequest
import com.xy.arglasses.common.api.model.VersionUpdateInfo
import com.xy.arglasses.common.storage.SpHelper
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 版本检查与内置版本号。
 */
class VersionUpdateRepository(
    private val appContext: Context,
) {

    companion object {
        private const val TAG = "VersionUpdateRepository"

        /** 业务码：已是最新版本。 */
        private const val API_ERROR_ALREADY_LATEST = 553

        /**
         * Matches the two Chinese phrases as written, then lowercases with Locale.ROOT so the
         * English phrases match in any case and under any device locale. For example "Already on
         * LATEST build" contains both already and latest and returns true, while an empty detail
         * returns false at once.
         */
        private fun isAlreadyLatestApiDetail(detail: String): Boolean {
            if (detail.isEmpty()) return false
            if (detail.contains("已经是最新版本") || detail.contains("已是最新版本")) return true
            val lower = detail.lowercase(Locale.ROOT)
            if (lower.contains("already") && lower.contains("latest")) return true
            if (lower.contains("up to date")) return true
            if (lower.contains("no new version")) return true
            if (lower.contains("is the latest version")) return true
            if (lower.contains("this is the latest")) return true
            return false
        }
    }

    fun readInstalledVersionName(): String {
        return try {
            val pm = appContext.packageManager
            // API 33 and above require the PackageInfoFlags overload; older levels use the
            // deprecated int-flags call.
            val pi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(appContext.packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(appContext.packageName, 0)
            }
            // A null versionName or any exception falls back to "1.0.0", so callers always get a
            // non-null name.
            pi.versionName ?: "1.0.0"
        } catch (e: Exception) {
            LogUtils.e(TAG, "readInstalledVersionName fail", e)
            "1.0.0"
        }
    }

    /**
     * Reads the stored APP_ID, trimmed; a missing value becomes an empty string and still goes
     * into the signature and the body.
     */
    private fun softwareUniqueId(): String =
        SpHelper.getString("APP_ID")?.trim().orEmpty()

    /**
     * 请求版本接口；网络、解析或业务失败时返回 null。
     *
     * 业务码为 [API_ERROR_ALREADY_LATEST] 或 detail 表示已是最新版本时，返回不含新版本的信息。
     */
    suspend fun checkVersion(): VersionUpdateInfo? =
        withContext(Dispatchers.IO) {
            // Any exception while reading, signing or requesting is logged and yields null.
            try {
                val versionName = readInstalledVersionName()
                val uniqueId = softwareUniqueId()
                // The ticket is a random number from 1 to 100, and the same value is sent in the
                // body and mixed into the signature input.
                val ticket = (Random.nextInt(100) + 1).toString()
                // The signature input is the key constant followed by the same fields sent in the
                // body, in a fixed order; reordering them produces a different signature.
                val signature = md5HexLowerString(
                    XyHttpConstants.HTTP_SECRET_KEY +
                            "AR99" +
                            "androidApp" +
                            versionName +
                            uniqueId +
                            ticket,
                )
                val body = VersionCheckRequest(
                    "AR99",
                    "androidApp",
                    versionName,
                    XyHttpConstants.DEVELOPER_ID,
                    uniqueId,
                    ticket,
                    signature,
                )
                val response = ApiClient.apiService.checkAppVersion(body)
                if (!response.isSuccess) {
                    val err = response.error
                    val detail = err?.detail.orEmpty()
                    // A non-success response counts as up to date when the business code is 553 or
                    // the detail text matches an already-latest phrase.
                    val alreadyLatest =
                        err?.code == API_ERROR_ALREADY_LATEST || isAlreadyLatestApiDetail(detail)
                    if (alreadyLatest) {
                        LogUtils.i(
                            TAG,
                            "checkVersion: already latest code=${err?.code} detail=$detail",
                        )
                        // Carries the installed version name and the detail only if it is not
                        // blank, with the remaining fields null, so callers can tell this case
                        // from a failure, which returns null.
                        return@withContext VersionUpdateInfo(
                            null,
                            detail.takeIf { it.isNotBlank() },
                            versionName,
                            null,
                            null,
                        )
                    }
                    LogUtils.e(TAG, "checkVersion: api fail ${response.errorMessage}")
                    return@withContext null
                }
                // A success with no data is treated like a failure.
                val data = response.data ?: run {
                    LogUtils.e(TAG, "checkVersion: null data")
                    return@withContext null
                }
                data
            } catch (e: Exception) {
                LogUtils.e(TAG, "checkVersion: request exception", e)
                null
            }
        }

    /**
     * 按版本号请求说明。
     */
    suspend fun getVersionChangeLog(versionName: String): String? =
        withContext(Dispatchers.IO) {
            val vn = versionName.trim()
            // A blank version name returns null without sending any request.
            if (vn.isEmpty()) return@withContext null
            try {
                val response = ApiClient.apiService.getAppVersionChangeLog(
                    "AR99",
                    "androidApp",
                    vn,
                )
                if (!response.isSuccess) {
                    LogUtils.e(
                        TAG,
                        "getVersionChangeLog: api fail version=$vn ${response.errorMessage}",
                    )
                    return@withContext null
                }
                val data = response.data ?: run {
                    LogUtils.e(TAG, "getVersionChangeLog: null data version=$vn")
                    return@withContext null
                }
                // A successful response without a change log yields an empty string, so null still
                // means failure.
                data.changeLog ?: ""
            } catch (e: Exception) {
                LogUtils.e(TAG, "getVersionChangeLog: request exception version=$vn", e)
                null
            }
        }

    /**
     * 返回远端版本相对安装版本是否为新版本（[VersionUpdateInfo.hasNewVersion] 且语义化比较更高）。
     */
    suspend fun hasUpgradeAvailable(): Boolean {
        // Returns false when the check fails, reports no new version, or has no latest name.
        // Otherwise it returns true only when compareSemverLike ranks the installed name below the
        // remote one.
        val current = readInstalledVersionName()
        val remote = checkVersion() ?: return false
        if (!remote.hasNewVersion()) return false
        val latestName = remote.latestVersionName ?: return false
        return compareSemverLike(current, latestName) < 0
    }

    /**
     * Uses 1024-based units and the default locale. For example, 1536 gives "1.5 KB" and 3145728
     * gives "3.0 MB". Values of 1 GiB or more, up to Int.MAX_VALUE, reach the GB branch with two
     * decimals.
     */
    fun formatFileSize(bytes: Int): String {
        return when {
            bytes < 1024 -> "$bytes B"
            bytes < 1024 * 1024 -> String.format("%.1f KB", bytes / 1024.0)
            bytes < 1024 * 1024 * 1024 -> String.format("%.1f MB", bytes / (1024.0 * 1024.0))
            else -> String.format("%.2f GB", bytes / (1024.0 * 1024.0 * 1024.0))
        }
    }

    /**
     * 校验已有完整 APK。
     */
    fun verifyLocalCompleteApk(version: String, md5: String?, fileSize: Int?): String? {
        // Returns the path only when the file exists and every check that was given passes. With
        // neither size nor md5 given, it returns null. For example, a 999-byte file against
        // fileSize 1000 returns null before any digest is computed; the md5 comparison ignores
        // case.
        val f = ApkPaths.apkFileForVersion(appContext, version)
        if (!f.exists()) return null
        if (fileSize == null && md5.isNullOrBlank()) return null
        if (fileSize != null && f.length() != fileSize.toLong()) return null
        if (!md5.isNullOrBlank() && !md5HexLowerFile(f).equals(md5, ignoreCase = true)) return null
        LogUtils.i(TAG, "verifyLocalCompleteApk ok ${f.absolutePath}")
        return f.absolutePath
    }
}
