/*
 * Binds health history rows with the same metric fields as the detail list, plus an edit-mode
 * selection circle. Edit mode and selection are read from Host at each bind, so a change to either
 * shows only after the adapter is notified. Taps and long presses are forwarded to Host with the
 * row's record.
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

class HealthHistoryAdapter(
    private val host: Host
) : BaseQuickAdapter<HealthUiRecord, BaseViewHolder>(R.layout.item_health_history_record) {

    /**
     * Callbacks to the screen that owns the selection state and handles row gestures.
     */
    interface Host {
        fun isEditMode(): Boolean
        fun isSelected(id: String): Boolean
        fun onHistoryItemClick(item: HealthUiRecord)
        fun onHistoryItemLongClick(item: HealthUiRecord)
    }

    override fun convert(holder: BaseViewHolder, item: HealthUiRecord) {
        val context = holder.itemView.context
        holder.setText(R.id.tvMetricName, context.getString(HealthUiHelper.titleRes(item.type)))
        holder.setText(R.id.tvMetricValue, item.displayValue)
        holder.setText(R.id.tvMetricUnit, item.unit)
        holder.setText(R.id.tvStatusText, HealthUiHelper.detailLevelText(context, item.type, item.level))
        holder.setText(R.id.tvMeasuredTime, item.displayTime)
        holder.getView<ImageView>(R.id.ivStatusIcon).apply {
            setImageResource(HealthUiHelper.detailRecordStatusIconRes(item.type, item.level))
            background = null
        }
        holder.getView<TextView>(R.id.tvStatusText).setTextColor(HealthUiHelper.levelAccentColor(item.level))
        holder.getView<View>(R.id.viewDivider).visibility =
            if (holder.bindingAdapterPosition == data.lastIndex) View.GONE else View.VISIBLE

        val imgChecked = holder.getView<ImageView>(R.id.ivChecked)
        val editMode = host.isEditMode()
        val id = item.id
        // A record with a null id counts as unselected, and the host is never asked about it.
        val selected = id != null && host.isSelected(id)
        // The circle's image is set only in edit mode; outside it the view is gone and its old
        // image is left as is.
        imgChecked.visibility = if (editMode) View.VISIBLE else View.GONE
        if (editMode) {
            imgChecked.setImageResource(
                if (selected) R.drawable.icon_circle_fill_16_sel else R.drawable.icon_circle_fill_16_not_9194
            )
        }

        // Both listeners are set again on every bind, so each captures the record currently in
        // this row.
        holder.itemView.setOnClickListener {
            host.onHistoryItemClick(item)
        }
        holder.itemView.setOnLongClickListener {
            host.onHistoryItemLongClick(item)
            // Returning true consumes the long press, so a normal click does not also fire.
            true
        }
    }
}
