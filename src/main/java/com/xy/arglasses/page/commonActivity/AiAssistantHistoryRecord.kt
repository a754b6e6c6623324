/*
 * One stored exchange in a session: the user's text, the AI reply, and their times and order.
 */
package com.xy.arglasses.page.commonActivity

data class AiAssistantHistoryRecord(
    val id: String,
    val sessionId: String,
    val sessionCreateTimeMs: Long,
    val messageOrder: Int,
    val sendTimeMs: Long,
    val receiveTimeMs: Long,
    val userText: String,
    val aiText: String
)
