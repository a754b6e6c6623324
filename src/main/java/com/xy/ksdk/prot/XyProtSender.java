package com.xy.ksdk.prot;

import android.util.Log;

import com.google.protobuf.ByteString;
import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.protos.XyComm;
import com.xy.ksdk.protos.XyFile;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Builds protobuf messages and passes them to sendRequest, sendResponse or sendExtMessage from the
 * base class. Every method that returns int returns what the base call returned. It returns 0 when
 * building or sending throws, because the exception is only printed. A caller therefore cannot
 * tell a caught failure from a base call that itself returned 0.
 */
public class XyProtSender extends XyProtSenderBase {
    /**
     * Every ext message uses this number as its command. The caller's own cmd travels as a
     * separate argument, so ext commands never collide with the numbered Cmd_* commands.
     */
    public static final int CMD_EXT = XyCmdlist.Cmd_Ext.CMD_EXT_JSON.getNumber();

    //发送给那个模块
    protected int mSender = 0;
    /**
     * Default addresses: this side sends as 0, and COMM requests go to 1. File methods ignore
     * mReceiver and address the caller's sender argument instead.
     */
    protected int mReceiver = 1;

    /**
     * Sends an ext JSON request to mReceiver. It differs from replyExt only in the final flag,
     * which is false here.
     */
    public int sendExt(int fun, int cmd, String json) {
        return sendExtMessage(fun, CMD_EXT, cmd, json, mSender, mReceiver, 0, false);
    }
    /**
     * Shortcut that fixes the function to FUNC_COMM.
     */
    public int sendExt(int cmd, String json) {
       return sendExt(XyCmdlist.Function.FUNC_COMM.getNumber(), cmd, json);
    }

    /**
     * Same as sendExt but with the final flag set to true, which marks the message as a reply.
     */
    public int replyExt(int fun, int cmd, String json) {
        return sendExtMessage(fun, CMD_EXT, cmd, json, mSender, mReceiver, 0, true);
    }
    public int replyExt(int cmd, String json) {
       return replyExt(XyCmdlist.Function.FUNC_COMM.getNumber(), cmd, json);
    }

