/*
 * Maps each tag choice to a storage string, an API category number and a title resource. ALL
 * matches every note; the other entries compare against the note tag's storageValue.
 */
package com.xy.arglasses.page.quicknote.model

import androidx.annotation.StringRes
import com.xy.arglasses.R

enum class QuickNoteFilter(
    val storageValue: String,
    val apiCategory: Int,
    @StringRes val titleRes: Int,
) {
    WORK("work", 1, R.string.quick_note_tag_work),
    LIFE("life", 2, R.string.quick_note_tag_life),
    SHOPPING("shopping", 3, R.string.quick_note_tag_shopping),
    STUDY("study", 4, R.string.quick_note_tag_study),
    OTHER("other", 5, R.string.quick_note_tag_other),
    ALL("all", 0, R.string.quick_note_tag_all),
    ;

    fun matches(note: QuickNote): Boolean {
        return this == ALL || note.tag.storageValue == storageValue
    }

    companion object {
        fun fromStorage(value: String?): QuickNoteFilter {
            // A null or unknown value falls back to ALL.
            return entries.firstOrNull { it.storageValue == value } ?: ALL
        }
    }
}
