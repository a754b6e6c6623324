package com.xy.arglasses.page.xy.account

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.LoginResponse
import com.xy.arglasses.common.api.model.OauthBindAccountRequest

/** 用 account 绑定 OAuth，返回登录结果 */
suspend fun oauthBindAccountResponse(body: OauthBindAccountRequest): ApiResponse<LoginResponse> =
    ApiClient.apiService.oauthBindAccount(body)
