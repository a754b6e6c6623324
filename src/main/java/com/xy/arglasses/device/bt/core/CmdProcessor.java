/*
 * Receives decoded protocol messages from the glasses through the XyCmdListener and
 * ExtMessageCallback hooks that init registers with DealManager. It turns each payload into log
 * lines, writes to the shared CC singleton and its preferences, follow-up requests through
 * SendManager, and EventBus posts for the UI. Every handler picks one branch by the payload's
 * runtime class, often narrowed by the isResponse flag and the header cmd. Display-function
 * messages pass through handleDisplayMessage into handleCommMessage, so one long else-if chain
 * serves both comm and display payloads. init must run before traffic arrives, since it registers
 * the listeners and sets the Context used to start activities. The system-ready flag in CC gates a
 * one-time burst of configuration queries whose replies feed one another.
 */
package com.xy.arglasses.device.bt.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.protobuf.MessageLite;
import com.xy.arglasses.common.audio.MediaCallStateManager;
import com.xy.arglasses.common.storage.SpHelper;
import com.xy.arglasses.device.CaptureConflictGuard;
import com.xy.arglasses.device.DisplayBindAccountSuccessEvent;
import com.xy.arglasses.device.DisplayUnbindFromDeviceHelper;
import com.xy.arglasses.device.WearOffInAppEvent;
import com.xy.arglasses.device.WifiClintManager;
import com.xy.arglasses.device.bt.util.DisplayUiLayoutEvent;
import com.xy.arglasses.device.bt.util.Emsg;
import com.xy.arglasses.device.license.DeviceLicenseManager;
import com.xy.arglasses.page.c100.activity.C100SettingActivity;
import com.xy.arglasses.page.commonActivity.AiDisplayManager;
import com.xy.arglasses.page.schedule.ScheduleSyncCoordinator;
import com.xy.bt.util.DeviceModelRegistry;
import com.xy.ksdk.api.cmd.DealManager;
import com.xy.ksdk.api.cmd.FileRecvManager;
import com.xy.ksdk.api.cmd.SendManager;
import com.xy.ksdk.prot.XyCmdListener;
import com.xy.ksdk.prot.callback.ExtMessageCallback;
import com.xy.ksdk.prot.ext.XyExtMessage;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyComm;
import com.xy.ksdk.protos.XyCommDisplay;

import org.greenrobot.eventbus.EventBus;
import com.xy.arglasses.device.GlassActivityStackUtils;
import com.xy.arglasses.device.bt.util.TeleprompterPagingResultEvent;
import com.xy.arglasses.device.bt.util.TeleprompterStyleResponseEvent;
import com.xy.arglasses.device.bt.util.TeleprompterTransferResponseEvent;
import com.xy.arglasses.page.ar99.health.HealthClearHistoryResponseEvent;
import com.xy.arglasses.page.ar99.health.HealthHistoryCountsResponseEvent;
import com.xy.arglasses.page.ar99.health.HealthHistoryResponseEvent;
import com.xy.arglasses.page.ar99.health.HealthReportDataEvent;
import com.xy.arglasses.page.dashboard.DashboardContentTypeEvent;
import com.xy.arglasses.page.dashboard.sync.DashboardSyncManager;
import com.xy.ksdk.api.cmd.FileSendManager;
import com.xy.ksdk.prot.XyPayloadRegistry;
import com.xy.ksdk.protos.XyAi.AiDisplaySetContentResponse;
import com.xy.ksdk.protos.XyAi.AiDisplayStartRequest;
import com.xy.ksdk.protos.XyAi.AiDisplayStartResponse;
import com.xy.ksdk.protos.XyAi.AiDisplayStopRequest;
import com.xy.ksdk.protos.XyAi.AiDisplayStopResponse;
import com.xy.ksdk.protos.XyAi.AiDisplayTranscribeSetContentResponse;
import com.xy.ksdk.protos.XyAi.AiDisplayTranscribeStartRequest;
import com.xy.ksdk.protos.XyAi.AiDisplayTranscribeStartResponse;
import com.xy.ksdk.protos.XyAi.AiDisplayTranscribeStopRequest;
import com.xy.ksdk.protos.XyAi.AiDisplayTranscribeStopResponse;
import com.xy.ksdk.protos.XyAi.AiPhotoConfigRequest;
import com.xy.ksdk.protos.XyAi.AiPhotoConfigResponse;
import com.xy.ksdk.protos.XyAi.AiPhotoRequest;
import com.xy.ksdk.protos.XyAi.AiPhotoResponse;
import com.xy.ksdk.protos.XyAi.AiStatusRequest;
import com.xy.ksdk.protos.XyAi.AiStatusResponse;
import com.xy.ksdk.protos.XyDialogue.DialogueDisplayRecordStateRequest;
import com.xy.ksdk.protos.XyDialogue.DialogueDisplayRecordStateResponse;
import com.xy.ksdk.protos.XyDialogue.DialogueDisplaySetContentRequest;
import com.xy.ksdk.protos.XyDialogue.DialogueDisplaySetContentResponse;
import com.xy.ksdk.protos.XyDialogue.DialogueDisplayStartRequest;
import com.xy.ksdk.protos.XyDialogue.DialogueDisplayStartResponse;
import com.xy.ksdk.protos.XyDialogue.DialogueDisplayStopRequest;
import com.xy.ksdk.protos.XyDialogue.DialogueDisplayStopResponse;
import com.xy.ksdk.protos.XyDialogue.DialogueStatusRequest;
import com.xy.ksdk.protos.XyDialogue.DialogueStatusResponse;
import com.xy.ksdk.protos.XyFile.FileRequestTransferResponse;
import com.xy.ksdk.protos.XyFile.FileStartTransferRequest;
import com.xy.ksdk.protos.XyFile.FileStartTransferResponse;
import com.xy.ksdk.protos.XyFile.FileStopTransferRequest;
import com.xy.ksdk.protos.XyFile.FileStopTransferResponse;
import com.xy.ksdk.protos.XyFile.FileTransferDataRequest;
import com.xy.ksdk.protos.XyFile.FileTransferDataResponse;
import com.xy.ksdk.protos.XyFile.FileTransferResultRequest;
import com.xy.ksdk.protos.XyFile.FileTransferResultResponse;
import com.xy.ksdk.protos.XyHealth;
import com.xy.ksdk.protos.XyMemo;
import com.xy.ksdk.protos.XyNavi.NaviDisplayNaviStopRequest;
import com.xy.ksdk.protos.XyTeleprompter2;
import com.xy.ksdk.protos.XyTrans.TransDisplayStartRequest;
import com.xy.ksdk.protos.XyTrans.TransDisplayStopRequest;

/**
 * Command processor: holds the singleton accessor, initialisation, and the handler that
 * dispatches incoming protocol messages and extended messages to logging, state updates
 * and event posting.
 */
public class CmdProcessor implements XyCmdListener,ExtMessageCallback {

    /**
     * Shared log tag for handleCommMessage; the later handlers write the same literal directly
     * instead of this constant, so changing TAG alone would not retag their output.
     */
    private final static String TAG = "_test_";

    /**
     * volatile is what makes the double-checked locking in getInstance correct: without it another
     * thread could see a non-null reference to an object whose construction it cannot yet observe.
     */
    private static volatile CmdProcessor mInstance;

    /**
     * Stays null until init runs. It is passed to WifiClintManager and GlassActivityStackUtils and
     * used to start the settings activity. Only the display OTA progress branch checks it for
     * null, falling back to an EventBus post.
     */
    private Context mContext = null;

    // AR99 family devices report their battery through the display protocol
    private void requestBatteryAfterSystemReady(){
        // Called from the three places that can flip the system-ready flag: the
        // GetSystemReadyResponse, NotifySystemReady and ControlHeartResponse branches. The answer
        // comes back later as either a GetDisplayBatteryResponse or a GetBatteryInfoResponse, both
        // handled in handleCommMessage, so exactly one of the two battery queries is sent per
        // call.
        if (DeviceModelRegistry.isAr99Family(CC.getInstance().mProjName, null)) {
            SendManager.getInstance().sendGetDisplayBattery();
            return;
        }
        // Non-AR99 path; its reply lands in the GetBatteryInfoResponse branch, which stores level
        // and charging state in CC and posts code 10025.
        SendManager.getInstance().sendGetBatteryInfo();
    }

    /**
     * Extended messages are only logged; nothing is stored, answered or posted, so a subscriber
     * waiting on one of them will never hear about it from this class.
     */
    @Override
    public void onExtMessage(int function, int cmd, boolean bResponse, XyExtMessage msg) {
        Log.i(TAG,"handle ext message function="+function+", cmd="+cmd+", isResponse="+bResponse+", v="+msg.getVersion()+", code="+msg.getCode()+", data="+msg.getData());
    }

    /**
     * Lazy singleton with double-checked locking. The outer null test skips the lock once the
     * instance exists, and the inner test stops two threads that both passed the outer test from
     * creating two instances. The instance has no Context until init is called on it.
     */
    public static CmdProcessor getInstance(){
        if (mInstance == null) {

            synchronized (CmdProcessor.class) {
                if (mInstance == null) {
                    mInstance = new CmdProcessor();
                }
            }
        }

        return mInstance;
    }

    /**
     * Wires this instance into the SDK. It stores the Context, registers this object as both the
     * command listener and the ext-message callback, then initialises FileRecvManager with the
     * same Context. Until this runs, none of the handle methods is called by DealManager and every
     * mContext use below sees null.
     */
    public void init(Context context){
        mContext = context;

        DealManager.getInstance().registerRecvCmdListener(this);
        DealManager.getInstance().registerExtMessageCallback(this);

        // FileRecvManager is set up here because handleFileMessage forwards the glasses' file
        // start, data and stop requests to it; those calls need it ready before the first transfer
        // begins.
        FileRecvManager.getInstance().init(mContext);
    }

