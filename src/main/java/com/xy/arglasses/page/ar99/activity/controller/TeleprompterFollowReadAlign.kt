/*
 * Estimates how far a reader has got through a teleprompter script by aligning it with
 * speech-recognition text, returning the last reached script index. Two aligners feed the
 * estimate. One accepts punctuation-split segments in order while each mostly appears in the
 * recognised text. The other is a greedy in-order subsequence scan, and the progress method takes
 * the larger result. The best-effort method reruns this on many suffixes of the recognised text,
 * and the resume method restarts alignment after a known index. Character comparison tolerates a
 * fixed list of confusable pairs, and also same toneless-syllable characters once the prewarm call
 * has filled the shared cache.
 */
package com.xy.arglasses.page.ar99.activity.controller

import java.text.Normalizer
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.math.min

/**
 * 跟读提词对齐：把讲稿 [script] 与 ASR 识别文本 [asr] 对齐，估算已读到的讲稿字符下标（含）。
 * 比较时只看非空白的字母/数字，并允许常见 ASR 误识字与同音（无调拼音）字互相匹配。
 */
object TeleprompterFollowReadAlign {

    /** 稿段与 ASR 的 LCS 至少达到段长的 7/10（向上取整）才算该段已读。 */
    private const val MATCH_NUMERATOR = 7
    private const val MATCH_DENOMINATOR = 10

    /** 贪心子序列对齐时，最多允许跳过的未匹配稿面可匹配字符数。 */
    private const val GREEDY_SCRIPT_UNMATCHED_SKIP_MAX: Int = 5

    /** 去掉 ASR 开头若干字符生成候选后缀时的最大字符数。 */
    private const val LEADING_JUNK_TRIM_MAX = 64

    /** 每个锚点字在 ASR 中最多取的出现次数。 */
    private const val MULTI_ANCHOR_HITS_PER_NEEDLE = 10

    /** 从稿面取锚点字时的步长。 */
    private const val SCRIPT_MULTI_ANCHOR_STRIDE = 2

    /** 预热的稿面汉字 -> 无调拼音音节集合。 */
    private val scriptCharTonelessSyllables = ConcurrentHashMap<Char, Set<String>>()

    /** 为讲稿中的每个汉字预先查好无调拼音，供同音宽容匹配使用；会先清空旧缓存。 */
    fun prewarmScriptPhonetics(script: String) {
        // Clearing first means characters from an earlier script lose homophone tolerance; an
        // empty script leaves the cache empty.
        scriptCharTonelessSyllables.clear()
        if (script.isEmpty()) return
        val seen = LinkedHashSet<Char>()
        for (ch in script) {
            if (!ch.isWhitespace() && Character.isLetterOrDigit(ch)) {
                val norm = normCharForMatch(ch)
                // Keyed by the normalized character, the same form the greedy scan passes in; the
                // seen set makes each distinct character query the pinyin helper once.
                if (Character.isIdeographic(norm.code) && seen.add(norm)) {
                    scriptCharTonelessSyllables[norm] = FollowReadTonelessPinyin.syllablesForHan(norm)
                }
            }
        }
    }

    /**
     * After this, character comparison falls back to exact and listed-pair matches only.
     */
    fun clearScriptPhoneticsPrewarm() {
        scriptCharTonelessSyllables.clear()
    }

    /**
     * 分段匹配与贪心子序列匹配两者中取较大的结束下标；都失败时返回 null。
     */
    fun matchedProgressEndCharIndexInclusive(script: String, asr: String): Int? {
        // Both results are raw script indices, so they compare directly; strict 11 and greedy 17
        // give 17.
        val strict = matchedEndCharIndexInclusive(script, asr)
        val greedy = greedySubsequenceEndCharIndexInclusive(script, asr)
        return when {
            strict == null && greedy == null -> null
            strict == null -> greedy
            greedy == null -> strict
            else -> max(strict, greedy)
        }
    }

