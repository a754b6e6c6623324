/*
 * Binds a health home card: the icon, title, value, unit and time, with visibility chosen by data
 * presence.
 */
package com.xy.arglasses.page.ar99.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.page.ar99.health.HealthHomeCardItem

class HealthHomeCardAdapter : BaseQuickAdapter<HealthHomeCardItem, BaseViewHolder>(R.layout.item_health_home_card) {
    override fun convert(holder: BaseViewHolder, item: HealthHomeCardItem) {
        holder.setImageResource(R.id.ivTypeIcon, item.iconRes)
        holder.setText(R.id.tvTypeTitle, item.title)
        holder.setText(R.id.tvValue, item.value)
        holder.setText(R.id.tvUnit, item.unit)
        holder.setText(R.id.tvTime, item.time)
        // The unit is hidden when it is empty or when the card has no data, even if a unit string
        // is present.
        holder.getView<android.view.View>(R.id.tvUnit).visibility =
            if (item.unit.isEmpty() || !item.hasData) android.view.View.GONE else android.view.View.VISIBLE
        holder.getView<android.widget.TextView>(R.id.tvTime).visibility =
            if (item.time.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        // The no-data hint is hidden whenever hasData is true.
        holder.setGone(R.id.tvNoDataHint, item.hasData)
    }
}