    /**
     * One else-if chain over the payload type in which the first matching branch wins. Display
     * branches are further guarded by isResponse, so a display payload arriving with the other
     * direction flag skips its branch and drops to the generic display log near the end. The whole
     * chain sits in a try, so an exception from one payload is logged and swallowed rather than
     * reaching the SDK's dispatch loop.
     */
    @Override
    public void handleCommMessage(XyBase.MessageHeader header, MessageLite payload, boolean isResponse) {
        // The header cmd matters only in a few places: telling the photo, video and audio replies
        // apart inside the shared ControlMediaResponse branch, the device-info guard, and the log
        // lines.
        int cmd = header.getCmd();
        try {
            // Request-direction comm payloads like this one are only logged; handleCommMessage
            // never sends replies for them, it just records that the glasses asked.
            if (payload instanceof XyComm.GetSystemReadyRequest) {
                Log.e(TAG, "recv request getSystemReady");

            } else if (payload instanceof XyComm.GetSystemReadyResponse) {
                XyComm.GetSystemReadyResponse resp = (XyComm.GetSystemReadyResponse) payload;
                Log.e(TAG, "resp getSystemReady=" + resp.getSuccess()
                        + ", isReady=" + resp.getIsReady());

                // The old value is captured before the flag is overwritten, because the event
                // below must fire only on a false-to-true transition. Trace: stored false, reply
                // isReady=true, so the queries go out, the flag becomes true and 10073 is posted.
                // A second true reply does nothing. A false reply clears the flag, so the next
                // true reply repeats the whole burst.
                boolean oldIsReady = CC.getInstance().mbSystemReady;

                // The ready burst asks for media config, algorithm flags, the double-click
                // shortcut and battery. The media-config reply in turn requests storage info, so
                // one ready transition fans out into five queries.
                if(CC.getInstance().mbSystemReady==false && resp.getIsReady()){
                    SendManager.getInstance().sendGetMediaConfig();
                    SendManager.getInstance().sendGetAlgorithm();
                    SendManager.getInstance().sendGetDoubleClickShortcut();
                    requestBatteryAfterSystemReady();

                }
                // Written unconditionally, so a not-ready reply resets the flag. This differs from
                // NotifySystemReady and ControlHeartResponse, which only ever set it to true.
                CC.getInstance().mbSystemReady = resp.getIsReady();

                // Uses the captured value because mbSystemReady has already been overwritten by
                // the time this check runs.
                if(oldIsReady==false && resp.getIsReady()){
                     EventBus.getDefault().post(new Emsg(10073, 1));
                }

            } else if (payload instanceof XyComm.GetBatteryInfoRequest) {
                Log.e(TAG, "recv request getBatteryInfo");

            } else if (payload instanceof XyComm.GetBatteryInfoResponse) {
                XyComm.GetBatteryInfoResponse resp = (XyComm.GetBatteryInfoResponse) payload;
                Log.e(TAG, "resp getBatteryInfo=" + resp.getSuccess()
                        + ", level=" + resp.getBatteryLevel()
                        + ", volt=" + resp.getVoltageMv()
                        + ", charging=" + resp.getIsCharging());

                // The comm battery reply overwrites CC's level and charging flag every time. The
                // event carries level in n1, charging as 1 or 0 in n2 and the voltage in
                // millivolts as a string; the NotifyBatteryChange branch posts the same code with
                // two extra fields.
                CC.getInstance().mBattPercent = resp.getBatteryLevel();
                CC.getInstance().mbCharging = resp.getIsCharging();

                EventBus.getDefault().post(new Emsg(10025, resp.getBatteryLevel(),
                        resp.getIsCharging()?1:0, String.valueOf(resp.getVoltageMv())));

            } else if (payload instanceof XyComm.GetVersionRequest) {
                Log.e(TAG, "recv request getVersion");

            } else if (payload instanceof XyComm.GetVersionResponse) {
                XyComm.GetVersionResponse resp = (XyComm.GetVersionResponse) payload;
                Log.e(TAG, "resp getVersion=" + resp.getSuccess()
                        + ", mcu1=" + resp.getVersionMcu1()
                        + ", mcu2=" + resp.getVersionMcu2()
                        + ", android=" + resp.getVersionAndroid()
                        + ", app=" + resp.getVersionApp());

               // Set before any preference access, so it records that a version reply arrived,
               // regardless of its success flag or contents.
               CC.getInstance().mbGetVersion = true;

               // Previous versions are read before the writes below, so the comparison sees what
               // the last connection stored. An old value that comes back null counts as no
               // previous version and is never reported as a change.
               String oldAppVersion = CC.getInstance().mPref.getSysAppVersion();
               String oldAndroidVersion = CC.getInstance().mPref.getSysOtaVersion();
               String oldMcu1Version = CC.getInstance().mPref.getDpjVersion();
               String oldMcu2Version = CC.getInstance().mPref.getAtsVersion();

               String sysAppVersion = resp.getVersionApp();
               String sysOtaVersion = resp.getVersionAndroid();
               String dpjVersion = resp.getVersionMcu1();
               String atsVersion = resp.getVersionMcu2();

               if(atsVersion == null) atsVersion = "";

               // All four new versions are saved before any comparison, so even when a change is
               // reported the stored values already match the glasses. The next identical reply
               // therefore reports 0, which means each change is announced once.
               if(CC.getInstance().mPref != null){

                   CC.getInstance().mPref.setSysAppVersion(sysAppVersion);
                   CC.getInstance().mPref.setSysOtaVersion(sysOtaVersion);
                   CC.getInstance().mPref.setDpjVersion(dpjVersion);
                   CC.getInstance().mPref.setAtsVersion(atsVersion);

                   // Only the first differing component is reported, checked in the order app,
                   // Android, mcu1, mcu2, with values 1 to 4; each return leaves handleCommMessage
                   // entirely. Example: app unchanged, Android and mcu1 both changed gives one
                   // post of 10006 with 2 and nothing for mcu1.
                   if(oldAppVersion != null  && !oldAppVersion.equals(sysAppVersion)){
                       EventBus.getDefault().post(new Emsg(10006, 1));//app update remind
                       return;
                   }
                   if(oldAndroidVersion!=null && !oldAndroidVersion.equals(sysOtaVersion)){
                       EventBus.getDefault().post(new Emsg(10006, 2));//android update remind

                       return;
                   }
                   if(oldMcu1Version!=null &&!oldMcu1Version.equals(dpjVersion)){
                       EventBus.getDefault().post(new Emsg(10006, 3));//mcu1 update remind

                       return;
                   }
                   if(oldMcu2Version!=null && !oldMcu2Version.equals( atsVersion)){
                       EventBus.getDefault().post(new Emsg(10006, 4));//mcu2 update remind

                       return;
                   }

                   // Reached only when every old value was null or equal to the new one; a
                   // first-ever connection with nothing stored also lands here.
                   EventBus.getDefault().post(new Emsg(10006, 0));//no version change

               }

            } else if (payload instanceof XyComm.GetBtInfoRequest) {
                Log.e(TAG, "recv request getBtInfo");

            } else if (payload instanceof XyComm.GetBtInfoResponse) {
                // Bluetooth identity is only logged; nothing here keeps the names or addresses.
                XyComm.GetBtInfoResponse resp = (XyComm.GetBtInfoResponse) payload;
                Log.e(TAG, "resp getBtInfo=" + resp.getSuccess()
                        + ", btName=" + resp.getBtName()
                        + ", btAddr=" + resp.getBtAddress()
                        + ", bleName=" + resp.getBleName()
                        + ", bleAddr=" + resp.getBleAddress());
            } else if (payload instanceof XyComm.GetSwitchRequest) {
                Log.e(TAG, "recv request getSwitch");

            } else if (payload instanceof XyComm.GetSwitchResponse) {
                XyComm.GetSwitchResponse resp = (XyComm.GetSwitchResponse) payload;
                Log.e(TAG, "resp getSwitch=" + resp.getSuccess()
                        + ", switchBits=" + resp.getSwitchBits());

                // The bit field goes out untouched as n1; decoding the individual switches is left
                // to subscribers of 10019.
                int switchBits = resp.getSwitchBits();

                EventBus.getDefault().post(new Emsg(10019, switchBits));

            } else if (payload instanceof XyComm.GetBtStateRequest) {
                Log.e(TAG, "recv request getBtState");

            } else if (payload instanceof XyComm.GetBtStateResponse) {
                // Bluetooth and HFP state replies and notifies are logged only and change no
                // shared state.
                XyComm.GetBtStateResponse resp = (XyComm.GetBtStateResponse) payload;
                Log.e(TAG, "resp getBtState=" + resp.getSuccess()
                        + ", bleConn=" + resp.getIsBleConnected()
                        + ", btConn=" + resp.getIsBtConnected());
            } else if (payload instanceof XyComm.GetHfpStateRequest) {
                Log.e(TAG, "recv request getHfpState");

            } else if (payload instanceof XyComm.GetHfpStateResponse) {
                XyComm.GetHfpStateResponse resp = (XyComm.GetHfpStateResponse) payload;
                Log.e(TAG, "resp getHfpState=" + resp.getSuccess()
                        + ", hfpConn=" + resp.getIsHfpConnected());
            } else if (payload instanceof XyComm.GetWearStateRequest) {
                Log.e(TAG, "recv request getWearState");
            } else if (payload instanceof XyComm.GetWearStateResponse) {
                XyComm.GetWearStateResponse resp = (XyComm.GetWearStateResponse) payload;
                Log.e(TAG, "resp getWearState=" + resp.getSuccess()
                        + ", isWorn=" + resp.getIsWorn());

            } else if (payload instanceof XyComm.GetMediaConfigRequest) {
                Log.e(TAG, "recv request getMediaConfig");

            } else if (payload instanceof XyComm.GetMediaConfigResponse) {
                XyComm.GetMediaConfigResponse resp = (XyComm.GetMediaConfigResponse) payload;
                // The three optional sub-configs are logged first whatever the success flag, then
                // persisted only when the reply succeeded.
                Log.e(TAG, "resp getMediaConfig=" + resp.getSuccess());

                // 照片配置
                if (resp.hasPhotoConfig()) {
                    XyComm.GetMediaConfigResponse.PhotoConfig pc = resp.getPhotoConfig();
                    Log.e(TAG, "  photo: width=" + pc.getResolutionWidth()
                            + ", height=" + pc.getResolutionHeight());
                }
                // 视频配置
                if (resp.hasVideoConfig()) {
                    XyComm.GetMediaConfigResponse.VideoConfig vc = resp.getVideoConfig();
                    Log.e(TAG, "  video: width=" + vc.getResolutionWidth()
                            + ", height=" + vc.getResolutionHeight());
                }
                // 音频配置
                if (resp.hasAudioConfig()) {
                    XyComm.GetMediaConfigResponse.AudioConfig ac = resp.getAudioConfig();
                    Log.e(TAG, "  audio: sampleRate=" + ac.getSampleRate()
                            + ", channels=" + ac.getChannels()
                            + ", recordTime=" + ac.getRecordTime());
                }

                // Photo config contributes only width and height here; the photo algorithm flag
                // comes from GetAlgorithmResponse. Video stores width, height, quality and record
                // seconds, audio only record seconds. Sub-configs the reply does not carry leave
                // their stored values alone.
                if(resp.getSuccess()){
                    if(CC.getInstance().mPref!=null){
                        if(resp.hasPhotoConfig()) {
                            XyComm.GetMediaConfigResponse.PhotoConfig pc = resp.getPhotoConfig();
                            CC.getInstance().mPref.setPhotoWidth(pc.getResolutionWidth());
                            CC.getInstance().mPref.setPhotoHeight(pc.getResolutionHeight());
                        }

                        if(resp.hasVideoConfig()) {
                            XyComm.GetMediaConfigResponse.VideoConfig vc = resp.getVideoConfig();
                            CC.getInstance().mPref.setVideoWidth(vc.getResolutionWidth());
                            CC.getInstance().mPref.setVideoHeight(vc.getResolutionHeight());
                            CC.getInstance().mPref.setVideoQuantity(vc.getQuality());
                            CC.getInstance().mPref.setVideoRecordSecond(vc.getRecordTime());
                        }

                        if(resp.hasAudioConfig()) {
                            XyComm.GetMediaConfigResponse.AudioConfig ac = resp.getAudioConfig();
                            CC.getInstance().mPref.setAudioRecordSecond(ac.getRecordTime());
                        }
                    }

                }
                // Sent on every media-config reply, even a failed one, which chains the ready
                // burst into a storage query whose reply updates CC.mGlassInfo and posts 10015.
                SendManager.getInstance().sendGetStorageInfo();

                // Posted after the storage request is queued, with 1 or 0 for the reply's success
                // flag.
                EventBus.getDefault().post(new Emsg(10027, resp.getSuccess()?1:0));


            }  else if (payload instanceof XyComm.GetStorageInfoRequest) {
                Log.e(TAG, "recv request getStorageInfo");

            } else if (payload instanceof XyComm.GetStorageInfoResponse) {
                XyComm.GetStorageInfoResponse resp = (XyComm.GetStorageInfoResponse) payload;
                Log.e(TAG, "resp getStorageInfo=" + resp.getSuccess()
                        + ", remainSize=" + resp.getRemainSize()
                        + ", photoNum=" + resp.getPhotoNum()
                        + ", videoNum=" + resp.getVideoNum()
                        + ", audioNum=" + resp.getAudioNum());

                if(resp.getSuccess()){


                    // Storage totals and per-type file counts live in CC.mGlassInfo. The
                    // ControlMediaResponse branch overwrites the same three counts after each
                    // capture. A failed reply changes nothing and posts nothing, so a listener
                    // waiting for 10015 stays silent.
                    CC.getInstance().mGlassInfo.mGlassTotalSize = resp.getTotalSize();
                    CC.getInstance().mGlassInfo.mGlassFreeSize = resp.getRemainSize();
                    CC.getInstance().mGlassInfo.mPhotoTransFileNum = resp.getPhotoNum();
                    CC.getInstance().mGlassInfo.mVideoTransFileNum = resp.getVideoNum();
                    CC.getInstance().mGlassInfo.mAudioTransFileNum = resp.getAudioNum();

                    EventBus.getDefault().post(new Emsg(10015));

                }

            }else if (payload instanceof XyComm.GetAlgorithmRequest) {
                Log.e(TAG, "recv request getAlgorithm");

            } else if (payload instanceof XyComm.GetAlgorithmResponse) {
                XyComm.GetAlgorithmResponse resp = (XyComm.GetAlgorithmResponse) payload;
                Log.e(TAG, "resp getAlgorithm=" + resp.getSuccess()
                        + ", photoAlgo=" + resp.getPhotoAlgo()
                        + ", videoAlgo=" + resp.getVideoAlgo());

                if(resp.getSuccess()){

                    // The reply's video algorithm flag is the one stored as the EIS setting;
                    // SetEisAlgorithmResponse and SetVideoConfigResponse write the same
                    // preference.
                    boolean isPhotoAlgoEnabled = resp.getPhotoAlgo();
                    boolean isVideoEisEnabled = resp.getVideoAlgo();

                    if(CC.getInstance().mPref != null) {
                        CC.getInstance().mPref.setPhotoAlgorithmEnabled(isPhotoAlgoEnabled);
                        CC.getInstance().mPref.setVideoEisEnabled(isVideoEisEnabled);
                    }

                    // Both flags travel as the strings "1" or "0" in the two string slots, with
                    // the two int slots left at 0.
                    EventBus.getDefault().post(new Emsg(10018, 0, 0,
                            isPhotoAlgoEnabled?"1":"0", isVideoEisEnabled?"1":"0"));

                }

            } else if (payload instanceof XyComm.GetDoubleClickShortcutRequest) {
                Log.e(TAG, "recv request getDoubleClickShortcut");

            } else if (payload instanceof XyComm.GetDoubleClickShortcutResponse) {
                XyComm.GetDoubleClickShortcutResponse resp = (XyComm.GetDoubleClickShortcutResponse) payload;
                // The get reply posts 10086 with success in n1 and the id in n2; the set reply
                // further down posts 10087 with the same layout.
                int shortcutId = resp.getShortcutId();
                Log.e(TAG, "resp getDoubleClickShortcut=" + resp.getSuccess()
                        + ", shortcutId=" + shortcutId);

                EventBus.getDefault().post(new Emsg(10086, resp.getSuccess()?1:0, shortcutId));

            }
            else if (payload instanceof XyComm.GetP2PDeviceNameRequest) {
                Log.e(TAG, "recv request getP2PDeviceName");

            } else if (payload instanceof XyComm.GetP2PDeviceNameResponse) {
                XyComm.GetP2PDeviceNameResponse resp = (XyComm.GetP2PDeviceNameResponse) payload;
                Log.e(TAG, "resp getP2PDeviceName=" + resp.getSuccess()
                        + ", deviceName=" + resp.getDeviceName());

                // Only a successful reply starts a Wi-Fi P2P connection to the named peer.
                // mContext must already be set by init; this branch passes it on without checking.
                if(resp.getSuccess()){
                    String devName = resp.getDeviceName();
                    WifiClintManager.getInstance().connectToPeer(mContext,devName);
                }

            }else if (payload instanceof XyComm.GetP2PIPRequest) {
                Log.e(TAG, "recv request getP2PIP");

            } else if (payload instanceof XyComm.GetP2PIPResponse) {
                XyComm.GetP2PIPResponse resp = (XyComm.GetP2PIPResponse) payload;
                Log.e(TAG, "resp getP2PIP=" + resp.getSuccess()
                        + ", ip=" + resp.getIp());

                // The IP is stored in CC before startSocket is called and before WifiClintManager
                // hears that the IP is ready; a failed reply leaves the previous IP and any socket
                // untouched.
                if(resp.getSuccess()){
                    CC.getInstance().mServerIp = resp.getIp();
                    CC.getInstance().startSocket();
                    WifiClintManager.getInstance().onP2PIPReady();
                }

            }else if (payload instanceof XyComm.SetTimeRequest) {
                XyComm.SetTimeRequest req = (XyComm.SetTimeRequest) payload;
                Log.e(TAG, "recv request setTime: timestamp=" + req.getTimestamp()
                        + ", timezoneOffset=" + req.getTimezoneOffset());

            } else if (payload instanceof XyComm.SetTimeResponse) {
                XyComm.SetTimeResponse resp = (XyComm.SetTimeResponse) payload;


                // mbTimeSet mirrors the latest setTime reply, so a failed reply clears it. The
                // response is also handed to ScheduleSyncCoordinator, which receives every
                // schedule-function message through handleScheduleMessage as well.
                CC.getInstance().mbTimeSet = resp.getSuccess();

                ScheduleSyncCoordinator.onProtocolMessage(header, resp, isResponse);
                Log.e(TAG, "resp setTime=" + resp.getSuccess()
                        + ", timestamp=" + resp.getCurrentTimestamp());

            }
            else if (payload instanceof XyComm.SetBrightRequest) {
                // brightness requests from the glasses are ignored
            } else if (payload instanceof XyComm.SetBrightResponse) {
                XyComm.SetBrightResponse resp = (XyComm.SetBrightResponse) payload;
                // Posts 10048, the same code the display brightness request and reply branches
                // use, so a subscriber cannot tell from the code whether the comm or the display
                // protocol reported the brightness.
                int currentBright = resp.getCurrentBrightness();
                Log.e(TAG, "resp setBright=" + resp.getSuccess()
                        + ", currentBrightness=" + currentBright);
                EventBus.getDefault().post(new Emsg(10048, resp.getSuccess()?1:0, currentBright));

            } else if (payload instanceof XyComm.SetVolumeRequest) {
                XyComm.SetVolumeRequest req = (XyComm.SetVolumeRequest) payload;
                Log.e(TAG, "recv request setVolume: volume=" + req.getVolume()
                        + ", volumeType=" + req.getVolumeType());

            } else if (payload instanceof XyComm.SetVolumeResponse) {
                XyComm.SetVolumeResponse resp = (XyComm.SetVolumeResponse) payload;
                // The volume reply is logged only; no stored setting or event follows it.
                Log.e(TAG, "resp setVolume=" + resp.getSuccess()
                        + ", currentVolume=" + resp.getCurrentVolume());
            }

            else if (payload instanceof XyComm.SetBtNameRequest) {
                XyComm.SetBtNameRequest req = (XyComm.SetBtNameRequest) payload;
                Log.e(TAG, "recv request setBtName: btName=" + req.getBtName());

            } else if (payload instanceof XyComm.SetBtNameResponse) {
                XyComm.SetBtNameResponse resp = (XyComm.SetBtNameResponse) payload;
                // Name and address set replies for Bluetooth and BLE are logged only, so the UI
                // gets no confirmation event for them.
                Log.e(TAG, "resp setBtName=" + resp.getSuccess()
                        + ", currentBtName=" + resp.getCurrentBtName());

            } else if (payload instanceof XyComm.SetBtAddressRequest) {
                XyComm.SetBtAddressRequest req = (XyComm.SetBtAddressRequest) payload;
                Log.e(TAG, "recv request setBtAddress: btAddress=" + req.getBtAddress());

            } else if (payload instanceof XyComm.SetBtAddressResponse) {
                XyComm.SetBtAddressResponse resp = (XyComm.SetBtAddressResponse) payload;
                Log.e(TAG, "resp setBtAddress=" + resp.getSuccess()
                        + ", currentBtAddress=" + resp.getCurrentBtAddress());

            } else if (payload instanceof XyComm.SetBleNameRequest) {
                XyComm.SetBleNameRequest req = (XyComm.SetBleNameRequest) payload;
                Log.e(TAG, "recv request setBleName: bleName=" + req.getBleName());

            } else if (payload instanceof XyComm.SetBleNameResponse) {
                XyComm.SetBleNameResponse resp = (XyComm.SetBleNameResponse) payload;
                Log.e(TAG, "resp setBleName=" + resp.getSuccess()
                        + ", currentBleName=" + resp.getCurrentBleName());

            } else if (payload instanceof XyComm.SetBleAddressRequest) {
                XyComm.SetBleAddressRequest req = (XyComm.SetBleAddressRequest) payload;
                Log.e(TAG, "recv request setBleAddress: bleAddress=" + req.getBleAddress());

            } else if (payload instanceof XyComm.SetBleAddressResponse) {
                XyComm.SetBleAddressResponse resp = (XyComm.SetBleAddressResponse) payload;
                Log.e(TAG, "resp setBleAddress=" + resp.getSuccess()
                        + ", currentBleAddress=" + resp.getCurrentBleAddress());

            } else if (payload instanceof XyComm.SetSwitchRequest) {
                XyComm.SetSwitchRequest req = (XyComm.SetSwitchRequest) payload;
                Log.e(TAG, "recv request setSwitch: switchBits=" + req.getSwitchBits());

            } else if (payload instanceof XyComm.SetSwitchResponse) {
                XyComm.SetSwitchResponse resp = (XyComm.SetSwitchResponse) payload;
                Log.e(TAG, "resp setSwitch=" + resp.getSuccess()
                        + ", currentSwitchBits=" + resp.getSwitchBits());

                // This branch and the two algorithm replies below post 10017 with 0 on success and
                // 1 on failure, the reverse of most branches here, which use 1 for success.
                EventBus.getDefault().post(new Emsg(10017, resp.getSuccess()? 0:1));


            } else if (payload instanceof XyComm.SetPhotoAlgorithmRequest) {
                XyComm.SetPhotoAlgorithmRequest req = (XyComm.SetPhotoAlgorithmRequest) payload;
                Log.e(TAG, "recv request setPhotoAlgorithm: enabled=" + req.getEnabled());

            } else if (payload instanceof XyComm.SetPhotoAlgorithmResponse) {
                XyComm.SetPhotoAlgorithmResponse resp = (XyComm.SetPhotoAlgorithmResponse) payload;
                Log.e(TAG, "resp setPhotoAlgorithm=" + resp.getSuccess()
                        + ", currentEnabled=" + resp.getCurrentEnabled());
                if(resp.getSuccess()){
                    // The local preference follows the glasses' reported current value, not the
                    // value the app asked for, and only when the reply succeeded.
                    CC.getInstance().mPref.setPhotoAlgorithmEnabled(resp.getCurrentEnabled());

                }

                EventBus.getDefault().post(new Emsg(10017, resp.getSuccess()? 0:1));

            } else if (payload instanceof XyComm.SetEisAlgorithmRequest) {
                XyComm.SetEisAlgorithmRequest req = (XyComm.SetEisAlgorithmRequest) payload;
                Log.e(TAG, "recv request setEisAlgorithm: enabled=" + req.getEnabled());

            } else if (payload instanceof XyComm.SetEisAlgorithmResponse) {
                XyComm.SetEisAlgorithmResponse resp = (XyComm.SetEisAlgorithmResponse) payload;
                Log.e(TAG, "resp setEisAlgorithm=" + resp.getSuccess()
                        + ", currentEnabled=" + resp.getCurrentEnabled());

                if(resp.getSuccess()) {
                    // Same pattern as the photo algorithm reply: only a successful reply
                    // overwrites the stored EIS flag.
                    CC.getInstance().mPref.setVideoEisEnabled(resp.getCurrentEnabled());
                }

                EventBus.getDefault().post(new Emsg(10017, resp.getSuccess()?0:1));


            } else if (payload instanceof XyComm.SetPhotoConfigRequest) {
                XyComm.SetPhotoConfigRequest req = (XyComm.SetPhotoConfigRequest) payload;
                Log.e(TAG, "recv request setPhotoConfig: width=" + req.getResolutionWidth()
                        + ", height=" + req.getResolutionHeight()
                        + ", algoEnabled=" + req.getAlgorithmEnabled());

            } else if (payload instanceof XyComm.SetPhotoConfigResponse) {
                XyComm.SetPhotoConfigResponse resp = (XyComm.SetPhotoConfigResponse) payload;
                Log.e(TAG, "resp setPhotoConfig=" + resp.getSuccess()
                        + ", width=" + resp.getResolutionWidth()
                        + ", height=" + resp.getResolutionHeight());

                if(resp.getSuccess()){
                    int w = resp.getResolutionWidth();
                    int h = resp.getResolutionHeight();

                    // On success the stored photo size and algorithm flag take the glasses'
                    // reported values. Photo, video and audio config replies all post 10016 with 1
                    // for success, so the code alone does not say which config was applied.
                    CC.getInstance().mPref.setPhotoWidth(w);
                    CC.getInstance().mPref.setPhotoHeight(h);
                    boolean isPhotoAlgoEn = resp.getAlgorithmEnabled();
                    CC.getInstance().mPref.setPhotoAlgorithmEnabled(isPhotoAlgoEn);


                }

                EventBus.getDefault().post(new Emsg(10016, resp.getSuccess()?1:0));


            } else if (payload instanceof XyComm.SetVideoConfigRequest) {
                XyComm.SetVideoConfigRequest req = (XyComm.SetVideoConfigRequest) payload;
                Log.e(TAG, "recv request setVideoConfig: width=" + req.getResolutionWidth()
                        + ", height=" + req.getResolutionHeight()
                        + ", quality=" + req.getQuality()
                        + ", videoTime=" + req.getVideoTime()
                        + ", eisEnabled=" + req.getEisEnabled());

            } else if (payload instanceof XyComm.SetVideoConfigResponse) {
                XyComm.SetVideoConfigResponse resp = (XyComm.SetVideoConfigResponse) payload;
                Log.e(TAG, "resp setVideoConfig=" + resp.getSuccess()
                        + ", width=" + resp.getResolutionWidth()
                        + ", height=" + resp.getResolutionHeight()
                        + ", videoTime=" + resp.getVideoTime());

                if(resp.getSuccess()){
                    int w = resp.getResolutionWidth();
                    int h = resp.getResolutionHeight();
                    int q = resp.getQuality();
                    int vt  = resp.getVideoTime();

                    CC.getInstance().mPref.setVideoWidth(w);
                    CC.getInstance().mPref.setVideoHeight(h);
                    CC.getInstance().mPref.setVideoQuantity(q);
                    CC.getInstance().mPref.setVideoRecordSecond(vt);
                    // The EIS flag is stored along with the other video settings, so both this
                    // reply and SetEisAlgorithmResponse write setVideoEisEnabled; whichever reply
                    // arrives last decides the stored value.
                    CC.getInstance().mPref.setVideoEisEnabled(resp.getEisEnabled());

                }

                EventBus.getDefault().post(new Emsg(10016, resp.getSuccess()?1:0));



            } else if (payload instanceof XyComm.SetAudioConfigRequest) {
                XyComm.SetAudioConfigRequest req = (XyComm.SetAudioConfigRequest) payload;
                Log.e(TAG, "recv request setAudioConfig: audioTime=" + req.getAudioTime());

            } else if (payload instanceof XyComm.SetAudioConfigResponse) {
                XyComm.SetAudioConfigResponse resp = (XyComm.SetAudioConfigResponse) payload;
                Log.e(TAG, "resp setAudioConfig=" + resp.getSuccess()
                        + ", audioTime=" + resp.getAudioTime());
                if(resp.getSuccess()){

                    int at  = resp.getAudioTime();
                    // Audio has a single setting, the record length in seconds, and it is saved
                    // only on success.
                    CC.getInstance().mPref.setAudioRecordSecond(at);

                }

                EventBus.getDefault().post(new Emsg(10016, resp.getSuccess()?1:0));
            }
            else if (payload instanceof XyComm.SetWeatherRequest) {
                XyComm.SetWeatherRequest req = (XyComm.SetWeatherRequest) payload;
                Log.e(TAG, "recv request setWeather: city=" + req.getCity()
                        + ", temperature=" + req.getTemperature()
                        + ", humidity=" + req.getHumidity()
                        + ", weatherType=" + req.getWeatherType());

            } else if (payload instanceof XyComm.SetWeatherResponse) {
                XyComm.SetWeatherResponse resp = (XyComm.SetWeatherResponse) payload;
                // Weather replies are logged only; nothing is stored or posted.
                Log.e(TAG, "resp setWeather=" + resp.getSuccess()
                        + ", currentCity=" + resp.getCurrentCity()
                        + ", currentTemperature=" + resp.getCurrentTemperature());



            } else if (payload instanceof XyComm.SetDoubleClickShortcutRequest) {
                XyComm.SetDoubleClickShortcutRequest req = (XyComm.SetDoubleClickShortcutRequest) payload;
                Log.e(TAG, "recv request setDoubleClickShortcut: shortcutId=" + req.getShortcutId());

            } else if (payload instanceof XyComm.SetDoubleClickShortcutResponse) {
                XyComm.SetDoubleClickShortcutResponse resp = (XyComm.SetDoubleClickShortcutResponse) payload;

                int shortcutId = resp.getShortcutId();
                Log.e(TAG, "resp setDoubleClickShortcut=" + resp.getSuccess()
                        + ", shortcutId=" + shortcutId);
                // A failed set triggers a fresh get, so the GetDoubleClickShortcutResponse that
                // follows posts 10086 with the id the glasses actually hold. The 10087 posted here
                // still carries the id from the failed reply.
                if(!resp.getSuccess()) {
                    SendManager.getInstance().sendGetDoubleClickShortcut();
                }


                EventBus.getDefault().post(new Emsg(10087, resp.getSuccess()?1:0, shortcutId));


            }
            else if (payload instanceof XyComm.NotifySystemReady) {
                XyComm.NotifySystemReady notify = (XyComm.NotifySystemReady) payload;
                Log.e(TAG, "notify systemReady: isReady=" + notify.getIsReady());

                // Same query burst as the GetSystemReadyResponse branch, but the flag is set to
                // true before the queries. A notify with isReady false is ignored and does not
                // clear the flag, unlike a not-ready response.
                if(notify.getIsReady() && CC.getInstance().mbSystemReady == false){
                    CC.getInstance().mbSystemReady = true;
                    SendManager.getInstance().sendGetMediaConfig();
                    SendManager.getInstance().sendGetAlgorithm();
                    SendManager.getInstance().sendGetDoubleClickShortcut();
                    requestBatteryAfterSystemReady();
                    EventBus.getDefault().post(new Emsg(10073, 1));
                }

            } else if (payload instanceof XyComm.NotifyBatteryChange) {
                XyComm.NotifyBatteryChange notify = (XyComm.NotifyBatteryChange) payload;
                Log.e(TAG, "notify batteryChange: level=" + notify.getBatteryLevel()
                        + ", volt=" + notify.getVoltageMv()
                        + ", charging=" + notify.getIsCharging()
                        + ", batteryId=" + notify.getBatteryId()
                        + ", online=" + notify.getIsOnline());

                // Only battery id 0 updates CC's summary level and charging flag. Every notify is
                // still posted, with the id in n3 and online as 1 or 0 in n4. Example: id 1, level
                // 40, online gives Emsg 10025 with n1=40, n3=1, n4=1 and leaves CC unchanged.
                if (notify.getBatteryId() == 0) {
                    CC.getInstance().mBattPercent = notify.getBatteryLevel();
                    CC.getInstance().mbCharging = notify.getIsCharging();
                }

                Emsg emsg = new Emsg(10025, notify.getBatteryLevel(),
                        notify.getIsCharging()?1:0, String.valueOf(notify.getVoltageMv()));
                emsg.n3 = notify.getBatteryId();
                emsg.n4 = notify.getIsOnline() ? 1 : 0;
                EventBus.getDefault().post(emsg);



            } else if (payload instanceof XyComm.NotifyBtStateChange) {
                XyComm.NotifyBtStateChange notify = (XyComm.NotifyBtStateChange) payload;
                Log.e(TAG, "notify btStateChange: bleConn=" + notify.getIsBleConnected()
                        + ", btConn=" + notify.getIsBtConnected());
            } else if (payload instanceof XyComm.NotifyHfpStateChange) {
                XyComm.NotifyHfpStateChange notify = (XyComm.NotifyHfpStateChange) payload;
                Log.e(TAG, "notify hfpStateChange: hfpConn=" + notify.getIsHfpConnected()
                        + ", deviceAddr=" + notify.getHfpConnectedDeviceAddr());
            } else if (payload instanceof XyComm.NotifyWearStateChange) {
                XyComm.NotifyWearStateChange notify = (XyComm.NotifyWearStateChange) payload;
                Log.e(TAG, "notify wearStateChange: isWorn=" + notify.getIsWorn()
                        + ", duration=" + notify.getWearDurationSeconds());
            } else if (payload instanceof XyComm.NotifyWearOffInApp) {
                Log.e(TAG, "notify wearOffInApp");
                // Carries no fields; the typed WearOffInAppEvent lets subscribers react without
                // decoding an Emsg code.
                EventBus.getDefault().post(new WearOffInAppEvent());
            }
            else if (payload instanceof XyComm.NotifyTouchpanelEvent) {
                XyComm.NotifyTouchpanelEvent notify = (XyComm.NotifyTouchpanelEvent) payload;
                Log.e(TAG, "notify touchpanelEvent: eventType=" + notify.getEventType()
                        + ", x=" + notify.getX() + ", y=" + notify.getY());
            } else if (payload instanceof XyComm.NotifyKeyEvent) {
                XyComm.NotifyKeyEvent notify = (XyComm.NotifyKeyEvent) payload;
                Log.e(TAG, "notify keyEvent: keyCode=" + notify.getKeyCode()
                        + ", eventType=" + notify.getEventType());
            } else if (payload instanceof XyComm.NotifyVadStateChange) {
                XyComm.NotifyVadStateChange notify = (XyComm.NotifyVadStateChange) payload;
                Log.e(TAG, "notify vadStateChange: isActive=" + notify.getIsActive());
            } else if (payload instanceof XyComm.NotifyIvwwWakeup) {
                XyComm.NotifyIvwwWakeup notify = (XyComm.NotifyIvwwWakeup) payload;
                Log.e(TAG, "notify ivwwWakeup: language=" + notify.getLanguage());
                // The wake-up language string is forwarded as given, with no local state change.
                EventBus.getDefault().post(new Emsg(Emsg.MSG_DISPLAY_NOTIFY_IVVW_WAKEUP, notify.getLanguage()));
            } else if (payload instanceof XyComm.NotifyBesOtaUpdate) {
                XyComm.NotifyBesOtaUpdate notify = (XyComm.NotifyBesOtaUpdate) payload;
                Log.e(TAG, "notify besOtaUpdate: type=" + notify.getType()
                        + ", progress=" + notify.getProgress());

                String type = notify.getType();
                int progress = notify.getProgress();

                // OTA progress is forwarded as the progress value and the type string from the
                // notify, with no local state kept.
                EventBus.getDefault().post(new Emsg(10024, progress, type));

            } else if (payload instanceof XyComm.NotifyAndroidOtaUpdate) {
                XyComm.NotifyAndroidOtaUpdate notify = (XyComm.NotifyAndroidOtaUpdate) payload;
                Log.e(TAG, "notify androidOtaUpdate: cmd=" + notify.getCmd()
                        + ", msg=" + notify.getMsg());
                String msg = notify.getMsg();
                String otaCmd = notify.getCmd();
                // The Android OTA notify is passed through as the cmd and message strings in the
                // two string slots, with both int slots 0.
                EventBus.getDefault().post(new Emsg(10021, 0, 0, otaCmd, msg));

            } else if (payload instanceof XyComm.NotifyProgress) {
                XyComm.NotifyProgress notify = (XyComm.NotifyProgress) payload;
                Log.e(TAG, "notify progress: success=" + notify.getSuccess()
                        + ", type=" + notify.getType()
                        + ", current=" + notify.getCurrent()
                        + ", total=" + notify.getTotal());
                // Only successful progress notifies count. Type 0x31 marks video recording and
                // posts 10013, type 0x32 marks audio recording and posts 10014, both with total in
                // n1 and current in n2; other types are dropped. The mark is repeated on every
                // notify and is cleared by the media reply and stop branches below.
                if (notify.getSuccess()) {
                    int type = notify.getType();
                    int total = notify.getTotal();
                    int current = notify.getCurrent();
                    if (type == 0x31) {
                        CaptureConflictGuard.INSTANCE.markVideoRecording();
                        EventBus.getDefault().post(new Emsg(10013,total,current));
                    } else if (type == 0x32) {
                        CaptureConflictGuard.INSTANCE.markAudioRecording();
                        EventBus.getDefault().post(new Emsg(10014,total,current));
                    }

                }
            } else if (payload instanceof XyComm.NotifyFileRecv) {
                XyComm.NotifyFileRecv notify = (XyComm.NotifyFileRecv) payload;
                Log.e(TAG, "notify fileRecv: success=" + notify.getSuccess()
                        + ", fileType=" + notify.getFileType()
                        + ", fileName=" + notify.getFileName()
                        + ", fileSize=" + notify.getFileSize());
                // Posted whatever the notify's success flag, with the file type in n1 and the file
                // name as the string.
                int type = notify.getFileType();
                String fname = notify.getFileName();
                Log.e(TAG, "file transmit finish,fileType="+type+",fname="+fname);
                EventBus.getDefault().post(new Emsg(10004,type,fname));



            } else if (payload instanceof XyComm.NotifyMediaStateChange) {
                XyComm.NotifyMediaStateChange notify = (XyComm.NotifyMediaStateChange) payload;
                Log.e(TAG, "notify mediaStateChange: mediaState=" + notify.getMediaState()
                        + ", isCallActive=" + notify.getIsCallActive()
                        + ", isMusicActive=" + notify.getIsMusicActive());
                // The shared call and media state is updated before the event is posted. The event
                // carries media state in n1, call active as 1 or 0 in n2 and music active in n3.
                MediaCallStateManager.updateFromProtocol(
                        notify.getMediaState(),
                        notify.getIsCallActive(),
                        notify.getIsMusicActive()
                );
                Emsg emsg = new Emsg(10091,notify.getMediaState(),notify.getIsCallActive()?1:0);
                emsg.n3 = notify.getIsMusicActive()?1:0;
                EventBus.getDefault().post(emsg);
            } else if (payload instanceof XyComm.NotifyZipOtaBundleComplete) {
                XyComm.NotifyZipOtaBundleComplete notify = (XyComm.NotifyZipOtaBundleComplete) payload;
                // The zip OTA bundle notify is logged at debug level and otherwise dropped.
                Log.d(TAG, "notify zipOtaBundle (ignored): progress=" + notify.getProgress()
                        + ", stage=" + notify.getStage()
                        + ", chainFinished=" + notify.getChainFinished());
            } else if (payload instanceof XyComm.ControlHeartRequest) {
                Log.e(TAG, "recv request ctrlHeart");

            } else if (payload instanceof XyComm.ControlHeartResponse) {
                XyComm.ControlHeartResponse resp = (XyComm.ControlHeartResponse) payload;
                Log.e(TAG, "resp ctrlHeart=" + resp.getSuccess()
                        + ", battery=" + resp.getBatteryLevel()
                        + ", volt=" + resp.getVoltageMv()
                        + ", androidReady=" + resp.getAndroidReady()
                        + ", atsReady=" + resp.getAtsReady()
                        + ", charging=" + resp.getIsCharging());

                // Each heartbeat reply refreshes battery and charging in CC. An androidReady value
                // of 1 acts as a third ready signal and runs the same query burst, but unlike the
                // other two paths it does not post 10073; 10007 is posted on every heartbeat
                // whatever its content.
                CC.getInstance().mBattPercent = resp.getBatteryLevel();
                CC.getInstance().mbCharging = resp.getIsCharging();

                if(resp.getAndroidReady() == 1 && CC.getInstance().mbSystemReady == false){
                    CC.getInstance().mbSystemReady = true;
                    SendManager.getInstance().sendGetMediaConfig();
                    SendManager.getInstance().sendGetAlgorithm();
                    SendManager.getInstance().sendGetDoubleClickShortcut();
                    requestBatteryAfterSystemReady();
                }
                EventBus.getDefault().post(new Emsg(10007));

            }
            else if (payload instanceof XyComm.ControlShutdownRequest) {
                // Shutdown, reboot, wakeup, sleep, click and key messages in both directions are
                // logged only.
                XyComm.ControlShutdownRequest req = (XyComm.ControlShutdownRequest) payload;
                Log.e(TAG, "recv request ctrlShutdown: delayMills=" + req.getDelayMills()
                        + ", reason=" + req.getReason());

            } else if (payload instanceof XyComm.ControlShutdownResponse) {
                XyComm.ControlShutdownResponse resp = (XyComm.ControlShutdownResponse) payload;
                Log.e(TAG, "resp ctrlShutdown=" + resp.getSuccess());

            } else if (payload instanceof XyComm.ControlRebootRequest) {
                XyComm.ControlRebootRequest req = (XyComm.ControlRebootRequest) payload;
                Log.e(TAG, "recv request ctrlReboot: delayMills=" + req.getDelayMills()
                        + ", reason=" + req.getReason());

            } else if (payload instanceof XyComm.ControlRebootResponse) {
                XyComm.ControlRebootResponse resp = (XyComm.ControlRebootResponse) payload;
                Log.e(TAG, "resp ctrlReboot=" + resp.getSuccess());

            } else if (payload instanceof XyComm.ControlWakeupRequest) {
                XyComm.ControlWakeupRequest req = (XyComm.ControlWakeupRequest) payload;
                Log.e(TAG, "recv request ctrlWakeup: target=" + req.getTarget());

            } else if (payload instanceof XyComm.ControlWakeupResponse) {
                XyComm.ControlWakeupResponse resp = (XyComm.ControlWakeupResponse) payload;
                Log.e(TAG, "resp ctrlWakeup=" + resp.getSuccess()
                        + ", target=" + resp.getTarget());

            } else if (payload instanceof XyComm.ControlSleepRequest) {
                Log.e(TAG, "recv request ctrlSleep");

            } else if (payload instanceof XyComm.ControlSleepResponse) {
                XyComm.ControlSleepResponse resp = (XyComm.ControlSleepResponse) payload;
                Log.e(TAG, "resp ctrlSleep=" + resp.getSuccess()
                        + ", errorMsg=" + resp.getErrorMessage());

            } else if (payload instanceof XyComm.ControlClickRequest) {
                XyComm.ControlClickRequest req = (XyComm.ControlClickRequest) payload;
                Log.e(TAG, "recv request ctrlClick: clickType=" + req.getClickType()
                        + ", x=" + req.getX()
                        + ", y=" + req.getY());
            } else if (payload instanceof XyComm.ControlClickResponse) {
                XyComm.ControlClickResponse resp = (XyComm.ControlClickResponse) payload;
                Log.e(TAG, "resp ctrlClick=" + resp.getSuccess());

            }  else if (payload instanceof XyComm.ControlKeyRequest) {
                XyComm.ControlKeyRequest req = (XyComm.ControlKeyRequest) payload;
                Log.e(TAG, "recv request ctrlKey: keyCode=" + req.getKeyCode()
                        + ", keyAction=" + req.getKeyAction());

            } else if (payload instanceof XyComm.ControlKeyResponse) {
                XyComm.ControlKeyResponse resp = (XyComm.ControlKeyResponse) payload;
                Log.e(TAG, "resp ctrlKey=" + resp.getSuccess());

            } else if (payload instanceof XyComm.ControlPhotoRequest) {
                XyComm.ControlPhotoRequest req = (XyComm.ControlPhotoRequest) payload;
                Log.e(TAG, "recv request ctrlPhoto: fileType=" + req.getFileType()
                        + ", photoType=" + req.getPhotoType()
                        + ", fname=" + req.getFname());

            } else if (payload instanceof XyComm.ControlVideoRequest) {
                XyComm.ControlVideoRequest req = (XyComm.ControlVideoRequest) payload;
                Log.e(TAG, "recv request ctrlVideo: fileType=" + req.getFileType()
                        + ", videoType=" + req.getVideoType()
                        + ", fname=" + req.getFname()
                        + ", recordMills=" + req.getRecordMills()
                        + ", disableAlgorithm=" + req.getDisableAlgorithm()
                        + ", batteryPercent=" + req.getBatteryPercent()
                        + ", flag=" + req.getFlag());
                // Only a glasses-initiated video request stops the AI display and marks video
                // recording, so CaptureConflictGuard reports a capture in progress before any
                // progress notify arrives.
                if (!isResponse) {
                    AiDisplayManager.stopForFeatureEntry("CmdProcessor.ctrlVideoRequest");
                    CaptureConflictGuard.INSTANCE.markVideoRecording();
                }
            } else if (payload instanceof XyComm.ControlAudioRequest) {
                XyComm.ControlAudioRequest req = (XyComm.ControlAudioRequest) payload;
                Log.e(TAG, "recv request ctrlAudio: fileType=" + req.getFileType()
                        + ", audioType=" + req.getAudioType()
                        + ", fname=" + req.getFname()
                        + ", recordMills=" + req.getRecordMills()
                        + ", batteryPercent=" + req.getBatteryPercent()
                        + ", flag=" + req.getFlag());
                if (!isResponse) {
                    // Audio counterpart of the video request branch: stop the AI display first,
                    // then mark audio recording.
                    AiDisplayManager.stopForFeatureEntry("CmdProcessor.ctrlAudioRequest");
                    CaptureConflictGuard.INSTANCE.markAudioRecording();
                }

            }
            else if (payload instanceof XyComm.ControlMediaResponse) {
                XyComm.ControlMediaResponse resp = (XyComm.ControlMediaResponse) payload;
                // Photo, video and audio control all answer with this one response type, so the
                // header cmd picks the log label here and the event below.
                if(cmd == 0x57){
                    Log.e(TAG, "resp ctrlPhoto=" + resp.getSuccess()
                            + ", state=" + resp.getState()
                            + ", type=" + resp.getType()
                            + ", photoNum=" + resp.getPhotoNum()
                            + ", videoNum=" + resp.getVideoNum()
                            + ", audioNum=" + resp.getAudioNum());
                } else if(cmd == 0x58){
                    Log.e(TAG, "resp ctrlVideo=" + resp.getSuccess()
                            + ", state=" + resp.getState()
                            + ", type=" + resp.getType()
                            + ", photoNum=" + resp.getPhotoNum()
                            + ", videoNum=" + resp.getVideoNum()
                            + ", audioNum=" + resp.getAudioNum());
                } else if(cmd == 0x59){
                    Log.e(TAG, "resp ctrlAudio=" + resp.getSuccess()
                            + ", state=" + resp.getState()
                            + ", type=" + resp.getType()
                            + ", photoNum=" + resp.getPhotoNum()
                            + ", videoNum=" + resp.getVideoNum()
                            + ", audioNum=" + resp.getAudioNum());
                }

                // On success the three file counts are overwritten and 10011 is posted with type
                // 0x30, 0x31 or 0x32. On failure 10012 carries the same type plus the reply's
                // state. The video and audio guards are cleared either way, and photo has no
                // guard. A cmd outside the three still updates the counts on success but posts
                // nothing.
                if(resp.getSuccess()){
                    CC.getInstance().mGlassInfo.mPhotoTransFileNum = resp.getPhotoNum();
                    CC.getInstance().mGlassInfo.mVideoTransFileNum = resp.getVideoNum();
                    CC.getInstance().mGlassInfo.mAudioTransFileNum = resp.getAudioNum();

                    Log.e(TAG, "fileinfo photo=" + CC.getInstance().mGlassInfo.mPhotoTransFileNum
                            + ",video=" + CC.getInstance().mGlassInfo.mVideoTransFileNum
                            +",audio="+CC.getInstance().mGlassInfo.mAudioTransFileNum);
                    if(cmd == 0x57){
                        EventBus.getDefault().post(new Emsg(10011,0x30));
                    } if(cmd == 0x58){
                        CaptureConflictGuard.INSTANCE.clearVideoRecording();
                        EventBus.getDefault().post(new Emsg(10011,0x31));
                    }  if(cmd == 0x59) {
                        CaptureConflictGuard.INSTANCE.clearAudioRecording();
                        EventBus.getDefault().post(new Emsg(10011,0x32));
                    }

                } else {
                    int state = resp.getState();

                    if(cmd == 0x57){
                        EventBus.getDefault().post(new Emsg(10012,0x30,state));
                    }
                    if(cmd == 0x58){
                        CaptureConflictGuard.INSTANCE.clearVideoRecording();
                        EventBus.getDefault().post(new Emsg(10012,0x31,state));
                    }
                    if(cmd == 0x59){
                        CaptureConflictGuard.INSTANCE.clearAudioRecording();
                        EventBus.getDefault().post(new Emsg(10012,0x32,state));
                    }
                }

            } else if (payload instanceof XyComm.ControlStopVideoRequest) {
                Log.e(TAG, "recv request ctrlStopVideo");
                // A stop requested by the glasses clears the guard at once; the response branch
                // below clears it only when the stop succeeded and then posts 10089.
                if (!isResponse) {
                    CaptureConflictGuard.INSTANCE.clearVideoRecording();
                }
            } else if (payload instanceof XyComm.ControlStopVideoResponse) {
                XyComm.ControlStopVideoResponse resp = (XyComm.ControlStopVideoResponse) payload;
                Log.e(TAG, "resp ctrlStopVideo=" + resp.getSuccess());
                if (resp.getSuccess()) {
                    CaptureConflictGuard.INSTANCE.clearVideoRecording();
                    EventBus.getDefault().post(new Emsg(10089));
                }

            } else if (payload instanceof XyComm.ControlStopAudioRequest) {
                Log.e(TAG, "recv request ctrlStopAudio");
                // Audio counterpart of the stop-video request: the guard is cleared on the
                // request, while the response clears it only on success and posts 10090.
                if (!isResponse) {
                    CaptureConflictGuard.INSTANCE.clearAudioRecording();
                }
            } else if (payload instanceof XyComm.ControlStopAudioResponse) {
                XyComm.ControlStopAudioResponse resp = (XyComm.ControlStopAudioResponse) payload;
                Log.e(TAG, "resp ctrlStopAudio=" + resp.getSuccess());
                if (resp.getSuccess()) {
                    CaptureConflictGuard.INSTANCE.clearAudioRecording();
                    EventBus.getDefault().post(new Emsg(10090));
                }

            } else if (payload instanceof XyComm.ControlStopMusicRequest) {
                Log.e(TAG, "recv request ctrlStopMusic");

            } else if (payload instanceof XyComm.ControlStopMusicResponse) {
                XyComm.ControlStopMusicResponse resp = (XyComm.ControlStopMusicResponse) payload;
                Log.e(TAG, "resp ctrlStopMusic=" + resp.getSuccess());

                // Music stop posts 10092 with success as 1 or 0; no local state changes.
                EventBus.getDefault().post(new Emsg(10092, resp.getSuccess()?1:0));
            } else if (payload instanceof XyComm.ControlCloseCameraRequest) {
                Log.e(TAG, "recv request ctrlCloseCamera");

            } else if (payload instanceof XyComm.ControlCloseCameraResponse) {
                XyComm.ControlCloseCameraResponse resp = (XyComm.ControlCloseCameraResponse) payload;
                // Camera close and Wi-Fi open or close replies are logged only.
                Log.e(TAG, "resp ctrlCloseCamera=" + resp.getSuccess());

            } else if (payload instanceof XyComm.ControlOpenWifiRequest) {
                Log.e(TAG, "recv request ctrlOpenWifi");

            } else if (payload instanceof XyComm.ControlOpenWifiResponse) {
                XyComm.ControlOpenWifiResponse resp = (XyComm.ControlOpenWifiResponse) payload;
                Log.e(TAG, "resp ctrlOpenWifi=" + resp.getSuccess());

            } else if (payload instanceof XyComm.ControlCloseWifiRequest) {
                Log.e(TAG, "recv request ctrlCloseWifi");

            } else if (payload instanceof XyComm.ControlCloseWifiResponse) {
                XyComm.ControlCloseWifiResponse resp = (XyComm.ControlCloseWifiResponse) payload;
                Log.e(TAG, "resp ctrlCloseWifi=" + resp.getSuccess());

            } else if (payload instanceof XyComm.ControlConnectWifiRequest) {
                XyComm.ControlConnectWifiRequest req = (XyComm.ControlConnectWifiRequest) payload;
                // The password is never logged; only the SSID and flags appear.
                Log.e(TAG, "recv request ctrlConnectWifi: onlyConnect=" + req.getOnlyConnect()
                        + ", cleanAllwifi=" + req.getCleanAllwifi()
                        + ", ssid=" + req.getSsid()
                        + ", password=***");

            } else if (payload instanceof XyComm.ControlConnectWifiResponse) {
                XyComm.ControlConnectWifiResponse resp = (XyComm.ControlConnectWifiResponse) payload;
                Log.e(TAG, "resp ctrlConnectWifi=" + resp.getSuccess()
                        + ", ssid=" + resp.getSsid());

                // The IP from the connect reply is stored and the socket started whatever the
                // success flag; the SSID is logged but not stored.
                CC.getInstance().mServerIp = resp.getIp();
                CC.getInstance().startSocket();
            } else if (payload instanceof XyComm.ControlOpenApRequest) {
                XyComm.ControlOpenApRequest req = (XyComm.ControlOpenApRequest) payload;
                Log.e(TAG, "recv request ctrlOpenAp: onlyOpen=" + req.getOnlyOpen()
                        + ", protocolType=" + req.getProtocolType()
                        + ", ssid=" + req.getSsid()
                        + ", password=***");

            } else if (payload instanceof XyComm.ControlOpenApResponse) {
                XyComm.ControlOpenApResponse resp = (XyComm.ControlOpenApResponse) payload;
                Log.e(TAG, "resp ctrlOpenAp=" + resp.getSuccess()
                        + ", ssid=" + resp.getSsid()
                        + ", httpUrl=" + resp.getHttpUrl()
                        + ", httpPort=" + resp.getHttpPort());


                // Chooses between two meanings of an open-AP reply. If an HTTP sync or HTTP OTA
                // was requested, the reply feeds the HTTP path and posts 10093; otherwise it sets
                // up the socket path.
                boolean needHandleHttpSyncAp = false;

                if(CC.getInstance().mHttpSyncRequested || CC.getInstance().mHttpOtaRequested){
                    needHandleHttpSyncAp = true;
                }
                // Worked out before branching: the reply must succeed and carry both a URL and a
                // token. Example: success true but an empty token gives false, so 10093 carries 0
                // and the HTTP network is not started. Protobuf string getters return an empty
                // string rather than null, so isEmpty works on unset fields.
                boolean isOpenApSuccess = resp.getSuccess() && !resp.getHttpUrl().isEmpty() && !resp.getHttpToken().isEmpty();

                if(needHandleHttpSyncAp) {
                    // Both request flags are consumed even when the AP failed, so a later open-AP
                    // reply takes the socket path unless a new HTTP request sets a flag again.
                    CC.getInstance().mHttpSyncRequested = false;
                    CC.getInstance().mHttpOtaRequested = false;

                    CC.getInstance().mServerSsid = resp.getSsid();
                    CC.getInstance().mServerPwd = resp.getPassword();
                    // The IP is blanked while SSID and password come from the reply, for both the
                    // HTTP and the socket path.
                    CC.getInstance().mServerIp = "";

                    // n1 is the combined success, n2 the HTTP port, and the two strings the URL
                    // and token, so subscribers get the endpoint and credential together.
                    Emsg emsg = new Emsg(10093, isOpenApSuccess?1:0, resp.getHttpPort(),
                            resp.getHttpUrl(), resp.getHttpToken());
                    EventBus.getDefault().post(emsg);

                    if(isOpenApSuccess){
                        CC.getInstance().startHttpNetwork();
                    }

                } else {
                    // Socket path: a failed reply changes nothing, and a successful one stores the
                    // AP credentials before startSocket runs.
                    if(resp.getSuccess()) {
                        Log.e(TAG, "ap server build success");
                        String apName = resp.getSsid();
                        String apPswd = resp.getPassword();
                        CC.getInstance().mServerSsid = apName;
                        CC.getInstance().mServerPwd = apPswd;
                        CC.getInstance().mServerIp = "";

                        CC.getInstance().startSocket();
                    }
                }

            } else if (payload instanceof XyComm.ControlCloseApRequest) {
                Log.e(TAG, "recv request ctrlCloseAp");

            } else if (payload instanceof XyComm.ControlCloseApResponse) {
                XyComm.ControlCloseApResponse resp = (XyComm.ControlCloseApResponse) payload;
                Log.e(TAG, "resp ctrlCloseAp=" + resp.getSuccess());

            }else if (payload instanceof XyComm.ControlOpenP2PRequest) {
                Log.e(TAG, "recv request ctrlOpenP2P");

            } else if (payload instanceof XyComm.ControlOpenP2PResponse) {
                XyComm.ControlOpenP2PResponse resp = (XyComm.ControlOpenP2PResponse) payload;
                // P2P open and close replies are logged only; the P2P flow is driven by
                // GetP2PDeviceNameResponse and GetP2PIPResponse above.
                Log.e(TAG, "resp ctrlOpenP2P=" + resp.getSuccess()
                        + ", state=" + resp.getState()
                        + ", address=" + resp.getAddress()
                        + ", errorMsg=" + resp.getErrorMsg());

            } else if (payload instanceof XyComm.ControlCloseP2PRequest) {
                Log.e(TAG, "recv request ctrlCloseP2P");

            } else if (payload instanceof XyComm.ControlCloseP2PResponse) {
                XyComm.ControlCloseP2PResponse resp = (XyComm.ControlCloseP2PResponse) payload;
                Log.e(TAG, "resp ctrlCloseP2P=" + resp.getSuccess()
                        + ", errorMsg=" + resp.getErrorMsg());

            } else if (payload instanceof XyComm.ControlClearSdRequest) {
                XyComm.ControlClearSdRequest req = (XyComm.ControlClearSdRequest) payload;
                Log.e(TAG, "recv request ctrlClearSd: filetype=" + req.getFiletype()
                        + ", path=" + req.getPath());

            } else if (payload instanceof XyComm.ControlClearSdResponse) {
                XyComm.ControlClearSdResponse resp = (XyComm.ControlClearSdResponse) payload;
                Log.e(TAG, "resp ctrlClearSd=" + resp.getSuccess()
                        + ", filetype=" + resp.getFiletype()
                        + ", path=" + resp.getPath());

                // Clear-SD result goes out with success as 1 or 0 in n1, the file type in n2 and
                // the path as the string.
                EventBus.getDefault().post(new Emsg(10026, resp.getSuccess() ? 1 : 0,
                        resp.getFiletype(), resp.getPath()));

            } else if (payload instanceof XyComm.ControlLedOnRequest) {
                XyComm.ControlLedOnRequest req = (XyComm.ControlLedOnRequest) payload;
                Log.e(TAG, "recv request ctrlLedOn: led=" + req.getLed()
                        + ", brightness=" + req.getBrightness()
                        + ", ontime=" + req.getOntime()
                        + ", offtime=" + req.getOfftime()
                        + ", count=" + req.getCount());

            } else if (payload instanceof XyComm.ControlLedOnResponse) {
                XyComm.ControlLedOnResponse resp = (XyComm.ControlLedOnResponse) payload;
                // LED, privacy LED, LC3 and Opus control replies are logged only.
                Log.e(TAG, "resp ctrlLedOn=" + resp.getSuccess());

            } else if (payload instanceof XyComm.ControlLedOffRequest) {
                Log.e(TAG, "recv request ctrlLedOff");

            } else if (payload instanceof XyComm.ControlLedOffResponse) {
                XyComm.ControlLedOffResponse resp = (XyComm.ControlLedOffResponse) payload;
                Log.e(TAG, "resp ctrlLedOff=" + resp.getSuccess());

            } else if (payload instanceof XyComm.ControlPrivaceLedOnRequest) {
                XyComm.ControlPrivaceLedOnRequest req = (XyComm.ControlPrivaceLedOnRequest) payload;
                Log.e(TAG, "recv request ctrlPrivaceLedOn: ontime=" + req.getOntime()
                        + ", offtime=" + req.getOfftime()
                        + ", count=" + req.getCount());

            } else if (payload instanceof XyComm.ControlPrivaceLedOnResponse) {
                XyComm.ControlPrivaceLedOnResponse resp = (XyComm.ControlPrivaceLedOnResponse) payload;
                Log.e(TAG, "resp ctrlPrivaceLedOn=" + resp.getSuccess());

            } else if (payload instanceof XyComm.ControlPrivaceLedOffRequest) {
                Log.e(TAG, "recv request ctrlPrivaceLedOff");

            } else if (payload instanceof XyComm.ControlPrivaceLedOffResponse) {
                XyComm.ControlPrivaceLedOffResponse resp = (XyComm.ControlPrivaceLedOffResponse) payload;
                Log.e(TAG, "resp ctrlPrivaceLedOff=" + resp.getSuccess());

            } else if (payload instanceof XyComm.ControlLc3Request) {
                XyComm.ControlLc3Request req = (XyComm.ControlLc3Request) payload;
                Log.e(TAG, "recv request ctrlLc3: enabled=" + req.getEnabled());

            } else if (payload instanceof XyComm.ControlLc3Response) {
                XyComm.ControlLc3Response resp = (XyComm.ControlLc3Response) payload;
                Log.e(TAG, "resp ctrlLc3=" + resp.getSuccess()
                        + ", current=" + resp.getCurrent());

            } else if (payload instanceof XyComm.ControlOpusRequest) {
                XyComm.ControlOpusRequest req = (XyComm.ControlOpusRequest) payload;
                Log.e(TAG, "recv request ctrlOpus: enabled=" + req.getEnabled());

            } else if (payload instanceof XyComm.ControlOpusResponse) {
                XyComm.ControlOpusResponse resp = (XyComm.ControlOpusResponse) payload;
                Log.e(TAG, "resp ctrlOpus=" + resp.getSuccess()
                        + ", current=" + resp.getCurrent());

            } else if (payload instanceof XyComm.ControlAskFileRequest) {
                XyComm.ControlAskFileRequest req = (XyComm.ControlAskFileRequest) payload;
                Log.e(TAG, "recv request ctrlAskFile: ftype=" + req.getFtype());

            } else if (payload instanceof XyComm.ControlAskFileResponse) {
                XyComm.ControlAskFileResponse resp = (XyComm.ControlAskFileResponse) payload;
                Log.e(TAG, "resp ctrlAskFile=" + resp.getSuccess()
                        + ", state=" + resp.getState()
                        + ", fileCount=" + resp.getFileCount());

                // Posted on every ask-file reply with no payload; the success flag, state and file
                // count appear only in the log.
                EventBus.getDefault().post(new Emsg(10010));

            } else if (payload instanceof XyComm.ControlApkInstallRequest) {
                XyComm.ControlApkInstallRequest req = (XyComm.ControlApkInstallRequest) payload;
                Log.e(TAG, "recv request ctrlApkInstall: fileType=" + req.getFileType()
                        + ", filepath=" + req.getFilepath());

            } else if (payload instanceof XyComm.ControlApkInstallResponse) {
                XyComm.ControlApkInstallResponse resp = (XyComm.ControlApkInstallResponse) payload;
                Log.e(TAG, "resp ctrlApkInstall=" + resp.getSuccess()
                        + ", state=" + resp.getState()
                        + ", filename=" + resp.getFilename());

                int type = resp.getFileType();
                int state = resp.getState();
                String fname = resp.getFilename();

                Log.e(TAG, "file install state fileType="+type+",fname="+fname+",state="+state);
                // Install progress carries file type in n1, state in n2, the file name, and
                // success as "1" or "0" in the second string.
                EventBus.getDefault().post(new Emsg(10005, type, state, fname,
                        resp.getSuccess()?"1":"0"));


            } else if (payload instanceof XyComm.ControlApkUnInstallRequest) {
                XyComm.ControlApkUnInstallRequest req = (XyComm.ControlApkUnInstallRequest) payload;
                Log.e(TAG, "recv request ctrlApkUnInstall: packageName=" + req.getPackageName());

            } else if (payload instanceof XyComm.ControlApkUnInstallResponse) {
                XyComm.ControlApkUnInstallResponse resp = (XyComm.ControlApkUnInstallResponse) payload;
                // Uninstall, force-stop, version check and download replies are logged only.
                Log.e(TAG, "resp ctrlApkUnInstall=" + resp.getSuccess()
                        + ", state=" + resp.getState()
                        + ", packageName=" + resp.getPackageName());

            } else if (payload instanceof XyComm.ControlForceStopRequest) {
                XyComm.ControlForceStopRequest req = (XyComm.ControlForceStopRequest) payload;
                Log.e(TAG, "recv request ctrlForceStop: packageName=" + req.getPackageName());
            } else if (payload instanceof XyComm.ControlForceStopResponse) {
                XyComm.ControlForceStopResponse resp = (XyComm.ControlForceStopResponse) payload;
                Log.e(TAG, "resp ctrlForceStop=" + resp.getSuccess()
                        + ", state=" + resp.getState());
            } else if (payload instanceof XyComm.ControlCheckNewVersionRequest) {
                XyComm.ControlCheckNewVersionRequest req = (XyComm.ControlCheckNewVersionRequest) payload;
                Log.e(TAG, "recv request ctrlCheckNewVersion: fileType=" + req.getFileType()
                        + ", packageName=" + req.getPackageName());

            } else if (payload instanceof XyComm.ControlCheckNewVersionResponse) {
                XyComm.ControlCheckNewVersionResponse resp = (XyComm.ControlCheckNewVersionResponse) payload;
                Log.e(TAG, "resp ctrlCheckNewVersion=" + resp.getSuccess()
                        + ", state=" + resp.getState()
                        + ", packageName=" + resp.getPackageName()
                        + ", currentVersion=" + resp.getCurrentVersion()
                        + ", newestVersion=" + resp.getNewestVersion());

            } else if (payload instanceof XyComm.ControlDownloadNewVersionRequest) {
                XyComm.ControlDownloadNewVersionRequest req = (XyComm.ControlDownloadNewVersionRequest) payload;
                Log.e(TAG, "recv request ctrlDownloadNewVersion: fileType=" + req.getFileType()
                        + ", packageName=" + req.getPackageName()
                        + ", url=" + req.getUrl());

            } else if (payload instanceof XyComm.ControlDownloadNewVersionResponse) {
                XyComm.ControlDownloadNewVersionResponse resp = (XyComm.ControlDownloadNewVersionResponse) payload;
                Log.e(TAG, "resp ctrlDownloadNewVersion=" + resp.getSuccess()
                        + ", state=" + resp.getState()
                        + ", progress=" + resp.getProgress()
                        + ", message=" + resp.getMessage());
            }
            else if (!isResponse && payload instanceof XyCommDisplay.SetDisplayUnbindRequest) {
                // From here the chain handles display payloads, each tied to one direction. An
                // unbind request from the glasses is handed entirely to
                // DisplayUnbindFromDeviceHelper.
                Log.i(TAG, "recv SetDisplayUnbindRequest from glasses, server unbind + reply");
                DisplayUnbindFromDeviceHelper.handle();
            }
            else if (isResponse && payload instanceof XyCommDisplay.SetDisplayBootAnimTextResponse) {
                XyCommDisplay.SetDisplayBootAnimTextResponse resp = (XyCommDisplay.SetDisplayBootAnimTextResponse) payload;
                Log.d(TAG, "resp SetDisplayBootAnimText success=" + resp.getSuccess()
                        + ", text=" + resp.getText()
                        + ", post Emsg.MSG_DISPLAY_BOOT_ANIM_TEXT_SET");
                // Boot animation text and state replies post their own codes with success in n1;
                // the get-text reply adds the text and the state replies add enable as 1 or 0.
                EventBus.getDefault().post(new Emsg(10032, resp.getSuccess() ? 1 : 0));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayBootAnimTextResponse) {
                XyCommDisplay.GetDisplayBootAnimTextResponse resp = (XyCommDisplay.GetDisplayBootAnimTextResponse) payload;
                Log.d(TAG, "resp GetDisplayBootAnimText success=" + resp.getSuccess()
                        + ", text=" + resp.getText()
                        + ", post Emsg.MSG_DISPLAY_BOOT_ANIM_TEXT_GET");
                EventBus.getDefault().post(new Emsg(10033, resp.getSuccess() ? 1 : 0, resp.getText()));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayBootAnimStateResponse) {
                XyCommDisplay.SetDisplayBootAnimStateResponse resp = (XyCommDisplay.SetDisplayBootAnimStateResponse) payload;
                Log.d(TAG, "resp SetDisplayBootAnimState success=" + resp.getSuccess()
                        + ", enable=" + resp.getEnable()
                        + ", post Emsg.MSG_DISPLAY_BOOT_ANIM_STATE_SET");
                EventBus.getDefault().post(new Emsg(10052, resp.getSuccess() ? 1 : 0, resp.getEnable() ? 1 : 0));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayBootAnimStateResponse) {
                XyCommDisplay.GetDisplayBootAnimStateResponse resp = (XyCommDisplay.GetDisplayBootAnimStateResponse) payload;
                Log.d(TAG, "resp GetDisplayBootAnimState success=" + resp.getSuccess()
                        + ", enable=" + resp.getEnable()
                        + ", post Emsg.MSG_DISPLAY_BOOT_ANIM_STATE_GET");
                EventBus.getDefault().post(new Emsg(10051, resp.getSuccess() ? 1 : 0, resp.getEnable() ? 1 : 0));
            } else if (!isResponse && payload instanceof XyCommDisplay.SetDisplayHeadupScreenOnRequest) {
                XyCommDisplay.SetDisplayHeadupScreenOnRequest req = (XyCommDisplay.SetDisplayHeadupScreenOnRequest) payload;
                Log.d(TAG, "recv SetDisplayHeadupScreenOnRequest enable=" + req.getEnable()
                        + ", post Emsg.MSG_DISPLAY_HEADUP_SET");
                // A set request from the glasses posts the same code as the set response, with n1
                // fixed at 1. Example: a request with enable=true posts Emsg(10035, 1, 1), the
                // same as a successful response with enable true, so subscribers apply both alike.
                EventBus.getDefault().post(new Emsg(10035, 1, req.getEnable() ? 1 : 0));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayHeadupScreenOnResponse) {
                XyCommDisplay.GetDisplayHeadupScreenOnResponse resp = (XyCommDisplay.GetDisplayHeadupScreenOnResponse) payload;
                Log.d(TAG, "resp GetDisplayHeadupScreenOn success=" + resp.getSuccess()
                        + ", enable=" + resp.getEnable()
                        + ", post Emsg.MSG_DISPLAY_HEADUP_GET");
                EventBus.getDefault().post(new Emsg(10034, resp.getSuccess() ? 1 : 0, resp.getEnable() ? 1 : 0));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayHeadupScreenOnResponse) {
                XyCommDisplay.SetDisplayHeadupScreenOnResponse resp = (XyCommDisplay.SetDisplayHeadupScreenOnResponse) payload;
                Log.d(TAG, "resp SetDisplayHeadupScreenOn success=" + resp.getSuccess()
                        + ", enable=" + resp.getEnable()
                        + ", post Emsg.MSG_DISPLAY_HEADUP_SET");
                // The set response reuses the request's code but with the real success flag in n1.
                EventBus.getDefault().post(new Emsg(10035, resp.getSuccess() ? 1 : 0, resp.getEnable() ? 1 : 0));
            } else if (!isResponse && payload instanceof XyCommDisplay.SetDisplayDonotDisturbModeRequest) {
                XyCommDisplay.SetDisplayDonotDisturbModeRequest req = (XyCommDisplay.SetDisplayDonotDisturbModeRequest) payload;
                Log.d(TAG, "recv SetDisplayDonotDisturbModeRequest enable=" + req.getEnable()
                        + ", post Emsg.MSG_DISPLAY_DONOT_DISTURB_SET_REQ");
                // Do-not-disturb requests use their own code, with enable in n1 and no success
                // slot, unlike the other glasses-initiated display setting requests, which reuse
                // the set-response code.
                EventBus.getDefault().post(new Emsg(10082, req.getEnable() ? 1 : 0));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayDonotDisturbModeResponse) {
                XyCommDisplay.GetDisplayDonotDisturbModeResponse resp = (XyCommDisplay.GetDisplayDonotDisturbModeResponse) payload;
                Log.d(TAG, "resp GetDisplayDonotDisturbMode success=" + resp.getSuccess()
                        + ", enable=" + resp.getEnable()
                        + ", post Emsg.MSG_DISPLAY_DONOT_DISTURB_GET");
                // Get and set do-not-disturb replies post separate codes, each with success in n1
                // and enable in n2.
                EventBus.getDefault().post(new Emsg(10036, resp.getSuccess() ? 1 : 0, resp.getEnable() ? 1 : 0));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayDonotDisturbModeResponse) {
                XyCommDisplay.SetDisplayDonotDisturbModeResponse resp = (XyCommDisplay.SetDisplayDonotDisturbModeResponse) payload;
                Log.d(TAG, "resp SetDisplayDonotDisturbMode success=" + resp.getSuccess()
                        + ", enable=" + resp.getEnable()
                        + ", post Emsg.MSG_DISPLAY_DONOT_DISTURB_SET");
                EventBus.getDefault().post(new Emsg(10037, resp.getSuccess() ? 1 : 0, resp.getEnable() ? 1 : 0));
            } else if (!isResponse && payload instanceof XyCommDisplay.SetDisplayWearStateRequest) {
                XyCommDisplay.SetDisplayWearStateRequest req = (XyCommDisplay.SetDisplayWearStateRequest) payload;
                Log.d(TAG, "recv SetDisplayWearStateRequest enable=" + req.getEnable()
                        + ", post Emsg.MSG_DISPLAY_WEAR_SET");
                // Wear-state request: same layout as the head-up request, with n1 fixed at 1 and
                // reusing the set-response code.
                EventBus.getDefault().post(new Emsg(10039, 1, req.getEnable() ? 1 : 0));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayWearStateResponse) {
                XyCommDisplay.GetDisplayWearStateResponse resp = (XyCommDisplay.GetDisplayWearStateResponse) payload;
                Log.d(TAG, "resp GetDisplayWearState success=" + resp.getSuccess()
                        + ", enable=" + resp.getEnable()
                        + ", post Emsg.MSG_DISPLAY_WEAR_GET");
                EventBus.getDefault().post(new Emsg(10038, resp.getSuccess() ? 1 : 0, resp.getEnable() ? 1 : 0));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayWearStateResponse) {
                XyCommDisplay.SetDisplayWearStateResponse resp = (XyCommDisplay.SetDisplayWearStateResponse) payload;
                Log.d(TAG, "resp SetDisplayWearState success=" + resp.getSuccess()
                        + ", enable=" + resp.getEnable()
                        + ", post Emsg.MSG_DISPLAY_WEAR_SET");
                EventBus.getDefault().post(new Emsg(10039, resp.getSuccess() ? 1 : 0, resp.getEnable() ? 1 : 0));
            } else if (!isResponse && payload instanceof XyCommDisplay.SetDisplayAutoAdjustLightRequest) {
                XyCommDisplay.SetDisplayAutoAdjustLightRequest req = (XyCommDisplay.SetDisplayAutoAdjustLightRequest) payload;
                Log.d(TAG, "recv SetDisplayAutoAdjustLightRequest enable=" + req.getEnable()
                        + ", post Emsg.MSG_DISPLAY_AUTO_ADJUST_LIGHT_SET");
                // Auto-adjust-light request follows the same request/response code-sharing pattern
                // as wear state.
                EventBus.getDefault().post(new Emsg(10041, 1, req.getEnable() ? 1 : 0));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayAutoAdjustLightResponse) {
                XyCommDisplay.GetDisplayAutoAdjustLightResponse resp = (XyCommDisplay.GetDisplayAutoAdjustLightResponse) payload;
                Log.d(TAG, "resp GetDisplayAutoAdjustLight success=" + resp.getSuccess()
                        + ", enable=" + resp.getEnable()
                        + ", post Emsg.MSG_DISPLAY_AUTO_ADJUST_LIGHT_GET");
                EventBus.getDefault().post(new Emsg(10040, resp.getSuccess() ? 1 : 0, resp.getEnable() ? 1 : 0));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayAutoAdjustLightResponse) {
                XyCommDisplay.SetDisplayAutoAdjustLightResponse resp = (XyCommDisplay.SetDisplayAutoAdjustLightResponse) payload;
                Log.d(TAG, "resp SetDisplayAutoAdjustLight success=" + resp.getSuccess()
                        + ", enable=" + resp.getEnable()
                        + ", post Emsg.MSG_DISPLAY_AUTO_ADJUST_LIGHT_SET");
                EventBus.getDefault().post(new Emsg(10041, resp.getSuccess() ? 1 : 0, resp.getEnable() ? 1 : 0));
            } else if (!isResponse && payload instanceof XyCommDisplay.SetDisplayBrightRequest) {
                int bright = ((XyCommDisplay.SetDisplayBrightRequest) payload).getBright();
                Log.d(TAG, "recv SetDisplayBrightRequest bright=" + bright
                        + ", post Emsg.MSG_DISPLAY_BRIGHT_SET");
                // Brightness from the display request lands on 10048 with n1 fixed at 1, the code
                // the comm SetBrightResponse and the display set response also use.
                EventBus.getDefault().post(new Emsg(10048, 1, bright));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayBrightResponse) {
                XyCommDisplay.GetDisplayBrightResponse resp = (XyCommDisplay.GetDisplayBrightResponse) payload;
                int bright = resp.getBright();
                Log.d(TAG, "resp GetDisplayBright success=" + resp.getSuccess()
                        + ", bright=" + bright
                        + ", post Emsg.MSG_DISPLAY_BRIGHT_GET");
                EventBus.getDefault().post(new Emsg(10047, resp.getSuccess() ? 1 : 0, bright));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayBrightResponse) {
                XyCommDisplay.SetDisplayBrightResponse resp = (XyCommDisplay.SetDisplayBrightResponse) payload;
                int bright = resp.getBright();
                Log.d(TAG, "resp SetDisplayBright success=" + resp.getSuccess()
                        + ", bright=" + bright
                        + ", post Emsg.MSG_DISPLAY_BRIGHT_SET");
                EventBus.getDefault().post(new Emsg(10048, resp.getSuccess() ? 1 : 0, bright));
            } else if (!isResponse && payload instanceof XyCommDisplay.SetDisplayAutoSleepTimeRequest) {
                int sleepTime = ((XyCommDisplay.SetDisplayAutoSleepTimeRequest) payload).getSleepTime();
                Log.d(TAG, "recv SetDisplayAutoSleepTimeRequest sleepTime=" + sleepTime
                        + ", post Emsg.MSG_DISPLAY_AUTO_SLEEP_SET");
                // Auto-sleep request follows the same pattern: n1 fixed at 1 and the sleep time in
                // n2, on the set-response code.
                EventBus.getDefault().post(new Emsg(10050, 1, sleepTime));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayAutoSleepTimeResponse) {
                XyCommDisplay.GetDisplayAutoSleepTimeResponse resp = (XyCommDisplay.GetDisplayAutoSleepTimeResponse) payload;
                int sleepTime = resp.getSleepTime();
                Log.d(TAG, "resp GetDisplayAutoSleepTime success=" + resp.getSuccess()
                        + ", sleepTime=" + sleepTime
                        + ", post Emsg.MSG_DISPLAY_AUTO_SLEEP_GET");
                EventBus.getDefault().post(new Emsg(10049, resp.getSuccess() ? 1 : 0, sleepTime));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayAutoSleepTimeResponse) {
                XyCommDisplay.SetDisplayAutoSleepTimeResponse resp = (XyCommDisplay.SetDisplayAutoSleepTimeResponse) payload;
                int sleepTime = resp.getSleepTime();
                Log.d(TAG, "resp SetDisplayAutoSleepTime success=" + resp.getSuccess()
                        + ", sleepTime=" + sleepTime
                        + ", post Emsg.MSG_DISPLAY_AUTO_SLEEP_SET");
                EventBus.getDefault().post(new Emsg(10050, resp.getSuccess() ? 1 : 0, sleepTime));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayDialogueResponse) {
                XyCommDisplay.GetDisplayDialogueResponse resp = (XyCommDisplay.GetDisplayDialogueResponse) payload;
                // The boolean mode becomes 1 or 0 before it is persisted and posted, since both
                // the preference helper and the event take an int.
                int mode = resp.getMode() ? 1 : 0;
                Log.d(TAG, "resp GetDisplayDialogueMode success=" + resp.getSuccess()
                        + ", mode=" + mode
                        + ", post Emsg.MSG_DISPLAY_DIALOGUE_MODE_GET");
                if (resp.getSuccess()) {
                    // Only a successful reply changes the stored dialogue translation mode; the
                    // event still posts on failure so the UI can react.
                    SpHelper.INSTANCE.applyDialogueTranslationModeFromDisplayProtocol(mode);
                }
                // Code 10071 is also posted by the audio record state reply branch below.
                EventBus.getDefault().post(new Emsg(10070, resp.getSuccess() ? 1 : 0, mode));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayDialogueResponse) {
                XyCommDisplay.SetDisplayDialogueResponse resp = (XyCommDisplay.SetDisplayDialogueResponse) payload;
                int mode = resp.getMode() ? 1 : 0;
                Log.d(TAG, "resp SetDisplayDialogueMode success=" + resp.getSuccess()
                        + ", mode=" + mode
                        + ", post Emsg.MSG_DISPLAY_DIALOGUE_MODE_SET");
                if (resp.getSuccess()) {
                    // The set reply persists the mode the same way as the get reply, so either one
                    // can bring the stored mode in line with the glasses.
                    SpHelper.INSTANCE.applyDialogueTranslationModeFromDisplayProtocol(mode);
                }
                EventBus.getDefault().post(new Emsg(10071, resp.getSuccess() ? 1 : 0, mode));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayNotifyMessageResponse) {
                XyCommDisplay.SetDisplayNotifyMessageResponse resp = (XyCommDisplay.SetDisplayNotifyMessageResponse) payload;
                // Notify-message and plate-info replies are logged only.
                Log.d(TAG, "resp SetDisplayNotifyMessage success=" + resp.getSuccess()
                        + ", app_id=" + resp.getAppId());
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayBtNameResponse) {
                XyCommDisplay.SetDisplayBtNameResponse resp = (XyCommDisplay.SetDisplayBtNameResponse) payload;
                String btName = resp.getBtName();
                Log.d(TAG, "resp SetDisplayBtName success=" + resp.getSuccess()
                        + ", btName=" + btName
                        + ", post Emsg.MSG_DISPLAY_BT_NAME_SET");
                // Bluetooth name set reply posts success in n1 and the current name as the string.
                EventBus.getDefault().post(new Emsg(10072, resp.getSuccess() ? 1 : 0, btName));
            } else if (!isResponse && payload instanceof XyCommDisplay.SetDisplayLanguageRequest) {
                XyCommDisplay.SetDisplayLanguageRequest req = (XyCommDisplay.SetDisplayLanguageRequest) payload;
                Log.d(TAG, "recv SetDisplayLanguageRequest language=" + req.getLanguage()
                        + ", post Emsg.MSG_DISPLAY_LANGUAGE_SET");
                // A language request from the glasses posts the set-response code with n1 fixed at
                // 1 and the language string.
                EventBus.getDefault().post(new Emsg(10045, 1, req.getLanguage()));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayLanguageResponse) {
                XyCommDisplay.GetDisplayLanguageResponse resp = (XyCommDisplay.GetDisplayLanguageResponse) payload;
                Log.d(TAG, "resp GetDisplayLanguage success=" + resp.getSuccess()
                        + ", language=" + resp.getLanguage()
                        + ", post Emsg.MSG_DISPLAY_LANGUAGE_GET");
                EventBus.getDefault().post(new Emsg(10044, resp.getSuccess() ? 1 : 0, resp.getLanguage()));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayLanguageResponse) {
                XyCommDisplay.SetDisplayLanguageResponse resp = (XyCommDisplay.SetDisplayLanguageResponse) payload;
                Log.d(TAG, "resp SetDisplayLanguage success=" + resp.getSuccess()
                        + ", language=" + resp.getLanguage()
                        + ", post Emsg.MSG_DISPLAY_LANGUAGE_SET");
                EventBus.getDefault().post(new Emsg(10045, resp.getSuccess() ? 1 : 0, resp.getLanguage()));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplaySysDisplayModeResponse) {
                XyCommDisplay.GetDisplaySysDisplayModeResponse resp = (XyCommDisplay.GetDisplaySysDisplayModeResponse) payload;
                int mode = resp.getMode();
                Log.d(TAG, "resp GetDisplaySysDisplayMode success=" + resp.getSuccess()
                        + ", mode=" + mode
                        + ", post Emsg.MSG_DISPLAY_UI_MODE");
                // System display mode is posted as an int; 10046 is also posted by the
                // ControlDisplaySysFunctionResponse branch.
                EventBus.getDefault().post(new Emsg(10046, resp.getSuccess() ? 1 : 0, mode));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayHeadupDisplayModeResponse) {
                XyCommDisplay.GetDisplayHeadupDisplayModeResponse resp = (XyCommDisplay.GetDisplayHeadupDisplayModeResponse) payload;
                // The head-up mode is a protobuf enum, so its wire number is what travels in the
                // event.
                int mode = resp.getMode().getNumber();
                Log.d(TAG, "resp GetDisplayHeadupDisplayMode success=" + resp.getSuccess()
                        + ", mode=" + mode
                        + ", post Emsg.MSG_DISPLAY_HEADUP_MODE_GET");
                // Code 10085 is also posted by the TP2 get-style reply, and 10086 by the
                // double-click shortcut get branch. A change to either code affects both.
                EventBus.getDefault().post(new Emsg(10085, resp.getSuccess() ? 1 : 0, mode));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayHeadupDisplayModeResponse) {
                XyCommDisplay.SetDisplayHeadupDisplayModeResponse resp = (XyCommDisplay.SetDisplayHeadupDisplayModeResponse) payload;
                int mode = resp.getMode().getNumber();
                Log.d(TAG, "resp SetDisplayHeadupDisplayMode success=" + resp.getSuccess()
                        + ", mode=" + mode
                        + ", post Emsg.MSG_DISPLAY_HEADUP_MODE_SET");
                EventBus.getDefault().post(new Emsg(10086, resp.getSuccess() ? 1 : 0, mode));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayHeadupAngleResponse) {
                XyCommDisplay.GetDisplayHeadupAngleResponse resp = (XyCommDisplay.GetDisplayHeadupAngleResponse) payload;
                int angle = resp.getAngle();
                Log.d(TAG, "resp GetDisplayHeadupAngle success=" + resp.getSuccess()
                        + ", angle=" + angle
                        + ", post Emsg.MSG_DISPLAY_HEADUP_ANGLE_GET");
                // Head-up angle get and set replies each carry success in n1 and the angle in n2;
                // the set reply uses the named Emsg constant rather than a literal.
                EventBus.getDefault().post(new Emsg(10084, resp.getSuccess() ? 1 : 0, angle));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayHeadupAngleResponse) {
                XyCommDisplay.SetDisplayHeadupAngleResponse resp = (XyCommDisplay.SetDisplayHeadupAngleResponse) payload;
                int angle = resp.getAngle();
                Log.d(TAG, "resp SetDisplayHeadupAngle success=" + resp.getSuccess()
                        + ", angle=" + angle
                        + ", post Emsg.MSG_DISPLAY_HEADUP_ANGLE_SET");
                EventBus.getDefault().post(new Emsg(Emsg.MSG_DISPLAY_HEADUP_ANGLE_SET, resp.getSuccess() ? 1 : 0, angle));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayUiLayoutResponse) {
                XyCommDisplay.GetDisplayUiLayoutResponse resp = (XyCommDisplay.GetDisplayUiLayoutResponse) payload;
                Log.d(TAG, "resp GetDisplayUiLayout success=" + resp.getSuccess()
                        + ", theme=" + resp.getTheme()
                        + ", canvas=" + resp.getCanvasWidth() + "x" + resp.getCanvasHeight()
                        + ", content=" + resp.getContentWidth() + "x" + resp.getContentHeight()
                        + ", defaultOffset=" + resp.getDefaultOffsetX() + "," + resp.getDefaultOffsetY()
                        + ", currentOffset=" + resp.getCurrentOffsetX() + "," + resp.getCurrentOffsetY());
                // The first argument tells subscribers which reply this is: 1 for get, with full
                // canvas, content and offset geometry, and 2 for set, with zero geometry and the
                // reboot-required flag. The final argument is false for get, since that reply has
                // no reboot flag.
                EventBus.getDefault().post(new DisplayUiLayoutEvent(
                        1,
                        resp.getSuccess(),
                        resp.getTheme().getNumber(),
                        resp.getCanvasWidth(),
                        resp.getCanvasHeight(),
                        resp.getContentWidth(),
                        resp.getContentHeight(),
                        resp.getDefaultOffsetX(),
                        resp.getDefaultOffsetY(),
                        resp.getCurrentOffsetX(),
                        resp.getCurrentOffsetY(),
                        false
                ));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayUiLayoutResponse) {
                XyCommDisplay.SetDisplayUiLayoutResponse resp = (XyCommDisplay.SetDisplayUiLayoutResponse) payload;
                Log.d(TAG, "resp SetDisplayUiLayout success=" + resp.getSuccess()
                        + ", theme=" + resp.getTheme()
                        + ", currentOffset=" + resp.getCurrentOffsetX() + "," + resp.getCurrentOffsetY()
                        + ", rebootRequired=" + resp.getRebootRequired());
                EventBus.getDefault().post(new DisplayUiLayoutEvent(
                        2,
                        resp.getSuccess(),
                        resp.getTheme().getNumber(),
                        0,
                        0,
                        0,
                        0,
                        0,
                        0,
                        resp.getCurrentOffsetX(),
                        resp.getCurrentOffsetY(),
                        resp.getRebootRequired()
                ));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayBindAccountResponse) {
                XyCommDisplay.SetDisplayBindAccountResponse resp = (XyCommDisplay.SetDisplayBindAccountResponse) payload;
                Log.d(TAG, "resp SetDisplayBindAccount success=" + resp.getSuccess()
                        + ", account=" + resp.getAccount());
                // Only a successful bind is announced; a failed one is only logged.
                if (resp.getSuccess()) {
                    EventBus.getDefault().post(new DisplayBindAccountSuccessEvent(resp.getAccount()));
                }
            } else if (!isResponse && payload instanceof XyCommDisplay.ControlDisplayPlateInfoNotifyRequest) {
                XyCommDisplay.ControlDisplayPlateInfoNotifyRequest req = (XyCommDisplay.ControlDisplayPlateInfoNotifyRequest) payload;
                Log.d(TAG, "recv ControlDisplayPlateInfoNotifyRequest plateNumber=" + req.getPlateNumber()
                        + ", post Emsg.MSG_DISPLAY_PLATE_INFO_NOTIFY_REQ");
                // Plate numbers pushed by the glasses go out as the string of 10075.
                EventBus.getDefault().post(new Emsg(10075, req.getPlateNumber()));
            } else if (isResponse && payload instanceof XyCommDisplay.ControlDisplaySysFunctionResponse) {
                XyCommDisplay.ControlDisplaySysFunctionResponse resp = (XyCommDisplay.ControlDisplaySysFunctionResponse) payload;
                Log.d(TAG, "resp ControlDisplaySysFunction success=" + resp.getSuccess()
                        + ", functionType=" + resp.getFunctionType()
                        + ", action=" + resp.getAction());
                // Only function type 2 is forwarded, on the same code as the system display mode
                // reply, with the action in the mode slot.
                if (resp.getFunctionType() == 2) {
                    EventBus.getDefault().post(new Emsg(10046, resp.getSuccess() ? 1 : 0, resp.getAction()));
                }
            } else if (isResponse && payload instanceof XyCommDisplay.ControlDisplayPlateInfoNotifyResponse) {
                XyCommDisplay.ControlDisplayPlateInfoNotifyResponse resp = (XyCommDisplay.ControlDisplayPlateInfoNotifyResponse) payload;
                Log.d(TAG, "resp ControlDisplayPlateInfoNotify success=" + resp.getSuccess()
                        + ", plateNumber=" + resp.getPlateNumber()
                        + ", message=" + resp.getMessage());
            } else if (isResponse && header.getFunction() == 7 && cmd == 0x64 && payload instanceof XyCommDisplay.GetDisplayDeviceResponse) {
                // Matched only for display function 7 with cmd 0x64, so the same response type
                // arriving on another function or cmd falls to the generic display log.
                XyCommDisplay.GetDisplayDeviceResponse resp = (XyCommDisplay.GetDisplayDeviceResponse) payload;
                // Five fields joined by tabs in a fixed order: product, serial, MAC, version,
                // device name. Example: "P1\tSN9\tAA:BB\t2.0\tGlass" is split back by subscribers,
                // so the order cannot change on one side alone.
                String deviceInfo = resp.getProductName() + '\t'
                        + resp.getSerialNo() + '\t'
                        + resp.getBtMac() + '\t'
                        + resp.getVersion() + '\t'
                        + resp.getDeviceName();

                Log.d(TAG, "resp GetDisplayDeviceInfo success=" + resp.getSuccess()
                        + ", firmware=" + resp.getFirmware()
                        + ", product=" + resp.getProductName()
                        + ", deviceName=" + resp.getDeviceName()
                        + ", sn=" + resp.getSerialNo()
                        + ", mac=" + resp.getBtMac()
                        + ", version=" + resp.getVersion()
                        + ", aiModelProvider=" + Integer.toUnsignedLong(resp.getAiModelProvider())
                        + ", post Emsg.MSG_DISPLAY_DEVICE_INFO_GET");
                // The license manager receives the reply for the current connection before the
                // event is posted, including on failure, with the provider id passed as the raw
                // int.
                DeviceLicenseManager.onDeviceInfo(
                        DeviceLicenseManager.currentConnectionId(),
                        resp.getSuccess(),
                        resp.getVersion(),
                        resp.getAiModelProvider()
                );
                // n1 is success, n2 is 0, the first string is the firmware, and the second is the
                // tab-joined device info.
                EventBus.getDefault().post(new Emsg(10042,
                        resp.getSuccess() ? 1 : 0, 0, resp.getFirmware(), deviceInfo));
            } else if (isResponse && payload instanceof XyCommDisplay.ControlDisplayFactoryResetResponse) {
                XyCommDisplay.ControlDisplayFactoryResetResponse resp = (XyCommDisplay.ControlDisplayFactoryResetResponse) payload;
                Log.d(TAG, "resp ControlDisplayFactoryReset success=" + resp.getSuccess()
                        + ", post Emsg.MSG_DISPLAY_FACTORY_RESET");
                // Factory reset result goes out with success as 1 or 0 and no other state change.
                EventBus.getDefault().post(new Emsg(10043, resp.getSuccess() ? 1 : 0));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayBatteryResponse) {
                XyCommDisplay.GetDisplayBatteryResponse resp = (XyCommDisplay.GetDisplayBatteryResponse) payload;
                int battery = resp.getBattery();
                int leftBattery = resp.getLeftBattery();
                int rightBattery = resp.getRightBattery();
                boolean leftOnline = resp.getLeftOnline();
                boolean rightOnline = resp.getRightOnline();
                // A successful reply updates only the summary level in CC; the charging flag is
                // not touched by the display battery path.
                if (resp.getSuccess()) {
                    CC.getInstance().mBattPercent = battery;
                }

                Log.d(TAG, "resp GetDisplayBattery success=" + resp.getSuccess()
                        + ", battery=" + battery
                        + ", leftBattery=" + leftBattery
                        + ", rightBattery=" + rightBattery
                        + ", leftOnline=" + leftOnline
                        + ", rightOnline=" + rightOnline
                        + ", post Emsg.MSG_DISPLAY_BATTERY_GET");
                // Layout: success n1, overall battery n2, left n3, right n4, and left and right
                // online as "1" or "0" in s1 and s2.
                Emsg emsg = new Emsg(10054,
                        resp.getSuccess() ? 1 : 0, battery);
                emsg.n3 = leftBattery;
                emsg.n4 = rightBattery;
                emsg.s1 = leftOnline ? "1" : "0";
                emsg.s2 = rightOnline ? "1" : "0";
                EventBus.getDefault().post(emsg);
            } else if (isResponse && payload instanceof XyCommDisplay.ControlDisplayAudioRecordResponse) {
                XyCommDisplay.ControlDisplayAudioRecordResponse resp = (XyCommDisplay.ControlDisplayAudioRecordResponse) payload;
                Log.d(TAG, "resp ControlDisplayAudioRecord success=" + resp.getSuccess()
                        + ", start=" + resp.getStart()
                        + ", post Emsg.MSG_DISPLAY_AUDIO_RECORD_RESP");
                if (resp.getSuccess() && resp.getStart()) {
                    // Logs only when the start flag is true on a successful response.
                    Log.e(TAG, "AR99 Opus: glasses ack start record \u2014 expect OPUS data on GATT NOTIFY (SLAVE_TO_HOST); "
                            + "if no \"AR99 OPUS GATT notify\" lines follow, firmware is not pushing or CCCD issue");
                }
            }
            else if (!isResponse && payload instanceof XyCommDisplay.NotifyDisplayAudioRecordStateRequest) {
                XyCommDisplay.NotifyDisplayAudioRecordStateRequest req = (XyCommDisplay.NotifyDisplayAudioRecordStateRequest) payload;
                Log.i(TAG, "recv NotifyDisplayAudioRecordStateRequest action=" + req.getAction()
                        + ", reply + post Emsg.MSG_DISPLAY_AUDIO_RECORD_STATE_REQ");
                // The glasses' audio record action is forwarded as n1 under the named constant; no
                // state is kept here.
                EventBus.getDefault().post(new Emsg(Emsg.MSG_DISPLAY_AUDIO_RECORD_STATE_REQ, req.getAction()));
            }
            else if (isResponse && payload instanceof XyCommDisplay.NotifyDisplayAudioRecordStateResponse) {
                XyCommDisplay.NotifyDisplayAudioRecordStateResponse resp = (XyCommDisplay.NotifyDisplayAudioRecordStateResponse) payload;
                Log.d(TAG, "resp NotifyDisplayAudioRecordState success=" + resp.getSuccess()
                        + ", action=" + resp.getAction()
                        + ", post Emsg.MSG_DISPLAY_AUDIO_RECORD_STATE_RESP");
                // Shares 10071 with the dialogue-mode set reply, with the action in the slot that
                // branch uses for mode.
                EventBus.getDefault().post(new Emsg(10071, resp.getSuccess() ? 1 : 0, resp.getAction()));
            } else if (payload instanceof XyCommDisplay.NotifyDisplayOtaProgress) {
                XyCommDisplay.NotifyDisplayOtaProgress pr = (XyCommDisplay.NotifyDisplayOtaProgress) payload;
                Log.d(TAG, "notify DisplayOtaProgress pct=" + pr.getProgressPercent()
                        + ", phase=" + pr.getPhase()
                        + ", ok=" + pr.getSuccess()
                        + ", written=" + pr.getWrittenOffset() + "/" + pr.getTotalSize());
                // Refreshes BleService's last-receive time on every OTA progress notify, whatever
                // its direction or success.
                BleService.touchLastRecvTimeOnDisplayMessage();
                // Packs total, written and ok into one string. Example: total 1000, written 250,
                // success gives "1000,250,1"; the settings activity receives it both as Emsg s1
                // and as an intent extra.
                String progressInfo = pr.getTotalSize() + "," + pr.getWrittenOffset() + "," + (pr.getSuccess() ? "1" : "0");
                Emsg emsg = new Emsg(10064,
                        pr.getProgressPercent(), pr.getPhase(), progressInfo);

                // If the settings screen is on top it gets the event directly. Otherwise the
                // screen is started with the same three values as extras, and with no Context the
                // event is posted anyway. NEW_TASK is needed to start an activity from a
                // non-activity Context; REORDER_TO_FRONT and SINGLE_TOP reuse an existing instance
                // instead of stacking a new one.
                if (C100SettingActivity.isSettingActivityOnTop()) {
                    EventBus.getDefault().post(emsg);
                } else if (mContext != null) {
                    Intent open = new Intent(mContext, C100SettingActivity.class);
                    open.putExtra("xy.extra.c100.open_display_ota_notify", true)
                            .putExtra("xy.extra.c100.display_ota_n1", pr.getProgressPercent())
                            .putExtra("xy.extra.c100.display_ota_n2", pr.getPhase())
                            .putExtra("xy.extra.c100.display_ota_s1", progressInfo)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(open);
                } else {
                    EventBus.getDefault().post(emsg);
                }
            }
            else if (payload != null && payload.getClass().getName().startsWith("com.xy.ksdk.protos.XyCommDisplay$")) {
                Log.d(TAG, "handleDisplayMessage: " + payload.getClass().getSimpleName()
                        + ", cmd=" + cmd + ", isResponse=" + isResponse);
            } else if (payload != null) {
                // A null payload reaches no branch and is not logged at all.
                Log.w(TAG, "handleCommMessage: unknown payload type=" + payload.getClass().getSimpleName()
                        + ", cmd=" + cmd + ", isResponse=" + isResponse);
            }
        } catch (Exception e) {
            // A throw midway leaves earlier side effects in place, such as preferences already
            // written or the ready flag already changed.
            Log.e(TAG, "handleCommMessage: exception", e);
        }



    }



