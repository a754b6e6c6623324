package com.xy.arglasses.page.xy.account

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.CurrentUserData

/** 获取当前登录用户信息 */
suspend fun refreshCurrentUserInfoResponse(): ApiResponse<CurrentUserData> =
    ApiClient.apiService.getCurrentUser()
