/*
 * Binds audio recording rows of a RecyclerView list, each a Media with name, time, duration and a
 * play button, and keeps the rows in step with one playing item and a selection mode. The page
 * sends playback changes through setPlaying and updatePlayback, which store playingPath and
 * playbackState and notify only the old and new rows with a Payload. selectMode and the refresh
 * methods notify rows with selection payloads. The payload overload of convert turns those
 * payloads into partial binds, and seek drags and long presses go back to the page through the
 * onSeekTo and onItemLongPress callbacks.
 */
package com.xy.arglasses.page.media

import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.db.Media
import com.xy.arglasses.device.bt.util.TimeUtil

/**
 * 录音列表 Adapter。
 *
 * 该 Adapter 同时承载三种 item 状态：
 * 1. 普通模式：支持播放/暂停与长按回调；
 * 2. 选择模式：通过 payload 做轻量刷新，仅更新选择相关 UI；
 * 3. 播放态：播放/seek 时不重置整项，只更新进度条与时间文本。
 */
class AudioRecordListAdapter : BaseQuickAdapter<Media, BaseViewHolder>(R.layout.item_audio_record) {

    /**
     * 用于描述当前正在播放 item 的播放态快照，只保存当前 item 必需的纯数据。
     */
    data class PlaybackState(
        val durationMs: Int,
        val positionMs: Int,
        val isPlaying: Boolean,
        val isPreparing: Boolean = false
    )

    /** 是否处于选择态。切换时会触发对全部 item 的 selection-only payload 刷新。 */
    var selectMode: Boolean = false
        set(value) {
            // The field is assigned before the refresh so that isCurrentItem, read during the
            // payload binds, already sees the new mode; assigning the same value again still
            // refreshes every row.
            field = value
            refreshSelectionMode()
        }

    /**
     * 当前正在播放的文件路径。
     */
    var playingPath: String? = null
        /**
         * Only setPlaying and updatePlayback change it, so it stays paired with playbackState; it
         * is matched by exact string equality against Media.filePath.
         */
        private set

    /** 当前播放项的进度快照。 */
    private var playbackState: PlaybackState? = null

    /** 页面注入的拖动回调。 */
    var onSeekTo: ((Media, Int) -> Unit)? = null

    /** 页面注入的长按回调。 */
    var onItemLongPress: ((Int, Media) -> Unit)? = null

    companion object {
        /**
         * These objects are passed to the notify calls and read back in the payload convert, where
         * each one is matched by type with is.
         */
        private sealed class Payload {
            /** 选择模式切换时的刷新标记。 */
            data object SelectionMode : Payload()

            /** 只刷新单项选中态。当前实现里它和 SelectionMode 复用同一套 selection-only 绑定。 */
            data object Selection : Payload()

            /** 只刷新播放按钮，用于轻量同步播放状态。 */
            data object Playback : Payload()

            /** 只刷新进度条与时间文本。 */
            data object Seekbar : Payload()

            /** 同时刷新播放和拖动条。 */
            data object PlaybackAndSeekbar : Payload()
        }
    }

    /**
     * 判断该 item 是否为当前播放项；选择态下一律不是。
     */
    private fun isCurrentItem(item: Media): Boolean {
        // A null filePath never matches, so a row without a path cannot become current, even when
        // playingPath is also null.
        return !selectMode && item.filePath != null && item.filePath == playingPath
    }

    /** 列表进入/退出选择态时，对所有 item 做一次轻量刷新。 */
    fun refreshSelectionMode() {
        // An empty list has nothing to notify, so no range notify with a count of zero is sent.
        if (itemCount <= 0) {
            return
        }
        notifyItemRangeChanged(0, itemCount, Payload.SelectionMode)
    }

    /** 选择变化后，对所有 item 做选择态的轻量刷新。 */
    fun refreshSelection() {
        if (itemCount <= 0) {
            return
        }
        notifyItemRangeChanged(0, itemCount, Payload.Selection)
    }

