/*
 * Binds translation history records into rows with an inline player, mirroring the transcription
 * list but previewing translated text. All edit, selection and playback state comes from the Host
 * during each bind. Every view is set on both branches, so recycled rows start clean. Seek, play
 * and click listeners are replaced on each bind, capture the current record and holder, and hand
 * all work back to the Host.
 */
package com.xy.arglasses.page.ar99.adapter

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.ar99.translate.TranslationHistoryRecord

/**
 * 翻译历史列表：行样式在 item_translation_history_record，播放等交互交由 [Host] 处理。
 */
class TranslationHistoryListAdapter(
    private val host: Host,
) : BaseQuickAdapter<TranslationHistoryRecord, BaseViewHolder>(
    R.layout.item_translation_history_record,
    null,
) {

    /**
     * The host owns the MediaPlayer and the record state; rows change only when the host rebinds
     * them.
     */
    interface Host {
        fun isEditMode(): Boolean
        fun hasRecords(): Boolean
        fun isSelected(id: String): Boolean
        fun playbackRecordId(): String?
        fun idleDurationLabel(item: TranslationHistoryRecord): String
        fun listPrepared(): Boolean
        fun listCurrentDurationMs(): Int
        fun listMediaPlayer(): MediaPlayer?
        fun updateListRowProgressViews(holder: BaseViewHolder, currentMs: Int, durationMs: Int)
        fun setListRowPlayIcon(holder: BaseViewHolder, playing: Boolean)
        fun onListIvPlayClick(item: TranslationHistoryRecord)
        fun onSeekFromUser(item: TranslationHistoryRecord, holder: BaseViewHolder, progress: Int)
        fun onHistoryItemClick(item: TranslationHistoryRecord)
        fun onHistoryItemLongClick(item: TranslationHistoryRecord)
    }

    override fun convert(holder: BaseViewHolder, item: TranslationHistoryRecord) {
        holder.setText(R.id.tvRecordId, item.displayLabel())
        holder.setText(R.id.tvRecordTime, TimeUtil.formatTime_MMDD_DDHH(item.createTimeMs))
        // Prefers the translation and falls back to the source text. For example, translatedText "
        // " with inputText "Hi " shows "Hi"; if both are blank, the preview is empty.
        val body = item.translatedText.trim().ifEmpty { null } ?: item.inputText.trim()
        holder.setText(R.id.tvPreviewText, body)
        val inEdit = host.isEditMode()
        val selected = host.isSelected(item.id)
        val ivChecked = holder.getView<View>(R.id.ivChecked)
        ivChecked.visibility = if (inEdit) View.VISIBLE else View.GONE
        // A transparent background is forced on each bind; the selection icon is set only while
        // the checkbox shows in edit mode.
        ivChecked.setBackgroundColor(0x00000000)
        if (inEdit) {
            (ivChecked as? ImageView)?.setImageResource(
                if (selected) R.drawable.icon_circle_fill_16_sel else R.drawable.icon_circle_fill_16_not_9194
            )
        }

        val tvIdle = holder.getView<TextView>(R.id.tvIdleDuration)
        val llBar = holder.getView<View>(R.id.llAudioProgress)
        val sb = holder.getView<SeekBar>(R.id.seekBar)
        val current = holder.getView<TextView>(R.id.tvCurrent)
        val duration = holder.getView<TextView>(R.id.tvDuration)
        val ivPlay = holder.getView<ImageView>(R.id.ivPlay)

        // A row is active only when its id equals the host's playback id; a null playback id
        // leaves every row on the idle label.
        val isActiveRow = (host.playbackRecordId() == item.id)
        if (isActiveRow) {
            tvIdle.visibility = View.GONE
            llBar.visibility = View.VISIBLE
            val p = host.listMediaPlayer()
            if (host.listPrepared()) {
                sb.isEnabled = true
                // Progress runs from 0 to 100, and the host receives seeks on this scale, not in
                // milliseconds.
                sb.max = 100
                duration.text = TimeUtil.formatWaitTime_mmss(host.listCurrentDurationMs().toLong())
                if (p != null) {
                    host.updateListRowProgressViews(holder, p.currentPosition, host.listCurrentDurationMs())
                    host.setListRowPlayIcon(holder, p.isPlaying)
                } else {
                    current.text = "00:00"
                }
            } else {
                // An unprepared player disables seeking and zeroes both labels and the bar.
                sb.isEnabled = false
                sb.progress = 0
                current.text = "00:00"
                duration.text = "00:00"
                ivPlay.setImageResource(R.drawable.icon_play_full_24)
            }
        } else {
            tvIdle.visibility = View.VISIBLE
            llBar.visibility = View.GONE
            tvIdle.text = host.idleDurationLabel(item)
            ivPlay.setImageResource(R.drawable.icon_play_full_24)
        }

        sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Skips progress set from code, so only drags are reported as seeks.
                if (!fromUser) return
                host.onSeekFromUser(item, holder, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        ivPlay.setOnClickListener {
            if (host.isEditMode()) return@setOnClickListener
            host.onListIvPlayClick(item)
        }

        holder.itemView.setOnClickListener { host.onHistoryItemClick(item) }
        holder.itemView.setOnLongClickListener {
            // Without records the long press stays unconsumed and the host is not called.
            if (!host.hasRecords()) return@setOnLongClickListener false
            host.onHistoryItemLongClick(item)
            true
        }
    }
}
