/*
 * Receives chat results as a status string and a message.
 */
package com.xy.arglasses.service.aiassistant

fun interface LlmResultCallback {
    fun onResult(status: String?, message: String?)
}
