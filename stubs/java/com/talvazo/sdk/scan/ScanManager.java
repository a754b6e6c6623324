/*
 * Stand-in for the Talvazo/BES chip vendor's device SDK, which no registry serves and which cannot be
 * had here. Only the members that the OTA tool screens call are present.
 */
package com.talvazo.sdk.scan;

import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.utils.DeviceProtocol;

import java.util.Collection;

public interface ScanManager {

    interface ScanListener {
        void onScanResult(HmDevice device);

        void onScanFailed(String message);
    }

    void startScan(Collection<DeviceProtocol> searchProtocols, ScanListener callback, ScanFilter searchFilter);

    void startScan(Collection<DeviceProtocol> searchProtocols, ScanListener callback, ScanFilter searchFilter,
                   BleBroadCastParser bleBroadCastParser);

    void stopScan(Collection<DeviceProtocol> stopProtocols);

    void stopAllScan();

    Collection<HmDevice> getDeviceList();

    boolean isScanInProgress(DeviceProtocol deviceProtocol);
}
