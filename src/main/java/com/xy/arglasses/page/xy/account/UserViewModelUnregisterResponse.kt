/*
 * Calls the service's unregister endpoint, which takes no arguments.
 */
package com.xy.arglasses.page.xy.account

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient

/** 注销当前账号请求，并回传服务端响应。 */
internal suspend fun unregisterResponse(): ApiResponse<Any?> {
    return ApiClient.apiService.unregister()
}
