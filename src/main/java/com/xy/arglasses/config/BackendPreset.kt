package com.xy.arglasses.config

/**
 * Picks one backend combination, which FeatureBackendConfig maps to a backend for each feature.
 */
enum class BackendPreset {
    /** 所有功能默认走科大讯飞。 */
    ALL_IFLYTEK,

    /** 所有相关功能统一切到 Azure/Gemini。 */
    ALL_AZURE,

    /** 分项后端组合。 */
    MIXED
}
