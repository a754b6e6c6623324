package com.xy.arglasses.common.api.model

/**
 * No SerializedName here, so the JSON keys are the property names themselves.
 */
data class ForgotPasswordWithTokenRequest(
    val newPassword: String,
    val token: String
)
