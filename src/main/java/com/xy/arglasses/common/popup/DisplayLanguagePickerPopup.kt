/*
 * A bottom sheet for picking one of six display languages, identified by the integer codes in the
 * companion object. The current choice lives in selectedLanguage, seeded from the caller and
 * updated by the radio group. Only the confirm button passes that choice to onConfirm; closing
 * discards it. The two mapping functions convert between codes and radio button ids.
 */
package com.xy.arglasses.common.popup

import android.content.Context
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import com.lxj.xpopup.core.BottomPopupView
import com.xy.arglasses.R

class DisplayLanguagePickerPopup(
    context: Context,
    initialLanguage: Int,
    private val onConfirm: (Int) -> Unit
) : BottomPopupView(context) {

    /**
     * Out-of-range codes are clamped, so 9 becomes LANG_VI (5) and -1 becomes LANG_ZH (0). This
     * relies on the codes running contiguously from 0 to 5.
     */
    private var selectedLanguage = initialLanguage.coerceIn(LANG_ZH, LANG_VI)

    override fun getImplLayoutId(): Int = R.layout.popup_display_language_picker

    override fun onCreate() {
        super.onCreate()
        // Without the radio group, nothing below is wired: no labels, no close handler and no
        // confirm handler.
        val radioGroup = findViewById<RadioGroup>(R.id.rgLanguage) ?: return

        // Each label is written in its own language and script, independent of the app's current
        // locale.
        applyFixedLanguageLabels()
        // The initial check happens before the listener is attached, and selectedLanguage already
        // matches it.
        radioGroup.check(radioIdForLanguage(selectedLanguage))
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            selectedLanguage = languageForRadioId(checkedId)
        }
        findViewById<View>(R.id.btnClose)?.setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tvConfirm)?.setOnClickListener {
            onConfirm(selectedLanguage)
            dismiss()
        }
    }

    private fun applyFixedLanguageLabels() {
        findViewById<RadioButton>(R.id.rbZh)?.text = "简体中文"
        findViewById<RadioButton>(R.id.rbEn)?.text = "English"
        findViewById<RadioButton>(R.id.rbZhTw)?.text = "繁體中文"
        findViewById<RadioButton>(R.id.rbJa)?.text = "日本語"
        findViewById<RadioButton>(R.id.rbKo)?.text = "한국어"
        findViewById<RadioButton>(R.id.rbVi)?.text = "Tiếng Việt"
    }

    private fun radioIdForLanguage(language: Int): Int {
        return when (language) {
            LANG_EN -> R.id.rbEn
            LANG_ZH_TW -> R.id.rbZhTw
            LANG_JA -> R.id.rbJa
            LANG_KO -> R.id.rbKo
            LANG_VI -> R.id.rbVi
            else -> R.id.rbZh
        }
    }

    /**
     * Any id not listed, including -1 when the group is cleared, falls back to LANG_ZH.
     */
    private fun languageForRadioId(radioId: Int): Int {
        return when (radioId) {
            R.id.rbEn -> LANG_EN
            R.id.rbZhTw -> LANG_ZH_TW
            R.id.rbJa -> LANG_JA
            R.id.rbKo -> LANG_KO
            R.id.rbVi -> LANG_VI
            else -> LANG_ZH
        }
    }

    companion object {
        const val LANG_ZH = 0
        const val LANG_EN = 1
        const val LANG_ZH_TW = 2
        const val LANG_JA = 3
        const val LANG_KO = 4
        const val LANG_VI = 5
    }
}
