/*
 * Appends lines of timestamp, tag and message to a diagnostic file only while enabled, handing all
 * file work to one daemon thread so callers only enqueue. That single thread and lock serialize
 * writes, and before each append the file is rotated to a ".1" backup once it reaches MAX_BYTES.
 */
package com.xy.arglasses.page.ar99.activity.controller

import com.xy.arglasses.App
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/** 提词跟读诊断本地日志：写入 filesDir/follow_read_diag/teleprompter_follow_read.log；默认关闭。 */
object FollowReadLocalLogger {

    private const val DIR_NAME = "follow_read_diag"
    private const val FILE_NAME = "teleprompter_follow_read.log"
    private const val MAX_BYTES = 512 * 1024L

    @Volatile
    @JvmStatic
    @get:JvmName("isEnabled")
    var enabled: Boolean = false

    /**
     * SimpleDateFormat is not thread-safe; here it is only used on the writer thread.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private val writerExecutor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "follow-read-local-logger").apply { isDaemon = true }
    }
    private val lock = Any()

    @JvmStatic
    fun log(tag: String, message: String) {
        // The flag is checked when log is called, so lines already queued are still written after
        // logging is turned off.
        if (!enabled) return
        writerExecutor.execute {
            synchronized(lock) {
                // Any failure, such as a full disk, is swallowed and only that line is lost.
                runCatching {
                    val dir = File(App.instance.filesDir, DIR_NAME).apply { if (!exists()) mkdirs() }
                    val file = File(dir, FILE_NAME)
                    rotateIfNeeded(file)
                    file.appendText("${timeFormat.format(Date())} [$tag] $message\n")
                }
            }
        }
    }

    @JvmStatic
    fun getLogFilePath(): String = File(File(App.instance.filesDir, DIR_NAME), FILE_NAME).absolutePath

    private fun rotateIfNeeded(file: File) {
        // Example: at 524288 bytes or more the file replaces any old backup, and the next append
        // starts a fresh file.
        if (!file.exists() || file.length() < MAX_BYTES) return
        val backup = File(file.parentFile, "$FILE_NAME.1")
        if (backup.exists()) backup.delete()
        file.renameTo(backup)
    }
}
