/*
 * Streaming text listener whose onDelta and onComplete receive the whole text so far.
 */
package com.xy.arglasses.service.aiassistant

interface AiTextStreamCallback {
    fun onStart() {}
    fun onDelta(fullText: String) {}
    fun onComplete(fullText: String) {}
    fun onError(throwable: Throwable) {}
}
