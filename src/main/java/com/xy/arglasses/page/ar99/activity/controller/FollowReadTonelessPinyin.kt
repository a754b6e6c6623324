/*
 * Decides whether two Han characters can sound alike when tone is ignored, by comparing their sets
 * of pinyin readings from pinyin4j with trailing tone digits removed. Each character's set is
 * computed once and cached in a concurrent map.
 */
package com.xy.arglasses.page.ar99.activity.controller

import net.sourceforge.pinyin4j.PinyinHelper
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/** 同音判定：汉字去声调拼音集合是否有交集。 */
internal object FollowReadTonelessPinyin {
    private val cache = ConcurrentHashMap<Char, Set<String>>()

    fun syllablesForHan(c: Char): Set<String> {
        // Non-ideographic characters get an empty set and are not cached.
        if (!Character.isIdeographic(c.code)) return emptySet()
        cache[c]?.let { return it }
        @Suppress("DEPRECATION")
        val syllables = runCatching { PinyinHelper.toHanyuPinyinStringArray(c) }.getOrNull()
        val set = syllables?.mapNotNull { raw ->
            raw.lowercase(Locale.ROOT)
                .replace(Regex("[1-5]$"), "")
                .takeIf { it.isNotEmpty() }
        }?.toSet() ?: emptySet()
        cache[c] = set
        return set
    }

    fun sameTonelessPinyin(a: Char, b: Char): Boolean {
        val sa = syllablesForHan(a)
        val sb = syllablesForHan(b)
        // Characters without readings never match, even themselves; polyphonic characters match if
        // any one reading is shared.
        return sa.isNotEmpty() && sb.isNotEmpty() && sa.any { it in sb }
    }
}
