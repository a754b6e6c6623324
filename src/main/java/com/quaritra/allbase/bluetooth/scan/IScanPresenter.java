/*
 * Starts and stops a scan for one device protocol, each call given a context.
 */
package com.quaritra.allbase.bluetooth.scan;

import android.content.Context;

import com.talvazo.sdk.utils.DeviceProtocol;

public interface IScanPresenter {
    void starScanWithScanType(Context context, DeviceProtocol deviceProtocol);

    void stopScanWithScanType(Context context, DeviceProtocol deviceProtocol);
}
