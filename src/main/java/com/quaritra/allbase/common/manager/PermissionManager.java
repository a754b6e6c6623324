/*
 * Lazily created singleton that narrows the requested permissions to those not held, reports the
 * outcome to a listener and, when any are missing, asks the system for just those under a fixed
 * request code. The answer to that request goes to the activity's onRequestPermissionsResult, not
 * to the listener, so the caller must handle it there.
 */
package com.quaritra.allbase.common.manager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions not yet held. The listener hears onGranted when all are held already,
 * otherwise onUngranted with the missing ones while the system dialog asks for them.
 */
public class PermissionManager {
    private static final int REQUEST_CODE = 0x0501;
    private static PermissionManager sInstance;

    public interface PermissionUtilListener {
        void onGranted();

        void onUngranted(String permissions);

        void onError(String message);
    }

    public static synchronized PermissionManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionManager();
        }
        return sInstance;
    }

    public void requestPermissions(Activity activity, PermissionUtilListener listener, String[] permissions) {
        if (activity == null || permissions == null) {
            // A null activity or array is reported through onError and nothing is requested.
            listener.onError("no activity or permissions");
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array leaves missing empty, so it is reported as granted.
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        // Missing names are joined with commas, as in
        // "android.permission.CAMERA,android.permission.RECORD_AUDIO", before the dialog is
        // requested.
        listener.onUngranted(TextUtils.join(",", missing));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }
}
