package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * 当前登录用户信息
 */
data class CurrentUserData(
    val id: String? = null,
    val username: String? = null,
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val wechat: String? = null,
    val functions: Any? = null,
    @SerializedName("auth_type")
    val authType: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("is_root")
    val isRoot: Boolean? = null,
    @SerializedName("provider_id")
    val providerId: String? = null,
    val remark: String? = null,
    val roles: Any? = null,
)