    /** 单项选择变化只影响对应 item 的 checkbox。 */
    fun notifySelectionChanged(position: Int) {
        // Positions outside 0 until itemCount, such as -1 or an index left over after a removal,
        // are ignored rather than notified.
        if (position !in 0 until itemCount) {
            return
        }
        notifyItemChanged(position, Payload.Selection)
    }

    /**
     * selection-only payload 刷新。
     *
     * 该路径永远不碰 seekbar，只保证 checkbox 与播放按钮在选择态下的基础行为正确。
     */
    private fun bindSelectionOnly(holder: BaseViewHolder, item: Media) {
        val ivChecked = holder.getView<AppCompatImageView>(R.id.ivChecked)
        val btnPlayPause = holder.getView<AppCompatImageView>(R.id.btnPlayPause)

        // In normal mode the checkbox is hidden and its image is left as it was; the image is set
        // only while selecting, from item.isbSelect().
        ivChecked.visibility = if (selectMode) View.VISIBLE else View.GONE
        if (selectMode) {
            ivChecked.setImageResource(
                if (item.isbSelect()) R.drawable.icon_circle_fill_16_sel
                else R.drawable.icon_circle_fill_16_not_9194
            )
        }

        val isCurrent = isCurrentItem(item)
        val state = if (isCurrent) playbackState else null
        val isPreparing = isCurrent && state?.isPreparing == true
        // Play is blocked while selecting and while the current row is preparing; for example,
        // selectMode false with a current row whose isPreparing is true gives canInteract false
        // and alpha 0.4.
        val canInteract = !selectMode && !isPreparing

        btnPlayPause.isEnabled = canInteract
        btnPlayPause.alpha = if (canInteract) 1f else 0.4f
    }

    /**
     * 统一处理“时间文本 / 进度区域”的显示切换。
     *
     * 当前项显示进度区域；非当前项显示时长文本。
     */
    private fun bindPlaybackModeViews(holder: BaseViewHolder, item: Media) {
        val tvDuration = holder.getView<AppCompatTextView>(R.id.tvSimpleDuration)
        val progressLayout = holder.getView<View>(R.id.progressLayout)

        val isCurrent = isCurrentItem(item)
        val state = if (isCurrent) playbackState else null

        // The current row shows progressLayout and hides tvSimpleDuration; the progress values
        // themselves are filled by bindSeekbarOnly or the full convert.
        if (isCurrent) {
            tvDuration.visibility = View.GONE
            progressLayout.visibility = View.VISIBLE
            return
        }

        progressLayout.visibility = View.GONE
        tvDuration.visibility = View.VISIBLE

        // This is reached only for non-current rows, where state is null, so the text comes from
        // item.audioTime, and a null or blank value shows as 00:00.
        val totalMs = state?.durationMs ?: 0
        tvDuration.text = if (totalMs > 0) {
            TimeUtil.formatAudioDuration(totalMs)
        } else {
            item.audioTime?.takeIf { it.isNotBlank() } ?: "00:00"
        }
    }

    /**
     * 仅 payload 刷新播放按钮。
     *
     * 该路径不碰 seekbar。
     */
    private fun bindPlaybackOnly(holder: BaseViewHolder, item: Media) {
        val btnPlayPause = holder.getView<AppCompatImageView>(R.id.btnPlayPause)
        val isCurrent = isCurrentItem(item)
        val state = if (isCurrent) playbackState else null
        val isPreparing = isCurrent && state?.isPreparing == true
        // The pause icon appears only when the row is current, playing and not preparing;
        // isPlaying true together with isPreparing true still shows the play icon.
        btnPlayPause.setImageResource(
            if (isCurrent && state?.isPlaying == true && !isPreparing) {
                R.drawable.icon_pause_full_24_32
            } else {
                R.drawable.icon_play_full_24
            }
        )
        val canInteract = !selectMode && !isPreparing
        btnPlayPause.isEnabled = canInteract
        btnPlayPause.alpha = if (canInteract) 1f else 0.4f
    }

