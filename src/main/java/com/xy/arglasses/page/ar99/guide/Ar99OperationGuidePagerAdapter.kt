/*
 * Binds each guide page's top and bottom images into an inflated scroll-view page for the
 * ViewPager2. Each page view swallows all touch events and has nested scrolling disabled, so
 * neither the page nor the pager reacts to drags.
 */
package com.xy.arglasses.page.ar99.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.xy.arglasses.R

class Ar99OperationGuidePagerAdapter(
    private val data: List<Ar99GuidePage>
) : RecyclerView.Adapter<Ar99OperationGuidePagerAdapter.VH>() {

    class VH(val root: View) : RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_ar99_operation_guide_page, parent, false) as NestedScrollView
        // 只能通过左/右按钮翻页，禁止左右滑动
        view.isNestedScrollingEnabled = false
        /**
         * Returning true marks every touch as handled, which also stops the page's own scrolling.
         */
        view.setOnTouchListener { _, _ -> true }
        return VH(view)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = data[position]
        holder.root.findViewById<ImageView>(R.id.ivHeroTop).setImageResource(item.topImage)
        holder.root.findViewById<ImageView>(R.id.ivHeroBottom).setImageResource(item.bottomImage)
    }

    override fun getItemCount(): Int = data.size
}
