/*
 * Starts a service from the given intent: from Android O on it uses startForegroundService, whose
 * service must then call startForeground, and below that startService.
 */
package com.xy.arglasses.device.bt.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 启动服务：Android O 起以前台服务方式启动。
 */
public class MyHelp {

    public static void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
