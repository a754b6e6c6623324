package com.xy.arglasses.device.bt.core;

import android.content.Context;
import android.util.Log;

import com.google.protobuf.MessageLite;
import com.xy.arglasses.device.GlassActivityStackUtils;
import com.xy.arglasses.device.bt.util.Emsg;
import com.xy.arglasses.page.dashboard.DashboardContentTypeEvent;
import com.xy.ksdk.api.cmd.FileRecvManager;
import com.xy.ksdk.api.cmd.FileSendManager;
import com.xy.ksdk.api.cmd.SendManager;
import com.xy.ksdk.prot.XyCmdListener;
import com.xy.ksdk.prot.XyPayloadRegistry;
import com.xy.ksdk.prot.callback.ExtMessageCallback;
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
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyCommDisplay;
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
import com.xy.ksdk.protos.XyNavi.NaviDisplayNaviStopRequest;
import com.xy.ksdk.protos.XyTrans.TransDisplayStartRequest;
import com.xy.ksdk.protos.XyTrans.TransDisplayStopRequest;

import org.greenrobot.eventbus.EventBus;

// Routes incoming glasses messages by type (display, AI, translation, dialogue, prompt, file, navigation)
// and posts the matching events.
public class CmdProcessor implements XyCmdListener, ExtMessageCallback {
    /**
     * Initialized to null. This is the context handed to the start*FromGlasses calls for
     * transcription, translation and dialogue requests.
     */
    private Context mContext = null;

    @Override
    public void handleDisplayMessage(XyBase.MessageHeader header, MessageLite lite, boolean isResponse) {
        int cmd = header.getCmd();

        // Display DASHBOARD_CONTENT_TYPE: DisplayDashboardContentTypeResponse when cmd is 123 or 152.
        if (isResponse && lite instanceof XyCommDisplay.DisplayDashboardContentTypeResponse) {
            // Only cmd values 123 and 152 are turned into a DashboardContentTypeEvent. A
            // DisplayDashboardContentTypeResponse with any other cmd falls through to
            // handleCommMessage like any other display message.
            if (cmd == 123 || cmd == 152) {
                XyCommDisplay.DisplayDashboardContentTypeResponse resp =
                        (XyCommDisplay.DisplayDashboardContentTypeResponse) lite;
                Log.i("_test_", "Display DASHBOARD_CONTENT_TYPE resp cmd=" + cmd
                        + ", success=" + resp.getSuccess()
                        + ", contentType=" + resp.getContentType()
                        + ", error=" + resp.getError());
                EventBus.getDefault().post(new DashboardContentTypeEvent(cmd, resp));
                // Returning here keeps a consumed dashboard response from also being handled by
                // handleCommMessage.
                return;
            }
        }

        // Everything not consumed above goes here, including requests and other response types.
        handleCommMessage(header, lite, isResponse);
    }

