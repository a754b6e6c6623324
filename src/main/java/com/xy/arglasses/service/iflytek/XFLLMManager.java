/*
 * Sends text prompts to a SparkChain text-generation model and passes its replies to one
 * registered callback on the main looper. The model is created on first use with a three-round
 * memory window. Requests and history clears run on one background executor in the order they were
 * submitted. sendText stops any generation in progress before it starts a new one. A not-ready
 * SDK, a non-zero return code or a thrown error all end in onRequestFailure, which sends a code
 * with empty content to the callback; a LinkageError also discards the model, so the next request
 * rebuilds it.
 */
package com.xy.arglasses.service.iflytek;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iflytek.sparkchain.core.LLM;
import com.iflytek.sparkchain.core.LLMCallbacks;
import com.iflytek.sparkchain.core.LLMConfig;
import com.iflytek.sparkchain.core.LLMError;
import com.iflytek.sparkchain.core.LLMEvent;
import com.iflytek.sparkchain.core.LLMFactory;
import com.iflytek.sparkchain.core.LLMResult;
import com.iflytek.sparkchain.core.Memory;
import com.xy.arglasses.common.log.XySdkLogReporter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

public class XFLLMManager {
    private static final String TAG = "XFLLMManager";

    /**
     * Follow-up prompts carry context from this many rounds until clearLlmHistory() runs or a
     * rebuilt model starts with empty memory.
     */
    private static final int LLM_WINDOW_MEMORY_ROUNDS = 3;
    /**
     * Code used when the SDK gives none: SDK not ready, no model, or a thrown error.
     */
    private static final int LOCAL_FAILURE = -1;

    private static volatile XFLLMManager instance;

