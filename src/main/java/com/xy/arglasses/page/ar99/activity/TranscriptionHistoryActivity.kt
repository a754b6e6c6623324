/*
 * Shows the saved transcription records, lets the user play each record's local audio inside its
 * list row, open a record's detail page, and select several records for deletion. Records are
 * loaded from TranscriptionHistoryStorage into allRecords, which is handed to
 * TranscriptionHistoryListAdapter. The adapter calls back through the Host methods to read edit
 * mode, selection, the playing record, its MediaPlayer and its duration. One MediaPlayer at a time
 * belongs to one row; a main-thread handler drives its progress tick and a delayed list refresh.
 * When the list turns out empty and no save is running, the page opens SpeechTranscriptionActivity
 * and finishes.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.quaritra.allbase.common.utils.ActivityUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.xy.arglasses.R
import com.xy.arglasses.common.audio.HistoryLocalAudioHelper
import com.xy.arglasses.common.popup.PopupAlert
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityTranscriptionHistoryBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.CaptureConflictGuard
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.ar99.adapter.TranscriptionHistoryListAdapter
import com.xy.arglasses.page.ar99.transcription.SpeechTranscriptionViewModel
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryChangedEvent
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryRecord
import com.xy.arglasses.page.ar99.transcription.TranscriptionHistoryStorage
import com.xy.arglasses.page.ar99.translate.TranslateTimeoutEvent
import com.xy.arglasses.page.commonActivity.AiDisplayManager
import com.xy.arglasses.page.commonActivity.SpeechTranscriptionActivity
import com.xy.arglasses.page.commonActivity.VoiceFeatureMicGateActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 语音转写记录页。
 * 展示录音列表、播放语音文件。
 * 点击记录进入详情；长按进入多选模式，底部展示“取消/全选/删除”。
 */
