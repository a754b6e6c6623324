/*
 * Stand-in for the Talvazo/BES chip vendor's device SDK, which no registry serves and which cannot be
 * had here. Only the members that the OTA tool screens call are present.
 */
package com.talvazo.bessdk;

import java.util.UUID;

public class BesSdkConstants {
    /** The glasses' own GATT OTA service (see com.xy.bt.util.BConst) and its notify descriptor. */
    public static final UUID BES_OTA_SERVICE_OTA_UUID = UUID.fromString("e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1");
    public static final UUID BES_OTA_CHARACTERISTIC_OTA_UUID = UUID.fromString("e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1");
    public static final UUID BES_OTA_DESCRIPTOR_OTA_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public enum BesConnectState {
        BES_CONNECT,
        BES_NO_CONNECT
    }
}
