package com.xy.arglasses.page.ar99.translate

/**
 * The "cn" object of an iFlytek real-time transcription result.
 */
data class CnData(
    val st: St
)
