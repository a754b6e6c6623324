package com.xy.arglasses.common.api.model

import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.XyHttpConstants

// 未传 appId 时使用默认值
suspend fun getBannerResponse(appId: String?, language: String) =
    ApiClient.apiService.getBanner(XyHttpConstants.DEVELOPER_ID, appId ?: "1234", language)
