/*
 * Request body naming the one OAuth provider to unbind.
 */
package com.xy.arglasses.common.api.model

data class OauthUnbindAccountRequest(
    val provider: String
)
