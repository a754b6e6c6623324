/*
 * One chat turn, holding its role ("user" or "model" here) and its text.
 */
package com.xy.arglasses.service.gemini

data class GeminiMessage(val role: String, val text: String)
