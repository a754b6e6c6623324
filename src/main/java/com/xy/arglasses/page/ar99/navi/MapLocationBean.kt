/*
 * Holds a resolved position: coordinates, address parts, area code and accuracy, all defaulting to
 * empty or zero.
 */
package com.xy.arglasses.page.ar99.navi

data class MapLocationBean(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val address: String = "",
    val city: String = "",
    val district: String = "",
    val adCode: String = "",
    val accuracy: Float = 0f
)
