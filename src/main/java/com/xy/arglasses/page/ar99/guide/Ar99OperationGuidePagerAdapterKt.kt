/*
 * Builds the guide page list for a device model and the app's language. A language starting with
 * zh gets the Chinese top images; anything else gets the English ones. Models whose name starts
 * with AR9P get one page with their own bottom image, and all other models get two pages.
 */
@file:JvmName("Ar99OperationGuidePagerAdapterKt")

package com.xy.arglasses.page.ar99.guide

import android.content.Context
import com.lib.xy.util.LanguageUtil
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.core.CC

fun ar99DefaultGuidePages(context: Context, deviceModel: String?): List<Ar99GuidePage> {
    // Any language code starting with zh, in any letter case, counts as Chinese; for example,
    // zh-TW does.
    val isZh = LanguageUtil.getExternalLanguage(context).startsWith("zh", ignoreCase = true)
    val projName = CC.getInstance().mProjName
    // An explicit model wins. Otherwise the project name is used; before the first connection it
    // is still null, which picks the default pages.
    val model = deviceModel ?: projName.orEmpty()

    // The prefix test is case-sensitive, so "AR9P01" gets one page while "ar9p01" falls through to
    // the two-page list.
    return if (model.startsWith("AR9P")) {
        listOf(
            Ar99GuidePage(
                topImage = if (isZh) {
                    R.drawable.ico_guide_top_1
                } else {
                    R.drawable.ico_guide_top_en_1
                },
                bottomImage = R.drawable.ico_guide_ar9p,
            ),
        )
    } else {
        listOf(
            Ar99GuidePage(
                topImage = if (isZh) {
                    R.drawable.ico_guide_top_1
                } else {
                    R.drawable.ico_guide_top_en_1
                },
                bottomImage = R.drawable.ico_guide_b_1,
            ),
            Ar99GuidePage(
                topImage = if (isZh) {
                    R.drawable.ico_guide_top_2
                } else {
                    R.drawable.ico_guide_top_en_2
                },
                bottomImage = R.drawable.ico_guide_b_2,
            ),
        )
    }
}
