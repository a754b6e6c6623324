/*
 * Gson maps the JSON key captchaId into a nullable captcha id.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class SendRegisterCodeData(
    @SerializedName("captchaId")
    val captchaId: String? = null
)
