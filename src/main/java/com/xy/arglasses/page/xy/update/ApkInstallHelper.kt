/*
 * Checks that a downloaded APK exists and is not empty, then after a short delay on the main
 * thread opens the system package installer for it through a FileProvider content URI. The file
 * check runs at once on the caller's thread, while building the URI and starting the activity
 * happen later in the posted task, so failures there are only logged.
 */
package com.xy.arglasses.page.xy.update

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.content.FileProvider
import com.quaritra.allbase.common.utils.LogUtils
import java.io.File

/**
 * 使用 [FileProvider] 拉起系统安装界面。
 */
object ApkInstallHelper {
    private const val TAG = "ApkInstallHelper"


    fun install(context: Context, apkFile: File) {
        val path = apkFile.absolutePath
        // A zero-length file is refused just like a missing one.
        if (!apkFile.exists() || apkFile.length() <= 0L) {
            LogUtils.e(TAG, "install: missing or empty $path")
            return
        }
        LogUtils.i(TAG, "install: $path len=${apkFile.length()}")
        val app = context.applicationContext
        // It must match a FileProvider declared with this authority; otherwise getUriForFile
        // throws, and the catch below logs it.
        val authority = "${app.packageName}.fileprovider"
        // 延迟一小段时间后再拉起安装界面
        Handler(Looper.getMainLooper()).postDelayed({
            try {
                val uri = FileProvider.getUriForFile(app, authority, apkFile)
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(uri, "application/vnd.android.package-archive")
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // NEW_TASK is required because the activity is started from an application
                    // context rather than an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    clipData = ClipData.newRawUri("apk", uri)
                }
                app.startActivity(intent)
            } catch (e: Exception) {
                LogUtils.e(TAG, "install: failed $path", e)
            }
        }, INSTALL_DELAY_MS)
    }

    private const val INSTALL_DELAY_MS = 150L
}
