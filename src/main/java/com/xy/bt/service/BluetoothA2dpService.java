package com.xy.bt.service;

/**
 * Holds the connect-result callback that BluetoothA2dpController implements.
 */
public class BluetoothA2dpService {

    public interface BluetoothServiceListener {
        void onConnectResult(boolean bSuccess, String result, String targetDeviceAddr);
    }
}
