/*
 * Decodes one framed protocol message and routes it. onDataReceived parses the bytes as a
 * MessageHeader protobuf and drops the frame on a wrong magic, or when the declared length does
 * not match the payload. It then advances the expected sequence number. Extension-command payloads
 * are decoded as JSON and handed to the ext callback. Other payloads are typed through
 * XyPayloadRegistry and dispatched to the XyCmdListener by function number. Function numbers are
 * read from the protobuf enum on the first dispatch and cached in fields; the callbacks and the
 * listener are plain fields that are read for each frame.
 */
package com.xy.ksdk.prot;

import android.util.Log;

import com.google.protobuf.MessageLite;
import com.xy.ksdk.prot.callback.ExtMessageCallback;
import com.xy.ksdk.prot.callback.MessageCallback;
import com.xy.ksdk.prot.callback.SendCallback;
import com.xy.ksdk.prot.ext.XyExtCodec;
import com.xy.ksdk.prot.ext.XyExtMessage;
import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyCmdlist;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

class XyProtReceiver {

    private static final String TAG = "_test_";
    private static final int MAGIC_NUMBER = 0x1A2B3C4D;
    /**
     * Command number that sends a frame down the JSON extension path whatever its function; it is
     * checked before any registry lookup.
     */
    private static final int CMD_EXT = XyCmdlist.Cmd_Ext.CMD_EXT_JSON.getNumber();

    private MessageCallback messageCallback;
    private ExtMessageCallback extMessageCallback;
    private SendCallback sendAckCallback;
    /**
     * Starts at 1; after each frame it holds the received sequence plus one, kept to seven bits.
     */
    private AtomicInteger expectedSequence = new AtomicInteger(1);
    private XyCmdListener mListener;

    // 缓存功能码值
    private Integer funcComm = null;
    private Integer funcDisplay = null;
    private Integer funcAi = null;
    private Integer funcTrans = null;
    private Integer funcPrompt = null;
    private Integer funcDialogue = null;
    private Integer funcFile = null;
    private Integer funcNavi = null;
    private Integer funcHealth = null;
    private Integer funcTeleprompter2 = null;
    private Integer funcMemo = null;
    private Integer funcSchedule = null;
    private Integer funcMtkBes = null;
    private Integer funcMtkAts = null;
    private Integer funcBesAts = null;
    private Integer funcFactoryTest = null;

    /**
     * 初始化功能码值
     */
    private void initFunctionValues() {
        // funcComm also serves as the loaded flag: all sixteen values are assigned in one pass, so
        // once it is non-null the others are set too.
        if (funcComm == null) {
            // 使用 protobuf 定义中的枚举值
            funcComm = XyCmdlist.Function.FUNC_COMM.getNumber();
            funcDisplay = XyCmdlist.Function.FUNC_COMM_DISPLAY.getNumber();
            funcAi = XyCmdlist.Function.FUNC_AI.getNumber();
            funcTrans = XyCmdlist.Function.FUNC_TRANS.getNumber();
            funcPrompt = XyCmdlist.Function.FUNC_PROMPT.getNumber();
            funcDialogue = XyCmdlist.Function.FUNC_DIALOGUE.getNumber();
            funcFile = XyCmdlist.Function.FUNC_FILE.getNumber();
            funcNavi = XyCmdlist.Function.FUNC_NAVI.getNumber();
            funcHealth = XyCmdlist.Function.FUNC_HEALTH.getNumber();
            funcTeleprompter2 = XyCmdlist.Function.FUNC_TELEPROMPTER2.getNumber();
            funcMemo = XyCmdlist.Function.FUNC_MEMO.getNumber();
            funcSchedule = XyCmdlist.Function.FUNC_SCHEDULE.getNumber();
            funcMtkBes = XyCmdlist.Function.FUNC_MTK_BES.getNumber();
            funcMtkAts = XyCmdlist.Function.FUNC_MTK_ATS.getNumber();
            funcBesAts = XyCmdlist.Function.FUNC_BES_ATS.getNumber();
            funcFactoryTest = XyCmdlist.Function.FUNC_FACTORYTEST.getNumber();
        }
    }

    // ========== 公共接口 ==========

    public void setRecvCmdListener(XyCmdListener listener) {
        // Replaces any earlier listener; while it is null, parsed frames are only logged and not
        // dispatched.
        mListener = listener;
    }

