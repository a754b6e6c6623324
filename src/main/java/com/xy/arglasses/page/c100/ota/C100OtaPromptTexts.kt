/*
 * Turns per-channel OTA version-check results into popup text. channelFields and fieldsFor reduce
 * each channel to a C100OtaChannelFields, and a platform missing from the list becomes "no update,
 * all null". The version-line and changelog builders then pass App, BES, MTK and ATS, in that
 * fixed order, through shouldShowChannelInOtaPopup, so both texts show the same channels.
 * anyC100ChannelForceUpdate decides separately whether the popup must force the update. The
 * parameters named juxin map to the ATS platform and the "ATS" label.
 */
package com.xy.arglasses.page.c100.ota

import android.content.Context
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.GlassesVersionResponse

/**
 * C100 OTA 弹窗文案。
 */
object C100OtaPromptTexts {

    /** 任一眼镜通道有更新且标记为强制更新 */
    fun anyC100ChannelForceUpdate(
        hasAppUpdate: Boolean,
        glassesApp: GlassesVersionResponse?,
        hasBesUpdate: Boolean,
        besOta: GlassesVersionResponse?,
        hasMtkUpdate: Boolean,
        mtkOta: GlassesVersionResponse?,
        hasJuxinUpdate: Boolean,
        juxinOta: GlassesVersionResponse?,
    ): Boolean {
        // A channel forces the update only when its has-update flag is set and its response says
        // force_update is true. A null response or a null flag counts as not forced.
        if (hasAppUpdate && glassesApp?.force_update == true) return true
        if (hasBesUpdate && besOta?.force_update == true) return true
        if (hasMtkUpdate && mtkOta?.force_update == true) return true
        if (hasJuxinUpdate && juxinOta?.force_update == true) return true
        return false
    }

    /** 从单通道接口结果提取预读字段 */
    fun channelFields(
        hasUpdate: Boolean,
        info: GlassesVersionResponse?,
    ): C100OtaChannelFields {
        // With no response, the has-update flag is kept but every text field is null.
        if (info == null) {
            return C100OtaChannelFields(hasUpdate, null, null, null)
        }
        // Blank strings become null here, so later checks treat "" and "   " the same as a missing
        // value.
        return C100OtaChannelFields(
            hasUpdate = hasUpdate,
            latestVersion = info.current_version?.takeIf { it.isNotBlank() },
            changeLog = info.change_log?.takeIf { it.isNotBlank() },
            downloadUrl = info.url?.takeIf { it.isNotBlank() },
        )
    }

    /** 主弹窗/版本栏是否展示某通道：有更新，或版本号、更新日志、下载地址任一非空 */
    fun shouldShowChannelInOtaPopup(
        hasUpdate: Boolean,
        latestVersion: String?,
        changeLog: String?,
        downloadUrl: String?,
    ): Boolean =
        hasUpdate || !latestVersion.isNullOrBlank() || !changeLog.isNullOrBlank() || !downloadUrl.isNullOrBlank()

    /** 当前 OTA 更新弹窗：眼镜通道「版本」行（无可用版本号则省略，无更新仍展示可查版本） */
    fun buildOtaVersionLine(channels: List<C100OtaChannel>): String =
        buildOtaVersionLine(
            fieldsFor(channels, C100OtaPlatform.APP),
            fieldsFor(channels, C100OtaPlatform.BES),
            fieldsFor(channels, C100OtaPlatform.MTK),
            fieldsFor(channels, C100OtaPlatform.ATS),
        )

    /**
     * A shown channel adds nothing when its trimmed version is empty. For example, BES with
     * hasUpdate = true and latestVersion = null is shown but adds no line. App "1.2.3" plus MTK "
     * 2.0 " gives "App 1.2.3\nMTK 2.0", and no lines at all gives "—".
     */
    fun buildOtaVersionLine(
        app: C100OtaChannelFields,
        bes: C100OtaChannelFields,
        mtk: C100OtaChannelFields,
        juxin: C100OtaChannelFields,
    ): String {
        val parts = mutableListOf<String>()
        if (shouldShowChannelInOtaPopup(app.hasUpdate, app.latestVersion, app.changeLog, app.downloadUrl)) {
            app.latestVersion?.trim()?.takeIf { it.isNotEmpty() }?.let { parts.add("App $it") }
        }
        if (shouldShowChannelInOtaPopup(bes.hasUpdate, bes.latestVersion, bes.changeLog, bes.downloadUrl)) {
            bes.latestVersion?.trim()?.takeIf { it.isNotEmpty() }?.let { parts.add("BES $it") }
        }
        if (shouldShowChannelInOtaPopup(mtk.hasUpdate, mtk.latestVersion, mtk.changeLog, mtk.downloadUrl)) {
            mtk.latestVersion?.trim()?.takeIf { it.isNotEmpty() }?.let { parts.add("MTK $it") }
        }
        if (shouldShowChannelInOtaPopup(juxin.hasUpdate, juxin.latestVersion, juxin.changeLog, juxin.downloadUrl)) {
            juxin.latestVersion?.trim()?.takeIf { it.isNotEmpty() }?.let { parts.add("ATS $it") }
        }
        return parts.joinToString("\n").ifEmpty { "—" }
    }

