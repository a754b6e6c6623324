/*
 * Holds one health card's type, title, icon resource, value, unit, time and data flag.
 */
package com.xy.arglasses.page.ar99.health

data class HealthHomeCardItem(
    val type: Int,
    val title: String,
    val iconRes: Int,
    val value: String,
    val unit: String,
    val time: String,
    val hasData: Boolean,
)
