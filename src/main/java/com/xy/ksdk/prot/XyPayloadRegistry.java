/*
 * Maps each combination of function, command and direction to a protobuf parser, and wraps or
 * unwraps payloads in the MessageHeader envelope. When the class first loads, a static initializer
 * fills one shared SparseArray with the built-in parsers. After that, the public register,
 * force-register and unregister methods add, replace or drop entries at runtime under the class
 * lock. Outgoing messages go through buildEnvelope, which serializes the payload, sums its bytes
 * into a checksum and packs sender, receiver, wake target and direction into a ctrl value.
 * Incoming bytes go through parseEnvelope; parsePayloadFromHeader then reads the direction back
 * out of ctrl and looks up the parser that decodes the payload.
 */
package com.xy.ksdk.prot;

import android.util.SparseArray;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.xy.ksdk.protos.ScheduleCapabilitiesResponse;
import com.xy.ksdk.protos.ScheduleGetCapabilitiesRequest;
import com.xy.ksdk.protos.ScheduleGetStateRequest;
import com.xy.ksdk.protos.ScheduleStateResponse;
import com.xy.ksdk.protos.ScheduleSyncAbortRequest;
import com.xy.ksdk.protos.ScheduleSyncBeginRequest;
import com.xy.ksdk.protos.ScheduleSyncChunkRequest;
import com.xy.ksdk.protos.ScheduleSyncCommitRequest;
import com.xy.ksdk.protos.ScheduleSyncResponse;
import com.xy.ksdk.protos.XyAi;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.protos.XyComm;
import com.xy.ksdk.protos.XyCommDisplay;
import com.xy.ksdk.protos.XyDialogue;
import com.xy.ksdk.protos.XyFile;
import com.xy.ksdk.protos.XyHealth;
import com.xy.ksdk.protos.XyMemo;
import com.xy.ksdk.protos.XyMtkBes;
import com.xy.ksdk.protos.XyNavi;
import com.xy.ksdk.protos.XyPrompt;
import com.xy.ksdk.protos.XyTeleprompter2;
import com.xy.ksdk.protos.XyTrans;

/**
 * Every member declared here is static, so the class works as one process-wide table plus
 * stateless helpers, and any change made through the register methods is seen by every caller in
 * the process.
 */
public class XyPayloadRegistry {
    /**
     * Keyed by the packed int from makeKey, so a request and a response for the same function and
     * command sit in two separate slots. SparseArray does no locking of its own. The runtime
     * mutators and the lookups in both parsePayload overloads hold the class monitor, which is the
     * same lock a static synchronized method takes. The built-in entries are written during class
     * initialization, which the JVM finishes before any other thread can use the class.
     */
    private static final SparseArray<Parser<? extends MessageLite>> parsers = new SparseArray<>();
    /**
     * Set as the magic field of each envelope that buildEnvelope produces; nothing else in this
     * class reads it.
     */
    private static final int MAGIC_NUMBER = 0x1A2B3C4D;
    /**
     * Ctrl layout, lowest bit first: bits 0-1 sender, bits 2-3 receiver, bits 4-5 wake target, bit
     * 6 response flag. buildCtrl never sets bit 7 or above, so a ctrl it builds is at most 0x7F.
     */
    private static final int CTRL_BIT_SENDER_MASK      = 0x03;
    private static final int CTRL_BIT_RECEIVER_MASK    = 0x0C;
    private static final int CTRL_BIT_WAKE_MASK        = 0x30;
    private static final int CTRL_BIT_ACTION_MASK      = 0x40;
    /**
     * Each shift equals the position of the lowest bit of its mask, so (ctrl & mask) >> shift
     * gives a value from 0 to 3 for each of the three two-bit fields.
     */
    private static final int CTRL_BIT_RECEIVER_SHIFT = 2;
    private static final int CTRL_BIT_WAKE_SHIFT = 4;
    private static final int CTRL_BIT_ACTION_SHIFT = 6;

    static {
        // Runs once, on first use of the class. Static initializers run in textual order and
        // parsers is declared above this block, so the array already exists when registration
        // starts.
        registerParsers();
    }

    // Function in bits 17 and up, response flag in bit 16, command in the low 16 bits
    private static int makeKey(int func, int cmd, boolean isResponse) {
        // Example: func 3, cmd 5, response gives (3 << 17) = 393216, plus (1 << 16) = 65536, plus
        // 5, for a key of 458757. cmd is masked to 16 bits, so cmd 0x10005 produces the same key
        // as cmd 5. A func of 16384 or more reaches bit 31 or beyond, so large func values can
        // turn the key negative or share a key; for example, func 32768 shifts out entirely and
        // collides with func 0.
        return (func << 17) | ((isResponse ? 1 : 0) << 16) | (cmd & 0xFFFF);
    }

    /**
     * Called only from registerParsers during class initialization, which the JVM runs on a single
     * thread, so no lock is taken. put replaces any existing value, so if a key were repeated, the
     * later call would win.
     */
    private static <T extends MessageLite> void registerRequest(int func, int cmd, Parser<T> parser) {
        parsers.put(makeKey(func, cmd, false), parser);
    }

    /**
     * Same as registerRequest but with the response bit set, so for equal func and cmd this key is
     * exactly 65536 larger than the request key.
     */
    private static <T extends MessageLite> void registerResponse(int func, int cmd, Parser<T> parser) {
        parsers.put(makeKey(func, cmd, true), parser);
    }

    /**
     * Wrapper that fixes the direction to request. The class lock taken here is entered again
     * inside registerCustomParser, which is allowed because Java monitors are reentrant.
     */
    public static synchronized <T extends MessageLite> boolean registerCustomRequest(int func, int cmd, Parser<T> parser) {
        return registerCustomParser(func, cmd, false, parser);
    }

    /**
     * Response-direction wrapper. It returns false when the response key already holds any parser,
     * including a built-in one, so built-ins cannot be displaced through this path.
     */
    public static synchronized <T extends MessageLite> boolean registerCustomResponse(int func, int cmd, Parser<T> parser) {
        return registerCustomParser(func, cmd, true, parser);
    }

    /**
     * Add-only registration. It returns false for a null parser or an occupied key and leaves the
     * existing entry untouched; it returns true only after storing the new parser. Because the
     * method is static synchronized, the class lock covers both the lookup and the put, so two
     * threads racing on one free key cannot both see it empty and both succeed.
     */
    public static synchronized <T extends MessageLite> boolean registerCustomParser(int func, int cmd, boolean isResponse, Parser<T> parser) {
        if (parser == null) {
            return false;
        }
        int key = makeKey(func, cmd, isResponse);
        // A null get means the slot is free, because neither register path ever stores a null
        // parser.
        if (parsers.get(key) != null) {
            return false;
        }
        parsers.put(key, parser);
        return true;
    }

    /**
     * Unlike registerCustomParser, this replaces whatever parser the key holds, built-in or
     * custom, and reports nothing back. A null parser is ignored rather than used to clear the
     * slot, so removal has to go through unregisterParser.
     */
    public static synchronized <T extends MessageLite> void forceRegisterParser(int func, int cmd, boolean isResponse, Parser<T> parser) {
        if (parser == null) {
            return;
        }
        int key = makeKey(func, cmd, isResponse);
        parsers.put(key, parser);
    }

    /**
     * Returns true only when a parser was present and has now been removed. Built-in entries can
     * be removed too. After that, parsePayload returns null for that combination until something
     * registers it again, because registerParsers runs only once per class load.
     */
    public static synchronized boolean unregisterParser(int func, int cmd, boolean isResponse) {
        int key = makeKey(func, cmd, isResponse);
        // Checking before removing is what lets the method report whether anything was actually
        // there; remove on an absent key would change nothing and give no signal.
        if (parsers.get(key) != null) {
            parsers.remove(key);
            return true;
        }
        return false;
    }

    /**
     * Tells whether parsePayload would find a parser for this combination at the moment of the
     * call. Another thread may register or unregister right afterwards, so the answer is a
     * snapshot.
     */
    public static boolean isParserRegistered(int func, int cmd, boolean isResponse) {
        return parsers.get(makeKey(func, cmd, isResponse)) != null;
    }

    /**
     * Counts keys, not distinct parser objects. A parser shared by several commands, or registered
     * for both directions, is counted once per key, so NotifyDisplayOtaProgress under cmd 168 adds
     * two to the total.
     */
    public static synchronized int getRegisteredCount() {
        return parsers.size();
    }

