/*
 * Stand-in for the Talvazo/BES chip vendor's device SDK, which no registry serves and which cannot be
 * had here. Only the members that the OTA tool screens call are present.
 */
package com.talvazo.bessdk.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BtHeleper {
    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
    }
}
