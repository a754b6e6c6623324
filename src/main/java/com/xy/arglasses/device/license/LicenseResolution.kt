/*
 * Pairs a resolved serial, or null when none was granted, with its reason.
 */
package com.xy.arglasses.device.license

data class LicenseResolution(
    val deviceSn: String?,
    val reason: LicenseReason
)
