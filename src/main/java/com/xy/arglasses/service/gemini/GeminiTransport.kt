/*
 * Sends a message list and reports streamed text, completion or an error to a Listener, then
 * returns a cancellable handle.
 */
package com.xy.arglasses.service.gemini

interface GeminiTransport {
    fun stream(messages: List<GeminiMessage>, listener: Listener): GeminiStream

    interface Listener {
        fun onDelta(text: String)
        fun onComplete()
        fun onError(error: Throwable)
    }
}
