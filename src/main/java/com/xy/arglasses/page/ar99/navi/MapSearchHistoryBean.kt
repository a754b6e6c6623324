/*
 * Holds one search-history entry with coordinates, an integer distance and a creation time that
 * defaults to now.
 */
package com.xy.arglasses.page.ar99.navi

data class MapSearchHistoryBean(
    val id: String = "",
    val name: String = "",
    val address: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val distance: Int = 0,
    val timestamp: Long = System.currentTimeMillis()
)
