/*
 * Binds each frequent-point item to an icon and a label from the item_frequent_point layout, and
 * shows items flagged as the add button differently from saved points.
 */
package com.xy.arglasses.page.ar99.navi

import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R

class FrequentPointAdapter :
    BaseQuickAdapter<FrequentPointBean, BaseViewHolder>(R.layout.item_frequent_point) {

    override fun convert(holder: BaseViewHolder, item: FrequentPointBean) {
        val ivIcon = holder.getView<AppCompatImageView>(R.id.ivIcon)
        val tvName = holder.getView<TextView>(R.id.tvName)

        // Both branches set the icon and the text, so a recycled holder never keeps the previous
        // item's content.
        if (item.isAddButton) {
            // 显示添加按钮
            ivIcon.setImageResource(R.drawable.img_navi_add)
            tvName.setText(R.string.add_frequent_point)
        } else {
            // 显示常用点位
            ivIcon.setImageResource(R.drawable.img_navi_place)
            tvName.text = item.name
        }
    }
}