    /**
     * Fills the table with the built-in entries. Request and response parsers are registered
     * separately for each command. A command may be registered in one direction only, in which
     * case a frame with the other direction finds no parser and parsePayload returns null.
     */
    private static void registerParsers() {
        int funcComm = XyCmdlist.Function.FUNC_COMM.getNumber();
        int funcCommDisplay = XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber();
        int funcAi = XyCmdlist.Function.FUNC_AI.getNumber();
        int funcFile = XyCmdlist.Function.FUNC_FILE.getNumber();
        int funcTrans = XyCmdlist.Function.FUNC_TRANS.getNumber();
        int funcPrompt = XyCmdlist.Function.FUNC_PROMPT.getNumber();
        int funcTeleprompter2 = XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber();
        int funcDialogue = XyCmdlist.Function.FUNC_DIALOGUE.getNumber();
        int funcNavi = XyCmdlist.Function.FUNC_NAVI.getNumber();
        int funcHealth = XyCmdlist.Function.FUNC_HEALTH.getNumber();
        int funcMemo = XyCmdlist.Function.FUNC_MEMO.getNumber();
        // Function numbers come from the generated enum's getNumber, so the keys follow the enum's
        // wire values. Command numbers are reused across functions: cmd 100 under funcComm and cmd
        // 100 under funcCommDisplay land in different slots because func occupies bits 17 and up.
        int funcSchedule = XyCmdlist.Function.FUNC_SCHEDULE.getNumber();

        // ========================================================================
        // FUNC_COMM REQUEST
        // ========================================================================
        registerRequest(funcComm, 1, XyComm.GetSystemReadyRequest.parser());
        // Query commands 1 to 12, 20 and 21 each get a request parser here and a response parser
        // under the same cmd in the next group. The same cmd value therefore decodes to a
        // different message depending on the ctrl response bit.
        registerRequest(funcComm, 2, XyComm.GetBatteryInfoRequest.parser());
        registerRequest(funcComm, 3, XyComm.GetVersionRequest.parser());
        registerRequest(funcComm, 4, XyComm.GetBtInfoRequest.parser());
        registerRequest(funcComm, 5, XyComm.GetSwitchRequest.parser());
        registerRequest(funcComm, 6, XyComm.GetBtStateRequest.parser());
        registerRequest(funcComm, 7, XyComm.GetHfpStateRequest.parser());
        registerRequest(funcComm, 8, XyComm.GetWearStateRequest.parser());
        registerRequest(funcComm, 9, XyComm.GetMediaConfigRequest.parser());
        registerRequest(funcComm, 10, XyComm.GetStorageInfoRequest.parser());
        registerRequest(funcComm, 11, XyComm.GetAlgorithmRequest.parser());
        registerRequest(funcComm, 12, XyComm.GetDoubleClickShortcutRequest.parser());
        registerRequest(funcComm, 20, XyComm.GetP2PDeviceNameRequest.parser());
        registerRequest(funcComm, 21, XyComm.GetP2PIPRequest.parser());

        // ========================================================================
        // FUNC_COMM RESPONSE
        // ========================================================================
        registerResponse(funcComm, 1, XyComm.GetSystemReadyResponse.parser());
        // Paired with the request block above by cmd number. parsePayloadFromHeader picks these
        // entries over the request ones when bit 6 of ctrl is set.
        registerResponse(funcComm, 2, XyComm.GetBatteryInfoResponse.parser());
        registerResponse(funcComm, 3, XyComm.GetVersionResponse.parser());
        registerResponse(funcComm, 4, XyComm.GetBtInfoResponse.parser());
        registerResponse(funcComm, 5, XyComm.GetSwitchResponse.parser());
        registerResponse(funcComm, 6, XyComm.GetBtStateResponse.parser());
        registerResponse(funcComm, 7, XyComm.GetHfpStateResponse.parser());
        registerResponse(funcComm, 8, XyComm.GetWearStateResponse.parser());
        registerResponse(funcComm, 9, XyComm.GetMediaConfigResponse.parser());
        registerResponse(funcComm, 10, XyComm.GetStorageInfoResponse.parser());
        registerResponse(funcComm, 11, XyComm.GetAlgorithmResponse.parser());
        registerResponse(funcComm, 12, XyComm.GetDoubleClickShortcutResponse.parser());
        registerResponse(funcComm, 20, XyComm.GetP2PDeviceNameResponse.parser());
        registerResponse(funcComm, 21, XyComm.GetP2PIPResponse.parser());

        // ========================================================================
        // FUNC_COMM SET REQUEST
        // ========================================================================
        registerRequest(funcComm, 31, XyComm.SetTimeRequest.parser());
        // Setter commands use 31 to 45. This range does not overlap the query commands, so inside
        // funcComm no setter and getter share a key, even in the same direction.
        registerRequest(funcComm, 32, XyComm.SetBrightRequest.parser());
        registerRequest(funcComm, 33, XyComm.SetVolumeRequest.parser());
        registerRequest(funcComm, 34, XyComm.SetBtNameRequest.parser());
        registerRequest(funcComm, 35, XyComm.SetBtAddressRequest.parser());
        registerRequest(funcComm, 36, XyComm.SetBleNameRequest.parser());
        registerRequest(funcComm, 37, XyComm.SetBleAddressRequest.parser());
        registerRequest(funcComm, 38, XyComm.SetSwitchRequest.parser());
        registerRequest(funcComm, 39, XyComm.SetPhotoAlgorithmRequest.parser());
        registerRequest(funcComm, 40, XyComm.SetEisAlgorithmRequest.parser());
        registerRequest(funcComm, 41, XyComm.SetPhotoConfigRequest.parser());
        registerRequest(funcComm, 42, XyComm.SetVideoConfigRequest.parser());
        registerRequest(funcComm, 43, XyComm.SetAudioConfigRequest.parser());
        registerRequest(funcComm, 44, XyComm.SetWeatherRequest.parser());
        registerRequest(funcComm, 45, XyComm.SetDoubleClickShortcutRequest.parser());

        // ========================================================================
        // FUNC_COMM SET RESPONSE
        // ========================================================================
        registerResponse(funcComm, 31, XyComm.SetTimeResponse.parser());
        // Each setter response sits under the same cmd as its request and differs only in the
        // response bit of the key.
        registerResponse(funcComm, 32, XyComm.SetBrightResponse.parser());
        registerResponse(funcComm, 33, XyComm.SetVolumeResponse.parser());
        registerResponse(funcComm, 34, XyComm.SetBtNameResponse.parser());
        registerResponse(funcComm, 35, XyComm.SetBtAddressResponse.parser());
        registerResponse(funcComm, 36, XyComm.SetBleNameResponse.parser());
        registerResponse(funcComm, 37, XyComm.SetBleAddressResponse.parser());
        registerResponse(funcComm, 38, XyComm.SetSwitchResponse.parser());
        registerResponse(funcComm, 39, XyComm.SetPhotoAlgorithmResponse.parser());
        registerResponse(funcComm, 40, XyComm.SetEisAlgorithmResponse.parser());
        registerResponse(funcComm, 41, XyComm.SetPhotoConfigResponse.parser());
        registerResponse(funcComm, 42, XyComm.SetVideoConfigResponse.parser());
        registerResponse(funcComm, 43, XyComm.SetAudioConfigResponse.parser());
        registerResponse(funcComm, 44, XyComm.SetWeatherResponse.parser());
        registerResponse(funcComm, 45, XyComm.SetDoubleClickShortcutResponse.parser());

        // ========================================================================
        // FUNC_COMM NOTIFY
        // ========================================================================
        registerRequest(funcComm, 60, XyComm.NotifySystemReady.parser());
        // Notification commands are registered in the request direction only. Because no funcComm
        // response is registered anywhere from 60 to 78, a response-flagged frame with one of
        // these commands finds no parser and decodes to null.
        registerRequest(funcComm, 61, XyComm.NotifyBatteryChange.parser());
        registerRequest(funcComm, 62, XyComm.NotifyBtStateChange.parser());
        registerRequest(funcComm, 63, XyComm.NotifyHfpStateChange.parser());
        registerRequest(funcComm, 64, XyComm.NotifyWearStateChange.parser());
        registerRequest(funcComm, 65, XyComm.NotifyTouchpanelEvent.parser());
        registerRequest(funcComm, 66, XyComm.NotifyKeyEvent.parser());
        registerRequest(funcComm, 67, XyComm.NotifyVadStateChange.parser());
        registerRequest(funcComm, 68, XyComm.NotifyIvwwWakeup.parser());
        registerRequest(funcComm, 69, XyComm.NotifyBesOtaUpdate.parser());
        registerRequest(funcComm, 70, XyComm.NotifyWearOffInApp.parser());
        registerRequest(funcComm, 74, XyComm.NotifyAndroidOtaUpdate.parser());
        registerRequest(funcComm, 75, XyComm.NotifyProgress.parser());
        registerRequest(funcComm, 76, XyComm.NotifyFileRecv.parser());
        registerRequest(funcComm, 78, XyComm.NotifyMediaStateChange.parser());
        // Registration order does not affect lookups: each key is stored independently and
        // SparseArray keeps its keys sorted internally, so putting 77 after 78 builds the same
        // table as numeric order.
        registerRequest(funcComm, 77, XyComm.NotifyZipOtaBundleComplete.parser());

        // ========================================================================
        // FUNC_COMM CONTROL REQUEST
        // ========================================================================
        registerRequest(funcComm, 80, XyComm.ControlHeartRequest.parser());
        // Control commands span 80 to 108 and 130 to 134. Cmd 108 is written between 91 and 92,
        // which makes no difference to the resulting keys.
        registerRequest(funcComm, 81, XyComm.ControlShutdownRequest.parser());
        registerRequest(funcComm, 82, XyComm.ControlRebootRequest.parser());
        registerRequest(funcComm, 83, XyComm.ControlWakeupRequest.parser());
        registerRequest(funcComm, 84, XyComm.ControlSleepRequest.parser());
        registerRequest(funcComm, 85, XyComm.ControlClickRequest.parser());
        registerRequest(funcComm, 86, XyComm.ControlKeyRequest.parser());
        registerRequest(funcComm, 87, XyComm.ControlPhotoRequest.parser());
        registerRequest(funcComm, 88, XyComm.ControlVideoRequest.parser());
        registerRequest(funcComm, 89, XyComm.ControlAudioRequest.parser());
        registerRequest(funcComm, 90, XyComm.ControlStopVideoRequest.parser());
        registerRequest(funcComm, 91, XyComm.ControlStopAudioRequest.parser());
        registerRequest(funcComm, 108, XyComm.ControlStopMusicRequest.parser());
        registerRequest(funcComm, 92, XyComm.ControlCloseCameraRequest.parser());
        registerRequest(funcComm, 93, XyComm.ControlOpenWifiRequest.parser());
        registerRequest(funcComm, 94, XyComm.ControlCloseWifiRequest.parser());
        registerRequest(funcComm, 95, XyComm.ControlConnectWifiRequest.parser());
        registerRequest(funcComm, 96, XyComm.ControlOpenApRequest.parser());
        registerRequest(funcComm, 97, XyComm.ControlCloseApRequest.parser());
        registerRequest(funcComm, 98, XyComm.ControlOpenP2PRequest.parser());
        registerRequest(funcComm, 99, XyComm.ControlCloseP2PRequest.parser());
        registerRequest(funcComm, 100, XyComm.ControlClearSdRequest.parser());
        registerRequest(funcComm, 101, XyComm.ControlLedOnRequest.parser());
        registerRequest(funcComm, 102, XyComm.ControlLedOffRequest.parser());
        registerRequest(funcComm, 103, XyComm.ControlPrivaceLedOnRequest.parser());
        registerRequest(funcComm, 104, XyComm.ControlPrivaceLedOffRequest.parser());
        registerRequest(funcComm, 105, XyComm.ControlLc3Request.parser());
        registerRequest(funcComm, 106, XyComm.ControlOpusRequest.parser());
        registerRequest(funcComm, 107, XyComm.ControlAskFileRequest.parser());
        registerRequest(funcComm, 130, XyComm.ControlApkInstallRequest.parser());
        registerRequest(funcComm, 131, XyComm.ControlApkUnInstallRequest.parser());
        registerRequest(funcComm, 132, XyComm.ControlForceStopRequest.parser());
        registerRequest(funcComm, 133, XyComm.ControlCheckNewVersionRequest.parser());
        registerRequest(funcComm, 134, XyComm.ControlDownloadNewVersionRequest.parser());

        // ========================================================================
        // FUNC_COMM CONTROL RESPONSE
        // ========================================================================
        registerResponse(funcComm, 80, XyComm.ControlHeartResponse.parser());
        // Response parsers mirror the control request block cmd for cmd, so every control request
        // cmd above also has a response entry.
        registerResponse(funcComm, 81, XyComm.ControlShutdownResponse.parser());
        registerResponse(funcComm, 82, XyComm.ControlRebootResponse.parser());
        registerResponse(funcComm, 83, XyComm.ControlWakeupResponse.parser());
        registerResponse(funcComm, 84, XyComm.ControlSleepResponse.parser());
        registerResponse(funcComm, 85, XyComm.ControlClickResponse.parser());
        registerResponse(funcComm, 86, XyComm.ControlKeyResponse.parser());
        // Commands 87, 88 and 89 all map to the same ControlMediaResponse parser, so these three
        // replies decode to one message type and only the header's cmd tells them apart.
        registerResponse(funcComm, 87, XyComm.ControlMediaResponse.parser());
        registerResponse(funcComm, 88, XyComm.ControlMediaResponse.parser());
        registerResponse(funcComm, 89, XyComm.ControlMediaResponse.parser());
        registerResponse(funcComm, 90, XyComm.ControlStopVideoResponse.parser());
        registerResponse(funcComm, 91, XyComm.ControlStopAudioResponse.parser());
        registerResponse(funcComm, 108, XyComm.ControlStopMusicResponse.parser());
        registerResponse(funcComm, 92, XyComm.ControlCloseCameraResponse.parser());
        registerResponse(funcComm, 93, XyComm.ControlOpenWifiResponse.parser());
        registerResponse(funcComm, 94, XyComm.ControlCloseWifiResponse.parser());
        registerResponse(funcComm, 95, XyComm.ControlConnectWifiResponse.parser());
        registerResponse(funcComm, 96, XyComm.ControlOpenApResponse.parser());
        registerResponse(funcComm, 97, XyComm.ControlCloseApResponse.parser());
        registerResponse(funcComm, 98, XyComm.ControlOpenP2PResponse.parser());
        registerResponse(funcComm, 99, XyComm.ControlCloseP2PResponse.parser());
        registerResponse(funcComm, 100, XyComm.ControlClearSdResponse.parser());
        registerResponse(funcComm, 101, XyComm.ControlLedOnResponse.parser());
        registerResponse(funcComm, 102, XyComm.ControlLedOffResponse.parser());
        registerResponse(funcComm, 103, XyComm.ControlPrivaceLedOnResponse.parser());
        registerResponse(funcComm, 104, XyComm.ControlPrivaceLedOffResponse.parser());
        registerResponse(funcComm, 105, XyComm.ControlLc3Response.parser());
        registerResponse(funcComm, 106, XyComm.ControlOpusResponse.parser());
        registerResponse(funcComm, 107, XyComm.ControlAskFileResponse.parser());
        registerResponse(funcComm, 130, XyComm.ControlApkInstallResponse.parser());
        registerResponse(funcComm, 131, XyComm.ControlApkUnInstallResponse.parser());
        registerResponse(funcComm, 132, XyComm.ControlForceStopResponse.parser());
        registerResponse(funcComm, 133, XyComm.ControlCheckNewVersionResponse.parser());
        registerResponse(funcComm, 134, XyComm.ControlDownloadNewVersionResponse.parser());

        // ========================================================================
        // FUNC_COMM_DISPLAY REQUEST
        // ========================================================================
        registerRequest(funcCommDisplay, 100, XyCommDisplay.GetDisplayDeviceInfoRequest.parser());
        // Display queries occupy 100 to 123. As with the funcComm queries, each cmd gets one
        // request parser here and one response parser in the next block.
        registerRequest(funcCommDisplay, 101, XyCommDisplay.GetDisplayLanguageRequest.parser());
        registerRequest(funcCommDisplay, 102, XyCommDisplay.GetDisplayBrightRequest.parser());
        registerRequest(funcCommDisplay, 103, XyCommDisplay.GetDisplayVolumeRequest.parser());
        registerRequest(funcCommDisplay, 104, XyCommDisplay.GetDisplayBatteryRequest.parser());
        registerRequest(funcCommDisplay, 105, XyCommDisplay.GetDisplayFactoryStateRequest.parser());
        registerRequest(funcCommDisplay, 106, XyCommDisplay.GetDisplayBindCodeRequest.parser());
        registerRequest(funcCommDisplay, 107, XyCommDisplay.GetDisplayDonotDisturbModeRequest.parser());
        registerRequest(funcCommDisplay, 108, XyCommDisplay.GetDisplayHeadupScreenOnRequest.parser());
        registerRequest(funcCommDisplay, 109, XyCommDisplay.GetDisplayRingStateRequest.parser());
        registerRequest(funcCommDisplay, 110, XyCommDisplay.GetDisplayWearStateRequest.parser());
        registerRequest(funcCommDisplay, 111, XyCommDisplay.GetDisplayAutoAdjustLightRequest.parser());
        registerRequest(funcCommDisplay, 112, XyCommDisplay.GetDisplayChargeStateRequest.parser());
        registerRequest(funcCommDisplay, 113, XyCommDisplay.GetDisplayBootAnimStateRequest.parser());
        registerRequest(funcCommDisplay, 114, XyCommDisplay.GetDisplayBootAnimTextRequest.parser());
        registerRequest(funcCommDisplay, 115, XyCommDisplay.GetDisplayAutoSleepTimeRequest.parser());
        registerRequest(funcCommDisplay, 116, XyCommDisplay.GetDisplayNotifySwitchRequest.parser());
        registerRequest(funcCommDisplay, 118, XyCommDisplay.GetDisplayDialogueRequest.parser());
        registerRequest(funcCommDisplay, 119, XyCommDisplay.GetDisplaySysDisplayModeRequest.parser());
        registerRequest(funcCommDisplay, 120, XyCommDisplay.GetDisplayUiLayoutRequest.parser());
        registerRequest(funcCommDisplay, 121, XyCommDisplay.GetDisplayHeadupDisplayModeRequest.parser());
        registerRequest(funcCommDisplay, 122, XyCommDisplay.GetDisplayHeadupAngleRequest.parser());
        registerRequest(funcCommDisplay, 123, XyCommDisplay.GetDisplayDashboardContentTypeRequest.parser());

        // ========================================================================
        // FUNC_COMM_DISPLAY RESPONSE
        // ========================================================================
        registerResponse(funcCommDisplay, 100, XyCommDisplay.GetDisplayDeviceResponse.parser());
        // Response type names do not always mirror the request names; for example, cmd 100 pairs
        // GetDisplayDeviceInfoRequest with GetDisplayDeviceResponse. The key decides which parser
        // runs, not the name.
        registerResponse(funcCommDisplay, 101, XyCommDisplay.GetDisplayLanguageResponse.parser());
        registerResponse(funcCommDisplay, 102, XyCommDisplay.GetDisplayBrightResponse.parser());
        registerResponse(funcCommDisplay, 103, XyCommDisplay.GetDisplayVolumeResponse.parser());
        registerResponse(funcCommDisplay, 104, XyCommDisplay.GetDisplayBatteryResponse.parser());
        registerResponse(funcCommDisplay, 105, XyCommDisplay.GetDisplayFactoryStateResponse.parser());
        registerResponse(funcCommDisplay, 106, XyCommDisplay.GetDisplayBindCodeResponse.parser());
        registerResponse(funcCommDisplay, 107, XyCommDisplay.GetDisplayDonotDisturbModeResponse.parser());
        registerResponse(funcCommDisplay, 108, XyCommDisplay.GetDisplayHeadupScreenOnResponse.parser());
        registerResponse(funcCommDisplay, 109, XyCommDisplay.GetDisplayRingStateResponse.parser());
        registerResponse(funcCommDisplay, 110, XyCommDisplay.GetDisplayWearStateResponse.parser());
        registerResponse(funcCommDisplay, 111, XyCommDisplay.GetDisplayAutoAdjustLightResponse.parser());
        registerResponse(funcCommDisplay, 112, XyCommDisplay.GetDisplayChargeStateResponse.parser());
        registerResponse(funcCommDisplay, 113, XyCommDisplay.GetDisplayBootAnimStateResponse.parser());
        registerResponse(funcCommDisplay, 114, XyCommDisplay.GetDisplayBootAnimTextResponse.parser());
        registerResponse(funcCommDisplay, 115, XyCommDisplay.GetDisplayAutoSleepTimeResponse.parser());
        registerResponse(funcCommDisplay, 116, XyCommDisplay.GetDisplayNotifySwitchResponse.parser());
        registerResponse(funcCommDisplay, 118, XyCommDisplay.GetDisplayDialogueResponse.parser());
        registerResponse(funcCommDisplay, 119, XyCommDisplay.GetDisplaySysDisplayModeResponse.parser());
        registerResponse(funcCommDisplay, 120, XyCommDisplay.GetDisplayUiLayoutResponse.parser());
        registerResponse(funcCommDisplay, 121, XyCommDisplay.GetDisplayHeadupDisplayModeResponse.parser());
        registerResponse(funcCommDisplay, 122, XyCommDisplay.GetDisplayHeadupAngleResponse.parser());
        // The same DisplayDashboardContentTypeResponse parser also serves the setter reply at cmd
        // 152, so callers receive one message type for both the query reply and the set reply.
        registerResponse(funcCommDisplay, 123, XyCommDisplay.DisplayDashboardContentTypeResponse.parser());

        // ========================================================================
        // FUNC_COMM_DISPLAY SET REQUEST
        // ========================================================================
        registerRequest(funcCommDisplay, 131, XyCommDisplay.SetDisplayLanguageRequest.parser());
        // Display setters use 131 to 152. Cmd 148 belongs to the audio-record notification pair
        // registered further down.
        registerRequest(funcCommDisplay, 132, XyCommDisplay.SetDisplayBrightRequest.parser());
        registerRequest(funcCommDisplay, 133, XyCommDisplay.SetDisplayVolumeRequest.parser());
        registerRequest(funcCommDisplay, 134, XyCommDisplay.SetDisplayDonotDisturbModeRequest.parser());
        registerRequest(funcCommDisplay, 135, XyCommDisplay.SetDisplayHeadupScreenOnRequest.parser());
        registerRequest(funcCommDisplay, 136, XyCommDisplay.SetDisplayRingStateRequest.parser());
        registerRequest(funcCommDisplay, 137, XyCommDisplay.SetDisplayWearStateRequest.parser());
        registerRequest(funcCommDisplay, 138, XyCommDisplay.SetDisplayAutoAdjustLightRequest.parser());
        registerRequest(funcCommDisplay, 139, XyCommDisplay.SetDisplayBootAnimStateRequest.parser());
        registerRequest(funcCommDisplay, 140, XyCommDisplay.SetDisplayBootAnimTextRequest.parser());
        registerRequest(funcCommDisplay, 141, XyCommDisplay.SetDisplayAutoSleepTimeRequest.parser());
        registerRequest(funcCommDisplay, 142, XyCommDisplay.SetDisplayNotifyMessageRequest.parser());
        registerRequest(funcCommDisplay, 143, XyCommDisplay.SetDisplayNotifySwitchRequest.parser());
        registerRequest(funcCommDisplay, 144, XyCommDisplay.SetDisplayBtNameRequest.parser());
        registerRequest(funcCommDisplay, 145, XyCommDisplay.SetDisplayDialogueRequest.parser());
        registerRequest(funcCommDisplay, 146, XyCommDisplay.SetDisplayBindAccountRequest.parser());
        registerRequest(funcCommDisplay, 147, XyCommDisplay.SetDisplayUnbindRequest.parser());
        registerRequest(funcCommDisplay, 149, XyCommDisplay.SetDisplayUiLayoutRequest.parser());
        registerRequest(funcCommDisplay, 150, XyCommDisplay.SetDisplayHeadupDisplayModeRequest.parser());
        registerRequest(funcCommDisplay, 151, XyCommDisplay.SetDisplayHeadupAngleRequest.parser());
        registerRequest(funcCommDisplay, 152, XyCommDisplay.SetDisplayDashboardContentTypeRequest.parser());


        // ========================================================================
        // FUNC_COMM_DISPLAY SET RESPONSE
        // ========================================================================
        registerResponse(funcCommDisplay, 131, XyCommDisplay.SetDisplayLanguageResponse.parser());
        // Each setter reply is keyed by the same cmd as its request in the block above, with the
        // response bit set.
        registerResponse(funcCommDisplay, 132, XyCommDisplay.SetDisplayBrightResponse.parser());
        registerResponse(funcCommDisplay, 133, XyCommDisplay.SetDisplayVolumeResponse.parser());
        registerResponse(funcCommDisplay, 134, XyCommDisplay.SetDisplayDonotDisturbModeResponse.parser());
        registerResponse(funcCommDisplay, 135, XyCommDisplay.SetDisplayHeadupScreenOnResponse.parser());
        registerResponse(funcCommDisplay, 136, XyCommDisplay.SetDisplayRingStateResponse.parser());
        registerResponse(funcCommDisplay, 137, XyCommDisplay.SetDisplayWearStateResponse.parser());
        registerResponse(funcCommDisplay, 138, XyCommDisplay.SetDisplayAutoAdjustLightResponse.parser());
        registerResponse(funcCommDisplay, 139, XyCommDisplay.SetDisplayBootAnimStateResponse.parser());
        registerResponse(funcCommDisplay, 140, XyCommDisplay.SetDisplayBootAnimTextResponse.parser());
        registerResponse(funcCommDisplay, 141, XyCommDisplay.SetDisplayAutoSleepTimeResponse.parser());
        registerResponse(funcCommDisplay, 142, XyCommDisplay.SetDisplayNotifyMessageResponse.parser());
        registerResponse(funcCommDisplay, 143, XyCommDisplay.SetDisplayNotifySwitchResponse.parser());
        registerResponse(funcCommDisplay, 144, XyCommDisplay.SetDisplayBtNameResponse.parser());
        registerResponse(funcCommDisplay, 145, XyCommDisplay.SetDisplayDialogueResponse.parser());
        registerResponse(funcCommDisplay, 146, XyCommDisplay.SetDisplayBindAccountResponse.parser());
        registerResponse(funcCommDisplay, 147, XyCommDisplay.SetDisplayUnbindResponse.parser());
        registerResponse(funcCommDisplay, 149, XyCommDisplay.SetDisplayUiLayoutResponse.parser());
        registerResponse(funcCommDisplay, 150, XyCommDisplay.SetDisplayHeadupDisplayModeResponse.parser());
        registerResponse(funcCommDisplay, 151, XyCommDisplay.SetDisplayHeadupAngleResponse.parser());
        registerResponse(funcCommDisplay, 152, XyCommDisplay.DisplayDashboardContentTypeResponse.parser());


        // ========================================================================
        // FUNC_COMM_DISPLAY NOTIFY (REQUEST + RESPONSE)
        // ========================================================================
        registerRequest(funcCommDisplay, 148, XyCommDisplay.NotifyDisplayAudioRecordStateRequest.parser());
        // Cmd 148 is a notification registered in both directions with distinct request and
        // response types, unlike the funcComm notifications, which have only a request side.
        registerResponse(funcCommDisplay, 148, XyCommDisplay.NotifyDisplayAudioRecordStateResponse.parser());

        // ========================================================================
        // FUNC_COMM_DISPLAY CONTROL REQUEST
        // ========================================================================
        registerRequest(funcCommDisplay, 161, XyCommDisplay.ControlDisplayAudioRecordRequest.parser());
        // Control commands 161 to 164, 169 and 180 each get a request parser here and a response
        // parser under the same cmd in the block below.
        registerRequest(funcCommDisplay, 162, XyCommDisplay.ControlDisplayFactoryResetRequest.parser());
        registerRequest(funcCommDisplay, 163, XyCommDisplay.ControlDisplayPopWinRequest.parser());
        registerRequest(funcCommDisplay, 164, XyCommDisplay.ControlDisplaySysFunctionRequest.parser());
        registerRequest(funcCommDisplay, 169, XyCommDisplay.ControlDisplayPlateInfoNotifyRequest.parser());
        registerRequest(funcCommDisplay, 180, XyCommDisplay.ControlDisplayCustomTipRequest.parser());

        // ========================================================================
        // FUNC_COMM_DISPLAY CONTROL RESPONSE
        // ========================================================================
        registerResponse(funcCommDisplay, 161, XyCommDisplay.ControlDisplayAudioRecordResponse.parser());
        // Reply entries use the same cmd numbers as the control requests above, so the direction
        // bit alone selects between request and response types.
        registerResponse(funcCommDisplay, 162, XyCommDisplay.ControlDisplayFactoryResetResponse.parser());
        registerResponse(funcCommDisplay, 163, XyCommDisplay.ControlDisplayPopWinResponse.parser());
        registerResponse(funcCommDisplay, 164, XyCommDisplay.ControlDisplaySysFunctionResponse.parser());
        registerResponse(funcCommDisplay, 169, XyCommDisplay.ControlDisplayPlateInfoNotifyResponse.parser());
        registerResponse(funcCommDisplay, 180, XyCommDisplay.ControlDisplayCustomTipResponse.parser());

        // Both directions of cmd 168 use the same NotifyDisplayOtaProgress parser, so this message
        // decodes identically whether or not the response bit is set.
        registerRequest(funcCommDisplay, 168, XyCommDisplay.NotifyDisplayOtaProgress.parser());
        registerResponse(funcCommDisplay, 168, XyCommDisplay.NotifyDisplayOtaProgress.parser());

        // ========================================================================
        //  FUNC_FILE
        // ========================================================================
        registerRequest(funcFile, 1, XyFile.FileRequestTransferRequest.parser());
        // File commands 1 to 5 each get a request and a response parser. This table only fixes
        // which message type each cmd decodes to; it does not enforce the order in which transfer
        // steps are sent.
        registerRequest(funcFile, 2, XyFile.FileStartTransferRequest.parser());
        registerRequest(funcFile, 3, XyFile.FileTransferDataRequest.parser());
        registerRequest(funcFile, 4, XyFile.FileStopTransferRequest.parser());
        registerRequest(funcFile, 5, XyFile.FileTransferResultRequest.parser());
        registerResponse(funcFile, 1, XyFile.FileRequestTransferResponse.parser());
        registerResponse(funcFile, 2, XyFile.FileStartTransferResponse.parser());
        registerResponse(funcFile, 3, XyFile.FileTransferDataResponse.parser());
        registerResponse(funcFile, 4, XyFile.FileStopTransferResponse.parser());
        registerResponse(funcFile, 5, XyFile.FileTransferResultResponse.parser());

        // ========================================================================
        //  FUNC_AI
        // ========================================================================
        registerRequest(funcAi, 1, XyAi.AiPhotoRequest.parser());
        // Cmd 4 pairs AiActionRequest with AiStartResponse. The registry pairs types by key only,
        // so the names need not match.
        registerRequest(funcAi, 2, XyAi.AiPhotoConfigRequest.parser());
        registerRequest(funcAi, 3, XyAi.AiStatusRequest.parser());
        registerRequest(funcAi, 4, XyAi.AiActionRequest.parser());
        registerResponse(funcAi, 1, XyAi.AiPhotoResponse.parser());
        registerResponse(funcAi, 2, XyAi.AiPhotoConfigResponse.parser());
        registerResponse(funcAi, 3, XyAi.AiStatusResponse.parser());
        registerResponse(funcAi, 4, XyAi.AiStartResponse.parser());

        // Display
        registerRequest(funcAi, 100, XyAi.AiDisplayStartRequest.parser());
        // AI display commands start at 100 and transcription commands at 110, so the three AI
        // ranges (1 to 4, 100 to 102, 110 to 112) never share a key.
        registerRequest(funcAi, 101, XyAi.AiDisplayStopRequest.parser());
        registerRequest(funcAi, 102, XyAi.AiDisplaySetContentRequest.parser());
        registerResponse(funcAi, 100, XyAi.AiDisplayStartResponse.parser());
        registerResponse(funcAi, 101, XyAi.AiDisplayStopResponse.parser());
        registerResponse(funcAi, 102, XyAi.AiDisplaySetContentResponse.parser());

        // Transcribe
        registerRequest(funcAi, 110, XyAi.AiDisplayTranscribeStartRequest.parser());
        registerRequest(funcAi, 111, XyAi.AiDisplayTranscribeStopRequest.parser());
        registerRequest(funcAi, 112, XyAi.AiDisplayTranscribeSetContentRequest.parser());
        registerResponse(funcAi, 110, XyAi.AiDisplayTranscribeStartResponse.parser());
        registerResponse(funcAi, 111, XyAi.AiDisplayTranscribeStopResponse.parser());
        registerResponse(funcAi, 112, XyAi.AiDisplayTranscribeSetContentResponse.parser());

        // ========================================================================
        //  FUNC_TRANS
        // ========================================================================
        registerRequest(funcTrans, 1, XyTrans.TransStatusRequest.parser());
        // Translation keeps cmd 1 for status and 100 to 102 for display control, the same layout
        // funcAi uses for its display range.
        registerRequest(funcTrans, 100, XyTrans.TransDisplayStartRequest.parser());
        registerRequest(funcTrans, 101, XyTrans.TransDisplayStopRequest.parser());
        registerRequest(funcTrans, 102, XyTrans.TransDisplaySetContentRequest.parser());
        registerResponse(funcTrans, 1, XyTrans.TransStatusResponse.parser());
        registerResponse(funcTrans, 100, XyTrans.TransDisplayStartResponse.parser());
        registerResponse(funcTrans, 101, XyTrans.TransDisplayStopResponse.parser());
        registerResponse(funcTrans, 102, XyTrans.TransDisplaySetContentResponse.parser());

        // ========================================================================
        //  FUNC_MEMO
        // ========================================================================
        registerRequest(funcMemo, 1, XyMemo.MemoGetStateRequest.parser());
        // Memo sync commands 2 to 5 all decode their replies with the single MemoSyncResponse
        // parser. The reply type alone does not reveal which sync step it answers; the cmd in the
        // header does.
        registerResponse(funcMemo, 1, XyMemo.MemoGetStateResponse.parser());
        registerRequest(funcMemo, 2, XyMemo.MemoSyncBeginRequest.parser());
        registerResponse(funcMemo, 2, XyMemo.MemoSyncResponse.parser());
        registerRequest(funcMemo, 3, XyMemo.MemoSetItemChunkRequest.parser());
        registerResponse(funcMemo, 3, XyMemo.MemoSyncResponse.parser());
        registerRequest(funcMemo, 4, XyMemo.MemoSyncCommitRequest.parser());
        registerResponse(funcMemo, 4, XyMemo.MemoSyncResponse.parser());
        registerRequest(funcMemo, 5, XyMemo.MemoSyncAbortRequest.parser());
        registerResponse(funcMemo, 5, XyMemo.MemoSyncResponse.parser());

        // ========================================================================
        //  FUNC_SCHEDULE
        // ========================================================================
        registerRequest(funcSchedule, 1, ScheduleGetCapabilitiesRequest.parser());
        // Schedule commands 1 and 2 have their own response types, while 3 to 6 share
        // ScheduleSyncResponse, the same pattern as the memo group.
        registerResponse(funcSchedule, 1, ScheduleCapabilitiesResponse.parser());

        registerRequest(funcSchedule, 2, ScheduleGetStateRequest.parser());
        registerResponse(funcSchedule, 2, ScheduleStateResponse.parser());

        registerRequest(funcSchedule, 3, ScheduleSyncBeginRequest.parser());
        registerResponse(funcSchedule, 3, ScheduleSyncResponse.parser());

        registerRequest(funcSchedule, 4, ScheduleSyncChunkRequest.parser());
        registerResponse(funcSchedule, 4, ScheduleSyncResponse.parser());

        registerRequest(funcSchedule, 5, ScheduleSyncCommitRequest.parser());
        registerResponse(funcSchedule, 5, ScheduleSyncResponse.parser());

        registerRequest(funcSchedule, 6, ScheduleSyncAbortRequest.parser());
        registerResponse(funcSchedule, 6, ScheduleSyncResponse.parser());

        // ========================================================================
        //  FUNC_PROMPT
        // ========================================================================
        registerRequest(funcPrompt, 100, XyPrompt.PromptDisplayStartRequest.parser());
        // Prompt commands 100 to 108 each have a request and a response parser. The get and set
        // commands for auto page turning and page speed sit on adjacent numbers.
        registerRequest(funcPrompt, 101, XyPrompt.PromptDisplayStopRequest.parser());
        registerRequest(funcPrompt, 102, XyPrompt.PromptDisplaySetContentRequest.parser());
        registerRequest(funcPrompt, 103, XyPrompt.PromptDisplayAskContentRequest.parser());
        registerRequest(funcPrompt, 104, XyPrompt.PromptDisplayGetAutoTurnPageRequest.parser());
        registerRequest(funcPrompt, 105, XyPrompt.PromptDisplaySetAutoTurnPageRequest.parser());
        registerRequest(funcPrompt, 106, XyPrompt.PromptDisplayChangePageRequest.parser());
        registerRequest(funcPrompt, 107, XyPrompt.PromptDisplayGetPageSpeedRequest.parser());
        registerRequest(funcPrompt, 108, XyPrompt.PromptDisplaySetPageSpeedRequest.parser());
        // Replies are registered in the same cmd order as the requests just above; the key
        // arithmetic keeps them apart from those requests by 65536.
        registerResponse(funcPrompt, 100, XyPrompt.PromptDisplayStartResponse.parser());
        registerResponse(funcPrompt, 101, XyPrompt.PromptDisplayStopResponse.parser());
        registerResponse(funcPrompt, 102, XyPrompt.PromptDisplaySetContentResponse.parser());
        registerResponse(funcPrompt, 103, XyPrompt.PromptDisplayAskContentResponse.parser());
        registerResponse(funcPrompt, 104, XyPrompt.PromptDisplayGetAutoTurnPageResponse.parser());
        registerResponse(funcPrompt, 105, XyPrompt.PromptDisplaySetAutoTurnPageResponse.parser());
        registerResponse(funcPrompt, 106, XyPrompt.PromptDisplayChangePageResponse.parser());
        registerResponse(funcPrompt, 107, XyPrompt.PromptDisplayGetPageSpeedResponse.parser());
        registerResponse(funcPrompt, 108, XyPrompt.PromptDisplaySetPageSpeedResponse.parser());

        // ========================================================================
        //  FUNC_TELEPROMPTER2
        // ========================================================================

        // ---- 文档下发 ----
        registerRequest(funcTeleprompter2, 100, XyTeleprompter2.Tp2DocBeginRequest.parser());
        // Document commands 100 to 103 each have a response parser registered further down, under
        // the same cmd.
        registerRequest(funcTeleprompter2, 101, XyTeleprompter2.Tp2DocChunkRequest.parser());
        registerRequest(funcTeleprompter2, 102, XyTeleprompter2.Tp2DocFinishRequest.parser());
        registerRequest(funcTeleprompter2, 103, XyTeleprompter2.Tp2DocCancelRequest.parser());

        // Paging, jump and scroll-speed commands 120 to 126, each with a response entry under the
        // same cmd below.
        registerRequest(funcTeleprompter2, 120, XyTeleprompter2.Tp2PrevPageRequest.parser());
        registerRequest(funcTeleprompter2, 121, XyTeleprompter2.Tp2NextPageRequest.parser());
        registerRequest(funcTeleprompter2, 122, XyTeleprompter2.Tp2JumpPageRequest.parser());
        registerRequest(funcTeleprompter2, 123, XyTeleprompter2.Tp2JumpPercentRequest.parser());
        registerRequest(funcTeleprompter2, 124, XyTeleprompter2.Tp2JumpCharRequest.parser());
        registerRequest(funcTeleprompter2, 125, XyTeleprompter2.Tp2SetAutoScrollRequest.parser());
        registerRequest(funcTeleprompter2, 126, XyTeleprompter2.Tp2SetSpeedRequest.parser());

        // ---- 状态同步 ----
        registerRequest(funcTeleprompter2, 4, XyTeleprompter2.Tp2GetStyleRequest.parser());
        registerRequest(funcTeleprompter2, 5, XyTeleprompter2.Tp2GetPageInfoRequest.parser());
        // Tp2StatusNotify under cmd 1 is request-only. No response is registered for cmd 1 in this
        // function, so a response-flagged cmd 1 decodes to null, while cmds 4 and 5 do have
        // response types further down.
        registerRequest(funcTeleprompter2, 1, XyTeleprompter2.Tp2StatusNotify.parser());

        // ---- 样式下发 ----
        registerRequest(funcTeleprompter2, 127, XyTeleprompter2.Tp2SetStyleRequest.parser());

        registerRequest(funcTeleprompter2, 128, XyTeleprompter2.Tp2StopReadingRequest.parser());

        // The notifications at 104, 131 and 132 get no response entries, so only request-flagged
        // frames with these commands decode. Cmd 104 sits next to the document commands 100 to
        // 103, but as its own key it does not interfere with them.
        registerRequest(funcTeleprompter2, 104, XyTeleprompter2.Tp2PagingProgressNotify.parser());
        registerRequest(funcTeleprompter2, 131, XyTeleprompter2.Tp2ReachLastPageNotify.parser());
        registerRequest(funcTeleprompter2, 132, XyTeleprompter2.Tp2PageChangedNotify.parser());

        registerRequest(funcTeleprompter2, 129, XyTeleprompter2.Tp2SetAutoFollowRequest.parser());

        registerRequest(funcTeleprompter2, 130, XyTeleprompter2.Tp2FollowUpdateRequest.parser());

        registerRequest(funcTeleprompter2, 133, XyTeleprompter2.Tp2StartRequest.parser());

        registerRequest(funcTeleprompter2, 134, XyTeleprompter2.Tp2SetAutoScrollPausedRequest.parser());
        registerRequest(funcTeleprompter2, 135, XyTeleprompter2.Tp2SetAutoFollowPausedRequest.parser());

        // Responses follow by cmd number. Their order here groups them like the request blocks
        // above, but any order would produce the same table.
        registerResponse(funcTeleprompter2, 100, XyTeleprompter2.Tp2DocBeginResponse.parser());
        registerResponse(funcTeleprompter2, 101, XyTeleprompter2.Tp2DocChunkResponse.parser());
        registerResponse(funcTeleprompter2, 102, XyTeleprompter2.Tp2DocFinishResponse.parser());
        registerResponse(funcTeleprompter2, 103, XyTeleprompter2.Tp2DocCancelResponse.parser());

        registerResponse(funcTeleprompter2, 120, XyTeleprompter2.Tp2PrevPageResponse.parser());
        registerResponse(funcTeleprompter2, 121, XyTeleprompter2.Tp2NextPageResponse.parser());
        registerResponse(funcTeleprompter2, 122, XyTeleprompter2.Tp2JumpPageResponse.parser());
        registerResponse(funcTeleprompter2, 123, XyTeleprompter2.Tp2JumpPercentResponse.parser());
        registerResponse(funcTeleprompter2, 124, XyTeleprompter2.Tp2JumpCharResponse.parser());
        registerResponse(funcTeleprompter2, 125, XyTeleprompter2.Tp2SetAutoScrollResponse.parser());
        registerResponse(funcTeleprompter2, 126, XyTeleprompter2.Tp2SetSpeedResponse.parser());

        registerResponse(funcTeleprompter2, 4, XyTeleprompter2.Tp2GetStyleResponse.parser());
        registerResponse(funcTeleprompter2, 5, XyTeleprompter2.Tp2GetPageInfoResponse.parser());

        registerResponse(funcTeleprompter2, 127, XyTeleprompter2.Tp2SetStyleResponse.parser());
        registerResponse(funcTeleprompter2, 128, XyTeleprompter2.Tp2StopReadingResponse.parser());

        registerResponse(funcTeleprompter2, 129, XyTeleprompter2.Tp2SetAutoFollowResponse.parser());
        registerResponse(funcTeleprompter2, 130, XyTeleprompter2.Tp2FollowUpdateResponse.parser());

        registerResponse(funcTeleprompter2, 134, XyTeleprompter2.Tp2SetAutoScrollPausedResponse.parser());
        registerResponse(funcTeleprompter2, 135, XyTeleprompter2.Tp2SetAutoFollowPausedResponse.parser());


        // ========================================================================
        //  FUNC_DIALOGUE
        // ========================================================================
        registerRequest(funcDialogue, 1, XyDialogue.DialogueStatusRequest.parser());
        // Dialogue keeps cmd 1 for status and 100 to 103 for the display session, and each has a
        // response registered below under the same cmd.
        registerRequest(funcDialogue, 100, XyDialogue.DialogueDisplayStartRequest.parser());
        registerRequest(funcDialogue, 101, XyDialogue.DialogueDisplayStopRequest.parser());
        registerRequest(funcDialogue, 102, XyDialogue.DialogueDisplaySetContentRequest.parser());
        registerRequest(funcDialogue, 103, XyDialogue.DialogueDisplayRecordStateRequest.parser());
        registerResponse(funcDialogue, 1, XyDialogue.DialogueStatusResponse.parser());
        registerResponse(funcDialogue, 100, XyDialogue.DialogueDisplayStartResponse.parser());
        registerResponse(funcDialogue, 101, XyDialogue.DialogueDisplayStopResponse.parser());
        registerResponse(funcDialogue, 102, XyDialogue.DialogueDisplaySetContentResponse.parser());
        registerResponse(funcDialogue, 103, XyDialogue.DialogueDisplayRecordStateResponse.parser());

        // ========================================================================
        //  FUNC_NAVI
        // ========================================================================
        registerRequest(funcNavi, 1, XyNavi.NaviStatusRequest.parser());
        // Navigation uses the same layout as dialogue: status at 1, start and stop at 100 and 101,
        // and the info and lane updates at 102 and 103.
        registerRequest(funcNavi, 100, XyNavi.NaviDisplayNaviStartRequest.parser());
        registerRequest(funcNavi, 101, XyNavi.NaviDisplayNaviStopRequest.parser());
        registerRequest(funcNavi, 102, XyNavi.NaviDisplayNaviInfoUpdateRequest.parser());
        registerRequest(funcNavi, 103, XyNavi.NaviDisplayNaviLaneUpdateRequest.parser());
        registerResponse(funcNavi, 1, XyNavi.NaviStatusResponse.parser());
        registerResponse(funcNavi, 100, XyNavi.NaviDisplayNaviStartResponse.parser());
        registerResponse(funcNavi, 101, XyNavi.NaviDisplayNaviStopResponse.parser());
        registerResponse(funcNavi, 102, XyNavi.NaviDisplayNaviInfoUpdateResponse.parser());
        registerResponse(funcNavi, 103, XyNavi.NaviDisplayNaviLaneUpdateResponse.parser());

        // ========================================================================
        // FUNC_HEALTH
        // ========================================================================
        registerRequest(funcHealth, 1, XyHealth.HealthGetHistoryRequest.parser());
        // Health registers each request directly followed by its response, for cmds 1 to 4.
        registerResponse(funcHealth, 1, XyHealth.HealthGetHistoryResponse.parser());
        registerRequest(funcHealth, 2, XyHealth.HealthClearHistoryRequest.parser());
        registerResponse(funcHealth, 2, XyHealth.HealthClearHistoryResponse.parser());
        registerRequest(funcHealth, 3, XyHealth.HealthReportDataRequest.parser());
        registerResponse(funcHealth, 3, XyHealth.HealthReportDataResponse.parser());
        registerRequest(funcHealth, 4, XyHealth.HealthGetHistoryCountsRequest.parser());
        registerResponse(funcHealth, 4, XyHealth.HealthGetHistoryCountsResponse.parser());

        // ========================================================================
        // FUNC_MTK_BES
        // ========================================================================
        int funcMtkBes = XyCmdlist.Function.FUNC_MTK_BES.getNumber();
        // Each key is computed from the function value at the moment of registration, so reading
        // funcMtkBes here rather than with the other locals at the top produces the same keys. OTA
        // commands 50 to 53 are kept apart from the control commands 1 to 15.
        registerRequest(funcMtkBes, 1, XyMtkBes.MtkBesHeartRequest.parser());
        registerRequest(funcMtkBes, 2, XyMtkBes.MtkBesOpenApRequest.parser());
        registerRequest(funcMtkBes, 3, XyMtkBes.MtkBesCloseApRequest.parser());
        registerRequest(funcMtkBes, 4, XyMtkBes.MtkBesCloseCameraRequest.parser());
        registerRequest(funcMtkBes, 5, XyMtkBes.MtkBesCloseAudioRecordRequest.parser());
        registerRequest(funcMtkBes, 6, XyMtkBes.MtkBesStartI2sRequest.parser());
        registerRequest(funcMtkBes, 7, XyMtkBes.MtkBesStopI2sRequest.parser());
        registerRequest(funcMtkBes, 8, XyMtkBes.MtkBesRgbLedRequest.parser());
        registerRequest(funcMtkBes, 9, XyMtkBes.MtkBesReportBatteryRequest.parser());
        registerRequest(funcMtkBes, 10, XyMtkBes.MtkBesGetVersionRequest.parser());
        registerRequest(funcMtkBes, 15, XyMtkBes.MtkBesPlayPromptRequest.parser());
        registerRequest(funcMtkBes, 50, XyMtkBes.MtkBesBesOtaStartRequest.parser());
        registerRequest(funcMtkBes, 51, XyMtkBes.MtkBesBesOtaStopRequest.parser());
        registerRequest(funcMtkBes, 52, XyMtkBes.MtkBesBesOtaDataRequest.parser());
        registerRequest(funcMtkBes, 53, XyMtkBes.MtkBesBesOtaResultRequest.parser());
        // Response entries reuse the request cmd numbers, so each reply decodes with the type
        // registered under the same cmd with the response bit set.
        registerResponse(funcMtkBes, 1, XyMtkBes.MtkBesHeartResponse.parser());
        registerResponse(funcMtkBes, 2, XyMtkBes.MtkBesOpenApResponse.parser());
        registerResponse(funcMtkBes, 3, XyMtkBes.MtkBesCloseApResponse.parser());
        registerResponse(funcMtkBes, 4, XyMtkBes.MtkBesCloseCameraResponse.parser());
        registerResponse(funcMtkBes, 5, XyMtkBes.MtkBesCloseAudioRecordResponse.parser());
        registerResponse(funcMtkBes, 6, XyMtkBes.MtkBesStartI2sResponse.parser());
        registerResponse(funcMtkBes, 7, XyMtkBes.MtkBesStopI2sResponse.parser());
        registerResponse(funcMtkBes, 8, XyMtkBes.MtkBesRgbLedResponse.parser());
        registerResponse(funcMtkBes, 9, XyMtkBes.MtkBesReportBatteryResponse.parser());
        registerResponse(funcMtkBes, 15, XyMtkBes.MtkBesPlayPromptResponse.parser());
        registerResponse(funcMtkBes, 50, XyMtkBes.MtkBesBesOtaStartResponse.parser());
        registerResponse(funcMtkBes, 51, XyMtkBes.MtkBesBesOtaStopResponse.parser());
        registerResponse(funcMtkBes, 52, XyMtkBes.MtkBesBesOtaDataResponse.parser());
        registerResponse(funcMtkBes, 53, XyMtkBes.MtkBesBesOtaResultResponse.parser());
    }

