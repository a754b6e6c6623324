/*
 * Routes each voice feature launch through one permission check. A static start helper packs the
 * feature name and a from-glasses flag into the intent. onCreate checks RECORD_AUDIO and either
 * calls proceed at once or asks for the permission. proceed reads the two extras back to pick a
 * destination. The gate finishes itself after handing off and after either choice in the denial
 * dialog, so it does not stay in the back stack.
 */
package com.xy.arglasses.page.commonActivity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.config.FeatureBackendConfig
import com.xy.arglasses.device.GlassActivityStackUtils
import com.xy.arglasses.page.ar99.activity.AzureTranslationSessionActivity
import com.xy.arglasses.page.ar99.activity.DialogueTranslationSessionActivity
import com.xy.arglasses.page.ar99.activity.SpeechTranscriptionSessionActivity
import com.xy.arglasses.page.ar99.activity.TranslationSessionActivity
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper

/**
 * Microphone gate in front of the voice features (translation, transcription, dialogue): a
 * window-less screen that asks for RECORD_AUDIO, then opens the feature's session, or the glasses'
 * launch stack when the glasses started it. A denial offers the app settings and opens nothing.
 */
class VoiceFeatureMicGateActivity : AppCompatActivity() {

    companion object {
        /**
         * Extra keys and feature names passed between start and proceed; proceed matches the
         * feature string against these exact values.
         */
        private const val EXTRA_FEATURE = "voice_feature"
        private const val EXTRA_FROM_GLASSES = "from_glasses"
        private const val FEATURE_TRANSLATION = "translation"
        private const val FEATURE_TRANSCRIPTION = "transcription"
        private const val FEATURE_DIALOGUE = "dialogue"

        /**
         * Manual starts accept any Context, while glasses starts require an Activity; the two
         * kinds differ only in the fromGlasses flag.
         */
        fun startTranslationManual(context: Context) = start(context, FEATURE_TRANSLATION, false)
        fun startTranscriptionManual(context: Context) = start(context, FEATURE_TRANSCRIPTION, false)
        fun startDialogueManual(context: Context) = start(context, FEATURE_DIALOGUE, false)
        fun startTranslationFromGlasses(activity: Activity) = start(activity, FEATURE_TRANSLATION, true)
        fun startTranscriptionFromGlasses(activity: Activity) = start(activity, FEATURE_TRANSCRIPTION, true)
        fun startDialogueFromGlasses(activity: Activity) = start(activity, FEATURE_DIALOGUE, true)

        private fun start(context: Context, feature: String, fromGlasses: Boolean) {
            val intent = Intent(context, VoiceFeatureMicGateActivity::class.java)
                .putExtra(EXTRA_FEATURE, feature)
                .putExtra(EXTRA_FROM_GLASSES, fromGlasses)
            // As in TranslationActivity.start, a non-Activity context needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity reaches
     * STARTED, as the Activity Result API requires; a grant goes straight to proceed.
     */
    private val requestMic = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            proceed()
        } else {
            // Both buttons finish the gate; the confirm button first opens this app's system
            // settings page, using the application context.
            showPopupAlert(
                title = getString(R.string.permission_record_denied_title),
                content = getString(R.string.permission_record_denied_message),
                cancelText = getString(R.string.cancel),
                confirmText = getString(R.string.permission_action_settings),
                onCancel = { finish() },
                onConfirm = {
                    PermissionManagerHelper.openAppDetailSettings(applicationContext)
                    finish()
                },
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the request is not launched again, because the registered launcher
        // receives the result of the earlier request.
        if (savedInstanceState != null) return
        // An already granted permission skips the system dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            proceed()
        } else {
            requestMic.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    private fun proceed() {
        // A missing or unknown feature matches no branch, and the gate just finishes.
        val feature = intent.getStringExtra(EXTRA_FEATURE)
        if (intent.getBooleanExtra(EXTRA_FROM_GLASSES, false)) {
            when (feature) {
                // Glasses-started flows are handed to GlassActivityStackUtils instead of opening a
                // session screen directly.
                FEATURE_TRANSLATION -> GlassActivityStackUtils.launchTranslationFromGlassesAfterMicGate(this)
                FEATURE_TRANSCRIPTION -> GlassActivityStackUtils.launchTranscriptionFromGlassesAfterMicGate(this)
                FEATURE_DIALOGUE -> GlassActivityStackUtils.launchDialogueFromGlassesAfterMicGate(this)
            }
        } else {
            when (feature) {
                // Only this manual branch reads USE_AZURE_TRANSLATION_PAGE, which selects one of
                // the two translation session screens.
                FEATURE_TRANSLATION -> if (FeatureBackendConfig.USE_AZURE_TRANSLATION_PAGE) {
                    startActivity(Intent(this, AzureTranslationSessionActivity::class.java))
                } else {
                    startActivity(Intent(this, TranslationSessionActivity::class.java))
                }
                FEATURE_TRANSCRIPTION -> startActivity(Intent(this, SpeechTranscriptionSessionActivity::class.java))
                FEATURE_DIALOGUE -> DialogueTranslationSessionActivity.start(this)
            }
        }
        // Finishing after startActivity leaves the new screen on top with no gate beneath it.
        finish()
    }
}
