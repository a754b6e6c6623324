/*
 * Shows a two-page guide that cannot be cancelled, fills the window and is anchored to the bottom.
 * onCreate sets the layout and window, then bindPage fills the texts and switches the images for
 * the current pageIndex. The primary button moves to the next page and rebinds it; on the last
 * page it records the guide as shown in SpHelper and dismisses. bindPage must run after
 * setContentView because it finds views by id.
 */
package com.xy.arglasses.page.ar99.dialogue

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lib.xy.util.LanguageUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import java.util.Locale

class DialogueTranslationGuideDialog(context: Context) : Dialog(context, R.style.DialogueTranslationGuideDialog) {

    // Guide texts follow Chinese when the app language is Chinese, otherwise they are shown in English
    private val guideTextContext: Context = if (LanguageUtil.getExternalLanguage(context).startsWith("zh", ignoreCase = true)) {
        context
    } else {
        // Copying the current configuration keeps its other settings and changes only the locale,
        // so the created context resolves English strings.
        val config = Configuration(context.resources.configuration).apply {
            setLocale(Locale.ENGLISH)
        }
        context.createConfigurationContext(config)
    }

    private data class GuidePage(
        val modeTitleRes: Int,
        val modeSubtitleRes: Int,
        val descBodyRes: Int,
        val buttonTextRes: Int
    )

    /**
     * Index 0 is the dual-mode page and index 1 the single-mode page, matching the fixed index
     * checks in bindPage.
     */
    private val pages = listOf(
        GuidePage(
            modeTitleRes = R.string.dialogue_translation_guide_dual_mode_title,
            modeSubtitleRes = R.string.dialogue_translation_guide_dual_mode_subtitle,
            descBodyRes = R.string.dialogue_translation_guide_dual_mode_desc_body,
            buttonTextRes = R.string.dialogue_translation_guide_next
        ),
        GuidePage(
            modeTitleRes = R.string.dialogue_translation_guide_single_mode_title,
            modeSubtitleRes = R.string.dialogue_translation_guide_single_mode_subtitle,
            descBodyRes = R.string.dialogue_translation_guide_single_mode_desc_body,
            buttonTextRes = R.string.dialogue_translation_guide_got_it
        )
    )
    /**
     * Only ever increases, from 0 to pages.lastIndex, so there is no way back to an earlier page.
     */
    private var pageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.popup_dialogue_translation_guide)
        // These two calls, together with the empty onBackPressed, leave the last-page button tap
        // as the only way this code dismisses the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setupWindow()
        bindPage()
        findViewById<TextView>(R.id.btnPrimary).setOnClickListener {
            // With two pages, a tap on page 0 shows page 1, and a tap on page 1 sets the flag, so
            // the flag is stored only when the guide is finished.
            if (pageIndex < pages.lastIndex) {
                pageIndex += 1
                bindPage()
            } else {
                SpHelper.setDialogueTranslationGuideShown()
                dismiss()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
    }

    private fun setupWindow() {
        window?.let { win ->
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            win.setGravity(Gravity.BOTTOM)
        }
    }

    private fun bindPage() {
        // The click handler increments only while pageIndex is below lastIndex, so this index
        // stays in range.
        val page = pages[pageIndex]
        findViewById<TextView>(R.id.tvModeTitle).text = guideString(page.modeTitleRes)
        findViewById<TextView>(R.id.tvModeSubtitle).text = guideString(page.modeSubtitleRes)
        findViewById<TextView>(R.id.tvDescBody).text = guideString(page.descBodyRes)
        // The hint texts are the same on both pages and are set on each bind, but they are visible
        // only on page 1.
        findViewById<TextView>(R.id.tvSettingHintPrefix).text =
            guideString(R.string.dialogue_translation_guide_setting_hint_prefix)
        findViewById<TextView>(R.id.tvSettingHintSuffix).text =
            guideString(R.string.dialogue_translation_guide_setting_hint_suffix)
        findViewById<TextView>(R.id.btnPrimary).text = guideString(page.buttonTextRes)
        findViewById<View>(R.id.layoutSettingHint).visibility =
            if (pageIndex == 1) View.VISIBLE else View.GONE
        findViewById<View>(R.id.ivSettingHintIcon).visibility = View.GONE
        findViewById<ImageView>(R.id.ivDualModePlaceholder).visibility =
            if (pageIndex == 0) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.ivSingleModePlaceholder).visibility =
            if (pageIndex == 1) View.VISIBLE else View.GONE
    }

    /**
     * Every guide text goes through this helper, so all of it follows the language that
     * guideTextContext selects.
     */
    private fun guideString(resId: Int): String = guideTextContext.getString(resId)
}
