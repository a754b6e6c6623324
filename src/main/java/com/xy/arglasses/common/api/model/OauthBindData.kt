package com.xy.arglasses.common.api.model

/**
 * 绑定/解绑第三方账号的结果；wechat 为空表示未绑定微信。
 */
data class OauthBindData(
    val wechat: String? = null
)
