package com.xy.arglasses.device.bt.core;

import android.content.Context;
import android.util.Log;

import com.google.protobuf.MessageLite;
import com.xy.arglasses.device.GlassActivityStackUtils;
import com.xy.arglasses.device.bt.util.Emsg;
import com.xy.arglasses.device.bt.util.TeleprompterPagingResultEvent;
import com.xy.arglasses.device.bt.util.TeleprompterStyleResponseEvent;
import com.xy.arglasses.device.bt.util.TeleprompterTransferResponseEvent;
import com.xy.arglasses.page.dashboard.sync.DashboardSyncManager;
import com.xy.arglasses.page.schedule.ScheduleSyncCoordinator;
import com.xy.ksdk.api.cmd.SendManager;
import com.xy.ksdk.prot.XyCmdListener;
import com.xy.ksdk.prot.callback.ExtMessageCallback;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyMemo;
import com.xy.ksdk.protos.XyTeleprompter2;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives decoded protocol messages from the glasses and routes them. Teleprompter and memo
 * payloads become log lines, EventBus posts or manager calls. Schedule messages are handed over
 * unchanged. The remaining channels are only logged.
 */
public class CmdProcessor implements XyCmdListener, ExtMessageCallback {
    
    private Context mContext=null;

    /**
     * Factory, BES ATS, MTK BES and MTK ATS messages only log the command at error level. Their
     * payload is never read.
     */
    @Override
    public void handleFactoryTestMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse) {
        Log.e("_test_", "handle factory isResponse="+isResponse+",cmd="+header.getCmd());
    }

    @Override
    public void handleBesAtsMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse) {
        Log.e("_test_", "handle besats isResponse="+isResponse+",cmd="+header.getCmd());
    }


    @Override
    public void handleMemoMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse) {
        // header must be non-null. getCmd is read before the try block, so a failure here reaches
        // the caller instead of the catch below.
        int cmd = header.getCmd();
        try {
            // Any non-null payload goes to the manager first, including types this method later
            // logs as unknown. The type-specific logging below does not gate it.
            if (message != null) {
                DashboardSyncManager.INSTANCE.handleMemoMessage(cmd, message, isResponse);
            }

            // A null message matches none of the instanceof checks, so a null payload produces no
            // log line at all.
            if (isResponse && message instanceof XyMemo.MemoGetStateResponse) {
                XyMemo.MemoGetStateResponse response = (XyMemo.MemoGetStateResponse) message;
                Log.i("_test_", "Memo GET_STATE resp success=" + response.getSuccess()
                        + ", error=" + response.getError()
                        + ", items=" + response.getItemsList());
            } else if (isResponse && message instanceof XyMemo.MemoSyncResponse) {
                XyMemo.MemoSyncResponse response = (XyMemo.MemoSyncResponse) message;
                // syncId is printed as unsigned because Java has no unsigned long. A raw value of
                // -1 prints as 18446744073709551615 instead of -1.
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
            // If the manager throws, the exception is logged and swallowed. The type-specific log
            // lines above are then skipped for that message.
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
        // Read outside the try block, so a null header throws out of this method. The catch covers
        // only the dispatch below.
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
            // The paging-progress event is posted whatever the status or error code. Subscribers
            // must check those fields themselves.
            if (!isResponse && message instanceof XyTeleprompter2.Tp2PagingProgressNotify) {
                XyTeleprompter2.Tp2PagingProgressNotify notify = (XyTeleprompter2.Tp2PagingProgressNotify) message;
                Log.i("_test_", "TP2 PAGING_PROGRESS notify status=" + notify.getStatus()
                        + ", error=" + notify.getErrorCode()
                        + ", docId=" + notify.getDocId()
                        + ", pageCount=" + notify.getPageCount()
                        + ", totalCharCount=" + notify.getTotalCharCount()
                        + ", progress=" + notify.getPagingProgress()
                        + ", currentCharPos=" + notify.getCurrentCharPos());
                org.greenrobot.eventbus.EventBus.getDefault().post(new TeleprompterPagingResultEvent(notify));
                return;
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2PageChangedNotify) {
                XyTeleprompter2.Tp2PageChangedNotify notify = (XyTeleprompter2.Tp2PageChangedNotify) message;
                Log.i("_test_", "TP2 PAGE_CHANGED notify status=" + notify.getStatus()
                        + ", error=" + notify.getErrorCode()
                        + ", pageInfo=" + notify.getPageInfo());
                // Page-changed notifies are gated on the error code, because they are notifies and
                // not responses with a success flag. Without page info nothing is forwarded, since
                // a missing proto field reads as a default instance.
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
                // The last-page event is posted only when the error code is none. The page info in
                // this notify is logged but not forwarded.
                if (notify.getErrorCode() == XyTeleprompter2.Tp2ErrorCode.TP2_ERR_NONE) {
                    EventBus.getDefault().post(new Emsg(10077));
                }
                return;
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2StopReadingRequest) {
                Log.i("_test_", "recv Tp2StopReadingRequest from glasses, replyTp2StopReading + broadcast");
                // The reply goes back to the glasses before the local broadcast. It always reports
                // stopped with no error. If the reply throws, the broadcast is skipped and the
                // catch logs it.
                SendManager.getInstance().replyTp2StopReading(
                        true,
                        XyTeleprompter2.Tp2Status.TP2_STATUS_STOPPED,
                        XyTeleprompter2.Tp2ErrorCode.TP2_ERR_NONE);
                EventBus.getDefault().post(new Emsg(10074));
                return;
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2PrevPageRequest) {
                Log.i("_test_", "recv Tp2PrevPageRequest from glasses");
                // Previous and next page share one event code, and the direction travels as the
                // argument: -1 for previous, 1 for next.
                EventBus.getDefault().post(new Emsg(10088, -1));
                return;
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2NextPageRequest) {
                Log.i("_test_", "recv Tp2NextPageRequest from glasses");
                EventBus.getDefault().post(new Emsg(10088, 1));
                return;
            }
            // This request is only logged. It replies nothing and posts no event.
            if (!isResponse && message instanceof XyTeleprompter2.Tp2SetAutoScrollRequest) {
                XyTeleprompter2.Tp2SetAutoScrollRequest request =
                        (XyTeleprompter2.Tp2SetAutoScrollRequest) message;
                Log.i("_test_", "recv Tp2SetAutoScrollRequest from glasses autoScrollEnabled="
                        + request.getAutoScrollEnabled());
                return;
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2StartRequest) {
                Log.i("_test_", "recv Tp2StartRequest from glasses");
                launchTp2Teleprompter(mContext);
                return;
            }
            if (!isResponse && message instanceof XyTeleprompter2.Tp2SetAutoScrollPausedRequest) {
                XyTeleprompter2.Tp2SetAutoScrollPausedRequest request =
                        (XyTeleprompter2.Tp2SetAutoScrollPausedRequest) message;
                Log.i("_test_", "recv Tp2SetAutoScrollPausedRequest from glasses paused=" + request.getPaused());
                // Paused is sent as 1 and resumed as 0. The auto-follow request below uses the
                // same encoding with its own code.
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

            // All four document transfer responses are posted as the same event type whether or
            // not they succeeded. Receivers tell begin, chunk, finish and cancel apart by the
            // wrapped response, and must check its success flag.
            if (isResponse && message instanceof XyTeleprompter2.Tp2DocBeginResponse) {
                XyTeleprompter2.Tp2DocBeginResponse response = (XyTeleprompter2.Tp2DocBeginResponse) message;
                Log.i("_test_", "TP2 DOC_BEGIN resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", docId=" + response.getDocId()
                        + ", acceptedBytes=" + response.getAcceptedTotalBytes()
                        + ", acceptedChunks=" + response.getAcceptedTotalChunks());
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
            // The page, jump, auto-follow and auto-scroll-paused responses forward page info only
            // when success is true and the field is present. A failed response or one without page
            // info is logged and dropped.
            if (isResponse && message instanceof XyTeleprompter2.Tp2PrevPageResponse) {
                XyTeleprompter2.Tp2PrevPageResponse response = (XyTeleprompter2.Tp2PrevPageResponse) message;
                Log.i("_test_", "TP2 PREV_PAGE resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", pageInfo=" + response.getPageInfo());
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
            // Auto-scroll, speed and follow-update responses are only logged. Nothing is posted
            // for them.
            if (isResponse && message instanceof XyTeleprompter2.Tp2SetAutoScrollResponse) {
                XyTeleprompter2.Tp2SetAutoScrollResponse response = (XyTeleprompter2.Tp2SetAutoScrollResponse) message;
                Log.i("_test_", "TP2 SET_AUTO_SCROLL resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", speedInfo=" + response.getSpeedInfo());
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
            // Get and set style responses share one event type carrying the header sequence. This
            // event is posted before logging, so it still goes out if building the log line were
            // to throw.
            if (isResponse && message instanceof XyTeleprompter2.Tp2GetStyleResponse) {
                XyTeleprompter2.Tp2GetStyleResponse response = (XyTeleprompter2.Tp2GetStyleResponse) message;
                org.greenrobot.eventbus.EventBus.getDefault().post(
                        new TeleprompterStyleResponseEvent(header.getSequence(), response));
                Log.i("_test_", "TP2 GET_STYLE resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", styleInfo=" + response.getStyleInfo());
                // Absent style info reads as 0 for both values, not as an error. The event still
                // goes out with the success flag as given.
                int fontSize = response.hasStyleInfo() ? response.getStyleInfo().getFontSize() : 0;
                int lineSpace = response.hasStyleInfo() ? response.getStyleInfo().getLineSpace() : 0;
                // Success becomes 1 or 0, and line spacing is passed as a string. For example,
                // success with font size 32 and line space 8 posts (10085, 1, 32, "8").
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
                // If style info is absent, the proto getter returns a default instance, so the log
                // shows font size 0 instead of throwing.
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
                // Stop-reading success is posted as 1, and failure as 0.
                org.greenrobot.eventbus.EventBus.getDefault().post(new Emsg(
                        10075,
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
                // This branch logs nothing. true is passed directly, which matches isResponse
                // since the branch requires it.
                if (response.getSuccess() && response.hasPageInfo()) {
                    postTp2PageInfo(cmd, true, response.getPageInfo());
                }
                return;
            }
            if (isResponse && message instanceof XyTeleprompter2.Tp2FollowUpdateResponse) {
                XyTeleprompter2.Tp2FollowUpdateResponse response =
                        (XyTeleprompter2.Tp2FollowUpdateResponse) message;
                Log.i("_test_", "TP2 FOLLOW_UPDATE resp success=" + response.getSuccess()
                        + ", status=" + response.getStatus()
                        + ", error=" + response.getErrorCode()
                        + ", followInfo=" + response.getFollowInfo()
                        + ", pageInfo=" + response.getPageInfo());
                return;
            }

            // Reached by status notifies, which have no return, and by any type or direction not
            // matched above. A known type arriving with the other isResponse value also ends here.
            Log.w("_test_", "handleTeleprompter2Message: unknown payload type="
                    + message.getClass().getSimpleName()
                    + ", cmd=" + cmd
                    + ", isResponse=" + isResponse);
        } catch (Exception e) {
            // Any exception in a branch is logged and swallowed, so the caller never sees it. The
            // remaining steps of that branch, such as a later post, do not run.
            Log.e("_test_", "handleTeleprompter2Message: exception", e);
        }
    }

    /**
     * Passes the stored context straight to the launcher. Nothing in this class checks or assigns
     * it.
     */
    private void launchTp2Teleprompter(Context context) {
        GlassActivityStackUtils.launchTeleprompterFromGlasses(context);
    }

    @Override
    public void handleScheduleMessage(XyBase.MessageHeader header, MessageLite message, boolean isResponse) {
        // Everything, including null payloads, goes to the coordinator without a try block.
        // Exceptions from it propagate to the caller, unlike the other handlers here.
        ScheduleSyncCoordinator.onProtocolMessage(header, message, isResponse);
    }

}
