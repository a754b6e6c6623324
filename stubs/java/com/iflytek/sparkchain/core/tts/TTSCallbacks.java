// Stand-in for iFlytek SparkChain's TTSCallbacks (com.iflytek.sparkchain.core.tts), which no registry
// here serves.
package com.iflytek.sparkchain.core.tts;

public interface TTSCallbacks {
    void onResult(TTS.TTSResult result, Object usrContext);

    void onError(TTS.TTSError error, Object usrContext);
}
