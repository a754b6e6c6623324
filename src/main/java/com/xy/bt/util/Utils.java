/*
 * Turns Bluetooth adapter state codes into readable names for log lines; the single static method
 * keeps no state and needs no setup.
 */
package com.xy.bt.util;

import android.bluetooth.BluetoothAdapter;

public class Utils {

    /**
     * Names a BluetoothAdapter state for logs, for example 12 gives "STATE_ON".
     */
    public static String transBtStateAsString(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_OFF:
                return "STATE_OFF";
            case BluetoothAdapter.STATE_TURNING_ON:
                return "STATE_TURNING_ON";
            case BluetoothAdapter.STATE_ON:
                return "STATE_ON";
            case BluetoothAdapter.STATE_TURNING_OFF:
                return "STATE_TURNING_OFF";
            // Any other code keeps its number in the returned text, so logs still show it.
            default:
                return "UNKNOWN(" + state + ")";
        }
    }
}
