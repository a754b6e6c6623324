package com.lib.xy.util

import android.app.Activity
import android.content.Context
import android.provider.Settings
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 系统导航模式工具类
 * <p>
 * 判断设备当前的导航模式是手势导航还是传统三键导航
 * <p>
 * 判断策略：
 * 1. 若为 Activity，优先根据 WindowInsetsCompat 的导航栏高度判断
 * 2. Settings.Secure / Settings.Global 中的 "navigation_mode"
 * 3. 各厂商私有的手势导航键
 * 4. 如果都获取不到，默认判定为传统三键导航
 */
object NavigationModeUtils {

    /**
     * 系统导航模式设置键
     * <p>
     * 值 2 表示手势导航，0 / 1 表示按键导航
     */
    private const val NAVIGATION_MODE = "navigation_mode"

    /**
     * 小米手机手势导航键
     */
    private const val MIUI_FORCE_FSG_NAV_BAR = "force_fsg_nav_bar"

    /**
     * vivo 手势导航键
     */
    private const val VIVO_NAVIGATION_GESTURE_ON = "navigation_gesture_on"

    /**
     * OPPO 手势导航键
     */
    private const val OPPO_HIDE_NAVIGATIONBAR_ENABLE = "hide_navigationbar_enable"

    /**
     * 华为 手势导航键
     */
    private const val HUAWEI_SECURE_GESTURE_NAVIGATION = "secure_gesture_navigation"

    /**
     * 华为另一键
     */
    private const val HUAWEI_NAVIGATIONBAR_IS_MIN = "navigationbar_is_min"

    /**
     * 三星手势导航键
     */
    private const val SAMSUNG_NAVIGATION_BAR_GESTURE_WHILE_HIDDEN = "navigation_bar_gesture_while_hidden"

    /**
     * 判断是否为手势导航模式
     * <p>
     * 判断策略：
     * 1. Activity 的导航栏高度能判断时直接返回
     * 2. Settings.Secure navigation_mode 值 2 返回 true，值 0/1 返回 false
     * 3. Settings.Global navigation_mode 值 2/3 返回 true，值 0/1 返回 false
     * 4. 厂商私有键任一启用时返回 true
     * 5. 再次尝试导航栏高度判断
     * 6. 以上均无法确认 → 默认返回 false（视为三键导航）
     *
     * @param context 上下文
     * @return true=手势导航，false=传统三键导航
     */
    fun isGestureNavigation(context: Context): Boolean {
        // 方案零：最优先判断，WindowInset 是系统实时状态，优先级最高
        if (context is Activity) {
            val gestureByInset = isGestureByNavBarHeight(context)
            if (gestureByInset != null) return gestureByInset
            // gestureByInset == null 表示无法判断，继续往下走
        }
        // 方案一：值 2 = 手势导航
        val secureValue = Settings.Secure.getInt(
            context.contentResolver,
            NAVIGATION_MODE,
            -1
        )
        // Only 0, 1 and 2 settle the result here. The -1 default for a missing key, or any other
        // value, moves on to Settings.Global.
        if (secureValue == 2) return true

        // 方案二：值 0 或 1 = 按键导航，明确返回 false
        if (secureValue == 0 || secureValue == 1) return false

        // 值为 -1 时继续往下走

        // 方案三：检查 Settings.Global
        val globalValue = Settings.Global.getInt(
            context.contentResolver,
            NAVIGATION_MODE,
            -1
        )
        // Global accepts 3 as well as 2 for gestures, while Secure only treats 2 as gestures. Any
        // other Global value, including the -1 default, falls through to the vendor keys.
        if (globalValue == 2 || globalValue == 3) return true
        if (globalValue == 0 || globalValue == 1) return false

        // 方案四：厂商私有键检查，只有这些 key 存在且命中才能确认
        // 小米
        val miuiValue = Settings.Global.getInt(
            context.contentResolver,
            MIUI_FORCE_FSG_NAV_BAR,
            0
        )
        // Vendor keys default to 0, so a missing key never confirms gestures. These checks can
        // only return true, never false.
        if (miuiValue == 1) return true

        // vivo
        val vivoValue = Settings.Secure.getInt(
            context.contentResolver,
            VIVO_NAVIGATION_GESTURE_ON,
            0
        )
        if (vivoValue == 1) return true

        // OPPO
        val oppoValue = Settings.Secure.getInt(
            context.contentResolver,
            OPPO_HIDE_NAVIGATIONBAR_ENABLE,
            0
        )
        if (oppoValue == 1) return true

        // 华为
        val huaweiValue = Settings.Secure.getInt(
            context.contentResolver,
            HUAWEI_SECURE_GESTURE_NAVIGATION,
            0
        )
        if (huaweiValue == 1) return true
        // 华为另一键
        val huaweiMinValue = Settings.System.getInt(
            context.contentResolver,
            HUAWEI_NAVIGATIONBAR_IS_MIN,
            0
        )
        if (huaweiMinValue == 1) return true

        // 三星：navigation_bar_gesture_while_hidden
        val samsungValue = Settings.Global.getInt(
            context.contentResolver,
            SAMSUNG_NAVIGATION_BAR_GESTURE_WHILE_HIDDEN,
            0
        )
        if (samsungValue == 1) return true

        // 方案五：高度判断兜底，上面所有方案都拿不到明确结果时才走
        if (context is Activity) {
            // Reached only when nothing above gave an answer. A null here means the result falls
            // back to three-button navigation.
            val gestureByInset = isGestureByNavBarHeight(context)
            if (gestureByInset != null) return gestureByInset
            // gestureByInset == null 表示无法判断，继续往下走
        }

        // 方案六：所有方案均无法确认时，默认返回 false（视作三键）
        return false
    }

    /**
     * 判断是否为传统三键导航模式
     *
     * @param context 上下文
     * @return true=传统三键导航，false=手势导航
     */
    fun isButtonNavigation(context: Context): Boolean {
        // Every undecided case counts as button navigation, because isGestureNavigation defaults
        // to false.
        return !isGestureNavigation(context)
    }

    /**
     * 根据导航栏高度判断是否为手势模式
     * 如果导航栏高度 <= 指定阈值，返回 true（手势模式）
     *
     * @param activity Activity 实例
     * @param thresholdDp 高度阈值 (dp)
     * @return true=手势模式，false=传统三键，null=无法判断（取不到窗口或 insets）
     */
    fun isGestureByNavBarHeight(activity: Activity, thresholdDp: Float = 32f): Boolean? {
        // Navigation bar insets of 0 on every edge, such as a hidden navigation bar, also count as
        // gestures, since 0 is within any threshold.
        val decorView = activity.window?.decorView ?: return null
        // This is null while the decor view is not attached to a window, so callers must treat
        // null as "unknown", not as button navigation.
        val rootInsets = ViewCompat.getRootWindowInsets(decorView) ?: return null
        // 判断方式：navigationBars 在底部/左侧/右侧的最大高度 <= 阈值 → 手势导航（条形区域很薄）
        val navInsets = rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        return maxOf(navInsets.bottom, navInsets.left, navInsets.right) <= activity.dpToPx(
            thresholdDp
        )
    }

    /**
     * dp 转 px（带 0.5f 四舍五入）
     */
    private fun Context.dpToPx(dp: Float): Int {
        val density = resources.displayMetrics.density
        // For example, 32dp at density 2.75 gives 88.0 + 0.5, truncated to 88px. At density 3.0 it
        // gives 96px.
        return (dp * density + 0.5f).toInt()
    }
}
