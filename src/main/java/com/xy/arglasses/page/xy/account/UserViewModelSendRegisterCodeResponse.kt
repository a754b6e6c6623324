/*
 * Sends the code request to the API service; the caller reads captchaId from the returned data.
 */
package com.xy.arglasses.page.xy.account

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.SendRegisterCodeData
import com.xy.arglasses.common.api.model.SendRegisterCodeRequest

/** 发送注册验证码请求，并回传服务端响应。 */
internal suspend fun sendRegisterCodeResponse(body: SendRegisterCodeRequest): ApiResponse<SendRegisterCodeData> {
    return ApiClient.apiService.sendRegisterCode(body)
}