    @Override
    public void handleDisplayMessage(XyBase.MessageHeader header, MessageLite lite, boolean isResponse) {
        // Only the dashboard content type response with cmd 123 or 152 is handled here, and it
        // returns early. Every other display message, including that response type with any other
        // cmd, goes to handleCommMessage and its display branches.
        int cmd = header.getCmd();

        // Display DASHBOARD_CONTENT_TYPE: DisplayDashboardContentTypeResponse when cmd is 123 or 152.
        if (isResponse && lite instanceof XyCommDisplay.DisplayDashboardContentTypeResponse) {
            if (cmd == 123 || cmd == 152) {
                XyCommDisplay.DisplayDashboardContentTypeResponse resp =
                        (XyCommDisplay.DisplayDashboardContentTypeResponse) lite;
                Log.i("_test_", "Display DASHBOARD_CONTENT_TYPE resp cmd=" + cmd
                        + ", success=" + resp.getSuccess()
                        + ", contentType=" + resp.getContentType()
                        + ", error=" + resp.getError());
                EventBus.getDefault().post(new DashboardContentTypeEvent(cmd, resp));
                return;
            }
        }

        // No try here; handleCommMessage catches its own exceptions.
        handleCommMessage(header, lite, isResponse);
    }

    @Override
    public void handleAiMessage(XyBase.MessageHeader header, MessageLite lite, boolean isResponse) {
        int cmd = header.getCmd();
        Log.e("_test_", "handle ai isResponse="+isResponse+",cmd="+cmd);
        // The null check comes after the log, so a null payload still leaves a trace.
        if (lite == null) return;
        try {

            // AI DISPLAY：眼镜端主动请求，分发广播给业务层
            if (!isResponse && lite instanceof AiDisplayStartRequest) {
                // Glasses-initiated AI display start and stop only post events and return; of
                // these requests only the transcribe-stop branch below sends a reply from this
                // class.
                Log.i("_test_", "recv AiDisplayStartRequest from glasses, replyAiDisplayStart + broadcast");
                EventBus.getDefault().post(new Emsg(10062));
                return;
            }
            if (!isResponse && lite instanceof AiDisplayStopRequest) {
                Log.i("_test_", "recv AiDisplayStopRequest from glasses, replyAiDisplayStop + broadcast");
                EventBus.getDefault().post(new Emsg(10063));
                return;
            }
            if (!isResponse && lite instanceof AiDisplayTranscribeStopRequest) {
                Log.i("_test_", "recv AiDisplayTranscribeStopRequest from glasses, replyAiDisplayTranscribeStop + broadcast");
                // The reply goes out before the event, so the glasses get their answer whatever
                // subscribers then do.
                SendManager.getInstance().replyAiDisplayTranscribeStop(true);
                EventBus.getDefault().post(new Emsg(10074));
                return;
            }
            if (!isResponse && lite instanceof AiDisplayTranscribeStartRequest) {
                AiDisplayTranscribeStartRequest aiDisplayTranscribeStartRequest = (AiDisplayTranscribeStartRequest) lite;
                Log.e("_test_", "recv request aiDisplayTranscribeStart: micSource="+aiDisplayTranscribeStartRequest.getMicSource()+", language="+aiDisplayTranscribeStartRequest.getLanguage());

                // A transcribe start from the glasses launches transcription through
                // GlassActivityStackUtils with mContext; no event is posted and no reply is sent
                // here.
                GlassActivityStackUtils.startTranscriptionFromGlasses(mContext);
                return;
            }


            // The photo and status branches have no direction guard and only log, so both
            // directions are accepted here.
            if (lite instanceof AiPhotoRequest) {
                AiPhotoRequest aiPhotoRequest = (AiPhotoRequest) lite;
                Log.e("_test_","recv request aiPhoto: photoId="+aiPhotoRequest.getPhotoId()+", photoNum="+aiPhotoRequest.getPhotoNum()+", width="+aiPhotoRequest.getWidth()+", height="+aiPhotoRequest.getHeight()+", maxSize="+aiPhotoRequest.getMaxSize());
            }

            else if (lite instanceof AiPhotoResponse) {
                AiPhotoResponse aiPhotoResponse = (AiPhotoResponse) lite;
                Log.e("_test_","resp aiPhoto="+aiPhotoResponse.getSuccess()+", state="+aiPhotoResponse.getState()+", photoId="+aiPhotoResponse.getPhotoId()+", photoName="+aiPhotoResponse.getPhotoName());

            }

            else if (lite instanceof AiPhotoConfigRequest) {
                AiPhotoConfigRequest aiPhotoConfigRequest = (AiPhotoConfigRequest) lite;
                Log.e("_test_","recv request aiPhotoConfig: width="+aiPhotoConfigRequest.getWidth()+", height="+aiPhotoConfigRequest.getHeight()+", maxSize="+aiPhotoConfigRequest.getMaxSize());

            }

            else if (lite instanceof AiPhotoConfigResponse) {
                AiPhotoConfigResponse aiPhotoConfigResponse = (AiPhotoConfigResponse) lite;
                Log.e("_test_","resp aiPhotoConfig="+aiPhotoConfigResponse.getSuccess()+", width="+aiPhotoConfigResponse.getWidth()+", height="+aiPhotoConfigResponse.getHeight()+", maxSize="+aiPhotoConfigResponse.getMaxSize());

            }

            else if (lite instanceof AiStatusRequest) {
                Log.e("_test_","recv request aiStatus");

            }

            else if (lite instanceof AiStatusResponse) {
                AiStatusResponse aiStatusResponse = (AiStatusResponse) lite;
                Log.e("_test_","resp aiStatus="+aiStatusResponse.getSuccess()+", aiActive(type)="+aiStatusResponse.getType());

            }

            else if (isResponse && lite instanceof AiDisplayStartResponse) {
                AiDisplayStartResponse r = (AiDisplayStartResponse) lite;
                // AI display start, stop and set-content replies map to 10056, 10057 and 10058,
                // each with success as 1 or 0.
                EventBus.getDefault().post(new Emsg(10056, r.getSuccess() ? 1 : 0));
            }
            else if (isResponse && lite instanceof AiDisplayStopResponse) {
                AiDisplayStopResponse r = (AiDisplayStopResponse) lite;
                EventBus.getDefault().post(new Emsg(10057, r.getSuccess() ? 1 : 0));
            }
            else if (isResponse && lite instanceof AiDisplaySetContentResponse) {
                AiDisplaySetContentResponse r = (AiDisplaySetContentResponse) lite;
                EventBus.getDefault().post(new Emsg(10058, r.getSuccess() ? 1 : 0));
            }
            else if (isResponse && lite instanceof AiDisplayTranscribeStartResponse) {
                // Transcribe responses are logged only.
                Log.i("_test_", "resp AiDisplayTranscribeStart success=" + ((AiDisplayTranscribeStartResponse) lite).getSuccess());
            }
            else if (isResponse && lite instanceof AiDisplayTranscribeStopResponse) {
                Log.i("_test_", "resp AiDisplayTranscribeStop success=" + ((AiDisplayTranscribeStopResponse) lite).getSuccess());
            }
            else if (isResponse && lite instanceof AiDisplayTranscribeSetContentResponse) {
                Log.i("_test_", "resp AiDisplayTranscribeSetContent success=" + ((AiDisplayTranscribeSetContentResponse) lite).getSuccess());
            }
            else {
                // lite cannot be null here because of the early return above.
                if (lite != null) {
                    Log.w("_test_", "handleAiMessage: unknown payload type=" + lite.getClass().getSimpleName()
                        + ", cmd=" + cmd + ", isResponse=" + isResponse);
                }
            }
        } catch (Exception e) {
            Log.e("_test_", "handleAiMessage: exception", e);
        }

    }

