/*
 * Two-page ViewPager2 adapter for home and mine pages that also keeps each fragment it creates in
 * a position-keyed map, so callers can reach the live page instance through getFragment.
 */
package com.xy.arglasses.page

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.lib.xy.base.BaseFragment
import com.xy.arglasses.page.xy.fragment.XyHomeFragment
import com.xy.arglasses.page.xy.fragment.XyMineFragment

class XyMainPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    // 缓存已创建的 Fragment
    private val fragments = mutableMapOf<Int, Fragment>()

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val fragment: BaseFragment<*, *> = when (position) {
            0 -> XyHomeFragment()
            1 -> XyMineFragment()
            else -> XyHomeFragment()
        }
        // 缓存Fragment
        fragments[position] = fragment
        // Creating a page again for the same position replaces the map entry, so getFragment
        // returns the latest instance; it returns null for any position whose createFragment has
        // not run on this adapter.
        return fragment
    }

    // 提供获取已缓存Fragment的方法
    fun getFragment(position: Int): Fragment? = fragments[position]
}
