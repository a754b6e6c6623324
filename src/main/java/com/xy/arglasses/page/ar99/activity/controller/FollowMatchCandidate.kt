/*
 * Pairs an end offset in UTF-16 units with a match confidence.
 */
package com.xy.arglasses.page.ar99.activity.controller

data class FollowMatchCandidate(
    val endUtf16: Int,
    val confidence: FollowMatchConfidence
)
