/*
 * Keeps the quick-note list in memory and merges server note lists into it. It also applies local
 * edits, glasses-visibility changes and manual reorders. SharedPreferences holds only the filter,
 * the sort choice and the auto-display flag; the notes and the local id counter live only in the
 * single instance that get() hands out. Each note's position comes from an orderIndex spaced in
 * steps of 1000, which most mutators rewrite. The limits of 4 notes shown on the glasses and 50
 * notes appear in the remote merges, canShowAdditionalNote, canCreateNote, setShown and
 * applyBoardLayout. Only get() synchronizes; the list itself is changed without locking.
 */
package com.xy.arglasses.page.quicknote.repository

import android.content.Context
import android.content.SharedPreferences
import com.xy.arglasses.common.api.model.QuickNoteDto
import com.xy.arglasses.page.quicknote.model.QuickNote
import com.xy.arglasses.page.quicknote.model.QuickNoteFilter
import com.xy.arglasses.page.quicknote.model.QuickNoteSortType
import com.xy.arglasses.page.quicknote.model.QuickNoteTag
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.format.DateTimeParseException
import java.util.Locale
import java.util.TimeZone

/**
 * The private constructor means instances come only from get(), so every caller shares one note
 * list.
 */
class QuickNoteRepository private constructor(context: Context) {
    /**
     * Holding the application context rather than the caller's context keeps the long-lived
     * singleton from retaining an Activity.
     */
    private val appContext = context.applicationContext
    private val prefs: SharedPreferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val notes = mutableListOf<QuickNote>()
    /**
     * The counter starts at 1 for each new instance and is never saved, so local ids are unique
     * only while this instance lives.
     */
    private var nextLocalId = 1L

    var filter: QuickNoteFilter
        get() = QuickNoteFilter.fromStorage(prefs.getString(KEY_FILTER, QuickNoteFilter.ALL.storageValue))
        set(value) {
            prefs.edit().putString(KEY_FILTER, value.storageValue).apply()
        }

    var sortType: QuickNoteSortType
        get() = QuickNoteSortType.fromStorage(
            prefs.getString(KEY_SORT, QuickNoteSortType.UPDATED.storageValue)
        )
        set(value) {
            prefs.edit().putString(KEY_SORT, value.storageValue).apply()
            // After the choice is saved, every note is renumbered by the new sort, which replaces
            // any manual reorder.
            normalizeOrder(value)
        }

    var isAutoDisplayNewNote: Boolean
        get() = prefs.getBoolean(KEY_AUTO_DISPLAY_NEW, false)
        set(value) {
            prefs.edit().putBoolean(KEY_AUTO_DISPLAY_NEW, value).apply()
        }

    /**
     * Returns a snapshot copy, so later changes to the cache do not show through it.
     */
    val allNotes: List<QuickNote>
        get() = notes.toList()

    /**
     * Callers get a new list holding the notes that match the filter, in ascending orderIndex.
     */
    fun getVisibleNotes(filter: QuickNoteFilter = this.filter, sortType: QuickNoteSortType = this.sortType): List<QuickNote> {
        return notes
            .filter(filter::matches)
            .sortedBy { it.orderIndex }
    }

    fun getNote(id: Long): QuickNote? {
        return notes.firstOrNull { it.id == id }
    }

