/*
 * Singleton that reports the size of Glide's disk cache folder and clears Glide's caches.
 */
package com.xy.arglasses.common.util

import android.content.Context
import android.os.Looper
import com.bumptech.glide.Glide
import java.io.File
import java.util.Locale

/**
 * Glide 图片缓存：大小统计与清除（内存 + 磁盘）。
 */
class GlideCacheUtil private constructor() {

    fun clearImageAllCache(context: Context) {
        val glide = Glide.get(context)
        // Glide clears memory only on the main thread and disk only off it; called off the main
        // thread, this clears just the disk cache.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory()
            Thread { glide.clearDiskCache() }.start()
        } else {
            glide.clearDiskCache()
        }
    }

    fun getCacheSize(context: Context): String {
        // Glide's default internal disk cache folder; a missing folder has length 0 and so shows
        // "0K".
        val dir = File(context.cacheDir, "image_manager_disk_cache")
        return formatSize(folderSize(dir))
    }

    private fun folderSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { folderSize(it) } ?: 0L else file.length()

    private fun formatSize(bytes: Long): String {
        // Example: 1536 bytes gives 1.5 KB, shown as "1.50K"; anything under 1024 bytes shows
        // "0K".
        val kb = bytes / 1024.0
        if (kb < 1) return "0K"
        val mb = kb / 1024
        if (mb < 1) return String.format(Locale.US, "%.2fK", kb)
        val gb = mb / 1024
        if (gb < 1) return String.format(Locale.US, "%.2fM", mb)
        return String.format(Locale.US, "%.2fG", gb)
    }

    companion object {
        private val instance = GlideCacheUtil()

        @JvmStatic
        fun getInstance(): GlideCacheUtil = instance
    }
}
