package com.xy.arglasses.page.xy.account

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.AppConfigData

/** 检测 app 最新的配置 */
suspend fun refreshAppConfigResponse(): ApiResponse<AppConfigData> =
    ApiClient.apiService.getAppConfig()
