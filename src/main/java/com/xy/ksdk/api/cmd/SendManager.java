/*
 * Forwards protocol commands from app code to a shared protocol sender, and writes the encoded
 * frames it receives back to a Bluetooth link, keeping a periodic heartbeat running while that
 * link is connected. getInstance hands out one shared object. init must run first: it fetches
 * XyProtManager, registers this object as that manager's SendCallback and takes the manager's
 * sender. setBluetooth supplies the link. Until init has run, every send, reply and notify wrapper
 * returns 0 without calling anything. Without a link, frames arriving in onSend or onSendFirst are
 * not written anywhere. Each onSend call re-checks the link and starts or stops the heartbeat
 * executor, and destroy stops it.
 */
package com.xy.ksdk.api.cmd;

import com.xy.ksdk.prot.XyPayloadRegistry;
import com.xy.ksdk.prot.XyProtManager;
import com.xy.ksdk.prot.XyProtSender;
import com.xy.ksdk.prot.callback.SendCallback;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.util.ByteUtil;

import java.util.List;

/**
 * Implements SendCallback so the protocol manager can hand it frames through onSend and
 * onSendFirst. Every public wrapper below follows one shape: check mSender, optionally log, then
 * pass its arguments on unchanged and in the same order.
 */
public class SendManager implements SendCallback{

    /**
     * Shared instance built on the first getInstance call. No code path in this class resets it,
     * so later calls return the same object.
     */
    private static SendManager mInstance = null;
    /**
     * The link that onSend and onSendFirst write to and that the heartbeat checks. It is volatile
     * so a link set on one thread is seen by the send callbacks and the heartbeat thread. Methods
     * copy it into a local before the null check, so the check and the use see the same object
     * even if setBluetooth runs in between.
     */
    protected volatile IBluetooth mBluetooth;
    protected android.content.Context mContext = null;
    /**
     * Heartbeat executor, null whenever no heartbeat is scheduled. Only openHeart and closeHeart
     * replace it, and both are synchronized on this object, so their create and shutdown steps
     * cannot interleave.
     */
    protected java.util.concurrent.ScheduledExecutorService mScheduleService = null;
    /**
     * Read only at the moment openHeart schedules the task. Changing it while an executor runs has
     * no effect until closeHeart drops that executor and openHeart builds a new one.
     */
    protected int mHeartTime = 30;//second
    /**
     * Set by init. Holding the manager here ties this object's lifetime to the callback
     * registration made there.
     */
    protected XyProtManager mProtManager = null;
    /**
     * Null until init runs. Each wrapper tests it first and returns 0 instead of sending, so calls
     * made before init are dropped silently rather than throwing.
     */
    protected XyProtSender mSender = null;

