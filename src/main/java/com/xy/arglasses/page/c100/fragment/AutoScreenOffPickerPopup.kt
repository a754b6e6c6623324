/*
 * Bottom sheet that shows a title and a non-cyclic wheel of option strings, starts the wheel at a
 * clamped initial index, and on confirm passes the chosen index and its text to the caller's
 * callback, then dismisses. The close button dismisses without calling back.
 */
package com.xy.arglasses.page.c100.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.lxj.xpopup.core.BottomPopupView
import com.xy.arglasses.R

class AutoScreenOffPickerPopup(
    context: Context,
    private val title: String,
    private val options: List<String>,
    private val initialIndex: Int,
    private val onConfirm: (index: Int, valueText: String) -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_auto_screen_off_picker

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTitle)?.text = title
        val wheelView = findViewById<WheelView>(R.id.wheelView) ?: return
        // The upper bound is floored at 0 so an empty list gives the range 0..0 instead of
        // throwing. For example, initialIndex 12 with 9 options becomes 8.
        val safeInitialIndex = initialIndex.coerceIn(0, (options.size - 1).coerceAtLeast(0))
        wheelView.adapter = ArrayWheelAdapter<String>(options)
        wheelView.isCyclic = false
        wheelView.currentItem = safeInitialIndex
        wheelView.setTextSize(17f)
        // 去除 PickerView 默认分割线
        wheelView.setDividerColor(Color.parseColor("#00000000"))
        // 增加上下行之间距离，放大滚轮可视范围
        wheelView.setLineSpacingMultiplier(2.5f)
        wheelView.setItemsVisibleCount(5)
        findViewById<View>(R.id.btnClose)?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.tvConfirm)?.setOnClickListener {
            val selectedIndex = wheelView.currentItem.coerceIn(0, (options.size - 1).coerceAtLeast(0))
            // With an empty list, index 0 has no item, so confirm returns early and the popup
            // stays open.
            val selectedValue = options.getOrNull(selectedIndex) ?: return@setOnClickListener
            onConfirm(selectedIndex, selectedValue)
            dismiss()
        }
    }
}
