/*
 * Two match confidence levels: exact local, or needing later confirmation.
 */
package com.xy.arglasses.page.ar99.activity.controller

enum class FollowMatchConfidence {
    EXACT_LOCAL,
    NEEDS_CONFIRMATION
}
