/*
 * Holds a license result: success flag, optional version, and provider number.
 */
package com.xy.arglasses.device.license

data class DeviceLicenseInfo(
    val success: Boolean,
    val version: String?,
    val provider: Long
)
