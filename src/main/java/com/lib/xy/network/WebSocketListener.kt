package com.lib.xy.network

import okhttp3.Response
import okhttp3.WebSocket
import okio.ByteString

/**
 * WebSocket消息监听器
 */
interface WebSocketListener {
    /**
     * WebSocket连接成功
     */
    fun onOpen(webSocket: WebSocket) {}

    /**
     * 接收到文本消息
     */
    fun onMessage(text: String) {}

    /**
     * 接收到二进制消息
     */
    fun onMessage(bytes: ByteString) {}

    /**
     * WebSocket正在关闭
     */
    fun onClosing(code: Int, reason: String) {}

    /**
     * WebSocket已关闭
     */
    fun onClosed(code: Int, reason: String) {}

    /**
     * WebSocket发生错误
     */
    fun onFailure(t: Throwable, response: Response?) {}
}
