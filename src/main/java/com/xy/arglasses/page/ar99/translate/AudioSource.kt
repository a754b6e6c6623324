package com.xy.arglasses.page.ar99.translate

/**
 * Where a session takes its audio: the glasses' microphone over BLE, or the phone's own.
 * Stored in SpHelper by [name].
 */
enum class AudioSource {
    GLASSES_MIC,
    PHONE_MIC
}
