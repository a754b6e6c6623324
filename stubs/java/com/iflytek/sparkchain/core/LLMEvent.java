// Stand-in for iFlytek SparkChain's LLMEvent (com.iflytek.sparkchain.core), which no registry here serves.
package com.iflytek.sparkchain.core;

public class LLMEvent {
    LLMEvent() {
    }
}
