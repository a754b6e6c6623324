/*
 * Response payload that carries only enable_status, as a nullable string.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class DeviceReportData(
    @SerializedName("enable_status") val enableStatus: String? = null
)
