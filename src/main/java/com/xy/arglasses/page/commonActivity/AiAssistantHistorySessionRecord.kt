package com.xy.arglasses.page.commonActivity

/**
 * AI 助手对话会话摘要。
 */
data class AiAssistantHistorySessionRecord(
    val sessionId: String,
    val sessionCreateTimeMs: Long,
    val firstMessageOrder: Int,
    val firstUserText: String,
    val firstAiText: String
)
