// Stand-in for iFlytek SparkChain's LLMConfig (com.iflytek.sparkchain.core), which no registry here serves.
package com.iflytek.sparkchain.core;

public class LLMConfig {
    private LLMConfig() {
    }

    public static LLMConfig builder() {
        return new LLMConfig();
    }

    public LLMConfig domain(String domain) {
        return this;
    }

    public LLMConfig url(String url) {
        return this;
    }
}
