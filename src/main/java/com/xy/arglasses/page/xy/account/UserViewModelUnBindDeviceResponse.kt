/*
 * Passes the device id straight to the service's unbind call.
 */
package com.xy.arglasses.page.xy.account

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient

internal suspend fun unBindDeviceResponse(deviceId: String): ApiResponse<Any?> {
    return ApiClient.apiService.unbindDevice(deviceId)
}
