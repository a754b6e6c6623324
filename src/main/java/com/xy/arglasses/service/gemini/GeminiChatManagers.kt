/*
 * Builds a chat manager from the configuration held in GeminiConfigHolder and throws if none is
 * set. Callbacks are posted to the main looper, and the transport is the unconfigured one, so
 * every request fails. Each call returns a new manager with empty history.
 */
package com.xy.arglasses.service.gemini

import android.os.Handler
import android.os.Looper
import com.xy.arglasses.common.log.OverseasVoiceLog

object GeminiChatManagers {
    fun chatManager(): GeminiChatManager {
        val config = GeminiConfigHolder.config
            ?: throw IllegalArgumentException("Gemini configuration not initialized")
        val mainHandler = Handler(Looper.getMainLooper())
        return GeminiChatManager(
            config = config,
            callbackExecutor = { runnable -> mainHandler.post(runnable) },
            transport = UnconfiguredGeminiTransport,
            log = { requestId, event, message ->
                if (event == "ERROR") {
                    // Only ERROR events are logged at error level; all other events go to info.
                    OverseasVoiceLog.error("CHAT", requestId, event, message)
                } else {
                    OverseasVoiceLog.info("CHAT", requestId, event, message)
                }
            },
            logText = { requestId, label, text ->
                OverseasVoiceLog.text(
                    "CHAT",
                    requestId,
                    label,
                    if (label == "REQUEST") "user" else "text",
                    text
                )
            }
        )
    }
}
