/*
 * Request body that Gson serializes as a single device_id field.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.annotations.SerializedName

data class DeviceLicenseRequest(
    @SerializedName("device_id") val deviceId: String
)
