/*
 * Shares local files through the system chooser. Each public method picks a MIME type and hands
 * off to shareFile, or to shareMultiple for lists. Both turn files into content URIs with
 * FileProvider under the authority made of the package name plus ".fileprovider". start then wraps
 * the send intent in a chooser that grants read access to those URIs.
 */
package com.xy.arglasses.device.bt.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过系统分享面板分享本地文件（FileProvider，authority 为 包名.fileprovider）。
 */
public class ShareUtil {

    public static void shareAudio(Context context, File file) {
        shareFile(context, file, "audio/*");
    }

    public static void sharePhoto(Context context, File file) {
        shareFile(context, file, "image/*");
    }

    public static void shareVideo(Context context, File file) {
        shareFile(context, file, "video/*");
    }

    /** 文本先写入 file（UTF-8）再以文本文件分享。 */
    public static void shareTextFile(Context context, String text, File file) {
        // Writing replaces any earlier content of the file. If the write throws an IOException,
        // nothing is shared and no error reaches the caller.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return;
        }
        shareFile(context, file, "text/plain");
    }

    public static void shareMultiple(Context context, List<File> files, String mime) {
        // A null or empty list does nothing. A single file goes through shareFile's ACTION_SEND
        // path, which also checks that the file exists. Two or more files are sent together in one
        // ACTION_SEND_MULTIPLE intent.
        if (files == null || files.isEmpty()) return;
        if (files.size() == 1) {
            shareFile(context, files.get(0), mime);
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (File f : files) {
            uris.add(uriFor(context, f));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(mime);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        start(context, intent);
    }

    private static void shareFile(Context context, File file, String mime) {
        // A null or missing file returns quietly, without showing the chooser.
        if (file == null || !file.exists()) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_STREAM, uriFor(context, file));
        start(context, intent);
    }

    private static Uri uriFor(Context context, File file) {
        // FileProvider throws IllegalArgumentException if the file is not under a path configured
        // for this provider.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    private static void start(Context context, Intent intent) {
        // Without this read grant, the receiving app could not open the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        // Starting an activity from a non-Activity context, such as a service or the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
