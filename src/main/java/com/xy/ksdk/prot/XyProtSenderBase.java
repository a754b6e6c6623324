package com.xy.ksdk.prot;

import android.util.Log;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.xy.ksdk.prot.callback.SendCallback;
import com.xy.ksdk.prot.ext.XyExtCodec;
import com.xy.ksdk.protos.XyBase;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

/**
 * XY协议消息发送基础类
 * <p>
 * 负责消息构造、序列号与校验和计算。通过{@link SendCallback}回调输出打包后的完整消息数据，
 * 具体传输由回调实现完成。该类仅处理消息封装，不包含传输逻辑。
 * <p>
 * 提供两种核心能力：sendMessage（按字段拼装消息）与sendMessageWithPayload（使用protobuf消息）。
 * 封装流程：计算校验和 → 构建MessageHeader → 序列化 → 调用sendCallback回调。
 */
class XyProtSenderBase {
    private static final String TAG = "XyProtSenderBase";
    // 消息魔数（用于快速定位消息边界）
    private static final int MAGIC_NUMBER = 0x1A2B3C4D;
    // ctrl字段位定义
    private static final int CTRL_BIT_SENDER_MASK = 0x03;
    /**
     * ctrl layout: bits 0-1 are sender, bits 2-3 receiver, bits 4-5 wake, and bit 6 action. Each
     * two-bit field uses CTRL_BIT_SENDER_MASK, so values above 3 lose their high bits.
     */
    private static final int CTRL_BIT_RECEIVER_SHIFT = 0x02;
    private static final int CTRL_BIT_WAKE_SHIFT = 0x04;
    private static final int CTRL_BIT_ACTION_MASK = 0x40;

    // 消息发送回调（用于转发到通道层）
    protected SendCallback sendCallback;

    // 原子序列号递增（线程安全分配）
    protected AtomicInteger nextSequence = new AtomicInteger(1);
    // 原子会话ID递增（本类未使用）
    protected AtomicInteger nextSessionId = new AtomicInteger(1);

    /**
     * 设置发送回调（绑定通道发送能力）
     *
     * @param callback 发送回调实现
     */
    public void setCallback(SendCallback callback) {
        this.sendCallback = callback;
    }

    /**
     * 获取下一个序列号（线程安全递增）
     *
     * @return 序列号（1~255，0为保留值）
     */
    public int getNextSequence() {
        int seq;
        do {
            // Only the low 8 bits are used, so the counter wraps every 256 calls and 0 is skipped.
            // For example, counter value 256 masks to 0 and is retried as 257, which gives 1.
            // Because 0 never comes out, callers can treat a 0 return as failure.
            seq = nextSequence.getAndIncrement() & 0xFF;
        } while (seq == 0);
        return seq;
    }

    /**
     * 计算数据校验和
     * <p>
     * 对payload字节求和并与0xFFFF做掩码，写入header.checksum。
     * 若data为空或len非法则返回0。
     * </p>
     *
     * @param data  数据字节数组
     * @param start 起始位置
     * @param len   数据长度
     * @return 校验和（16位限制）
     */
    private int calculateChecksum(byte[] data, int start, int len) {
        // Empty or out-of-range input gives 0, so an empty payload is always sent with checksum 0.
        if (data == null || len <= 0 || start < 0 || start + len > data.length) {
            return 0;
        }

        int sum = 0;
        for (int i = start; i < start + len; i++) {
            // Bytes are added as unsigned values and only the low 16 bits are kept. For example,
            // {0xFF, 0x01} sums to 0x0100.
            sum += (data[i] & 0xFF);
        }

        return sum & 0xFFFF;
    }

