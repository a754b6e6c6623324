package com.xy.arglasses.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingComponent
import androidx.viewbinding.ViewBinding
import com.xy.arglasses.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The layouts under res/layout as the binding classes read them: root tag, ids, view classes. */
@RunWith(RobolectricTestRunner::class)
class LayoutBindingInflationTest {

    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Main)
    )

    @Test
    fun viewBindingFindsItsViewsByTheIdsOfRJava() {
        val binding = ItemPermissionManagerBinding.inflate(inflater)

        assertSame(binding.tvTitle, binding.root.findViewById<View>(R.id.tvTitle))
        assertSame(binding.tvStatus, binding.root.findViewById<View>(R.id.tvStatus))
        assertSame(binding.cardPermission, binding.root.findViewById<View>(R.id.cardPermission))
    }

    /**
     * Each layout is inflated and bound the way the app's mapper does it: the root must carry the
     * mapper's tag, and the layout's own Impl must find a view of its class for every field.
     */
    @Test
    fun everyMappedLayoutInflatesThroughItsBinding() {
        val failures = mutableListOf<String>()
        for ((layoutId, impl) in MAPPED_LAYOUTS) {
            val name = inflater.context.resources.getResourceEntryName(layoutId)
            try {
                val root = inflater.inflate(layoutId, null, false)
                if (root.tag != "layout/${name}_0") {
                    failures += "$name: root tag ${root.tag}"
                    continue
                }
                val binding = impl.getConstructor(DataBindingComponent::class.java, View::class.java).newInstance(null, root)
                val empty = impl.superclass.declaredFields.filter {
                    (View::class.java.isAssignableFrom(it.type) || ViewBinding::class.java.isAssignableFrom(it.type)) &&
                        it.get(binding) == null
                }.map { it.name }
                if (empty.isNotEmpty()) failures += "$name: no view for $empty"
            } catch (e: Throwable) {
                failures += "$name: ${e.cause ?: e}"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }

    private companion object {
        /** The layouts com.xy.arglasses.DataBinderMapperImpl maps, with the Impl it creates for each. */
        val MAPPED_LAYOUTS = listOf(
            R.layout.activity_about to ActivityAboutBindingImpl::class.java,
            R.layout.activity_account_binding_management to ActivityAccountBindingManagementBindingImpl::class.java,
            R.layout.activity_account_security to ActivityAccountSecurityBindingImpl::class.java,
            R.layout.activity_add_device to ActivityAddDeviceBindingImpl::class.java,
            R.layout.activity_ai_assistant to ActivityAiAssistantBindingImpl::class.java,
            R.layout.activity_ai_assistant_history to ActivityAiAssistantHistoryBindingImpl::class.java,
            R.layout.activity_ai_assistant_history_detail to ActivityAiAssistantHistoryDetailBindingImpl::class.java,
            R.layout.activity_ar99_about_device to ActivityAr99AboutDeviceBindingImpl::class.java,
            R.layout.activity_ar99_display_area_adjust to ActivityAr99DisplayAreaAdjustBindingImpl::class.java,
            R.layout.activity_ar99_glasses_settings to ActivityAr99GlassesSettingsBindingImpl::class.java,
            R.layout.activity_ar99_health to ActivityAr99HealthBindingImpl::class.java,
            R.layout.activity_ar99_health_history to ActivityAr99HealthHistoryBindingImpl::class.java,
            R.layout.activity_ar99_language_select to ActivityAr99LanguageSelectBindingImpl::class.java,
            R.layout.activity_ar99_operation_guide to ActivityAr99OperationGuideBindingImpl::class.java,
            R.layout.activity_ar99_power_on_personalization to ActivityAr99PowerOnPersonalizationBindingImpl::class.java,
            R.layout.activity_ar99_shortcut_customization to ActivityAr99ShortcutCustomizationBindingImpl::class.java,
            R.layout.activity_ar99_translation_setting to ActivityAr99TranslationSettingBindingImpl::class.java,
            R.layout.activity_audio to ActivityAudioBindingImpl::class.java,
            R.layout.activity_audio_detail to ActivityAudioDetailBindingImpl::class.java,
            R.layout.activity_audio_rename to ActivityAudioRenameBindingImpl::class.java,
            R.layout.activity_audio_search to ActivityAudioSearchBindingImpl::class.java,
            R.layout.activity_background_permission_guide to ActivityBackgroundPermissionGuideBindingImpl::class.java,
            R.layout.activity_background_running_guide_detail to ActivityBackgroundRunningGuideDetailBindingImpl::class.java,
            R.layout.activity_background_running_settings to ActivityBackgroundRunningSettingsBindingImpl::class.java,
            R.layout.activity_c100_about_device to ActivityC100AboutDeviceBindingImpl::class.java,
            R.layout.activity_c100_intelligent_interaction to ActivityC100IntelligentInteractionBindingImpl::class.java,
            R.layout.activity_c100_media_setting to ActivityC100MediaSettingBindingImpl::class.java,
            R.layout.activity_c100_photo_resolution to ActivityC100PhotoResolutionBindingImpl::class.java,
            R.layout.activity_c100_video_resolution to ActivityC100VideoResolutionBindingImpl::class.java,
            R.layout.activity_change_password to ActivityChangePasswordBindingImpl::class.java,
            R.layout.activity_dashboard to ActivityDashboardBindingImpl::class.java,
            R.layout.activity_dialogue_translation to ActivityDialogueTranslationBindingImpl::class.java,
            R.layout.activity_dialogue_translation_dual_session to ActivityDialogueTranslationDualSessionBindingImpl::class.java,
            R.layout.activity_dialogue_translation_history to ActivityDialogueTranslationHistoryBindingImpl::class.java,
            R.layout.activity_dialogue_translation_history_detail to ActivityDialogueTranslationHistoryDetailBindingImpl::class.java,
            R.layout.activity_dialogue_translation_search to ActivityDialogueTranslationSearchBindingImpl::class.java,
            R.layout.activity_dialogue_translation_setting to ActivityDialogueTranslationSettingBindingImpl::class.java,
            R.layout.activity_dialogue_translation_single_session to ActivityDialogueTranslationSingleSessionBindingImpl::class.java,
            R.layout.activity_faq_detail to ActivityFaqDetailBindingImpl::class.java,
            R.layout.activity_faq_help to ActivityFaqHelpBindingImpl::class.java,
            R.layout.activity_faq_questions to ActivityFaqQuestionsBindingImpl::class.java,
            R.layout.activity_feedback to ActivityFeedbackBindingImpl::class.java,
            R.layout.activity_headup_angle_setting to ActivityHeadupAngleSettingBindingImpl::class.java,
            R.layout.activity_k900_about_device to ActivityK900AboutDeviceBindingImpl::class.java,
            R.layout.activity_language to ActivityLanguageBindingImpl::class.java,
            R.layout.activity_launcher to ActivityLauncherBindingImpl::class.java,
            R.layout.activity_login to ActivityLoginBindingImpl::class.java,
            R.layout.activity_login_google to ActivityLoginGoogleBindingImpl::class.java,
            R.layout.activity_main_ar99 to ActivityMainAr99BindingImpl::class.java,
            R.layout.activity_main_c100 to ActivityMainC100BindingImpl::class.java,
            R.layout.activity_main_k900 to ActivityMainK900BindingImpl::class.java,
            R.layout.activity_main_xy to ActivityMainXyBindingImpl::class.java,
            R.layout.activity_media to ActivityMediaBindingImpl::class.java,
            R.layout.activity_not_fount_device to ActivityNotFountDeviceBindingImpl::class.java,
            R.layout.activity_oauth_bind_account to ActivityOauthBindAccountBindingImpl::class.java,
            R.layout.activity_permission_manager to ActivityPermissionManagerBindingImpl::class.java,
            R.layout.activity_picture_preview to ActivityPicturePreviewBindingImpl::class.java,
            R.layout.activity_quick_note_new_edit to ActivityQuickNoteNewEditBindingImpl::class.java,
            R.layout.activity_quick_note_new_list to ActivityQuickNoteNewListBindingImpl::class.java,
            R.layout.activity_register to ActivityRegisterBindingImpl::class.java,
            R.layout.activity_reset_password to ActivityResetPasswordBindingImpl::class.java,
            R.layout.activity_reset_password_set to ActivityResetPasswordSetBindingImpl::class.java,
            R.layout.activity_rich_text_editor_debug to ActivityRichTextEditorDebugBindingImpl::class.java,
            R.layout.activity_scan_add_device to ActivityScanAddDeviceBindingImpl::class.java,
            R.layout.activity_schedule_settings to ActivityScheduleSettingsBindingImpl::class.java,
            R.layout.activity_search_device to ActivitySearchDeviceBindingImpl::class.java,
            R.layout.activity_set_password to ActivitySetPasswordBindingImpl::class.java,
            R.layout.activity_setting to ActivitySettingBindingImpl::class.java,
            R.layout.activity_setting_k900 to ActivitySettingK900BindingImpl::class.java,
            R.layout.activity_simultaneous_translation to ActivitySimultaneousTranslationBindingImpl::class.java,
            R.layout.activity_speech_transcription to ActivitySpeechTranscriptionBindingImpl::class.java,
            R.layout.activity_speech_transcription_session to ActivitySpeechTranscriptionSessionBindingImpl::class.java,
            R.layout.activity_speech_transcription_setting to ActivitySpeechTranscriptionSettingBindingImpl::class.java,
            R.layout.activity_teleprompter to ActivityTeleprompterBindingImpl::class.java,
            R.layout.activity_teleprompter_edit_document to ActivityTeleprompterEditDocumentBindingImpl::class.java,
            R.layout.activity_teleprompter_file_select to ActivityTeleprompterFileSelectBindingImpl::class.java,
            R.layout.activity_teleprompter_new_document to ActivityTeleprompterNewDocumentBindingImpl::class.java,
            R.layout.activity_teleprompter_play to ActivityTeleprompterPlayBindingImpl::class.java,
            R.layout.activity_transcription_history to ActivityTranscriptionHistoryBindingImpl::class.java,
            R.layout.activity_transcription_history_detail to ActivityTranscriptionHistoryDetailBindingImpl::class.java,
            R.layout.activity_transcription_search to ActivityTranscriptionSearchBindingImpl::class.java,
            R.layout.activity_translation_history to ActivityTranslationHistoryBindingImpl::class.java,
            R.layout.activity_translation_history_detail to ActivityTranslationHistoryDetailBindingImpl::class.java,
            R.layout.activity_translation_search to ActivityTranslationSearchBindingImpl::class.java,
            R.layout.activity_translation_session to ActivityTranslationSessionBindingImpl::class.java,
            R.layout.activity_version_log to ActivityVersionLogBindingImpl::class.java,
            R.layout.activity_version_update to ActivityVersionUpdateBindingImpl::class.java,
            R.layout.activity_video_preview to ActivityVideoPreviewBindingImpl::class.java,
            R.layout.activity_web to ActivityWebBindingImpl::class.java,
            R.layout.fragment_xy_home to FragmentXyHomeBindingImpl::class.java,
            R.layout.fragment_xy_mine to FragmentXyMineBindingImpl::class.java,
            R.layout.item_map_search_history to ItemMapSearchHistoryBindingImpl::class.java,
            R.layout.item_quick_note_new_card to ItemQuickNoteNewCardBindingImpl::class.java,
            R.layout.popup_audio_detail_menu to PopupAudioDetailMenuBindingImpl::class.java,
            R.layout.popup_map_search to PopupMapSearchBindingImpl::class.java,
            R.layout.popup_quick_note_new_edit_more to PopupQuickNoteNewEditMoreBindingImpl::class.java,
            R.layout.popup_quick_note_new_filter to PopupQuickNoteNewFilterBindingImpl::class.java,
            R.layout.popup_quick_note_new_more to PopupQuickNoteNewMoreBindingImpl::class.java,
            R.layout.popup_quick_note_new_tag_select to PopupQuickNoteNewTagSelectBindingImpl::class.java,
            R.layout.popup_rename to PopupRenameBindingImpl::class.java,
            R.layout.popup_transcription_detail_menu to PopupTranscriptionDetailMenuBindingImpl::class.java,
            R.layout.popup_translation_detail_menu to PopupTranslationDetailMenuBindingImpl::class.java
        )
    }
}
