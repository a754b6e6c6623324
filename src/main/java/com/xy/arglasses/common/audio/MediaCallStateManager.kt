/*
 * Holds the latest media state, call flag and music flag reported over the Bluetooth protocol, so
 * other code can read them at any time. Values change only through updateFromProtocol, and
 * resetOnBleDisconnected returns them to 0 and false.
 */
package com.xy.arglasses.common.audio

import android.util.Log
import kotlin.jvm.JvmStatic

/** 由蓝牙协议更新，供手机音乐/通话状态与联动使用 */
object MediaCallStateManager {
    private const val TAG = "MediaCallStateManager"

    /** 协议上报的媒体状态值 */
    @Volatile
    private var mediaState: Int = 0

    /** 是否处于通话 */
    @Volatile
    private var callActive: Boolean = false

    /** 是否处于音乐播放 */
    @Volatile
    private var musicActive: Boolean = false

    @JvmStatic
    fun updateFromProtocol(mediaState: Int, callActive: Boolean, musicActive: Boolean) {
        // The three volatile writes are separate, so a concurrent reader may briefly see a mix of
        // old and new values.
        this.mediaState = mediaState
        this.callActive = callActive
        this.musicActive = musicActive
        Log.d(TAG, "media state updated: mediaState=$mediaState, callActive=$callActive, musicActive=$musicActive")
    }

    @JvmStatic
    fun resetOnBleDisconnected() {
        updateFromProtocol(0, false, false)
    }

    @JvmStatic
    fun isCallActive(): Boolean = callActive

    @JvmStatic
    fun getMediaState(): Int = mediaState

    @JvmStatic
    fun isMusicActive(): Boolean = musicActive
}
