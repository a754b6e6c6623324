/*
 * Holds a fixed catalog of supported speech and translation languages and answers lookups, backend
 * choice and validation over it. Each Language carries display strings, an optional firmware ID
 * and optional per-backend PlatformCodes. Lookups go through maps built once from the list, keyed
 * by a normalized code or by firmware ID. backendFor picks IFLYTEK or AZURE per Usage from
 * FeatureBackendConfig flags, and codesFor uses that choice, so every validation result depends on
 * those flags at call time. Validation builds up from a single language to a pair to a selection,
 * and buildDisplayList filters selectable languages by a search query, sorts them and inserts
 * letter headers for a picker.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.xy.arglasses.R
import com.xy.arglasses.config.FeatureBackendConfig

/**
 * Singleton whose list and both maps are built on first access; a duplicate code or firmware ID
 * makes that initialization throw, so no lookup can succeed until the catalog is fixed.
 */
object TranslationLanguages {

    /**
     * Speech and translation services a language can be mapped to; backendFor chooses one per
     * Usage.
     */
    enum class Backend {
        IFLYTEK,
        AZURE,
    }

    /**
     * Identifiers one backend needs for a language: a speech recognition code, a text translation
     * code and a synthesis voice. validateLanguage treats a null or blank field as that capability
     * missing, and the Usage decides which fields must be present.
     */
    data class PlatformCodes(
        val asrCode: String?,
        val translationCode: String?,
        val ttsVoice: String?,
    )

    /**
     * One catalog entry. code is the canonical identifier that the same-language and pair checks
     * compare, while aliases only add lookup keys. iflytek or azure is null when that backend has
     * no mapping, which makes the language unavailable for any usage routed to that backend.
     * translationFirmwareId is optional and is checked only when validation asks for it.
     */
    data class Language(
        val code: String,
        val aliases: Set<String> = emptySet(),
        @StringRes val titleRes: Int,
        val chineseName: String,
        val englishName: String,
        val nativeName: String,
        val recordingHint: String,
        val demoText: String,
        val usesChinesePunctuation: Boolean = false,
        val isRtl: Boolean = false,
        @DrawableRes val flagRes: Int,
        val translationFirmwareId: Int?,
        val iflytek: PlatformCodes?,
        val azure: PlatformCodes?,
    ) {
        /**
         * Maps a backend to the matching codes; the result is null when the entry has none for it.
         */
        fun platform(backend: Backend): PlatformCodes? {
            return when (backend) {
                Backend.IFLYTEK -> iflytek
                Backend.AZURE -> azure
            }
        }

        /**
         * Resolves the backend from the current flags on every call, so the same language can
         * return codes under one configuration and null under another; Hindi, for example, yields
         * null whenever the usage maps to IFLYTEK.
         */
        fun codesFor(usage: Usage): PlatformCodes? {
            return platform(backendFor(usage))
        }
    }

    /**
     * Flattened picker rows: buildDisplayList emits a Header before the first Item of each initial
     * letter.
     */
    sealed class Row {
        data class Header(val letter: String) : Row()
        data class Item(val language: Language) : Row()
    }

    /**
     * A null errorRes means success, so ValidationResult() is the valid result; every failure
     * carries a string resource for its message.
     */
    data class ValidationResult(
        @StringRes val errorRes: Int? = null,
    ) {
        val isValid: Boolean
            get() = errorRes == null
    }

    /**
     * What a language is being chosen for; it decides both the backend and which PlatformCodes
     * fields validateLanguage requires.
     */
    enum class Usage {
        TRANSCRIPTION,
        TRANSLATION_SOURCE,
        TRANSLATION_TARGET,
        DIALOGUE,
    }

