package com.xy.arglasses.page.xy.account

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.LoginResponse
import com.xy.arglasses.common.api.model.OauthLoginRequest

/** 第三方登录 */
suspend fun oauthLoginResponse(body: OauthLoginRequest): ApiResponse<LoginResponse> =
    ApiClient.apiService.oauthLogin(body)
