/*
 * Every field is nullable; Gson reads verifiedAt from the verified_at key, the others by name.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class VerifyCodeData(
    val token: String? = null,
    val phone: String? = null,
    val scene: String? = null,
    @SerializedName("verified_at")
    val verifiedAt: Long? = null
)
