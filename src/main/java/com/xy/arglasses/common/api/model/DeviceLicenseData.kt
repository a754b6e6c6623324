/*
 * License response that keeps license_id as a raw JsonElement, so a value of any JSON type still
 * parses before it is narrowed to a string.
 */
package com.xy.arglasses.common.api.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class DeviceLicenseData(
    @SerializedName("license_id") val licenseId: JsonElement? = null,
) {
    /** 若为非空白 JSON 字符串则返回；否则 null（含 `""`、`null`、非字符串）。 */
    fun nonEmptyLicenseId(): String? = licenseId.nonEmptyLicenseId()
}
