/*
 * Extends BaseListener with a data callback that names the sending device.
 */
package com.xy.bt.api;

import android.bluetooth.BluetoothDevice;

import com.xy.bt.base.BaseListener;

public interface BluetoothListener extends BaseListener {

    void onReadData(BluetoothDevice bleDev, byte[] data);
}
