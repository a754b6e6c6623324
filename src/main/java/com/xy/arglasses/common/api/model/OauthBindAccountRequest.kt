package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * 第三方登录后绑定已有账号：md5 为密码摘要。
 */
data class OauthBindAccountRequest(
    @SerializedName("app_id")
    val developerId: String,
    @SerializedName("bind_token")
    val bindToken: String,
    val md5: String,
    val username: String
)