    /**
     * getSelectableLanguages keeps this declaration order, while buildDisplayList re-sorts by
     * English name. Codes and aliases must stay unique after key normalization, or building byCode
     * throws.
     */
    private val languages = buildList {
        // The canonical code is cn, and the IFLYTEK pair rule compares against it; the aliases let
        // standard tags such as zh-CN or zh resolve to this entry.
        add(
            Language(
                code = "cn",
                aliases = setOf("zh-Hans", "zh-CN", "zh"),
                titleRes = R.string.lang_chinese,
                chineseName = "中文",
                englishName = "Chinese",
                nativeName = "中文",
                recordingHint = "请说中文",
                demoText = "你好！",
                usesChinesePunctuation = true,
                flagRes = R.mipmap.flag_cn,
                translationFirmwareId = 0,
                iflytek = PlatformCodes("cn", "cn", "x4_lingxiaolu_em_v2"),
                azure = PlatformCodes("zh-CN", "zh-Hans", "zh-CN-XiaoxiaoNeural"),
            )
        )
        // With no aliases, only zh-Hant and its case or underscore variants find this entry, and
        // with no iflytek codes it is unavailable whenever the usage maps to IFLYTEK.
        add(
            Language(
                code = "zh-Hant",
                titleRes = R.string.lang_chinese_traditional,
                chineseName = "中文 (繁体)",
                englishName = "Chinese (Traditional)",
                nativeName = "繁體中文 (繁體)",
                recordingHint = "請說中文",
                demoText = "你好！",
                usesChinesePunctuation = true,
                flagRes = R.mipmap.flag_hk,
                translationFirmwareId = 137,
                iflytek = null,
                azure = PlatformCodes("zh-TW", "zh-Hant", "zh-TW-HsiaoChenNeural"),
            )
        )
        // The underscore code is stored under the key cn-cantonese, so both cn_cantonese and
        // cn-cantonese resolve here. It is neither cn nor en, so under IFLYTEK it can pair only
        // with one of those two.
        add(
            Language(
                code = "cn_cantonese",
                aliases = setOf("yue", "yue-HK"),
                titleRes = R.string.lang_cantonese,
                chineseName = "粤语",
                englishName = "Cantonese",
                nativeName = "粤语",
                recordingHint = "请讲粤语",
                demoText = "你好！",
                usesChinesePunctuation = true,
                flagRes = R.mipmap.flag_hk,
                translationFirmwareId = 8,
                iflytek = PlatformCodes("cn_cantonese", "cn_cantonese", "x_xiaomei"),
                azure = PlatformCodes("zh-HK", "yue", "zh-HK-HiuMaanNeural"),
            )
        )
        // Besides cn, the only code the IFLYTEK pair rule accepts as the anchoring side.
        add(
            Language(
                code = "en",
                aliases = setOf("en-US"),
                titleRes = R.string.lang_english,
                chineseName = "英语",
                englishName = "English",
                nativeName = "English",
                recordingHint = "Please Speak English",
                demoText = "Hello!",
                flagRes = R.mipmap.flag_us,
                translationFirmwareId = 1,
                iflytek = PlatformCodes("en", "en", "x4_EnUs_Laura_education"),
                azure = PlatformCodes("en-US", "en", "en-US-JennyNeural"),
            )
        )
        // Like many entries below, this one has iflytek set to null, so it is offered only when
        // the relevant usage maps to AZURE.
        add(
            Language(
                code = "hi",
                aliases = setOf("hi-IN"),
                titleRes = R.string.lang_hindi,
                chineseName = "印地语",
                englishName = "Hindi",
                nativeName = "हिन्दी",
                recordingHint = "कृपया हिंदी में बोलें",
                demoText = "नमस्ते!",
                flagRes = R.mipmap.flag_in,
                translationFirmwareId = 31,
                iflytek = null,
                azure = PlatformCodes("hi-IN", "hi", "hi-IN-SwaraNeural"),
            )
        )
        add(
            Language(
                code = "es",
                aliases = setOf("es-ES"),
                titleRes = R.string.lang_spanish,
                chineseName = "西班牙语",
                englishName = "Spanish",
                nativeName = "Español",
                recordingHint = "Por favor, hable en español",
                demoText = "¡Hola!",
                flagRes = R.mipmap.flag_es,
                translationFirmwareId = 6,
                iflytek = PlatformCodes("es", "es", "x2_spes_aurora"),
                azure = PlatformCodes("es-ES", "es", "es-ES-ElviraNeural"),
            )
        )
        // One of three entries marked right-to-left, together with Urdu and Persian.
        add(
            Language(
                code = "ar",
                aliases = setOf("ar-SA"),
                titleRes = R.string.lang_arabic,
                chineseName = "阿拉伯语",
                englishName = "Arabic",
                nativeName = "العربية",
                recordingHint = "من فضلك تحدث بالعربية",
                demoText = "مرحبًا!",
                isRtl = true,
                flagRes = R.mipmap.flag_ar,
                translationFirmwareId = 11,
                iflytek = PlatformCodes("ar", "ar", "x2_ArEn_Rania"),
                azure = PlatformCodes("ar-SA", "ar", "ar-SA-ZariyahNeural"),
            )
        )
        add(
            Language(
                code = "fr",
                aliases = setOf("fr-FR"),
                titleRes = R.string.lang_french,
                chineseName = "法语",
                englishName = "French",
                nativeName = "Français",
                recordingHint = "Veuillez parler en français",
                demoText = "Bonjour !",
                flagRes = R.mipmap.flag_fr,
                translationFirmwareId = 5,
                iflytek = PlatformCodes("fr", "fr", "x2_mariane"),
                azure = PlatformCodes("fr-FR", "fr", "fr-FR-DeniseNeural"),
            )
        )
        add(
            Language(
                code = "de",
                aliases = setOf("de-DE"),
                titleRes = R.string.lang_german,
                chineseName = "德语",
                englishName = "German",
                nativeName = "Deutsch",
                recordingHint = "Bitte sprechen Sie Deutsch",
                demoText = "Hallo!",
                flagRes = R.mipmap.flag_de,
                translationFirmwareId = 9,
                iflytek = PlatformCodes("de", "de", "x2_DeDe_Christiane"),
                azure = PlatformCodes("de-DE", "de", "de-DE-KatjaNeural"),
            )
        )
        add(
            Language(
                code = "ru",
                aliases = setOf("ru-RU"),
                titleRes = R.string.lang_russian,
                chineseName = "俄语",
                englishName = "Russian",
                nativeName = "Русский",
                recordingHint = "Пожалуйста, говорите по-русски",
                demoText = "Здравствуйте!",
                flagRes = R.mipmap.flag_ru,
                translationFirmwareId = 4,
                iflytek = PlatformCodes("ru", "ru", "x2_RuRu_Keshu"),
                azure = PlatformCodes("ru-RU", "ru", "ru-RU-SvetlanaNeural"),
            )
        )
        add(
            Language(
                code = "pt",
                aliases = setOf("pt-BR"),
                titleRes = R.string.lang_portuguese_brazil,
                chineseName = "葡萄牙语 (巴西)",
                englishName = "Portuguese (Brazil)",
                nativeName = "Português (Brasil)",
                recordingHint = "Por favor, fale em português",
                demoText = "Olá!",
                flagRes = R.mipmap.flag_br,
                translationFirmwareId = 45,
                iflytek = null,
                azure = PlatformCodes("pt-BR", "pt", "pt-BR-FranciscaNeural"),
            )
        )
        add(
            Language(
                code = "id",
                aliases = setOf("id-ID"),
                titleRes = R.string.lang_indonesian,
                chineseName = "印度尼西亚语",
                englishName = "Indonesian",
                nativeName = "Indonesia",
                recordingHint = "Silakan berbicara dalam bahasa Indonesia",
                demoText = "Halo!",
                flagRes = R.mipmap.flag_id,
                translationFirmwareId = 33,
                iflytek = null,
                azure = PlatformCodes("id-ID", "id", "id-ID-GadisNeural"),
            )
        )
        add(
            Language(
                code = "vi",
                aliases = setOf("vi-VN"),
                titleRes = R.string.lang_vietnamese,
                chineseName = "越南语",
                englishName = "Vietnamese",
                nativeName = "Tiếng Việt",
                recordingHint = "Vui lòng nói tiếng Việt",
                demoText = "Xin chào!",
                flagRes = R.mipmap.flag_vi,
                translationFirmwareId = 7,
                iflytek = PlatformCodes("vi", "vi", "xiaoyun"),
                azure = PlatformCodes("vi-VN", "vi", "vi-VN-HoaiMyNeural"),
            )
        )
        add(
            Language(
                code = "ja",
                aliases = setOf("ja-JP"),
                titleRes = R.string.lang_japanese,
                chineseName = "日语",
                englishName = "Japanese",
                nativeName = "日本語",
                recordingHint = "日本語で話してください",
                demoText = "こんにちは！",
                flagRes = R.mipmap.flag_jp,
                translationFirmwareId = 2,
                iflytek = PlatformCodes("ja", "ja", "x4_jajp_zhongcun_assist"),
                azure = PlatformCodes("ja-JP", "ja", "ja-JP-NanamiNeural"),
            )
        )
        add(
            Language(
                code = "ko",
                aliases = setOf("ko-KR"),
                titleRes = R.string.lang_korean,
                chineseName = "韩语",
                englishName = "Korean",
                nativeName = "한국어",
                recordingHint = "한국어로 말해 주세요",
                demoText = "안녕하세요!",
                flagRes = R.mipmap.flag_kr,
                translationFirmwareId = 3,
                iflytek = PlatformCodes("ko", "ko", "x2_KoKr_Miya"),
                azure = PlatformCodes("ko-KR", "ko", "ko-KR-SunHiNeural"),
            )
        )
        add(
            Language(
                code = "tr",
                aliases = setOf("tr-TR"),
                titleRes = R.string.lang_turkish,
                chineseName = "土耳其语",
                englishName = "Turkish",
                nativeName = "Türkçe",
                recordingHint = "Lütfen Türkçe konuşun",
                demoText = "Merhaba!",
                flagRes = R.mipmap.flag_tr,
                translationFirmwareId = 57,
                iflytek = null,
                azure = PlatformCodes("tr-TR", "tr", "tr-TR-EmelNeural"),
            )
        )
        add(
            Language(
                code = "ur",
                aliases = setOf("ur-PK"),
                titleRes = R.string.lang_urdu,
                chineseName = "乌尔都语",
                englishName = "Urdu",
                nativeName = "اردو",
                recordingHint = "براہ کرم اردو بولیں",
                demoText = "سلام!",
                isRtl = true,
                flagRes = R.mipmap.flag_pk,
                translationFirmwareId = 59,
                iflytek = null,
                azure = PlatformCodes("ur-IN", "ur", "ur-PK-UzmaNeural"),
            )
        )
        add(
            Language(
                code = "fil",
                aliases = setOf("fil-PH"),
                titleRes = R.string.lang_filipino,
                chineseName = "菲律宾语",
                englishName = "Filipino",
                nativeName = "Filipino",
                recordingHint = "Mangyaring magsalita sa Filipino",
                demoText = "Kumusta!",
                flagRes = R.mipmap.flag_ph,
                translationFirmwareId = 71,
                iflytek = null,
                azure = PlatformCodes("fil-PH", "fil", "fil-PH-BlessicaNeural"),
            )
        )
        add(
            Language(
                code = "th",
                aliases = setOf("th-TH"),
                titleRes = R.string.lang_thai,
                chineseName = "泰语",
                englishName = "Thai",
                nativeName = "ไทย",
                recordingHint = "กรุณาพูดภาษาไทย",
                demoText = "สวัสดี!",
                flagRes = R.mipmap.flag_th,
                translationFirmwareId = 56,
                iflytek = null,
                azure = PlatformCodes("th-TH", "th", "th-TH-PremwadeeNeural"),
            )
        )
        add(
            Language(
                code = "ta",
                aliases = setOf("ta-IN"),
                titleRes = R.string.lang_tamil,
                chineseName = "泰米尔语",
                englishName = "Tamil",
                nativeName = "தமிழ்",
                recordingHint = "தயவுசெய்து தமிழில் பேசுங்கள்",
                demoText = "வணக்கம்!",
                flagRes = R.mipmap.flag_in,
                translationFirmwareId = 54,
                iflytek = null,
                azure = PlatformCodes("ta-IN", "ta", "ta-IN-PallaviNeural"),
            )
        )
        add(
            Language(
                code = "it",
                aliases = setOf("it-IT"),
                titleRes = R.string.lang_italian,
                chineseName = "意大利语",
                englishName = "Italian",
                nativeName = "Italiano",
                recordingHint = "Per favore parli in italiano",
                demoText = "Ciao!",
                flagRes = R.mipmap.flag_it,
                translationFirmwareId = 10,
                iflytek = PlatformCodes("it", "it", "x2_ItIt_Anna"),
                azure = PlatformCodes("it-IT", "it", "it-IT-ElsaNeural"),
            )
        )
        add(
            Language(
                code = "nl",
                aliases = setOf("nl-NL"),
                titleRes = R.string.lang_dutch,
                chineseName = "荷兰语",
                englishName = "Dutch",
                nativeName = "Nederlands",
                recordingHint = "Spreek alstublieft Nederlands",
                demoText = "Hallo!",
                flagRes = R.mipmap.flag_nl,
                translationFirmwareId = 24,
                iflytek = null,
                azure = PlatformCodes("nl-NL", "nl", "nl-NL-FennaNeural"),
            )
        )
        add(
            Language(
                code = "pl",
                aliases = setOf("pl-PL"),
                titleRes = R.string.lang_polish,
                chineseName = "波兰语",
                englishName = "Polish",
                nativeName = "Polski",
                recordingHint = "Proszę mówić po polsku",
                demoText = "Cześć!",
                flagRes = R.mipmap.flag_pl,
                translationFirmwareId = 44,
                iflytek = null,
                azure = PlatformCodes("pl-PL", "pl", "pl-PL-ZofiaNeural"),
            )
        )
        add(
            Language(
                code = "ms",
                aliases = setOf("ms-MY"),
                titleRes = R.string.lang_malay,
                chineseName = "马来语",
                englishName = "Malay",
                nativeName = "Melayu",
                recordingHint = "Sila bercakap dalam bahasa Melayu",
                demoText = "Helo!",
                flagRes = R.mipmap.flag_my,
                translationFirmwareId = 39,
                iflytek = null,
                azure = PlatformCodes("ms-MY", "ms", "ms-MY-YasminNeural"),
            )
        )
        add(
            Language(
                code = "my",
                aliases = setOf("my-MM"),
                titleRes = R.string.lang_burmese,
                chineseName = "缅甸语",
                englishName = "Burmese",
                nativeName = "မြန်မာ",
                recordingHint = "ကျေးဇူးပြု၍ မြန်မာလို ပြောပါ",
                demoText = "မင်္ဂလာပါ",
                flagRes = R.mipmap.flag_mm,
                translationFirmwareId = 106,
                iflytek = null,
                azure = PlatformCodes("my-MM", "my", "my-MM-NilarNeural"),
            )
        )
        add(
            Language(
                code = "km",
                aliases = setOf("km-KH"),
                titleRes = R.string.lang_khmer,
                chineseName = "高棉语",
                englishName = "Khmer",
                nativeName = "ខ្មែរ",
                recordingHint = "សូមនិយាយជាភាសាខ្មែរ",
                demoText = "សួស្តី",
                flagRes = R.mipmap.flag_kh,
                translationFirmwareId = 88,
                iflytek = null,
                azure = PlatformCodes("km-KH", "km", "km-KH-SreymomNeural"),
            )
        )
        add(
            Language(
                code = "lo",
                aliases = setOf("lo-LA"),
                titleRes = R.string.lang_lao,
                chineseName = "老挝语",
                englishName = "Lao",
                nativeName = "ລາວ",
                recordingHint = "ກະລຸນາເວົ້າພາສາລາວ",
                demoText = "ສະບາຍດີ",
                flagRes = R.mipmap.flag_la,
                translationFirmwareId = 95,
                iflytek = null,
                azure = PlatformCodes("lo-LA", "lo", "lo-LA-KeomanyNeural"),
            )
        )
        add(
            Language(
                code = "sw",
                aliases = setOf("sw-KE"),
                titleRes = R.string.lang_swahili,
                chineseName = "斯瓦希里语",
                englishName = "Swahili",
                nativeName = "Kiswahili",
                recordingHint = "Tafadhali zungumza Kiswahili",
                demoText = "Hujambo!",
                flagRes = R.mipmap.flag_tz,
                translationFirmwareId = 51,
                iflytek = null,
                azure = PlatformCodes("sw-TZ", "sw", "sw-TZ-RehemaNeural"),
            )
        )
        add(
            Language(
                code = "bn",
                aliases = setOf("bn-IN"),
                titleRes = R.string.lang_bengali,
                chineseName = "孟加拉语",
                englishName = "Bengali",
                nativeName = "বাংলা",
                recordingHint = "অনুগ্রহ করে বাংলায় কথা বলুন",
                demoText = "নমস্কার!",
                flagRes = R.mipmap.flag_bd,
                translationFirmwareId = 17,
                iflytek = null,
                azure = PlatformCodes("bn-IN", "bn", "bn-BD-NabanitaNeural"),
            )
        )
        add(
            Language(
                code = "fa",
                aliases = setOf("fa-IR"),
                titleRes = R.string.lang_persian,
                chineseName = "波斯语",
                englishName = "Persian",
                nativeName = "فارسی",
                recordingHint = "لطفاً فارسی صحبت کنید",
                demoText = "سلام!",
                isRtl = true,
                flagRes = R.mipmap.flag_ir,
                translationFirmwareId = 43,
                iflytek = null,
                azure = PlatformCodes("fa-IR", "fa", "fa-IR-DilaraNeural"),
            )
        )
        add(
            Language(
                code = "uk",
                aliases = setOf("uk-UA"),
                titleRes = R.string.lang_ukrainian,
                chineseName = "乌克兰语",
                englishName = "Ukrainian",
                nativeName = "Українська",
                recordingHint = "Будь ласка, говоріть українською",
                demoText = "Вітаю!",
                flagRes = R.mipmap.flag_ua,
                translationFirmwareId = 58,
                iflytek = null,
                azure = PlatformCodes("uk-UA", "uk", "uk-UA-PolinaNeural"),
            )
        )
        // Last entry; a language added after it comes last in getSelectableLanguages but takes its
        // alphabetical place in buildDisplayList.
        add(
            Language(
                code = "ro",
                aliases = setOf("ro-RO"),
                titleRes = R.string.lang_romanian,
                chineseName = "罗马尼亚语",
                englishName = "Romanian",
                nativeName = "Română",
                recordingHint = "Vă rugăm să vorbiți în română",
                demoText = "Salut!",
                flagRes = R.mipmap.flag_ro,
                translationFirmwareId = 47,
                iflytek = null,
                azure = PlatformCodes("ro-RO", "ro", "ro-RO-AlinaNeural"),
            )
        )
    }

