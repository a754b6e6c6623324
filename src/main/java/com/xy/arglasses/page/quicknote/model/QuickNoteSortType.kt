/*
 * Pairs each sort order with its stored string and its API sort field; fromStorage maps null or
 * unknown strings to UPDATED.
 */
package com.xy.arglasses.page.quicknote.model

enum class QuickNoteSortType(
    val storageValue: String,
    val apiSortBy: String
) {
    UPDATED("updated", "updated_at"),
    CREATED("created", "created_at");

    companion object {
        fun fromStorage(value: String?): QuickNoteSortType {
            return entries.firstOrNull { it.storageValue == value } ?: UPDATED
        }
    }
}
