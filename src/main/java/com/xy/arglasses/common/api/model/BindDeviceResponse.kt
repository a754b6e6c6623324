package com.xy.arglasses.common.api.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * 绑定设备接口响应
 */
data class BindDeviceResponse(
    @SerializedName("id")
    val id: String? = null,

    @SerializedName("device_id")
    val deviceId: String? = null,

    @SerializedName("device_type")
    val deviceType: String? = null,

    @SerializedName("device_name")
    val deviceName: String? = null,

    @SerializedName("device_model")
    val deviceModel: String? = null,

    @SerializedName("activation_time")
    val activationTime: String? = null,

    @SerializedName("bluetooth_mac")
    val bluetoothMac: String? = null,

    @SerializedName("license_id")
    val licenseId: JsonElement? = null,

    @SerializedName("json_data")
    val jsonData: String? = null
)