    @Override
    public void handleTransMessage(XyBase.MessageHeader header, MessageLite lite, boolean isResponse) {
        Log.e("_test_", "handle trans isResponse="+isResponse+",cmd="+header.getCmd());
        if (lite == null) return;
        try {
            // TRANS：这里只处理眼镜主动发起的请求
            if (!isResponse && lite instanceof TransDisplayStartRequest) {
                // Only two glasses-initiated requests are handled; any other trans payload,
                // including responses, is dropped without an unknown-type log.
                TransDisplayStartRequest transDisplayStartRequest = (TransDisplayStartRequest) lite;
                Log.e("_test_","recv request transDisplayStart: sourceLanguage="+transDisplayStartRequest.getSourceLanguage()+", targetLanguage="+transDisplayStartRequest.getTargetLanguage()+", micSource="+transDisplayStartRequest.getMicSource());

                // Translation start opens the translation screen with mContext and posts nothing.
                GlassActivityStackUtils.startTranslationFromGlasses(mContext);
            }
            else if (!isResponse && lite instanceof TransDisplayStopRequest) {
                Log.i("_test_", "recv TransDisplayStopRequest from glasses, replyTransDisplayStop + broadcast");

                // Translation stop only posts 10053.
                EventBus.getDefault().post(new Emsg(10053));
            }
        } catch (Exception e) {
            Log.e("_test_", "handleTransMessage: exception", e);
        }
    }

