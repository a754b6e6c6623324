/*
 * Entry screen for speech transcription that hands off to the history page whenever any saved
 * history exists. The companion start() picks which of the two pages to open and finishes live
 * instances of the other. While this page is shown, onResume, a history-changed event and a result
 * for request 6022 all call openHistoryIfReady, which launches history and finishes this page. A
 * timeout event leaves a hasContent flag that is handed to the history page once. The
 * transcription language code lives in SpHelper, defaults to "cn", and is replaced by the language
 * picker's result.
 */
package com.xy.arglasses.page.commonActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quaritra.allbase.common.utils.ActivityUtils
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.StatusBarUtil
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivitySpeechTranscriptionBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.CaptureConflictGuard
import com.xy.arglasses.device.GlassActivityStackUtils
import com.xy.arglasses.page.ar99.activity.Ar99LanguageSelectActivity
import com.xy.arglasses.page.ar99.activity.SpeechTranscriptionSettingActivity
import com.xy.arglasses.page.ar99.activity.TranscriptionHistoryActivity
import com.xy.arglasses.page.ar99.activity.TranslationLanguages
import com.xy.arglasses.page.ar99.transcription.SpeechTranscriptionViewModel
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryChangedEvent
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryStorage
import com.xy.arglasses.page.ar99.translate.TranslateTimeoutEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 语音转写首页。
 * 有历史时直接进入历史页，无历史时才停在首页。
 */
class SpeechTranscriptionActivity : BaseActivity<ActivitySpeechTranscriptionBinding, SpeechTranscriptionViewModel>() {

    /** 由 [TranslateTimeoutEvent] 写入，打开历史页时传入后清空 */
    private var pendingSessionTimeoutHasContent: Boolean? = null

    override fun getViewBinding(): ActivitySpeechTranscriptionBinding {
        return ActivitySpeechTranscriptionBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<SpeechTranscriptionViewModel> =
        SpeechTranscriptionViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with the guarded unregister in onDestroy, so timeout and
        // history events only reach a live page.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeoutEvent(event: TranslateTimeoutEvent) {
        // A later event overwrites an earlier one; the value waits here until openHistoryIfReady
        // reads and clears it.
        pendingSessionTimeoutHasContent = event.hasContent
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTranscriptionHistoryChanged(@Suppress("UNUSED_PARAMETER") event: TranscriptionHistoryChangedEvent) {
        // Main-thread delivery can still arrive after finish() has begun, so this guard keeps a
        // finishing page from launching history again.
        if (isFinishing || isDestroyed) return
        openHistoryIfReady()
    }

    override fun initView() {
        StatusBarUtil.setStatusBar(this, true)
        refreshLanguageFromSp()
        applyBottomSafeMargin(binding.btnStartRecording)
    }

    override fun onResume() {
        super.onResume()
        refreshLanguageFromSp()
        // openHistoryIfReady repeats this same check, so returning here also skips it.
        if (TranscriptionHistoryStorage.isSaveInProgress()) {
            return
        }
        openHistoryIfReady()
    }

    /**
     * Guards run in order: page still alive, no save in progress, at least one stored history. The
     * pending flag is read and then cleared before launch, so it goes out at most once. For
     * example, a timeout event with hasContent=true followed by a resume with history passes true,
     * and any later call passes null.
     */
    private fun openHistoryIfReady() {
        if (isFinishing || isDestroyed) return
        if (TranscriptionHistoryStorage.isSaveInProgress()) return
        if (!TranscriptionHistoryStorage.hasAny(this)) return
        val hasContent = pendingSessionTimeoutHasContent
        pendingSessionTimeoutHasContent = null
        TranscriptionHistoryActivity.start(this, hasContent)
        finish()
    }

    private fun refreshLanguageFromSp() {
        // Falls back to "cn" when nothing is stored; the language selector click uses the same
        // default.
        val code = SpHelper.getString("transcription_language_code")
            ?: "cn"
        binding.tvSelectedLanguage.text = getLocalizedLanguageName(code)
    }

    /** 找不到对应语言时直接显示语言代码 */
    private fun getLocalizedLanguageName(code: String): String {
        return TranslationLanguages.findLanguage(code)?.let { lang ->
            getString(lang.titleRes)
        } ?: code
    }

    override fun initEvent() {
        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.btnSetting.setOnClickListener {
            SpeechTranscriptionSettingActivity.start(this)
        }

        binding.btnLanguageSelector.setOnClickListener {
            // The picker is preselected with the stored code, not the label text, so both stay
            // tied to the same key.
            val currentCode = SpHelper.getString("transcription_language_code")
                ?: "cn"
            Ar99LanguageSelectActivity.startForResult(
                this,
                currentCode,
                REQ_SELECT_LANGUAGE,
                TranslationLanguages.Usage.TRANSCRIPTION
            )
        }

        binding.btnStartRecording.setOnClickListener {
            // Checks run in order: BLE state, network, capture conflict; the first failure stops
            // the click. Only after all pass is the AI display stopped, and the mic gate page
            // opens inside its callback.
            if (!BleUtils.checkState(this)) return@setOnClickListener
            if (!ActivityUtils.isNetworkAvailable(this)) {
                ToastUtil.show(getString(R.string.network_unavailable_hint))
                return@setOnClickListener
            }
            if (CaptureConflictGuard.isCaptureBusy()) {
                CaptureConflictGuard.showCaptureBusyToast(this)
                return@setOnClickListener
            }
            AiDisplayManager.stopForFeatureEntry("SpeechTranscriptionActivity.btnStartRecording") {
                VoiceFeatureMicGateActivity.startTranscriptionManual(this)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for this request, whatever its resultCode, re-checks history and skips the
        // language branch.
        if (requestCode == 6022) {
            openHistoryIfReady()
            return
        }
        if (requestCode == REQ_SELECT_LANGUAGE && resultCode == Activity.RESULT_OK) {
            // A missing extra returns early, leaving the stored code and the label unchanged.
            val selectedCode = data?.getStringExtra("extra_result_code") ?: return
            SpHelper.putString("transcription_language_code", selectedCode)
            binding.tvSelectedLanguage.text = getLocalizedLanguageName(selectedCode)
        }
    }

    companion object {
        private const val REQ_SELECT_LANGUAGE = 6019

        fun start(context: Context) {
            // With history present, live instances of this page are finished and history opens
            // directly; otherwise live history instances are finished and this page opens, so only
            // one of the two stays alive.
            if (TranscriptionHistoryStorage.hasAny(context)) {
                GlassActivityStackUtils.finishAliveHubInstances(SpeechTranscriptionActivity::class.java)
                context.startActivity(Intent(context, TranscriptionHistoryActivity::class.java))
                return
            }
            GlassActivityStackUtils.finishAliveHubInstances(TranscriptionHistoryActivity::class.java)
            context.startActivity(Intent(context, SpeechTranscriptionActivity::class.java))
        }
    }
}
