/*
 * Defines the integer codes that tag events and command replies, and a message object that carries
 * one code with optional number and text payloads. Each constructor stores the code in cmd first
 * and then fills n1, n2, s1 and s2 in argument order, leaving every field it skips at 0 or null. A
 * reader that switches on cmd has to know which constructor built a given code, because an unset
 * int reads as 0 and an unset string as null, which look the same as real values of 0 and null. n3
 * and n4 are filled by no constructor, only by direct assignment.
 */
package com.xy.arglasses.device.bt.util;

/**
 * A plain mutable holder with public fields and no getters, equals or hashCode, so two messages
 * with equal content are still different objects and anyone holding a reference can change its
 * payload.
 */
public class Emsg {
    /**
     * Event codes begin at 10001 and grow upward; because codes are compared as plain ints, a new
     * code has to use a value that no other constant in the class already holds.
     */
    public static final int MSG_CONNECT_STATE = 10001;
    public static final int MSG_TRANSFILE_NUM_CHANGE = 10002;
    public static final int MSG_TRANSFILE_UPDATE_INFO = 10003;
    public static final int MSG_FILE_FINISH_TRANSMIT = 10004;
    public static final int MSG_INSTALL_STATE = 10005;
    public static final int MSG_GET_VERSION = 10006;
    public static final int MSG_HEART_RECV = 10007;
    public static final int MSG_UNBIND_BLE = 10008;/** 设备解绑 ，删除 ble address */
    public static final int MSG_CONNECT_BLE = 10009;/** 连接BLE */
    public static final int MSG_FILE_RECV_FINISH = 10010;
    public static final int MSG_TAKEN_SUCC = 10011;
    public static final int MSG_TAKEN_FAIL = 10012;

    public static final int MSG_VIDEO_RECORD_PROGRESS = 10013; /** 录像时间 */
    public static final int MSG_AUDIO_RECORD_PROGRESS = 10014; /** 录音时间 */
    public static final int MSG_MEDIA_INFO_UPDATE = 10015; /** 媒体信息更新 */
    public static final int MSG_SET_PARAM_UPDATE = 10016;

    public static final int MSG_SET_WITCH = 10017;
    /**
     * Values are not declared in numeric order: 10019 appears further down as MSG_GET_SWST_SWITCH,
     * so the whole class has to be scanned before a new value is picked.
     */
    public static final int MSG_GET_ALGORITHM_OR_EIS_STATE = 10018;
    public static final int MSG_BTFILE_TRANS_FINISH = 10020;
    public static final int MSG_ANDROID_OTA_PROGRESS = 10021;  /** ANDROID OTA升级进度，0-100 */
    public static final int MSG_BLEFILE_TRANS_FINISH = 10023; /** BLE文件传输完成 */
    public static final int MSG_BES_OTA_PROGRESS = 10024;  /** BES OTA升级进度，0-100 */
    public static final int MSG_BATTERY_CHANGE = 10025; /** 电量变化 */
    public static final int MSG_CLEAR_SD_RESULT = 10026;  /** 清除存储卡结果 */

    /** 媒体当前配置参数*/
    public static final int MSG_GET_MEDIA_CONFIG = 10027;