    public void setMessageCallback(MessageCallback callback) {
        this.messageCallback = callback;
    }

    public void setExtMessageCallback(ExtMessageCallback callback) {
        this.extMessageCallback = callback;
    }

    public void setSendAckCallback(SendCallback callback) {
        this.sendAckCallback = callback;
    }

    // ========== 校验和计算方法 ==========

    /**
     * 计算累加校验和（低16位）
     * @param data 数据
     * @param offset 起始偏移
     * @param length 数据长度
     * @return 校验和
     */
    private int calculateChecksum(byte[] data, int offset, int length) {
        // Same unsigned 16-bit sum as XyProtMessageHelper.calculateChecksum; an invalid range
        // gives 0.
        if (data == null || length <= 0 || offset < 0 || offset + length > data.length) {
            return 0;
        }
        int checksum = 0;
        for (int i = offset; i < offset + length; i++) {
            checksum += (data[i] & 0xFF);
        }
        return checksum & 0xFFFF;
    }

    // ========== 核心接收方法 ==========

    /**
     * 处理接收到的协议消息
     * @param data 消息数据（MessageHeader protobuf）
     * @param size 数据长度
     * @return 0-成功，-1-失败
     */
    public int onDataReceived(byte[] data, int size) {
        // Rejects null or empty input before any parsing; protobuf parse errors and other
        // exceptions further down are caught at the end and also give -1.
        if (data == null || size <= 0) {
            Log.e(TAG, "onDataReceived: invalid data");
            return -1;
        }

        try {
            // 解析Protobuf消息
            byte[] messageBytes = Arrays.copyOfRange(data, 0, size);
            // Only the first size bytes of data are parsed, so spare buffer space after the frame
            // is ignored.
            XyBase.MessageHeader header = XyBase.MessageHeader.parseFrom(messageBytes);

            // 验证Magic
            int magic = header.getMagic();
            // The magic checked here is the decoded header field, not raw frame bytes.
            if (magic != MAGIC_NUMBER) {
                Log.e(TAG, "onDataReceived: invalid magic=0x" + Integer.toHexString(magic));
                return -1;
            }

            // 提取消息字段
            int function = header.getFunction();
            int cmd = header.getCmd();
            int sequence = header.getSequence();
            final int ctrl = header.getCtrl();
            int checksum = header.getChecksum();
            byte[] payload = header.getPayload().toByteArray();
            // length is the payload size declared by the sender; it must equal the number of bytes
            // actually carried, or the frame is dropped below.
            int payloadLen = header.getLength();
            Log.v(TAG, "*recv func=" + function + ",cmd=" + cmd + ",seq=" + sequence + ",ctrl=" + ctrl + ",payload=" + payload.length);
            // 验证payload长度
            if (payloadLen != payload.length) {
                Log.e(TAG, "onDataReceived: payload length mismatch, declared=" + payloadLen + ", actual=" + payload.length + ", drop frame");
                return -1;
            }

            // 计算payload校验和（结果未使用）
            int frameChecksum = calculateChecksum(payload, 0, payload.length);

            // 更新期望序列号
            int expectedSeq = expectedSequence.get();
            // Both branches store (sequence + 1) & 0x7F, so 127 wraps to 0 and an out-of-order
            // frame is neither rejected nor reported.
            if (sequence != expectedSeq) {
                expectedSequence.set((sequence + 1) & 0x7F);
            } else {
                expectedSequence.set((sequence + 1) & 0x7F);
            }

            // This one flag, taken from ctrl, is passed to the registry, the ext callback and the
            // listener as the response indicator.
            boolean isFromCtrl = XyPayloadRegistry.isResponseFromCtrl(ctrl);

            // 处理扩展协议（CMD_EXT）
            if (cmd == CMD_EXT) {
                // Ext frames return 0 even with no ext callback or invalid JSON; only exceptions
                // other than JSONException from the decoder reach the outer catch and give -1.
                handleExtMessage(function, cmd, isFromCtrl, payload);
                return 0;
            }

            // 解析Payload（通过注册表自动解析）
            MessageLite payloadMessage = XyPayloadRegistry.parsePayload(function, cmd, isFromCtrl, payload);
            // A null payload is still dispatched, so listener methods must cope with null and read
            // raw fields from the header.
            if (payloadMessage == null) {
                Log.w(TAG, "onDataReceived: unknown message type, function=" + function + ", cmd=" + cmd + ", isResponse=" + isFromCtrl);
                // 未注册的消息类型仍交给监听器处理（payload为null）
            }

            // 按功能码分发给监听器
            handleMessage(header, payloadMessage, function, cmd, isFromCtrl);

            // 0 means the frame was decoded, not that anything handled it: a missing listener, an
            // unknown function and listener exceptions are only logged.
            return 0;
        } catch (Exception e) {
            Log.e(TAG, "onDataReceived: exception", e);
            return -1;
        }
    }

