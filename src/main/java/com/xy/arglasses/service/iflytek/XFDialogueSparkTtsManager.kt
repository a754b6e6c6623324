package com.xy.arglasses.service.iflytek

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.iflytek.sparkchain.core.tts.OnlineTTS
import com.iflytek.sparkchain.core.tts.TTS
import com.iflytek.sparkchain.core.tts.TTSCallbacks
import com.xy.arglasses.R
import com.xy.arglasses.common.log.XySdkLogReporter
import com.xy.arglasses.device.bt.util.FilePath
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlin.text.Charsets

/**
 * Dialogue 专用 Spark TTS 管理器。
 *
 * 职责：
 * - 整条文本直调 aRun，不分句。
 * - 缓存命中：直接 MediaPlayer.setDataSource(file) 播放。
 * - 缓存未命中：流式拼接 -> 落盘 -> 播放。
 * - 单 MediaPlayer 单实例；playOrToggle 点同一 playKey 走 toggle。
 */
object XFDialogueSparkTtsManager {

    private const val TAG = "XFDialogueSparkTtsManager"
    /**
     * The voice, the encoding and the sfl value are all hashed into buildCacheKey, so changing any
     * of them leaves earlier cache files unreachable instead of replaying old audio.
     */
    private const val DEFAULT_VOICE = "x4_EnUs_Laura_education"
    private const val DEFAULT_AUE = "lame"
    private const val DEFAULT_SFL = 1

    /** 播放状态。 */
    enum class PlayState { IDLE, SYNTHESIZING, PLAYING }

    /** 状态变化回调：activeKey 为当前活跃 key（IDLE 时为 null）。 */
    fun interface PlayStateListener {
        /**
         * Every stop path reports (null, IDLE); SYNTHESIZING and PLAYING carry the playKey, and a
         * retry after a cached-file playback error reports SYNTHESIZING again for the same key.
         */
        fun onPlayStateChanged(activeKey: String?, state: PlayState)
    }

    /** 流程失败回调：playKey 为触发本次 TTS 的 key；message 为已本地化的友好文案。 */
    fun interface PlayErrorListener {
        fun onPlayError(playKey: String, message: String)
    }

    /**
     * Set only by preWarm and never cleared by release; playOrToggle, the queued start runnable
     * and onTts all do nothing while it is null.
     */
    private var appContext: Context? = null
    private var currentVoice: String = DEFAULT_VOICE
    /**
     * Voice the engine in tts was built with, while currentVoice is the voice wanted; ensureTts
     * rebuilds the engine when the two differ.
     */
    private var ttsVoice: String? = null
    private var tts: OnlineTTS? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Queued aRun runnable, kept so that start and stop can cancel a start that has not run yet.
     */
    private var pendingStartRunnable: Runnable? = null

    /**
     * One growing byte stream per synthesis request, keyed by its Token; onTts appends frames, and
     * the final frame removes the entry before the file is written.
     */
    private val buffers = ConcurrentHashMap<Token, ByteArrayOutputStream>()
    private var activeKey: String? = null
    /**
     * Raised by each new request; the start runnable, TTS callbacks and player listeners compare
     * their captured seq and playKey with the active pair and drop stale work. For example,
     * tapping A (seq 1) then B (seq 2) means late frames for A carry seq 1 and are ignored.
     */
    private var activeSeq: Long = 0L
    /**
     * Cache key chosen by playOrToggle; start puts it in the Token so the written file gets the
     * preferredCacheKey name when one was given.
     */
    private var activeCacheKey: String? = null
    private var player: MediaPlayer? = null
    private var stateListener: PlayStateListener? = null
    private var errorListener: PlayErrorListener? = null

    /**
     * Passed to aRun as usrCtx and handed back in every callback; data-class equality covers seq,
     * so two requests for the same text still get separate buffer entries.
     */
    private data class Token(
        val cacheKey: String,
        val utteranceId: String,
        val text: String,
        val playKey: String,
        val seq: Long,
    )

