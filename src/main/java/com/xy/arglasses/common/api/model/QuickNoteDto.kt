/*
 * Maps one quick note's snake_case JSON keys onto camelCase properties through Gson annotations.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and keys absent from the
 * JSON keep these defaults.
 */
data class QuickNoteDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("index_id") val indexId: Long? = null,
    @SerializedName("category") val category: Int = 0,
    @SerializedName("content") val content: String? = null,
    @SerializedName("is_visible") val isVisible: Boolean = false,
    @SerializedName("title") val title: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("updated_at") val updatedAt: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("username") val username: String? = null
)
