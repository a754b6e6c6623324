package com.xy.arglasses.common.api.model

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.ForgotPasswordWithTokenRequest

/**
 * Returns a deferred call. Unlike the version checks, no nonce or md5 is added here.
 */
internal fun forgotPasswordWithTokenRequest(body: ForgotPasswordWithTokenRequest): suspend () -> ApiResponse<Any?> = {
    ApiClient.apiService.forgotPasswordWithToken(body)
}
