/*
 * Sends the five AR99 fields as a string map, with device_id_type fixed to production_serial. On
 * success it posts enableStatus; failures are silent.
 */
package com.xy.arglasses.page.xy.account

/**
 * 上报 AR99 设备信息并更新设备启用状态。
 */
internal suspend fun UserViewModel.sendAr99DeviceInfo(
    actionsVersion: String,
    deviceUniqueId: String,
    productName: String,
    bluetoothMac: String,
) {
    // Capacity 5 matches the five keys below.
    val requestBody = HashMap<String, String>(5).apply {
        this["actions_version"] = actionsVersion
        this["device_id_type"] = "production_serial"
        this["device_unique_id"] = deviceUniqueId
        this["product_name"] = productName
        this["bluetooth_mac"] = bluetoothMac
    }
    val response = request(
        apiCall = { reportAr99DeviceInfoResponse(requestBody) },
        onError = {}
    )
    if (response != null && response.isSuccess()) {
        ar99DeviceEnableStatus.postValue(response.data?.enableStatus)
    }
}
