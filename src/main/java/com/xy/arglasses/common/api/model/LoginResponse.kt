package com.xy.arglasses.common.api.model

import com.xy.arglasses.common.api.ApiClient

/**
 * The body map is sent as-is; callers supply every login field.
 */
suspend fun getLoginResponse(body: HashMap<String, String>) =
    ApiClient.apiService.login(body)
