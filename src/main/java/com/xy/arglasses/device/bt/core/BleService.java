/*
 * Runs the Android service that links the phone to the glasses over BLE and uses the link state to
 * drive audio, networking and file transfer. Incoming BLE bytes go to DealManager, and LC3 or Opus
 * audio is decoded to PCM and routed to whichever feature currently owns the glasses microphone. A
 * main-looper Handler runs the delayed steps one at a time: the idle watchdog, network
 * confirmation, the Wi-Fi wait, the socket connect, system-ready polling and the file server
 * start. onCommand strings and connect callbacks trigger those steps. Shared state lives in the CC
 * singleton, and a DeamonThread repeatedly syncs time and asks for the version while connected.
 * Received files pass through FileSaver/FileRecvManager callbacks into MediaDB, and EventBus
 * messages report progress; a foreground notification is started on connect and removed on
 * disconnect.
 */
package com.xy.arglasses.device.bt.core;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.lib.xy.util.LanguageUtil;
import com.xy.arglasses.LauncherActivity;
import com.xy.arglasses.NotificationOpenProxyActivity;
import com.xy.arglasses.R;
import com.xy.arglasses.common.audio.GlassesMicManager;
import com.xy.arglasses.common.audio.GlassesMicOwner;
import com.xy.arglasses.common.audio.MediaCallStateManager;
import com.xy.arglasses.common.util.LanguageChangedEvent;
import com.xy.arglasses.config.FeatureBackendConfig;
import com.xy.arglasses.device.CaptureConflictGuard;
import com.xy.arglasses.device.GlassActivityStackUtils;
import com.xy.arglasses.device.bt.db.Media;
import com.xy.arglasses.device.bt.db.MediaDB;
import com.xy.arglasses.device.bt.log.LLog;
import com.xy.arglasses.device.bt.util.Ar99OpusPcmDecoder;
import com.xy.arglasses.device.bt.util.Emsg;
import com.xy.arglasses.device.bt.util.FilePath;
import com.xy.arglasses.device.bt.util.Lc3Player;
import com.xy.arglasses.device.license.DeviceLicenseManager;
import com.xy.arglasses.device.log.XyDeviceLogBleCoordinator;
import com.xy.arglasses.page.ar99.activity.AzureTranslationSessionActivity;
import com.xy.arglasses.page.ar99.activity.DialogueTranslationDualSessionActivity;
import com.xy.arglasses.page.ar99.activity.DialogueTranslationSingleSessionActivity;
import com.xy.arglasses.page.ar99.activity.FollowReadAsrBackend;
import com.xy.arglasses.page.ar99.activity.FollowTeleprompterPlayActivity;
import com.xy.arglasses.page.ar99.activity.SpeechTranscriptionSessionActivity;
import com.xy.arglasses.page.ar99.activity.TranslationSessionActivity;
import com.xy.arglasses.page.ar99.activity.controller.FollowReadLocalLogger;
import com.xy.arglasses.page.ar99.dialogue.DialogueTranslationManager;
import com.xy.arglasses.page.ar99.service.TeleprompterFollowReadForegroundService;
import com.xy.arglasses.page.ar99.transcription.SpeechTranscriptionSessionManager;
import com.xy.arglasses.page.ar99.translate.TranslateManager;
import com.xy.arglasses.page.commonActivity.AiDisplayManager;
import com.xy.arglasses.page.commonActivity.TeleprompterActivity;
import com.xy.arglasses.service.azure.AzureSpeechAsrManager;
import com.xy.bt.api.BleBaseService;
import com.xy.bt.util.DeviceModelRegistry;
import com.xy.ksdk.api.cmd.DealManager;
import com.xy.ksdk.api.cmd.FileRecvManager;
import com.xy.ksdk.api.cmd.FileSendManager;
import com.xy.ksdk.api.cmd.SendManager;
import com.xy.ksdk.api.wifi.FileSaver;
import com.xy.ksdk.api.wifi.FileSaverListener;
import com.xy.ksdk.api.wifi.FileSender;
import com.xy.ksdk.api.wifi.FileSenderProgressListener;
import com.xy.ksdk.api.wifi.SocketListener;
import com.xy.ksdk.api.wifi.SocketManager;
import com.xy.ksdk.api.wifi.WifiConnector;
import com.xy.ksdk.protos.FileBody;
import com.xy.ksdk.util.FileUtil;
import com.xy.ksdk.util.SkConst;
import com.xy.ksdk.wifi.NettyServer;

import java.io.File;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the socket, Wi-Fi, file-saver and file-receive listener interfaces, so a single
 * object takes every transport callback and can chain them, for example a Wi-Fi success scheduling
 * a socket connect, which in turn triggers pending file sends.
 */
