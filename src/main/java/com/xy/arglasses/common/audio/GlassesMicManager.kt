/*
 * Keeps a single glasses-microphone owner and mirrors the last on/off command sent, so scenes can
 * hand the mic over without redundant commands. Starting switches the owner and turns the mic on
 * only if it is off. Stopping works only for the current owner, while forceStopMic always
 * releases. While the AI assistant owns the mic, it can be muted without losing ownership. All
 * mutators are synchronized.
 */
package com.xy.arglasses.common.audio

import android.util.Log
import com.xy.arglasses.device.bt.core.CC
import com.xy.bt.util.DeviceModelRegistry
import com.xy.ksdk.api.cmd.SendManager

/**
 * Single source of truth for glasses microphone state.
 */
object GlassesMicManager {

    private const val TAG = "GlassesMicManager"

    @Volatile
    private var owner: GlassesMicOwner = GlassesMicOwner.NONE

    /**
     * Mirrors the last on/off command sent and stays true across owner handovers, so a new owner
     * sends nothing.
     */
    @Volatile
    private var micOn: Boolean = false

    /**
     * True only while the AI assistant owns an active mic that setAiPlaybackMicMuted has switched
     * off.
     */
    @Volatile
    private var aiPlaybackMicMuted: Boolean = false

    @Synchronized
    fun startMicFor(newOwner: GlassesMicOwner) {
        if (newOwner == GlassesMicOwner.NONE) return
        if (owner == newOwner && micOn) {
            Log.i(TAG, "start ignored, owner=$newOwner")
            return
        }
        val prevOwner = owner
        owner = newOwner
        if (!micOn) {
            setMicOn(true)
            micOn = true
        }
        // When taking over from a muted AI assistant, the mic is physically off, so it is switched
        // back on for the new owner.
        if (newOwner != GlassesMicOwner.AI_ASSISTANT) {
            if (aiPlaybackMicMuted) setMicOn(true)
            aiPlaybackMicMuted = false
        }
        Log.i(TAG, "owner $prevOwner -> $newOwner")
    }

    @Synchronized
    fun stopMicFor(stopOwner: GlassesMicOwner) {
        if (stopOwner == GlassesMicOwner.NONE) return
        // A scene whose ownership was taken over cannot stop the mic for the new owner.
        if (owner != stopOwner) {
            Log.i(TAG, "stop ignored, stopOwner=$stopOwner, current=$owner")
            return
        }
        owner = GlassesMicOwner.NONE
        if (micOn) {
            setMicOn(false)
            micOn = false
        }
        aiPlaybackMicMuted = false
        Log.i(TAG, "mic stopped, owner=$stopOwner")
    }

    @JvmStatic
    fun currentOwner(): GlassesMicOwner = owner

    @Synchronized
    fun forceStopMic() {
        owner = GlassesMicOwner.NONE
        if (micOn) {
            setMicOn(false)
            micOn = false
        }
        aiPlaybackMicMuted = false
        Log.i(TAG, "mic force stopped")
    }

    /**
     * AI 播放期间可软静音麦克风，不改变持麦 owner。
     */
    @Synchronized
    fun setAiPlaybackMicMuted(muted: Boolean) {
        if (owner != GlassesMicOwner.AI_ASSISTANT || !micOn) {
            Log.i(TAG, "AI playback mic mute ignored, muted=$muted owner=$owner micOn=$micOn")
            return
        }
        if (isAr99OpusAudioPath()) {
            // On the AR99 Opus path the mic is not toggled for AI playback.
            return
        }
        if (aiPlaybackMicMuted == muted) return
        val wantMicOn = !muted
        setMicOn(wantMicOn)
        aiPlaybackMicMuted = muted
        Log.i(TAG, "AI playback mic muted=$muted")
    }

    private fun setMicOn(on: Boolean) {
        // AR99-family and C100-prefixed projects use the display audio-record command; all others
        // use the LC3 command.
        if (isAr99OpusAudioPath() || CC.getInstance().mProjName.startsWith("C100")) {
            SendManager.getInstance().sendControlDisplayAudioRecord(on)
        } else {
            SendManager.getInstance().sendControlLc3(on)
        }
    }

    private fun isAr99OpusAudioPath(): Boolean {
        return DeviceModelRegistry.isAr99Family(CC.getInstance().mProjName, null)
    }
}
