package com.xy.arglasses.page.ar99.translate

/**
 * One sentence of a transcription result: its start and end (ms), type (0 final, 1 partial) and words.
 */
data class St(
    val bg: Int,
    val ed: Int,
    val type: Int,
    val rt: List<RtData>
)