    /**
     * 处理扩展协议消息
     */
    private void handleExtMessage(int function, int cmd, boolean isResponse, byte[] payload) {
        if (extMessageCallback == null) {
            Log.w(TAG, "handleExtMessage: extMessageCallback is null");
            return;
        }
        try {
            // Decodes the raw payload into an extension message; a JSONException drops only this
            // frame.
            XyExtMessage extMsg = XyExtCodec.decode(payload);
            extMessageCallback.onExtMessage(function, cmd, isResponse, extMsg);
        } catch (JSONException e) {
            Log.e(TAG, "handleExtMessage: invalid ext payload", e);
        }
    }

    /**
     * 按功能码将消息分发给监听器
     */
    private void handleMessage(XyBase.MessageHeader header, MessageLite payloadMessage,
                               int function, int cmd, boolean isResponse) {
        // The first matching function number wins, so at most one handler runs per frame.
        if (mListener == null) {
            Log.e(TAG, "handle message not set listener");
            return;
        }
        // Exceptions thrown by listener code are caught and logged here, so they do not change the
        // frame's result to -1.
        try {
            initFunctionValues();
            if (funcComm != null && function == funcComm) {
                mListener.handleCommMessage(header, payloadMessage, isResponse);
                return;
            }
            if (funcDisplay != null && function == funcDisplay) {
                mListener.handleDisplayMessage(header, payloadMessage, isResponse);
                return;
            }
            if (funcAi != null && function == funcAi) {
                mListener.handleAiMessage(header, payloadMessage, isResponse);
                return;
            }
            if (funcTrans != null && function == funcTrans) {
                mListener.handleTransMessage(header, payloadMessage, isResponse);
                return;
            }
            if (funcPrompt != null && function == funcPrompt) {
                mListener.handlePromptMessage(header, payloadMessage, isResponse);
                return;
            }
            if (funcDialogue != null && function == funcDialogue) {
                mListener.handleDialogueMessage(header, payloadMessage, isResponse);
                return;
            }
            if (funcFile != null && function == funcFile) {
                mListener.handleFileMessage(header, payloadMessage, isResponse);
                return;
            }
            if (funcNavi != null && function == funcNavi) {
                mListener.handleNaviMessage(header, payloadMessage, isResponse);
                return;
            }
            if (funcHealth != null && function == funcHealth) {
                mListener.handleHealthMessage(header, payloadMessage, isResponse);
                return;
            }
            if (funcTeleprompter2 != null && function == funcTeleprompter2) {
                mListener.handleTeleprompter2Message(header, payloadMessage, isResponse);
                return;
            }
            if (funcMemo != null && function == funcMemo) {
                mListener.handleMemoMessage(header, payloadMessage, isResponse);
                return;
            }
            if (funcSchedule != null && function == funcSchedule) {
                mListener.handleScheduleMessage(header, payloadMessage, isResponse);
                return;
            }
            if (funcMtkBes != null && function == funcMtkBes) {
                mListener.handleMtkBesMessage(header, payloadMessage, isResponse);
                return;
            }
            if (funcMtkAts != null && function == funcMtkAts) {
                mListener.handleMtkAtsMessage(header, payloadMessage, isResponse);
                return;
            }
            if (funcBesAts != null && function == funcBesAts) {
                mListener.handleBesAtsMessage(header, payloadMessage, isResponse);
                return;
            }
            if (funcFactoryTest != null && function == funcFactoryTest) {
                mListener.handleFactoryTestMessage(header, payloadMessage, isResponse);
                return;
            }
            // Function numbers outside the sixteen cached ones are logged and dropped.
            Log.w(TAG, "handleMessage: unknown function=" + function);
        } catch (Exception e) {
            Log.e(TAG, "handleMessage: exception", e);
        }
    }

    /**
     * The sequence the next frame is expected to carry; it is 1 before any frame arrives.
     */
    public int getExpectedSequence() {
        return expectedSequence.get();
    }
}
