/*
 * Single-method interface; each implementer decides how its home tab gets selected.
 */
package com.xy.arglasses.device

/** 眼镜会话启动时切换到首页 Tab */
interface GlassSessionMainAnchor {
    fun switchToHomeTabForGlassSessionLaunch()
}