    /**
     * 对 ASR 的多个候选后缀（整段、尾段、去掉开头若干字、按稿面锚点字截取的子串）
     * 分别调用 [matchedProgressEndCharIndexInclusive]，取最大的结束下标。
     */
    fun matchedProgressBestEffortEndCharIndexInclusive(script: String, asr: String): Int? {
        if (asr.isEmpty()) return null
        var asrLookup = LinkedHashSet<String>()
        asrLookup.add(asr)
        // Over 400 characters the tail is the last 3500; for lengths 401 to 3500 that equals the
        // whole text, and the set drops the duplicate.
        if (asr.length > 400) {
            asrLookup.add(asr.takeLast(min(3500, asr.length)))
        } else if (asr.length >= 36) {
            // Three quarters clamped to 28..220: length 100 gives 75, length 36 gives 27 raised to
            // 28, and length 300 gives 225 cut to 220.
            val tailLen = (asr.length * 3 / 4).coerceIn(28, 220)
            if (tailLen < asr.length) {
                asrLookup.add(asr.takeLast(tailLen))
            }
        }
        // Adds the text with its first k characters dropped, for k from 1 to 64; when the text has
        // 64 characters or fewer, the last candidate is the empty string, which yields no match.
        for (k in 1..min(LEADING_JUNK_TRIM_MAX, asr.length)) {
            asrLookup.add(asr.substring(k))
        }
        val lastLetterPairs = matchCharSequence(script)
        // The script's first matchable character is an anchor; the loop below starts at index 2,
        // so index 1 is never one.
        lastLetterPairs.firstOrNull()?.let { addNeedleAnchors(asr, asrLookup, it.first) }
        // 从稿面前 96 个可匹配字中按步长取锚点字，最多 22 个。
        val midNeedleStride = SCRIPT_MULTI_ANCHOR_STRIDE
        val midNeedleMax = 22
        // With stride 2 and the cap of 22, only indices 2, 4, ..., 44 are used, although the range
        // reaches 95.
        for (i in 2 until min(lastLetterPairs.size, 96) step midNeedleStride) {
            if ((i - 2) / midNeedleStride >= midNeedleMax) break
            addNeedleAnchors(asr, asrLookup, lastLetterPairs[i].first)
        }
        var best: Int? = null
        for (a in asrLookup) {
            // Every candidate runs full segment and greedy alignment, so cost grows with the
            // candidate count; candidates with no match are skipped.
            val e = matchedProgressEndCharIndexInclusive(script, a) ?: continue
            if (best == null || e > best) {
                best = e
            }
        }
        return best
    }

    /**
     * Searches the raw text for the exact character, with no normalization or confusable matching;
     * each hit adds the suffix starting at it.
     */
    private fun addNeedleAnchors(asr: String, out: LinkedHashSet<String>, targetNorm: Char) {
        // 取目标字在 ASR 中前若干次出现处的后缀；汉字再额外取最后一次出现处的后缀。
        var from = 0
        val maxAnchors = MULTI_ANCHOR_HITS_PER_NEEDLE
        var found = 0
        while (found < maxAnchors && from <= asr.length) {
            val pos = asr.indexOf(targetNorm, from)
            if (pos < 0) break
            out.add(asr.substring(pos))
            // Moving one past the hit lets the next search find later occurrences, including
            // adjacent repeats.
            from = pos + 1
            found++
        }
        // The last occurrence is added even when more than 10 hits precede it; if already present,
        // the set ignores it.
        if (Character.isIdeographic(targetNorm.code)) {
            val pos = asr.lastIndexOf(targetNorm)
            if (pos >= 0) out.add(asr.substring(pos))
        }
    }

    /**
     * 从 [floorInclusive] 之后的若干个可匹配起点分别截取讲稿重新对齐，
     * 返回大于 [floorInclusive] 的最大结束下标；没有则返回 null。
     */
    fun matchedResumeAfterFloorEndCharIndexInclusive(
        script: String,
        asr: String,
        floorInclusive: Int
    ): Int? {
        if (asr.isEmpty() || floorInclusive < 0) return null
        // A floor at or past the last script index returns null.
        val start = (floorInclusive + 1).coerceIn(0, script.length)
        if (start >= script.length) return null
        val chars = matchCharSequence(script)
        if (chars.isEmpty()) return null
        val i0 = chars.indexOfFirst { it.second >= start }
        if (i0 < 0) return null
        // Tries the first slot plus up to 56 more, fewer near the end of the script.
        val maxExtra = min(RESUME_SKIP_MATCHABLE_MAX, chars.size - 1 - i0)
        var bestEnd: Int? = null
        for (extra in 0..maxExtra) {
            val slotInScript = chars[i0 + extra].second
            val sub = script.substring(slotInScript)
            // The combined segment/greedy method runs only when the greedy scan alone finds
            // nothing.
            val rel = greedySubsequenceEndCharIndexInclusive(sub, asr)
                ?: matchedProgressEndCharIndexInclusive(sub, asr)
            if (rel == null) continue
            // rel is relative to sub: slot 10 with rel 4 gives script index 14.
            val endInScript = slotInScript + rel
            // Non-null returns are therefore always greater than floorInclusive.
            if (endInScript <= floorInclusive) continue
            if (bestEnd == null || endInScript > bestEnd) bestEnd = endInScript
        }
        return bestEnd
    }

