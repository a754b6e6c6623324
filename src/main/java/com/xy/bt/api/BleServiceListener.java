/*
 * Callbacks BleBaseService delivers for scan results, scan end, connection and disconnection.
 */
package com.xy.bt.api;

import android.bluetooth.BluetoothDevice;

public interface BleServiceListener {

    void onBleDeviceFound(String address, BluetoothDevice device, short rssi, String projName, String projSN, int bindState);

    void onBleScanFinish();

    void onBleConnected(BluetoothDevice device);

    void onBleDisconnect();
}