    private val callback = object : TTSCallbacks {
        override fun onResult(result: TTS.TTSResult?, usrCtx: Any?) {
            onTts(result, usrCtx)
        }

        override fun onError(error: TTS.TTSError?, usrCtx: Any?) {
            val code = error?.code
            // A usrCtx that is not a Token only gets logged and reported, with no cleanup.
            val token = usrCtx as? Token
            // 上报 TTS 失败
            XySdkLogReporter.ttsWriteFailed(error?.sid?.takeIf { it.isNotBlank() }, code ?: -1, error?.errMsg)
            Log.e(
                TAG,
                "onError: code=$code sid=${error?.sid} msg=${error?.errMsg} " +
                    "utteranceId=${token?.utteranceId} voice=$currentVoice",
            )
            if (token != null) {
                // 清掉半成品 buffer
                buffers.remove(token)
                // 仅当前活跃流才通知 + 收尾；防止迟到的旧 onError 干扰新一轮
                if (token.seq == activeSeq && token.playKey == activeKey) {
                    notifyError(token.playKey, synthesisFailedMessage())
                    stop()
                }
            }
        }
    }

    /**
     * 预热：保存 ApplicationContext，切换到指定音色（空白时用默认音色）并创建引擎。
     */
    fun preWarm(context: Context, voice: String = DEFAULT_VOICE) {
        // Keeps the application context rather than the one passed in.
        appContext = context.applicationContext
        // switchVoice returns early only when both currentVoice and the engine's voice already
        // equal the requested voice; otherwise it drops the engine and all buffered audio before
        // ensureTts builds a new engine.
        switchVoice(voice.ifBlank { DEFAULT_VOICE })
        ensureTts()
    }

    /** 注册播放状态监听。 */
    fun setPlayStateListener(listener: PlayStateListener?) {
        stateListener = listener
    }

    /** 注册播放错误监听。 */
    fun setPlayErrorListener(listener: PlayErrorListener?) {
        errorListener = listener
    }

    /**
     * 对外入口：同 playKey 当前活跃→停止；否则触发新合成/播放。
     * @param playKey 播放唯一键
     * @param text 整条要合成的文本
     * @param utteranceId 日志追踪号（不参与缓存）
     */
    fun playOrToggle(
        playKey: String,
        text: String,
        utteranceId: String,
        preferredCacheKey: String? = null,
        preferredAudioPath: String? = null,
    ) {
        val context = appContext ?: run {
            Log.w(TAG, "playOrToggle ignored: manager not preWarmed")
            return
        }
        if (playKey.isBlank() || text.isBlank()) return
        // Tapping the active key stops it, while synthesizing as well as while playing, since
        // activeKey is set before synthesis starts.
        if (activeKey == playKey) {
            stop()
            return
        }
        // Any other key first tears down the previous request, so at most one synthesis or player
        // belongs to the active key.
        stop()
        activeKey = playKey
        val seq = ++activeSeq
        notify(playKey, PlayState.SYNTHESIZING)
        // An explicit non-empty audio file wins over the cache lookup; activeCacheKey is still
        // null here, so a retry after a playback error re-synthesizes under cacheKey(text).
        val audioFile = preferredAudioPath?.takeIf { it.isNotBlank() }?.let(::File)
        if (audioFile != null && audioFile.exists() && audioFile.length() > 0L) {
            play(audioFile, playKey, seq, text, utteranceId, fromCache = true, retried = false)
            return
        }
        // A null or blank preferredCacheKey falls back to the MD5 key of the text with the current
        // voice.
        val actualCacheKey = preferredCacheKey?.takeIf { it.isNotBlank() } ?: cacheKey(text)
        activeCacheKey = actualCacheKey
        val cached = cacheFile(context, actualCacheKey)
        if (cached.exists() && cached.length() > 0) {
            play(cached, playKey, seq, text, utteranceId, fromCache = true, retried = false)
        } else {
            val engine = ensureTts()
            // With no engine, the request ends here with the error and then IDLE; stop is not
            // called.
            if (engine == null) {
                notifyError(playKey, synthesisFailedMessage())
                activeKey = null
                notify(null, PlayState.IDLE)
                return
            }
            start(engine, playKey, seq, text, utteranceId)
        }
    }

