/*
 * Throttles repeated actions per string key: canClick stores the elapsed-realtime time of each
 * accepted click and rejects any later call on the same key that comes within the interval. The
 * fixed-interval variants delegate to it.
 */
package com.xy.arglasses.common.util

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/**
 * Minimal click debounce utility to avoid duplicated navigation/button actions.
 */
object ClickDebouncer {
    const val INTERVAL_300_MS = 300L
    const val INTERVAL_500_MS = 500L
    const val INTERVAL_800_MS = 800L

    private val lastClickAtMap = ConcurrentHashMap<String, Long>()

    fun canClick(key: String, intervalMs: Long): Boolean {
        val now = SystemClock.elapsedRealtime()
        val lastClickAt = lastClickAtMap[key] ?: 0L
        // Rejected calls leave the stored time unchanged; for example, last=1000, now=1200,
        // interval 300 gives 200 < 300, so the call is rejected and the window still counts from
        // 1000.
        if (now - lastClickAt < intervalMs) {
            return false
        }
        lastClickAtMap[key] = now
        return true
    }

    fun canClick300(key: String): Boolean = canClick(key, INTERVAL_300_MS)

    fun canClick500(key: String): Boolean = canClick(key, INTERVAL_500_MS)

    fun canClick800(key: String): Boolean = canClick(key, INTERVAL_800_MS)
}
