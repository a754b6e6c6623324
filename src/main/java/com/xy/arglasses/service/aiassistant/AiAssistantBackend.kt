/*
 * Lists the speech and chat backends that the provider factory can build.
 */
package com.xy.arglasses.service.aiassistant

enum class AiAssistantBackend {
    IFLYTEK,
    TEAMHELPER,
    GEMINI
}
