/*
 * Runs a single iFlytek AIUI voice-chat session. It prepares the SDK's files and settings, starts
 * and stops the agent through a background lifecycle controller, and streams microphone PCM
 * through a ring buffer that a send thread drains in 1280-byte chunks. The agent reports back
 * through onEvent, which turns recognition text and model replies into AIChatResultListener
 * callbacks and tracks sleep, speech-start and TTS state in atomic flags. Those flags decide which
 * audio is forwarded. Audio is dropped while TTS plays, and a sleeping agent is re-woken only by
 * loud audio. After a spoken reply finishes, the agent is woken again and a 6 s idle timer may end
 * the session. getInstance must receive a Context before initSDKWithDeviceSn or start, since both
 * read the stored application context.
 */
package com.xy.arglasses.service.iflytek;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.iflytek.aiui.AIUIAgent;
import com.iflytek.aiui.AIUIEvent;
import com.iflytek.aiui.AIUIListener;
import com.iflytek.aiui.AIUIMessage;
import com.iflytek.aiui.AIUISetting;
import com.xy.arglasses.common.audio.GlassesMicManager;
import com.xy.arglasses.common.log.XySdkLogReporter;
import com.xy.arglasses.device.bt.core.CC;
import com.xy.bt.util.DeviceModelRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//科大讯飞  AIUI ==== start ====
public class XFAIUISparkManager implements AIUIListener {
    private static final String TAG = "XFAIUISparkManager";

    // 单例实例
    private static XFAIUISparkManager instance;

    // 上下文
    private static Context mContext;

    // AIUI 代理
    private volatile AIUIAgent mAgent;
    /**
     * Play mode the current agent was created with, or empty when there is no agent; startInternal
     * compares it with the desired mode to decide whether a kept agent can be reused.
     */
    private volatile String mActivePlayMode = "";

    // 负责发送音频的子线程
    private HandlerThread mSendThread;
    /**
     * Null until ensureSendHandler runs and set back to null by stopSendAndFlushPcm, so after a
     * stop the next sendData builds a fresh send thread.
     */
    private Handler mSendHandler;

    /**
     * Only one listener is held; registering another replaces it. It is read from the AIUI
     * callback path and from the main-thread idle timer.
     */
    private AIChatResultListener mAIChatResultListener;

    // 状态标志位
    private final AtomicBoolean mIsStarted = new AtomicBoolean(false);
    /**
     * 1280 bytes is 640 16-bit samples, which is the 40 ms packet described on sendData at the
     * 16000 Hz rate declared in sendRawAudioToAiui.
     */
    private static final int AI_AUDIO_CHUNK_BYTES = 1280;
    /**
     * At 16000 samples of 2 bytes per second (32000 bytes/s), 262144 bytes holds about 8.2 s of
     * audio. When it is full, write discards the oldest bytes first.
     */
    private static final int AI_AUDIO_BUFFER_MAX = 262144;
    /**
     * Limits the "drop audio" log to one line per 2 s while audio keeps arriving before start or
     * after stop.
     */
    private static final long INACTIVE_AUDIO_LOG_INTERVAL_MS = 2000L;
    /**
     * Thresholds are on the absolute value of signed 16-bit samples (0..32768). Either the average
     * reaching 900 or a single sample reaching 2800 counts as speech.
     */
    private static final int WAKEUP_SPEECH_AVG_ABS_THRESHOLD = 900;
    private static final int WAKEUP_SPEECH_PEAK_ABS_THRESHOLD = 2800;
    /**
     * Idle window after an automatic re-wake. If no speech start arrives within 6000 ms,
     * mAutoStopRunnable ends the session.
     */
    private static final long AUTO_STOP_AFTER_TURN_IDLE_MS = 6000L;
    /**
     * A stopped agent is kept for 15 s so that a start within that window can reuse it instead of
     * creating a new one.
     */
    private static final long STOP_DESTROY_DELAY_MS = 15000L;
    private final PcmRingBuffer mPcmRing = new PcmRingBuffer(AI_AUDIO_BUFFER_MAX);
    private final AiuiLifecycleController mLifecycleController = new AiuiLifecycleController();
    /**
     * Starts at 0, so the first dropped chunk is logged as soon as uptime exceeds the interval.
     */
    private volatile long mLastInactiveAudioLogTime = 0L;

    /**
     * Guarantees at most one mDrainRunnable is queued. It is set by whoever posts, and cleared by
     * the runnable when it finishes or by stopSendAndFlushPcm.
     */
    private final AtomicBoolean mDrainPosted = new AtomicBoolean(false);

    // AIUI 休眠状态（收到 EVENT_SLEEP 置 true，收到 EVENT_WAKEUP 置 false）
    private final AtomicBoolean isAiuiSleeping = new AtomicBoolean(false);
    /**
     * Set when a speech-start event arrives and cleared on every wakeup. At sleep time it tells a
     * finished turn apart from a wakeup nobody spoke into.
     */
    private final AtomicBoolean hasVadBosSinceWakeup = new AtomicBoolean(false);
    /**
     * True only after the agent slept with no speech start since its last wakeup. Only then may
     * loud audio re-wake it on its own.
     */
    private final AtomicBoolean canAutoWakeFromSleepingAudio = new AtomicBoolean(false);

    // TTS 播放中标志（收到 SPEAK_BEGIN 置 true，收到 SPEAK_COMPLETED/CANCELED 置 false）
    private final AtomicBoolean isTtsPlaying = new AtomicBoolean(false);
    /**
     * Set by a model result with status 2; together with the next two flags it gates the automatic
     * wakeup in maybeWakeUpAfterTtsFinished.
     */
    private final AtomicBoolean hasFinalAiReply = new AtomicBoolean(false);
    private final AtomicBoolean ttsStartedForReply = new AtomicBoolean(false);
    private final AtomicBoolean ttsFinishedForReply = new AtomicBoolean(false);
    /**
     * Records that a user wakeUp cut off playing TTS, so the next completion does not trigger an
     * automatic wakeup as well.
     */
    private final AtomicBoolean ttsInterruptedByWakeup = new AtomicBoolean(false);
    /**
     * True while the idle timer is armed. The timer claims it with compareAndSet, so a cancel that
     * clears it wins even if the runnable was already dequeued.
     */
    private final AtomicBoolean waitingForNextTurn = new AtomicBoolean(false);

    /**
     * Realtime of the last wakeup; used only to log the delay until first audio, first write and
     * speech start.
     */
    private volatile long mLastWakeupElapsedRealtime = 0L;
    private final AtomicBoolean mFirstAudioAfterWakeupLogged = new AtomicBoolean(false);
    private final AtomicBoolean mFirstWriteAfterWakeupLogged = new AtomicBoolean(false);

