/*
 * Holds one parsed server message: type, source text, translation, bg, ed and time.
 */
package com.xy.arglasses.page.ar99.translate

data class TranslateInfo(
    var type: Int,
    val src: String,
    val trans: String,
    val bg: Int,
    val ed: Int,
    val time: Long
)