    /**
     * Indexes each language under its code and every alias after key(), so lookups ignore case,
     * surrounding spaces and underscore versus hyphen. Two keys that normalize to the same string,
     * such as zh-Hans and zh_hans, fail the check and stop the object from initializing.
     */
    private val byCode: Map<String, Language> = buildMap {
        languages.forEach { language ->
            (language.aliases + language.code).forEach { code ->
                val existing = put(code.key(), language)
                check(existing == null) { "Duplicate language code: $code" }
            }
        }
    }

    /**
     * Reverse lookup by firmware ID. Entries with a null ID are skipped, a repeated ID throws
     * during initialization, and ID 0 is an ordinary key.
     */
    private val byFirmwareId: Map<Int, Language> = buildMap {
        languages.forEach { language ->
            language.translationFirmwareId?.let { firmwareId ->
                val existing = put(firmwareId, language)
                check(existing == null) { "Duplicate translation firmware ID: $firmwareId" }
            }
        }
    }

    /**
     * Used both when storing and when looking up, so the two sides always agree; " ZH_cn " becomes
     * zh-cn, which matches the Chinese alias zh-CN.
     */
    private fun String.key(): String {
        return trim().replace('_', '-').lowercase()
    }

    /**
     * A null input returns null without touching the map, and an unknown or blank code also gives
     * null.
     */
    fun findLanguage(code: String?): Language? {
        return code?.let { byCode[it.key()] }
    }

