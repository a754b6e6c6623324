/*
 * Connects the assistant interface to a speech recognizer and a streaming chat client. ASR calls
 * pass straight to the shared XFASRManager instance, and its results go to the registered
 * AsrResultCallback. Chat text is added to an in-memory conversation, trimmed to the configured
 * number of rounds, and sent through TeamHelperApiClient. Stream events are posted to the main
 * thread and reported to the LlmResultCallback as status "0", "1", "2" or "-1". The reply is
 * stored only when the stream completes, and a failed request drops the unanswered user message.
 */
package com.xy.arglasses.service.aiassistant.teamhelper

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.service.aiassistant.AiAssistantProvider
import com.xy.arglasses.service.aiassistant.AsrResultCallback
import com.xy.arglasses.service.aiassistant.LlmResultCallback
import com.xy.arglasses.service.iflytek.XFASRManager

/**
 * 讯飞 ASR + 流式 Chat（与 [TeamHelperConfig] 配置对接）。
 */
class TeamHelperAiAssistantProvider(
    private val config: TeamHelperConfig = TeamHelperConfigHolder.config,
) : AiAssistantProvider {

    /**
     * Set by init and cleared by release; while it is null, the missing-key toast is skipped.
     */
    private var appContext: Context? = null
    private val asrManager: XFASRManager = XFASRManager.getInstance()
    private val apiClient: TeamHelperApiClient = TeamHelperApiClient(config)
    private val mainHandler = Handler(Looper.getMainLooper())

    private var asrCallback: AsrResultCallback? = null
    private var llmCallback: LlmResultCallback? = null

    /** 多轮对话（user / assistant），用于请求接口 */
    private val conversation: MutableList<TeamHelperApiMessage> = ArrayList()

    override fun init(context: Context, deviceId: String) {
        appContext = context.applicationContext
    }

    override fun setAsrResultCallback(callback: AsrResultCallback?) {
        asrCallback = callback
        if (callback == null) {
            asrManager.registerASRResultCallback(null)
            return
        }
        asrManager.registerASRResultCallback(object : XFASRManager.ASRResultCallback {
            override fun onResult(status: String, message: String) {
                callback.onResult(status, message)
            }
        })
    }

    override fun setLlmResultCallback(callback: LlmResultCallback?) {
        llmCallback = callback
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
        // With no LLM callback registered, the text is dropped and never added to the history.
        val cb = llmCallback ?: return
        // A blank key reports "-1" on the main thread without changing the history or calling the
        // API.
        if (config.apiKey.isBlank()) {
            mainHandler.post {
                appContext?.let { ToastUtil.show(it.getString(R.string.teamhelper_api_key_missing)) }
                cb.onResult("-1", "")
            }
            return
        }
        conversation.add(TeamHelperApiMessage(role = "user", content = text))
        trimConversationToLastNRounds()
        // With rounds <= 0, only the just-added user message is sent, so no earlier context
        // reaches the API.
        val messagesForApi = if (config.maxDialogRounds <= 0) {
            listOf(conversation.last())
        } else {
            conversation.toList()
        }
        apiClient.streamChat(
            messages = messagesForApi,
            listener = object : TeamHelperStreamListener {
                override fun onFirstContent(fullText: String) {
                    mainHandler.post { cb.onResult("0", fullText) }
                }

                override fun onDelta(fullText: String) {
                    mainHandler.post { cb.onResult("1", fullText) }
                }

                override fun onComplete(fullText: String) {
                    mainHandler.post {
                        // Only the final text is stored; the partial texts from onFirstContent and
                        // onDelta never enter the history.
                        conversation.add(TeamHelperApiMessage(role = "assistant", content = fullText))
                        trimConversationToLastNRounds()
                        cb.onResult("2", fullText)
                    }
                }

                override fun onError(t: Throwable) {
                    mainHandler.post {
                        // 请求失败时移除未得到回复的 user 消息
                        if (conversation.isNotEmpty() && conversation.last().role.equals("user", ignoreCase = true)) {
                            conversation.removeAt(conversation.lastIndex)
                        }
                        cb.onResult("-1", "")
                    }
                }
            },
        )
    }

    override fun stopChatGeneration() {
        apiClient.cancelChat()
    }

    override fun clearChatHistory() {
        conversation.clear()
    }

    override fun release() {
        apiClient.cancelChat()
        try {
            // Any throwable from cancelling the recognizer is swallowed, so the context is still
            // cleared.
            asrManager.cancel()
        } catch (e: Throwable) {
        }
        appContext = null
    }

    /**
     * 仅保留最近 N 轮 user（含之后的 assistant）；N <= 0 时只保留最后一条 user 起的消息。
     */
    private fun trimConversationToLastNRounds() {
        if (conversation.isEmpty()) return
        if (config.maxDialogRounds <= 0) {
            val startIdx = conversation.indexOfLast { it.role.equals("user", ignoreCase = true) }
            if (startIdx < 0) return
            // The tail is copied before the clear, because a subList view cannot be used after its
            // backing list is cleared.
            val tail = conversation.subList(startIdx, conversation.size).toList()
            conversation.clear()
            conversation.addAll(tail)
            return
        }
        // Scans backwards counting user messages. With N=2 and [u1,a1,u2,a2,u3], u3 and then u2
        // are counted, so cutFromIndex becomes 2 and [u2,a2,u3] is kept.
        var userCount = 0
        var cutFromIndex = 0
        for (i in conversation.indices.reversed()) {
            val role = conversation[i].role
            if (role.equals("user", ignoreCase = true)) {
                userCount++
                if (userCount == config.maxDialogRounds) {
                    cutFromIndex = i
                    break
                }
            }
        }
        // Zero means fewer than N user messages, or the Nth is already first, so nothing is cut.
        if (cutFromIndex <= 0) return
        val tail = conversation.subList(cutFromIndex, conversation.size).toList()
        conversation.clear()
        conversation.addAll(tail)
    }
}
