/*
 * Shared slot for the configuration; @Volatile makes a write visible to other threads.
 */
package com.xy.arglasses.service.gemini

object GeminiConfigHolder {
    @Volatile
    var config: GeminiConfig? = null
}
