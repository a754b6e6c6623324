/*
 * Every frame the app writes is copied and then handled on the single link thread. There the
 * synchronized onFrame reads the envelope and gives the sequence of any request to Device, so that
 * the next reply carries it. It then routes the decoded message by function to handlers that
 * change the fields above and answer through Device; while disconnected, nothing is delivered. A
 * recording counts down on the main-looper Handler, and each tick hops back onto the link thread.
 * recordEnd re-echoes the saved sequence, because the start request is answered only when the
 * recording ends.
 */
package stubs.glasses;

import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.xy.ksdk.api.cmd.DealManager;
import com.xy.ksdk.api.cmd.IBluetooth;
import com.xy.ksdk.api.cmd.Tp2TransferBridge;
import com.xy.ksdk.prot.XyPayloadRegistry;
import com.xy.ksdk.prot.XyProtSender;
import com.xy.ksdk.prot.callback.SendCallback;
import com.xy.ksdk.prot.ext.XyExtCodec;
import com.xy.ksdk.prot.ext.XyExtMessage;
import com.xy.ksdk.protos.ScheduleCapabilitiesResponse;
import com.xy.ksdk.protos.ScheduleError;
import com.xy.ksdk.protos.ScheduleStateResponse;
import com.xy.ksdk.protos.ScheduleSyncBeginRequest;
import com.xy.ksdk.protos.ScheduleSyncChunkRequest;
import com.xy.ksdk.protos.ScheduleSyncResponse;
import com.xy.ksdk.protos.ScheduleTransferStage;
import com.xy.ksdk.protos.FileBody;
import com.xy.ksdk.protos.XyAi;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.protos.XyComm;
import com.xy.ksdk.protos.XyCommDisplay;
import com.xy.ksdk.protos.XyFile;
import com.xy.ksdk.protos.XyDialogue;
import com.xy.ksdk.protos.XyHealth;
import com.xy.ksdk.protos.XyMemo;
import com.xy.ksdk.protos.XyTeleprompter2;
import com.xy.ksdk.protos.XyTrans;
import com.xy.ksdk.util.SkConst;
import com.xy.ksdk.wifi.NettyServer;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the glasses (a device, not rebuilt): a plain in-memory device behind the SDK's
 * IBluetooth seam. Frames the app writes are decoded with the SDK's own registry, the device
 * keeps its state (settings, counters, received files, teleprompter document, schedule snapshot,
 * health records, memos, which display session runs, the recording under way) and answers through
 * the SDK's own reply and send methods, sent as the glasses (sender 1, receiver 0) into
 * DealManager.onReceive, one frame per notify, on its own thread like a radio link. Its Wi-Fi side
 * is the SDK's own NettyServer on port 6001, started when the app asks it to open its access point.
 * Commands it does not model get no answer.
 */
public class GlassesStandIn extends IBluetooth {
    private static final int MAX_PAYLOAD = 509; // MTU 512 less the ATT header

    private final ExecutorService link = Executors.newSingleThreadExecutor();
    private final Device device = new Device();
    public final NaviDisplay navi = new NaviDisplay(device);
    private volatile boolean connected = true;

    // device state
    private int battery = 86, voltageMv = 3950;
    private boolean charging;
    private int switchBits, shortcutId, photoNum, videoNum, audioNum;
    private boolean photoAlgo, eisAlgo, dnd, dialogueMode;
    private int bright = 60, language, headupAngle = 20;
    private long clockOffsetMs;
    // the recording under way: type 49 video or 50 audio (0 none), the request it answers, its length and seconds left
    private int recType, recSeq, recTotal, recLeft;
    private String recName;
    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable recTick = () -> link.execute(this::recProgress);
    private XyComm.GetMediaConfigResponse.PhotoConfig photoConfig = XyComm.GetMediaConfigResponse.PhotoConfig.newBuilder()
            .setResolutionWidth(4000).setResolutionHeight(3000).build();
    private XyComm.GetMediaConfigResponse.VideoConfig videoConfig = XyComm.GetMediaConfigResponse.VideoConfig.newBuilder()
            .setResolutionWidth(1920).setResolutionHeight(1080).setQuality(1).setRecordTime(60).build();
    private XyComm.GetMediaConfigResponse.AudioConfig audioConfig = XyComm.GetMediaConfigResponse.AudioConfig.newBuilder()
            .setSampleRate(16000).setChannels(1).setRecordTime(600).build();
    private final Map<String, byte[]> files = new HashMap<>();
    private Rx rx;
    private Tx tx;
    private ByteArrayOutputStream tp2Doc;
    private int tp2DocId, tp2Chars, tp2Pos, tp2PageChars = 120;
    private XyTeleprompter2.Tp2Status tp2Status = XyTeleprompter2.Tp2Status.TP2_STATUS_STOPPED;
    private XyTeleprompter2.Tp2StyleInfo tp2Style = XyTeleprompter2.Tp2StyleInfo.newBuilder()
            .setFontSize(24).setLineSpace(4).setLetterSpace(0).setTextWidth(600).setEffectiveTextWidth(600).build();
    private ByteString schedTransfer = ByteString.EMPTY, schedSha = ByteString.EMPTY;
    private ByteArrayOutputStream schedRx;
    private int schedTotal;
    private byte[] schedSnapshot;
    private final List<XyHealth.HealthRecord> health = new ArrayList<>();
    private String displaySession; // "ai", "trans" or "dialogue" while the glasses show one
    private final Map<Integer, Integer> memoVersions = new HashMap<>();
    private final Map<Integer, String> memoTitles = new HashMap<>();
    private final Map<Integer, Integer> memoPending = new HashMap<>();
    private long memoSyncId;
    private NettyServer wifiPeer;
    public final GlassesHotspotHttp hotspot = new GlassesHotspotHttp();
    public volatile String serialNo = "AR99SN00000001"; // the serial these glasses report as theirs
    volatile String firmware = "2.4.0"; // the display firmware they run, until an update installs another
    private final GlassesDashboard dashboard = new GlassesDashboard();
    private final GlassesDisplaySettings displaySettings = new GlassesDisplaySettings();
    private final GlassesTeleprompterScroll tp2Scroll = new GlassesTeleprompterScroll(this::tp2AutoTurn);
    public final GlassesMediaServer media = new GlassesMediaServer(this);
    private final GlassesOtaInstaller ota = new GlassesOtaInstaller(hotspot, device, link);