    /**
     * 按稿面顺序在 ASR 中贪心查找子序列匹配，返回最后匹配到的稿面下标；
     * 累计未匹配超过 [GREEDY_SCRIPT_UNMATCHED_SKIP_MAX] 个稿面字即停止。
     */
    fun greedySubsequenceEndCharIndexInclusive(script: String, asr: String): Int? {
        val chars = matchCharSequence(script)
        if (chars.isEmpty()) return null
        // The recognised text is normalized as a whole and filtered, so its positions are not
        // script positions; only script indices are returned.
        val asrT = normalizedMatchChars(asr)
        if (asrT.isEmpty()) return null
        var ai = 0
        var lastScr: Int? = null
        var unMatched = 0
        for ((c, ix) in chars) {
            // Script characters are normalized one at a time, which keeps the raw index ix aligned
            // with the script.
            val sc = normCharForMatch(c)
            var k = ai
            // Scans forward from ai for the next tolerant match; ai only advances on a match, so
            // text order is kept.
            while (k < asrT.size && !asrConfusableMatch(sc, asrT[k])) {
                k++
            }
            if (k < asrT.size) {
                lastScr = ix
                ai = k + 1
            } else {
                // Misses are counted cumulatively, not consecutively, and the sixth one stops the
                // scan. For script abc and text axc, a matches at 0, b misses, and c matches at 2,
                // so the result is the index of c.
                unMatched++
                if (unMatched > GREEDY_SCRIPT_UNMATCHED_SKIP_MAX) break
            }
        }
        return lastScr
    }

    /**
     * 按标点切分讲稿，逐段判断是否大体出现在 ASR 中，返回从头连续匹配的最后一段的结束下标。
     */
    fun matchedEndCharIndexInclusive(script: String, asr: String): Int? {
        val segments = splitScriptIntoSegments(script)
        if (segments.isEmpty()) return null
        val full = normalizedMatchChars(asr)
        var last = -1
        for (seg in segments) {
            // Stays true until some segment has been accepted, so skipped blank leading segments
            // keep the prefix check for the next one.
            val isFirst = (last < 0)
            val segStr = script.substring(seg.start, seg.endInclusive + 1)
            if (segStr.isBlank()) continue
            val sf = normalizedMatchChars(segStr)
            // Each segment is compared with the whole recognised text, not with what follows the
            // previous match. A segment with no matchable characters, such as a lone comma, counts
            // as matched and moves last to its end.
            if (isSegmentMostlyMatchedInAsrLists(sf, full, isFirst)) {
                last = seg.endInclusive
            } else {
                // The first unmatched segment ends progress even if later segments would match.
                break
            }
        }
        return if (last >= 0) last else null
    }

    /** 按句读标点与换行切出的稿段区间（含分隔符）。 */
    private data class ScriptSegmentSpan(val start: Int, val endInclusive: Int)

    private fun splitScriptIntoSegments(script: String): List<ScriptSegmentSpan> {
        if (script.isEmpty()) return emptyList()
        val spans = ArrayList<ScriptSegmentSpan>()
        val delimiters = charArrayOf(
            '\r', '\n',
            '。', '！', '？', '…', '，', '；', '、', '：', ',', ';', '!', '?'
        )
        var segStart = 0
        var i = 0
        while (i < script.length) {
            val c = script[i]
            // A CRLF pair is one delimiter; the span ends at the carriage return, and the newline
            // belongs to no span.
            val twoByte = c == '\r' && i + 1 < script.length && script[i + 1] == '\n'
            if (twoByte || c in delimiters) {
                if (i >= segStart) {
                    // Spans include their delimiter, so consecutive delimiters produce
                    // one-character spans.
                    spans.add(ScriptSegmentSpan(segStart, i))
                }
                segStart = if (twoByte) i + 2 else i + 1
                if (twoByte) {
                    i++
                }
            }
            i++
        }
        /**
         * Text after the last delimiter forms a final span.
         */
        if (segStart < script.length) {
            spans.add(ScriptSegmentSpan(segStart, script.length - 1))
        }
        if (spans.isEmpty()) {
            spans.add(ScriptSegmentSpan(0, script.length - 1))
        }
        return spans
    }

    /** 首段允许 ASR 前缀逐字宽容匹配；否则看 LCS 是否达到比例阈值。 */
    private fun isSegmentMostlyMatchedInAsrLists(
        seg: List<Char>,
        asr: List<Char>,
        isFirst: Boolean
    ): Boolean {
        if (seg.isEmpty()) return true
        if (asr.isEmpty()) return false
        // Integer ceiling of 7n/10: n = 5 gives (35+9)/10 = 4, and n = 10 gives 7.
        val l = (seg.size * MATCH_NUMERATOR + MATCH_DENOMINATOR - 1) / MATCH_DENOMINATOR
        if (isFirst) {
            // 首段：ASR 前缀与稿段逐字宽容相等即通过。
            if (asr.size >= seg.size) {
                var ok = true
                for (k in seg.indices) {
                    if (!asrConfusableMatch(seg[k], asr[k])) {
                        ok = false
                        break
                    }
                }
                if (ok) return true
            }
        }
        return lcsLength(seg, asr) >= l
    }

