/*
 * One health reading for batch upload, with its measurement time in seconds sent under the JSON
 * key measured_at_sec.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class HealthRecordBatchUploadItem(
    @SerializedName("type") val type: Int,
    @SerializedName("level") val level: Int,
    @SerializedName("measured_at_sec") val measuredAtSec: Long,
    @SerializedName("value") val value: Double
)
