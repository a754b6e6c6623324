/*
 * Gives access to AI assistant history by wrapping RecordsDbHelper. Each method passes the context
 * and arguments straight to one RecordsDbHelper call and returns its result unchanged, so the
 * storage rules live in that helper. The history detail screen reads a session through
 * loadMessagesBySessionId and removes it through deleteMessagesBySessionId on a background thread.
 */
package com.xy.arglasses.page.commonActivity

import android.content.Context
import com.xy.arglasses.common.db.RecordsDbHelper

/**
 * AI 助手历史存储工具类。
 */
object AiAssistantHistoryStorage {
    fun hasAny(context: Context): Boolean {
        return RecordsDbHelper.hasAnyAiAssistantHistory(context)
    }

    /**
     * Passes limit on to the helper, using 100 when the caller gives none.
     */
    fun load(context: Context, limit: Int = 100): List<AiAssistantHistoryRecord> {
        return RecordsDbHelper.loadAllAiAssistantHistory(context, limit)
    }

    fun findById(context: Context, id: String): AiAssistantHistoryRecord? {
        return RecordsDbHelper.findAiAssistantHistoryById(context, id)
    }

    fun saveOrUpdate(context: Context, record: AiAssistantHistoryRecord) {
        RecordsDbHelper.upsertAiAssistantHistory(context, record)
    }

    fun deleteById(context: Context, id: String): Boolean {
        return RecordsDbHelper.deleteAiAssistantHistoryById(context, id)
    }

    /**
     * Returns the helper's flag, and the detail screen shows its success or failure toast from it.
     */
    fun deleteMessagesBySessionId(context: Context, sessionId: String): Boolean {
        return RecordsDbHelper.deleteAiAssistantHistoryBySessionId(context, sessionId)
    }

    fun loadMessagesBySessionId(context: Context, sessionId: String): List<AiAssistantHistoryRecord> {
        return RecordsDbHelper.loadAiAssistantMessagesBySessionId(context, sessionId)
    }

    fun clearAll(context: Context): Int {
        return RecordsDbHelper.deleteAllAiAssistantHistory(context)
    }
}
