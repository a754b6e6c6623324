/*
 * Stand-in for the Talvazo/BES chip vendor's device SDK, which no registry serves and which cannot be
 * had here. Only the members that the OTA tool screens call are present.
 */
package com.talvazo.sdk.ota;

import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.utils.OTAStatus;

public interface OTATask {

    interface StatusListener {
        void onOTAStatusChanged(OTAStatus status, HmDevice device);

        void onOTAProgressChanged(int progress, HmDevice device);
    }
}
