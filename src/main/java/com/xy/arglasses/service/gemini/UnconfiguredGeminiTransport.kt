package com.xy.arglasses.service.gemini

/** Default transport that reports every request as failed because Gemini is not configured. */
object UnconfiguredGeminiTransport : GeminiTransport {
    override fun stream(messages: List<GeminiMessage>, listener: GeminiTransport.Listener): GeminiStream {
        // Fails synchronously before returning, so the manager cancels the returned no-op stream
        // instead of keeping it.
        listener.onError(IllegalStateException("Gemini is not configured. AI answers are temporarily unavailable."))
        return GeminiStream {}
    }
}
