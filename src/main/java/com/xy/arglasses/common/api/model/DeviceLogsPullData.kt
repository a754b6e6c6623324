/*
 * Gson model of a log pull response with the keys log_date, need_upload, request_id and log_type,
 * each defaulting to null.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class DeviceLogsPullData(
    @SerializedName("log_date") val logDate: String? = null,
    @SerializedName("need_upload") val needUpload: Boolean? = null,
    @SerializedName("request_id") val requestId: String? = null,
    @SerializedName("log_type") val logType: String? = null,
)
