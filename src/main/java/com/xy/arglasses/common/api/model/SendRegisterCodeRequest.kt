/*
 * Every field except scene must be supplied; timestamp is an Int.
 */
package com.xy.arglasses.common.api.model

data class SendRegisterCodeRequest(
    val appID: String,
    val email: String,
    val phone: String,
    val md5: String,
    val timestamp: Int,
    val scene: String? = null
)
