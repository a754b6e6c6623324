/*
 * Lists quick note ids to delete, serialized under the ids key.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class QuickNoteDeleteRequest(
    @SerializedName("ids")
    val ids: List<String>
)
