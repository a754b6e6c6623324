/*
 * Collects raw audio in memory and sends it to the SparkChain speech recognizer in one batch.
 * Callers empty the buffer with start() or cancel(), append audio with sendData(), then call
 * stop(). stop() works on a background thread: it builds one shared ASR instance on first use,
 * opens a session, writes the whole buffer in chunks and closes the session. Results and errors
 * are reposted to the main looper; results go to the registered ASRResultCallback, and errors are
 * only logged and reported.
 */
package com.xy.arglasses.service.iflytek;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;
import com.iflytek.sparkchain.core.asr.AudioAttributes;
import com.xy.arglasses.common.log.XySdkLogReporter;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

public class XFASRManager {
    private static final String TAG = "XFASRManager";
    private static volatile XFASRManager instance;
    /**
     * Serializes the threads that stop() spawns, so creating asr and running each start/write/stop
     * session never overlap.
     */
    private final Object asrLock = new Object();

    private ASR asr;

    /**
     * start() and cancel() swap in a new stream rather than reset it, so a stop() thread that
     * already fetched the old stream still reads its bytes.
     */
    private final AtomicReference<ByteArrayOutputStream> bufferData = new AtomicReference<>(new ByteArrayOutputStream());

    private ASRResultCallback asrResultCallback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private XFASRManager() {
    }

    public static XFASRManager getInstance() {
        if (instance == null) {
            synchronized (XFASRManager.class) {
                if (instance == null) {
                    instance = new XFASRManager();
                }
            }
        }
        return instance;
    }

    public void registerASRResultCallback(ASRResultCallback callback) {
        asrResultCallback = callback;
    }

    public interface ASRResultCallback {
        void onResult(String status, String content);
    }

    public void start() {
        bufferData.set(new ByteArrayOutputStream());
        Log.d(TAG, "ASR start: buffer cleared");
    }

    /**
     * Caller must hold asrLock. Returns the cached recognizer or builds one, so every later
     * session reuses the same instance and callbacks.
     */
    private ASR ensureAsrLocked() {
        if (asr != null) return asr;
        // The field is only set once the instance is fully configured
        ASR newAsr = new ASR("zh_cn", "iat", "mandarin");
        newAsr.registerCallbacks(new AsrCallbacks() {
            @Override
            public void onResult(ASR.ASRResult asrResult, Object o) {
                // Posted to the main looper, so the callback always runs there; the status is
                // passed as its decimal string.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String finalResult = asrResult.getBestMatchText();
                        int finalStatus = asrResult.getStatus();
                        Log.d(TAG, "ASR result: " + finalResult + ", status=" + finalStatus);
                        if (asrResultCallback != null) {
                            asrResultCallback.onResult(String.valueOf(finalStatus), finalResult);
                        }
                    }
                });
            }

            @Override
            public void onError(ASR.ASRError asrError, Object o) {
                // Errors are not forwarded to asrResultCallback, so a listener waiting for a
                // result gets nothing after an error.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int code = asrError.getCode();
                        String message = asrError.getErrMsg();
                        XySdkLogReporter.asrResponseFailed(code, message);
                        Log.e(TAG, "ASR error code: " + code + ", errMsg: " + message);
                    }
                });
            }
        });

        newAsr.rlang("zh-cn");
        newAsr.vadEos(2001);
        newAsr.ptt(true);
        asr = newAsr;
        Log.d(TAG, "ASR instance created");
        return newAsr;
    }

    /**
     * Each call runs a full recognition pass over the buffered audio on a new thread and returns
     * immediately.
     */
    public void stop() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (asrLock) {
                        ASR currentAsr = ensureAsrLocked();
                        // A non-zero start code ends the run before the buffer is read, and the
                        // audio stays buffered for a later call.
                        int startRet = currentAsr.start(new AudioAttributes());
                        if (startRet != 0) {
                            XySdkLogReporter.asrStartFailed(startRet);
                            Log.e(TAG, "ASR start failed: " + startRet);
                            return;
                        }

                        // Snapshot of the buffer; bytes that sendData adds after this copy are not
                        // sent in this run.
                        byte[] all = bufferData.get().toByteArray();
                        if (all.length == 0) {
                            Log.w(TAG, "ASR stop skipped: buffer empty");
                            currentAsr.stop(false);
                            return;
                        }

                        int offset = 0;
                        while (offset < all.length) {
                            // Chunks are at most 10 KB; for 25,000 bytes the loop writes 10,240,
                            // 10,240 and 4,520 bytes, and a failed write does not stop the loop.
                            int chunkSize = Math.min(all.length - offset, 10 * 1024);
                            byte[] chunk = new byte[chunkSize];
                            System.arraycopy(all, offset, chunk, 0, chunkSize);
                            offset += chunkSize;

                            int ret = currentAsr.write(chunk);
                            if (ret != 0) {
                                XySdkLogReporter.asrWriteFailed(ret);
                            }
                            Log.d(TAG, "ASR write ret: " + ret + ", data length: " + chunk.length);
                        }
                        int ret = currentAsr.stop(false);
                        if (ret != 0) {
                            XySdkLogReporter.asrStopFailed(ret);
                        }
                        Log.d(TAG, "ASR stop: " + ret);
                    }
                } catch (Exception e) {
                    // Any exception is reported with code -1 and swallowed, so the worker thread
                    // ends without crashing.
                    XySdkLogReporter.asrResponseFailed(-1, e.getMessage());
                    Log.e(TAG, "ASR stop error", e);
                }
            }
        }).start();
    }

    public void cancel() {
        // Only data sent after this call is seen by a later stop(); a run already in progress
        // keeps its copy.
        bufferData.set(new ByteArrayOutputStream());
        Log.d(TAG, "ASR cancel: buffer cleared");
    }

    public void sendData(byte[] data) {
        if (data == null || data.length <= 0) {
            return;
        }

        try {
            // Appends go to whichever stream is current; ByteArrayOutputStream.write is
            // synchronized, so concurrent appends do not interleave within one chunk.
            ByteArrayOutputStream buffer = bufferData.get();
            if (buffer != null) {
                buffer.write(data, 0, data.length);
            }
        } catch (Exception e) {
            Log.e(TAG, "sendData error", e);
        }
    }
}
