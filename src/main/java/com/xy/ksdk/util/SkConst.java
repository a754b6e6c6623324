package com.xy.ksdk.util;

public class SkConst {
    //for debug
    public  static final String TAG = "_test_";

    public static final int     CMD_SERVER_PORT  = 5001;

    /**
     * 是否启用文件传输功能(适用于本地发送端、本地接收端)
     * */
    public static final boolean ENABLE_FILE_SOCKET = true;
    /**
     * 32 × 1024 = 32768 bytes per file packet.
     */
    public static final int     FILE_PACK_MAX_SIZE  = 32*1024;//分包大小:32k
    public static final int     FILE_SERVER_PORT = 6001;
    /** The confirm code a factory reset request carries; the glasses reset only on it. */
    public static final int     FACTORY_RESET_CONFIRM_CODE = 170;
    /**
     * 8 × 1024 = 8192 bytes.
     */
    public static final int     RECV_BUF_SIZE       = 1024*8;
}
