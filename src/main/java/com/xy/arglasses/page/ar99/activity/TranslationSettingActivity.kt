/*
 * Lets the user choose the translation source and target languages, the display mode and the audio
 * source, holding working copies in fields and writing them to SpHelper storage as they change.
 * initView takes the languages from the launching intent first, then from storage, then "en" and
 * "cn"; display mode and audio source come only from storage. Both language rows open
 * Ar99LanguageSelectActivity with the same request code, so selectingInput records which side the
 * returned code fills, and it survives instance-state restore. Each applied pick and each valid
 * swap sets RESULT_OK with both codes for the caller.
 */
package com.xy.arglasses.page.ar99.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityAr99TranslationSettingBinding
import com.xy.arglasses.page.ar99.translate.AudioSource
import com.xy.arglasses.page.ar99.translate.defaultAudioSourceForCurrentDevice

class TranslationSettingActivity : BaseActivity<ActivityAr99TranslationSettingBinding, CommonViewModel>() {

    // Display mode: 0 = original and translation, 1 = translation only
    private var tempDisplayMode = 0
    /**
     * Records which language row opened the picker; onActivityResult reads it to decide whether
     * the returned code replaces the input or the output code.
     */
    private var selectingInput = true
    private var tempInputCode = ""
    private var tempOutputCode = ""
    private var tempAudioSource = AudioSource.PHONE_MIC

    override fun getViewBinding(): ActivityAr99TranslationSettingBinding {
        return ActivityAr99TranslationSettingBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun initView() {
        super.initView()
        tempInputCode = intent.getStringExtra(EXTRA_RESULT_INPUT_CODE)
            ?: SpHelper.getString("translation_input_language_code") ?: "en"
        tempOutputCode = intent.getStringExtra(EXTRA_RESULT_OUTPUT_CODE)
            ?: SpHelper.getString("translation_output_language_code") ?: "cn"
        // A missing or non-integer stored value falls back to mode 0.
        tempDisplayMode = SpHelper.getString("translation_display_mode")?.toIntOrNull() ?: 0
        val savedAudio = SpHelper.getString("translation_audio_source")
        // A stored name that matches no AudioSource makes valueOf throw, so runCatching returns
        // the device default; with nothing stored, the default's own name is parsed. Example:
        // stored "PHONE_MIC" gives PHONE_MIC, stored "bogus" gives the default.
        tempAudioSource = defaultAudioSourceForCurrentDevice().let { default ->
            runCatching { AudioSource.valueOf(savedAudio ?: default.name) }.getOrDefault(default)
        }
        refreshLanguageUi()
        applyDisplayModeUi(tempDisplayMode)
        // Any source other than PHONE_MIC checks the glasses button.
        binding.rgAudioSource.check(if (tempAudioSource == AudioSource.PHONE_MIC) R.id.rbPhoneMic else R.id.rbGlassesMic)
    }

    override fun initEvent() {
        super.initEvent()
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {
            }
        })
        binding.llInputLanguage.setOnClickListener {
            selectingInput = true
            // Both rows launch with REQ_SELECT_LANGUAGE; each passes its own current code plus the
            // opposite side's code as the last argument.
            Ar99LanguageSelectActivity.startForResult(
                this,
                tempInputCode,
                REQ_SELECT_LANGUAGE,
                TranslationLanguages.Usage.TRANSLATION_SOURCE,
                tempOutputCode
            )
        }
        binding.llOutputLanguage.setOnClickListener {
            selectingInput = false
            Ar99LanguageSelectActivity.startForResult(
                this,
                tempOutputCode,
                REQ_SELECT_LANGUAGE,
                TranslationLanguages.Usage.TRANSLATION_TARGET,
                tempInputCode
            )
        }
        binding.ivSwapLanguage.setOnClickListener {
            // Validation runs on the pair as it would stand after the swap, with the current
            // output code as the source.
            val swapValidation = TranslationLanguages.validateLanguagePair(
                TranslationLanguages.Usage.TRANSLATION_SOURCE,
                tempOutputCode,
                tempInputCode,
                false
            )
            val invalidMessage = swapValidation.errorRes?.let { resId -> getString(resId) }
            // Any error resource cancels the swap with a toast and leaves codes, storage and
            // result unchanged.
            if (invalidMessage != null) {
                ToastUtil.show(invalidMessage)
                return@setOnClickListener
            }
            val temp = tempInputCode
            tempInputCode = tempOutputCode
            tempOutputCode = temp
            refreshLanguageUi()
            // All four settings are written here, not only the two languages.
            persistCurrentSettings()
            setResult(RESULT_OK, Intent().apply {
                putExtra(EXTRA_RESULT_INPUT_CODE, tempInputCode)
                putExtra(EXTRA_RESULT_OUTPUT_CODE, tempOutputCode)
            })
        }
        binding.llDisplayModeTranslatedOnly.setOnClickListener {
            onDisplayModeSelected(1)
        }
        binding.llDisplayModeBoth.setOnClickListener {
            onDisplayModeSelected(0)
        }
        // Any checked id other than rbPhoneMic maps to GLASSES_MIC, and the choice is stored at
        // once.
        binding.rgAudioSource.setOnCheckedChangeListener { _, checkedId ->
            tempAudioSource = if (checkedId == R.id.rbPhoneMic) AudioSource.PHONE_MIC else AudioSource.GLASSES_MIC
            SpHelper.putString("translation_audio_source", tempAudioSource.name)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If the activity is recreated while the picker is open, this keeps the returned code
        // going to the side that was being chosen.
        outState.putBoolean("selecting_input", selectingInput)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The fallback of true matches the field's initial value.
        selectingInput = savedInstanceState.getBoolean("selecting_input", true)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, cancelled picks and missing data leave codes, storage and result
        // untouched.
        if (requestCode != REQ_SELECT_LANGUAGE || resultCode != RESULT_OK || data == null) {
            return
        }
        // The picker's choice arrives under "extra_result_code"; a missing value is ignored.
        val selectedCode = data.getStringExtra("extra_result_code") ?: return
        if (selectingInput) tempInputCode = selectedCode else tempOutputCode = selectedCode
        refreshLanguageUi()
        persistCurrentSettings()
        // Each later pick or swap replaces this result, so the caller receives the codes as they
        // stood at the last pick or swap.
        val result = Intent().apply {
            putExtra(EXTRA_RESULT_INPUT_CODE, tempInputCode)
            putExtra(EXTRA_RESULT_OUTPUT_CODE, tempOutputCode)
        }
        setResult(RESULT_OK, result)
    }

