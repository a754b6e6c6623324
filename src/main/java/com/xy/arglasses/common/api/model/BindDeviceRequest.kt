/*
 * Wraps the bind-device call in a suspend lambda, so no request is sent until the caller invokes
 * it.
 */
package com.xy.arglasses.common.api.model

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.BindDeviceResponse

internal fun bindDeviceRequest(body: HashMap<String, Any>): suspend () -> ApiResponse<BindDeviceResponse> = {
    ApiClient.apiService.bindDevice(body)
}
