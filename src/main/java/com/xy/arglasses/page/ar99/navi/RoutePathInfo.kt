package com.xy.arglasses.page.ar99.navi

import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.services.route.DrivePath
import com.amap.api.services.route.RidePath
import com.amap.api.services.route.WalkPath

/**
 * 通用路线信息（支持驾车、步行、骑行）
 */
data class RoutePathInfo(
    val index: Int,           // 路线索引
    val distance: Int,       // 总距离（米）
    val duration: Int,       // 预计耗时（秒）
    val naviPath: AMapNaviPath? = null,  // 导航路线
    val drivePath: DrivePath? = null,     // 驾车路线
    val walkPath: WalkPath? = null,      // 步行路线
    val ridePath: RidePath? = null       // 骑行路线
)
