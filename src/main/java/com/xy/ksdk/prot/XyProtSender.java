/*
 * Turns typed arguments into protobuf messages for a device protocol and passes each one, with a
 * function number and a command number from the XyCmdlist enums, to sendRequest, sendResponse,
 * sendRequestFirst or sendExtMessage inherited from XyProtSenderBase. It covers file transfer,
 * common system control and queries, display settings, AI, translation, dialogue, prompt, health,
 * navigation, teleprompter, memo and schedule. Most builders wrap their work in try/catch, print
 * any exception and return 0; otherwise they return the base sender's int unchanged. The fields
 * mSender and mReceiver address almost every call, while the file-transfer methods take the
 * destination as a parameter. Optional fields stay unset when the argument is null or a chosen
 * sentinel, and schedule requests are also validated and size-checked before sending.
 */
package com.xy.ksdk.prot;

import android.util.Log;

import com.google.protobuf.ByteString;
import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.protos.XyComm;
import com.xy.ksdk.protos.XyFile;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyCmdlist.Cmd_Comm;
import com.xy.ksdk.protos.XyCmdlist.Function;
import com.xy.ksdk.protos.XyCommDisplay;
import com.xy.ksdk.protos.XyAi;
import com.xy.ksdk.protos.XyDialogue;
import com.xy.ksdk.protos.XyTrans;
import com.xy.ksdk.protos.XyHealth;
import com.xy.ksdk.protos.XyNavi;
import com.xy.ksdk.protos.XyPrompt;
import com.xy.ksdk.protos.XyTeleprompter2;
import com.google.protobuf.MessageLite;
import com.xy.ksdk.protos.ScheduleGetCapabilitiesRequest;
import com.xy.ksdk.protos.ScheduleGetStateRequest;
import com.xy.ksdk.protos.ScheduleSyncAbortRequest;
import com.xy.ksdk.protos.ScheduleSyncBeginRequest;
import com.xy.ksdk.protos.ScheduleSyncChunkRequest;
import com.xy.ksdk.protos.ScheduleSyncCommitRequest;
import com.xy.ksdk.protos.XyMemo;
import java.util.List;

public class XyProtSender extends XyProtSenderBase {
    /**
     * Read once from the generated enum when the class loads. Both sendExt and replyExt put it in
     * the command slot of sendExtMessage, and the caller's own cmd travels in the slot after it,
     * so every extension message shares this one outer command and is told apart by the inner
     * number.
     */
    public static final int CMD_EXT = XyCmdlist.Cmd_Ext.CMD_EXT_JSON.getNumber();

    //发送给那个模块
    protected int mSender = 0;
    /**
     * This pair is the default addressing for nearly every builder below. mSender fills the source
     * slot and mReceiver the destination slot of sendRequest and sendResponse. The fields are read
     * on each call and never cached, so a subclass that changes them affects every later message.
     * The file-transfer methods are the exception: they put their own parameter where mReceiver
     * would go.
     */
    protected int mReceiver = 1;

    /**
     * Sends a JSON string as an extension message: the function is the caller's, the command slot
     * is fixed to CMD_EXT and the caller's cmd is passed next to it. The trailing false is the
     * only difference from replyExt, which passes true. There is no try/catch here, so anything
     * sendExtMessage throws reaches the caller instead of turning into 0.
     */
    public int sendExt(int fun, int cmd, String json) {
        return sendExtMessage(fun, CMD_EXT, cmd, json, mSender, mReceiver, 0, false);
    }
    /**
     * Shortcut that fixes the function to FUNC_COMM. For example, sendExt(7, json) behaves exactly
     * like sendExt(FUNC_COMM's number, 7, json).
     */
    public int sendExt(int cmd, String json) {
       return sendExt(XyCmdlist.Function.FUNC_COMM.getNumber(), cmd, json);
    }

    /**
     * Same arguments as sendExt except that the final flag passed to sendExtMessage is true. That
     * flag is what separates a reply from a request at this level. Exceptions are not caught here
     * either.
     */
    public int replyExt(int fun, int cmd, String json) {
        return sendExtMessage(fun, CMD_EXT, cmd, json, mSender, mReceiver, 0, true);
    }
    /**
     * FUNC_COMM shortcut for replyExt, mirroring the two-argument sendExt, so replyExt(7, json)
     * equals replyExt(FUNC_COMM's number, 7, json).
     */
    public int replyExt(int cmd, String json) {
       return replyExt(XyCmdlist.Function.FUNC_COMM.getNumber(), cmd, json);
    }

