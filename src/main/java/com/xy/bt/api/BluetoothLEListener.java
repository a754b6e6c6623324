/*
 * Callback contract for GATT-level events: characteristic reads and writes, incoming payloads
 * split by kind (plain, LC3, Opus and log-service data), and the services and characteristics
 * found after discovery.
 */
package com.xy.bt.api;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.xy.bt.base.BaseListener;

import java.util.List;

/**
 * GATT events that BluetoothLEService reports besides the adapter events of BaseListener.
 */
public interface BluetoothLEListener extends BaseListener {

    void onReadData(BluetoothGattCharacteristic characteristic);

    void onWriteData(BluetoothGattCharacteristic characteristic);

    void onReadData(byte[] data);

    void onReadLc3Data(byte[] data);

    void onReadOpusData(byte[] data);

    void onReadLogSrvData(byte[] data);

    void onDiscoveringServices(List<BluetoothGattService> services);

    void onDiscoveringCharacteristics(List<BluetoothGattCharacteristic> characteristics);
}
