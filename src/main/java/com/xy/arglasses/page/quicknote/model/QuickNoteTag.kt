/*
 * Defines the five note tags, each linking a stored string and a numeric API category to a title
 * string and an icon. Both companion lookups take the first match in declaration order, so stored
 * values and categories must stay unique.
 */
package com.xy.arglasses.page.quicknote.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.xy.arglasses.R

enum class QuickNoteTag(
    val storageValue: String,
    val apiCategory: Int,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
) {
    WORK(
        storageValue = "work",
        apiCategory = 1,
        titleRes = R.string.quick_note_tag_work,
        iconRes = R.drawable.icon_work_line_24
    ),
    LIFE(
        storageValue = "life",
        apiCategory = 2,
        titleRes = R.string.quick_note_tag_life,
        iconRes = R.drawable.icon_life_line_24
    ),
    SHOPPING(
        storageValue = "shopping",
        apiCategory = 3,
        titleRes = R.string.quick_note_tag_shopping,
        iconRes = R.drawable.icon_shopping_line_24
    ),
    STUDY(
        storageValue = "study",
        apiCategory = 4,
        titleRes = R.string.quick_note_tag_study,
        iconRes = R.drawable.icon_stady_line_24
    ),
    OTHER(
        storageValue = "other",
        apiCategory = 5,
        titleRes = R.string.quick_note_tag_other,
        iconRes = R.drawable.icon_other_line_24
    );

    companion object {
        /** 未知值按「其他」处理 */
        fun fromStorage(value: String?): QuickNoteTag {
            return entries.firstOrNull { it.storageValue == value } ?: OTHER
        }

        /**
         * Unlike fromStorage, an unmatched category such as 0 or 6 yields null, leaving the
         * fallback to the caller; 1 through 5 map to WORK through OTHER.
         */
        fun fromApiCategory(category: Int): QuickNoteTag? {
            return entries.firstOrNull { it.apiCategory == category }
        }
    }
}
