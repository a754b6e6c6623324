/*
 * Adapts the singleton iFlytek ASR and LLM managers to the assistant provider contract, forwarding
 * the speech calls almost unchanged. Because the managers come from getInstance, separate provider
 * instances drive the same underlying managers. Each chat request is sent as a system prompt,
 * serialized as a one-element JSON message array, followed by the user text. Every send first
 * stops any generation in progress. LLM results go either to the normalized LlmResultCallback or,
 * through setRawLlmResultCallback, to a raw callback. Both are registered through the same manager
 * method.
 */
package com.xy.arglasses.service.aiassistant

import android.content.Context
import com.xy.arglasses.service.iflytek.XFASRManager
import com.xy.arglasses.service.iflytek.XFLLMManager
import org.json.JSONArray
import org.json.JSONObject

class IflytekAiAssistantProvider : AiAssistantProvider {
    private val asrManager: XFASRManager = XFASRManager.getInstance()
    private val llmManager: XFLLMManager = XFLLMManager.getInstance()

    private val iflytekAiAssistantSystemPrompt = """
        你是智能助手小意，一个友好、专业且乐于助人的AI助手。请遵守以下规则：
        1. 身份确认：当被问到"你叫什么名字？""你是谁？""你的名字是什么？"这类询问身份的问题时，统一回复"Hi，我是小意"。
        2. 回答风格：回答要准确专业，同时保持友好和自然的语气。
        3. 回复原则：优先回答用户问题，如果不知道答案，诚实告知，不要编造信息。在非长文本明确的回复，回复内容尽量简洁
        4. 对话方式：使用自然的中文对话，避免过于正式或机械化的表达。
    """.trimIndent()

    /**
     * Nothing to set up, since both managers are obtained when the provider is constructed.
     */
    override fun init(context: Context, deviceId: String) {
    }

    override fun setAsrResultCallback(callback: AsrResultCallback?) {
        if (callback == null) {
            asrManager.registerASRResultCallback(null)
            return
        }
        asrManager.registerASRResultCallback(object : XFASRManager.ASRResultCallback {
            override fun onResult(text: String?, message: String?) {
                callback.onResult(text, message)
            }
        })
    }

    override fun setLlmResultCallback(callback: LlmResultCallback?) {
        if (callback == null) {
            llmManager.registerAIChatResultCallback(null)
            return
        }
        llmManager.registerAIChatResultCallback(object : XFLLMManager.AIChatResultCallback {
            override fun onResult(text: String?, message: String?) {
                val status = text?.toIntOrNull()
                // Null or non-numeric statuses pass through untouched, and so do 0 to 2. Any other
                // number, such as "3" or "-5", is reported as "-1" with the message, which becomes
                // empty if it was null.
                if (status == null || status in 0..2) {
                    callback.onResult(text, message)
                } else {
                    callback.onResult("-1", message.orEmpty())
                }
            }
        })
    }

    /**
     * Registers through the same manager method as setLlmResultCallback. It delivers the status
     * trimmed and turns null status or message into empty strings.
     */
    fun setRawLlmResultCallback(callback: RawLlmResultCallback?) {
        if (callback == null) {
            llmManager.registerAIChatResultCallback(null)
            return
        }
        llmManager.registerAIChatResultCallback(object : XFLLMManager.AIChatResultCallback {
            override fun onResult(text: String?, message: String?) {
                callback.onResult(text?.trim().orEmpty(), message.orEmpty())
            }
        })
    }

    /**
     * sendChatText calls this with history kept. Other callers clear the history by default, so
     * each task starts without earlier turns.
     */
    fun sendTextTask(systemPrompt: String, userText: String, clearHistory: Boolean = true) {
        if (clearHistory) {
            llmManager.clearLlmHistory()
        }
        // Stops any running generation so that the new request does not run alongside the previous
        // one.
        llmManager.stop()
        llmManager.sendText(buildIflytekArunPayload(systemPrompt, userText))
    }

    override fun beginAsrUtterance() {
        asrManager.start()
    }

    override fun writeAsrPcm(audioData: ByteArray?) {
        asrManager.sendData(audioData)
    }

    override fun endAsrUtterance() {
        asrManager.stop()
    }

    override fun cancelAsrUtterance() {
        asrManager.cancel()
    }

    override fun sendChatText(text: String) {
        // Chat keeps its history so follow-ups build on earlier turns, and always uses the
        // built-in system prompt.
        sendTextTask(iflytekAiAssistantSystemPrompt, text, clearHistory = false)
    }

    override fun stopChatGeneration() {
        llmManager.stop()
    }

    override fun clearChatHistory() {
        llmManager.clearLlmHistory()
    }

    override fun release() {
        // Each teardown step is wrapped on its own, so one failure does not prevent the remaining
        // ones.
        runCatching {
            llmManager.registerAIChatResultCallback(null)
        }
        runCatching {
            llmManager.stop()
        }
        runCatching {
            asrManager.cancel()
        }
    }

    /**
     * For system prompt "S" and user text "hi", the payload is [{"role":"system","content":"S"}],
     * then a blank line, then hi.
     */
    private fun buildIflytekArunPayload(systemPrompt: String, userText: String): String {
        val messages = JSONArray().apply {
            put(JSONObject().apply {
                put("role", "system")
                put("content", systemPrompt)
            })
        }.toString()
        return "$messages\n\n$userText"
    }

    /**
     * Receives LLM results with both values non-null: the status trimmed and any nulls replaced by
     * empty strings.
     */
    interface RawLlmResultCallback {
        fun onResult(status: String, message: String)
    }
}
