/*
 * Derives the backend for each speech and AI feature from one preset. Every property is a getter
 * that reads the preset on each access, so all of them change together when the preset changes.
 * ALL_IFLYTEK selects iFlytek everywhere, while ALL_AZURE and MIXED currently resolve to the same
 * Azure or Gemini choices. The final boolean flags compare these derived backends, not the preset
 * itself.
 */
package com.xy.arglasses.config

import com.xy.arglasses.page.ar99.activity.FollowReadAsrBackend
import com.xy.arglasses.page.ar99.activity.SpeechTranscriptionBackend
import com.xy.arglasses.service.aiassistant.AiAssistantBackend

object FeatureBackendConfig {

    @JvmField
    val BACKEND_PRESET: BackendPreset = BackendPreset.ALL_IFLYTEK

    private val preset: BackendPreset
        get() = BACKEND_PRESET

    /**
     * True for both ALL_AZURE and MIXED.
     */
    val USE_AZURE_DIALOGUE: Boolean
        get() = preset != BackendPreset.ALL_IFLYTEK

    val AI_ASSISTANT_BACKEND: AiAssistantBackend
        get() = when (preset) {
            BackendPreset.ALL_IFLYTEK -> AiAssistantBackend.IFLYTEK
            BackendPreset.ALL_AZURE -> AiAssistantBackend.GEMINI
            BackendPreset.MIXED -> AiAssistantBackend.GEMINI
        }

    val SPEECH_TRANSCRIPTION_BACKEND: SpeechTranscriptionBackend
        get() = when (preset) {
            BackendPreset.ALL_IFLYTEK -> SpeechTranscriptionBackend.IFLYTEK
            BackendPreset.ALL_AZURE -> SpeechTranscriptionBackend.AZURE
            BackendPreset.MIXED -> SpeechTranscriptionBackend.AZURE
        }

    /**
     * 同声传译页面是否使用 Azure。
     */
    val USE_AZURE_TRANSLATION_PAGE: Boolean
        get() = when (preset) {
            BackendPreset.ALL_IFLYTEK -> false
            BackendPreset.ALL_AZURE -> true
            BackendPreset.MIXED -> true
        }

    /**
     * 提词器页面是否使用 Azure。
     */
    val USE_AZURE_TELEPROMPTER_PAGE: Boolean
        get() = when (preset) {
            BackendPreset.ALL_IFLYTEK -> false
            BackendPreset.ALL_AZURE -> true
            BackendPreset.MIXED -> true
        }

    /**
     * 提词器跟读所用的语音识别 backend。
     */
    val TELEPROMPTER_FOLLOW_ASR_BACKEND: FollowReadAsrBackend
        get() = when (preset) {
            BackendPreset.ALL_IFLYTEK -> FollowReadAsrBackend.IFLYTEK
            BackendPreset.ALL_AZURE -> FollowReadAsrBackend.AZURE
            BackendPreset.MIXED -> FollowReadAsrBackend.AZURE
        }

    val isAzureSpeechTranscriptionEnabled: Boolean
        @JvmStatic
        get() = SPEECH_TRANSCRIPTION_BACKEND == SpeechTranscriptionBackend.AZURE

    val isGeminiAiAssistantEnabled: Boolean
        @JvmStatic
        get() = AI_ASSISTANT_BACKEND == AiAssistantBackend.GEMINI

    /**
     * Follows TELEPROMPTER_FOLLOW_ASR_BACKEND, which can differ from USE_AZURE_TELEPROMPTER_PAGE
     * only if one of the two mappings is edited.
     */
    val isAzureTeleprompterFollowEnabled: Boolean
        @JvmStatic
        get() = TELEPROMPTER_FOLLOW_ASR_BACKEND == FollowReadAsrBackend.AZURE
}
