package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * 应用上报请求数据类
 */
data class AppReportRequest(
    @SerializedName("app_name")
    val appName: String,
    
    @SerializedName("app_type")
    val appType: String,
    
    @SerializedName("current_version")
    val currentVersion: String,
    
    @SerializedName("device_unique_id")
    val deviceUniqueId: String
)
