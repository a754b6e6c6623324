/*
 * Holds one health reading for display, pairing its raw numeric value and level with
 * ready-formatted text fields.
 */
package com.xy.arglasses.page.ar99.health

data class HealthUiRecord(
    val id: String? = null,
    val type: Int,
    val rawValue: Double,
    val displayValue: String,
    val unit: String,
    val level: Int,
    val levelText: String,
    val measuredAtSec: Long,
    val timestampMs: Long,
    val displayTime: String,
)
