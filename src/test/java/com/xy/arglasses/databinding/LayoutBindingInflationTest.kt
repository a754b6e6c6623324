package com.xy.arglasses.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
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
     * Each layout goes through DataBindingUtil and the app's mapper, as BaseActivity inflates it.
     * The mapper must hand back the layout's own Impl, and every view field must be filled.
     */
    @Test
    fun everyMappedLayoutInflatesThroughItsBinding() {
        val failures = mutableListOf<String>()
        for (layoutId in MAPPED_LAYOUTS) {
            val name = inflater.context.resources.getResourceEntryName(layoutId)
            try {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, null, false)
                val expected = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl"
                val empty = binding.javaClass.superclass.declaredFields.filter {
                    (View::class.java.isAssignableFrom(it.type) || ViewBinding::class.java.isAssignableFrom(it.type)) &&
                        it.get(binding) == null
                }.map { it.name }
                if (binding.javaClass.simpleName != expected) failures += "$name: ${binding.javaClass.simpleName}"
                else if (empty.isNotEmpty()) failures += "$name: no view for $empty"
            } catch (e: Throwable) {
                failures += "$name: $e"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }

    private companion object {
        val MAPPED_LAYOUTS = intArrayOf(
        R.layout.activity_about, R.layout.activity_account_binding_management,
        R.layout.activity_account_security, R.layout.activity_add_device,
        R.layout.activity_ai_assistant, R.layout.activity_ai_assistant_history,
        R.layout.activity_ai_assistant_history_detail, R.layout.activity_ar99_about_device,
        R.layout.activity_ar99_display_area_adjust, R.layout.activity_ar99_glasses_settings,
        R.layout.activity_ar99_health, R.layout.activity_ar99_health_history,
        R.layout.activity_ar99_language_select, R.layout.activity_ar99_operation_guide,
        R.layout.activity_ar99_power_on_personalization,
        R.layout.activity_ar99_shortcut_customization, R.layout.activity_ar99_translation_setting,
        R.layout.activity_audio, R.layout.activity_audio_detail, R.layout.activity_audio_rename,
        R.layout.activity_audio_search, R.layout.activity_background_permission_guide,
        R.layout.activity_background_running_guide_detail,
        R.layout.activity_background_running_settings, R.layout.activity_c100_about_device,
        R.layout.activity_c100_intelligent_interaction, R.layout.activity_c100_media_setting,
        R.layout.activity_c100_photo_resolution, R.layout.activity_c100_video_resolution,
        R.layout.activity_change_password, R.layout.activity_dashboard,
        R.layout.activity_dialogue_translation,
        R.layout.activity_dialogue_translation_dual_session,
        R.layout.activity_dialogue_translation_history,
        R.layout.activity_dialogue_translation_history_detail,
        R.layout.activity_dialogue_translation_search,
        R.layout.activity_dialogue_translation_setting,
        R.layout.activity_dialogue_translation_single_session, R.layout.activity_faq_detail,
        R.layout.activity_faq_help, R.layout.activity_faq_questions, R.layout.activity_feedback,
        R.layout.activity_headup_angle_setting, R.layout.activity_k900_about_device,
        R.layout.activity_language, R.layout.activity_launcher, R.layout.activity_login,
        R.layout.activity_login_google, R.layout.activity_main_ar99, R.layout.activity_main_c100,
        R.layout.activity_main_k900, R.layout.activity_main_xy, R.layout.activity_map,
        R.layout.activity_media, R.layout.activity_not_fount_device,
        R.layout.activity_oauth_bind_account, R.layout.activity_permission_manager,
        R.layout.activity_picture_preview, R.layout.activity_quick_note_new_edit,
        R.layout.activity_quick_note_new_list, R.layout.activity_register,
        R.layout.activity_reset_password, R.layout.activity_reset_password_set,
        R.layout.activity_rich_text_editor_debug, R.layout.activity_scan_add_device,
        R.layout.activity_schedule_settings, R.layout.activity_search_device,
        R.layout.activity_set_password, R.layout.activity_setting, R.layout.activity_setting_k900,
        R.layout.activity_simultaneous_translation, R.layout.activity_speech_transcription,
        R.layout.activity_speech_transcription_session,
        R.layout.activity_speech_transcription_setting, R.layout.activity_teleprompter,
        R.layout.activity_teleprompter_edit_document, R.layout.activity_teleprompter_file_select,
        R.layout.activity_teleprompter_new_document, R.layout.activity_teleprompter_play,
        R.layout.activity_transcription_history, R.layout.activity_transcription_history_detail,
        R.layout.activity_transcription_search, R.layout.activity_translation_history,
        R.layout.activity_translation_history_detail, R.layout.activity_translation_search,
        R.layout.activity_translation_session, R.layout.activity_version_log,
        R.layout.activity_version_update, R.layout.activity_video_preview, R.layout.activity_web,
        R.layout.fragment_control_ar99, R.layout.fragment_control_c100,
        R.layout.fragment_home_ar99, R.layout.fragment_home_c100, R.layout.fragment_home_k900,
        R.layout.fragment_xy_home, R.layout.fragment_xy_mine, R.layout.item_map_search_history,
        R.layout.item_quick_note_new_card, R.layout.popup_audio_detail_menu,
        R.layout.popup_map_search, R.layout.popup_quick_note_new_edit_more,
        R.layout.popup_quick_note_new_filter, R.layout.popup_quick_note_new_more,
        R.layout.popup_quick_note_new_tag_select, R.layout.popup_rename,
        R.layout.popup_transcription_detail_menu, R.layout.popup_translation_detail_menu
        )
    }
}
