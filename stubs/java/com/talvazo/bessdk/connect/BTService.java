/*
 * Stand-in for the Talvazo/BES chip vendor's device SDK, which no registry serves and which cannot be
 * had here. Only the members that the OTA tool screens call are present.
 */
package com.talvazo.bessdk.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvazo.bessdk.BesSdkConstants;
import com.talvazo.bessdk.service.base.BesServiceConfig;
import com.talvazo.bessdk.service.base.BesServiceListener;
import com.talvazo.sdk.device.HmDevice;

/**
 * The vendor's connection and update engine. Without the vendor's chip protocol no device is ever
 * reached: a connect reports state 444 (connect failed) and an update error 2370, so the screens
 * run and show the failure.
 */
public class BTService {
    public static final int STATE_CONNECT_FAILED = 444;
    public static final int ERROR_BEGIN_START = 2370;
    static final String NOT_AVAILABLE = "vendor device SDK not available";

    public static BesSdkConstants.BesConnectState getDeviceConnectState(Context context, BesServiceConfig config) {
        return BesSdkConstants.BesConnectState.BES_NO_CONNECT;
    }

    public static void disconnect(HmDevice device) {
    }

    public static void connect(Context context, BesServiceConfig config, BesServiceListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onTotaConnectState(false, config.getDevice());
            listener.onStateChangedMessage(STATE_CONNECT_FAILED, NOT_AVAILABLE, config.getDevice());
        });
    }

    public static void startOta(BesServiceConfig config, String filePath, BesServiceListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onErrorMessage(ERROR_BEGIN_START, config.getDevice()));
    }
}
