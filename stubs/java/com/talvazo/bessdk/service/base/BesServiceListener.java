/*
 * Stand-in for the Talvazo/BES chip vendor's device SDK, which no registry serves and which cannot be
 * had here. Only the members that the OTA tool screens call are present.
 */
package com.talvazo.bessdk.service.base;

import com.talvazo.sdk.device.HmDevice;

public interface BesServiceListener {
    void onTotaConnectState(boolean isConnected, HmDevice device);

    void onErrorMessage(int msgCode, HmDevice device);

    void onStateChangedMessage(int msgState, String content, HmDevice device);

    void onSuccessMessage(int msgCode, HmDevice device);
}
