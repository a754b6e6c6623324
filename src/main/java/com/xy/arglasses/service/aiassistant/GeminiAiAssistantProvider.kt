/*
 * Adapts the shared Azure speech recognizer and a Gemini chat manager to the assistant provider
 * contract. init must run before beginAsrUtterance, which reads the stored application context to
 * pick the recognition language. Recognizer events are reposted to the main thread and turned into
 * status strings. Chat stream events are forwarded directly with their own numbering. Three things
 * stop the recognizer: a final transcript, a failure, or the delayed stop after input ends. That
 * is why a new utterance first clears any pending delayed stop.
 */
package com.xy.arglasses.service.aiassistant

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.xy.arglasses.service.azure.AzureSpeechAsrManager
import com.xy.arglasses.service.gemini.GeminiChatManagers

class GeminiAiAssistantProvider : AiAssistantProvider {
    private val mainHandler = Handler(Looper.getMainLooper())

    private var appContext: Context? = null
    private var asrCallback: AsrResultCallback? = null
    private var llmCallback: LlmResultCallback? = null
    private val chatManager by lazy { GeminiChatManagers.chatManager() }
    /**
     * Kept as one instance so that removeCallbacks cancels exactly the stop scheduled by
     * endAsrUtterance.
     */
    private val delayedAsrStop = Runnable { AzureSpeechAsrManager.stop() }

    override fun init(context: Context, deviceId: String) {
        appContext = context.applicationContext
    }

    override fun setAsrResultCallback(callback: AsrResultCallback?) {
        asrCallback = callback
        if (callback == null) {
            AzureSpeechAsrManager.setListener(null)
            return
        }
        AzureSpeechAsrManager.setListener(object : AzureSpeechAsrManager.Listener {
            override fun onOpen() = Unit

            override fun onTranscript(text: String, isFinal: Boolean) {
                // Partial transcripts report "1" and the final one reports "2", the same values
                // the chat stream uses for in-progress and complete.
                val status = if (isFinal) "2" else "1"
                mainHandler.post { callback.onResult(status, text) }
                if (isFinal) {
                    // A final transcript ends the session at once instead of waiting for the
                    // delayed stop.
                    mainHandler.post { AzureSpeechAsrManager.stop() }
                }
            }

            override fun onFailure(message: String?, throwable: Throwable?) {
                // A failure reports "-1" with an empty message if none was given, then stops the
                // recognizer.
                mainHandler.post { callback.onResult("-1", message.orEmpty()) }
                mainHandler.post { AzureSpeechAsrManager.stop() }
            }

            override fun onClosed() = Unit
        })
    }

    override fun setLlmResultCallback(callback: LlmResultCallback?) {
        llmCallback = callback
    }

    override fun beginAsrUtterance() {
        // requireNotNull throws IllegalArgumentException if init has not stored a context yet.
        val context = requireNotNull(appContext)
        // Clears a stop still pending from the previous utterance, so it cannot cut this one off
        // partway through.
        mainHandler.removeCallbacks(delayedAsrStop)
        AzureSpeechAsrManager.start(overseasAiSpeechLanguage(context))
    }

    override fun writeAsrPcm(audioData: ByteArray?) {
        // Null or empty chunks are dropped and never reach the recognizer.
        if (audioData == null || audioData.isEmpty()) return
        AzureSpeechAsrManager.sendAudioData(audioData)
    }

    override fun endAsrUtterance() {
        AzureSpeechAsrManager.completeInput()
        mainHandler.removeCallbacks(delayedAsrStop)
        // Input is closed first, then the recognizer has 2500 ms to deliver the final transcript
        // before it is stopped. Removing the old callback first keeps only one stop scheduled.
        mainHandler.postDelayed(delayedAsrStop, 2500)
    }

    override fun cancelAsrUtterance() {
        AzureSpeechAsrManager.stop()
    }

    override fun sendChatText(text: String) {
        // Without a chat callback the text is dropped and no request is made.
        val callback = llmCallback ?: return
        chatManager.streamChat(text, object : AiTextStreamCallback {
            private var emittedFirst = false

            override fun onStart() = Unit

            override fun onDelta(fullText: String) {
                // The first delta reports "0" and later ones "1". For deltas "a" and "ab" and then
                // completion "abc", the callback sees 0/a, 1/ab, 2/abc. None of these calls are
                // posted to the main handler.
                val status = if (emittedFirst) "1" else "0"
                emittedFirst = true
                callback.onResult(status, fullText)
            }

            override fun onComplete(fullText: String) {
                callback.onResult("2", fullText)
            }

            override fun onError(throwable: Throwable) {
                callback.onResult("-1", throwable.message.orEmpty())
            }
        })
    }

    override fun stopChatGeneration() {
        chatManager.cancelStreaming()
    }

    override fun clearChatHistory() {
        chatManager.clearHistory()
    }

    override fun release() {
        // Each step is wrapped separately, so a failure while cancelling the chat does not skip
        // shutting down the recognizer.
        runCatching { chatManager.cancelStreaming() }
        runCatching {
            AzureSpeechAsrManager.setListener(null)
            AzureSpeechAsrManager.stop()
        }
    }
}