    /**
     * 仅停止当前播放（不影响 TTS 合成，不释放引擎）。
     */
    fun stopPlayback() {
        // Does nothing without a player, so an ongoing synthesis is not cancelled; the engine and
        // buffers are left as they are.
        if (player == null) return
        releasePlayer()
        activeKey = null
        notify(null, PlayState.IDLE)
    }

    /** 释放所有资源。 */
    fun release() {
        stop()
        // stop has already cleared buffers and the player; dropping the engine makes the next
        // ensureTts build a fresh one, and playOrToggle still works since appContext is kept.
        tts?.stop()
        tts = null
        ttsVoice = null
        stateListener = null
        errorListener = null
    }

    /** 文本缓存 key（不含时间戳/序号）。同文不同次点击可命中。 */
    private fun cacheKey(text: String): String {
        return buildCacheKey(text, currentVoice)
    }

    fun buildCacheKey(text: String, voice: String = currentVoice): String {
        // Hashes the v3 prefix, voice, encoding, sfl and text together, giving a 32-character
        // lowercase hex MD5; the same text in another voice yields another key.
        val raw = "v3|$voice|$DEFAULT_AUE|$DEFAULT_SFL|$text"
        val digest = MessageDigest.getInstance("MD5").digest(raw.toByteArray(Charsets.UTF_8))
        return digest.joinToString(separator = "") { b -> "%02x".format(b) }
    }

    /**
     * Returns the wav path if a non-empty wav exists for the key, otherwise the mp3 path, which
     * may not exist yet.
     */
    fun buildCacheAudioPath(context: Context, text: String, voice: String = currentVoice): String =
        cacheFile(context, buildCacheKey(text, voice)).absolutePath

    private fun switchVoice(nextVoice: String) {
        if (currentVoice == nextVoice && ttsVoice == nextVoice) return
        currentVoice = nextVoice
        tts?.let { engine ->
            runCatching { engine.stop() }
        }
        tts = null
        ttsVoice = null
        buffers.clear()
    }

    private fun ensureTts(): OnlineTTS? {
        // Reuses the engine only if it was built for currentVoice; otherwise the old one is
        // stopped and a new one is registered with the shared callback and configured.
        tts?.let { if (ttsVoice == currentVoice) return it }
        tts?.let { t -> runCatching { t.stop() }; tts = null }
        // Construction failures are logged and give null; tts and ttsVoice are set only on
        // success.
        return runCatching {
            OnlineTTS(currentVoice).apply {
                registerCallbacks(callback)
                tte("UTF8")
                aue(DEFAULT_AUE)
                sfl(DEFAULT_SFL)
            }
        }.onFailure {
            Log.e(TAG, "create tts failed: ${it.message}", it)
        }.getOrNull()?.also {
            tts = it
            ttsVoice = currentVoice
        }
    }

    private fun start(engine: OnlineTTS, playKey: String, seq: Long, text: String, utteranceId: String) {
        // Cancels an earlier start that has not run yet, so at most one aRun is queued.
        pendingStartRunnable?.let(mainHandler::removeCallbacks)
        val usrCtx = Token(activeCacheKey ?: cacheKey(text), utteranceId, text, playKey, seq)
        // The buffer is registered before aRun runs, so the first frames find it.
        buffers[usrCtx] = ByteArrayOutputStream()
        val runnable = Runnable {
            pendingStartRunnable = null
            if (appContext == null) {
                buffers.remove(usrCtx)
                return@Runnable
            }
            // Rechecked when the runnable runs, because stop or a newer request may happen between
            // posting and running.
            if (usrCtx.seq != activeSeq || usrCtx.playKey != activeKey) {
                buffers.remove(usrCtx)
                return@Runnable
            }
            // A thrown exception maps to -1 and takes the same failure path as a non-zero return
            // code.
            val ret = runCatching { engine.aRun(text, usrCtx) }
                .onFailure { Log.e(TAG, "aRun threw: ${it.message}", it) }
                .getOrDefault(-1)
            Log.i(TAG, "start tts: playKey=$playKey seq=$seq ret=$ret voice=$currentVoice")
            if (ret != 0) {
                buffers.remove(usrCtx)
                Log.e(TAG, "aRun failed: ret=$ret, hint=${reasonHint(ret)}")
                notifyError(playKey, synthesisFailedMessage())
                stop()
            }
        }
        pendingStartRunnable = runnable
        mainHandler.post(runnable)
    }

