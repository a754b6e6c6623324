/*
 * Builds the user agreement and privacy policy URLs for the active HTTP environment. A path pair
 * is chosen from the environment map, falling back to the release entry when the active
 * environment has none. The chosen path is resolved against the service base URL, and the device's
 * external language is then added as a lang query parameter unless a non-blank one is already
 * present. Nothing is cached, so every call re-reads the environment and the language.
 */
package com.xy.arglasses.config

import android.content.Context
import android.net.Uri
import com.lib.xy.util.LanguageUtil
import com.xy.arglasses.common.api.XyHttpConstants

object AppConstant {

    private data class AgreementPagePath(
        val userAgreementPath: String,
        val privacyPolicyPath: String
    )

    private data class ChannelAgreementPagePath(
        val domestic: AgreementPagePath,
        val google: AgreementPagePath
    )

    private val TEST_DOMESTIC_PAGE_PATH = AgreementPagePath(
        userAgreementPath = "api/v1/page/d516lad4prha0irtal30",
        privacyPolicyPath = "api/v1/page/d516kcl4prha0irtaklg"
    )

    // 正式环境与预发布环境保持一致。
    private val RELEASE_DOMESTIC_PAGE_PATH = AgreementPagePath(
        userAgreementPath = "api/v1/page/d5aftttm5iuc73fdv4l0",
        privacyPolicyPath = "api/v1/page/d5afu7tm5iuc73fdv4o0"
    )

    private val GOOGLE_PAGE_PATH = AgreementPagePath(
        userAgreementPath = "api/v1/public/website/page/d9tcpc5m5iuc73e51bvg",
        privacyPolicyPath = "api/v1/public/website/page/d9tbc4dm5iuc73e50ct0"
    )

    /**
     * LOCAL and TEST map to the test domestic paths, while PRE_RELEASE and RELEASE map to the
     * release ones; each entry also carries the shared website paths.
     */
    private val AGREEMENT_PAGE_PATHS = mapOf(
        XyHttpConstants.Environment.LOCAL to ChannelAgreementPagePath(
            domestic = TEST_DOMESTIC_PAGE_PATH,
            google = GOOGLE_PAGE_PATH
        ),
        XyHttpConstants.Environment.TEST to ChannelAgreementPagePath(
            domestic = TEST_DOMESTIC_PAGE_PATH,
            google = GOOGLE_PAGE_PATH
        ),
        XyHttpConstants.Environment.PRE_RELEASE to ChannelAgreementPagePath(
            domestic = RELEASE_DOMESTIC_PAGE_PATH,
            google = GOOGLE_PAGE_PATH
        ),
        XyHttpConstants.Environment.RELEASE to ChannelAgreementPagePath(
            domestic = RELEASE_DOMESTIC_PAGE_PATH,
            google = GOOGLE_PAGE_PATH
        )
    )

    fun getUserAgreementUrl(context: Context): String = appendLanguageParam(
        url = buildEnvironmentUrl(agreementPagePath.userAgreementPath),
        language = LanguageUtil.getExternalLanguage(context)
    )

    fun getPrivacyPolicyUrl(context: Context): String = appendLanguageParam(
        url = buildEnvironmentUrl(agreementPagePath.privacyPolicyPath),
        language = LanguageUtil.getExternalLanguage(context)
    )

    private val agreementPagePath: AgreementPagePath
        get() {
            val activeEnvironment = XyHttpConstants.ACTIVE_ENVIRONMENT
            // An environment missing from the map falls back to RELEASE; getValue throws if the
            // RELEASE entry is ever removed, so that entry must stay.
            val channelPagePath = AGREEMENT_PAGE_PATHS[activeEnvironment]
                ?: AGREEMENT_PAGE_PATHS.getValue(XyHttpConstants.Environment.RELEASE)
            // Only the domestic pair is returned, whatever the environment.
            return channelPagePath.domestic
        }

    private fun buildEnvironmentUrl(path: String): String {
        val baseUri = Uri.parse(XyHttpConstants.XY_HTTP_SERVICE_URL)
        // Leading slashes are stripped so the join adds just one separator, and appendEncodedPath
        // inserts the path unescaped, so every path must already be URL-safe.
        return baseUri.buildUpon()
            .appendEncodedPath(path.trimStart('/'))
            .build()
            .toString()
    }

    /**
     * 为协议链接追加 lang 参数，已带非空 lang 参数时原样返回。
     */
    private fun appendLanguageParam(url: String, language: String): String {
        return try {
            val uri = Uri.parse(url)
            // A lang parameter that is present but blank counts as missing; appendQueryParameter
            // encodes the language value.
            if (uri.getQueryParameter("lang").isNullOrBlank()) {
                uri.buildUpon().appendQueryParameter("lang", language).build().toString()
            } else {
                url
            }
        } catch (e: Exception) {
            // This fallback runs only if parsing throws, and it uses plain substring checks: any
            // "lang=" text, even a blank value, counts as present, and the language is inserted
            // without encoding.
            if (url.contains("lang=")) {
                url
            } else if (url.contains("?")) {
                "$url&lang=$language"
            } else {
                "$url?lang=$language"
            }
        }
    }

}
