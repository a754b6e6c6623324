package com.xy.ksdk.prot;

import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.protos.XyComm;

/**
 * Builds each command as a protobuf message from XyComm and passes it to the base class with the
 * FUNC_COMM function number, the command number, mSender, mReceiver and a trailing 0. Every public
 * method returns the request ID from that call. The only other outcome is 0, when building or
 * sending throws: each method catches every Exception and only prints it, so callers must check
 * for 0 instead of expecting an exception.
 */
public class XyProtSender  extends XyProtSenderBase{
    /**
     * Every request built in this class is sent with these two values. They start as 0 and 1, and
     * because they are protected a subclass can change them. Every method reads them at send time,
     * so a change affects all later requests.
     */
    protected int mSender = 0;
    protected int mReceiver = 1;



    // ========== FUNC_COMM ==========
    
    // ---------- 命令 ----------
    
    /**
     * 心跳
     * 通信控制指令
     * @return 请求ID，失败返回0
     */
    public int sendControlHeart() {
        // The heartbeat is the only command in this class sent through sendRequestFirst; all the
        // others use sendRequest. Changing it to sendRequest, or moving another command onto
        // sendRequestFirst, changes which base-class path it takes.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlHeartRequest request = XyComm.ControlHeartRequest.newBuilder()
                .build();
            
            // 发送请求
            requestId = sendRequestFirst(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_HEART.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            // Only the stack trace is printed. The caller sees nothing but the 0 still held in
            // requestId.
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 关机
     * @param delayMills 
     * @param reason 
     * @return 请求ID，失败返回0
     */
    public int sendControlShutdown(int delayMills, int reason) {
        // delayMills and reason are always set with no sentinel check, unlike click, key and the
        // media commands. A negative value is written to the message as given.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlShutdownRequest request = XyComm.ControlShutdownRequest.newBuilder()
                .setDelayMills(delayMills)
                .setReason(reason)
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_SHUTDOWN.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 重启
     * @param delayMills 
     * @param reason 
     * @return 请求ID，失败返回0
     */
    public int sendControlReboot(int delayMills, int reason) {
        // Same message shape and rules as shutdown, under the reboot command number. delayMills
        // and reason are always set.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlRebootRequest request = XyComm.ControlRebootRequest.newBuilder()
                .setDelayMills(delayMills)
                .setReason(reason)
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_REBOOT.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 唤醒设备
     * @param target 
     * @return 请求ID，失败返回0
     */
    public int sendControlWakeup(int target) {
        // target is copied unchanged with no range check. There is no sentinel value that leaves
        // it unset.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlWakeupRequest request = XyComm.ControlWakeupRequest.newBuilder()
                .setTarget(target)
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_WAKEUP.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 休眠设备
     * @return 请求ID，失败返回0
     */
    public int sendControlSleep() {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlSleepRequest request = XyComm.ControlSleepRequest.newBuilder()
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_SLEEP.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 模拟屏幕点击
     * @param clickType 
     * @param x 
     * @param y 
     * @return 请求ID，失败返回0
     */
    public int sendControlClick(int clickType, int x, int y) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlClickRequest.Builder builder = XyComm.ControlClickRequest.newBuilder();
            builder.setX(x)
            .setY(y);

            // A negative clickType leaves the field unset, so callers pass -1 to omit it. 0 is
            // still written. x and y are always set, whatever their sign.
            if (clickType >= 0) builder.setClickType(clickType);

            XyComm.ControlClickRequest request = builder.build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLICK.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 模拟按键
     * @param keyCode 
     * @param keyAction 
     * @return 请求ID，失败返回0
     */
    public int sendControlKey(int keyCode, int keyAction) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlKeyRequest.Builder builder = XyComm.ControlKeyRequest.newBuilder();
            builder.setKeyCode(keyCode);

            // A negative keyAction leaves the field unset. keyCode is always set, so there is no
            // way to send a key request without one.
            if (keyAction >= 0) builder.setKeyAction(keyAction);

            XyComm.ControlKeyRequest request = builder.build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_KEY.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 拍照
     * @param fileType 
     * @param photoType 
     * @param fname 
     * @param flag 
     * @return 请求ID，失败返回0
     */
    public int sendControlPhoto(int fileType, int photoType, String fname, int flag) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlPhotoRequest.Builder builder = XyComm.ControlPhotoRequest.newBuilder();
            builder.setFileType(fileType)
            .setPhotoType(photoType);

            // Protobuf Java builders throw NullPointerException when a string field is set to
            // null. Without this check a null fname would be caught below and the whole request
            // would return 0 instead of being sent with the name left unset.
            if (fname != null) builder.setFname(fname);
            // Only a negative flag is dropped; 0 is set like any other value. fileType and
            // photoType are always set.
            if (flag >= 0) builder.setFlag(flag);

            XyComm.ControlPhotoRequest request = builder.build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_PHOTO.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 视频
     * @param fileType 
     * @param videoType 
     * @param fname 
     * @param recordMills 
     * @param flag 
     * @return 请求ID，失败返回0
     */
    public int sendControlVideo(int fileType, int videoType, String fname, int recordMills, int flag) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlVideoRequest.Builder builder = XyComm.ControlVideoRequest.newBuilder();
            builder.setFileType(fileType)
            .setVideoType(videoType);

            if (fname != null) builder.setFname(fname);
            if (flag >= 0) builder.setFlag(flag);
            // recordMills and flag use different tests. A recordMills of 0 is left out just like a
            // negative one, but a flag of 0 is still set. For example, recordMills 0 with flag 0
            // produces a message with only fileType, videoType and flag set, plus fname when it is
            // not null.
            if (recordMills > 0) builder.setRecordMills(recordMills);

            XyComm.ControlVideoRequest request = builder.build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_VIDEO.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 音频
     * @param fileType 
     * @param audioType 
     * @param fname 
     * @param recordMills 
     * @param flag 
     * @return 请求ID，失败返回0
     */
    public int sendControlAudio(int fileType, int audioType, String fname, int recordMills, int flag) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlAudioRequest.Builder builder = XyComm.ControlAudioRequest.newBuilder();
            builder.setFileType(fileType)
            .setAudioType(audioType);

            if (fname != null) builder.setFname(fname);
            if (flag >= 0) builder.setFlag(flag);
            // Audio follows the same rule as video: a recordMills of 0 or below leaves the field
            // unset, and only a negative flag leaves flag unset.
            if (recordMills > 0) builder.setRecordMills(recordMills);

            XyComm.ControlAudioRequest request = builder.build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_AUDIO.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 停止录像
     * @return 请求ID，失败返回0
     */
    public int sendControlStopVideo() {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlStopVideoRequest request = XyComm.ControlStopVideoRequest.newBuilder()
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_STOP_VIDEO.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 停止录音
     * @return 请求ID，失败返回0
     */
    public int sendControlStopAudio() {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlStopAudioRequest request = XyComm.ControlStopAudioRequest.newBuilder()
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_STOP_AUDIO.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 停止音乐
     * @return 请求ID，失败返回0
     */
    public int sendControlStopMusic() {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlStopMusicRequest request = XyComm.ControlStopMusicRequest.newBuilder()
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_STOP_MUSIC.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }

    /**
     * 关闭摄像头
     * @return 请求ID，失败返回0
     */
    public int sendControlCloseCamera() {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlCloseCameraRequest request = XyComm.ControlCloseCameraRequest.newBuilder()
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLOSE_CAMERA.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 打开WiFi
     * @param cleanAllwifi 
     * @return 请求ID，失败返回0
     */
    public int sendControlOpenWifi(boolean cleanAllwifi) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlOpenWifiRequest request = XyComm.ControlOpenWifiRequest.newBuilder()
                .setCleanAllwifi(cleanAllwifi)
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_OPEN_WIFI.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 关闭WiFi
     * @param cleanAllwifi 
     * @return 请求ID，失败返回0
     */
    public int sendControlCloseWifi(boolean cleanAllwifi) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlCloseWifiRequest request = XyComm.ControlCloseWifiRequest.newBuilder()
                .setCleanAllwifi(cleanAllwifi)
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLOSE_WIFI.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 连接WiFi
     * @param onlyConnect 
     * @param cleanAllwifi 
     * @param ssid 
     * @param password 
     * @return 请求ID，失败返回0
     */
    public int sendControlConnectWifi(boolean onlyConnect, boolean cleanAllwifi, String ssid, String password) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlConnectWifiRequest.Builder builder = XyComm.ControlConnectWifiRequest.newBuilder();
            builder.setOnlyConnect(onlyConnect)
            .setCleanAllwifi(cleanAllwifi);

            // ssid and password are checked separately, so either may be left out while the other
            // is sent. Both booleans are always set. A null value would otherwise throw in the
            // builder and end as a 0 return.
            if (ssid != null) builder.setSsid(ssid);
            if (password != null) builder.setPassword(password);

            XyComm.ControlConnectWifiRequest request = builder.build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CONNECT_WIFI.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 开启AP
     * @param onlyOpen 
     * @param protocolType 
     * @param ssid 
     * @param password 
     * @return 请求ID，失败返回0
     */
    public int sendControlOpenAp(boolean onlyOpen, int protocolType, String ssid, String password) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlOpenApRequest.Builder builder = XyComm.ControlOpenApRequest.newBuilder();
            builder.setOnlyOpen(onlyOpen)
            .setProtocolType(protocolType);

            // ssid and password are optional in the same way as for connecting to WiFi. onlyOpen
            // and protocolType are always set with no range check.
            if (ssid != null) builder.setSsid(ssid);
            if (password != null) builder.setPassword(password);

            XyComm.ControlOpenApRequest request = builder.build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_OPEN_AP.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 关闭AP
     * @return 请求ID，失败返回0
     */
    public int sendControlCloseAp() {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlCloseApRequest request = XyComm.ControlCloseApRequest.newBuilder()
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLOSE_AP.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 打开P2P
     * @return 请求ID，失败返回0
     */
    public int sendControlOpenP2P() {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlOpenP2PRequest request = XyComm.ControlOpenP2PRequest.newBuilder()
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_OPEN_P2P.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 关闭P2P
     * @return 请求ID，失败返回0
     */
    public int sendControlCloseP2P() {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlCloseP2PRequest request = XyComm.ControlCloseP2PRequest.newBuilder()
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLOSE_P2P.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 清理SD卡
     * @param filetype 
     * @param path 
     * @return 请求ID，失败返回0
     */
    public int sendControlClearSd(int filetype, String path) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlClearSdRequest.Builder builder = XyComm.ControlClearSdRequest.newBuilder();
            builder.setFiletype(filetype);

            // A null path leaves the field unset rather than failing the request. filetype is
            // always set with no range check.
            if (path != null) builder.setPath(path);

            XyComm.ControlClearSdRequest request = builder.build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLEAR_SD.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * LED开启
     * @param led 
     * @param brightness 
     * @param ontime 
     * @param offtime 
     * @param count 
     * @return 请求ID，失败返回0
     */
    public int sendControlLedOn(int led, int brightness, int ontime, int offtime, int count) {
        // All five LED values are always set; none can be left out. Callers must supply led,
        // brightness, on time, off time and count every time.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlLedOnRequest request = XyComm.ControlLedOnRequest.newBuilder()
                .setLed(led)
                .setBrightness(brightness)
                .setOntime(ontime)
                .setOfftime(offtime)
                .setCount(count)
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_LED_ON.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * LED 关闭
     * @return 请求ID，失败返回0
     */
    public int sendControlLedOff() {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlLedOffRequest request = XyComm.ControlLedOffRequest.newBuilder()
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_LED_OFF.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 隐私LED 开启
     * @param ontime 
     * @param offtime 
     * @param count 
     * @return 请求ID，失败返回0
     */
    public int sendControlPrivaceLedOn(int ontime, int offtime, int count) {
        // All three timing values are always set with no range check. There is no way to leave any
        // of them unset.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlPrivaceLedOnRequest request = XyComm.ControlPrivaceLedOnRequest.newBuilder()
                .setOntime(ontime)
                .setOfftime(offtime)
                .setCount(count)
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_PRIVACE_LED_ON.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 隐私灯 关闭
     * @return 请求ID，失败返回0
     */
    public int sendControlPrivaceLedOff() {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlPrivaceLedOffRequest request = XyComm.ControlPrivaceLedOffRequest.newBuilder()
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_PRIVACE_LED_OFF.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * lc3 encode/decode
     * @param enabled 
     * @return 请求ID，失败返回0
     */
    public int sendControlLc3(boolean enabled) {
        // enabled is always set, so false is an explicit request and not an omitted field. The
        // Opus request below follows the same pattern.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlLc3Request request = XyComm.ControlLc3Request.newBuilder()
                .setEnabled(enabled)
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_LC3.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * opus encode/decode
     * @param enabled 
     * @return 请求ID，失败返回0
     */
    public int sendControlOpus(boolean enabled) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlOpusRequest request = XyComm.ControlOpusRequest.newBuilder()
                .setEnabled(enabled)
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_OPUS.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 通知：System Ready
     * @param isReady 
     * @return 请求ID，失败返回0
     */
    public int sendNotifySystemReady(boolean isReady) {
        // Notifications use the same sendRequest path, sender and receiver as the control
        // commands. They differ only in the command number and the message type.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.NotifySystemReady request = XyComm.NotifySystemReady.newBuilder()
                .setIsReady(isReady)
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_NOTIFY_SYSTEM_READY.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 通知：电量信息变化
     * @param batteryLevel 
     * @param voltageMv 
     * @param isCharging 
     * @return 请求ID，失败返回0
     */
    public int sendNotifyBatteryChange(int batteryLevel, int voltageMv, boolean isCharging) {
        // The short form fills batteryId with 0 and isOnline with true. Callers that need another
        // battery ID or an offline state must use the five-argument overload.
        return sendNotifyBatteryChange(batteryLevel, voltageMv, isCharging, 0, true);
    }

    /**
     * 通知：电量信息变化（带 batteryId / isOnline）
     */
    public int sendNotifyBatteryChange(int batteryLevel, int voltageMv, boolean isCharging,
                                      int batteryId, boolean isOnline) {
        // Unlike the media and click requests, no field here is optional. All five values are
        // copied into the message as given, with no range check on level or voltage.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.NotifyBatteryChange request = XyComm.NotifyBatteryChange.newBuilder()
                .setBatteryLevel(batteryLevel)
                .setVoltageMv(voltageMv)
                .setIsCharging(isCharging)
                .setBatteryId(batteryId)
                .setIsOnline(isOnline)
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_NOTIFY_BATTERY_CHANGE.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 通知：蓝牙连接状态信息变化
     * @param isBleConnected 
     * @param isBtConnected 
     * @return 请求ID，失败返回0
     */
    public int sendNotifyBtStateChange(boolean isBleConnected, boolean isBtConnected) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.NotifyBtStateChange request = XyComm.NotifyBtStateChange.newBuilder()
                .setIsBleConnected(isBleConnected)
                .setIsBtConnected(isBtConnected)
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_NOTIFY_BT_STATE_CHANGE.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 通知：HFP连接状态信息变化
     * @param isHfpConnected 
     * @param hfpConnectedDeviceAddr 
     * @return 请求ID，失败返回0
     */
    public int sendNotifyHfpStateChange(boolean isHfpConnected, String hfpConnectedDeviceAddr) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.NotifyHfpStateChange.Builder builder = XyComm.NotifyHfpStateChange.newBuilder();
            builder.setIsHfpConnected(isHfpConnected);

            // A null device address leaves the field unset, which lets a disconnect be reported
            // without an address. The connected flag is always sent.
            if (hfpConnectedDeviceAddr != null) builder.setHfpConnectedDeviceAddr(hfpConnectedDeviceAddr);

            XyComm.NotifyHfpStateChange request = builder.build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_NOTIFY_HFP_STATE_CHANGE.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 通知：穿戴状态
     * @param isWorn 
     * @param wearDurationSeconds 
     * @return 请求ID，失败返回0
     */
    public int sendNotifyWearStateChange(boolean isWorn, int wearDurationSeconds) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.NotifyWearStateChange.Builder builder = XyComm.NotifyWearStateChange.newBuilder();
            builder.setIsWorn(isWorn);

            // A negative wearDurationSeconds leaves the field unset, so -1 means "duration not
            // given". 0 is sent as a real duration. isWorn is always set.
            if (wearDurationSeconds >= 0) builder.setWearDurationSeconds(wearDurationSeconds);

            XyComm.NotifyWearStateChange request = builder.build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_NOTIFY_WEAR_STATE_CHANGE.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 通知：触摸屏事件
     * @param eventType 
     * @param x 
     * @param y 
     * @return 请求ID，失败返回0
     */
    public int sendNotifyTouchpanelEvent(int eventType, int x, int y) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.NotifyTouchpanelEvent request = XyComm.NotifyTouchpanelEvent.newBuilder()
                .setEventType(eventType)
                .setX(x)
                .setY(y)
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_NOTIFY_TOUCHPANEL_EVENT.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 通知：按键事件
     * @param keyCode 
     * @param eventType 
     * @return 请求ID，失败返回0
     */
    public int sendNotifyKeyEvent(int keyCode, int eventType) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.NotifyKeyEvent request = XyComm.NotifyKeyEvent.newBuilder()
                .setKeyCode(keyCode)
                .setEventType(eventType)
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_NOTIFY_KEY_EVENT.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
    
    /**
     * 通知：录音数据变化（VAD）
     * @param isActive 
     * @return 请求ID，失败返回0
     */
    public int sendNotifyVadStateChange(boolean isActive) {
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.NotifyVadStateChange request = XyComm.NotifyVadStateChange.newBuilder()
                .setIsActive(isActive)
                .build();
            
            // 发送请求
            requestId = sendRequest(
                XyCmdlist.Function.FUNC_COMM.getNumber(),
                XyCmdlist.Cmd_Comm.CMD_COMM_NOTIFY_VAD_STATE_CHANGE.getNumber(),
                request,
                mSender, mReceiver,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestId;
    }
}
