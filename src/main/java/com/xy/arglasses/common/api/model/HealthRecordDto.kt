/*
 * Holds a health record from the server; a missing id stays null and missing numbers fall back to
 * zero.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class HealthRecordDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("level") val level: Int = 0,
    @SerializedName("measured_at_sec") val measuredAtSec: Long = 0L,
    @SerializedName("value") val value: Double = 0.0
)
