/*
 * Builds the list of home function entries for a given type. Each entry pairs a label resolved
 * from string resources with an icon and the fully qualified name of an activity. Entries are
 * added in a fixed order. Some blocks are gated on type: some entries appear for every type,
 * others only for 1 and 3, for 1 and 2, for all but 3, or only for 2. Each call returns a new
 * list, so calls share nothing.
 */
package com.xy.arglasses.page.xy

import android.content.Context
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.page.ar99.activity.Ar99HealthActivity
import com.xy.arglasses.page.commonActivity.AiAssistantActivity
import com.xy.arglasses.page.commonActivity.AudioActivity
import com.xy.arglasses.page.commonActivity.DialogueTranslationActivity
import com.xy.arglasses.page.commonActivity.MapActivity
import com.xy.arglasses.page.commonActivity.MediaActivity
import com.xy.arglasses.page.commonActivity.SpeechTranscriptionActivity
import com.xy.arglasses.page.commonActivity.TeleprompterActivity
import com.xy.arglasses.page.commonActivity.TranslationActivity
import com.xy.arglasses.page.dashboard.activity.DashboardActivity
import com.xy.arglasses.page.quicknote.activity.QuickNoteListActivity

class HomeViewModel : CommonViewModel() {
    /**
     * Resolves the label against the given context's resources, so it follows that context's
     * configuration.
     */
    private fun getFunctionString(context: Context, resId: Int): String {
        return context.getString(resId)
    }

    /**
     * Worked counts: type 1 gives 9 entries, from photo through AI assistant. Type 2 gives 9, from
     * simultaneous translation through health, without photo, video or recording. Type 3 gives 6:
     * photo, video, recording, simultaneous translation, transcription and AI assistant. Any other
     * value, such as 0, gives 5. List order is the order of the add calls.
     */
    fun getFunctionData(context: Context,type:Int): Collection<HomeFunctionBean> {
        var datas = mutableListOf<HomeFunctionBean>()

        // Photo and video name the same activity and differ only in type, 0 versus 1.
        if (type == 1 || type == 3) {
            // Each class name is a hard-coded package prefix plus simpleName. Keep the prefix in
            // step with the activity's real package, or the string names a class that does not
            // exist.
            datas.add(
                HomeFunctionBean(
                    getFunctionString(context, R.string.take_a_photo), R.drawable.icon_home_photo_line_32,
                    "com.xy.arglasses.page.commonActivity." + MediaActivity::class.simpleName,0
                )
            )
            datas.add(
                HomeFunctionBean(
                    getFunctionString(context, R.string.video), R.drawable.icon_home_video_line_32,
                    "com.xy.arglasses.page.commonActivity." + MediaActivity::class.simpleName,1
                )
            )
            // Recording passes no type, so it takes the default 0.
            datas.add(
                HomeFunctionBean(
                    getFunctionString(context, R.string.recording), R.drawable.icon_home_audio_line_32,
                    "com.xy.arglasses.page.commonActivity." + AudioActivity::class.simpleName
                )
            )
        }

        // Added for every type.
        datas.add(
            HomeFunctionBean(
                getFunctionString(context, R.string.simultaneous_translation_title), R.drawable.icon_home_tran_line_32,
                "com.xy.arglasses.page.commonActivity." + TranslationActivity::class.simpleName
            )
        )

        // Types 1 and 2 only.
        if (type == 1 || type == 2) {
            datas.add(
                HomeFunctionBean(
                    getFunctionString(context, R.string.home_function_dialog_translation),
                    R.drawable.icon_home_chat_line_32,
                    "com.xy.arglasses.page.commonActivity." + DialogueTranslationActivity::class.simpleName
                )
            )
        }

        // Added for every type.
        datas.add(
            HomeFunctionBean(
                getFunctionString(context, R.string.speech_transcription_title), R.drawable.icon_home_word_line_32,
                "com.xy.arglasses.page.commonActivity." + SpeechTranscriptionActivity::class.simpleName
            )
        )

        // Left out only for type 3, so an unrecognised type still gets teleprompter and
        // navigation.
        if(type != 3){
            datas.add(
                HomeFunctionBean(
                    getFunctionString(context, R.string.teleprompter_title), R.drawable.icon_home_promp_line_32,
                    "com.xy.arglasses.page.commonActivity." + TeleprompterActivity::class.simpleName
                )
            )

            datas.add(
                HomeFunctionBean(
                    getFunctionString(context, R.string.home_function_ar_navigation),
                    R.drawable.icon_home_navi_line_32,
                    "com.xy.arglasses.page.commonActivity." + MapActivity::class.simpleName
                )
            )
        }

        // Last entry shared by every type.
        datas.add(
            HomeFunctionBean(
                getFunctionString(context, R.string.ai_assistant), R.drawable.icon_home_robot_line_32,
                "com.xy.arglasses.page.commonActivity." + AiAssistantActivity::class.simpleName
            )
        )
        // Only type 2 gets these three. Each uses the package prefix its activity is imported
        // from.
        if(type == 2){
            datas.add(
                HomeFunctionBean(
                    getFunctionString(context, R.string.dashboard_title),
                    R.drawable.icon_home_dashboard_line_32,
                    "com.xy.arglasses.page.dashboard.activity." + DashboardActivity::class.simpleName
                )
            )

            datas.add(
                HomeFunctionBean(
                    getFunctionString(context, R.string.quick_note_title),
                    R.drawable.icon_diary_line_28,
                    "com.xy.arglasses.page.quicknote.activity." + QuickNoteListActivity::class.simpleName
                )
            )

            datas.add(
                HomeFunctionBean(
                    getFunctionString(context, R.string.health_title),
                    R.drawable.icon_home_heart_line_32,
                    "com.xy.arglasses.page.ar99.activity." + Ar99HealthActivity::class.simpleName
                )
            )
        }

        return datas
    }

}
