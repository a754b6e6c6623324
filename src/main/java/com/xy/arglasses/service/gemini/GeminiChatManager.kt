/*
 * Runs one streaming chat request at a time through a transport and keeps completed user/model
 * turns as history for later requests. Each streamChat cancels the previous request by bumping
 * generation. Every listener event and every executor-delivered callback compares its captured
 * generation with the current one, so results from a superseded request are dropped. transportDone
 * lets at most one terminal outcome act per request. All shared state is touched under one
 * reentrant lock.
 */
package com.xy.arglasses.service.gemini

import com.xy.arglasses.service.aiassistant.AiTextStreamCallback
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/** Streaming multi-turn text chat client over a [GeminiTransport]. */
class GeminiChatManager(
    private val config: GeminiConfig,
    private val callbackExecutor: Executor,
    private val transport: GeminiTransport,
    private val log: (String, String, String) -> Unit = { _, _, _ -> },
    private val logText: (String, String, String) -> Unit = { _, _, _ -> }
) {
    // Holds only finished turns, in user/model pairs, and is appended only when a success is
    // delivered.
    private val history = mutableListOf<GeminiMessage>()
    private val lock = Any()

    // Handle of the stream in flight, or null when nothing is running.
    private var active: GeminiStream? = null
    // Every cancel increments this, so a request acts only while it still equals the value
    // captured at its start.
    private var generation = 0L

    fun cancelStreaming() {
        synchronized(lock) {
            generation++
            active?.cancel()
            active = null
        }
    }

    fun clearHistory() {
        synchronized(lock) {
            // Cancelling first means a running request cannot add its turn to the cleared history.
            cancelStreaming()
            history.clear()
        }
    }

    fun streamChat(text: String, callback: AiTextStreamCallback) {
        synchronized(lock) {
            cancelStreaming()
            val currentGeneration = generation
            val requestId = UUID.randomUUID().toString()
            val startedNs = System.nanoTime()
            val transportDone = AtomicBoolean(false)
            // Shared by the listener methods, each of which touches it under lock.
            val answer = StringBuilder()
            try {
                config.validate()
                require(text.isNotBlank()) { "Gemini input is empty" }
                log(requestId, "START", "provider=gemini model=${config.model} stream=true")
                logText(requestId, "REQUEST", text)
                deliver(currentGeneration) { callback.onStart() }
                // An inline executor runs onStart at once, and that callback may cancel; in that
                // case the transport is never called.
                if (generation != currentGeneration) return

                // The transport gets a copy of history plus the new user message, while history
                // itself is left unchanged here.
                val activeTransport = transport.stream(
                    history.toList() + GeminiMessage("user", text),
                    object : GeminiTransport.Listener {
                        override fun onDelta(text: String) {
                            synchronized(lock) {
                                if (generation != currentGeneration || transportDone.get()) return
                                // Callbacks get the whole text so far: deltas "Hel" then "lo"
                                // deliver "Hel" then "Hello".
                                val fullText = answer.append(text).toString()
                                deliver(currentGeneration) { callback.onDelta(fullText) }
                            }
                        }

                        override fun onComplete() {
                            synchronized(lock) {
                                if (generation != currentGeneration || transportDone.get()) return
                                val responseText = answer.toString()
                                // A blank answer counts as a failure, not a completion.
                                if (responseText.isBlank()) {
                                    fail(
                                        transportDone,
                                        currentGeneration,
                                        requestId,
                                        callback,
                                        IOException("Gemini returned no answer")
                                    )
                                } else if (transportDone.compareAndSet(false, true)) {
                                    active = null
                                    log(
                                        requestId,
                                        "SUCCESS",
                                        "provider=gemini chars=${responseText.length} elapsedMs=" +
                                            TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startedNs)
                                    )
                                    logText(requestId, "RESPONSE", responseText)
                                    // History is updated inside the delivered block, so a cancel
                                    // that happens before the block runs leaves history unchanged.
                                    deliver(currentGeneration) {
                                        history += GeminiMessage("user", text)
                                        history += GeminiMessage("model", responseText)
                                        callback.onComplete(responseText)
                                    }
                                }
                            }
                        }

                        override fun onError(error: Throwable) {
                            fail(transportDone, currentGeneration, requestId, callback, error)
                        }
                    }
                )
                // The unconfigured transport calls onError inside stream(), so transportDone is
                // already set by this point and the handle is cancelled rather than stored.
                if (generation == currentGeneration && !transportDone.get()) {
                    active = activeTransport
                } else {
                    activeTransport.cancel()
                }
            } catch (error: Exception) {
                // Exceptions from validation, the blank-text check, logging or transport.stream
                // take the same failure path.
                fail(transportDone, currentGeneration, requestId, callback, error)
            }
        }
    }

    private fun fail(
        transportDone: AtomicBoolean,
        currentGeneration: Long,
        requestId: String,
        callback: AiTextStreamCallback,
        error: Throwable
    ) {
        // Only the first terminal event of a request gets past this check.
        if (!transportDone.compareAndSet(false, true)) return
        synchronized(lock) {
            // A superseded request reports nothing, although its transportDone flag stays set.
            if (generation != currentGeneration) return
            active?.cancel()
            active = null
        }
        log(requestId, "ERROR", "provider=gemini type=${error.javaClass.simpleName}")
        deliver(currentGeneration) { callback.onError(error) }
    }

    // Runs later on the executor, under lock, and is skipped if a cancel or a newer request
    // happened in the meantime.
    private fun deliver(currentGeneration: Long, block: () -> Unit) {
        callbackExecutor.execute {
            synchronized(lock) {
                if (generation == currentGeneration) block()
            }
        }
    }
}
