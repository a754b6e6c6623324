/*
 * Adapts a note click into a function value by casting the stored receiver to
 * QuickNoteListActivity and calling onNoteClicked.
 */
package com.xy.arglasses.page.quicknote.activity

import com.xy.arglasses.page.quicknote.model.QuickNote

/** 将点击转发给 QuickNoteListActivity.onNoteClicked */
internal class NoteClickHandler(private val receiver: Any?) : (QuickNote) -> Unit {
    override fun invoke(note: QuickNote) {
        (receiver as QuickNoteListActivity).onNoteClicked(note)
    }
}
