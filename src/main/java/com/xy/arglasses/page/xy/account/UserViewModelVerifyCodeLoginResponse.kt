/*
 * Sends the code login body to the service. A successful LoginResponse is what verifyCodeLogin
 * posts to loginData.
 */
package com.xy.arglasses.page.xy.account

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.LoginResponse
import com.xy.arglasses.common.api.model.VerifyCodeLoginRequest

/** 验证码登录请求，并回传服务端响应。 */
internal suspend fun verifyCodeLoginResponse(body: VerifyCodeLoginRequest): ApiResponse<LoginResponse> {
    return ApiClient.apiService.verifyCodeLogin(body)
}
