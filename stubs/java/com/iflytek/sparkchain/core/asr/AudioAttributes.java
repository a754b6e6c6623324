// Stand-in for iFlytek SparkChain's AudioAttributes (com.iflytek.sparkchain.core.asr), which no registry
// here serves: the audio format of an ASR session (the app uses the defaults).
package com.iflytek.sparkchain.core.asr;

public class AudioAttributes {
}
