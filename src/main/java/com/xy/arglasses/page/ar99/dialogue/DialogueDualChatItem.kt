/*
 * Holds one dialogue entry: original and translated text with their language codes, the isPhone
 * flag, and an optional audio path.
 */
package com.xy.arglasses.page.ar99.dialogue

data class DialogueDualChatItem(
    val original: String,
    val translated: String,
    val isPhone: Boolean,
    val audioPath: String? = null,
    val playKey: String = "",
    val originalLanguageCode: String = "",
    val translatedLanguageCode: String = "",
)
