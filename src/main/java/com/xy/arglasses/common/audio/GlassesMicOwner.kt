package com.xy.arglasses.common.audio

/**
 * Global owner for glasses microphone aggregation.
 * Each scene should start/stop its mic request via GlassesMicManager.
 */
enum class GlassesMicOwner {
    /**
     * NONE means no holder; start or stop calls passing NONE are ignored.
     */
    NONE,
    AI_ASSISTANT,
    FOLLOW_READ,
    TRANSLATION,
    TRANSCRIPTION,
    DIALOGUE_TRANSLATION,
    RECORDING_ONLY
}
