/*
 * Turns dialogue text into spoken audio and plays it. A cached WAV file is reused when one exists;
 * otherwise AzureTtsClient synthesizes the audio, which is written to the cache and then played
 * with MediaPlayer. The synthesis callback is posted to the main thread. A generation counter plus
 * the active key let results from stopped or replaced requests be ignored. preWarm must run first
 * to supply a context, because playOrToggle does nothing until then. The state listener sees
 * SYNTHESIZING, then PLAYING, then IDLE, and failures reach the error listener before stop resets
 * everything.
 */
package com.xy.arglasses.service.azure

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.xy.arglasses.R
import com.xy.arglasses.common.log.OverseasVoiceLog
import com.xy.arglasses.device.bt.util.FilePath
import com.xy.arglasses.page.ar99.dialogue.DialogueTtsManager
import java.io.File
import java.security.MessageDigest
import okhttp3.Call

class AzureDialogueTtsManager {
    private val main = Handler(Looper.getMainLooper())
    private val playerId = OverseasVoiceLog.nextId("tts-player")
    private var context: Context? = null
    private var voice = DEFAULT_VOICE
    private var request: Call? = null
    private var player: MediaPlayer? = null
    private var activeKey: String? = null
    /**
     * Incremented by every stop. Async callbacks capture the value at start and do nothing once it
     * no longer matches.
     */
    private var generation = 0L
    private var stateListener: DialogueTtsManager.PlayStateListener? = null
    private var errorListener: DialogueTtsManager.PlayErrorListener? = null

    fun preWarm(context: Context, voice: String = DEFAULT_VOICE) {
        this.context = context.applicationContext
        this.voice = voice.ifBlank { DEFAULT_VOICE }
    }

    fun setPlayStateListener(listener: DialogueTtsManager.PlayStateListener?) { stateListener = listener }
    fun setPlayErrorListener(listener: DialogueTtsManager.PlayErrorListener?) { errorListener = listener }

    fun buildCacheKey(text: String, voice: String = this.voice): String {
        // The hash input joins the voice, a fixed format tag and the text, so the same text under
        // another voice gets a different key. The result is "azure-v1-" plus 64 hex characters.
        val digest = MessageDigest.getInstance("SHA-256").digest("$voice|riff-16khz-16bit-mono-pcm|$text".toByteArray(Charsets.UTF_8))
        return "azure-v1-" + digest.joinToString("") { "%02x".format(it) }
    }

    fun buildCacheAudioPath(context: Context, text: String, voice: String = this.voice): String {
        return File(File(FilePath.getDialogueAudioPath(context), "azure_tts"), buildCacheKey(text, voice) + ".wav").absolutePath
    }

    fun playOrToggle(playKey: String, text: String, utteranceId: String, preferredCacheKey: String? = null, preferredAudioPath: String? = null) {
        val currentContext = context ?: return
        if (text.isBlank() || playKey.isBlank()) return
        // Calling again with the key that is playing or synthesizing acts as a toggle and only
        // stops.
        if (activeKey == playKey) { stop(); return }
        // This stop increments generation before the token is captured below, so callbacks from
        // the previous request are seen as stale.
        stop()
        activeKey = playKey
        val token = generation
        val selectedVoice = voice
        stateListener?.onPlayStateChanged(playKey, DialogueTtsManager.PlayState.SYNTHESIZING)
        val cache = File(buildCacheAudioPath(currentContext, text, selectedVoice))
        val preferred = preferredAudioPath?.let(::File)?.takeIf { it.isFile && it.length() > 0L }
        // A preferred file only needs a nonzero length. The cache file must be longer than 44
        // bytes, the size of a canonical WAV header, so a header-only file counts as a miss.
        val cached = preferred ?: cache.takeIf { it.isFile && it.length() > 44L }
        if (cached != null) {
            OverseasVoiceLog.info("TTS", "$playerId-$token", "CACHE_HIT", "key=$playKey")
            // Retry is allowed here, so a cached file that fails to play is synthesized again.
            play(cached, cache, text, selectedVoice, playKey, token, retryAllowed = true)
            return
        }
        synthesize(cache, text, selectedVoice, playKey, token)
    }