    @Override
    public void handleDialogueMessage(XyBase.MessageHeader header, MessageLite lite, boolean isResponse) {
        int cmd = header.getCmd();
        Log.e("_test_", "handle dialogue isResponse="+isResponse+",cmd="+cmd);
        if (lite == null) return;
        try {

            // Status and most dialogue branches accept either direction; only the stop request
            // checks isResponse.
            if (lite instanceof DialogueStatusRequest) {
                Log.i("_test_", "recv DialogueStatusRequest");
            }
            else if (lite instanceof DialogueStatusResponse) {
                Log.i("_test_", "resp DialogueStatus success=" + ((DialogueStatusResponse) lite).getSuccess());
            }

            else if (lite instanceof DialogueDisplayStartRequest) {
                DialogueDisplayStartRequest dialogueDisplayStartRequest = (DialogueDisplayStartRequest) lite;
                Log.e("_test_","recv request dialogueDisplayStart: sourceLanguage="+dialogueDisplayStartRequest.getSourceLanguage()+", targetLanguage="+dialogueDisplayStartRequest.getTargetLanguage()+", micSource="+dialogueDisplayStartRequest.getMicSource());


                // The dialogue screen is opened whatever the isResponse flag, because this branch
                // has no direction guard.
                GlassActivityStackUtils.startDialogueFromGlasses(mContext);


            }
            else if (lite instanceof DialogueDisplayStartResponse) {
                DialogueDisplayStartResponse r = (DialogueDisplayStartResponse) lite;
                Log.i("_test_", "resp DialogueDisplayStart success=" + r.getSuccess()
                        + ", src=" + r.getSourceLanguage() + ", dst=" + r.getTargetLanguage());
                // Dialogue start, stop and set-content replies post 10065, 10066 and 10067 with
                // success as 1 or 0.
                EventBus.getDefault().post(new Emsg(10065, r.getSuccess() ? 1 : 0));
            }
            else if (!isResponse && lite instanceof DialogueDisplayStopRequest) {
                Log.i("_test_", "recv DialogueDisplayStopRequest");
                EventBus.getDefault().post(new Emsg(10069));
            }
            else if (lite instanceof DialogueDisplayStopResponse) {
                DialogueDisplayStopResponse r = (DialogueDisplayStopResponse) lite;
                Log.i("_test_", "resp DialogueDisplayStop success=" + r.getSuccess());
                EventBus.getDefault().post(new Emsg(10066, r.getSuccess() ? 1 : 0));
            }
            else if (lite instanceof DialogueDisplaySetContentRequest) {
                DialogueDisplaySetContentRequest r = (DialogueDisplaySetContentRequest) lite;
                Log.i("_test_", "recv DialogueDisplaySetContentRequest state=" + r.getState()
                        + ", srcLang=" + r.getSourceLanguage()
                        + ", dstLang=" + r.getTargetLanguage()
                        + ", micTextSource=" + r.getMicTextSource());
                // Set-content requests are acknowledged with true at once, without inspecting the
                // state or languages.
                SendManager.getInstance().replyDialogueDisplaySetContent(true);
            }
            else if (lite instanceof DialogueDisplaySetContentResponse) {
                DialogueDisplaySetContentResponse r = (DialogueDisplaySetContentResponse) lite;
                Log.i("_test_", "resp DialogueDisplaySetContent success=" + r.getSuccess());
                EventBus.getDefault().post(new Emsg(10067, r.getSuccess() ? 1 : 0));
            }
            else if (lite instanceof DialogueDisplayRecordStateRequest) {
                DialogueDisplayRecordStateRequest r = (DialogueDisplayRecordStateRequest) lite;
                Log.i("_test_", "recv DialogueDisplayRecordStateRequest phase=" + r.getPhase()
                        + ", srcLang=" + r.getSourceLanguage()
                        + ", dstLang=" + r.getTargetLanguage());
                // only phases 0 and 1 are forwarded
                if (r.getPhase() == 0 || r.getPhase() == 1) {
                    // Example: phase 1 with source "en" posts Emsg(10068, 1, "en", target as a
                    // string); phase 2 is logged and dropped.
                    EventBus.getDefault().post(new Emsg(10068, r.getPhase(), r.getSourceLanguage(), String.valueOf(r.getTargetLanguage())));
                }
            }
            else if (lite instanceof DialogueDisplayRecordStateResponse) {
                DialogueDisplayRecordStateResponse r = (DialogueDisplayRecordStateResponse) lite;
                Log.i("_test_", "resp DialogueDisplayRecordState success=" + r.getSuccess());
            }
            else {
                if (lite != null) {
                    Log.w("_test_", "handleDialogueMessage: unknown payload type=" + lite.getClass().getSimpleName()
                        + ", cmd=" + cmd + ", isResponse=" + isResponse);
                }
            }
        } catch (Exception e) {
            Log.e("_test_", "handleDialogueMessage: exception", e);
        }
    }

