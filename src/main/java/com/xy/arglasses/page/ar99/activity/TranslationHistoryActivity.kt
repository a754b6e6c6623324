/*
 * Lists saved translation records and plays a record's audio inline in its row. Records are
 * reloaded from TranslationHistoryStorage on each resume, and when none remain the page hands over
 * to TranslationActivity and closes. One MediaPlayer serves the whole list and is tied to
 * listPlaybackRecordId. The adapter reads play state, progress and selection back through the Host
 * methods, so each state change here is followed by an adapter notify. A long press enters a
 * multi-select edit mode whose selected ids feed a confirmed delete.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.audio.HistoryLocalAudioHelper
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityTranslationHistoryBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.CaptureConflictGuard
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.ar99.adapter.TranslationHistoryListAdapter
import com.xy.arglasses.page.ar99.translate.TranslationHistoryRecord
import com.xy.arglasses.page.ar99.translate.TranslationHistoryStorage
import com.xy.arglasses.page.ar99.translate.TranslationViewModel
import com.xy.arglasses.page.commonActivity.AiDisplayManager
import com.xy.arglasses.page.commonActivity.TranslationActivity
import com.xy.arglasses.page.commonActivity.VoiceFeatureMicGateActivity

/**
 * 同声传译记录页：有翻译记录时的入口。
 * 列表播放原音频；点击进入详情；长按进入多选删除；可搜索、设置语言并开始新的翻译。
 */
