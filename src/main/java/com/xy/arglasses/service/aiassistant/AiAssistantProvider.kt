/*
 * Defines the contract every assistant backend implements. It covers speech recognition run as
 * utterances (begin, write PCM, then end or cancel) and text chat. Results come back through the
 * two callbacks registered on the provider.
 */
package com.xy.arglasses.service.aiassistant

import android.content.Context

interface AiAssistantProvider {
    fun init(context: Context, deviceId: String)
    fun setAsrResultCallback(callback: AsrResultCallback?)
    fun setLlmResultCallback(callback: LlmResultCallback?)
    fun beginAsrUtterance()
    fun writeAsrPcm(audioData: ByteArray?)
    fun endAsrUtterance()
    fun cancelAsrUtterance()
    fun sendChatText(text: String)
    fun stopChatGeneration()
    fun clearChatHistory()
    fun release()
}
