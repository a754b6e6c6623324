/*
 * Shows centered toasts with white text on black through two paths. show and showLong configure a
 * new ToastUtils instance on each call. The application-scoped methods instead build a platform
 * Toast around a TextView created on the application Context. Callers choose only between short
 * and long duration; the styling is fixed.
 */
package com.lib.xy.util

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils

object ToastUtil {
    fun show(content: String) {
        // A new instance per call keeps these style settings out of any other ToastUtils instance.
        ToastUtils()
            .setGravity(Gravity.CENTER, 0, 0)
            .setBgColor(Color.BLACK)
            .setTextColor(Color.WHITE)
            .setDurationIsLong(false)
            .show(content)
    }

    fun showLong(content: String) {

        ToastUtils()
            .setGravity(Gravity.CENTER, 0, 0)
            .setBgColor(Color.BLACK)
            .setTextColor(Color.WHITE)
            .setDurationIsLong(true)
            .show(content)
    }

    /**
     * 全局短 Toast，使用 Application Context 的系统 Toast。
     */
    fun showApplicationScoped(content: String) {
        showWithApplicationContext(content, durationLong = false)
    }

    /**
     * 应用即将退出前显示 Toast 的兼容入口。
     */
    fun showBeforeExit(content: String) {
        // Same behavior as showApplicationScoped, so it shows a short toast.
        showApplicationScoped(content)
    }

    /**
     * 全局长 Toast，使用 Application Context 的系统 Toast。
     */
    fun showApplicationScopedLong(content: String) {
        showWithApplicationContext(content, durationLong = true)
    }

    private fun showWithApplicationContext(content: String, durationLong: Boolean) {
        // Uses the application Context, so neither the view nor the toast holds an Activity.
        val context = Utils.getApp().applicationContext
        // The same 16dp value is used as padding on all four sides, and the text size is 14sp.
        val padding = SizeUtils.dp2px(16f)
        val textView = TextView(context).apply {
            text = content
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.BLACK)
            setPadding(padding, padding, padding, padding)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.CENTER
        }
        Toast(context).apply {
            duration = if (durationLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            setGravity(Gravity.CENTER, 0, 0)
            view = textView
            show()
        }
    }
}
