/*
 * Holds shared Bluetooth constants: a scan request code, string keys for scan options and results,
 * three consecutive scan-type codes for SPP, BLE and USB, and a confirm command byte.
 */
package com.quaritra.allbase.bluetooth;

public class BluetoothConstants {

    public class Scan {
        public static final int REQUEST_CODE_SCAN = 0x02e0;
        public static final String BES_SCAN = "BES_SCAN";
        public static final String BES_SCAN_IS_MULTIPLE_DEVICES = "BES_SCAN_IS_MULTIPLE_DEVICES";
        public static final String BES_SCAN_RESULT = "BES_SCAN_RESULT";
        public static final int SCAN_SPP = 0x03e0;
        public static final int SCAN_BLE = 0x03e1;
        public static final int SCAN_USB = 0x03e2;
    }

    public class Connect{
        /** command confirm */
        public static final byte CMD_CONFIRM = 1;
    }
}