    private fun lcsLength(a: List<Char>, b: List<Char>): Int {
        val n = a.size
        val m = b.size
        if (n == 0 || m == 0) return 0
        // The table is (n+1) by (m+1) with m the whole recognised text, so time and memory grow
        // with n*m.
        val dp = Array(n + 1) { IntArray(m + 1) }
        for (i in 1..n) {
            for (j in 1..m) {
                dp[i][j] = if (asrConfusableMatch(a[i - 1], b[j - 1])) {
                    dp[i - 1][j - 1] + 1
                } else {
                    max(dp[i - 1][j], dp[i][j - 1])
                }
            }
        }
        return dp[n][m]
    }

    /**
     * 字符宽容比较：相同字、常见 ASR 误识字对，或预热过的稿面字与 ASR 字有相同的无调拼音。
     */
    private fun asrConfusableMatch(s: Char, a: Char): Boolean {
        if (s == a) return true
        if ((s == '见' && a == '在') || (s == '在' && a == '见')) return true
        if ((s == '场' && a == '\u5385') || (s == '\u5385' && a == '场')) return true
        if ((s == '求' && a == '寻') || (s == '寻' && a == '求')) return true
        if ((s == '视' && a == '是') || (s == '是' && a == '视')) return true
        if ((s == '它' && a == '他') || (s == '他' && a == '它')) return true
        if ((s == '宜' && a == '颐') || (s == '颐' && a == '宜')) return true
        if ((s == '诚' && a == '曾') || (s == '曾' && a == '诚')) return true
        if ((s == '志' && a == '治') || (s == '治' && a == '志')) return true
        if ((s == '士' && a == '气') || (s == '气' && a == '士')) return true
        if ((s == '引' && a == '隐') || (s == '隐' && a == '引')) return true
        if ((s == '义' && a == '意') || (s == '意' && a == '义')) return true
        if ((s == '失' && a == '诗') || (s == '诗' && a == '失')) return true
        if ((s == '懈' && a == '屑') || (s == '屑' && a == '懈')) return true
        if ((s == '遇' && a == '\u8a89') || (s == '\u8a89' && a == '遇')) return true
        if ((s == '光' && a == '观') || (s == '观' && a == '光')) return true
        if ((s == '\u965f' && a == '斗') || (s == '斗' && a == '\u965f')) return true
        if ((s == '罚' && a == '伐') || (s == '伐' && a == '罚')) return true
        if ((s == '罚' && a == '法') || (s == '法' && a == '罚')) return true
        if ((s == '塞' && a == '赛') || (s == '赛' && a == '塞')) return true
        if ((s == '志' && a == '秩') || (s == '秩' && a == '志')) return true
        if ((s == '士' && a == '式') || (s == '式' && a == '士')) return true
        if ((s == '\u794e' && a == '一') || (s == '一' && a == '\u794e')) return true
        if ((s == '允' && a == '云') || (s == '云' && a == '允')) return true
        // Only the first argument is looked up in the prewarmed cache, so order matters and every
        // caller passes the script character first. The other character is queried live on each
        // call and must be ideographic.
        val sSet = scriptCharTonelessSyllables[s]
        if (!sSet.isNullOrEmpty() && Character.isIdeographic(a.code)) {
            val aSet = FollowReadTonelessPinyin.syllablesForHan(a)
            if (aSet.isNotEmpty() && sSet.any { it in aSet }) {
                return true
            }
        }
        return false
    }

    private fun normalizedMatchChars(text: String): List<Char> {
        // NFKC can change the text length, so only characters are returned, not positions.
        val t = Normalizer.normalize(text, Normalizer.Form.NFKC)
            .replace("\uFEFF", "")
            .replace("\u200B", "")
            .replace("\u200C", "")
            .replace("\u200D", "")
        return matchCharSequence(t).map { it.first }
    }

    /** 取出非空白的字母/数字及其在原串中的下标。 */
    private fun matchCharSequence(text: String): List<Pair<Char, Int>> {
        val out = ArrayList<Pair<Char, Int>>()
        text.forEachIndexed { i, ch ->
            if (!ch.isWhitespace() && Character.isLetterOrDigit(ch)) {
                out.add(ch to i)
            }
        }
        return out
    }

    private fun normCharForMatch(c: Char): Char {
        val s = Normalizer.normalize(c.toString(), Normalizer.Form.NFKC)
            .replace("\uFEFF", "")
            .replace("\u200B", "")
            .replace("\u200C", "")
            .replace("\u200D", "")
        // Keeps only the first character of a multi-character result; if normalization leaves
        // nothing, the original character is used.
        return s.getOrElse(0) { c }
    }

    /** 续接对齐时，在首个起点之后最多额外尝试的可匹配起点数。 */
    private const val RESUME_SKIP_MATCHABLE_MAX: Int = 56
}