    /**
     * Main-thread handler used only for the idle auto-stop timer.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mAutoStopRunnable = new Runnable() {
        @Override
        public void run() {
            // Consuming the flag means a cancel, or a second run, that reaches the flag first
            // turns this run into a no-op.
            if (!waitingForNextTurn.compareAndSet(true, false)) {
                return;
            }
            // Skips the stop when the session has already ended or the user started speaking after
            // the re-wake.
            if (!mIsStarted.get() || hasVadBosSinceWakeup.get()) {
                return;
            }
            Log.d(TAG, "AI idle timeout after TTS completed, stopping AI");
            AIChatResultListener listener = mAIChatResultListener;
            // When a listener is registered, stopping is left to it. Its default onAIIdleTimeout
            // is empty, so the session stays open unless the listener overrides that method.
            if (listener != null) {
                listener.onAIIdleTimeout();
            } else {
                stop();
            }
        }
    };

    private final Runnable mDrainRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears the posted flag on bail-out so that a later sendData can post again once the
            // session is active.
            if (!mIsStarted.get() || mAgent == null || mSendHandler == null) {
                mDrainPosted.set(false);
                return;
            }
            // Mic audio captured during TTS is thrown away rather than sent, so the agent does not
            // hear its own playback.
            if (isTtsPlaying.get()) {
                mPcmRing.clear();
                mDrainPosted.set(false);
                return;
            }
            // Sends whole 1280-byte chunks until fewer remain; read returns null for a partial
            // chunk. Example: 3000 buffered bytes gives two chunks sent and 440 bytes left for the
            // next run.
            while (true) {
                // Checked on every chunk because a TTS begin event can arrive on another thread
                // while the loop runs.
                if (isTtsPlaying.get()) {
                    mPcmRing.clear();
                    break;
                }
                byte[] chunk = mPcmRing.read(AI_AUDIO_CHUNK_BYTES);
                if (chunk == null) {
                    break;
                }
                sendRawAudioToAiui(chunk);
            }
            // The flag is cleared before the size recheck. A sendData that wrote after the last
            // read but saw the flag still set did not post, so this recheck reposts for that
            // audio.
            mDrainPosted.set(false);
            if (!mIsStarted.get() || mSendHandler == null) {
                return;
            }
            if (mPcmRing.size() >= AI_AUDIO_CHUNK_BYTES && mDrainPosted.compareAndSet(false, true)) {
                mSendHandler.post(this);
            }
        }
    };

    private XFAIUISparkManager() {
    }

    /**
     * 获取单例实例，首次调用需传入 Context
     */
    public static synchronized XFAIUISparkManager getInstance(Context context) {
        if (instance == null) {
            instance = new XFAIUISparkManager();
        }
        if (context != null) {
            mContext = context.getApplicationContext();
        }
        return instance;
    }

    //=============================AIUI设置与初始化 =& 启动 =========================================
    /**
     * 初始化 SDK：设置目录路径、日志级别、拷贝配置文件（自动判断，避免重复拷贝）
     */
    public void initSDKWithDeviceSn(String deviceSn) {

        try {
            // Everything goes under <filesDir>/aiui, with resource files in its iflytek
            // subdirectory.
            String aiuidir = mContext.getFilesDir().getAbsolutePath() + File.separator + "aiui";
            Log.d(TAG, "initSDKWithDeviceSn cacheDir === " + aiuidir + "sn = " + deviceSn);
            ensureDirExists(aiuidir);

            // 拷贝主配置文件
            File mscCfg = new File(aiuidir, "msc.cfg");
            // Copied only when the target is missing or empty, so repeated init calls do not
            // rewrite files.
            copyAssetIfNeeded("cfg/msc.cfg", mscCfg);

            // 创建 iflytek 子目录并拷贝其他必需资源文件
            File cusDir = new File(aiuidir, "iflytek");
            ensureDirExists(cusDir.getAbsolutePath());

            copyAssetIfNeeded("iflytek/recognize.xml", new File(cusDir, "recognize.xml"));
            copyAssetIfNeeded("iflytek/voice_bg.9.png", new File(cusDir, "voice_bg.9.png"));
            copyAssetIfNeeded("iflytek/voice_empty.png", new File(cusDir, "voice_empty.png"));
            copyAssetIfNeeded("iflytek/voice_full.png", new File(cusDir, "voice_full.png"));
            copyAssetIfNeeded("iflytek/waiting.png", new File(cusDir, "waiting.png"));
            copyAssetIfNeeded("iflytek/warning.png", new File(cusDir, "warning.png"));

            // 设置日志级别与日志开关
            AIUISetting.setLogLevel(AIUISetting.LogLevel.debug);
            AIUISetting.setSaveDataLog(true);
            // 设置 SDK 根目录和配置文件路径
            AIUISetting.setAIUIDir(aiuidir);
            AIUISetting.setMscCfg(aiuidir);
            AIUISetting.setShowLog(true);
            // Passes the device serial to the SDK as the "sn" system info.
            AIUISetting.setSystemInfo("sn", deviceSn);
            Log.d(TAG, "SDK init success");
        } catch (Exception e) {
            // Failures are only logged; start does not check whether init succeeded.
            Log.e(TAG, "SDK init failed: " + e.getMessage(), e);
        }
    }

    /**
     * 启动 AIUI 引擎；已启动时改为重新唤醒
     */
    public void start() {
        // Runs on the caller's thread. If an agent is already running it only re-wakes; otherwise
        // the start happens later on the lifecycle thread, so isStarted stays false until
        // reconcile finishes.
        Log.d(TAG, "start requested");
        cancelAutoStopAfterTurn();
        if (mIsStarted.get() && mAgent != null) {
            wakeUp();
            return;
        }
        mLifecycleController.requestStart();
    }

