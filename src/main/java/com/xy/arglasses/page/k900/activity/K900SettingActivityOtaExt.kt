/*
 * Provides the OTA file steps for K900SettingActivity: clearing old bundle zips, downloading one
 * file with an overall progress dialog, and zipping the downloaded files.
 */
package com.xy.arglasses.page.k900.activity

import com.xy.arglasses.R
import java.io.File

@Suppress("DEPRECATION")
fun K900SettingActivity.deleteLegacyBundleZips(destDir: String) {
    deleteLegacyC100OtaBundleZips(File(destDir))
}

@Suppress("DEPRECATION")
internal suspend fun K900SettingActivity.downloadOtaTask(
    task: K900SettingActivity.OtaDownloadTask,
    destFile: File,
    index: Int,
    taskCount: Int,
): Boolean {
    val url = task.url
    fun onProgress(p: Int) {
        // Overall percentage example: index 1, taskCount 3, p 50 gives (100 + 50) / 3 = 50.
        val overall = ((index * 100 + p) / taskCount).coerceIn(0, 100)
        val preview = getString(R.string.c100_ota_downloading_file, index + 1, taskCount, p)
        showOrUpdateOtaDialog(overall, preview, false)
    }
    return downloadToFile(url, destFile, ::onProgress)
}

@Suppress("DEPRECATION")
fun K900SettingActivity.zipDownloadedFiles(downloaded: List<File>, zipFile: File) {
    zipFilesTo(downloaded, zipFile)
    // Source files are deleted after zipping; a failed delete is ignored.
    downloaded.forEach { f -> runCatching { if (f.exists()) f.delete() } }
}
