package com.quaritra.allbase.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.quaritra.allbase.view.activity.chipstoollevel4.ota.otafilelist.OtaFilelistActivity;

import java.io.File;
import java.util.Arrays;

/**
 * OTA images live in the app's external "OTA" folder; OtaFilelistActivity picks one of them.
 */
public class FileUtils {
    private final Context mContext;

    public FileUtils(Context context) {
        mContext = context;
    }

    public String getOtaFilePath() {
        File dir = mContext.getExternalFilesDir("OTA");
        return dir != null ? dir.getAbsolutePath() : "";
    }

    /** Names of the .bin files in the OTA folder, sorted, so a list position stays stable. */
    public String[] getOtaBinFileNames() {
        String[] names = new File(getOtaFilePath()).list((dir, name) -> name.toLowerCase().endsWith(".bin"));
        if (names == null) {
            return new String[0];
        }
        Arrays.sort(names);
        return names;
    }

    /** Opens the OTA file list; its choice comes back to onActivityResult under requestCode. */
    public static void fileToHex(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, OtaFilelistActivity.class), requestCode);
    }

    /** Deletes a file, or a folder with all it holds, children first, as File.delete needs. */
    public static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    /** Root of the shared storage, ending in "/". */
    public static String getFolderPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
