/*
 * Four required String fields with no defaults, so every one must be supplied.
 */
package com.xy.arglasses.common.api.model

data class VerifyCodeLoginRequest(
    val appID: String,
    val captchaCode: String,
    val captchaId: String,
    val username: String
)
