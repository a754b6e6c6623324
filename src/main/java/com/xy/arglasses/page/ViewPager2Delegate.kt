/*
 * Keeps a tab strip and a ViewPager2 in step. install builds one delegate and registers it both as
 * the pager's page-change callback and as the tab layout's select listener. A page change selects
 * the matching tab, and a tab selection moves the pager. The optional lambda answers
 * onInterceptSelect, and forceSmoothScroll decides the scroll animation.
 */
package com.xy.arglasses.page

import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout

/**
 * Joins a [DslTabLayout] to a [ViewPager2]: a tab tap moves the pager (unless [onInterceptSelect]
 * refuses it), and a page change selects the matching tab.
 */
class ViewPager2Delegate private constructor(
    private val viewPager: ViewPager2,
    private val tabLayout: DslTabLayout?,
    private val forceSmoothScroll: Boolean?,
    private val onInterceptSelect: ((fromIndex: Int, toIndex: Int, fromUser: Boolean) -> Boolean)?,
) : ViewPager2.OnPageChangeCallback(), DslTabLayout.OnTabSelectListener {

    companion object {
        fun install(
            viewPager: ViewPager2,
            tabLayout: DslTabLayout?,
            forceSmoothScroll: Boolean? = null,
            onInterceptSelect: ((fromIndex: Int, toIndex: Int, fromUser: Boolean) -> Boolean)? = null,
        ): ViewPager2Delegate {
            val delegate = ViewPager2Delegate(viewPager, tabLayout, forceSmoothScroll, onInterceptSelect)
            viewPager.registerOnPageChangeCallback(delegate)
            tabLayout?.setOnTabSelectListener(delegate)
            return delegate
        }
    }

    override fun onPageSelected(position: Int) {
        // The index check keeps a page change that a tab tap caused from selecting that tab again.
        if (tabLayout != null && tabLayout.currentItemIndex != position) {
            tabLayout.setCurrentItem(position, false, false)
        }
    }

    /**
     * Returns the lambda's answer, or true when no lambda was given.
     */
    override fun onInterceptSelect(fromIndex: Int, toIndex: Int, fromUser: Boolean): Boolean =
        onInterceptSelect?.invoke(fromIndex, toIndex, fromUser) ?: true

    override fun onSelectIndexChange(fromIndex: Int, toIndex: Int, reselect: Boolean, fromUser: Boolean) {
        // The pager stays put when a tab is reselected, or when it already shows the target page,
        // as it does when the selection came from onPageSelected.
        if (reselect || viewPager.currentItem == toIndex) return
        // Smooth scrolling only between neighbouring pages unless forced either way.
        val smooth = forceSmoothScroll ?: (kotlin.math.abs(toIndex - fromIndex) <= 1)
        // For example, a move from tab 0 to 1 scrolls smoothly and a move from 0 to 3 jumps. A
        // non-null forceSmoothScroll overrides this either way.
        viewPager.setCurrentItem(toIndex, smooth)
    }
}
