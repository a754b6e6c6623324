/*
 * Records why a resolution got its serial, or why it has none.
 */
package com.xy.arglasses.device.license

enum class LicenseReason {
    EMPTY_IDENTIFIER,
    ORIGINAL_RULE,
    LEGACY_DEVICE,
    PROVIDER_UNAVAILABLE,
    PROVIDER_DENIED,
    PROVIDER_UNSUPPORTED,
    BACKEND_FAILED,
    LICENSE
}
