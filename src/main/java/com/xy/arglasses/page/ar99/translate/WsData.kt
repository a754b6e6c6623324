/*
 * Wraps one list of CwData items in an immutable data class with value-based equality.
 */
package com.xy.arglasses.page.ar99.translate

data class WsData(
    val cw: List<CwData>,
)
