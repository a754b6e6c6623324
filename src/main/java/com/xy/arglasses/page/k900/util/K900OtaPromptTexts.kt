package com.xy.arglasses.page.k900.util

import android.content.Context
import com.xy.arglasses.common.api.model.GlassesVersionResponse
import com.xy.arglasses.page.c100.ota.C100OtaChannelFields
import com.xy.arglasses.page.c100.ota.C100OtaPromptTexts

/**
 * K900 OTA prompt texts: the glasses have the App, BES and MTK channels, so the C100 texts are
 * used with their fourth (ATS) channel left empty.
 */
internal object K900OtaPromptTexts {

    private val NO_CHANNEL = C100OtaChannelFields(false, null, null, null)

    fun anyK900ChannelForceUpdate(
        hasAppUpdate: Boolean,
        glassesApp: GlassesVersionResponse?,
        hasBesUpdate: Boolean,
        besOta: GlassesVersionResponse?,
        hasMtkUpdate: Boolean,
        mtkOta: GlassesVersionResponse?,
    ): Boolean = C100OtaPromptTexts.anyC100ChannelForceUpdate(
        hasAppUpdate, glassesApp, hasBesUpdate, besOta, hasMtkUpdate, mtkOta, false, null
    )

    fun buildOtaVersionLine(app: C100OtaChannelFields, bes: C100OtaChannelFields, mtk: C100OtaChannelFields): String =
        C100OtaPromptTexts.buildOtaVersionLine(app, bes, mtk, NO_CHANNEL)

    fun buildOtaChangelogText(
        context: Context,
        app: C100OtaChannelFields,
        bes: C100OtaChannelFields,
        mtk: C100OtaChannelFields,
    ): CharSequence = C100OtaPromptTexts.buildOtaChangelogText(context, app, bes, mtk, NO_CHANNEL)
}
