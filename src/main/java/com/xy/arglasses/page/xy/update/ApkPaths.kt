/*
 * Decides where update APKs are stored: a single apk_downloads folder under the app's external
 * files directory, or under internal files when that returns null, with each version saved as
 * update_v plus the sanitized version and .apk.
 */
package com.xy.arglasses.page.xy.update

import android.content.Context
import java.io.File

/**
 * APK 下载落地路径统一管理。
 */
object ApkPaths {
    private const val DIR = "apk_downloads"
    private const val PREFIX = "update_v"

    fun downloadDir(context: Context): File {
        val base = context.getExternalFilesDir(null) ?: context.filesDir
        val dir = File(base, DIR)
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    fun apkFileForVersion(context: Context, version: String): File {
        val safe = safeVersionFileName(version)
        return File(downloadDir(context), "$PREFIX$safe.apk")
    }

    fun deleteOtherVersionApks(context: Context, keepVersion: String) {
        val dir = downloadDir(context)
        // Built the same way as apkFileForVersion, so the kept file matches the one that method
        // returns.
        val keepName = "$PREFIX${safeVersionFileName(keepVersion)}.apk"
        // listFiles returns null on an I/O error, and then nothing is deleted; delete failures are
        // ignored.
        dir.listFiles()?.forEach { f ->
            if (f.isFile && f.name.endsWith(".apk") && f.name != keepName) {
                runCatching { f.delete() }
            }
        }
    }
}