    /**
     * 使用protobuf对象发送消息
     *
     * <p>处理流程：组装ctrl字段并分配序列号 → 调用sendMessageWithHeader封装并发送。</p>
     *
     * @param function 功能索引
     * @param cmd      命令ID
     * @param msg      protobuf消息对象
     * @param sender   发送方
     * @param receiver 接收方
     * @param wake     是否需要唤醒（0/1）
     * @param action   是否置位ctrl的action位
     * @return 序列号（发送失败返回0）
     */
    public int sendMessageWithPayload(int function, int cmd, MessageLite msg, int sender, int receiver, int wake, boolean action) {
        return sendMessageWithPayload(function, cmd, msg, sender, receiver, wake, action, false);
    }

    /**
     * 使用protobuf对象发送消息
     *
     * <p>处理流程：组装ctrl字段并分配序列号 → 调用sendMessageWithHeader封装并发送。</p>
     *
     * @param function 功能索引
     * @param cmd      命令ID
     * @param msg      protobuf消息对象
     * @param sender   发送方
     * @param receiver 接收方
     * @param wake     是否需要唤醒（0/1）
     * @param action   是否置位ctrl的action位
     * @param first    是否为首帧（为true时通过onSendFirst回调发送）
     * @return 序列号（发送失败返回0）
     */
    public int sendMessageWithPayload(int function, int cmd, MessageLite msg, int sender, int receiver, int wake, boolean action, boolean first) {
        // The sequence is drawn before sendMessageWithHeader checks the callback, so a send that
        // returns 0 still advances the counter.
        int seq = getNextSequence();
        // Example: sender 1, receiver 2, wake 1 and action true give 0x01 | 0x08 | 0x10 | 0x40 =
        // 0x59.
        int ctrl = (sender & CTRL_BIT_SENDER_MASK)
                | ((receiver & CTRL_BIT_SENDER_MASK) << CTRL_BIT_RECEIVER_SHIFT)
                | ((wake & CTRL_BIT_SENDER_MASK) << CTRL_BIT_WAKE_SHIFT)
                | (action ? CTRL_BIT_ACTION_MASK : 0);
        return sendMessageWithHeader(function, cmd, msg, ctrl, seq, first);
    }

    /**
     * Wraps an already built ctrl and sequence in a MessageHeader and passes the serialized bytes
     * to the callback. Returns seq on success, and 0 when there is no callback or when
     * serialization or the callback throws.
     */
    protected int sendMessageWithHeader(int function, int cmd, MessageLite msg, int ctrl, int seq, boolean first) {
        if (sendCallback == null) {
            Log.e(TAG, "sendMessageWithPayload: sendCallback is null");
            return 0;
        }

        try {

            byte[] payloadBytes;
            if (msg != null) {
                payloadBytes = msg.toByteArray();
            } else {
                // A null message is sent as an empty payload with length 0.
                payloadBytes = new byte[0];
            }

            int checksum = calculateChecksum(payloadBytes, 0, payloadBytes.length);

            // The stream parser rejects frames whose length differs from the payload size, so both
            // values are taken from the same array.
            XyBase.MessageHeader header = XyBase.MessageHeader.newBuilder()
                    .setMagic(MAGIC_NUMBER)
                    .setFunction(function)
                    .setCmd(cmd)
                    .setLength(payloadBytes.length)
                    .setCtrl(ctrl)
                    .setSequence(seq)
                    .setChecksum(checksum)
                    .setPayload(ByteString.copyFrom(payloadBytes))
                    .build();

            byte[] data = header.toByteArray();
            // first only selects which callback method receives the frame; the bytes are built the
            // same way.
            if (first) {
                sendCallback.onSendFirst(function, cmd, data, data.length);
            } else {
                sendCallback.onSend(function, cmd, data, data.length);
            }
            return seq;
        } catch (Exception e) {
            Log.e(TAG, "sendMessageWithPayload: exception", e);
            return 0;
        }
    }

