// Stand-in for iFlytek SparkChain's LLMResult (com.iflytek.sparkchain.core), which no registry here serves.
// The stand-in produces none: the LLM answers with LLMError only.
package com.iflytek.sparkchain.core;

public class LLMResult {
    private final String content;
    private final int status;

    LLMResult(String content, int status) {
        this.content = content;
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }
}