    /** The glasses' half of the protocol: the SDK's sender, addressed from glasses to phone. */
    private class Device extends XyProtSender {
        Device() {
            mSender = XyBase.Target.TARGET_GLASS_ANDROID_VALUE;
            mReceiver = XyBase.Target.TARGET_MOBILE_APP_VALUE;
            setCallback(new SendCallback() {
                @Override
                public void onSend(int function, int cmd, byte[] data, int length) {
                    if (connected) DealManager.getInstance().onReceive(Arrays.copyOf(data, length), length);
                }

                @Override
                public void onSendFirst(int function, int cmd, byte[] data, int length) {
                    onSend(function, cmd, data, length);
                }
            });
        }

        /** A reply carries the sequence of the request it answers. */
        void echo(int sequence) {
            nextSequence.set(sequence);
        }
    }

    private static final class Rx {
        int sessionId, fileType, size, chunkSize, gap, next;
        String name;
        boolean failed;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
    }

    private static final class Tx {
        int sessionId, fileType, chunkSize;
        String name;
        byte[] data;
        Boolean result;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public int getMaxWritePayloadBytes() {
        return MAX_PAYLOAD;
    }

    @Override
    public void write(byte[] data) {
        if (!connected || data == null) return;
        final byte[] frame = data.clone();
        link.execute(() -> {
            onFrame(frame);
            // the write went out: the link reports it as BluetoothLEService does (0 = GATT success)
            Tp2TransferBridge.dispatchWriteResult(frame, 0);
        });
    }

    /** A file the phone sent over BLE, by name; null until its transfer completed. */
    public synchronized byte[] receivedFile(String name) {
        return files.get(name);
    }

    /** The glasses send a file to the phone (FUNC_FILE start, data chunks, stop). */
    public void sendFile(int fileType, String name, byte[] data, int chunkSize) {
        link.execute(() -> {
            tx = new Tx();
            tx.sessionId = device.getNextSequence() + 1000;
            tx.fileType = fileType;
            tx.name = name;
            tx.data = data;
            tx.chunkSize = chunkSize;
            device.sendFileStartTransfer(0, tx.sessionId, fileType, name, data.length, chunkSize, 0, "");
        });
    }

    /** The phone's verdict on the last file the glasses sent; null while none came. */
    public synchronized Boolean sentFileResult() {
        return tx == null ? null : tx.result;
    }

    /** A touch on the glasses' touch panel, reported to the phone. */
    public void touch(int eventType, int x, int y) {
        link.execute(() -> device.sendNotifyTouchpanelEvent(eventType, x, y));
    }

    /** The wearer starts (true) or ends the AI assistant on the glasses, which tell the phone. */
    public void aiSession(boolean start) {
        link.execute(() -> {
            displaySession = start ? "ai" : null;
            if (start) device.sendAiDisplayStart(); else device.sendAiDisplayStop();
        });
    }