    /**
     * Guarded by this; null until first use, and again after cleanup() or a LinkageError during a
     * request.
     */
    private LLM llm;
    private AIChatResultCallback aiChatResultCallback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so requests and history clears never overlap.
     */
    private final ExecutorService llmExecutor =
            Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "SparkChain-LLM");
                t.setPriority(Thread.NORM_PRIORITY - 1);
                return t;
            });

    private XFLLMManager() {
    }

    public static XFLLMManager getInstance() {
        if (instance == null) {
            synchronized (XFLLMManager.class) {
                if (instance == null) {
                    instance = new XFLLMManager();
                }
            }
        }
        return instance;
    }

    /**
     * The caller's lock in sendText is reentrant with this one; if initLLM throws, llm stays null
     * and the error reaches runRequest.
     */
    private LLM getLLM() {
        synchronized (this) {
            if (llm == null) {
                initLLM();
            }
            return llm;
        }
    }

    private void initLLM() {
        try {
            LLMConfig config = LLMConfig.builder()
                    .domain("4.0Ultra")
                    .url("wss://spark-api.xf-yun.com/v4.0/chat");
            LLM newLlm = LLMFactory.textGeneration(config, Memory.windowMemory(LLM_WINDOW_MEMORY_ROUNDS));
            newLlm.registerLLMCallbacks(new LLMCallbacks() {
                @Override
                public void onLLMResult(LLMResult llmResult, Object usrContext) {
                    // Each result the SDK delivers is posted separately, with its status as a
                    // decimal string.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            String content = llmResult.getContent();
                            String status = String.valueOf(llmResult.getStatus());
                            Log.d(TAG, "LLM result status=" + status + ", content=" + content);
                            if (aiChatResultCallback != null) {
                                aiChatResultCallback.onResult(status, content);
                            }
                        }
                    });
                }

                @Override
                public void onLLMEvent(LLMEvent llmEvent, Object usrContext) {
                }

                @Override
                public void onLLMError(LLMError error, Object usrContext) {
                    // Reported at once on the SDK's thread, then passed to the callback on the
                    // main looper with the error code in place of a status.
                    int errCode = error.getErrCode();
                    String finalErrMsg = error.getErrMsg();
                    XySdkLogReporter.llmResponseFailed(errCode, finalErrMsg);
                    Log.e(TAG, "LLM error code=" + errCode + ", message=" + finalErrMsg);
                    final String finalErrCode = String.valueOf(errCode);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (aiChatResultCallback != null) {
                                aiChatResultCallback.onResult(finalErrCode, finalErrMsg);
                            }
                        }
                    });
                }
            });
            // Assigned only after the callbacks are registered, so a model without callbacks is
            // never cached.
            llm = newLlm;
        } catch (Exception | LinkageError e) {
            Log.e(TAG, "Failed to init LLM", e);
            throw e;
        }
    }

    public void registerAIChatResultCallback(AIChatResultCallback callback) {
        this.aiChatResultCallback = callback;
    }

    public void clearLlmHistory() {
        // Queued behind pending requests, so history is cleared only after earlier sendText calls
        // have run; does nothing if no model exists yet.
        llmExecutor.execute(() -> {
            try {
                synchronized (this) {
                    if (llm != null) {
                        llm.clearHistory();
                    }
                }
            } catch (Exception | LinkageError e) {
                Log.e(TAG, "clearLlmHistory failed", e);
            }
        });
    }

    public void sendText(String text) {
        llmExecutor.execute(() -> runRequest(XFManager::isSparkChainInitialized,
                () -> {
                    synchronized (this) {
                        LLM currentLlm = getLLM();
                        if (currentLlm == null) {
                            Log.e(TAG, "LLM instance is null");
                            return LOCAL_FAILURE;
                        }
                        // Stops any generation still running on the shared model; the return code
                        // of arun becomes the request result.
                        currentLlm.stop();
                        return currentLlm.arun(text);
                    }
                }, this::onRequestFailure));
    }

    /**
     * If the check returns false, the handler gets (-1, null); an action that returns 5 gives (5,
     * null); an action that throws gives (-1, error); an action that returns 0 calls nothing.
     */
    static void runRequest(BooleanSupplier availabilityCheck,
                           IntSupplier requestAction,
                           BiConsumer<Integer, Throwable> failureHandler) {
        int ret = LOCAL_FAILURE;
        try {
            if (availabilityCheck.getAsBoolean()) {
                ret = requestAction.getAsInt();
            }
        } catch (RuntimeException | LinkageError e) {
            failureHandler.accept(LOCAL_FAILURE, e);
            return;
        }
        if (ret != 0) {
            failureHandler.accept(ret, null);
        }
    }

    /**
     * Only a LinkageError drops the model; other failures keep it for the next request.
     */
    private void onRequestFailure(int ret, Throwable e) {
        if (e instanceof LinkageError) {
            synchronized (this) {
                llm = null;
            }
        }
        Log.e(TAG, "sendText failed or SparkChain is not ready, code=" + ret, e);
        XySdkLogReporter.llmSendFailed(ret);
        mainHandler.post(() -> {
            AIChatResultCallback callback = aiChatResultCallback;
            if (callback != null) {
                callback.onResult(String.valueOf(ret), "");
            }
        });
    }

    /**
     * Runs on the caller's thread, not the executor, so it can stop a generation while later
     * requests wait in the queue; only the field read is locked.
     */
    public void stop() {
        try {
            LLM instance;
            synchronized (this) {
                instance = llm;
            }
            if (instance != null) {
                instance.stop();
                Log.d(TAG, "AI generation stopped");
            }
        } catch (Exception | LinkageError e) {
            XySdkLogReporter.llmStopFailed(e);
            Log.e(TAG, "Failed to stop AI generation", e);
        }
    }

    /**
     * Stop errors are logged, but the model is still discarded, so the next sendText builds a new
     * one with empty memory.
     */
    public void cleanup() {
        try {
            synchronized (this) {
                if (llm != null) {
                    try {
                        llm.stop();
                    } catch (Exception | LinkageError e) {
                        Log.w(TAG, "Failed to stop LLM during cleanup", e);
                    }
                    llm = null;
                }
            }
            Log.d(TAG, "XFLLMManager cleaned up");
        } catch (Exception | LinkageError e) {
            Log.e(TAG, "cleanup failed", e);
        }
    }

    public interface AIChatResultCallback {
        void onResult(String status, String content);
    }
}
