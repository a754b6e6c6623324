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

/**
 * Command processor: holds the singleton accessor, initialisation, and the handler that
 * dispatches incoming protocol messages and extended messages to logging, state updates
 * and event posting.
 */
public class CmdProcessor implements XyCmdListener,ExtMessageCallback {

    private final static String TAG = "_test_";

    private static CmdProcessor mInstance;

    private Context mContext = null;

    // AR99 family devices report their battery through the display protocol
    private void requestBatteryAfterSystemReady(){
        if (DeviceModelRegistry.isAr99Family(CC.getInstance().mProjName, null)) {
            SendManager.getInstance().sendGetDisplayBattery();
            return;
        }
        SendManager.getInstance().sendGetBatteryInfo();
    }

    @Override
    public void onExtMessage(int function, int cmd, boolean bResponse, XyExtMessage msg) {
        // Only logs. The message is dereferenced, so it must not be null.
        Log.i(TAG,"handle ext message function="+function+", cmd="+cmd+", isResponse="+bResponse+", v="+msg.getVersion()+", code="+msg.getCode()+", data="+msg.getData());
    }

    /**
     * Lazily creates the single instance, with creation serialized on the class lock.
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
     * Must run before messages arrive. Until then mContext is null, which affects the P2P connect
     * and OTA screen launch paths.
     */
    public void init(Context context){
        mContext = context;

        // The same instance is registered for both protocol commands and extended messages.
        DealManager.getInstance().registerRecvCmdListener(this);
        DealManager.getInstance().registerExtMessageCallback(this);

        FileRecvManager.getInstance().init(mContext);
    }

