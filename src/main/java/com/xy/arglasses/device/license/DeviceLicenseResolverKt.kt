/*
 * Returns every serial, or null if the list is empty or any serial is blank.
 */
package com.xy.arglasses.device.license

fun List<LicenseResolution>.authorizedIdentifiers(): List<String>? {
    if (isEmpty() || any { it.deviceSn.isNullOrBlank() }) return null
    return map { requireNotNull(it.deviceSn) }
}