    // bit i of switchBit becomes the entry for key i
    private static Map<Integer, Boolean> switchBitsToMap(int switchBit) {
        // Always returns exactly 32 entries, keys 0 through 31, one per bit, so a caller can look
        // up any position without a null check. Example: switchBit 9 (binary 1001) gives true for
        // keys 0 and 3 and false for the other 30 keys.
        Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
        for (int i=0; i<32; i++){
            // The unsigned shift followed by masking with 1 isolates one bit at a time, and bit 31
            // of a negative input reads as 1. For example, -1 maps all 32 keys to true and
            // Integer.MIN_VALUE maps only key 31 to true.
            int bit = (switchBit >>> i) & 1;
            int pos = i;
            map.put(pos, bit==1);
        }
        return map;
    }
    /**
     * Inverse of switchBitsToMap: it ORs in one bit for each entry whose value is Boolean.TRUE.
     * Entries that are false or hold a null value add nothing, so listing a switch as off and
     * leaving it out give the same int. Example: {0=true, 3=true, 5=false} yields 9. It is the
     * packing step behind every Map overload of sendSetSwitch, replyGetSwitch and replySetSwitch.
     */
    private static int mapToSwitchBits(Map<Integer, Boolean> map) {
        int switchBit = 0;
        // A null map packs to 0, meaning every switch is off, and the Map overloads then send that
        // 0 as a real value rather than skipping the call.
        if (map == null) return switchBit;
        Set<Map.Entry<Integer, Boolean>> entries = map.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            Integer pos = entry.getKey();
            // Null keys are skipped instead of unboxed, because unboxing a null Integer in the
            // shift below would throw.
            if (pos == null) continue;
            if (Boolean.TRUE.equals(entry.getValue())) {
                // Masking the key with 0x1F folds it into 0..31, so key 33 sets bit 1 and key -1
                // sets bit 31. Two keys that fold to the same bit merge, for example {1=false,
                // 33=true} still sets bit 1. Setting bit 31 makes the result negative, for example
                // {31=true} yields Integer.MIN_VALUE.
                switchBit |= (1 << (pos & 0x1F));
            }
        }
        return switchBit;
    }

    /**
     * Builds a file-request message and sends it under FUNC_FILE and CMD_FILE_REQUEST_TRANSFER.
     * The sender parameter goes into the slot where most other builders pass mReceiver, so each
     * file call is addressed by its caller rather than by the field. thumbnail and fileType are
     * always set; fileName and filePath are optional, and null leaves them unset instead of
     * throwing.
     */
    public int sendFileRequestTransfer(int sender, boolean thumbnail, int fileType, String fileName, String filePath) {
        try {
            XyFile.FileRequestTransferRequest.Builder b = XyFile.FileRequestTransferRequest.newBuilder();

            b.setThumbnail(thumbnail);
            b.setFileType(fileType);
            if (fileName != null) b.setFileName(fileName);
            if (filePath != null) b.setFilePath(filePath);

            XyFile.FileRequestTransferRequest sd = b.build();
            int port = sendRequest(
                    XyCmdlist.Function.FUNC_FILE.getNumber(),
                    XyCmdlist.Cmd_File.CMD_FILE_REQUEST_TRANSFER.getNumber(),
                    sd, mSender, sender, 0);
            return port;
        }catch (Exception e) {
            // Any exception from building or sending is printed and swallowed, and execution falls
            // through to return 0, so the caller sees 0 for every failure. The other FUNC_FILE
            // builders handle errors the same way.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Opens a transfer session with the module given by the sender parameter. sessionId, fileType,
     * fileSize, chunkSize and replyChunkGap are always set, and only fileDes may be left out.
     * fileSize is a long, so files larger than the int range can be described. The reply to this
     * request is built by replyFileStartTransfer.
     */
    public int sendFileStartTransfer(int sender, int sessionId, int fileType, String fileName, long fileSize, int chunkSize, int replyChunkGap, String fileDes) {
        // This debug log sits before the try block, so it is written even when building the
        // message fails a few lines later.
        Log.d("_test_", "++++++++++++++ file start chunkSize= "+chunkSize);
        try {
            XyFile.FileStartTransferRequest.Builder b = XyFile.FileStartTransferRequest.newBuilder();
            b.setSessionId(sessionId);
            b.setFileType(fileType);
            // Unlike sendFileRequestTransfer, this setter is not guarded: a null fileName makes
            // the generated protobuf setter throw, the catch prints it, and the method returns 0
            // without sending anything.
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
     * Sends one chunk of an open session to the module given by the sender parameter. chunkIndex,
     * dataSize and checksum are copied as given. Nothing here derives dataSize from data.length or
     * computes the checksum, so the caller must keep them consistent with the bytes. For example,
     * a 200-byte array sent with dataSize 256 goes out unchanged.
     */
    public int sendFileTransferData(int sender, int sessionId, int chunkIndex, int dataSize, int checksum, byte[] data) {
        try {
            XyFile.FileTransferDataRequest.Builder b = XyFile.FileTransferDataRequest.newBuilder();

            b.setSessionId(sessionId);
            b.setChunkIndex(chunkIndex);
            b.setDataSize(dataSize);
            b.setChecksum(checksum);
            // ByteString.copyFrom copies the array, so the caller may reuse or overwrite its
            // buffer as soon as this method returns. A null array throws here, which the catch
            // turns into a return of 0.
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

    /**
     * Asks the addressed module to end the session named by sessionId. No other field is set, so
     * the session id alone identifies what to stop. The matching answer is replyFileStopTransfer.
     */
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
     * Response half of the request-transfer exchange, sent through sendResponse under the same
     * CMD_FILE_REQUEST_TRANSFER number so the peer can pair the two. success, thumbnail and
     * fileType are always set, while name and path follow the same null-means-unset rule as the
     * request.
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

    /**
     * Answers a start-transfer request. allowTransfer and sessionId are both always set, so a
     * refusal still echoes the session id the requester proposed.
     */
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
     * Acknowledges a chunk. nextChunkIndex is sent exactly as given and is not derived here from
     * any earlier chunk, so the caller decides which index is asked for next.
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

    /**
     * Confirms a stop request, echoing sessionId with the success flag; both fields are mandatory.
     */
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

    /**
     * Reports the outcome of a whole transfer as a request rather than a reply. The peer answers
     * it with replyFileTransferResult under the same CMD_FILE_TRANSFER_RESULT number.
     */
    public int sendFileTransferResult(int sender, boolean success, int sessionId) {
        try {
            XyFile.FileTransferResultRequest.Builder b = XyFile.FileTransferResultRequest.newBuilder();

            b.setSuccess(success);
            b.setSessionId(sessionId);

            XyFile.FileTransferResultRequest sd = b.build();
            // Logged at error level after the message is built and before it is sent, so the line
            // appears even when sendRequest itself throws afterwards.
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

    /**
     * Response half of the transfer-result exchange. It echoes sessionId with success so the peer
     * can match the answer to the session it reported.
     */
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
        // Thin alias for sendControlHeart that throws away the int it returns; a caller that needs
        // that value must call sendControlHeart directly.
        sendControlHeart();
    }

    //COMM

    public int sendGetSystemReady() {
        // Empty query: the message has no fields, so only the FUNC_COMM function and the command
        // number say what is being asked. The matching answer is built by replyGetSystemReady
        // under the same command.
        try {
            XyComm.GetSystemReadyRequest.Builder b = XyComm.GetSystemReadyRequest.newBuilder();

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
        // Empty query for battery state. The answer, built by replyGetBatteryInfo under
        // CMD_COMM_GET_BATTERY_INFO, carries level, charging flag and an optional voltage.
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
        // Empty version query. replyGetVersion answers with up to four optional version strings.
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
        // Empty query for Bluetooth names and addresses, answered by replyGetBtInfo, which
        // requires all four strings.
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
        // Empty query for the switch state. The answer from replyGetSwitch carries a packed int
        // that switchBitsToMap can expand into 32 flags.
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
        // Empty query for the BLE and classic Bluetooth connection flags, answered by
        // replyGetBtState.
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
        // Empty query for the HFP link, answered by replyGetHfpState with a flag and an optional
        // device address.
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
        // Empty query for the worn flag, answered by replyGetWearState.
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
        // Empty query for photo, video and audio settings. replyGetMediaConfig answers with any
        // subset of three nested config messages.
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

    public int sendSetTime(long timestamp, int phoneOs, Boolean is24H, int timezoneOffset, String timezone) {
        // Only timestamp is mandatory, and each other field has its own rule for leaving it out.
        // Example: sendSetTime(t, 0, null, -1, "") sends the timestamp alone, while sendSetTime(t,
        // 2, true, 0, "UTC") sets all five fields. replySetTime answers with the timestamp now in
        // effect.
        try {
            XyComm.SetTimeRequest.Builder b = XyComm.SetTimeRequest.newBuilder();

            b.setTimestamp(timestamp);
            // phoneOs values of 0 or below are treated as absent, so 0 can never be sent as a real
            // value.
            if (phoneOs > 0) b.setPhoneOs(phoneOs);
            if (is24H != null) b.setIs24H(is24H);
            // -1 is the only value that leaves the offset out. An offset of 0 is still sent, and
            // any other negative offset, such as -480, is sent too.
            if (timezoneOffset != -1) b.setTimezoneOffset(timezoneOffset);
            // Both null and the empty string leave the timezone name unset, so an empty name is
            // never put on the wire.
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
        // Single mandatory int. No range check is made here, so any value, including negatives,
        // goes into the message as given.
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
        // volume is always set. volumeType is optional, and any negative value leaves it unset: -1
        // sends volume alone, while 0 is sent as a real type.
        try {
            XyComm.SetVolumeRequest.Builder b = XyComm.SetVolumeRequest.newBuilder();

            b.setVolume(volume);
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
     * btName is not null-checked, so null makes the setter throw and the method returns 0 without
     * sending. The address and BLE setters that follow have the same shape and the same behaviour
     * on null.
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

    /**
     * Same shape as sendSetBtName under CMD_COMM_SET_BTADDRESS. The string is passed through
     * without format checks, and null returns 0.
     */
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

    /**
     * Same shape under CMD_COMM_SET_BLENAME; a null name returns 0 without sending.
     */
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

    /**
     * Same shape under CMD_COMM_SET_BLEADDRESS; a null address returns 0 without sending.
     */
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
     * Packs the map with mapToSwitchBits before sending, so a null or empty map sends 0 and keys
     * outside 0..31 fold into that range. Example: {1=true, 2=true} sends 6, and {32=true} sends
     * 1.
     */
    public int sendSetSwitch(Map<Integer, Boolean> switchBits) {
        return sendSetSwitch(mapToSwitchBits(switchBits));
    }
    /**
     * The single sending path for both overloads: the int is stored in the message as it is, with
     * no masking or checks.
     */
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

    /**
     * Single boolean toggle. replySetPhotoAlgorithm answers with the value the device now holds as
     * currentEnabled.
     */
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

    /**
     * Same toggle shape as the photo algorithm request but sent under CMD_COMM_SET_EIS_ALGORITHM,
     * answered by replySetEisAlgorithm.
     */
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
     * Width and height are always sent. Because algorithmEnabled is a boxed Boolean, a caller can
     * pass null to leave the algorithm flag out instead of having to choose true or false.
     */
    public int sendSetPhotoConfig(int resolutionWidth, int resolutionHeight, Boolean algorithmEnabled) {
        try {
            XyComm.SetPhotoConfigRequest.Builder b = XyComm.SetPhotoConfigRequest.newBuilder();

            b.setResolutionWidth(resolutionWidth);
            b.setResolutionHeight(resolutionHeight);
            // Auto-unboxing happens only after the null check, so null cannot throw here.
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

    /**
     * Width, height, quality and videoTime are always sent. Only eisEnabled is optional, with null
     * leaving it unset, as in sendSetPhotoConfig.
     */
    public int sendSetVideoConfig(int resolutionWidth, int resolutionHeight, int quality, int videoTime, Boolean eisEnabled) {
        try {
            XyComm.SetVideoConfigRequest.Builder b = XyComm.SetVideoConfigRequest.newBuilder();

            b.setResolutionWidth(resolutionWidth);
            b.setResolutionHeight(resolutionHeight);
            b.setQuality(quality);
            b.setVideoTime(videoTime);
            // The null check keeps the Boolean from being unboxed while it is null.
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

    /**
     * Single int, sent as given with no range check; replySetAudioConfig echoes the value in
     * effect.
     */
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
     * city and temperature are mandatory, and a null city throws in the builder so the method
     * returns 0. humidity and updateTime treat negative values as absent, so a humidity of 0 is
     * still sent. weatherType and description are left out when null.
     */
    public int sendSetWeather(String city, int temperature, int humidity, String weatherType, String description, long updateTime) {
        try {
            XyComm.SetWeatherRequest.Builder b = XyComm.SetWeatherRequest.newBuilder();

            b.setCity(city);
            b.setTemperature(temperature);
            // A negative humidity such as -1 means unknown and leaves the field unset, while 0 is
            // sent.
            if (humidity >= 0) b.setHumidity(humidity);
            if (weatherType != null) b.setWeatherType(weatherType);
            if (description != null) b.setDescription(description);
            // updateTime follows the same rule: 0 is sent, and negatives are left out.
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





    // ========== FUNC_COMM ==========
    
    // ---------- 命令 ----------
    
    /**
     * 心跳
     * 通信控制指令
     * @return 请求ID，失败返回0
     */
    public int sendControlHeart() {
        // Unlike the other request builders in this section, this one passes its empty message to
        // sendRequestFirst. The only other caller of that path in this class is sendTp2DocCancel.
        // replyControlHeart builds the matching answer, which carries battery and readiness
        // fields.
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
        // delayMills and reason are both mandatory and passed unchecked, so a delay of 0 goes out
        // as 0. The answer comes back through replyControlShutdown.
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
        // Same two mandatory fields as sendControlShutdown, but sent under CMD_COMM_CTRL_REBOOT
        // and answered by replyControlReboot.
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
        // target is always set, and replyControlWakeup echoes a target back with the success flag.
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
        // Empty request. Its answer, replyControlSleep, may carry an error code and message
        // besides success.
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
        // x and y are always set. A negative clickType leaves the type unset: sendControlClick(-1,
        // 100, 200) sends only the coordinates, while a clickType of 0 is sent.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlClickRequest.Builder builder = XyComm.ControlClickRequest.newBuilder();
            builder.setX(x)
            .setY(y);

            // The >= 0 test makes 0 a valid click type, so only negative values mean "not given".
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
        // keyCode is always sent. keyAction is left out when negative, so 0 still counts as a real
        // action.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlKeyRequest.Builder builder = XyComm.ControlKeyRequest.newBuilder();
            builder.setKeyCode(keyCode);

            // Same sentinel rule as clickType in sendControlClick: -1 or any other negative value
            // leaves the action unset.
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
        // fileType and photoType are mandatory. fname is optional by null and flag by a negative
        // value, so flag 0 is still sent. The answer is replyControlPhoto, which builds a
        // ControlMediaResponse.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlPhotoRequest.Builder builder = XyComm.ControlPhotoRequest.newBuilder();
            builder.setFileType(fileType)
            .setPhotoType(photoType);

            // A null fname is simply left out rather than making the setter throw.
            if (fname != null) builder.setFname(fname);
            // flag uses >= 0 while the video and audio durations below use > 0, so for flag only
            // negative numbers mean "absent".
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
        // fileType and videoType are mandatory. recordMills is left out unless it is strictly
        // positive, and flag uses the looser >= 0 test. Example: sendControlVideo(1, 2, null, 0,
        // -1) sends only fileType and videoType.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlVideoRequest.Builder builder = XyComm.ControlVideoRequest.newBuilder();
            builder.setFileType(fileType)
            .setVideoType(videoType);

            if (fname != null) builder.setFname(fname);
            if (flag >= 0) builder.setFlag(flag);
            // A duration of 0 and a negative duration both leave recordMills unset, so a
            // zero-length recording cannot be requested through this field.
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
        // Mirrors sendControlVideo field by field, with audioType in place of videoType and the
        // same rules for fname, flag and recordMills.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlAudioRequest.Builder builder = XyComm.ControlAudioRequest.newBuilder();
            builder.setFileType(fileType)
            .setAudioType(audioType);

            if (fname != null) builder.setFname(fname);
            if (flag >= 0) builder.setFlag(flag);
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
        // Empty request. replyControlStopVideo answers with success only.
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
        // Empty request under CMD_COMM_CTRL_STOP_AUDIO, answered by replyControlStopAudio with
        // success only.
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
        // Empty request; only the function and CMD_COMM_CTRL_STOP_MUSIC say what is asked.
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
        // Empty request under CMD_COMM_CTRL_CLOSE_CAMERA, answered by replyControlCloseCamera.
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
        // cleanAllwifi is the only field and is always set from the parameter.
        // replyControlOpenWifi answers with success and an optional error text.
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
        // Same single flag as sendControlOpenWifi, sent under the close command.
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
        // Both flags are always set. ssid and password are skipped when null, so a request
        // carrying only the two flags is possible.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlConnectWifiRequest.Builder builder = XyComm.ControlConnectWifiRequest.newBuilder();
            builder.setOnlyConnect(onlyConnect)
            .setCleanAllwifi(cleanAllwifi);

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
        // onlyOpen and protocolType are mandatory, while ssid and password are optional by null.
        // The answer is replyControlOpenAp, in either its short form or its form with HTTP
        // details.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlOpenApRequest.Builder builder = XyComm.ControlOpenApRequest.newBuilder();
            builder.setOnlyOpen(onlyOpen)
            .setProtocolType(protocolType);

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
        // Empty request under CMD_COMM_CTRL_CLOSE_AP, answered by replyControlCloseAp.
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
        // Empty request to open P2P. replyControlOpenP2P answers with a state and an optional
        // address.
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
        // Empty request to close P2P, answered by replyControlCloseP2P.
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
        // filetype is always sent. A null path leaves the path unset rather than sending an empty
        // string.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.ControlClearSdRequest.Builder builder = XyComm.ControlClearSdRequest.newBuilder();
            builder.setFiletype(filetype);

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
        // All five ints are mandatory and passed unchecked. ontime, offtime and count reach the
        // message exactly as the caller gives them, with no unit conversion.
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
        // Empty request under CMD_COMM_CTRL_LED_OFF.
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
        // Same timing triple as sendControlLedOn, without led or brightness; all three values are
        // mandatory.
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
        // Empty request under CMD_COMM_CTRL_PRIVACE_LED_OFF.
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
        // Boolean switch for the LC3 codec. replyControlLc3 reports the resulting state in its
        // current field.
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
        // Same shape as sendControlLc3 for Opus, answered by replyControlOpus.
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
        // Sent as a request through sendRequest even though it is a notification. isReady is
        // always set.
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
        // Delegates with batteryId 0 and isOnline true, so sendNotifyBatteryChange(80, 3900,
        // false) equals the five-argument call (80, 3900, false, 0, true).
        return sendNotifyBatteryChange(batteryLevel, voltageMv, isCharging, 0, true);
    }

    /**
     * 通知：电量信息变化（带 batteryId / isOnline）
     */
    public int sendNotifyBatteryChange(int batteryLevel, int voltageMv, boolean isCharging,
                                      int batteryId, boolean isOnline) {
        // All five fields are always set. There is no range check on batteryLevel or voltageMv, so
        // the caller's numbers go out unchanged.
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
        // Both connection flags are mandatory and sent together, so one notification reports both
        // links at once.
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
        // isHfpConnected is mandatory; a null device address is left out rather than sent as an
        // empty string.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.NotifyHfpStateChange.Builder builder = XyComm.NotifyHfpStateChange.newBuilder();
            builder.setIsHfpConnected(isHfpConnected);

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
        // isWorn is always set. wearDurationSeconds is left out when negative, so -1 sends only
        // isWorn while 0 sends a zero duration.
        int requestId = 0;
        try {
            // 构建请求消息
            XyComm.NotifyWearStateChange.Builder builder = XyComm.NotifyWearStateChange.newBuilder();
            builder.setIsWorn(isWorn);

            // The >= 0 test keeps a duration of 0 on the wire.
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
        // eventType, x and y are all mandatory and passed as given.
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
        // keyCode and eventType are both mandatory; this is the event-side partner of the key
        // request in sendControlKey.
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
        // Single mandatory flag, isActive.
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


	/**
	 * 通知语音唤醒
	 */
	public int sendNotifyIvwwWakeup(int language) {
		// language is always set. The result of sendRequest is returned directly from inside the
		// try, and 0 is returned only after a caught exception.
		try {
			XyComm.NotifyIvwwWakeup payload = XyComm.NotifyIvwwWakeup.newBuilder()
					.setLanguage(language)
					.build();
			return sendRequest(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_NOTIFY_IVWW_WAKEUP.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 通知BES OTA升级状态
	 */
	public int sendNotifyBesOtaUpdate(String type, int progress) {
		// type is not null-checked, so a null type throws in the setter and the method returns 0.
		// progress is sent unchecked.
		try {
			XyComm.NotifyBesOtaUpdate payload = XyComm.NotifyBesOtaUpdate.newBuilder()
					.setType(type)
					.setProgress(progress)
					.build();
			return sendRequest(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_NOTIFY_BES_OTA_UPDATE.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 通知Android OTA升级指令与消息
	 */
	public int sendNotifyAndroidOtaUpdate(String cmd, String msg) {
		// Both strings are optional, so with both null the notification carries no fields at all,
		// but it is still sent.
		try {
			XyComm.NotifyAndroidOtaUpdate.Builder builder = XyComm.NotifyAndroidOtaUpdate.newBuilder();

			if (cmd != null) {
				builder.setCmd(cmd);
			}

			if (msg != null) {
				builder.setMsg(msg);
			}

			XyComm.NotifyAndroidOtaUpdate payload = builder.build();
			return sendRequest(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_NOTIFY_ANDROID_OTA_UPDATE.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 通知文件传输结果
	 */
	public int sendNotifyFileRecv(boolean success, int fileType, String fileName,
								   int fileSize, int checksum, String flag) {
		// success, fileType and fileName are mandatory, and a null fileName returns 0. fileSize
		// and checksum are sent only when positive, and flag is skipped when null. Example: (true,
		// 1, "a.jpg", 0, 77, null) sends success, fileType, fileName and checksum 77.
		try {
			XyComm.NotifyFileRecv.Builder builder = XyComm.NotifyFileRecv.newBuilder()
					.setSuccess(success)
					.setFileType(fileType)
					.setFileName(fileName);

			// fileSize is an int here, and 0 or negative values leave it out.
			if (fileSize > 0) {
				builder.setFileSize(fileSize);
			}

			// A checksum of 0, or one that is negative as a signed int, is dropped; only positive
			// values are sent.
			if (checksum > 0) {
				builder.setChecksum(checksum);
			}

			if (flag != null) {
				builder.setFlag(flag);
			}

			XyComm.NotifyFileRecv payload = builder.build();
			return sendRequest(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_NOTIFY_FILE_RECV.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 通知进度
	 */
	public int sendNotifyProgress(boolean success, int type, int current, int total) {
		// All four fields are mandatory. current and total are sent as given, with no check that
		// current stays within total.
		try {
			XyComm.NotifyProgress payload = XyComm.NotifyProgress.newBuilder()
					.setSuccess(success)
					.setType(type)
					.setCurrent(current)
					.setTotal(total)
					.build();
			return sendRequest(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_NOTIFY_PROGRESS.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取系统是否就绪
	 */
	public int replyGetSystemReady(boolean success, boolean isReady) {
		// Answers sendGetSystemReady. Both booleans are always set, and the reply goes through
		// sendResponse under the same command number.
		try {
			XyComm.GetSystemReadyResponse payload = XyComm.GetSystemReadyResponse.newBuilder()
					.setSuccess(success)
					.setIsReady(isReady)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_SYSTEM_READY.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取电池信息
	 */
	public int replyGetBatteryInfo(boolean success, int batteryLevel, int voltageMv, boolean isCharging) {
		// batteryLevel and isCharging are always set. voltageMv is left out only when negative, so
		// replyGetBatteryInfo(true, 55, -1, false) sends no voltage while 0 would be sent.
		try {
			XyComm.GetBatteryInfoResponse.Builder builder = XyComm.GetBatteryInfoResponse.newBuilder()
					.setSuccess(success)
					.setBatteryLevel(batteryLevel)
					.setIsCharging(isCharging);

			// Same >= 0 sentinel as the other optional ints in this class: only negatives mean
			// "absent".
			if (voltageMv >= 0) {
				builder.setVoltageMv(voltageMv);
			}

			XyComm.GetBatteryInfoResponse payload = builder.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_BATTERY_INFO.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取版本号
	 */
	public int replyGetVersion(boolean success, String versionMcu1, String versionMcu2,
							   String versionAndroid, String versionApp) {
		// success is mandatory, and each of the four version strings is skipped when null, so a
		// partial answer carrying only versionApp, for example, is possible.
		try {
			XyComm.GetVersionResponse.Builder builder = XyComm.GetVersionResponse.newBuilder()
					.setSuccess(success);

			if (versionMcu1 != null) {
				builder.setVersionMcu1(versionMcu1);
			}
			if (versionMcu2 != null) {
				builder.setVersionMcu2(versionMcu2);
			}
			if (versionAndroid != null) {
				builder.setVersionAndroid(versionAndroid);
			}
			if (versionApp != null) {
				builder.setVersionApp(versionApp);
			}

			XyComm.GetVersionResponse payload = builder.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_VERSION.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取蓝牙信息
	 */
	public int replyGetBtInfo(boolean success, String btName, String btAddress,
							   String bleName, String bleAddress) {
		// All four strings are mandatory here: a null among them throws in the builder and the
		// reply is not sent, returning 0. Callers with a missing value must pass an empty string
		// instead.
		try {
			XyComm.GetBtInfoResponse payload = XyComm.GetBtInfoResponse.newBuilder()
					.setSuccess(success)
					.setBtName(btName)
					.setBtAddress(btAddress)
					.setBleName(bleName)
					.setBleAddress(bleAddress)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_BTINFO.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Packs the map with mapToSwitchBits first, with the same null and fold-into-0..31 rules as
	 * sendSetSwitch.
	 */
	public int replyGetSwitch(boolean success, Map<Integer, Boolean> switchMap) {
		return replyGetSwitch(success, mapToSwitchBits(switchMap));
	}

	/**
	 * 获取开关状态
	 */
	public int replyGetSwitch(boolean success, int switchBits) {
		// Sends the int bitmask as-is alongside success.
		try {
			XyComm.GetSwitchResponse payload = XyComm.GetSwitchResponse.newBuilder()
					.setSuccess(success)
					.setSwitchBits(switchBits)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_SWITCH.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取蓝牙连接状态
	 */
	public int replyGetBtState(boolean success, boolean isBleConnected, boolean isBtConnected,
							   String bleConnectedDeviceAddr, String btConnectedDeviceAddr) {
		// Both connection flags are mandatory. Each address is optional, so a connected link can
		// be reported without its address.
		try {
			XyComm.GetBtStateResponse.Builder builder = XyComm.GetBtStateResponse.newBuilder()
					.setSuccess(success)
					.setIsBleConnected(isBleConnected)
					.setIsBtConnected(isBtConnected);

			if (bleConnectedDeviceAddr != null) {
				builder.setBleConnectedDeviceAddr(bleConnectedDeviceAddr);
			}
			if (btConnectedDeviceAddr != null) {
				builder.setBtConnectedDeviceAddr(btConnectedDeviceAddr);
			}

			XyComm.GetBtStateResponse payload = builder.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_BT_STATE.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取HFP连接状态
	 */
	public int replyGetHfpState(boolean success, boolean isHfpConnected, String hfpConnectedDeviceAddr) {
		// isHfpConnected is mandatory and the address is optional by null, matching
		// sendNotifyHfpStateChange.
		try {
			XyComm.GetHfpStateResponse.Builder builder = XyComm.GetHfpStateResponse.newBuilder()
					.setSuccess(success)
					.setIsHfpConnected(isHfpConnected);

			if (hfpConnectedDeviceAddr != null) {
				builder.setHfpConnectedDeviceAddr(hfpConnectedDeviceAddr);
			}

			XyComm.GetHfpStateResponse payload = builder.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_HFP_STATE.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取穿戴状态
	 */
	public int replyGetWearState(boolean success, boolean isWorn) {
		// Both booleans are mandatory.
		try {
			XyComm.GetWearStateResponse payload = XyComm.GetWearStateResponse.newBuilder()
					.setSuccess(success)
					.setIsWorn(isWorn)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_WEAR_STATE.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 获取图像音视频配置
	 */
	public int replyGetMediaConfig(boolean success, XyComm.GetMediaConfigResponse.PhotoConfig photoConfig,
								   XyComm.GetMediaConfigResponse.VideoConfig videoConfig,
								   XyComm.GetMediaConfigResponse.AudioConfig audioConfig) {
		// Each nested config is set only when non-null, so a reply can carry any subset of the
		// three, including none.
		try {
			XyComm.GetMediaConfigResponse.Builder builder = XyComm.GetMediaConfigResponse.newBuilder()
					.setSuccess(success);

			if (photoConfig != null) {
				builder.setPhotoConfig(photoConfig);
			}
			if (videoConfig != null) {
				builder.setVideoConfig(videoConfig);
			}
			if (audioConfig != null) {
				builder.setAudioConfig(audioConfig);
			}

			XyComm.GetMediaConfigResponse payload = builder.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_GET_MEDIA_CONFIG.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置系统时间
	 */
	public int replySetTime(boolean success, long currentTimestamp, int system) {
		// success and currentTimestamp are always set. system is sent only when positive, the same
		// rule sendSetTime uses for phoneOs.
		try {
			XyComm.SetTimeResponse.Builder builder = XyComm.SetTimeResponse.newBuilder()
					.setSuccess(success)
					.setCurrentTimestamp(currentTimestamp);

			if (system > 0) {
				builder.setSystem(system);
			}

			XyComm.SetTimeResponse payload = builder.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_TIME.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置亮度
	 */
	public int replySetBright(boolean success, int currentBrightness) {
		// Echoes the brightness now in effect as currentBrightness, which need not equal the
		// requested value.
		try {
			XyComm.SetBrightResponse payload = XyComm.SetBrightResponse.newBuilder()
					.setSuccess(success)
					.setCurrentBrightness(currentBrightness)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_BRIGHT.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置音量
	 */
	public int replySetVolume(boolean success, int currentVolume) {
		// Echoes the volume now in effect as currentVolume.
		try {
			XyComm.SetVolumeResponse payload = XyComm.SetVolumeResponse.newBuilder()
					.setSuccess(success)
					.setCurrentVolume(currentVolume)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_VOLUME.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置蓝牙名称
	 */
	public int replySetBtName(boolean success, String currentBtName) {
		// currentBtName is not null-checked, so null makes the reply throw and the method return
		// 0. The three replies that follow, for the BT address and the BLE name and address,
		// behave the same.
		try {
			XyComm.SetBtNameResponse payload = XyComm.SetBtNameResponse.newBuilder()
					.setSuccess(success)
					.setCurrentBtName(currentBtName)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_BTNAME.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置蓝牙设备地址
	 */
	public int replySetBtAddress(boolean success, String currentBtAddress) {
		// Same shape as replySetBtName under CMD_COMM_SET_BTADDRESS; a null address returns 0.
		try {
			XyComm.SetBtAddressResponse payload = XyComm.SetBtAddressResponse.newBuilder()
					.setSuccess(success)
					.setCurrentBtAddress(currentBtAddress)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_BTADDRESS.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置BLE名称
	 */
	public int replySetBleName(boolean success, String currentBleName) {
		// Same shape under CMD_COMM_SET_BLENAME; a null name returns 0.
		try {
			XyComm.SetBleNameResponse payload = XyComm.SetBleNameResponse.newBuilder()
					.setSuccess(success)
					.setCurrentBleName(currentBleName)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_BLENAME.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置BLE地址
	 */
	public int replySetBleAddress(boolean success, String currentBleAddress) {
		// Same shape under CMD_COMM_SET_BLEADDRESS; a null address returns 0.
		try {
			XyComm.SetBleAddressResponse payload = XyComm.SetBleAddressResponse.newBuilder()
					.setSuccess(success)
					.setCurrentBleAddress(currentBleAddress)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_BLEADDRESS.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Map form of replySetSwitch; packing follows mapToSwitchBits, so a null map replies with 0.
	 */
	public int replySetSwitch(boolean success, Map<Integer, Boolean> switchMap) {
		return replySetSwitch(success, mapToSwitchBits(switchMap));
	}

	/**
	 * 设置开关状态
	 */
	public int replySetSwitch(boolean success, int switchBits) {
		// Sends the packed bitmask as-is with the success flag.
		try {
			XyComm.SetSwitchResponse payload = XyComm.SetSwitchResponse.newBuilder()
					.setSuccess(success)
					.setSwitchBits(switchBits)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_SWITCH.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置拍照算法
	 */
	public int replySetPhotoAlgorithm(boolean success, boolean currentEnabled) {
		// currentEnabled reports the photo algorithm state after the change.
		try {
			XyComm.SetPhotoAlgorithmResponse payload = XyComm.SetPhotoAlgorithmResponse.newBuilder()
					.setSuccess(success)
					.setCurrentEnabled(currentEnabled)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_PHOTO_ALGORITHM.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置防抖
	 */
	public int replySetEisAlgorithm(boolean success, boolean currentEnabled) {
		// currentEnabled reports the EIS state after the change.
		try {
			XyComm.SetEisAlgorithmResponse payload = XyComm.SetEisAlgorithmResponse.newBuilder()
					.setSuccess(success)
					.setCurrentEnabled(currentEnabled)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_EIS_ALGORITHM.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置图片配置
	 */
	public int replySetPhotoConfig(boolean success, int resolutionWidth, int resolutionHeight,
								   boolean algorithmEnabled) {
		// Here algorithmEnabled is a primitive and always set, unlike the boxed optional in
		// sendSetPhotoConfig, so the reply always states the flag.
		try {
			XyComm.SetPhotoConfigResponse payload = XyComm.SetPhotoConfigResponse.newBuilder()
					.setSuccess(success)
					.setResolutionWidth(resolutionWidth)
					.setResolutionHeight(resolutionHeight)
					.setAlgorithmEnabled(algorithmEnabled)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_PHOTO_CONFIG.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置视频配置
	 */
	public int replySetVideoConfig(boolean success, int resolutionWidth, int resolutionHeight,
								   int quality, int videoTime, boolean eisEnabled) {
		// All six fields are set. eisEnabled is a primitive here, whereas the request side accepts
		// null to leave it out.
		try {
			XyComm.SetVideoConfigResponse payload = XyComm.SetVideoConfigResponse.newBuilder()
					.setSuccess(success)
					.setResolutionWidth(resolutionWidth)
					.setResolutionHeight(resolutionHeight)
					.setQuality(quality)
					.setVideoTime(videoTime)
					.setEisEnabled(eisEnabled)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_VIDEO_CONFIG.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置音频配置
	 */
	public int replySetAudioConfig(boolean success, int audioTime) {
		// Echoes audioTime with success.
		try {
			XyComm.SetAudioConfigResponse payload = XyComm.SetAudioConfigResponse.newBuilder()
					.setSuccess(success)
					.setAudioTime(audioTime)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_AUDIO_CONFIG.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 设置天气
	 */
	public int replySetWeather(boolean success, String currentCity, String currentTemperature) {
		// currentTemperature is a String here while sendSetWeather takes an int. Both strings are
		// mandatory, so a null throws and the method returns 0.
		try {
			XyComm.SetWeatherResponse payload = XyComm.SetWeatherResponse.newBuilder()
					.setSuccess(success)
					.setCurrentCity(currentCity)
					.setCurrentTemperature(currentTemperature)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_SET_WEATHER.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 心跳响应
	 */
	public int replyControlHeart(boolean success, int batteryLevel, int voltageMv,
								 int androidReady, int atsReady, boolean isCharging) {
		// Answer to sendControlHeart. All six fields are always set, and androidReady and atsReady
		// are ints rather than booleans, so their values pass through unchanged.
		try {
			XyComm.ControlHeartResponse payload = XyComm.ControlHeartResponse.newBuilder()
					.setSuccess(success)
					.setBatteryLevel(batteryLevel)
					.setVoltageMv(voltageMv)
					.setAndroidReady(androidReady)
					.setAtsReady(atsReady)
					.setIsCharging(isCharging)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_CTRL_HEART.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 关机响应
	 */
	public int replyControlShutdown(boolean success) {
		// Answers sendControlShutdown with success only.
		try {
			XyComm.ControlShutdownResponse payload = XyComm.ControlShutdownResponse.newBuilder()
					.setSuccess(success)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_CTRL_SHUTDOWN.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 重启响应
	 */
	public int replyControlReboot(boolean success) {
		// Answers sendControlReboot with success only.
		try {
			XyComm.ControlRebootResponse payload = XyComm.ControlRebootResponse.newBuilder()
					.setSuccess(success)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_CTRL_REBOOT.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 唤醒响应
	 */
	public int replyControlWakeup(boolean success, int target) {
		// Answers sendControlWakeup and echoes a target alongside success.
		try {
			XyComm.ControlWakeupResponse payload = XyComm.ControlWakeupResponse.newBuilder()
					.setSuccess(success)
					.setTarget(target)
					.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_CTRL_WAKEUP.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 休眠响应
	 */
	public int replyControlSleep(boolean success, XyBase.ErrorCode errorCode,
								 String errorMessage) {
		// errorCode and errorMessage are each optional by null, so a plain success reply sends
		// only the flag.
		try {
			XyComm.ControlSleepResponse.Builder builder = XyComm.ControlSleepResponse.newBuilder()
					.setSuccess(success);

			// The enum setter would throw on null, which this guard avoids.
			if (errorCode != null) {
				builder.setErrorCode(errorCode);
			}
			if (errorMessage != null) {
				builder.setErrorMessage(errorMessage);
			}

			XyComm.ControlSleepResponse payload = builder.build();
			return sendResponse(Function.FUNC_COMM.getNumber(),
					Cmd_Comm.CMD_COMM_CTRL_SLEEP.getNumber(),
					payload, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

    /**
     * Builds protobuf request and reply messages for protocol commands and hands
     * them to the base sender.
     */


    public int replyControlClick(boolean success) {
        // Unlike the replies above, this group returns 0 from inside the catch instead of falling
        // through to a final return; the caller sees the same 0 either way.
        try {
            XyComm.ControlClickResponse response = XyComm.ControlClickResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLICK.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Answers sendControlKey with success only.
     */
    public int replyControlKey(boolean success) {
        try {
            XyComm.ControlKeyResponse response = XyComm.ControlKeyResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_KEY.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * success and the six ints are mandatory, and only fname is optional. The three media replies
     * build the same ControlMediaResponse type and differ only in the command number they are sent
     * under, so the receiver tells them apart by command.
     */
    public int replyControlPhoto(boolean success, int state, int fileType,  int type, int photoNum, int videoNum, int audioNum, String fname) {
        try {
            XyComm.ControlMediaResponse.Builder builder = XyComm.ControlMediaResponse.newBuilder()
                    .setSuccess(success)
                    .setState(state)
                    .setFileType(fileType)
                    .setType(type)
                    .setPhotoNum(photoNum)
                    .setVideoNum(videoNum)
                    .setAudioNum(audioNum);
            if (fname != null) {
                builder.setFname(fname);
            }
            XyComm.ControlMediaResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_PHOTO.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same body as replyControlPhoto except for the CMD_COMM_CTRL_VIDEO command.
     */
    public int replyControlVideo(boolean success, int state, int fileType,  int type, int photoNum, int videoNum, int audioNum, String fname) {
        try {
            XyComm.ControlMediaResponse.Builder builder = XyComm.ControlMediaResponse.newBuilder()
                    .setSuccess(success)
                    .setState(state)
                    .setFileType(fileType)
                    .setType(type)
                    .setPhotoNum(photoNum)
                    .setVideoNum(videoNum)
                    .setAudioNum(audioNum);
            if (fname != null) {
                builder.setFname(fname);
            }
            XyComm.ControlMediaResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_VIDEO.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same body as replyControlPhoto except for the CMD_COMM_CTRL_AUDIO command.
     */
    public int replyControlAudio(boolean success, int state, int fileType,  int type, int photoNum, int videoNum, int audioNum, String fname) {
        try {
            XyComm.ControlMediaResponse.Builder builder = XyComm.ControlMediaResponse.newBuilder()
                    .setSuccess(success)
                    .setState(state)
                    .setFileType(fileType)
                    .setType(type)
                    .setPhotoNum(photoNum)
                    .setVideoNum(videoNum)
                    .setAudioNum(audioNum);
            if (fname != null) {
                builder.setFname(fname);
            }
            XyComm.ControlMediaResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_AUDIO.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Answers sendControlStopVideo with success only.
     */
    public int replyControlStopVideo(boolean success) {
        try {
            XyComm.ControlStopVideoResponse response = XyComm.ControlStopVideoResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_STOP_VIDEO.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Answers sendControlStopAudio with success only.
     */
    public int replyControlStopAudio(boolean success) {
        try {
            XyComm.ControlStopAudioResponse response = XyComm.ControlStopAudioResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_STOP_AUDIO.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Answers sendControlCloseCamera with success only.
     */
    public int replyControlCloseCamera(boolean success) {
        try {
            XyComm.ControlCloseCameraResponse response = XyComm.ControlCloseCameraResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLOSE_CAMERA.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * errorMsg is optional, so success alone forms a complete positive answer.
     */
    public int replyControlOpenWifi(boolean success, String errorMsg) {
        try {
            XyComm.ControlOpenWifiResponse.Builder builder = XyComm.ControlOpenWifiResponse.newBuilder()
                    .setSuccess(success);
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlOpenWifiResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_OPEN_WIFI.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same shape as replyControlOpenWifi for the close command.
     */
    public int replyControlCloseWifi(boolean success, String errorMsg) {
        try {
            XyComm.ControlCloseWifiResponse.Builder builder = XyComm.ControlCloseWifiResponse.newBuilder()
                    .setSuccess(success);
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlCloseWifiResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLOSE_WIFI.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * success and state are mandatory. ip, ssid, password and errorMsg are each skipped when null,
     * so a failed attempt can send only an error text.
     */
    public int replyControlConnectWifi(boolean success, int state, String ip, String ssid, String password, String errorMsg) {
        try {
            XyComm.ControlConnectWifiResponse.Builder builder = XyComm.ControlConnectWifiResponse.newBuilder()
                    .setSuccess(success)
                    .setState(state);
            if (ip != null) {
                builder.setIp(ip);
            }
            if (ssid != null) {
                builder.setSsid(ssid);
            }
            if (password != null) {
                builder.setPassword(password);
            }
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlConnectWifiResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CONNECT_WIFI.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Short form of the open-AP answer. It never sets httpUrl, httpToken or httpPort; the
     * seven-argument overload does.
     */
    public int replyControlOpenAp(boolean success, String ssid, String password, String errorMsg) {
        try {
            XyComm.ControlOpenApResponse.Builder builder = XyComm.ControlOpenApResponse.newBuilder()
                    .setSuccess(success);
            if (ssid != null) {
                builder.setSsid(ssid);
            }
            if (password != null) {
                builder.setPassword(password);
            }
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlOpenApResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_OPEN_AP.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Extended form of the open-AP answer. The three strings and the two HTTP strings are optional
     * by null, and httpPort is set only when positive, so 0 leaves it out. Example: (true, "ap",
     * "pw", null, "u", null, 8080) sets ssid, password, httpUrl and httpPort.
     */
    public int replyControlOpenAp(boolean success, String ssid, String password, String errorMsg, String httpUrl, String httpToken, int httpPort) {
        try {
            XyComm.ControlOpenApResponse.Builder builder = XyComm.ControlOpenApResponse.newBuilder()
                    .setSuccess(success);
            if (ssid != null) {
                builder.setSsid(ssid);
            }
            if (password != null) {
                builder.setPassword(password);
            }
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            if (httpUrl != null) {
                builder.setHttpUrl(httpUrl);
            }
            if (httpToken != null) {
                builder.setHttpToken(httpToken);
            }
            // 0 and negative ports both leave the field unset.
            if (httpPort > 0) {
                builder.setHttpPort(httpPort);
            }
            XyComm.ControlOpenApResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_OPEN_AP.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * errorMsg is optional by null.
     */
    public int replyControlCloseAp(boolean success, String errorMsg) {
        try {
            XyComm.ControlCloseApResponse.Builder builder = XyComm.ControlCloseApResponse.newBuilder()
                    .setSuccess(success);
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlCloseApResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLOSE_AP.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * success and state are mandatory; address and errorMsg are optional by null.
     */
    public int replyControlOpenP2P(boolean success, int state, String address, String errorMsg) {
        try {
            XyComm.ControlOpenP2PResponse.Builder builder = XyComm.ControlOpenP2PResponse.newBuilder()
                    .setSuccess(success)
                    .setState(state);
            if (address != null) {
                builder.setAddress(address);
            }
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlOpenP2PResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_OPEN_P2P.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * errorMsg is optional by null.
     */
    public int replyControlCloseP2P(boolean success, String errorMsg) {
        try {
            XyComm.ControlCloseP2PResponse.Builder builder = XyComm.ControlCloseP2PResponse.newBuilder()
                    .setSuccess(success);
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlCloseP2PResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLOSE_P2P.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The fileType parameter is written to the message's filetype field. path and errorMsg are
     * optional by null.
     */
    public int replyControlClearSd(boolean success, int fileType, String path, String errorMsg) {
        try {
            XyComm.ControlClearSdResponse.Builder builder = XyComm.ControlClearSdResponse.newBuilder()
                    .setSuccess(success)
                    .setFiletype(fileType);
            if (path != null) {
                builder.setPath(path);
            }
            if (errorMsg != null) {
                builder.setErrorMsg(errorMsg);
            }
            XyComm.ControlClearSdResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CLEAR_SD.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Answers sendControlLedOn with success only.
     */
    public int replyControlLedOn(boolean success) {
        try {
            XyComm.ControlLedOnResponse response = XyComm.ControlLedOnResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_LED_ON.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Answers sendControlLedOff with success only.
     */
    public int replyControlLedOff(boolean success) {
        try {
            XyComm.ControlLedOffResponse response = XyComm.ControlLedOffResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_LED_OFF.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Answers sendControlPrivaceLedOn with success only.
     */
    public int replyControlPrivaceLedOn(boolean success) {
        try {
            XyComm.ControlPrivaceLedOnResponse response = XyComm.ControlPrivaceLedOnResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_PRIVACE_LED_ON.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Answers sendControlPrivaceLedOff with success only.
     */
    public int replyControlPrivaceLedOff(boolean success) {
        try {
            XyComm.ControlPrivaceLedOffResponse response = XyComm.ControlPrivaceLedOffResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_PRIVACE_LED_OFF.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * current reports the LC3 state after the change, independent of success.
     */
    public int replyControlLc3(boolean success, boolean current) {
        try {
            XyComm.ControlLc3Response response = XyComm.ControlLc3Response.newBuilder()
                    .setSuccess(success)
                    .setCurrent(current)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_LC3.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * current reports the Opus state after the change.
     */
    public int replyControlOpus(boolean success, boolean current) {
        try {
            XyComm.ControlOpusResponse response = XyComm.ControlOpusResponse.newBuilder()
                    .setSuccess(success)
                    .setCurrent(current)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_OPUS.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Empty query. replyGetStorageInfo answers with two sizes as longs and three file counts.
     */
    public int sendGetStorageInfo() {
        try {
            XyComm.GetStorageInfoRequest request = XyComm.GetStorageInfoRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_STORAGE_INFO.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * All six fields are mandatory. totalSize and remainSize are longs, so they are not limited to
     * the int range.
     */
    public int replyGetStorageInfo(boolean success, long totalSize, long remainSize, int photoNum, int videoNum, int audioNum) {
        try {
            XyComm.GetStorageInfoResponse response = XyComm.GetStorageInfoResponse.newBuilder()
                    .setSuccess(success)
                    .setTotalSize(totalSize)
                    .setRemainSize(remainSize)
                    .setPhotoNum(photoNum)
                    .setVideoNum(videoNum)
                    .setAudioNum(audioNum)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_STORAGE_INFO.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Empty query, answered by replyGetAlgorithm with separate photo and video flags.
     */
    public int sendGetAlgorithm() {
        try {
            XyComm.GetAlgorithmRequest request = XyComm.GetAlgorithmRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_ALGORITHM.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Empty query for the double-click shortcut. sendSetDoubleClickShortcut, further down, sets
     * the value this reads.
     */
    public int sendGetDoubleClickShortcut() {
        try {
            XyComm.GetDoubleClickShortcutRequest request = XyComm.GetDoubleClickShortcutRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_DOUBLE_CLICK_SHORTCUT.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Both algorithm flags are mandatory.
     */
    public int replyGetAlgorithm(boolean success, boolean photoAlgo, boolean videoAlgo) {
        try {
            XyComm.GetAlgorithmResponse response = XyComm.GetAlgorithmResponse.newBuilder()
                    .setSuccess(success)
                    .setPhotoAlgo(photoAlgo)
                    .setVideoAlgo(videoAlgo)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_ALGORITHM.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * shortcutId is always set.
     */
    public int replyGetDoubleClickShortcut(boolean success, int shortcutId) {
        try {
            XyComm.GetDoubleClickShortcutResponse response = XyComm.GetDoubleClickShortcutResponse.newBuilder()
                    .setSuccess(success)
                    .setShortcutId(shortcutId)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_DOUBLE_CLICK_SHORTCUT.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Empty query, answered by replyGetP2PDeviceName.
     */
    public int sendGetP2PDeviceName() {
        try {
            XyComm.GetP2PDeviceNameRequest request = XyComm.GetP2PDeviceNameRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_P2P_DEVICENAME.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * deviceName is optional by null.
     */
    public int replyGetP2PDeviceName(boolean success, String deviceName) {
        try {
            XyComm.GetP2PDeviceNameResponse.Builder builder = XyComm.GetP2PDeviceNameResponse.newBuilder()
                    .setSuccess(success);
            if (deviceName != null) {
                builder.setDeviceName(deviceName);
            }
            XyComm.GetP2PDeviceNameResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_P2P_DEVICENAME.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Empty query, answered by replyGetP2PIP.
     */
    public int sendGetP2PIP() {
        try {
            XyComm.GetP2PIPRequest request = XyComm.GetP2PIPRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_P2P_IP.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * ip is optional by null, so a failed lookup can reply with success false and no address.
     */
    public int replyGetP2PIP(boolean success, String ip) {
        try {
            XyComm.GetP2PIPResponse.Builder builder = XyComm.GetP2PIPResponse.newBuilder()
                    .setSuccess(success);
            if (ip != null) {
                builder.setIp(ip);
            }
            XyComm.GetP2PIPResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_GET_P2P_IP.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


	
	

	/**
	 * ftype is always set and filename is optional by null. replyControlAskFile answers with a
	 * state and a file count.
	 */
	public int sendControlAskFile(int ftype, String filename) {
		try {
			XyComm.ControlAskFileRequest.Builder builder = XyComm.ControlAskFileRequest.newBuilder().setFtype(ftype);
			if(filename != null) {
				builder.setFilename(filename);
			}
			
			XyComm.ControlAskFileRequest request = builder.build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_ASK_FILE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * The code parameter is written to the message's state field and filenum to fileCount; all
	 * three values are mandatory.
	 */
	public int replyControlAskFile(boolean success, int code, int filenum) {
		try {
			XyComm.ControlAskFileResponse response = XyComm.ControlAskFileResponse.newBuilder().setSuccess(success).setState(code).setFileCount(filenum).build();
			
			return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_ASK_FILE.getNumber(), response, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	

	
	/**
	 * The ftype parameter fills fileType, and filepath is optional by null.
	 */
	public int sendControlApkInstall(int ftype, String filepath) {
		try {
			XyComm.ControlApkInstallRequest.Builder builder = XyComm.ControlApkInstallRequest.newBuilder().setFileType(ftype);
			if(filepath != null) {
				builder.setFilepath(filepath);
			}
			
			XyComm.ControlApkInstallRequest request = builder.build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_APK_INSTALL.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * code goes to state and ftype to fileType. filename is not null-checked here, so a null name
	 * returns 0 without sending.
	 */
	public int replyControlApkInstall(boolean success, int code, int ftype, String filename) {
		try {
			XyComm.ControlApkInstallResponse response = XyComm.ControlApkInstallResponse.newBuilder().setSuccess(success).setState(code).setFileType(ftype).setFilename(filename).build();
			
			return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_APK_INSTALL.getNumber(), response, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * packageName is optional, so with null the request carries no fields.
	 */
	public int sendControlApkUnInstall(String packageName) {
		try {
			XyComm.ControlApkUnInstallRequest.Builder builder = XyComm.ControlApkUnInstallRequest.newBuilder();
			
			if(packageName != null) {
				builder.setPackageName(packageName);
			}
			
			XyComm.ControlApkUnInstallRequest request = builder.build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_APK_UNINSTALL.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * code goes to state and ftype to fileType; packageName is optional by null.
	 */
	public int replyControlApkUnInstall(boolean success, int code, int ftype, String packageName) {
		try {
			XyComm.ControlApkUnInstallResponse.Builder builder = XyComm.ControlApkUnInstallResponse.newBuilder().setSuccess(success).setState(code).setFileType(ftype);
			if(packageName != null) {
				builder.setPackageName(packageName);
			}
				
			XyComm.ControlApkUnInstallResponse response = builder.build();
				
			return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_APK_UNINSTALL.getNumber(), response, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}

	
	
	/**
	 * packageName is optional by null, as in the uninstall request.
	 */
	public int sendControlForceStop(String packageName) {
		try {
			XyComm.ControlForceStopRequest.Builder builder = XyComm.ControlForceStopRequest.newBuilder();
			
			if(packageName != null) {
				builder.setPackageName(packageName);
			}
			
			XyComm.ControlForceStopRequest request = builder.build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_FORCE_STOP.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * code goes to state; both fields are mandatory.
	 */
	public int replyControlForceStop(boolean success, int code) {
		try {
			XyComm.ControlForceStopResponse response = XyComm.ControlForceStopResponse.newBuilder().setSuccess(success).setState(code).build();
			
			return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_FORCE_STOP.getNumber(), response, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	
	
	/**
	 * ftype fills fileType; packageName is optional by null.
	 */
	public int sendControlCheckNewVersion(int ftype, String packageName) {
		try {
			XyComm.ControlCheckNewVersionRequest.Builder builder = XyComm.ControlCheckNewVersionRequest.newBuilder().setFileType(ftype);
			if(packageName != null) {
				builder.setPackageName(packageName);
			}
			
			XyComm.ControlCheckNewVersionRequest request = builder.build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CHECK_NEW_VERSION.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * code goes to state. packageName is mandatory on this reply while the two version strings are
	 * optional, so a null package name returns 0.
	 */
	public int replyControlCheckNewVersion(boolean success, int code, String packageName, String currentVersion, String newestVersion) {
		try {
			XyComm.ControlCheckNewVersionResponse.Builder builder = XyComm.ControlCheckNewVersionResponse.newBuilder().setSuccess(success).setState(code).setPackageName(packageName);
			if(currentVersion != null) {
				builder.setCurrentVersion(currentVersion);
			}
			if(newestVersion != null) {
				builder.setNewestVersion(newestVersion);
			}
			
			XyComm.ControlCheckNewVersionResponse response = builder.build();
			
			return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_CHECK_NEW_VERSION.getNumber(), response, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * ftype fills fileType; packageName and url are each optional by null.
	 */
	public int sendControlDownloadNewVersion(int ftype, String packageName, String url) {
		try {
			XyComm.ControlDownloadNewVersionRequest.Builder builder = XyComm.ControlDownloadNewVersionRequest.newBuilder().setFileType(ftype);
			if(packageName != null) {
				builder.setPackageName(packageName);
			}
			
			if(url != null) {
				builder.setUrl(url);
			}
			
			XyComm.ControlDownloadNewVersionRequest request = builder.build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_DOWNLOAD_NEWVERSION.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * code goes to state, downsize to downSize and str to the optional message field. progress is
	 * sent as given and is not derived from the two sizes: downsize 512 and totalsize 1024 produce
	 * progress 50 only if the caller passes 50.
	 */
	public int replyControlDownloadNewVersion(boolean success, int code, int ftype, int downsize, int totalsize, int progress, String str) {
		try {
			XyComm.ControlDownloadNewVersionResponse.Builder builder = XyComm.ControlDownloadNewVersionResponse.newBuilder().setSuccess(success)
					.setState(code)
					.setFileType(ftype)
					.setDownSize(downsize)
					.setTotalSize(totalsize)
					.setProgress(progress);
			if(str != null) {
				builder.setMessage(str);
			}
			
			XyComm.ControlDownloadNewVersionResponse response = builder.build();
			
			return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(), XyCmdlist.Cmd_Comm.CMD_COMM_CTRL_DOWNLOAD_NEWVERSION.getNumber(), response, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	
	/**
	 * The display queries switch to FUNC_COMM_DISPLAY and take their command numbers from
	 * Cmd_Display instead of Cmd_Comm. This one is an empty device-info request.
	 */
	public int sendGetDisplayDeviceInfo(){
		try {
			XyCommDisplay.GetDisplayDeviceInfoRequest request = XyCommDisplay.GetDisplayDeviceInfoRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_DEVICEINFO.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * Empty display-language query.
	 */
	public int sendGetDisplayLanguage(){
		try {
			XyCommDisplay.GetDisplayLanguageRequest request = XyCommDisplay.GetDisplayLanguageRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_LANGUAGE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * Empty display-brightness query; it uses the display function, not the FUNC_COMM brightness
	 * command used by sendSetBright.
	 */
	public int sendGetDisplayBright(){
		try {
			XyCommDisplay.GetDisplayBrightRequest request = XyCommDisplay.GetDisplayBrightRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_BRIGHT.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * Empty display-volume query.
	 */
	public int sendGetDisplayVolume(){
		try {
			XyCommDisplay.GetDisplayVolumeRequest request = XyCommDisplay.GetDisplayVolumeRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_VOLUME.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * Empty display-battery query.
	 */
	public int sendGetDisplayBattery(){
		try {
			XyCommDisplay.GetDisplayBatteryRequest request = XyCommDisplay.GetDisplayBatteryRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_BATTERY.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * Empty factory-state query.
	 */
	public int sendGetDisplayFactoryState(){
		try {
			XyCommDisplay.GetDisplayFactoryStateRequest request = XyCommDisplay.GetDisplayFactoryStateRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_FACTORY_STATE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * Empty bind-code query.
	 */
	public int sendGetDisplayBindCode(){
		try {
			XyCommDisplay.GetDisplayBindCodeRequest request = XyCommDisplay.GetDisplayBindCodeRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_BINDCODE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	
	/**
	 * Empty do-not-disturb query; sendSetDisplayDonotDisturbMode sets the same setting.
	 */
	public int sendGetDisplayDonotDisturbMode(){
		try {
			XyCommDisplay.GetDisplayDonotDisturbModeRequest request = XyCommDisplay.GetDisplayDonotDisturbModeRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_DONOT_DISTURB_MODE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * Empty head-up screen-on query.
	 */
	public int sendGetDisplayHeadupScreenOn(){
		try {
			XyCommDisplay.GetDisplayHeadupScreenOnRequest request = XyCommDisplay.GetDisplayHeadupScreenOnRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_HEADUP_SCREEN_ON.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * Empty ring-state query.
	 */
	public int sendGetDisplayRingState(){
		try {
			XyCommDisplay.GetDisplayRingStateRequest request = XyCommDisplay.GetDisplayRingStateRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_RING_STATE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * Empty display wear-state query, separate from the FUNC_COMM wear query.
	 */
	public int sendGetDisplayWearState(){
		try {
			XyCommDisplay.GetDisplayWearStateRequest request = XyCommDisplay.GetDisplayWearStateRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_WEAR_STATE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * Empty auto-brightness query.
	 */
	public int sendGetDisplayAutoAdjustLight(){
		try {
			XyCommDisplay.GetDisplayAutoAdjustLightRequest request = XyCommDisplay.GetDisplayAutoAdjustLightRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_AUTO_ADJUST_LIGHT.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * Empty charge-state query.
	 */
	public int sendGetDisplayChargeState(){
		try {
			XyCommDisplay.GetDisplayChargeStateRequest request = XyCommDisplay.GetDisplayChargeStateRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_CHARGE_STATE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * Empty boot-animation state query.
	 */
	public int sendGetDisplayBootAnimState(){
		try {
			XyCommDisplay.GetDisplayBootAnimStateRequest request = XyCommDisplay.GetDisplayBootAnimStateRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_BOOTANIM_STATE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * Empty boot-animation text query.
	 */
	public int sendGetDisplayBootAnimText(){
		try {
			XyCommDisplay.GetDisplayBootAnimTextRequest request = XyCommDisplay.GetDisplayBootAnimTextRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_BOOTANIM_TEXT.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	
	/**
	 * Empty auto-sleep-time query.
	 */
	public int sendGetDisplayAutoSleepTime(){
		try {
			XyCommDisplay.GetDisplayAutoSleepTimeRequest request = XyCommDisplay.GetDisplayAutoSleepTimeRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_AUTO_SLEEP_TIME.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	/**
	 * Empty query using GetDisplayDialogueRequest under CMD_DISPLAY_GET_DIALOGUE_MODE.
	 */
	public int sendGetDisplayDialogueMode(){
		try {
			XyCommDisplay.GetDisplayDialogueRequest request = XyCommDisplay.GetDisplayDialogueRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_DIALOGUE_MODE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
		
	/**
	 * isall and appid are both always set, so appid is sent even when isall is true.
	 */
	public int sendGetDisplayNotifySwitch(boolean isall, int appid){
		try {
			XyCommDisplay.GetDisplayNotifySwitchRequest request = XyCommDisplay.GetDisplayNotifySwitchRequest.newBuilder().setIsAll(isall).setAppId(appid).build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_NOTIFY_SWITCH.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * forNumber returns null for a number the enum does not define, and that case falls back to
	 * DISPLAY_UI_THEME_CURRENT instead of failing. So any int is accepted, and unknown themes
	 * silently become the current-theme query.
	 */
	public int sendGetDisplayUiLayout(int theme){
		try {
			XyCommDisplay.DisplayUiTheme th = XyCommDisplay.DisplayUiTheme.forNumber(theme);
			if(th == null) {
				th = XyCommDisplay.DisplayUiTheme.DISPLAY_UI_THEME_CURRENT;
			}
			XyCommDisplay.GetDisplayUiLayoutRequest request = XyCommDisplay.GetDisplayUiLayoutRequest.newBuilder().setTheme(th).build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_UI_LAYOUT.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * Empty head-up display mode query; sendSetHeadupDisplayMode sets it with the enum.
	 */
	public int sendGetHeadupDisplayMode(){
		try {
			XyCommDisplay.GetDisplayHeadupDisplayModeRequest request = XyCommDisplay.GetDisplayHeadupDisplayModeRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_HEADUP_DISPLAY_MODE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	
	
	/**
	 * Empty head-up angle query.
	 */
	public int sendGetDisplayHeadupAngle(){
		try {
			XyCommDisplay.GetDisplayHeadupAngleRequest request = XyCommDisplay.GetDisplayHeadupAngleRequest.newBuilder().build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_HEADUP_ANGLE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
	

	/**
	 * lang is sent as a plain int with no enum lookup, so unknown values are not replaced here.
	 */
	public int sendSetDisplayLanguage(int lang){
		try {
			XyCommDisplay.SetDisplayLanguageRequest request = XyCommDisplay.SetDisplayLanguageRequest.newBuilder().setLanguage(lang).build();
			
			return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_LANGUAGE.getNumber(), request, mSender, mReceiver, 0);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return 0;		
	}
		



    // XyCommDisplay
    public int sendSetDisplayBright(int bright) {
        // bright is sent as given under CMD_DISPLAY_SET_BRIGHT.
        try {
            XyCommDisplay.SetDisplayBrightRequest request = XyCommDisplay.SetDisplayBrightRequest.newBuilder().setBright(bright).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_BRIGHT.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * volume is sent as given under CMD_DISPLAY_SET_VOLUME.
     */
    public int sendSetDisplayVolume(int volume) {
        try {
            XyCommDisplay.SetDisplayVolumeRequest request = XyCommDisplay.SetDisplayVolumeRequest.newBuilder().setVolume(volume).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_VOLUME.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Single flag, enable.
     */
    public int sendSetDisplayDonotDisturbMode(boolean enable) {
        try {
            XyCommDisplay.SetDisplayDonotDisturbModeRequest request = XyCommDisplay.SetDisplayDonotDisturbModeRequest.newBuilder().setEnable(enable).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_DONOT_DISTURB_MODE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Echoes enable alongside success.
     */
    public int replySetDisplayDonotDisturbMode(boolean success, boolean enable) {
        try {
            XyCommDisplay.SetDisplayDonotDisturbModeResponse response = XyCommDisplay.SetDisplayDonotDisturbModeResponse.newBuilder().setSuccess(success).setEnable(enable).build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_DONOT_DISTURB_MODE.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Single flag for the head-up screen-on setting.
     */
    public int sendSetDisplayHeadupScreenOn(boolean enable) {
        try {
            XyCommDisplay.SetDisplayHeadupScreenOnRequest request = XyCommDisplay.SetDisplayHeadupScreenOnRequest.newBuilder().setEnable(enable).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_HEADUP_SCREEN_ON.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Takes the enum directly, so a null mode throws in the setter and the method returns 0.
     */
    public int sendSetHeadupDisplayMode(XyCommDisplay.HeadupDisplayMode mode) {
        try {
            XyCommDisplay.SetDisplayHeadupDisplayModeRequest request = XyCommDisplay.SetDisplayHeadupDisplayModeRequest.newBuilder().setMode(mode).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_HEADUP_DISPLAY_MODE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * angle is sent unchecked.
     */
    public int sendSetDisplayHeadupAngle(int angle) {
        try {
            XyCommDisplay.SetDisplayHeadupAngleRequest request = XyCommDisplay.SetDisplayHeadupAngleRequest.newBuilder().setAngle(angle).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_HEADUP_ANGLE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Single flag for the ring setting.
     */
    public int sendSetDisplayRingState(boolean enable) {
        try {
            XyCommDisplay.SetDisplayRingStateRequest request = XyCommDisplay.SetDisplayRingStateRequest.newBuilder().setEnable(enable).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_RING_STATE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Single flag for the display wear setting.
     */
    public int sendSetDisplayWearState(boolean enable) {
        try {
            XyCommDisplay.SetDisplayWearStateRequest request = XyCommDisplay.SetDisplayWearStateRequest.newBuilder().setEnable(enable).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_WEAR_STATE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Single flag for automatic brightness.
     */
    public int sendSetDisplayAutoAdjustLight(boolean enable) {
        try {
            XyCommDisplay.SetDisplayAutoAdjustLightRequest request = XyCommDisplay.SetDisplayAutoAdjustLightRequest.newBuilder().setEnable(enable).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_AUTO_ADJUST_LIGHT.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Single flag for the boot animation.
     */
    public int sendSetDisplayBootAnimState(boolean enable) {
        try {
            XyCommDisplay.SetDisplayBootAnimStateRequest request = XyCommDisplay.SetDisplayBootAnimStateRequest.newBuilder().setEnable(enable).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_BOOTANIM_STATE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A null text is replaced by an empty string, so this call never fails on null and always sets
     * the text field.
     */
    public int sendSetDisplayBootAnimText(String text) {
        try {
            XyCommDisplay.SetDisplayBootAnimTextRequest request = XyCommDisplay.SetDisplayBootAnimTextRequest.newBuilder().setText(text == null ? "" : text).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_BOOTANIM_TEXT.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * sleepTime is sent as given.
     */
    public int sendSetDisplayAutoSleepTime(int sleepTime) {
        try {
            XyCommDisplay.SetDisplayAutoSleepTimeRequest request = XyCommDisplay.SetDisplayAutoSleepTimeRequest.newBuilder().setSleepTime(sleepTime).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_AUTO_SLEEP_TIME.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * appId is mandatory; title and content are optional by null. The builder is built inline in
     * the sendRequest call instead of into a local first.
     */
    public int sendSetDisplayNotifyMessage(int appId, String title, String content) {
        try {
            XyCommDisplay.SetDisplayNotifyMessageRequest.Builder builder = XyCommDisplay.SetDisplayNotifyMessageRequest.newBuilder().setAppId(appId);
            if (title != null) {
                builder.setTitle(title);
            }
            if (content != null) {
                builder.setContent(content);
            }
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_NOTIFY_MSG.getNumber(), builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The three scalars are always set. settings is copied into a ByteString only when non-null,
     * so the caller's array can change afterwards without affecting the message.
     */
    public int sendSetDisplayNotifySwitch(boolean isAll, boolean allValue, int appId, byte[] settings) {
        try {
            XyCommDisplay.SetDisplayNotifySwitchRequest.Builder builder = XyCommDisplay.SetDisplayNotifySwitchRequest.newBuilder().setIsAll(isAll).setAllValue(allValue).setAppId(appId);
            if (settings != null) {
                builder.setSettings(ByteString.copyFrom(settings));
            }
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_NOTIFY_SWITCH.getNumber(), builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A null name is replaced by an empty string, the same rule as sendSetDisplayBootAnimText.
     */
    public int sendSetDisplayBtName(String btName) {
        try {
            XyCommDisplay.SetDisplayBtNameRequest request = XyCommDisplay.SetDisplayBtNameRequest.newBuilder().setBtName(btName == null ? "" : btName).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_BT_NAME.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Single boolean mode.
     */
    public int sendSetDisplayDialogueMode(boolean mode) {
        try {
            XyCommDisplay.SetDisplayDialogueRequest request = XyCommDisplay.SetDisplayDialogueRequest.newBuilder().setMode(mode).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_DIALOGUE_MODE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Unknown theme numbers fall back to DISPLAY_UI_THEME_CURRENT and negative offsets are clamped
     * to 0. Example: an unknown theme with offsets (-5, 12) sends the current theme with offsetX 0
     * and offsetY 12.
     */
    public int sendSetDisplayUiLayout(int theme, int offsetX, int offsetY) {
        try {
            XyCommDisplay.DisplayUiTheme enumTheme = XyCommDisplay.DisplayUiTheme.forNumber(theme);
            if (enumTheme == null) {
                enumTheme = XyCommDisplay.DisplayUiTheme.DISPLAY_UI_THEME_CURRENT;
            }
            XyCommDisplay.SetDisplayUiLayoutRequest request = XyCommDisplay.SetDisplayUiLayoutRequest.newBuilder()
                    .setTheme(enumTheme)
                    .setOffsetX(Math.max(0, offsetX))
                    .setOffsetY(Math.max(0, offsetY))
                    .build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(),
                    XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_UI_LAYOUT.getNumber(),
                    request,
                    mSender,
                    mReceiver,
                    0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A null account is replaced by an empty string.
     */
    public int sendSetDisplayBindAccount(String account) {
        try {
            XyCommDisplay.SetDisplayBindAccountRequest request = XyCommDisplay.SetDisplayBindAccountRequest.newBuilder().setAccount(account == null ? "" : account).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_BIND_ACCOUNT.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Empty request under CMD_DISPLAY_SET_UNBIND, answered by replySetDisplayUnbind.
     */
    public int setDisplayUnbindRequest() {
        try {
            XyCommDisplay.SetDisplayUnbindRequest request = XyCommDisplay.SetDisplayUnbindRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_UNBIND.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Answers the unbind request with success only.
     */
    public int replySetDisplayUnbind(boolean success) {
        try {
            XyCommDisplay.SetDisplayUnbindResponse response = XyCommDisplay.SetDisplayUnbindResponse.newBuilder().setSuccess(success).build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_UNBIND.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The parameter is inverted before sending: stop true sets start false, and stop false sets
     * start true.
     */
    public int sendControlDisplayAudioRecord(boolean stop) {
        try {
            XyCommDisplay.ControlDisplayAudioRecordRequest request = XyCommDisplay.ControlDisplayAudioRecordRequest.newBuilder().setStart(!stop).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_CTRL_AUDIO_RECORD.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * action is sent as a plain int.
     */
    public int sendNotifyDisplayAudioRecordState(int action) {
        try {
            XyCommDisplay.NotifyDisplayAudioRecordStateRequest request = XyCommDisplay.NotifyDisplayAudioRecordStateRequest.newBuilder().setAction(action).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_NOTIFY_AUDIO_RECORD_STATE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Echoes action alongside success.
     */
    public int replyNotifyDisplayAudioRecordState(boolean success, int action) {
        try {
            XyCommDisplay.NotifyDisplayAudioRecordStateResponse response = XyCommDisplay.NotifyDisplayAudioRecordStateResponse.newBuilder().setSuccess(success).setAction(action).build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_NOTIFY_AUDIO_RECORD_STATE.getNumber(), response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * confirmCode is sent as given and is not checked in this class.
     */
    public int sendControlDisplayFactoryReset(int confirmCode) {
        try {
            XyCommDisplay.ControlDisplayFactoryResetRequest request = XyCommDisplay.ControlDisplayFactoryResetRequest.newBuilder().setConfirmCode(confirmCode).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_CTRL_FACTORY_RESET.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * reason and action are both mandatory ints.
     */
    public int sendControlDisplayPopWin(int reason, int action) {
        try {
            XyCommDisplay.ControlDisplayPopWinRequest request = XyCommDisplay.ControlDisplayPopWinRequest.newBuilder().setReason(reason).setAction(action).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_CTRL_POP_WIN.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * functionType and action are both mandatory ints.
     */
    public int sendControlDisplaySysFunction(int functionType, int action) {
        try {
            XyCommDisplay.ControlDisplaySysFunctionRequest request = XyCommDisplay.ControlDisplaySysFunctionRequest.newBuilder().setFunctionType(functionType).setAction(action).build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_CTRL_SYS_FUNCTION.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * action is mandatory; text is optional by null.
     */
    public int sendControlDisplayCustomTip(int action, String text) {
        try {
            XyCommDisplay.ControlDisplayCustomTipRequest.Builder builder = XyCommDisplay.ControlDisplayCustomTipRequest.newBuilder().setAction(action);
            if (text != null) {
                builder.setText(text);
            }
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_CTRL_CUSTOM_TIP.getNumber(), builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Empty dashboard content-type query.
     */
    public int sendGetDisplayDashboardContentType() {
        try {
            XyCommDisplay.GetDisplayDashboardContentTypeRequest request = XyCommDisplay.GetDisplayDashboardContentTypeRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_DASHBOARD_CONTENT_TYPE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A null type leaves the content type unset instead of throwing, unlike
     * sendSetHeadupDisplayMode, which does not guard its enum.
     */
    public int sendSetDisplayDashboardContentType(XyCommDisplay.DashboardContentType type) {
        try {
            XyCommDisplay.SetDisplayDashboardContentTypeRequest.Builder builder = XyCommDisplay.SetDisplayDashboardContentTypeRequest.newBuilder();
            if (type != null) {
                builder.setContentType(type);
            }
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_DASHBOARD_CONTENT_TYPE.getNumber(), builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Empty system display-mode query.
     */
    public int sendGetSysDisplayMode() {
        try {
            XyCommDisplay.GetDisplaySysDisplayModeRequest request = XyCommDisplay.GetDisplaySysDisplayModeRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_SYS_DISPLAY_MODE.getNumber(), request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * plateNumber is optional, so null sends an empty request under the plate command.
     */
    public int sendControlDisplayPlateInfoNotify(String plateNumber) {
        try {
            XyCommDisplay.ControlDisplayPlateInfoNotifyRequest.Builder builder = XyCommDisplay.ControlDisplayPlateInfoNotifyRequest.newBuilder();
            if (plateNumber != null) {
                builder.setPlateNumber(plateNumber);
            }
            return sendRequest(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_CTRL_PLATE_INFO_NOTIFY.getNumber(), builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * success is mandatory; plateNumber and message are each optional by null.
     */
    public int replyControlDisplayPlateInfoNotify(boolean success, String plateNumber, String message) {
        try {
            XyCommDisplay.ControlDisplayPlateInfoNotifyResponse.Builder builder = XyCommDisplay.ControlDisplayPlateInfoNotifyResponse.newBuilder().setSuccess(success);
            if (plateNumber != null) {
                builder.setPlateNumber(plateNumber);
            }
            if (message != null) {
                builder.setMessage(message);
            }
            return sendResponse(XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber(), XyCmdlist.Cmd_Display.CMD_DISPLAY_CTRL_PLATE_INFO_NOTIFY.getNumber(), builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


	
	/*AI*/
	//send ai photo
	public int sendAiPhoto(int id, String name, int photoNum, int width, int height, int maxSize) {
		// photoId is always set. photoName is optional by null, and photoNum, width, height and
		// maxSize are each sent only when positive. Example: sendAiPhoto(3, null, 0, 640, 480, 0)
		// sends id, width and height only.
		int ret = 0;
		try {
			XyAi.AiPhotoRequest.Builder b = XyAi.AiPhotoRequest.newBuilder();
			b.setPhotoId(id);
			if (name != null) {
				b.setPhotoName(name);
			}
			if (photoNum > 0) {
				b.setPhotoNum(photoNum);
			}
			if (width > 0) {
				b.setWidth(width);
			}
			if (height > 0) {
				b.setHeight(height);
			}
			if (maxSize > 0) {
				b.setMaxSize(maxSize);
			}
			XyAi.AiPhotoRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
					  XyCmdlist.Cmd_AI.CMD_AI_PHOTO.getNumber(),
					  req, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		// ret is still 0 when building or sending throws, because the assignment at the send call
		// never runs; the AI, translation and dialogue builders below all follow this pattern.
		return ret;
	}
	/**
	 * Every field is optional and sent only when positive, so sendAiPhotoConfig(0, 0, 0) sends an
	 * empty config request.
	 */
	public int sendAiPhotoConfig(int width, int height, int maxSize) {
		int ret = 0;
		try {
			XyAi.AiPhotoConfigRequest.Builder b = XyAi.AiPhotoConfigRequest.newBuilder();
			if (width > 0) {
				b.setWidth(width);
			}
			if (height > 0) {
				b.setHeight(height);
			}
			if (maxSize > 0) {
				b.setMaxSize(maxSize);
			}
			XyAi.AiPhotoConfigRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
					  XyCmdlist.Cmd_AI.CMD_AI_PHOTO_CONFIG.getNumber(),
					  req, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	/**
	 * success is always set; the dimensions and size follow the same positive-only rule as the
	 * request.
	 */
	public int replyAiPhotoConfig(boolean succ, int width, int height, int maxSize) {
		int ret = 0;
		try {
			XyAi.AiPhotoConfigResponse.Builder b = XyAi.AiPhotoConfigResponse.newBuilder();
			b.setSuccess(succ);
			if (width > 0) {
				b.setWidth(width);
			}
			if (height > 0) {
				b.setHeight(height);
			}
			if (maxSize > 0) {
				b.setMaxSize(maxSize);
			}
			XyAi.AiPhotoConfigResponse resp = b.build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
					  XyCmdlist.Cmd_AI.CMD_AI_PHOTO_CONFIG.getNumber(),
					  resp, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	
	//send ai status
	public int sendAiStatus(){
		// Delegates with type 0, which the overload treats as "no type".
		return sendAiStatus(0);
	}
	/**
	 * type 0 leaves the type unset, so sendAiStatus() and sendAiStatus(0) send the same message,
	 * while any non-zero value, including negatives, is sent.
	 */
	public int sendAiStatus(int type) {
		int ret = 0;
		try {
			XyAi.AiStatusRequest.Builder b = XyAi.AiStatusRequest.newBuilder();
			if (type != 0) {
				b.setType(type);
			}
			XyAi.AiStatusRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
					  XyCmdlist.Cmd_AI.CMD_AI_STATUS.getNumber(),
					  req, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	
	//send ai action
	public int sendAiAction(boolean start, int type){
		// start is always set, and type uses the same zero-means-absent rule as sendAiStatus. The
		// answer comes back as an AiStartResponse through replyAiStart under the same command.
		int ret = 0;
		try {
			XyAi.AiActionRequest.Builder b = XyAi.AiActionRequest.newBuilder();
			b.setStart(start);
			if (type != 0) {
				b.setType(type);
			}
			XyAi.AiActionRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
					  XyCmdlist.Cmd_AI.CMD_AI_ACTION.getNumber(),
					  req, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}

	//reply ai photo, ai status, ai action
	public int replyAiPhoto(boolean succ, int state, int photoId, int size, String name){
		// success, state and photoId are mandatory. photoSize is sent only when size is positive
		// and photoName only when non-null.
		int ret = 0;
		try {
			XyAi.AiPhotoResponse.Builder b = XyAi.AiPhotoResponse.newBuilder();
			b.setSuccess(succ);
			b.setState(state);
			b.setPhotoId(photoId);
			if (size > 0) {
				b.setPhotoSize(size);
			}
			if (name != null) {
				b.setPhotoName(name);
			}
			XyAi.AiPhotoResponse resp = b.build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
							   XyCmdlist.Cmd_AI.CMD_AI_PHOTO.getNumber(),
							   resp, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	
	// only success and type are sent; the other arguments are ignored
	public int replyAiStatus(boolean succ, boolean type, String trigger, int shortcutId, XyBase.ErrorCode errorCode, String errMsg) {
		// Here type is a boolean, whereas sendAiStatus sends an int type; both succ and type are
		// always set.
		int ret = 0;
		try {
			XyAi.AiStatusResponse.Builder b = XyAi.AiStatusResponse.newBuilder();
			b.setSuccess(succ);
			b.setType(type);
			XyAi.AiStatusResponse resp = b.build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
							   XyCmdlist.Cmd_AI.CMD_AI_STATUS.getNumber(),
							   resp, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	/**
	 * Fills the unused trailing arguments with 0 and nulls, so it produces the same message as the
	 * six-argument form.
	 */
	public int replyAiStatus(boolean succ, boolean type) {
		return replyAiStatus(succ, type, null, 0, null, null);
	}

	/**
	 * Sent under CMD_AI_ACTION, the command used by sendAiAction, though the message type is
	 * AiStartResponse. type 0 is left out.
	 */
	public int replyAiStart(boolean succ, int type){
		int ret = 0;
		try {
			XyAi.AiStartResponse.Builder b = XyAi.AiStartResponse.newBuilder();
			b.setSuccess(succ);
			if (type != 0) {
				b.setType(type);
			}
			XyAi.AiStartResponse resp = b.build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
							   XyCmdlist.Cmd_AI.CMD_AI_ACTION.getNumber(),
							   resp, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}

	/* AI Display */
	public int sendAiDisplayStart() {
		// Empty request; replyAiDisplayStart answers with success only.
		int ret = 0;
		try {
			XyAi.AiDisplayStartRequest req = XyAi.AiDisplayStartRequest.newBuilder().build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_START.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Answers sendAiDisplayStart with success only.
	 */
	public int replyAiDisplayStart(boolean succ) {
		int ret = 0;
		try {
			XyAi.AiDisplayStartResponse resp = XyAi.AiDisplayStartResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_START.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Empty request under CMD_AI_DISPLAY_STOP.
	 */
	public int sendAiDisplayStop() {
		int ret = 0;
		try {
			XyAi.AiDisplayStopRequest req = XyAi.AiDisplayStopRequest.newBuilder().build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_STOP.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Answers sendAiDisplayStop with success only.
	 */
	public int replyAiDisplayStop(boolean succ) {
		int ret = 0;
		try {
			XyAi.AiDisplayStopResponse resp = XyAi.AiDisplayStopResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_STOP.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * role and state are mandatory ints; text is optional by null, so a state change can be sent
	 * without text.
	 */
	public int sendAiDisplaySetContent(int role, int state, String text) {
		int ret = 0;
		try {
			XyAi.AiDisplaySetContentRequest.Builder b = XyAi.AiDisplaySetContentRequest.newBuilder();
			b.setRole(role);
			b.setState(state);
			if (text != null) {
				b.setText(text);
			}
			XyAi.AiDisplaySetContentRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_SET_CONTENT.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Answers sendAiDisplaySetContent with success only.
	 */
	public int replyAiDisplaySetContent(boolean succ) {
		int ret = 0;
		try {
			XyAi.AiDisplaySetContentResponse resp = XyAi.AiDisplaySetContentResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_SET_CONTENT.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	// micSource < 0 and language == null leave the field unset
	public int sendAiDisplayTranscribeStart(int micSource, String language) {
		// The two optional fields are independent, so either may be sent alone. A micSource of 0
		// is sent, because only negative values are treated as absent.
		int ret = 0;
		try {
			XyAi.AiDisplayTranscribeStartRequest.Builder b = XyAi.AiDisplayTranscribeStartRequest.newBuilder();
			if (micSource >= 0) {
				b.setMicSource(micSource);
			}
			if (language != null) {
				b.setLanguage(language);
			}
			XyAi.AiDisplayTranscribeStartRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_TRANSCRIBE_START.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Answers the transcription start with success only.
	 */
	public int replyAiDisplayTranscribeStart(boolean succ) {
		int ret = 0;
		try {
			XyAi.AiDisplayTranscribeStartResponse resp = XyAi.AiDisplayTranscribeStartResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_TRANSCRIBE_START.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Empty request under CMD_AI_DISPLAY_TRANSCRIBE_STOP.
	 */
	public int sendAiDisplayTranscribeStop() {
		int ret = 0;
		try {
			XyAi.AiDisplayTranscribeStopRequest req = XyAi.AiDisplayTranscribeStopRequest.newBuilder().build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_TRANSCRIBE_STOP.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Answers the transcription stop with success only.
	 */
	public int replyAiDisplayTranscribeStop(boolean succ) {
		int ret = 0;
		try {
			XyAi.AiDisplayTranscribeStopResponse resp = XyAi.AiDisplayTranscribeStopResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_TRANSCRIBE_STOP.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * state is always set; text is optional by null.
	 */
	public int sendAiDisplayTranscribeSetContent(int state, String text) {
		int ret = 0;
		try {
			XyAi.AiDisplayTranscribeSetContentRequest.Builder b = XyAi.AiDisplayTranscribeSetContentRequest.newBuilder();
			b.setState(state);
			if (text != null) {
				b.setText(text);
			}
			XyAi.AiDisplayTranscribeSetContentRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_TRANSCRIBE_SET_CONTENT.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Answers the transcription content update with success only.
	 */
	public int replyAiDisplayTranscribeSetContent(boolean succ) {
		int ret = 0;
		try {
			XyAi.AiDisplayTranscribeSetContentResponse resp = XyAi.AiDisplayTranscribeSetContentResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_AI.getNumber(),
								XyCmdlist.Cmd_AI.CMD_AI_DISPLAY_TRANSCRIBE_SET_CONTENT.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}



	/*TRANS*/
	//send trans status
	public int sendTransStatus(){
		// Empty status query under FUNC_TRANS.
		int ret = 0;
		try {
			XyTrans.TransStatusRequest req = XyTrans.TransStatusRequest.newBuilder().build();
			ret = sendRequest(XyCmdlist.Function.FUNC_TRANS.getNumber(),
					  XyCmdlist.Cmd_Trans.CMD_TRANS_STATUS.getNumber(),
					  req, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	/**
	 * Answers sendTransStatus with success only.
	 */
	public int replyTransStatus(boolean succ) {
		int ret = 0;
		try {
			XyTrans.TransStatusResponse resp = XyTrans.TransStatusResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_TRANS.getNumber(),
								XyCmdlist.Cmd_Trans.CMD_TRANS_STATUS.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	//send trans start
	public int sendTransDisplayStart(int source, int target, int micSource){
		// The source and target language numbers are mandatory. micSource is left out when
		// negative, so -1 starts without naming a microphone while 0 is sent.
		int ret = 0;
		try {
			XyTrans.TransDisplayStartRequest.Builder b = XyTrans.TransDisplayStartRequest.newBuilder();
			b.setSourceLanguage(source);
			b.setTargetLanguage(target);
			if (micSource >= 0) {
				b.setMicSource(micSource);
			}
			XyTrans.TransDisplayStartRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_TRANS.getNumber(),
								XyCmdlist.Cmd_Trans.CMD_TRANS_DISPLAY_START.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Echoes both language numbers with success; the reply has no micSource.
	 */
	public int replyTransDisplayStart(boolean succ, int source, int target) {
		int ret = 0;
		try {
			XyTrans.TransDisplayStartResponse resp = XyTrans.TransDisplayStartResponse.newBuilder()
					                .setSuccess(succ).setSourceLanguage(source).setTargetLanguage(target)
					                .build();
			ret = sendResponse(XyCmdlist.Function.FUNC_TRANS.getNumber(),
								XyCmdlist.Cmd_Trans.CMD_TRANS_DISPLAY_START.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	//send trans stop
	public int sendTransDisplayStop() {
		// Empty request under CMD_TRANS_DISPLAY_STOP.
		int ret = 0;
		try {
			XyTrans.TransDisplayStopRequest req = XyTrans.TransDisplayStopRequest.newBuilder().build();
			ret = sendRequest(XyCmdlist.Function.FUNC_TRANS.getNumber(),
								XyCmdlist.Cmd_Trans.CMD_TRANS_DISPLAY_STOP.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Answers the stop with success only.
	 */
	public int replyTransDisplayStop(boolean succ) {
		int ret = 0;
		try {
			XyTrans.TransDisplayStopResponse resp = XyTrans.TransDisplayStopResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_TRANS.getNumber(),
								XyCmdlist.Cmd_Trans.CMD_TRANS_DISPLAY_STOP.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	//send set content
	public int sendTransDisplaySetContent(int state, int fontSize, int source, int target, String sourceText, String targetText) {
		// state, fontSize and both language numbers are mandatory. The two texts are each optional
		// by null, so an update can carry only one of them.
		int ret = 0;
		try {
			XyTrans.TransDisplaySetContentRequest.Builder b = XyTrans.TransDisplaySetContentRequest.newBuilder();
			b.setState(state);
			b.setFontSize(fontSize);
			b.setSourceLanguage(source);
			b.setTargetLanguage(target);
			if (sourceText != null) {
				b.setSourceText(sourceText);
			}
			if (targetText != null) {
				b.setTargetText(targetText);
			}
			XyTrans.TransDisplaySetContentRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_TRANS.getNumber(),
					  XyCmdlist.Cmd_Trans.CMD_TRANS_DISPLAY_SET_CONTENT.getNumber(),
					  req, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	/**
	 * Answers the content update with success only.
	 */
	public int replyTransDisplaySetContent(boolean succ) {
		int ret = 0;
		try {
			XyTrans.TransDisplaySetContentResponse resp = XyTrans.TransDisplaySetContentResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_TRANS.getNumber(),
								XyCmdlist.Cmd_Trans.CMD_TRANS_DISPLAY_SET_CONTENT.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/*DIALOGUE*/
	//send dialogue status
	public int sendDialogueStatus(){
		// Empty status query under FUNC_DIALOGUE.
		int ret = 0;
		try {
			XyDialogue.DialogueStatusRequest req = XyDialogue.DialogueStatusRequest.newBuilder().build();
			ret = sendRequest(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
					  XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_STATUS.getNumber(),
					  req, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ret;
	}
	/**
	 * Answers sendDialogueStatus with success only.
	 */
	public int replyDialogueStatus(boolean succ) {
		int ret = 0;
		try {
			XyDialogue.DialogueStatusResponse resp = XyDialogue.DialogueStatusResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
								XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_STATUS.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	//send dialogue start
	public int sendDialogueDisplayStart(int source, int target, int micSource){
		// Same fields and micSource rule as sendTransDisplayStart, but sent under FUNC_DIALOGUE.
		int ret = 0;
		try {
			XyDialogue.DialogueDisplayStartRequest.Builder b = XyDialogue.DialogueDisplayStartRequest.newBuilder();
			b.setSourceLanguage(source);
			b.setTargetLanguage(target);
			if (micSource >= 0) {
				b.setMicSource(micSource);
			}
			XyDialogue.DialogueDisplayStartRequest req = b.build();
			ret = sendRequest(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
								XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_START.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Echoes both language numbers with success.
	 */
	public int replyDialogueDisplayStart(boolean succ, int source, int target) {
		int ret = 0;
		try {
			XyDialogue.DialogueDisplayStartResponse resp = XyDialogue.DialogueDisplayStartResponse.newBuilder()
					                .setSuccess(succ).setSourceLanguage(source).setTargetLanguage(target)
					                .build();
			ret = sendResponse(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
								XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_START.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	//send dialogue stop
	public int sendDialogueDisplayStop() {
		// Empty request under CMD_DIALOGUE_DISPLAY_STOP.
		int ret = 0;
		try {
			XyDialogue.DialogueDisplayStopRequest req = XyDialogue.DialogueDisplayStopRequest.newBuilder().build();
			ret = sendRequest(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
								XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_STOP.getNumber(),
								req, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Answers the dialogue stop with success only.
	 */
	public int replyDialogueDisplayStop(boolean succ) {
		int ret = 0;
		try {
			XyDialogue.DialogueDisplayStopResponse resp = XyDialogue.DialogueDisplayStopResponse.newBuilder()
					                .setSuccess(succ).build();
			ret = sendResponse(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
								XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_STOP.getNumber(),
								resp, mSender, mReceiver, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}



    /**
     * 发送对话显示内容设置请求
     *
     * @param state            状态
     * @param fontSize         字体大小
     * @param sourceLanguage   源语言
     * @param targetLanguage   目标语言
     * @param sourceText       源文本
     * @param targetText       目标文本
     * @param micTextSource    麦克风文本来源
     * @return 请求序号
     */
    public int sendDialogueDisplaySetContent(int state, int fontSize, int sourceLanguage, int targetLanguage, String sourceText, String targetText, int micTextSource) {
        // micTextSource is always set here, unlike the optional micSource of
        // sendDialogueDisplayStart. Both texts are skipped when null.
        int seq = 0;
        try {
            XyDialogue.DialogueDisplaySetContentRequest.Builder builder = XyDialogue.DialogueDisplaySetContentRequest.newBuilder()
                    .setState(state)
                    .setFontSize(fontSize)
                    .setSourceLanguage(sourceLanguage)
                    .setTargetLanguage(targetLanguage)
                    .setMicTextSource(micTextSource);
            // 仅在非空时调用set方法
            if (sourceText != null) {
                builder.setSourceText(sourceText);
            }
            if (targetText != null) {
                builder.setTargetText(targetText);
            }

            XyDialogue.DialogueDisplaySetContentRequest request = builder.build();
            seq = sendRequest(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
                    XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_SET_CONTENT.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // Setting seq to 0 in the catch repeats its initial value, because the throw already
            // skipped the assignment; the method returns 0 either way.
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复对话显示内容设置请求
     *
     * @param success 是否成功
     * @return 请求序号
     */
    public int replyDialogueDisplaySetContent(boolean success) {
        // Answers the dialogue content update with success only.
        int seq = 0;
        try {
            XyDialogue.DialogueDisplaySetContentResponse response = XyDialogue.DialogueDisplaySetContentResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
                    XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_SET_CONTENT.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送对话显示录音状态设置请求
     *
     * @param phase           阶段
     * @param sourceLanguage  原始语言
     * @param targetLanguage  目标语言
     * @return 请求序号
     */
    public int sendDialogueDisplayRecordState(int phase, int sourceLanguage, int targetLanguage) {
        // phase and both language numbers are mandatory.
        int seq = 0;
        try {
            XyDialogue.DialogueDisplayRecordStateRequest request = XyDialogue.DialogueDisplayRecordStateRequest.newBuilder()
                    .setPhase(phase)
                    .setSourceLanguage(sourceLanguage)
                    .setTargetLanguage(targetLanguage)
                    .build();
            seq = sendRequest(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
                    XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_RECORD_STATE.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复对话显示录音状态设置请求
     *
     * @param success 是否成功
     * @return 请求序号
     */
    public int replyDialogueDisplayRecordState(boolean success) {
        // Answers the record-state request with success only.
        int seq = 0;
        try {
            XyDialogue.DialogueDisplayRecordStateResponse response = XyDialogue.DialogueDisplayRecordStateResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_DIALOGUE.getNumber(),
                    XyCmdlist.Cmd_Dialogue.CMD_DIALOGUE_DISPLAY_RECORD_STATE.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送提示显示开始请求
     *
     * @param totalChars  总字符数
     * @param pageSpeed   页面速度
     * @param autoPage    自动分页
     * @return 请求序号
     */
    public int sendPromptDisplayStart( int totalChars, int pageSpeed, boolean autoPage) {
        // totalChars, pageSpeed and autoPage are all mandatory, and replyPromptDisplayStart echoes
        // the same three values.
        int seq = 0;
        try {
            XyPrompt.PromptDisplayStartRequest request = XyPrompt.PromptDisplayStartRequest.newBuilder()
                    .setTotalChars(totalChars)
                    .setPageSpeed(pageSpeed)
                    .setAutoPage(autoPage)
                    .build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_START.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复提示显示开始请求
     *
     * @param success 是否成功
     * @param totalChars  总字符数
     * @param pageSpeed   页面速度
     * @param autoPage    自动分页
     * @return 请求序号
     */
    public int replyPromptDisplayStart(boolean success, int totalChars, int pageSpeed, boolean autoPage) {
        // Echoes the three start settings alongside success.
        int seq = 0;
        try {
            XyPrompt.PromptDisplayStartResponse response = XyPrompt.PromptDisplayStartResponse.newBuilder()
                    .setSuccess(success)
                    .setTotalChars(totalChars)
                    .setPageSpeed(pageSpeed)
                    .setAutoPage(autoPage)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_START.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送提示显示停止请求
     *
     * @return 请求序号
     */
    public int sendPromptDisplayStop() {
        // Empty request under CMD_PROMPT_DISPLAY_STOP.
        int seq = 0;
        try {
            XyPrompt.PromptDisplayStopRequest request = XyPrompt.PromptDisplayStopRequest.newBuilder().build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_STOP.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复提示显示停止请求
     *
     * @param success 是否成功
     * @return 请求序号
     */
    public int replyPromptDisplayStop(boolean success) {
        // Answers the prompt stop with success only.
        int seq = 0;
        try {
            XyPrompt.PromptDisplayStopResponse response = XyPrompt.PromptDisplayStopResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_STOP.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送提示显示内容设置请求
     *
     * @param fontSize       字体大小
     * @param pageSpeed      翻页速度
     * @param lastOffset     上一次设置的文本偏移位置
     * @param currentOffset  当前使用的文本偏移位置
     * @param content        文本内容
     * @return 请求序号
     */
    public int sendPromptDisplaySetContent(int fontSize, int pageSpeed, int lastOffset, int currentOffset, String content) {
        // fontSize, pageSpeed and both offsets are always set. content is optional by null, so
        // offsets can be updated without resending text.
        int seq = 0;
        try {
            XyPrompt.PromptDisplaySetContentRequest.Builder builder = XyPrompt.PromptDisplaySetContentRequest.newBuilder()
                    .setFontSize(fontSize)
                    .setPageSpeed(pageSpeed)
                    .setLastOffset(lastOffset)
                    .setCurrentOffset(currentOffset);
            if (content != null) {
                builder.setContent(content);
            }
            XyPrompt.PromptDisplaySetContentRequest request = builder.build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_SET_CONTENT.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复提示显示内容设置请求
     *
     * @param success 是否成功
     * @return 请求序号
     */
    public int replyPromptDisplaySetContent(boolean success) {
        // Answers the content update with success only.
        int seq = 0;
        try {
            XyPrompt.PromptDisplaySetContentResponse response = XyPrompt.PromptDisplaySetContentResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_SET_CONTENT.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送提示显示询问内容请求
     *
     * @param nextPage 是否请求下一页
     * @param offset   偏移量
     * @param length   长度
     * @return 请求序号
     */
    public int sendPromptDisplayAskContent(boolean nextPage, int offset, int length) {
        // nextPage, offset and length are all mandatory.
        int seq = 0;
        try {
            XyPrompt.PromptDisplayAskContentRequest request = XyPrompt.PromptDisplayAskContentRequest.newBuilder()
                    .setNextPage(nextPage)
                    .setOffset(offset)
                    .setLength(length)
                    .build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_ASK_CONTENT.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复提示显示询问内容请求
     *
     * @param success 是否成功
     * @return 请求序号
     */
    public int replyPromptDisplayAskContent(boolean success) {
        // Answers the content request with success only.
        int seq = 0;
        try {
            XyPrompt.PromptDisplayAskContentResponse response = XyPrompt.PromptDisplayAskContentResponse.newBuilder()
                    .setSuccess(success)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_ASK_CONTENT.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送获取提示显示自动翻页请求
     *
     * @return 请求序号
     */
    public int sendPromptDisplayGetAutoTurnPage() {
        // Empty query for the auto page-turn setting.
        int seq = 0;
        try {
            XyPrompt.PromptDisplayGetAutoTurnPageRequest request = XyPrompt.PromptDisplayGetAutoTurnPageRequest.newBuilder().build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_GET_AUTO_TURN_PAGE.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复获取提示显示自动翻页请求
     *
     * @param success 是否成功
     * @param enable  是否启用自动翻页
     * @return 请求序号
     */
    public int replyPromptDisplayGetAutoTurnPage(boolean success, boolean enable) {
        // Returns the enable state with success.
        int seq = 0;
        try {
            XyPrompt.PromptDisplayGetAutoTurnPageResponse response = XyPrompt.PromptDisplayGetAutoTurnPageResponse.newBuilder()
                    .setSuccess(success)
                    .setEnable(enable)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_GET_AUTO_TURN_PAGE.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送设置提示显示自动翻页请求
     *
     * @param enable   是否启用自动翻页
     * @return 请求序号
     */
    public int sendPromptDisplaySetAutoTurnPage(boolean enable) {
        // Single flag, enable.
        int seq = 0;
        try {
            XyPrompt.PromptDisplaySetAutoTurnPageRequest request = XyPrompt.PromptDisplaySetAutoTurnPageRequest.newBuilder()
                    .setEnable(enable)
                    .build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_SET_AUTO_TURN_PAGE.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复设置提示显示自动翻页请求
     *
     * @param success 是否成功
     * @param enable  是否启用自动翻页
     * @return 请求序号
     */
    public int replyPromptDisplaySetAutoTurnPage(boolean success, boolean enable) {
        // Echoes enable with success.
        int seq = 0;
        try {
            XyPrompt.PromptDisplaySetAutoTurnPageResponse response = XyPrompt.PromptDisplaySetAutoTurnPageResponse.newBuilder()
                    .setSuccess(success)
                    .setEnable(enable)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_SET_AUTO_TURN_PAGE.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送更改提示显示页面请求
     *
     * @param nextPage 是否请求下一页
     * @return 请求序号
     */
    public int sendPromptDisplayChangePage(boolean nextPage) {
        // Single flag, nextPage; false asks for the other direction.
        int seq = 0;
        try {
            XyPrompt.PromptDisplayChangePageRequest request = XyPrompt.PromptDisplayChangePageRequest.newBuilder()
                    .setNextPage(nextPage)
                    .build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_CHANGE_PAGE.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复更改提示显示页面请求
     *
     * @param success  是否成功
     * @param nextPage 下一页
     * @return 请求序号
     */
    public int replyPromptDisplayChangePage(boolean success, boolean nextPage) {
        // Echoes nextPage with success.
        int seq = 0;
        try {
            XyPrompt.PromptDisplayChangePageResponse response = XyPrompt.PromptDisplayChangePageResponse.newBuilder()
                    .setSuccess(success)
                    .setNextPage(nextPage)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_CHANGE_PAGE.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送获取提示显示页面速度请求
     *
     * @return 请求序号
     */
    public int sendPromptDisplayGetPageSpeed() {
        // Empty page-speed query.
        int seq = 0;

        try {
            XyPrompt.PromptDisplayGetPageSpeedRequest request = XyPrompt.PromptDisplayGetPageSpeedRequest.newBuilder()
                    .build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_GET_PAGE_SPEED.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复获取提示显示页面速度请求
     *
     * @param success   是否成功
     * @param pageSpeed 页面速度
     * @return 请求序号
     */
    public int replyPromptDisplayGetPageSpeed(boolean success, int pageSpeed) {
        // Returns pageSpeed with success.
        int seq = 0;

        try {
            XyPrompt.PromptDisplayGetPageSpeedResponse response = XyPrompt.PromptDisplayGetPageSpeedResponse.newBuilder()
                    .setSuccess(success)
                    .setPageSpeed(pageSpeed)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_GET_PAGE_SPEED.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送设置提示显示页面速度请求
     *
     * @param pageSpeed 页面速度
     * @return 请求序号
     */
    public int sendPromptDisplaySetPageSpeed(int pageSpeed) {
        // pageSpeed is sent unchecked.
        int seq = 0;

        try {
            XyPrompt.PromptDisplaySetPageSpeedRequest request = XyPrompt.PromptDisplaySetPageSpeedRequest.newBuilder()
                    .setPageSpeed(pageSpeed)
                    .build();
            seq = sendRequest(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_SET_PAGE_SPEED.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复设置提示显示页面速度请求
     *
     * @param success   是否成功
     * @param pageSpeed 页面速度
     * @return 请求序号
     */
    public int replyPromptDisplaySetPageSpeed(boolean success, int pageSpeed) {
        // Echoes pageSpeed with success.
        int seq = 0;

        try {
            XyPrompt.PromptDisplaySetPageSpeedResponse response = XyPrompt.PromptDisplaySetPageSpeedResponse.newBuilder()
                    .setSuccess(success)
                    .setPageSpeed(pageSpeed)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_PROMPT.getNumber(),
                    XyCmdlist.Cmd_Prompt.CMD_PROMPT_DISPLAY_SET_PAGE_SPEED.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 获取健康历史记录请求
     *
     * @param type   类型
     * @param offset 偏移
     * @param limit  限制
     * @param order  顺序
     * @return 请求ID
     */
    public int sendHealthGetHistory(int type, int offset, int limit, int order) {
        // type, offset, limit and order are all mandatory and sent unchecked, so paging is defined
        // entirely by the caller's numbers.
        int seq = 0;
        try {
            XyHealth.HealthGetHistoryRequest request = XyHealth.HealthGetHistoryRequest.newBuilder()
                    .setType(type)
                    .setOffset(offset)
                    .setLimit(limit)
                    .setOrder(order)
                    .build();
            seq = sendRequest(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_GET_HISTORY.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复健康历史记录请求
     *
     * @param response 响应数据
     * @return 请求ID
     */
    public int replyHealthGetHistory(XyHealth.HealthGetHistoryResponse response) {
        // The caller builds the whole response message, and this method only chooses the function
        // and command, so every field of the reply is the caller's to fill.
        int seq = 0;
        try {
            seq = sendResponse(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_GET_HISTORY.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 清除健康历史记录请求
     *
     * @param type 类型
     * @return 请求ID
     */
    public int sendHealthClearHistory(int type) {
        // type is the only field and is mandatory.
        int seq = 0;
        try {
            XyHealth.HealthClearHistoryRequest request = XyHealth.HealthClearHistoryRequest.newBuilder()
                    .setType(type)
                    .build();
            seq = sendRequest(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_CLEAR_HISTORY.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复清除健康历史记录请求
     *
     * @param success       是否成功
     * @param errCode       错误码
     * @param type          类型
     * @param deletedCount  删除数量
     * @return 请求ID
     */
    public int replyHealthClearHistory(boolean success, int errCode, int type, int deletedCount) {
        // success, errCode, type and deletedCount are all mandatory.
        int seq = 0;
        try {
            XyHealth.HealthClearHistoryResponse response = XyHealth.HealthClearHistoryResponse.newBuilder()
                    .setSuccess(success)
                    .setErrCode(errCode)
                    .setType(type)
                    .setDeletedCount(deletedCount)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_CLEAR_HISTORY.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 获取健康历史记录计数请求
     *
     * @return 请求ID
     */
    public int sendHealthGetHistoryCounts() {
        // Empty query for the history counts.
        int seq = 0;
        try {
            XyHealth.HealthGetHistoryCountsRequest request = XyHealth.HealthGetHistoryCountsRequest.newBuilder().build();
            seq = sendRequest(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_GET_HISTORY_COUNTS.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复健康历史记录计数请求
     *
     * @param success     是否成功
     * @param errCode     错误码
     * @param hrCount     心率计数
     * @param oxyCount    氧气计数
     * @param tempoCount  体温计数
     * @return 请求ID
     */
    public int replyHealthGetHistoryCounts(boolean success, int errCode, int hrCount, int oxyCount, int tempoCount) {
        // All five fields are mandatory; the three counts are sent as given.
        int seq = 0;
        try {
            XyHealth.HealthGetHistoryCountsResponse response = XyHealth.HealthGetHistoryCountsResponse.newBuilder()
                    .setSuccess(success)
                    .setErrCode(errCode)
                    .setHrCount(hrCount)
                    .setOxyCount(oxyCount)
                    .setTempoCount(tempoCount)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_GET_HISTORY_COUNTS.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 上报健康数据请求
     *
     * @param record 健康记录
     * @return 请求ID
     */
    public int sendHealthReportData(XyHealth.HealthRecord record) {
        // A null record sends an empty report instead of failing.
        int seq = 0;
        try {
            XyHealth.HealthReportDataRequest.Builder builder = XyHealth.HealthReportDataRequest.newBuilder();
            if (record != null) {
                builder.setRecord(record);
            }
            XyHealth.HealthReportDataRequest request = builder.build();
            seq = sendRequest(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_REPORT_DATA.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复上报健康数据请求
     *
     * @param success 是否成功
     * @param errCode 错误码
     * @param type    类型
     * @return 请求ID
     */
    public int replyHealthReportData(boolean success, int errCode, int type) {
        // success, errCode and type are all mandatory.
        int seq = 0;
        try {
            XyHealth.HealthReportDataResponse response = XyHealth.HealthReportDataResponse.newBuilder()
                    .setSuccess(success)
                    .setErrCode(errCode)
                    .setType(type)
                    .build();
            seq = sendResponse(XyCmdlist.Function.FUNC_HEALTH.getNumber(),
                    XyCmdlist.Cmd_Health.CMD_HEALTH_REPORT_DATA.getNumber(),
                    response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送导航状态请求
     *
     * @return 请求ID
     */
    public int sendNaviStatus() {
        // Empty navigation status query under FUNC_NAVI.
        int seq = 0;

        try {
            XyNavi.NaviStatusRequest request = XyNavi.NaviStatusRequest.newBuilder().build();
            seq = sendRequest(XyCmdlist.Function.FUNC_NAVI.getNumber(),
                    XyCmdlist.Cmd_Navi.CMD_NAVI_STATUS.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 回复导航状态请求
     *
     * @param success      是否成功
     * @param isActive     是否活跃
     * @param destination  目的地
     * @param statusCode   状态码
     * @param errorCode    错误码
     * @param errorMessage 错误消息
     * @return 请求ID
     */
    public int replyNaviStatus(boolean success, boolean isActive, String destination, int statusCode, XyBase.ErrorCode errorCode, String errorMessage) {
        // success and isActive are mandatory. statusCode is sent only when positive, and
        // destination, errorCode and errorMessage are each optional by null.
        int seq = 0;

        try {
            XyNavi.NaviStatusResponse.Builder builder = XyNavi.NaviStatusResponse.newBuilder()
                    .setSuccess(success)
                    .setIsActive(isActive);
            if (destination != null) {
                builder.setDestination(destination);
            }
            // 0 and negative status codes both leave the field unset.
            if (statusCode > 0) {
                builder.setStatusCode(statusCode);
            }
            if (errorCode != null) {
                builder.setErrorCode(errorCode);
            }
            if (errorMessage != null) {
                builder.setErrorMessage(errorMessage);
            }

            seq = sendResponse(XyCmdlist.Function.FUNC_NAVI.getNumber(),
                    XyCmdlist.Cmd_Navi.CMD_NAVI_STATUS.getNumber(),
                    builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }

    /**
     * 发送导航显示开始请求
     *
     * @param totalTime 总时间
     * @param totalDist 总距离
     * @param dest      目的地
     * @return 请求ID
     */
    public int sendNaviDisplayNaviStart(int totalTime, int totalDist, String dest) {
        // totalDist is written to the totalDistance field; dest is optional by null.
        int seq = 0;

        try {
            XyNavi.NaviDisplayNaviStartRequest.Builder builder = XyNavi.NaviDisplayNaviStartRequest.newBuilder()
                    .setTotalTime(totalTime)
                    .setTotalDistance(totalDist);
            if (dest != null) {
                builder.setDest(dest);
            }
            seq = sendRequest(XyCmdlist.Function.FUNC_NAVI.getNumber(),
                    XyCmdlist.Cmd_Navi.CMD_NAVI_DISPLAY_NAVI_START.getNumber(),
                    builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            seq = 0;
        }

        return seq;
    }




    /**
     * Navigation display functions
     */
    public int replyNaviDisplayNaviStart(boolean success) {
        // Answers the navigation start with success only.
        try {
            XyNavi.NaviDisplayNaviStartResponse.Builder builder = XyNavi.NaviDisplayNaviStartResponse.newBuilder()
                .setSuccess(success);
            XyNavi.NaviDisplayNaviStartResponse msg = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_NAVI.getNumber(),
                XyCmdlist.Cmd_Navi.CMD_NAVI_DISPLAY_NAVI_START.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Empty request under CMD_NAVI_DISPLAY_NAVI_STOP.
     */
    public int sendNaviDisplayNaviStop() {
        try {
            XyNavi.NaviDisplayNaviStopRequest.Builder builder = XyNavi.NaviDisplayNaviStopRequest.newBuilder();
            XyNavi.NaviDisplayNaviStopRequest msg = builder.build();
            return sendRequest(XyCmdlist.Function.FUNC_NAVI.getNumber(),
                XyCmdlist.Cmd_Navi.CMD_NAVI_DISPLAY_NAVI_STOP.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Answers the navigation stop with success only.
     */
    public int replyNaviDisplayNaviStop(boolean success) {
        try {
            XyNavi.NaviDisplayNaviStopResponse.Builder builder = XyNavi.NaviDisplayNaviStopResponse.newBuilder()
                .setSuccess(success);
            XyNavi.NaviDisplayNaviStopResponse msg = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_NAVI.getNumber(),
                XyCmdlist.Cmd_Navi.CMD_NAVI_DISPLAY_NAVI_STOP.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Six ints are always set, and hintText is optional by null.
     */
    public int sendNaviDisplayNaviInfoUpdate(int directionIconId, int remainTime, int totalDistance, 
        int remainDistance, int speed, int currentDistance, String hintText) {
        try {
            XyNavi.NaviDisplayNaviInfoUpdateRequest.Builder builder = XyNavi.NaviDisplayNaviInfoUpdateRequest.newBuilder()
                .setDirectionIconId(directionIconId)
                .setRemainTime(remainTime)
                .setTotalDistance(totalDistance)
                .setRemainDistance(remainDistance)
                .setSpeed(speed)
                .setCurrentDistance(currentDistance);
            if (hintText != null) {
                builder.setHintText(hintText);
            }
            XyNavi.NaviDisplayNaviInfoUpdateRequest msg = builder.build();
            return sendRequest(XyCmdlist.Function.FUNC_NAVI.getNumber(),
                XyCmdlist.Cmd_Navi.CMD_NAVI_DISPLAY_NAVI_INFO_UPDATE.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Answers the info update with success only.
     */
    public int replyNaviDisplayNaviInfoUpdate(boolean success) {
        try {
            XyNavi.NaviDisplayNaviInfoUpdateResponse.Builder builder = XyNavi.NaviDisplayNaviInfoUpdateResponse.newBuilder()
                .setSuccess(success);
            XyNavi.NaviDisplayNaviInfoUpdateResponse msg = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_NAVI.getNumber(),
                XyCmdlist.Cmd_Navi.CMD_NAVI_DISPLAY_NAVI_INFO_UPDATE.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Each lane array is copied into a ByteString only when non-null, so either layer can be sent
     * alone or both omitted.
     */
    public int sendNaviDisplayNaviLaneUpdate(byte[] fgLaneData, byte[] bgLaneData) {
        try {
            XyNavi.NaviDisplayNaviLaneUpdateRequest.Builder builder = XyNavi.NaviDisplayNaviLaneUpdateRequest.newBuilder();
            if (fgLaneData != null) {
                builder.setFgLaneData(ByteString.copyFrom(fgLaneData));
            }
            if (bgLaneData != null) {
                builder.setBgLaneData(ByteString.copyFrom(bgLaneData));
            }
            XyNavi.NaviDisplayNaviLaneUpdateRequest msg = builder.build();
            return sendRequest(XyCmdlist.Function.FUNC_NAVI.getNumber(),
                XyCmdlist.Cmd_Navi.CMD_NAVI_DISPLAY_NAVI_LANE_UPDATE.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same optional-field rules as replyNaviStatus, though sent under the lane-update command.
     */
    public int replyNaviDisplayNaviLaneUpdate(boolean success, boolean isActive, String destination,
        int statusCode, XyBase.ErrorCode errorCode, String errorMessage) {
        try {
            XyNavi.NaviDisplayNaviLaneUpdateResponse.Builder builder = XyNavi.NaviDisplayNaviLaneUpdateResponse.newBuilder()
                .setSuccess(success)
                .setIsActive(isActive);
            if (destination != null) {
                builder.setDestination(destination);
            }
            // Only positive status codes are sent.
            if (statusCode > 0) {
                builder.setStatusCode(statusCode);
            }
            if (errorCode != null) {
                builder.setErrorCode(errorCode);
            }
            if (errorMessage != null) {
                builder.setErrorMessage(errorMessage);
            }
            XyNavi.NaviDisplayNaviLaneUpdateResponse msg = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_NAVI.getNumber(),
                XyCmdlist.Cmd_Navi.CMD_NAVI_DISPLAY_NAVI_LANE_UPDATE.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Teleprompter2 functions
     */
    public int sendTp2DocBegin(int docId, int docVersion, int totalBytes, int totalChunks, 
        XyTeleprompter2.Tp2ContentEncoding contentEncoding, String docName) {
        // Starts a document transfer: id, version and the byte and chunk totals are mandatory,
        // while encoding and name are optional by null. sendTp2DocChunk and sendTp2DocFinish carry
        // the same docId, and sendTp2DocCancel can abandon it.
        try {
            XyTeleprompter2.Tp2DocBeginRequest.Builder builder = XyTeleprompter2.Tp2DocBeginRequest.newBuilder()
                .setDocId(docId)
                .setDocVersion(docVersion)
                .setTotalBytes(totalBytes)
                .setTotalChunks(totalChunks);
            if (contentEncoding != null) {
                builder.setContentEncoding(contentEncoding);
            }
            if (docName != null) {
                builder.setDocName(docName);
            }
            XyTeleprompter2.Tp2DocBeginRequest msg = builder.build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_DOC_BEGIN.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * success, docId and the two accepted totals are mandatory; status and errorCode are optional
     * by null.
     */
    public int replyTp2DocBegin(boolean success, XyTeleprompter2.Tp2Status status, XyTeleprompter2.Tp2ErrorCode errorCode,
        int docId, int acceptedTotalBytes, int acceptedTotalChunks) {
        try {
            XyTeleprompter2.Tp2DocBeginResponse.Builder builder = XyTeleprompter2.Tp2DocBeginResponse.newBuilder()
                .setSuccess(success)
                .setDocId(docId)
                .setAcceptedTotalBytes(acceptedTotalBytes)
                .setAcceptedTotalChunks(acceptedTotalChunks);
            if (status != null) {
                builder.setStatus(status);
            }
            if (errorCode != null) {
                builder.setErrorCode(errorCode);
            }
            XyTeleprompter2.Tp2DocBeginResponse msg = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_DOC_BEGIN.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * payloadBytes is sent as given and is not derived from payload.length. A null payload leaves
     * the field unset rather than throwing.
     */
    public int sendTp2DocChunk(int docId, int chunkIndex, int payloadBytes, byte[] payload) {
        try {
            XyTeleprompter2.Tp2DocChunkRequest.Builder builder = XyTeleprompter2.Tp2DocChunkRequest.newBuilder()
                .setDocId(docId)
                .setChunkIndex(chunkIndex)
                .setPayloadBytes(payloadBytes);
            if (payload != null) {
                builder.setPayload(ByteString.copyFrom(payload));
            }
            XyTeleprompter2.Tp2DocChunkRequest msg = builder.build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_DOC_CHUNK.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * success, docId, chunkIndex and both received counters are mandatory; status and errorCode
     * are optional.
     */
    public int replyTp2DocChunk(boolean success, XyTeleprompter2.Tp2Status status, XyTeleprompter2.Tp2ErrorCode errorCode,
        int docId, int chunkIndex, int receivedBytes, int receivedChunks) {
        try {
            XyTeleprompter2.Tp2DocChunkResponse.Builder builder = XyTeleprompter2.Tp2DocChunkResponse.newBuilder()
                .setSuccess(success)
                .setDocId(docId)
                .setChunkIndex(chunkIndex)
                .setReceivedBytes(receivedBytes)
                .setReceivedChunks(receivedChunks);
            if (status != null) {
                builder.setStatus(status);
            }
            if (errorCode != null) {
                builder.setErrorCode(errorCode);
            }
            XyTeleprompter2.Tp2DocChunkResponse msg = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_DOC_CHUNK.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * checksum is sent as given and is not computed in this class.
     */
    public int sendTp2DocFinish(int docId, int totalChunks, int checksum) {
        try {
            XyTeleprompter2.Tp2DocFinishRequest.Builder builder = XyTeleprompter2.Tp2DocFinishRequest.newBuilder()
                .setDocId(docId)
                .setTotalChunks(totalChunks)
                .setChecksum(checksum);
            XyTeleprompter2.Tp2DocFinishRequest msg = builder.build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_DOC_FINISH.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * success, docId, pageCount and totalCharCount are mandatory; status and errorCode are
     * optional.
     */
    public int replyTp2DocFinish(boolean success, XyTeleprompter2.Tp2Status status, XyTeleprompter2.Tp2ErrorCode errorCode,
        int docId, int pageCount, int totalCharCount) {
        try {
            XyTeleprompter2.Tp2DocFinishResponse.Builder builder = XyTeleprompter2.Tp2DocFinishResponse.newBuilder()
                .setSuccess(success)
                .setDocId(docId)
                .setPageCount(pageCount)
                .setTotalCharCount(totalCharCount);
            if (status != null) {
                builder.setStatus(status);
            }
            if (errorCode != null) {
                builder.setErrorCode(errorCode);
            }
            XyTeleprompter2.Tp2DocFinishResponse msg = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_DOC_FINISH.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * docId is the only field.
     */
    public int sendTp2DocCancel(int docId) {
        try {
            XyTeleprompter2.Tp2DocCancelRequest.Builder builder = XyTeleprompter2.Tp2DocCancelRequest.newBuilder()
                .setDocId(docId);
            XyTeleprompter2.Tp2DocCancelRequest msg = builder.build();
            // Goes through sendRequestFirst, the path sendControlHeart uses, rather than
            // sendRequest like the other teleprompter requests.
            return sendRequestFirst(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_DOC_CANCEL.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * success and docId are mandatory; status and errorCode are optional.
     */
    public int replyTp2DocCancel(boolean success, XyTeleprompter2.Tp2Status status, XyTeleprompter2.Tp2ErrorCode errorCode,
        int docId) {
        try {
            XyTeleprompter2.Tp2DocCancelResponse.Builder builder = XyTeleprompter2.Tp2DocCancelResponse.newBuilder()
                .setSuccess(success)
                .setDocId(docId);
            if (status != null) {
                builder.setStatus(status);
            }
            if (errorCode != null) {
                builder.setErrorCode(errorCode);
            }
            XyTeleprompter2.Tp2DocCancelResponse msg = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_DOC_CANCEL.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Empty request under CMD_TP2_PREV_PAGE.
     */
    public int sendTp2PrevPage() {
        try {
            XyTeleprompter2.Tp2PrevPageRequest.Builder builder = XyTeleprompter2.Tp2PrevPageRequest.newBuilder();
            XyTeleprompter2.Tp2PrevPageRequest msg = builder.build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_PREV_PAGE.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * status, errorCode and pageInfo are each optional by null. The same reply shape is reused for
     * next-page and jump-page.
     */
    public int replyTp2PrevPage(boolean success, XyTeleprompter2.Tp2Status status, XyTeleprompter2.Tp2ErrorCode errorCode,
        XyTeleprompter2.Tp2PageInfo pageInfo) {
        try {
            XyTeleprompter2.Tp2PrevPageResponse.Builder builder = XyTeleprompter2.Tp2PrevPageResponse.newBuilder()
                .setSuccess(success);
            if (status != null) {
                builder.setStatus(status);
            }
            if (errorCode != null) {
                builder.setErrorCode(errorCode);
            }
            if (pageInfo != null) {
                builder.setPageInfo(pageInfo);
            }
            XyTeleprompter2.Tp2PrevPageResponse msg = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_PREV_PAGE.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Empty request under CMD_TP2_NEXT_PAGE.
     */
    public int sendTp2NextPage() {
        try {
            XyTeleprompter2.Tp2NextPageRequest.Builder builder = XyTeleprompter2.Tp2NextPageRequest.newBuilder();
            XyTeleprompter2.Tp2NextPageRequest msg = builder.build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_NEXT_PAGE.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same optional fields as replyTp2PrevPage under the next-page command.
     */
    public int replyTp2NextPage(boolean success, XyTeleprompter2.Tp2Status status, XyTeleprompter2.Tp2ErrorCode errorCode,
        XyTeleprompter2.Tp2PageInfo pageInfo) {
        try {
            XyTeleprompter2.Tp2NextPageResponse.Builder builder = XyTeleprompter2.Tp2NextPageResponse.newBuilder()
                .setSuccess(success);
            if (status != null) {
                builder.setStatus(status);
            }
            if (errorCode != null) {
                builder.setErrorCode(errorCode);
            }
            if (pageInfo != null) {
                builder.setPageInfo(pageInfo);
            }
            XyTeleprompter2.Tp2NextPageResponse msg = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_NEXT_PAGE.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * pageIndex is sent unchecked.
     */
    public int sendTp2JumpPage(int pageIndex) {
        try {
            XyTeleprompter2.Tp2JumpPageRequest.Builder builder = XyTeleprompter2.Tp2JumpPageRequest.newBuilder()
                .setPageIndex(pageIndex);
            XyTeleprompter2.Tp2JumpPageRequest msg = builder.build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_JUMP_PAGE.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same optional fields as replyTp2PrevPage under the jump-page command.
     */
    public int replyTp2JumpPage(boolean success, XyTeleprompter2.Tp2Status status, XyTeleprompter2.Tp2ErrorCode errorCode,
        XyTeleprompter2.Tp2PageInfo pageInfo) {
        try {
            XyTeleprompter2.Tp2JumpPageResponse.Builder builder = XyTeleprompter2.Tp2JumpPageResponse.newBuilder()
                .setSuccess(success);
            if (status != null) {
                builder.setStatus(status);
            }
            if (errorCode != null) {
                builder.setErrorCode(errorCode);
            }
            if (pageInfo != null) {
                builder.setPageInfo(pageInfo);
            }
            XyTeleprompter2.Tp2JumpPageResponse msg = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_JUMP_PAGE.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * percent is sent unchecked, with no clamp to 0..100 here.
     */
    public int sendTp2JumpPercent(int percent) {
        try {
            XyTeleprompter2.Tp2JumpPercentRequest.Builder builder = XyTeleprompter2.Tp2JumpPercentRequest.newBuilder()
                .setPercent(percent);
            XyTeleprompter2.Tp2JumpPercentRequest msg = builder.build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_JUMP_PERCENT.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * percent is mandatory; status, errorCode and pageInfo are optional.
     */
    public int replyTp2JumpPercent(boolean success, XyTeleprompter2.Tp2Status status, XyTeleprompter2.Tp2ErrorCode errorCode,
        int percent, XyTeleprompter2.Tp2PageInfo pageInfo) {
        try {
            XyTeleprompter2.Tp2JumpPercentResponse.Builder builder = XyTeleprompter2.Tp2JumpPercentResponse.newBuilder()
                .setSuccess(success)
                .setPercent(percent);
            if (status != null) {
                builder.setStatus(status);
            }
            if (errorCode != null) {
                builder.setErrorCode(errorCode);
            }
            if (pageInfo != null) {
                builder.setPageInfo(pageInfo);
            }
            XyTeleprompter2.Tp2JumpPercentResponse msg = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_JUMP_PERCENT.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * charPos is sent unchecked.
     */
    public int sendTp2JumpChar(int charPos) {
        try {
            XyTeleprompter2.Tp2JumpCharRequest.Builder builder = XyTeleprompter2.Tp2JumpCharRequest.newBuilder()
                .setCharPos(charPos);
            XyTeleprompter2.Tp2JumpCharRequest msg = builder.build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_JUMP_CHAR.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * charPos is mandatory; status, errorCode and pageInfo are optional.
     */
    public int replyTp2JumpChar(boolean success, XyTeleprompter2.Tp2Status status, XyTeleprompter2.Tp2ErrorCode errorCode,
        int charPos, XyTeleprompter2.Tp2PageInfo pageInfo) {
        try {
            XyTeleprompter2.Tp2JumpCharResponse.Builder builder = XyTeleprompter2.Tp2JumpCharResponse.newBuilder()
                .setSuccess(success)
                .setCharPos(charPos);
            if (status != null) {
                builder.setStatus(status);
            }
            if (errorCode != null) {
                builder.setErrorCode(errorCode);
            }
            if (pageInfo != null) {
                builder.setPageInfo(pageInfo);
            }
            XyTeleprompter2.Tp2JumpCharResponse msg = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_JUMP_CHAR.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Single flag, autoScrollEnabled.
     */
    public int sendTp2SetAutoScroll(boolean autoScrollEnabled) {
        try {
            XyTeleprompter2.Tp2SetAutoScrollRequest.Builder builder = XyTeleprompter2.Tp2SetAutoScrollRequest.newBuilder()
                .setAutoScrollEnabled(autoScrollEnabled);
            XyTeleprompter2.Tp2SetAutoScrollRequest msg = builder.build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_AUTO_SCROLL.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * speedInfo, status and errorCode are each optional by null.
     */
    public int replyTp2SetAutoScroll(boolean success, XyTeleprompter2.Tp2Status status, XyTeleprompter2.Tp2ErrorCode errorCode,
        XyTeleprompter2.Tp2SpeedInfo speedInfo) {
        try {
            XyTeleprompter2.Tp2SetAutoScrollResponse.Builder builder = XyTeleprompter2.Tp2SetAutoScrollResponse.newBuilder()
                .setSuccess(success);
            if (status != null) {
                builder.setStatus(status);
            }
            if (errorCode != null) {
                builder.setErrorCode(errorCode);
            }
            if (speedInfo != null) {
                builder.setSpeedInfo(speedInfo);
            }
            XyTeleprompter2.Tp2SetAutoScrollResponse msg = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_AUTO_SCROLL.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * XyProt 协议发送类
     */
    
    
    /**
     * REQ: 设置自动滚动暂停状态请求
     * @param paused 是否暂停
     * @return 序列号
     */
    public int sendTp2SetAutoScrollPaused(boolean paused) {
        // Single flag, paused, answered by replyTp2SetAutoScrollPaused.
        try {
            XyTeleprompter2.Tp2SetAutoScrollPausedRequest request = 
                XyTeleprompter2.Tp2SetAutoScrollPausedRequest.newBuilder()
                    .setPaused(paused)
                    .build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                              XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_AUTO_SCROLL_PAUSED.getNumber(),
                              request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * REQ: 设置滚动速度请求（页间时常s）
     * @param pageIntervalSec 页间间隔，单位：秒
     * @return 序列号
     */
    public int sendTp2SetSpeed(int pageIntervalSec) {
        // pageIntervalSec is sent unchecked.
        try {
            XyTeleprompter2.Tp2SetSpeedRequest request =
                XyTeleprompter2.Tp2SetSpeedRequest.newBuilder()
                    .setPageIntervalSec(pageIntervalSec)
                    .build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                              XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_SPEED.getNumber(),
                              request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * RSP: 设置滚动速度响应（页间时常s）
     * @param success 是否成功
     * @param status 当前状态
     * @param errorCode 错误码
     * @param speedInfo 最新滚动速度信息
     * @return 序列号
     */
    public int replyTp2SetSpeed(boolean success,
                                XyTeleprompter2.Tp2Status status,
                                XyTeleprompter2.Tp2ErrorCode errorCode,
                                XyTeleprompter2.Tp2SpeedInfo speedInfo) {
        // status, errorCode and speedInfo are each set only when non-null.
        try {
            XyTeleprompter2.Tp2SetSpeedResponse.Builder builder =
                XyTeleprompter2.Tp2SetSpeedResponse.newBuilder()
                    .setSuccess(success);
            if (status != null) builder.setStatus(status);
            if (errorCode != null) builder.setErrorCode(errorCode);
            if (speedInfo != null) builder.setSpeedInfo(speedInfo);
            XyTeleprompter2.Tp2SetSpeedResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                               XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_SPEED.getNumber(),
                               response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * REQ: 获取提词器页面信息请求
     * @return 序列号
     */
    public int sendTp2GetPageInfo() {
        // Empty request under CMD_TP2_GET_PAGE_INFO.
        try {
            XyTeleprompter2.Tp2GetPageInfoRequest request =
                XyTeleprompter2.Tp2GetPageInfoRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                              XyCmdlist.Cmd_Teleprompter2.CMD_TP2_GET_PAGE_INFO.getNumber(),
                              request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * REQ: 获取自定义UI样式预览与限制请求
     * @return 序列号
     */
    public int sendTp2GetStyle() {
        // Empty request under CMD_TP2_GET_STYLE.
        try {
            XyTeleprompter2.Tp2GetStyleRequest request =
                XyTeleprompter2.Tp2GetStyleRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                              XyCmdlist.Cmd_Teleprompter2.CMD_TP2_GET_STYLE.getNumber(),
                              request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * REQ: 应用/预览自定义UI样式请求（letter_space/text_width 传 0）
     */
    public int sendTp2SetStyle(int fontSizePx, int lineSpacePx) {
        // Example: sendTp2SetStyle(24, 8) sends fontSize 24, lineSpace 8, letterSpace 0 and
        // textWidth 0.
        return sendTp2SetStyle(fontSizePx, lineSpacePx, 0, 0);
    }

    /**
     * All four pixel values are always set, including zeros; the parameter names lose the Px
     * suffix in the message fields.
     */
    public int sendTp2SetStyle(int fontSizePx, int lineSpacePx, int letterSpacePx, int textWidthPx) {
        try {
            XyTeleprompter2.Tp2SetStyleRequest request =
                XyTeleprompter2.Tp2SetStyleRequest.newBuilder()
                    .setFontSize(fontSizePx)
                    .setLineSpace(lineSpacePx)
                    .setLetterSpace(letterSpacePx)
                    .setTextWidth(textWidthPx)
                    .build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                              XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_STYLE.getNumber(),
                              request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * RSP: 应用/预览自定义UI样式响应
     */
    public int replyTp2SetStyle(boolean success,
                                XyTeleprompter2.Tp2Status status,
                                XyTeleprompter2.Tp2ErrorCode errorCode,
                                XyTeleprompter2.Tp2StyleInfo styleInfo,
                                XyTeleprompter2.Tp2PageInfo pageInfo) {
        // status, errorCode, styleInfo and pageInfo are each optional by null.
        try {
            XyTeleprompter2.Tp2SetStyleResponse.Builder builder =
                XyTeleprompter2.Tp2SetStyleResponse.newBuilder()
                    .setSuccess(success);
            if (status != null) builder.setStatus(status);
            if (errorCode != null) builder.setErrorCode(errorCode);
            if (styleInfo != null) builder.setStyleInfo(styleInfo);
            if (pageInfo != null) builder.setPageInfo(pageInfo);
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                               XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_STYLE.getNumber(),
                               builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * REQ: 主动退出提词阅读请求
     * @return 序列号
     */
    public int sendTp2StopReading() {
        // Empty request under CMD_TP2_STOP_READING.
        try {
            XyTeleprompter2.Tp2StopReadingRequest request =
                XyTeleprompter2.Tp2StopReadingRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                              XyCmdlist.Cmd_Teleprompter2.CMD_TP2_STOP_READING.getNumber(),
                              request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * RSP: 主动退出提词阅读响应
     */
    public int replyTp2StopReading(boolean success,
                                   XyTeleprompter2.Tp2Status status,
                                   XyTeleprompter2.Tp2ErrorCode errorCode) {
        // status and errorCode are optional by null.
        try {
            XyTeleprompter2.Tp2StopReadingResponse.Builder builder =
                XyTeleprompter2.Tp2StopReadingResponse.newBuilder()
                    .setSuccess(success);
            if (status != null) builder.setStatus(status);
            if (errorCode != null) builder.setErrorCode(errorCode);
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                               XyCmdlist.Cmd_Teleprompter2.CMD_TP2_STOP_READING.getNumber(),
                               builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * REQ: 设置自动跟读开关请求
     * @param autoFollowEnabled 是否开启自动跟读
     * @return 序列号
     */
    public int sendTp2SetAutoFollow(boolean autoFollowEnabled) {
        // Single flag, autoFollowEnabled.
        try {
            XyTeleprompter2.Tp2SetAutoFollowRequest request =
                XyTeleprompter2.Tp2SetAutoFollowRequest.newBuilder()
                    .setAutoFollowEnabled(autoFollowEnabled)
                    .build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                              XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_AUTO_FOLLOW.getNumber(),
                              request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * REQ: 暂停/继续 自动跟读滚动请求
     * @param paused 是否暂停
     * @return 序列号
     */
    public int sendTp2SetAutoFollowPaused(boolean paused) {
        // Single flag, paused, answered by replyTp2SetAutoFollowPaused.
        try {
            XyTeleprompter2.Tp2SetAutoFollowPausedRequest request =
                XyTeleprompter2.Tp2SetAutoFollowPausedRequest.newBuilder()
                    .setPaused(paused)
                    .build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                              XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_AUTO_FOLLOW_PAUSED.getNumber(),
                              request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * RSP: 设置自动跟读开关响应
     */
    public int replyTp2SetAutoFollow(boolean success,
                                     XyTeleprompter2.Tp2Status status,
                                     XyTeleprompter2.Tp2ErrorCode errorCode,
                                     XyTeleprompter2.Tp2FollowInfo followInfo,
                                     XyTeleprompter2.Tp2PageInfo pageInfo) {
        // status, errorCode, followInfo and pageInfo are each optional by null.
        try {
            XyTeleprompter2.Tp2SetAutoFollowResponse.Builder builder =
                XyTeleprompter2.Tp2SetAutoFollowResponse.newBuilder()
                    .setSuccess(success);
            if (status != null) builder.setStatus(status);
            if (errorCode != null) builder.setErrorCode(errorCode);
            if (followInfo != null) builder.setFollowInfo(followInfo);
            if (pageInfo != null) builder.setPageInfo(pageInfo);
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                               XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_AUTO_FOLLOW.getNumber(),
                               builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * RSP: 暂停/继续 自动滚动设置响应
     */
    public int replyTp2SetAutoScrollPaused(boolean success,
                                           XyTeleprompter2.Tp2Status status,
                                           XyTeleprompter2.Tp2ErrorCode errorCode,
                                           XyTeleprompter2.Tp2SpeedInfo speedInfo,
                                           XyTeleprompter2.Tp2PageInfo pageInfo,
                                           boolean paused) {
        // paused is always set and echoed alongside the optional status, errorCode, speedInfo and
        // pageInfo.
        try {
            XyTeleprompter2.Tp2SetAutoScrollPausedResponse.Builder builder =
                XyTeleprompter2.Tp2SetAutoScrollPausedResponse.newBuilder()
                    .setSuccess(success)
                    .setPaused(paused);
            if (status != null) builder.setStatus(status);
            if (errorCode != null) builder.setErrorCode(errorCode);
            if (speedInfo != null) builder.setSpeedInfo(speedInfo);
            if (pageInfo != null) builder.setPageInfo(pageInfo);
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                               XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_AUTO_SCROLL_PAUSED.getNumber(),
                               builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * RSP: 暂停/继续 自动跟读滚动响应
     */
    public int replyTp2SetAutoFollowPaused(boolean success,
                                           XyTeleprompter2.Tp2Status status,
                                           XyTeleprompter2.Tp2ErrorCode errorCode,
                                           XyTeleprompter2.Tp2FollowInfo followInfo,
                                           XyTeleprompter2.Tp2PageInfo pageInfo,
                                           boolean paused) {
        // Same shape as replyTp2SetAutoScrollPaused but with followInfo in place of speedInfo.
        try {
            XyTeleprompter2.Tp2SetAutoFollowPausedResponse.Builder builder =
                XyTeleprompter2.Tp2SetAutoFollowPausedResponse.newBuilder()
                    .setSuccess(success)
                    .setPaused(paused);
            if (status != null) builder.setStatus(status);
            if (errorCode != null) builder.setErrorCode(errorCode);
            if (followInfo != null) builder.setFollowInfo(followInfo);
            if (pageInfo != null) builder.setPageInfo(pageInfo);
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                               XyCmdlist.Cmd_Teleprompter2.CMD_TP2_SET_AUTO_FOLLOW_PAUSED.getNumber(),
                               builder.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * REQ: 跟读滚动位置更新请求
     * @param followMode 跟随模式（可选；null 表示不带）
     * @param targetCharPos 目标字符位置（必填）
     * @return 序列号
     */
    public int sendTp2FollowUpdate(XyTeleprompter2.Tp2FollowMode followMode, int targetCharPos) {
        // Example: sendTp2FollowUpdate(null, 120) sends only targetCharPos 120.
        try {
            XyTeleprompter2.Tp2FollowUpdateRequest.Builder builder =
                XyTeleprompter2.Tp2FollowUpdateRequest.newBuilder()
                    .setTargetCharPos(targetCharPos);
            if (followMode != null) builder.setFollowMode(followMode);
            XyTeleprompter2.Tp2FollowUpdateRequest request = builder.build();
            return sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                              XyCmdlist.Cmd_Teleprompter2.CMD_TP2_FOLLOW_UPDATE.getNumber(),
                              request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * RSP: 跟读滚动位置更新响应
     * @param success 是否成功
     * @param status 当前状态
     * @param errorCode 错误码
     * @param followInfo 当前跟读信息
     * @param pageInfo 当前页面
     * @return 序列号
     */
    public int replyTp2FollowUpdate(boolean success,
                                     XyTeleprompter2.Tp2Status status,
                                     XyTeleprompter2.Tp2ErrorCode errorCode,
                                     XyTeleprompter2.Tp2FollowInfo followInfo,
                                     XyTeleprompter2.Tp2PageInfo pageInfo) {
        // Each of the four nested fields is set only when non-null.
        try {
            XyTeleprompter2.Tp2FollowUpdateResponse.Builder builder =
                XyTeleprompter2.Tp2FollowUpdateResponse.newBuilder()
                    .setSuccess(success);
            if (status != null) builder.setStatus(status);
            if (errorCode != null) builder.setErrorCode(errorCode);
            if (followInfo != null) builder.setFollowInfo(followInfo);
            if (pageInfo != null) builder.setPageInfo(pageInfo);
            XyTeleprompter2.Tp2FollowUpdateResponse response = builder.build();
            return sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                               XyCmdlist.Cmd_Teleprompter2.CMD_TP2_FOLLOW_UPDATE.getNumber(),
                               response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * REQ: 设置双击快捷功能请求
     * @param shortcutId 快捷功能ID
     * @return 序列号
     */
    public int sendSetDoubleClickShortcut(int shortcutId) {
        // Sent under FUNC_COMM despite its place among the teleprompter methods;
        // sendGetDoubleClickShortcut reads the value this sets.
        try {
            XyComm.SetDoubleClickShortcutRequest request =
                XyComm.SetDoubleClickShortcutRequest.newBuilder()
                    .setShortcutId(shortcutId)
                    .build();
            return sendRequest(XyCmdlist.Function.FUNC_COMM.getNumber(),
                              XyCmdlist.Cmd_Comm.CMD_COMM_SET_DOUBLE_CLICK_SHORTCUT.getNumber(),
                              request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * RSP: 设置双击快捷功能响应
     * @param success 是否成功
     * @param shortcutId 设置结果
     * @return 序列号
     */
    public int replySetDoubleClickShortcut(boolean success, int shortcutId) {
        // success and shortcutId are both mandatory.
        try {
            XyComm.SetDoubleClickShortcutResponse response =
                XyComm.SetDoubleClickShortcutResponse.newBuilder()
                    .setSuccess(success)
                    .setShortcutId(shortcutId)
                    .build();
            return sendResponse(XyCmdlist.Function.FUNC_COMM.getNumber(),
                              XyCmdlist.Cmd_Comm.CMD_COMM_SET_DOUBLE_CLICK_SHORTCUT.getNumber(),
                              response, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Empty request under FUNC_MEMO.
     */
    public int sendMemoGetState() {
        try {
            XyMemo.MemoGetStateRequest request = XyMemo.MemoGetStateRequest.newBuilder().build();
            return sendRequest(XyCmdlist.Function.FUNC_MEMO.getNumber(),
                    XyCmdlist.Cmd_Memo.CMD_MEMO_GET_STATE.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * A null list sends a begin request with no items; otherwise every MemoRef is appended in list
     * order.
     */
    public int sendMemoSyncBegin(List<XyMemo.MemoRef> items) {
        try {
            XyMemo.MemoSyncBeginRequest.Builder b = XyMemo.MemoSyncBeginRequest.newBuilder();
            if (items != null) {
                b.addAllItems(items);
            }
            return sendRequest(XyCmdlist.Function.FUNC_MEMO.getNumber(),
                    XyCmdlist.Cmd_Memo.CMD_MEMO_SYNC_BEGIN.getNumber(),
                    b.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * REQ: 分片同步某条 memo
     */
    public int sendMemoSetItemChunk(long syncId,
                                    int itemId,
                                    int version,
                                    String title,
                                    int totalLen,
                                    int offset,
                                    byte[] contentUtf8) {
        // A null title becomes an empty string. totalLen and offset are copied unchanged and not
        // checked against contentUtf8.length, so the caller tracks where each piece falls in the
        // whole item. version is written to itemVersion.
        try {
            XyMemo.MemoSetItemChunkRequest.Builder b = XyMemo.MemoSetItemChunkRequest.newBuilder()
                    .setSyncId(syncId)
                    .setItemId(itemId)
                    .setItemVersion(version)
                    .setTitle(title != null ? title : "")
                    .setTotalBytes(totalLen)
                    .setOffset(offset);
            // Content is optional. A non-null array is copied, so later changes to it do not alter
            // the message.
            if (contentUtf8 != null) {
                b.setContent(ByteString.copyFrom(contentUtf8));
            }
            return sendRequest(XyCmdlist.Function.FUNC_MEMO.getNumber(),
                    XyCmdlist.Cmd_Memo.CMD_MEMO_SET_ITEM_CHUNK.getNumber(),
                    b.build(), mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * syncId is the only field; nothing here checks that a begin was sent for it.
     */
    public int sendMemoSyncCommit(long syncId) {
        try {
            XyMemo.MemoSyncCommitRequest request =
                    XyMemo.MemoSyncCommitRequest.newBuilder().setSyncId(syncId).build();
            return sendRequest(XyCmdlist.Function.FUNC_MEMO.getNumber(),
                    XyCmdlist.Cmd_Memo.CMD_MEMO_SYNC_COMMIT.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same single-field shape as sendMemoSyncCommit under the abort command.
     */
    public int sendMemoSyncAbort(long syncId) {
        try {
            XyMemo.MemoSyncAbortRequest request =
                    XyMemo.MemoSyncAbortRequest.newBuilder().setSyncId(syncId).build();
            return sendRequest(XyCmdlist.Function.FUNC_MEMO.getNumber(),
                    XyCmdlist.Cmd_Memo.CMD_MEMO_SYNC_ABORT.getNumber(),
                    request, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Uses the shared default instance, which has no fields set, and goes through
     * sendScheduleRequest for the size check.
     */
    public int sendScheduleGetCapabilities() {
        return sendScheduleRequest(1,
                ScheduleGetCapabilitiesRequest.getDefaultInstance());
    }

    /**
     * Same default-instance pattern as the capabilities request, passed with command number 2.
     */
    public int sendScheduleGetState() {
        return sendScheduleRequest(2,
                ScheduleGetStateRequest.getDefaultInstance());
    }

    /**
     * Rejects bad input before building anything, returning 0: the transfer id must pass
     * validScheduleTransferId, totalBytes must be positive and the digest must be exactly 32
     * bytes, the length of a SHA-256 hash. Example: a 31-byte digest or totalBytes 0 returns 0
     * without sending.
     */
    public int sendScheduleSyncBegin(byte[] transferId, int totalBytes, byte[] snapshotSha256) {
        if (!validScheduleTransferId(transferId) || totalBytes <= 0 ||
                snapshotSha256 == null || snapshotSha256.length != 32) {
            return 0;
        }
        return sendScheduleRequest(3,
                ScheduleSyncBeginRequest.newBuilder()
                        .setTransferId(ByteString.copyFrom(transferId))
                        .setTotalBytes(totalBytes)
                        .setSnapshotSha256(ByteString.copyFrom(snapshotSha256))
                        .build());
    }

    /**
     * An offset of 0 is allowed, but negative offsets and null or empty data return 0. A chunk
     * that passes must still fit the 1024-byte check in sendScheduleRequest, so data of 1024 bytes
     * or more is always refused there.
     */
    public int sendScheduleSyncChunk(byte[] transferId, int offset, byte[] data) {
        if (!validScheduleTransferId(transferId) || offset < 0 ||
                data == null || data.length == 0) {
            return 0;
        }
        return sendScheduleRequest(4,
                ScheduleSyncChunkRequest.newBuilder()
                        .setTransferId(ByteString.copyFrom(transferId))
                        .setOffset(offset)
                        .setData(ByteString.copyFrom(data))
                        .build());
    }

    /**
     * Only the transfer id is checked and sent.
     */
    public int sendScheduleSyncCommit(byte[] transferId) {
        if (!validScheduleTransferId(transferId)) {
            return 0;
        }
        return sendScheduleRequest(5,
                ScheduleSyncCommitRequest.newBuilder()
                        .setTransferId(ByteString.copyFrom(transferId))
                        .build());
    }

    /**
     * Same validation and shape as sendScheduleSyncCommit, sent with command number 6.
     */
    public int sendScheduleSyncAbort(byte[] transferId) {
        if (!validScheduleTransferId(transferId)) {
            return 0;
        }
        return sendScheduleRequest(6,
                ScheduleSyncAbortRequest.newBuilder()
                        .setTransferId(ByteString.copyFrom(transferId))
                        .build());
    }

    /**
     * A transfer id is valid when it has 16 bytes and not all of them are zero.
     */
    private static boolean validScheduleTransferId(byte[] transferId) {
        // Length is checked first, so a short or long array returns false without scanning.
        if (transferId == null || transferId.length != 16) {
            return false;
        }
        // Returns true at the first non-zero byte; for example fifteen zeros followed by 1 are
        // accepted on the last byte.
        for (byte b : transferId) {
            if (b != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends a schedule request (function 14) only if a header built with worst-case
     * field values around the payload still fits into 1024 bytes.
     */
    private int sendScheduleRequest(int cmd, MessageLite message) {
        // Builds a header only to measure its encoded size; the header object is then dropped, and
        // the plain message is what goes to sendRequest. The payload field holds the whole
        // serialized message, so the measured size grows with the message.
        int encoded = XyBase.MessageHeader.newBuilder()
                .setMagic(0x1A2B3C4D)
                .setFunction(14)
                .setCmd(cmd)
                .setLength(message.getSerializedSize())
                .setCtrl(0x3F)
                .setSequence(255)
                .setChecksum(0xFFFF)
                .setPayload(message.toByteString())
                .build()
                .getSerializedSize();
        // An oversized message returns 0 without sending, the same value used for failures
        // elsewhere, so the return value alone does not tell a caller that the size check, rather
        // than an exception, stopped the send.
        if (encoded > 1024) {
            return 0;
        }
        // The literal 14 here and in the measured header have to stay equal for the size check to
        // describe what is actually sent; cmd is passed through unchanged. There is no try/catch,
        // so exceptions from sendRequest reach the caller.
        return sendRequest(14, cmd, message, mSender, mReceiver, 0);
    }

}
