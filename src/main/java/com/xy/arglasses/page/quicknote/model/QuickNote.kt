/*
 * Holds one note's fields; the board draft matches notes by id and ranks them by orderIndex.
 */
package com.xy.arglasses.page.quicknote.model

data class QuickNote(
    val id: Long,
    val remoteId: String? = null,
    val indexId: Long? = null,
    val title: String,
    val content: String,
    val tag: QuickNoteTag,
    val shownOnGlasses: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
    val orderIndex: Long,
)