    private fun onTts(result: TTS.TTSResult?, usrCtx: Any?) {
        val context = appContext ?: return
        val token = usrCtx as? Token ?: return
        if (token.seq != activeSeq || token.playKey != activeKey) return
        // Frames for a token whose buffer stop already cleared are dropped.
        val out = buffers[token] ?: return
        val data = result?.data
        val size = result?.len ?: 0
        val status = result?.status ?: -1
        if (data != null && size > 0) {
            // len is clamped to the array length, so a len larger than data cannot throw.
            out.write(data, 0, size.coerceAtMost(data.size))
        }
        // status 2 表示最后一帧
        if (status != 2) return
        // The last frame is handled on the main thread, which owns the player and the state.
        mainHandler.post {
            // Checked again on the main thread, because stop may run between the post and its
            // execution.
            if (token.seq != activeSeq || token.playKey != activeKey) return@post
            buffers.remove(token)
            val bytes = out.toByteArray()
            if (bytes.isEmpty()) {
                notifyError(token.playKey, synthesisFailedMessage())
                stop()
                return@post
            }
            // Bytes starting with a RIFF/WAVE header get .wav and anything else gets .mp3; the
            // cacheKey file name matches what cacheFile looks up.
            val ext = if (hasWavHeader(bytes)) "wav" else if (hasMp3Header(bytes)) "mp3" else "mp3"
            val file = File(cacheDir(context), "${token.cacheKey}.$ext")
            runCatching {
                FileOutputStream(file, false).use { it.write(bytes) }
                // Playing from inside runCatching means a failure to write or to set up the player
                // both end in the playback error message.
                play(file, token.playKey, token.seq, token.text, token.utteranceId, fromCache = false, retried = false)
            }.onFailure {
                Log.e(TAG, "save/play failed: ${it.message}", it)
                notifyError(token.playKey, playbackFailedMessage())
                stop()
            }
        }
    }

