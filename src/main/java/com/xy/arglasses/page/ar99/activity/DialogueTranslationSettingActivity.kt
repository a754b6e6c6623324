/*
 * Edits the dialogue translation settings kept in SpHelper: the single or dual mode, the left and
 * right language pair, and auto broadcast. initView first fills in any missing defaults, then
 * loads the mode and the switch state. applyModeUi redraws the radio buttons, labels and language
 * names, and it reads the language codes from SpHelper on each call rather than caching them.
 * Changing the mode also sends the new display mode to the glasses through SendManager. Both
 * language rows use one request code, so selectingLeft records which side is being picked; it
 * survives recreation and onActivityResult uses it to decide which code to replace.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityDialogueTranslationSettingBinding
import com.xy.ksdk.api.cmd.SendManager

class DialogueTranslationSettingActivity :
    BaseActivity<ActivityDialogueTranslationSettingBinding, CommonViewModel>() {

    companion object {
        const val MODE_SINGLE = "single"
        const val MODE_DUAL = "dual"
        /**
         * Shared by the left and right pickers; selectingLeft tells the two results apart.
         */
        private const val REQ_SELECT_LANGUAGE = 6041

        fun start(context: Context) {
            val intent = Intent(context, DialogueTranslationSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Cached copy of the stored mode; updateMode compares against it to skip repeated taps.
     */
    private var mode = MODE_DUAL
    private var selectingLeft = true

    override fun getViewBinding() = ActivityDialogueTranslationSettingBinding.inflate(layoutInflater)
    override fun getViewModelClass() = CommonViewModel::class.java

    override fun initView() {
        super.initView()
        ensureDefaultSettings()
        mode = SpHelper.getString("dialogue_translation_mode") ?: MODE_DUAL
        // Auto broadcast counts as on unless the stored value is exactly "0", so null, "1" or any
        // other string means on.
        val autoBroadcast = (SpHelper.getString("dialogue_translation_auto_broadcast") ?: "1") != "0"
        binding.switchAutoBroadcast.isChecked = autoBroadcast
        applyModeUi()
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) = finish()
            override fun onRightClick(titleBar: TitleBar) = Unit
        })

        binding.llSingleMode.setOnClickListener {
            updateMode(MODE_SINGLE)
        }
        binding.llDualMode.setOnClickListener {
            updateMode(MODE_DUAL)
        }

        binding.llLanguageLeft.setOnClickListener {
            selectingLeft = true
            // Passes the side's current code and the opposite side's code along with the DIALOGUE
            // usage.
            Ar99LanguageSelectActivity.startForResult(
                this, leftCode(), REQ_SELECT_LANGUAGE,
                TranslationLanguages.Usage.DIALOGUE, rightCode()
            )
        }
        binding.llLanguageRight.setOnClickListener {
            selectingLeft = false
            Ar99LanguageSelectActivity.startForResult(
                this, rightCode(), REQ_SELECT_LANGUAGE,
                TranslationLanguages.Usage.DIALOGUE, leftCode()
            )
        }

        binding.ivSwapLanguage.setOnClickListener {
            // The pair is validated in swapped order (right code first, left second) before
            // anything is saved; an error shows its message and leaves the stored pair unchanged.
            val errorRes = TranslationLanguages.validateLanguagePair(
                TranslationLanguages.Usage.DIALOGUE,
                rightCode(),
                leftCode(),
                false
            ).errorRes
            if (errorRes != null) {
                ToastUtil.show(getString(errorRes))
                return@setOnClickListener
            }
            // With left "cn" and right "en", the swap stores left "en" and right "cn", then
            // redraws the names.
            val tmp = leftCode()
            saveLanguagePair(rightCode(), tmp)
            applyModeUi()
        }

        // Writes "1" or "0", the same values initView reads back.
        binding.switchAutoBroadcast.setOnCheckedChangeListener { _, isChecked ->
            SpHelper.putString("dialogue_translation_auto_broadcast", if (isChecked) "1" else "0")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The picker result can arrive after the activity is recreated, so the side being picked
        // must survive in the bundle.
        outState.putBoolean("selecting_left", selectingLeft)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        selectingLeft = savedInstanceState.getBoolean("selecting_left", true)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a missing result code leaves the stored pair untouched.
        if (requestCode == REQ_SELECT_LANGUAGE && resultCode == RESULT_OK && data != null) {
            val code = data.getStringExtra("extra_result_code") ?: return
            // Only the chosen side gets the new code; the other side keeps its stored value.
            if (selectingLeft) saveLanguagePair(code, rightCode()) else saveLanguagePair(leftCode(), code)
            applyModeUi()
        }
    }

    /**
     * Missing or empty mode and broadcast values become "dual" and "1", so later reads find
     * explicit values.
     */
    private fun ensureDefaultSettings() {
        SpHelper.migrateDialogueTranslationLanguagePairIfNeeded()
        if (SpHelper.getString("dialogue_translation_mode").isNullOrEmpty()) {
            SpHelper.putString("dialogue_translation_mode", MODE_DUAL)
        }
        if (SpHelper.getString("dialogue_translation_auto_broadcast").isNullOrEmpty()) {
            SpHelper.putString("dialogue_translation_auto_broadcast", "1")
        }
    }

    private fun updateMode(newMode: String) {
        // Returning early avoids resending the same mode to the glasses.
        if (mode == newMode) {
            return
        }
        mode = newMode
        SpHelper.putString("dialogue_translation_mode", mode)
        // The glasses receive 1 for single mode and 0 for dual mode.
        SendManager.getInstance().sendSetDisplayDialogueMode(
            if (mode == MODE_SINGLE) 1 else 0
        )
        applyModeUi()
    }

    private fun applyModeUi() {
        binding.rbSingleMode.isChecked = mode == MODE_SINGLE
        binding.rbDualMode.isChecked = mode == MODE_DUAL
        // Single mode labels the two sides as A and B, while dual mode labels them glasses and
        // phone; both modes store the codes under the same two keys.
        val isSingle = mode == MODE_SINGLE
        binding.tvLeftLanguageLabel.text = getString(
            if (isSingle) R.string.dialogue_translation_setting_single_a_label
            else R.string.dialogue_translation_setting_dual_glasses_label
        )
        binding.tvRightLanguageLabel.text = getString(
            if (isSingle) R.string.dialogue_translation_setting_single_b_label
            else R.string.dialogue_translation_setting_dual_phone_label
        )
        binding.tvLanguageLeftValue.text = getLocalizedLanguageName(leftCode())
        binding.tvLanguageRightValue.text = getLocalizedLanguageName(rightCode())
    }

    /**
     * The left side is stored under the glasses key and defaults to "cn"; the right side is stored
     * under the phone key and defaults to "en".
     */
    private fun leftCode(): String =
        SpHelper.getString("dialogue_translation_dual_glasses_language_code") ?: "cn"

    private fun rightCode(): String =
        SpHelper.getString("dialogue_translation_dual_phone_language_code") ?: "en"

    private fun saveLanguagePair(left: String, right: String) {
        SpHelper.putString("dialogue_translation_dual_glasses_language_code", left)
        SpHelper.putString("dialogue_translation_dual_phone_language_code", right)
    }

    private fun getLocalizedLanguageName(code: String): String {
        // An unknown code is shown as the raw code rather than left blank.
        return TranslationLanguages.findLanguage(code)?.let { getString(it.titleRes) } ?: code
    }
}
