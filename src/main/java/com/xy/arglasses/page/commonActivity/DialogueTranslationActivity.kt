/*
 * Default screen for dialogue translation: it shows a stored pair of language codes, lets the user
 * change either side through a language picker or swap them, and starts a session once the pair is
 * valid and the glasses check passes. The pair is kept only in SpHelper under a glasses-side key
 * and a phone-side key, with "cn" and "en" as defaults, so every read and write goes through those
 * two keys. selectingLeft carries which side is being edited from the picker click to
 * onActivityResult. Each time the screen resumes it checks for stored dialogue records and, if any
 * exist, moves to the history page instead of showing the guide.
 */
package com.xy.arglasses.page.commonActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.db.RecordsDbHelper
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityDialogueTranslationBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.GlassActivityStackUtils
import com.xy.arglasses.page.ar99.activity.Ar99LanguageSelectActivity
import com.xy.arglasses.page.ar99.activity.DialogueTranslationHistoryActivity
import com.xy.arglasses.page.ar99.activity.DialogueTranslationSettingActivity
import com.xy.arglasses.page.ar99.activity.TranslationLanguages
import com.xy.arglasses.page.ar99.dialogue.DialogueTranslationGuideDialog

/**
 * 多人对话翻译默认工作台。
 */
class DialogueTranslationActivity :
    BaseActivity<ActivityDialogueTranslationBinding, CommonViewModel>() {

    companion object {
        /**
         * 按是否有对话翻译历史，在默认工作台和历史页之间跳转。
         */
        fun start(context: Context) {
            // The result of hasAnyDialogueTranslation picks the page to open, and the class of the
            // other page is passed to finishAliveHubInstances before the intent is built.
            val target = if (RecordsDbHelper.hasAnyDialogueTranslation(context)) {
                GlassActivityStackUtils.finishAliveHubInstances(DialogueTranslationActivity::class.java)
                Intent(context, DialogueTranslationHistoryActivity::class.java)
            } else {
                GlassActivityStackUtils.finishAliveHubInstances(DialogueTranslationHistoryActivity::class.java)
                Intent(context, DialogueTranslationActivity::class.java)
            }
            context.startActivity(target)
        }
    }

    /**
     * Side that the next picker result is written to: true means the glasses-side code. It is set
     * just before the picker opens and saved in the instance state so it is still known if the
     * activity is recreated while the picker is showing.
     */
    private var selectingLeft = true

    private var guideDialog: DialogueTranslationGuideDialog? = null

    override fun getViewBinding(): ActivityDialogueTranslationBinding {
        return ActivityDialogueTranslationBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun initView() {
        super.initView()
        refreshLanguageUi()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing again on resume picks up codes changed on the settings or picker screens.
        refreshLanguageUi()
        if (RecordsDbHelper.hasAnyDialogueTranslation(this)) {
            // 已有对话翻译历史时转到历史页。
            DialogueTranslationHistoryActivity.start(this)
            finish()
            return
        }
        // Only reached when no dialogue record exists, because the branch above finishes the
        // activity first.
        maybeShowGuide()
    }

    private fun refreshLanguageUi() {
        // Called before the keys are read, on every refresh.
        SpHelper.migrateDialogueTranslationLanguagePairIfNeeded()
        // These defaults match currentLeftCode and currentRightCode, so the labels and the
        // validation see the same pair.
        val left = SpHelper.getString("dialogue_translation_dual_glasses_language_code") ?: "cn"
        val right = SpHelper.getString("dialogue_translation_dual_phone_language_code") ?: "en"
        binding.tvInputLanguage.text = getLocalizedLanguageName(left)
        binding.tvOutputLanguage.text = getLocalizedLanguageName(right)
        binding.tvInputLanguageLabel.text =
            getString(R.string.translation_setting_input_language_label)
        binding.tvOutputLanguageLabel.text =
            getString(R.string.translation_setting_output_language_label)
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
                DialogueTranslationSettingActivity.start(this@DialogueTranslationActivity)
            }
        })
        binding.btnStartDialogueTranslation.setOnClickListener {
            // The last argument is true unless the stored mode is exactly "single"; an unset mode
            // gives null, which also counts as true.
            val errorRes = TranslationLanguages.validateLanguagePair(
                TranslationLanguages.Usage.DIALOGUE,
                currentLeftCode(),
                currentRightCode(),
                SpHelper.getString("dialogue_translation_mode") != "single"
            ).errorRes
            if (errorRes != null) {
                ToastUtil.show(getString(errorRes))
                return@setOnClickListener
            }
            // Order: the language pair is validated first, then the Bluetooth state, and only then
            // the display stop with the mic gate start.
            if (!BleUtils.checkState(this)) return@setOnClickListener
            // The mic gate screen is started from the lambda handed to stopForFeatureEntry, not
            // directly from this handler.
            AiDisplayManager.stopForFeatureEntry("DialogueTranslationActivity.btnStartDialogueTranslation") {
                VoiceFeatureMicGateActivity.startDialogueManual(this)
            }
        }

        binding.tvInputLanguage.setOnClickListener {
            selectingLeft = true
            // Both sides use request code 6040, so onActivityResult cannot tell them apart by
            // code; selectingLeft makes the difference. The opposite side's code is passed as the
            // last argument.
            Ar99LanguageSelectActivity.startForResult(
                this,
                currentLeftCode(),
                6040,
                TranslationLanguages.Usage.DIALOGUE,
                currentRightCode()
            )
        }

        binding.tvOutputLanguage.setOnClickListener {
            selectingLeft = false
            Ar99LanguageSelectActivity.startForResult(
                this,
                currentRightCode(),
                6040,
                TranslationLanguages.Usage.DIALOGUE,
                currentLeftCode()
            )
        }

        binding.btnSwapLanguage.setOnClickListener {
            // The swapped pair is validated with the last argument false before anything is
            // written, and on failure nothing is stored.
            val errorRes = TranslationLanguages.validateLanguagePair(
                TranslationLanguages.Usage.DIALOGUE,
                currentRightCode(),
                currentLeftCode(),
                false
            ).errorRes
            if (errorRes != null) {
                ToastUtil.show(getString(errorRes))
                return@setOnClickListener
            }
            val oldLeft = currentLeftCode()
            val oldRight = currentRightCode()
            // Example: with left "cn" and right "en", this stores left "en" and right "cn".
            saveCurrentModeLanguages(oldRight, oldLeft)
            refreshLanguageUi()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("selecting_left", selectingLeft)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // If the key is missing, the side falls back to the glasses side.
        selectingLeft = savedInstanceState.getBoolean("selecting_left", true)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful reply to request 6040 that carries data is used. A missing result
        // extra returns with nothing changed.
        if (requestCode == 6040 && resultCode == Activity.RESULT_OK && data != null) {
            val selected = data.getStringExtra("extra_result_code") ?: return
            // Example: with selectingLeft false, selected "ja" and left "cn", the stored pair
            // becomes "cn" and "ja".
            val newLeft = if (selectingLeft) selected else currentLeftCode()
            val newRight = if (selectingLeft) currentRightCode() else selected
            saveCurrentModeLanguages(newLeft, newRight)
            refreshLanguageUi()
        }
    }

    /**
     * 多人对话只保存一套语言对。
     */
    private fun saveCurrentModeLanguages(left: String, right: String) {
        // The same two keys are read by refreshLanguageUi and the current-code helpers, so writing
        // both here is enough for the next refresh.
        SpHelper.putString("dialogue_translation_dual_glasses_language_code", left)
        SpHelper.putString("dialogue_translation_dual_phone_language_code", right)
    }

    private fun currentLeftCode(): String {
        return SpHelper.getString("dialogue_translation_dual_glasses_language_code") ?: "cn"
    }

    private fun currentRightCode(): String {
        return SpHelper.getString("dialogue_translation_dual_phone_language_code") ?: "en"
    }

    private fun getLocalizedLanguageName(code: String): String {
        // A code with no known language is shown as the raw code, so an unknown "xx" is shown as
        // "xx".
        val titleRes = TranslationLanguages.findLanguage(code)?.titleRes ?: return code
        return getString(titleRes) ?: code
    }

    private fun maybeShowGuide() {
        if (!SpHelper.shouldShowDialogueTranslationGuide()) return
        // onResume can run again while the dialog is open, and this check stops a second dialog
        // from being created on top of it.
        if (guideDialog?.isShowing == true) return
        guideDialog = DialogueTranslationGuideDialog(this)
        guideDialog?.show()
    }

    override fun transparentNavigationBars(): Boolean = false

    override fun onDestroy() {
        // The dialog is dismissed and its reference dropped before the activity is torn down.
        guideDialog?.dismiss()
        guideDialog = null
        super.onDestroy()
    }
}