    /**
     * Returns null for any ID that no catalog entry holds.
     */
    fun findByTranslationFirmwareId(id: Int): Language? {
        return byFirmwareId[id]
    }

    /**
     * Reads the FeatureBackendConfig flags on every call instead of caching them, so changing a
     * flag changes which PlatformCodes all later lookups and validations use.
     */
    fun backendFor(usage: Usage): Backend {
        return when (usage) {
            Usage.TRANSCRIPTION -> if (FeatureBackendConfig.isAzureSpeechTranscriptionEnabled) {
                Backend.AZURE
            } else {
                Backend.IFLYTEK
            }
            Usage.DIALOGUE -> if (FeatureBackendConfig.USE_AZURE_DIALOGUE) {
                Backend.AZURE
            } else {
                Backend.IFLYTEK
            }
            // Both translation sides share one flag, so a pair is never checked against two
            // different backends.
            Usage.TRANSLATION_SOURCE,
            Usage.TRANSLATION_TARGET,
                -> if (FeatureBackendConfig.USE_AZURE_TRANSLATION_PAGE) {
                Backend.AZURE
            } else {
                Backend.IFLYTEK
            }
        }
    }

    /**
     * Checks in order that the code resolves, that the backend chosen for usage has codes for it,
     * that the fields the usage needs are non-blank and, if requested, that a firmware ID exists.
     * The first three failures share language_unavailable_for_feature; only the missing firmware
     * ID gets its own message. For example, es under TRANSLATION_TARGET needs only
     * translationCode, so it passes on either backend.
     */
    fun validateLanguage(
        usage: Usage,
        code: String?,
        requireFirmwareId: Boolean = false,
    ): ValidationResult {
        val language = findLanguage(code)
            ?: return ValidationResult(R.string.language_unavailable_for_feature)
        val codes = language.codesFor(usage)
            ?: return ValidationResult(R.string.language_unavailable_for_feature)
        // Required fields per usage: transcription needs the recognition code, a translation
        // source needs recognition plus translation, a target needs translation only, and dialogue
        // needs all three, including ttsVoice.
        val isComplete = when (usage) {
            Usage.TRANSCRIPTION -> !codes.asrCode.isNullOrBlank()
            Usage.DIALOGUE -> !codes.asrCode.isNullOrBlank() &&
                !codes.translationCode.isNullOrBlank() &&
                !codes.ttsVoice.isNullOrBlank()
            Usage.TRANSLATION_SOURCE -> !codes.asrCode.isNullOrBlank() &&
                !codes.translationCode.isNullOrBlank()
            Usage.TRANSLATION_TARGET -> !codes.translationCode.isNullOrBlank()
        }
        if (!isComplete) {
            return ValidationResult(R.string.language_unavailable_for_feature)
        }
        // Runs only after the usage checks pass, so a language that is both unmapped and missing a
        // firmware ID reports unavailability instead of the glasses message.
        if (requireFirmwareId && language.translationFirmwareId == null) {
            return ValidationResult(R.string.language_glasses_not_supported)
        }
        return ValidationResult()
    }

