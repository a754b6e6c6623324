/*
 * Keeps at most one delayed runnable pending on the given handler. start cancels any pending
 * runnable before arming a new one, and onContentReceived sets the content flag and re-arms the
 * full delay. stop cancels the pending runnable, and resetSessionState also clears the flag passed
 * to onTimeout.
 */
package com.xy.arglasses.page.ar99.translate

import android.os.Handler
import android.util.Log

class TranslateTimeoutController(
    private val tag: String,
    private val handler: Handler,
    private val timeoutDurationMs: Long,
    private val onTimeout: (Boolean) -> Unit
) {
    private var timeoutRunnable: Runnable? = null
    private var hasReceivedContent = false

    fun resetSessionState() {
        stop()
        hasReceivedContent = false
    }

    fun start() {
        stop()
        val runnable = Runnable {
            Log.i(tag, "timeout: no valid content in ${timeoutDurationMs}ms")
            // The flag is read when the runnable fires, so content that arrived before expiry
            // reports true.
            onTimeout(hasReceivedContent)
        }
        timeoutRunnable = runnable
        handler.postDelayed(runnable, timeoutDurationMs)
    }

    fun onContentReceived() {
        hasReceivedContent = true
        start()
    }

    fun stop() {
        timeoutRunnable?.let {
            handler.removeCallbacks(it)
            timeoutRunnable = null
        }
    }
}
