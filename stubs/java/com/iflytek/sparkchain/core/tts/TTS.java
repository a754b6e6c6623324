// Stand-in for iFlytek SparkChain's TTS (com.iflytek.sparkchain.core.tts), which no registry here
// serves: the result and error types of speech synthesis.
package com.iflytek.sparkchain.core.tts;

public class TTS {
    TTS() {
    }

    /** A frame of synthesised audio; the stand-in produces none. */
    public static class TTSResult {
        private final byte[] data;
        private final int status;

        TTSResult(byte[] data, int status) {
            this.data = data;
            this.status = status;
        }

        public byte[] getData() {
            return data;
        }

        public int getLen() {
            return data == null ? 0 : data.length;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class TTSError {
        private final int code;
        private final String sid;
        private final String errMsg;

        TTSError(int code, String sid, String errMsg) {
            this.code = code;
            this.sid = sid;
            this.errMsg = errMsg;
        }

        public int getCode() {
            return code;
        }

        public String getSid() {
            return sid;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}
