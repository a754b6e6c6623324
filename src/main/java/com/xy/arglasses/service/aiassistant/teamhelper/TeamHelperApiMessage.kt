/*
 * One chat message, a role and its text, sent in the request's message list.
 */
package com.xy.arglasses.service.aiassistant.teamhelper

data class TeamHelperApiMessage(
    val role: String,
    val content: String
)
