package com.xy.ksdk.prot.callback;

public interface SendCallback {
    /**
     * Implementors with no separate first-packet handling need only override this method.
     */
    void onSend(int protVer, int linkIdx, byte[] data, int size);

    /**
     * 首包发送回调。
     * 默认实现沿用 {@link #onSend(int, int, byte[], int)}。
     */
    default void onSendFirst(int protVer, int linkIdx, byte[] data, int size) {
        this.onSend(protVer, linkIdx, data, size);
    }
}