class TranscriptionHistoryActivity :
    BaseActivity<ActivityTranscriptionHistoryBinding, SpeechTranscriptionViewModel>(),
    TranscriptionHistoryListAdapter.Host {

    /**
     * True while the bottom edit bar is shown. It hides search, settings and the record button,
     * and it turns row clicks into selection toggles.
     */
    private var editMode: Boolean = false
    /**
     * Holds the ids of the selected records. syncSelectionWithRecords trims it to ids that still
     * exist, and edit mode ends when trimming leaves it empty.
     */
    private val selectedIds: MutableSet<String> = mutableSetOf()
    /**
     * Indexes into this list are used as adapter positions when looking up row view holders.
     */
    private val allRecords = mutableListOf<TranscriptionHistoryRecord>()
    private var historyAdapter: TranscriptionHistoryListAdapter? = null
    /**
     * Runs on the main looper, so the progress tick and the delayed refresh touch views on the UI
     * thread. onStop and the release methods remove both runnables.
     */
    private val listHandler = Handler(Looper.getMainLooper())
    private var listMediaPlayer: MediaPlayer? = null
    /**
     * Id of the row that owns the player. It is set before preparation starts, so the adapter can
     * draw that row while the file loads.
     */
    private var listPlaybackRecordId: String? = null
    /**
     * Candidate files for the playing row. The error listener moves listAudioIndex forward to try
     * the next one.
     */
    private var listAudioPaths: List<String> = emptyList()
    private var listAudioIndex: Int = 0
    /**
     * Stays false until onPrepared fires. Toggling needs it to be true, and the duration used by
     * seeking is only filled in at that point.
     */
    private var listIsPrepared: Boolean = false
    private var listCurrentDurationMs: Int = 0
    /**
     * pauseListPlaybackForBackground clears this, so a preparation that finishes after the page
     * stops does not start sound.
     */
    private var listShouldAutoStartOnPrepared: Boolean = false

    /** 转写会话写完记录后刷新列表。 */
    private val pendingHistoryRefreshRunnable = Runnable {
        // This can fire up to HISTORY_REFRESH_DELAY_MS after being posted, when the page may
        // already be closing.
        if (isFinishing || isDestroyed) return@Runnable
        reloadHistory()
    }

    /**
     * Reads the position from the player and moves the owning row's time label and SeekBar
     * forward.
     */
    private val listProgressRunnable = object : Runnable {
        override fun run() {
            val mp = listMediaPlayer ?: return
            if (!mp.isPlaying) return
            val recordId = listPlaybackRecordId ?: return
            // The tick stops without reposting when playback has stopped or the record is gone.
            // Only toggle, seek or prepare starts it again.
            val pos = allRecords.indexOfFirst { it.id == recordId }.takeIf { it >= 0 } ?: return
            // Returns null when the row is scrolled off screen. The tick still reposts and updates
            // the row again once it becomes visible.
            val holder = binding.rvHistory.findViewHolderForAdapterPosition(pos) as? BaseViewHolder
            if (holder != null) updateListRowProgressViews(holder, mp.currentPosition, listCurrentDurationMs)
            // The tick repeats every 200 ms while playing; the row redraws only while visible.
            listHandler.postDelayed(this, 200L)
        }
    }

    override fun getViewBinding(): ActivityTranscriptionHistoryBinding {
        return ActivityTranscriptionHistoryBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<SpeechTranscriptionViewModel> {
        return SpeechTranscriptionViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy. Both subscribers below run on the main thread.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTimeoutEvent(event: TranslateTimeoutEvent) {
        if (isFinishing || isDestroyed) return
        showSessionTimeoutFeedback(event.hasContent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTranscriptionHistoryChanged(_event: TranscriptionHistoryChangedEvent) {
        if (isFinishing || isDestroyed) return
        // The event already brings fresh data, so the delayed fallback refresh is dropped to avoid
        // a second reload.
        listHandler.removeCallbacks(pendingHistoryRefreshRunnable)
        reloadHistory()
    }

    /**
     * Timeout with content shows a dialog whose only button closes it. Timeout without content
     * shows a short toast.
     */
    private fun showSessionTimeoutFeedback(hasContent: Boolean) {
        if (hasContent) {
            showPopupAlert(
                title = getString(R.string.translation_session_exit_confirm_title),
                content = getString(R.string.translation_transcription_auto_exit_message),
                confirmText = getString(R.string.translation_transcription_auto_exit_ack),
                onConfirm = { },
            )
        } else {
            ToastUtil.show(getString(R.string.speech_transcription_session_voice_input_timeout_exit))
        }
    }

    /**
     * Builds the list once. onResume reloads the records again right after this.
     */
    override fun initView() {
        super.initView()
        loadHistoryList()
        setupHistoryAdapterIfNeeded()
        historyAdapter?.setList(allRecords)
        applyListUi()
        applyBottomSafeMargin(binding.btnStartRecording)
        applyBottomSafePadding(binding.llEditBar)
    }

    override fun onResume() {
        super.onResume()
        // Both extras are read before removal. Removing them means a later resume of the same
        // intent does not show the timeout feedback a second time.
        val showSessionTimeout = intent.getBooleanExtra(EXTRA_PENDING_SESSION_TIMEOUT, false)
        val timeoutHadContent = intent.getBooleanExtra(EXTRA_PENDING_SESSION_TIMEOUT_HAS_CONTENT, false)
        if (showSessionTimeout) {
            intent.removeExtra(EXTRA_PENDING_SESSION_TIMEOUT)
            intent.removeExtra(EXTRA_PENDING_SESSION_TIMEOUT_HAS_CONTENT)
        }
        // This may redirect to the transcription screen and finish. The !isFinishing check below
        // then skips the feedback.
        reloadHistory()
        schedulePendingHistoryRefresh()
        if (showSessionTimeout && !isFinishing) {
            showSessionTimeoutFeedback(timeoutHadContent)
        }
    }

    /**
     * Posts a single delayed reload while storage reports a save in progress. The reload does not
     * reschedule itself, so at most one extra refresh follows each resume.
     */
    private fun schedulePendingHistoryRefresh() {
        listHandler.removeCallbacks(pendingHistoryRefreshRunnable)
        if (TranscriptionHistoryStorage.isSaveInProgress()) {
            listHandler.postDelayed(pendingHistoryRefreshRunnable, HISTORY_REFRESH_DELAY_MS)
        }
    }

    /**
     * Replaces the contents in place, so the list object itself stays the same.
     */
    private fun loadHistoryList() {
        allRecords.clear()
        allRecords.addAll(TranscriptionHistoryStorage.load(this))
    }

    /**
     * Empty list with no save running: release the player, open the transcription screen and
     * finish. Empty list while saving: show the empty state and wait for the delayed refresh or a
     * changed event. Otherwise drop the player if its record is gone and trim the selection.
     */
    private fun reloadHistory() {
        loadHistoryList()
        if (allRecords.isEmpty()) {
            if (!TranscriptionHistoryStorage.isSaveInProgress()) {
                releaseListRowPlayer()
                SpeechTranscriptionActivity.start(this)
                finish()
                return
            }
            applyListUi()
            historyAdapter?.setList(allRecords)
            return
        }
        val disappearedRecordId = listPlaybackRecordId
        if (disappearedRecordId != null && allRecords.none { it.id == disappearedRecordId }) {
            releaseListRowPlayer()
        }
        syncSelectionWithRecords()
        applyListUi()
        historyAdapter?.setList(allRecords)
    }

    /**
     * Lets the adapter and openSearch know whether any record exists.
     */
    override fun hasRecords(): Boolean = allRecords.isNotEmpty()

    private fun applyListUi() {
        binding.tvHistoryEmpty.visibility = if (allRecords.isEmpty()) View.VISIBLE else View.GONE
        binding.rvHistory.visibility = if (allRecords.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun applyHeaderActionsVisibility() {
        binding.btnSearch.visibility = if (!editMode) View.VISIBLE else View.GONE
        binding.btnSetting.visibility = if (!editMode) View.VISIBLE else View.GONE
        binding.btnStartRecording.visibility = if (editMode) View.GONE else View.VISIBLE
    }

    /**
     * 解析本地录音文件路径；无可播放文件时返回空列表。
     */
    private fun resolveAudioPaths(item: TranscriptionHistoryRecord): List<String> {
        return listOfNotNull(HistoryLocalAudioHelper.resolvePlaybackPath(item.audioFilePath))
    }

    private fun extractMediaDurationMs(path: String): Long {
        return HistoryLocalAudioHelper.extractDurationMsFromFile(path)
    }

    /**
     * Prefers the stored duration and reads the file only when the stored value is 0 or less. For
     * example, audioDurationMs 0 and no playable file gives "--:--".
     */
    override fun idleDurationLabel(item: TranscriptionHistoryRecord): String {
        if (item.audioDurationMs > 0) return TimeUtil.formatWaitTime_mmss(item.audioDurationMs)
        val firstPath = resolveAudioPaths(item).firstOrNull() ?: return "--:--"
        val durationMs = extractMediaDurationMs(firstPath)
        return if (durationMs > 0) TimeUtil.formatWaitTime_mmss(durationMs) else "--:--"
    }

    /** 只释放播放器资源，不清空当前行绑定状态。 */
    private fun releaseListMediaOnly() {
        listHandler.removeCallbacks(listProgressRunnable)
        listMediaPlayer?.let { mp ->
            runCatching {
                if (mp.isPlaying) mp.stop()
            }
            runCatching {
                mp.release()
            }
        }
        listMediaPlayer = null
        listCurrentDurationMs = 0
        listIsPrepared = false
        listShouldAutoStartOnPrepared = false
    }

    /**
     * Full reset: after this no row is treated as playing.
     */
    private fun releaseListRowPlayer() {
        releaseListMediaOnly()
        listPlaybackRecordId = null
        listAudioPaths = emptyList()
        listAudioIndex = 0
    }

    /**
     * Pauses but does not release, so the same prepared player can be resumed with the play button
     * after returning. If preparation is still running, only the list is redrawn and the player is
     * left to finish preparing without starting.
     */
    private fun pauseListPlaybackForBackground() {
        listShouldAutoStartOnPrepared = false
        listHandler.removeCallbacks(listProgressRunnable)

        val mp = listMediaPlayer ?: return
        if (!listIsPrepared) {
            historyAdapter?.notifyDataSetChanged()
            return
        }

        runCatching {
            if (mp.isPlaying) mp.pause()
        }

        val recordId = listPlaybackRecordId
        if (recordId != null) {
            val pos = allRecords.indexOfFirst { it.id == recordId }
            if (pos >= 0) {
                // A visible row is updated directly with the paused position. An off-screen row is
                // rebound instead, and it then reads the player state through the Host methods.
                val holder = binding.rvHistory.findViewHolderForAdapterPosition(pos) as? BaseViewHolder
                if (holder != null) {
                    updateListRowProgressViews(holder, mp.currentPosition, listCurrentDurationMs)
                    setListRowPlayIcon(holder, playing = false)
                } else {
                    historyAdapter?.notifyItemChanged(pos)
                }
            }
        } else {
            historyAdapter?.notifyDataSetChanged()
        }

    }

    /**
     * Clamps before drawing. For example, position 30000 with duration 120000 gives 25 percent.
     * Duration 0 shows time 0 and leaves the SeekBar alone. The math uses Long so the multiply by
     * 100 cannot overflow an Int.
     */
    override fun updateListRowProgressViews(holder: BaseViewHolder, positionMs: Int, durationMs: Int) {
        val total = durationMs.coerceAtLeast(0)
        val current = positionMs.coerceIn(0, if (total > 0) total else 0)
        holder.getView<TextView>(R.id.tvCurrent).text = TimeUtil.formatWaitTime_mmss(current.toLong())
        val sb = holder.getView<SeekBar>(R.id.seekBar)
        if (total > 0) {
            sb.progress = ((current.toLong() * 100L) / total.toLong()).toInt().coerceIn(0, 100)
        }
    }

    override fun setListRowPlayIcon(holder: BaseViewHolder, playing: Boolean) {
        holder.getView<ImageView>(R.id.ivPlay)
            .setImageResource(if (playing) R.drawable.icon_pause_full_24_32 else R.drawable.icon_play_full_24)
    }

    /**
     * Rebinds only the playing row, and does nothing when that record is not in the list.
     */
    private fun notifyListPlaybackRow() {
        val recordId = listPlaybackRecordId ?: return
        val pos = allRecords.indexOfFirst { it.id == recordId }
        if (pos >= 0) historyAdapter?.notifyItemChanged(pos)
    }

    /**
     * Clamps the index, then replaces any old player while keeping the row's state. Listeners are
     * attached before the data source is set, and preparation is asynchronous, so start happens in
     * onPrepared.
     */
    private fun startListPlayAtIndex(item: TranscriptionHistoryRecord, shouldAutoStart: Boolean) {
        if (listAudioPaths.isEmpty()) return
        listAudioIndex = listAudioIndex.coerceIn(0, listAudioPaths.lastIndex)
        val path = listAudioPaths.getOrNull(listAudioIndex) ?: return
        releaseListMediaOnly()
        val mp = MediaPlayer()
        listMediaPlayer = mp
        listShouldAutoStartOnPrepared = shouldAutoStart
        mp.setOnPreparedListener {
            listIsPrepared = true
            // The helper gets both the player's own duration and the file path to decide the
            // duration used for progress and seeking.
            listCurrentDurationMs = HistoryLocalAudioHelper.resolvePlaybackDurationMs(
                mediaPlayerDurationMs = it.duration,
                filePath = path,
            )
            notifyListPlaybackRow()
            if (listShouldAutoStartOnPrepared) {
                mp.start()
                listHandler.post(listProgressRunnable)
            }
        }
        // Draws the row as finished: full progress and a play icon. The player is kept and stays
        // prepared, so pressing play goes through toggleListRowPlay again.
        mp.setOnCompletionListener {
            listHandler.removeCallbacks(listProgressRunnable)
            val pos = allRecords.indexOfFirst { it.id == item.id }.takeIf { it >= 0 } ?: return@setOnCompletionListener
            val holder = binding.rvHistory.findViewHolderForAdapterPosition(pos) as? BaseViewHolder ?: return@setOnCompletionListener
            updateListRowProgressViews(holder, listCurrentDurationMs, listCurrentDurationMs)
            setListRowPlayIcon(holder, playing = false)
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mp.setOnErrorListener { _, _, _ ->
            listHandler.removeCallbacks(listProgressRunnable)
            // Tries the next candidate file. When none are left, it shows a toast and clears all
            // playback state.
            listAudioIndex += 1
            if (listAudioIndex < listAudioPaths.size) {
                startListPlayAtIndex(item, shouldAutoStart)
            } else {
                ToastUtil.show(getString(R.string.media_play_failed))
                releaseListRowPlayer()
                historyAdapter?.notifyDataSetChanged()
            }
            true
        }

        // runCatching is inline, so the return below leaves startListPlayAtIndex. Exceptions from
        // setting the source or from prepareAsync go to onFailure, which gives the same toast and
        // reset.
        runCatching {
            if (!HistoryLocalAudioHelper.applyLocalFileDataSource(mp, path)) {
                ToastUtil.show(getString(R.string.media_play_failed))
                releaseListRowPlayer()
                historyAdapter?.notifyDataSetChanged()
                return
            }
            mp.prepareAsync()
        }.onFailure {
            ToastUtil.show(getString(R.string.media_play_failed))
            releaseListRowPlayer()
            historyAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Acts only when this row owns a prepared player; any other call does nothing. Pausing stops
     * the tick and starting posts it, and only a visible row's icon is changed.
     */
    private fun toggleListRowPlay(item: TranscriptionHistoryRecord) {
        val mp = listMediaPlayer
        val recordId = listPlaybackRecordId
        if (mp == null || !listIsPrepared || recordId != item.id) return
        if (mp.isPlaying) {
            mp.pause()
            listHandler.removeCallbacks(listProgressRunnable)
            val pos = allRecords.indexOfFirst { it.id == item.id }
            if (pos >= 0) {
                val holder = binding.rvHistory.findViewHolderForAdapterPosition(pos) as? BaseViewHolder
                if (holder != null) setListRowPlayIcon(holder, playing = false)
            }
        } else {
            mp.start()
            listHandler.post(listProgressRunnable)
            val pos = allRecords.indexOfFirst { it.id == item.id }
            if (pos >= 0) {
                val holder = binding.rvHistory.findViewHolderForAdapterPosition(pos) as? BaseViewHolder
                if (holder != null) setListRowPlayIcon(holder, playing = true)
            }
        }
    }

    /**
     * Ignored in edit mode. A record with no playable file shows a toast. A second tap on the
     * prepared owning row toggles play and pause. Any other tap, including a tap while still
     * preparing, starts a fresh preparation with auto-start.
     */
    override fun onListIvPlayClick(item: TranscriptionHistoryRecord) {
        if (editMode) return
        val paths = resolveAudioPaths(item)
        if (paths.isEmpty()) {
            ToastUtil.show(getString(R.string.media_play_failed))
            return
        }
        if (listPlaybackRecordId == item.id && listMediaPlayer != null && listIsPrepared) {
            toggleListRowPlay(item)
        } else {
            // Another row owned the player, so it is reset and every row is redrawn to clear its
            // progress.
            listPlaybackRecordId?.takeIf { it != item.id }?.let {
                releaseListRowPlayer()
                historyAdapter?.notifyDataSetChanged()
            }
            listPlaybackRecordId = item.id
            listAudioPaths = paths
            listAudioIndex = 0
            listIsPrepared = false
            notifyListPlaybackRow()
            startListPlayAtIndex(item, shouldAutoStart = true)
        }
    }

    override fun isEditMode(): Boolean = editMode

    override fun isSelected(id: String): Boolean = selectedIds.contains(id)

    /**
     * The adapter reads these playback accessors while binding, to draw the owning row's icon and
     * progress.
     */
    override fun playbackRecordId(): String? = listPlaybackRecordId

    override fun listMediaPlayer(): MediaPlayer? = listMediaPlayer

    override fun listPrepared(): Boolean = listIsPrepared

    override fun listCurrentDurationMs(): Int = listCurrentDurationMs

    /** 列表不展示纯音频记录的预览文案 */
    override fun audioOnlyPreviewText(): String = ""

    /**
     * Playback is stopped before opening the detail page, so audio does not keep playing
     * underneath it.
     */
    override fun onHistoryItemClick(item: TranscriptionHistoryRecord) {
        if (editMode) {
            toggleSelected(item.id)
        } else {
            releaseListRowPlayer()
            historyAdapter?.notifyDataSetChanged()
            TranscriptionHistoryDetailActivity.start(this, item.id)
        }
    }

    /**
     * The first long press starts edit mode with that record selected. Later long presses act like
     * taps.
     */
    override fun onHistoryItemLongClick(item: TranscriptionHistoryRecord) {
        if (!editMode) enterEditMode(item.id) else toggleSelected(item.id)
    }

    /**
     * progress is a 0–100 percent value. For example, 25 with a 120000 ms duration seeks to 30000.
     * The call is ignored for other rows or before the duration is known. The tick restarts only
     * while playing, so a paused row stays where it was dragged.
     */
    override fun onSeekFromUser(item: TranscriptionHistoryRecord, holder: BaseViewHolder, progress: Int) {
        if (listPlaybackRecordId != item.id) return
        val mp = listMediaPlayer ?: return
        val total = listCurrentDurationMs.coerceAtLeast(0)
        if (total <= 0) return
        val target = ((progress.toLong() * total.toLong()) / 100L).toInt().coerceIn(0, total)
        mp.seekTo(target)
        updateListRowProgressViews(holder, target, total)
        listHandler.removeCallbacks(listProgressRunnable)
        if (mp.isPlaying) {
            listHandler.post(listProgressRunnable)
        }
    }

    /**
     * Only the first call builds the adapter and layout manager. Later calls change nothing.
     */
    private fun setupHistoryAdapterIfNeeded() {
        if (historyAdapter != null) return

        historyAdapter = TranscriptionHistoryListAdapter(this)
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        binding.rvHistory.adapter = historyAdapter
    }

    /**
     * Stops playback so no row shows progress while selecting. Selection starts with just the
     * long-pressed record.
     */
    private fun enterEditMode(firstSelectedId: String) {
        releaseListRowPlayer()
        editMode = true
        selectedIds.clear()
        selectedIds.add(firstSelectedId)
        binding.llEditBar.visibility = View.VISIBLE
        updateSelectAllUi()
        applyHeaderActionsVisibility()
        historyAdapter?.notifyDataSetChanged()
    }

    /**
     * Removing the last selected id does not leave edit mode; Delete then does nothing because of
     * the check in confirmDeleteSelected.
     */
    private fun toggleSelected(id: String) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id)
        } else {
            selectedIds.add(id)
        }
        historyAdapter?.notifyDataSetChanged()
        updateSelectAllUi()
    }

    private fun exitEditMode() {
        editMode = false
        selectedIds.clear()
        binding.llEditBar.visibility = View.GONE
        applyHeaderActionsVisibility()
        historyAdapter?.notifyDataSetChanged()
    }

    /**
     * Shows the checked icon only when every current record is selected.
     */
    private fun updateSelectAllUi() {
        val allSelected = isAllCurrentRecordsSelected()
        binding.ivSelectAllCheck.setImageResource(
            if (allSelected) R.drawable.icon_circle_fill_24_sel else R.drawable.icon_circle_fill_24_not_1b34
        )
    }

    /**
     * When everything is selected it clears the selection; otherwise it selects every record.
     */
    private fun toggleSelectAll() {
        if (!editMode) return
        val ids = allRecords.map { it.id }
        if (ids.isEmpty()) return

        if (isAllCurrentRecordsSelected()) {
            selectedIds.clear()
        } else {
            selectedIds.clear()
            selectedIds.addAll(ids)
        }
        historyAdapter?.notifyDataSetChanged()
        updateSelectAllUi()
    }

    /**
     * Returns false for an empty list, so an empty page never shows "all selected".
     */
    private fun isAllCurrentRecordsSelected(): Boolean {
        val ids = allRecords.map { it.id }
        return ids.isNotEmpty() && selectedIds.containsAll(ids)
    }

    /**
     * Runs after each reload, so ids of deleted records do not stay selected.
     */
    private fun syncSelectionWithRecords() {
        if (!editMode) return
        val ids = allRecords.map { it.id }.toMutableSet()
        selectedIds.retainAll(ids)
        if (selectedIds.isEmpty()) {
            exitEditMode()
            return
        }
        updateSelectAllUi()
    }

    /**
     * The count in the message is taken when the dialog opens. On confirm the selection as it is
     * at that moment is deleted. Delete must come before exitEditMode, because exitEditMode clears
     * selectedIds.
     */
    private fun confirmDeleteSelected() {
        if (!editMode || selectedIds.isEmpty()) return
        val count = selectedIds.size
        XPopup.Builder(this).asCustom(
            PopupAlert(this).apply {
                setTitle(getString(R.string.delete_record_title))
                setContent(getString(R.string.delete_selected_records_message, count))
                setCancelText(getString(R.string.cancel))
                setConfirmText(getString(R.string.delete))
                setListener(object : PopupAlert.CommPopupListener {
                    override fun onConfirm() {
                        TranscriptionHistoryStorage.deleteByIds(this@TranscriptionHistoryActivity, selectedIds)
                        exitEditMode()
                        reloadHistory()
                    }

                    override fun onCancel() {
                        // no-op
                    }
                })
            },
        ).show()
    }

    /**
     * Does nothing with no records, and leaves edit mode before opening search.
     */
    private fun openSearch() {
        if (!hasRecords()) return
        exitEditMode()
        TranscriptionSearchActivity.start(this)
    }

    override fun initEvent() {
        binding.btnBack.setOnClickListener { finish() }
        // The checks run in this order: Bluetooth state, then network, then the capture conflict
        // guard. Each failure stops the flow early. The mic gate page opens only in the
        // AiDisplayManager callback.
        binding.btnStartRecording.setOnClickListener {
            if (!BleUtils.checkState(this)) return@setOnClickListener
            if (!ActivityUtils.isNetworkAvailable(this)) {
                ToastUtil.show(getString(R.string.network_unavailable_hint))
                return@setOnClickListener
            }
            if (CaptureConflictGuard.isCaptureBusy()) {
                CaptureConflictGuard.showCaptureBusyToast(this)
                return@setOnClickListener
            }
            AiDisplayManager.stopForFeatureEntry(source = "TranscriptionHistoryActivity.btnStartRecording") {
                VoiceFeatureMicGateActivity.startTranscriptionManual(this)
            }
        }
        binding.btnSetting.setOnClickListener { SpeechTranscriptionSettingActivity.start(this) }
        binding.btnSearch.setOnClickListener { openSearch() }
        binding.btnSelectAll.setOnClickListener { toggleSelectAll() }
        binding.btnCancel.setOnClickListener { exitEditMode() }
        binding.btnDelete.setOnClickListener { confirmDeleteSelected() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 6022 causes a reload. Other results are ignored.
        if (requestCode == 6022) {
            reloadHistory()
        }
    }

    /**
     * Drops the delayed refresh and pauses playback without releasing it. onResume reloads and
     * schedules again if needed.
     */
    override fun onStop() {
        listHandler.removeCallbacks(pendingHistoryRefreshRunnable)
        pauseListPlaybackForBackground()
        super.onStop()
    }

    override fun onDestroy() {
        // Unregisters first, so no event arrives during teardown. Then the player and row state
        // are released.
        EventBus.getDefault().unregister(this)
        releaseListRowPlayer()
        super.onDestroy()
    }

    companion object {
        /** 保存可能仍在异步刷盘时，延迟再刷一次列表 */
        private const val HISTORY_REFRESH_DELAY_MS: Long = 2000L

        /**
         * @param pendingTimeoutHasContent 非 null 表示转写会话已因超时结束，进入列表页后展示提示。
         */
        @JvmStatic
        fun start(context: Context, pendingTimeoutHasContent: Boolean? = null) {
            // With null no extras are added. With a value, both the flag and the content hint are
            // set, and onResume reads and clears them.
            val intent = Intent(context, TranscriptionHistoryActivity::class.java).apply {
                if (pendingTimeoutHasContent != null) {
                    putExtra(EXTRA_PENDING_SESSION_TIMEOUT, true)
                    putExtra(EXTRA_PENDING_SESSION_TIMEOUT_HAS_CONTENT, pendingTimeoutHasContent)
                }
            }
            context.startActivity(intent)
        }

        /**
         * Intent extra keys. onResume removes them after reading, so a later resume does not show
         * the timeout feedback again.
         */
        const val EXTRA_PENDING_SESSION_TIMEOUT = "TranscriptionHistoryActivity.pending_session_timeout"
        const val EXTRA_PENDING_SESSION_TIMEOUT_HAS_CONTENT =
            "TranscriptionHistoryActivity.pending_session_timeout_has_content"
    }
}
