/*
 * Holds the version-check result for the glasses. Every field has a default, so keys missing from
 * the JSON leave empty strings or false rather than null.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class GlassesVersionResponse(
    @SerializedName("change_log") val change_log: String = "",
    @SerializedName("current_version") val current_version: String = "",
    @SerializedName("force_update") val force_update: Boolean = false,
    @SerializedName("md5") val md5: String = "",
    @SerializedName("type") val type: String = "",
    @SerializedName("url") val url: String = "",
    @SerializedName("app_type") val appType: String = ""
)
