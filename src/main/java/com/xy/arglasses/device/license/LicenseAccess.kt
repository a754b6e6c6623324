package com.xy.arglasses.device.license

/**
 * This enum is private to this file, so no other file can use these states.
 */
private enum class LicenseAccess {
    UNMANAGED,
    PENDING,
    AUTHORIZED,
    DENIED
}
