/*
 * Routes dialogue translation either to TranslateManager or to an AzureDialogueSession,
 * re-checking FeatureBackendConfig.USE_AZURE_DIALOGUE on every call. On the Azure path, start
 * cancels earlier sessions and builds a new one. Its open, message and failure callbacks go to the
 * current listener, with each message turned into JSON. The session is stored both on this
 * instance and in the shared companion field activeAzure. That field lets static callers send
 * glasses PCM to the most recently started session. finish and stop clear it only while it still
 * refers to this instance's session.
 */
package com.xy.arglasses.page.ar99.dialogue

import com.blankj.utilcode.util.GsonUtils
import com.xy.arglasses.config.FeatureBackendConfig
import com.xy.arglasses.page.ar99.translate.AudioSource
import com.xy.arglasses.page.ar99.translate.AudioStoreType
import com.xy.arglasses.page.ar99.translate.TranslateManager
import com.xy.arglasses.page.ar99.translate.TranslateResultListener
import com.xy.arglasses.service.azure.AzureDialogueSession

class DialogueTranslationManager {
    private var azure: AzureDialogueSession? = null

    private var listener: TranslateResultListener? = null

    /**
     * On the Azure path the listener is only stored. Session callbacks read it each time they
     * fire, so replacing it after start still takes effect.
     */
    fun setResultListener(value: TranslateResultListener?) {
        listener = value
        if (!FeatureBackendConfig.USE_AZURE_DIALOGUE) {
            TranslateManager.setResultListener(value)
        }
    }

    fun start(
        src: String,
        target: String,
        transType: Int,
        audioSource: AudioSource,
        audioStoreType: AudioStoreType,
    ) {
        if (!FeatureBackendConfig.USE_AZURE_DIALOGUE) {
            TranslateManager.start(
                src,
                target,
                transType,
                audioSource,
                audioStoreType = audioStoreType,
            )
            return
        }

        // stop() ends this instance's previous session. Cancelling activeAzure also ends a session
        // started by another instance, so at most one Azure session receives glasses audio.
        stop()
        activeAzure?.cancel()
        val session = AzureDialogueSession(
            src,
            target,
            audioSource,
            { listener?.onOpen() },
            { listener?.onMessage(GsonUtils.toJson(it)) },
            { listener?.onFailure(null, "AzureDialogue", it) },
        )
        azure = session
        activeAzure = session
        session.start()
    }

    fun finish(done: () -> Unit) {
        if (!FeatureBackendConfig.USE_AZURE_DIALOGUE) {
            TranslateManager.stop()
            done()
            return
        }

        // If no session was ever started, done still runs, so the caller's continuation is not
        // left waiting.
        val current = azure ?: run {
            done()
            return
        }
        current.finish {
            // The identity check leaves activeAzure alone when a newer session has replaced it
            // before this finish completed.
            if (activeAzure === current) activeAzure = null
            done()
        }
    }

    fun stop() {
        if (!FeatureBackendConfig.USE_AZURE_DIALOGUE) {
            TranslateManager.stop()
            return
        }

        // azure is not cleared, so getLastSessionLocalAudioPath still reports the cancelled
        // session's audio path.
        val current = azure ?: return
        if (activeAzure === current) activeAzure = null
        current.cancel()
    }

    fun getLastSessionLocalAudioPath(): String? {
        return if (FeatureBackendConfig.USE_AZURE_DIALOGUE) {
            azure?.audioPath()
        } else {
            TranslateManager.getLastSessionLocalAudioPath()
        }
    }

    companion object {
        /**
         * Volatile so a thread calling sendGlassesAudio sees the session most recently written by
         * start, finish or stop on another thread.
         */
        @Volatile
        private var activeAzure: AzureDialogueSession? = null

        @JvmStatic
        fun sendGlassesAudio(pcm: ByteArray) {
            if (FeatureBackendConfig.USE_AZURE_DIALOGUE) {
                // When no Azure session is active, the PCM chunk is silently dropped.
                activeAzure?.sendGlassesAudio(pcm)
            } else {
                TranslateManager.sendAudioData(pcm)
            }
        }

        @JvmStatic
        fun stopActiveAzure() {
            activeAzure?.cancel()
            activeAzure = null
        }
    }
}
