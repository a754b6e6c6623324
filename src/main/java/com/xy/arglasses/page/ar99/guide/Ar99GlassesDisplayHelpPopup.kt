/*
 * A centred popup, 85% of the screen wide, that inflates the display help layout; the close and
 * got-it buttons share one listener that only dismisses it.
 */
package com.xy.arglasses.page.ar99.guide

import android.content.Context
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.xy.arglasses.R

class Ar99GlassesDisplayHelpPopup(context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_ar99_glasses_display_help

    /**
     * For example, a 1080 px wide screen gives 1080 × 0.85 = 918 px.
     */
    override fun getPopupWidth(): Int = (ScreenUtils.getScreenWidth() * 0.85).toInt()

    override fun onCreate() {
        super.onCreate()
        val listener = View.OnClickListener { dismiss() }
        findViewById<View>(R.id.btnClose).setOnClickListener(listener)
        findViewById<View>(R.id.btnGotIt).setOnClickListener(listener)
    }
}
