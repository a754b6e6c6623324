// Stand-in for iFlytek SparkChain's LLMCallbacks (com.iflytek.sparkchain.core), which no registry here serves.
package com.iflytek.sparkchain.core;

public interface LLMCallbacks {
    void onLLMResult(LLMResult result, Object usrContext);

    void onLLMEvent(LLMEvent event, Object usrContext);

    void onLLMError(LLMError error, Object usrContext);
}
