/*
 * Lets the user search an audio list handed over by the caller, play one file at a time, seek
 * within it, and open its detail page. The full list is read once from the intent into allMedia,
 * and every change to the search text filters it by file name into the adapter. Taps on a row's
 * play button go through togglePlay, which either pauses or resumes the loaded file or calls
 * startPlay to prepare a new one asynchronously. mediaPlayer, currentPlayPath, currentDurationMs,
 * isPreparing and autoStartWhenPrepared describe that one file, and stopAndReleasePlayer resets
 * all of them together. When the detail page reports a deletion, the matching items are removed
 * and the filter runs again.
 */
package com.xy.arglasses.page.commonActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.view.NoAnimationItemAnimator
import com.xy.arglasses.databinding.ActivityAudioSearchBinding
import com.xy.arglasses.device.bt.db.Media
import com.xy.arglasses.page.media.AudioRecordListAdapter

class AudioSearchActivity :
    BaseActivity<ActivityAudioSearchBinding, CommonViewModel>() {

    /** 全量音频列表（从上一页传入），用于本地过滤 */
    private val allMedia = arrayListOf<Media>()

    private val audioAdapter = AudioRecordListAdapter()

    /**
     * The only player on this page. It is null when nothing is loaded, is replaced by startPlay
     * and is cleared by stopAndReleasePlayer.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Path of the file the player holds. A tapped row with the same path is paused or resumed; any
     * other path starts a new player.
     */
    private var currentPlayPath: String? = null
    /**
     * Set in onPrepared and 0 until then, so a seek on a file that is still preparing is clamped
     * to 0.
     */
    private var currentDurationMs: Int = 0
    /**
     * True from prepareAsync until onPrepared fires, or until the player is released.
     */
    private var isPreparing: Boolean = false
    /**
     * Flipped by each toggle on the loaded file while it prepares. Two such toggles leave it true
     * and the file starts when ready; one leaves it false and the row stays paused at 0.
     */
    private var autoStartWhenPrepared: Boolean = true
    /**
     * Time of the last accepted play/pause tap, kept for the 300 ms debounce in initEvent.
     */
    private var lastPlayPauseClickAt: Long = 0L
    /**
     * Bound to the main looper, so progressRunnable runs on the UI thread and can touch row views.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * The detail page reports a deletion through these extras. A result that is not OK, or has
     * both extras blank, changes nothing.
     */
    private val detailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        val deletedPath = result.data?.getStringExtra("extra_deleted_file_path")
        val deletedFname = result.data?.getStringExtra("extra_deleted_fname")

        if (deletedPath.isNullOrBlank() && deletedFname.isNullOrBlank()) return@registerForActivityResult

        // 从内存列表和适配器列表中移除已删除的项，并刷新可见结果
        removeDeletedMedia(deletedPath, deletedFname)
    }

    /**
     * Polls the player every 200 ms and reposts itself only while it is playing, so the loop ends
     * on its own after a pause or completion. It also exits once release has cleared the player or
     * the path.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            val mp = mediaPlayer ?: return
            val path = currentPlayPath ?: return
            // MediaPlayer getters throw IllegalStateException in some states, so a failure falls
            // back to 0 or false instead of crashing the loop.
            val pos = runCatching { mp.currentPosition }.getOrDefault(0)
            val playing = runCatching { mp.isPlaying }.getOrDefault(false)
            updateVisiblePlayingRowProgress(pos, currentDurationMs)
            if (playing) uiHandler.postDelayed(this, 200L)
        }
    }

    override fun getViewBinding(): ActivityAudioSearchBinding {
        return ActivityAudioSearchBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java
    override fun transparentNavigationBars(): Boolean = false

    override fun initView() {
        super.initView()

        // Read once. All later filtering and deletion work on this copy.
        allMedia.addAll(readMediaListFromIntent())

        binding.rvResults.itemAnimator = NoAnimationItemAnimator()
        binding.rvResults.layoutManager = LinearLayoutManager(this)
        binding.rvResults.adapter = audioAdapter

        audioAdapter.selectMode = false
        audioAdapter.onItemLongPress = null
        // An empty search box gives an empty result list, so the page opens showing llEmpty.
        applyFilter(binding.etSearch.text?.toString().orEmpty())
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
            override fun onRightClick(titleBar: TitleBar?) {}
        })

        binding.ivClear.setOnClickListener {
            // setText triggers afterTextChanged, which runs applyFilter with an empty query and
            // hides the results.
            binding.etSearch.setText("")
            binding.ivClear.visibility = View.GONE
        }

        binding.etSearch.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                val text = s?.toString().orEmpty()
                binding.ivClear.visibility =
                    if (text.isNotBlank()) View.VISIBLE else View.GONE
                applyFilter(text)
            }
        })

        audioAdapter.addChildClickViewIds(R.id.btnPlayPause, R.id.rootView)
        audioAdapter.setOnItemChildClickListener { adapter, view, position ->
            val media = adapter.data.getOrNull(position) as? Media ?: return@setOnItemChildClickListener
            val path = media.filePath
            if (path.isNullOrBlank()) return@setOnItemChildClickListener

            when (view.id) {
                R.id.rootView -> {
                    detailLauncher.launch(AudioDetailActivity.getIntent(this, media))
                }

                R.id.btnPlayPause -> {
                    val now = SystemClock.elapsedRealtime()
                    // Debounce example: a tap at 1000 ms is accepted, one at 1250 ms is dropped
                    // (250 < 300), and one at 1300 ms is accepted.
                    if (now - lastPlayPauseClickAt < 300L) return@setOnItemChildClickListener
                    lastPlayPauseClickAt = now
                    // While the tapped file is still preparing, taps on it from this path are
                    // ignored.
                    if (path == currentPlayPath && isPreparing) return@setOnItemChildClickListener
                    togglePlay(path)
                }
            }
        }

        // Seeks apply only to the loaded file and are clamped to its duration. A drag to 90000 on
        // a 60000 ms file seeks to 60000.
        audioAdapter.onSeekTo = setOnSeekTo@{ item, progress ->
            val pos = progress.toInt()
            val path = item.filePath ?: return@setOnSeekTo
            if (path != currentPlayPath) return@setOnSeekTo
            mediaPlayer?.seekTo(pos.coerceIn(0, currentDurationMs))
        }
    }

    override fun onDestroy() {
        // Releasing before super stops the player and removes the pending progress callback.
        stopAndReleasePlayer()
        super.onDestroy()
    }

    // ─── 列表读取 ──────────────────────────────────────────────────────────────────
    @Suppress("UNCHECKED_CAST")
    private fun readMediaListFromIntent(): List<Media> {
        // From API 33, the class-typed overload is used and the untyped one is deprecated.
        val list = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_MEDIA_LIST, ArrayList::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_MEDIA_LIST)
        }
        // A missing extra or one of another type gives an empty list.
        return (list as? ArrayList<Media>)
            ?.toList()
            .orEmpty()
    }

    // ─── 过滤 ──────────────────────────────────────────────────────────────────────
    private fun applyFilter(query: String) {
        // The query is trimmed, so a blank query shows nothing rather than the full list.
        val keyword = query.trim()
        val result = if (keyword.isEmpty()) {
            emptyList()
        } else {
            // Case-insensitive substring match on fname, and items with a null fname never match.
            // For example, "rec" matches "Record_01".
            allMedia.filter { it.fname?.contains(keyword, ignoreCase = true) == true }
        }
        audioAdapter.setList(result)
        val isEmpty = result.isEmpty()
        binding.rvResults.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.llEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    // ─── 删除处理 ──────────────────────────────────────────────────────────────────────

    /**
     * 收到详情页删除结果后，从内存列表和适配器中移除对应项，并刷新可见结果。
     */
    private fun removeDeletedMedia(deletedPath: String?, deletedFname: String?) {
        // The path is the match key when present; fname is used only when the path is blank.
        val matchByPath = !deletedPath.isNullOrBlank()

        // 若当前正在播放的文件被删除，停止播放
        val stopIfPlaying = currentPlayPath != null && (
            (matchByPath && currentPlayPath == deletedPath) ||
            (!matchByPath && !deletedFname.isNullOrBlank() &&
                audioAdapter.data.any { it.filePath == currentPlayPath && it.fname == deletedFname })
        )

        // Every match is removed, so several items sharing a deleted fname all go.
        allMedia.removeAll { m ->
            if (matchByPath) m.filePath == deletedPath
            else !deletedFname.isNullOrBlank() && m.fname == deletedFname
        }

        // Stopping before refiltering means the removed row's playback state is cleared first.
        if (stopIfPlaying) stopAndReleasePlayer()

        // 刷新过滤结果（重新基于当前搜索词过滤，确保列表同步）
        applyFilter(binding.etSearch.text?.toString().orEmpty())
    }

    // ─── 播放相关 ──────────────────────────────────────────────────────────────────

    private fun togglePlay(path: String) {
        val mp = mediaPlayer

        if (currentPlayPath == path && mp != null) {
            if (isPreparing) {
                // The row keeps showing its preparing state. Only the pending decision to start
                // once ready changes.
                autoStartWhenPrepared = !autoStartWhenPrepared
                audioAdapter.updatePlayback(
                    path,
                    AudioRecordListAdapter.PlaybackState(
                        durationMs = currentDurationMs,
                        positionMs = 0,
                        isPlaying = false,
                        isPreparing = true
                    )
                )
                return
            }

            val isPlaying = runCatching { mp.isPlaying }.getOrDefault(false)
            if (isPlaying) {
                runCatching { mp.pause() }
                // Polling stops while paused. The position snapshot below keeps the row's progress
                // where playback stopped.
                uiHandler.removeCallbacks(progressRunnable)
                val cur = runCatching { mp.currentPosition }.getOrDefault(0)
                audioAdapter.updatePlayback(
                    path,
                    AudioRecordListAdapter.PlaybackState(
                        durationMs = currentDurationMs,
                        positionMs = cur,
                        isPlaying = false,
                        isPreparing = false
                    )
                )
            } else {
                runCatching { mp.start() }
                val cur = runCatching { mp.currentPosition }.getOrDefault(0)
                audioAdapter.updatePlayback(
                    path,
                    AudioRecordListAdapter.PlaybackState(
                        durationMs = currentDurationMs,
                        positionMs = cur,
                        isPlaying = true,
                        isPreparing = false
                    )
                )
                // Removing before posting prevents two polling loops, each rescheduling every 200
                // ms.
                uiHandler.removeCallbacks(progressRunnable)
                uiHandler.post(progressRunnable)
            }
        } else {
            startPlay(path)
        }
    }

    private fun startPlay(path: String) {
        // The previous player is released first, which also clears the old row's playback display
        // through updatePlayback(null, null).
        stopAndReleasePlayer()
        currentPlayPath = path
        currentDurationMs = 0
        isPreparing = true
        autoStartWhenPrepared = true

        audioAdapter.updatePlayback(
            path,
            AudioRecordListAdapter.PlaybackState(
                durationMs = 0,
                positionMs = 0,
                isPlaying = false,
                isPreparing = true
            )
        )

        val player = MediaPlayer()
        mediaPlayer = player
        player.setOnPreparedListener { mp ->
            currentDurationMs = runCatching { mp.duration }.getOrDefault(0).coerceAtLeast(0)
            isPreparing = false
            if (autoStartWhenPrepared) {
                runCatching { mp.start() }
                audioAdapter.updatePlayback(
                    path,
                    AudioRecordListAdapter.PlaybackState(
                        durationMs = currentDurationMs,
                        positionMs = 0,
                        isPlaying = true,
                        isPreparing = false
                    )
                )
                uiHandler.removeCallbacks(progressRunnable)
                uiHandler.post(progressRunnable)
            } else {
                audioAdapter.updatePlayback(
                    path,
                    AudioRecordListAdapter.PlaybackState(
                        durationMs = currentDurationMs,
                        positionMs = 0,
                        isPlaying = false,
                        isPreparing = false
                    )
                )
            }
        }
        // The player is kept after completion, so the next toggle on this path goes through
        // togglePlay's resume branch.
        player.setOnCompletionListener {
            uiHandler.removeCallbacks(progressRunnable)
            val p = currentPlayPath ?: return@setOnCompletionListener
            audioAdapter.updatePlayback(
                p,
                AudioRecordListAdapter.PlaybackState(
                    durationMs = currentDurationMs,
                    positionMs = currentDurationMs,
                    isPlaying = false,
                    isPreparing = false
                )
            )
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener { _, _, _ ->
            ToastUtil.show(getString(R.string.media_play_failed))
            stopAndReleasePlayer()
            true
        }
        // setDataSource can throw for an unreadable path. Any failure shows a toast and resets the
        // player state.
        runCatching {
            player.setDataSource(path)
            player.prepareAsync()
        }.onFailure {
            ToastUtil.show(getString(R.string.media_play_failed))
            stopAndReleasePlayer()
        }
    }

    /**
     * 只更新搜索页当前可见的播放行。
     */
    private fun updateVisiblePlayingRowProgress(positionMs: Int, durationMs: Int) {
        val path = currentPlayPath ?: return
        val index = audioAdapter.data.indexOfFirst { it.filePath == path }
        if (index < 0) return
        // A row that is not currently bound, for example one scrolled off screen, returns here and
        // is not touched.
        val holder = binding.rvResults.findViewHolderForAdapterPosition(index) ?: return
        val root = holder.itemView
        val sb = root.findViewById<android.widget.SeekBar>(R.id.seekBar) ?: return
        val tvCurrent = root.findViewById<android.widget.TextView>(R.id.tvCurrent) ?: return
        val tvDuration = root.findViewById<android.widget.TextView>(R.id.tvDuration) ?: return

        val dur = durationMs.coerceAtLeast(0)
        // Position is clamped into 0..duration, so 65000 on a 60000 ms file shows 60000. Nothing
        // is updated while the duration is 0.
        val pos = positionMs.coerceIn(0, if (dur > 0) dur else 0)
        if (dur > 0) {
            // Each SeekBar property is written only when it changes, which avoids redundant
            // redraws on every 200 ms tick.
            if (!sb.isEnabled) sb.isEnabled = true
            if (sb.max != dur) sb.max = dur
            if (sb.progress != pos) sb.progress = pos
            tvCurrent.text = com.xy.arglasses.device.bt.util.TimeUtil.formatAudioDuration(pos)
            tvDuration.text = com.xy.arglasses.device.bt.util.TimeUtil.formatAudioDuration(dur)
        }
    }

    private fun stopAndReleasePlayer() {
        // The callback is removed first so polling cannot touch a player that is being released.
        uiHandler.removeCallbacks(progressRunnable)
        isPreparing = false
        autoStartWhenPrepared = true
        mediaPlayer?.let { player ->
            runCatching { player.stop() }
            runCatching { player.release() }
        }
        mediaPlayer = null
        currentPlayPath = null
        currentDurationMs = 0
        // Clears the playing-row display in the adapter.
        audioAdapter.updatePlayback(null, null)
    }

    companion object {
        private const val EXTRA_MEDIA_LIST = "extra_media_list"

        /**
         * The list is passed as a Serializable extra under EXTRA_MEDIA_LIST, where
         * readMediaListFromIntent reads it.
         */
        fun start(context: Context, mediaList: ArrayList<Media>) {
            val intent = Intent(context, AudioSearchActivity::class.java)
            intent.putExtra(EXTRA_MEDIA_LIST, mediaList)
            context.startActivity(intent)
        }
    }
}
