/*
 * Applies status-bar and navigation-bar color, icon tint and transparency to an Activity through
 * an ImmersionBar builder. Each method gets a builder from ImmersionBar.with, queues settings on
 * it, and then calls init(). The combined method falls back to R.color.color_bg for any color it
 * is not given, while the single-purpose methods change only the bar they name.
 */
package com.lib.xy.util

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar
import com.lib.popup.R

object StatusBarUtil {

    /**
     * 设置状态栏和导航栏（合并版本）
     */
    fun setStatusBarAndNavigationBar(
        activity: Activity,
        statusBarDarkFont: Boolean = false,
        navigationBarDarkIcon: Boolean = true,
        transparentStatusBar: Boolean = false,
        transparentNavigationBar: Boolean = false,
        statusBarColor: Int? = null,
        navigationBarColor: Int? = null
    ) {
        // 获取实际要应用的颜色
        val actualStatusBarColor = statusBarColor ?: getStatusBarColorByTheme(activity)
        // Only null selects the fallback; any non-null value, including 0, is passed through
        // unchanged.
        val actualNavigationBarColor = navigationBarColor ?: getNavigationBarColorByTheme(activity)

        val immersionBar = ImmersionBar.with(activity, false)

        // 状态栏设置
        if (transparentStatusBar) {
            // fitsSystemWindows(true) is set only together with a color, so the transparent branch
            // leaves it at the builder's default.
            immersionBar.transparentStatusBar()
        }else{
            immersionBar.statusBarColor(actualStatusBarColor)
            immersionBar.fitsSystemWindows(true)
        }
        // Runs after either branch, so the font setting applies whether or not the bar is
        // transparent.
        immersionBar
            .autoStatusBarDarkModeEnable(true)
            .statusBarDarkFont(statusBarDarkFont)

        // 导航栏设置
        if (transparentNavigationBar) {
            immersionBar.transparentNavigationBar()
        } else {
            immersionBar.navigationBarColor(actualNavigationBarColor)
        }

        // 设置导航栏暗色图标模式
        immersionBar.navigationBarDarkIcon(navigationBarDarkIcon)

        // Only the combined method enables keyboard handling; the single-purpose methods below
        // leave it at the builder's default.
        immersionBar.keyboardEnable(true)
        immersionBar.init()
        immersionBar.init()
    }

    /**
     * Returns a color resource id from R.color, not an ARGB value; the navigation-bar fallback
     * returns the same id.
     */
    private fun getStatusBarColorByTheme(activity: Activity): Int {
        return R.color.color_bg
    }

    private fun getNavigationBarColorByTheme(activity: Activity): Int {
        return R.color.color_bg
    }

    // 简化单独设置方法
    fun setStatusBar(
        activity: Activity,
        statusBarDarkFont: Boolean = false,
        transparentStatusBar: Boolean = true
    ) {
        // With the defaults the bar becomes transparent with light font; with transparentStatusBar
        // = false no color is set here, only the font.
        ImmersionBar.with(activity, false).apply {
            if (transparentStatusBar) {
                transparentStatusBar()
            }
            statusBarDarkFont(statusBarDarkFont)
            init()
            init()
        }
    }

    /**
     * Unlike setStatusBar, this defaults to dark font and pairs the color with
     * fitsSystemWindows(true).
     */
    fun setStatusBarBackgroundColorAndFontColor(
        activity: Activity,
        statusBarColor: Int,
        statusBarDarkFont: Boolean = true,
        transparentStatusBar: Boolean = false
    ) {
        ImmersionBar.with(activity, false).apply {
            if (transparentStatusBar) {
                transparentStatusBar()
            } else {
                statusBarColor(statusBarColor)
                fitsSystemWindows(true)
            }
            statusBarDarkFont(statusBarDarkFont)
            init()
            init()
        }
    }

    fun setNavigationBarBackgroundColorAndFontColor(
        activity: Activity,
        navigationBarColor: Int,
        transparentNavigationBar: Boolean = false
    ) {
        ImmersionBar.with(activity, false).apply {
            if (transparentNavigationBar) {
                transparentNavigationBar()
            } else {
                navigationBarColor(navigationBarColor)
            }
            init()
            init()
        }
    }

    /**
     * Passing transparentNavigationBar = false changes only the icon tint.
     */
    fun setNavigationBar(
        activity: Activity,
        navigationBarDarkIcon: Boolean = false,
        transparentNavigationBar: Boolean = true
    ) {
        ImmersionBar.with(activity, false).apply {
            if (transparentNavigationBar) {
                transparentNavigationBar()
            }
            navigationBarDarkIcon(navigationBarDarkIcon)
            init()
            init()
        }
    }

}
