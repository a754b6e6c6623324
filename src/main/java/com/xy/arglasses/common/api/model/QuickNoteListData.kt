/*
 * Holds notes, a total count and a visible-notes list; absent keys default to empty or zero.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class QuickNoteListData(
    @SerializedName("list") val list: List<QuickNoteDto> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("visible") val visible: List<QuickNoteDto> = emptyList()
)
