/*
 * Message record holding an Int type code, text, a Long timestamp and an actions flag defaulting
 * to true.
 */
package com.xy.arglasses.page.commonActivity

data class AiAssistantMessage(
    val type: Int,
    val content: String,
    val timeMs: Long,
    val actionsEnabled: Boolean = true
) {
    /**
     * Nothing in the class checks that type holds one of these codes.
     */
    companion object {
        const val TYPE_USER = 0
        const val TYPE_AI = 1
        const val TYPE_AI_THINKING = 2
        const val TYPE_USER_PENDING = 3
    }
}
