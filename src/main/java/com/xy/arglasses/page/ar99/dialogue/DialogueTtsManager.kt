/*
 * Gives dialogue text-to-speech one interface over two backends: a per-instance
 * AzureDialogueTtsManager and the shared XFDialogueSparkTtsManager object. Each call re-reads the
 * feature flag through the azure getter, so calls reach the same backend only while the flag stays
 * fixed. On the iFlytek path, listeners are wrapped in adapters that map that backend's PlayState
 * to this class's PlayState by constant name. Both enums must therefore keep identical names.
 */
package com.xy.arglasses.page.ar99.dialogue

import android.content.Context
import com.xy.arglasses.config.FeatureBackendConfig
import com.xy.arglasses.service.azure.AzureDialogueTtsManager
import com.xy.arglasses.service.iflytek.XFDialogueSparkTtsManager

class DialogueTtsManager {
    enum class PlayState {
        IDLE,
        SYNTHESIZING,
        PLAYING,
    }

    interface PlayStateListener {
        fun onPlayStateChanged(activeKey: String?, state: PlayState)
    }

    fun interface PlayErrorListener {
        fun onPlayError(playKey: String?, message: String)
    }

    /**
     * Created eagerly for every instance, even while the iFlytek backend is in use.
     */
    private val azureManager = AzureDialogueTtsManager()

    private val azure get() = FeatureBackendConfig.USE_AZURE_DIALOGUE

    fun preWarm(context: Context, voice: String? = null) {
        if (azure) {
            // The Azure backend needs an explicit voice, so null falls back to en-US-JennyNeural.
            // The iFlytek path instead calls its one-argument overload.
            azureManager.preWarm(context, voice ?: "en-US-JennyNeural")
        } else if (voice == null) {
            XFDialogueSparkTtsManager.preWarm(context)
        } else {
            XFDialogueSparkTtsManager.preWarm(context, voice)
        }
    }

    fun setPlayStateListener(listener: PlayStateListener?) {
        if (azure) {
            azureManager.setPlayStateListener(listener)
        } else {
            XFDialogueSparkTtsManager.setPlayStateListener(listener?.let { target ->
                object : XFDialogueSparkTtsManager.PlayStateListener {
                    override fun onPlayStateChanged(activeKey: String?, state: XFDialogueSparkTtsManager.PlayState) {
                        // valueOf throws IllegalArgumentException if the backend state's name has
                        // no match in PlayState.
                        target.onPlayStateChanged(activeKey, PlayState.valueOf(state.name))
                    }
                }
            })
        }
    }

    fun setPlayErrorListener(listener: PlayErrorListener?) {
        if (azure) {
            azureManager.setPlayErrorListener(listener)
        } else {
            XFDialogueSparkTtsManager.setPlayErrorListener(listener?.let { target ->
                object : XFDialogueSparkTtsManager.PlayErrorListener {
                    // The iFlytek callback's playKey is non-null and is passed on to the nullable
                    // parameter.
                    override fun onPlayError(playKey: String, message: String) = target.onPlayError(playKey, message)
                }
            })
        }
    }

    fun playOrToggle(
        playKey: String,
        text: String,
        utteranceId: String,
        preferredCacheKey: String? = null,
        preferredAudioPath: String? = null,
    ) {
        if (azure) {
            azureManager.playOrToggle(playKey, text, utteranceId, preferredCacheKey, preferredAudioPath)
        } else {
            XFDialogueSparkTtsManager.playOrToggle(playKey, text, utteranceId, preferredCacheKey, preferredAudioPath)
        }
    }

    fun stopPlayback() {
        // On the iFlytek path this acts on the shared object, so it also stops playback started
        // through any other DialogueTtsManager instance.
        if (azure) azureManager.stop() else XFDialogueSparkTtsManager.stopPlayback()
    }

    fun release() {
        // On the iFlytek path this releases the shared object, which every instance uses.
        if (azure) azureManager.release() else XFDialogueSparkTtsManager.release()
    }

    fun buildCacheKey(text: String, voice: String): String =
        if (azure) azureManager.buildCacheKey(text, voice) else XFDialogueSparkTtsManager.buildCacheKey(text, voice)

    fun buildCacheAudioPath(context: Context, text: String, voice: String): String? =
        if (azure) azureManager.buildCacheAudioPath(context, text, voice)
        else XFDialogueSparkTtsManager.buildCacheAudioPath(context, text, voice)
}
