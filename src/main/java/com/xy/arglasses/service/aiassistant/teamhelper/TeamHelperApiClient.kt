/*
 * Talks to a chat-completions HTTP API at config.baseUrl with a Bearer key, which is the trimmed
 * config.apiKey. getModels makes a one-shot GET and passes the raw body or an error to a callback.
 * streamChat POSTs a streaming request and reads the reply as server-sent events. It parses
 * choices[0].delta from each data line and gives the listener the text built up so far:
 * onFirstContent once, then onDelta, then onComplete on [DONE] or on close. One stream is tracked
 * at a time through chatEventSource, chatCanceledByUser and chatCompleted, so each new streamChat
 * or cancelChat stops the previous stream.
 */
package com.xy.arglasses.service.aiassistant.teamhelper

import android.os.SystemClock
import android.util.Log
import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources
import org.json.JSONObject

/**
 * TeamHelper HTTP 客户端（专用）
 */
class TeamHelperApiClient(
    private val config: TeamHelperConfig,
) {
    /**
     * Used only to serialize the ChatCompletionRequest body for streamChat.
     */
    private val gson = Gson()
    private val jsonMedia = "application/json; charset=utf-8".toMediaType()
    /**
     * In OkHttp the read timeout applies to each read, so a stream can run longer than five
     * minutes as long as some data keeps arriving.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.MINUTES)
        .writeTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(httpLoggingInterceptor())
        .build()

    /**
     * Built from the same client, so SSE streams share its timeouts and logging interceptor.
     */
    private val sseFactory = EventSources.createFactory(client)

    /** 当前流式对话的 [EventSource]；用户中断或新请求时 cancel。 */
    @Volatile
    private var chatEventSource: EventSource? = null

    /**
     * Set by cancelChat and cleared at the start of each streamChat; onFailure reads it to stay
     * silent after a user cancel.
     */
    @Volatile
    private var chatCanceledByUser = false

    /** 当前流式对话的 completed 标记；被新请求取代时置位，旧流随后的回调不再回调 onError，也不再清空 [chatEventSource]。 */
    @Volatile
    private var chatCompleted: AtomicBoolean? = null

    /**
     * 手动停止当前流式对话；随后的 onFailure 不再回调 onError。
     */
    fun cancelChat() {
        // The flag is set before cancel so that the onFailure caused by cancelling sees it and
        // skips onError.
        chatCanceledByUser = true
        chatEventSource?.cancel()
        chatEventSource = null
    }

    /**
     * Stays true from the end of streamChat until cancel, completion, close or failure clears
     * chatEventSource.
     */
    fun hasActiveChat(): Boolean = chatEventSource != null

    /** 详细 HTTP 日志：logcat 过滤 **TeamHelperHttp** */
    private fun httpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor { message ->
            Log.d(LOG_TAG, message)
        }.apply {
            // HEADERS：请求方法/URL/携带的 header（Authorization 已脱敏）、响应 code/content-type
            // 不打印 body
            level = HttpLoggingInterceptor.Level.HEADERS
            // The header's value is replaced in log lines, so the key is not printed.
            redactHeader("Authorization")
        }
    }

    /**
     * An empty key fails synchronously on the caller's thread; otherwise the callback runs on an
     * OkHttp dispatcher thread.
     */
    fun getModels(callback: (Result<String>) -> Unit) {
        val key = config.apiKey.trim()
        if (key.isEmpty()) {
            callback(Result.failure(IllegalStateException("TeamHelper apiKey 为空")))
            return
        }
        val url = "${config.baseUrl.trimEnd('/')}/v1/models"
        Log.d(LOG_TAG, "GET $url")
        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $key")
            .get()
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback(Result.failure(e))
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after the body has been read once as a string.
                response.use { r ->
                    val body = r.body?.string().orEmpty()
                    Log.d(LOG_TAG, "GET /v1/models ← ${r.code} bodyLen=${body.length}")
                    if (!r.isSuccessful) {
                        callback(Result.failure(IOException("HTTP ${r.code}: $body")))
                        return
                    }
                    callback(Result.success(body))
                }
            }
        })
    }

    fun streamChat(messages: List<TeamHelperApiMessage>, listener: TeamHelperStreamListener) {
        // 同一时刻只允许一个流式对话；新的流式对话会取消上一个（如果有），如同用户中断
        chatCompleted?.set(true)
        chatEventSource?.cancel()
        chatEventSource = null
        chatCanceledByUser = false

        val key = config.apiKey.trim()
        // The previous stream has already been cancelled by this point, so an empty key leaves no
        // active chat and reports the error synchronously.
        if (key.isEmpty()) {
            listener.onError(IllegalStateException("TeamHelper apiKey 为空"))
            return
        }
        val payload = gson.toJson(
            ChatCompletionRequest(
                model = config.defaultModel,
                stream = true,
                messages = messages
            )
        )
        val url = "${config.baseUrl.trimEnd('/')}/v1/chat/completions"

        Log.d(LOG_TAG, "POST $url stream=true (okhttp-sse) body=$payload")

        val request = Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $key")
            .header("Accept", "text/event-stream")
            .post(payload.toRequestBody(jsonMedia))
            .build()

        // A monotonic clock; the elapsed times in all of this stream's logs are measured from
        // here.
        val requestStartMs = SystemClock.elapsedRealtime()
        Log.d(LOG_TAG, "SSE request start (okhttp-sse EventSource)")

        var fullText = ""
        var firstContentEmitted = false
        var chunkIndex = 0
        // Guards this stream's terminal callbacks so that they fire at most once and later events
        // are ignored.
        val completed = AtomicBoolean(false)
        chatCompleted = completed

        val eventSource = sseFactory.newEventSource(request, object : EventSourceListener() {
            override fun onOpen(eventSource: EventSource, response: Response) {
                val elapsed = SystemClock.elapsedRealtime() - requestStartMs
                Log.d(
                    LOG_TAG,
                    "${response.code} (+${elapsed}ms) contentType=${response.header("Content-Type")}"
                )
            }

            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                if (completed.get()) return
                // data 可能包含多行，逐行去空白后处理
                data.split("\n").forEach { line ->
                    if (completed.get()) return
                    val clean = line.trim()
                    if (clean.isEmpty()) return@forEach
                    processPayload(clean)
                }
            }

            // The server ended the stream without [DONE]; the text gathered so far still completes
            // normally.
            override fun onClosed(eventSource: EventSource) {
                if (completed.get()) return
                chatEventSource = null
                Log.d(LOG_TAG, "SSE onClosed (no [DONE] in stream)")
                tryComplete("onClosed")
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                if (completed.get()) return
                chatEventSource = null
                // After a user cancel the stream ends silently, with neither onError nor
                // onComplete.
                if (chatCanceledByUser) {
                    completed.set(true)
                    return
                }
                completed.set(true)
                // Error sources are checked in order: the throwable, then a non-2xx response with
                // its body, then a generic error.
                if (t != null) {
                    listener.onError(t)
                    return
                }
                if (response != null && !response.isSuccessful) {
                    // Reading the error body can throw; the message then falls back to empty.
                    val msg = try {
                        response.body?.string().orEmpty()
                    } catch (_: Exception) {
                        ""
                    }
                    Log.d(LOG_TAG, "chat error body: $msg")
                    listener.onError(IOException("HTTP ${response.code}: $msg"))
                    return
                }
                listener.onError(IOException("SSE onFailure (no body)"))
            }

            private fun tryComplete(reason: String) {
                // compareAndSet lets only the first of [DONE] or onClosed deliver onComplete.
                if (!completed.compareAndSet(false, true)) return
                chatEventSource = null
                val elapsed = SystemClock.elapsedRealtime() - requestStartMs
                // If no non-blank content ever came, onFirstContent still fires, with empty or
                // blank text, before onComplete.
                if (!firstContentEmitted) {
                    listener.onFirstContent(fullText)
                    firstContentEmitted = true
                }
                Log.d(
                    LOG_TAG,
                    "$reason replyLen=${fullText.length} totalElapsed=${elapsed}"
                )
                listener.onComplete(fullText)
            }

            private fun processPayload(payload: String) {
                val normalized = payload.trim()
                if (normalized == "[DONE]") {
                    tryComplete(reason = "[DONE]")
                    return
                }
                // Null when the line is not JSON or has no choices[0].delta; such lines are logged
                // and skipped.
                val deltaParts = extractDeltaParts(normalized)
                if (deltaParts == null) {
                    Log.d(LOG_TAG, "SSE parse skip payload=${normalized.take(300)}")
                    return
                }
                val (delta, reasoning) = deltaParts
                val elapsed = SystemClock.elapsedRealtime() - requestStartMs
                // Reasoning text is only logged; it never enters fullText or the listener
                // callbacks.
                if (reasoning.isNotEmpty()) {
                    val reasoningOneLine = reasoning.replace("\n", "")
                    Log.d(
                        LOG_TAG,
                        "SSE thinking (+${elapsed}ms) Δlen=${reasoning.length} reasoning=\"$reasoningOneLine\""
                    )
                }
                if (delta.isEmpty()) return
                // The listener always receives the whole text so far, never the single delta.
                fullText += delta
                val deltaOneLine = delta.replace("\n", "")
                // Leading blank deltas are kept but not emitted: "\n" and then "Hi" yield
                // onFirstContent("\nHi").
                if (!firstContentEmitted && fullText.isBlank()) {
                    Log.d(LOG_TAG, "SSE skip blank-only (+${elapsed}ms) Δlen=${delta.length}$deltaOneLine\"")
                    return
                }
                // Counts emitted chunks; the first is #1 and onDelta logs start at 2.
                chunkIndex++
                if (!firstContentEmitted) {
                    Log.d(
                        LOG_TAG,
                        "SSE #1 firstContent (+${elapsed}ms from request) Δlen=${delta.length} totalLen=${fullText.length}$deltaOneLine\""
                    )
                    firstContentEmitted = true
                    listener.onFirstContent(fullText)
                } else {
                    Log.d(
                        LOG_TAG,
                        "$chunkIndex delta (+${elapsed}ms) Δlen=${delta.length} totalLen=${fullText.length}$deltaOneLine\""
                    )
                    listener.onDelta(fullText)
                }
            }
        })

        // Assigned only after the EventSource is created; hasActiveChat and cancelChat use this
        // reference.
        chatEventSource = eventSource
    }

    /**
     * {"choices":[{"delta":{"content":"Hi"}}]} gives DeltaParts("Hi", ""), since missing keys
     * default to "". Invalid JSON or an empty choices array gives null.
     */
    private fun extractDeltaParts(jsonLine: String): DeltaParts? {
        return try {
            val jsonObj = JSONObject(jsonLine)
            val choices = jsonObj.optJSONArray("choices") ?: return null
            if (choices.length() == 0) return null
            val first = choices.optJSONObject(0) ?: return null
            val delta = first.optJSONObject("delta") ?: return null
            val content = delta.optString("content", "")
            val reasoning = delta.optString("reasoning_content", "")
            DeltaParts(content, reasoning)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Holds the answer text and the reasoning text of one streamed chunk.
     */
    private data class DeltaParts(
        val content: String,
        val reasoningContent: String
    )

    private companion object {
        /**
         * Shared by the HTTP logging interceptor and the direct Log.d calls.
         */
        const val LOG_TAG = "TeamHelperHttp"
    }
}
