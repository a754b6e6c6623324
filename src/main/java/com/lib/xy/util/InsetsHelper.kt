/*
 * Adds the navigation bar's bottom inset to a view's bottom padding or margin each time insets are
 * dispatched, then asks for a dispatch at once.
 */
package com.lib.xy.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * 为底部控件加上导航栏高度（手势条或三键导航栏），避免被遮挡。
 */
object InsetsHelper {

    fun applyBottomSafePadding(view: View) {
        // The original padding is captured once, so each dispatch sets base plus inset; adding to
        // the current value would grow on every pass, as in 16 + 48 and then 64 + 48.
        val basePadding = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, basePadding + bottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    fun applyBottomSafeMargin(view: View) {
        // Views whose layout params carry no margins are left unchanged, with no listener set.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        val baseMargin = params.bottomMargin
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            (v.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = baseMargin + bottom
                v.layoutParams = it
            }
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
