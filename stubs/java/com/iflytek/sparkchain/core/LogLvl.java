// Stand-in for iFlytek SparkChain's LogLvl (com.iflytek.sparkchain.core), which no registry here serves.
package com.iflytek.sparkchain.core;

public enum LogLvl {
    DEBUG(0);

    private final int value;

    LogLvl(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
