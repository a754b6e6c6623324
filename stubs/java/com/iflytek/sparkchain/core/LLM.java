// Stand-in for iFlytek SparkChain's LLM (com.iflytek.sparkchain.core), a cloud chat model that no
// registry here serves. arun accepts the request (0) and then, on the SDK's own thread, reports
// through onLLMError that the service is not available here; it never makes up an answer.
package com.iflytek.sparkchain.core;

public class LLM {
    /** The stand-in's error code: the cloud service cannot be reached from here. */
    static final int SERVICE_NOT_AVAILABLE = 20001;
    private volatile LLMCallbacks callbacks;

    LLM() {
    }

    public void registerLLMCallbacks(LLMCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public int arun(String text) {
        LLMCallbacks target = callbacks;
        if (target != null) {
            new Thread(() -> target.onLLMError(
                    new LLMError(SERVICE_NOT_AVAILABLE, "SparkChain LLM service not available here"), null),
                    "SparkChain-LLM-standin").start();
        }
        return 0;
    }

    public void stop() {
    }

    public void clearHistory() {
    }
}
