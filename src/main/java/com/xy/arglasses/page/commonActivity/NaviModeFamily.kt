/*
 * Two navigation mode groups: driving and travel.
 */
package com.xy.arglasses.page.commonActivity

internal enum class NaviModeFamily {
    DRIVING,
    TRAVEL
}
