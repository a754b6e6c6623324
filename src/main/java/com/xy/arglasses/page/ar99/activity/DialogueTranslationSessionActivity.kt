/*
 * Sends the user to the single-session or dual-session translation screen, chosen by the stored
 * "dialogue_translation_mode" value; the object is not itself an activity.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import com.xy.arglasses.common.storage.SpHelper

object DialogueTranslationSessionActivity {
    @JvmStatic
    fun start(context: Context) {
        SpHelper.migrateDialogueTranslationLanguagePairIfNeeded()
        val mode = SpHelper.getString("dialogue_translation_mode")
            ?: DialogueTranslationSettingActivity.MODE_DUAL
        // Only MODE_SINGLE opens the single screen; a missing value, MODE_DUAL or any other string
        // opens the dual screen.
        val intent = if (mode == DialogueTranslationSettingActivity.MODE_SINGLE) {
            Intent(context, DialogueTranslationSingleSessionActivity::class.java)
        } else {
            Intent(context, DialogueTranslationDualSessionActivity::class.java)
        }
        context.startActivity(intent)
    }
}
