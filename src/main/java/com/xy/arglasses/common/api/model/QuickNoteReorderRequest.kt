/*
 * Request body listing note ids as a JSON array under ids.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class QuickNoteReorderRequest(
    @SerializedName("ids") val ids: List<String>
)
