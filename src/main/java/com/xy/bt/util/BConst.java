/*
 * Collects shared constants for Bluetooth work: a log tag, 128-bit UUID strings for GATT services,
 * characteristics and one descriptor, grouped per service, plus two fixed two-byte arrays. Nothing
 * here runs; the values matter only to the code that compares against them or parses them.
 */
package com.xy.bt.util;

public class BConst {

    /**
     * log tag
     */
    public final static String TAG = "_test_";

    /**
     * 通用蓝牙接口
     */
    public final static String BLE_SERVICE_ID = "00004860-0000-1000-8000-00805f9b34fb";
    /**
     * Each value in this group is the Bluetooth base UUID with a 16-bit part in front, such as
     * 0x71FF here, so only the first group of digits tells them apart.
     */
    public final static String BLE_WRITE_CHARACTERISTIC_ID = "000071FF-0000-1000-8000-00805f9b34fb";
    public final static String BLE_READ_CHARACTERISTIC_ID = "000070FF-0000-1000-8000-00805f9b34fb";
    public final static String FILE_BLE_READ_CHARACTERISTIC_ID = "000072FF-0000-1000-8000-00805f9b34fb";
    /**
     * 0x2902 is the standard Client Characteristic Configuration Descriptor, which is written to
     * switch notifications or indications on for a characteristic.
     */
    public final static String BLE_CCCD_CHARACTERISTIC_ID = "00002902-0000-1000-8000-00805f9b34fb";

    /**
     * 私有协议蓝牙接口
     */
    public final static String LC3_READ_CHARACTERISTIC_ID = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";
    public final static String LC3_WRITE_CHARACTERISTIC_ID = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";


    /**
     * 以下项目专用
     */
    public static final byte[] BID = new byte[]{0x00, 0x08};
    public static final byte[] PID = new byte[]{(byte) 0XFF, 0x01};

    public static final String AR99_CTRL_SERVICE_UUID = "A72EC9A8-CF72-8544-AD96-D1481A02CE98";
    public static final String AR99_CTRL_HOST_TO_SLAVE = "A72EC9A9-CF72-8544-AD96-D1481A02CE98";
    public static final String AR99_CTRL_SLAVE_TO_HOST = "A72EC9AA-CF72-8544-AD96-D1481A02CE98";

    public static final String AR99_OPUS_SERVICE_UUID = "F6B26AAD-41A5-93F5-F640-AC3BA3C73597";
    public static final String AR99_OPUS_HOST_TO_SLAVE = "F6B26AAE-41A5-93F5-F640-AC3BA3C73597";
    public static final String AR99_OPUS_SLAVE_TO_HOST = "F6B26AAF-41A5-93F5-F640-AC3BA3C73597";

    /**
     * These strings are lowercase while the groups above are uppercase, so a plain String.equals
     * check needs matching case, whereas java.util.UUID parsing ignores case.
     */
    public static final String AR99_OTA_SERVICE_UUID = "e49a25f8-f69a-11e8-8eb2-f2801f1b9fd1";
    public static final String AR99_OTA_WRITE_UUID = "e49a25e0-f69a-11e8-8eb2-f2801f1b9fd1";
    public static final String AR99_OTA_NOTIFY_UUID = "e49a28e1-f69a-11e8-8eb2-f2801f1b9fd1";

    public static final String AR99_LOGSRV_SERVICE_UUID = "e49a3001-f69a-11e8-8eb2-f2801f1b9fd1";
    public static final String AR99_LOGSRV_RX_UUID = "e49a3002-f69a-11e8-8eb2-f2801f1b9fd1"; //Write
    public static final String AR99_LOGSRV_TX_UUID = "e49a3003-f69a-11e8-8eb2-f2801f1b9fd1"; //Notify

    public static final String A2DP_SRC_UUID = "00001101-0000-1000-8000-00805f9b34fb";

}
