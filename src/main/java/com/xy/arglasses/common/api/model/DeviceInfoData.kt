package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * 设备信息（设备及功能列表）
 */
data class DeviceInfoData(
    @SerializedName("device") val device: BindDeviceResponse? = null,
    @SerializedName("functions") val functions: List<DeviceInfoFunctionItem>? = null,
)
