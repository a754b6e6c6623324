/*
 * Function value for long presses that casts the stored receiver to QuickNoteListActivity and
 * calls onNoteLongClicked; any other receiver throws ClassCastException.
 */
package com.xy.arglasses.page.quicknote.activity

import com.xy.arglasses.page.quicknote.model.QuickNote

/** 将长按转发给 QuickNoteListActivity.onNoteLongClicked */
internal class NoteLongClickHandler(private val receiver: Any?) : (QuickNote) -> Unit {
    override fun invoke(note: QuickNote) {
        (receiver as QuickNoteListActivity).onNoteLongClicked(note)
    }
}
