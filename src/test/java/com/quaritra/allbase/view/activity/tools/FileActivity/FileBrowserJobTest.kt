/*
 * Robolectric tests of three file-list screens. Each test builds the activity, fills its external
 * files folder before setup lists it, then polls the ListView until the row names match, because
 * listing finishes off the main thread. Tapping a folder row lists its contents; tapping a file
 * row sets the result and finishes the screen.
 */
package com.quaritra.allbase.view.activity.tools.FileActivity

import android.os.Looper
import android.widget.ListView
import com.quaritra.allbase.common.utils.LogUtils
import com.welroro.btsdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The log file browser lists the "Logfiles" folder, opens folders, and returns the tapped file; the log list shows the tool logs. */
@RunWith(RobolectricTestRunner::class)
class FileBrowserJobTest {

    @Test
    fun tappedFileIsReturnedWithItsPath() {
        val controller = Robolectric.buildActivity(FilelistActivity::class.java)
        // get() before setup gives the activity early, so its folder can be filled before listing
        // starts.
        val activity = controller.get()
        val logs = activity.getExternalFilesDir("Logfiles")!!
        val folder = File(logs, "2026-12-16").apply { mkdirs() }
        val log = File(folder, "ble.txt").apply { writeText("connected") }
        controller.setup()
        val list = activity.findViewById<ListView>(R.id.filename)

        // awaitRows returns the last names it saw, so after a timeout the assertion shows what was
        // listed.
        assertEquals(listOf("2026-12-16"), awaitRows(list, listOf("2026-12-16")))
        shadowOf(list).performItemClick(0)
        assertEquals(listOf("ble.txt"), awaitRows(list, listOf("ble.txt")))

        shadowOf(list).performItemClick(0)
        // Lets the work posted by the file tap run before the result is read.
        shadowOf(Looper.getMainLooper()).idle()
        val shadow = shadowOf(activity)
        assertEquals(1282, shadow.resultCode)
        assertEquals(log.absolutePath, shadow.resultIntent.getStringExtra("getFilePath"))
        assertEquals("ble.txt", shadow.resultIntent.getStringExtra("getFileName"))
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun toolLogsAreListedByTheLogList() {
        val controller = Robolectric.buildActivity(LogFilelistActivity::class.java)
        // as the OTA tool screen writes its log (OtaUIActivity.LOG)
        LogUtils.writeForLOG(controller.get(), "_test_", "initBeforeSetContent", "BLE OTA 2.0")
        controller.setup()
        val list = controller.get().findViewById<ListView>(R.id.filename)
        assertEquals(listOf("BLE OTA 2.0"), awaitRows(list, listOf("BLE OTA 2.0")))
    }

    @Test
    fun crashDumpFolderOpensToItsFiles() {
        val controller = Robolectric.buildActivity(CrashFilelistActivity::class.java)
        val dumps = controller.get().getExternalFilesDir("Crash Dump")!!
        File(File(dumps, "2026-12-16").apply { mkdirs() }, "crash.txt").writeText("trace")
        controller.setup()
        val list = controller.get().findViewById<ListView>(R.id.filename)

        assertEquals(listOf("2026-12-16"), awaitRows(list, listOf("2026-12-16")))
        shadowOf(list).performItemClick(0)
        assertEquals(listOf("crash.txt"), awaitRows(list, listOf("crash.txt")))
    }

    // Listing refills the adapter's list on a worker thread, then tells the list on the main looper.
    private fun awaitRows(list: ListView, expected: List<String>): List<String> {
        val deadline = System.currentTimeMillis() + 5000
        var names: List<String>
        do {
            shadowOf(Looper.getMainLooper()).idle()
            // The adapter may be refilled mid-read by the worker thread, so a failed read counts
            // as an empty list and is retried.
            names = runCatching { (0 until (list.adapter?.count ?: 0)).map { (list.adapter.getItem(it) as FileEntity).fileName } }
                .getOrDefault(emptyList())
            if (names == expected) break
            // Sleeping lets the worker thread progress; the loop gives up after five seconds.
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
        return names
    }
}
