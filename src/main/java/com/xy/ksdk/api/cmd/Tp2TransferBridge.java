package com.xy.ksdk.api.cmd;

import com.xy.ksdk.protos.XyBase;
import com.xy.ksdk.protos.XyTeleprompter2;

/**
 * Tele 2.0 文稿分块写入结果的极简回调桥。
 *
 * 需要细粒度结果的一方设置 listener，不再需要时 setWriteResultListener(null)；
 * dispatchWriteResult 将 DOC_BEGIN / DOC_CHUNK / DOC_FINISH 的结果转发给 listener。
 */
public final class Tp2TransferBridge {

    public interface WriteResultListener {
        /**
         * @param cmd      命令码（100=DOC_BEGIN / 101=DOC_CHUNK / 102=DOC_FINISH）
         * @param docId    文稿 id
         * @param chunkIdx DOC_CHUNK 时有效；其他 cmd 为 -1
         * @param result   结果码
         */
        void onResult(int cmd, int docId, int chunkIdx, int result);
    }

    private static volatile WriteResultListener writeResultListener = null;

    private Tp2TransferBridge() {}

    /** 注册/解绑 listener。null = 解绑。 */
    public static void setWriteResultListener(WriteResultListener listener) {
        writeResultListener = listener;
    }

    /**
     * 解析 body 中的消息头；仅 function 为 9、ctrl 不带 0x40 标志、
     * 且 cmd 为 DOC_BEGIN / DOC_CHUNK / DOC_FINISH 的包触发回调，
     * 其他流量及解析失败直接忽略。
     */
    public static void dispatchWriteResult(byte[] body, int result) {
        WriteResultListener l = writeResultListener;
        if (l == null || body == null) return;
        try {
            XyBase.MessageHeader head = XyBase.MessageHeader.parseFrom(body);
            if (head.getFunction() != 9) return;
            if ((head.getCtrl() & 0x40) != 0) return; // 带 0x40 标志的包不算
            int cmd = head.getCmd();
            if (cmd != 100
                    && cmd != 101
                    && cmd != 102) return;

            int docId = -1;
            int chunkIdx = -1;
            switch (cmd) {
                case 100:
                    docId = XyTeleprompter2.Tp2DocBeginRequest.parseFrom(head.getPayload()).getDocId();
                    break;
                case 101: {
                    XyTeleprompter2.Tp2DocChunkRequest r = XyTeleprompter2.Tp2DocChunkRequest.parseFrom(head.getPayload());
                    docId = r.getDocId();
                    chunkIdx = r.getChunkIndex();
                    break;
                }
                case 102:
                    docId = XyTeleprompter2.Tp2DocFinishRequest.parseFrom(head.getPayload()).getDocId();
                    break;
            }
            l.onResult(head.getCmd(), docId, chunkIdx, result);
        } catch (Exception ignore) {}
    }
}
