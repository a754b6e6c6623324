// Stand-in for iFlytek SparkChain's LLMFactory (com.iflytek.sparkchain.core), which no registry here serves.
package com.iflytek.sparkchain.core;

public class LLMFactory {
    private LLMFactory() {
    }

    public static LLM textGeneration(LLMConfig config, Memory memory) {
        return new LLM();
    }
}
