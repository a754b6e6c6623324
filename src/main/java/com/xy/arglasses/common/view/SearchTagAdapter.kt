/*
 * Binds each (text, display type) pair to the tagView TextView of item_search_tag in convert.
 * Recycled rows keep whatever style they had last time, so every branch sets gravity, background,
 * text color, size and padding. This stops a reused row from carrying over a previous type's look.
 */
package com.xy.arglasses.common.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R

/**
 * 搜索列表的标签适配器（给 [BaseQuickAdapter] 驱动的 RecyclerView 使用）。
 *
 * - 地铁：蓝底白字、居中、11sp
 * - 公交：浅灰底、蓝字、居中、11sp
 * - 纯文本：靠左上、灰色字、14sp
 */
class SearchTagAdapter : BaseQuickAdapter<Pair<String, SearchTagDisplay>, BaseViewHolder>(
    R.layout.item_search_tag
) {

    override fun convert(holder: BaseViewHolder, item: Pair<String, SearchTagDisplay>) {
        val tvName = holder.getView<TextView>(R.id.tagView)
        val ctx = holder.itemView.context
        val density = ctx.resources.displayMetrics.density
        // Horizontal 8dp and vertical 2dp padding in pixels, truncated by toInt; at density 2.75
        // ph is 22 and pv is 5.
        val ph = (8 * density).toInt()
        val pv = (2 * density).toInt()
        tvName.text = item.first
        when (item.second) {
            SearchTagDisplay.PlainText -> {
                tvName.gravity = Gravity.TOP or Gravity.START
                // Clears the rounded background and padding that a tag branch may have left on a
                // reused view.
                tvName.background = null
                tvName.setTextColor(Color.parseColor("#FF8E959E"))
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tvName.setPadding(0, 0, 0, 0)
            }

            SearchTagDisplay.BusTag -> {
                tvName.gravity = Gravity.CENTER
                // A new drawable per bind, so rows never share one background instance; corners
                // are 8dp.
                val bg = GradientDrawable().apply {
                    cornerRadius = 8f * density
                    setColor(ContextCompat.getColor(ctx, R.color.color_edeff0))
                }
                tvName.background = bg
                tvName.setTextColor(ContextCompat.getColor(ctx, R.color.color_247bff))
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                tvName.setPadding(ph, pv, ph, pv)
            }

            /** 地铁 */
            SearchTagDisplay.SubwayTag -> {
                tvName.gravity = Gravity.CENTER
                val bg = GradientDrawable().apply {
                    cornerRadius = 8f * density
                    setColor(ContextCompat.getColor(ctx, R.color.color_247bff))
                }
                tvName.background = bg
                // White on the blue fill inverts the bus tag's blue-on-grey scheme.
                tvName.setTextColor(Color.WHITE)
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                tvName.setPadding(ph, pv, ph, pv)
            }
        }
    }
}