    /**
     * Lazy creation. The outer null test skips the lock once the instance exists. The inner test,
     * made under the class lock, stops two threads that both saw null from each building an
     * instance.
     */
    public static SendManager getInstance() {
        if (mInstance == null) {
            synchronized (SendManager.class) {
                if (mInstance == null) {
                    mInstance = new SendManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must run before any wrapper can send. The order matters: the manager is fetched, this object
     * is registered as its send callback, and only then is its sender stored in mSender. The
     * context is kept as given.
     */
    public void init(android.content.Context context) {
        mContext = context;
        mProtManager = XyProtManager.getInstance();
        // Without this registration the manager would have no SendCallback pointing here, and
        // onSend and onSendFirst would never write frames to the link.
        mProtManager.setSendCallback(this);
        mSender = mProtManager.getSender();
    }

    /**
     * Stops only the heartbeat. The link and sender stay set, so wrappers keep working after
     * destroy. The next onSend with a connected link starts a fresh heartbeat executor through
     * updateHeartSchedule.
     */
    public void destroy() {
        closeHeart();
    }

    /**
     * Does not touch the heartbeat itself. A new or null link takes effect for the heartbeat on
     * the next onSend. It also takes effect on the next scheduled tick, which closes the executor
     * if isBluetoothConnected now reports false.
     */
    public void setBluetooth(IBluetooth sender) {
        this.mBluetooth = sender;
    }

    /**
     * Returns 0 when no link is set, otherwise whatever the link reports. The value is read
     * through the local copy, so a concurrent setBluetooth(null) cannot cause a null dereference
     * between the check and the call.
     */
    public int getMaxWritePayloadBytes() {
        IBluetooth bluetooth = mBluetooth;
        if (bluetooth == null) {
            return 0;
        }
        return bluetooth.getMaxWritePayloadBytes();
    }

    /**
     * Decides whether onSend and onSendFirst print a hex dump of a frame. It returns false for
     * function number 14, for the OTA data command under FUNC_MTK_BES, and for the transfer data
     * command under FUNC_FILE. Every other pair returns true. A cmd that matches one of those
     * command numbers only counts when its function also matches. For example,
     * CMD_FILE_TRANSFER_DATA's number under FUNC_MTK_BES is still logged.
     */
    public static boolean isNeedLog(int function, int cmd) {
        // Function 14 is excluded here because the send callbacks test for it before calling
        // isNeedLog and log it through logScheduleSend instead. A hex dump is therefore never
        // printed for it.
        if (function == 14) {
            return false;
        }
        if (function == XyCmdlist.Function.FUNC_MTK_BES.getNumber() && cmd == XyCmdlist.Cmd_Mtk_Bes.CMD_MTKBES_BES_OTA_DATA.getNumber()) {
            return false;
        }
        if (function == XyCmdlist.Function.FUNC_FILE.getNumber() && cmd == XyCmdlist.Cmd_File.CMD_FILE_TRANSFER_DATA.getNumber()) {
            return false;
        }
        return true;
    }

    /**
     * Prints a short line for function 14 frames instead of a hex dump. It parses the envelope
     * header from data[0, length) to find the sequence number. For example, with sequence 7, cmd 3
     * and length 40 it logs ">>> function=14 cmd=3 seq=7 len=40", and the same line with
     * ">>>FIRST" when isFirst is set. If parseEnvelope returns null, seq prints as "unknown"
     * instead of failing.
     */
    private void logScheduleSend(boolean isFirst, int function, int cmd, byte[] data, int length) {
        XyBase.MessageHeader header = XyPayloadRegistry.parseEnvelope(data, 0, length);
        String seqText = header == null ? "unknown" : String.valueOf(header.getSequence());
        android.util.Log.i("_test_", (isFirst ? ">>>FIRST" : ">>>") + " function=" + function + " cmd=" + cmd
            + " seq=" + seqText + " len=" + length);
    }

    /**
     * Called with each encoded frame for the regular write path. It logs, writes the frame to the
     * link if one is set, and then updates the heartbeat schedule. Because the heartbeat task
     * itself sends through mSender, a heartbeat frame coming back here runs the same schedule
     * check, and openHeart leaves the live executor in place.
     */
    @Override
    public void onSend(int function, int cmd, byte[] data, int length) {
        // The function 14 test comes first, so isNeedLog's false result for 14 never suppresses
        // the short schedule log. All other frames get the hex dump only when isNeedLog allows it.
        if (function == 14) {
            logScheduleSend(false, function, cmd, data, length);
        } else if (isNeedLog(function, cmd)) {
            android.util.Log.i("_test_", ">>>" + ByteUtil.outputHexString(data, 0, length) + ",len=" + length + " function=" + function + " cmd=" + cmd);
        }
        // Local copy of the volatile link, so the null test and the write use one reference. With
        // no link the frame is dropped after logging, and the heartbeat update below then closes
        // the executor.
        IBluetooth bluetooth = mBluetooth;
        if (bluetooth != null) {
            bluetooth.write(data);
        }
        // Every send brings the heartbeat in line with the link.
        updateHeartSchedule();
    }

    /**
     * Same logging rules as onSend, but the frame goes to the link's writeFirst method. This path
     * never calls updateHeartSchedule, so frames sent only through onSendFirst neither start nor
     * stop the heartbeat.
     */
    @Override
    public void onSendFirst(int function, int cmd, byte[] data, int length) {
        // Mirrors onSend's branch: function 14 gets the short sequence log with the FIRST marker,
        // and other frames get a hex dump only if isNeedLog returns true.
        if (function == 14) {
            logScheduleSend(true, function, cmd, data, length);
        } else if (isNeedLog(function, cmd)) {
            android.util.Log.i("_test_", ">>>FIRST " + ByteUtil.outputHexString(data, 0, length) + ",len=" + length + " function=" + function + " cmd=" + cmd);
        }
        // Reads the volatile field once for the same reason as in onSend. A null link means the
        // frame is logged but not written.
        IBluetooth bluetooth = mBluetooth;
        if (bluetooth != null) {
            bluetooth.writeFirst(data);
        }
    }

    /**
     * Builds a new single-thread scheduler only when none exists or the old one is shut down or
     * terminated. Repeated onSend calls while connected therefore leave the running executor alone
     * instead of stacking several. The first tick comes 2 seconds after scheduling, then one every
     * mHeartTime seconds: with 30, ticks fall at 2, 32, 62 seconds and so on.
     */
    private synchronized void openHeart() {
        if (mScheduleService == null || mScheduleService.isShutdown() || mScheduleService.isTerminated()) {
            mScheduleService = java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
            // Fixed-rate scheduling on a single thread means ticks never overlap: a slow tick
            // delays the next one. By ScheduledExecutorService rules, an exception escaping
            // sendHeartbeat would cancel all further ticks of this executor.
            mScheduleService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    sendHeartbeat();
                }
            }, 2, mHeartTime, java.util.concurrent.TimeUnit.SECONDS);
        }
    }

    /**
     * shutdownNow interrupts a tick that is running and discards pending ones. Setting the field
     * to null lets the next openHeart create a fresh executor, since a shut-down one cannot be
     * rescheduled. Calling this when nothing is scheduled does nothing.
     */
    private synchronized void closeHeart() {
        if (mScheduleService != null) {
            mScheduleService.shutdownNow();
            mScheduleService = null;
        }
    }

    /**
     * Keeps the executor's existence matched to the link state at the moment of each onSend:
     * connected means ensure one runs, otherwise close any that exists. Both branches are safe to
     * repeat because openHeart and closeHeart each check the current field.
     */
    private void updateHeartSchedule() {
        if (isBluetoothConnected()) {
            openHeart();
        } else {
            closeHeart();
        }
    }

    /**
     * Runs on the executor thread. With no sender it returns but leaves the executor scheduled, so
     * it retries on the next tick. If the link is gone it closes its own executor from inside the
     * task and stops. Otherwise it asks the sender to send a heartbeat.
     */
    private void sendHeartbeat() {
        if (mSender == null) {
            return;
        }
        // Closing here matters when the link drops without any further onSend. Without this check
        // the task would keep ticking on a dead link until destroy.
        if (!isBluetoothConnected()) {
            closeHeart();
            return;
        }
        android.util.Log.v("_test_", "send heart");
        mSender.sendHeartbeat();
    }

    /**
     * False when no link is set, so a null link counts as disconnected for both
     * updateHeartSchedule and sendHeartbeat. The field is read twice here, not copied as in the
     * callbacks.
     */
    private boolean isBluetoothConnected() {
        return mBluetooth != null && mBluetooth.isConnected();
    }

    /**
     * The first of the pass-through wrappers. Each returns 0 and does nothing when init has not
     * run. Otherwise it returns the sender's own result unchanged, so the meaning of any nonzero
     * value is the sender's.
     */
    public int sendGetSystemReady() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send system ready");
        return mSender.sendGetSystemReady();
    }
    /**
     * Query wrappers like this one take no arguments. They log a fixed verbose line under the
     * "_test_" tag before delegating, and the log is written only once a sender exists.
     */
    public int sendGetBatteryInfo() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get battery info");
        return mSender.sendGetBatteryInfo();
    }

    public int sendGetVersion() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get version");
        return mSender.sendGetVersion();
    }

    public int sendGetBtInfo() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get btinfo");
        return mSender.sendGetBtInfo();
    }

    public int sendGetSwitch() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get switch");
        return mSender.sendGetSwitch();
    }

    public int sendGetBtState() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get bt state");
        return mSender.sendGetBtState();
    }

    public int sendGetHfpState() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get hfp state");
        return mSender.sendGetHfpState();
    }

    public int sendGetWearState() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get wear state");
        return mSender.sendGetWearState();
    }

    /**
     * Same shape as the queries above. The media configuration request carries no parameters from
     * this side.
     */
    public int sendGetMediaConfig() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get media config");
        return mSender.sendGetMediaConfig();
    }

    public int sendGetStorageInfo() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get storage info");
        return mSender.sendGetStorageInfo();
    }

    public int sendGetAlgorithm() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get algorithm");
        return mSender.sendGetAlgorithm();
    }

    public int sendGetDoubleClickShortcut() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get double click shortcut");
        return mSender.sendGetDoubleClickShortcut();
    }

    /**
     * The two P2P queries pass nothing and return the sender's value directly, just like the other
     * get calls.
     */
    public int sendGetP2PDeviceName() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get p2p device name");
        return mSender.sendGetP2PDeviceName();
    }

    public int sendGetP2PIP() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get p2p ip");
        return mSender.sendGetP2PIP();
    }


    /**
     * Generic escape hatch that sends a string payload for a caller-chosen function and cmd.
     * Unlike the named wrappers it writes no log line of its own.
     */
    public int sendExt(int function, int cmd, String data) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendExt(function, cmd, data);
    }

    /**
     * Overload without a cmd number. Only function and data reach the sender, and how the command
     * is chosen is left to that overload.
     */
    public int sendExt(int function, String data) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendExt(function, data);
    }

    /**
     * is24H is a boxed Boolean, so null is accepted and passed on as is. The log line prints it as
     * "null" rather than failing. All five values reach the sender in the order given.
     */
    public int sendSetTime(long timestamp, int phoneId, Boolean is24H, int timezoneOffsetMinutes, String timezone) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set time: timestamp=" + timestamp + ",phoneOs=" + phoneId + ",is24H=" + is24H 
            + ",timezoneOffset=" + timezoneOffsetMinutes + ",timezone=" + timezone);
        return mSender.sendSetTime(timestamp, phoneId, is24H, timezoneOffsetMinutes, timezone);
    }

    /**
     * The level is passed through without range checks. Any bounds are up to the sender or the
     * receiving device.
     */
    public int sendSetBright(int level) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set bright: brightness=" + level);
        return mSender.sendSetBright(level);
    }

    /**
     * Both values go through unchanged. This class applies no clamping or validation to volume or
     * stage.
     */
    public int sendSetVolume(int volume, int stage) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set volume: volume=" + volume + ",volumeType=" + stage);
        return mSender.sendSetVolume(volume, stage);
    }

    /**
     * Name and address setters forward the string as given. A null string reaches the sender and
     * prints as "null" in the log.
     */
    public int sendSetBtName(String name) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set btname: btName=" + name);
        return mSender.sendSetBtName(name);
    }

    public int sendSetBtAddress(String address) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set bt address: btAddress=" + address);
        return mSender.sendSetBtAddress(address);
    }

    public int sendSetBleName(String name) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set ble name: " + name);
        return mSender.sendSetBleName(name);
    }

    public int sendSetBleAddress(String address) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set ble address: " + address);
        return mSender.sendSetBleAddress(address);
    }

    /**
     * Map form of the switch setter. The log shows the map through its toString, and the map
     * object itself is passed to the sender.
     */
    public int sendSetSwitch(java.util.Map<Integer, Boolean> states) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set switch: " + states);
        return mSender.sendSetSwitch(states);
    }

    /**
     * Integer bit-field form of the same switch setter. Overload resolution picks this one for an
     * int argument and the Map form for a Map.
     */
    public int sendSetSwitch(int switchBits) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set switchBits: " + switchBits);
        return mSender.sendSetSwitch(switchBits);
    }

    /**
     * The boolean algorithm toggles are logged with their value and forwarded. Photo and EIS each
     * have their own sender method.
     */
    public int sendSetPhotoAlgorithm(boolean enabled) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set photo algorithm: " + enabled);
        return mSender.sendSetPhotoAlgorithm(enabled);
    }

    public int sendSetEisAlgorithm(boolean enabled) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set eis algorithm: " + enabled);
        return mSender.sendSetEisAlgorithm(enabled);
    }

    /**
     * algorithmEnabled is a boxed Boolean and may be null. It is forwarded as received together
     * with width and height.
     */
    public int sendSetPhotoConfig(int width, int height, Boolean algorithmEnabled) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set photo config: width=" + width + ",height=" + height + ",algoEnabled=" + algorithmEnabled);
        return mSender.sendSetPhotoConfig(width, height, algorithmEnabled);
    }

    /**
     * Five values go to the sender in parameter order. The log line shows all of them except that
     * their labels come from this method.
     */
    public int sendSetVideoConfig(int width, int height, int frameRate, int durationSec, Boolean algorithmEnabled) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set video config: width=" + width + ",height=" + height + ",quality=" + frameRate + ",videoTime=" + durationSec + ",eisEnabled=" + algorithmEnabled);
        return mSender.sendSetVideoConfig(width, height, frameRate, durationSec, algorithmEnabled);
    }

    /**
     * A single int passed through. Nothing is derived or checked here.
     */
    public int sendSetAudioConfig(int sampleRate) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set audio config: audioTime=" + sampleRate);
        return mSender.sendSetAudioConfig(sampleRate);
    }

    /**
     * Six values are forwarded. The log line includes only the first four, so conditionText and
     * conditionCode do not appear in it.
     */
    public int sendSetWeather(String city, int minTemperature, int maxTemperature, String cityCode, String conditionText, long conditionCode) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set weather: city=" + city + ",temp=" + minTemperature + ",humidity=" + maxTemperature + ",type=" + cityCode);
        return mSender.sendSetWeather(city, minTemperature, maxTemperature, cityCode, conditionText, conditionCode);
    }

    /**
     * The shortcut value is passed on as an int without lookup or validation.
     */
    public int sendSetDoubleClickShortcut(int value) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set double click shortcut: shortcutId=" + value);
        return mSender.sendSetDoubleClickShortcut(value);
    }

    /**
     * An on-demand heartbeat control command. The scheduled heartbeat task does not use this
     * method: it calls mSender.sendHeartbeat directly and skips the log line here.
     */
    public int sendControlHeart() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control heart");
        return mSender.sendControlHeart();
    }

    /**
     * Delay and flag are forwarded in that order. Nothing in this class waits for or tracks the
     * shutdown.
     */
    public int sendControlShutdown(int delay, int flag) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control shutdown: delay=" + delay + ",reason=" + flag);
        return mSender.sendControlShutdown(delay, flag);
    }

    /**
     * Same forwarding as shutdown, with the option value in second place.
     */
    public int sendControlReboot(int delay, int option) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control reboot: delay=" + delay + ",reason=" + option);
        return mSender.sendControlReboot(delay, option);
    }

    public int sendControlWakeup(int type) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control wakeup: target=" + type);
        return mSender.sendControlWakeup(type);
    }

    public int sendControlSleep() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control sleep");
        return mSender.sendControlSleep();
    }

    /**
     * Three ints are forwarded in order. The log line prints them under its own labels.
     */
    public int sendControlClick(int eventCode, int bright, int volume) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control click: type=" + eventCode + ",x=" + bright + ",y=" + volume);
        return mSender.sendControlClick(eventCode, bright, volume);
    }

    public int sendControlKey(int keyCode, int longPress) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control key: code=" + keyCode + ",action=" + longPress);
        return mSender.sendControlKey(keyCode, longPress);
    }

    /**
     * Four arguments are forwarded in order, the String in third place. The log line prints all
     * four.
     */
    public int sendControlPhoto(int minPhotoWidth, int maxPhotoWidth, String fileType, int aiPhotoMaxCount) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control photo: fileType=" + minPhotoWidth + ",photoType=" + maxPhotoWidth + ",fname=" + fileType + ",flag=" + aiPhotoMaxCount);
        return mSender.sendControlPhoto(minPhotoWidth, maxPhotoWidth, fileType, aiPhotoMaxCount);
    }

    /**
     * All five arguments reach the sender, but filesize is left out of the log line.
     */
    public int sendControlVideo(int command, int deviceId, String savePath, int filesize, int filenum) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control video: fileType=" + command + ",videoType=" + deviceId + ",fname=" + savePath + ",flag=" + filenum);
        return mSender.sendControlVideo(command, deviceId, savePath, filesize, filenum);
    }

    /**
     * Same argument shape as the video command. This wrapper writes no log line at all.
     */
    public int sendControlAudio(int command, int deviceId, String savePath, int width, int height) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendControlAudio(command, deviceId, savePath, width, height);
    }

    /**
     * The stop commands carry no arguments. Each logs one fixed line and delegates.
     */
    public int sendControlStopVideo() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control stop video");
        return mSender.sendControlStopVideo();
    }

    public int sendControlStopAudio() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control stop audio");
        return mSender.sendControlStopAudio();
    }

    public int sendControlStopMusic() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control stop music");
        return mSender.sendControlStopMusic();
    }

    public int sendControlCloseCamera() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control close camera");
        return mSender.sendControlCloseCamera();
    }

    /**
     * The boolean is forwarded unchanged and logged.
     */
    public int sendControlOpenWifi(boolean clearExisting) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control open wifi: cleanAllwifi=" + clearExisting);
        return mSender.sendControlOpenWifi(clearExisting);
    }

    public int sendControlCloseWifi(boolean clearAll) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control close wifi: cleanAllwifi=" + clearAll);
        return mSender.sendControlCloseWifi(clearAll);
    }

    /**
     * The password is passed to the sender but deliberately not concatenated into the log line.
     * Only the two flags and the network name are printed.
     */
    public int sendControlConnectWifi(boolean autoReconnect, boolean savePassword, String networkName, String password) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control connect wifi: onlyConnect=" + autoReconnect + ", cleanAllwifi=" + savePassword + ", ssid=" + networkName);
        return mSender.sendControlConnectWifi(autoReconnect, savePassword, networkName, password);
    }

    /**
     * As with the Wi-Fi connect call, the password goes to the sender but stays out of the log.
     * The band int sits between the flag and the network name.
     */
    public int sendControlOpenAp(boolean clearExisting, int band, String networkName, String password) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control open ap: onlyOpen=" + clearExisting + ", protocolType=" + band + ", ssid=" + networkName);
        return mSender.sendControlOpenAp(clearExisting, band, networkName, password);
    }

    public int sendControlCloseAp() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control close ap");
        return mSender.sendControlCloseAp();
    }

    public int sendControlOpenP2P() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control open p2p");
        return mSender.sendControlOpenP2P();
    }

    public int sendControlCloseP2P() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control close p2p");
        return mSender.sendControlCloseP2P();
    }

    /**
     * An int then a String are forwarded in that order.
     */
    public int sendControlClearSd(int index, String fileType) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control clear sd: filetype=" + index + ",path=" + fileType);
        return mSender.sendControlClearSd(index, fileType);
    }

    /**
     * Five ints are forwarded in parameter order. Nothing here checks that the on and off times or
     * the count are non-negative.
     */
    public int sendControlLedOn(int ledId, int onTime, int offTime, int blinkCount, int maxBrightness) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control led on: led=" + ledId + ",brightness=" + onTime + ",ontime=" + offTime + ",offtime=" + blinkCount + ",count=" + maxBrightness);
        return mSender.sendControlLedOn(ledId, onTime, offTime, blinkCount, maxBrightness);
    }

    public int sendControlLedOff() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control led off");
        return mSender.sendControlLedOff();
    }

    /**
     * Three timing values are forwarded as given. Like the LED call above, no validation is done
     * in this class.
     */
    public int sendControlPrivaceLedOn(int onTime, int offTime, int blinkCount) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control privace led on: ontime=" + onTime + ",offtime=" + offTime + ",count=" + blinkCount);
        return mSender.sendControlPrivaceLedOn(onTime, offTime, blinkCount);
    }

    public int sendControlPrivaceLedOff() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control privace led off");
        return mSender.sendControlPrivaceLedOff();
    }

    /**
     * The LC3 and Opus toggles are separate commands. Enabling one here does not touch the other.
     */
    public int sendControlLc3(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control lc3: enabled=" + enable);
        return mSender.sendControlLc3(enable);
    }

    public int sendControlOpus(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control opus: enabled=" + enable);
        return mSender.sendControlOpus(enable);
    }

    /**
     * An operation type and a file name are forwarded. No file access happens in this class.
     */
    public int sendControlAskFile(int opType, String fileName) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control ask file: ftype=" + opType + ",filename=" + fileName);
        return mSender.sendControlAskFile(opType, fileName);
    }

    /**
     * Install, uninstall and force-stop take plain strings. This class never checks that the path
     * or package exists; it only forwards the request.
     */
    public int sendControlApkInstall(int fileType, String filePath) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control apk install: fileType=" + fileType + ",filepath=" + filePath);
        return mSender.sendControlApkInstall(fileType, filePath);
    }

    public int sendControlApkUnInstall(String packageName) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control apk uninstall: packageName=" + packageName);
        return mSender.sendControlApkUnInstall(packageName);
    }

    public int sendControlForceStop(String packageName) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control force stop: packageName=" + packageName);
        return mSender.sendControlForceStop(packageName);
    }

    /**
     * Two values are forwarded. The log prints them under labels of its own.
     */
    public int sendControlCheckNewVersion(int deviceId, String actionParam) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control check new version: fileType=" + deviceId + ",packageName=" + actionParam);
        return mSender.sendControlCheckNewVersion(deviceId, actionParam);
    }

    /**
     * Three values are forwarded in order; the device number comes first.
     */
    public int sendControlDownloadNewVersion(int targetDevice, String targetVersion, String packageName) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send control download new version: fileType=" + targetDevice + ",packageName=" + targetVersion + ",url=" + packageName);
        return mSender.sendControlDownloadNewVersion(targetDevice, targetVersion, packageName);
    }

    /**
     * Start of the display query wrappers. Unlike the earlier queries, these write no log line, so
     * the sender's own logging is all that records them.
     */
    public int sendGetDisplayDeviceInfo() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayDeviceInfo();
    }

    public int sendGetDisplayLanguage() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayLanguage();
    }

    public int sendGetDisplayBright() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayBright();
    }

    public int sendGetDisplayVolume() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayVolume();
    }

    public int sendGetDisplayBattery() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayBattery();
    }

    public int sendGetDisplayFactoryState() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayFactoryState();
    }

    public int sendGetDisplayBindCode() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayBindCode();
    }

    public int sendGetDisplayDonotDisturbMode() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayDonotDisturbMode();
    }

    public int sendGetDisplayHeadupScreenOn() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayHeadupScreenOn();
    }

    public int sendGetDisplayRingState() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayRingState();
    }

    public int sendGetDisplayWearState() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayWearState();
    }

    public int sendGetDisplayAutoAdjustLight() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayAutoAdjustLight();
    }

    public int sendGetDisplayChargeState() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayChargeState();
    }

    public int sendGetDisplayBootAnimState() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayBootAnimState();
    }

    public int sendGetDisplayBootAnimText() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayBootAnimText();
    }

    public int sendGetDisplayAutoSleepTime() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayAutoSleepTime();
    }

    public int sendGetDisplayDialogueMode() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayDialogueMode();
    }

    /**
     * A get call that still carries arguments: a boolean and a role number are forwarded with the
     * request.
     */
    public int sendGetDisplayNotifySwitch(boolean enable, int role) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayNotifySwitch(enable, role);
    }

    /**
     * The UI type selects which layout is asked for; it is passed as an int without checks.
     */
    public int sendGetDisplayUiLayout(int uiType) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetDisplayUiLayout(uiType);
    }

    /**
     * The dashboard and head-up queries here log a line again, unlike the display queries just
     * above.
     */
    public int sendGetDisplayDashboardContentType() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get display dashboard content type");
        return mSender.sendGetDisplayDashboardContentType();
    }

    /**
     * Takes the XyCommDisplay enum value directly. The log prints it through its toString, and the
     * sender receives the same enum.
     */
    public int sendSetDisplayDashboardContentType(com.xy.ksdk.protos.XyCommDisplay.DashboardContentType contentType) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set display dashboard content type: contentType=" + contentType);
        return mSender.sendSetDisplayDashboardContentType(contentType);
    }

    public int sendGetHeadupDisplayMode() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get headup display mode");
        return mSender.sendGetHeadupDisplayMode();
    }

    public int sendGetDisplayHeadupAngle() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send get display headup angle");
        return mSender.sendGetDisplayHeadupAngle();
    }

    /**
     * Logged and forwarded. Language and volume setters that follow forward without logging.
     */
    public int sendSetDisplayBright(int level) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set display bright: bright=" + level);
        return mSender.sendSetDisplayBright(level);
    }

    public int sendSetDisplayLanguage(int languageId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendSetDisplayLanguage(languageId);
    }

    public int sendSetDisplayVolume(int volume) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendSetDisplayVolume(volume);
    }

    /**
     * Send form of the do-not-disturb setter. The reply form below carries two booleans for
     * answering a request instead.
     */
    public int sendSetDisplayDonotDisturbMode(boolean isOpen) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set display donot disturb mode: enable=" + isOpen);
        return mSender.sendSetDisplayDonotDisturbMode(isOpen);
    }

    /**
     * Reply wrapper: it passes both booleans through in order, with no log line.
     */
    public int replySetDisplayDonotDisturbMode(boolean isOpen, boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetDisplayDonotDisturbMode(isOpen, enable);
    }

    public int sendSetDisplayHeadupScreenOn(boolean isOpen) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set display headup screen on: enable=" + isOpen);
        return mSender.sendSetDisplayHeadupScreenOn(isOpen);
    }

    /**
     * The head-up mode enum goes through as given, like the dashboard content type.
     */
    public int sendSetHeadupDisplayMode(com.xy.ksdk.protos.XyCommDisplay.HeadupDisplayMode displayMode) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set headup display mode: mode=" + displayMode);
        return mSender.sendSetHeadupDisplayMode(displayMode);
    }

    /**
     * The angle is forwarded as an int with no range check in this class.
     */
    public int sendSetDisplayHeadupAngle(int angle) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set display headup angle: angle=" + angle);
        return mSender.sendSetDisplayHeadupAngle(angle);
    }

    public int sendSetDisplayRingState(boolean isOpen) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendSetDisplayRingState(isOpen);
    }

    public int sendSetDisplayWearState(boolean isOpen) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set display wear state: enable=" + isOpen);
        return mSender.sendSetDisplayWearState(isOpen);
    }

    public int sendSetDisplayAutoAdjustLight(boolean isOpen) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendSetDisplayAutoAdjustLight(isOpen);
    }

    public int sendSetDisplayBootAnimState(boolean isOpen) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendSetDisplayBootAnimState(isOpen);
    }

    /**
     * The animation text string is passed unchanged; null is not filtered here.
     */
    public int sendSetDisplayBootAnimText(String animText) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendSetDisplayBootAnimText(animText);
    }

    /**
     * The time is passed in whatever unit the sender expects; the parameter here is named sec.
     */
    public int sendSetDisplayAutoSleepTime(int sec) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send set display auto sleep time: sleepTime=" + sec);
        return mSender.sendSetDisplayAutoSleepTime(sec);
    }

    public int sendSetDisplayNotifyMessage(int notifyType, String packageName, String messageId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendSetDisplayNotifyMessage(notifyType, packageName, messageId);
    }

    /**
     * The byte array is handed over as the same object this method received; this class makes no
     * copy. Changing it after the call is therefore visible to anything that kept the reference.
     */
    public int sendSetDisplayNotifySwitch(boolean enable, boolean showContent, int aiMaxCount, byte[] repeatModes) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendSetDisplayNotifySwitch(enable, showContent, aiMaxCount, repeatModes);
    }

    public int sendSetDisplayBtName(String layoutItemId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendSetDisplayBtName(layoutItemId);
    }

    /**
     * Converts the int mode to the boolean the sender takes: only 1 becomes true. For example, 1
     * gives true, while 0, 2 or -1 all give false.
     */
    public int sendSetDisplayDialogueMode(int mode) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendSetDisplayDialogueMode(mode == 1);
    }

    /**
     * Mode, width and height are forwarded in order without checks.
     */
    public int sendSetDisplayUiLayout(int mode, int width, int height) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendSetDisplayUiLayout(mode, width, height);
    }

    public int sendSetDisplayBindAccount(String bindCode) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendSetDisplayBindAccount(bindCode);
    }

    public int replySetDisplayUnbind(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetDisplayUnbind(enable);
    }

    /**
     * Unlike the others, this name starts with set rather than send. It still follows the same
     * null-sender guard and pass-through.
     */
    public int setDisplayUnbindRequest() {
        if (mSender == null) {
            return 0;
        }
        return mSender.setDisplayUnbindRequest();
    }

    public int sendControlDisplayAudioRecord(boolean isStart) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendControlDisplayAudioRecord(!isStart);
    }

    /**
     * The state int goes through unchanged. The reply form below carries a success flag and an
     * error code.
     */
    public int sendNotifyDisplayAudioRecordState(int state) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendNotifyDisplayAudioRecordState(state);
    }

    public int replyNotifyDisplayAudioRecordState(boolean success, int errCode) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyNotifyDisplayAudioRecordState(success, errCode);
    }

    public int sendControlDisplayFactoryReset(int resetType) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendControlDisplayFactoryReset(resetType);
    }

    /**
     * Window type and flag are forwarded as two ints.
     */
    public int sendControlDisplayPopWin(int winType, int flag) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendControlDisplayPopWin(winType, flag);
    }

    public int sendControlDisplaySysFunction(int functionId, int arg) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendControlDisplaySysFunction(functionId, arg);
    }

    /**
     * Count and text are forwarded. The text is not trimmed or length-checked here.
     */
    public int sendControlDisplayCustomTip(int maxCountdown, String text) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendControlDisplayCustomTip(maxCountdown, text);
    }

    public int sendGetSysDisplayMode() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendGetSysDisplayMode();
    }

    /**
     * Start of the notify wrappers. These mostly log their values before forwarding, so the log
     * shows what this side reported.
     */
    public int sendNotifySystemReady(boolean isReady) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send notify system ready: isReady=" + isReady);
        return mSender.sendNotifySystemReady(isReady);
    }

    /**
     * Three-argument battery notification. The five-argument overload below adds an int and a
     * boolean, and the argument count picks which sender method runs.
     */
    public int sendNotifyBatteryChange(int battery, int powerState, boolean isCharging) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send notify battery change: level=" + battery + ",volt=" + powerState + ",charging=" + isCharging);
        return mSender.sendNotifyBatteryChange(battery, powerState, isCharging);
    }

    /**
     * Five-argument form. The log line spans two concatenations and includes all five values.
     */
    public int sendNotifyBatteryChange(int level, int storage, boolean downloading, int userId, boolean isTemp) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send notify battery change: level=" + level + ",volt=" + storage + ",charging=" + downloading
            + ",batteryId=" + userId + ",online=" + isTemp);
        return mSender.sendNotifyBatteryChange(level, storage, downloading, userId, isTemp);
    }

    public int sendNotifyBtStateChange(boolean ok, boolean enable) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send notify bt state change: bleConn=" + ok + ",btConn=" + enable);
        return mSender.sendNotifyBtStateChange(ok, enable);
    }

    /**
     * The address string is forwarded as given, alongside the connection flag.
     */
    public int sendNotifyHfpStateChange(boolean isConnected, String address) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send notify hfp state change: hfpConn=" + isConnected + ",hfpAddr=" + address);
        return mSender.sendNotifyHfpStateChange(isConnected, address);
    }

    public int sendNotifyWearStateChange(boolean isWearOn, int threshold) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send notify wear state change: isWorn=" + isWearOn + ",duration=" + threshold);
        return mSender.sendNotifyWearStateChange(isWearOn, threshold);
    }

    /**
     * Three ints are forwarded in order. The log prints them under labels of its own.
     */
    public int sendNotifyTouchpanelEvent(int eventCode, int level, int volume) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send notify touchpanel event: type=" + eventCode + ",x=" + level + ",y=" + volume);
        return mSender.sendNotifyTouchpanelEvent(eventCode, level, volume);
    }

    public int sendNotifyKeyEvent(int keyCode, int longPress) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send notify key event: keyCode=" + keyCode + ",eventType=" + longPress);
        return mSender.sendNotifyKeyEvent(keyCode, longPress);
    }

    public int sendNotifyVadStateChange(boolean isStart) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send notify vad state change: isActive=" + isStart);
        return mSender.sendNotifyVadStateChange(isStart);
    }

    public int sendNotifyIvwwWakeup(int devId) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send notify ivww wakeup: language=" + devId);
        return mSender.sendNotifyIvwwWakeup(devId);
    }

    /**
     * A String key and an int are forwarded. This wrapper and the next do not interpret the
     * values.
     */
    public int sendNotifyBesOtaUpdate(String funcKey, int level) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send notify bes ota update: type=" + funcKey + ",progress=" + level);
        return mSender.sendNotifyBesOtaUpdate(funcKey, level);
    }

    public int sendNotifyAndroidOtaUpdate(String cmd, String msg) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send notify android ota update: cmd=" + cmd + ",msg=" + msg);
        return mSender.sendNotifyAndroidOtaUpdate(cmd, msg);
    }

    /**
     * Six values go to the sender. The log omits the result code and error message, so failures
     * show only through the sender's handling.
     */
    public int sendNotifyFileRecv(boolean isStart, int sourceType, String filePath, int progress, int result, String errorMsg) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send notify file recv: success=" + isStart + ",fileType=" + sourceType + ",fileName=" + filePath + ",fileSize=" + progress);
        return mSender.sendNotifyFileRecv(isStart, sourceType, filePath, progress, result, errorMsg);
    }

    /**
     * Four values are forwarded. The third is an int despite its name, so the log prints it as a
     * number.
     */
    public int sendNotifyProgress(boolean isStart, int sourceType, int filePath, int progress) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send notify progress: success=" + isStart + ",type=" + sourceType + ",current=" + filePath + ",total=" + progress);
        return mSender.sendNotifyProgress(isStart, sourceType, filePath, progress);
    }

    /**
     * Start of the reply wrappers that answer requests from the other side. None of them log, and
     * every argument is forwarded in the order received.
     */
    public int replyGetSystemReady(boolean enable, boolean layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyGetSystemReady(enable, layoutItem);
    }

    public int replyGetBatteryInfo(boolean enable, int layoutItem, int flag, boolean layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyGetBatteryInfo(enable, layoutItem, flag, layoutId);
    }

    public int replyGetVersion(boolean enable, String layoutItem, String flag, String layoutId, String targetUnit) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyGetVersion(enable, layoutItem, flag, layoutId, targetUnit);
    }

    public int replyGetBtInfo(boolean enable, String layoutItem, String flag, String layoutId, String targetUnit) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyGetBtInfo(enable, layoutItem, flag, layoutId, targetUnit);
    }

    /**
     * The Map is passed by reference to the sender, the same way as in sendSetSwitch.
     */
    public int replyGetSwitch(boolean enable, java.util.Map<Integer, Boolean> validFunctions) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyGetSwitch(enable, validFunctions);
    }

    public int replyGetBtState(boolean enable, boolean width, boolean flag, String layoutId, String targetUnit) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyGetBtState(enable, width, flag, layoutId, targetUnit);
    }

    public int replyGetHfpState(boolean enable, boolean layoutItem, String layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyGetHfpState(enable, layoutItem, layoutId);
    }

    public int replyGetWearState(boolean enable, boolean layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyGetWearState(enable, layoutItem);
    }

    /**
     * Takes the three nested config messages of GetMediaConfigResponse and hands each to the
     * sender unchanged. Nulls are not checked here.
     */
    public int replyGetMediaConfig(boolean enable, com.xy.ksdk.protos.XyComm.GetMediaConfigResponse.PhotoConfig createdArray, com.xy.ksdk.protos.XyComm.GetMediaConfigResponse.VideoConfig layoutItem, com.xy.ksdk.protos.XyComm.GetMediaConfigResponse.AudioConfig layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyGetMediaConfig(enable, createdArray, layoutItem, layoutId);
    }

    /**
     * Two longs then four ints follow the flag. Their order must match the sender's signature
     * exactly, because Java only checks types, and any two int arguments can be swapped silently.
     */
    public int replyGetStorageInfo(boolean enable, long layoutItem, long width, int height, int targetUnit, int layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyGetStorageInfo(enable, layoutItem, width, height, targetUnit, layoutId);
    }

    public int replyGetAlgorithm(boolean enable, boolean width, boolean flag) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyGetAlgorithm(enable, width, flag);
    }

    public int replyGetP2PDeviceName(boolean enable, String layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyGetP2PDeviceName(enable, layoutId);
    }

    public int replyGetP2PIP(boolean enable, String viewType) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyGetP2PIP(enable, viewType);
    }

    /**
     * The long is forwarded as a long with no narrowing, followed by an int.
     */
    public int replySetTime(boolean enable, long layoutItem, int x) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetTime(enable, layoutItem, x);
    }

    public int replySetBright(boolean enable, int layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetBright(enable, layoutItem);
    }

    public int replySetVolume(boolean enable, int layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetVolume(enable, layoutItem);
    }

    public int replySetBtName(boolean enable, String layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetBtName(enable, layoutItem);
    }

    public int replySetBtAddress(boolean enable, String layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetBtAddress(enable, layoutItem);
    }

    public int replySetBleName(boolean enable, String layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetBleName(enable, layoutItem);
    }

    public int replySetBleAddress(boolean enable, String layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetBleAddress(enable, layoutItem);
    }

    public int replySetSwitch(boolean enable, java.util.Map<Integer, Boolean> validFunctions) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetSwitch(enable, validFunctions);
    }

    public int replySetPhotoAlgorithm(boolean enable, boolean layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetPhotoAlgorithm(enable, layoutItem);
    }

    public int replySetEisAlgorithm(boolean enable, boolean layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetEisAlgorithm(enable, layoutItem);
    }

    /**
     * The setter replies echo a flag plus the applied values. As with all wrappers here, what the
     * values mean is decided by the sender.
     */
    public int replySetPhotoConfig(boolean enable, int layoutItem, int widthFactor, boolean layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetPhotoConfig(enable, layoutItem, widthFactor, layoutId);
    }

    public int replySetVideoConfig(boolean enable, int layoutItem, int widthFactor, int height, int heightFactor, boolean layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetVideoConfig(enable, layoutItem, widthFactor, height, heightFactor, layoutId);
    }

    public int replySetAudioConfig(boolean enable, int layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetAudioConfig(enable, layoutItem);
    }

    public int replySetWeather(boolean enable, String layoutItem, String flag) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replySetWeather(enable, layoutItem, flag);
    }

    /**
     * A boolean, four ints and a boolean, forwarded in order. This is the reply form; the send
     * form earlier takes no arguments.
     */
    public int replyControlHeart(boolean enable, int layoutItem, int widthFactor, int height, int heightFactor, boolean layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlHeart(enable, layoutItem, widthFactor, height, heightFactor, layoutId);
    }

    public int replyControlShutdown(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlShutdown(enable);
    }

    public int replyControlReboot(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlReboot(enable);
    }

    public int replyControlWakeup(boolean enable, int layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlWakeup(enable, layoutItem);
    }

    /**
     * Takes the XyBase ErrorCode enum value and a String alongside the flag. None are inspected
     * here.
     */
    public int replyControlSleep(boolean enable, com.xy.ksdk.protos.XyBase.ErrorCode count, String timeSeconds) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlSleep(enable, count, timeSeconds);
    }

    public int replyControlClick(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlClick(enable);
    }

    public int replyControlKey(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlKey(enable);
    }

    /**
     * Photo, video and audio replies share one eight-argument shape: a flag, six ints and a
     * String.
     */
    public int replyControlPhoto(boolean enable, int layoutItem, int widthFactor, int height, int heightFactor, int layoutId, int view, String targetUnit) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlPhoto(enable, layoutItem, widthFactor, height, heightFactor, layoutId, view, targetUnit);
    }

    public int replyControlVideo(boolean enable, int layoutItem, int widthFactor, int height, int heightFactor, int layoutId, int view, String targetUnit) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlVideo(enable, layoutItem, widthFactor, height, heightFactor, layoutId, view, targetUnit);
    }

    public int replyControlAudio(boolean enable, int layoutItem, int widthFactor, int height, int heightFactor, int layoutId, int view, String targetUnit) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlAudio(enable, layoutItem, widthFactor, height, heightFactor, layoutId, view, targetUnit);
    }

    public int replyControlStopVideo(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlStopVideo(enable);
    }

    public int replyControlStopAudio(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlStopAudio(enable);
    }

    public int replyControlCloseCamera(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlCloseCamera(enable);
    }

    public int replyControlOpenWifi(boolean enable, String layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlOpenWifi(enable, layoutItem);
    }

    public int replyControlCloseWifi(boolean enable, String layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlCloseWifi(enable, layoutItem);
    }

    /**
     * An int, then four strings, follow the flag. The strings are passed through without null
     * checks.
     */
    public int replyControlConnectWifi(boolean enable, int contentType, String width, String height, String heightFactor, String layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlConnectWifi(enable, contentType, width, height, heightFactor, layoutId);
    }

    /**
     * Four-argument overload of the access point reply. The seven-argument version below adds two
     * more strings and an int result.
     */
    public int replyControlOpenAp(boolean enable, String layoutItem, String flag, String layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlOpenAp(enable, layoutItem, flag, layoutId);
    }

    /**
     * Seven-argument overload. Java picks it by argument count, so callers needing the result
     * field must use this form.
     */
    public int replyControlOpenAp(boolean enable, String layoutItem, String flag, String layoutId, String targetUnit, String view, int result) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlOpenAp(enable, layoutItem, flag, layoutId, targetUnit, view, result);
    }

    public int replyControlCloseAp(boolean enable, String layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlCloseAp(enable, layoutItem);
    }

    /**
     * An int and two strings follow the flag, forwarded in order.
     */
    public int replyControlOpenP2P(boolean enable, int contentType, String width, String height) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlOpenP2P(enable, contentType, width, height);
    }

    public int replyControlCloseP2P(boolean enable, String layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlCloseP2P(enable, layoutItem);
    }

    /**
     * An int and two strings follow the flag.
     */
    public int replyControlClearSd(boolean enable, int layoutItem, String flag, String layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlClearSd(enable, layoutItem, flag, layoutId);
    }

    /**
     * The LED replies carry only the flag.
     */
    public int replyControlLedOn(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlLedOn(enable);
    }

    public int replyControlLedOff(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlLedOff(enable);
    }

    public int replyControlPrivaceLedOn(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlPrivaceLedOn(enable);
    }

    public int replyControlPrivaceLedOff(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlPrivaceLedOff(enable);
    }

    public int replyControlLc3(boolean enable, boolean layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlLc3(enable, layoutItem);
    }

    public int replyControlOpus(boolean enable, boolean layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlOpus(enable, layoutItem);
    }

    /**
     * Two ints follow the flag. Nothing is validated here.
     */
    public int replyControlAskFile(boolean enable, int layoutItem, int layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlAskFile(enable, layoutItem, layoutId);
    }

    public int replyControlApkInstall(boolean enable, int layoutItem, int type, String layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlApkInstall(enable, layoutItem, type, layoutId);
    }

    public int replyControlApkUnInstall(boolean enable, int layoutItem, int type, String layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlApkUnInstall(enable, layoutItem, type, layoutId);
    }

    public int replyControlForceStop(boolean enable, int layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlForceStop(enable, layoutItem);
    }

    /**
     * An int and three strings follow the flag.
     */
    public int replyControlCheckNewVersion(boolean enable, int layoutItem, String widthFactor, String height, String heightFactor) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlCheckNewVersion(enable, layoutItem, widthFactor, height, heightFactor);
    }

    /**
     * Five ints and a String follow the flag, forwarded in order.
     */
    public int replyControlDownloadNewVersion(boolean enable, int layoutItem, int widthFactor, int height, int heightFactor, int targetUnit, String view) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlDownloadNewVersion(enable, layoutItem, widthFactor, height, heightFactor, targetUnit, view);
    }

    /**
     * Six arguments are forwarded, with the String in second place. That String is the one value
     * not printed in the log line.
     */
    public int sendAiPhoto(int width, String height, int heightFactor, int origin, int layoutId, int contentType) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send ai photo: photoId=" + width + ",photoNum=" + heightFactor + ",width=" + origin + ",height=" + layoutId + ",maxSize=" + contentType);
        return mSender.sendAiPhoto(width, height, heightFactor, origin, layoutId, contentType);
    }

    /**
     * Three ints are logged and forwarded.
     */
    public int sendAiPhotoConfig(int contentType, int count, int index) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send ai photo config: width=" + contentType + ",height=" + count + ",maxSize=" + index);
        return mSender.sendAiPhotoConfig(contentType, count, index);
    }

    public int replyAiPhotoConfig(boolean enable, int layoutItem, int widthFactor, int height) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyAiPhotoConfig(enable, layoutItem, widthFactor, height);
    }

    /**
     * No-argument overload of the AI status call. The int overload below sends a state value with
     * it, and the argument list picks between them.
     */
    public int sendAiStatus() {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send ai status");
        return mSender.sendAiStatus();
    }

    /**
     * Single-int overload; the value is logged and then forwarded.
     */
    public int sendAiStatus(int state) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send ai status: aiType=" + state);
        return mSender.sendAiStatus(state);
    }

    /**
     * A boolean and an int are forwarded in that order.
     */
    public int sendAiAction(boolean contentType, int state) {
        if (mSender == null) {
            return 0;
        }
        android.util.Log.v("_test_", "send ai action: start=" + contentType + ",aiType=" + state);
        return mSender.sendAiAction(contentType, state);
    }

    public int replyAiPhoto(boolean enable, int layoutItem, int widthFactor, int height, String layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyAiPhoto(enable, layoutItem, widthFactor, height, layoutId);
    }

    /**
     * Six-argument AI status reply. It includes an ErrorCode enum and two strings, while the
     * two-boolean overload below carries only flags.
     */
    public int replyAiStatus(boolean enable, boolean layoutItem, String widthFactor, int height, com.xy.ksdk.protos.XyBase.ErrorCode layoutId, String visibility) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyAiStatus(enable, layoutItem, widthFactor, height, layoutId, visibility);
    }

    public int replyAiStatus(boolean enable, boolean layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyAiStatus(enable, layoutItem);
    }

    public int replyAiStart(boolean enable, int layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyAiStart(enable, layoutItem);
    }

    /**
     * Start of the AI display wrappers: start, stop and set-content, each with a matching reply.
     * This class keeps no session state between them, so call order is entirely up to the caller
     * and the sender.
     */
    public int sendAiDisplayStart() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendAiDisplayStart();
    }

    /**
     * The text is forwarded unchanged. Its reply form adds two strings after the flag.
     */
    public int sendControlDisplayPlateInfoNotify(String plateText) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendControlDisplayPlateInfoNotify(plateText);
    }

    public int replyControlDisplayPlateInfoNotify(boolean enable, String layoutItem, String flag) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyControlDisplayPlateInfoNotify(enable, layoutItem, flag);
    }

    public int replyAiDisplayStart(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyAiDisplayStart(enable);
    }

    public int sendAiDisplayStop() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendAiDisplayStop();
    }

    public int replyAiDisplayStop(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyAiDisplayStop(enable);
    }

    /**
     * Two ints and a file name are forwarded. No file is opened in this class.
     */
    public int sendAiDisplaySetContent(int view, int layout, String fileName) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendAiDisplaySetContent(view, layout, fileName);
    }

    public int replyAiDisplaySetContent(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyAiDisplaySetContent(enable);
    }

    /**
     * The transcribe calls mirror the AI display set: start with a mode and a String, stop without
     * arguments, and set-content with an int and a String.
     */
    public int sendAiDisplayTranscribeStart(int mode, String value) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendAiDisplayTranscribeStart(mode, value);
    }

    public int replyAiDisplayTranscribeStart(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyAiDisplayTranscribeStart(enable);
    }

    public int sendAiDisplayTranscribeStop() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendAiDisplayTranscribeStop();
    }

    public int replyAiDisplayTranscribeStop(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyAiDisplayTranscribeStop(enable);
    }

    public int sendAiDisplayTranscribeSetContent(int layout, String fileName) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendAiDisplayTranscribeSetContent(layout, fileName);
    }

    public int replyAiDisplayTranscribeSetContent(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyAiDisplayTranscribeSetContent(enable);
    }

    /**
     * Start of the translation display wrappers. Status, start, stop and content each come with a
     * reply, and all of them forward without logging.
     */
    public int sendTransStatus() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTransStatus();
    }

    public int replyTransStatus(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTransStatus(enable);
    }

    public int sendTransDisplayStart(int level, int width, int height) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTransDisplayStart(level, width, height);
    }

    public int replyTransDisplayStart(boolean enable, int layoutItem, int widthFactor) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTransDisplayStart(enable, layoutItem, widthFactor);
    }

    public int sendTransDisplayStop() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTransDisplayStop();
    }

    public int replyTransDisplayStop(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTransDisplayStop(enable);
    }

    /**
     * Four ints and two strings are forwarded in parameter order.
     */
    public int sendTransDisplaySetContent(int start, int level, int width, int height, String fileName, String factor) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTransDisplaySetContent(start, level, width, height, fileName, factor);
    }

    public int replyTransDisplaySetContent(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTransDisplaySetContent(enable);
    }

    /**
     * Start of the dialogue display wrappers, built the same way as the translation set, plus a
     * record-state pair.
     */
    public int sendDialogueStatus() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendDialogueStatus();
    }

    public int replyDialogueStatus(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyDialogueStatus(enable);
    }

    public int sendDialogueDisplayStart(int layoutItem, int x, int y) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendDialogueDisplayStart(layoutItem, x, y);
    }

    public int replyDialogueDisplayStart(boolean enable, int value, int view) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyDialogueDisplayStart(enable, value, view);
    }

    public int sendDialogueDisplayStop() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendDialogueDisplayStop();
    }

    public int replyDialogueDisplayStop(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyDialogueDisplayStop(enable);
    }

    /**
     * Seven arguments are forwarded in order. The last is an int that follows the two strings.
     */
    public int sendDialogueDisplaySetContent(int start, int layout, int width, int height, String fileName, String factor, int level) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendDialogueDisplaySetContent(start, layout, width, height, fileName, factor, level);
    }

    public int replyDialogueDisplaySetContent(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyDialogueDisplaySetContent(enable);
    }

    /**
     * Three ints are forwarded for the record state. Its reply carries only the flag.
     */
    public int sendDialogueDisplayRecordState(int end, int layout, int width) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendDialogueDisplayRecordState(end, layout, width);
    }

    public int replyDialogueDisplayRecordState(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyDialogueDisplayRecordState(enable);
    }

    /**
     * Start of the prompt display wrappers. Besides start, stop and content, they cover asking for
     * content, automatic page turning, page changes and page speed, each with a reply.
     */
    public int sendPromptDisplayStart(int start, int end, boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendPromptDisplayStart(start, end, enable);
    }

    public int replyPromptDisplayStart(boolean enable, int layoutItem, int widthFactor, boolean layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyPromptDisplayStart(enable, layoutItem, widthFactor, layoutId);
    }

    public int sendPromptDisplayStop() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendPromptDisplayStop();
    }

    public int replyPromptDisplayStop(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyPromptDisplayStop(enable);
    }

    /**
     * Four ints and a String are forwarded in parameter order.
     */
    public int sendPromptDisplaySetContent(int end, int start, int layoutItem, int height, String time) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendPromptDisplaySetContent(end, start, layoutItem, height, time);
    }

    public int replyPromptDisplaySetContent(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyPromptDisplaySetContent(enable);
    }

    public int sendPromptDisplayAskContent(boolean end, int layoutItem, int widthFactor) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendPromptDisplayAskContent(end, layoutItem, widthFactor);
    }

    public int replyPromptDisplayAskContent(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyPromptDisplayAskContent(enable);
    }

    /**
     * The get and set forms of automatic page turning are separate commands. The getter takes
     * nothing, and the setter takes a single boolean.
     */
    public int sendPromptDisplayGetAutoTurnPage() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendPromptDisplayGetAutoTurnPage();
    }

    public int replyPromptDisplayGetAutoTurnPage(boolean enable, boolean layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyPromptDisplayGetAutoTurnPage(enable, layoutItem);
    }

    public int sendPromptDisplaySetAutoTurnPage(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendPromptDisplaySetAutoTurnPage(enable);
    }

    public int replyPromptDisplaySetAutoTurnPage(boolean enable, boolean layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyPromptDisplaySetAutoTurnPage(enable, layoutItem);
    }

    public int sendPromptDisplayChangePage(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendPromptDisplayChangePage(enable);
    }

    public int replyPromptDisplayChangePage(boolean enable, boolean layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyPromptDisplayChangePage(enable, layoutItem);
    }

    public int sendPromptDisplayGetPageSpeed() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendPromptDisplayGetPageSpeed();
    }

    public int replyPromptDisplayGetPageSpeed(boolean enable, int layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyPromptDisplayGetPageSpeed(enable, layoutItem);
    }

    /**
     * The speed int is forwarded without bounds checks.
     */
    public int sendPromptDisplaySetPageSpeed(int speed) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendPromptDisplaySetPageSpeed(speed);
    }

    public int replyPromptDisplaySetPageSpeed(boolean enable, int layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyPromptDisplaySetPageSpeed(enable, layoutItem);
    }

    /**
     * Start of the navigation wrappers: status, start, stop, info updates and lane updates.
     */
    public int sendNaviStatus() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendNaviStatus();
    }

    public int replyNaviStatus(boolean enable, boolean layoutItem, String widthFactor, int height, com.xy.ksdk.protos.XyBase.ErrorCode layoutId, String visibility) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyNaviStatus(enable, layoutItem, widthFactor, height, layoutId, visibility);
    }

    /**
     * Two ints and a String are forwarded in order.
     */
    public int sendNaviDisplayNaviStart(int rate, int action, String narrowFactor) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendNaviDisplayNaviStart(rate, action, narrowFactor);
    }

    public int replyNaviDisplayNaviStart(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyNaviDisplayNaviStart(enable);
    }

    public int sendNaviDisplayNaviStop() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendNaviDisplayNaviStop();
    }

    public int replyNaviDisplayNaviStop(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyNaviDisplayNaviStop(enable);
    }

    /**
     * Six ints and a final String are forwarded. Since several ints sit next to each other, their
     * order must match the sender's signature.
     */
    public int sendNaviDisplayNaviInfoUpdate(int rate, int level, int width, int layoutId, int height, int narrowFactor, String speed) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendNaviDisplayNaviInfoUpdate(rate, level, width, layoutId, height, narrowFactor, speed);
    }

    public int replyNaviDisplayNaviInfoUpdate(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyNaviDisplayNaviInfoUpdate(enable);
    }

    /**
     * Both byte arrays are handed on as the same array objects received, with no copy made here.
     * Changing them after the call affects whatever still holds them.
     */
    public int sendNaviDisplayNaviLaneUpdate(byte[] laneInfo, byte[] laneIcon) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendNaviDisplayNaviLaneUpdate(laneInfo, laneIcon);
    }

    public int replyNaviDisplayNaviLaneUpdate(boolean enable, boolean layoutItem, String widthFactor, int height, com.xy.ksdk.protos.XyBase.ErrorCode layoutId, String visibility) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyNaviDisplayNaviLaneUpdate(enable, layoutItem, widthFactor, height, layoutId, visibility);
    }

    /**
     * Start of the health wrappers. The history request takes four ints, and the reply passes a
     * whole HealthGetHistoryResponse message.
     */
    public int sendHealthGetHistory(int layoutItem, int widthFactor, int height, int layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendHealthGetHistory(layoutItem, widthFactor, height, layoutId);
    }

    /**
     * The response message is forwarded as built by the caller. This class does not fill or check
     * any of its fields.
     */
    public int replyHealthGetHistory(com.xy.ksdk.protos.XyHealth.HealthGetHistoryResponse response) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyHealthGetHistory(response);
    }

    public int sendHealthClearHistory(int layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendHealthClearHistory(layoutItem);
    }

    public int replyHealthClearHistory(boolean enable, int layoutItem, int widthFactor, int height) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyHealthClearHistory(enable, layoutItem, widthFactor, height);
    }

    public int sendHealthGetHistoryCounts() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendHealthGetHistoryCounts();
    }

    public int replyHealthGetHistoryCounts(boolean enable, int layoutItem, int widthFactor, int height, int layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyHealthGetHistoryCounts(enable, layoutItem, widthFactor, height, layoutId);
    }

    /**
     * A HealthRecord message is forwarded as is. Its reply below carries a flag and two ints.
     */
    public int sendHealthReportData(com.xy.ksdk.protos.XyHealth.HealthRecord factor) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendHealthReportData(factor);
    }

    public int replyHealthReportData(boolean enable, int layoutItem, int widthFactor) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyHealthReportData(enable, layoutItem, widthFactor);
    }

    /**
     * Start of the Tp2 document transfer wrappers: begin, chunk, finish and cancel, each with a
     * reply. This class stores no transfer state, so chunk numbering and completion are left to
     * the caller and the sender.
     */
    public int sendTp2DocBegin(int layoutItem, int widthFactor, int height, int layoutId, com.xy.ksdk.protos.XyTeleprompter2.Tp2ContentEncoding contentType, String visibility) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2DocBegin(layoutItem, widthFactor, height, layoutId, contentType, visibility);
    }

    /**
     * Tp2 replies share a lead of flag, Tp2Status and Tp2ErrorCode. They differ in the page,
     * speed, style or follow info that comes after.
     */
    public int replyTp2DocBegin(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, int height, int layoutId, int contentType) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2DocBegin(enable, layoutItem, widthFactor, height, layoutId, contentType);
    }

    /**
     * The chunk bytes are passed as the same array object, after three ints.
     */
    public int sendTp2DocChunk(int layoutItem, int widthFactor, int height, byte[] contentType) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2DocChunk(layoutItem, widthFactor, height, contentType);
    }

    public int replyTp2DocChunk(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, int height, int layoutId, int contentType, int visibility) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2DocChunk(enable, layoutItem, widthFactor, height, layoutId, contentType, visibility);
    }

    public int sendTp2DocFinish(int layoutItem, int widthFactor, int height) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2DocFinish(layoutItem, widthFactor, height);
    }

    public int replyTp2DocFinish(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, int height, int layoutId, int contentType) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2DocFinish(enable, layoutItem, widthFactor, height, layoutId, contentType);
    }

    public int sendTp2DocCancel(int layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2DocCancel(layoutItem);
    }

    public int replyTp2DocCancel(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, int height) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2DocCancel(enable, layoutItem, widthFactor, height);
    }

    /**
     * Page navigation: the previous and next calls take nothing, while the jump calls take a page
     * number, percentage or character position as one int. All of their replies return a
     * Tp2PageInfo.
     */
    public int sendTp2PrevPage() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2PrevPage();
    }

    public int replyTp2PrevPage(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, com.xy.ksdk.protos.XyTeleprompter2.Tp2PageInfo height) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2PrevPage(enable, layoutItem, widthFactor, height);
    }

    public int sendTp2NextPage() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2NextPage();
    }

    public int replyTp2NextPage(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, com.xy.ksdk.protos.XyTeleprompter2.Tp2PageInfo height) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2NextPage(enable, layoutItem, widthFactor, height);
    }

    public int sendTp2JumpPage(int layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2JumpPage(layoutItem);
    }

    public int replyTp2JumpPage(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, com.xy.ksdk.protos.XyTeleprompter2.Tp2PageInfo height) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2JumpPage(enable, layoutItem, widthFactor, height);
    }

    public int sendTp2JumpPercent(int layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2JumpPercent(layoutItem);
    }

    public int replyTp2JumpPercent(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, int height, com.xy.ksdk.protos.XyTeleprompter2.Tp2PageInfo layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2JumpPercent(enable, layoutItem, widthFactor, height, layoutId);
    }

    public int sendTp2JumpChar(int layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2JumpChar(layoutItem);
    }

    public int replyTp2JumpChar(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, int height, com.xy.ksdk.protos.XyTeleprompter2.Tp2PageInfo layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2JumpChar(enable, layoutItem, widthFactor, height, layoutId);
    }

    /**
     * Auto-scroll and its paused state are separate commands. Each takes one boolean, and each has
     * its own reply.
     */
    public int sendTp2SetAutoScroll(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2SetAutoScroll(enable);
    }

    public int replyTp2SetAutoScroll(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, com.xy.ksdk.protos.XyTeleprompter2.Tp2SpeedInfo height) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2SetAutoScroll(enable, layoutItem, widthFactor, height);
    }

    public int sendTp2SetAutoScrollPaused(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2SetAutoScrollPaused(enable);
    }

    public int sendTp2SetSpeed(int layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2SetSpeed(layoutItem);
    }

    public int replyTp2SetSpeed(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, com.xy.ksdk.protos.XyTeleprompter2.Tp2SpeedInfo height) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2SetSpeed(enable, layoutItem, widthFactor, height);
    }

    public int sendTp2GetStyle() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2GetStyle();
    }

    public int sendTp2GetPageInfo() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2GetPageInfo();
    }

    /**
     * Two-argument convenience form. It fills the last two style values with 0 and delegates to
     * the four-argument overload, which holds the sender check. For example, sendTp2SetStyle(3, 5)
     * sends (3, 5, 0, 0).
     */
    public int sendTp2SetStyle(int layoutItem, int widthFactor) {
        return sendTp2SetStyle(layoutItem, widthFactor, 0, 0);
    }

    /**
     * Full form of the style setter; all four ints are forwarded in order.
     */
    public int sendTp2SetStyle(int layoutItem, int widthFactor, int height, int layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2SetStyle(layoutItem, widthFactor, height, layoutId);
    }

    public int replyTp2SetStyle(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, com.xy.ksdk.protos.XyTeleprompter2.Tp2StyleInfo height, com.xy.ksdk.protos.XyTeleprompter2.Tp2PageInfo layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2SetStyle(enable, layoutItem, widthFactor, height, layoutId);
    }

    public int sendTp2StopReading() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2StopReading();
    }

    public int replyTp2StopReading(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2StopReading(enable, layoutItem, widthFactor);
    }

    /**
     * Auto-follow and its paused state mirror the auto-scroll pair. Each takes a single boolean.
     */
    public int sendTp2SetAutoFollow(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2SetAutoFollow(enable);
    }

    public int sendTp2SetAutoFollowPaused(boolean enable) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2SetAutoFollowPaused(enable);
    }

    public int replyTp2SetAutoFollow(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, com.xy.ksdk.protos.XyTeleprompter2.Tp2FollowInfo height, com.xy.ksdk.protos.XyTeleprompter2.Tp2PageInfo layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2SetAutoFollow(enable, layoutItem, widthFactor, height, layoutId);
    }

    public int replyTp2SetAutoScrollPaused(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, com.xy.ksdk.protos.XyTeleprompter2.Tp2SpeedInfo height, com.xy.ksdk.protos.XyTeleprompter2.Tp2PageInfo layoutId, boolean viewType) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2SetAutoScrollPaused(enable, layoutItem, widthFactor, height, layoutId, viewType);
    }

    public int replyTp2SetAutoFollowPaused(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, com.xy.ksdk.protos.XyTeleprompter2.Tp2FollowInfo height, com.xy.ksdk.protos.XyTeleprompter2.Tp2PageInfo layoutId, boolean viewType) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2SetAutoFollowPaused(enable, layoutItem, widthFactor, height, layoutId, viewType);
    }

    /**
     * Takes a Tp2FollowMode enum and an int and forwards both unchanged.
     */
    public int sendTp2FollowUpdate(com.xy.ksdk.protos.XyTeleprompter2.Tp2FollowMode layoutItem, int widthFactor) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendTp2FollowUpdate(layoutItem, widthFactor);
    }

    public int replyTp2FollowUpdate(boolean enable, com.xy.ksdk.protos.XyTeleprompter2.Tp2Status layoutItem, com.xy.ksdk.protos.XyTeleprompter2.Tp2ErrorCode widthFactor, com.xy.ksdk.protos.XyTeleprompter2.Tp2FollowInfo height, com.xy.ksdk.protos.XyTeleprompter2.Tp2PageInfo layoutId) {
        if (mSender == null) {
            return 0;
        }
        return mSender.replyTp2FollowUpdate(enable, layoutItem, widthFactor, height, layoutId);
    }

    /**
     * Start of the memo sync wrappers: state query, begin with a list of refs, item chunks, then
     * commit or abort by the same long value. No sync session is tracked in this class.
     */
    public int sendMemoGetState() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendMemoGetState();
    }

    /**
     * The List is passed by reference; this class neither copies nor checks it for null.
     */
    public int sendMemoSyncBegin(List<com.xy.ksdk.protos.XyMemo.MemoRef> layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendMemoSyncBegin(layoutItem);
    }

    /**
     * A long, two ints, a String, two ints and the chunk bytes, forwarded in exactly that order.
     */
    public int sendMemoSetItemChunk(long layoutItem, int widthFactor, int height, String layoutId, int contentType, int visibility, byte[] value) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendMemoSetItemChunk(layoutItem, widthFactor, height, layoutId, contentType, visibility, value);
    }

    public int sendMemoSyncCommit(long layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendMemoSyncCommit(layoutItem);
    }

    public int sendMemoSyncAbort(long layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendMemoSyncAbort(layoutItem);
    }

    /**
     * Start of the schedule sync wrappers: capability and state queries, then begin, chunk, commit
     * and abort. They follow the same pass-through and null-sender rules as the memo set.
     */
    public int sendScheduleGetCapabilities() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendScheduleGetCapabilities();
    }

    public int sendScheduleGetState() {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendScheduleGetState();
    }

    /**
     * Begin and chunk both take a byte array, an int and a second byte array. Both arrays are
     * handed on without copying.
     */
    public int sendScheduleSyncBegin(byte[] layoutItem, int widthFactor, byte[] height) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendScheduleSyncBegin(layoutItem, widthFactor, height);
    }

    public int sendScheduleSyncChunk(byte[] layoutItem, int widthFactor, byte[] height) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendScheduleSyncChunk(layoutItem, widthFactor, height);
    }

    public int sendScheduleSyncCommit(byte[] layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendScheduleSyncCommit(layoutItem);
    }

    /**
     * Abort takes the same single byte array as commit, and forwards it unchanged.
     */
    public int sendScheduleSyncAbort(byte[] layoutItem) {
        if (mSender == null) {
            return 0;
        }
        return mSender.sendScheduleSyncAbort(layoutItem);
    }
}
