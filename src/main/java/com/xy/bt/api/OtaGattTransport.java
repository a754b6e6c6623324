package com.xy.bt.api;

/**
 * The OTA manager's only path to the GATT link. BleBaseService supplies it from its controller.
 */
public interface OtaGattTransport {
    /** Enable notification for OTA responses. */
    boolean enableOtaNotification();
    
    /** Send data to the OTA write characteristic. */
    void sendOtaData(byte[] data);
    
    /** Request the given MTU. */
    void requestMtu(int mtu);

    /** Whether the BLE link is ready for OTA. */
    boolean isBleConnected();
}
