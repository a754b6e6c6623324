/*
 * Posts a register-with-token request body through the shared API service.
 */
package com.xy.arglasses.page.xy.account

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.RegisterWithTokenRequest

/**
 * Callers receive the response payload typed only as Any?.
 */
suspend fun registerWithTokenResponse(body: RegisterWithTokenRequest): ApiResponse<Any?> =
    ApiClient.apiService.registerWithToken(body)
