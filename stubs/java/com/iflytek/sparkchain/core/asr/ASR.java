// Stand-in for iFlytek SparkChain's ASR (com.iflytek.sparkchain.core.asr), a cloud speech recogniser
// that no registry here serves. A session starts and takes audio (0), and when it is stopped the
// recogniser reports through onError, on its own thread, that the service is not available here;
// it never makes up recognised text.
package com.iflytek.sparkchain.core.asr;

public class ASR {
    /** The stand-in's error code: the cloud service cannot be reached from here. */
    static final int SERVICE_NOT_AVAILABLE = 20001;
    private volatile AsrCallbacks callbacks;

    public ASR(String language, String domain, String accent) {
    }

    public void registerCallbacks(AsrCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void rlang(String language) {
    }

    public void vadEos(int milliseconds) {
    }

    public void ptt(boolean punctuation) {
    }

    public int start(AudioAttributes attributes) {
        return 0;
    }

    public int write(byte[] data) {
        return 0;
    }

    public int stop(boolean immediate) {
        AsrCallbacks target = callbacks;
        if (target != null) {
            new Thread(() -> target.onError(
                    new ASRError(SERVICE_NOT_AVAILABLE, "SparkChain ASR service not available here"), null),
                    "SparkChain-ASR-standin").start();
        }
        return 0;
    }

    /** A recognition result; the stand-in produces none. */
    public static class ASRResult {
        private final String bestMatchText;
        private final int status;

        ASRResult(String bestMatchText, int status) {
            this.bestMatchText = bestMatchText;
            this.status = status;
        }

        public String getBestMatchText() {
            return bestMatchText;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class ASRError {
        private final int code;
        private final String errMsg;

        ASRError(int code, String errMsg) {
            this.code = code;
            this.errMsg = errMsg;
        }

        public int getCode() {
            return code;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}
