/*
 * Names the sources whose syncing status DataSyncLoadingState tracks separately.
 */
package com.xy.arglasses.page.dashboard.sync

enum class DataSyncSource {
    SCHEDULE,
    QUICK_NOTE_UPLOAD
}