    // bit i of switchBit becomes the entry for key i
    private static Map<Integer, Boolean> switchBitsToMap(int switchBit) {
        // Always yields exactly 32 entries, keys 0 to 31, with false for clear bits. For example,
        // 5 (binary 101) gives 0=true, 1=false, 2=true and all others false.
        Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
        for (int i=0; i<32; i++){
            // The unsigned shift keeps bit 31 from smearing the sign into the result. Because of
            // the & 1 mask, a signed shift would give the same answer here.
            int bit = (switchBit >>> i) & 1;
            int pos = i;
            map.put(pos, bit==1);
        }
        return map;
    }
    /**
     * Inverse of switchBitsToMap for keys 0 to 31. Only true entries set bits, so false, missing
     * and null-valued entries all leave their bit clear.
     */
    private static int mapToSwitchBits(Map<Integer, Boolean> map) {
        int switchBit = 0;
        // A null map becomes 0, meaning every switch is off.
        if (map == null) return switchBit;
        Set<Map.Entry<Integer, Boolean>> entries = map.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            Integer pos = entry.getKey();
            // A null key cannot name a bit, so its entry is dropped.
            if (pos == null) continue;
            if (Boolean.TRUE.equals(entry.getValue())) {
                // The key is masked to 0 to 31, so out-of-range keys wrap. Key 33 sets bit 1, and
                // key -1 sets bit 31. Setting bit 31 makes the result negative, as in 1 << 31 =
                // -2147483648. Keys that wrap onto the same bit are ORed, so one true entry wins
                // over any false ones.
                switchBit |= (1 << (pos & 0x1F));
            }
        }
        return switchBit;
    }

    /**
     * The sender argument fills the receiver slot of sendRequest, so it names the module that gets
     * the message. The same holds for every file method below.
     */
    public int sendFileRequestTransfer(int sender, boolean thumbnail, int fileType, String fileName, String filePath) {
        try {
            XyFile.FileRequestTransferRequest.Builder b = XyFile.FileRequestTransferRequest.newBuilder();

            b.setThumbnail(thumbnail);
            b.setFileType(fileType);
            // A null name or path leaves the field unset, because protobuf setters reject null.
            if (fileName != null) b.setFileName(fileName);
            if (filePath != null) b.setFilePath(filePath);

            XyFile.FileRequestTransferRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_FILE.getNumber(),
                    XyCmdlist.Cmd_File.CMD_FILE_REQUEST_TRANSFER.getNumber(),
                    sd, mSender, sender, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Unlike the request-transfer call, fileName is set without a null check. A null name makes
     * the setter throw, and the method returns 0 without sending.
     */
    public int sendFileStartTransfer(int sender, int sessionId, int fileType, String fileName, long fileSize, int chunkSize, int replyChunkGap, String fileDes) {
        Log.d("_test_", "++++++++++++++ file start chunkSize= "+chunkSize);
        try {
            XyFile.FileStartTransferRequest.Builder b = XyFile.FileStartTransferRequest.newBuilder();
            b.setSessionId(sessionId);
            b.setFileType(fileType);
            b.setFileName(fileName);
            b.setFileSize(fileSize);
            b.setChunkSize(chunkSize);
            b.setReplyChunkGap(replyChunkGap);
            if (fileDes != null) b.setFileDes(fileDes);

            XyFile.FileStartTransferRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_FILE.getNumber(),
                    XyCmdlist.Cmd_File.CMD_FILE_START_TRANSFER.getNumber(),
                    sd, mSender, sender, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * dataSize and checksum are sent exactly as given and are not derived from data. The caller
     * must keep all three consistent.
     */
    public int sendFileTransferData(int sender, int sessionId, int chunkIndex, int dataSize, int checksum, byte[] data) {
        try {
            XyFile.FileTransferDataRequest.Builder b = XyFile.FileTransferDataRequest.newBuilder();

            b.setSessionId(sessionId);
            b.setChunkIndex(chunkIndex);
            b.setDataSize(dataSize);
            b.setChecksum(checksum);
            // copyFrom copies the bytes, so the caller may reuse the buffer once this returns. A
            // null array throws, and the method returns 0 without sending.
            b.setData(ByteString.copyFrom(data));

            XyFile.FileTransferDataRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_FILE.getNumber(),
                    XyCmdlist.Cmd_File.CMD_FILE_TRANSFER_DATA.getNumber(),
                    sd, mSender, sender, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendFileStopTransfer(int sender, int sessionId) {
        try {
            XyFile.FileStopTransferRequest.Builder b = XyFile.FileStopTransferRequest.newBuilder();

            b.setSessionId(sessionId);

            XyFile.FileStopTransferRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_FILE.getNumber(),
                    XyCmdlist.Cmd_File.CMD_FILE_STOP_TRANSFER.getNumber(),
                    sd, mSender, sender, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Each reply uses the same function and command number as the request it answers, but goes
     * through sendResponse.
     */
    public int replyFileRequestTransfer(int sender, boolean success, boolean thumbnail, int fileType, String fileName, String filePath) {
        try {
            XyFile.FileRequestTransferResponse.Builder b = XyFile.FileRequestTransferResponse.newBuilder();

            b.setSuccess(success);
            b.setThumbnail(thumbnail);
            b.setFileType(fileType);
            if (fileName != null) b.setFileName(fileName);
            if (filePath != null) b.setFilePath(filePath);

            XyFile.FileRequestTransferResponse sd = b.build();
            int port = sendResponse(
                    XyCmdlist.Function.FUNC_FILE.getNumber(),
                    XyCmdlist.Cmd_File.CMD_FILE_REQUEST_TRANSFER.getNumber(),
                    sd, mSender, sender, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int replyFileStartTransfer(int sender, boolean allowTransfer, int sessionId) {
        try {
            XyFile.FileStartTransferResponse.Builder b = XyFile.FileStartTransferResponse.newBuilder();

            b.setAllowTransfer(allowTransfer);
            b.setSessionId(sessionId);

            XyFile.FileStartTransferResponse sd = b.build();
            int port = sendResponse(
                    XyCmdlist.Function.FUNC_FILE.getNumber(),
                    XyCmdlist.Cmd_File.CMD_FILE_START_TRANSFER.getNumber(),
                    sd, mSender, sender, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * nextChunkIndex is passed through unchanged; this method does no chunk counting.
     */
    public int replyFileTransferData(int sender, boolean success, int sessionId, int nextChunkIndex) {
        try {
            XyFile.FileTransferDataResponse.Builder b = XyFile.FileTransferDataResponse.newBuilder();

            b.setSuccess(success);
            b.setSessionId(sessionId);
            b.setNextChunkIndex(nextChunkIndex);

            XyFile.FileTransferDataResponse sd = b.build();
            int port = sendResponse(
                    XyCmdlist.Function.FUNC_FILE.getNumber(),
                    XyCmdlist.Cmd_File.CMD_FILE_TRANSFER_DATA.getNumber(),
                    sd, mSender, sender, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int replyFileStopTransfer(int sender, boolean success, int sessionId) {
        try {
            XyFile.FileStopTransferResponse.Builder b = XyFile.FileStopTransferResponse.newBuilder();

            b.setSuccess(success);
            b.setSessionId(sessionId);

            XyFile.FileStopTransferResponse sd = b.build();
            int port = sendResponse(
                    XyCmdlist.Function.FUNC_FILE.getNumber(),
                    XyCmdlist.Cmd_File.CMD_FILE_STOP_TRANSFER.getNumber(),
                    sd, mSender, sender, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendFileTransferResult(int sender, boolean success, int sessionId) {
        try {
            XyFile.FileTransferResultRequest.Builder b = XyFile.FileTransferResultRequest.newBuilder();

            b.setSuccess(success);
            b.setSessionId(sessionId);

            XyFile.FileTransferResultRequest sd = b.build();
            Log.e("_test_",">>>sendFileTransferResult success="+success);
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_FILE.getNumber(),
                    XyCmdlist.Cmd_File.CMD_FILE_TRANSFER_RESULT.getNumber(),
                    sd, mSender, sender, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int replyFileTransferResult(int sender, boolean success, int sessionId) {
        try {
            XyFile.FileTransferResultResponse.Builder b = XyFile.FileTransferResultResponse.newBuilder();

            b.setSuccess(success);
            b.setSessionId(sessionId);

            XyFile.FileTransferResultResponse sd = b.build();
            int port = sendResponse(
                    XyCmdlist.Function.FUNC_FILE.getNumber(),
                    XyCmdlist.Cmd_File.CMD_FILE_TRANSFER_RESULT.getNumber(),
                    sd, mSender, sender, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //SYSTEM

    public void sendHeartbeat() {
        sendControlHeart();
    }

    //COMM

    public int sendGetSystemReady() {
        try {
            XyComm.GetSystemReadyRequest.Builder b = XyComm.GetSystemReadyRequest.newBuilder();

            // Get requests carry an empty body. The command number alone selects what is asked
            // for.
            XyComm.GetSystemReadyRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_GET_SYSTEM_READY.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendGetBatteryInfo() {
        try {
            XyComm.GetBatteryInfoRequest.Builder b = XyComm.GetBatteryInfoRequest.newBuilder();

            XyComm.GetBatteryInfoRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_GET_BATTERY_INFO.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendGetVersion() {
        try {
            XyComm.GetVersionRequest.Builder b = XyComm.GetVersionRequest.newBuilder();

            XyComm.GetVersionRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_GET_VERSION.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendGetBtInfo() {
        try {
            XyComm.GetBtInfoRequest.Builder b = XyComm.GetBtInfoRequest.newBuilder();

            XyComm.GetBtInfoRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_GET_BTINFO.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendGetSwitch() {
        try {
            XyComm.GetSwitchRequest.Builder b = XyComm.GetSwitchRequest.newBuilder();

            XyComm.GetSwitchRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_GET_SWITCH.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendGetBtState() {
        try {
            XyComm.GetBtStateRequest.Builder b = XyComm.GetBtStateRequest.newBuilder();

            XyComm.GetBtStateRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_GET_BT_STATE.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendGetHfpState() {
        try {
            XyComm.GetHfpStateRequest.Builder b = XyComm.GetHfpStateRequest.newBuilder();

            XyComm.GetHfpStateRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_GET_HFP_STATE.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendGetWearState() {
        try {
            XyComm.GetWearStateRequest.Builder b = XyComm.GetWearStateRequest.newBuilder();

            XyComm.GetWearStateRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_GET_WEAR_STATE.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendGetMediaConfig() {
        try {
            XyComm.GetMediaConfigRequest.Builder b = XyComm.GetMediaConfigRequest.newBuilder();

            XyComm.GetMediaConfigRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_GET_MEDIA_CONFIG.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Optional fields are left unset by sentinel. phoneOs at or below 0, a null is24H, a
     * timezoneOffset of exactly -1, and a null or empty timezone are all omitted. Only a real
     * offset of -1 cannot be sent; other negative offsets are sent.
     */
    public int sendSetTime(long timestamp, int phoneOs, Boolean is24H, int timezoneOffset, String timezone) {
        try {
            XyComm.SetTimeRequest.Builder b = XyComm.SetTimeRequest.newBuilder();

            // The timestamp is always sent, even when it is 0.
            b.setTimestamp(timestamp);
            if (phoneOs > 0) b.setPhoneOs(phoneOs);
            if (is24H != null) b.setIs24H(is24H);
            if (timezoneOffset != -1) b.setTimezoneOffset(timezoneOffset);
            if (timezone != null && !timezone.isEmpty()) b.setTimezone(timezone);

            XyComm.SetTimeRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_SET_TIME.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendSetBright(int brightness) {
        try {
            XyComm.SetBrightRequest.Builder b = XyComm.SetBrightRequest.newBuilder();

            b.setBrightness(brightness);

            XyComm.SetBrightRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_SET_BRIGHT.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendSetVolume(int volume, int volumeType) {
        try {
            XyComm.SetVolumeRequest.Builder b = XyComm.SetVolumeRequest.newBuilder();

            b.setVolume(volume);
            // A negative volumeType leaves the type unset, so the receiver applies its own
            // default.
            if (volumeType >= 0) b.setVolumeType(volumeType);

            XyComm.SetVolumeRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_SET_VOLUME.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * btName is set unconditionally, so null makes the method return 0 without sending. The same
     * holds for the other name and address setters below.
     */
    public int sendSetBtName(String btName) {
        try {
            XyComm.SetBtNameRequest.Builder b = XyComm.SetBtNameRequest.newBuilder();

            b.setBtName(btName);

            XyComm.SetBtNameRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_SET_BTNAME.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendSetBtAddress(String btAddress) {
        try {
            XyComm.SetBtAddressRequest.Builder b = XyComm.SetBtAddressRequest.newBuilder();

            b.setBtAddress(btAddress);

            XyComm.SetBtAddressRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_SET_BTADDRESS.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendSetBleName(String bleName) {
        try {
            XyComm.SetBleNameRequest.Builder b = XyComm.SetBleNameRequest.newBuilder();

            b.setBleName(bleName);

            XyComm.SetBleNameRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_SET_BLENAME.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendSetBleAddress(String bleAddress) {
        try {
            XyComm.SetBleAddressRequest.Builder b = XyComm.SetBleAddressRequest.newBuilder();

            b.setBleAddress(bleAddress);

            XyComm.SetBleAddressRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_SET_BLEADDRESS.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The whole int is sent, so this replaces the full switch state rather than patching it. Any
     * bit not given as true in the map is sent as off, and a null map turns every switch off.
     */
    public int sendSetSwitch(Map<Integer, Boolean> switchBits) {
        return sendSetSwitch(mapToSwitchBits(switchBits));
    }
    public int sendSetSwitch(int switchBit) {
        try {
            XyComm.SetSwitchRequest.Builder b = XyComm.SetSwitchRequest.newBuilder();

            b.setSwitchBits(switchBit);

            XyComm.SetSwitchRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_SET_SWITCH.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendSetPhotoAlgorithm(boolean enabled) {
        try {
            XyComm.SetPhotoAlgorithmRequest.Builder b = XyComm.SetPhotoAlgorithmRequest.newBuilder();

            b.setEnabled(enabled);

            XyComm.SetPhotoAlgorithmRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_SET_PHOTO_ALGORITHM.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendSetEisAlgorithm(boolean enabled) {
        try {
            XyComm.SetEisAlgorithmRequest.Builder b = XyComm.SetEisAlgorithmRequest.newBuilder();

            b.setEnabled(enabled);

            XyComm.SetEisAlgorithmRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_SET_EIS_ALGORITHM.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A null algorithmEnabled leaves the field unset rather than sending false.
     */
    public int sendSetPhotoConfig(int resolutionWidth, int resolutionHeight, Boolean algorithmEnabled) {
        try {
            XyComm.SetPhotoConfigRequest.Builder b = XyComm.SetPhotoConfigRequest.newBuilder();

            b.setResolutionWidth(resolutionWidth);
            b.setResolutionHeight(resolutionHeight);
            if (algorithmEnabled != null) b.setAlgorithmEnabled(algorithmEnabled);

            XyComm.SetPhotoConfigRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_SET_PHOTO_CONFIG.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendSetVideoConfig(int resolutionWidth, int resolutionHeight, int quality, int videoTime, Boolean eisEnabled) {
        try {
            XyComm.SetVideoConfigRequest.Builder b = XyComm.SetVideoConfigRequest.newBuilder();

            b.setResolutionWidth(resolutionWidth);
            b.setResolutionHeight(resolutionHeight);
            b.setQuality(quality);
            b.setVideoTime(videoTime);
            // As with photo config, a null eisEnabled is omitted rather than sent as false.
            if (eisEnabled != null) b.setEisEnabled(eisEnabled);

            XyComm.SetVideoConfigRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_SET_VIDEO_CONFIG.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int sendSetAudioConfig(int audioTime) {
        try {
            XyComm.SetAudioConfigRequest.Builder b = XyComm.SetAudioConfigRequest.newBuilder();

            b.setAudioTime(audioTime);

            XyComm.SetAudioConfigRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_SET_AUDIO_CONFIG.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * city is required, because null throws and the method returns 0. Temperature is always sent,
     * including negative values.
     */
    public int sendSetWeather(String city, int temperature, int humidity, String weatherType, String description, long updateTime) {
        try {
            XyComm.SetWeatherRequest.Builder b = XyComm.SetWeatherRequest.newBuilder();

            b.setCity(city);
            b.setTemperature(temperature);
            // A negative humidity or updateTime means unknown and is omitted. Null weatherType or
            // description is omitted as well.
            if (humidity >= 0) b.setHumidity(humidity);
            if (weatherType != null) b.setWeatherType(weatherType);
            if (description != null) b.setDescription(description);
            if (updateTime >= 0) b.setUpdateTime(updateTime);

            XyComm.SetWeatherRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_COMM.getNumber(),
                    XyCmdlist.Cmd_Comm.CMD_COMM_SET_WEATHER.getNumber(),
                    sd, mSender, mReceiver, 0);
            return port;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
