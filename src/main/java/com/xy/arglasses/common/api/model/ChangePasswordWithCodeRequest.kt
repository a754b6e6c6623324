package com.xy.arglasses.common.api.model

/** 修改密码请求体：验证码 + 新密码 */
data class ChangePasswordWithCodeRequest(
    val appID: String,
    val captchaCode: String,
    val captchaId: String,
    val newPassword: String,
)