    /**
     * Validates each side, then rejects identical languages, then applies the IFLYTEK pair
     * restriction, returning at the first failure. Source errors are reported before target
     * errors.
     */
    fun validateLanguagePair(
        usage: Usage,
        sourceCode: String?,
        targetCode: String?,
        requireFirmwareIds: Boolean = false,
    ): ValidationResult {
        // Dialogue validates both sides with the full dialogue requirements; every other usage,
        // TRANSCRIPTION included, validates the sides as a translation source and a translation
        // target.
        val sourceUsage = if (usage == Usage.DIALOGUE) Usage.DIALOGUE else Usage.TRANSLATION_SOURCE
        val targetUsage = if (usage == Usage.DIALOGUE) Usage.DIALOGUE else Usage.TRANSLATION_TARGET

        val sourceResult = validateLanguage(sourceUsage, sourceCode, requireFirmwareIds)
        if (!sourceResult.isValid) return sourceResult
        val targetResult = validateLanguage(targetUsage, targetCode, requireFirmwareIds)
        if (!targetResult.isValid) return targetResult

        // Both lookups succeed here because validateLanguage returns a valid result only after
        // findLanguage has found the language.
        val sourceLanguage = findLanguage(sourceCode)!!
        val targetLanguage = findLanguage(targetCode)!!
        // Compares canonical codes, so aliases of one language count as the same language: zh
        // against cn is rejected.
        if (sourceLanguage.code == targetLanguage.code) {
            return ValidationResult(R.string.translation_language_pair_invalid)
        }

        // iFlytek only supports pairs where one side is Chinese or English.
        if (backendFor(usage) == Backend.IFLYTEK) {
            // Checks canonical codes only, so Cantonese does not count as Chinese: under IFLYTEK,
            // cn_cantonese to ja fails while cn_cantonese to en passes.
            val supportedCodes = setOf("cn", "en")
            if (sourceLanguage.code !in supportedCodes && targetLanguage.code !in supportedCodes) {
                return ValidationResult(R.string.translation_language_pair_not_supported)
            }
        }

        return ValidationResult()
    }

