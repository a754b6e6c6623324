/*
 * Models the login reply, mapping the server's snake_case JSON keys onto Kotlin property names
 * with Gson's SerializedName, and sends login requests through the shared API service. Every field
 * is nullable and defaults to null, so keys missing from the reply leave those fields null.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName
import com.xy.arglasses.common.api.ApiClient

/**
 * 登录结果与本地保存的用户信息（SpHelper user_info）。
 * needBindAccount 为 true 时需先用 bindToken 绑定账号。
 */
data class LoginResponse(
    val username: String? = null,
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val wechat: String? = null,
    val functions: Any? = null,
    @SerializedName("auth_type")
    val authType: String? = null,
    @SerializedName("access_token")
    val accessToken: String? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
    @SerializedName("token_type")
    val tokenType: String? = null,
    @SerializedName("expires_at")
    val expiresAt: Long? = null,
    @SerializedName("expires_in")
    val expiresIn: Long? = null,
    @SerializedName("need_bind_account")
    val needBindAccount: Boolean? = null,
    @SerializedName("bind_token")
    val bindToken: String? = null,
)

/**
 * Hands the map unchanged to the API service's login call, which fixes encoding and return type.
 */
suspend fun getLoginResponse(body: HashMap<String, String>) =
    ApiClient.apiService.login(body)
