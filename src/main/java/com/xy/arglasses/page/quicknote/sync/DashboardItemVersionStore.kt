/*
 * Backs the version allocator with a private SharedPreferences file holding one "version:digest"
 * string per item, and commits the staged edits only when every item received a version.
 */
package com.xy.arglasses.page.quicknote.sync

import android.content.Context
import android.util.Log
import com.xy.arglasses.page.dashboard.sync.DashboardSyncItem
import com.xy.ksdk.protos.XyMemo

internal object DashboardItemVersionStore {

    private const val PREFS_NAME = "quick_note_dashboard_item_versions"
    private const val TAG = "_test_"

    /**
     * Synchronized so two resolves can't read the same records and stage conflicting versions.
     */
    @Synchronized
    fun resolve(
        context: Context,
        items: List<DashboardSyncItem>,
        deviceRefs: List<XyMemo.MemoRef>
    ): List<DashboardSyncItem>? {
        val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val editor = preferences.edit()
        val resolved = DashboardItemVersionAllocator(
            read = { itemId -> preferences.getString(itemId.key(), null) },
            write = { itemId, value -> editor.putString(itemId.key(), value) }
        ).resolve(items, deviceRefs)
        // On null the editor is never applied, so the staged puts are dropped.
        if (resolved != null) {
            editor.apply()
            return resolved
        }
        Log.w(TAG, "Skip dashboard sync: item version exhausted")
        return null
    }

    /**
     * The id is written unsigned, so -1 becomes "item_4294967295".
     */
    private fun Int.key(): String = "item_${toUInt()}"
}
