/*
 * Holds one saved dialogue translation session and turns it into chat rows for display. Per-line
 * lists share an index, so entry i of sourceLines, translatedLines, speakerSides, audioFilePaths
 * and the language-code lists all describe the same row. messages() reads those lists first and
 * falls back to splitting sourceText and translatedText on newlines.
 */
package com.xy.arglasses.page.ar99.dialogue

data class DialogueTranslationHistoryRecord(
    val id: String,
    val displayName: String? = "",
    val createTimeMs: Long,
    val mode: String,
    val sourceLanguageCode: String,
    val targetLanguageCode: String,
    val sourceLines: List<String>? = null,
    val translatedLines: List<String>? = null,
    val sourceLineLanguageCodes: List<String>? = null,
    val translatedLineLanguageCodes: List<String>? = null,
    val translatedTtsCacheKeys: List<String>? = null,
    val translatedTtsAudioPaths: List<String>? = null,
    val speakerSides: List<String>? = null,
    val sourceText: String,
    val translatedText: String,
    val audioFilePaths: List<String> = emptyList(),
    val hideSourceText: Boolean = false,
) {
    /**
     * Trims displayName and falls back to id when the name is null, empty or only whitespace, so "
     * " shows the id.
     */
    fun displayLabel(): String {
        return displayName?.trim().takeUnless { it.isNullOrBlank() } ?: id
    }

    fun messages(showSourceText: Boolean = true): List<DialogueDualChatItem> {
        val fallbackSourceLines = sourceText.toMessageLines()
        val fallbackTranslatedLines = translatedText.toMessageLines()
        val sourceMessages = sourceLines?.takeIf { it.isNotEmpty() } ?: fallbackSourceLines
        val translatedMessages = translatedLines?.takeIf { it.isNotEmpty() } ?: fallbackTranslatedLines
        // Rows run to the longer list, and the shorter side fills the missing rows with empty
        // strings. For example, 3 source lines and 2 translated lines give 3 rows, the last with
        // no translation.
        val messageCount = maxOf(sourceMessages.size, translatedMessages.size)
        return List(messageCount) { index ->
            val speakerSide = speakerSides?.getOrNull(index)
            val isPhoneSpeaker = speakerSide == "phone"
            // In single mode the glasses side speaks the target language; otherwise the phone side does.
            val swapLanguages = if (mode == "single") speakerSide == "glasses" else isPhoneSpeaker
            DialogueDualChatItem(
                original = if (showSourceText) sourceMessages.getOrNull(index).orEmpty() else "",
                translated = translatedMessages.getOrNull(index).orEmpty(),
                isPhone = isPhoneSpeaker,
                audioPath = audioFilePaths.getOrNull(index)?.takeIf { it.isNotBlank() },
                playKey = "history_$index",
                originalLanguageCode = sourceLineLanguageCodes?.getOrNull(index)
                    .takeIf { !it.isNullOrBlank() }
                    ?: if (swapLanguages) targetLanguageCode else sourceLanguageCode,
                translatedLanguageCode = translatedLineLanguageCodes?.getOrNull(index)
                    .takeIf { !it.isNullOrBlank() }
                    ?: if (swapLanguages) sourceLanguageCode else targetLanguageCode,
            )
        }
    }

    private fun String.toMessageLines(): List<String> {
        // An empty string yields no rows rather than one blank row.
        return if (isEmpty()) emptyList() else split("\n")
    }
}
