/*
 * Wraps one MicPcmRecorder at a time: createDefaultAudio builds it, startRecord stores the
 * callback and starts it, and stopRecord stops it and drops both, so createDefaultAudio must run
 * again before the next start.
 */
package com.xy.arglasses.common.audio

import android.util.Log

/**
 * 手机麦克风录音（16 kHz 单声道 PCM）单例，录音由 [MicPcmRecorder] 完成。
 * 回调参数为 (数据, 起始下标, 结束下标)。
 */
class AudioRecorder private constructor() {

    private var callback: ((ByteArray, Int, Int) -> Unit)? = null
    private var recorder: MicPcmRecorder? = null

    /** 准备默认参数的录音器（重复调用会先停止上一次录音）。 */
    @Synchronized
    fun createDefaultAudio() {
        recorder?.stop()
        // Chunks are forwarded with start 0 and end equal to their size, and the callback is read
        // at delivery time, so chunks arriving after stopRecord are dropped.
        recorder = MicPcmRecorder(
            onPcmData = { pcm, size -> callback?.invoke(pcm, 0, size) },
            onError = { Log.e(TAG, "record failed: ${it.message}", it) }
        )
    }

    @Synchronized
    fun startRecord(cb: (ByteArray, Int, Int) -> Unit) {
        callback = cb
        (recorder ?: throw IllegalStateException("createDefaultAudio() first")).start()
    }

    @Synchronized
    fun stopRecord() {
        recorder?.stop()
        recorder = null
        callback = null
    }

    companion object {
        private const val TAG = "AudioRecorder"
        private val instance = AudioRecorder()

        @JvmStatic
        fun getInstance(): AudioRecorder = instance
    }
}
