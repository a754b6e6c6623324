/*
 * Binds history records into list rows showing a label, the formatted creation time and a preview
 * text. In edit mode each row also shows a selection circle whose state comes from the host. Every
 * state question and every click goes through Host, so the adapter keeps no selection of its own.
 * The host must refresh rows when edit mode or selection changes.
 */
package com.xy.arglasses.page.ar99.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.ar99.dialogue.DialogueTranslationHistoryRecord

/**
 * 历史记录正式列表适配器。
 *
 * @property host 列表交互回调
 */
class DialogueTranslationHistoryListAdapter(
    private val host: Host,
) : BaseQuickAdapter<DialogueTranslationHistoryRecord, BaseViewHolder>(
    R.layout.item_dialogue_translation_history_record,
) {

    /**
     * 列表宿主回调。
     */
    interface Host {
        /** 是否处于编辑模式。 */
        fun isEditMode(): Boolean
        /** 当前记录是否被选中。 */
        fun isSelected(id: String): Boolean
        /** 当前是否存在任何历史记录（用于空列表时拦截长按动作）。 */
        fun hasRecords(): Boolean
        /** 点击历史项。 */
        fun onHistoryItemClick(item: DialogueTranslationHistoryRecord)
        /** 长按历史项。 */
        fun onHistoryItemLongClick(item: DialogueTranslationHistoryRecord)
    }

    /**
     * 绑定历史项内容与状态。
     */
    override fun convert(holder: BaseViewHolder, item: DialogueTranslationHistoryRecord) {
        holder.setText(R.id.tvRecordId, item.displayLabel())
        holder.setText(R.id.tvRecordTime, TimeUtil.formatTime_MMDD_DDHH(item.createTimeMs))
        // The trimmed translation is preferred; when it is empty, the trimmed source is used. For
        // example, a translation of "  " with a source of "Hi " gives "Hi".
        val preview = item.translatedText.trim().ifEmpty { item.sourceText.trim() }
        holder.setText(R.id.tvPreviewText, preview)
        val inEdit = host.isEditMode()
        val selected = host.isSelected(item.id)
        val checkedView = holder.getView<View>(R.id.ivChecked)
        checkedView.visibility = if (inEdit) View.VISIBLE else View.GONE
        // The background is cleared on every bind; the circle image alone shows the selection.
        checkedView.setBackgroundColor(Color.TRANSPARENT)
        if (inEdit) {
            (checkedView as? ImageView)?.setImageResource(
                if (selected) R.drawable.icon_circle_fill_16_sel
                else R.drawable.icon_circle_fill_16_not_9194
            )
        }
        holder.itemView.setOnClickListener { host.onHistoryItemClick(item) }
        holder.itemView.setOnLongClickListener {
            // Returning false leaves the long press unconsumed when the host reports no records.
            if (!host.hasRecords()) {
                return@setOnLongClickListener false
            }
            host.onHistoryItemLongClick(item)
            true
        }
    }
}
