/*
 * Resolves a language code to a Locale and applies it, either by rewriting existing Resources in
 * place or by building a new Context with that configuration. Every entry point goes through
 * resolveLanguage, which tries exact codes, then aliases, then falls back to English. The "system"
 * code or an empty string instead matches the device's first locale against the definition table.
 * The chosen code is stored in private SharedPreferences and read back with "zh" as the default
 * when nothing is stored.
 */
package com.lib.xy.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList
import java.util.Locale

/**
 * 语言工具类
 * 支持系统语言、中文(繁/简)、英文、日文、韩文及越南语
 */
object LanguageUtil {
    const val LANGUAGE_SYSTEM = "system"
    const val LANGUAGE_ZH_TW = "zh_TW"  // 繁体中文（台湾）
    const val LANGUAGE_ZH_CN = "zh_CN"  // 简体中文（中国大陆）
    const val LANGUAGE_ZH = "zh"        // 简体中文
    const val LANGUAGE_EN = "en"        // 英语
    const val LANGUAGE_JA = "ja"        // 日语
    const val LANGUAGE_KO = "ko"        // 韩语
    const val LANGUAGE_VI = "vi"        // 越南语

    private const val KEY_LANGUAGE = "language_key"
    private const val SP_LANGUAGE = "language"

    private const val REGION_TW = "TW"
    private const val REGION_HK = "HK"
    private const val REGION_MO = "MO"

    /**
     * systemLanguage and systemRegions are used only when matching the device locale; an entry
     * with no regions accepts any country of its language.
     */
    private data class LanguageDefinition(
        val code: String,
        val locale: Locale,
        val aliases: Set<String> = emptySet(),
        val systemLanguage: String = code,
        val systemRegions: Set<String> = emptySet()
    )

    /**
     * With these entries, a device locale of zh-HK resolves to Traditional Chinese, while zh-CN or
     * zh-SG falls through to the plain zh entry.
     */
    private val languageDefinitions = listOf(
        LanguageDefinition(
            code = LANGUAGE_ZH_TW,
            locale = Locale.TRADITIONAL_CHINESE,
            systemLanguage = "zh",
            systemRegions = setOf(REGION_TW, REGION_HK, REGION_MO)
        ),
        LanguageDefinition(
            code = LANGUAGE_ZH,
            locale = Locale.SIMPLIFIED_CHINESE,
            aliases = setOf(LANGUAGE_ZH_CN)
        ),
        LanguageDefinition(
            code = LANGUAGE_EN,
            locale = Locale.ENGLISH
        ),
        LanguageDefinition(
            code = LANGUAGE_JA,
            locale = Locale.JAPANESE
        ),
        LanguageDefinition(
            code = LANGUAGE_KO,
            locale = Locale.KOREAN
        ),
        LanguageDefinition(
            code = LANGUAGE_VI,
            locale = Locale("vi")
        )
    )

    /**
     * first throws if no English entry exists; this entry is the fallback for unknown codes and
     * unmatched device locales.
     */
    private val defaultLanguage = languageDefinitions.first { it.code == LANGUAGE_EN }

    private val languageByCode = languageDefinitions.associateBy { it.code }

    private val languageByAlias = languageDefinitions
        .flatMap { definition -> definition.aliases.map { alias -> alias to definition } }
        .toMap()

    /**
     * Only persists the code; the caller still has to apply it to resources or a Context.
     */
    fun saveLanguage(context: Context, language: String) {
        context.getSharedPreferences(SP_LANGUAGE, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_LANGUAGE, language)
            .apply()
    }

    /**
     * Besides updating Resources, this sets the JVM default Locale, so Locale-dependent formatting
     * across the process follows the choice.
     */
    fun applyLanguageToResources(context: Context, language: String) {
        val definition = resolveLanguage(language)
        val locale = definition.locale

        Locale.setDefault(locale)

        fun updateResourcesLocale(resources: Resources) {
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(locale)
            // A single-entry LocaleList replaces the whole preference list, so the device's
            // fallback locales are dropped.
            configuration.setLocales(LocaleList(locale))
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        updateResourcesLocale(context.resources)
        val appContext = context.applicationContext
        // The application context's Resources are updated too when they differ, so lookups through
        // either context agree.
        if (appContext != context) {
            updateResourcesLocale(appContext.resources)
        }
    }

    fun getSavedLanguage(context: Context): String {
        val sp = context.getSharedPreferences(SP_LANGUAGE, Context.MODE_PRIVATE)
        return sp.getString(KEY_LANGUAGE, LANGUAGE_ZH) ?: LANGUAGE_ZH
    }

    /**
     * Normalises the stored value: "zh_CN" gives "zh", an unknown "fr" gives "en", and "system" on
     * a ja-JP device gives "ja".
     */
    fun getExternalLanguage(context: Context): String {
        return resolveLanguage(getSavedLanguage(context)).code
    }

    fun isEnglish(context: Context): Boolean {
        return getExternalLanguage(context) == LANGUAGE_EN
    }

    /**
     * The passed context is left unchanged; the locale only takes effect through the returned
     * Context.
     */
    fun setAppLanguage(context: Context, language: String): Context {
        val locale = resolveLanguage(language).locale

        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))

        return context.createConfigurationContext(configuration)
    }

    private fun resolveLanguage(language: String): LanguageDefinition {
        if (language == LANGUAGE_SYSTEM || language.isEmpty()) {
            return resolveSystemLanguage()
        }
        return languageByCode[language]
            ?: languageByAlias[language]
            ?: defaultLanguage
    }

    /**
     * Example: en-GB misses the region pass, matches the region-free en entry in the second pass,
     * and fr-FR matches neither, so it resolves to English.
     */
    private fun resolveSystemLanguage(): LanguageDefinition {
        val systemLocale = getSystemLocale()
        val systemLanguage = systemLocale.language.lowercase()
        val systemCountry = systemLocale.country.uppercase()
        return languageDefinitions.firstOrNull { definition ->
            definition.systemLanguage == systemLanguage &&
                definition.systemRegions.contains(systemCountry)
        } ?: languageDefinitions.firstOrNull { definition ->
            definition.systemLanguage == systemLanguage && definition.systemRegions.isEmpty()
        } ?: defaultLanguage
    }

    private fun getSystemLocale(): Locale {
        // Reads the device's top preferred locale from system Resources, so the app's own
        // overrides do not affect it.
        return Resources.getSystem().configuration.locales[0]
    }
}
