package com.xy.arglasses.device.bt.util;

/**
 * AR99 眼镜 Opus 音频（BLE notify）→ 16 kHz PCM。
 * Stand-in: Opus decoding needs the native libopus ("opus"), which no registry here serves, and no
 * served Java decoder exists. The constructor loads it and throws UnsatisfiedLinkError where it is
 * absent; BleService then drops Opus notifies.
 */
public class Ar99OpusPcmDecoder {

    public interface Callback {
        void onPcmDecoded(byte[] pcmData);

        void onNotifyProcessed(int rawLen, int pcmFrames, int pcmBytesOut);
    }

    private final Callback mCallback;
    private long mHandle;

    public Ar99OpusPcmDecoder(Callback callback) {
        System.loadLibrary("opus");
        mCallback = callback;
        mHandle = nativeCreate(16000, 1);
    }

    public synchronized void submitBleNotify(byte[] data) {
        if (mHandle == 0 || data == null) return;
        byte[] pcm = nativeDecode(mHandle, data);
        int bytes = pcm == null ? 0 : pcm.length;
        if (bytes > 0) {
            mCallback.onPcmDecoded(pcm);
        }
        mCallback.onNotifyProcessed(data.length, bytes / 640, bytes);
    }

    public synchronized void resetSession() {
        if (mHandle != 0) nativeReset(mHandle);
    }

    public synchronized void shutdownDecoder() {
        if (mHandle != 0) {
            nativeDestroy(mHandle);
            mHandle = 0;
        }
    }

    private static native long nativeCreate(int sampleRate, int channels);

    private static native byte[] nativeDecode(long handle, byte[] data);

    private static native void nativeReset(long handle);

    private static native void nativeDestroy(long handle);
}
