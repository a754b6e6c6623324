/*
 * Holds one transcription history entry. displayLabel returns the trimmed name, or falls back to
 * id when displayName is null or blank, so a name of "  " yields id.
 */
package com.xy.arglasses.page.ar99.transcription

data class TranscriptionHistoryRecord(
    val id: String,
    val displayName: String? = "",
    val createTimeMs: Long,
    val languageCode: String,
    val text: String,
    val aiSummary: String = "",
    val audioFilePath: String,
    val audioDurationMs: Long = 0L,
    val recordingOnly: Boolean = false
) {
    fun displayLabel(): String {
        val name = displayName?.trim().orEmpty()
        return name.ifEmpty { id }
    }
}
