/*
 * Keeps an editable copy of the note board beside a baseline snapshot, so changes to visibility
 * and order can be made locally and compared with the baseline. setShown rebuilds the full display
 * and normal id lists and passes them to applyLayout, which checks them and hands out the existing
 * orderIndex values again. refreshFromRemote swaps in a new baseline but keeps fields the user
 * changed. removeDeleted and confirmHidden update both lists, so hasChanges reports only pending
 * edits.
 */
package com.xy.arglasses.page.quicknote.model

class QuickNoteBoardDraft(
    source: List<QuickNote>,
    private val maxDisplayCount: Int,
) {
    private var original = source.toList()
    var notes = original
        private set

    /**
     * This uses data class equality, so a difference in any field counts as a change.
     */
    val hasChanges: Boolean
        get() = notes != original

    /**
     * These are ids shown in the baseline but hidden in the draft; ids dropped from the draft are
     * not included.
     */
    val newlyHiddenIds: Set<Long>
        get() {
            val originalShown = original.filter { it.shownOnGlasses }.map { it.id }.toSet()
            return notes.filter { !it.shownOnGlasses && it.id in originalShown }.map { it.id }.toSet()
        }

    fun refreshFromRemote(source: List<QuickNote>) {
        val originalById = original.associateBy { it.id }
        val currentById = notes.associateBy { it.id }
        // Local edits to visibility and order survive a refresh; everything else comes from the remote copy.
        notes = source.map { remote ->
            val previous = originalById[remote.id] ?: return@map remote
            val current = currentById[remote.id] ?: return@map remote
            remote.copy(
                shownOnGlasses = if (current.shownOnGlasses == previous.shownOnGlasses) {
                    remote.shownOnGlasses
                } else {
                    current.shownOnGlasses
                },
                orderIndex = if (current.orderIndex == previous.orderIndex) {
                    remote.orderIndex
                } else {
                    current.orderIndex
                },
            )
        }
        // The baseline becomes the unmerged remote list, so edits that were kept still show up in
        // hasChanges.
        original = source.toList()
    }

    fun applyLayout(
        displayIds: List<Long>,
        normalIds: List<Long>,
    ): Boolean {
        val allIds = displayIds + normalIds
        // This rejects more display ids than maxDisplayCount allows, or any id listed twice.
        if (displayIds.size > maxDisplayCount || allIds.distinct().size != allIds.size) return false
        val currentIds = notes.map { it.id }.toSet()
        if (allIds.any { it !in currentIds }) return false
        // Every id must exist, and no shown note may be left out; hidden notes that are left out
        // keep their values.
        if (notes.any { it.shownOnGlasses && it.id !in allIds }) return false

        // Reuse the existing order values, handing them out in the new sequence.
        val orderPool = notes
            .filter { it.id in allIds }
            .map { it.orderIndex }
            .sorted()
        // Example: allIds [7, 3] with orders {3: 10, 7: 20} gives the pool [10, 20], so 7 gets 10
        // and 3 gets 20.
        val orderById = allIds.zip(orderPool).toMap()
        val shown = displayIds.toSet()
        notes = notes.map { note ->
            val order = orderById[note.id] ?: return@map note
            note.copy(
                shownOnGlasses = note.id in shown,
                orderIndex = order,
            )
        }
        return true
    }

    fun setShown(
        ids: Set<Long>,
        shown: Boolean,
    ): Boolean {
        // Sorting keeps the current relative order, and the changed notes are added at the end of
        // their target section.
        val orderedNotes = notes.sortedBy { it.orderIndex }
        val changing = orderedNotes.filter { it.id in ids && it.shownOnGlasses != shown }
        if (changing.isEmpty()) return true

        val unchanged = orderedNotes.filterNot { note -> changing.any { it.id == note.id } }
        val displayBase = unchanged.filter { it.shownOnGlasses }
        val normalBase = unchanged.filterNot { it.shownOnGlasses }
        val displayIds = displayBase.map { it.id } + if (shown) changing.map { it.id } else emptyList()
        val normalIds = normalBase.map { it.id } + if (shown) emptyList() else changing.map { it.id }
        // This returns false when showing the notes would exceed maxDisplayCount; in that case the
        // notes are left untouched.
        return applyLayout(displayIds, normalIds)
    }

    fun removeDeleted(ids: Set<Long>) {
        original = original.filterNot { it.id in ids }
        notes = notes.filterNot { it.id in ids }
    }

    fun confirmHidden(ids: Set<Long>) {
        // The baseline is updated too, so these ids drop out of newlyHiddenIds and hasChanges.
        original = original.map { note ->
            if (note.id in ids) note.copy(shownOnGlasses = false) else note
        }
        notes = notes.map { note ->
            if (note.id in ids) note.copy(shownOnGlasses = false) else note
        }
    }
}
