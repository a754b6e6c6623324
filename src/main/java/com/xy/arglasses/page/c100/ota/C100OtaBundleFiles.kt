/*
 * Manages the local files behind an OTA update. It turns channels that report an update into
 * download tasks with versioned file names, reads which platforms a zip contains, packs files into
 * a zip, and deletes old bundle zips. Platform lists come back filtered through
 * C100OtaPlatform.installOrder, so they follow install order whatever the input order. Errors
 * while reading a zip are logged and swallowed, but errors while writing one propagate.
 */
package com.xy.arglasses.page.c100.ota

import android.util.Log
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

/**
 * OTA 产物本地文件：集中管理下载任务、解析包内平台、清理旧产物。
 */
internal object C100OtaBundleFiles {

    /** 旧整包 zip 的文件名前缀。 */
    const val BUNDLE_ZIP_PREFIX = "c100_ota_bundle_"

    private const val TAG = "C100OtaBundleFiles"

    /**
     * A channel is dropped if it has no update or if its URL is null or blank after trimming.
     */
    fun buildDownloadTasks(channels: List<C100OtaChannel>): List<C100OtaDownloadTask> =
        channels
            .filter { it.hasUpdate }
            .mapNotNull { channel ->
                val url = channel.downloadUrl?.trim()?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                C100OtaDownloadTask(
                    platform = channel.platform,
                    url = url,
                    fileName = buildDownloadFileName(channel.platform, channel.latestVersion),
                )
            }

    /**
     * The set removes duplicates, and install order decides the result. For example, channels APP,
     * MTK, APP give MTK, APP.
     */
    fun orderedPlatformsFromChannels(channels: List<C100OtaChannel>): List<C100OtaPlatform> =
        channels
            .filter { it.hasUpdate }
            .map { it.platform }
            .toSet()
            .let { set -> C100OtaPlatform.installOrder.filter(set::contains) }

    /**
     * 解析 zip 包中的平台文件，按安装顺序返回；未解析到任何平台时返回 [fallback]。
     */
    fun parsePlatforms(
        zipFile: File,
        fallback: List<C100OtaPlatform> = emptyList(),
    ): List<C100OtaPlatform> {
        val found = linkedSetOf<C100OtaPlatform>()
        // If reading fails partway, the error is only logged, and platforms already collected
        // still count.
        runCatching {
            ZipInputStream(zipFile.inputStream().buffered()).use { zip ->
                generateSequence { zip.nextEntry }.forEach { entry ->
                    if (!entry.isDirectory) {
                        C100OtaPlatform.fromFileName(entry.name)?.let(found::add)
                    }
                    zip.closeEntry()
                }
            }
        }.onFailure { error ->
            Log.e(TAG, "parsePlatforms fail, zip=${zipFile.absolutePath}", error)
        }
        // If no entry name matches a platform prefix, or the zip cannot be read at all, the
        // caller's fallback is returned.
        return C100OtaPlatform.installOrder
            .filter(found::contains)
            .ifEmpty { fallback }
    }

    /** 清理目录下遗留的整包 zip（不影响其它文件）。 */
    fun deleteLegacyBundleZips(dir: File) {
        // listFiles returns null for a missing or non-directory path, so nothing is deleted;
        // individual delete failures are ignored.
        dir.listFiles()?.forEach { file ->
            if (file.isFile && file.name.startsWith(BUNDLE_ZIP_PREFIX) && file.name.endsWith(".zip")) {
                runCatching { file.delete() }
            }
        }
    }

    /**
     * 将存在的源文件打包到 [zipFile]，条目名为源文件名。
     */
    fun zipFilesTo(sources: List<File>, zipFile: File) {
        zipFile.parentFile?.mkdirs()
        // Sources that do not exist are skipped, so an empty or all-missing list still writes an
        // empty zip.
        ZipOutputStream(zipFile.outputStream().buffered()).use { zip ->
            sources
                .asSequence()
                .filter(File::exists)
                .forEach { source ->
                    val entry = ZipEntry(source.name)
                    zip.putNextEntry(entry)
                    source.inputStream().use { input -> input.copyTo(zip) }
                    zip.closeEntry()
                }
        }
    }

    private fun buildDownloadFileName(platform: C100OtaPlatform, rawVersion: String?): String {
        val defaultName = when (platform) {
            C100OtaPlatform.APP -> "APP_server.apk"
            C100OtaPlatform.BES -> "BES_OTA.bin"
            C100OtaPlatform.MTK -> "MTK_OTA.zip"
            C100OtaPlatform.ATS -> "ATS_OTA.bin"
        }
        val version = rawVersion?.trim().orEmpty()
        if (version.isEmpty()) return defaultName

        // Example: " 1.2 beta/3 " trims to "1.2 beta/3" and becomes "1.2_beta_3", so BES yields
        // "BES_OTA_1.2_beta_3.bin".
        val safeVersion = version.replace(Regex("[^0-9A-Za-z.\\-_]+"), "_")
        // Without a dot, the base is the whole name and the extension is empty, which the branch
        // below handles.
        val baseName = defaultName.substringBeforeLast('.', defaultName)
        val extension = defaultName.substringAfterLast('.', "")

        return if (extension.isEmpty()) {
            "${baseName}_$safeVersion"
        } else {
            "${baseName}_$safeVersion.$extension"
        }
    }
}