    @Override
    public void handlePromptMessage(XyBase.MessageHeader header, MessageLite lite, boolean isResponse) {
        // Prompt-function messages are logged only, whatever their type.
        Log.i("_test_", "ignore deprecated prompt message isResponse=" + isResponse + ",cmd=" + header.getCmd());
    }

    @Override
    public void handleFileMessage(XyBase.MessageHeader header, MessageLite lite, boolean isResponse) {
        int cmd = header.getCmd();
        try {
            // Requests are glasses-to-phone transfers and go to FileRecvManager, keyed by the
            // sender decoded from the header's ctrl field. Responses answer phone-to-glasses
            // transfers and go to FileSendManager. The result request is the exception: it closes
            // a phone-sent transfer, so it goes to FileSendManager too.
            if (lite instanceof FileStartTransferRequest) {
                FileStartTransferRequest r = (FileStartTransferRequest) lite;
                Log.e("_test_", "req fileStartTransfer sessionId=" + r.getSessionId()
                        + ", fileType=" + r.getFileType()
                        + ", fileName=" + r.getFileName()
                        + ", fileSize=" + r.getFileSize()
                        + ", chunkSize=" + r.getChunkSize()
                        + ", replyChunkGap=" + r.getReplyChunkGap());

                FileRecvManager.getInstance().onFileStartTransferRequest(XyPayloadRegistry.getSenderFromCtrl(header.getCtrl()),
                        r.getSessionId(),
                        r.getFileType(),
                        r.getFileName(),
                        r.getFileSize(),
                        r.getChunkSize(),
                        r.getReplyChunkGap(),
                        r.getFileDes());
            }
            else if (lite instanceof FileTransferDataRequest) {
                FileTransferDataRequest r = (FileTransferDataRequest) lite;
                Log.e("_test_", "req fileTransferData sessionId=" + r.getSessionId()
                        + ", chunkIndex=" + r.getChunkIndex()
                        + ", dataSize=" + r.getDataSize());

                // toByteArray copies the protobuf ByteString into a new array, so FileRecvManager
                // owns the chunk bytes and can keep them past this call.
                FileRecvManager.getInstance().onFileTransferDataRequest(XyPayloadRegistry.getSenderFromCtrl(header.getCtrl()), r.getSessionId(),
                        r.getChunkIndex(),
                        r.getDataSize(),
                        r.getChecksum(),
                        r.getData().toByteArray());
            }
            else if (lite instanceof FileStopTransferRequest) {
                FileStopTransferRequest r = (FileStopTransferRequest) lite;
                Log.e("_test_", "req fileStopTransfer sessionId=" + r.getSessionId());

                FileRecvManager.getInstance().onFileStopTransferRequest(XyPayloadRegistry.getSenderFromCtrl(header.getCtrl()), r.getSessionId());
            }
            else if (lite instanceof FileTransferResultRequest) {
                FileTransferResultRequest r = (FileTransferResultRequest) lite;
                Log.e("_test_", "req fileTransferResult success=" + r.getSuccess() + ", sessionId=" + r.getSessionId());

                FileSendManager.getInstance().onFileTransferResultRequest(XyPayloadRegistry.getSenderFromCtrl(header.getCtrl()), r.getSuccess(), r.getSessionId());
            }
            else if (lite instanceof FileStartTransferResponse) {
                FileStartTransferResponse r = (FileStartTransferResponse) lite;
                Log.e("_test_", "resp fileStartTransfer allow=" + r.getAllowTransfer() + ", sessionId=" + r.getSessionId());

                // The allow flag and session id let FileSendManager decide whether to start
                // streaming chunks for that session.
                FileSendManager.getInstance().onFileStartTransferResponse(r.getAllowTransfer(), r.getSessionId());
            }
            else if (lite instanceof FileTransferDataResponse) {
                FileTransferDataResponse r = (FileTransferDataResponse) lite;
                Log.e("_test_", "resp fileTransferData success=" + r.getSuccess()
                        + ", sessionId=" + r.getSessionId()
                        + ", nextChunkIndex=" + r.getNextChunkIndex());

                // nextChunkIndex comes from the receiver, so FileSendManager resumes from the
                // index the glasses ask for rather than counting on its own.
                FileSendManager.getInstance().onFileTransferDataResponse(r.getSuccess(), r.getSessionId(), r.getNextChunkIndex());
            }
            else if (lite instanceof FileStopTransferResponse) {
                FileStopTransferResponse r = (FileStopTransferResponse) lite;
                Log.e("_test_", "resp fileStopTransfer success=" + r.getSuccess() + ", sessionId=" + r.getSessionId());

                FileSendManager.getInstance().onFileStopTransferResponse(r.getSuccess(), r.getSessionId());
            }
            else if (lite instanceof FileTransferResultResponse) {
                FileTransferResultResponse r = (FileTransferResultResponse) lite;
                // Result and request-transfer responses are logged only.
                Log.e("_test_", "resp fileTransferResult success=" + r.getSuccess() + ", sessionId=" + r.getSessionId());
            }
            else if (lite instanceof FileRequestTransferResponse) {
                FileRequestTransferResponse r = (FileRequestTransferResponse) lite;
                Log.e("_test_", "resp fileRequestTransfer success=" + r.getSuccess() + ", fileName=" + r.getFileName());
            }
            else {
                // A null lite fails every instanceof test and lands here, and this check keeps it
                // from being logged.
                if (lite != null) {
                    Log.w("_test_", "handleFileMessage: unknown payload type=" + lite.getClass().getSimpleName()
                        + ", cmd=" + cmd + ", isResponse=" + isResponse);
                }
            }
        } catch (Exception e) {
            Log.e("_test_", "handleFileMessage: exception", e);
        }
    }

