/*
 * Quick note creation body; every field is required, and is_visible is the only snake_case key.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class QuickNoteAddRequest(
    @SerializedName("category")
    val category: Int,
    @SerializedName("content")
    val content: String,
    @SerializedName("is_visible")
    val isVisible: Boolean,
    @SerializedName("title")
    val title: String
)