    /**
     * 仅 payload 刷新进度条与时间文本。
     */
    private fun bindSeekbarOnly(holder: BaseViewHolder, item: Media) {
        val seekBar = holder.getView<AppCompatSeekBar>(R.id.seekBar)
        val tvCurrent = holder.getView<AppCompatTextView>(R.id.tvCurrent)
        val tvDuration = holder.getView<AppCompatTextView>(R.id.tvDuration)

        val isCurrent = isCurrentItem(item)
        // While the user is dragging the current row's thumb, keep its position and listener.
        if (isCurrent && seekBar.isPressed) {
            return
        }
        val state = if (isCurrent) playbackState else null
        // A negative duration clamps to 0, and the position is clamped into 0..totalMs; for
        // example, durationMs 5000 with positionMs 6200 gives 5000, and with no duration the upper
        // bound of 0 forces the position to 0.
        val totalMs = (state?.durationMs ?: 0).coerceAtLeast(0)
        val safeProgressMs = (state?.positionMs ?: 0).coerceIn(0, if (totalMs > 0) totalMs else 0)

        // Cleared first so that a listener left from an earlier bind, which captured another item,
        // does not receive the changes made below and cannot stay attached when the bar ends up
        // disabled.
        seekBar.setOnSeekBarChangeListener(null)
        // A max of 1 with progress 0 draws an empty bar when the duration is unknown.
        seekBar.max = if (totalMs > 0) totalMs else 1
        seekBar.progress = if (totalMs > 0) safeProgressMs else 0
        // Only the current row with a positive duration is draggable; every other row is disabled
        // and gets no listener below.
        seekBar.isEnabled = if (isCurrent) totalMs > 0 else false
        tvCurrent.text = if (totalMs > 0) {
            TimeUtil.formatAudioDuration(safeProgressMs)
        } else {
            "00:00"
        }

        tvDuration.text = if (totalMs > 0) {
            TimeUtil.formatAudioDuration(totalMs)
        } else {
            item.audioTime?.takeIf { it.isNotBlank() } ?: "00:00"
        }

        if (seekBar.isEnabled) {
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Records whether the last progress change came from touch, so a release after
                // only programmatic updates does not call onSeekTo.
                private var fromUserSeek = false

                override fun onProgressChanged(sb: SeekBar?, progress: Int, fromUser: Boolean) {
                    fromUserSeek = fromUser
                    if (fromUser) {
                        // While dragging, tvCurrent follows the thumb, with progress in
                        // milliseconds on the same scale as durationMs.
                        tvCurrent.text = TimeUtil.formatAudioDuration(progress)
                    }
                }

                override fun onStartTrackingTouch(sb: SeekBar?) {
                }

                override fun onStopTrackingTouch(sb: SeekBar?) {
                    if (fromUserSeek) {
                        // The bar's final progress is read at release, so a drag reports a single
                        // seek rather than one for each intermediate value.
                        onSeekTo?.invoke(item, seekBar.progress)
                    }
                    fromUserSeek = false
                }
            })
        }
    }

    /**
     * 设置当前播放项。
     *
     * 路径未变化时不做处理；否则清空播放快照，并刷新新旧两个 item。
     */
    fun setPlaying(path: String?) {
        // The same path, including null to null, returns early and keeps the existing
        // playbackState.
        if (playingPath == path) {
            return
        }

        val oldPath = playingPath
        playingPath = path
        // The snapshot belonged to the previous path, so the new row shows no progress until
        // updatePlayback supplies one.
        playbackState = null

        val oldIndex = indexOfPath(oldPath)
        val newIndex = indexOfPath(path)

        // Each row that is found gets one PlaybackAndSeekbar notify; a path that is null, blank or
        // not in data gives -1 and is skipped.
        if (oldIndex >= 0) {
            notifyItemChanged(oldIndex, Payload.PlaybackAndSeekbar)
        }
        if (newIndex >= 0 && newIndex != oldIndex) {
            notifyItemChanged(newIndex, Payload.PlaybackAndSeekbar)
        }
    }

    /**
     * 按路径查找 item 的位置，供 payload 刷新使用。
     */
    private fun indexOfPath(path: String?): Int {
        // Null or blank paths return -1 without a scan; otherwise the first item with an equal
        // filePath wins, so duplicate paths resolve to the lowest position.
        if (path.isNullOrBlank()) {
            return -1
        }
        return data.indexOfFirst { it.filePath == path }
    }

    /**
     * 更新当前播放项的播放 + 进度快照。
     *
     * 这里会同时刷新旧项和新项：
     * - 旧项刷新播放按钮和进度区；
     * - 新项有时长时刷新播放与进度，否则只刷新播放按钮。
     */
    fun updatePlayback(path: String?, state: PlaybackState?) {
        // Unlike setPlaying there is no early return, so repeated calls with the same path store
        // each new progress snapshot and refresh that row.
        val oldPath = playingPath
        playingPath = path
        playbackState = state

        val oldIndex = indexOfPath(oldPath)
        val newIndex = indexOfPath(path)
        // Without a positive duration the new row gets only the Playback payload; for example,
        // durationMs 0 while preparing updates the button but leaves the bar as it was.
        val payload = if ((state?.durationMs ?: 0) > 0) {
            Payload.PlaybackAndSeekbar
        } else {
            Payload.Playback
        }
        // When the path is unchanged, oldIndex equals newIndex, so that row is refreshed once with
        // PlaybackAndSeekbar here and the second branch is skipped.
        if (oldIndex >= 0) {
            notifyItemChanged(oldIndex, Payload.PlaybackAndSeekbar)
        }
        if (newIndex >= 0 && newIndex != oldIndex) {
            notifyItemChanged(newIndex, payload)
        }
    }

    /**
     * 收到自定义 payload 时走轻量刷新分支，未匹配到则回退到完整 bind。
     */
    override fun convert(holder: BaseViewHolder, item: Media, payloads: List<Any>) {
        // RecyclerView can merge several pending payloads into one list, so each kind is tested
        // with any rather than by looking at the first element.
        val hasPlaybackPayload = payloads.any {
            it is Payload.Playback || it is Payload.PlaybackAndSeekbar
        }
        val hasSeekbarPayload = payloads.any {
            it is Payload.Seekbar || it is Payload.PlaybackAndSeekbar
        }
        val hasSelectionPayload = payloads.any {
            it is Payload.Selection || it is Payload.SelectionMode
        }

        when {
            hasPlaybackPayload || hasSeekbarPayload || hasSelectionPayload -> {
                // Selection payloads also rebind the seekbar below, because entering select mode
                // makes isCurrentItem false for every row and its progress area must be hidden and
                // disabled.
                if (hasSelectionPayload) {
                    bindSelectionOnly(holder, item)
                    bindPlaybackModeViews(holder, item)
                }
                // 选择态或播放态切换时，需要先切换 item 的显示主次。
                // 绑定播放/进度前先切换显示形态。
                bindPlaybackModeViews(holder, item)
                if (hasSeekbarPayload || hasSelectionPayload) {
                    bindSeekbarOnly(holder, item)
                }
                // The button icon is refreshed only for playback payloads; a selection payload on
                // its own updates the enabled state and alpha but keeps the icon.
                if (hasPlaybackPayload) {
                    bindPlaybackOnly(holder, item)
                }
            }

            else -> {
                super.convert(holder, item, payloads)
            }
        }
    }

    /**
     * 默认完整绑定入口。
     */
    override fun convert(holder: BaseViewHolder, item: Media) {
        val tvName = holder.getView<AppCompatTextView>(R.id.tvName)
        // 时间
        val tvTime = holder.getView<AppCompatTextView>(R.id.tvTime)
        // 选中状态
        val ivChecked = holder.getView<AppCompatImageView>(R.id.ivChecked)

        val tvDuration = holder.getView<AppCompatTextView>(R.id.tvSimpleDuration)
        val progressLayout = holder.getView<View>(R.id.progressLayout)

        val seekBar = holder.getView<AppCompatSeekBar>(R.id.seekBar)
        val tvCurrent = holder.getView<AppCompatTextView>(R.id.tvCurrent)
        val tvTotal = holder.getView<AppCompatTextView>(R.id.tvDuration)
        val btnPlayPause = holder.getView<AppCompatImageView>(R.id.btnPlayPause)

        tvName.text = item.fname ?: ""
        // A fileTime of 0 or less shows an empty time instead of a formatted date.
        tvTime.text = if (item.fileTime > 0) TimeUtil.formatTime_MMDD_DDHH(item.fileTime) else ""

        ivChecked.visibility = if (selectMode) View.VISIBLE else View.GONE
        if (selectMode) {
            ivChecked.setImageResource(
                if (item.isbSelect()) R.drawable.icon_circle_fill_16_sel
                else R.drawable.icon_circle_fill_16_not_9194
            )
        }

        val isCurrent = isCurrentItem(item)
        val state = if (isCurrent) playbackState else null
        val total = (state?.durationMs ?: 0).coerceAtLeast(0)
        // This uses the same clamping as bindSeekbarOnly: the position is kept within 0..total,
        // and forced to 0 when the duration is unknown.
        val progress = (state?.positionMs ?: 0).coerceIn(0, if (total > 0) total else 0)

        // 非播放时显示“时长文本”，播放时显示“拖动条 + 当前/总时长”。
        bindPlaybackModeViews(holder, item)

        seekBar.setOnSeekBarChangeListener(null)
        // 无时长时把最大值置为 1。
        seekBar.max = if (total > 0) total else 1
        // 进度条不会在 item 回收/重绑时被误判成用户主动拖动，下面单独补监听器即可。
        seekBar.progress = if (total > 0) progress else 0
        // 仅当前播放项允许拖动；非当前项统一置为不可操作，避免误触发 seek 回调。
        seekBar.isEnabled = isCurrent && total > 0

        // With no duration both labels fall back: the current time shows 00:00, and the total
        // shows audioTime or 00:00.
        tvCurrent.text = if (total > 0) TimeUtil.formatAudioDuration(progress) else "00:00"
        // 非播放时的时长文本仍保留。
        tvTotal.text = if (total > 0) TimeUtil.formatAudioDuration(total)
        else item.audioTime?.takeIf { it.isNotBlank() } ?: "00:00"

        // 仅当当前 item 支持 seek，才监听拖动，防止对非当前项误触发动作。
        if (seekBar.isEnabled) {
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                private var fromUserSeek = false

                override fun onProgressChanged(sb: SeekBar?, p: Int, fromUser: Boolean) {
                    fromUserSeek = fromUser
                    if (fromUser) {
                        tvCurrent.text = TimeUtil.formatAudioDuration(p)
                    }
                }

                override fun onStartTrackingTouch(sb: SeekBar?) {
                }

                override fun onStopTrackingTouch(sb: SeekBar?) {
                    if (fromUserSeek) {
                        // item is captured at bind time, so the seek is reported for the Media
                        // this holder was bound to when the listener was set.
                        onSeekTo?.invoke(item, seekBar.progress)
                    }
                    fromUserSeek = false
                }
            })
        }

        val isPreparing = isCurrent && state?.isPreparing == true
        // 当前项正在播放时显示暂停键，否则显示播放键。
        btnPlayPause.setImageResource(
            if (isCurrent && state?.isPlaying == true && !isPreparing) {
                R.drawable.icon_pause_full_24_32
            } else {
                R.drawable.icon_play_full_24
            }
        )
        // 加载中或选择态下禁止点击播放。
        val canInteract = !selectMode && !isPreparing
        btnPlayPause.isEnabled = canInteract
        btnPlayPause.alpha = if (canInteract) 1f else 0.4f

        // 长按交给页面注入的回调处理。
        holder.itemView.setOnLongClickListener {
            // The position is read at click time rather than at bind time, since rows can move
            // after binding; NO_POSITION skips the callback, but the long press is still consumed
            // by returning true.
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onItemLongPress?.invoke(pos, item)
            true
        }
    }
}
