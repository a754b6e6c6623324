package com.xy.arglasses.page.ar99.translate

/**
 * The folder a session's local recording is written to.
 */
enum class AudioStoreType {
    TRANSLATION,
    TRANSCRIPTION,
    DIALOGUE
}
