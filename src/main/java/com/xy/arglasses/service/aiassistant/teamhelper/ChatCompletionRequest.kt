/*
 * Chat request payload: model name, streaming flag and message list.
 */
package com.xy.arglasses.service.aiassistant.teamhelper

data class ChatCompletionRequest(
    val model: String,
    val stream: Boolean,
    val messages: List<TeamHelperApiMessage>,
)