    fun replaceWithRemote(
        displayDtos: List<QuickNoteDto>,
        normalDtos: List<QuickNoteDto>,
        filter: QuickNoteFilter = QuickNoteFilter.ALL,
    ) {
        // These are notes that are not shown and that the given filter does not match; they
        // survive the remote replace and are appended after the remote notes.
        val visibleAllLocalOnly = notes
            .filter { !it.shownOnGlasses && !filter.matches(it) }
            .toList()
        // Built before the clear below, so local ids, indexIds and timestamps of matched notes can
        // be carried into the rebuilt list.
        val existingByRemoteId = notes.mapNotNull { note -> note.remoteId?.let { it to note } }.toMap()
        // Only local-only notes that are not kept below can be matched by their id text.
        val existingById = notes
            .filter { note -> note.remoteId == null && visibleAllLocalOnly.none { it.id == note.id } }
            .associateBy { it.id.toString() }
        // At most 4 display entries come first, then the normal ones; duplicates and blank ids are
        // dropped and the total is capped at 50.
        val remote = (displayDtos.take(MAX_DISPLAY_COUNT) + normalDtos)
            .distinctBy { it.id.orEmpty() }
            .filter { !it.id.isNullOrBlank() }
            .take(MAX_NOTE_COUNT)

        notes.clear()
        remote.forEachIndexed { index, dto ->
            val remoteId = dto.id.orEmpty()
            // A remote id equal to such a local-only note's decimal id text also reuses that note's id.
            val existing = existingByRemoteId[remoteId] ?: existingById[remoteId]
            notes.add(
                QuickNote(
                    id = existing?.id ?: nextId(),
                    remoteId = remoteId,
                    indexId = dto.indexId ?: existing?.indexId,
                    title = dto.title.orEmpty(),
                    content = dto.content.orEmpty(),
                    tag = QuickNoteTag.fromApiCategory(dto.category) ?: QuickNoteTag.OTHER,
                    shownOnGlasses = dto.isVisible && index < MAX_DISPLAY_COUNT,
                    createdAt = parseRemoteTime(dto.createdAt, existing?.createdAt ?: System.currentTimeMillis()),
                    updatedAt = parseRemoteTime(dto.updatedAt, existing?.updatedAt ?: System.currentTimeMillis()),
                    orderIndex = ORDER_STEP * (index + 1L),
                ),
            )
        }

        val remoteIds = notes.mapNotNull { it.remoteId }.toSet()
        // Kept notes only fill the room left under 50. With 48 remote notes, at most 2 are kept,
        // and they go after the remote ones in ascending positions.
        val keptLocal = visibleAllLocalOnly
            .filter { it.remoteId !in remoteIds }
            .take(maxOf(MAX_NOTE_COUNT - notes.size, 0))
        keptLocal.forEach { note ->
            notes.add(
                note.copy(
                    orderIndex = nextOrderIndex(),
                ),
            )
        }
    }

    /**
     * Merges normal-list DTOs as notes that are not shown, leaving the order of notes already
     * present untouched.
     */
    fun appendRemoteHidden(normalDtos: List<QuickNoteDto>) {
        if (normalDtos.isEmpty()) return
        val existingByRemoteId = notes.mapNotNull { note -> note.remoteId?.let { it to note } }.toMap()
        normalDtos
            .filter { !it.id.isNullOrBlank() }
            .distinctBy { it.id }
            .forEach { dto ->
                val remoteId = dto.id.orEmpty()
                val existing = existingByRemoteId[remoteId]
                if (existing != null) {
                    val index = notes.indexOfFirst { it.id == existing.id }
                    if (index >= 0) {
                        // A matched note is replaced in place and keeps its position, but it is
                        // taken off the glasses.
                        notes[index] = remoteDtoToNote(dto, existing, shownOnGlasses = false, orderIndex = existing.orderIndex)
                    }
                } else {
                    // An unmatched DTO gets a new local id and goes after the current last
                    // position.
                    notes.add(remoteDtoToNote(dto, existing = null, shownOnGlasses = false, orderIndex = nextOrderIndex()))
                }
            }
    }

    /**
     * The order of calls matters here: visible DTOs are applied first, then normal DTOs that are
     * not also in the display list, and only then is the whole list regrouped.
     */
    fun updateRemotePage(
        displayDtos: List<QuickNoteDto>,
        normalDtos: List<QuickNoteDto>,
        hiddenRemoteIds: Set<String>,
    ) {
        updateRemoteVisible(displayDtos)
        val displayIds = displayDtos.mapNotNull { it.id }.toSet()
        appendRemoteHidden(normalDtos.filter { it.id !in displayIds })

        val byRemoteId = notes.associateBy { it.remoteId }
        val shown = notes
            .filter { it.shownOnGlasses }
            .sortedBy { it.orderIndex }
        // Notes named in hiddenRemoteIds follow the shown ones, in the set's iteration order;
        // unknown ids are skipped.
        val backShown = hiddenRemoteIds
            .mapNotNull { byRemoteId[it] }
            .filter { !it.shownOnGlasses }
        val hidden = notes.filter { !it.shownOnGlasses && it.remoteId !in hiddenRemoteIds }

        // The final order is shown notes, then the named hidden notes, then all other hidden
        // notes, renumbered 1000, 2000, 3000 and so on.
        notes.clear()
        notes.addAll(
            (shown + backShown + hidden).mapIndexed { index, note ->
                note.copy(orderIndex = ORDER_STEP * (index + 1L))
            },
        )
    }

