/*
 * Binds search-result rows of history records with the same label, time and preview rules as the
 * history list, but using its own layout. It has no edit or selection state and sets no listeners
 * itself.
 */
package com.xy.arglasses.page.ar99.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.ar99.dialogue.DialogueTranslationHistoryRecord

/**
 * 历史记录检索面板列表适配器。
 */
class DialogueTranslationSearchAdapter :
    BaseQuickAdapter<DialogueTranslationHistoryRecord, BaseViewHolder>(
        R.layout.item_dialogue_translation_search_record,
    ) {

    /**
     * 绑定检索结果项。
     */
    override fun convert(holder: BaseViewHolder, item: DialogueTranslationHistoryRecord) {
        holder.setText(R.id.tvRecordId, item.displayLabel())
        holder.setText(R.id.tvRecordTime, TimeUtil.formatTime_MMDD_DDHH(item.createTimeMs))
        // The trimmed translation wins, and a blank one falls back to the trimmed source, so a
        // record with both blank shows an empty preview.
        val preview = item.translatedText.trim().ifEmpty { item.sourceText.trim() }
        holder.setText(R.id.tvPreviewText, preview)
    }
}
