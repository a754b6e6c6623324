/*
 * Requests one page of devices, by page index and size.
 */
package com.xy.arglasses.common.api.model

import com.xy.arglasses.common.api.ApiClient

suspend fun getDeviceListResponse(current: Int, pageSize: Int) =
    ApiClient.apiService.getDevices(current, pageSize)
