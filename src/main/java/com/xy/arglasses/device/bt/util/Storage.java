/*
 * Thin static accessors for standard Android storage roots that return the platform result
 * unchanged, so the external ones can be null when shared storage is unavailable, plus a method
 * that deletes a path through FileUtil.
 */
package com.xy.arglasses.device.bt.util;

import android.content.Context;
import android.os.Environment;

import com.xy.ksdk.util.FileUtil;

import java.io.File;

public class Storage {

    public static final String COURSE_FOLDER = "/course";

    public static File getDataDirectory() {
        // This is the device-wide data root, not a folder owned by the app.
        return Environment.getDataDirectory();
    }

    public static File getFileDirectory(Context context) {
        return context.getFilesDir();
    }

    public static File getCacheDirectory(Context context) {
        return context.getCacheDir();
    }

    public static File getExternalFilesDir(Context context) {
        return context.getExternalFilesDir("");
    }

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    public void deleteFile(String filePath) {
        FileUtil.deleteFile(filePath);
    }

}
