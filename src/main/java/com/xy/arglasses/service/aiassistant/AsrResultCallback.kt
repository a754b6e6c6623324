/*
 * Receives speech-recognition results as a status string and a message.
 */
package com.xy.arglasses.service.aiassistant

fun interface AsrResultCallback {
    fun onResult(status: String?, message: String?)
}
