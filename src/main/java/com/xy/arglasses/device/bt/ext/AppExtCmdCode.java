package com.xy.arglasses.device.bt.ext;

/**
 * APP扩展命令码
 */
public final class AppExtCmdCode {
    /**
     * 空操作
     */
    public static final int NO_OP = 0;

    /**
     * 防止外部类初始化
     */
    private AppExtCmdCode() {
    }
}
