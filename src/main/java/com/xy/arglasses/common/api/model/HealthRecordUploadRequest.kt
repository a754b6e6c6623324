package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

/**
 * 单条健康记录上传，字段与 [HealthRecordBatchUploadItem] 相同。
 */
data class HealthRecordUploadRequest(
    @SerializedName("type") val type: Int,
    @SerializedName("level") val level: Int,
    @SerializedName("measured_at_sec") val measuredAtSec: Long,
    @SerializedName("value") val value: Double
)
