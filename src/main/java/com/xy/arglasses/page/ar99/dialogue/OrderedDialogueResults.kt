/*
 * Releases translated sentences strictly in arrival order. reserve gives each finished source
 * sentence a slot. complete fills a slot and emits every consecutive filled slot starting at next.
 * flushUntranslated emits all remaining slots whatever their state. Sentences go out as type 2,
 * while live recognition text goes out as type 1 with index next.
 */
package com.xy.arglasses.page.ar99.dialogue

import com.xy.arglasses.page.ar99.translate.TranslateInfo

/**
 * 每条原文先占住自己的位置；只有译文返回后才能输出，而且必须从第一个未完成
 * 的位置开始依次输出。后面的句子即使先译完也要等待前面的句子。
 */
internal class OrderedDialogueResults {
    private data class Sentence(
        val source: String,
        var target: String? = null,
    )

    private val sentences = mutableListOf<Sentence>()
    private var next = 0
    private var partialText = ""

    /**
     * Counts reserved sentences not yet emitted, whether or not they are translated.
     */
    val pending: Int get() = sentences.size - next

    /** 仅在没有待译句子时输出实时识别文本。 */
    fun partial(text: String): List<TranslateInfo> {
        partialText = text
        return if (pending == 0 && text.isNotBlank()) listOf(info(1, text, "", next)) else emptyList()
    }

    fun reserve(source: String): Int {
        // The live text has now become a sentence, so it is cleared to stop it being re-emitted.
        partialText = ""
        sentences.add(Sentence(source))
        return sentences.lastIndex
    }

    fun complete(index: Int, target: String): List<TranslateInfo> {
        // Rejects already-emitted, unknown or repeated indexes. Example: reserve A→0, B→1.
        // complete(1) returns nothing because next is 0. complete(0) then emits 0 and 1, and next
        // becomes 2.
        if (index < next || index >= sentences.size || sentences[index].target != null) return emptyList()
        sentences[index].target = target

        val result = mutableListOf<TranslateInfo>()
        while (next < sentences.size && sentences[next].target != null) {
            result += info(2, sentences[next].source, sentences[next].target.orEmpty(), next)
            next += 1
        }
        // 前面的句子都已输出后，再补上当前的实时识别文本。
        if (pending == 0 && partialText.isNotBlank()) result += info(1, partialText, "", next)
        return result
    }

    fun flushUntranslated(): List<TranslateInfo> {
        val result = mutableListOf<TranslateInfo>()
        while (next < sentences.size) {
            // Untranslated sentences go out with an empty target.
            result += info(2, sentences[next].source, sentences[next].target.orEmpty(), next)
            next += 1
        }
        if (partialText.isNotBlank()) result += info(1, partialText, "", next)
        return result
    }

    private fun info(type: Int, source: String, target: String, index: Int): TranslateInfo =
        TranslateInfo(type, source, target, index, index, System.currentTimeMillis())
}