    /**
     * Up to 4 distinct non-blank display DTOs become the shown notes at positions 1000 to 4000.
     * They reuse the local id of any note with the same remoteId.
     */
    fun updateRemoteVisible(displayDtos: List<QuickNoteDto>) {
        val remoteVisible = displayDtos
            .filter { !it.id.isNullOrBlank() }
            .distinctBy { it.id.orEmpty() }
            .take(MAX_DISPLAY_COUNT)
        val existingByRemoteId = notes.mapNotNull { note -> note.remoteId?.let { it to note } }.toMap()
        val visibleRemoteIds = remoteVisible.map { it.id.orEmpty() }.toSet()

        val next = remoteVisible.mapIndexed { index, dto ->
            remoteDtoToNote(
                dto = dto,
                existing = existingByRemoteId[dto.id.orEmpty()],
                shownOnGlasses = true,
                orderIndex = ORDER_STEP * (index + 1L),
            )
        }
        // Every note not in the remote display list is taken off the glasses.
        val hiddenLocal = notes
            .filter { it.remoteId !in visibleRemoteIds }
            .sortedBy { it.orderIndex }
            .mapIndexed { index, note ->
                note.copy(shownOnGlasses = false, orderIndex = ORDER_STEP * (next.size + index + 1L))
            }

        notes.clear()
        notes.addAll(next + hiddenLocal)
    }

    fun canCreateNote(): Boolean = notes.size < MAX_NOTE_COUNT

    /**
     * A note that is already shown always passes, because re-showing it takes no new slot.
     */
    fun canShowAdditionalNote(currentNoteId: Long? = null): Boolean {
        val current = currentNoteId?.let { getNote(it) }
        if (current?.shownOnGlasses == true) return true
        return shownCount() < MAX_DISPLAY_COUNT
    }

    fun saveNote(
        id: Long?,
        title: String,
        content: String,
        tag: QuickNoteTag,
        shownOnGlasses: Boolean? = null,
        remoteId: String? = null,
        indexId: Long? = null,
    ): QuickNote {
        val now = System.currentTimeMillis()
        // When id is null or unknown, index is -1, and a new note is created with a fresh local id
        // instead of the given one.
        val index = notes.indexOfFirst { it.id == id }
        val existing = notes.getOrNull(index)
        // When shownOnGlasses is null, a note already on the glasses stays shown. Otherwise the
        // auto-display setting decides, limited by free display slots, for existing notes as well.
        val shown = shownOnGlasses
            ?: (existing?.shownOnGlasses == true || (isAutoDisplayNewNote && shownCount() < MAX_DISPLAY_COUNT))
        val saved = if (existing != null) {
            existing.copy(
                remoteId = remoteId ?: existing.remoteId,
                indexId = indexId ?: existing.indexId,
                title = title.trim(),
                content = content.trim(),
                tag = tag,
                shownOnGlasses = shown,
                updatedAt = now,
            )
        } else {
            // This method checks no count limit; canCreateNote reports whether the list is below
            // 50.
            QuickNote(
                id = nextId(),
                remoteId = remoteId,
                indexId = indexId,
                title = title.trim(),
                content = content.trim(),
                tag = tag,
                shownOnGlasses = shown,
                createdAt = now,
                updatedAt = now,
                orderIndex = nextOrderIndex(),
            )
        }
        if (index >= 0) {
            notes[index] = saved
        } else {
            notes.add(saved)
        }
        // Saving renumbers every note by the current sort, so an edited note can move, for example
        // to the top when sorted by UPDATED.
        normalizeOrder(sortType)
        return saved
    }

    fun deleteNotes(ids: Set<Long>) {
        if (ids.isEmpty()) return
        notes.removeAll { it.id in ids }
    }