    /**
     * Runs only on the lifecycle thread via reconcile. Returning false makes reconcile reset the
     * desired state to STOPPED, so a failed start is not retried in a loop.
     */
    private boolean startInternal() {
        Log.d(TAG, "start");
        if (mIsStarted.get()) {
            Log.d(TAG, "AIUI already started");
            return true;
        }

        try {
            AIUIAgent agent = mAgent;
            if (agent != null) {
                // The mode follows the mProjName value from CC, which can change between sessions.
                // A kept agent built for the other mode is destroyed immediately and rebuilt.
                String desiredPlayMode = getAiuiPlayMode();
                if (!desiredPlayMode.equals(mActivePlayMode)) {
                    Log.i(TAG, "AIUI play mode changed: " + mActivePlayMode + " -> " + desiredPlayMode
                            + ", proj=" + CC.getInstance().mProjName + ", recreate agent");
                    destroyAgent(agent);
                    agent = null;
                    mAgent = null;
                    mActivePlayMode = "";
                }
            }

            // Reuse path: the agent survived the last stop because its destroy is delayed, so only
            // a wakeup and buffer reset are needed.
            if (agent != null) {
                sendWakeup(agent);
                mPcmRing.clear();
                mDrainPosted.set(false);
                ensureSendHandler();
                // Set last, so sendData keeps dropping audio until the buffer is cleared and the
                // send thread exists.
                mIsStarted.set(true);
                Log.d(TAG, "AIUI resume success");
                return true;
            }

            // The config is read from assets each time an agent is created, so play-mode edits are
            // applied to a fresh copy.
            String configText = readAssetFile("cfg/aiui_phone.cfg");
            if (configText == null) {
                Log.e(TAG, "Read aiui_phone.cfg failed");
                return false;
            }

            String playMode = getAiuiPlayMode();
            String actualConfig = applyAiuiPlayMode(configText, playMode);
            Log.i(TAG, "AIUI play mode=" + playMode + ", proj=" + CC.getInstance().mProjName);
            // Registers this manager as the listener, so every agent event arrives in onEvent.
            agent = AIUIAgent.createAgent(mContext, actualConfig, this);
            if (agent == null) {
                Log.e(TAG, "AIUI init failed: createAgent returned null");
                return false;
            }
            mAgent = agent;
            mActivePlayMode = playMode;

            sendWakeup(agent);
            mPcmRing.clear();
            mDrainPosted.set(false);
            ensureSendHandler();
            mIsStarted.set(true);
            Log.d(TAG, "AIUI start success");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "AIUI start failed: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Resets all per-wakeup flags before sending message type 7, so events after the wakeup start
     * from a clean state and the latency logs measure from now.
     */
    private void sendWakeup(AIUIAgent agent) {
        isAiuiSleeping.set(false);
        hasVadBosSinceWakeup.set(false);
        canAutoWakeFromSleepingAudio.set(false);
        mLastWakeupElapsedRealtime = SystemClock.elapsedRealtime();
        mFirstAudioAfterWakeupLogged.set(false);
        mFirstWriteAfterWakeupLogged.set(false);
        AIUIMessage wakeMsg = new AIUIMessage();
        wakeMsg.msgType = 7;
        agent.sendMessage(wakeMsg);
    }

    /**
     * User-driven wakeup. It cancels the idle timer, forgets any reply in progress, and cuts off
     * TTS if it was playing. Does nothing before start completes.
     */
    public void wakeUp() {
        if (!mIsStarted.get() || mAgent == null) {
            Log.d(TAG, "wakeUp ignored: AIUI not started");
            return;
        }
        try {
            cancelAutoStopAfterTurn();
            hasFinalAiReply.set(false);
            ttsStartedForReply.set(false);
            ttsFinishedForReply.set(false);
            AIUIAgent agent = mAgent;
            // Cleared here rather than waiting for the cancel event, so sendData accepts the
            // user's next words at once.
            boolean interruptingTts = isTtsPlaying.getAndSet(false);
            ttsInterruptedByWakeup.set(interruptingTts);
            if (interruptingTts) {
                stopTtsPlayback(agent);
            }
            GlassesMicManager.INSTANCE.setAiPlaybackMicMuted(false);
            // Drops audio buffered before the wakeup so the new turn starts with fresh input.
            mPcmRing.clear();
            sendWakeup(agent);
            Log.d(TAG, "AIUI wakeup sent");
        } catch (Exception e) {
            Log.e(TAG, "wakeUp failed: " + e.getMessage(), e);
        }
    }

    private String getAiuiPlayMode() {
        String projName = CC.getInstance().mProjName;
        // Uses "user" when DeviceModelRegistry.isAr99Family accepts the project name, otherwise
        // "sdk".
        return DeviceModelRegistry.isAr99Family(projName, null) ? "user" : "sdk";
    }

    private String applyAiuiPlayMode(String configText, String playMode) {
        if (configText == null || playMode == null || playMode.isEmpty()) {
            return configText;
        }
        // Replaces only the first "play_mode" whose value is sdk or user, keeping the original
        // spacing. For example, "play_mode" : "sdk" with mode user becomes "play_mode" : "user".
        // If the key is absent or holds another value, the text is returned unchanged.
        return configText.replaceFirst("(\\\"play_mode\\\"\\s*:\\s*\\\")(sdk|user)(\\\")", "$1" + playMode + "$3");
    }

    /**
     * Audio-triggered wakeup, allowed only when the agent slept before any speech. The
     * compareAndSet lets only one caller wake it per sleep. Unlike wakeUp it leaves TTS state and
     * the buffer alone, so the triggering chunk is still sent.
     */
    public boolean wakeUpIfSleeping() {
        AIUIAgent agent = mAgent;
        if (!mIsStarted.get() || agent == null || !canAutoWakeFromSleepingAudio.get()) {
            return false;
        }
        if (!isAiuiSleeping.compareAndSet(true, false)) {
            return false;
        }
        try {
            cancelAutoStopAfterTurn();
            hasVadBosSinceWakeup.set(false);
            canAutoWakeFromSleepingAudio.set(false);
            mLastWakeupElapsedRealtime = SystemClock.elapsedRealtime();
            mFirstAudioAfterWakeupLogged.set(false);
            mFirstWriteAfterWakeupLogged.set(false);
            AIUIMessage wakeMsg = new AIUIMessage();
            wakeMsg.msgType = 7;
            agent.sendMessage(wakeMsg);
            Log.d(TAG, "AIUI wakeup sent for new speech after sleep");
            return true;
        } catch (Exception e) {
            // Restores both flags so that the next loud chunk can retry the wakeup.
            isAiuiSleeping.set(true);
            canAutoWakeFromSleepingAudio.set(true);
            Log.e(TAG, "wakeUpIfSleeping failed: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Unlike wakeUpIfSleeping, this ignores canAutoWakeFromSleepingAudio and does a full wakeUp
     * whenever the agent is asleep.
     */
    public void ensureAwake() {
        if (!mIsStarted.get() || mAgent == null) {
            return;
        }
        if (isAiuiSleeping.get()) {
            wakeUp();
            return;
        }
        Log.d(TAG, "ensureAwake ignored: AIUI already awake");
    }

    /**
     * Treats the data as little-endian signed 16-bit samples; an odd trailing byte is ignored.
     * Example: bytes 0x10, 0x0B form 0x0B10 = 2832, which reaches the 2800 peak threshold on its
     * own.
     */
    private boolean isSpeechLikeAudio(byte[] data) {
        if (!isAiuiSleeping.get() || !canAutoWakeFromSleepingAudio.get() || data == null || data.length < 2) {
            return false;
        }
        int sampleCount = data.length / 2;
        if (sampleCount <= 0) {
            return false;
        }
        long sumAbs = 0L;
        int peakAbs = 0;
        for (int i = 0; i + 1 < data.length; i += 2) {
            // The high byte is sign-extended by the shift and the cast keeps the low 16 bits, so
            // bytes 0x00, 0xF5 give -2816.
            int sample = (short) ((data[i] & 0xFF) | (data[i + 1] << 8));
            int abs = Math.abs(sample);
            sumAbs += abs;
            if (abs > peakAbs) {
                peakAbs = abs;
            }
        }
        // Integer division. For example, 640 samples summing to 600000 give an average of 937,
        // above 900.
        int avgAbs = (int) (sumAbs / sampleCount);
        boolean looksLikeSpeech = avgAbs >= WAKEUP_SPEECH_AVG_ABS_THRESHOLD
                || peakAbs >= WAKEUP_SPEECH_PEAK_ABS_THRESHOLD;
        if (looksLikeSpeech) {
            Log.d(TAG, "speech detected while sleeping, avgAbs=" + avgAbs + ", peakAbs=" + peakAbs);
        }
        return looksLikeSpeech;
    }

    /**
     * 停止 AIUI 引擎，延迟销毁 Agent 并释放发送线程资源
     */
    public void stop() {
        // Asynchronous like start. Audio is still accepted until the lifecycle thread clears
        // mIsStarted.
        Log.d(TAG, "stop requested");
        cancelAutoStopAfterTurn();
        mLifecycleController.requestStop();
    }

    /**
     * 发送 STOP_WRITE 消息（主动告诉平台音频输入结束）
     */
    public void stopWrite() {
        // Also called by sendText after each text write to end the input.
        if (!mIsStarted.get() || mAgent == null) {
            return;
        }
        try {
            AIUIMessage stopWriteMsg = new AIUIMessage();
            stopWriteMsg.msgType = 3;
            mAgent.sendMessage(stopWriteMsg);
        } catch (Exception e) {
            Log.e(TAG, "stopWrite failed: " + e.getMessage(), e);
        }
    }
    //=============================AIUI设置与初始化 =&结束 =========================================

    //============================= 发送 =========================================
    /**
     * 发送音频数据（原始 PCM）到 AIUI，建议 1280 字节一个包，频率 40 ms 一包
     */
    public void sendData(byte[] audioData) {
        // Gate order matters. Inactive sessions drop and throttle-log, empty input is ignored, TTS
        // drops audio, and a sleeping agent forwards only a loud chunk that successfully wakes it.
        if (!mIsStarted.get() || mAgent == null) {
            long now = SystemClock.elapsedRealtime();
            if (now - mLastInactiveAudioLogTime >= INACTIVE_AUDIO_LOG_INTERVAL_MS) {
                mLastInactiveAudioLogTime = now;
                Log.d(TAG, "drop audio: AIUI not active");
            }
            return;
        }
        if (audioData == null || audioData.length == 0) {
            return;
        }
        if (isTtsPlaying.get()) {
            return;
        }
        if (isAiuiSleeping.get()) {
            // The loud chunk that woke the agent is buffered and sent like any other audio.
            if (!isSpeechLikeAudio(audioData) || !wakeUpIfSleeping()) {
                return;
            }
        }
        if (mFirstAudioAfterWakeupLogged.compareAndSet(false, true)) {
            Log.d(TAG, "AUDIO_FIRST_AFTER_WAKEUP deltaMs="
                    + (SystemClock.elapsedRealtime() - mLastWakeupElapsedRealtime)
                    + ", bytes=" + audioData.length);
        }
        // Rebuilds the send thread when a stop flushed it but a new session is already accepting
        // audio.
        ensureSendHandler();
        Handler sendHandler = mSendHandler;

        // On overflow the ring keeps the newest bytes, so the drop count means the oldest audio
        // was lost.
        int dropped = mPcmRing.write(audioData);
        if (dropped > 0) {
            Log.w(TAG, "PCM buffer overflow, dropped " + dropped + " bytes");
        }

        if (sendHandler != null && mDrainPosted.compareAndSet(false, true)) {
            sendHandler.post(mDrainRunnable);
        }
    }

    /**
     * Creates the send thread once; it is reused until stopSendAndFlushPcm quits it and nulls the
     * handler.
     */
    private void ensureSendHandler() {
        if (mSendHandler != null) {
            return;
        }
        mSendThread = new HandlerThread("xf-aiui-audio-send");
        mSendThread.start();
        mSendHandler = new Handler(mSendThread.getLooper());
    }

    /**
     * Ends the current input while keeping the agent alive for reuse. TTS is cancelled and
     * buffered audio flushed before end-of-input is sent, so the leftover audio belongs to this
     * input.
     */
    private void stopForIdle(AIUIAgent agent) {
        try {
            cancelAutoStopAfterTurn();
            isTtsPlaying.set(false);
            hasFinalAiReply.set(false);
            ttsStartedForReply.set(false);
            ttsFinishedForReply.set(false);
            ttsInterruptedByWakeup.set(false);
            stopTtsPlayback(agent);
            stopSendAndFlushPcm(agent);
            if (agent != null) {
                try {
                    AIUIMessage stopWriteMsg = new AIUIMessage();
                    stopWriteMsg.msgType = 3;
                    agent.sendMessage(stopWriteMsg);
                } catch (Exception e) {
                    Log.e(TAG, "stopWrite failed: " + e.getMessage(), e);
                }
            }
            Log.d(TAG, "AIUI idle success");
        } catch (Exception e) {
            Log.e(TAG, "AIUI stop failed: " + e.getMessage(), e);
        }
    }

    private void destroyAgent(AIUIAgent agent) {
        if (agent == null) {
            return;
        }
        try {
            agent.destroy();
            Log.d(TAG, "AIUI destroy success");
        } catch (Exception e) {
            Log.e(TAG, "AIUI destroy failed: " + e.getMessage(), e);
        }
    }

    private void stopSendAndFlushPcm() {
        stopSendAndFlushPcm(mAgent);
    }

    /**
     * Quits the send thread first (waiting up to 800 ms) so no drain runs at the same time, then
     * sends the leftover bytes on the calling thread. Example: 3000 bytes gives two full chunks
     * plus a 1280-byte tail holding 440 bytes and 840 zero bytes.
     */
    private void stopSendAndFlushPcm(AIUIAgent agent) {
        mDrainPosted.set(false);
        if (mSendHandler != null) {
            mSendHandler.removeCallbacksAndMessages(null);
        }
        if (mSendThread != null) {
            mSendThread.quitSafely();
            try {
                mSendThread.join(800);
            } catch (InterruptedException e) {
                // Restores the interrupt status that join consumed, then continues flushing.
                Thread.currentThread().interrupt();
            }
            mSendThread = null;
        }
        mSendHandler = null;

        byte[] remain = mPcmRing.takeAll();
        if (remain.length == 0 || agent == null) {
            return;
        }

        int offset = 0;
        while (offset + AI_AUDIO_CHUNK_BYTES <= remain.length) {
            byte[] chunk = new byte[AI_AUDIO_CHUNK_BYTES];
            System.arraycopy(remain, offset, chunk, 0, AI_AUDIO_CHUNK_BYTES);
            sendRawAudioToAiui(agent, chunk);
            offset += AI_AUDIO_CHUNK_BYTES;
        }
        int tailLen = remain.length - offset;
        if (tailLen > 0) {
            byte[] tail = new byte[AI_AUDIO_CHUNK_BYTES];
            System.arraycopy(remain, offset, tail, 0, tailLen);
            sendRawAudioToAiui(agent, tail);
        }
    }

    private void sendRawAudioToAiui(byte[] data) {
        sendRawAudioToAiui(mAgent, data);
    }

    /**
     * Writes audio with message type 2 and a 16000 Hz audio parameter string, the same type
     * sendText uses for text. Failures are logged and the chunk is lost.
     */
    private void sendRawAudioToAiui(AIUIAgent agent, byte[] data) {
        if (agent == null) {
            return;
        }
        try {
            agent.sendMessage(new AIUIMessage(
                    2,
                    0,
                    0,
                    "data_type=audio,sample_rate=16000",
                    data));
            // Logs only the first write after each wakeup, measuring the delay since the wakeup.
            if (mFirstWriteAfterWakeupLogged.compareAndSet(false, true)) {
                Log.d(TAG, "CMD_WRITE_FIRST_AFTER_WAKEUP deltaMs="
                        + (SystemClock.elapsedRealtime() - mLastWakeupElapsedRealtime)
                        + ", bytes=" + data.length);
            }
        } catch (Exception e) {
            Log.e(TAG, "Send audio data failed: " + e.getMessage(), e);
        }
    }

    /**
     * Sends message type 27 with arg1 4, which the log names a TTS cancel. Failures are only
     * logged.
     */
    private void stopTtsPlayback(AIUIAgent agent) {
        if (agent == null) {
            return;
        }
        try {
            AIUIMessage ttsMsg = new AIUIMessage();
            ttsMsg.msgType = 27;
            ttsMsg.arg1 = 4;
            agent.sendMessage(ttsMsg);
            Log.d(TAG, "TTS cancel requested");
        } catch (Exception e) {
            Log.e(TAG, "stop TTS playback failed: " + e.getMessage(), e);
        }
    }

    /**
     * Called from both the status-2 model result and the TTS completed/cancelled events. Their
     * order can vary, so whichever arrives last triggers the wakeup.
     */
    private void maybeWakeUpAfterTtsFinished() {
        if (hasFinalAiReply.get()
                && ttsStartedForReply.get()
                && ttsFinishedForReply.get()
                && !isTtsPlaying.get()) {
            wakeUpAfterTtsCompleted();
        }
    }

    /**
     * Skips once if the user already interrupted this reply. Otherwise it clears the reply flags
     * so a repeated completion does not wake again, unmutes the mic, wakes the agent and starts
     * the idle timer.
     */
    private void wakeUpAfterTtsCompleted() {
        AIUIAgent agent = mAgent;
        if (!mIsStarted.get() || agent == null) {
            return;
        }
        if (ttsInterruptedByWakeup.getAndSet(false)) {
            Log.d(TAG, "skip auto wakeup: current TTS was interrupted by user wakeup");
            return;
        }
        hasFinalAiReply.set(false);
        ttsStartedForReply.set(false);
        ttsFinishedForReply.set(false);
        GlassesMicManager.INSTANCE.setAiPlaybackMicMuted(false);
        sendWakeup(agent);
        armAutoStopAfterTurn();
        Log.d(TAG, "AIUI auto wakeup after TTS completed");
    }

    private void armAutoStopAfterTurn() {
        // Removes any earlier timer first, so only one auto-stop is ever pending.
        mMainHandler.removeCallbacks(mAutoStopRunnable);
        waitingForNextTurn.set(true);
        mMainHandler.postDelayed(mAutoStopRunnable, AUTO_STOP_AFTER_TURN_IDLE_MS);
        Log.d(TAG, "AI auto-stop timer armed: " + AUTO_STOP_AFTER_TURN_IDLE_MS + "ms");
    }

    private void cancelAutoStopAfterTurn() {
        // The flag is cleared before removal so that a runnable already dequeued also gives up.
        waitingForNextTurn.set(false);
        mMainHandler.removeCallbacks(mAutoStopRunnable);
    }

    /**
     * Fixed-size byte ring whose public methods all lock on the buffer, shared by sendData, the
     * drain thread and stopSendAndFlushPcm. It keeps the invariant writePos == (readPos + size) %
     * capacity.
     */
    private static final class PcmRingBuffer {
        private final byte[] data;
        private int readPos;
        private int writePos;
        private int size;

        PcmRingBuffer(int capacity) {
            this.data = new byte[capacity];
        }

        /**
         * Returns how many bytes were lost, counting both discarded old bytes and input bytes
         * beyond capacity. Example: size 262000, input 1280 leaves 144 free, so 1136 oldest bytes
         * are skipped and the buffer ends full.
         */
        synchronized int write(byte[] input) {
            if (input == null || input.length == 0) {
                return 0;
            }
            int available = data.length - size;
            int dropped = Math.max(0, input.length - available);
            int inputOffset = 0;
            int inputLen = input.length;

            if (dropped > 0) {
                skip(dropped);
            }
            // Input at least as large as the buffer: skip has already emptied it, and only the
            // last capacity bytes of the input are kept.
            if (inputLen >= data.length) {
                inputOffset = inputLen - data.length;
                inputLen = data.length;
            }

            copyIn(input, inputOffset, inputLen);
            return dropped;
        }

        /**
         * Returns null instead of a short array when fewer than length bytes are buffered. Reads
         * wrap around: with capacity 10, readPos 8 and length 4, two bytes come from the end and
         * two from the start, and readPos becomes 2.
         */
        byte[] read(int length) {
            synchronized (this) {
                if (length <= 0 || size < length) {
                    return null;
                }
                byte[] out = new byte[length];
                int first = Math.min(length, data.length - readPos);
                System.arraycopy(data, readPos, out, 0, first);
                int second = length - first;
                if (second > 0) {
                    System.arraycopy(data, 0, out, first, second);
                }
                readPos = (readPos + length) % data.length;
                size -= length;
                return out;
            }
        }

        /**
         * Returns an empty array, never null, and leaves the buffer empty.
         */
        synchronized byte[] takeAll() {
            if (size == 0) {
                return new byte[0];
            }
            byte[] out = new byte[size];
            int first = Math.min(size, data.length - readPos);
            System.arraycopy(data, readPos, out, 0, first);
            int second = size - first;
            if (second > 0) {
                System.arraycopy(data, 0, out, first, second);
            }
            clear();
            return out;
        }

        synchronized int size() {
            return size;
        }

        synchronized void clear() {
            readPos = 0;
            writePos = 0;
            size = 0;
        }

        /**
         * Only called under the lock from write. It drops the oldest bytes, or resets everything
         * when asked for at least size bytes.
         */
        private void skip(int length) {
            if (length >= size) {
                clear();
                return;
            }
            readPos = (readPos + length) % data.length;
            size -= length;
        }

        /**
         * The caller keeps length within capacity. size is capped at capacity, and a full-capacity
         * write brings writePos back to where it started.
         */
        private void copyIn(byte[] input, int offset, int length) {
            int first = Math.min(length, data.length - writePos);
            System.arraycopy(input, offset, data, writePos, first);
            int second = length - first;
            if (second > 0) {
                System.arraycopy(input, offset + first, data, 0, second);
            }
            writePos = (writePos + length) % data.length;
            size = Math.min(size + length, data.length);
        }
    }

    /**
     * Runs start and stop one at a time on its own thread by moving the actual state toward the
     * last requested state. Bursts of requests collapse into one reconcile pass, and a stopped
     * agent is destroyed only after STOP_DESTROY_DELAY_MS if no start has come in.
     */
    private final class AiuiLifecycleController {
        /**
         * True while a reconcile runnable is queued or running, so extra requests do not queue
         * duplicates.
         */
        private final AtomicBoolean posted = new AtomicBoolean(false);
        private volatile LifecycleState state = LifecycleState.STOPPED;
        private volatile DesiredState desiredState = DesiredState.STOPPED;
        private HandlerThread thread;
        private Handler handler;
        private HandlerThread destroyThread;
        private Handler destroyHandler;
        private Runnable pendingDestroyRunnable;

        void requestStart() {
            desiredState = DesiredState.STARTED;
            // Cancels a queued destroy so the stopped agent stays available for reuse by
            // startInternal.
            cancelPendingDestroy();
            postReconcile();
        }

        void requestStop() {
            desiredState = DesiredState.STOPPED;
            postReconcile();
        }

        private synchronized void ensureHandler() {
            if (handler != null) {
                return;
            }
            thread = new HandlerThread("xf-aiui-lifecycle");
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        private synchronized void ensureDestroyHandler() {
            if (destroyHandler != null) {
                return;
            }
            destroyThread = new HandlerThread("xf-aiui-destroy");
            destroyThread.start();
            destroyHandler = new Handler(destroyThread.getLooper());
        }

        /**
         * A request arriving during a pass sees posted still true and returns. The finally block
         * clears the flag and rechecks, so that request is still handled.
         */
        private void postReconcile() {
            ensureHandler();
            if (!posted.compareAndSet(false, true)) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        reconcile();
                    } finally {
                        posted.set(false);
                        if (needsReconcile()) {
                            postReconcile();
                        }
                    }
                }
            });
        }

        /**
         * STARTING and STOPPING are set only inside reconcile, so in those states no new pass is
         * needed.
         */
        private boolean needsReconcile() {
            return (desiredState == DesiredState.STARTED && state == LifecycleState.STOPPED)
                    || (desiredState == DesiredState.STOPPED && state == LifecycleState.STARTED);
        }

        /**
         * Loops until the actual state matches the requested one. A stop requested during a start
         * is handled in the same pass. A failed start forces the desired state to STOPPED.
         */
        private void reconcile() {
            while (needsReconcile()) {
                if (desiredState == DesiredState.STARTED) {
                    state = LifecycleState.STARTING;
                    if (startInternal()) {
                        state = LifecycleState.STARTED;
                        continue;
                    }
                    desiredState = DesiredState.STOPPED;
                    state = LifecycleState.STOPPED;
                    return;
                }

                state = LifecycleState.STOPPING;
                AIUIAgent agent = mAgent;
                // Cleared before the flush, so sendData drops new audio instead of filling the
                // buffer being flushed.
                mIsStarted.set(false);
                isAiuiSleeping.set(false);
                hasVadBosSinceWakeup.set(false);
                canAutoWakeFromSleepingAudio.set(false);
                stopForIdle(agent);
                state = LifecycleState.STOPPED;
                scheduleDestroy(agent);
            }
        }

        /**
         * The delayed check skips the destroy if a start was requested, a session is running, or
         * the agent was replaced. Until it fires, mAgent still holds the stopped agent; that is
         * what startInternal reuses.
         */
        private void scheduleDestroy(AIUIAgent agent) {
            if (agent == null) {
                return;
            }
            cancelPendingDestroy();
            pendingDestroyRunnable = new Runnable() {
                @Override
                public void run() {
                    if (desiredState == DesiredState.STARTED || mIsStarted.get() || mAgent != agent) {
                        return;
                    }
                    mAgent = null;
                    ensureDestroyHandler();
                    // The destroy runs on a separate thread so it does not hold up further start
                    // or stop passes.
                    destroyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            destroyAgent(agent);
                        }
                    });
                }
            };
            handler.postDelayed(pendingDestroyRunnable, STOP_DESTROY_DELAY_MS);
        }

