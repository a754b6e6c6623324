/*
 * Keeps one volatile mode shared by the whole app: none, audio or video. Marking a mode overwrites
 * whatever was active, while clearing resets it only when the matching mode is still set. So
 * clearing audio after video has taken over leaves video in place. The toast helpers report
 * whichever capture currently holds the mode.
 */
package com.xy.arglasses.device

import android.content.Context
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R

/**
 * Tracks app-global capture conflicts between audio recording and video capture.
 */
object CaptureConflictGuard {
    private const val MODE_NONE = 0
    private const val MODE_AUDIO = 1
    private const val MODE_VIDEO = 2

    @Volatile
    private var activeMode: Int = MODE_NONE

    fun markAudioRecording() {
        activeMode = MODE_AUDIO
    }

    fun markVideoRecording() {
        activeMode = MODE_VIDEO
    }

    /**
     * Compare before resetting so a stale audio clear cannot wipe an active video mode.
     */
    fun clearAudioRecording() {
        if (activeMode == MODE_AUDIO) {
            activeMode = MODE_NONE
        }
    }

    fun clearVideoRecording() {
        if (activeMode == MODE_VIDEO) {
            activeMode = MODE_NONE
        }
    }

    fun clearAll() {
        activeMode = MODE_NONE
    }

    fun isAudioRecording(): Boolean = activeMode == MODE_AUDIO

    fun isVideoRecording(): Boolean = activeMode == MODE_VIDEO

    fun isCaptureBusy(): Boolean = activeMode != MODE_NONE

    fun showAudioBusyToast(context: Context) {
        ToastUtil.show(context.getString(R.string.capture_conflict_audio_in_progress))
    }

    fun showVideoBusyToast(context: Context) {
        ToastUtil.show(context.getString(R.string.capture_conflict_video_in_progress))
    }

    fun showCaptureBusyToast(context: Context) {
        // When no capture is active, no toast is shown.
        when (activeMode) {
            MODE_AUDIO -> showAudioBusyToast(context)
            MODE_VIDEO -> showVideoBusyToast(context)
            else -> Unit
        }
    }
}
