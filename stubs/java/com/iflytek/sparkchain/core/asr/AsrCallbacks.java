// Stand-in for iFlytek SparkChain's AsrCallbacks (com.iflytek.sparkchain.core.asr), which no registry
// here serves.
package com.iflytek.sparkchain.core.asr;

public interface AsrCallbacks {
    void onResult(ASR.ASRResult result, Object usrContext);

    void onError(ASR.ASRError error, Object usrContext);
}