        private void cancelPendingDestroy() {
            if (handler != null && pendingDestroyRunnable != null) {
                handler.removeCallbacks(pendingDestroyRunnable);
            }
            pendingDestroyRunnable = null;
        }
    }

    /**
     * STARTING and STOPPING exist only while reconcile is working.
     */
    private enum LifecycleState {
        STOPPED, STARTING, STARTED, STOPPING
    }

    private enum DesiredState {
        STOPPED, STARTED
    }

    /**
     * 发送文本数据
     */
    public void sendText(String text) {
        // Blank text is ignored. Otherwise the text is written as UTF-8 with a text parameter
        // string, and the input is then ended with stopWrite.
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        if (!mIsStarted.get() || mAgent == null) {
            Log.d(TAG, "drop text: AIUI not active");
            return;
        }
        try {
            byte[] textBytes = text.getBytes(StandardCharsets.UTF_8);
            AIUIMessage writeMsg = new AIUIMessage(
                    2,
                    0,
                    0,
                    "data_type=text",
                    textBytes);
            mAgent.sendMessage(writeMsg);
            stopWrite();
        } catch (Exception e) {
            Log.e(TAG, "Send text failed: " + e.getMessage(), e);
        }
    }
    //============================= 发送 ===========================================

    //=============================结果返回 =========================================
    // 回调接口
    public interface AIChatResultListener {
        /**
         * sourceType is 0 for recognition text, where isFinish carries the last-sentence flag. It
         * is 1 for model replies, where status carries the reply stage and result repeats content.
         */
        void onAIChatResult(int sourceType, String sid, String content, boolean isFinish,
                            int status, String result);

        void onAIError(int errCode, String sid, String detail);

        /**
         * Called when the idle timer fires. Left empty, it means the timer does not stop the
         * session.
         */
        default void onAIIdleTimeout() {
        }
    }

    /**
     * 注册 AI 会话结果回调
     */
    public void registerAIChatResultBlock(AIChatResultListener listener) {
        this.mAIChatResultListener = listener;
    }
    //============================= 结果返回 ========================================

    // 工具方法 ========================
    /**
     * 返回当前 AIUI 是否已启动
     */
    public boolean isStarted() {
        return mIsStarted.get();
    }

    /**
     * 从 assets 读取文本文件内容
     */
    private String readAssetFile(String fileName) {
        // Returns null on IOException, which startInternal treats as a failed start.
        try {
            InputStream is = mContext.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "Read asset file failed: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * 确保指定路径的目录存在，若不存在则创建
     */
    private void ensureDirExists(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 从 assets 拷贝文件到目标路径
     */
    private void copyAssetIfNeeded(String assetPath, File dst) {
        // Any failure, including errors, deletes the partly written file. Since empty or missing
        // targets are copied again, the next init retries it.
        try {
            // 如果目标文件已存在且长度不为 0，则不重复拷贝
            if (dst.exists() && dst.length() > 0) {
                return;
            }
            File parent = dst.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (InputStream is = mContext.getAssets().open(assetPath);
                 FileOutputStream fos = new FileOutputStream(dst, false)) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
            }
        } catch (Throwable t) {
            dst.delete();
            Log.w(TAG, "copyAssetIfNeeded failed: " + assetPath +
                    " -> " + dst.getAbsolutePath() + ", err=" + t.getMessage());
        }
    }

    //============================ AIUI 事件监听 ============================================
    @Override
    public void onEvent(AIUIEvent event) {
        // Dispatches on the AIUI event type. Results and TTS events go to helpers, error and
        // disconnect events go to the listener, and wakeup, sleep and speech-start events update
        // the flags that gate audio.
        if (event == null) {
            return;
        }
        switch (event.eventType) {
            case 1: {
                handleResult(event);
                break;
            }
            case 2: {
                Log.e(TAG, "EVENT_ERROR: " + event.arg1 + ", " + event.info);
                // Error 10120 during a finished reply that is still playing clears the TTS and
                // reply flags and unmutes the mic, without an automatic wakeup. Every error is
                // then passed to the log reporter and, when present, the listener.
                if (event.arg1 == 10120 && hasFinalAiReply.get() && isTtsPlaying.get()) {
                    isTtsPlaying.set(false);
                    hasFinalAiReply.set(false);
                    ttsStartedForReply.set(false);
                    ttsFinishedForReply.set(false);
                    GlassesMicManager.INSTANCE.setAiPlaybackMicMuted(false);
                    Log.w(TAG, "TTS stopped because AIUI reported no response data");
                }
                String sid = getEventSid(event);
                String detail = event.info != null ? event.info : "";
                XySdkLogReporter.aiUiError(event.arg1, sid, detail);
                AIChatResultListener listener = mAIChatResultListener;
                if (listener != null) {
                    listener.onAIError(event.arg1, sid, detail);
                }
                break;
            }
            case 3: {
                // State changes are only logged; nothing here depends on them.
                switch (event.arg1) {
                    case 1:
                        Log.d(TAG, "EVENT_STATE: IDLE");
                        break;
                    case 2:
                        Log.d(TAG, "EVENT_STATE: READY");
                        break;
                    case 3:
                        Log.d(TAG, "EVENT_STATE: WORKING");
                        break;
                }
                break;
            }
            case 4:
                // AIUI 已唤醒
                isAiuiSleeping.set(false);
                hasVadBosSinceWakeup.set(false);
                canAutoWakeFromSleepingAudio.set(false);
                Log.d(TAG, "EVENT_WAKEUP");
                break;
            case 5:
                // AIUI 进入休眠；唤醒后尚未检测到语音起点时，允许后续语音自动唤醒
                isAiuiSleeping.set(true);
                // Example: the user woke the agent but said nothing, and it slept, so loud audio
                // may wake it again. After a turn in which speech began, sleep does not allow
                // this.
                canAutoWakeFromSleepingAudio.set(!hasVadBosSinceWakeup.get());
                Log.d(TAG, "EVENT_SLEEP reason="
                        + (hasVadBosSinceWakeup.get() ? "turn_end" : "idle_before_bos")
                        + ", autoWake=" + canAutoWakeFromSleepingAudio.get());
                break;
            case 6:
                switch (event.arg1) {
                    case 0:
                        // Speech start ends the idle wait, so an armed auto-stop is cancelled.
                        hasVadBosSinceWakeup.set(true);
                        cancelAutoStopAfterTurn();
                        Log.d(TAG, "EVENT_VAD_BOS deltaMs="
                                + (SystemClock.elapsedRealtime() - mLastWakeupElapsedRealtime));
                        break;
                    case 2:
                        Log.d(TAG, "EVENT_VAD_EOS");
                        break;
                }
                break;
            case 8:
                Log.d(TAG, "EVENT_CMD_RETURN");
                break;
            case 11:
                Log.d(TAG, "EVENT_START_RECORD");
                break;
            case 12:
                Log.d(TAG, "EVENT_STOP_RECORD");
                break;
            case 13:
                Log.d(TAG, "CONNECT TO SERVER");
                break;
            case 14:
                Log.d(TAG, "DISCONNECT TO SERVER");
                // Unlike errors, disconnects are reported to the log reporter only when a listener
                // is registered.
                AIChatResultListener listener = mAIChatResultListener;
                if (listener != null) {
                    int code = event.arg1;
                    String detail = event.info != null ? event.info : "";
                    String sid = getEventSid(event);
                    XySdkLogReporter.aiUiServerDisconnected(code, sid, detail);
                    listener.onAIError(code, sid, detail);
                }
                break;
            case 15:
                handleTtsEvent(event);
                break;
            default:
                break;
        }
    }

    /**
     * Begin marks TTS as playing, mutes the mic and clears buffered audio. Completion does not
     * unmute; the following wakeUpAfterTtsCompleted or wakeUp does. Cancel unmutes directly. Pause
     * leaves isTtsPlaying set, so audio stays blocked while paused, and state 4 is ignored.
     */
    private void handleTtsEvent(AIUIEvent event) {
        int ttsState = event.arg1;
        switch (ttsState) {
            case 1:
                isTtsPlaying.set(true);
                ttsStartedForReply.set(true);
                ttsFinishedForReply.set(false);
                GlassesMicManager.INSTANCE.setAiPlaybackMicMuted(true);
                mPcmRing.clear();
                Log.d(TAG, "EVENT_TTS: SPEAK_BEGIN");
                break;
            case 2:
                Log.d(TAG, "EVENT_TTS: SPEAK_PAUSED");
                break;
            case 3:
                isTtsPlaying.set(true);
                Log.d(TAG, "EVENT_TTS: SPEAK_RESUMED");
                break;
            case 4:
                break;
            case 5:
                isTtsPlaying.set(false);
                ttsFinishedForReply.set(true);
                Log.d(TAG, "EVENT_TTS: SPEAK_COMPLETED");
                maybeWakeUpAfterTtsFinished();
                break;
            case 6:
                isTtsPlaying.set(false);
                ttsFinishedForReply.set(true);
                GlassesMicManager.INSTANCE.setAiPlaybackMicMuted(false);
                Log.d(TAG, "EVENT_TTS: SPEAK_CANCELED");
                maybeWakeUpAfterTtsFinished();
                break;
            default:
                Log.d(TAG, "EVENT_TTS: state=" + ttsState);
                break;
        }
    }

    /**
     * 处理 AIUI 返回结果事件：解析 ASR 或 TTS 结果
     */
    private void handleResult(AIUIEvent event) {
        // Reads only the first data and first content entries. The payload is the byte array
        // stored in event.data under the content's cnt_id. sub "nlp" goes to processTTSResult and
        // "iat" to processASRResult; any other sub is ignored, and missing keys end in the logged
        // JSONException.
        try {
            String infoJson = event.info;
            if (infoJson == null || infoJson.isEmpty()) {
                return;
            }
            String sid = getEventSid(event);
            JSONObject jsonObj = new JSONObject(infoJson);
            JSONArray dataArray = jsonObj.getJSONArray("data");
            JSONObject firstData = dataArray.getJSONObject(0);
            JSONObject params = firstData.getJSONObject("params");
            JSONArray contentArray = firstData.getJSONArray("content");
            JSONObject firstContent = contentArray.getJSONObject(0);

            // 判断是哪个子域
            String sub = params.getString("sub");
            if ("nlp".equals(sub)) {
                String cntId = firstContent.getString("cnt_id");
                if (cntId != null && !cntId.isEmpty() && event.data != null &&
                        event.data.containsKey(cntId)) {
                    byte[] contentData = event.data.getByteArray(cntId);
                    if (contentData != null) {
                        processTTSResult(contentData, sid);
                    }
                }
            } else if ("iat".equals(sub)) {
                String cntId = firstContent.getString("cnt_id");
                if (cntId != null && !cntId.isEmpty() && event.data != null &&
                        event.data.containsKey(cntId)) {
                    byte[] contentData = event.data.getByteArray(cntId);
                    if (contentData != null) {
                        processASRResult(contentData, sid);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Parse AIUI result failed: " + e.getMessage(), e);
        } catch (Exception e) {
            Log.e(TAG, "Handle AIUI result failed: " + e.getMessage(), e);
        }
    }

    private String getEventSid(AIUIEvent event) {
        // Returns the trimmed "sid" from the event bundle, or "" when it is absent or unreadable,
        // so callers always get a non-null value.
        if (event == null || event.data == null) {
            return "";
        }
        try {
            if (!event.data.containsKey("sid")) {
                return "";
            }
            String sid = event.data.getString("sid");
            return sid == null ? "" : sid.trim();
        } catch (Exception e) {
            Log.w(TAG, "getEventSid failed: " + e.getMessage());
            return "";
        }
    }

    /**
     * 处理语音识别结果，拼接最终文本并回调
     */
    private void processASRResult(byte[] data, String sid) {
        // Joins every w of every cw of every ws entry in order. Example: ws
        // [{cw:[{w:"hel"}]},{cw:[{w:"lo"}]}] gives "hello". The "ls" flag, false when absent,
        // becomes isFinish.
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONObject textObj = jsonObj.getJSONObject("text");
            JSONArray wsArray = textObj.getJSONArray("ws");
            boolean lastSentence = textObj.optBoolean("ls", false);

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < wsArray.length(); i++) {
                JSONObject wsItem = wsArray.getJSONObject(i);
                JSONArray cwArray = wsItem.getJSONArray("cw");
                for (int j = 0; j < cwArray.length(); j++) {
                    JSONObject cwItem = cwArray.getJSONObject(j);
                    String word = cwItem.getString("w");
                    sb.append(word);
                }
            }
            String asrText = sb.toString();
            Log.d(TAG, "ASR返回结果：sid == " + sid + "== asrContent ==" + asrText + ", ls=" + lastSentence);
            // 回调给上层，sourceType=0 表示 ASR
            if (mAIChatResultListener != null) {
                mAIChatResultListener.onAIChatResult(0, sid, asrText, lastSentence, 0, "");
            }
        } catch (Exception e) {
            Log.e(TAG, "Process ASR result failed: " + e.getMessage(), e);
        }
    }

    /**
     * 处理大模型 TTS 返回结果，根据 status 决定完成状态
     */
    private void processTTSResult(byte[] data, String sid) {
        // A status that fails to parse becomes 0. Status 0 clears all reply tracking for a new
        // reply, status 2 marks the reply final and may trigger the automatic wakeup, and any
        // other status is only forwarded. isFinish is always false here.
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(jsonStr);
            JSONObject nlpObj = jsonObj.getJSONObject("nlp");
            String statusStr = nlpObj.getString("status");
            String aiStr = nlpObj.getString("text");
            int status;
            try {
                status = Integer.parseInt(statusStr);
            } catch (NumberFormatException nfe) {
                Log.e(TAG, "Invalid status format: " + statusStr, nfe);
                status = 0;
            }
            Log.d(TAG, "大模型返回结果:"
                    + "sid==" + sid
                    + " status:" + status
                    + " text: " + aiStr);
            if (status == 0) {
                hasFinalAiReply.set(false);
                ttsStartedForReply.set(false);
                ttsFinishedForReply.set(false);
                ttsInterruptedByWakeup.set(false);
            } else if (status == 2) {
                hasFinalAiReply.set(true);
                maybeWakeUpAfterTtsFinished();
            }
            // 回调给上层，sourceType=1 表示 TTS
            if (mAIChatResultListener != null) {
                mAIChatResultListener.onAIChatResult(1, sid, aiStr, false, status, aiStr);
            }
        } catch (Exception e) {
            Log.e(TAG, "Process TTS result failed: " + e.getMessage(), e);
        }
    }

    //=============================AIUI 事件监听 =====================================================

}
//科大讯飞  AIUI ==== end ====
