/*
 * Two-page ViewPager2 adapter: page 0 is Ar99HomeFragment and page 1 is Ar99ControlFragment.
 */
package com.xy.arglasses.page

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.xy.arglasses.page.ar99.fragment.Ar99ControlFragment
import com.xy.arglasses.page.ar99.fragment.Ar99HomeFragment
import com.xy.arglasses.page.c100.fragment.C100ControlFragment

class Ar99MainPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        // Any position other than 0 or 1 falls back to a new home fragment, so no position throws.
        return when (position) {
            0 -> Ar99HomeFragment()
            1 -> Ar99ControlFragment()

            else -> Ar99HomeFragment()
        }
    }
}
