/*
 * Appends timestamped one-line messages to a size-capped local log file on a single background
 * daemon thread. initialize must run first to pick the directory, and log silently drops every
 * message until then. All file work and every use of timeFormat happen on the one writer thread,
 * so rotation and appends run one at a time. When the file reaches its cap it is renamed to a ".1"
 * backup that replaces any older backup, so at most two log files exist.
 */
package com.xy.arglasses.page.schedule

import android.content.Context
import android.os.Build
import android.util.Log
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/** Local-only diagnostics; it never performs network or third-party SDK access. */
internal object ScheduleDiagnosticLog {
    private const val FILE_NAME = "schedule_sync.log"
    /**
     * That is 524,288 bytes; the size check runs before each append, so one line can push the file
     * past the cap before it rotates.
     */
    private const val MAX_BYTES = 512 * 1024L

    /**
     * Null until initialize runs; volatile because initialize writes it and log reads it, possibly
     * on different threads.
     */
    @Volatile private var directory: File? = null
    private val writer = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "schedule-local-logger").apply { isDaemon = true }
    }
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    fun initialize(context: Context) {
        val app = context.applicationContext
        // App-specific external storage is preferred, but a null directory, a failed mkdirs or an
        // unwritable directory all become null through getOrNull, which selects the internal
        // filesDir fallback.
        val externalDir = runCatching {
            app.getExternalFilesDir("logs/schedule")?.also { dir ->
                ensureDirectory(dir)
                if (!dir.canWrite()) throw IOException("External diagnostics directory is not writable")
            }
        }.getOrNull()
        val fallbackDir = externalDir ?: File(app.filesDir, "schedule_diag")
        directory = fallbackDir
        log("SESSION app_version=1.1.4 build=147 " +
            "manufacturer=${Build.MANUFACTURER} model=${Build.MODEL} " +
            "android_release=${Build.VERSION.RELEASE} android_sdk=${Build.VERSION.SDK_INT}")
    }

    fun log(message: String) {
        val target = directory ?: return
        // Captured on the calling thread so a queued line records when the event happened, not
        // when the writer reached it.
        val eventTime = System.currentTimeMillis()
        writer.execute {
            try {
                // Recreates the directory on every write in case it was removed after initialize.
                ensureDirectory(target)
                val file = File(target, FILE_NAME)
                if (file.exists() && file.length() >= MAX_BYTES) {
                    val backup = File(target, "$FILE_NAME.1")
                    // Any existing backup must be deleted before the rename; a failure here skips
                    // this message and only logs a warning.
                    if (backup.exists() && !backup.delete()) throw IOException("Cannot remove old log")
                    if (!file.renameTo(backup)) throw IOException("Cannot rotate log")
                }
                // Escapes CR and LF so each message stays on exactly one line; for example, a
                // message containing a newline is written with a literal backslash-n in its place.
                val line = message.replace("\r", "\\r").replace("\n", "\\n")
                file.appendText("${timeFormat.format(Date(eventTime))} [ScheduleSync] $line\n")
            } catch (exception: Exception) {
                // The only degraded behavior is missing local diagnostics; schedule sync must continue.
                Log.w("ScheduleSync", "Cannot save diagnostics: ${exception.javaClass.simpleName}")
            }
        }
    }

    private fun ensureDirectory(target: File) {
        if (!target.isDirectory && !target.mkdirs()) throw IOException("Cannot create diagnostics directory")
    }
}
