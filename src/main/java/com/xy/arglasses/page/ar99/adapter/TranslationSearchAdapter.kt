/*
 * Binds translation search results into rows with a label, time, preview and duration. Taps on the
 * play icon and on the row both open the translation detail screen by record id.
 */
package com.xy.arglasses.page.ar99.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.ar99.activity.TranslationHistoryDetailActivity
import com.xy.arglasses.page.ar99.translate.TranslationHistoryRecord

/** 搜索结果列表，使用 item_translation_search_record 布局 */
class TranslationSearchAdapter : BaseQuickAdapter<TranslationHistoryRecord, BaseViewHolder>(
    R.layout.item_translation_search_record, null,
) {

    override fun convert(holder: BaseViewHolder, item: TranslationHistoryRecord) {
        holder.setText(R.id.tvRecordId, item.displayLabel())
        holder.setText(R.id.tvRecordTime, TimeUtil.formatTime_MMDD_DDHH(item.createTimeMs))
        // Translated text wins when it is not blank; otherwise the trimmed input text shows. For
        // example, translated "" and input " Hello" give "Hello".
        val body = item.translatedText.trim().ifEmpty { null } ?: item.inputText.trim()
        holder.setText(R.id.tvPreviewText, body)
        val dur = item.audioDurationMs
        // Durations of zero or less show the tap-to-play string instead of a time.
        holder.setText(R.id.tvDuration, if (dur > 0) TimeUtil.formatWaitTime_mmss(dur) else holder.itemView.context.getString(R.string.translation_search_tap_to_play))
        // 点击播放按钮或整行都跳转详情页
        holder.getView<View>(R.id.ivPlay).setOnClickListener {
            TranslationHistoryDetailActivity.start(holder.itemView.context, item.id)
        }
        holder.itemView.setOnClickListener {
            TranslationHistoryDetailActivity.start(it.context, item.id)
        }
    }
}
