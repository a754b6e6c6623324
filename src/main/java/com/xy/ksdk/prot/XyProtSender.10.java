package com.xy.ksdk.prot;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.xy.ksdk.protos.ScheduleGetCapabilitiesRequest;
import com.xy.ksdk.protos.ScheduleGetStateRequest;
import com.xy.ksdk.protos.ScheduleSyncAbortRequest;
import com.xy.ksdk.protos.ScheduleSyncBeginRequest;
import com.xy.ksdk.protos.ScheduleSyncChunkRequest;
import com.xy.ksdk.protos.ScheduleSyncCommitRequest;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyCmdlist;
import com.xy.ksdk.protos.XyComm;
import com.xy.ksdk.protos.XyMemo;
import com.xy.ksdk.protos.XyTeleprompter2;
import java.util.List;

/**
 * XyProt 协议发送类
 */
public class XyProtSender extends XyProtSenderBase {
    
    /**
     * These defaults are written on every message this class sends, requests and responses alike.
     * Changing either one changes the endpoints of all of them.
     */
    protected int mSender = 0; // 默认发送者
    protected int mReceiver = 1; // 默认接收者
    
    /**
     * REQ: 设置自动滚动暂停状态请求
     * @param paused 是否暂停
     * @return 序列号
     */
    public int sendTp2SetAutoScrollPaused(boolean paused) {
        // Every method of this shape returns 0 when building or sending throws. The exception is
        // only printed, so 0 is the only failure signal the caller gets.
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
        try {
            XyTeleprompter2.Tp2SetSpeedResponse.Builder builder =
                XyTeleprompter2.Tp2SetSpeedResponse.newBuilder()
                    .setSuccess(success);
            // Each optional field is set only when it is non-null, because protobuf builder
            // setters throw NullPointerException on null. A field that is not set is left out of
            // the encoded response.
            if (status != null) builder.setStatus(status);
            if (errorCode != null) builder.setErrorCode(errorCode);
            if (speedInfo != null) builder.setSpeedInfo(speedInfo);
            XyTeleprompter2.Tp2SetSpeedResponse response = builder.build();
            // A response reuses the function and cmd ids of its request. It differs only in being
            // passed to sendResponse instead of sendRequest.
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
        // Through this overload, letter spacing and text width are always sent as 0.
        return sendTp2SetStyle(fontSizePx, lineSpacePx, 0, 0);
    }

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
        try {
            // paused is a primitive and is always written, even when success is false.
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
        try {
            XyTeleprompter2.Tp2FollowUpdateRequest.Builder builder =
                XyTeleprompter2.Tp2FollowUpdateRequest.newBuilder()
                    .setTargetCharPos(targetCharPos);
            // followMode is optional and left unset on null. targetCharPos is always written,
            // including when it is 0.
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
        // Unlike the Tp2 responses, both fields are always written; this response has no optional
        // fields.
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

    public int sendMemoSyncBegin(List<XyMemo.MemoRef> items) {
        try {
            XyMemo.MemoSyncBeginRequest.Builder b = XyMemo.MemoSyncBeginRequest.newBuilder();
            // A null list sends a begin request with no items instead of throwing.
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
        try {
            // Protobuf builder setters throw NullPointerException on null, so a null title is sent
            // as an empty string. totalLen is the size of the whole item and offset is where this
            // chunk starts. For example, 2500 bytes sent 1000 at a time go out with offsets 0,
            // 1000 and 2000, each with totalLen 2500.
            XyMemo.MemoSetItemChunkRequest.Builder b = XyMemo.MemoSetItemChunkRequest.newBuilder()
                    .setSyncId(syncId)
                    .setItemId(itemId)
                    .setItemVersion(version)
                    .setTitle(title != null ? title : "")
                    .setTotalBytes(totalLen)
                    .setOffset(offset);
            // With null content the content field is left unset instead of failing. copyFrom
            // copies the array, so the caller may reuse its buffer after this call.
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
     * Only syncId is carried, the same field that sendMemoSetItemChunk sets on every chunk.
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

    public int sendScheduleGetCapabilities() {
        // Schedule cmd numbers 1 to 6 and function 14 are written as literals, not taken from
        // XyCmdlist like the other families.
        return sendScheduleRequest(1,
                ScheduleGetCapabilitiesRequest.getDefaultInstance());
    }

    public int sendScheduleGetState() {
        return sendScheduleRequest(2,
                ScheduleGetStateRequest.getDefaultInstance());
    }

    public int sendScheduleSyncBegin(byte[] transferId, int totalBytes, byte[] snapshotSha256) {
        // All arguments are checked before anything is encoded, so an invalid argument returns 0
        // without sending. totalBytes must be at least 1, and snapshotSha256 must be exactly 32
        // bytes, the size of a SHA-256 digest.
        if (!validScheduleTransferId(transferId) || totalBytes <= 0 ||
                snapshotSha256 == null || snapshotSha256.length != 32) {
            return 0;
        }
        // ByteString.copyFrom copies both arrays, so changing transferId or snapshotSha256 after
        // this call does not alter the message.
        return sendScheduleRequest(3,
                ScheduleSyncBeginRequest.newBuilder()
                        .setTransferId(ByteString.copyFrom(transferId))
                        .setTotalBytes(totalBytes)
                        .setSnapshotSha256(ByteString.copyFrom(snapshotSha256))
                        .build());
    }

    public int sendScheduleSyncChunk(byte[] transferId, int offset, byte[] data) {
        // Only a negative offset and empty or null data are rejected here. offset plus data.length
        // is not compared with the totalBytes given to sendScheduleSyncBegin. Each chunk, together
        // with its header, must still fit in 1024 bytes, or sendScheduleRequest returns 0.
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

    public int sendScheduleSyncCommit(byte[] transferId) {
        if (!validScheduleTransferId(transferId)) {
            return 0;
        }
        return sendScheduleRequest(5,
                ScheduleSyncCommitRequest.newBuilder()
                        .setTransferId(ByteString.copyFrom(transferId))
                        .build());
    }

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
        // Null, or any length other than exactly 16 bytes, is rejected before the bytes are looked
        // at.
        if (transferId == null || transferId.length != 16) {
            return false;
        }
        // The first nonzero byte makes the id valid. Only an id of sixteen zero bytes reaches the
        // false below.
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
        // This header is never sent; it is built only so that getSerializedSize counts the tag and
        // varint bytes of every header field around the payload. Protobuf varints grow with their
        // value, so the large values used here make the measurement cover any real header whose
        // field values are no larger than these.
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
        // Over 1024 bytes the request is dropped without sending and 0 is returned. This is the
        // same value the other methods return after an exception, so callers cannot tell the two
        // cases apart.
        if (encoded > 1024) {
            return 0;
        }
        // Function 14 and cmd must match the values measured above, or the size check measures a
        // different header from the one requested. This path has no try/catch, unlike the other
        // send methods, so exceptions from sendRequest reach the caller.
        return sendRequest(14, cmd, message, mSender, mReceiver, 0);
    }

}