    @Override
    public void handleNaviMessage(XyBase.MessageHeader header, MessageLite lite, boolean isResponse) {
        Log.e("_test_", "handle navi isResponse="+isResponse+",cmd="+header.getCmd());
        if (lite == null) return;
        try {

            // Only the glasses' navigation stop is handled: it is acknowledged with true, then
            // 10060 is posted; every other navi payload is ignored without a log.
            if (!isResponse && lite instanceof NaviDisplayNaviStopRequest) {
                Log.i("_test_", "recv NaviDisplayNaviStopRequest from glasses, replyNaviDisplayNaviStop + broadcast");
                SendManager.getInstance().replyNaviDisplayNaviStop(true);
                EventBus.getDefault().post(new Emsg(10060));
            }

        } catch (Exception e) {
            Log.e("_test_", "handleNaviMessage: exception", e);
        }
    }


    @Override
    public void handleHealthMessage(XyBase.MessageHeader header, MessageLite body, boolean isResponse) {
        int cmd = header.getCmd();
        Log.e("_test_", "handle health isResponse=" + isResponse + ",cmd=" + cmd);
        if (body == null) {
            return;
        }
        try {
            // The history request is only logged. The three history responses are wrapped whole in
            // typed events, and a pushed report is forwarded whole, so subscribers read the
            // protobuf fields themselves.
            if (!isResponse && body instanceof XyHealth.HealthGetHistoryRequest) {
                com.xy.ksdk.protos.XyHealth.HealthGetHistoryRequest req = (com.xy.ksdk.protos.XyHealth.HealthGetHistoryRequest)(body);
                Log.i("_test_", "HEALTH GET_HISTORY req type=" + req.getType() + ", offset=" + req.getOffset() + ", limit=" + req.getLimit() + ", order=" + req.getOrder());
            } else if (isResponse && body instanceof XyHealth.HealthGetHistoryResponse) {
                com.xy.ksdk.protos.XyHealth.HealthGetHistoryResponse rsp = (com.xy.ksdk.protos.XyHealth.HealthGetHistoryResponse)(body);
                Log.i("_test_", "HEALTH GET_HISTORY resp success=" + rsp.getSuccess() + ", errCode=" + rsp.getErrCode() + ", type=" + rsp.getType() + ", totalCount=" + rsp.getTotalCount() + ", offset=" + rsp.getOffset() + ", returnedCount=" + rsp.getReturnedCount() + ", hasMore=" + rsp.getHasMore() + ", records=" + rsp.getRecordsCount());
                EventBus.getDefault().post(new HealthHistoryResponseEvent(rsp));
            } else if (isResponse && body instanceof XyHealth.HealthClearHistoryResponse) {
                com.xy.ksdk.protos.XyHealth.HealthClearHistoryResponse rsp = (com.xy.ksdk.protos.XyHealth.HealthClearHistoryResponse)(body);
                Log.i("_test_", "HEALTH CLEAR_HISTORY resp success=" + rsp.getSuccess() + ", errCode=" + rsp.getErrCode() + ", type=" + rsp.getType() + ", deletedCount=" + rsp.getDeletedCount());
                EventBus.getDefault().post(new HealthClearHistoryResponseEvent(rsp));
            } else if (isResponse && body instanceof XyHealth.HealthGetHistoryCountsResponse) {
                XyHealth.HealthGetHistoryCountsResponse rsp = (XyHealth.HealthGetHistoryCountsResponse) body;
                Log.i("_test_", "HEALTH GET_HISTORY_COUNTS resp success=" + rsp.getSuccess() + ", errCode=" + rsp.getErrCode() + ", hrCount=" + rsp.getHrCount() + ", oxyCount=" + rsp.getOxyCount() + ", tempoCount=" + rsp.getTempoCount());
                EventBus.getDefault().post(new HealthHistoryCountsResponseEvent(rsp));
            } else if (!isResponse && body instanceof XyHealth.HealthReportDataRequest) {
                XyHealth.HealthReportDataRequest req = (XyHealth.HealthReportDataRequest) body;
                // Type 0 stands in only for the log when the report has no record; the event still
                // carries the full request.
                int type = req.hasRecord() ? req.getRecord().getType() : 0;
                Log.i("_test_", "HEALTH REPORT_DATA req hasRecord=" + req.hasRecord() + ", type=" + type);
                EventBus.getDefault().post(new HealthReportDataEvent(req));
            } else
            if (isResponse && body instanceof XyHealth.HealthReportDataResponse) {
                XyHealth.HealthReportDataResponse rsp = (XyHealth.HealthReportDataResponse) body;
                Log.i("_test_", "HEALTH REPORT_DATA resp success=" + rsp.getSuccess() + ", errCode=" + rsp.getErrCode() + ", type=" + rsp.getType());
            } else {
                Log.w("_test_", "handleHealthMessage: unknown payload type=" + body.getClass().getSimpleName() + ", cmd=" + cmd + ", isResponse=" + isResponse);
            }
        } catch (Exception e) {
            Log.e("_test_", "handleHealthMessage: exception", e);
        }
    }

