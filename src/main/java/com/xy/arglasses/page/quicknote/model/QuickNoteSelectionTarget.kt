/*
 * Resolves a set of selected local note ids against the current note list into the local and
 * remote ids an action should target, throwing IllegalArgumentException when the selection cannot
 * be mapped.
 */
package com.xy.arglasses.page.quicknote.model

data class QuickNoteSelectionTarget(
    val localIds: Set<Long>,
    val remoteIds: List<String>
) {
    companion object {
        fun resolve(
            notes: List<QuickNote>,
            selectedIds: Set<Long>,
            displayedOnly: Boolean = false
        ): QuickNoteSelectionTarget {
            // With displayedOnly set, stale ids and notes not shown on glasses are dropped
            // silently instead of failing.
            if (!displayedOnly) {
                require(selectedIds.all { id -> notes.any { it.id == id } }) { "Selected note no longer exists" }
            }
            val selected = notes.filter { note ->
                note.id in selectedIds && (!displayedOnly || note.shownOnGlasses)
            }
            val remoteIds = selected.map(QuickNote::remoteId).map { requireNotNull(it?.takeIf(String::isNotBlank)) { "Selected note has no remote ID" } }
            require(remoteIds.distinct().size == remoteIds.size) { "Duplicate remote note IDs" }
            return QuickNoteSelectionTarget(selected.map(QuickNote::id).toSet(), remoteIds)
        }
    }
}