    /**
     * 当前 OTA 更新弹窗：更新内容区域文案。
     * 按渠道顺序排列（App → BES → MTK → ATS），标题为顺序序号，自第 1 个展示通道起从 1 递增；每段换行，均不展示时用默认文案。
     */
    fun buildOtaChangelogText(
        context: Context,
        channels: List<C100OtaChannel>,
    ): CharSequence =
        buildOtaChangelogText(
            context,
            fieldsFor(channels, C100OtaPlatform.APP),
            fieldsFor(channels, C100OtaPlatform.BES),
            fieldsFor(channels, C100OtaPlatform.MTK),
            fieldsFor(channels, C100OtaPlatform.ATS),
        )

    fun buildOtaChangelogText(
        context: Context,
        app: C100OtaChannelFields,
        bes: C100OtaChannelFields,
        mtk: C100OtaChannelFields,
        juxin: C100OtaChannelFields,
    ): CharSequence {
        // Ordinals count only the channels that are shown. If App is hidden and BES and ATS are
        // shown, the result is "1. BES…" then "2. ATS…". The counter is not increased after ATS
        // because it comes last.
        val sections = mutableListOf<String>()
        var n = 1
        if (shouldShowChannelInOtaPopup(app.hasUpdate, app.latestVersion, app.changeLog, app.downloadUrl)) {
            sections.add(formatOtaChangelogSection(n, "App", app.changeLog))
            n++
        }
        if (shouldShowChannelInOtaPopup(bes.hasUpdate, bes.latestVersion, bes.changeLog, bes.downloadUrl)) {
            sections.add(formatOtaChangelogSection(n, "BES", bes.changeLog))
            n++
        }
        if (shouldShowChannelInOtaPopup(mtk.hasUpdate, mtk.latestVersion, mtk.changeLog, mtk.downloadUrl)) {
            sections.add(formatOtaChangelogSection(n, "MTK", mtk.changeLog))
            n++
        }
        if (shouldShowChannelInOtaPopup(juxin.hasUpdate, juxin.latestVersion, juxin.changeLog, juxin.downloadUrl)) {
            sections.add(formatOtaChangelogSection(n, "ATS", juxin.changeLog))
        }
        val joined = sections.joinToString("\n")
        // The text is empty only when no channel is shown, since every shown channel adds at least
        // its ordinal and label.
        return if (joined.isEmpty()) {
            context.getString(R.string.c100_ota_changelog_default)
        } else {
            joined
        }
    }

    /** 将 change_log 中的换行改为空格，多余空白折为单空格 */
    fun flattenOtaChangeLog(raw: String?): String =
        raw?.trim().orEmpty().replace(Regex("[\r\n]+"), " ").replace(Regex("\\s+"), " ").trim()

    /** 单通道段落：序号 + 「. 」+ 标签 + 可选「：」+ 已折叠换行的正文 */
    private fun formatOtaChangelogSection(
        channelOrdinal: Int,
        channelLabel: String,
        changeLogRaw: String?,
    ): String {
        // For example, (2, "BES", "fix\r\n  bug") gives "2. BES：fix bug", while a null or blank
        // log gives just "2. BES".
        val body = flattenOtaChangeLog(changeLogRaw)
        val head = "$channelOrdinal. $channelLabel"
        return if (body.isEmpty()) head else "$head：$body"
    }

    /**
     * If the list holds the same platform more than once, the first match wins.
     */
    private fun fieldsFor(list: List<C100OtaChannel>, platform: C100OtaPlatform): C100OtaChannelFields =
        list.find { it.platform == platform }?.let {
            C100OtaChannelFields(it.hasUpdate, it.latestVersion, it.changeLog, it.downloadUrl)
        } ?: C100OtaChannelFields(false, null, null, null)
}