    /**
     * Validates a language being picked for usage against the language already picked on the other
     * side. The paired code takes part only when it is non-blank and valid on its own; an invalid
     * partner is ignored and cannot block the choice.
     */
    fun validateSelection(
        usage: Usage,
        code: String?,
        pairedCode: String? = null,
    ): ValidationResult {
        val single = validateLanguage(usage, code)
        if (!single.isValid || usage == Usage.TRANSCRIPTION) return single
        // Nothing has been picked on the other side yet, so the single-language result stands.
        if (pairedCode.isNullOrBlank()) return single

        // A dialogue partner is validated as dialogue too; TRANSCRIPTION never reaches this point.
        val pairedUsage = when (usage) {
            Usage.TRANSLATION_SOURCE -> Usage.TRANSLATION_TARGET
            Usage.TRANSLATION_TARGET -> Usage.TRANSLATION_SOURCE
            else -> Usage.DIALOGUE
        }
        if (validateLanguage(pairedUsage, pairedCode).isValid) {
            // validateLanguagePair takes the source first, so when picking a target the paired
            // code moves into the source position. Choosing ja as a target with pairedCode es
            // calls validateLanguagePair(TRANSLATION_TARGET, es, ja), which fails under IFLYTEK.
            // requireFirmwareIds keeps its default here, so no firmware check applies.
            return when (usage) {
                Usage.TRANSLATION_TARGET -> validateLanguagePair(usage, pairedCode, code)
                else -> validateLanguagePair(usage, code, pairedCode)
            }
        }
        // The partner is invalid, so only whether this language works alone is reported.
        return single
    }

