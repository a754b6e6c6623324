/*
 * Holds app-wide OTA constants: integer codes for choosing upgrade files, and string keys for OTA
 * history paths, user type, Bluetooth use, acknowledgement and upgrade modes, history device name
 * and address, BLE address, folder choice, service config, file path and file name.
 */
package com.quaritra.allbase.common;

public class Constants {
    /** 选择文件标识 */
    public static final int FILE_CODE = 1281;

    // OTA
    public static final int OTA_CHOOSE_FILE_PATH_RESULT = 1280;

    /**Chips XML界面选取升级文件 */
    public static final int CHIPS_FILE_PATH_RESULT = 1282;

    /** ota升级文件历史路径 */
    public static final String OTA_HISTOTY_FILE_PATH = "OtaActivity_OTA_OTA_HISTOTY_FILE_PATH";

    /**
     * A key separate from OTA_HISTOTY_FILE_PATH; the two differ only by the trailing _S.
     */
    public static final String OTA_HISTOTY_FILE_PATH_S = "OtaActivity_OTA_OTA_HISTOTY_FILE_PATH_S";

    /** 用户类型 */
    public static final String OTA_USER_TYPE = "OtaActivity_OTA_USER_TYPE";

    /** 是否使用蓝牙 */
    public static final String OTA_IS_BTH = "OtaActivity_OTA_IS_BTH";

    /** ota应答模式 */
    public static final String OTA_ACK_STYLE = "OtaActivity_OTA_ACK_STYLE";

    /** ota升级状态 */
    public static final String OTA_UPGRADE_STYLE = "OtaActivity_OTA_UPGRADE_STYLE";

    /** ota历史设备名称 */
    public static final String OTA_HISTOTY_DEVICE_NAME = "OtaActivity_OTA_HISTOTY_DEVICE_NAME";

    /** ota历史设备地址 */
    public static final String OTA_HISTOTY_DEVICE_ADDRESS = "OtaActivity_OTA_HISTOTY_DEVICE_ADDRESS";

    /** ota传入升级address */
    public static final String OTA_BLE_ADDR = "OtaActivity_BLE_ADDRESS";

    //选择ota升级文件
    public static final String CHOOSE_FILE_FOLDER_INTENT_KEY = "CHOOSE_FILE_FOLDER_INTENT_KEY";
    /**写入配置的时候选择升级文件*/
    public static final String OTA_SERVICE_CONFIG = "FunctionOtaActivity_OTA_SERVICE_CONFIG";
    /**ota升级文件地址*/
    public static final String GET_FILE_PATH = "getFilePath";
    /**OTA升级文件文件名*/
    public static final String GET_FILE_NAME = "getFileName" ;
}
