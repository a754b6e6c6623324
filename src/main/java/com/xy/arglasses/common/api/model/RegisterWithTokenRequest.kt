/*
 * Request body with password, token and username, all required and non-null.
 */
package com.xy.arglasses.common.api.model

data class RegisterWithTokenRequest(
    val password: String,
    val token: String,
    val username: String
)
