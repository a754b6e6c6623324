/*
 * Holds OAuth settings mapped from snake_case JSON keys; every field is nullable, so callers must
 * handle values the response omits.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class OauthConfigData(
    @SerializedName("app_id")
    val appId: String? = null,
    @SerializedName("apple_client_id")
    val appleClientId: String? = null,
    @SerializedName("apple_enabled")
    val appleEnabled: Boolean? = null,
    @SerializedName("google_client_id")
    val googleClientId: String? = null,
    @SerializedName("google_enabled")
    val googleEnabled: Boolean? = null
)
