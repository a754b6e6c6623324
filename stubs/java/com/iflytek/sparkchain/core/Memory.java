// Stand-in for iFlytek SparkChain's Memory (com.iflytek.sparkchain.core), which no registry here serves:
// how many rounds of a chat the model keeps.
package com.iflytek.sparkchain.core;

public class Memory {
    private Memory() {
    }

    public static Memory windowMemory(int rounds) {
        return new Memory();
    }
}
