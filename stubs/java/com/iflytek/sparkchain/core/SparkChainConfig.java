// Stand-in for iFlytek SparkChain's SparkChainConfig (com.iflytek.sparkchain.core), which no registry
// here serves: the settings the app passes to SparkChain.init.
package com.iflytek.sparkchain.core;

public class SparkChainConfig {
    private SparkChainConfig() {
    }

    public static SparkChainConfig builder() {
        return new SparkChainConfig();
    }

    public SparkChainConfig appID(String appId) {
        return this;
    }

    public SparkChainConfig apiKey(String apiKey) {
        return this;
    }

    public SparkChainConfig apiSecret(String apiSecret) {
        return this;
    }

    public SparkChainConfig logPath(String logPath) {
        return this;
    }

    public SparkChainConfig logLevel(int logLevel) {
        return this;
    }

    public SparkChainConfig uid(String uid) {
        return this;
    }
}