public class BleService extends BleBaseService implements SocketListener, WifiConnector.WifiListener,
        FileSaverListener, FileRecvManager.FileRecvListener {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this instance, so a
     * newer instance is never cleared by an older one; volatile so the static toucher sees the
     * current value from any thread.
     */
    private static volatile BleService sInstance;
    /**
     * True only between a startForeground call and stopBleForeground, so stopping twice is a no-op
     * and language changes are ignored while no notification is shown.
     */
    private volatile boolean mForegroundStarted = false;

    /**
     * An intent carrying this action makes onStartCommand bring the app task forward instead of
     * running the base start handling.
     */
    private static final String ACTION_OPEN_APP_FROM_NOTIFICATION =
            "com.xy.arglasses.action.OPEN_APP_FROM_NOTIFICATION";
    /**
     * Used as the startForeground id, as the id for the relocalized notify and as the
     * PendingIntent request code, so every update replaces the same notification.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 71005;
    /**
     * If a channel with this id already exists, createForegroundChannelIfNeeded only renames it to
     * the current language.
     */
    private static final String FOREGROUND_CHANNEL_ID = "ble_connection_silent_v2";
    /**
     * What codes handled by mHandler; for MSG_TO_CONNECT_BLE the address travels in msg.obj.
     */
    private static final int MSG_CHECK_CONNECT = 2001;
    private static final int MSG_TO_CONNECT_BLE = 2002;
    private static final int MSG_TO_CONFIRM_NETWORK = 2003;
    private static final int MSG_WAIT_WIFI_CONNECT = 2004;
    private static final int MSG_TO_CONNECT_SERVER = 2005;
    private static final int MSG_GET_SYSTEM_STATUS = 2006;
    private static final int MSG_START_SERVER = 2007;
    /**
     * elapsedRealtime of the last sign of link activity: data, characteristic writes, Opus/PCM and
     * received files update it, and disconnect cleanup backdates it by 30 s; volatile because
     * callbacks and the static toucher write it from other threads.
     */
    private volatile long mLastRecvTime = 0;
    /**
     * Set by "starthttpnetwork": the flow then only needs Wi-Fi and reports readiness by event
     * instead of opening the socket. Success, failure and timeout each clear it.
     */
    private volatile boolean mHttpNetworkOnly = false;
    /**
     * Wall-clock start of a Wi-Fi wait; MSG_WAIT_WIFI_CONNECT gives up once 20 s have passed since
     * this stamp.
     */
    private long mLastWaitWifiTime = 0;
    private DeamonThread mDeamonThread = null;
    /**
     * Guards CC.mSocketManager so the worker threads from startSocket and the stopSocket calls
     * never create and destroy the manager at the same time.
     */
    private final Object mSocketLock = new Object();
    /**
     * Only one FileSender is kept; transmitFile interrupts and replaces any earlier one.
     */
    private FileSender mTransmitThread = null;
    private NettyServer mNettyServer = null;
    private MediaDB mMediaDB;
    private String mBleAddress = null;
    /**
     * 连通后延迟查询显示对话模式的 Runnable；断开时需移除，避免在无效链路上发送。
     */
    private Runnable mGetDialogueModeAfterConnectRunnable;
    /**
     * Either decoder may stay null when its init throws; each user copies or null-checks the field
     * before calling it.
     */
    private Lc3Player mLc3Player = null;
    private Ar99OpusPcmDecoder mAr99OpusDecoder;

    /**
     * 记录最近一次收到数据的时间，供空闲 watchdog 判断。
     */
    public static void touchLastRecvTimeOnDisplayMessage() {
        // Reads the volatile field once, so the null check and the write use the same instance
        // even if onDestroy clears it in between.
        BleService instance = sInstance;
        if (instance != null) {
            instance.mLastRecvTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Bound to the main looper, so every message below runs one at a time on the UI thread; fields
     * touched only here and in lifecycle callbacks need no lock.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CHECK_CONNECT) {
                // The check reschedules itself, so any extra queued copy is dropped first to keep
                // a single cycle running.
                mHandler.removeMessages(MSG_CHECK_CONNECT);
                // On API 31+ without scan permission the idle check is skipped and retried every
                // 10 s.
                if (!hasBleScanPermission()) {
                    mHandler.sendEmptyMessageDelayed(MSG_CHECK_CONNECT, 10 * 1000);
                    return;
                }
                Activity topActivity = ActivityUtils.getTopActivity();
                // Idle limit: 45000 ms by default, raised to max(45000, 180000) = 180000 ms while
                // follow-read is active or a teleprompter, transcription or translation screen is
                // on top.
                long watchdogMaxIdleMs = 45_000L;
                if (shouldUseRelaxedIdleTimeout(topActivity)) {
                    watchdogMaxIdleMs = Math.max(watchdogMaxIdleMs, 180_000L);
                }
                // elapsedRealtime is used so that changes to the wall clock cannot distort the
                // idle time.
                long idleMs = SystemClock.elapsedRealtime() - mLastRecvTime;
                // Logging is limited to the same screens that get the relaxed limit.
                if (shouldLogWatchdog(topActivity)) {
                    FollowReadLocalLogger.log("BleService", "watchdog check idleMs=" + idleMs
                            + " maxIdleMs=" + watchdogMaxIdleMs
                            + " bleConnected=" + CC.getInstance().mbBleConnected
                            + " top=" + (topActivity == null ? "null" : topActivity.getClass().getSimpleName()));
                }
                //去掉断连而不知的情况
                if (CC.getInstance().mbBleConnected && idleMs > watchdogMaxIdleMs) {
                    boolean bLastRecvTimeOK = SystemClock.elapsedRealtime() - mLastRecvTime > watchdogMaxIdleMs;
                    if (bLastRecvTimeOK) {
                        mLastRecvTime = SystemClock.elapsedRealtime();
                    }
                }
                // Once started, the watchdog keeps firing every 6 s for as long as the service
                // lives.
                mHandler.sendEmptyMessageDelayed(MSG_CHECK_CONNECT, 6 * 1000);
            } else if (msg.what == MSG_TO_CONNECT_BLE) {
                String bleAddress = (String) msg.obj;
                connect(bleAddress);
            } else if (msg.what == MSG_WAIT_WIFI_CONNECT) {
                // Polls the current SSID every 2 s and starts the socket as soon as it equals
                // CC.mServerSsid.
                String ssid = WifiConnector.getInstance().getCurrentWifiSsid();
                if (ssid != null && ssid.equals(CC.getInstance().mServerSsid)) {
                    Log.e("_test_", "wifi ok, try to connect");
                    startSocket();
                } else {
                    // Example: wait stamped at t, now t + 20000 ms, so it gives up; at t + 18000
                    // ms it polls again 2 s later. Giving up posts an event only in HTTP-only
                    // mode; in socket mode polling simply stops.
                    boolean bWifiTimeOut = System.currentTimeMillis() - mLastWaitWifiTime >= 20 * 1000;
                    if (bWifiTimeOut) {
                        Log.e("_test_", "could not wait wifi change....");
                        if (mHttpNetworkOnly) {
                            mHttpNetworkOnly = false;
                            EventBus.getDefault().post(new Emsg(10099));
                        }
                    } else {
                        mHandler.removeMessages(MSG_WAIT_WIFI_CONNECT);
                        mHandler.sendEmptyMessageDelayed(MSG_WAIT_WIFI_CONNECT, 2 * 1000);
                    }
                }
            } else if (msg.what == MSG_TO_CONFIRM_NETWORK) {
                // In HTTP-only mode an existing socket is torn down first, so the Wi-Fi path below
                // runs instead of reusing that socket.
                if (mHttpNetworkOnly) {
                    if (CC.getInstance().isSocketConnect()) {
                        stopSocket();
                    }
                }
                if (!CC.getInstance().isSocketConnect()) {
                    // An explicitly configured server IP skips SSID handling entirely;
                    // onNetworkReady then either reports readiness or opens the socket.
                    if (!CC.getInstance().mServerIp.isEmpty()) {
                        //已经指定了server ip,不需要再进入wifi,直接使用网络
                        onNetworkReady();
                        return;
                    }
                    String ssid = WifiConnector.getInstance().getCurrentWifiSsid();
                    Log.e("_test_", "current ssid=" + ssid);
                    // Already on the target network: in HTTP-only mode WifiConnector is asked to
                    // bind the current Wi-Fi network before readiness is reported.
                    if (ssid != null && ssid.equals(CC.getInstance().mServerSsid)) {
                        //wifi已经连接上, 没有必要再次连接
                        Log.e("_test_", "to connect wifi");
                        if (mHttpNetworkOnly) {
                            WifiConnector.getInstance().bindCurrentWifiNetwork();
                        }
                        onNetworkReady();
                    } else {
                        Log.e("_test_", "to change wifi");
                        String serverSsid = CC.getInstance().mServerSsid;
                        String serverPwd = CC.getInstance().mServerPwd;
                        // The SSID is trimmed before use, e.g. " Glass " becomes "Glass"; null,
                        // empty, ".*" and "*" are never passed to connect.
                        String normalizedSsid = serverSsid == null ? null : serverSsid.trim();
                        if (normalizedSsid == null
                                || normalizedSsid.isEmpty()
                                || ".*".equals(normalizedSsid)
                                || "*".equals(normalizedSsid)) {
                            Log.e("_test_", "skip wifi connect due to invalid ssid, ssid=" + serverSsid);
                            // Unusable SSID: HTTP-only mode ends at once with the failure event,
                            // while socket mode still starts the 2 s poll, which succeeds only if
                            // the phone is already on mServerSsid.
                            if (mHttpNetworkOnly) {
                                mHttpNetworkOnly = false;
                                EventBus.getDefault().post(new Emsg(10099));
                            } else {
                                mLastWaitWifiTime = System.currentTimeMillis();
                                mHandler.removeMessages(MSG_WAIT_WIFI_CONNECT);
                                mHandler.sendEmptyMessageDelayed(MSG_WAIT_WIFI_CONNECT, 2 * 1000);
                            }
                        } else {
                            // A null password is sent as an empty string.
                            if (serverPwd == null) {
                                serverPwd = "";
                            }
                            WifiConnector.getInstance().connect(normalizedSsid, serverPwd);
                            // If the SSID already matches right after connect, the flow continues
                            // at once; otherwise only the wait start is stamped, and further
                            // progress comes from onWifiConnectResult or onWifiConnectTimeout.
                            String currentSsid = WifiConnector.getInstance().getCurrentWifiSsid();
                            if (currentSsid != null && currentSsid.equals(CC.getInstance().mServerSsid)) {
                                onNetworkReady();
                            } else {
                                mLastWaitWifiTime = System.currentTimeMillis();
                            }
                        }
                    }
                } else {
                    // Socket already connected: startSocket finds the live manager and calls
                    // onFileConnectState(true), so pending file jobs start.
                    startSocket();
                }
            } else if (msg.what == MSG_GET_SYSTEM_STATUS) {
                if (CC.getInstance().mbBleConnected) {
                    // AR99-family devices are marked ready without a query; bRequestTwice keeps
                    // the ready event to one post per connection, because disconnect cleanup
                    // resets mbSystemReady.
                    if (DeviceModelRegistry.isAr99Family(CC.getInstance().mProjName, null)) {
                        //AR99不需要询问，直接进系统
                        boolean bRequestTwice = CC.getInstance().mbSystemReady;
                        CC.getInstance().mbSystemReady = true;
                        if (!bRequestTwice) {
                            EventBus.getDefault().post(new Emsg(10073, 1));
                        }
                    } else if (!CC.getInstance().mbSystemReady) {
                        // Other devices are queried every 2 s until mbSystemReady turns true;
                        // disconnect cleanup removes the pending poll.
                        SendManager.getInstance().sendGetSystemReady();
                        mHandler.sendEmptyMessageDelayed(MSG_GET_SYSTEM_STATUS, 2 * 1000);
                    }
                }
            } else if (msg.what == MSG_TO_CONNECT_SERVER) {
                startSocket();
            } else if (msg.what == MSG_START_SERVER) {
                // Listens on port 6001, in place of the server started before. Once it reports a
                // successful start, it asks the glasses for files of mbAskFileType. Received files
                // go through the same onFileReceive path as the socket.
                if (mNettyServer != null) {
                    // The previous server is stopped before it is replaced, so repeated
                    // "startserver" commands leave one instance.
                    mNettyServer.stop();
                }
                mNettyServer = new NettyServer(SkConst.FILE_SERVER_PORT, new NettyServer.FileServerListener() {
                    @Override
                    public void onFileReceive(FileBody.FileMessage message) {
                        BleService.this.onFileReceive(message);
                    }

                    @Override
                    public void serverStartStatus(boolean status) {
                        if (status) {
                            SendManager.getInstance().sendControlAskFile(CC.getInstance().mbAskFileType, null);
                        } else {
                            Log.e("_test_", "服务启动失败");
                        }
                    }
                });
                mNettyServer.start();
            }
        }
    };

    private boolean hasBleScanPermission() {
        // BLUETOOTH_SCAN is a runtime permission only from API 31, so older releases treat it as
        // granted.
        if (Build.VERSION.SDK_INT < 31) {
            return true;
        }
        return checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification action is handled here in full and returns START_STICKY without passing
        // the intent to the base class.
        if (intent != null && ACTION_OPEN_APP_FROM_NOTIFICATION.equals(intent.getAction())) {
            bringAppToFront();
            return START_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private PendingIntent buildOpenAppPendingIntent() {
        Intent intent = new Intent(this, NotificationOpenProxyActivity.class);
        // The notification id doubles as the request code; Android 12+ requires a mutability flag,
        // and FLAG_UPDATE_CURRENT reuses a matching existing PendingIntent.
        return PendingIntent.getActivity(
                this,
                FOREGROUND_NOTIFICATION_ID,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    private void bringAppToFront() {
        // Looks through this app's tasks for one whose base intent belongs to this package and
        // moves the first match forward; with no match, or no ActivityManager, it launches a new
        // task instead.
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            for (ActivityManager.AppTask appTask : appTasks) {
                ActivityManager.RecentTaskInfo taskInfo = appTask.getTaskInfo();
                if (taskInfo == null) {
                    continue;
                }
                Intent baseIntent = taskInfo.baseIntent;
                String packageName = baseIntent == null || baseIntent.getComponent() == null
                        ? null
                        : baseIntent.getComponent().getPackageName();
                if (getPackageName().equals(packageName)) {
                    appTask.moveToFront();
                    return;
                }
            }
        }

        Intent launchIntent = buildLaunchIntentSafely();
        // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchIntent);
    }

    private Intent buildLaunchIntentSafely() {
        try {
            // Falls back to an explicit LauncherActivity intent when no launch intent is returned
            // or the lookup throws.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                return intent;
            }
        } catch (RuntimeException e) {
            Log.e("_test_", "getLaunchIntentForPackage failed", e);
        }
        return new Intent(this, LauncherActivity.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: sInstance comes first so static timestamp updates work, the channel
        // exists before any startForeground, and EventBus registration enables onLanguageChanged.
        sInstance = this;
        createForegroundChannelIfNeeded();
        EventBus.getDefault().register(this);
        CC.getInstance().init(this);
        // Starts the idle clock at creation, so the first watchdog check measures from now instead
        // of from zero.
        mLastRecvTime = SystemClock.elapsedRealtime();
        mMediaDB = new MediaDB(this);
        WifiConnector.getInstance().init(this, this);
        SendManager.getInstance().init(this);  //在CC之后初始化
        DealManager.getInstance().init(this);
        CmdProcessor.getInstance().init(this);
        FileRecvManager.getInstance().registerFileRecvListener(this);
        FileSendManager.getInstance().init(this);
        FileSaver.getInstance().init(this, this);
        startDeamonThread();
        // Native codec setup is wrapped so a missing library leaves mLc3Player null and the
        // service keeps running.
        try {
            mLc3Player = new Lc3Player(this);
            mLc3Player.init();
        } catch (UnsatisfiedLinkError e) {
            // 缺少 LC3 native 库时不崩溃进程；蓝牙仍可连接（无 LC3 播音等功能）
            Log.e("_test_", "LC3 native lib load failed, run without LC3 playback: " + e.getMessage());
            mLc3Player = null;
        } catch (Throwable t) {
            Log.e("_test_", "Lc3Player init failed: ", t);
            mLc3Player = null;
        }
        try {
            // Decoded Opus PCM takes the same routing as LC3 PCM; a decoder that fails to build is
            // left null and its notifies are dropped.
            mAr99OpusDecoder = new Ar99OpusPcmDecoder(new Ar99OpusPcmDecoder.Callback() {
                @Override
                public void onPcmDecoded(byte[] pcmData) {
                    routePcmToTranslationOrAi(pcmData);
                }

                @Override
                public void onNotifyProcessed(int rawLen, int pcmFrames, int pcmBytesOut) {
                    if (TeleprompterFollowReadForegroundService.Companion.isFollowReadActive()) {
                        FollowReadLocalLogger.log(
                                "BleService",
                                "onBleRecvOpusData rawLen=" + rawLen + " pcmFrames=" + pcmFrames
                                        + " pcmBytesOut=" + pcmBytesOut
                                        + " route=" + routeHintForOpusPcm()
                        );
                    }
                    // The route hint is the current mic owner's name and is used only in log text.
                    String routeHint = routeHintForOpusPcm();
                    // Example: a 48-byte notify that produced frames is not logged; any other
                    // size, or a 48-byte notify yielding 0 frames, is logged.
                    boolean suppress = rawLen == 48 && pcmFrames != 0;
                    if (!suppress) {
                        Log.i("_test_", "AR99 Opus stream: notifyRawLen=" + rawLen + ", pcmFrames=" + pcmFrames
                                + ", pcmBytesOut=" + pcmBytesOut + ", route=" + routeHint);
                    }
                }
            });
        } catch (Throwable t) {
            Log.e("_test_", "AR99 Opus decoder init failed: " + t.getMessage());
            mAr99OpusDecoder = null;
        }
    }

    /**
     * 在需要恢复蓝牙自动连接检查时调用。
     */
    public void startAutoReconnectIfNeeded() {
        // Without scan permission nothing is scheduled; otherwise any queued check is replaced by
        // one that fires in 5 s and then repeats every 6 s.
        if (!hasBleScanPermission()) {
            return;
        }
        mHandler.removeMessages(MSG_CHECK_CONNECT);
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_CONNECT, 5000);
    }

    /**
     * 系统蓝牙已关闭时，通知控制器走统一的断开收尾。
     */
    public void notifySystemBluetoothDisabledFromProbe() {
        // Only acts while marked connected, handing the adapter-off case to the controller's own
        // disconnect handling.
        if (!CC.getInstance().mbBleConnected) {
            return;
        }
        if (mController != null) {
            mController.onBluetoothAdapterDisabled();
        }
    }

    /**
     * 连通后稍延迟再查询显示对话模式，避免与连接回调中的其他写操作叠在一起。
     */
    private void scheduleGetDisplayDialogueModeAfterConnect() {
        // Cancels first so at most one delayed mode query is pending.
        cancelGetDisplayDialogueModeAfterConnect();
        mGetDialogueModeAfterConnectRunnable = () -> {
            // The field is cleared when the runnable fires, and the link is rechecked because it
            // may have dropped during the 400 ms delay.
            mGetDialogueModeAfterConnectRunnable = null;
            if (!CC.getInstance().mbBleConnected) {
                return;
            }
            SendManager.getInstance().sendGetDisplayDialogueMode();
        };
        mHandler.postDelayed(mGetDialogueModeAfterConnectRunnable, 400);
    }

    /** 断开时调用，防止延迟 Runnable 在无效链路上发送数据。 */
    private void cancelGetDisplayDialogueModeAfterConnect() {
        // Local copy so removal and clearing act on the same runnable.
        Runnable runnable = mGetDialogueModeAfterConnectRunnable;
        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
            mGetDialogueModeAfterConnectRunnable = null;
        }
    }

    /**
     * 被动探测发现连接已不可用、且未经过 {@link #onConnectStateChange} 时，执行与断开等效的会话清理。
     */
    public void applyProbeFallbackDisconnectedSessionCleanup() {
        // Already-disconnected state makes repeated probes no-ops; the flag is cleared before
        // cleanup to meet runDisconnectedSessionCleanup's precondition, but no connection event or
        // foreground change is posted here.
        if (!CC.getInstance().mbBleConnected) {
            return;
        }
        SendManager.getInstance().setBluetooth(mController);
        CC.getInstance().mbBleConnected = false;
        runDisconnectedSessionCleanup();
    }

    @Override
    public void onCommand(Intent intent, String cmd) {
        // "startsocket" confirms the network after 1 s and "starthttpnetwork" after 100 ms; both
        // remove a queued confirmation so rapid repeats collapse into one. "stophttpnetwork"
        // cancels both pending steps and disconnects Wi-Fi, and unknown or null commands are
        // ignored.
        if (cmd != null) {
            Log.e("_test_", "onCommand cmd=" + cmd);
            if (cmd.equals("startsocket")) {
                mHttpNetworkOnly = false;
                mHandler.removeMessages(MSG_TO_CONFIRM_NETWORK);
                mHandler.sendEmptyMessageDelayed(MSG_TO_CONFIRM_NETWORK, 1000);
            } else if (cmd.equals("stopsocket")) {
                stopSocket();
            } else if (cmd.equals("starthttpnetwork")) {
                mHttpNetworkOnly = true;
                mHandler.removeMessages(MSG_TO_CONFIRM_NETWORK);
                mHandler.sendEmptyMessageDelayed(MSG_TO_CONFIRM_NETWORK, 100);
            } else if (cmd.equals("stophttpnetwork")) {
                mHttpNetworkOnly = false;
                mHandler.removeMessages(MSG_TO_CONFIRM_NETWORK);
                mHandler.removeMessages(MSG_WAIT_WIFI_CONNECT);
                WifiConnector.getInstance().disconnect();
            } else if (cmd.equals("startserver")) {
                mHandler.removeMessages(MSG_START_SERVER);
                mHandler.sendEmptyMessageDelayed(MSG_START_SERVER, 100);
            }
        }
    }

    @Override
    protected void onConnectStateChange(boolean bConnected) {
        // The controller is handed to SendManager on every state change before anything below
        // sends.
        SendManager.getInstance().setBluetooth(mController);
        CC.getInstance().mbBleConnected = bConnected;
        // On connect, the connected device's address is passed as the license key; when
        // disconnected or when no device is reported it is null.
        String phone = bConnected && mController != null && mController.getConnectedDevice() != null
                ? mController.getConnectedDevice().getAddress()
                : null;
        DeviceLicenseManager.onConnectionChanged(bConnected, phone);
        if (!bConnected) {
            MediaCallStateManager.resetOnBleDisconnected();
        }
        EventBus.getDefault().post(new Emsg(10001, bConnected ? 1 : 0));
        updateForegroundForBleConnection(bConnected);
        if (!bConnected) {
            GlassActivityStackUtils.returnToGlassMainOnBleDisconnectWithToastIfNeeded(this);
        }
        Log.e("_test_", "BleService onConnectStateChange bConnected=" + bConnected);
        if (bConnected) {
            // Connect path: reset the idle clock and Opus session, ask for the version now, poll
            // system status at 400 ms, query the dialogue mode at 400 ms and start the device log
            // session.
            mLastRecvTime = SystemClock.elapsedRealtime();
            Ar99OpusPcmDecoder decoder = mAr99OpusDecoder;
            if (decoder != null) {
                decoder.resetSession();
            }
            SendManager.getInstance().sendGetVersion();
            // 检查系统是否启动完成
            mHandler.sendEmptyMessageDelayed(MSG_GET_SYSTEM_STATUS, 400);
            scheduleGetDisplayDialogueModeAfterConnect();
            XyDeviceLogBleCoordinator.scheduleStart(this, mController);
        } else {
            // Disconnect path: the pending mode query is cancelled before cleanup so it cannot
            // send on the dead link.
            cancelGetDisplayDialogueModeAfterConnect();
            XyDeviceLogBleCoordinator.stopSession(this, mController);
            runDisconnectedSessionCleanup();
        }
    }

    /**
     * 蓝牙断开后的会话清理：会话标志、解码器、采集冲突、麦克风与 AI 展示。
     * 调用前应已执行 {@code setBluetooth(mController)} 并将 {@code mbBleConnected} 置为 false。
     */
    private void runDisconnectedSessionCleanup() {
        // Reports the disconnect to the license manager again because this cleanup also runs from
        // the probe and destroy paths, which skip onConnectStateChange.
        DeviceLicenseManager.onConnectionChanged(false, null);
        // Backdated by 30000 ms, so the next idle measurement starts at 30 s rather than 0.
        mLastRecvTime = SystemClock.elapsedRealtime() - 30 * 1000;
        // Clearing mbSystemReady and mbTimeSet makes the next connection repeat the readiness
        // check and lets DeamonThread resend the time.
        mHandler.removeMessages(MSG_GET_SYSTEM_STATUS);
        CC.getInstance().mbSystemReady = false;
        CC.getInstance().mbTimeSet = false;
        CC.getInstance().mbCharging = false;
        Ar99OpusPcmDecoder decoder = mAr99OpusDecoder;
        if (decoder != null) {
            decoder.resetSession();
        }
        // Releases capture conflicts, the glasses mic and the AI display, so no feature keeps
        // streaming after the link is gone.
        CaptureConflictGuard.INSTANCE.clearAll();
        GlassesMicManager.INSTANCE.forceStopMic();
        SendManager.getInstance().sendAiDisplayStop();
        AiDisplayManager.stop();
    }


    private void startBLE() {
        Log.e("_test_", "+++++++++ startBLE");
        cancelScan();
        mBleAddress = CC.getInstance().getDefaultBleAddress();
        if (mBleAddress != null) {
            mLastRecvTime = SystemClock.elapsedRealtime();
            Log.e("_test_", "startBLE connect mBleAddress=" + mBleAddress);
            connect(mBleAddress);
        } else {
            Log.e("_test_", "startBLE to scan");
            if (!hasBleScanPermission()) {
                Log.e("_test_", "skip startScan because BLUETOOTH_SCAN permission not granted");
                return;
            }
        }
    }


    @Override
    protected void onBleRecvData(byte[] data) {
        // Every BLE data notify counts as activity, but only non-empty payloads reach DealManager.
        mLastRecvTime = SystemClock.elapsedRealtime();
        if (data != null && data.length > 0) {
            DealManager.getInstance().onReceive(data, data.length);
        }
    }

    @Override
    protected void onBleRecvLogSrvData(byte[] data) {
        // Log-service chunks go only to the log coordinator and do not refresh the idle clock.
        XyDeviceLogBleCoordinator.onNotifyChunk(this, data);
    }

    @Override
    protected void onBleCharacteristicWritten() {
        // A completed characteristic write also counts as link activity.
        mLastRecvTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onBleRecvLc3Data(byte[] data) {
        // LC3 frames are decoded on the calling thread and routed at once; without a player they
        // are dropped.
        Lc3Player player = mLc3Player;
        if (player != null) {
            byte[] pcmData = player.decodeLC3(data, 0, data.length);
            routePcmToTranslationOrAi(pcmData);
        }
    }

    @Override
    protected void onBleRecvOpusData(byte[] data) {
        // Opus notify 不经过 onBleRecvData，补记接收时间
        touchLastRecvTimeOnDisplayMessage();
        if (mAr99OpusDecoder == null || data == null || data.length == 0) {
            Log.w("_test_", "AR99 Opus notify dropped: decoder null");
            return;
        }
        mLastRecvTime = SystemClock.elapsedRealtime();
        mAr99OpusDecoder.submitBleNotify(data);
    }

    private boolean isFollowTeleprompterServiceActive() {
        return TeleprompterFollowReadForegroundService.Companion.isFollowReadActive();
    }

    /**
     * Counts follow-read PCM chunks to throttle their log lines.
     */
    private int mFollowReadPcmCount = 0;
    @Nullable
    private FollowReadAsrBackend getFollowReadAsrBackend() {
        // May return null; routePcmForFollowTeleprompter then takes the non-Azure TranslateManager
        // path.
        return FeatureBackendConfig.INSTANCE.getTELEPROMPTER_FOLLOW_ASR_BACKEND();
    }

    private String routeHintForOpusPcm() {
        return String.valueOf(GlassesMicManager.currentOwner());
    }

    private void routePcmToTranslationOrAi(byte[] pcmData) {
        if (pcmData == null || pcmData.length == 0) {
            return;
        }
        // PCM 也会走不经过 onBleRecvData 的通道，补记接收时间
        touchLastRecvTimeOnDisplayMessage();
        // The current mic owner picks the consumer. Translation uses the Azure path when the Azure
        // page flag is on, and transcription uses Azure only when it is enabled and running; the
        // other owners map to a single consumer, and no owner means the chunk is dropped.
        GlassesMicOwner owner = GlassesMicManager.currentOwner();
        switch (owner) {
            case AI_ASSISTANT:
                AiDisplayManager.sendData(pcmData);
                return;
            case TRANSLATION:
                if (FeatureBackendConfig.INSTANCE.getUSE_AZURE_TRANSLATION_PAGE()) {
                    SpeechTranscriptionSessionManager.dispatchAzureTranslationGlassesPcm(pcmData);
                    return;
                }
                TranslateManager.getInstance().sendAudioData(pcmData);
                return;
            case RECORDING_ONLY:
                // 录像/录音期间继续推送 PCM
                TranslateManager.getInstance().sendAudioData(pcmData);
                return;
            case TRANSCRIPTION:
                if (FeatureBackendConfig.isAzureSpeechTranscriptionEnabled()
                        && AzureSpeechAsrManager.INSTANCE.isRunning()) {
                    SpeechTranscriptionSessionManager.dispatchAzureGlassesPcm(pcmData);
                } else {
                    TranslateManager.getInstance().sendAudioData(pcmData);
                }
                return;
            case FOLLOW_READ:
                FollowReadLocalLogger.log(
                        "BleService",
                        "routePcmToTranslationOrAi -> follow_read bytes=" + pcmData.length
                );
                routePcmForFollowTeleprompter(pcmData);
                return;
            case DIALOGUE_TRANSLATION:
                DialogueTranslationManager.sendGlassesAudio(pcmData);
                return;
            default:
                Log.w("_test_", "drop glasses pcm: no mic owner, len=" + pcmData.length);
                return;
        }
    }

    /**
     * Follow-read and the listed session screens run long audio sessions, so they get the 180 s
     * idle limit.
     */
    private boolean shouldUseRelaxedIdleTimeout(@Nullable Object topActivity) {
        return TeleprompterFollowReadForegroundService.Companion.isFollowReadActive()
                || topActivity instanceof FollowTeleprompterPlayActivity
                || topActivity instanceof TeleprompterActivity
                || topActivity instanceof SpeechTranscriptionSessionActivity
                || topActivity instanceof TranslationSessionActivity
                || topActivity instanceof AzureTranslationSessionActivity
                || topActivity instanceof DialogueTranslationDualSessionActivity
                || topActivity instanceof DialogueTranslationSingleSessionActivity;
    }

    private boolean shouldLogWatchdog(@Nullable Object topActivity) {
        return shouldUseRelaxedIdleTimeout(topActivity);
    }

    /**
     * Time of the previous follow-read chunk; 0 means none received yet.
     */
    private long mLastFollowReadPcmAt = 0L;

    private void routePcmForFollowTeleprompter(byte[] pcmData) {
        // Notifies the follow-read service for every chunk, before any throttled logging.
        TeleprompterFollowReadForegroundService.onFollowReadPcmReceived();
        long now = android.os.SystemClock.elapsedRealtime();
        // Example: the first chunk gives gapMs -1; chunks at 1000 and 1250 ms give 250, which is
        // over 200 and so logs.
        long gapMs = mLastFollowReadPcmAt == 0L ? -1L : now - mLastFollowReadPcmAt;
        mLastFollowReadPcmAt = now;
        mFollowReadPcmCount++;
        // Logs chunks 1–5, every 50th (50, 100, …) and any chunk arriving more than 200 ms after
        // the last.
        if (mFollowReadPcmCount <= 5 || mFollowReadPcmCount % 50 == 0 || gapMs > 200L) {
            FollowReadLocalLogger.log(
                    "BleService",
                    "routePcmForFollowTeleprompter backend=" + getFollowReadAsrBackend()
                            + " bytes=" + (pcmData == null ? 0 : pcmData.length)
                            + " deltaMs=" + gapMs
                            + " count=" + mFollowReadPcmCount
            );
        }
        // With the Azure backend, audio is sent only while the recognizer runs and dropped
        // otherwise; any other backend, including null, goes to TranslateManager.
        if (getFollowReadAsrBackend() == FollowReadAsrBackend.AZURE) {
            if (AzureSpeechAsrManager.INSTANCE.isRunning()) {
                AzureSpeechAsrManager.INSTANCE.sendAudioData(pcmData);
            }
        } else {
            TranslateManager.getInstance().sendAudioData(pcmData);
        }
    }

    @Override
    protected void onDeviceFound(String addr, BluetoothDevice device, short rssi) {

    }

    @Override
    protected void onScanFinish() {
        Log.e("_test_", "------- onScanFinish");
    }

    @Override
    public void onDestroy() {
        // Unregisters EventBus early so no language events arrive mid-teardown; if still connected
        // it replays the disconnect steps, including the 10001/0 event, before stopping the mic
        // and AI display again unconditionally.
        DeviceLicenseManager.onConnectionChanged(false, null);
        EventBus.getDefault().unregister(this);
        // 仍处于连接状态时，先按断开流程收尾
        if (CC.getInstance().mbBleConnected) {
            SendManager.getInstance().setBluetooth(mController);
            CC.getInstance().mbBleConnected = false;
            EventBus.getDefault().post(new Emsg(10001, 0));
            runDisconnectedSessionCleanup();
        }
        GlassesMicManager.INSTANCE.forceStopMic();
        SendManager.getInstance().sendAiDisplayStop();
        AiDisplayManager.stop();
        // Lc3Player：init 失败时 mLc3Player 为 null，需判空
        Lc3Player player = mLc3Player;
        // Teardown continues in order: audio player, file sender, socket, file server, Wi-Fi,
        // SendManager, the daemon thread and the Opus decoder.
        if (player != null) {
            player.stopPlay();
        }
        stopTransmitFile();
        stopSocket();
        if (mNettyServer != null) {
            mNettyServer.stop();
            mNettyServer = null;
        }
        WifiConnector.getInstance().release();
        SendManager.getInstance().destroy();
        stopDeamonThread();
        Ar99OpusPcmDecoder decoder = mAr99OpusDecoder;
        if (decoder != null) {
            decoder.shutdownDecoder();
            mAr99OpusDecoder = null;
        }

        // Cleared only if no newer instance has replaced it; the foreground notification is
        // removed last, just before super.
        if (sInstance == this) {
            sInstance = null;
        }
        stopBleForeground();
        super.onDestroy();
    }

    private void createForegroundChannelIfNeeded() {
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            return;
        }
        // Channel names come from a context set to the saved app language rather than the system
        // locale.
        Context localizedContext = LanguageUtil.INSTANCE.setAppLanguage(
                this,
                LanguageUtil.INSTANCE.getSavedLanguage(this)
        );
        NotificationChannel existingChannel =
                notificationManager.getNotificationChannel(FOREGROUND_CHANNEL_ID);
        // Passing an existing channel back to createNotificationChannel updates only its name; its
        // importance and other settings stay as they were.
        if (existingChannel != null) {
            existingChannel.setName(localizedContext.getString(R.string.ble_fg_channel));
            notificationManager.createNotificationChannel(existingChannel);
            return;
        }
        // A new channel is low importance with no badge, sound, vibration or lights, so the
        // persistent notification stays silent.
        NotificationChannel channel = new NotificationChannel(
                FOREGROUND_CHANNEL_ID,
                localizedContext.getString(R.string.ble_fg_channel),
                NotificationManager.IMPORTANCE_LOW
        );
        channel.setShowBadge(false);
        channel.setSound(null, null);
        channel.enableVibration(false);
        channel.enableLights(false);
        notificationManager.createNotificationChannel(channel);
    }

    private void updateForegroundForBleConnection(boolean connected) {
        if (connected) {
            Notification notification = buildBleForegroundNotification();
            // Android 14+ requires the foreground service type at start time, so the
            // connected-device type is passed there; older releases use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(
                        FOREGROUND_NOTIFICATION_ID,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                );
            } else {
                startForeground(FOREGROUND_NOTIFICATION_ID, notification);
            }
            mForegroundStarted = true;
        } else {
            stopBleForeground();
        }
    }

    public void refreshForegroundNotificationIfNeeded() {
        // Rebuilds the notification through startForeground only while connected, so it never
        // starts a foreground service for a dead link.
        if (!CC.getInstance().mbBleConnected) {
            return;
        }
        updateForegroundForBleConnection(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChanged(LanguageChangedEvent event) {
        // Runs only while the notification is shown; the channel is renamed first, then the
        // notification is reposted under the same id, and runtime failures are logged rather than
        // thrown.
        if (!mForegroundStarted || !CC.getInstance().mbBleConnected) {
            return;
        }
        try {
            createForegroundChannelIfNeeded();
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.notify(FOREGROUND_NOTIFICATION_ID, buildBleForegroundNotification());
            }
        } catch (RuntimeException e) {
            Log.w("BleService", "Unable to update notification language", e);
        }
    }

    private Notification buildBleForegroundNotification() {
        Context localizedContext = LanguageUtil.INSTANCE.setAppLanguage(
                this,
                LanguageUtil.INSTANCE.getSavedLanguage(this)
        );
        String projName = CC.getInstance().mProjName;
        // Title example: "AR9P" gives "AR99 Pro" + the connected string, an AR99-family name gives
        // "AR99", other names are used as is, and a null or blank name leaves just the connected
        // string.
        String deviceName = "AR9P".equals(projName)
                ? "AR99 Pro"
                : DeviceModelRegistry.isAr99Family(projName, null)
                ? "AR99"
                : projName;
        String title = deviceName == null || deviceName.trim().isEmpty()
                ? localizedContext.getString(R.string.ble_fg_title_connected)
                : deviceName + localizedContext.getString(R.string.ble_fg_title_connected);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, FOREGROUND_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(localizedContext.getString(R.string.ble_fg_text_connected))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(buildOpenAppPendingIntent())
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSilent(true)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                .setPriority(NotificationCompat.PRIORITY_LOW);
        return builder.build();
    }

    private void stopBleForeground() {
        // stopForeground is called only after a start; STOP_FOREGROUND_REMOVE also removes the
        // notification.
        if (!mForegroundStarted) {
            return;
        }
        stopForeground(STOP_FOREGROUND_REMOVE);
        mForegroundStarted = false;
    }

    private void startSocket() {
        // Each call starts a new thread, so network setup stays off the main looper, and
        // mSocketLock serializes overlapping calls.
        new Thread() {
            @Override
            public void run() {
                synchronized (mSocketLock) {
                try {
                    LLog.v("+++startSocket");
                    /** 已有但未连接的 SocketManager 需先释放旧的资源 */
                    if (CC.getInstance().mSocketManager != null) {
                        // A manager that exists but is not connected is destroyed and replaced,
                        // and its login flag reset; a connected one is kept and reported through
                        // onFileConnectState(true).
                        if (!CC.getInstance().mSocketManager.isConnect()) {
                            LLog.v("+++startSocket to destroy");
                            CC.getInstance().mSocketManager.destroy();
                            CC.getInstance().mSocketManager = null;
                            CC.getInstance().mbSocketLogin = false;
                        }
                    }
                    if (CC.getInstance().mSocketManager == null) {
                        CC.getInstance().mSocketManager = new SocketManager(BleService.this);
                        CC.getInstance().mSocketManager.registerListener(BleService.this);
                        String serverIP = null;
                        // An explicit mServerIp takes precedence over the address reported by
                        // WifiConnector.
                        if (CC.getInstance().mServerIp.isEmpty()) {
                            serverIP = WifiConnector.getInstance().getServerIP();
                        } else {
                            serverIP = CC.getInstance().mServerIp;
                        }
                        if (serverIP == null || serverIP.length() < 4) {
                            LLog.e("startNetwork fail error serverIP=" + serverIP);
                        } else {
                            CC.getInstance().mSocketManager.connectServer(serverIP);
                        }
                    } else {
                        Log.e("_test_", "socket connect exist");
                        onFileConnectState(true);
                    }
                } catch (Exception e) {
                    // Failures are only logged; no retry is scheduled from here.
                    LLog.v("startNetwork err msg=" + e.getMessage());
                }
                }
            }
        }.start();
    }

    private void stopSocket() {
        // Takes the same lock as startSocket so a stop cannot interleave with a connect in
        // progress.
        synchronized (mSocketLock) {
            if (CC.getInstance().mSocketManager != null) {
                CC.getInstance().mSocketManager.destroy();
                CC.getInstance().mSocketManager = null;
                CC.getInstance().mbSocketLogin = false;
            }
        }
    }

    private void startDeamonThread() {
        // The old thread is only flagged; it leaves its loop after its current sleep of up to 5 s,
        // while the new one starts at once.
        if (mDeamonThread != null) {
            mDeamonThread.setStop();
            mDeamonThread = null;
        }
        mDeamonThread = new DeamonThread(this);
        mDeamonThread.start();
    }

    private void stopDeamonThread() {
        if (mDeamonThread != null) {
            mDeamonThread.setStop();
            mDeamonThread = null;
        }
    }

    @Override
    public void onFileConnectState(boolean bConnect) {
        Log.e("_test_", "onFileConnectState bConnect=" + bConnect);
        if (bConnect) {
            Log.e("_test_", "onFileConnectState ask=" + CC.getInstance().mbAskFile + ",app="
                    + CC.getInstance().mbSendAppFile + ",ota="
                    + CC.getInstance().mbSendSysOtaFile
                    + ",isp=" + CC.getInstance().mbSendDpjFile
                    + ",juxin=" + CC.getInstance().mbSendJuxinOtaFile
                    + ",otaZip=" + CC.getInstance().mbSendOtaZipBundle);
            if (CC.getInstance().mbAskFile) {
                CC.getInstance().mbAskFile = false;
                SendManager.getInstance().sendControlAskFile(CC.getInstance().mbAskFileType, null);
            } else if (CC.getInstance().mbSendAppFile) {
                CC.getInstance().mbSendAppFile = false;
                Log.e("_test_", "onFileConnectState mApkFilePath=" + CC.getInstance().mApkFilePath);
                if (CC.getInstance().mApkFilePath != null) {
                    File aimFile = new File(CC.getInstance().mApkFilePath);
                    Log.e("_test_", "onFileConnectState apk exist=" + aimFile.exists());
                    if (aimFile.exists()) {
                        transmitFile(67, CC.getInstance().mApkFilePath);
                    }
                }
            } else if (CC.getInstance().mbSendSysOtaFile) {
                CC.getInstance().mbSendSysOtaFile = false;
                if (CC.getInstance().mSysOtaFilePath != null) {
                    File aimFile = new File(CC.getInstance().mSysOtaFilePath);
                    if (aimFile.exists()) {
                        transmitFile(70, CC.getInstance().mSysOtaFilePath);
                    }
                }
            } else if (CC.getInstance().mbSendDpjFile) {
                CC.getInstance().mbSendDpjFile = false;
                if (CC.getInstance().mDpjOtaFilePath != null) {
                    File aimFile = new File(CC.getInstance().mDpjOtaFilePath);
                    if (aimFile.exists()) {
                        transmitFile(68, CC.getInstance().mDpjOtaFilePath);
                    }
                }
            } else if (CC.getInstance().mbSendJuxinOtaFile) {
                CC.getInstance().mbSendJuxinOtaFile = false;
                if (CC.getInstance().mJuxinOtaFilePath != null) {
                    File aimFile = new File(CC.getInstance().mJuxinOtaFilePath);
                    if (aimFile.exists()) {
                        transmitFile(69, CC.getInstance().mJuxinOtaFilePath);
                    }
                }
            } else if (CC.getInstance().mbSendOtaZipBundle) {
                CC.getInstance().mbSendOtaZipBundle = false;
                if (CC.getInstance().mOtaZipBundlePath != null) {
                    File aimFile = new File(CC.getInstance().mOtaZipBundlePath);
                    if (aimFile.exists()) {
                        transmitFile(71, CC.getInstance().mOtaZipBundlePath);
                    }
                }
            }
        }
    }

    @Override
    public void onFileReceive(FileBody.FileMessage message) {
        Log.e("_test_", "onFileReceive file=" + message.getFilename() + ", packIndex=" + message.getPackIndex() + ", fileType=" + message.getFiletype() + ", fileSize=" + message.getFileSize() + ", packSize=" + message.getPackSize() + ", dataLen=" + message.getDataLen());
        // Each received packet is written through FileSaver and counts as link activity.
        FileSaver.getInstance().write(message);
        touchLastRecvTimeOnDisplayMessage();
    }

    @Override
    public void onWifiConnectResult(long id, boolean bSucc) {
        Log.e("_test_", "onWifiConnectResult bSucc=" + bSucc);
        // Success in HTTP-only mode reports readiness directly; in socket mode the connect is
        // queued 1 s later, replacing any pending one.
        if (bSucc) {
            if (mHttpNetworkOnly) {
                onNetworkReady();
            } else {
                mHandler.removeMessages(MSG_TO_CONNECT_SERVER);
                mHandler.sendEmptyMessageDelayed(MSG_TO_CONNECT_SERVER, 1000);
            }
        } else {
            // Failure clears HTTP-only mode with its own event; socket mode posts a separate
            // failure event.
            if (mHttpNetworkOnly) {
                mHttpNetworkOnly = false;
                EventBus.getDefault().post(new Emsg(10099));
            } else {
                EventBus.getDefault().post(new Emsg(40002));
            }
        }
    }

    @Override
    public void onWifiConnectTimeout() {
        // A timeout posts the same events as a failed connect result.
        if (mHttpNetworkOnly) {
            mHttpNetworkOnly = false;
            EventBus.getDefault().post(new Emsg(10099));
        } else {
            EventBus.getDefault().post(new Emsg(40002));
        }
    }

    private void onNetworkReady() {
        // The HTTP-only flag is consumed here, so each request reports readiness once; otherwise
        // the socket is opened.
        if (mHttpNetworkOnly) {
            mHttpNetworkOnly = false;
            EventBus.getDefault().post(new Emsg(10094));
        } else {
            startSocket();
        }
    }

    /**
     * 发送文件
     */
    private void transmitFile(int fileType, String fileName) {
        // Any running sender is interrupted and replaced; the new one uses whatever socket manager
        // CC holds at this moment.
        if (mTransmitThread != null) {
            mTransmitThread.interrupt();
            mTransmitThread = null;
        }
        mTransmitThread = new FileSender(this, CC.getInstance().mSocketManager);
        mTransmitThread.setFilePath(fileType, fileName);
        mTransmitThread.setListener(new FileSenderProgressListener() {
            @Override
            public void onFileSendProgress(int fileType, String filePath, int progress) {
                // Progress is reposted as Emsg 10055 carrying the file type, progress and path.
                EventBus.getDefault().post(new Emsg(
                        10055,
                        fileType,
                        progress,
                        filePath));
            }
        });
        mTransmitThread.start();
    }

    private void stopTransmitFile() {
        if (mTransmitThread != null) {
            mTransmitThread.interrupt();
            mTransmitThread = null;
        }
    }

    /**
     * 说明: 获得文件的存储目录
     */
    @Override
    public String onGetSaveFolder(Context context, int fileType, String fname) {
        // Unknown types yield null, as getFolder defines.
        return getFolder(context, fileType);
    }

    /**
     * 说明: 文件接收进度
     */
    @Override
    public void onFileRecvProgress(int fileType, String fname, int fileSize, int progress) {
        EventBus.getDefault().post(new Emsg(10003, progress));
    }

    /**
     * 说明: 文件接收完成
     */
    @Override
    public void onFileRecvFinish(int fileType, String fname, int fileSize) {
        Log.e("_test_", "recv file finish");
        // The bare file name is stored; the pending counters for types 48, 49 and 50 are
        // decremented and clamped, e.g. 0 becomes -1 and then 0.
        add2DB(fileType, FileUtil.getFname(fname), fileSize);
        if (fileType == 48) {
            CC.getInstance().mGlassInfo.mPhotoTransFileNum--;
            if (CC.getInstance().mGlassInfo.mPhotoTransFileNum < 0) {
                CC.getInstance().mGlassInfo.mPhotoTransFileNum = 0;
            }
        } else if (fileType == 49) {
            CC.getInstance().mGlassInfo.mVideoTransFileNum--;
            if (CC.getInstance().mGlassInfo.mVideoTransFileNum < 0) {
                CC.getInstance().mGlassInfo.mVideoTransFileNum = 0;
            }
        } else if (fileType == 50) {
            CC.getInstance().mGlassInfo.mAudioTransFileNum--;
            if (CC.getInstance().mGlassInfo.mAudioTransFileNum < 0) {
                CC.getInstance().mGlassInfo.mAudioTransFileNum = 0;
            }
        }
        EventBus.getDefault().post(new Emsg(10002, fileType, fileSize, fname));
    }

    /**
     * 说明: 根据文件类型获取存储目录
     *
     * @param type 文件类型（48 照片，49 视频，50 音频）
     * @return 目录，未知类型返回 null
     */
    public String getFolder(Context context, int type) {
        if (type == 48) {
            return FilePath.getPhotoPath(context);

        } else if (type == 49) {
            return FilePath.getVideoPath(context);


        } else if (type == 50) {
            return FilePath.getAudioPath(context);

        } else {
            return null;
        }
    }

    /**
     * 说明: 把传输过来的文件名存放DB
     */
    private void add2DB(int type, String fname, int fileSize) {
        // Skips files already recorded under the same type and name, so onFileRecvFinish and
        // onFileRecvResult reporting the same file add one row; the record time is the local
        // receipt time.
        Media icon = mMediaDB.getRecordByName(type, fname);
        if (icon == null) {
            icon = new Media();
            icon.setFileType(type);
            icon.setFname(fname);
            icon.setFileSize(fileSize);
            icon.setFileTime(System.currentTimeMillis());
            icon.setbEnable(true);
            icon.setbLock(false);
            mMediaDB.add(icon);
            Log.e("_test_", "add transmit file=" + fname);
        } else {
            Log.e("_test_", "add transmit fail, already transmit,fname=" + fname);
        }
    }

    /**
     * 开始传送文件，返回文件的完整保存路径
     */
    @Override
    public String onFileStartRequest(int type, String fname, String stringId) {
        // Creates the type's folder, strips any directory part of the incoming name and appends
        // the type postfix, e.g. "dir/a" becomes folder/a plus postfix.
        String path = Media.getFolder(this, type);
        FileUtil.mkdirs(path);
        String baseName = fname == null ? fname : new File(fname).getName();
        String fileName = baseName + Media.getFilePostfix(type);
        return path + File.separator + fileName;
    }

    /**
     * 文件接收结果
     */
    @Override
    public void onFileRecvResult(boolean ok, int fileType, String fname, int fileSize) {
        // Records the file on every result, success or failure; type 0x34 additionally posts Emsg
        // 10023.
        add2DB(fileType, FileUtil.getFname(fname), fileSize);
        if (fileType == 0x34) {
            EventBus.getDefault().post(new Emsg(10023));
        }
    }

    private class DeamonThread extends Thread {
        private volatile boolean mbStop = false;
        private Context mContext = null;
        private long lastSysTimeSetTime = 0, lastGetSystemTime = 0;

        public DeamonThread(Context context) {
            mContext = context;
        }

        public void run() {
            // Loops every 5 s until stopped; the version is requested only in passes where
            // checkSysTime sent nothing, so time and version requests never go out in the same
            // pass.
            while (!mbStop) {
                //先设置时间，再请求系统版本号
                if (CC.getInstance().mbBleConnected && !checkSysTime()) {
                    getSystemVersion();
                }
                try {
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        public void setStop() {
            mbStop = true;
        }

        /**
         * 每隔5s检查一次，时间未设置时向眼镜同步时间
         */
        private boolean checkSysTime() {
            // Throttled to once per 5 s; since the loop sleeps 5 s this usually passes, and the
            // time is resent every pass until mbTimeSet becomes true.
            if (SystemClock.elapsedRealtime() - lastSysTimeSetTime < 5 * 1000) {
                return false;
            }
            lastSysTimeSetTime = SystemClock.elapsedRealtime();
            if (!CC.getInstance().mbTimeSet) {
                TimeZone tz = TimeZone.getDefault();
                long timeMs = System.currentTimeMillis() / 1000;
                // The zone offset is sent in minutes, e.g. 28800000 ms / 60 / 1000 = 480; the time
                // is sent in seconds along with the 24-hour flag and the zone id.
                int timeZone = tz.getOffset(System.currentTimeMillis()) / 60 / 1000;
                boolean bIs24Hour = DateFormat.is24HourFormat(mContext);
                SendManager.getInstance().sendSetTime(timeMs, 1, bIs24Hour, timeZone, tz.getID());
                return true;
            }
            return false;
        }

        private boolean getSystemVersion() {
            // Asks for the version at most once per 10 s, and only while mbGetVersion is still
            // false.
            if (SystemClock.elapsedRealtime() - lastGetSystemTime < 10 * 1000) {
                return false;
            }
            lastGetSystemTime = SystemClock.elapsedRealtime();
            if (!CC.getInstance().mbGetVersion) {
                SendManager.getInstance().sendGetVersion();
                return true;
            }
            return false;
        }

    }

}
