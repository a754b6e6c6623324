/*
 * Declares raw WebSocket callbacks: open, text message, failure with optional HTTP response and
 * exception details, and closing.
 */
package com.xy.arglasses.page.ar99.translate

import okhttp3.Response
import okhttp3.WebSocket

interface TranslateListener {
    fun onOpen(webSocket: WebSocket)
    fun onMessage(webSocket: WebSocket, text: String)
    fun onFailure(response: Response?, exceptionType: String, exceptionMessage: String?)
    fun onClosing()
}
