/*
 * Holds one dialogue chat line's text, layout key, optional audio and language code.
 */
package com.xy.arglasses.page.ar99.dialogue

data class DialogueSingleChatLine(
    val text: String,
    val layoutKey: String,
    val audioPath: String? = null,
    val playKey: String = "",
    /** 语言代码，默认为空 */
    val flagLanguageCode: String = "",
)
