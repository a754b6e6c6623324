/*
 * Keeps a shared set of sources that are syncing and posts DataSyncLoadingChanged on the default
 * EventBus only when the set changes between empty and non-empty. Listeners can then call
 * isSyncing, and every method locks the object.
 */
package com.xy.arglasses.page.dashboard.sync

import org.greenrobot.eventbus.EventBus

object DataSyncLoadingState {
    private val active = mutableSetOf<DataSyncSource>()

    @Synchronized
    fun isSyncing(): Boolean = active.isNotEmpty()

    @Synchronized
    fun setSyncing(source: DataSyncSource, syncing: Boolean) {
        val changed = active.isNotEmpty()
        if (syncing) active += source else active -= source
        if (changed != active.isNotEmpty()) {
            EventBus.getDefault().post(DataSyncLoadingChanged())
        }
    }

    @Synchronized
    fun clear() {
        if (active.isNotEmpty()) {
            active.clear()
            EventBus.getDefault().post(DataSyncLoadingChanged())
        }
    }
}
