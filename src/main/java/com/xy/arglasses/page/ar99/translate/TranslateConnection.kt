/*
 * Wraps OkhttpWebSocket for one translation session. start opens the socket with the language pair
 * and type, and forwards its callbacks to Listener tagged with the caller's sessionId. Audio
 * frames and the end marker can only be sent after onOpen has stored the socket. shutdown drops
 * that socket before shutting down the underlying client.
 */
package com.xy.arglasses.page.ar99.translate

import android.util.Log
import com.xy.arglasses.page.ar99.activity.controller.FollowReadLocalLogger
import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString.Companion.toByteString
import kotlin.text.Charsets

/**
 * 负责：
 * - 建立/关闭 WebSocket（连接、onOpen/onFailure/onClosing 透传）
 * - 发送音频帧
 * - 结束会话时发送 end tag
 */
class TranslateConnection(
    private val tag: String,
    private val listener: Listener,
) {
    interface Listener {
        fun onOpen(sessionId: Long, webSocket: WebSocket)
        fun onMessage(sessionId: Long, text: String)
        fun onFailure(sessionId: Long, response: Response?, exceptionType: String, exceptionMessage: String?)
        fun onClosing(sessionId: Long)
    }

    private var aliveWebSocket: WebSocket? = null
    /**
     * Created on first use by start or shutdown.
     */
    private val okhttpWebSocket by lazy { OkhttpWebSocket() }

    fun start(
        sessionId: Long,
        transType: Int,
        src: String,
        target: String
    ) {
        // sessionId is captured here so callbacks from this start carry it, letting the listener
        // tell them apart from those of a later start.
        okhttpWebSocket.startWebSocket(
            transType,
            src,
            target,
            object : TranslateListener {
                override fun onOpen(webSocket: WebSocket) {
                    aliveWebSocket = webSocket
                    FollowReadLocalLogger.log(tag, "startWebSocket onOpen")
                    listener.onOpen(sessionId, webSocket)
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    listener.onMessage(sessionId, text)
                }

                override fun onFailure(response: Response?, exceptionType: String, exceptionMessage: String?) {
                    listener.onFailure(sessionId, response, exceptionType, exceptionMessage)
                }

                override fun onClosing() {
                    listener.onClosing(sessionId)
                }
            }
        )
    }

    fun sendAudioData(data: ByteArray) {
        // Frames sent before onOpen or after shutdown are silently dropped; send failures are
        // logged, not thrown.
        val ws = aliveWebSocket ?: return
        try {
            ws.send(data.toByteString())
        } catch (e: Throwable) {
            FollowReadLocalLogger.log(tag, "sendAudioData failed msg=${e.message}")
            Log.e(tag, "sendAudioData failed: ${e.message}", e)
        }
    }

    fun sendEndTag(audioSource: AudioSource) {
        // 总是发送结束标记（并不按 audioSource 区分）
        val json = """{"end": true}""".toByteArray(Charsets.UTF_8)
        FollowReadLocalLogger.log(
            "$tag",
            "stopRecord sendEndTag audioSource=$audioSource aliveWebSocket=${aliveWebSocket != null}"
        )
        try {
            // The end marker goes out as a binary frame of its UTF-8 bytes, and any failure is
            // ignored.
            aliveWebSocket?.send(json.toByteString())
        } catch (_: Throwable) {}
    }

    fun shutdown() {
        // Cleared first so later sends are dropped.
        aliveWebSocket = null
        okhttpWebSocket.shutdown()
    }
}
