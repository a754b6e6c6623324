package com.xy.ksdk.prot;

import com.google.protobuf.ByteString;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.protos.XyNavi;
import com.xy.ksdk.protos.XyTeleprompter2;

/**
 * Builds each navigation and teleprompter protobuf message and hands it to sendRequest,
 * sendResponse or sendRequestFirst with the function and command numbers from XyCmdlist. Every
 * method catches any exception, prints its stack trace and returns 0, so a caller gets 0 rather
 * than an exception when building or sending fails.
 */
public class XyProtSender extends XyProtSenderBase {

    /**
     * Sender and receiver ids passed with every message built here. They are read at each call, so
     * a subclass that changes them affects every later message from that point on.
     */
    protected int mSender = 0;
    protected int mReceiver = 1;

    /**
     * Navigation display functions
     */
    public int replyNaviDisplayNaviStart(boolean success) {
        // Replies reuse the command number of the matching request, here
        // CMD_NAVI_DISPLAY_NAVI_START. Both directions share one command id, and only the send
        // call and the message type differ.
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
     * The stop request carries no fields. The empty message is still sent under its own command
     * id.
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
     * All numeric fields are always written, zero included, and are passed through without range
     * checks. Only hintText is optional.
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
            // Protobuf builders throw NullPointerException on a null string. A null hint is
            // therefore left unset, and the receiver reads the field's default instead of the call
            // failing into the catch.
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
     * Either lane array may be null and is then left out. With both null, an empty lane update is
     * still sent.
     */
    public int sendNaviDisplayNaviLaneUpdate(byte[] fgLaneData, byte[] bgLaneData) {
        try {
            XyNavi.NaviDisplayNaviLaneUpdateRequest.Builder builder = XyNavi.NaviDisplayNaviLaneUpdateRequest.newBuilder();
            if (fgLaneData != null) {
                // ByteString.copyFrom copies the bytes, so the caller may reuse or modify the
                // array once this returns.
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
     * success and isActive are always written. The remaining fields are added only when given, so
     * each can be omitted independently.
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
            // Only positive status codes are written. A value of 0 or below leaves the field at
            // its default, so a zero or negative code cannot be sent explicitly through this
            // method.
            if (statusCode > 0) {
                builder.setStatusCode(statusCode);
            }
            // The null guards here and below keep the builder from throwing on an absent enum or
            // string. Any field skipped this way stays at its default.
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
        // docId, docVersion, totalBytes and totalChunks are always written. The encoding and the
        // name are added only when non-null, so a null encoding yields the enum default instead of
        // an exception.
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
     * Teleprompter replies share one shape. success is always set, while status and errorCode are
     * set only when non-null, so a reply can report failure with neither of them present.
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
     * payloadBytes is written as given and is not compared with payload.length. A null payload
     * omits the payload field while payloadBytes is still sent, for example payloadBytes 512 with
     * no payload.
     */
    public int sendTp2DocChunk(int docId, int chunkIndex, int payloadBytes, byte[] payload) {
        try {
            XyTeleprompter2.Tp2DocChunkRequest.Builder builder = XyTeleprompter2.Tp2DocChunkRequest.newBuilder()
                .setDocId(docId)
                .setChunkIndex(chunkIndex)
                .setPayloadBytes(payloadBytes);
            if (payload != null) {
                // Copied at this point, so later changes to the caller's array do not reach the
                // built message.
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
     * chunkIndex, receivedBytes and receivedChunks are always written as passed. Nothing here
     * checks them against each other or against the totals of the begin reply.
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
     * All three values are always written, a checksum of 0 included. The checksum is passed
     * through exactly as the caller computed it.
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
     * pageCount and totalCharCount are always written, so a failed finish still carries whatever
     * counts the caller passes, typically 0.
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
     * This is the only request in this class sent through sendRequestFirst instead of sendRequest.
     * Keep that call when copying a neighbouring request as a template.
     */
    public int sendTp2DocCancel(int docId) {
        try {
            XyTeleprompter2.Tp2DocCancelRequest.Builder builder = XyTeleprompter2.Tp2DocCancelRequest.newBuilder()
                .setDocId(docId);
            XyTeleprompter2.Tp2DocCancelRequest msg = builder.build();
            return sendRequestFirst(XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber(),
                XyCmdlist.Cmd_Teleprompter2.CMD_TP2_DOC_CANCEL.getNumber(), msg, mSender, mReceiver, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Only docId identifies which transfer the cancel reply refers to. Status and error code are
     * optional as in the other replies.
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
     * Like the stop request, page navigation without a target carries no fields.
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
     * pageInfo is left out when null, so a reply can report success without page details and the
     * receiver sees no page info message.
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
     * pageIndex is sent unchecked. No bounds test against the page count happens here.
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
     * percent is sent unchecked. Values outside 0 to 100 are not clamped here.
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
     * The reply echoes percent unconditionally, while pageInfo is optional. Both can therefore
     * disagree if the caller passes inconsistent values.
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
     * charPos is sent unchecked, negative values included.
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
     * speedInfo is added only when non-null. A reply without it still carries success and any
     * status or error code given.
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

}