    @Override
    public void handleCommMessage(XyBase.MessageHeader header, MessageLite payload, boolean isResponse) {
        int cmd = header.getCmd();
        try {
            if (payload instanceof XyComm.GetSystemReadyRequest) {
                Log.e(TAG, "recv request getSystemReady");

            } else if (payload instanceof XyComm.GetSystemReadyResponse) {
                XyComm.GetSystemReadyResponse resp = (XyComm.GetSystemReadyResponse) payload;
                Log.e(TAG, "resp getSystemReady=" + resp.getSuccess()
                        + ", isReady=" + resp.getIsReady());

                // Captured before mbSystemReady is overwritten below. The ready event must fire
                // only on a false-to-true edge, and reading the field after the assignment would
                // lose that edge.
                boolean oldIsReady = CC.getInstance().mbSystemReady;

                // The follow-up queries go out only on the not-ready-to-ready transition, so
                // repeated ready responses do not resend them.
                if(CC.getInstance().mbSystemReady==false && resp.getIsReady()){
                    SendManager.getInstance().sendGetMediaConfig();
                    SendManager.getInstance().sendGetAlgorithm();
                    SendManager.getInstance().sendGetDoubleClickShortcut();
                    requestBatteryAfterSystemReady();

                }
                // The response value is stored as-is, so a not-ready response clears the flag and
                // lets a later ready message trigger the follow-up queries again.
                CC.getInstance().mbSystemReady = resp.getIsReady();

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

                CC.getInstance().mBattPercent = resp.getBatteryLevel();
                CC.getInstance().mbCharging = resp.getIsCharging();

                // Global battery state is updated without checking success. Voltage travels as a
                // decimal string, for example 3850 becomes "3850".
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

               // Set as soon as any version response arrives, even if preferences are unavailable
               // and nothing is stored.
               CC.getInstance().mbGetVersion = true;

               String oldAppVersion = CC.getInstance().mPref.getSysAppVersion();
               String oldAndroidVersion = CC.getInstance().mPref.getSysOtaVersion();
               String oldMcu1Version = CC.getInstance().mPref.getDpjVersion();
               String oldMcu2Version = CC.getInstance().mPref.getAtsVersion();

               String sysAppVersion = resp.getVersionApp();
               String sysOtaVersion = resp.getVersionAndroid();
               String dpjVersion = resp.getVersionMcu1();
               String atsVersion = resp.getVersionMcu2();

               // The four new versions are all written to preferences before any comparison, so
               // the early returns below never skip storing them. The next response is compared
               // against these values.
               if(atsVersion == null) atsVersion = "";

               if(CC.getInstance().mPref != null){

                   CC.getInstance().mPref.setSysAppVersion(sysAppVersion);
                   CC.getInstance().mPref.setSysOtaVersion(sysOtaVersion);
                   CC.getInstance().mPref.setDpjVersion(dpjVersion);
                   CC.getInstance().mPref.setAtsVersion(atsVersion);

                   // At most one reminder is posted per response. The first changed component in
                   // the order app, android, mcu1, mcu2 wins. A null stored value, as on the first
                   // run, never counts as a change, so with nothing stored or nothing changed the
                   // result is 0.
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

                   // Reached only when none of the four stored versions differ from the reported
                   // ones.
                   EventBus.getDefault().post(new Emsg(10006, 0));//no version change

               }

            } else if (payload instanceof XyComm.GetBtInfoRequest) {
                Log.e(TAG, "recv request getBtInfo");

            } else if (payload instanceof XyComm.GetBtInfoResponse) {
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

                int switchBits = resp.getSwitchBits();

                EventBus.getDefault().post(new Emsg(10019, switchBits));

            } else if (payload instanceof XyComm.GetBtStateRequest) {
                Log.e(TAG, "recv request getBtState");

            } else if (payload instanceof XyComm.GetBtStateResponse) {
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

                // The per-section logging above runs regardless of success. Persisting needs both
                // success and available preferences, and each section is written only if present.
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
                // Storage info is always requested after a media config response, even a failed
                // one. Preferences are only written on success.
                SendManager.getInstance().sendGetStorageInfo();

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


                    // Total size is stored but not logged. All five fields change only on a
                    // successful response.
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

                    boolean isPhotoAlgoEnabled = resp.getPhotoAlgo();
                    boolean isVideoEisEnabled = resp.getVideoAlgo();

                    if(CC.getInstance().mPref != null) {
                        CC.getInstance().mPref.setPhotoAlgorithmEnabled(isPhotoAlgoEnabled);
                        CC.getInstance().mPref.setVideoEisEnabled(isVideoEisEnabled);
                    }

                    // The two flags travel as "1" or "0" strings, and both numeric fields are 0.
                    EventBus.getDefault().post(new Emsg(10018, 0, 0,
                            isPhotoAlgoEnabled?"1":"0", isVideoEisEnabled?"1":"0"));

                }

            } else if (payload instanceof XyComm.GetDoubleClickShortcutRequest) {
                Log.e(TAG, "recv request getDoubleClickShortcut");

            } else if (payload instanceof XyComm.GetDoubleClickShortcutResponse) {
                XyComm.GetDoubleClickShortcutResponse resp = (XyComm.GetDoubleClickShortcutResponse) payload;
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

                if(resp.getSuccess()){
                    String devName = resp.getDeviceName();
                    // Uses the context from init; before init this passes null.
                    WifiClintManager.getInstance().connectToPeer(mContext,devName);
                }

            }else if (payload instanceof XyComm.GetP2PIPRequest) {
                Log.e(TAG, "recv request getP2PIP");

            } else if (payload instanceof XyComm.GetP2PIPResponse) {
                XyComm.GetP2PIPResponse resp = (XyComm.GetP2PIPResponse) payload;
                Log.e(TAG, "resp getP2PIP=" + resp.getSuccess()
                        + ", ip=" + resp.getIp());

                // The IP is stored and the socket started only on success, before the P2P manager
                // is told the IP is ready.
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


                // The flag follows the latest response, so a failed response clears it.
                CC.getInstance().mbTimeSet = resp.getSuccess();

                // The schedule coordinator receives the header and direction as well as the
                // response.
                ScheduleSyncCoordinator.onProtocolMessage(header, resp, isResponse);
                Log.e(TAG, "resp setTime=" + resp.getSuccess()
                        + ", timestamp=" + resp.getCurrentTimestamp());

            }
            else if (payload instanceof XyComm.SetBrightRequest) {
                // brightness requests from the glasses are ignored
            } else if (payload instanceof XyComm.SetBrightResponse) {
                XyComm.SetBrightResponse resp = (XyComm.SetBrightResponse) payload;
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
                Log.e(TAG, "resp setVolume=" + resp.getSuccess()
                        + ", currentVolume=" + resp.getCurrentVolume());
            }

            else if (payload instanceof XyComm.SetBtNameRequest) {
                XyComm.SetBtNameRequest req = (XyComm.SetBtNameRequest) payload;
                Log.e(TAG, "recv request setBtName: btName=" + req.getBtName());

            } else if (payload instanceof XyComm.SetBtNameResponse) {
                XyComm.SetBtNameResponse resp = (XyComm.SetBtNameResponse) payload;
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

                EventBus.getDefault().post(new Emsg(10017, resp.getSuccess()? 0:1));


            } else if (payload instanceof XyComm.SetPhotoAlgorithmRequest) {
                XyComm.SetPhotoAlgorithmRequest req = (XyComm.SetPhotoAlgorithmRequest) payload;
                Log.e(TAG, "recv request setPhotoAlgorithm: enabled=" + req.getEnabled());

            } else if (payload instanceof XyComm.SetPhotoAlgorithmResponse) {
                XyComm.SetPhotoAlgorithmResponse resp = (XyComm.SetPhotoAlgorithmResponse) payload;
                Log.e(TAG, "resp setPhotoAlgorithm=" + resp.getSuccess()
                        + ", currentEnabled=" + resp.getCurrentEnabled());
                if(resp.getSuccess()){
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
                // On failure the current shortcut is read back from the glasses. The event below
                // still carries the id from this failed response.
                if(!resp.getSuccess()) {
                    SendManager.getInstance().sendGetDoubleClickShortcut();
                }


                EventBus.getDefault().post(new Emsg(10087, resp.getSuccess()?1:0, shortcutId));


            }
            else if (payload instanceof XyComm.NotifySystemReady) {
                XyComm.NotifySystemReady notify = (XyComm.NotifySystemReady) payload;
                Log.e(TAG, "notify systemReady: isReady=" + notify.getIsReady());

                // This is the same transition as the get-system-ready response, but this path can
                // only set the flag to true. A not-ready notify leaves it untouched.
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

                // Only battery id 0 updates the global percent and charging state. Every battery
                // still gets an event, with its id in n3 and online state in n4 (1 or 0).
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
                EventBus.getDefault().post(new Emsg(10085, notify.getLanguage()));
            } else if (payload instanceof XyComm.NotifyBesOtaUpdate) {
                XyComm.NotifyBesOtaUpdate notify = (XyComm.NotifyBesOtaUpdate) payload;
                Log.e(TAG, "notify besOtaUpdate: type=" + notify.getType()
                        + ", progress=" + notify.getProgress());

                String type = notify.getType();
                int progress = notify.getProgress();

                EventBus.getDefault().post(new Emsg(10024, progress, type));

            } else if (payload instanceof XyComm.NotifyAndroidOtaUpdate) {
                XyComm.NotifyAndroidOtaUpdate notify = (XyComm.NotifyAndroidOtaUpdate) payload;
                Log.e(TAG, "notify androidOtaUpdate: cmd=" + notify.getCmd()
                        + ", msg=" + notify.getMsg());
                String msg = notify.getMsg();
                String otaCmd = notify.getCmd();
                // The OTA command and message travel in the two string fields, and both numbers
                // are 0.
                EventBus.getDefault().post(new Emsg(10021, 0, 0, otaCmd, msg));

            } else if (payload instanceof XyComm.NotifyProgress) {
                XyComm.NotifyProgress notify = (XyComm.NotifyProgress) payload;
                Log.e(TAG, "notify progress: success=" + notify.getSuccess()
                        + ", type=" + notify.getType()
                        + ", current=" + notify.getCurrent()
                        + ", total=" + notify.getTotal());
                // Only successful progress for types 0x31 and 0x32 is forwarded, and each one
                // marks the matching capture as active. Any other type is only logged.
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
                int type = notify.getFileType();
                String fname = notify.getFileName();
                Log.e(TAG, "file transmit finish,fileType="+type+",fname="+fname);
                // Posted whether or not the transfer reported success.
                EventBus.getDefault().post(new Emsg(10004,type,fname));



            } else if (payload instanceof XyComm.NotifyMediaStateChange) {
                XyComm.NotifyMediaStateChange notify = (XyComm.NotifyMediaStateChange) payload;
                Log.e(TAG, "notify mediaStateChange: mediaState=" + notify.getMediaState()
                        + ", isCallActive=" + notify.getIsCallActive()
                        + ", isMusicActive=" + notify.getIsMusicActive());
                // The shared call and music state is updated before the event is posted. The event
                // carries the music flag in n3.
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

                // Battery state is overwritten on every heartbeat, without checking the success
                // flag.
                CC.getInstance().mBattPercent = resp.getBatteryLevel();
                CC.getInstance().mbCharging = resp.getIsCharging();

                // This is the third path into the ready transition. Unlike the other two, it sends
                // no ready event. Only an androidReady value of exactly 1 counts as ready.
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
                // Acts only on a request coming from the glasses. It stops the AI display before
                // marking video capture in the guard.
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
                // Same as the video request: applies only in the glasses-to-app direction, and the
                // AI display is stopped before audio capture is marked.
                if (!isResponse) {
                    AiDisplayManager.stopForFeatureEntry("CmdProcessor.ctrlAudioRequest");
                    CaptureConflictGuard.INSTANCE.markAudioRecording();
                }

            }
            else if (payload instanceof XyComm.ControlMediaResponse) {
                XyComm.ControlMediaResponse resp = (XyComm.ControlMediaResponse) payload;
                // Photo, video and audio capture all answer with this same payload type, so only
                // the header cmd tells them apart. A cmd outside 0x57, 0x58 and 0x59 still updates
                // the file counts on success but posts no event.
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

                if(resp.getSuccess()){
                    CC.getInstance().mGlassInfo.mPhotoTransFileNum = resp.getPhotoNum();
                    CC.getInstance().mGlassInfo.mVideoTransFileNum = resp.getVideoNum();
                    CC.getInstance().mGlassInfo.mAudioTransFileNum = resp.getAudioNum();

                    Log.e(TAG, "fileinfo photo=" + CC.getInstance().mGlassInfo.mPhotoTransFileNum
                            + ",video=" + CC.getInstance().mGlassInfo.mVideoTransFileNum
                            +",audio="+CC.getInstance().mGlassInfo.mAudioTransFileNum);
                    // Only one cmd value can match, so these separate ifs behave like an else-if
                    // chain.
                    if(cmd == 0x57){
                        EventBus.getDefault().post(new Emsg(10011,0x30));
                    } if(cmd == 0x58){
                        // The video and audio capture guards are cleared on both success and
                        // failure, so a failed capture does not leave the guard set.
                        CaptureConflictGuard.INSTANCE.clearVideoRecording();
                        EventBus.getDefault().post(new Emsg(10011,0x31));
                    }  if(cmd == 0x59) {
                        CaptureConflictGuard.INSTANCE.clearAudioRecording();
                        EventBus.getDefault().post(new Emsg(10011,0x32));
                    }

                } else {
                    // The failure event carries the capture type (0x30, 0x31 or 0x32) and the
                    // device-reported state.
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
                // A stop sent by the glasses clears the guard at once. A stop sent from this side
                // clears it only when the success response arrives.
                if (!isResponse) {
                    CaptureConflictGuard.INSTANCE.clearVideoRecording();
                }
            } else if (payload instanceof XyComm.ControlStopVideoResponse) {
                XyComm.ControlStopVideoResponse resp = (XyComm.ControlStopVideoResponse) payload;
                Log.e(TAG, "resp ctrlStopVideo=" + resp.getSuccess());
                // The guard stays set if the glasses report the stop as failed.
                if (resp.getSuccess()) {
                    CaptureConflictGuard.INSTANCE.clearVideoRecording();
                    EventBus.getDefault().post(new Emsg(10089));
                }

            } else if (payload instanceof XyComm.ControlStopAudioRequest) {
                Log.e(TAG, "recv request ctrlStopAudio");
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

                EventBus.getDefault().post(new Emsg(10092, resp.getSuccess()?1:0));
            } else if (payload instanceof XyComm.ControlCloseCameraRequest) {
                Log.e(TAG, "recv request ctrlCloseCamera");

            } else if (payload instanceof XyComm.ControlCloseCameraResponse) {
                XyComm.ControlCloseCameraResponse resp = (XyComm.ControlCloseCameraResponse) payload;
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
                Log.e(TAG, "recv request ctrlConnectWifi: onlyConnect=" + req.getOnlyConnect()
                        + ", cleanAllwifi=" + req.getCleanAllwifi()
                        + ", ssid=" + req.getSsid()
                        + ", password=***");

            } else if (payload instanceof XyComm.ControlConnectWifiResponse) {
                XyComm.ControlConnectWifiResponse resp = (XyComm.ControlConnectWifiResponse) payload;
                Log.e(TAG, "resp ctrlConnectWifi=" + resp.getSuccess()
                        + ", ssid=" + resp.getSsid());

                // The IP is stored and the socket started without checking the response's success
                // flag.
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


                // Both HTTP flags are one-shot: they are cleared as soon as one open-AP response
                // is handled, whether or not it succeeded.
                boolean needHandleHttpSyncAp = false;

                if(CC.getInstance().mHttpSyncRequested || CC.getInstance().mHttpOtaRequested){
                    needHandleHttpSyncAp = true;
                }
                // For the HTTP path, success needs the success flag plus a non-empty URL and
                // token. Protobuf string getters return "" when unset, so isEmpty cannot meet null
                // here.
                boolean isOpenApSuccess = resp.getSuccess() && !resp.getHttpUrl().isEmpty() && !resp.getHttpToken().isEmpty();

                if(needHandleHttpSyncAp) {
                    CC.getInstance().mHttpSyncRequested = false;
                    CC.getInstance().mHttpOtaRequested = false;

                    CC.getInstance().mServerSsid = resp.getSsid();
                    CC.getInstance().mServerPwd = resp.getPassword();
                    // The IP is cleared because in AP mode only the SSID and password from this
                    // response are kept.
                    CC.getInstance().mServerIp = "";

                    Emsg emsg = new Emsg(10093, isOpenApSuccess?1:0, resp.getHttpPort(),
                            resp.getHttpUrl(), resp.getHttpToken());
                    EventBus.getDefault().post(emsg);

                    // The event above is posted either way. The HTTP network starts only on the
                    // stricter success defined above.
                    if(isOpenApSuccess){
                        CC.getInstance().startHttpNetwork();
                    }

                } else {
                    // Without a pending HTTP request, the plain success flag is enough to store
                    // the AP credentials and start the socket.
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

                // Always posted, carrying the success flag, file type and path.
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
                // Always posted. Success travels as a "1" or "0" string in the last field, with
                // type, state and file name alongside.
                EventBus.getDefault().post(new Emsg(10005, type, state, fname,
                        resp.getSuccess()?"1":"0"));


            } else if (payload instanceof XyComm.ControlApkUnInstallRequest) {
                XyComm.ControlApkUnInstallRequest req = (XyComm.ControlApkUnInstallRequest) payload;
                Log.e(TAG, "recv request ctrlApkUnInstall: packageName=" + req.getPackageName());

            } else if (payload instanceof XyComm.ControlApkUnInstallResponse) {
                XyComm.ControlApkUnInstallResponse resp = (XyComm.ControlApkUnInstallResponse) payload;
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
                // Only an unbind request sent by the glasses is handled. The unbind work is left
                // to the helper.
                Log.i(TAG, "recv SetDisplayUnbindRequest from glasses, server unbind + reply");
                DisplayUnbindFromDeviceHelper.handle();
            }
            else if (isResponse && payload instanceof XyCommDisplay.SetDisplayBootAnimTextResponse) {
                XyCommDisplay.SetDisplayBootAnimTextResponse resp = (XyCommDisplay.SetDisplayBootAnimTextResponse) payload;
                Log.d(TAG, "resp SetDisplayBootAnimText success=" + resp.getSuccess()
                        + ", text=" + resp.getText()
                        + ", post Emsg.MSG_DISPLAY_BOOT_ANIM_TEXT_SET");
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
                // A setting change started by the glasses is posted with the same code as the
                // matching set response, with success fixed to 1, so subscribers treat it like a
                // confirmed set.
                Log.d(TAG, "recv SetDisplayHeadupScreenOnRequest enable=" + req.getEnable()
                        + ", post Emsg.MSG_DISPLAY_HEADUP_SET");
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
                EventBus.getDefault().post(new Emsg(10035, resp.getSuccess() ? 1 : 0, resp.getEnable() ? 1 : 0));
            } else if (!isResponse && payload instanceof XyCommDisplay.SetDisplayDonotDisturbModeRequest) {
                XyCommDisplay.SetDisplayDonotDisturbModeRequest req = (XyCommDisplay.SetDisplayDonotDisturbModeRequest) payload;
                Log.d(TAG, "recv SetDisplayDonotDisturbModeRequest enable=" + req.getEnable()
                        + ", post Emsg.MSG_DISPLAY_DONOT_DISTURB_SET_REQ");
                EventBus.getDefault().post(new Emsg(10082, req.getEnable() ? 1 : 0));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayDonotDisturbModeResponse) {
                XyCommDisplay.GetDisplayDonotDisturbModeResponse resp = (XyCommDisplay.GetDisplayDonotDisturbModeResponse) payload;
                Log.d(TAG, "resp GetDisplayDonotDisturbMode success=" + resp.getSuccess()
                        + ", enable=" + resp.getEnable()
                        + ", post Emsg.MSG_DISPLAY_DONOT_DISTURB_GET");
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
                // Posted with the same code as the set-wear-state response, with success fixed to
                // 1.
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
                // Posted with the same code as the set-auto-adjust-light response, with success
                // fixed to 1.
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
                // Shares code 10048 with the set-bright responses of both protocols, with success
                // fixed to 1.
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
                // Posted with the same code as the set-auto-sleep response, with success fixed to
                // 1.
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
                // The boolean mode is turned into 1 or 0. The local preference follows the glasses
                // only on success, but the event is always posted.
                int mode = resp.getMode() ? 1 : 0;
                Log.d(TAG, "resp GetDisplayDialogueMode success=" + resp.getSuccess()
                        + ", mode=" + mode
                        + ", post Emsg.MSG_DISPLAY_DIALOGUE_MODE_GET");
                if (resp.getSuccess()) {
                    SpHelper.INSTANCE.applyDialogueTranslationModeFromDisplayProtocol(mode);
                }
                // Codes 10070 and 10071 are also posted by the audio record state branches below.
                EventBus.getDefault().post(new Emsg(10070, resp.getSuccess() ? 1 : 0, mode));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayDialogueResponse) {
                XyCommDisplay.SetDisplayDialogueResponse resp = (XyCommDisplay.SetDisplayDialogueResponse) payload;
                // Same conversion and success-only preference update as the get-dialogue branch.
                int mode = resp.getMode() ? 1 : 0;
                Log.d(TAG, "resp SetDisplayDialogueMode success=" + resp.getSuccess()
                        + ", mode=" + mode
                        + ", post Emsg.MSG_DISPLAY_DIALOGUE_MODE_SET");
                if (resp.getSuccess()) {
                    SpHelper.INSTANCE.applyDialogueTranslationModeFromDisplayProtocol(mode);
                }
                EventBus.getDefault().post(new Emsg(10071, resp.getSuccess() ? 1 : 0, mode));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayNotifyMessageResponse) {
                XyCommDisplay.SetDisplayNotifyMessageResponse resp = (XyCommDisplay.SetDisplayNotifyMessageResponse) payload;
                Log.d(TAG, "resp SetDisplayNotifyMessage success=" + resp.getSuccess()
                        + ", app_id=" + resp.getAppId());
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayBtNameResponse) {
                XyCommDisplay.SetDisplayBtNameResponse resp = (XyCommDisplay.SetDisplayBtNameResponse) payload;
                String btName = resp.getBtName();
                Log.d(TAG, "resp SetDisplayBtName success=" + resp.getSuccess()
                        + ", btName=" + btName
                        + ", post Emsg.MSG_DISPLAY_BT_NAME_SET");
                EventBus.getDefault().post(new Emsg(10072, resp.getSuccess() ? 1 : 0, btName));
            } else if (!isResponse && payload instanceof XyCommDisplay.SetDisplayLanguageRequest) {
                XyCommDisplay.SetDisplayLanguageRequest req = (XyCommDisplay.SetDisplayLanguageRequest) payload;
                Log.d(TAG, "recv SetDisplayLanguageRequest language=" + req.getLanguage()
                        + ", post Emsg.MSG_DISPLAY_LANGUAGE_SET");
                // Posted with the same code as the set-language response, with success fixed to 1.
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
                EventBus.getDefault().post(new Emsg(10046, resp.getSuccess() ? 1 : 0, mode));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayHeadupDisplayModeResponse) {
                XyCommDisplay.GetDisplayHeadupDisplayModeResponse resp = (XyCommDisplay.GetDisplayHeadupDisplayModeResponse) payload;
                // The enum is posted as its numeric wire value.
                int mode = resp.getMode().getNumber();
                Log.d(TAG, "resp GetDisplayHeadupDisplayMode success=" + resp.getSuccess()
                        + ", mode=" + mode
                        + ", post Emsg.MSG_DISPLAY_HEADUP_MODE_GET");
                // Code 10085 is also posted by the wake-up notify branch, and 10086 by the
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
                EventBus.getDefault().post(new Emsg(10084, resp.getSuccess() ? 1 : 0, angle));
            } else if (isResponse && payload instanceof XyCommDisplay.SetDisplayHeadupAngleResponse) {
                XyCommDisplay.SetDisplayHeadupAngleResponse resp = (XyCommDisplay.SetDisplayHeadupAngleResponse) payload;
                int angle = resp.getAngle();
                Log.d(TAG, "resp SetDisplayHeadupAngle success=" + resp.getSuccess()
                        + ", angle=" + angle
                        + ", post Emsg.MSG_DISPLAY_HEADUP_ANGLE_SET");
                // Code 10087 is also posted by the double-click shortcut set branch.
                EventBus.getDefault().post(new Emsg(10087, resp.getSuccess() ? 1 : 0, angle));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayUiLayoutResponse) {
                XyCommDisplay.GetDisplayUiLayoutResponse resp = (XyCommDisplay.GetDisplayUiLayoutResponse) payload;
                Log.d(TAG, "resp GetDisplayUiLayout success=" + resp.getSuccess()
                        + ", theme=" + resp.getTheme()
                        + ", canvas=" + resp.getCanvasWidth() + "x" + resp.getCanvasHeight()
                        + ", content=" + resp.getContentWidth() + "x" + resp.getContentHeight()
                        + ", defaultOffset=" + resp.getDefaultOffsetX() + "," + resp.getDefaultOffsetY()
                        + ", currentOffset=" + resp.getCurrentOffsetX() + "," + resp.getCurrentOffsetY());
                // Kind 1 marks a get result carrying every layout field. The theme is sent as its
                // numeric value. The trailing false means no reboot is required.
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
                // Kind 2 marks a set result. The set response does not carry canvas, content or
                // default offsets, so those are sent as 0. Only current offsets and the reboot
                // flag are real.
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
                // The bind event is posted only on success and carries the account from the
                // response.
                if (resp.getSuccess()) {
                    EventBus.getDefault().post(new DisplayBindAccountSuccessEvent(resp.getAccount()));
                }
            } else if (!isResponse && payload instanceof XyCommDisplay.ControlDisplayPlateInfoNotifyRequest) {
                XyCommDisplay.ControlDisplayPlateInfoNotifyRequest req = (XyCommDisplay.ControlDisplayPlateInfoNotifyRequest) payload;
                Log.d(TAG, "recv ControlDisplayPlateInfoNotifyRequest plateNumber=" + req.getPlateNumber()
                        + ", post Emsg.MSG_DISPLAY_PLATE_INFO_NOTIFY_REQ");
                EventBus.getDefault().post(new Emsg(10075, req.getPlateNumber()));
            } else if (isResponse && payload instanceof XyCommDisplay.ControlDisplaySysFunctionResponse) {
                XyCommDisplay.ControlDisplaySysFunctionResponse resp = (XyCommDisplay.ControlDisplaySysFunctionResponse) payload;
                Log.d(TAG, "resp ControlDisplaySysFunction success=" + resp.getSuccess()
                        + ", functionType=" + resp.getFunctionType()
                        + ", action=" + resp.getAction());
                // Only function type 2 is forwarded, using code 10046, which it shares with the
                // system display mode response. Other function types are only logged.
                if (resp.getFunctionType() == 2) {
                    EventBus.getDefault().post(new Emsg(10046, resp.getSuccess() ? 1 : 0, resp.getAction()));
                }
            } else if (isResponse && payload instanceof XyCommDisplay.ControlDisplayPlateInfoNotifyResponse) {
                XyCommDisplay.ControlDisplayPlateInfoNotifyResponse resp = (XyCommDisplay.ControlDisplayPlateInfoNotifyResponse) payload;
                Log.d(TAG, "resp ControlDisplayPlateInfoNotify success=" + resp.getSuccess()
                        + ", plateNumber=" + resp.getPlateNumber()
                        + ", message=" + resp.getMessage());
            } else if (isResponse && header.getFunction() == 7 && cmd == 0x64 && payload instanceof XyCommDisplay.GetDisplayDeviceResponse) {
                // This branch also requires function 7 and cmd 0x64. A device response with any
                // other header falls through to the generic display log at the end.
                XyCommDisplay.GetDisplayDeviceResponse resp = (XyCommDisplay.GetDisplayDeviceResponse) payload;
                // Five tab-separated fields in a fixed order: product, serial, BT MAC, version,
                // device name. For example "P1\tSN9\tAA:BB\t1.2\tGlass" is split by position, so
                // keep the order. Firmware travels separately in the event.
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
                // The license manager is told about the device before the event is posted.
                DeviceLicenseManager.onDeviceInfo(
                        DeviceLicenseManager.currentConnectionId(),
                        resp.getSuccess(),
                        resp.getVersion(),
                        resp.getAiModelProvider()
                );
                EventBus.getDefault().post(new Emsg(10042,
                        resp.getSuccess() ? 1 : 0, 0, resp.getFirmware(), deviceInfo));
            } else if (isResponse && payload instanceof XyCommDisplay.ControlDisplayFactoryResetResponse) {
                XyCommDisplay.ControlDisplayFactoryResetResponse resp = (XyCommDisplay.ControlDisplayFactoryResetResponse) payload;
                Log.d(TAG, "resp ControlDisplayFactoryReset success=" + resp.getSuccess()
                        + ", post Emsg.MSG_DISPLAY_FACTORY_RESET");
                EventBus.getDefault().post(new Emsg(10043, resp.getSuccess() ? 1 : 0));
            } else if (isResponse && payload instanceof XyCommDisplay.GetDisplayBatteryResponse) {
                XyCommDisplay.GetDisplayBatteryResponse resp = (XyCommDisplay.GetDisplayBatteryResponse) payload;
                int battery = resp.getBattery();
                int leftBattery = resp.getLeftBattery();
                int rightBattery = resp.getRightBattery();
                boolean leftOnline = resp.getLeftOnline();
                boolean rightOnline = resp.getRightOnline();
                // Only a successful response overwrites the global battery percent. The event is
                // always posted, with left and right levels in n3 and n4 and the online flags as
                // "1" or "0" strings.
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
                if (resp.getSuccess() && !resp.getStart()) {
                    // Logs only when the start flag is false on a successful response.
                    Log.e(TAG, "AR99 Opus: glasses ack start record \u2014 expect OPUS data on GATT NOTIFY (SLAVE_TO_HOST); "
                            + "if no \"AR99 OPUS GATT notify\" lines follow, firmware is not pushing or CCCD issue");
                }
            }
            else if (!isResponse && payload instanceof XyCommDisplay.NotifyDisplayAudioRecordStateRequest) {
                XyCommDisplay.NotifyDisplayAudioRecordStateRequest req = (XyCommDisplay.NotifyDisplayAudioRecordStateRequest) payload;
                Log.i(TAG, "recv NotifyDisplayAudioRecordStateRequest action=" + req.getAction()
                        + ", reply + post Emsg.MSG_DISPLAY_AUDIO_RECORD_STATE_REQ");
                EventBus.getDefault().post(new Emsg(10070, req.getAction()));
            }
            else if (isResponse && payload instanceof XyCommDisplay.NotifyDisplayAudioRecordStateResponse) {
                XyCommDisplay.NotifyDisplayAudioRecordStateResponse resp = (XyCommDisplay.NotifyDisplayAudioRecordStateResponse) payload;
                Log.d(TAG, "resp NotifyDisplayAudioRecordState success=" + resp.getSuccess()
                        + ", action=" + resp.getAction()
                        + ", post Emsg.MSG_DISPLAY_AUDIO_RECORD_STATE_RESP");
                EventBus.getDefault().post(new Emsg(10071, resp.getSuccess() ? 1 : 0, resp.getAction()));
            } else if (payload instanceof XyCommDisplay.NotifyDisplayOtaProgress) {
                XyCommDisplay.NotifyDisplayOtaProgress pr = (XyCommDisplay.NotifyDisplayOtaProgress) payload;
                Log.d(TAG, "notify DisplayOtaProgress pct=" + pr.getProgressPercent()
                        + ", phase=" + pr.getPhase()
                        + ", ok=" + pr.getSuccess()
                        + ", written=" + pr.getWrittenOffset() + "/" + pr.getTotalSize());
                // Refreshes BleService's last-receive time on every OTA progress message.
                BleService.touchLastRecvTimeOnDisplayMessage();
                // Formatted as "total,written,ok". For example, total 1048576 with 524288 written
                // and success gives "1048576,524288,1".
                String progressInfo = pr.getTotalSize() + "," + pr.getWrittenOffset() + "," + (pr.getSuccess() ? "1" : "0");
                Emsg emsg = new Emsg(10064,
                        pr.getProgressPercent(), pr.getPhase(), progressInfo);

                // If the settings screen is on top, it gets the event. Otherwise the screen is
                // brought forward with the progress as extras. Without a context, as before init,
                // the event is the only fallback.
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
                Log.w(TAG, "handleCommMessage: unknown payload type=" + payload.getClass().getSimpleName()
                        + ", cmd=" + cmd + ", isResponse=" + isResponse);
            }
        } catch (Exception e) {
            Log.e(TAG, "handleCommMessage: exception", e);
        }



    }
}
