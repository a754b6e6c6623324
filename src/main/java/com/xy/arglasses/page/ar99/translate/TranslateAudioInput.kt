/*
 * Starts and stops audio capture from either the phone microphone or the glasses microphone,
 * chosen by AudioSource. Phone audio goes through the shared AudioRecorder singleton, whose
 * callback copies each chunk and hands it to onPcmSlice. Glasses audio is requested from
 * GlassesMicManager on behalf of micOwner. Callers should pass the same source and owner to stop
 * as they passed to start.
 */
package com.xy.arglasses.page.ar99.translate

import android.util.Log
import com.xy.arglasses.common.audio.AudioRecorder
import com.xy.arglasses.common.audio.GlassesMicManager
import com.xy.arglasses.common.audio.GlassesMicOwner

/**
 * 翻译共用的录音输入层。
 *
 * 注意：它负责“怎么把音频喂给 PCM 回调”（手机麦克风 / 眼镜麦克风），
 * 不负责上层业务策略。
 */
class TranslateAudioInput(
    private val tag: String,
    private val onPcmSlice: (ByteArray) -> Unit,
) {

    fun start(audioSource: AudioSource, micOwner: GlassesMicOwner) {
        if (audioSource == AudioSource.PHONE_MIC) {
            try {
                AudioRecorder.getInstance().createDefaultAudio()
                // Only a non-empty range from off until len is copied and forwarded.
                AudioRecorder.getInstance().startRecord { b, off, len ->
                    if (len - off > 0) onPcmSlice(b.copyOfRange(off, len))
                }
            } catch (e: Throwable) {
                Log.e(tag, "AudioRecorder start failed: ${e.message}", e)
            }
        } else {
            GlassesMicManager.startMicFor(micOwner)
        }
    }

    fun stop(audioSource: AudioSource, allowClosedStopCallback: Boolean, micOwner: GlassesMicOwner) {
        if (audioSource == AudioSource.PHONE_MIC) {
            try {
                AudioRecorder.getInstance().stopRecord()
            } catch (e: Throwable) {
                // allowClosedStopCallback only changes this log label.
                val mode = if (allowClosedStopCallback) "recordingOnly" else "streaming"
                Log.w(tag, "AudioRecorder.stopRecord failed($mode): ${e.message}", e)
            }
        } else {
            GlassesMicManager.stopMicFor(micOwner)
        }
    }
}
