/*
 * Pairs the top and bottom drawable ids shown on one guide page.
 */
package com.xy.arglasses.page.ar99.guide

data class Ar99GuidePage(
    val topImage: Int,
    val bottomImage: Int
)
