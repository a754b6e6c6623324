/*
 * Names the two speech transcription backends, IFLYTEK and AZURE, as enum constants.
 */
package com.xy.arglasses.page.ar99.activity

enum class SpeechTranscriptionBackend {
    IFLYTEK,
    AZURE
}
