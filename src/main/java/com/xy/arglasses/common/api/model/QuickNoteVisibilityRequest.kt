/*
 * Request body pairing a list of note ids with a single is_visible flag.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class QuickNoteVisibilityRequest(
    @SerializedName("ids") val ids: List<String>,
    @SerializedName("is_visible") val isVisible: Boolean
)
