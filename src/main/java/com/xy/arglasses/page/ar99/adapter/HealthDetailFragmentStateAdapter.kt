/*
 * Feeds a ViewPager2 one HealthDetailFragment per entry in pageTypes: the list size sets the page
 * count, and each position's int is passed to newInstance.
 */
package com.xy.arglasses.page.ar99.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.xy.arglasses.page.ar99.fragment.HealthDetailFragment

class HealthDetailFragmentStateAdapter(
    fragmentActivity: FragmentActivity,
    private val pageTypes: List<Int>
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = pageTypes.size

    override fun createFragment(position: Int): Fragment {
        return HealthDetailFragment.newInstance(pageTypes[position])
    }
}
