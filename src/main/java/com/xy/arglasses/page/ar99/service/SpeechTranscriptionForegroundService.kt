/*
 * Keeps the app in the foreground with a low-importance ongoing notification while speech
 * transcription or recording-only capture runs. Callers use start and stop in the companion, which
 * send intents carrying an action and extras. onStartCommand either stops the service or picks the
 * microphone or connected-device foreground type and hands it to ensureForegroundStarted.
 * foregroundStarted, currentForegroundServiceType and currentRecordingOnly remember what is
 * showing, so a repeat start only refreshes the notification and a language-change event can
 * rebuild it. The channel is created in onCreate before any notification is posted, and the
 * EventBus registration made there is undone in onDestroy.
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

class SpeechTranscriptionForegroundService : Service() {

    /**
     * Set only after startForeground; it gates both the refresh-only path and the language
     * updates.
     */
    private var foregroundStarted = false
    private var currentForegroundServiceType = 0
    /**
     * Kept so onLanguageChanged can rebuild the same title and hint without the original intent.
     */
    private var currentRecordingOnly = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        createChannelIfNeeded()
        EventBus.getDefault().register(this)
    }

    /**
     * Any intent without ACTION_STOP starts or refreshes the foreground state, including the null
     * intent a sticky restart delivers; a null intent reads as microphone false and recordingOnly
     * false.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_STOP) {
            // stopSelfResult stops only if startId is the latest start request, so a stop racing
            // with a newer start leaves the service running.
            stopSelfResult(startId)
            return START_NOT_STICKY
        }
        val recordingOnly = intent?.getBooleanExtra(EXTRA_RECORDING_ONLY, false) == true
        currentRecordingOnly = recordingOnly
        // Example: start(ctx, useMicrophone = true, recordingOnly = false) gives the microphone
        // type, and useMicrophone = false gives connected device.
        val foregroundServiceType = if (intent?.getBooleanExtra(EXTRA_USE_MICROPHONE, false) == true) {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
        } else {
            ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
        }
        ensureForegroundStarted(foregroundServiceType, recordingOnly)
        // START_STICKY lets the system recreate the service with a null intent, which falls into
        // the connected-device, non-recording path above.
        return START_STICKY
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        foregroundStarted = false
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    /**
     * Creates the channel on first use and otherwise renames the existing one;
     * createNotificationChannel with an existing ID updates its name, which is how a language
     * switch reaches the channel.
     */
    private fun createChannelIfNeeded() {
        val manager = getSystemService(NotificationManager::class.java) ?: return
        // Strings come from a context localized to the saved app language rather than from the
        // service's own configuration.
        val localizedContext = LanguageUtil.setAppLanguage(this, LanguageUtil.getSavedLanguage(this))
        val channelName = localizedContext.getString(R.string.speech_transcription_foreground_service_title)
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

    private fun buildForegroundNotification(recordingOnly: Boolean): Notification {
        val localizedContext = LanguageUtil.setAppLanguage(this, LanguageUtil.getSavedLanguage(this))
        val titleRes = if (recordingOnly) {
            R.string.speech_transcription_recording_foreground_service_title
        } else {
            R.string.speech_transcription_foreground_service_title
        }
        val contentRes = if (recordingOnly) {
            R.string.speech_transcription_recording_only_listening_hint
        } else {
            R.string.speech_transcription_listening_hint
        }
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(localizedContext.getString(titleRes))
            .setContentText(localizedContext.getString(contentRes))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentIntent(buildOpenAppPendingIntent())
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    /**
     * If the service is already foreground with the same type, the notification is only replaced
     * through notify; the first call, or a changed type, goes through startForeground again so the
     * new type takes effect.
     */
    private fun ensureForegroundStarted(foregroundServiceType: Int, recordingOnly: Boolean) {
        val notification = buildForegroundNotification(recordingOnly)
        if (foregroundStarted && currentForegroundServiceType == foregroundServiceType) {
            val manager = getSystemService(NotificationManager::class.java) ?: return
            manager.notify(NOTIFICATION_ID, notification)
            return
        }
        // The three-argument startForeground with an explicit type is used from API 34 on; older
        // releases take the two-argument form.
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
        // NOTIFICATION_ID doubles as the request code; FLAG_IMMUTABLE is required for
        // PendingIntents on Android 12 and later.
        return PendingIntent.getActivity(this, NOTIFICATION_ID, intent, flags)
    }

    /**
     * Delivered on the main thread and skipped until foreground has started; it then renames the
     * channel and reposts the notification, logging any failure instead of throwing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageChanged(@Suppress("UNUSED_PARAMETER") event: LanguageChangedEvent) {
        if (!foregroundStarted) return
        try {
            createChannelIfNeeded()
            val notification = buildForegroundNotification(currentRecordingOnly)
            getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, notification)
        } catch (e: Throwable) {
            Log.w("TranscriptionForeground", "Unable to update notification language", e)
        }
    }

    companion object {
        private const val CHANNEL_ID = "speech_transcription"
        private const val NOTIFICATION_ID = 71002
        /**
         * onStartCommand checks only for ACTION_STOP, so this action, or any other, leads to a
         * start.
         */
        private const val ACTION_START = "com.xy.arglasses.page.ar99.service.transcription.START"
        private const val ACTION_STOP = "com.xy.arglasses.page.ar99.service.transcription.STOP"
        private const val EXTRA_USE_MICROPHONE = "extra_use_microphone"
        private const val EXTRA_RECORDING_ONLY = "extra_recording_only"

        /**
         * Uses the application context and startForegroundService, which obliges the service to
         * call startForeground soon; onStartCommand does so for every non-stop intent.
         */
        fun start(context: Context, useMicrophone: Boolean, recordingOnly: Boolean) {
            val appContext = context.applicationContext
            val intent = Intent(appContext, SpeechTranscriptionForegroundService::class.java).apply {
                action = ACTION_START
                putExtra(EXTRA_USE_MICROPHONE, useMicrophone)
                putExtra(EXTRA_RECORDING_ONLY, recordingOnly)
            }
            ContextCompat.startForegroundService(appContext, intent)
        }

        fun stop(context: Context) {
            val appContext = context.applicationContext
            val intent = Intent(appContext, SpeechTranscriptionForegroundService::class.java).apply {
                action = ACTION_STOP
            }
            // The stop goes through onStartCommand rather than stopService, so if the service is
            // not running it is created, runs onCreate, and is then stopped at once.
            appContext.startService(intent)
        }
    }
}
