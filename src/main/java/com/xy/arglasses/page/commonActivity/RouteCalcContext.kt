package com.xy.arglasses.page.commonActivity

import com.xy.arglasses.page.ar99.navi.FrequentPointBean
import com.xy.arglasses.page.ar99.navi.RouteType

/** 算路参数 */
internal data class RouteCalcContext(
    val destination: FrequentPointBean,
    val routeType: RouteType,
)