    /** Ends the link; returns once the frame it was handling, if any, has been answered. */
    public void shutdown() {
        clock.removeCallbacks(recTick);
        link.shutdownNow();
        try {
            link.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Each request the phone sent, decoded, before the glasses answer it; for whoever watches the link. */
    protected void heard(MessageLite request) {
    }

    private synchronized void onFrame(byte[] frame) {
        XyBase.MessageHeader h = XyPayloadRegistry.parseEnvelope(frame, 0, frame.length);
        if (h == null || h.getMagic() != 0x1A2B3C4D) return;
        boolean isResponse = XyPayloadRegistry.isResponseFromCtrl(h.getCtrl());
        int func = h.getFunction(), cmd = h.getCmd();
        if (!isResponse) device.echo(h.getSequence());
        try {
            if (cmd == XyCmdlist.Cmd_Ext.CMD_EXT_JSON_VALUE) {
                XyExtMessage ext = XyExtCodec.decode(h.getPayload().toByteArray());
                if (!isResponse) device.replyExt(func, ext.getCode(), ext.getData().toString());
                return;
            }
            MessageLite m = XyPayloadRegistry.parsePayload(func, cmd, isResponse, h.getPayload());
            if (!isResponse && m != null) heard(m);
            if (func == XyCmdlist.Function.FUNC_FILE_VALUE) onFile(m);
            else if (isResponse) return;
            else if (func == XyCmdlist.Function.FUNC_COMM_VALUE) onComm(m, h.getSequence());
            else if (dashboard.answer(m, device)) return;
            else if (displaySettings.answer(m, device)) return;
            else if (func == XyCmdlist.Function.FUNC_COMM_DISPLAY_VALUE) onDisplay(m);
            else if (func == XyCmdlist.Function.FUNC_TELEPROMPTER2_VALUE) onTp2(m);
            else if (func == XyCmdlist.Function.FUNC_SCHEDULE_VALUE) onSchedule(cmd, m);
            else if (func == XyCmdlist.Function.FUNC_HEALTH_VALUE) onHealth(m);
            else if (func == XyCmdlist.Function.FUNC_MEMO_VALUE) onMemo(cmd, m);
            else if (func == XyCmdlist.Function.FUNC_NAVI_VALUE) navi.on(m);
            else onDisplaySession(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onComm(MessageLite m, int sequence) throws Exception {
        if (m instanceof XyComm.ControlHeartRequest) {
            device.replyControlHeart(true, battery, voltageMv, 1, 1, charging);
        } else if (m instanceof XyComm.GetSystemReadyRequest) {
            device.replyGetSystemReady(true, true);
        } else if (m instanceof XyComm.GetBatteryInfoRequest) {
            device.replyGetBatteryInfo(true, battery, voltageMv, charging);
        } else if (m instanceof XyComm.GetVersionRequest) {
            device.replyGetVersion(true, "MCU1-1.0.3", "MCU2-1.0.1", "AND-2.4.0", "APP-2.4.0");
        } else if (m instanceof XyComm.GetSwitchRequest) {
            device.replyGetSwitch(true, switchBits);
        } else if (m instanceof XyComm.SetSwitchRequest) {
            switchBits = ((XyComm.SetSwitchRequest) m).getSwitchBits();
            device.replySetSwitch(true, switchBits);
        } else if (m instanceof XyComm.GetDoubleClickShortcutRequest) {
            device.replyGetDoubleClickShortcut(true, shortcutId);
        } else if (m instanceof XyComm.SetDoubleClickShortcutRequest) {
            shortcutId = ((XyComm.SetDoubleClickShortcutRequest) m).getShortcutId();
            device.replySetDoubleClickShortcut(true, shortcutId);
        } else if (m instanceof XyComm.GetAlgorithmRequest) {
            device.replyGetAlgorithm(true, photoAlgo, eisAlgo);
        } else if (m instanceof XyComm.SetPhotoAlgorithmRequest) {
            photoAlgo = ((XyComm.SetPhotoAlgorithmRequest) m).getEnabled();
            device.replySetPhotoAlgorithm(true, photoAlgo);
        } else if (m instanceof XyComm.SetEisAlgorithmRequest) {
            eisAlgo = ((XyComm.SetEisAlgorithmRequest) m).getEnabled();
            device.replySetEisAlgorithm(true, eisAlgo);
        } else if (m instanceof XyComm.SetTimeRequest) {
            XyComm.SetTimeRequest r = (XyComm.SetTimeRequest) m;
            clockOffsetMs = r.getTimestamp() * 1000 - System.currentTimeMillis();
            device.replySetTime(true, (System.currentTimeMillis() + clockOffsetMs) / 1000, r.getPhoneOs());
        } else if (m instanceof XyComm.GetStorageInfoRequest) {
            long used = 4_000_000L * photoNum + 40_000_000L * videoNum + 1_000_000L * audioNum;
            device.replyGetStorageInfo(true, 32_000_000_000L, 32_000_000_000L - used, photoNum, videoNum, audioNum);
        } else if (m instanceof XyComm.ControlPhotoRequest) {
            XyComm.ControlPhotoRequest r = (XyComm.ControlPhotoRequest) m;
            photoNum++;
            media.capture(48, r.getFname());
            device.replyControlPhoto(true, 0, r.getFileType(), r.getPhotoType(), photoNum, videoNum, audioNum, "IMG_" + photoNum + ".jpg");
        } else if (m instanceof XyComm.ControlVideoRequest) {
            XyComm.ControlVideoRequest r = (XyComm.ControlVideoRequest) m;
            if (recType != 0) device.replyControlVideo(false, 2, 49, r.getVideoType(), photoNum, videoNum, audioNum, null);
            else record(49, r.getFname(), sequence, r.getRecordMills() > 0 ? r.getRecordMills() / 1000 : videoConfig.getRecordTime());
        } else if (m instanceof XyComm.ControlAudioRequest) {
            XyComm.ControlAudioRequest r = (XyComm.ControlAudioRequest) m;
            if (recType != 0) device.replyControlAudio(false, 2, 50, r.getAudioType(), photoNum, videoNum, audioNum, null);
            else record(50, r.getFname(), sequence, audioConfig.getRecordTime());
        } else if (m instanceof XyComm.ControlStopVideoRequest) {
            device.replyControlStopVideo(recType == 49);
            if (recType == 49) recordEnd();
        } else if (m instanceof XyComm.ControlStopAudioRequest) {
            device.replyControlStopAudio(recType == 50);
            if (recType == 50) recordEnd();
        } else if (m instanceof XyComm.GetMediaConfigRequest) {
            device.replyGetMediaConfig(true, photoConfig, videoConfig, audioConfig);
        } else if (m instanceof XyComm.SetPhotoConfigRequest) {
            XyComm.SetPhotoConfigRequest r = (XyComm.SetPhotoConfigRequest) m;
            photoConfig = photoConfig.toBuilder().setResolutionWidth(r.getResolutionWidth()).setResolutionHeight(r.getResolutionHeight()).build();
            photoAlgo = r.getAlgorithmEnabled();
            device.replySetPhotoConfig(true, r.getResolutionWidth(), r.getResolutionHeight(), photoAlgo);
        } else if (m instanceof XyComm.SetVideoConfigRequest) {
            XyComm.SetVideoConfigRequest r = (XyComm.SetVideoConfigRequest) m;
            videoConfig = videoConfig.toBuilder().setResolutionWidth(r.getResolutionWidth()).setResolutionHeight(r.getResolutionHeight())
                    .setQuality(r.getQuality()).setRecordTime(r.getVideoTime()).build();
            eisAlgo = r.getEisEnabled();
            device.replySetVideoConfig(true, r.getResolutionWidth(), r.getResolutionHeight(), r.getQuality(), r.getVideoTime(), eisAlgo);
        } else if (m instanceof XyComm.SetAudioConfigRequest) {
            audioConfig = audioConfig.toBuilder().setRecordTime(((XyComm.SetAudioConfigRequest) m).getAudioTime()).build();
            device.replySetAudioConfig(true, audioConfig.getRecordTime());
        } else if (m instanceof XyComm.ControlOpenApRequest) {
            XyComm.ControlOpenApRequest r = (XyComm.ControlOpenApRequest) m;
            if (r.getProtocolType() == 2) { // HTTP over the glasses' own hotspot
                hotspot.openAp(device);
                return;
            }
            startWifiPeer();
            device.replyControlOpenAp(true, r.getSsid(), r.getPassword(), "");
        } else if (m instanceof XyComm.ControlClearSdRequest) {
            photoNum = videoNum = audioNum = 0;
            media.clear();
            device.replyControlClearSd(true, ((XyComm.ControlClearSdRequest) m).getFiletype(), null, null);
        }
    }

    /** The glasses start recording (49 video, 50 audio) for at most this many seconds. */
    private void record(int type, String name, int sequence, int seconds) {
        recType = type;
        recName = name;
        recSeq = sequence;
        recTotal = recLeft = Math.max(1, seconds);
        recProgress();
    }

    /** Each second of a recording the glasses tell the phone the seconds left of its length; at none left it ends. */
    private synchronized void recProgress() {
        if (recType == 0) return;
        device.sendNotifyProgress(true, recType, recLeft, recTotal);
        if (recLeft-- == 0) recordEnd(); else clock.postDelayed(recTick, 1000);
    }

    /** The recording ends: its file is kept and the start request gets its answer, with the files now pending. */
    private void recordEnd() {
        clock.removeCallbacks(recTick);
        if (recType == 49) videoNum++; else audioNum++;
        String kept = media.capture(recType, recName);
        device.echo(recSeq);
        if (recType == 49) device.replyControlVideo(true, 0, 49, 0, photoNum, videoNum, audioNum, kept);
        else device.replyControlAudio(true, 0, 50, 0, photoNum, videoNum, audioNum, kept);
        recType = 0;
    }

    private void onDisplay(MessageLite m) throws Exception {
        int func = XyCmdlist.Function.FUNC_COMM_DISPLAY_VALUE;
        MessageLite out = null;
        int cmd = 0;
        if (m instanceof XyCommDisplay.GetDisplayDeviceInfoRequest) {
            cmd = XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_DEVICEINFO_VALUE;
            out = XyCommDisplay.GetDisplayDeviceResponse.newBuilder().setSuccess(true).setProductName("AR Glasses")
                    .setSerialNo(serialNo).setBtMac("AA:BB:CC:00:00:01").setVersion(firmware)
                    .setDeviceName("Glasses").setFirmware("FW-" + firmware)
                    // a provider whose AI features need the backend's device licence (which the backend stand-in refuses)
                    .setAiModelProvider(2).build();
        } else if (m instanceof XyCommDisplay.GetDisplayBatteryRequest) {
            cmd = XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_BATTERY_VALUE;
            out = XyCommDisplay.GetDisplayBatteryResponse.newBuilder().setSuccess(true).setBattery(battery)
                    .setLeftBattery(battery).setRightBattery(battery).setLeftOnline(true).setRightOnline(true).build();
        } else if (m instanceof XyCommDisplay.GetDisplayDonotDisturbModeRequest) {
            cmd = XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_DONOT_DISTURB_MODE_VALUE;
            out = XyCommDisplay.GetDisplayDonotDisturbModeResponse.newBuilder().setSuccess(true).setEnable(dnd).build();
        } else if (m instanceof XyCommDisplay.SetDisplayDonotDisturbModeRequest) {
            dnd = ((XyCommDisplay.SetDisplayDonotDisturbModeRequest) m).getEnable();
            device.replySetDisplayDonotDisturbMode(true, dnd);
        } else if (m instanceof XyCommDisplay.GetDisplayBrightRequest) {
            cmd = XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_BRIGHT_VALUE;
            out = XyCommDisplay.GetDisplayBrightResponse.newBuilder().setSuccess(true).setBright(bright).build();
        } else if (m instanceof XyCommDisplay.SetDisplayBrightRequest) {
            bright = ((XyCommDisplay.SetDisplayBrightRequest) m).getBright();
            cmd = XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_BRIGHT_VALUE;
            out = XyCommDisplay.SetDisplayBrightResponse.newBuilder().setSuccess(true).setBright(bright).build();
        } else if (m instanceof XyCommDisplay.GetDisplayLanguageRequest) {
            cmd = XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_LANGUAGE_VALUE;
            out = XyCommDisplay.GetDisplayLanguageResponse.newBuilder().setSuccess(true).setLanguage(language).build();
        } else if (m instanceof XyCommDisplay.SetDisplayLanguageRequest) {
            language = ((XyCommDisplay.SetDisplayLanguageRequest) m).getLanguage();
            cmd = XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_LANGUAGE_VALUE;
            out = XyCommDisplay.SetDisplayLanguageResponse.newBuilder().setSuccess(true).setLanguage(language).build();
        } else if (m instanceof XyCommDisplay.GetDisplayHeadupAngleRequest) {
            cmd = XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_HEADUP_ANGLE_VALUE;
            out = XyCommDisplay.GetDisplayHeadupAngleResponse.newBuilder().setSuccess(true).setAngle(headupAngle).build();
        } else if (m instanceof XyCommDisplay.SetDisplayHeadupAngleRequest) {
            headupAngle = ((XyCommDisplay.SetDisplayHeadupAngleRequest) m).getAngle();
            cmd = XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_HEADUP_ANGLE_VALUE;
            out = XyCommDisplay.SetDisplayHeadupAngleResponse.newBuilder().setSuccess(true).setAngle(headupAngle).build();
        } else if (m instanceof XyCommDisplay.GetDisplayDialogueRequest) {
            cmd = XyCmdlist.Cmd_Display.CMD_DISPLAY_GET_DIALOGUE_MODE_VALUE;
            out = XyCommDisplay.GetDisplayDialogueResponse.newBuilder().setSuccess(true).setMode(dialogueMode).build();
        } else if (m instanceof XyCommDisplay.SetDisplayDialogueRequest) {
            dialogueMode = ((XyCommDisplay.SetDisplayDialogueRequest) m).getMode();
            cmd = XyCmdlist.Cmd_Display.CMD_DISPLAY_SET_DIALOGUE_MODE_VALUE;
            out = XyCommDisplay.SetDisplayDialogueResponse.newBuilder().setSuccess(true).setMode(dialogueMode).build();
        } else if (m instanceof XyCommDisplay.SetDisplayUnbindRequest) {
            device.replySetDisplayUnbind(true);
        }
        if (out != null) device.sendResponse(func, cmd, out, 1, 0, 0);
    }

    private void onFile(MessageLite m) {
        if (m instanceof XyFile.FileStartTransferRequest) {
            XyFile.FileStartTransferRequest r = (XyFile.FileStartTransferRequest) m;
            boolean ok = r.getFileSize() >= 0 && r.getChunkSize() > 0;
            if (ok) {
                rx = new Rx();
                rx.sessionId = r.getSessionId();
                rx.fileType = r.getFileType();
                rx.name = r.getFileName();
                rx.size = (int) r.getFileSize();
                rx.chunkSize = r.getChunkSize();
                rx.gap = r.getReplyChunkGap();
            }
            device.replyFileStartTransfer(0, ok, r.getSessionId());
        } else if (m instanceof XyFile.FileTransferDataRequest) {
            XyFile.FileTransferDataRequest r = (XyFile.FileTransferDataRequest) m;
            if (rx == null || r.getSessionId() != rx.sessionId) return;
            byte[] d = r.getData().toByteArray();
            boolean good = r.getChunkIndex() == rx.next && d.length == r.getDataSize()
                    && XyPayloadRegistry.calculateChecksum(d, 0, d.length) == r.getChecksum();
            if (good) {
                rx.data.write(d, 0, d.length);
                rx.next++;
            }
            if (!good) {
                device.replyFileTransferData(0, false, rx.sessionId, rx.next);
            } else if (rx.gap > 0 && rx.next % rx.gap == 0) {
                device.replyFileTransferData(0, true, rx.sessionId, rx.next);
            }
        } else if (m instanceof XyFile.FileStopTransferRequest) {
            XyFile.FileStopTransferRequest r = (XyFile.FileStopTransferRequest) m;
            boolean ok = rx != null && r.getSessionId() == rx.sessionId && rx.data.size() == rx.size;
            device.replyFileStopTransfer(0, true, r.getSessionId());
            if (ok) files.put(rx.name, rx.data.toByteArray());
            rx = null;
            device.sendFileTransferResult(0, ok, r.getSessionId());
        } else if (m instanceof XyFile.FileStartTransferResponse) {
            XyFile.FileStartTransferResponse r = (XyFile.FileStartTransferResponse) m;
            if (tx == null || r.getSessionId() != tx.sessionId) return;
            if (!r.getAllowTransfer()) {
                tx.result = false;
                return;
            }
            for (int i = 0, off = 0; off < tx.data.length; i++, off += tx.chunkSize) {
                byte[] d = Arrays.copyOfRange(tx.data, off, Math.min(tx.data.length, off + tx.chunkSize));
                device.sendFileTransferData(0, tx.sessionId, i, d.length, XyPayloadRegistry.calculateChecksum(d, 0, d.length), d);
            }
            device.sendFileStopTransfer(0, tx.sessionId);
        } else if (m instanceof XyFile.FileTransferResultRequest) {
            XyFile.FileTransferResultRequest r = (XyFile.FileTransferResultRequest) m;
            // the phone reports as soon as the last chunk is in; a later report on the stop does not undo it
            if (tx != null && r.getSessionId() == tx.sessionId && tx.result == null) tx.result = r.getSuccess();
            device.replyFileTransferResult(0, true, r.getSessionId());
        }
    }

    private XyTeleprompter2.Tp2PageInfo tp2Page() {
        int start = tp2Pos - tp2Pos % tp2PageChars;
        return XyTeleprompter2.Tp2PageInfo.newBuilder().setPageStartChar(start).setCurrentCharPos(tp2Pos)
                .setPageEndChar(Math.min(tp2Chars, start + tp2PageChars)).build();
    }

    private int tp2PageCount() {
        return (tp2Chars + tp2PageChars - 1) / tp2PageChars;
    }

    /** An auto-scroll page turn, told to the phone; false at the last page. */
    private synchronized boolean tp2AutoTurn() {
        tp2Pos = Math.min(Math.max(0, tp2Chars - 1), tp2Pos - tp2Pos % tp2PageChars + tp2PageChars);
        XyTeleprompter2.Tp2PageInfo page = tp2Page();
        link.execute(() -> device.sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2_VALUE, XyCmdlist.Cmd_Teleprompter2.CMD_TP2_PAGE_CHANGED_VALUE,
                XyTeleprompter2.Tp2PageChangedNotify.newBuilder().setPageInfo(page).build(), 1, 0, 0));
        return page.getPageEndChar() < tp2Chars;
    }

    /** The glasses lay the document out in pages (at once) and tell the phone the paging is done. */
    private void tp2Paginate() {
        tp2Status = XyTeleprompter2.Tp2Status.TP2_STATUS_READY;
        device.sendRequest(XyCmdlist.Function.FUNC_TELEPROMPTER2_VALUE, XyCmdlist.Cmd_Teleprompter2.CMD_TP2_PAGING_PROGRESS_VALUE,
                XyTeleprompter2.Tp2PagingProgressNotify.newBuilder().setStatus(tp2Status).setDocId(tp2DocId)
                        .setPageCount(tp2PageCount()).setTotalCharCount(tp2Chars)
                        .setPagingProgress(100).setCurrentCharPos(tp2Pos).build(), 1, 0, 0);
    }

    private void onTp2(MessageLite m) {
        XyTeleprompter2.Tp2Status paging = XyTeleprompter2.Tp2Status.TP2_STATUS_PAGING;
        XyTeleprompter2.Tp2ErrorCode none = XyTeleprompter2.Tp2ErrorCode.TP2_ERR_NONE;
        if (tp2Scroll.answer(m)) return;
        if (m instanceof XyTeleprompter2.Tp2DocBeginRequest) {
            XyTeleprompter2.Tp2DocBeginRequest r = (XyTeleprompter2.Tp2DocBeginRequest) m;
            tp2DocId = r.getDocId();
            tp2Doc = new ByteArrayOutputStream();
            tp2Status = paging;
            device.replyTp2DocBegin(true, paging, none, tp2DocId, r.getTotalBytes(), r.getTotalChunks());
        } else if (m instanceof XyTeleprompter2.Tp2DocChunkRequest) {
            XyTeleprompter2.Tp2DocChunkRequest r = (XyTeleprompter2.Tp2DocChunkRequest) m;
            boolean ok = tp2Doc != null && r.getDocId() == tp2DocId;
            if (ok) tp2Doc.write(r.getPayload().toByteArray(), 0, r.getPayload().size());
            device.replyTp2DocChunk(ok, paging, ok ? none : XyTeleprompter2.Tp2ErrorCode.TP2_ERR_BAD_DOC,
                    r.getDocId(), r.getChunkIndex(), ok ? tp2Doc.size() : 0, r.getChunkIndex() + 1);
        } else if (m instanceof XyTeleprompter2.Tp2DocFinishRequest) {
            XyTeleprompter2.Tp2DocFinishRequest r = (XyTeleprompter2.Tp2DocFinishRequest) m;
            boolean ok = tp2Doc != null && r.getDocId() == tp2DocId;
            tp2Chars = ok ? new String(tp2Doc.toByteArray(), StandardCharsets.UTF_8).length() : 0;
            tp2Pos = 0;
            device.replyTp2DocFinish(ok, paging, ok ? none : XyTeleprompter2.Tp2ErrorCode.TP2_ERR_BAD_DOC,
                    r.getDocId(), tp2PageCount(), tp2Chars);
            if (ok) tp2Paginate();
        } else if (m instanceof XyTeleprompter2.Tp2DocCancelRequest) {
            tp2Doc = null;
            tp2Status = XyTeleprompter2.Tp2Status.TP2_STATUS_STOPPED;
            device.replyTp2DocCancel(true, XyTeleprompter2.Tp2Status.TP2_STATUS_STOPPED, none,
                    ((XyTeleprompter2.Tp2DocCancelRequest) m).getDocId());
        } else if (m instanceof XyTeleprompter2.Tp2NextPageRequest) {
            tp2Pos = Math.min(Math.max(0, tp2Chars - 1), tp2Pos - tp2Pos % tp2PageChars + tp2PageChars);
            device.replyTp2NextPage(true, tp2Status, none, tp2Page());
        } else if (m instanceof XyTeleprompter2.Tp2PrevPageRequest) {
            tp2Pos = Math.max(0, tp2Pos - tp2Pos % tp2PageChars - tp2PageChars);
            device.replyTp2PrevPage(true, tp2Status, none, tp2Page());
        } else if (m instanceof XyTeleprompter2.Tp2GetStyleRequest) {
            device.sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2_VALUE, XyCmdlist.Cmd_Teleprompter2.CMD_TP2_GET_STYLE_VALUE,
                    XyTeleprompter2.Tp2GetStyleResponse.newBuilder().setSuccess(true).setStatus(tp2Status)
                            .setErrorCode(none).setStyleInfo(tp2Style).build(), 1, 0, 0);
        } else if (m instanceof XyTeleprompter2.Tp2SetStyleRequest) {
            XyTeleprompter2.Tp2SetStyleRequest r = (XyTeleprompter2.Tp2SetStyleRequest) m;
            tp2Style = tp2Style.toBuilder().setFontSize(r.getFontSize()).setLineSpace(r.getLineSpace())
                    .setLetterSpace(r.getLetterSpace()).setTextWidth(r.getTextWidth()).setEffectiveTextWidth(r.getTextWidth()).build();
            device.replyTp2SetStyle(true, paging, none, tp2Style, tp2Page());
            tp2Paginate();
        } else if (m instanceof XyTeleprompter2.Tp2GetPageInfoRequest) {
            device.sendResponse(XyCmdlist.Function.FUNC_TELEPROMPTER2_VALUE, XyCmdlist.Cmd_Teleprompter2.CMD_TP2_GET_PAGE_INFO_VALUE,
                    XyTeleprompter2.Tp2GetPageInfoResponse.newBuilder().setSuccess(true).setPageInfo(tp2Page()).build(), 1, 0, 0);
        } else if (m instanceof XyTeleprompter2.Tp2JumpPercentRequest) {
            int percent = Math.min(100, ((XyTeleprompter2.Tp2JumpPercentRequest) m).getPercent());
            tp2Pos = Math.min(Math.max(0, tp2Chars - 1), (int) ((long) tp2Chars * percent / 100));
            device.replyTp2JumpPercent(true, tp2Status, none, percent, tp2Page());
        } else if (m instanceof XyTeleprompter2.Tp2JumpCharRequest) {
            tp2Pos = Math.min(Math.max(0, tp2Chars - 1), ((XyTeleprompter2.Tp2JumpCharRequest) m).getCharPos());
            device.replyTp2JumpChar(true, tp2Status, none, tp2Pos, tp2Page());
        } else if (m instanceof XyTeleprompter2.Tp2FollowUpdateRequest) {
            tp2Pos = Math.min(Math.max(0, tp2Chars - 1), ((XyTeleprompter2.Tp2FollowUpdateRequest) m).getTargetCharPos());
            device.replyTp2FollowUpdate(true, tp2Status, none, XyTeleprompter2.Tp2FollowInfo.getDefaultInstance(), tp2Page());
        } else if (m instanceof XyTeleprompter2.Tp2StopReadingRequest) {
            tp2Pos = 0;
            tp2Status = XyTeleprompter2.Tp2Status.TP2_STATUS_STOPPED;
            device.replyTp2StopReading(true, XyTeleprompter2.Tp2Status.TP2_STATUS_STOPPED, none);
        }
    }

    private void onSchedule(int cmd, MessageLite m) throws Exception {
        int func = XyCmdlist.Function.FUNC_SCHEDULE_VALUE;
        ScheduleSyncResponse.Builder sync = ScheduleSyncResponse.newBuilder().setSuccess(true).setError(ScheduleError.SCHEDULE_OK);
        if (cmd == 1) {
            device.sendResponse(func, cmd, ScheduleCapabilitiesResponse.newBuilder().setSuccess(true).setError(ScheduleError.SCHEDULE_OK)
                    .setSchemaVersion(2).setWindowDays(7).setMaxItems(64).setMaxRemindersPerItem(3).setMaxIdBytes(64)
                    .setMaxTitleBytes(128).setMaxItemBytes(512).setMaxSnapshotBytes(32768).setMaxChunkBytes(512)
                    .setTransferTimeoutMs(10000).setMaxFrameBytes(1024).build(), 1, 0, 0);
            return;
        } else if (cmd == 2) {
            device.sendResponse(func, cmd, ScheduleStateResponse.newBuilder().setSuccess(true).setError(ScheduleError.SCHEDULE_OK)
                    .setHasSnapshot(schedSnapshot != null).setClockValid(true).setNowUtcMs(System.currentTimeMillis() + clockOffsetMs)
                    .setSnapshotActive(schedSnapshot != null).setReceivingTransferId(schedRx == null ? ByteString.EMPTY : schedTransfer)
                    .setNextOffset(schedRx == null ? 0 : schedRx.size()).setTotalBytes(schedTotal).build(), 1, 0, 0);
            return;
        } else if (m instanceof ScheduleSyncBeginRequest) {
            ScheduleSyncBeginRequest r = (ScheduleSyncBeginRequest) m;
            schedTransfer = r.getTransferId();
            if (schedSnapshot != null && r.getSnapshotSha256().equals(ByteString.copyFrom(MessageDigest.getInstance("SHA-256").digest(schedSnapshot)))) {
                // the schedule it keeps is the one offered: confirmed at once, nothing to receive
                device.sendResponse(func, cmd, sync.setStage(ScheduleTransferStage.SCHEDULE_TRANSFER_COMMITTED)
                        .setSnapshotSha256(schedSha).setTransferId(schedTransfer).build(), 1, 0, 0);
                return;
            }
            schedSha = r.getSnapshotSha256();
            schedTotal = r.getTotalBytes();
            schedRx = new ByteArrayOutputStream();
            sync.setStage(ScheduleTransferStage.SCHEDULE_TRANSFER_RECEIVING).setNextOffset(0);
        } else if (m instanceof ScheduleSyncChunkRequest) {
            ScheduleSyncChunkRequest r = (ScheduleSyncChunkRequest) m;
            if (schedRx == null || !r.getTransferId().equals(schedTransfer) || r.getOffset() != schedRx.size()) {
                sync.setSuccess(false).setError(ScheduleError.SCHEDULE_DATA_MISMATCH);
            } else {
                r.getData().writeTo(schedRx);
            }
            sync.setStage(ScheduleTransferStage.SCHEDULE_TRANSFER_RECEIVING).setNextOffset(schedRx == null ? 0 : schedRx.size());
        } else if (cmd == XyCmdlist.Cmd_Schedule.CMD_SCHEDULE_SYNC_COMMIT_VALUE) {
            byte[] got = schedRx == null ? new byte[0] : schedRx.toByteArray();
            boolean ok = schedRx != null && got.length == schedTotal
                    && ByteString.copyFrom(MessageDigest.getInstance("SHA-256").digest(got)).equals(schedSha);
            if (ok) {
                sync.setChanged(!Arrays.equals(got, schedSnapshot));
                schedSnapshot = got;
                sync.setStage(ScheduleTransferStage.SCHEDULE_TRANSFER_COMMITTED).setSnapshotSha256(schedSha);
            } else {
                sync.setSuccess(false).setError(ScheduleError.SCHEDULE_DATA_MISMATCH).setStage(ScheduleTransferStage.SCHEDULE_TRANSFER_ABORTED);
            }
            schedRx = null;
        } else if (cmd == XyCmdlist.Cmd_Schedule.CMD_SCHEDULE_SYNC_ABORT_VALUE) {
            schedRx = null;
            sync.setStage(ScheduleTransferStage.SCHEDULE_TRANSFER_ABORTED);
        } else {
            return;
        }
        device.sendResponse(func, cmd, sync.setTransferId(schedTransfer).build(), 1, 0, 0);
    }

    private void onHealth(MessageLite m) {
        if (m instanceof XyHealth.HealthGetHistoryCountsRequest) {
            int[] n = new int[4];
            for (XyHealth.HealthRecord r : health) if (r.getType() < 4) n[r.getType()]++;
            device.replyHealthGetHistoryCounts(true, 0, n[1], n[2], n[3]);
        } else if (m instanceof XyHealth.HealthGetHistoryRequest) {
            XyHealth.HealthGetHistoryRequest r = (XyHealth.HealthGetHistoryRequest) m;
            List<XyHealth.HealthRecord> of = new ArrayList<>();
            for (XyHealth.HealthRecord h : health) if (h.getType() == r.getType()) of.add(h);
            int from = Math.min(of.size(), r.getOffset()), to = Math.min(of.size(), from + r.getLimit());
            device.replyHealthGetHistory(XyHealth.HealthGetHistoryResponse.newBuilder().setSuccess(true).setType(r.getType())
                    .setTotalCount(of.size()).setOffset(from).setReturnedCount(to - from).setHasMore(to < of.size())
                    .addAllRecords(of.subList(from, to)).build());
        } else if (m instanceof XyHealth.HealthClearHistoryRequest) {
            int type = ((XyHealth.HealthClearHistoryRequest) m).getType(), before = health.size();
            health.removeIf(h -> h.getType() == type);
            device.replyHealthClearHistory(true, 0, type, before - health.size());
        }
    }

    /** The glasses' Wi-Fi file side: the SDK's own file server on port 6001 (the phone's SocketManager connects to it). */
    public synchronized void startWifiPeer() {
        if (wifiPeer != null) return;
        wifiPeer = new NettyServer(SkConst.FILE_SERVER_PORT, new NettyServer.FileServerListener() {
            private final Map<String, ByteArrayOutputStream> parts = new HashMap<>();

            @Override
            public void serverStartStatus(boolean start) {
            }

            @Override
            public void onFileReceive(FileBody.FileMessage p) {
                synchronized (GlassesStandIn.this) {
                    ByteArrayOutputStream b = parts.computeIfAbsent(p.getFilename(), k -> new ByteArrayOutputStream());
                    if (p.getPackIndex() == 0) b.reset();
                    b.write(p.getData().toByteArray(), 0, p.getDataLen());
                    if (b.size() >= p.getFileSize()) files.put(p.getFilename(), parts.remove(p.getFilename()).toByteArray());
                }
            }
        });
        wifiPeer.start();
    }

    private void onDisplaySession(MessageLite m) {
        if (m instanceof XyAi.AiDisplayStartRequest) {
            displaySession = "ai";
            device.replyAiDisplayStart(true);
        } else if (m instanceof XyAi.AiDisplayStopRequest) {
            device.replyAiDisplayStop("ai".equals(displaySession));
            displaySession = null;
        } else if (m instanceof XyAi.AiDisplaySetContentRequest) {
            device.replyAiDisplaySetContent("ai".equals(displaySession));
        } else if (m instanceof XyTrans.TransDisplayStartRequest) {
            XyTrans.TransDisplayStartRequest r = (XyTrans.TransDisplayStartRequest) m;
            displaySession = "trans";
            device.replyTransDisplayStart(true, r.getSourceLanguage(), r.getTargetLanguage());
        } else if (m instanceof XyTrans.TransDisplayStopRequest) {
            device.replyTransDisplayStop("trans".equals(displaySession));
            displaySession = null;
        } else if (m instanceof XyTrans.TransDisplaySetContentRequest) {
            device.replyTransDisplaySetContent("trans".equals(displaySession));
        } else if (m instanceof XyDialogue.DialogueDisplayStartRequest) {
            XyDialogue.DialogueDisplayStartRequest r = (XyDialogue.DialogueDisplayStartRequest) m;
            displaySession = "dialogue";
            device.replyDialogueDisplayStart(true, r.getSourceLanguage(), r.getTargetLanguage());
        } else if (m instanceof XyDialogue.DialogueDisplayStopRequest) {
            device.replyDialogueDisplayStop("dialogue".equals(displaySession));
            displaySession = null;
        } else if (m instanceof XyDialogue.DialogueDisplaySetContentRequest) {
            device.replyDialogueDisplaySetContent("dialogue".equals(displaySession));
        }
    }

    private void onMemo(int cmd, MessageLite m) throws Exception {
        int func = XyCmdlist.Function.FUNC_MEMO_VALUE;
        if (m instanceof XyMemo.MemoGetStateRequest) {
            XyMemo.MemoGetStateResponse.Builder b = XyMemo.MemoGetStateResponse.newBuilder().setSuccess(true);
            for (Map.Entry<Integer, Integer> e : memoVersions.entrySet()) {
                b.addItems(XyMemo.MemoRef.newBuilder().setId(e.getKey()).setVersion(e.getValue()));
            }
            device.sendResponse(func, cmd, b.build(), 1, 0, 0);
            return;
        }
        XyMemo.MemoSyncResponse.Builder out = XyMemo.MemoSyncResponse.newBuilder().setSuccess(true);
        if (m instanceof XyMemo.MemoSyncBeginRequest) {
            memoSyncId = System.nanoTime();
            memoPending.clear();
            for (XyMemo.MemoRef r : ((XyMemo.MemoSyncBeginRequest) m).getItemsList()) {
                memoPending.put(r.getId(), r.getVersion());
                Integer have = memoVersions.get(r.getId());
                if (have == null || have != r.getVersion()) out.addMissingIds(r.getId());
            }
        } else if (m instanceof XyMemo.MemoSetItemChunkRequest) {
            XyMemo.MemoSetItemChunkRequest r = (XyMemo.MemoSetItemChunkRequest) m;
            boolean ok = r.getSyncId() == memoSyncId && memoPending.containsKey(r.getItemId());
            if (ok && r.getOffset() + r.getContent().size() >= r.getTotalBytes()) {
                memoTitles.put(r.getItemId(), r.getTitle());
                memoVersions.put(r.getItemId(), r.getItemVersion());
            }
            out.setSuccess(ok).setNextOffset(r.getOffset() + r.getContent().size());
        } else if (m instanceof XyMemo.MemoSyncCommitRequest) {
            boolean ok = ((XyMemo.MemoSyncCommitRequest) m).getSyncId() == memoSyncId;
            if (ok) memoVersions.keySet().retainAll(memoPending.keySet());
            out.setSuccess(ok);
        } else if (m instanceof XyMemo.MemoSyncAbortRequest) {
            memoPending.clear();
        } else {
            return;
        }
        device.sendResponse(func, cmd, out.setSyncId(memoSyncId).build(), 1, 0, 0);
    }

    /** The phone took a captured file of this type off the glasses. */
    synchronized void mediaHandedOver(int type) {
        if (type == 48) photoNum--; else if (type == 49) videoNum--; else if (type == 50) audioNum--;
    }

    /** A measurement taken on the glasses (type 1 heart rate, 2 oxygen, 3 temperature), reported to the phone. */
    public void measure(int type, int value) {
        link.execute(() -> {
            XyHealth.HealthRecord r = XyHealth.HealthRecord.newBuilder().setType(type).setValue(value)
                    .setUtcSec((System.currentTimeMillis() + clockOffsetMs) / 1000).build();
            synchronized (this) {
                health.add(r);
            }
            device.sendHealthReportData(r);
        });
    }
}
