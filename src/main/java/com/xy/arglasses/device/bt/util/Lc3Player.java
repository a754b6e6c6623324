package com.xy.arglasses.device.bt.util;

import android.content.Context;

/**
 * LC3 音频解码（眼镜麦克风 LC3 数据 → PCM）。
 * Stand-in: the LC3 codec is a native library ("lc3") that no registry here serves. init() loads it
 * and throws UnsatisfiedLinkError where it is absent; BleService then runs without LC3 audio.
 */
public class Lc3Player {

    private final Context mContext;
    private boolean mReady = false;

    public Lc3Player(Context context) {
        mContext = context;
    }

    public void init() {
        System.loadLibrary("lc3");
        mReady = true;
    }

    public byte[] decodeLC3(byte[] data, int offset, int length) {
        if (!mReady) return new byte[0];
        return nativeDecode(data, offset, length);
    }

    public void stopPlay() {
        mReady = false;
    }

    private static native byte[] nativeDecode(byte[] data, int offset, int length);
}
