/*
 * Two-page ViewPager2 adapter pairing C100HomeFragment at position 0 with C100ControlFragment at
 * position 1.
 */
package com.xy.arglasses.page

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.xy.arglasses.page.c100.fragment.C100ControlFragment
import com.xy.arglasses.page.c100.fragment.C100HomeFragment

class C100MainPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        // Positions outside 0..1 fall back to the home fragment instead of failing.
        return when (position) {
            0 -> C100HomeFragment()
            1 -> C100ControlFragment()
            else -> C100HomeFragment()
        }
    }
}