    private fun play(
        file: File,
        playKey: String,
        seq: Long,
        fallbackText: String,
        fallbackUtteranceId: String,
        fromCache: Boolean,
        retried: Boolean,
    ) {
        // Only one MediaPlayer exists at a time; the old one is released before the new one is
        // created.
        releasePlayer()
        val p = MediaPlayer()
        player = p
        runCatching {
            p.setDataSource(file.absolutePath)
            p.setOnPreparedListener {
                // Starts only if this request is still active when preparation finishes.
                if (seq == activeSeq && playKey == activeKey) {
                    it.start()
                    notify(playKey, PlayState.PLAYING)
                }
            }
            p.setOnCompletionListener {
                // A stale player that completes is only released; the active one ends through
                // stop, which reports IDLE.
                if (seq != activeSeq || playKey != activeKey) {
                    releasePlayer(); return@setOnCompletionListener
                }
                stop()
            }
            p.setOnErrorListener { _, what, extra ->
                val head = runCatching {
                    file.inputStream().use { input ->
                        val buf = ByteArray(16)
                        val n = input.read(buf)
                        if (n <= 0) "" else buf.copyOf(n).joinToString(" ") { b -> "%02X".format(b) }
                    }
                }.getOrDefault("")
                Log.e(
                    TAG,
                    "player error: what=$what extra=$extra file=${file.absolutePath} " +
                        "size=${file.length()} head=$head",
                )
                // 命中缓存却播放失败：文件可能损坏，删除后用整条文本重新合成一次（仅一次重试，避免循环）
                if (fromCache && !retried && seq == activeSeq && playKey == activeKey) {
                    // The retry keeps the same seq, and the re-synthesized file is played with
                    // fromCache=false, so a second error ends with a playback error instead of
                    // another retry.
                    runCatching { file.delete() }
                    val engine = ensureTts()
                    if (engine != null) {
                        notify(playKey, PlayState.SYNTHESIZING)
                        start(engine, playKey, seq, fallbackText, fallbackUtteranceId)
                        return@setOnErrorListener true
                    }
                }
                notifyError(playKey, playbackFailedMessage())
                stop()
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            // Returns at once; playback begins in the prepared listener.
            p.prepareAsync()
        }.onFailure {
            Log.e(TAG, "play failed: ${it.message}", it)
            notifyError(playKey, playbackFailedMessage())
            stop()
        }
    }

    private fun stop() {
        // Shared teardown for completion and for every failure: it cancels a queued start, drops
        // all buffers so later frames for old tokens are ignored, stops the engine's run, releases
        // the player and reports IDLE.
        pendingStartRunnable?.let(mainHandler::removeCallbacks)
        pendingStartRunnable = null
        buffers.clear()
        activeCacheKey = null
        tts?.stop()
        releasePlayer()
        activeKey = null
        notify(null, PlayState.IDLE)
    }

    private fun releasePlayer() {
        player?.let { p ->
            runCatching {
                if (p.isPlaying) p.stop()
                // Errors from stop or release are swallowed, and player is cleared in every case.
                p.release()
            }
        }
        player = null
    }

    private fun notify(key: String?, state: PlayState) {
        stateListener?.onPlayStateChanged(key, state)
    }

    private fun notifyError(playKey: String, message: String) {
        errorListener?.onPlayError(playKey, message)
    }

    private fun synthesisFailedMessage(): String =
        appContext?.getString(R.string.dialogue_tts_synthesis_failed)
            ?: "TTS synthesis failed. Please try again later."

    private fun playbackFailedMessage(): String =
        appContext?.getString(R.string.dialogue_tts_playback_failed)
            ?: "TTS playback failed. Please try again."

    private fun cacheDir(context: Context): File {
        val dir = File(FilePath.getDialogueAudioPath(context))
        // Creates the directory on every call, so the write in onTts finds it.
        dir.mkdirs()
        return dir
    }

    private fun cacheFile(context: Context, key: String): File {
        val dir = cacheDir(context)
        val wav = File(dir, "$key.wav")
        // For example, key abc with a 0-byte abc.wav resolves to abc.mp3.
        if (wav.exists() && wav.length() > 0L) return wav
        return File(dir, "$key.mp3")
    }

    private fun hasMp3Header(bytes: ByteArray): Boolean {
        if (bytes.size < 3) return false
        if (bytes[0] == 'I'.code.toByte() && bytes[1] == 'D'.code.toByte() && bytes[2] == '3'.code.toByte()) return true
        // Accepts an ID3 tag prefix, or a first byte 0xFF followed by a byte whose top three bits
        // are set.
        return bytes.size >= 2 && bytes[0] == 0xFF.toByte() && (bytes[1].toInt() and 0xE0) == 0xE0
    }

    private fun hasWavHeader(bytes: ByteArray): Boolean {
        // Needs at least 12 bytes with RIFF at offset 0 and WAVE at offset 8; the size field in
        // bytes 4 to 7 is not checked.
        return bytes.size >= 12 && bytes[0] == 'R'.code.toByte() && bytes[1] == 'I'.code.toByte() && bytes[2] == 'F'.code.toByte() && bytes[3] == 'F'.code.toByte() && bytes[8] == 'W'.code.toByte() && bytes[9] == 'A'.code.toByte() && bytes[10] == 'V'.code.toByte() && bytes[11] == 'E'.code.toByte()
    }

    /**
     * Used only in the log line when aRun fails; other codes get a generic hint.
     */
    private fun reasonHint(code: Int): String = when (code) {
        11200 -> "voice auth not enabled"
        18301 -> "engine not ready"
        else -> "check SparkChain docs"
    }
}