    private fun synthesize(file: File, text: String, voice: String, key: String, token: Long) {
        request = AzureTtsClient.synthesize(text, voice) { result ->
            main.post {
                // Drops the result when the request was stopped or replaced by another key
                // meanwhile.
                if (token != generation || activeKey != key) return@post
                request = null
                result.onSuccess { bytes ->
                    runCatching {
                        file.parentFile?.mkdirs()
                        // The temp file sits in the same directory as the target before the
                        // rename. If the rename fails but a usable file already exists at the
                        // target, the step still counts as success.
                        val temp = File.createTempFile("azure-tts-", ".tmp", file.parentFile)
                        try {
                            temp.writeBytes(bytes)
                            if (!temp.renameTo(file) && (!file.isFile || file.length() <= 44L)) error("Unable to publish synthesized audio")
                        } finally {
                            // After a successful rename the temp path no longer exists, so this
                            // delete only cleans up failed writes.
                            temp.delete()
                        }
                    }.onSuccess {
                        // Retry is disabled so that freshly synthesized audio that fails to play
                        // cannot loop back into synthesis.
                        play(file, file, text, voice, key, token, retryAllowed = false)
                    }.onFailure {
                        fail(key)
                    }
                }.onFailure { fail(key) }
            }
        }
    }

    private fun play(file: File, output: File, text: String, voice: String, key: String, token: Long, retryAllowed: Boolean) {
        releasePlayer()
        val candidate = MediaPlayer()
        player = candidate
        try {
            candidate.setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
            candidate.setDataSource(file.absolutePath)
            candidate.setOnPreparedListener { prepared ->
                if (token == generation && activeKey == key && player === prepared) {
                    prepared.start()
                    OverseasVoiceLog.info("TTS", "$playerId-$token", "PLAYING", "key=$key")
                    stateListener?.onPlayStateChanged(key, DialogueTtsManager.PlayState.PLAYING)
                }
            }
            candidate.setOnCompletionListener { completed -> if (token == generation && player === completed) { OverseasVoiceLog.info("TTS", "$playerId-$token", "COMPLETE"); stop() } }
            candidate.setOnErrorListener { _, _, _ ->
                playbackFailed(token, key, candidate, retryAllowed, file, output, text, voice)
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            candidate.prepareAsync()
        } catch (_: Throwable) {
            playbackFailed(token, key, candidate, retryAllowed, file, output, text, voice)
        }
    }

    // When retry is allowed, drops unplayable cached audio and synthesizes it again.
    private fun playbackFailed(token: Long, key: String, failed: MediaPlayer, retryAllowed: Boolean, file: File, output: File, text: String, voice: String) {
        // Ignores failures from stale players or requests.
        if (token != generation || activeKey != key || player !== failed) return
        releasePlayer()
        if (!retryAllowed) {
            fail(key)
            return
        }
        // The file is deleted only when it is the cache file itself; a caller-supplied preferred
        // file is kept.
        if (file.canonicalPath == output.canonicalPath) file.delete()
        stateListener?.onPlayStateChanged(key, DialogueTtsManager.PlayState.SYNTHESIZING)
        // The same token stays valid because releasePlayer does not change generation.
        synthesize(output, text, voice, key, token)
    }

    /**
     * Acts only when a player exists, so a synthesis still in progress keeps running.
     */
    fun stopPlayback() { if (player != null) stop() }

    fun stop() {
        generation += 1L
        request?.cancel()
        request = null
        releasePlayer()
        activeKey = null
        // IDLE is reported with a null key, since no item is active anymore.
        stateListener?.onPlayStateChanged(null, DialogueTtsManager.PlayState.IDLE)
    }

    fun release() {
        stop()
        stateListener = null
        errorListener = null
    }

    private fun releasePlayer() {
        player?.let { runCatching { it.stop() }; runCatching { it.release() } }
        player = null
    }

    private fun fail(key: String) {
        // Falls back to a fixed message when preWarm never supplied a context.
        errorListener?.onPlayError(key, context?.getString(R.string.dialogue_tts_synthesis_failed) ?: "Speech playback failed")
        stop()
    }

    companion object { const val DEFAULT_VOICE = "en-US-JennyNeural" }
}
