/*
 * Binds transcription history records into list rows with an inline audio player, keeping no
 * playback or selection state of its own. On each bind it asks the Host for edit mode, selection,
 * which record is playing and the player's state. It then sets every view the row can show, so
 * recycled rows carry nothing over. The seek bar, play button and row clicks are rewired on each
 * bind with the current record and holder, and all are forwarded to the Host, which must rebind
 * rows for them to show changes.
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
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryRecord

/**
 * 转写历史列表：行样式在 item_transcription_history_record，播放等交互交由 [Host] 处理。
 */
class TranscriptionHistoryListAdapter(
    private val host: Host,
) : BaseQuickAdapter<TranscriptionHistoryRecord, BaseViewHolder>(
    R.layout.item_transcription_history_record,
    null,
) {

    /**
     * Supplies all the state the rows show and receives all row interactions; its answers are read
     * fresh on every bind.
     */
    interface Host {
        fun isEditMode(): Boolean
        fun hasRecords(): Boolean
        fun isSelected(id: String): Boolean
        fun playbackRecordId(): String?
        fun idleDurationLabel(item: TranscriptionHistoryRecord): String
        fun listPrepared(): Boolean
        fun listCurrentDurationMs(): Int
        fun listMediaPlayer(): MediaPlayer?
        fun audioOnlyPreviewText(): String
        fun updateListRowProgressViews(holder: BaseViewHolder, currentMs: Int, durationMs: Int)
        fun setListRowPlayIcon(holder: BaseViewHolder, playing: Boolean)
        fun onListIvPlayClick(item: TranscriptionHistoryRecord)
        fun onSeekFromUser(item: TranscriptionHistoryRecord, holder: BaseViewHolder, progress: Int)
        fun onHistoryItemClick(item: TranscriptionHistoryRecord)
        fun onHistoryItemLongClick(item: TranscriptionHistoryRecord)
    }

    override fun convert(holder: BaseViewHolder, item: TranscriptionHistoryRecord) {
        holder.setText(R.id.tvRecordId, item.displayLabel())
        holder.setText(R.id.tvRecordTime, TimeUtil.formatTime_MMDD_DDHH(item.createTimeMs))
        val tvPreview = holder.getView<TextView>(R.id.tvPreviewText)
        // Recording-only rows hide the preview and also clear its text, so a recycled row cannot
        // keep a previous record's text.
        if (item.recordingOnly) {
            tvPreview.visibility = View.GONE
            tvPreview.text = ""
        } else {
            tvPreview.visibility = View.VISIBLE
            // Blank text falls back to the host's placeholder: text "  " trims to empty, becomes
            // null, and the Elvis operator picks audioOnlyPreviewText().
            val body = item.text.trim().ifEmpty { null } ?: host.audioOnlyPreviewText()
            tvPreview.text = body
        }
        val inEdit = host.isEditMode()
        val selected = host.isSelected(item.id)
        val ivChecked = holder.getView<View>(R.id.ivChecked)
        ivChecked.visibility = if (inEdit) View.VISIBLE else View.GONE
        // The background is cleared on every bind, and the icon is set only in edit mode, when the
        // checkbox is visible.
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

        // Only the row whose id matches the host's playback id shows the progress bar; a null
        // playback id leaves every row idle.
        val isActiveRow = (host.playbackRecordId() == item.id)
        if (isActiveRow) {
            tvIdle.visibility = View.GONE
            llBar.visibility = View.VISIBLE
            val p = host.listMediaPlayer()
            if (host.listPrepared()) {
                sb.isEnabled = true
                // With max 100 the seek bar works on a 0 to 100 scale, so onSeekFromUser receives
                // that value rather than milliseconds.
                sb.max = 100
                duration.text = TimeUtil.formatWaitTime_mmss(host.listCurrentDurationMs().toLong())
                if (p != null) {
                    host.updateListRowProgressViews(holder, p.currentPosition, host.listCurrentDurationMs())
                    host.setListRowPlayIcon(holder, p.isPlaying)
                } else {
                    current.text = "00:00"
                }
            } else {
                // Until the player is prepared, the bar is disabled and the labels reset, so the
                // user cannot seek.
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
                // Progress changes made from code are ignored, so only user drags reach the host
                // as seeks.
                if (!fromUser) return
                host.onSeekFromUser(item, holder, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        ivPlay.setOnClickListener {
            // Play taps are dropped in edit mode; row taps still reach onHistoryItemClick.
            if (host.isEditMode()) return@setOnClickListener
            host.onListIvPlayClick(item)
        }

        holder.itemView.setOnClickListener { host.onHistoryItemClick(item) }
        holder.itemView.setOnLongClickListener {
            // Returning false when there are no records leaves the long press unconsumed and skips
            // the host callback.
            if (!host.hasRecords()) return@setOnLongClickListener false
            host.onHistoryItemLongClick(item)
            true
        }
    }
}
