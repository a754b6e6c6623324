// Stand-in for iFlytek SparkChain (com.iflytek.sparkchain.core), a cloud LLM/speech SDK that no registry
// here serves. Written from the app's callers: init and unInit succeed, since they only set the
// SDK up; every cloud request then answers through its callbacks that the service is not
// available here (see LLM, ASR, OnlineTTS).
package com.iflytek.sparkchain.core;

import android.content.Context;

public class SparkChain {
    private static final SparkChain INSTANCE = new SparkChain();

    private SparkChain() {
    }

    public static SparkChain getInst() {
        return INSTANCE;
    }

    public int init(Context context, SparkChainConfig config) {
        return 0;
    }

    public int unInit() {
        return 0;
    }
}
