package com.xy.arglasses.page.xy.account

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.OauthBindData
import com.xy.arglasses.common.api.model.OauthUnbindAccountRequest

/** 解绑第三方账号 */
suspend fun oauthUnbindAccountResponse(providerName: String): ApiResponse<OauthBindData> =
    ApiClient.apiService.oauthUnbindAccount(OauthUnbindAccountRequest(providerName))
