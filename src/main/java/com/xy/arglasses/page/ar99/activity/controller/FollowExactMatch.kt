/*
 * Pairs an end offset in UTF-16 units with a match length.
 */
package com.xy.arglasses.page.ar99.activity.controller

internal data class FollowExactMatch(
    val endUtf16: Int,
    val matchLength: Int
)
