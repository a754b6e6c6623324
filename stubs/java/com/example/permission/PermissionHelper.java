// Stand-in for the permission module's PermissionHelper (com.example.permission), a local module of
// the app's makers that no registry here serves. Written from the app's caller (PermissionUtils):
// the permissions already held are reported at once; otherwise the activity asks the system for
// the missing ones and the callback hears which were granted and which refused.
package com.example.permission;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class PermissionHelper {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(FragmentActivity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper permissions(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public void request(IResultCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            boolean held = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            (held ? granted : missing).add(permission);
        }
        if (missing.isEmpty()) {
            callback.onResult(true, granted, missing);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(
                "com.example.permission#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> rejected = new ArrayList<>();
                    for (String permission : missing) {
                        (Boolean.TRUE.equals(result.get(permission)) ? granted : rejected).add(permission);
                    }
                    callback.onResult(rejected.isEmpty(), granted, rejected);
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }
}