    /**
     * 发送请求（action位不置位）
     *
     * @param function 功能索引
     * @param cmd      命令ID
     * @param msg      protobuf消息对象
     * @param sender   发送方
     * @param receiver 接收方
     * @param wake     是否需要唤醒（0/1）
     * @return 序列号（发送失败返回0）
     */
    public int sendRequest(int function, int cmd, MessageLite msg, int sender, int receiver, int wake) {
        return sendMessageWithPayload(function, cmd, msg, sender, receiver, wake, false);
    }

    /**
     * 发送第一个请求帧（action位不置位）
     *
     * @param function 功能索引
     * @param cmd      命令ID
     * @param msg      protobuf消息对象
     * @param sender   发送方
     * @param receiver 接收方
     * @param wake     是否需要唤醒（0/1）
     * @return 序列号（发送失败返回0）
     */
    public int sendRequestFirst(int function, int cmd, MessageLite msg, int sender, int receiver, int wake) {
        return sendMessageWithPayload(function, cmd, msg, sender, receiver, wake, false, true);
    }

    /**
     * 发送响应（action位置位）
     *
     * @param function 功能索引
     * @param cmd      命令ID
     * @param msg      protobuf消息对象
     * @param sender   发送方
     * @param receiver 接收方
     * @param wake     是否需要唤醒（0/1）
     * @return 序列号（发送失败返回0）
     */
    public int sendResponse(int function, int cmd, MessageLite msg, int sender, int receiver, int wake) {
        return sendMessageWithPayload(function, cmd, msg, sender, receiver, wake, true);
    }

    /**
     * Encodes subCode and msg with XyExtCodec and sends the result as a raw payload through
     * sendMessage, never as a first frame. Returns 0 when encoding throws JSONException.
     */
    public int sendExtMessage(int function, int cmd, int subCode, String msg, int sender, int receiver, int wake, boolean action) {
        try {
            byte[] data = XyExtCodec.encode(1, subCode, msg);
            return sendMessage(function, cmd, data, sender, receiver, wake, action);
        } catch (JSONException e) {
            Log.e(TAG, "sendExtMessage: encode failed", e);
        }
        return 0;
    }

    /**
     * 发送消息（按字段封装）
     * <p>
     * 用于发送已编码的原始字节数据。
     * </p>
     *
     * @param function 功能索引
     * @param cmd      命令ID
     * @param data     数据字节数组
     * @param sender   发送方
     * @param receiver 接收方
     * @param wake     是否需要唤醒（0/1）
     * @param action   是否置位ctrl的action位
     * @return 序列号（发送失败返回0）
     */
    protected int sendMessage(int function, int cmd, byte[] data, int sender, int receiver, int wake, boolean action) {
        // Here the callback is checked before a sequence is drawn, so a missing callback consumes
        // no number and logs nothing.
        if (sendCallback == null) {
            return 0;
        }

        try {
            int seq = getNextSequence();

            if (data == null) {
                data = new byte[0];
            }

            int checksum = calculateChecksum(data, 0, data.length);
            // This uses the same ctrl layout as sendMessageWithPayload, and both must stay in step
            // for receivers to decode ctrl the same way.
            int ctrl = (sender & CTRL_BIT_SENDER_MASK)
                    | ((receiver & CTRL_BIT_SENDER_MASK) << CTRL_BIT_RECEIVER_SHIFT)
                    | ((wake & CTRL_BIT_SENDER_MASK) << CTRL_BIT_WAKE_SHIFT)
                    | (action ? CTRL_BIT_ACTION_MASK : 0);

            XyBase.MessageHeader msg = XyBase.MessageHeader.newBuilder()
                    .setMagic(MAGIC_NUMBER)
                    .setFunction(function)
                    .setCmd(cmd)
                    .setLength(data.length)
                    .setCtrl(ctrl)
                    .setSequence(seq)
                    .setChecksum(checksum)
                    .setPayload(ByteString.copyFrom(data))
                    .build();

            byte[] packedData = msg.toByteArray();
            sendCallback.onSend(function, cmd, packedData, packedData.length);
            return seq;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
