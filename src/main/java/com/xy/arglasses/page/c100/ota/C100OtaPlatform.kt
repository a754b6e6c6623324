/*
 * Defines the four OTA platforms and maps a file name to one by its prefix; installOrder fixes the
 * sequence that the callers follow.
 */
package com.xy.arglasses.page.c100.ota

import java.util.Locale

/**
 * OTA 升级涉及的平台。
 */
enum class C100OtaPlatform(val label: String) {
    APP("APP"),
    BES("BES"),
    MTK("MTK"),
    ATS("ATS");

    companion object {
        /** 固定安装顺序：MTK -> ATS -> APP -> BES。 */
        val installOrder: List<C100OtaPlatform> = listOf(MTK, ATS, APP, BES)

        fun fromFileName(name: String): C100OtaPlatform? {
            // Only the last path segment is checked, without regard to case, so "fw/mtk_ota.zip"
            // matches MTK.
            val upper = name.substringAfterLast('/').uppercase(Locale.US)
            return when {
                upper.startsWith("MTK") -> MTK
                upper.startsWith("ATS") -> ATS
                upper.startsWith("APP") -> APP
                upper.startsWith("BES") -> BES
                else -> null
            }
        }
    }
}