    /**
     * Works all or nothing: if the free slots run out, it returns false before the list is
     * replaced. Example: with 3 shown and two hidden ids, the first takes the last slot, the
     * second finds 0, and nothing changes.
     */
    fun setShown(ids: Set<Long>, shown: Boolean): Boolean {
        if (ids.isEmpty()) return true
        var availableDisplaySlots = MAX_DISPLAY_COUNT - shownCount()
        val updated = notes.map { note ->
            if (note.id !in ids) return@map note
            when {
                !shown -> note.copy(shownOnGlasses = false, updatedAt = System.currentTimeMillis())
                note.shownOnGlasses -> note
                // This non-local return exits setShown itself, not just the map lambda.
                availableDisplaySlots <= 0 -> return false
                else -> {
                    availableDisplaySlots--
                    note.copy(shownOnGlasses = true, updatedAt = System.currentTimeMillis())
                }
            }
        }
        notes.clear()
        notes.addAll(updated)
        return true
    }

    /**
     * This is a convenience overload that wraps a single id in a set.
     */
    fun setShown(id: Long, shown: Boolean): Boolean = setShown(setOf(id), shown)

    fun reorderVisibleSection(
        filter: QuickNoteFilter,
        shown: Boolean,
        orderedIds: List<Long>,
    ) {
        // A section of fewer than 2 ids cannot change order.
        if (orderedIds.size < 2) return
        val sectionItems = notes
            .filter { filter.matches(it) && it.shownOnGlasses == shown }
            .sortedBy { it.orderIndex }
        if (orderedIds == sectionItems.map { it.id }) return

        val currentIds = sectionItems.map { it.id }.toSet()
        val proposedIds = orderedIds.toSet()
        // The reorder is ignored unless it names exactly the notes currently in the section.
        if (proposedIds != currentIds) return

        // The section's existing positions are handed out again in the new id order. Example:
        // A=1000, B=3000, C=5000 reordered as C, A, B gives C=1000, A=3000, B=5000. Notes outside
        // the section stay where they are.
        val orderByNoteId = orderedIds
            .zip(sectionItems.map { it.orderIndex }.sorted())
            .toMap()
        for (index in notes.indices) {
            val nextOrderIndex = orderByNoteId[notes[index].id] ?: continue
            notes[index] = notes[index].copy(orderIndex = nextOrderIndex)
        }
    }

    fun applyBoardLayout(
        filter: QuickNoteFilter,
        displayIds: List<Long>,
        normalIds: List<Long>,
    ): Boolean {
        // The checks below reject the layout before anything changes: too many display ids,
        // repeated ids, or ids that are not in the cache.
        if (displayIds.size > MAX_DISPLAY_COUNT) return false
        val orderedIds = displayIds + normalIds
        if (orderedIds.size != orderedIds.toSet().size) return false

        val noteIds = notes.map { it.id }.toSet()
        if (orderedIds.any { it !in noteIds }) return false

        val displaySet = displayIds.toSet()
        // Shown notes outside the board keep their slots.
        if (displayIds.size + notes.count { it.shownOnGlasses && it.id !in orderedIds } > MAX_DISPLAY_COUNT) return false
        val boardItems = notes
            .filter { it.id in orderedIds.toSet() }
            .sortedBy { it.orderIndex }
        val currentOrderedIds = boardItems.map { it.id }
        // Nothing to do when both the order and the display state already match.
        if (
            orderedIds == currentOrderedIds &&
            boardItems.all { note -> note.shownOnGlasses == (note.id in displaySet) }
        ) {
            return true
        }

        val now = System.currentTimeMillis()
        // As in reorderVisibleSection, the board's own positions are reused in the new order.
        // Display state follows displaySet, and only notes whose display state changed get a new
        // updatedAt.
        val orderByNoteId = orderedIds
            .zip(boardItems.map { it.orderIndex }.sorted())
            .toMap()
        for (index in notes.indices) {
            val nextOrderIndex = orderByNoteId[notes[index].id] ?: continue
            val nextShown = notes[index].id in displaySet
            notes[index] = notes[index].copy(
                shownOnGlasses = nextShown,
                orderIndex = nextOrderIndex,
                updatedAt = if (notes[index].shownOnGlasses != nextShown) now else notes[index].updatedAt,
            )
        }
        return true
    }

