/*
 * Turns the quick notes marked for the glasses into at most four dashboard items and hands them to
 * the dashboard sync, which supplies the device's memo refs to a callback. requestSync first
 * checks the BLE link and system readiness. It then builds size-limited items keyed by a CRC32 of
 * each note's remote id. The callback runs the version store and returns null when no valid set of
 * versions can be assigned.
 */
package com.xy.arglasses.page.quicknote.sync

import android.content.Context
import android.util.Log
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.page.dashboard.sync.DashboardSyncItem
import com.xy.arglasses.page.dashboard.sync.DashboardSyncManager
import com.xy.arglasses.page.quicknote.model.QuickNote
import com.xy.arglasses.page.quicknote.repository.QuickNoteRepository
import java.nio.charset.StandardCharsets
import java.util.zip.CRC32

object DashboardQuickNoteSyncManager {

    private const val TAG = "_test_"
    private const val MAX_CONTENT_CHARS = 500
    private const val MAX_CONTENT_BYTES = 2000
    private const val MAX_TITLE_BYTES = 96

    fun requestSync(context: Context, reason: String = "changed") {
        val state = CC.getInstance()
        // Without a connected and ready device nothing is built or sent.
        if (!state.mbBleConnected || !state.mbSystemReady) return
        val appContext = context.applicationContext
        // Items are built once, before the dashboard request, and the callback reuses this same
        // list.
        val items = buildSyncItems(appContext) ?: return
        Log.i(TAG, "QuickNote dashboard sync start reason=$reason, items=${items.size}")
        DashboardSyncManager.requestSync(reason = reason) { deviceRefs ->
            val versionedItems = DashboardItemVersionStore.resolve(
                context = appContext,
                items = items,
                deviceRefs = deviceRefs
            ) ?: return@requestSync null
            Log.i(
                TAG,
                "Dashboard item versions device=${deviceRefs.map { it.id to it.version }} target=${versionedItems.map { it.id to it.version }}"
            )
            versionedItems
        }
    }

    private fun buildSyncItems(context: Context): List<DashboardSyncItem>? {
        val repository = QuickNoteRepository.get(context)
        // Sorting before take(4) means the shown notes with the four lowest orderIndex values are
        // synced.
        return repository.allNotes
            .filter { it.shownOnGlasses }
            .sortedBy { it.orderIndex }
            .take(4)
            .map { note ->
                val title = note.title.limitUtf8Bytes(MAX_TITLE_BYTES)
                // Cut to 500 code points first, then to 2000 UTF-8 bytes. 500 three-byte chars are
                // 1500 bytes.
                val content = note.content.run { take(offsetByCodePoints(0, minOf(MAX_CONTENT_CHARS, codePointCount(0, length)))) }
                    .limitUtf8Bytes(MAX_CONTENT_BYTES)
                // The version is set later by DashboardItemVersionStore; the return inside id
                // exits buildSyncItems, so one note without a remote id cancels the whole list.
                DashboardSyncItem(
                    id = note.itemIdFor() ?: return null,
                    version = 0,
                    title = title,
                    contentBytes = content.toByteArray(StandardCharsets.UTF_8)
                )
            }
            .also { items ->
                val duplicateIds = items.groupBy { it.id }.filterValues { it.size > 1 }.keys
                // Two notes with the same remote id, or a CRC32 collision, give one id twice, and
                // the whole sync is skipped.
                if (duplicateIds.isNotEmpty()) {
                    Log.w(TAG, "Skip dashboard sync: duplicate generated item_id=$duplicateIds")
                    return null
                }
            }
    }

    private fun QuickNote.itemIdFor(): Int? {
        val stableId = remoteId?.takeIf { it.isNotBlank() } ?: run {
            // item_id 只由远端同步 id 生成，不退回本地 id。
            Log.w(TAG, "Skip dashboard sync: missing remote id for localId=$id")
            return null
        }
        return stableId.stableUint32Id()
    }

    private fun String.stableUint32Id(): Int {
        val crc = CRC32()
        crc.update(toByteArray(StandardCharsets.UTF_8))
        // A CRC of 0 is replaced by 0xFFFFFFFF, so the id is never zero and such a note shares the
        // id of a remote id whose CRC is 0xFFFFFFFF; toInt keeps the bits, giving -1.
        val unsignedCrc = crc.value.takeIf { it != 0L } ?: 0xFFFF_FFFFL
        return unsignedCrc.toInt()
    }

    /**
     * Truncates one code point at a time, so a character's bytes are never split. "aé" at 2 bytes
     * gives "a".
     */
    private fun String.limitUtf8Bytes(maxBytes: Int): String {
        // A string that already fits is returned as is, without walking its code points.
        if (toByteArray(StandardCharsets.UTF_8).size <= maxBytes) return this
        val builder = StringBuilder()
        var used = 0
        for (codePoint in codePoints().toArray()) {
            val chunk = String(Character.toChars(codePoint))
            val bytes = chunk.toByteArray(StandardCharsets.UTF_8).size
            // Stops at the first code point that would overflow, so the result is always a prefix
            // of the input.
            if (used + bytes > maxBytes) break
            builder.append(chunk)
            used += bytes
        }
        return builder.toString()
    }
}
