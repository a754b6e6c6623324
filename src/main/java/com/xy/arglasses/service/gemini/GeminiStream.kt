/*
 * Handle returned by a transport, whose cancel stops that stream.
 */
package com.xy.arglasses.service.gemini

fun interface GeminiStream {
    fun cancel()
}