    /** sdk 获取当前ap开关设置 */
    public static final int MSG_GET_SWST_SWITCH = 10019;
    /** 文件发送进度 */
    public static final int MSG_FILE_SEND_PROGRESS = 10055;
    /** AI display 开始请求回复*/
    public static final int MSG_AI_DISPLAY_START_RESP   = 10056;
    /** AI 显示结束响应*/
    public static final int MSG_AI_DISPLAY_STOP_RESP    = 10057;
    /** AI 设置数据回复*/
    public static final int MSG_AI_DISPLAY_SET_CONTENT_RESP    = 10058;
    /** 收到眼镜端导航显示结束请求*/
    public static final int MSG_NAVI_DISPLAY_STOP_FROM_GLASSES = 10060;
    /** 收到眼镜端翻译显示结束请求*/
    public static final int MSG_TRANS_DISPLAY_STOP_FROM_GLASSES = 10053;
    /** 眼镜电量查询*/
    public static final int MSG_DISPLAY_BATTERY_GET = 10054;
    /** 收到 ai 显示开始请求*/
    public static final int MSG_AI_DISPLAY_START_FROM_GLASSES  = 10062;
    /** 收到 ai 显示结束请求*/
    public static final int MSG_AI_DISPLAY_STOP_FROM_GLASSES   = 10063;
    /** 收到 ai 转写显示结束请求*/
    public static final int MSG_AI_DISPLAY_TRANSCRIBE_STOP_FROM_GLASSES   = 10074;
    /** 收到眼镜固件更新的OTA消息 */
    public static final int MSG_DISPLAY_NOTIFY_OTA_PROGRESS   = 10064;
    /** 对话模式开始AP回复*/
    public static final int MSG_DIALOGUE_DISPLAY_START_RESP    = 10065;
    /** 对话模式结束AP回复*/
    public static final int MSG_DIALOGUE_DISPLAY_STOP_RESP    = 10066;
    /** 对话模式设置内容AP回复*/
    public static final int MSG_DIALOGUE_DISPLAY_SET_CONTENT_RESP = 10067;
    /** 收到眼镜端对话显示结束请求*/
    public static final int MSG_DIALOGUE_DISPLAY_STOP_FROM_GLASSES = 10069;
    /**HTTP 创建AP回复*/
    public static final int MSG_HTTP_AP_RESPONSE = 10093;
    /**HTTP Wi-Fi已连接*/
    public static final int MSG_HTTP_WIFI_READY  = 10094;
    /**HTTP 同步开始*/
    public static final int MSG_HTTP_SYNC_STARTED = 10095;
    /**HTTP 同步进度*/
    public static final int MSG_HTTP_SYNC_PROGRESS = 10096;
    /**HTTP 同步失败*/
    public static final int MSG_HTTP_SYNC_FAILED = 10098;
    /**HTTP Wi-Fi超时*/
    public static final int MSG_HTTP_WIFI_TIMEOUT = 10099;
    /**HTTP OTA升级进度*/
    public static final int MSG_HTTP_OTA_UPLOAD_PROGRESS = 10100;
    /**HTTP OTA升级失败*/
    public static final int MSG_HTTP_OTA_UPLOAD_FAILED = 10101;
    /** sdk CMD 发送状态 */
    public static final int MSG_CMD_STATE  = 40003;

