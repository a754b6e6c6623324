/*
 * Keeps one conversation session and at most one open turn, and writes each turn to
 * AiAssistantHistoryStorage on a single worker thread shared by all trackers. startHistoryIfNeeded
 * saves a placeholder record with an empty aiText and receiveTimeMs of 0. commitHistoryFinal
 * writes the same id again with the reply and a receive time, then closes the turn.
 * discardPendingHistory and startNewSession delete a placeholder that was never committed. A turn
 * must be opened before it can be committed; a commit with no open turn does nothing.
 */
package com.xy.arglasses.page.commonActivity

import android.content.Context
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The provider is called on every write; when it returns null, that write is dropped without any
 * signal.
 */
internal class AiAssistantConversationHistoryTracker(
    private val contextProvider: () -> Context?
) {
    /**
     * A blank id means no session has started yet; ensureSessionStarted depends on this.
     */
    private var currentSessionId: String = ""
    private var currentSessionCreateTimeMs: Long = 0L
    private var currentMessageOrder: Int = 0

    /**
     * A non-null id marks an open turn. The other pending fields hold copies of the session values
     * taken when the turn opened, so a commit writes the same values.
     */
    private var pendingHistoryId: String? = null
    private var pendingHistorySessionId: String = ""
    private var pendingHistorySessionCreateTimeMs: Long = 0L
    private var pendingHistoryMessageOrder: Int = 0
    private var pendingHistorySendTimeMs: Long = 0L
    private var pendingHistoryUserText: String = ""

    fun startNewSession() {
        // This must run before resetPending, because it reads pendingHistoryId to find the
        // placeholder to delete.
        deletePendingHistoryAsync()
        // Gives ids such as ai_sess_<millis>_<0..9999>; the random suffix keeps two sessions
        // started in the same millisecond apart.
        currentSessionId = "ai_sess_${System.currentTimeMillis()}_${(Math.random() * 10000).toInt()}"
        currentSessionCreateTimeMs = System.currentTimeMillis()
        currentMessageOrder = 0
        resetPending()
    }

    fun ensureSessionStarted() {
        if (currentSessionId.isBlank()) {
            startNewSession()
        }
    }

    fun startHistoryIfNeeded(userText: String) {
        // Only one turn can be open at a time: a second call while a turn is pending is ignored,
        // and so is blank text.
        if (pendingHistoryId != null || userText.isBlank()) {
            return
        }
        ensureSessionStarted()
        // The post-increment gives the first turn of a session order 0, the next order 1, and so
        // on.
        val messageOrder = currentMessageOrder++
        val historyId = "ai_asst_${currentSessionId}_${messageOrder}_${System.currentTimeMillis()}"
        val now = System.currentTimeMillis()

        pendingHistoryId = historyId
        pendingHistorySessionId = currentSessionId
        pendingHistorySessionCreateTimeMs = currentSessionCreateTimeMs
        pendingHistoryMessageOrder = messageOrder
        pendingHistorySendTimeMs = now
        pendingHistoryUserText = userText

        val record = AiAssistantHistoryRecord(
            id = historyId,
            sessionId = pendingHistorySessionId,
            sessionCreateTimeMs = pendingHistorySessionCreateTimeMs,
            messageOrder = pendingHistoryMessageOrder,
            sendTimeMs = now,
            receiveTimeMs = 0L,
            userText = userText,
            aiText = ""
        )
        // The placeholder is written at once, so the user's text is stored even if no reply ever
        // arrives.
        runAsync { context ->
            AiAssistantHistoryStorage.saveOrUpdate(context, record)
        }
    }

    fun commitHistoryFinal(aiText: String) {
        val historyId = pendingHistoryId ?: return
        val sendTimeMs = pendingHistorySendTimeMs
        val userText = pendingHistoryUserText
        val sessionId = pendingHistorySessionId
        val sessionCreateTimeMs = pendingHistorySessionCreateTimeMs
        val messageOrder = pendingHistoryMessageOrder
        // The open turn is cleared before the asynchronous write, so the next startHistoryIfNeeded
        // can open a new turn at once.
        resetPending()
        val record = AiAssistantHistoryRecord(
            id = historyId,
            sessionId = sessionId,
            sessionCreateTimeMs = sessionCreateTimeMs,
            messageOrder = messageOrder,
            sendTimeMs = sendTimeMs,
            receiveTimeMs = System.currentTimeMillis(),
            userText = userText,
            aiText = aiText
        )
        // This reuses the placeholder's id, so the stored row is the one written when the turn
        // opened.
        runAsync { context ->
            AiAssistantHistoryStorage.saveOrUpdate(context, record)
        }
    }

    fun discardPendingHistory() {
        deletePendingHistoryAsync()
        resetPending()
    }

    /**
     * This clears only the in-memory turn and leaves any stored placeholder in place, unlike
     * discardPendingHistory.
     */
    fun resetPending() {
        pendingHistoryId = null
        pendingHistorySessionId = ""
        pendingHistorySessionCreateTimeMs = 0L
        pendingHistoryMessageOrder = 0
        pendingHistorySendTimeMs = 0L
        pendingHistoryUserText = ""
    }

    private fun deletePendingHistoryAsync() {
        val historyId = pendingHistoryId ?: return
        runAsync { context ->
            AiAssistantHistoryStorage.deleteById(context, historyId)
        }
    }

    private fun runAsync(block: (Context) -> Unit) {
        val context = contextProvider() ?: return
        // One worker for every tracker, so a turn's save, update and delete reach the store in order.
        worker.execute {
            // runCatching swallows storage errors, so one failed write neither stops the worker
            // nor reaches the caller.
            runCatching {
                block(context)
            }
        }
    }

    private companion object {
        val worker: ExecutorService = Executors.newSingleThreadExecutor()
    }
}
