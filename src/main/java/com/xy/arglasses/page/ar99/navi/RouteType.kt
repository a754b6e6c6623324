package com.xy.arglasses.page.ar99.navi

/**
 * 路线类型
 */
enum class RouteType {
    /**
     * RoutePlanResult uses DRIVING when no type is given.
     */
    WALKING,    // 步行
    RIDING,     // 骑行
    DRIVING     // 驾车
}
