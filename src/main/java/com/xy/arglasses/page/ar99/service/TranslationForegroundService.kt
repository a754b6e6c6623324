/*
 * Holds the app in the foreground with an ongoing low-importance notification for a translation
 * session, using a single fixed title and hint. start and stop in the companion send intents.
 * onStartCommand stops on the stop action and otherwise maps the microphone extra to a foreground
 * service type for ensureForegroundStarted. foregroundStarted and currentForegroundServiceType
 * decide between calling startForeground, on the first start or a changed type, and a plain
 * notification refresh. onCreate creates the channel and registers with EventBus for language
 * changes; onDestroy unregisters and removes the notification.
 */
package com.xy.arglasses.page.ar99.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.lib.xy.util.LanguageUtil
import com.xy.arglasses.NotificationOpenProxyActivity
import com.xy.arglasses.R
import com.xy.arglasses.common.util.LanguageChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TranslationForegroundService : Service() {

    /**
     * Becomes true only after startForeground; onLanguageChanged does nothing while it is false.
     */
    private var foregroundStarted = false
    /**
     * 0 until the first start, so the first call never matches a real type and always reaches
     * startForeground.
     */
    private var currentForegroundServiceType = 0

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        createChannelIfNeeded()
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Stop requests arrive here as commands; stopSelfResult ignores this one if a later start
        // id has already arrived.
        if (intent?.action == ACTION_STOP) {
            stopSelfResult(startId)
            return START_NOT_STICKY
        }
        // A null intent, as on a sticky restart, reads false here and selects the connected-device
        // type.
        val foregroundServiceType = if (intent?.getBooleanExtra(EXTRA_USE_MICROPHONE, false) == true) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
        } else {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
        }
        ensureForegroundStarted(foregroundServiceType)
        return START_STICKY
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        foregroundStarted = false
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    /**
     * Creates the channel keyed by translation_session on first use; rerunning it after a language
     * switch updates the visible channel name.
     */
    private fun createChannelIfNeeded() {
        val manager = getSystemService(NotificationManager::class.java) ?: return
        val localizedContext = LanguageUtil.setAppLanguage(this, LanguageUtil.getSavedLanguage(this))
        val channelName = localizedContext.getString(R.string.translation_foreground_service_title)
        var channel = manager.getNotificationChannel(CHANNEL_ID)
        if (channel == null) {
            channel = NotificationChannel(
                CHANNEL_ID,
                channelName,
                NotificationManager.IMPORTANCE_LOW,
            ).apply {
                setShowBadge(false)
            }
        }
        channel.name = channelName
        manager.createNotificationChannel(channel)
    }

    /**
     * Takes no mode flag, so the notification text changes only with the language.
     */
    private fun buildForegroundNotification(): Notification {
        val localizedContext = LanguageUtil.setAppLanguage(this, LanguageUtil.getSavedLanguage(this))
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(localizedContext.getString(R.string.translation_foreground_service_title))
            .setContentText(localizedContext.getString(R.string.translation_session_listening_hint))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(buildOpenAppPendingIntent())
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    private fun ensureForegroundStarted(foregroundServiceType: Int) {
        val notification = buildForegroundNotification()
        // Example: start(useMicrophone = true) twice takes this branch the second time and only
        // reposts; a later start(useMicrophone = false) changes the type and calls startForeground
        // again.
        if (foregroundStarted && currentForegroundServiceType == foregroundServiceType) {
            val manager = getSystemService(NotificationManager::class.java) ?: return
            manager.notify(NOTIFICATION_ID, notification)
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(
                NOTIFICATION_ID,
                notification,
                foregroundServiceType,
            )
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
        foregroundStarted = true
        currentForegroundServiceType = foregroundServiceType
    }

    private fun buildOpenAppPendingIntent(): PendingIntent {
        val intent = Intent(this, NotificationOpenProxyActivity::class.java)
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        return PendingIntent.getActivity(this, NOTIFICATION_ID, intent, flags)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageChanged(@Suppress("UNUSED_PARAMETER") event: LanguageChangedEvent) {
        if (!foregroundStarted) return
        try {
            createChannelIfNeeded()
            val notification = buildForegroundNotification()
            getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, notification)
        } catch (e: Throwable) {
            Log.w("TranslationForeground", "Unable to update notification language", e)
        }
    }

    companion object {
        private const val CHANNEL_ID = "translation_session"
        /**
         * Distinct from the transcription service's ID, so both notifications and their
         * PendingIntent request codes can exist side by side.
         */
        private const val NOTIFICATION_ID = 71003
        private const val ACTION_START = "com.xy.arglasses.page.ar99.service.translation.START"
        private const val ACTION_STOP = "com.xy.arglasses.page.ar99.service.translation.STOP"
        /**
         * Same key string as the transcription service; each service reads only the intents
         * addressed to its own class.
         */
        private const val EXTRA_USE_MICROPHONE = "extra_use_microphone"

        /**
         * startForegroundService requires the service to enter the foreground promptly, which
         * onStartCommand does for any non-stop intent.
         */
        fun start(context: Context, useMicrophone: Boolean) {
            val appContext = context.applicationContext
            val intent = Intent(appContext, TranslationForegroundService::class.java).apply {
                action = ACTION_START
                putExtra(EXTRA_USE_MICROPHONE, useMicrophone)
            }
            ContextCompat.startForegroundService(appContext, intent)
        }

        fun stop(context: Context) {
            val appContext = context.applicationContext
            val intent = Intent(appContext, TranslationForegroundService::class.java).apply {
                action = ACTION_STOP
            }
            // If the service is not running, this creates it, runs onCreate, then stops it on the
            // first command.
            appContext.startService(intent)
        }
    }
}