    /**
     * Looks up the parser under the class lock but parses outside it, so decoding a large payload
     * does not hold up registration calls on other threads. It returns null both when no parser is
     * registered and when the bytes are not valid for that message; in the second case the
     * exception is printed as a stack trace and otherwise swallowed.
     */
    public static <T extends MessageLite> T parsePayload(int func, int cmd, boolean isResponse, byte[] payload) {
        int key = makeKey(func, cmd, isResponse);
        Parser<T> parser;
        synchronized (XyPayloadRegistry.class) {
            // The cast is unchecked: T is whatever the caller's assignment infers. If T does not
            // match the registered message type, the ClassCastException surfaces at the caller's
            // assignment, not inside this method.
            parser = (Parser<T>) parsers.get(key);
        }
        if (parser == null) return null;
        try {
            // A null payload is parsed as zero bytes, so a registered command with no body still
            // goes through its parser instead of returning null.
            byte[] data = payload == null ? new byte[0] : payload;
            return parser.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * ByteString overload with the same lookup, null handling and failure behavior as the
     * byte-array version. parsePayloadFromHeader uses this one because the header already exposes
     * its payload as a ByteString, so no conversion to byte[] happens here.
     */
    public static <T extends MessageLite> T parsePayload(int func, int cmd, boolean isResponse, ByteString payload) {
        int key = makeKey(func, cmd, isResponse);
        Parser<T> parser;
        synchronized (XyPayloadRegistry.class) {
            parser = (Parser<T>) parsers.get(key);
        }
        if (parser == null) return null;
        try {
            // ByteString.EMPTY plays the role that the empty array plays in the byte-array
            // overload.
            ByteString data = payload == null ? ByteString.EMPTY : payload;
            return parser.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds each byte as an unsigned value from 0 to 255 and keeps the low 16 bits of the total;
     * for example, bytes 0xFF, 0x01, 0x10 give 255 + 1 + 16 = 272. A null array, a length of zero
     * or less, or a range that runs past the end of the array returns 0. That is also what an
     * empty payload yields, so 0 alone does not signal bad arguments.
     */
    public static int calculateChecksum(byte[] data, int start, int length) {
        if (data == null || length <= 0 || start < 0 || start + length > data.length) {
            return 0;
        }
        int checksum = 0;
        for (int i = start; i < start + length; i++) {
            // The & 0xFF stops sign extension: without it, byte 0xFF would add -1 instead of 255.
            checksum += (data[i] & 0xFF);
        }
        // int addition wraps modulo 2^32, which is a multiple of 65536, so the low 16 bits remain
        // the true sum modulo 65536 even when the input is long enough to overflow the
        // accumulator. Example: 300 bytes of 0xFF sum to 76500, which masks to 76500 - 65536 =
        // 10964.
        return checksum & 0xFFFF;
    }

    /**
     * Produces one complete frame. The payload is serialized once, checksummed, and embedded
     * together with its length, the caller's sequence number and a ctrl value from buildCtrl. A
     * null msg yields an empty payload with length 0 and checksum 0 that still carries func, cmd
     * and ctrl. isResponse ends up in ctrl bit 6, which is the bit the receiving side reads to
     * choose between the request and response parser.
     */
    public static byte[] buildEnvelope(int func, int cmd, int sequence, MessageLite msg,
                                       int senderSys, int receiverSys, int wakeup, boolean isResponse) {
        byte[] payload = msg != null ? msg.toByteArray() : new byte[0];
        // The checksum covers only the payload bytes, not the header fields. It is computed from
        // the same array whose length is recorded below, so checksum and length always describe
        // the same bytes.
        int checksum = calculateChecksum(payload, 0, payload.length);
        // sequence is stored as given. Matching a reply to its request by sequence is left to the
        // caller, since nothing here tracks or increments it.
        int ctrl = buildCtrl(senderSys, receiverSys, wakeup, isResponse);

        // The outer frame is itself a protobuf message, so its byte layout follows protobuf
        // encoding of MessageHeader's fields rather than a hand-packed struct. The payload goes in
        // as a copy of the serialized array.
        XyBase.MessageHeader envelope = XyBase.MessageHeader.newBuilder()
                .setMagic(MAGIC_NUMBER)
                .setFunction(func)
                .setCmd(cmd)
                .setLength(payload.length)
                .setCtrl(ctrl)
                .setSequence(sequence)
                .setChecksum(checksum)
                .setPayload(ByteString.copyFrom(payload))
                .build();

        return envelope.toByteArray();
    }

    /**
     * Decodes a MessageHeader from a slice of a larger buffer, such as a receive buffer. Invalid
     * bounds return null before any parsing; bytes that do not form a valid MessageHeader also
     * return null, after printing the stack trace. The slice must cover exactly one header,
     * because parseFrom consumes all of the given bytes.
     */
    public static XyBase.MessageHeader parseEnvelope(byte[] bytes, int start, int length) {
        if (bytes == null || length <= 0 || start < 0 || start + length > bytes.length) {
            return null;
        }
        try {
            // copyFrom copies only the selected range, so the caller may overwrite or reuse the
            // buffer once this returns.
            ByteString byteString = ByteString.copyFrom(bytes, start, length);
            return XyBase.MessageHeader.parseFrom(byteString);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Connects the envelope and payload steps. Direction is read from ctrl bit 6 rather than
     * passed in, so a frame that buildEnvelope built with isResponse true is decoded here with the
     * response parser for the same func and cmd. Returns null for a null header and in every case
     * where parsePayload returns null.
     */
    public static <T extends MessageLite> T parsePayloadFromHeader(XyBase.MessageHeader header) {
        if (header == null) return null;
        int func = header.getFunction();
        int cmd = header.getCmd();
        // Reading direction from ctrl is what keeps request and response types apart here: the
        // same func and cmd map to two different parsers, and only this bit chooses between them.
        boolean isResponse = isResponseFromCtrl(header.getCtrl());
        ByteString payload = header.getPayload();
        return parsePayload(func, cmd, isResponse, payload);
    }

    /**
     * Each argument is masked to two bits before shifting, so an out-of-range value wraps instead
     * of spilling into a neighboring field; senderSys 5 becomes 1. Example: sender 1, receiver 2,
     * wakeup 3 and response true give 1 | (2 << 2 = 8) | (3 << 4 = 48) | 64 = 121, which is 0x79.
     */
    public static int buildCtrl(int senderSys, int receiverSys, int wakeup, boolean isResponse) {
        return (senderSys & 0x03)
                | ((receiverSys & 0x03) << CTRL_BIT_RECEIVER_SHIFT)
                | ((wakeup & 0x03) << CTRL_BIT_WAKE_SHIFT)
                | (isResponse ? CTRL_BIT_ACTION_MASK : 0);
    }

    /**
     * Reverses the sender part of buildCtrl; for the example value 121 it returns 121 & 0x03 = 1.
     */
    public static int getSenderFromCtrl(int ctrl) {
        return ctrl & CTRL_BIT_SENDER_MASK;
    }

    /**
     * For 121, 121 & 0x0C = 8, and shifting right by 2 gives receiver 2.
     */
    public static int getReceiverFromCtrl(int ctrl) {
        return (ctrl & CTRL_BIT_RECEIVER_MASK) >> CTRL_BIT_RECEIVER_SHIFT;
    }

    /**
     * For 121, 121 & 0x30 = 48, and shifting right by 4 gives wake target 3.
     */
    public static int getWakeTargetFromCtrl(int ctrl) {
        return (ctrl & CTRL_BIT_WAKE_MASK) >> CTRL_BIT_WAKE_SHIFT;
    }

    /**
     * Any set bit 6 marks a response: 121 & 0x40 = 64, so 121 is a response, while 57, which is
     * 121 without bit 6, is a request.
     */
    public static boolean isResponseFromCtrl(int ctrl) {
        return (ctrl & CTRL_BIT_ACTION_MASK) != 0;
    }
}
