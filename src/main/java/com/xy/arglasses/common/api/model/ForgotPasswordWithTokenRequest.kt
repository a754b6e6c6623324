/*
 * Carries the new password with a token for a password-reset request.
 */
package com.xy.arglasses.common.api.model

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient

data class ForgotPasswordWithTokenRequest(
    val newPassword: String,
    val token: String
)

/**
 * Returns an unrun suspend lambda, so the request is sent only when the caller invokes it.
 */
internal fun forgotPasswordWithTokenRequest(body: ForgotPasswordWithTokenRequest): suspend () -> ApiResponse<Any?> = {
    ApiClient.apiService.forgotPasswordWithToken(body)
}
