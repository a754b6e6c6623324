/*
 * Immutable metadata for one saved translation: ids, languages, both texts, audio path and
 * duration, and a summary, with a label helper.
 */
package com.xy.arglasses.page.ar99.translate

/**
 * 翻译历史元数据。
 *
 * 这里只描述“一次完整翻译记录”本身，不承担具体文件管理或数据库访问职责。
 */
data class TranslationHistoryRecord(
    val id: String,
    val displayName: String? = "",
    val createTimeMs: Long,
    val inputLanguageCode: String,
    val outputLanguageCode: String,
    val inputText: String,
    val translatedText: String,
    val audioFilePath: String,
    val audioDurationMs: Long = 0L,
    val aiSummary: String = ""
) {
    /**
     * 优先返回去除首尾空白后的 displayName，为空时回退到 id。
     */
    fun displayLabel(): String {
        // A null or whitespace-only displayName yields id.
        return displayName?.trim().orEmpty().ifEmpty { id }
    }
}
