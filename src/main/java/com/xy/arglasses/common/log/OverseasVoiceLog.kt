/*
 * Hands out sequential ids shared across all prefixes from one atomic counter, so concurrent
 * callers never receive the same number.
 */
package com.xy.arglasses.common.log

import java.util.concurrent.atomic.AtomicLong

object OverseasVoiceLog {
    const val TAG = "OverseasVoice"

    private val requestSequence = AtomicLong()

    /**
     * The counter starts at 0 and increments before use, so the first id for prefix "req" is
     * "req-1".
     */
    fun nextId(prefix: String): String = "$prefix-${requestSequence.incrementAndGet()}"

    fun info(component: String, id: String, event: String, details: String = "") {

    }

    fun error(component: String, id: String, event: String, details: String) {

    }

    fun text(
        component: String,
        id: String,
        event: String,
        field: String,
        value: String,
        verbose: Boolean = false
    ) {

    }
}
