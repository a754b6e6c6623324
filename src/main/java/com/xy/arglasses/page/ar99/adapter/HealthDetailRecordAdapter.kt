/*
 * Binds health measurement records into detail rows. It fills the name, value, unit, level text,
 * status icon, accent colour and time, all looked up through HealthUiHelper by record type and
 * level.
 */
package com.xy.arglasses.page.ar99.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.page.ar99.health.HealthUiHelper
import com.xy.arglasses.page.ar99.health.HealthUiRecord

class HealthDetailRecordAdapter : BaseQuickAdapter<HealthUiRecord, BaseViewHolder>(R.layout.item_health_detail_record) {
    override fun convert(holder: BaseViewHolder, item: HealthUiRecord) {
        val context = holder.itemView.context
        holder.setText(R.id.tvMetricName, context.getString(HealthUiHelper.titleRes(item.type)))
        holder.setText(R.id.tvMetricValue, item.displayValue)
        holder.setText(R.id.tvMetricUnit, item.unit)
        holder.setText(R.id.tvStatusText, HealthUiHelper.detailLevelText(context, item.type, item.level))
        holder.setText(R.id.tvMeasuredTime, item.displayTime)
        holder.getView<ImageView>(R.id.tvStatusIcon).apply {
            setImageResource(HealthUiHelper.detailRecordStatusIconRes(item.type, item.level))
            // The background is cleared so that only the status drawable is visible behind the
            // icon.
            background = null
        }
        holder.getView<TextView>(R.id.tvStatusText).setTextColor(HealthUiHelper.levelAccentColor(item.level))
        // Only the row bound at data.lastIndex hides its divider; with an empty list lastIndex is
        // -1 and never matches.
        holder.getView<View>(R.id.viewDivider).visibility = if (holder.bindingAdapterPosition == data.lastIndex) View.GONE else View.VISIBLE
    }
}