    /**
     * Packs page start in n1, current char in n2, page end as the string s1, localIndex in n3 and
     * pageDirty as 1 or 0 in n4. Callers pass the header cmd as localIndex and isResponse as
     * pageDirty. Example: start 120, current 150, end 300 gives Emsg(10078, 120, 150) with s1
     * "300".
     */
    private void postTp2PageInfo(int localIndex, boolean pageDirty, XyTeleprompter2.Tp2PageInfo pageInfo) {
        // 发送放在这里 发送给APP
        Emsg emsg = new Emsg(10078, pageInfo.getPageStartChar(), pageInfo.getCurrentCharPos());
        emsg.s1 = String.valueOf(pageInfo.getPageEndChar());
        emsg.n3 = localIndex;
        emsg.n4 = pageDirty ? 1 : 0;
        EventBus.getDefault().post(emsg);
    }



    @Override
    public void handleFactoryTestMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse) {
        // Factory-test, BES ATS and MTK messages are logged with their cmd and otherwise ignored.
        Log.e("_test_", "handle factory isResponse="+isResponse+",cmd="+header.getCmd());
    }

    @Override
    public void handleBesAtsMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse) {
        Log.e("_test_", "handle besats isResponse="+isResponse+",cmd="+header.getCmd());
    }


    @Override
    public void handleMemoMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse) {
        int cmd = header.getCmd();
        try {
            if (message != null) {
                // Every non-null memo message goes to DashboardSyncManager first, before and
                // regardless of the type checks below, which only log.
                DashboardSyncManager.INSTANCE.handleMemoMessage(cmd, message, isResponse);
            }

            if (isResponse && message instanceof XyMemo.MemoGetStateResponse) {
                XyMemo.MemoGetStateResponse response = (XyMemo.MemoGetStateResponse) message;
                Log.i("_test_", "Memo GET_STATE resp success=" + response.getSuccess()
                        + ", error=" + response.getError()
                        + ", items=" + response.getItemsList());
            } else if (isResponse && message instanceof XyMemo.MemoSyncResponse) {
                XyMemo.MemoSyncResponse response = (XyMemo.MemoSyncResponse) message;
                // The sync id is printed unsigned because the protobuf field is a 64-bit value
                // carried in a Java long.
                Log.i("_test_", "Memo SYNC resp cmd=" + cmd
                        + ", success=" + response.getSuccess()
                        + ", error=" + response.getError()
                        + ", syncId=" + Long.toUnsignedString(response.getSyncId())
                        + ", missingIds=" + response.getMissingIdsList()
                        + ", nextOffset=" + response.getNextOffset());
            } else if (message != null) {
                Log.w("_test_", "handleMemoMessage: unknown payload type="
                        + message.getClass().getSimpleName()
                        + ", cmd=" + cmd
                        + ", isResponse=" + isResponse);
            }
        } catch (Exception e) {
            Log.e("_test_", "handleMemoMessage: exception", e);
        }
    }

    @Override
    public void handleMtkBesMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse) {
        Log.e("_test_", "handle mtkbes isResponse="+isResponse+",cmd="+header.getCmd());
    }

    @Override
    public void handleMtkAtsMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse) {
        Log.e("_test_", "handle mtkats isResponse="+isResponse+",cmd="+header.getCmd());
    }


    @Override
    public void handleTeleprompter2Message(XyBase.MessageHeader header, MessageLite message, boolean isResponse) {
        // Every branch below ends with return, so at most one runs. A payload matching none of
        // them, including the status notify, reaches the unknown-type log at the end.
        int cmd = header.getCmd();
        Log.e("_test_", "handle teleprompter2 isResponse=" + isResponse + ",cmd=" + cmd);
        try {
            if (message == null) {
                return;
            }

            // A status notify is only logged here and then still reaches the unknown-payload log below
            if (!isResponse && message instanceof XyTeleprompter2.Tp2StatusNotify) {
                XyTeleprompter2.Tp2StatusNotify notify = (XyTeleprompter2.Tp2StatusNotify) message;
                Log.i("_test_", "TP2 STATUS notify state=" + notify.getState());
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2PagingProgressNotify) {
                XyTeleprompter2.Tp2PagingProgressNotify notify = (XyTeleprompter2.Tp2PagingProgressNotify) message;
                Log.i("_test_", "TP2 PAGING_PROGRESS notify status=" + notify.getStatus()
                        + ", error=" + notify.getErrorCode()
                        + ", docId=" + notify.getDocId()
                        + ", pageCount=" + notify.getPageCount()
                        + ", totalCharCount=" + notify.getTotalCharCount()
                        + ", progress=" + notify.getPagingProgress()
                        + ", currentCharPos=" + notify.getCurrentCharPos());
                // Paging progress is forwarded whole as a typed event, with no filtering on status
                // or error.
                org.greenrobot.eventbus.EventBus.getDefault().post(new TeleprompterPagingResultEvent(notify));
                return;
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2PageChangedNotify) {
                XyTeleprompter2.Tp2PageChangedNotify notify = (XyTeleprompter2.Tp2PageChangedNotify) message;
                Log.i("_test_", "TP2 PAGE_CHANGED notify status=" + notify.getStatus()
                        + ", error=" + notify.getErrorCode()
                        + ", pageInfo=" + notify.getPageInfo());
                // A page change is forwarded only with no error and page info present. Here
                // isResponse is false, so pageDirty is 0, whereas the response branches post 1.
                if (notify.getErrorCode() == XyTeleprompter2.Tp2ErrorCode.TP2_ERR_NONE && notify.hasPageInfo()) {
                    postTp2PageInfo(cmd, isResponse, notify.getPageInfo());
                }
                return;
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2ReachLastPageNotify) {
                XyTeleprompter2.Tp2ReachLastPageNotify notify = (XyTeleprompter2.Tp2ReachLastPageNotify) message;
                Log.i("_test_", "TP2 REACH_LAST_PAGE notify status=" + notify.getStatus()
                        + ", error=" + notify.getErrorCode()
                        + ", docId=" + notify.getDocId()
                        + ", pageInfo=" + notify.getPageInfo()
                        + ", autoScrollEnabled=" + notify.getAutoScrollEnabled()
                        + ", source=" + notify.getSource());
                // Reaching the last page posts a bare 10077, only when no error is reported.
                if (notify.getErrorCode() == XyTeleprompter2.Tp2ErrorCode.TP2_ERR_NONE) {
                    EventBus.getDefault().post(new Emsg(10077));
                }
                return;
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2StopReadingRequest) {
                Log.i("_test_", "recv Tp2StopReadingRequest from glasses, replyTp2StopReading + broadcast");
                // The glasses get an immediate stopped, no-error reply before the app is told, so
                // the glasses are not left waiting on the UI.
                SendManager.getInstance().replyTp2StopReading(
                        true,
                        XyTeleprompter2.Tp2Status.TP2_STATUS_STOPPED,
                        XyTeleprompter2.Tp2ErrorCode.TP2_ERR_NONE);
                EventBus.getDefault().post(new Emsg(Emsg.MSG_TP2_STOP_READING_FROM_GLASSES));
                return;
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2PrevPageRequest) {
                Log.i("_test_", "recv Tp2PrevPageRequest from glasses");
                // Previous and next page requests from the glasses share 10088 and differ only by
                // direction, -1 or +1, in n1.
                EventBus.getDefault().post(new Emsg(10088, -1));
                return;
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2NextPageRequest) {
                Log.i("_test_", "recv Tp2NextPageRequest from glasses");
                EventBus.getDefault().post(new Emsg(10088, 1));
                return;
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2SetAutoScrollRequest) {
                XyTeleprompter2.Tp2SetAutoScrollRequest request =
                        (XyTeleprompter2.Tp2SetAutoScrollRequest) message;
                Log.i("_test_", "recv Tp2SetAutoScrollRequest from glasses autoScrollEnabled="
                        + request.getAutoScrollEnabled());
                // Auto-scroll toggles from the glasses are logged only; the paused variants below
                // are the ones that post events.
                return;
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2StartRequest) {
                Log.i("_test_", "recv Tp2StartRequest from glasses");
                // A start request from the glasses opens the teleprompter screen through
                // launchTp2Teleprompter with mContext.
                launchTp2Teleprompter(mContext);
                return;
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2SetAutoScrollPausedRequest) {
                XyTeleprompter2.Tp2SetAutoScrollPausedRequest request =
                        (XyTeleprompter2.Tp2SetAutoScrollPausedRequest) message;
                Log.i("_test_", "recv Tp2SetAutoScrollPausedRequest from glasses paused=" + request.getPaused());
                // Paused state travels as 1 or 0 in n1; auto-scroll uses 10080 and auto-follow
                // 10081.
                EventBus.getDefault().post(new Emsg(
                        10080,
                        request.getPaused() ? 1 : 0));
                return;
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2SetAutoFollowPausedRequest) {
                XyTeleprompter2.Tp2SetAutoFollowPausedRequest request =
                        (XyTeleprompter2.Tp2SetAutoFollowPausedRequest) message;
                Log.i("_test_", "recv Tp2SetAutoFollowPausedRequest from glasses paused=" + request.getPaused());
                EventBus.getDefault().post(new Emsg(
                        10081,
                        request.getPaused() ? 1 : 0));
                return;
            }

            if (isResponse && message instanceof XyTeleprompter2.Tp2DocBeginResponse) {
                XyTeleprompter2.Tp2DocBeginResponse response = (XyTeleprompter2.Tp2DocBeginResponse) message;
                Log.i("_test_", "TP2 DOC_BEGIN resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", docId=" + response.getDocId()
                        + ", acceptedBytes=" + response.getAcceptedTotalBytes()
                        + ", acceptedChunks=" + response.getAcceptedTotalChunks());
                // Doc begin, chunk, finish and cancel responses are wrapped whole in
                // TeleprompterTransferResponseEvent, success or not, so the transfer logic sees
                // every outcome.
                org.greenrobot.eventbus.EventBus.getDefault().post(
                        new TeleprompterTransferResponseEvent(response));
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2DocChunkResponse) {
                XyTeleprompter2.Tp2DocChunkResponse response = (XyTeleprompter2.Tp2DocChunkResponse) message;
                Log.i("_test_", "TP2 DOC_CHUNK resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", docId=" + response.getDocId()
                        + ", chunkIndex=" + response.getChunkIndex()
                        + ", receivedBytes=" + response.getReceivedBytes()
                        + ", receivedChunks=" + response.getReceivedChunks());
                org.greenrobot.eventbus.EventBus.getDefault().post(
                        new TeleprompterTransferResponseEvent(response));
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2DocFinishResponse) {
                XyTeleprompter2.Tp2DocFinishResponse response = (XyTeleprompter2.Tp2DocFinishResponse) message;
                Log.i("_test_", "TP2 DOC_FINISH resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", docId=" + response.getDocId()
                        + ", pageCount=" + response.getPageCount()
                        + ", totalCharCount=" + response.getTotalCharCount());
                org.greenrobot.eventbus.EventBus.getDefault().post(
                        new TeleprompterTransferResponseEvent(response));
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2DocCancelResponse) {
                XyTeleprompter2.Tp2DocCancelResponse response = (XyTeleprompter2.Tp2DocCancelResponse) message;
                Log.i("_test_", "TP2 DOC_CANCEL resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", docId=" + response.getDocId());
                org.greenrobot.eventbus.EventBus.getDefault().post(
                        new TeleprompterTransferResponseEvent(response));
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2PrevPageResponse) {
                XyTeleprompter2.Tp2PrevPageResponse response = (XyTeleprompter2.Tp2PrevPageResponse) message;
                Log.i("_test_", "TP2 PREV_PAGE resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", pageInfo=" + response.getPageInfo());
                // Page navigation responses post page info only when the reply succeeded and
                // carries it; a failure is only logged.
                if (response.getSuccess() && response.hasPageInfo()) {
                    postTp2PageInfo(cmd, isResponse, response.getPageInfo());
                }
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2NextPageResponse) {
                XyTeleprompter2.Tp2NextPageResponse response = (XyTeleprompter2.Tp2NextPageResponse) message;
                Log.i("_test_", "TP2 NEXT_PAGE resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", pageInfo=" + response.getPageInfo());
                if (response.getSuccess() && response.hasPageInfo()) {
                    postTp2PageInfo(cmd, isResponse, response.getPageInfo());
                }
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2JumpPageResponse) {
                XyTeleprompter2.Tp2JumpPageResponse response = (XyTeleprompter2.Tp2JumpPageResponse) message;
                Log.i("_test_", "TP2 JUMP_PAGE resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", pageInfo=" + response.getPageInfo());
                if (response.getSuccess() && response.hasPageInfo()) {
                    postTp2PageInfo(cmd, isResponse, response.getPageInfo());
                }
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2JumpPercentResponse) {
                XyTeleprompter2.Tp2JumpPercentResponse response = (XyTeleprompter2.Tp2JumpPercentResponse) message;
                Log.i("_test_", "TP2 JUMP_PERCENT resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", percent=" + response.getPercent()
                        + ", pageInfo=" + response.getPageInfo());
                if (response.getSuccess() && response.hasPageInfo()) {
                    postTp2PageInfo(cmd, isResponse, response.getPageInfo());
                }
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2JumpCharResponse) {
                XyTeleprompter2.Tp2JumpCharResponse response = (XyTeleprompter2.Tp2JumpCharResponse) message;
                Log.i("_test_", "TP2 JUMP_CHAR resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", charPos=" + response.getCharPos()
                        + ", pageInfo=" + response.getPageInfo());
                if (response.getSuccess() && response.hasPageInfo()) {
                    postTp2PageInfo(cmd, isResponse, response.getPageInfo());
                }
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2SetAutoScrollResponse) {
                XyTeleprompter2.Tp2SetAutoScrollResponse response = (XyTeleprompter2.Tp2SetAutoScrollResponse) message;
                Log.i("_test_", "TP2 SET_AUTO_SCROLL resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", speedInfo=" + response.getSpeedInfo());
                // Auto-scroll and speed responses are logged only.
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2SetSpeedResponse) {
                XyTeleprompter2.Tp2SetSpeedResponse response = (XyTeleprompter2.Tp2SetSpeedResponse) message;
                Log.i("_test_", "TP2 SET_SPEED resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", speedInfo=" + response.getSpeedInfo());
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2GetStyleResponse) {
                XyTeleprompter2.Tp2GetStyleResponse response = (XyTeleprompter2.Tp2GetStyleResponse) message;
                // Style responses carry the header sequence so subscribers can pair each reply
                // with the request that caused it.
                org.greenrobot.eventbus.EventBus.getDefault().post(
                        new TeleprompterStyleResponseEvent(header.getSequence(), response));
                Log.i("_test_", "TP2 GET_STYLE resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", styleInfo=" + response.getStyleInfo());
                // A reply without style info posts font size 0 and line space "0". Example: font
                // 32, line space 8 gives Emsg(10085, 1, 32, "8").
                int fontSize = response.hasStyleInfo() ? response.getStyleInfo().getFontSize() : 0;
                int lineSpace = response.hasStyleInfo() ? response.getStyleInfo().getLineSpace() : 0;
                org.greenrobot.eventbus.EventBus.getDefault().post(new Emsg(
                        10085,
                        response.getSuccess() ? 1 : 0,
                        fontSize,
                        String.valueOf(lineSpace)));
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2SetStyleResponse) {
                XyTeleprompter2.Tp2SetStyleResponse response = (XyTeleprompter2.Tp2SetStyleResponse) message;
                org.greenrobot.eventbus.EventBus.getDefault().post(
                        new TeleprompterStyleResponseEvent(header.getSequence(), response));
                Log.i("_test_", "TP2 SET_STYLE resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", styleInfo=" + response.getStyleInfo().getFontSize()
                        + ", pageInfo=" + response.getPageInfo());
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2StopReadingResponse) {
                XyTeleprompter2.Tp2StopReadingResponse response = (XyTeleprompter2.Tp2StopReadingResponse) message;
                Log.i("_test_", "TP2 STOP_READING resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode());
                // Stop-reading replies post success as 1 or 0 under the named constant, separate
                // from the stop request the glasses send.
                org.greenrobot.eventbus.EventBus.getDefault().post(new Emsg(
                        Emsg.MSG_TP2_STOP_READING_RESP,
                        response.getSuccess() ? 1 : 0));
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2SetAutoFollowResponse) {
                XyTeleprompter2.Tp2SetAutoFollowResponse response =
                        (XyTeleprompter2.Tp2SetAutoFollowResponse) message;
                Log.i("_test_", "TP2 SET_AUTO_FOLLOW resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", followInfo=" + response.getFollowInfo()
                        + ", pageInfo=" + response.getPageInfo());
                // Auto-follow and the two paused responses post page info under the same success
                // and page-info rule as page navigation.
                if (response.getSuccess() && response.hasPageInfo()) {
                    postTp2PageInfo(cmd, isResponse, response.getPageInfo());
                }
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2SetAutoScrollPausedResponse) {
                XyTeleprompter2.Tp2SetAutoScrollPausedResponse response =
                        (XyTeleprompter2.Tp2SetAutoScrollPausedResponse) message;
                Log.i("_test_", "TP2 SET_AUTO_SCROLL_PAUSED resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", speedInfo=" + response.getSpeedInfo()
                        + ", pageInfo=" + response.getPageInfo()
                        + ", paused=" + response.getPaused());
                if (response.getSuccess() && response.hasPageInfo()) {
                    postTp2PageInfo(cmd, isResponse, response.getPageInfo());
                }
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2SetAutoFollowPausedResponse) {
                XyTeleprompter2.Tp2SetAutoFollowPausedResponse response =
                        (XyTeleprompter2.Tp2SetAutoFollowPausedResponse) message;
                Log.i("_test_", "TP2 SET_AUTO_FOLLOW_PAUSED resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", followInfo=" + response.getFollowInfo()
                        + ", pageInfo=" + response.getPageInfo()
                        + ", paused=" + response.getPaused());
                if (response.getSuccess() && response.hasPageInfo()) {
                    postTp2PageInfo(cmd, isResponse, response.getPageInfo());
                }
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2GetPageInfoResponse) {
                XyTeleprompter2.Tp2GetPageInfoResponse response =
                        (XyTeleprompter2.Tp2GetPageInfoResponse) message;
                if (response.getSuccess() && response.hasPageInfo()) {
                    // Passes true directly; it equals isResponse here because the branch requires
                    // a response.
                    postTp2PageInfo(cmd, true, response.getPageInfo());
                }
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2FollowUpdateResponse) {
                XyTeleprompter2.Tp2FollowUpdateResponse response =
                        (XyTeleprompter2.Tp2FollowUpdateResponse) message;
                // Follow-update responses are logged only, even when they carry page info.
                Log.i("_test_", "TP2 FOLLOW_UPDATE resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", followInfo=" + response.getFollowInfo()
                        + ", pageInfo=" + response.getPageInfo());
                return;
            }

            // Reached by any unhandled TP2 payload, including status notifies after their log.
            Log.w("_test_", "handleTeleprompter2Message: unknown payload type="
                    + message.getClass().getSimpleName()
                    + ", cmd=" + cmd
                    + ", isResponse=" + isResponse);
        } catch (Exception e) {
            Log.e("_test_", "handleTeleprompter2Message: exception", e);
        }
    }

    private void launchTp2Teleprompter(Context context) {
        // Opens the teleprompter screen through GlassActivityStackUtils with whatever Context is
        // passed, including null if init has not run.
        GlassActivityStackUtils.launchTeleprompterFromGlasses(context);
    }

    @Override
    public void handleScheduleMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse) {
        // Schedule messages are handed over whole, without type checks or logging, to the
        // coordinator that also receives SetTimeResponse.
        ScheduleSyncCoordinator.onProtocolMessage(header, message, isResponse);
    }
}