    @Override
    public void handleAiMessage(XyBase.MessageHeader header, MessageLite lite, boolean isResponse) {
        int cmd = header.getCmd();
        // This is logged before the null check, so null payloads still leave a trace.
        Log.e("_test_", "handle ai isResponse="+isResponse+",cmd="+cmd);
        if (lite == null) return;
        try {

            // AI DISPLAY：眼镜端主动请求，分发广播给业务层
            if (!isResponse && lite instanceof AiDisplayStartRequest) {
                // Only event 10062 is posted. No reply is sent from this branch.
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
                // Of the display start/stop requests, only transcribe stop is acknowledged here.
                // The reply goes out before the event is posted, so the glasses get it whether or
                // not any subscriber reacts.
                SendManager.getInstance().replyAiDisplayTranscribeStop(true);
                EventBus.getDefault().post(new Emsg(10074));
                return;
            }
            if (!isResponse && lite instanceof AiDisplayTranscribeStartRequest) {
                AiDisplayTranscribeStartRequest aiDisplayTranscribeStartRequest = (AiDisplayTranscribeStartRequest) lite;
                Log.e("_test_", "recv request aiDisplayTranscribeStart: micSource="+aiDisplayTranscribeStartRequest.getMicSource()+", language="+aiDisplayTranscribeStartRequest.getLanguage());

                // No reply is sent and no event is posted. The only action is starting
                // transcription with mContext.
                GlassActivityStackUtils.startTranscriptionFromGlasses(mContext);
                return;
            }


            // The photo and status branches match on payload type alone, ignoring isResponse, and
            // only log.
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
                // The success flag is sent to subscribers as 1 for true and 0 for false. Events
                // 10057 and 10058 below use the same mapping.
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
                // Transcribe responses are only logged. No event is posted for them.
                Log.i("_test_", "resp AiDisplayTranscribeStart success=" + ((AiDisplayTranscribeStartResponse) lite).getSuccess());
            }
            else if (isResponse && lite instanceof AiDisplayTranscribeStopResponse) {
                Log.i("_test_", "resp AiDisplayTranscribeStop success=" + ((AiDisplayTranscribeStopResponse) lite).getSuccess());
            }
            else if (isResponse && lite instanceof AiDisplayTranscribeSetContentResponse) {
                Log.i("_test_", "resp AiDisplayTranscribeSetContent success=" + ((AiDisplayTranscribeSetContentResponse) lite).getSuccess());
            }
            else {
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
        // Null payloads are dropped. Responses and any other trans types match no branch and are
        // ignored without a log.
        if (lite == null) return;
        try {
            // TRANS：这里只处理眼镜主动发起的请求
            if (!isResponse && lite instanceof TransDisplayStartRequest) {
                TransDisplayStartRequest transDisplayStartRequest = (TransDisplayStartRequest) lite;
                Log.e("_test_","recv request transDisplayStart: sourceLanguage="+transDisplayStartRequest.getSourceLanguage()+", targetLanguage="+transDisplayStartRequest.getTargetLanguage()+", micSource="+transDisplayStartRequest.getMicSource());

                // Starting translation sends no reply and posts no event.
                GlassActivityStackUtils.startTranslationFromGlasses(mContext);
            }
            else if (!isResponse && lite instanceof TransDisplayStopRequest) {
                Log.i("_test_", "recv TransDisplayStopRequest from glasses, replyTransDisplayStop + broadcast");

                // Only event 10053 is posted. No reply is sent to the glasses from here.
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

            // Except for the stop request, the dialogue branches match on payload type alone and
            // do not check isResponse.
            if (lite instanceof DialogueStatusRequest) {
                Log.i("_test_", "recv DialogueStatusRequest");
            }
            else if (lite instanceof DialogueStatusResponse) {
                Log.i("_test_", "resp DialogueStatus success=" + ((DialogueStatusResponse) lite).getSuccess());
            }

            else if (lite instanceof DialogueDisplayStartRequest) {
                DialogueDisplayStartRequest dialogueDisplayStartRequest = (DialogueDisplayStartRequest) lite;
                Log.e("_test_","recv request dialogueDisplayStart: sourceLanguage="+dialogueDisplayStartRequest.getSourceLanguage()+", targetLanguage="+dialogueDisplayStartRequest.getTargetLanguage()+", micSource="+dialogueDisplayStartRequest.getMicSource());


                // Like the other start requests, this only starts the dialogue flow with mContext.
                // It neither replies nor posts an event.
                GlassActivityStackUtils.startDialogueFromGlasses(mContext);


            }
            else if (lite instanceof DialogueDisplayStartResponse) {
                DialogueDisplayStartResponse r = (DialogueDisplayStartResponse) lite;
                Log.i("_test_", "resp DialogueDisplayStart success=" + r.getSuccess()
                        + ", src=" + r.getSourceLanguage() + ", dst=" + r.getTargetLanguage());
                // Start, stop and set-content responses post 10065, 10066 and 10067, with success
                // as 1 or 0.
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
                // Every set-content request is acknowledged with true right away. Its fields are
                // only logged and no event is posted.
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
                    // The target language is passed as its String.valueOf form, while the source
                    // language is passed as returned. Phases other than 0 and 1 are logged only.
                    EventBus.getDefault().post(new Emsg(10068, r.getPhase(), r.getSourceLanguage(), String.valueOf(r.getTargetLanguage())));
                }
            }
            else if (lite instanceof DialogueDisplayRecordStateResponse) {
                DialogueDisplayRecordStateResponse r = (DialogueDisplayRecordStateResponse) lite;
                // Record-state responses are only logged.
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
        // Prompt messages are logged and never dispatched. The payload is not read, so a null one
        // is harmless here.
        Log.i("_test_", "ignore deprecated prompt message isResponse=" + isResponse + ",cmd=" + header.getCmd());
    }

    @Override
    public void handleFileMessage(XyBase.MessageHeader header, MessageLite lite, boolean isResponse) {
        int cmd = header.getCmd();
        try {
            if (lite instanceof FileStartTransferRequest) {
                FileStartTransferRequest r = (FileStartTransferRequest) lite;
                Log.e("_test_", "req fileStartTransfer sessionId=" + r.getSessionId()
                        + ", fileType=" + r.getFileType()
                        + ", fileName=" + r.getFileName()
                        + ", fileSize=" + r.getFileSize()
                        + ", chunkSize=" + r.getChunkSize()
                        + ", replyChunkGap=" + r.getReplyChunkGap());

                // The sender taken from the header's ctrl field is passed first, together with the
                // session id. Start, data and stop requests all go to the receive side,
                // FileRecvManager.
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

                // toByteArray copies the chunk out of the protobuf ByteString before it is handed
                // on. The chunk index, declared size and checksum are passed as received, with no
                // checks here.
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

                // A result request belongs to a transfer this side is sending, so it goes to
                // FileSendManager rather than the receive manager.
                FileSendManager.getInstance().onFileTransferResultRequest(XyPayloadRegistry.getSenderFromCtrl(header.getCtrl()), r.getSuccess(), r.getSessionId());
            }
            else if (lite instanceof FileStartTransferResponse) {
                FileStartTransferResponse r = (FileStartTransferResponse) lite;
                Log.e("_test_", "resp fileStartTransfer allow=" + r.getAllowTransfer() + ", sessionId=" + r.getSessionId());

                // Responses to this side's own transfers go to FileSendManager. Unlike the
                // requests, no sender is passed, only the fields of the response.
                FileSendManager.getInstance().onFileStartTransferResponse(r.getAllowTransfer(), r.getSessionId());
            }
            else if (lite instanceof FileTransferDataResponse) {
                FileTransferDataResponse r = (FileTransferDataResponse) lite;
                Log.e("_test_", "resp fileTransferData success=" + r.getSuccess()
                        + ", sessionId=" + r.getSessionId()
                        + ", nextChunkIndex=" + r.getNextChunkIndex());

                // nextChunkIndex comes from the peer and is passed on unchanged.
                FileSendManager.getInstance().onFileTransferDataResponse(r.getSuccess(), r.getSessionId(), r.getNextChunkIndex());
            }
            else if (lite instanceof FileStopTransferResponse) {
                FileStopTransferResponse r = (FileStopTransferResponse) lite;
                Log.e("_test_", "resp fileStopTransfer success=" + r.getSuccess() + ", sessionId=" + r.getSessionId());

                FileSendManager.getInstance().onFileStopTransferResponse(r.getSuccess(), r.getSessionId());
            }
            else if (lite instanceof FileTransferResultResponse) {
                // Transfer-result and request-transfer responses are only logged and not forwarded
                // to either manager.
                FileTransferResultResponse r = (FileTransferResultResponse) lite;
                Log.e("_test_", "resp fileTransferResult success=" + r.getSuccess() + ", sessionId=" + r.getSessionId());
            }
            else if (lite instanceof FileRequestTransferResponse) {
                FileRequestTransferResponse r = (FileRequestTransferResponse) lite;
                Log.e("_test_", "resp fileRequestTransfer success=" + r.getSuccess() + ", fileName=" + r.getFileName());
            }
            else {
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
        // Null payloads are dropped. Only a navigation stop request is acted on, and every other
        // navi message is ignored without a log.
        if (lite == null) return;
        try {

            if (!isResponse && lite instanceof NaviDisplayNaviStopRequest) {
                Log.i("_test_", "recv NaviDisplayNaviStopRequest from glasses, replyNaviDisplayNaviStop + broadcast");
                // The stop is acknowledged with true before event 10060 is posted, so the reply
                // does not depend on any subscriber.
                SendManager.getInstance().replyNaviDisplayNaviStop(true);
                EventBus.getDefault().post(new Emsg(10060));
            }

        } catch (Exception e) {
            Log.e("_test_", "handleNaviMessage: exception", e);
        }
    }
}
