/*
 * Gives the Bluetooth services one start path: each start puts the service in the foreground with
 * a low-importance notification titled by getNotifyString, then passes the intent's cmd extra to
 * the subclass. Binding is not offered, and finish leaves the foreground and stops the service.
 */
package com.xy.bt.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Service base of the Bluetooth layer. Each start runs in the foreground under the subclass's
 * notification id and text, then hands the "cmd" extra to onCommand.
 */
public abstract class BaseService extends Service {

    public abstract String getNotifyString();

    public abstract int getNotifyId();

    public abstract void onCommand(Intent intent, String cmd);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before the null check, so a sticky restart with a null intent still goes foreground
        // but dispatches no command.
        startForeground(getNotifyId(), buildNotification());
        if (intent != null) {
            onCommand(intent, intent.getStringExtra("cmd"));
        }
        return START_STICKY;
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = getSystemService(NotificationManager.class);
            // The notify string serves as channel id, channel name and title; later starts create
            // the same channel id again rather than a new one.
            nm.createNotificationChannel(new NotificationChannel(getNotifyString(), getNotifyString(),
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, getNotifyString());
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(android.R.drawable.stat_sys_data_bluetooth)
                .setContentTitle(getNotifyString())
                .build();
    }

    public void finish() {
        // true also removes the notification.
        stopForeground(true);
        stopSelf();
    }
}
