/*
 * Request body that edits one note, identified by id.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * Only isVisible is optional; every other field must be supplied.
 */
data class QuickNoteEditRequest(
    @SerializedName("id") val id: String,
    @SerializedName("category") val category: Int,
    @SerializedName("content") val content: String,
    @SerializedName("is_visible") val isVisible: Boolean? = null,
    @SerializedName("title") val title: String
)
