/*
 * Builds a provider for the requested backend, falling back to the mutable defaultBackend when the
 * argument is null.
 */
package com.xy.arglasses.service.aiassistant

import com.xy.arglasses.service.aiassistant.teamhelper.TeamHelperAiAssistantProvider

object AiAssistantProviderFactory {

    @JvmField
    var defaultBackend: AiAssistantBackend = AiAssistantBackend.IFLYTEK

    @JvmStatic
    fun create(backend: AiAssistantBackend? = null): AiAssistantProvider {
        return when (backend ?: defaultBackend) {
            AiAssistantBackend.IFLYTEK -> IflytekAiAssistantProvider()
            AiAssistantBackend.TEAMHELPER -> TeamHelperAiAssistantProvider()
            AiAssistantBackend.GEMINI -> GeminiAiAssistantProvider()
        }
    }
}
