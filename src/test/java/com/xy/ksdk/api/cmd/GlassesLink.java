/*
 * Wires the SDK's send and receive managers to a GlassesStandIn and turns what comes back into
 * queues a test can wait on. The managers are reached through getInstance() rather than owned
 * here, so the constructor has to run before any exchange and close() after it. Every
 * handle*Message override ends in record, which queues the message in received for next() to drain
 * by type. File messages first go to FileRecvManager or FileSendManager, so a transfer keeps
 * moving while the test only watches.
 */
package com.xy.ksdk.api.cmd;

import org.robolectric.RuntimeEnvironment;

import com.google.protobuf.MessageLite;
import com.xy.ksdk.prot.XyCmdListener;
import com.xy.ksdk.prot.XyPayloadRegistry;
import com.xy.ksdk.prot.ext.XyExtMessage;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyFile;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.glasses.GlassesStandIn;

/**
 * Joins the SDK to the glasses stand-in as the app does (SendManager/DealManager init, the link
 * as IBluetooth) and records what reaches the XyCmdListener; FUNC_FILE goes on to the file
 * managers as the app's CmdProcessor routes it.
 */
class GlassesLink implements XyCmdListener {
    /**
     * The same object serves as SendManager's link and is shut down in close().
     */
    final GlassesStandIn glasses = new GlassesStandIn();
    /**
     * Unbounded and thread-safe, so callbacks on another thread can add while next() blocks on the
     * test thread.
     */
    final BlockingQueue<MessageLite> received = new LinkedBlockingQueue<>();
    /**
     * Only the message argument of each ext-message callback is kept.
     */
    final BlockingQueue<XyExtMessage> ext = new LinkedBlockingQueue<>();

    GlassesLink() {
        SendManager.getInstance().init(RuntimeEnvironment.getApplication());
        SendManager.getInstance().setBluetooth(glasses);
        DealManager.getInstance().init(RuntimeEnvironment.getApplication());
        DealManager.getInstance().registerRecvCmdListener(this);
        DealManager.getInstance().registerExtMessageCallback((f, c, resp, m) -> ext.add(m));
    }

    void close() {
        // Undoes the SendManager side of the constructor before the glasses themselves are shut
        // down.
        SendManager.getInstance().destroy();
        SendManager.getInstance().setBluetooth(null);
        glasses.shutdown();
    }

    /** The next received message of the given type, skipping others; fails after 5 s. */
    <T extends MessageLite> T next(Class<T> type) throws InterruptedException {
        // One 5 s budget covers the whole call: each poll waits only for the time left, and once
        // that reaches zero or less, poll returns null at once on an empty queue, ending the loop.
        long end = System.currentTimeMillis() + 5000;
        for (MessageLite m; (m = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            // Messages of other types taken on the way are dropped, not put back, so a later
            // next() will not see them.
            if (type.isInstance(m)) return type.cast(m);
        }
        throw new AssertionError("no " + type.getSimpleName() + " from the glasses");
    }

    private void record(XyBase.MessageHeader h, MessageLite m) {
        // LinkedBlockingQueue rejects null with a NullPointerException, so null messages are
        // skipped.
        if (m != null) received.add(m);
    }

    @Override public void handleCommMessage(XyBase.MessageHeader h, MessageLite m, boolean r) { record(h, m); }
    @Override public void handleDisplayMessage(XyBase.MessageHeader h, MessageLite m, boolean r) { record(h, m); }
    @Override public void handleAiMessage(XyBase.MessageHeader h, MessageLite m, boolean r) { record(h, m); }
    @Override public void handleTransMessage(XyBase.MessageHeader h, MessageLite m, boolean r) { record(h, m); }
    @Override public void handlePromptMessage(XyBase.MessageHeader h, MessageLite m, boolean r) { record(h, m); }
    @Override public void handleDialogueMessage(XyBase.MessageHeader h, MessageLite m, boolean r) { record(h, m); }
    @Override public void handleNaviMessage(XyBase.MessageHeader h, MessageLite m, boolean r) { record(h, m); }
    @Override public void handleHealthMessage(XyBase.MessageHeader h, MessageLite m, boolean r) { record(h, m); }
    @Override public void handleTeleprompter2Message(XyBase.MessageHeader h, MessageLite m, boolean r) { record(h, m); }
    @Override public void handleScheduleMessage(XyBase.MessageHeader h, MessageLite m, boolean r) { record(h, m); }
    @Override public void handleMtkBesMessage(XyBase.MessageHeader h, MessageLite m, boolean r) { record(h, m); }
    @Override public void handleMtkAtsMessage(XyBase.MessageHeader h, MessageLite m, boolean r) { record(h, m); }
    @Override public void handleBesAtsMessage(XyBase.MessageHeader h, MessageLite m, boolean r) { record(h, m); }
    @Override public void handleFactoryTestMessage(XyBase.MessageHeader h, MessageLite m, boolean r) { record(h, m); }

    @Override
    public void handleFileMessage(XyBase.MessageHeader h, MessageLite m, boolean isResponse) {
        // The sender id from the header's ctrl field goes only to the request handlers; the three
        // responses reach FileSendManager without it.
        int from = XyPayloadRegistry.getSenderFromCtrl(h.getCtrl());
        if (m instanceof XyFile.FileStartTransferRequest) {
            XyFile.FileStartTransferRequest r = (XyFile.FileStartTransferRequest) m;
            FileRecvManager.getInstance().onFileStartTransferRequest(from, r.getSessionId(), r.getFileType(), r.getFileName(),
                    r.getFileSize(), r.getChunkSize(), r.getReplyChunkGap(), r.getFileDes());
        } else if (m instanceof XyFile.FileTransferDataRequest) {
            XyFile.FileTransferDataRequest r = (XyFile.FileTransferDataRequest) m;
            FileRecvManager.getInstance().onFileTransferDataRequest(from, r.getSessionId(), r.getChunkIndex(), r.getDataSize(),
                    r.getChecksum(), r.getData().toByteArray());
        } else if (m instanceof XyFile.FileStopTransferRequest) {
            FileRecvManager.getInstance().onFileStopTransferRequest(from, ((XyFile.FileStopTransferRequest) m).getSessionId());
        } else if (m instanceof XyFile.FileTransferResultRequest) {
            XyFile.FileTransferResultRequest r = (XyFile.FileTransferResultRequest) m;
            // This is the one request routed to FileSendManager rather than FileRecvManager.
            FileSendManager.getInstance().onFileTransferResultRequest(from, r.getSuccess(), r.getSessionId());
        } else if (m instanceof XyFile.FileStartTransferResponse) {
            XyFile.FileStartTransferResponse r = (XyFile.FileStartTransferResponse) m;
            FileSendManager.getInstance().onFileStartTransferResponse(r.getAllowTransfer(), r.getSessionId());
        } else if (m instanceof XyFile.FileTransferDataResponse) {
            XyFile.FileTransferDataResponse r = (XyFile.FileTransferDataResponse) m;
            FileSendManager.getInstance().onFileTransferDataResponse(r.getSuccess(), r.getSessionId(), r.getNextChunkIndex());
        } else if (m instanceof XyFile.FileStopTransferResponse) {
            XyFile.FileStopTransferResponse r = (XyFile.FileStopTransferResponse) m;
            FileSendManager.getInstance().onFileStopTransferResponse(r.getSuccess(), r.getSessionId());
        }
        // Recorded after the manager call returns, so a file message seen through next() has
        // already been handled, and one whose handler throws is never queued; other message
        // classes match no branch and are still recorded.
        record(h, m);
    }
}