class TranslationHistoryActivity :
    BaseActivity<ActivityTranslationHistoryBinding, TranslationViewModel>(),
    TranslationHistoryListAdapter.Host {

    private var editMode = false
    /**
     * Ids chosen in edit mode. Each reload prunes them to ids that still exist.
     */
    private val selectedIds = mutableSetOf<String>()
    private val allRecords = mutableListOf<TranslationHistoryRecord>()
    private var historyAdapter: TranslationHistoryListAdapter? = null
    private val listHandler = Handler(Looper.getMainLooper())
    /**
     * The list's single player and the id of the record it plays. releaseListRowPlayer sets both
     * to null together.
     */
    private var listMediaPlayer: MediaPlayer? = null
    private var listPlaybackRecordId: String? = null
    /**
     * Becomes true only in the prepared callback. Until then, a tap on the same row starts
     * preparation over with a new player.
     */
    private var listIsPrepared = false
    /**
     * Duration used for progress maths. It stays 0 until the player is prepared.
     */
    private var listCurrentDurationMs = 0

    /**
     * Refreshes the playing row every 200 ms. It stops re-posting itself once the player is gone
     * or paused.
     */
    private val listProgressRunnable = object : Runnable {
        override fun run() {
            val mp = listMediaPlayer ?: return
            if (!mp.isPlaying) return
            // The holder is null while the row is scrolled off screen. The timer keeps running and
            // picks the row up again when it returns.
            playbackRowHolder()?.let { holder ->
                updateListRowProgressViews(holder, mp.currentPosition, listCurrentDurationMs)
            }
            listHandler.postDelayed(this, 200L)
        }
    }

    override fun getViewBinding(): ActivityTranslationHistoryBinding =
        ActivityTranslationHistoryBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<TranslationViewModel> = TranslationViewModel::class.java

    override fun initView() {
        super.initView()
        historyAdapter = TranslationHistoryListAdapter(this)
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        binding.rvHistory.adapter = historyAdapter
        applyBottomSafeMargin(binding.btnStartTranslation)
        applyBottomSafePadding(binding.llEditBar)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up renames and deletions made on the detail or search
        // pages.
        reloadHistory()
    }

    private fun reloadHistory() {
        allRecords.clear()
        allRecords.addAll(TranslationHistoryStorage.load(this))
        // With no records left, the hub without history takes over.
        if (allRecords.isEmpty()) {
            releaseListRowPlayer()
            TranslationActivity.start(this)
            finish()
            return
        }
        // If the playing record was deleted elsewhere, its player is released.
        if (listPlaybackRecordId != null && allRecords.none { it.id == listPlaybackRecordId }) {
            releaseListRowPlayer()
        }
        if (editMode) {
            // If none of the selected records survive, edit mode ends.
            selectedIds.retainAll(allRecords.map { it.id }.toSet())
            if (selectedIds.isEmpty()) exitEditMode() else updateSelectAllUi()
        }
        binding.tvHistoryEmpty.visibility = View.GONE
        binding.rvHistory.visibility = View.VISIBLE
        historyAdapter?.setList(allRecords)
    }

    override fun isEditMode(): Boolean = editMode

    override fun hasRecords(): Boolean = allRecords.isNotEmpty()

    override fun isSelected(id: String): Boolean = selectedIds.contains(id)

    override fun playbackRecordId(): String? = listPlaybackRecordId

    override fun idleDurationLabel(item: TranslationHistoryRecord): String {
        // Uses the stored duration first, then the duration read from the audio file, and "--:--"
        // when neither gives a positive value. For example, 65000 ms gives "01:05".
        if (item.audioDurationMs > 0) return TimeUtil.formatWaitTime_mmss(item.audioDurationMs)
        val path = HistoryLocalAudioHelper.resolvePlaybackPath(item.audioFilePath) ?: return "--:--"
        val durationMs = HistoryLocalAudioHelper.extractDurationMsFromFile(path)
        return if (durationMs > 0) TimeUtil.formatWaitTime_mmss(durationMs) else "--:--"
    }

    override fun listPrepared(): Boolean = listIsPrepared

    override fun listCurrentDurationMs(): Int = listCurrentDurationMs

    override fun listMediaPlayer(): MediaPlayer? = listMediaPlayer

    override fun updateListRowProgressViews(holder: BaseViewHolder, currentMs: Int, durationMs: Int) {
        val total = durationMs.coerceAtLeast(0)
        // Current time is clamped to the total. With total 60000, a current of 70000 becomes 60000
        // and progress 100, while 15000 gives 25. When the total is 0, only the time text changes.
        val current = currentMs.coerceIn(0, total)
        holder.getView<TextView>(R.id.tvCurrent).text = TimeUtil.formatWaitTime_mmss(current.toLong())
        if (total > 0) {
            holder.getView<SeekBar>(R.id.seekBar).progress =
                ((current.toLong() * 100L) / total.toLong()).toInt().coerceIn(0, 100)
        }
    }

    override fun setListRowPlayIcon(holder: BaseViewHolder, playing: Boolean) {
        holder.getView<ImageView>(R.id.ivPlay)
            .setImageResource(if (playing) R.drawable.icon_pause_full_24_32 else R.drawable.icon_play_full_24)
    }

    override fun onListIvPlayClick(item: TranslationHistoryRecord) {
        val mp = listMediaPlayer
        // A tap on the row that is already prepared toggles between pause and resume. Any other
        // tap sets up a new player.
        if (listPlaybackRecordId == item.id && mp != null && listIsPrepared) {
            if (mp.isPlaying) {
                mp.pause()
                listHandler.removeCallbacks(listProgressRunnable)
            } else {
                mp.start()
                listHandler.post(listProgressRunnable)
            }
            playbackRowHolder()?.let { setListRowPlayIcon(it, mp.isPlaying) }
            return
        }
        val path = HistoryLocalAudioHelper.resolvePlaybackPath(item.audioFilePath)
        if (path == null) {
            ToastUtil.show(getString(R.string.media_play_failed))
            return
        }
        releaseListRowPlayer()
        // The id is already cleared here, so a full refresh resets the previously playing row's
        // icon and progress.
        historyAdapter?.notifyDataSetChanged()
        listPlaybackRecordId = item.id
        val player = MediaPlayer()
        listMediaPlayer = player
        player.setOnPreparedListener {
            listIsPrepared = true
            listCurrentDurationMs = HistoryLocalAudioHelper.resolvePlaybackDurationMs(
                mediaPlayerDurationMs = it.duration,
                filePath = path,
            )
            it.start()
            notifyListPlaybackRow()
            listHandler.post(listProgressRunnable)
        }
        // The player and id are kept after completion, so the next tap on this row calls start and
        // plays the audio again from its beginning.
        player.setOnCompletionListener {
            listHandler.removeCallbacks(listProgressRunnable)
            playbackRowHolder()?.let { holder ->
                updateListRowProgressViews(holder, listCurrentDurationMs, listCurrentDurationMs)
                setListRowPlayIcon(holder, playing = false)
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener { _, _, _ ->
            ToastUtil.show(getString(R.string.media_play_failed))
            releaseListRowPlayer()
            historyAdapter?.notifyDataSetChanged()
            true
        }
        // A false result from applyLocalFileDataSource, or any exception, counts as a failed
        // start. prepareAsync runs only after the data source was set.
        val started = runCatching {
            HistoryLocalAudioHelper.applyLocalFileDataSource(player, path) && run { player.prepareAsync(); true }
        }.getOrDefault(false)
        if (!started) {
            ToastUtil.show(getString(R.string.media_play_failed))
            releaseListRowPlayer()
        }
        // After a failed start the id has been cleared, so no row matches and nothing is notified.
        notifyListPlaybackRow()
    }

    override fun onSeekFromUser(item: TranslationHistoryRecord, holder: BaseViewHolder, progress: Int) {
        if (listPlaybackRecordId != item.id) return
        val mp = listMediaPlayer ?: return
        val total = listCurrentDurationMs
        if (total <= 0) return
        // For example, progress 25 with a total of 60000 seeks to 15000 ms. Seeks are ignored for
        // other rows and before the duration is known.
        val target = ((progress.toLong() * total.toLong()) / 100L).toInt().coerceIn(0, total)
        mp.seekTo(target)
        updateListRowProgressViews(holder, target, total)
    }

    override fun onHistoryItemClick(item: TranslationHistoryRecord) {
        if (editMode) {
            toggleSelected(item.id)
        } else {
            // Stops list playback before opening the detail page.
            releaseListRowPlayer()
            TranslationHistoryDetailActivity.start(this, item.id)
        }
    }

    override fun onHistoryItemLongClick(item: TranslationHistoryRecord) {
        // The first long press enters edit mode with that row selected. Later long presses toggle
        // rows like taps do.
        if (!editMode) enterEditMode(item.id) else toggleSelected(item.id)
    }

    private fun playbackRowHolder(): BaseViewHolder? {
        // Adapter positions are assumed to follow allRecords, the list passed to setList. The
        // result is null when no record is playing or its row is not laid out.
        val pos = allRecords.indexOfFirst { it.id == listPlaybackRecordId }.takeIf { it >= 0 } ?: return null
        return binding.rvHistory.findViewHolderForAdapterPosition(pos) as? BaseViewHolder
    }

    private fun notifyListPlaybackRow() {
        val pos = allRecords.indexOfFirst { it.id == listPlaybackRecordId }
        if (pos >= 0) historyAdapter?.notifyItemChanged(pos)
    }

    private fun releaseListRowPlayer() {
        // Callbacks are removed first so the runnable cannot touch a released player. stop and
        // isPlaying can throw IllegalStateException in some player states, so each call is wrapped
        // in runCatching.
        listHandler.removeCallbacks(listProgressRunnable)
        listMediaPlayer?.let { mp ->
            runCatching { if (mp.isPlaying) mp.stop() }
            runCatching { mp.release() }
        }
        listMediaPlayer = null
        listPlaybackRecordId = null
        listIsPrepared = false
        listCurrentDurationMs = 0
    }

    private fun enterEditMode(firstSelectedId: String) {
        // Entering edit mode stops inline playback.
        releaseListRowPlayer()
        editMode = true
        selectedIds.clear()
        selectedIds.add(firstSelectedId)
        applyEditModeUi()
    }

    private fun exitEditMode() {
        editMode = false
        selectedIds.clear()
        applyEditModeUi()
    }

    private fun applyEditModeUi() {
        binding.llEditBar.visibility = if (editMode) View.VISIBLE else View.GONE
        binding.btnSearch.visibility = if (editMode) View.GONE else View.VISIBLE
        binding.btnSetting.visibility = if (editMode) View.GONE else View.VISIBLE
        binding.btnStartTranslation.visibility = if (editMode) View.GONE else View.VISIBLE
        updateSelectAllUi()
        historyAdapter?.notifyDataSetChanged()
    }

    private fun toggleSelected(id: String) {
        // remove returns false when the id was absent, and then it is added, which toggles it.
        if (!selectedIds.remove(id)) selectedIds.add(id)
        updateSelectAllUi()
        historyAdapter?.notifyDataSetChanged()
    }

    /**
     * This is false for an empty list, even though the empty selection contains all of its ids.
     */
    private fun isAllSelected(): Boolean = allRecords.isNotEmpty() && selectedIds.containsAll(allRecords.map { it.id })

    private fun updateSelectAllUi() {
        binding.ivSelectAllCheck.setImageResource(
            if (isAllSelected()) R.drawable.icon_circle_fill_24_sel else R.drawable.icon_circle_fill_24_not_1b34
        )
    }

    private fun toggleSelectAll() {
        if (!editMode) return
        val allSelected = isAllSelected()
        selectedIds.clear()
        // If every record was selected, the selection is cleared. Otherwise every record is
        // selected.
        if (!allSelected) selectedIds.addAll(allRecords.map { it.id })
        updateSelectAllUi()
        historyAdapter?.notifyDataSetChanged()
    }

    private fun confirmDeleteSelected() {
        if (!editMode || selectedIds.isEmpty()) return
        // The message shows how many records are selected. On confirm, the selected ids are
        // deleted, edit mode ends and the list reloads, which closes the page if no records
        // remain.
        showPopupAlert(
            title = getString(R.string.delete_record_title),
            content = getString(R.string.delete_selected_records_message, selectedIds.size),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.delete),
            onConfirm = {
                TranslationHistoryStorage.deleteByIds(this, selectedIds.toList())
                exitEditMode()
                reloadHistory()
            }
        )
    }

    override fun initEvent() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnStartTranslation.setOnClickListener {
            // Starting a new translation needs the glasses check to pass and no other capture to
            // be running. Any AI display is stopped before the microphone gate page opens.
            if (!BleUtils.checkState(this)) return@setOnClickListener
            if (CaptureConflictGuard.isCaptureBusy()) {
                CaptureConflictGuard.showCaptureBusyToast(this)
                return@setOnClickListener
            }
            AiDisplayManager.stopForFeatureEntry(source = "TranslationHistoryActivity.btnStartTranslation") {
                VoiceFeatureMicGateActivity.startTranslationManual(this)
            }
        }
        binding.btnSetting.setOnClickListener {
            // The saved input and output language codes seed the settings page.
            TranslationSettingActivity.startForResult(
                this,
                SpHelper.getString("translation_input_language_code"),
                SpHelper.getString("translation_output_language_code"),
                REQUEST_TRANSLATION_SETTING
            )
        }
        binding.btnSearch.setOnClickListener {
            // Leaving for search also ends edit mode.
            exitEditMode()
            TranslationSearchActivity.start(this)
        }
        binding.btnSelectAll.setOnClickListener { toggleSelectAll() }
        binding.btnCancel.setOnClickListener { exitEditMode() }
        binding.btnDelete.setOnClickListener { confirmDeleteSelected() }
    }

    override fun onStop() {
        // The player is only paused here, keeping its position, so tapping its row on return
        // resumes it.
        listMediaPlayer?.let { mp -> runCatching { if (mp.isPlaying) mp.pause() } }
        listHandler.removeCallbacks(listProgressRunnable)
        super.onStop()
    }

    override fun onDestroy() {
        // The player is released on destroy so its native resources are freed.
        releaseListRowPlayer()
        super.onDestroy()
    }

    companion object {
        /**
         * Request code for the translation settings page.
         */
        private const val REQUEST_TRANSLATION_SETTING = 6013

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TranslationHistoryActivity::class.java))
        }
    }
}
