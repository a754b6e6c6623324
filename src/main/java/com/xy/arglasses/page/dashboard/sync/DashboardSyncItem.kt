/*
 * Holds one memo's id, version, title and raw content bytes for syncing.
 */
package com.xy.arglasses.page.dashboard.sync

data class DashboardSyncItem(
    val id: Int,
    val version: Int,
    val title: String,
    val contentBytes: ByteArray
)
