/*
 * Shows the saved input and output language pair for simultaneous translation and lets the user
 * change it through the language picker, the settings screen or a swap. Language codes are kept in
 * SpHelper preferences and copied into the view model, whose name LiveData drive the two language
 * cards. Picks come back through onActivityResult, are applied with setLanguages and written back
 * with saveLanguages. The start button runs the Bluetooth, network and capture checks before going
 * through the microphone gate. When translation history already exists, resuming hands over to the
 * history screen and closes this one.
 */
package com.xy.arglasses.page.commonActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.lib.xy.util.ToastUtil
import com.quaritra.allbase.common.utils.ActivityUtils
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivitySimultaneousTranslationBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.CaptureConflictGuard
import com.xy.arglasses.page.ar99.activity.Ar99LanguageSelectActivity
import com.xy.arglasses.page.ar99.activity.TranslationHistoryActivity
import com.xy.arglasses.page.ar99.activity.TranslationLanguages
import com.xy.arglasses.page.ar99.activity.TranslationSearchActivity
import com.xy.arglasses.page.ar99.activity.TranslationSettingActivity
import com.xy.arglasses.page.ar99.translate.TranslationHistoryStorage
import com.xy.arglasses.page.ar99.translate.TranslationViewModel

/**
 * 同声传译首页：选择输入/输出语言，开始翻译（经麦克风权限门禁页进入翻译会话）。
 */
class TranslationActivity : BaseActivity<ActivitySimultaneousTranslationBinding, TranslationViewModel>() {

    override fun getViewBinding(): ActivitySimultaneousTranslationBinding =
        ActivitySimultaneousTranslationBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<TranslationViewModel> = TranslationViewModel::class.java

    override fun initView() {
        StatusBarUtil.setStatusBar(this, true)
        applyBottomSafeMargin(binding.btnStartTranslation)
        refreshLanguageFromSp()
    }

    override fun onResume() {
        super.onResume()
        // Another screen (settings, a glasses-started session) may have saved a new pair.
        refreshLanguageFromSp()
        // Once history exists the history page is the hub, as for the glasses-started stack.
        if (TranslationHistoryStorage.hasAny(this)) {
            // finish follows, so Back from the history screen does not come back here.
            TranslationHistoryActivity.start(this)
            finish()
        }
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.inputLanguageName.observe(this) { binding.tvInputLanguage.text = it }
        viewModel.outputLanguageName.observe(this) { binding.tvOutputLanguage.text = it }
    }

    /**
     * Unsaved codes fall back to en for input and cn for output, so a first launch still shows a
     * pair.
     */
    private fun refreshLanguageFromSp() {
        setLanguages(
            SpHelper.getString("translation_input_language_code") ?: "en",
            SpHelper.getString("translation_output_language_code") ?: "cn",
        )
    }

    /**
     * Codes and display names are set together, so the observed name LiveData update both cards on
     * any change of code.
     */
    private fun setLanguages(inputCode: String, outputCode: String) {
        viewModel.inputLanguageCode.value = inputCode
        viewModel.outputLanguageCode.value = outputCode
        viewModel.inputLanguageName.value = languageName(inputCode)
        viewModel.outputLanguageName.value = languageName(outputCode)
    }

    /** 找不到对应语言时直接显示语言代码 */
    private fun languageName(code: String): String =
        TranslationLanguages.findLanguage(code)?.let { getString(it.titleRes) } ?: code

    /**
     * Writes the view model's current codes to the same keys refreshLanguageFromSp reads, so they
     * survive onResume and the next launch.
     */
    private fun saveLanguages() {
        SpHelper.putString("translation_input_language_code", viewModel.inputLanguageCode.value.orEmpty())
        SpHelper.putString("translation_output_language_code", viewModel.outputLanguageCode.value.orEmpty())
    }

    override fun initEvent() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnSearch.setOnClickListener { TranslationSearchActivity.start(this) }
        binding.btnSetting.setOnClickListener {
            // Settings gets the current pair, but on RESULT_OK onActivityResult re-reads
            // preferences instead of reading result extras.
            TranslationSettingActivity.startForResult(
                this,
                viewModel.inputLanguageCode.value,
                viewModel.outputLanguageCode.value,
                REQ_SETTING,
            )
        }
        binding.cardInputLanguage.setOnClickListener {
            // Opens the picker with the current input code and REQ_SELECT_INPUT, passing the
            // output code as the other side; the output card does the same with the roles swapped.
            Ar99LanguageSelectActivity.startForResult(
                this,
                viewModel.inputLanguageCode.value,
                REQ_SELECT_INPUT,
                TranslationLanguages.Usage.TRANSLATION_SOURCE,
                viewModel.outputLanguageCode.value,
            )
        }
        binding.cardOutputLanguage.setOnClickListener {
            Ar99LanguageSelectActivity.startForResult(
                this,
                viewModel.outputLanguageCode.value,
                REQ_SELECT_OUTPUT,
                TranslationLanguages.Usage.TRANSLATION_TARGET,
                viewModel.inputLanguageCode.value,
            )
        }
        binding.btnSwapLanguage.setOnClickListener {
            viewModel.swapLanguages()
            // Saved right after the swap, because onResume reloads the pair from preferences and
            // would otherwise bring back the old order.
            saveLanguages()
        }
        binding.btnStartTranslation.setOnClickListener {
            // Same order as the other voice features: Bluetooth, network, capture conflict.
            if (!BleUtils.checkState(this)) return@setOnClickListener
            if (!ActivityUtils.isNetworkAvailable(this)) {
                ToastUtil.show(getString(R.string.network_unavailable_hint))
                return@setOnClickListener
            }
            if (CaptureConflictGuard.isCaptureBusy()) {
                CaptureConflictGuard.showCaptureBusyToast(this)
                return@setOnClickListener
            }
            // VoiceFeatureMicGateActivity opens only from the callback given to
            // AiDisplayManager.stopForFeatureEntry, which is tagged with this entry point's name.
            AiDisplayManager.stopForFeatureEntry("TranslationActivity.btnStartTranslation") {
                VoiceFeatureMicGateActivity.startTranslationManual(this)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or settings visit leaves the pair as it is.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQ_SETTING -> refreshLanguageFromSp()
            REQ_SELECT_INPUT, REQ_SELECT_OUTPUT -> {
                // A result without a code changes nothing; otherwise only the picked side is
                // replaced, and the other side keeps its current code.
                val code = data?.getStringExtra(Ar99LanguageSelectActivity.EXTRA_RESULT_CODE) ?: return
                if (requestCode == REQ_SELECT_INPUT) {
                    setLanguages(code, viewModel.outputLanguageCode.value.orEmpty())
                } else {
                    setLanguages(viewModel.inputLanguageCode.value.orEmpty(), code)
                }
                // Persisting here keeps the pick, because onResume runs after onActivityResult and
                // reloads the pair from preferences.
                saveLanguages()
            }
        }
    }

    companion object {
        /**
         * Request codes that tell apart, in onActivityResult, the three screens opened for a
         * result.
         */
        private const val REQ_SETTING = 6030
        private const val REQ_SELECT_INPUT = 6031
        private const val REQ_SELECT_OUTPUT = 6032

        fun start(context: Context) {
            val intent = Intent(context, TranslationActivity::class.java)
            // A non-Activity context has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
