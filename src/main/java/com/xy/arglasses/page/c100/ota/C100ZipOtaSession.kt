/*
 * Holds the ordered list of platforms queued for a zip OTA transfer. It answers queue questions
 * (empty, only App, last, next) and builds "position of total" progress lines.
 */
package com.xy.arglasses.page.c100.ota

import android.content.Context
import com.xy.arglasses.R
import java.util.Locale

/**
 * 待传输的 OTA 分包队列，用于生成聚合进度文案。
 */
class C100ZipOtaSession(private val platforms: List<C100OtaPlatform>) {

    val isEmpty: Boolean get() = platforms.isEmpty()

    val isOnlyApp: Boolean get() = platforms.size == 1 && platforms[0] == C100OtaPlatform.APP

    fun contains(platform: C100OtaPlatform): Boolean = platform in platforms

    fun isLast(platform: C100OtaPlatform): Boolean = platforms.isNotEmpty() && platforms.last() == platform

    fun nextAfter(completed: C100OtaPlatform): C100OtaPlatform? {
        val i = platforms.indexOf(completed)
        // Returns null when the completed platform is not queued or is the last one. indexOf uses
        // its first occurrence.
        return if (i >= 0 && i < platforms.lastIndex) platforms[i + 1] else null
    }

    /** Android OTA 进度回调：区分 App 分包与 MTK 主包 */
    fun androidProgressPlatform(cmdType: String): C100OtaPlatform {
        // When both APP and MTK are queued, a command type containing "app" or "apk" in any case
        // maps to APP and anything else maps to MTK. With only APP queued, the result is always
        // APP; otherwise it is MTK even if MTK is not queued.
        val imgLower = cmdType.lowercase(Locale.US)
        return when {
            platforms.contains(C100OtaPlatform.APP) &&
                platforms.contains(C100OtaPlatform.MTK) ->
                when {
                    imgLower.contains("app") || imgLower.contains("apk") -> C100OtaPlatform.APP
                    else -> C100OtaPlatform.MTK
                }
            platforms.contains(C100OtaPlatform.APP) -> C100OtaPlatform.APP
            else -> C100OtaPlatform.MTK
        }
    }

    /**
     * The position is 1-based. A platform that is not queued gives indexOf -1, which becomes 1
     * after the +1 and coercion, and an empty queue shows its total as 1. For example, [APP, MTK]
     * with MTK at 40 passes 2, 2, the label and 40.
     */
    fun progressLine(context: Context, platform: C100OtaPlatform, percent: Int): String =
        context.getString(
            R.string.c100_ota_zip_bundle_progress_line,
            (platforms.indexOf(platform) + 1).coerceAtLeast(1),
            platforms.size.coerceAtLeast(1),
            platform.label,
            percent,
        )
}
