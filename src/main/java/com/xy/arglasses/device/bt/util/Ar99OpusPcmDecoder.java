package com.xy.arglasses.device.bt.util;

import io.github.jaredmdobson.concentus.OpusDecoder;
import io.github.jaredmdobson.concentus.OpusException;

/**
 * AR99 眼镜 Opus 音频（BLE notify）→ 16 kHz PCM。
 * Each notify on the glasses' Opus characteristic carries one Opus packet (the notify's length
 * delimits it; a 20 ms packet gives one 640-byte PCM frame). It is decoded with Concentus, a pure-Java
 * Opus decoder, to 16 kHz mono 16-bit little-endian PCM.
 */
public class Ar99OpusPcmDecoder {
    private static final int SAMPLE_RATE = 16000;
    /** The longest Opus packet, 120 ms, in samples. */
    private static final int MAX_PACKET_SAMPLES = SAMPLE_RATE * 120 / 1000;
    /** One 20 ms PCM frame, in bytes. */
    private static final int PCM_FRAME_BYTES = SAMPLE_RATE / 50 * 2;

    public interface Callback {
        void onPcmDecoded(byte[] pcmData);

        void onNotifyProcessed(int rawLen, int pcmFrames, int pcmBytesOut);
    }

    private final Callback mCallback;
    private final short[] mSamples = new short[MAX_PACKET_SAMPLES];
    private OpusDecoder mDecoder;

    public Ar99OpusPcmDecoder(Callback callback) throws OpusException {
        mCallback = callback;
        mDecoder = new OpusDecoder(SAMPLE_RATE, 1);
    }

    public synchronized void submitBleNotify(byte[] data) {
        if (mDecoder == null || data == null) return;
        int samples;
        try {
            samples = mDecoder.decode(data, 0, data.length, mSamples, 0, MAX_PACKET_SAMPLES, false);
        } catch (OpusException e) {
            samples = 0; // a damaged packet gives no PCM
        }
        byte[] pcm = new byte[Math.max(0, samples) * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            pcm[2 * i] = (byte) mSamples[i];
            pcm[2 * i + 1] = (byte) (mSamples[i] >> 8);
        }
        if (pcm.length > 0) {
            mCallback.onPcmDecoded(pcm);
        }
        mCallback.onNotifyProcessed(data.length, pcm.length / PCM_FRAME_BYTES, pcm.length);
    }

    public synchronized void resetSession() {
        if (mDecoder != null) mDecoder.resetState();
    }

    public synchronized void shutdownDecoder() {
        mDecoder = null;
    }
}