    private fun shownCount(): Int = notes.count { it.shownOnGlasses }

    private fun nextId(): Long = nextLocalId++

    private fun nextOrderIndex(): Long = (notes.maxOfOrNull { it.orderIndex } ?: 0L) + ORDER_STEP

    /**
     * Removes every note from the local cache.
     */
    fun clearNotes() {
        notes.clear()
    }

    /**
     * Sorts newest first by the chosen timestamp, breaks ties with the other one, and rewrites
     * positions as 1000, 2000, 3000 and so on.
     */
    private fun normalizeOrder(sortType: QuickNoteSortType) {
        val sorted = when (sortType) {
            QuickNoteSortType.UPDATED -> notes.sortedWith(
                compareByDescending<QuickNote> { it.updatedAt }.thenByDescending { it.createdAt },
            )
            QuickNoteSortType.CREATED -> notes.sortedWith(
                compareByDescending<QuickNote> { it.createdAt }.thenByDescending { it.updatedAt },
            )
        }
        notes.clear()
        notes.addAll(sorted.mapIndexed { index, note -> note.copy(orderIndex = ORDER_STEP * (index + 1L)) })
    }

    /**
     * Parsing falls through in stages: first an ISO-8601 instant, then each pattern in order with
     * the first success winning, then a plain number taken as epoch milliseconds. If all fail, or
     * the value is null or blank, the fallback is returned.
     */
    private fun parseRemoteTime(value: String?, fallback: Long): Long {
        if (value.isNullOrBlank()) return fallback
        val text = value.trim()
        return try {
            Instant.parse(text).toEpochMilli()
        } catch (_: DateTimeParseException) {
            TIME_PATTERNS.firstNotNullOfOrNull { pattern ->
                runCatching {
                    SimpleDateFormat(pattern, Locale.US).apply {
                        // A quoted Z is only literal text to SimpleDateFormat, so UTC is set for
                        // it. The other patterns use their offset or the device default zone.
                        if (pattern.endsWith("'Z'")) timeZone = TimeZone.getTimeZone("UTC")
                    }.parse(text)?.time
                }.getOrNull()
            } ?: text.toLongOrNull() ?: fallback
        }
    }

    /**
     * This is shared by the append and visible-update paths; it carries over the local id and
     * indexId of an existing note when it is given one.
     */
    private fun remoteDtoToNote(
        dto: QuickNoteDto,
        existing: QuickNote?,
        shownOnGlasses: Boolean,
        orderIndex: Long,
    ): QuickNote {
        return QuickNote(
            id = existing?.id ?: nextId(),
            remoteId = dto.id,
            indexId = dto.indexId ?: existing?.indexId,
            title = dto.title.orEmpty(),
            content = dto.content.orEmpty(),
            tag = QuickNoteTag.fromApiCategory(dto.category) ?: QuickNoteTag.OTHER,
            shownOnGlasses = shownOnGlasses,
            createdAt = parseRemoteTime(dto.createdAt, existing?.createdAt ?: System.currentTimeMillis()),
            updatedAt = parseRemoteTime(dto.updatedAt, existing?.updatedAt ?: System.currentTimeMillis()),
            orderIndex = orderIndex,
        )
    }

    companion object {
        const val MAX_DISPLAY_COUNT = 4
        const val MAX_NOTE_COUNT = 50

        private const val PREFS_NAME = "quick_note_new_store"
        private const val KEY_FILTER = "filter"
        private const val KEY_SORT = "sort"
        private const val KEY_AUTO_DISPLAY_NEW = "auto_display_new"
        private const val ORDER_STEP = 1000L

        private val TIME_PATTERNS = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd",
        )

        /**
         * Volatile, together with the synchronized re-check in get(), ensures that only one
         * instance is created when threads race on first use.
         */
        @Volatile
        private var instance: QuickNoteRepository? = null

        fun get(context: Context): QuickNoteRepository {
            return instance ?: synchronized(this) {
                instance ?: QuickNoteRepository(context).also { instance = it }
            }
        }
    }
}
