// Stand-in for iFlytek SparkChain's OnlineTTS (com.iflytek.sparkchain.core.tts), a cloud speech
// synthesiser that no registry here serves. aRun accepts the text (0) and then, on its own
// thread, reports through onError (with the caller's context) that the service is not available
// here; it makes no audio.
package com.iflytek.sparkchain.core.tts;

public class OnlineTTS extends TTS {
    /** The stand-in's error code: the cloud service cannot be reached from here. */
    static final int SERVICE_NOT_AVAILABLE = 20001;
    private volatile TTSCallbacks callbacks;

    public OnlineTTS(String voice) {
    }

    public void registerCallbacks(TTSCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void tte(String textEncoding) {
    }

    public void aue(String audioEncoding) {
    }

    public void sfl(int streamFlag) {
    }

    public int aRun(String text, Object usrContext) {
        TTSCallbacks target = callbacks;
        if (target != null) {
            new Thread(() -> target.onError(
                    new TTSError(SERVICE_NOT_AVAILABLE, "", "SparkChain TTS service not available here"), usrContext),
                    "SparkChain-TTS-standin").start();
        }
        return 0;
    }

    public void stop() {
    }
}
