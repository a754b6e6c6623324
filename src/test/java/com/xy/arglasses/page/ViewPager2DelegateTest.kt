/*
 * Checks ViewPager2Delegate on a plain activity that holds a DslTabLayout of three empty views
 * above a three-page ViewPager2. The installed lambda refuses any move whose target index is 2. So
 * a tap on tab 1 moves the pager, a tap on tab 2 leaves both pager and tab on 1, and setting the
 * pager to 0 moves the selected tab to 0.
 */
package com.xy.arglasses.page

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.DslTabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The main shell's tabs: a tap moves the pager unless refused, a page change moves the tab. */
@RunWith(RobolectricTestRunner::class)
class ViewPager2DelegateTest {

    @Test
    fun tabsAndPagesFollowEachOther() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = ViewPager2(activity).apply {
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                // ViewPager2 requires each page to fill it, which match_parent (-1, -1) layout
                // params give.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                    TextView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
                override fun getItemCount() = 3
            }
        }
        val tabs = DslTabLayout(activity, null)
        repeat(3) { tabs.addView(View(activity)) }
        activity.setContentView(android.widget.LinearLayout(activity).apply { addView(tabs); addView(pager) })
        ViewPager2Delegate.install(pager, tabs, false) { _, to, _ -> to != 2 }

        tabs.getChildAt(1).performClick()
        assertEquals(1, pager.currentItem)
        tabs.getChildAt(2).performClick()
        // The refused tap leaves the pager where it was.
        assertEquals(1, pager.currentItem)
        // The tab selection also stays on the last accepted index.
        assertEquals(1, tabs.currentItemIndex)

        pager.setCurrentItem(0, false)
        assertEquals(0, tabs.currentItemIndex)
    }
}