    private fun applyDisplayModeUi(mode: Int) {
        binding.rbTranslatedOnly.isChecked = mode == 1
        binding.rbShowBoth.isChecked = mode == 0
    }

    private fun onDisplayModeSelected(mode: Int) {
        // Choosing the mode that is already active does nothing, so storage is not rewritten.
        if (tempDisplayMode == mode) return
        tempDisplayMode = mode
        applyDisplayModeUi(mode)
        SpHelper.putString("translation_display_mode", tempDisplayMode.toString())
    }

    private fun refreshLanguageUi() {
        binding.tvInputLanguageValue.text = getLocalizedLanguageName(tempInputCode)
        binding.tvOutputLanguageValue.text = getLocalizedLanguageName(tempOutputCode)
        updateDisplayDemoText()
    }

    /**
     * Translated-only mode shows the output greeting alone; the both mode pairs the input greeting
     * with the output greeting.
     */
    private fun updateDisplayDemoText() {
        val inputDemo = displayGreetingDemoText(tempInputCode)
        val outputDemo = displayGreetingDemoText(tempOutputCode)
        binding.tvDisplayTranslatedOnlyDemo.text = outputDemo
        binding.tvDisplayBothOriginalDemo.text = inputDemo
        binding.tvDisplayBothTranslationDemo.text = outputDemo
    }

    private fun displayGreetingDemoText(code: String): String {
        // A code with no language entry is shown as itself, e.g. an unlisted "xx" displays "xx";
        // getLocalizedLanguageName falls back the same way.
        return TranslationLanguages.findLanguage(code)?.demoText ?: code
    }

    private fun getLocalizedLanguageName(code: String): String {
        return TranslationLanguages.findLanguage(code)?.let { getString(it.titleRes) } ?: code
    }

    private fun persistCurrentSettings() {
        SpHelper.putString("translation_input_language_code", tempInputCode)
        SpHelper.putString("translation_output_language_code", tempOutputCode)
        SpHelper.putString("translation_display_mode", tempDisplayMode.toString())
        SpHelper.putString("translation_audio_source", tempAudioSource.name)
    }

    companion object {
        const val EXTRA_RESULT_INPUT_CODE = "extra_result_input_code"
        const val EXTRA_RESULT_OUTPUT_CODE = "extra_result_output_code"
        /**
         * Private, because only this activity's own picker launches use it.
         */
        private const val REQ_SELECT_LANGUAGE = 6012

        /**
         * A null code is sent as a null extra, so initView falls back to the stored value for that
         * side.
         */
        fun startForResult(
            activity: Activity,
            inputCode: String?,
            outputCode: String?,
            requestCode: Int
        ) {
            val intent = Intent(activity, TranslationSettingActivity::class.java).apply {
                putExtra(EXTRA_RESULT_INPUT_CODE, inputCode)
                putExtra(EXTRA_RESULT_OUTPUT_CODE, outputCode)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
