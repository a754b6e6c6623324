// Stand-in for iFlytek SparkChain's LLMError (com.iflytek.sparkchain.core), which no registry here serves.
package com.iflytek.sparkchain.core;

public class LLMError {
    private final int errCode;
    private final String errMsg;

    LLMError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
