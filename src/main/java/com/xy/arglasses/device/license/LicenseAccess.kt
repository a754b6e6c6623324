package com.xy.arglasses.device.license

/**
 * Licence state of the current connection, kept by DeviceLicenseManager.
 */
internal enum class LicenseAccess {
    UNMANAGED,
    PENDING,
    AUTHORIZED,
    DENIED
}
