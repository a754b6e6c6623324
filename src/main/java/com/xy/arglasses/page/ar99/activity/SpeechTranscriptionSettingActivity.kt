/*
 * Shows and edits three transcription settings kept in SpHelper: the language code, the mode
 * string and the audio source enum name. initView reads the stored values, falling back to
 * defaults, and sets the language label and both radio groups. initEvent then wires listeners that
 * write each change straight back to SpHelper. The language is picked in
 * Ar99LanguageSelectActivity and comes back through onActivityResult under REQ_SELECT_LANGUAGE.
 * The temp fields mirror what is shown and stored, and nothing extra is saved on leaving.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivitySpeechTranscriptionSettingBinding
import com.xy.arglasses.page.ar99.translate.AudioSource
import com.xy.arglasses.page.ar99.translate.defaultAudioSourceForCurrentDevice

/**
 * Speech transcription settings page for AR99.
 *
 * - Language: label on leading, value on trailing; tapping opens the language selector
 * - Transcription mode: recording only / recording + text (default: recording + text)
 * - Audio source: glasses mic / phone mic (default depends on the current device)
 */
class SpeechTranscriptionSettingActivity :
    BaseActivity<ActivitySpeechTranscriptionSettingBinding, CommonViewModel>() {

    companion object {
        /**
         * Request code that matches the language selector's result to this page in
         * onActivityResult.
         */
        private const val REQ_SELECT_LANGUAGE = 6020

        fun start(context: Context) {
            context.startActivity(Intent(context, SpeechTranscriptionSettingActivity::class.java))
        }

        /**
         * Stored under transcription_mode; initView shows any other stored string as recording to
         * text.
         */
        const val MODE_RECORDING_ONLY = "recording_only"
        const val MODE_RECORDING_TO_TEXT = "recording_to_text"
    }

    // Current selections, saved as soon as they change
    private var tempLanguageCode: String = ""
    private var tempMode: String = MODE_RECORDING_TO_TEXT
    /**
     * Placeholder until initView replaces it with the stored source or the device default.
     */
    private var tempAudioSource: AudioSource = AudioSource.PHONE_MIC

    override fun getViewBinding(): ActivitySpeechTranscriptionSettingBinding {
        return ActivitySpeechTranscriptionSettingBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    override fun initView() {
        // Load saved settings
        tempLanguageCode = SpHelper.getString("transcription_language_code") ?: "cn"
        tempMode = SpHelper.getString("transcription_mode") ?: MODE_RECORDING_TO_TEXT
        val savedAudio = SpHelper.getString("transcription_audio_source")
        val workshopDefault = defaultAudioSourceForCurrentDevice()
        // An unknown stored name makes valueOf throw, which is caught so the device default
        // applies; for example, a stale "USB_MIC" yields defaultAudioSourceForCurrentDevice().
        tempAudioSource = try {
            savedAudio?.let { AudioSource.valueOf(it) } ?: workshopDefault
        } catch (_: Throwable) {
            workshopDefault
        }

        // Update UI
        binding.tvLanguageValue.text = getLocalizedLanguageName(tempLanguageCode)
        // If the change listeners were already attached, these check calls would fire them and
        // write the loaded values back to SpHelper.
        binding.rgTranscriptionMode.check(
            if (tempMode == MODE_RECORDING_ONLY) R.id.rbRecordingOnly else R.id.rbRecordingToText
        )
        // Any source other than PHONE_MIC selects the glasses mic button.
        binding.rgAudioSource.check(
            if (tempAudioSource == AudioSource.PHONE_MIC) R.id.rbPhoneMic else R.id.rbGlassesMic
        )
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar?) {}
        })

        // Language row click -> open language selector
        binding.llLanguageRow.setOnClickListener {
            // Passes the current code and the TRANSCRIPTION usage; the chosen code returns in
            // onActivityResult.
            Ar99LanguageSelectActivity.startForResult(
                this,
                tempLanguageCode,
                REQ_SELECT_LANGUAGE,
                TranslationLanguages.Usage.TRANSCRIPTION
            )
        }

        // Mode radio buttons
        binding.rgTranscriptionMode.setOnCheckedChangeListener { _, checkedId ->
            tempMode = if (checkedId == R.id.rbRecordingOnly) {
                MODE_RECORDING_ONLY
            } else {
                MODE_RECORDING_TO_TEXT
            }
            SpHelper.putString("transcription_mode", tempMode)
        }

        binding.rgAudioSource.setOnCheckedChangeListener { _, checkedId ->
            tempAudioSource = if (checkedId == R.id.rbPhoneMic) {
                AudioSource.PHONE_MIC
            } else {
                AudioSource.GLASSES_MIC
            }
            // Stored as the enum name so that initView can restore it with valueOf.
            SpHelper.putString("transcription_audio_source", tempAudioSource.name)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or a result without extra_result_code, leaves the language unchanged.
        if (requestCode == REQ_SELECT_LANGUAGE && resultCode == RESULT_OK && data != null) {
            val newCode = data.getStringExtra("extra_result_code")
            if (newCode != null) {
                tempLanguageCode = newCode
                binding.tvLanguageValue.text = getLocalizedLanguageName(newCode)
                SpHelper.putString("transcription_language_code", newCode)
            }
        }
    }

    private fun getLocalizedLanguageName(code: String): String {
        // Codes with no entry in TranslationLanguages show as the raw code; for example, an
        // unknown "xx" displays "xx".
        return TranslationLanguages.findLanguage(code)?.titleRes?.let { getString(it) } ?: code
    }

    override fun transparentNavigationBars(): Boolean = false
}
