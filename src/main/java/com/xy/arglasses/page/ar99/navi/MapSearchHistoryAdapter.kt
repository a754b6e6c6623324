/*
 * Binds search-history entries to list rows, showing each entry's name, address and formatted
 * distance.
 */
package com.xy.arglasses.page.ar99.navi

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R

class MapSearchHistoryAdapter : BaseQuickAdapter<MapSearchHistoryBean, BaseViewHolder>(R.layout.item_map_search_history) {

    override fun convert(holder: BaseViewHolder, item: MapSearchHistoryBean) {
        holder.setText(R.id.tvName, item.name)
        holder.setText(R.id.tvAddress, item.address)
        // A zero or negative distance shows empty text. Below 1000 the metre string is used,
        // otherwise kilometres; for example, 2500 becomes 2.5 for the km format.
        holder.setText(R.id.tvDistance, if (item.distance > 0) {
            if (item.distance < 1000) {
                holder.itemView.context.getString(R.string.map_distance_m, item.distance)
            } else {
                holder.itemView.context.getString(R.string.map_distance_km, item.distance / 1000.0)
            }
        } else "")
    }
}
