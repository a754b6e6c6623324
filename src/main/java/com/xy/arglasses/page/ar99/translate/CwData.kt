package com.xy.arglasses.page.ar99.translate

/**
 * One candidate word of a transcription result.
 */
data class CwData(
    val w: String
)
