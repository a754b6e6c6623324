package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * 已登录账号绑定第三方账号（如微信授权码）。
 */
data class OauthBindRequest(
    @SerializedName("app_id")
    val developerId: String,
    @SerializedName("auth_code")
    val authCode: String,
    val provider: String
)