    /** 眼镜状态检查*/
    public static final int MSG_SYSTEM_READY_STATE = 10073;
    /** BT 名字*/
    public static final int MSG_DISPLAY_BT_NAME_SET = 10072;
    public static final int MSG_DISPLAY_PLATE_INFO_NOTIFY_REQ = 10075;
    /** TP2 通知Page进度（0~1） 给 UI */
    public static final int MSG_TP2_PAGING_PROGRESS = 10076;
    /** TP2 当前已经paging完成，翻页等请求都可以请求了 */
    public static final int MSG_TP2_REACH_LAST_PAGE    = 10077;
    /** TP2 翻页结果 */
    public static final int MSG_TP2_PAGE_CHANGED           = 10078;
    /** 创建开始 */
    public static final int MSG_TP2_DOC_BEGIN_RESP         = 10079;
    /** 自动滚动状态-暂停/开始 */
    public static final int MSG_TP2_AUTO_SCROLL_PAUSED_STATE    = 10080;
    /** 自动跟随状态-暂停/开始 */
    public static final int MSG_TP2_AUTO_FOLLOW_PAUSED_STATE    = 10081;
    /** 数据分片回复 */
    public static final int MSG_TP2_DOC_CHUNK_RESP     = 10082;
    /** 数据结束回复 */
    public static final int MSG_TP2_DOC_FINISH_RESP      = 10083;
    /** 取消回复 */
    public static final int MSG_TP2_DOC_CANCEL_RESP            = 10084;
    /** 获取样式 */
    public static final int MSG_TP2_GET_STYLE_RESP             = 10085;
    /** TP2 提词器翻页眼镜端隐藏Loading状态*/
    public static final int MSG_TP2_HIDLOADING                 = 10086;
    /** TP2 眼镜翻页 */
    public static final int MSG_TP2_PAGE_TURN_FROM_GLASSES     = 10088;
    /** TP2 停止阅读*/
    public static final int MSG_TP2_STOP_READING_FROM_GLASSES  = 10102;
    /** TP2 停止阅读回复*/
    public static final int MSG_TP2_STOP_READING_RESP          = 10103;
    /** 获取双击快捷方式 */
    public static final int MSG_GET_DOUBLE_CLICK_SHORTCUT  = 10086;
    /** 设置双击快捷方式 */
    public static final int MSG_SET_DOUBLE_CLICK_SHORTCUT  = 10087;
    /**ai查阅仪通知悬浮窗IVVW唤醒 */
    public static final int MSG_DISPLAY_NOTIFY_IVVW_WAKEUP  = 10105;
    /** HUD头显角度查询 */
    public static final int MSG_DISPLAY_HEADUP_ANGLE_GET  = 10084;
    /** HUD头显角度设置值 */
    public static final int MSG_DISPLAY_HEADUP_ANGLE_SET  = 10107;
    /** HUD头显模式查询 */
    public static final int MSG_DISPLAY_HEADUP_MODE_GET  = 10085;
    /** HUD头显模式设置 */
    public static final int MSG_DISPLAY_HEADUP_MODE_SET  = 10086;
    /** 录音结束*/
    public static final int MSG_AUDIO_RECORD_STOPPED   = 10090;
    /** media状态变化*/
    public static final int MSG_MEDIA_STATE_CHANGE     = 10091;
    /** music结束*/
    public static final int MSG_MUSIC_STOPPED          = 10092;
    /** 录像结束*/
    public static final int MSG_VIDEO_RECORD_STOPPED   = 10089;
    /** 对话状态查询 */
    public static final int MSG_DISPLAY_DIALOGUE_MODE_GET  = 10070;
    /** 对话状态通知 */
    public static final int MSG_DISPLAY_DIALOGUE_MODE_SET  = 10071;
    /** 对话模式轮询*/
    public static final int MSG_DIALOGUE_DISPLAY_RECORD_STATE_REQ = 10068;

    /** 录音状态请求*/
    public static final int MSG_DISPLAY_AUDIO_RECORD_STATE_REQ = 10108;

    /** 录音状态回复*/
    public static final int MSG_DISPLAY_AUDIO_RECORD_STATE_RESP = 10071;

    /** 亮度 自动调节请求*/
    public static final int MSG_DISPLAY_AUTO_ADJUST_LIGHT_GET = 10040;
    /** 亮度 自动调节设置*/
    public static final int MSG_DISPLAY_AUTO_ADJUST_LIGHT_SET = 10041;
    /** 自动休眠查询*/
    public static final int MSG_DISPLAY_AUTO_SLEEP_GET= 10049;
    /** 自动休眠设置*/
    public static final int MSG_DISPLAY_AUTO_SLEEP_SET= 10050;
    /** 获取亮度*/
    public static final int MSG_DISPLAY_BRIGHT_GET = 10047;
    /** 设置亮度*/
    public static final int MSG_DISPLAY_BRIGHT_SET = 10048;
    /** 开机动画状态查询*/
    public static final int MSG_DISPLAY_BOOT_ANIM_STATE_GET = 10051;
    /** 开机动画状态设置*/
    public static final int MSG_DISPLAY_BOOT_ANIM_STATE_SET = 10052;
    /** 开机动画文字查询*/
    public static final int MSG_DISPLAY_BOOT_ANIM_TEXT_GET = 10033;
    /** 开机动画文字设置*/
    public static final int MSG_DISPLAY_BOOT_ANIM_TEXT_SET = 10032;
    /** 平视模式查询*/
    public static final int MSG_DISPLAY_HEADUP_GET = 10034;
    /** 平视模式设置*/
    public static final int MSG_DISPLAY_HEADUP_SET = 10035;
    /** 免打扰模式查询*/
    public static final int MSG_DISPLAY_DONOT_DISTURB_GET = 10036;
    /** 免打扰模式设置*/
    public static final int MSG_DISPLAY_DONOT_DISTURB_SET = 10037;
    /** 佩戴状态查询*/
    public static final int MSG_DISPLAY_WEAR_GET = 10038;
    /** 佩戴状态设置*/
    public static final int MSG_DISPLAY_WEAR_SET = 10039;
    /** 设备信息查询*/
    public static final int MSG_DISPLAY_DEVICE_INFO_GET = 10042;
    /** 恢复出厂设置*/
    public static final int MSG_DISPLAY_FACTORY_RESET = 10043;
    /** 语言设置 查询*/
    public static final int MSG_DISPLAY_LANGUAGE_GET = 10044;
    /** 语言设置 设置*/
    public static final int MSG_DISPLAY_LANGUAGE_SET = 10045;
    /** UI显示模式 设置*/
    public static final int MSG_DISPLAY_UI_MODE = 10046;
    /** 免打扰模式设置请求*/
    public static final int MSG_DISPLAY_DONOT_DISTURB_SET_REQ = 10082;

