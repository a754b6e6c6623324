/*
 * Sends the given string parameters through the shared API service's login call and returns its
 * login response as is.
 */
package com.xy.arglasses.page.xy.account

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.LoginResponse

import java.util.HashMap

/** 用户登录或注册 */
suspend fun registerResponse(
    params: HashMap<String, String>,
): ApiResponse<LoginResponse> {
    return ApiClient.apiService.login(params)
}
