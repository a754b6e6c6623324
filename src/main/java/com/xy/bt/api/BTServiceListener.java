/*
 * Callback interface through which A2dpBaseService passes connection, discovery, bonding, incoming
 * data and A2DP connect results to its single registered client.
 */
package com.xy.bt.api;

import android.bluetooth.BluetoothDevice;

public interface BTServiceListener {

    public void onBTConnected(BluetoothDevice bluetoothDevice);

    public void onBTDisconnect();

    public void onBTDeviceFound(BluetoothDevice bluetoothDevice, short rssi);

    public void onBTBond(BluetoothDevice bluetoothDevice, int bondState);

    /**
     * isFinish is true when discovery has finished and false when it has started.
     */
    public void onDiscoveryStateChanged(boolean isFinish);

    public void onBTReadData(BluetoothDevice bluetoothDevice, byte[] readBuf);

    public void onA2dpConnectResult(BluetoothDevice device, boolean result);

}
