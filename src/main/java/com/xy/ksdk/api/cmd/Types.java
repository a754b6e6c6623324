/*
 * Integer file-type codes grouped by range: captured media kinds in 0x30–0x35, package, log, OTA
 * and zip files in 0x42–0x47, 0xff for all media, images for custom display screens in 0x64–0x65,
 * and images for window-controlled display in 0x6e–0x6f.
 */
package com.xy.ksdk.api.cmd;

public class Types {
    static public final int FILE_TYPE_PHOTO = 0x30;
    static public final int FILE_TYPE_VIDEO = 0x31;
    static public final int FILE_TYPE_AUDIO = 0x32;
    static public final int FILE_TYPE_CONTINUEPHOTO = 0x33;
    static public final int FILE_TYPE_BLEPHOTO = 0x34;
    static public final int FILE_TYPE_BTPHOTO = 0x35;

    static public final int FILE_TYPE_APK = 0x43;
    static public final int FILE_TYPE_LOG = 0x42;
    static public final int FILE_TYPE_BES_OTA = 0x44;
    static public final int FILE_TYPE_ATS_OTA = 0x45;
    static public final int FILE_TYPE_ANDROID_OTA = 0x46;

    static public final int FILE_TYPE_ZIP = 0x47;

    static public final int FILE_TYPE_ALL_MEDIA = 0xff;


    // 自定义显示界面命令
    static public final int FILE_TYPE_DISPLAY_PNG = 0x64;
    static public final int FILE_TYPE_DISPLAY_JPG = 0x65;

    // 窗口控制显示界面
    static public final int FILE_TYPE_DISPLAY_WINDOW_PNG = 0x6e;
    static public final int FILE_TYPE_DISPLAY_WINDOW_JPG = 0x6f;

}
