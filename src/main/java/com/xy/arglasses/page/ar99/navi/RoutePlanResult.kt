package com.xy.arglasses.page.ar99.navi

/**
 * 路线规划结果（支持多种交通方式）
 */
data class RoutePlanResult(
    val destination: FrequentPointBean,           // 目的地
    val routes: List<RoutePathInfo>,           // 路线列表
    val selectedRouteIndex: Int = 0,            // 当前选中的路线索引
    val routeType: RouteType = RouteType.DRIVING // 路线类型
) {
    /** 获取当前选中的路线 */
    val selectedRoute: RoutePathInfo?
        get() = routes.getOrNull(selectedRouteIndex)
    
    /** 获取当前选中路线的距离（米） */
    val distance: Int
        get() = selectedRoute?.distance ?: 0
    
    /** 获取当前选中路线的预估时间（秒） */
    val duration: Int
        get() = selectedRoute?.duration ?: 0
}
