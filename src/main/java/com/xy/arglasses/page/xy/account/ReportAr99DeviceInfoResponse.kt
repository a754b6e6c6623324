/*
 * Sends the given string map through the shared API service's device report call and returns the
 * device report data it gives back.
 */
package com.xy.arglasses.page.xy.account

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.DeviceReportData

import java.util.HashMap

/** 上报 AR99 设备信息 */
suspend fun reportAr99DeviceInfoResponse(
    params: HashMap<String, String>,
): ApiResponse<DeviceReportData> {
    return ApiClient.apiService.reportDeviceInfo(params)
}
