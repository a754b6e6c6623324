/*
 * Thin wrappers over android.util.Log, plus file writers that append one timestamped line per call
 * to a named file under the app's external files folder. Every file write goes through one
 * synchronized append, so concurrent callers do not interleave lines. A missing external folder
 * skips the write, and an I/O error is reported only to logcat.
 */
package com.quaritra.allbase.common.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logcat logging, plus log files in the app's "Logfiles" folder, which FilelistActivity browses, and the tool logs
 * (writeForLOG) in "LogDump", which LogFilelistActivity lists.
 */
public class LogUtils {
    static final String LOG_DIR = "Logfiles";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /** Appends to Logfiles/&lt;tag&gt;.txt. */
    public static void e_write(Context context, String tag, String msg) {
        Log.e(tag, msg);
        append(context, LOG_DIR, tag + ".txt", tag, msg);
    }

    public static void writeForOTA(Context context, String tag, String content, String fileName) {
        // OTA messages land in the same Logfiles folder as e_write, under the caller's file name.
        append(context, LOG_DIR, fileName, tag, content);
    }

    public static void writeForLOG(Context context, String tag, String content, String fileName) {
        append(context, "LogDump", fileName, tag, content);
    }

    private static synchronized void append(Context context, String folder, String fileName, String tag, String msg) {
        // Returns without writing or logging when the external files folder cannot be provided.
        File dir = context.getExternalFilesDir(folder);
        if (dir == null) {
            return;
        }
        // Each line reads time, space, tag, colon and message, with the time to the millisecond
        // and formatted in the US locale.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // The file is opened in append mode and closed by try-with-resources on each call, so each
        // line is written out before the method returns.
        try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
            writer.write(time + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.e("LogUtils", "write " + fileName, e);
        }
    }
}