    /**
     * A second block starts at 40001; together with MSG_CMD_STATE at 40003 declared above, these
     * codes sit far from the 100xx range and stay clear of it as that range grows.
     */
    public static final int MSG_LOGIN = 40001;
    public static final int MSG_WIFI_CONNECT_TIMEOUT = 40002;

    /**
     * Not set by any constructor; a sender must assign it after construction, otherwise a receiver
     * reads 0.
     */
    public int n3;
    /**
     * Same as n3: only direct assignment sets it.
     */
    public int n4;
    /**
     * Every constructor sets this first; the one-argument constructor sets nothing else.
     */
    public int cmd;
    /**
     * Set by every constructor that takes an int beyond the code, always from the first such
     * argument.
     */
    public int n1;
    /**
     * Set only by the three constructors that take two ints, from the second one.
     */
    public int n2;
    /**
     * Set by every constructor that takes a String, always from the first one; null otherwise.
     */
    public String s1;
    /**
     * Only the five-argument constructor sets this second string.
     */
    public String s2;

    /**
     * Code-only message; n1 and n2 read 0 and s1 and s2 read null.
     */
    public Emsg(int command) {
        cmd = command;
    }

    /**
     * Puts the value in n1: new Emsg(MSG_BES_OTA_PROGRESS, 50) gives cmd 10024 and n1 50.
     */
    public Emsg(int command, int value) {
        cmd = command;
        n1 = value;
    }

    /**
     * Text-only form; n1 stays 0, so it reads the same as the int-and-text form built with 0.
     */
    public Emsg(int command, String value) {
        cmd = command;
        s1 = value;
    }

    /**
     * The int must come before the text; new Emsg(cmd, text, 5) matches no constructor and does
     * not compile.
     */
    public Emsg(int command, int value1, String value) {
        cmd = command;
        n1 = value1;
        s1 = value;
    }

    /**
     * Both ints share one type, so swapping value1 and value2 at a call site compiles silently and
     * lands the numbers in the wrong slots.
     */
    public Emsg(int command, int value1, int value2, String value) {
        cmd = command;
        n1 = value1;
        n2 = value2;
        s1 = value;
    }

    /**
     * Two-int form; s1 stays null, so a receiver that reads s1 for this code has to handle null.
     */
    public Emsg(int command, int value1, int value2) {
        cmd = command;
        n1 = value1;
        n2 = value2;
    }

    /**
     * Fills every slot except n3 and n4; value2 goes to n2 and value2Text to s2, which are
     * separate fields despite the similar names.
     */
    public Emsg(int command, int value1, int value2, String value, String value2Text) {
        cmd = command;
        n1 = value1;
        n2 = value2;
        s1 = value;
        s2 = value2Text;
    }

}
