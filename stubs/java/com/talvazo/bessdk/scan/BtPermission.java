/*
 * Stand-in for the Talvazo/BES chip vendor's device SDK, which no registry serves and which cannot be
 * had here. Only the members that the OTA tool screens call are present.
 */
package com.talvazo.bessdk.scan;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Whether a BLE scan may start: an enabled adapter and the scan permission of this API level. */
public class BtPermission {
    private final Context mContext;

    public BtPermission(Context context) {
        mContext = context;
    }

    public boolean checkConditions() {
        android.bluetooth.BluetoothAdapter adapter = BtHeleper.getBluetoothAdapter(mContext);
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? Manifest.permission.BLUETOOTH_SCAN : Manifest.permission.ACCESS_FINE_LOCATION;
        return mContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
