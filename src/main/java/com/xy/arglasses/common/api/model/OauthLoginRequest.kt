/*
 * Login request body where idToken and code are optional; unannotated fields use their Kotlin
 * names as JSON keys.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class OauthLoginRequest(
    @SerializedName("app_id")
    val appId: String,
    @SerializedName("device_info")
    val deviceInfo: String,
    @SerializedName("id_token")
    val idToken: String? = null,
    val code: String? = null,
    val username: String,
    val md5: String,
    val nonce: Int,
    val provider: String,
    val timestamp: Long
)
