/*
 * Maps the device's external language setting to the language code used by the AI speech path.
 */
@file:JvmName("AiAssistantProviderKt")

package com.xy.arglasses.service.aiassistant

import android.content.Context
import com.lib.xy.util.LanguageUtil
import com.xy.arglasses.page.ar99.activity.TranslationLanguages
import java.util.Locale

fun overseasAiSpeechLanguage(context: Context): String =
    normalizeAiSpeechLanguage(LanguageUtil.getExternalLanguage(context))

/**
 * Any Chinese variant yields "cn". Other languages keep only their primary subtag, and only when
 * TranslationLanguages lists an Azure ASR code for it. So "fr_FR" gives "fr" if it is supported,
 * and "en" if it is not.
 */
fun normalizeAiSpeechLanguage(language: String): String {
    val normalized = language.lowercase(Locale.ROOT).replace('_', '-')
    val primary = normalized.substringBefore('-')
    if (primary == "zh") return "cn"

    return TranslationLanguages.findLanguage(primary)
        ?.azure
        ?.asrCode
        ?.let { primary }
        ?: "en"
}
