package com.xy.arglasses.page.xy.account

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.OauthBindData
import com.xy.arglasses.common.api.model.OauthBindRequest

/** 绑定 OAuth */
suspend fun oauthBindResponse(body: OauthBindRequest): ApiResponse<OauthBindData> =
    ApiClient.apiService.oauthBind(body)
