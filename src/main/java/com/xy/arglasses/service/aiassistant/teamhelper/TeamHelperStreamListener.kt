package com.xy.arglasses.service.aiassistant.teamhelper

/**
 * Listener for streamed Team Helper responses.
 */
interface TeamHelperStreamListener {

    /** Called with the accumulated full text so far. */
    fun onDelta(fullText: String)

    /** Called when the first content arrives. */
    fun onFirstContent(fullText: String)

    /** Called when the stream completes with the complete accumulated text. */
    fun onComplete(fullText: String)

    /** Called when the stream fails. */
    fun onError(t: Throwable)
}