    fun getSelectableLanguages(
        usage: Usage,
        pairedCode: String? = null,
    ): List<Language> {
        // Tests each language by its canonical code and keeps catalog order. When the paired code
        // is valid, the result drops the partner itself and, under IFLYTEK, every language that
        // cannot pair with it.
        return languages.filter { validateSelection(usage, it.code, pairedCode).isValid }
    }

    fun buildDisplayList(
        context: Context,
        usage: Usage,
        query: String = "",
        pairedCode: String? = null,
    ): List<Row> {
        // Only surrounding whitespace is removed; a query of spaces alone counts as empty and
        // keeps every selectable language.
        val normalizedQuery = query.trim()
        return getSelectableLanguages(usage, pairedCode)
            .filter { language ->
                if (normalizedQuery.isEmpty()) {
                    true
                } else {
                    // The localized title from resources, the three stored names, the canonical
                    // code and every alias all count as matches, so searching hans finds Chinese
                    // through its zh-Hans alias.
                    listOf(
                        context.getString(language.titleRes),
                        language.chineseName,
                        language.nativeName,
                        language.englishName,
                        language.code,
                    ).any { it.contains(normalizedQuery, ignoreCase = true) } ||
                        language.aliases.any { it.contains(normalizedQuery, ignoreCase = true) }
                }
            }
            .sortedBy { it.englishName.lowercase() }
            .fold(mutableListOf<Row>()) { rows, language ->
                val letter = language.englishName
                    .trim()
                    .firstOrNull()
                    ?.uppercaseChar()
                    ?.takeIf { it in 'A'..'Z' }
                    ?.toString()
                    ?: "#"
                // The sort keeps equal initial letters together, so comparing with the most recent
                // header is enough: Arabic, Bengali, Burmese produce Header A, Arabic, Header B,
                // Bengali, Burmese. A name that does not start with A to Z falls under #, and an
                // empty match list yields no rows at all.
                if ((rows.lastOrNull { it is Row.Header } as? Row.Header)?.letter != letter) {
                    rows.add(Row.Header(letter))
                }
                rows.add(Row.Item(language))
                // fold passes the same mutable list through every step and returns it as the final
                // result.
                rows
            }
    }
}
