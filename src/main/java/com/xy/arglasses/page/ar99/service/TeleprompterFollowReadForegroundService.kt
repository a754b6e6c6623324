/*
 * Runs a foreground service that keeps speech recognition going for teleprompter follow-read,
 * using the AZURE or IFLYTEK backend chosen by FeatureBackendConfig, and passes transcripts and
 * failures to one static Listener. Callers use the companion helpers, which send action intents;
 * onStartCommand routes each action to the start, pause, resume or stop internals. Those internals
 * share process-wide @Volatile state in the companion. Partial wake and Wi-Fi locks are held from
 * onCreate to onDestroy. IFLYTEK failures and timeouts post delayed restarts with backoff on a
 * main-thread handler, and a generation counter makes any posted runnable stale after a later
 * start, pause or resume.
 */
package com.xy.arglasses.page.ar99.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.GsonUtils
import com.lib.xy.util.LanguageUtil
import com.xy.arglasses.NotificationOpenProxyActivity
import com.xy.arglasses.R
import com.xy.arglasses.common.audio.GlassesMicManager
import com.xy.arglasses.common.audio.GlassesMicOwner
import com.xy.arglasses.common.util.LanguageChangedEvent
import com.xy.arglasses.config.FeatureBackendConfig
import com.xy.arglasses.page.ar99.activity.FollowReadAsrBackend
import com.xy.arglasses.page.ar99.activity.controller.FollowReadLocalLogger
import com.xy.arglasses.page.ar99.translate.AudioSource
import com.xy.arglasses.page.ar99.translate.AudioStoreType
import com.xy.arglasses.page.ar99.translate.TranslateInfo
import com.xy.arglasses.page.ar99.translate.TranslateManager
import com.xy.arglasses.page.ar99.translate.TranslateResultListener
import com.xy.arglasses.service.azure.AzureSpeechAsrManager

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeleprompterFollowReadForegroundService : Service() {

    /**
     * The channel is created before ensureForegroundStarted because the notification posted by
     * startForeground needs its channel to exist. startForeground is called here and again in
     * onStartCommand, but the foregroundStarted flag means it runs only once per instance.
     */
    override fun onCreate() {
        super.onCreate()
        FollowReadLocalLogger.log(TAG, "service onCreate")
        createChannelIfNeeded()
        EventBus.getDefault().register(this)
        acquireWakeLockIfNeeded()
        acquireWifiLockIfNeeded()
        ensureForegroundStarted()
    }

    /**
     * EventBus is unregistered first so a language event cannot repost the notification while the
     * service is being torn down. foregroundStarted is cleared so that a late onLanguageChanged on
     * this instance does nothing.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        FollowReadLocalLogger.log(TAG, "service onDestroy")
        stopFollowReadInternal()
        releaseWifiLockIfHeld()
        releaseWakeLockIfHeld()
        stopForeground(STOP_FOREGROUND_REMOVE)
        foregroundStarted = false
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The title is read from a context set to the saved app language rather than from the
     * service's own configuration, so it follows the in-app language. onLanguageChanged rebuilds
     * the notification with the same call and reposts it under the same NOTIFICATION_ID, which
     * replaces the shown notification.
     */
    private fun buildForegroundNotification(): Notification {
        val localizedContext = LanguageUtil.setAppLanguage(this, LanguageUtil.getSavedLanguage(this))
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(localizedContext.getString(R.string.teleprompter_follow_read_fg_title))
            .setSmallIcon(com.xy.arglasses.R.mipmap.ic_launcher)
            .setContentIntent(buildOpenAppPendingIntent())
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    /**
     * This guard makes repeated calls harmless. On API 34 and later the three-argument form must
     * be used with a foreground service type, and the type has to match the one declared for the
     * service in the manifest.
     */
    private fun ensureForegroundStarted() {
        if (foregroundStarted) return
        val notification = buildForegroundNotification()
        if (Build.VERSION.SDK_INT >= 34) {
            startForeground(
                NOTIFICATION_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            )
        } else {
            @Suppress("DEPRECATION")
            startForeground(
                NOTIFICATION_ID,
                notification
            )
        }
        foregroundStarted = true
    }

    /**
     * EventBus delivers this on the main thread. The channel is refreshed first so that its
     * user-visible name is also translated. Any exception is logged rather than thrown, so a
     * failed update cannot crash the subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageChanged(event: LanguageChangedEvent) {
        if (!foregroundStarted) return
        runCatching {
            createChannelIfNeeded()
            getSystemService(NotificationManager::class.java)?.notify(
                NOTIFICATION_ID,
                buildForegroundNotification()
            )
        }.onFailure { throwable ->
            Log.w(TAG, "Unable to update notification language", throwable)
        }
    }

    /**
     * NOTIFICATION_ID doubles as the request code. FLAG_UPDATE_CURRENT makes a rebuilt
     * notification reuse and refresh the same PendingIntent, and FLAG_IMMUTABLE is required for
     * PendingIntents on API 31 and later.
     */
    private fun buildOpenAppPendingIntent(): PendingIntent {
        val notificationIntent = Intent(this, NotificationOpenProxyActivity::class.java)

        return PendingIntent.getActivity(
            this,
            NOTIFICATION_ID,
            notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * A partial wake lock keeps the CPU running while the screen is off. It is acquired with no
     * timeout and is not reference counted, so one release in onDestroy undoes it however often
     * acquire ran. If PowerManager is unavailable, no lock is taken.
     */
    private fun acquireWakeLockIfNeeded() {
        if (wakeLock?.isHeld == true) return
        val powerManager = getSystemService(PowerManager::class.java) ?: return
        val lock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "${packageName}:teleprompter_follow_read"
        )
        lock.setReferenceCounted(false)
        lock.acquire()
        wakeLock = lock
    }

    /**
     * The field is cleared so the next acquireWakeLockIfNeeded creates a fresh lock instead of
     * reusing a released one.
     */
    private fun releaseWakeLockIfHeld() {
        wakeLock?.let {
            if (it.isHeld) it.release()
        }
        wakeLock = null
    }

    /**
     * The high-performance Wi-Fi lock keeps the radio from dozing while recognition streams audio.
     * Like the wake lock it is not reference counted and is held until onDestroy. The logged held
     * flag shows whether acquire took effect.
     */
    private fun acquireWifiLockIfNeeded() {
        val existing = wifiLock
        if (existing != null && existing.isHeld) return
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return
        @Suppress("DEPRECATION")
        val lockMode = WifiManager.WIFI_MODE_FULL_HIGH_PERF
        val wifiLock = wifiManager.createWifiLock(
            lockMode,
            "${packageName}:teleprompter_follow_read_wifi"
        )
        wifiLock.setReferenceCounted(false)
        wifiLock.acquire()
        this.wifiLock = wifiLock
        FollowReadLocalLogger.log(TAG, "acquireWifiLockIfNeeded held=${wifiLock.isHeld}")
    }

    private fun releaseWifiLockIfHeld() {
        wifiLock?.let { lock ->
            if (lock.isHeld) lock.release()
        }
        wifiLock = null
        FollowReadLocalLogger.log(TAG, "releaseWifiLockIfHeld")
    }

    /**
     * If the system already has the channel, that object is reused and only its name is replaced.
     * Re-registering an existing channel ID updates its name but keeps its importance. For
     * example, after a language change the channel stays at IMPORTANCE_LOW with no badge and only
     * shows the new translated name.
     */
    private fun createChannelIfNeeded() {
        val manager = getSystemService(NotificationManager::class.java) ?: return
        val localizedContext = LanguageUtil.setAppLanguage(this, LanguageUtil.getSavedLanguage(this))
        val channelName = localizedContext.getString(R.string.teleprompter_follow_read_fg_channel)
        val channel = manager.getNotificationChannel(CHANNEL_ID)
            ?: NotificationChannel(
                CHANNEL_ID,
                channelName,
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                setShowBadge(false)
            }
        channel.name = channelName
        manager.createNotificationChannel(channel)
    }

    /**
     * startForeground is ensured before any action because a startForegroundService call must be
     * followed by it promptly. START_STICKY lets the system recreate the service with a null
     * intent, and a null or missing action matches no branch. In that case, as with the plain
     * start helper, the service only shows its notification.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ensureForegroundStarted()
        when (intent?.action) {
            ACTION_STOP_FOLLOW_READ -> {
                FollowReadLocalLogger.log(TAG, "onStartCommand action=STOP")
                stopFollowReadInternal()
            }
            ACTION_PAUSE_FOLLOW_READ -> {
                FollowReadLocalLogger.log(TAG, "onStartCommand action=PAUSE")
                pauseFollowReadInternal()
            }
            ACTION_RESUME_FOLLOW_READ -> {
                FollowReadLocalLogger.log(TAG, "onStartCommand action=RESUME")
                resumeFollowReadInternal()
            }
            ACTION_START_FOLLOW_READ -> {
                // The language is kept in the companion, so later restarts and a resume while
                // inactive reuse the last requested code.
                languageCode = intent.getStringExtra(EXTRA_LANGUAGE_CODE) ?: "cn"
                FollowReadLocalLogger.log(TAG, "onStartCommand action=START lang=$languageCode")
                startFollowReadInternal()
            }
        }
        return START_STICKY
    }

    /**
     * Any pending restart and resume check is invalidated, the timestamps are stamped, and then
     * the previous session is torn down. stopFollowReadInternal clears active, so the flag is set
     * true again only after the new backend has been started.
     */
    private fun startFollowReadInternal() {
        paused = false
        restartScheduled = false
        // Bumping the generation makes every runnable already posted by scheduleRestart or
        // resumeFollowReadInternal stale, so it exits without acting.
        audioResumeGeneration++
        lastPacketElapsedMs = SystemClock.elapsedRealtime()
        // lastStartAtElapsedMs is used only in logs, where sinceStartMs gives each packet's offset
        // from this start.
        lastStartAtElapsedMs = lastPacketElapsedMs
        stopFollowReadInternal()
        FollowReadLocalLogger.log(
            TAG,
            "startFollowReadInternal backend=${FeatureBackendConfig.TELEPROMPTER_FOLLOW_ASR_BACKEND} lang=$languageCode"
        )
        when (FeatureBackendConfig.TELEPROMPTER_FOLLOW_ASR_BACKEND) {
            FollowReadAsrBackend.AZURE -> {
                // Each AZURE transcript refreshes the packet timestamps and may clear the failure
                // backoff before it is forwarded. An AZURE failure is reported to the listener and
                // does not call scheduleRestart.
                AzureSpeechAsrManager.setListener(object : AzureSpeechAsrManager.Listener {
                    override fun onOpen() {
                        FollowReadLocalLogger.log(TAG, "azure onOpen")
                    }

                    override fun onTranscript(text: String, isFinal: Boolean) {
                        val nowElapsed = SystemClock.elapsedRealtime()
                        // The first transcript ever seen in the process logs -1, because
                        // lastTranscriptAtElapsedMs is never reset. For example, with the previous
                        // packet at 12000 and this one at 12450, deltaMs is 450.
                        val deltaMs = if (lastTranscriptAtElapsedMs == 0L) -1L else nowElapsed - lastTranscriptAtElapsedMs
                        lastTranscriptAtElapsedMs = nowElapsed
                        lastPacketElapsedMs = nowElapsed
                        maybeResetFailureBackoff(nowElapsed, "azure_packet")
                        FollowReadLocalLogger.log(
                            TAG,
                            "azure packet final=$isFinal textLen=${text.length} deltaMs=$deltaMs sinceStartMs=${nowElapsed - lastStartAtElapsedMs}"
                        )
                        // A final result is sent with type 2 and an interim one with type 1. The
                        // same text fills both text fields, the two numeric fields are zero, and
                        // the wall-clock time goes last.
                        listener?.onTranscript(
                            TranslateInfo(
                                if (isFinal) 2 else 1,
                                text,
                                text,
                                0,
                                0,
                                System.currentTimeMillis()
                            )
                        )
                    }

                    override fun onFailure(message: String?, throwable: Throwable?) {
                        // This time is the reference maybeResetFailureBackoff uses to judge
                        // whether packets have been stable for long enough.
                        lastFailureElapsedMs = SystemClock.elapsedRealtime()
                        val networkUnavailable = isNetworkUnavailable(
                            message,
                            throwable?.message
                        )
                        FollowReadLocalLogger.log(
                            TAG,
                            "azure failure msg=${message.orEmpty()} networkUnavailable=$networkUnavailable net=${buildRuntimeStateSnapshot()}"
                        )
                        listener?.onFailure("azure:${message.orEmpty()}", networkUnavailable)
                    }

                    override fun onClosed() {
                        FollowReadLocalLogger.log(TAG, "azure onClosed")
                    }
                })
                // For AZURE the glasses mic is enabled here, after the recognizer starts. On the
                // IFLYTEK branch the mic source and owner are passed into TranslateManager.start
                // instead.
                AzureSpeechAsrManager.start(languageCode)
                setAudioInputEnabled(true)
            }

            FollowReadAsrBackend.IFLYTEK -> {
                TranslateManager.setResultListener(object : TranslateResultListener {
                    override fun onOpen() = Unit

                    override fun onMessage(contentJson: String) {
                        // JSON that cannot be parsed yields null and the packet is dropped, so it
                        // neither updates the timestamps nor reaches the listener.
                        val parsed = runCatching { GsonUtils.fromJson(contentJson, TranslateInfo::class.java) }.getOrNull()
                        if (parsed != null) {
                            val nowElapsed = SystemClock.elapsedRealtime()
                            val deltaMs = if (lastTranscriptAtElapsedMs == 0L) -1L else nowElapsed - lastTranscriptAtElapsedMs
                            lastTranscriptAtElapsedMs = nowElapsed
                            lastPacketElapsedMs = nowElapsed
                            maybeResetFailureBackoff(nowElapsed, "iflytek_packet")
                            FollowReadLocalLogger.log(
                                TAG,
                                "iflytek packet type=${parsed.type} srcLen=${parsed.src.length} deltaMs=$deltaMs sinceStartMs=${nowElapsed - lastStartAtElapsedMs}"
                            )
                            listener?.onTranscript(parsed)
                        }
                    }

                    override fun onFailure(code: Int?, exceptionType: String?, exceptionMessage: String?) {
                        lastFailureElapsedMs = SystemClock.elapsedRealtime()
                        val networkUnavailable = isNetworkUnavailable(exceptionMessage, exceptionType)
                        FollowReadLocalLogger.log(
                            TAG,
                            "iflytek failure code=$code type=$exceptionType msg=$exceptionMessage networkUnavailable=$networkUnavailable net=${buildRuntimeStateSnapshot()}"
                        )
                        listener?.onFailure("iflytek:$code:$exceptionMessage", networkUnavailable)
                        // The network flag decides the delay. With no validated network the
                        // restart waits NETWORK_UNAVAILABLE_RETRY_DELAY_MS and the failure count
                        // is not raised.
                        scheduleRestart("iflytek_failure:$code:$exceptionType:$exceptionMessage", networkUnavailable)
                    }

                    override fun onClosing() {
                        FollowReadLocalLogger.log(TAG, "iflytek closing")
                    }

                    override fun onTimeout(hasContent: Boolean) {
                        FollowReadLocalLogger.log(TAG, "iflytek timeout hasContent=$hasContent net=${buildRuntimeStateSnapshot()}")
                        // The reason prefix iflytek_timeout counts as a failure, so each timeout
                        // raises the backoff step.
                        scheduleRestart("iflytek_timeout:$hasContent")
                    }
                })
                TranslateManager.start(
                    languageCode,
                    languageCode,
                    1,
                    AudioSource.GLASSES_MIC,
                    false,
                    AudioStoreType.TRANSLATION,
                    GlassesMicOwner.FOLLOW_READ
                )
            }
        }
        // If a backend start throws, this line is not reached and active stays false.
        active = true
        Log.i(TAG, "startFollowReadInternal backend=${FeatureBackendConfig.TELEPROMPTER_FOLLOW_ASR_BACKEND}")
    }

    /**
     * Only the mic is turned off; the backend session is left running. Bumping the generation
     * cancels any pending restart and resume health check in effect.
     */
    private fun pauseFollowReadInternal() {
        paused = true
        restartScheduled = false
        audioResumeGeneration++
        setAudioInputEnabled(false)
        FollowReadLocalLogger.log(TAG, "pauseFollowReadInternal")
        Log.i(TAG, "pauseFollowReadInternal")
    }

    /**
     * Resuming an inactive session falls back to a full start. Otherwise the mic is turned back
     * on, and after RESUME_HEALTH_CHECK_MS a check restarts recognition only if nothing has
     * changed since this resume and neither an ASR packet nor PCM has arrived. For example, after
     * a resume at 10000, PCM at 10300 skips the restart. With the IFLYTEK backend the check only
     * logs.
     */
    private fun resumeFollowReadInternal() {
        if (!active) {
            startFollowReadInternal()
            return
        }
        paused = false
        restartScheduled = false
        audioResumeGeneration++
        val resumeGeneration = audioResumeGeneration
        val resumeAtElapsedMs = SystemClock.elapsedRealtime()
        setAudioInputEnabled(true)
        FollowReadLocalLogger.log(TAG, "resumeFollowReadInternal generation=$resumeGeneration")
        mainHandler.postDelayed({
            if (
                active &&
                !paused &&
                audioResumeGeneration == resumeGeneration &&
                lastPacketElapsedMs < resumeAtElapsedMs &&
                !hasReceivedAudioSince(resumeAtElapsedMs)
            ) {
                FollowReadLocalLogger.log(
                    TAG,
                    "resume health check no PCM or ASR generation=$resumeGeneration lastPcmMs=$lastPcmElapsedMs lastAsrMs=$lastPacketElapsedMs"
                )
                Log.w(TAG, "resume health check: no PCM or ASR after resume")
                if (FeatureBackendConfig.TELEPROMPTER_FOLLOW_ASR_BACKEND != FollowReadAsrBackend.IFLYTEK) {
                    startFollowReadInternal()
                }
            }
        }, RESUME_HEALTH_CHECK_MS)
        Log.i(TAG, "resumeFollowReadInternal")
    }

    /**
     * Listeners are cleared before stop so callbacks from a closing session cannot reach this
     * service. Both backends are stopped whichever one was running. paused and the generation are
     * left as they are.
     */
    private fun stopFollowReadInternal() {
        active = false
        restartScheduled = false
        FollowReadLocalLogger.log(TAG, "stopFollowReadInternal")
        setAudioInputEnabled(false)
        AzureSpeechAsrManager.setListener(null)
        AzureSpeechAsrManager.stop()
        TranslateManager.setResultListener(null)
        TranslateManager.stop()
        Log.i(TAG, "stopFollowReadInternal")
    }

    /**
     * restartScheduled allows only one pending restart at a time. A reason outside the failure
     * prefixes gets RESTART_DELAY_MS. Failure reasons step through 800, 1500 and 3000 ms, and then
     * RETRY_DELAY_MAX_MS from the fourth consecutive failure on.
     */
    private fun scheduleRestart(reason: String, networkUnavailable: Boolean = false) {
        if (!active || paused || restartScheduled) return
        restartScheduled = true
        val isFailureReason = reason.startsWith("iflytek_failure") ||
                reason.startsWith("iflytek_timeout") ||
                reason.startsWith("azure_failure")
        // Failures back off progressively; a missing network always waits the longest delay.
        val delayMs = when {
            networkUnavailable -> NETWORK_UNAVAILABLE_RETRY_DELAY_MS
            !isFailureReason -> RESTART_DELAY_MS
            else -> {
                // The counter is not reset by a restart. It falls back to zero only in
                // maybeResetFailureBackoff, so repeated failures without stable packets keep the
                // longest delay.
                consecutiveFailureRestarts += 1
                when (consecutiveFailureRestarts) {
                    1 -> 800L
                    2 -> 1500L
                    3 -> 3000L
                    else -> RETRY_DELAY_MAX_MS
                }
            }
        }
        FollowReadLocalLogger.log(
            TAG,
            "scheduleRestart reason=$reason delayMs=$delayMs failureCount=$consecutiveFailureRestarts networkUnavailable=$networkUnavailable net=${buildRuntimeStateSnapshot()}"
        )
        Log.w(TAG, "scheduleRestart reason=$reason")
        // The generation is captured now so the runnable can detect a later start, pause or
        // resume.
        val restartGeneration = audioResumeGeneration
        mainHandler.postDelayed({
            // State is re-checked when the restart fires, because a pause or stop during the delay
            // only clears the flag and cannot cancel the posted runnable. A later start, pause or
            // resume bumps the generation, which makes this runnable stale.
            if (audioResumeGeneration != restartGeneration) {
                FollowReadLocalLogger.log(TAG, "restart stale generation=$restartGeneration reason=$reason")
                return@postDelayed
            }
            // The flag is cleared here so that a later scheduleRestart is not blocked by this
            // aborted runnable.
            if (!active || paused) {
                restartScheduled = false
                FollowReadLocalLogger.log(TAG, "restart aborted active=$active paused=$paused reason=$reason")
                return@postDelayed
            }
            restartScheduled = false
            FollowReadLocalLogger.log(TAG, "restart firing reason=$reason delayMs=$delayMs net=${buildRuntimeStateSnapshot()}")
            // startFollowReadInternal bumps the generation again, so any other runnable posted
            // with the old value becomes stale.
            startFollowReadInternal()
        }, delayMs)
    }

    /**
     * The backoff count resets only when a packet arrives at least FAILURE_RESET_STABLE_MS after
     * the last failure. For example, with a failure at 20000, a packet at 23000 (3000 ms later)
     * keeps the count, while one at 26000 resets it to 0.
     */
    private fun maybeResetFailureBackoff(nowElapsedMs: Long, source: String) {
        if (consecutiveFailureRestarts <= 0) return
        val stableMs = nowElapsedMs - lastFailureElapsedMs
        if (stableMs >= FAILURE_RESET_STABLE_MS) {
            FollowReadLocalLogger.log(
                TAG,
                "resetFailureBackoff source=$source sinceFailure=$stableMs oldCount=$consecutiveFailureRestarts"
            )
            consecutiveFailureRestarts = 0
        }
    }

    /**
     * The mic is claimed and released under the FOLLOW_READ owner, matching the owner passed to
     * TranslateManager.start.
     */
    private fun setAudioInputEnabled(enabled: Boolean) {
        FollowReadLocalLogger.log(TAG, "setAudioInputEnabled enabled=$enabled")
        if (enabled) {
            GlassesMicManager.startMicFor(GlassesMicOwner.FOLLOW_READ)
        } else {
            GlassesMicManager.stopMicFor(GlassesMicOwner.FOLLOW_READ)
        }
    }

    /**
     * This builds a one-line summary for log messages only. registerReceiver with a null receiver
     * returns the last sticky battery broadcast without registering anything. A missing status is
     * read as -1, which counts as not charging.
     */
    private fun buildRuntimeStateSnapshot(): String {
        val powerManager = getSystemService(PowerManager::class.java)
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
        val batteryIntent = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        val status = batteryIntent?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        val activeNetwork = connectivityManager?.activeNetwork
        val capabilities = activeNetwork?.let { connectivityManager?.getNetworkCapabilities(it) }
        val internet = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        val validated = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
        val wifi = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
        val cellular = capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        return buildString {
            append("charging=").append(charging)
            append(" interactive=").append(powerManager?.isInteractive ?: false)
            append(" idle=").append(powerManager?.isDeviceIdleMode == true)
            append(" ignoreBatteryOpt=").append(powerManager?.isIgnoringBatteryOptimizations(packageName) == true)
            append(" wifi=").append(wifi)
            append(" cellular=").append(cellular)
            append(" internet=").append(internet)
            append(" validated=").append(validated)
        }
    }

    /**
     * If there is no validated internet connection, the result is true whatever the messages say.
     * Otherwise a null message is treated as empty, and any message containing one of the phrases,
     * in any case, counts. For example, "java.net.UnknownHostException: host" gives true.
     */
    private fun isNetworkUnavailable(vararg messages: String?): Boolean {
        if (!hasValidatedNetwork()) return true
        return messages.any { message ->
            val text = message.orEmpty()
            text.contains("Unable to resolve host", ignoreCase = true) ||
                text.contains("No address associated with hostname", ignoreCase = true) ||
                text.contains("UnknownHostException", ignoreCase = true) ||
                text.contains("Network is unreachable", ignoreCase = true) ||
                text.contains("Failed to connect", ignoreCase = true) ||
                text.contains("connection abort", ignoreCase = true)
        }
    }

    /**
     * Both INTERNET and VALIDATED are required. A missing ConnectivityManager, active network or
     * capabilities object gives false.
     */
    private fun hasValidatedNetwork(): Boolean {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * State lives in the companion, so it is shared process-wide and the static helpers and
     * onFollowReadPcmReceived can reach it without a service instance.
     */
    companion object {
        private const val TAG = "TpFollowReadFgSvc"
        private const val CHANNEL_ID = "teleprompter_follow_read"
        private const val NOTIFICATION_ID = 71001
        private const val ACTION_START_FOLLOW_READ = "action_start_follow_read"
        private const val ACTION_PAUSE_FOLLOW_READ = "action_pause_follow_read"
        private const val ACTION_RESUME_FOLLOW_READ = "action_resume_follow_read"
        private const val ACTION_STOP_FOLLOW_READ = "action_stop_follow_read"
        private const val EXTRA_LANGUAGE_CODE = "extra_language_code"
        private const val RESTART_DELAY_MS = 800L
        private const val NETWORK_UNAVAILABLE_RETRY_DELAY_MS = 5000L
        private const val RETRY_DELAY_MAX_MS = 5000L
        private const val FAILURE_RESET_STABLE_MS = 5000L
        private const val RESUME_HEALTH_CHECK_MS = 2500L

        /**
         * Restarts and resume checks are posted here and run on the main thread, the same thread
         * that delivers EventBus events. Backend callbacks may arrive on other threads, which is
         * why the fields below are volatile.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        /**
         * Only one listener is kept; each setListener call replaces the previous one, and null
         * removes it.
         */
        @Volatile
        private var listener: Listener? = null

        @Volatile
        private var active = false

        @Volatile
        private var paused = false

        @Volatile
        private var languageCode = "cn"

        @Volatile
        private var restartScheduled = false

        /**
         * This is incremented by every start, pause and resume. A posted runnable acts only while
         * the value still matches the one it captured.
         */
        @Volatile
        private var audioResumeGeneration = 0

        @Volatile
        private var lastStartAtElapsedMs = 0L

        @Volatile
        private var lastTranscriptAtElapsedMs = 0L

        /**
         * Set at each start and on every parsed ASR packet. The resume health check compares it
         * with the resume time.
         */
        @Volatile
        private var lastPacketElapsedMs = 0L

        @Volatile
        private var lastFailureElapsedMs = 0L

        /**
         * Set only through onFollowReadPcmReceived and never reset, so 0 means no PCM has arrived
         * in this process.
         */
        @Volatile
        private var lastPcmElapsedMs = 0L

        @Volatile
        private var consecutiveFailureRestarts = 0

        fun setListener(listener: Listener?) {
            this.listener = listener
        }

        /**
         * True only while a session is running and not paused.
         */
        fun isFollowReadActive(): Boolean = active && !paused

        @JvmStatic
        fun onFollowReadPcmReceived() {
            lastPcmElapsedMs = SystemClock.elapsedRealtime()
        }

        /**
         * Returns false while no PCM has ever arrived, even when startedElapsedMs is 0. Otherwise,
         * with PCM last at 5000, a start of 5000 returns true and a start of 5001 returns false.
         */
        fun hasReceivedAudioSince(startedElapsedMs: Long): Boolean {
            return lastPcmElapsedMs > 0L && lastPcmElapsedMs >= startedElapsedMs
        }

        /**
         * Sends no action, so the service only starts and shows its notification; recognition does
         * not begin.
         */
        fun start(context: Context) {
            val appContext = context.applicationContext
            val intent = Intent(appContext, TeleprompterFollowReadForegroundService::class.java)
            ContextCompat.startForegroundService(appContext, intent)
        }

        /**
         * This uses startForegroundService because it may be what first creates the service, which
         * then calls startForeground in onCreate.
         */
        fun startFollowRead(context: Context, languageCode: String) {
            val appContext = context.applicationContext
            val intent = Intent(appContext, TeleprompterFollowReadForegroundService::class.java).apply {
                action = ACTION_START_FOLLOW_READ
                putExtra(EXTRA_LANGUAGE_CODE, languageCode)
            }
            ContextCompat.startForegroundService(appContext, intent)
        }

        /**
         * pauseFollowRead, resumeFollowRead and stopFollowRead use plain startService.
         */
        fun pauseFollowRead(context: Context) {
            val intent = Intent(context.applicationContext, TeleprompterFollowReadForegroundService::class.java).apply {
                action = ACTION_PAUSE_FOLLOW_READ
            }
            context.applicationContext.startService(intent)
        }

        fun resumeFollowRead(context: Context) {
            val intent = Intent(context.applicationContext, TeleprompterFollowReadForegroundService::class.java).apply {
                action = ACTION_RESUME_FOLLOW_READ
            }
            context.applicationContext.startService(intent)
        }

        fun stopFollowRead(context: Context) {
            val intent = Intent(context.applicationContext, TeleprompterFollowReadForegroundService::class.java).apply {
                action = ACTION_STOP_FOLLOW_READ
            }
            context.applicationContext.startService(intent)
        }

        /**
         * stopService leads to onDestroy, which stops recognition, turns off the mic and releases
         * both locks.
         */
        fun stop(context: Context) {
            val appContext = context.applicationContext
            val intent = Intent(appContext, TeleprompterFollowReadForegroundService::class.java)
            appContext.stopService(intent)
        }

        /**
         * Transcripts use TranslateInfo for both backends. Failure messages carry a backend prefix
         * and the result of the network check.
         */
        interface Listener {
            fun onFailure(message: String?, networkUnavailable: Boolean)
            fun onTranscript(info: TranslateInfo)
        }
    }

    /**
     * These locks are per instance, unlike the companion state, and are released in onDestroy.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private var wifiLock: WifiManager.WifiLock? = null

    /**
     * Per-instance flag that keeps startForeground to one call and gates notification updates on
     * language change.
     */
    @Volatile
    private var foregroundStarted = false
}
