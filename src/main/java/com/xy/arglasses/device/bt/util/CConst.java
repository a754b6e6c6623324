/*
 * Constants shared across the module: a log tag, a database name, a heartbeat time, Bluetooth
 * classic and BLE device name strings, update package file names and a media provider authority
 * string.
 */
package com.xy.arglasses.device.bt.util;

public class CConst {
    public final static String TAG = "_test_";
    public final static String DBNAME = "xy8c";

    public final static int HEART_TIME = 30;

    public final static String DEST_BT_DEVICE_NAME = "Xy3BT_";

    public final static String DEST_BLE_DEVICE_NAME = "Xy3BLE_";



    public final static String SYS_OTA_NAME = "MTK_OTA.zip";
    public final static String DPJ_OTA_NAME = "BES_OTA.bin";
    public final static String JUXIN_OTA_NAME = "ATS_OTA.bin";
    public final static String SYS_APP_NAME = "APP_server.apk";
    public final static String MEDIA_PROVIDER = "com.xy.arglasses.mediaprovider";
}
