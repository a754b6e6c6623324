/*
 * Picks and cleans punctuation for recognized text. One helper strips punctuation from the start
 * of a string, one checks whether the string already ends with a mark, and two choose the mark to
 * append: one for English and one for Chinese. The English chooser looks at how the sentence
 * begins. The Chinese one looks at question endings, question words anywhere, and an A-not-A shape
 * around 不 through getNoSymbol. Non-questions get a full stop when isFinal is true and a comma
 * otherwise, and no function keeps state.
 */
package com.xy.arglasses.common.util

object SymbolUtils {

    /**
     * The ^ anchor means only a run at the very start is removed, and marks later in the text
     * stay.
     */
    private val LEADING_PUNCT_REGEX = Regex("^[,.?，。？、；：]+")

    /**
     * 去除字符串开头连续的半角/全角标点
     * 例：  ",，hello world" -> "hello world"
     */
    @JvmStatic
    fun stripLeadingPunctuation(text: String): String {
        if (text.isEmpty()) return text
        return LEADING_PUNCT_REGEX.replace(text, "")
    }

    /**
     * 判断文本末尾是否包含常见中英文标点符号
     */
    @JvmStatic
    fun endsWithPunctuation(str: String): Boolean {
        // Whitespace is trimmed first, so "ok. " still counts, and blank input gives false; this
        // list lacks the 、；： marks that the leading regex strips.
        val trimmed = str.trim()
        if (trimmed.isEmpty()) return false
        val endPuncts = arrayOf(",", ".", "?", "，", "。", "？")
        for (p in endPuncts) {
            if (trimmed.endsWith(p)) return true
        }
        return false
    }

    /**
     * 判断英文句子最后应接的符号
     * @param str 语句
     * @param isFinal 是否是最终结果（真：.，假：,）
     * @return 返回逗号、句号或问号
     */
    @JvmStatic
    fun getSymbolByEnglishString(str: String?, isFinal: Boolean): String {
        // Null or blank input returns an empty string, so the caller appends nothing.
        if (str.isNullOrBlank()) return ""

        val defaultSymbol = if (isFinal) "." else ","
        val trimmed = str.trim()
        val questionStarts = setOf(
            "how", "How", "what", "What", "are", "Are", "where", "Where",
            "who", "Who", "do", "Do", "is", "Is", "when", "When", "why", "Why"
        )
        // This is a case-sensitive prefix test on the trimmed text: "What time is it" gives "?",
        // while "WHAT" matches no entry and falls to the default.
        for (q in questionStarts) {
            if (trimmed.startsWith(q)) return "?"
        }
        return defaultSymbol
    }

    /**
     * 判断中文句子最后该拼接的符号；非问句时 isFinal=true 用句号，否则用逗号
     */
    @JvmStatic
    fun getCnSymbol(text: String?, isFinal: Boolean): String {
        if (text.isNullOrBlank()) return ""

        val defaultSymbol = if (isFinal) "。" else "，"
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return ""

        // Any listed ending or substring, or a leading 谁, marks a question; the length check keeps
        // a lone 不 from matching.
        if (trimmed.endsWith("吗") || trimmed.endsWith("嘛") || trimmed.endsWith("呢") ||
            trimmed.endsWith("啥") || trimmed.endsWith("什么") || trimmed.endsWith("谁") ||
            trimmed.endsWith("哪位") || trimmed.endsWith("哪个") || trimmed.endsWith("哪儿") ||
            trimmed.endsWith("哪年") || trimmed.endsWith("哪一年") || trimmed.endsWith("哪里") ||
            trimmed.endsWith("哪") || trimmed.endsWith("怎么样") || trimmed.endsWith("怎样") ||
            trimmed.endsWith("多大") || trimmed.endsWith("几点钟") || trimmed.endsWith("几点") ||
            trimmed.endsWith("几") || trimmed.endsWith("几点钟了") || trimmed.endsWith("几点了") ||
            trimmed.endsWith("几了") || trimmed.endsWith("什么时候") ||
            trimmed.endsWith("什么时候了") || trimmed.endsWith("多高") || trimmed.endsWith("多长") ||
            trimmed.endsWith("多少") || trimmed.endsWith("多大了") || trimmed.endsWith("多高了") ||
            trimmed.endsWith("多长了") || trimmed.endsWith("多少了") || trimmed.endsWith("了没") ||
            trimmed.endsWith("了没有") ||
            (trimmed.length > 1 && trimmed.endsWith("不")) ||
            trimmed.contains("还是") || trimmed.contains("是谁") || trimmed.contains("是不是") ||
            trimmed.contains("是否") || trimmed.contains("怎么") || trimmed.contains("什么时候") ||
            trimmed.contains("有多少") || trimmed.contains("是多有") || trimmed.contains("有没有") ||
            trimmed.contains("存在不存在") || trimmed.contains("存不存在") ||
            trimmed.contains("难到") || trimmed.contains("难道不") || trimmed.contains("怎么会") ||
            trimmed.contains("怎能") || trimmed.contains("莫非") || trimmed.contains("难不成") ||
            trimmed.contains("怎么能") ||
            trimmed.contains("星期几") || trimmed.contains("周几") || trimmed.contains("几月") ||
            trimmed.contains("几日") || trimmed.contains("几号") ||
            trimmed.startsWith("谁")
        ) {
            return "？"
        }

        // Other sentences that contain 不 are checked for an A-not-A question shape.
        if (trimmed.contains("不")) {
            return getNoSymbol(trimmed, defaultSymbol)
        }

        return defaultSymbol
    }

    private fun getNoSymbol(text: String, defaultSymbol: String): String {
        // Only the first 不 is examined.
        val index = text.indexOf("不")
        if (index >= 0) {
            try {
                // In the one-character form, 好不好 has 不 at index 1, and the characters at 0 and 2
                // are equal, so it is a question.
                if (index >= 1 && text.length > index + 1 && text[index - 1] == text[index + 1]) {
                    return "？"
                }
                // The two-character form needs two characters on each side: in 喜欢不喜欢 the index is
                // 2 and both sides are 喜欢.
                if (index >= 2 && text.length > index + 2) {
                    val left = text.substring((index - 2).coerceAtLeast(0), index)
                    val right = text.substring(index + 1, (index + 3).coerceAtMost(text.length))
                    if (left == right) {
                        return "？"
                    }
                }
            } catch (_: Exception) {
            }
        }
        return defaultSymbol
    }
}
