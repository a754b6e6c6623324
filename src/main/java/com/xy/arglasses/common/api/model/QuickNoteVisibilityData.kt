/*
 * Groups five counts from a visibility response, including a visible limit; any key missing from
 * the JSON leaves its count at zero.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class QuickNoteVisibilityData(
    @SerializedName("changed_count") val changedCount: Int = 0,
    @SerializedName("deleted_count") val deletedCount: Int = 0,
    @SerializedName("requested_count") val requestedCount: Int = 0,
    @SerializedName("visible_count") val visibleCount: Int = 0,
    @SerializedName("visible_limit") val visibleLimit: Int = 0
)
