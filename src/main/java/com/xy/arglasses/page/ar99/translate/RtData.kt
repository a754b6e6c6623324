/*
 * One rt entry of an St sentence, carrying its list of WsData.
 */
package com.xy.arglasses.page.ar99.translate

data class RtData(
    val ws: List<WsData>
)
