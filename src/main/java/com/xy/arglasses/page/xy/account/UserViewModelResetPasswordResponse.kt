/*
 * Sends the code-based password reset body to the API service and returns its typed response
 * unchanged.
 */
package com.xy.arglasses.page.xy.account

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.ChangePasswordWithCodeRequest
import com.xy.arglasses.common.api.model.LoginResponse

/** 通过验证码重置密码请求，并回传服务端响应。 */
internal suspend fun resetPasswordResponse(body: ChangePasswordWithCodeRequest): ApiResponse<LoginResponse> {
    return ApiClient.apiService.changePasswordWithCode(body)
}
