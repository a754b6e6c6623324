/*
 * Sends the captchaCode and captchaId map to verifyCode. verifyRegisterCode then requires a
 * non-blank token in the result.
 */
package com.xy.arglasses.page.xy.account

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.VerifyCodeData

/** 校验注册验证码请求，并回传服务端响应。 */
internal suspend fun verifyRegisterCodeResponse(body: HashMap<String, String>): ApiResponse<VerifyCodeData> {
    return ApiClient.apiService.verifyCode(body)
}
