/*
 * Decides how far follow-read progress (the floor, an inclusive UTF-16 index into the script) may
 * advance for each recognized-text packet, and whether that advance is committed now or held.
 * findCandidate proposes an end: a bootstrap match near the script start while the floor is
 * negative, otherwise a local window match, and then sentence-level recovery when the local match
 * finds nothing. confirmCandidateIfNeeded then commits the candidate, holds it, or drops it. Calls
 * are expected in pairs per packet: the miss count and pending candidate that
 * confirmCandidateIfNeeded updates are read by the next findCandidate and confirm call.
 */
package com.xy.arglasses.page.ar99.activity.controller

import android.util.Log
import kotlin.math.abs

/**
 * 跟读 V2 的匹配决策器：
 * - 负责“本地推进 / 句子恢复 / bootstrap 粗启动”的匹配策略
 * - 负责“本地小跳提交确认”策略
 * 不负责状态持久化与 UI 刷新。
 */
internal class FollowTeleprompterMatchController(
    private val logFollowRead: (Int, String) -> Unit
) {
    /**
     * Inclusive end of a large-jump candidate still being confirmed; null means no confirmation
     * window is open.
     */
    private var pendingCandidateEndUtf16: Int? = null
    /**
     * Number of consecutive packets whose large-jump candidate stayed within tolerance of the
     * previous one; a new window starts at 1.
     */
    private var pendingCandidateConfirmCount: Int = 0
    /**
     * Counts confirm calls that did not move past the floor, capped at FAIL_STREAK_CAP. It is
     * reset to 0 by any advancing candidate and gates sentenceRecoveryMatch.
     */
    private var consecutiveLocalMatchMissCount: Int = 0

    /** 清理本地推进候选与 miss 计数。 */
    fun reset() {
        resetPendingCandidate()
        consecutiveLocalMatchMissCount = 0
    }

    /** 只清候选确认，不清全局 miss 计数。 */
    fun resetPendingCandidate() {
        pendingCandidateEndUtf16 = null
        pendingCandidateConfirmCount = 0
    }

    /** 在当前 floor 附近找稳定候选；失败时再转入句子级恢复。 */
    fun findCandidate(
        script: String,
        packet: String,
        floorBefore: Int,
        localSliceStart: Int
    ): FollowMatchCandidate? {
        // A negative floor means nothing has been committed yet. Bootstrap hits are tagged
        // EXACT_LOCAL, so with floor -1 any hit passes the jump or confidence branch of
        // confirmCandidateIfNeeded and commits at once.
        return if (floorBefore < 0) {
            // bootstrap：仅准许非常靠前的最佳努力匹配。
            bootstrapMatch(script, packet)?.let { FollowMatchCandidate(it, FollowMatchConfidence.EXACT_LOCAL) }
        } else {
            val local = localProgressMatch(
                script = script,
                packet = packet,
                floorBefore = floorBefore,
                localSliceStart = localSliceStart
            )
            // Sentence recovery is tried only when the local match returns null, and it stays
            // inert until enough misses have built up.
            local ?: sentenceRecoveryMatch(
                script = script,
                packet = packet,
                floorBefore = floorBefore,
                localSliceStart = localSliceStart
            )
        }
    }

    /**
     * 对命中的候选执行“是否立刻提交”判定：
     * - 候选若没有这次落点前进，就一律不提交，也不保留 pending 候选；
     * - EXACT_LOCAL / 小跳：直接提交；
     * - 其他大跳：进入连续确认窗口，降低跨段误判带来的跳屏风险；
     * - 这里命中只允许前进，不能把 floor 往回拉。
     */
    fun confirmCandidateIfNeeded(
        candidate: FollowMatchCandidate?,
        floorBefore: Int
    ): Int? {
        val matchedEnd = candidate?.endUtf16
        // The miss count is updated before the commit decision. A null candidate and a
        // non-advancing candidate both count as misses, even when the candidate is held pending.
        consecutiveLocalMatchMissCount = when {
            matchedEnd != null && matchedEnd > floorBefore -> 0
            else -> (consecutiveLocalMatchMissCount + 1).coerceAtMost(FAIL_STREAK_CAP)
        }
        // Branch order matters: the small-jump rule is checked before the confidence rule, so the
        // pending window is reached only by NEEDS_CONFIRMATION candidates that jump more than
        // IMMEDIATE_COMMIT_MAX_JUMP_UTF16.
        return when {
            matchedEnd == null -> {
                resetPendingCandidate()
                null
            }
            // 候选落点未超过 floor 时直接忽略。
            matchedEnd <= floorBefore -> {
                resetPendingCandidate()
                null
            }
            // 小跳允许立即提交。
            matchedEnd - floorBefore <= IMMEDIATE_COMMIT_MAX_JUMP_UTF16 -> {
                resetPendingCandidate()
                matchedEnd
            }
            // 精确本地命中也允许立即提交；其他大跳才进入跳段确认。
            candidate?.confidence == FollowMatchConfidence.EXACT_LOCAL -> {
                resetPendingCandidate()
                matchedEnd
            }
            // 大跳需连续确认，避免 ASR 抖动导致跨段误跳。
            pendingCandidateEndUtf16 != null &&
                abs(pendingCandidateEndUtf16!! - matchedEnd) <= PENDING_CONFIRM_TOLERANCE_UTF16 -> {
                // Tolerance is measured against the last held end, and the held end then moves to
                // the new one, so it may drift by up to 3 per packet. Example: floor 100 with ends
                // 130, 132, 131 gives counts 1, 2, 3, and 131 is committed.
                pendingCandidateConfirmCount += 1
                pendingCandidateEndUtf16 = matchedEnd
                if (pendingCandidateConfirmCount >= PENDING_CONFIRM_REQUIRED_COUNT) {
                    resetPendingCandidate()
                    matchedEnd
                } else {
                    null
                }
            }
            else -> {
                // A first large jump, or one farther than the tolerance from the held end,
                // restarts the window at count 1.
                pendingCandidateEndUtf16 = matchedEnd
                pendingCandidateConfirmCount = 1
                null
            }
        }
    }

    /** 仅在首段（floor<0）做 bootstrap 粗启动，且命中范围必须足够靠前。 */
    private fun bootstrapMatch(
        script: String,
        packet: String
    ): Int? {
        if (script.isEmpty()) return null
        // Only the first BOOTSTRAP_WINDOW_UTF16 characters are aligned, so the returned index is
        // already relative to the script start.
        val window = script.take(BOOTSTRAP_WINDOW_UTF16)
        val hit = TeleprompterFollowReadAlign.matchedProgressBestEffortEndCharIndexInclusive(
            script = window,
            asr = packet
        ) ?: return null
        // A match ending beyond BOOTSTRAP_MAX_END_UTF16 is discarded entirely, not clamped, so the
        // floor stays negative.
        return hit.takeIf { it <= BOOTSTRAP_MAX_END_UTF16 }
    }

    /**
     * 局部增量匹配主算法：
     * 1) 先在 floor 附近窗口做连续子串精确匹配。
     * 2) 未命中且 packet 尾部足够长时走容错匹配，失败则拒绝。
     * 3) 短尾部走贪心子序列匹配兜底。
     *
     * 注意：最终是否“立即提交”仍由 confirmCandidateIfNeeded 决定。
     */
    private fun localProgressMatch(
        script: String,
        packet: String,
        floorBefore: Int,
        localSliceStart: Int
    ): FollowMatchCandidate? {
        // At or past the last index the floor itself is returned. confirmCandidateIfNeeded sees no
        // advance, drops it and counts a miss.
        if (floorBefore >= script.lastIndex) {
            return FollowMatchCandidate(floorBefore, FollowMatchConfidence.NEEDS_CONFIRMATION)
        }
        val packetTail = packet.takeLast(LOCAL_PACKET_TAIL_MAX_CHARS)
        if (packetTail.isEmpty()) return null

        // Window is [floor-10, floor+60), clamped to localSliceStart, 0 and the script length.
        // Example: floor 100, slice start 95, length 500 gives 95 until 160.
        val windowStart = (floorBefore - LOCAL_WINDOW_BACKTRACK_UTF16)
            .coerceAtLeast(localSliceStart)
            .coerceAtLeast(0)
        val windowEndExclusive = (floorBefore + LOCAL_WINDOW_AHEAD_UTF16)
            .coerceAtMost(script.length)
        // The window is empty when localSliceStart lies at or beyond the window end.
        if (windowStart >= windowEndExclusive) return null

        // A contiguous run ending past the floor wins outright. It is EXACT_LOCAL only if the run
        // is at least LOCAL_EXACT_MATCH_REQUIRED_PACKET_CHARS long.
        exactContiguousProgressMatch(
            script = script,
            packetTail = packetTail,
            floorBefore = floorBefore,
            from = windowStart,
            toExclusive = windowEndExclusive
        )?.let { exact ->
            val confidence = when {
                exact.matchLength >= LOCAL_EXACT_MATCH_REQUIRED_PACKET_CHARS -> FollowMatchConfidence.EXACT_LOCAL
                else -> FollowMatchConfidence.NEEDS_CONFIRMATION
            }
            return FollowMatchCandidate(exact.endUtf16, confidence)
        }

        // 长切片：只走容错匹配，未命中则拒绝。
        if (packetTail.length >= LOCAL_EXACT_MATCH_REQUIRED_PACKET_CHARS) {
            val strictOnly = tolerantLocalProgressMatch(
                script = script,
                packetTail = packetTail,
                floorBefore = floorBefore,
                from = windowStart,
                toExclusive = windowEndExclusive
            )
            if (strictOnly != null) {
                return strictOnly
            }
            logFollowRead(
                Log.DEBUG,
                "跟读V2 reject low-confidence packetTail='${packetTail.take(24)}' " +
                    "floor=$floorBefore window=$windowStart..$windowEndExclusive"
            )
            return null
        }

        // 短切片：走贪心子序列匹配。
        val packetTailForMatch = packetTail
        // 只接受落在 floor 之后的命中，避免匹配到已读句首。
        val floorAnchor = (floorBefore - 2).coerceAtLeast(windowStart)
        // Here the tail is 1 to 3 characters. Each anchor from floor-2 to floor+32, clamped to the
        // window, yields a suffix of the window to align against.
        var bestEnd: Int? = null
        for (anchor in floorAnchor..(floorBefore + LOCAL_START_AHEAD_UTF16).coerceAtMost(windowEndExclusive - 1)) {
            val window = script.substring(anchor, windowEndExclusive)
            // 较长 packet 需先通过严格匹配门槛，再取贪心子序列落点。
            if (packetTailForMatch.length >= 5) {
                val strictRel = TeleprompterFollowReadAlign.matchedProgressEndCharIndexInclusive(
                    script = window,
                    asr = packetTailForMatch
                )
                if (strictRel == null || strictRel < 0) continue
            }
            val rel = TeleprompterFollowReadAlign.greedySubsequenceEndCharIndexInclusive(
                script = window,
                asr = packetTailForMatch
            ) ?: continue
            // The greedy result is relative to the anchor's substring, so the anchor is added to
            // get a script index.
            val end = anchor + rel
            // Among ends past the floor, the smallest is kept, giving the most conservative
            // advance.
            if (end > floorBefore && (bestEnd == null || end < bestEnd!!)) {
                bestEnd = end
            }
        }
        if (bestEnd != null) {
            // Jump cap is tail length + 4, clamped to 3..24. Example: a 2-char tail caps at
            // floor+6, which commits immediately, while a 3-char tail caps at floor+7 and needs
            // confirmation.
            val maxJumpUtf16 = (packetTailForMatch.length + LOCAL_MATCH_EXTRA_UTF16)
                .coerceIn(LOCAL_MATCH_MIN_JUMP_UTF16, LOCAL_MATCH_MAX_JUMP_UTF16)
            return FollowMatchCandidate(
                endUtf16 = bestEnd!!.coerceAtMost(floorBefore + maxJumpUtf16),
                confidence = FollowMatchConfidence.NEEDS_CONFIRMATION
            )
        }
        return null
    }

    /**
     * Best-effort alignment over the same anchors as the greedy path. Each hit is scored and must
     * reach tolerantLocalMinScore; the highest score wins, and ties go to the earlier end. The
     * result is always NEEDS_CONFIRMATION and is capped like the greedy path.
     */
    private fun tolerantLocalProgressMatch(
        script: String,
        packetTail: String,
        floorBefore: Int,
        from: Int,
        toExclusive: Int
    ): FollowMatchCandidate? {
        var bestEnd: Int? = null
        var bestScore = 0
        val floorAnchor = (floorBefore - 2)
            .coerceAtLeast(from)
        for (anchor in floorAnchor..(floorBefore + LOCAL_START_AHEAD_UTF16).coerceAtMost(toExclusive - 1)) {
            val window = script.substring(anchor, toExclusive)
            val rel = TeleprompterFollowReadAlign.matchedProgressBestEffortEndCharIndexInclusive(
                script = window,
                asr = packetTail
            ) ?: continue
            if (rel < 0) continue
            val score = bestEffortSentenceScore(
                window = window,
                packetTail = packetTail,
                rel = rel
            )
            // The threshold depends only on tail length. Example: an 8-char tail needs 7 in-order
            // hits, and a 20-char tail needs 18.
            val minScore = tolerantLocalMinScore(packetTail.length)
            if (score < minScore) continue
            val end = anchor + rel
            // Hits at or before the floor are skipped only after scoring, so they never set
            // bestScore.
            if (end <= floorBefore) continue
            if (score > bestScore || (score == bestScore && (bestEnd == null || end < bestEnd!!))) {
                bestScore = score
                bestEnd = end
            }
        }
        val resolvedEnd = bestEnd
        if (resolvedEnd != null) {
            logFollowRead(
                Log.INFO,
                "跟读V2 tolerant local hit floor=$floorBefore candidate=$resolvedEnd score=$bestScore " +
                    "packetTail='${packetTail.take(24)}'"
            )
            // Tails reaching this method are at least 4 long, so the cap is length + 4 up to 24.
            // Example: a 20-char tail caps at floor+24.
            val maxJumpUtf16 = (packetTail.length + LOCAL_MATCH_EXTRA_UTF16)
                .coerceIn(LOCAL_MATCH_MIN_JUMP_UTF16, LOCAL_MATCH_MAX_JUMP_UTF16)
            return FollowMatchCandidate(
                endUtf16 = resolvedEnd.coerceAtMost(floorBefore + maxJumpUtf16),
                confidence = FollowMatchConfidence.NEEDS_CONFIRMATION
            )
        }
        return null
    }

    /**
     * 句子级恢复兜底：
     * - 仅在连续 miss 达到阈值后启用；
     * - 只向后读少量句子；
     * - 命中仍走 NEEDS_CONFIRMATION，交由外层防抖确认决定是否提交。
     */
    private fun sentenceRecoveryMatch(
        script: String,
        packet: String,
        floorBefore: Int,
        localSliceStart: Int
    ): FollowMatchCandidate? {
        // The miss count reflects earlier confirm calls, so recovery first runs on the packet
        // after three non-advancing confirmations.
        if (consecutiveLocalMatchMissCount < SENTENCE_RECOVERY_MIN_MISS_COUNT) return null
        val packetTail = packet.takeLast(SENTENCE_RECOVERY_PACKET_MAX_CHARS)
        if (packetTail.length < SENTENCE_RECOVERY_MIN_PACKET_CHARS) return null

        var bestEnd: Int? = null
        var bestScore = 0
        val sentences = nextSentenceRanges(
            script = script,
            floorBefore = floorBefore,
            localSliceStart = localSliceStart,
            maxSentences = SENTENCE_RECOVERY_LOOKAHEAD_SENTENCES
        )
        sentences.forEach { (start, endExclusive) ->
            if (start >= endExclusive) return@forEach
            // An exact run inside a sentence is scored by its longest common contiguous run. The
            // sentence is then finished even if that score is below the minimum, so best-effort
            // alignment is skipped for it.
            exactContiguousProgressMatch(
                script = script,
                packetTail = packetTail,
                floorBefore = floorBefore,
                from = start,
                toExclusive = endExclusive
            )?.let { exact ->
                val score = contiguousMatchScore(
                    script = script,
                    packetTail = packetTail,
                    from = start,
                    toExclusive = endExclusive
                )
                // A strictly greater score is required, so on ties the earlier sentence keeps the
                // win.
                if (score >= SENTENCE_RECOVERY_MIN_SCORE && score > bestScore) {
                    bestScore = score
                    bestEnd = exact.endUtf16
                }
                return@forEach
            }
            val window = script.substring(start, endExclusive)
            val rel = TeleprompterFollowReadAlign.matchedProgressBestEffortEndCharIndexInclusive(
                script = window,
                asr = packetTail
            ) ?: return@forEach
            if (rel < 0) return@forEach
            val score = bestEffortSentenceScore(
                window = window,
                packetTail = packetTail,
                rel = rel
            )
            if (score < SENTENCE_RECOVERY_MIN_SCORE) return@forEach
            if (score > bestScore) {
                bestScore = score
                // Best-effort ends are relative to the sentence substring and are shifted by its
                // start.
                bestEnd = start + rel
            }
        }
        val resolvedEnd = bestEnd ?: return null
        logFollowRead(
            Log.INFO,
            "跟读V2 sentence recovery hit floor=$floorBefore candidate=$resolvedEnd " +
                "score=$bestScore miss=$consecutiveLocalMatchMissCount"
        )
        // Unlike the local paths, no jump cap is applied here. Larger jumps rely on the pending
        // confirmation window instead.
        return FollowMatchCandidate(
            endUtf16 = resolvedEnd,
            confidence = FollowMatchConfidence.NEEDS_CONFIRMATION
        )
    }

    /** 从 floor 之后枚举若干句子区间，供恢复匹配复用。 */
    private fun nextSentenceRanges(
        script: String,
        floorBefore: Int,
        localSliceStart: Int,
        maxSentences: Int
    ): List<Pair<Int, Int>> {
        if (script.isEmpty() || maxSentences <= 0) return emptyList()
        // Ranges begin just after the floor, never before localSliceStart or 0.
        var start = (floorBefore + 1).coerceAtLeast(localSliceStart).coerceAtLeast(0)
        if (start >= script.length) return emptyList()
        val out = mutableListOf<Pair<Int, Int>>()
        var cursor = start
        while (cursor < script.length && out.size < maxSentences) {
            val ch = script[cursor]
            // Each range ends just after its delimiter, which it includes. Example: floor 0 on
            // "AB。CD！E" gives (1,3), (3,6) and then the tail (6,7).
            val isSplit = ch == '\n' || ch == '。' || ch == '！' || ch == '？' || ch == '；'
            if (isSplit) {
                val endExclusive = (cursor + 1).coerceAtMost(script.length)
                if (endExclusive > start) {
                    out.add(start to endExclusive)
                }
                start = endExclusive
            }
            cursor += 1
        }
        // Trailing text with no delimiter becomes a final range if there is room for it.
        if (out.size < maxSentences && start < script.length) {
            out.add(start to script.length)
        }
        return out
    }

    /** 以最长公共连续子串长度估计匹配分数。 */
    private fun contiguousMatchScore(
        script: String,
        packetTail: String,
        from: Int,
        toExclusive: Int
    ): Int {
        // Script characters are filtered to letters and digits, but packet characters are compared
        // as given.
        val scriptChars = normalizedIndexedMatchChars(script, from, toExclusive).map { it.first }
        if (scriptChars.isEmpty()) return 0
        val packetChars = packetTail.toList()
        if (packetChars.isEmpty()) return 0
        // Rolling DP for the longest common substring: dp[j] is the run length ending at the
        // previous script character and at packet index j-1. Example: "ABCD" against "XBCY" gives
        // 2.
        var dp = IntArray(packetChars.size + 1)
        var best = 0
        for (i in scriptChars.indices) {
            val next = IntArray(packetChars.size + 1)
            for (j in packetChars.indices) {
                if (scriptChars[i] == packetChars[j]) {
                    next[j + 1] = dp[j] + 1
                    best = maxOf(best, next[j + 1])
                }
            }
            dp = next
        }
        return best
    }

    /** best-effort 打分公式：用窗口前段可读字符按顺序命中 packet 的字符数近似候选质量。 */
    private fun bestEffortSentenceScore(
        window: String,
        packetTail: String,
        rel: Int
    ): Int {
        if (window.isEmpty() || packetTail.isEmpty()) return 0
        val normalizedWindow = buildString(window.length) {
            // Only the window prefix up to and including rel is scored, with punctuation and
            // spaces removed.
            window.take((rel + 1).coerceAtMost(window.length)).forEach { ch ->
                if (ch.isLetterOrDigit()) append(ch)
            }
        }
        var hit = 0
        var idx = 0
        // The packet pointer moves only on a hit, so an unmatched packet character blocks every
        // later one. Example: prefix "ABC" and packet "AXBC" score 1.
        normalizedWindow.forEach { ch ->
            if (idx < packetTail.length && ch == packetTail[idx]) {
                hit += 1
                idx += 1
            }
        }
        return hit
    }

    /**
     * Longest common contiguous run between the filtered window and the packet tail, reported with
     * its original script index. The run must meet the length minimum and end past the floor; the
     * longest wins, and ties go to the earliest end.
     */
    private fun exactContiguousProgressMatch(
        script: String,
        packetTail: String,
        floorBefore: Int,
        from: Int,
        toExclusive: Int
    ): FollowExactMatch? {
        // Each filtered character keeps its original index, so ends are in script coordinates even
        // across skipped punctuation.
        val scriptChars = normalizedIndexedMatchChars(script, from, toExclusive)
        if (scriptChars.isEmpty()) return null
        val packetChars = packetTail.toList()
        if (packetChars.isEmpty()) return null
        val requiredMatchLength = minContiguousMatchLength(packetChars.size)
        var dp = IntArray(packetChars.size + 1)
        var bestLength = 0
        var bestEnd: Int? = null
        for (i in scriptChars.indices) {
            val next = IntArray(packetChars.size + 1)
            for (j in packetChars.indices) {
                if (scriptChars[i].first != packetChars[j]) continue
                val length = dp[j] + 1
                next[j + 1] = length
                // Short runs are still written to next, so they can grow into qualifying runs on
                // later script characters.
                if (length < requiredMatchLength) continue
                val endUtf16 = scriptChars[i].second
                if (endUtf16 <= floorBefore) continue
                if (length > bestLength || (length == bestLength && (bestEnd == null || endUtf16 < bestEnd!!))) {
                    bestLength = length
                    bestEnd = endUtf16
                }
            }
            dp = next
        }
        return bestEnd?.let { FollowExactMatch(endUtf16 = it, matchLength = bestLength) }
    }

    /** 规整化字符并保留脚本原始下标，供 floor 边界判断。 */
    private fun normalizedIndexedMatchChars(
        script: String,
        from: Int,
        toExclusive: Int
    ): List<Pair<Char, Int>> {
        val out = mutableListOf<Pair<Char, Int>>()
        for (idx in from until toExclusive) {
            val ch = script[idx]
            if (ch.isLetterOrDigit()) {
                out.add(ch to idx)
            }
        }
        return out
    }

    /**
     * Example: a tail of 2 requires 2, 4 requires 3, 7 requires 4, and 20 requires 5.
     */
    private fun minContiguousMatchLength(packetLength: Int): Int = when {
        packetLength <= 2 -> packetLength
        packetLength <= 4 -> 3
        packetLength <= 7 -> 4
        else -> 5
    }

    /**
     * Example: a tail of 4 requires 3, 6 requires 4, 10 requires 9, and 20 requires 18.
     */
    private fun tolerantLocalMinScore(packetLength: Int): Int = when {
        packetLength <= 4 -> 3
        packetLength <= 6 -> 4
        packetLength <= 10 -> packetLength - 1
        else -> packetLength - 2
    }

    companion object {
        /** bootstrap 最多看前 80 个字符。 */
        private const val BOOTSTRAP_WINDOW_UTF16 = 80

        /** bootstrap 命中末端字符需靠前，避免“误命中后半段”。 */
        private const val BOOTSTRAP_MAX_END_UTF16 = 18

        /** 本地增量只看 packet 的最后若干字符，降低尾噪声干扰。 */
        private const val LOCAL_PACKET_TAIL_MAX_CHARS = 20

        /** 本地增量搜索窗口：floor 向后覆盖范围。 */
        private const val LOCAL_WINDOW_AHEAD_UTF16 = 60

        /** 本地窗口允许从 floor 向前回看的字符数。 */
        const val LOCAL_WINDOW_BACKTRACK_UTF16 = 10

        /** 起点锚点允许向前探测的坐标范围。 */
        private const val LOCAL_START_AHEAD_UTF16 = 32

        private const val LOCAL_START_BACKTRACK_UTF16 = 3

        /** 最小可接受本地命中跳幅。 */
        private const val LOCAL_MATCH_MIN_JUMP_UTF16 = 3

        /** 最大可接受本地命中跳幅（防止一次跨过整段）。 */
        private const val LOCAL_MATCH_MAX_JUMP_UTF16 = 24

        /** 跳幅额外放宽上限。 */
        private const val LOCAL_MATCH_EXTRA_UTF16 = 4

        private const val LOCAL_CONSERVATIVE_CHECK_MIN_PACKET_CHARS = 5
        /**
         * Used in two places: as the run length needed for EXACT_LOCAL and as the tail length that
         * routes to the tolerant-only path.
         */
        private const val LOCAL_EXACT_MATCH_REQUIRED_PACKET_CHARS = 4
        /**
         * Jumps up to this many characters past the floor commit without confirmation.
         */
        private const val IMMEDIATE_COMMIT_MAX_JUMP_UTF16 = 6

        /** 连续本地匹配失败计数的上限。 */
        private const val FAIL_STREAK_CAP = 8
        private const val EXACT_FAST_COMMIT_MIN_CONTIGUOUS_CHARS = 4

        /** 本地候选大跳需要的确认次数与容差。 */
        private const val PENDING_CONFIRM_REQUIRED_COUNT = 3
        /**
         * Maximum distance allowed between consecutive held large-jump ends for the confirmation
         * count to keep growing.
         */
        private const val PENDING_CONFIRM_TOLERANCE_UTF16 = 3

        /** 句子恢复触发阈值：连续本地匹配失败达到该值才尝试句子级恢复。 */
        private const val SENTENCE_RECOVERY_MIN_MISS_COUNT = 3

        /** 句子恢复时最多向后看的句子数。 */
        private const val SENTENCE_RECOVERY_LOOKAHEAD_SENTENCES = 5

        /** 句子恢复时可接受的 packet tail 最长字符数。 */
        private const val SENTENCE_RECOVERY_PACKET_MAX_CHARS = 24

        /** 句子恢复最小片段长度，避免误把极短噪声串当作恢复证据。 */
        private const val SENTENCE_RECOVERY_MIN_PACKET_CHARS = 4

        /** 句子恢复最低可接受“按顺序命中字符数”。 */
        private const val SENTENCE_RECOVERY_MIN_SCORE = 4
    }
}
