/*
 * Downloads a list of OTA tasks one at a time into a directory on the IO dispatcher, then packs
 * the results into a single timestamped ZIP and deletes the loose files. A non-empty file already
 * present under a task's name is reused instead of downloaded again. Progress goes out through
 * Event callbacks, and the outcome comes back as Result. The first failed download ends the batch
 * with Failure, and files from earlier tasks stay on disk.
 */
package com.xy.arglasses.page.c100.ota

import android.util.Log
import com.xy.arglasses.page.xy.update.ResumableApkDownloader
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 后台 **逐条**下载 OTA 任务到目标目录 → 打成 ZIP → 删除散件。
 */
class C100OtaBundleDownloader(
    private val downloader: ResumableApkDownloader,
) {

    sealed class Event {
        data class Downloading(
            val overallPercent: Int,
            val index: Int,
            val total: Int,
            val filePercent: Int,
        ) : Event()

        data class ReuseLocal(
            val overallPercent: Int,
            val fileName: String,
        ) : Event()
    }

    sealed class Result {
        data class Success(
            val zipFile: File,
            val members: List<File>,
        ) : Result()

        object Failure : Result()
    }

    suspend fun downloadAndZip(
        destDir: File,
        tasks: List<C100OtaDownloadTask>,
        onEvent: (Event) -> Unit,
    ): Result = withContext(Dispatchers.IO) {
        // This runs before any download, so it happens even when the batch later fails.
        C100OtaBundleFiles.deleteLegacyBundleZips(destDir)
        val members = ArrayList<File>(tasks.size)
        val total = tasks.size
        tasks.forEachIndexed { i, task ->
            val n = i + 1
            val out = File(destDir, task.fileName)
            // Any non-empty file counts as done, and its progress is reported as already finished:
            // the 2nd of 4 tasks gives 2*100/4 = 50.
            if (out.isFile && out.length() > 0L) {
                onEvent(
                    Event.ReuseLocal(
                        overallPercent = (n * 100 / total).coerceIn(0, 100),
                        fileName = task.fileName,
                    ),
                )
                // Two tasks with the same fileName give equal File objects, so the file is listed
                // only once.
                if (out !in members) members.add(out)
                return@forEachIndexed
            }
            onEvent(
                Event.Downloading(
                    overallPercent = (i * 100 / total),
                    index = n,
                    total = total,
                    filePercent = 0,
                ),
            )
            val ok = downloadToFile(task.url, out) { filePercent ->
                val overall = ((i * 100) + filePercent) / total
                onEvent(
                    Event.Downloading(
                        overallPercent = overall.coerceIn(0, 100),
                        index = n,
                        total = total,
                        filePercent = filePercent,
                    ),
                )
            }
            // No ZIP is written after a failure, and later tasks are not tried.
            if (!ok) return@withContext Result.Failure
            members.add(out)
        }
        val zip = File(destDir, "c100_ota_bundle_${System.currentTimeMillis()}.zip")
        C100OtaBundleFiles.zipFilesTo(members, zip)
        // ZIP 已落盘后删掉组成员散件
        members.forEach { f -> runCatching { if (f.exists()) f.delete() } }
        Result.Success(zipFile = zip, members = members)
    }

    private fun downloadToFile(
        url: String,
        destFile: File,
        onProgress: (Int) -> Unit,
    ): Boolean {
        return try {
            val r = downloader.downloadSync(
                url,
                destFile,
                null,
                null,
                false,
            ) { intFloat, _ -> onProgress(intFloat.toInt().coerceIn(0, 100)) }
            // Removing the partial file stops the reuse check in downloadAndZip from taking it as
            // complete on the next run.
            if (r.isFailure) {
                runCatching { if (destFile.exists()) destFile.delete() }
                false
            } else {
                r.isSuccess
            }
        } catch (e: CancellationException) {
            // 结构化取消：原样上抛，不要吞成"下载失败"。
            throw e
        } catch (e: Exception) {
            // Other errors are logged and turned into false, with the partial file deleted for the
            // same reason as above.
            Log.e(TAG, "downloadToFile fail, dest=${destFile.absolutePath}", e)
            runCatching { if (destFile.exists()) destFile.delete() }
            false
        }
    }
    private companion object {
        const val TAG = "C100OtaBundleDownloader"
    }
}
