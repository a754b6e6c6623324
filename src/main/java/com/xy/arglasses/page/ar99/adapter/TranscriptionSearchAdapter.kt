/*
 * Binds transcription search results into rows showing a label, time, trimmed text and duration.
 * Both the play icon and the row open the detail screen for the record's id, so no audio plays
 * inside the list.
 */
package com.xy.arglasses.page.ar99.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.ar99.activity.TranscriptionHistoryDetailActivity
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryRecord

/** 转写搜索结果列表适配器（与译文搜索共用 item_translation_search_record 布局） */
class TranscriptionSearchAdapter : BaseQuickAdapter<TranscriptionHistoryRecord, BaseViewHolder>(
    R.layout.item_translation_search_record, null,
) {

    override fun convert(holder: BaseViewHolder, item: TranscriptionHistoryRecord) {
        holder.setText(R.id.tvRecordId, item.displayLabel())
        holder.setText(R.id.tvRecordTime, TimeUtil.formatTime_MMDD_DDHH(item.createTimeMs))
        val tvPreview = holder.getView<TextView>(R.id.tvPreviewText)
        // Recording-only results hide and clear the preview so recycled rows show no stale text;
        // other results show the trimmed text, which may be empty.
        if (item.recordingOnly) {
            tvPreview.visibility = View.GONE
            tvPreview.text = ""
        } else {
            tvPreview.visibility = View.VISIBLE
            tvPreview.text = item.text.trim()
        }
        // A positive duration is shown as minutes and seconds; zero or a negative value shows the
        // tap-to-play string instead.
        val dur = item.audioDurationMs
        holder.setText(
            R.id.tvDuration,
            if (dur > 0) TimeUtil.formatWaitTime_mmss(dur) else holder.itemView.context.getString(R.string.translation_search_tap_to_play),
        )
        // 点击播放按钮或整行跳到详情页
        holder.getView<View>(R.id.ivPlay).setOnClickListener {
            TranscriptionHistoryDetailActivity.start(holder.itemView.context, item.id)
        }
        holder.itemView.setOnClickListener {
            TranscriptionHistoryDetailActivity.start(it.context, item.id)
        }
    }
}
