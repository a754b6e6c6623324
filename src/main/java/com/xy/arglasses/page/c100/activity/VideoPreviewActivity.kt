/*
 * Shows a horizontally paging list of local videos with one shared ExoPlayer, which is attached to
 * whichever page has snapped into place. The list is fetched from MediaPreviewStore using a key
 * passed in the intent. Start-up, a settled scroll and a deletion all post a call to
 * prepareVideoAt, so the page's view holder exists before the player is bound. A player listener
 * controls cover and player-view visibility, the play/pause icon, and a 200 ms progress poll that
 * stops with playback; the seek bar maps 0–100 onto the duration. stopCurrentPlayback resets the
 * shared per-page state and runs on page change, deletion and onPause.
 */
package com.xy.arglasses.page.c100.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityVideoPreviewBinding
import com.xy.arglasses.device.bt.db.Media
import com.xy.arglasses.device.bt.util.ShareUtil
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.media.MediaDeletedEvent
import com.xy.arglasses.page.media.MediaGalleryHelper
import com.xy.arglasses.page.media.MediaPreviewStore
import com.xy.arglasses.page.media.MediaViewModel
import com.xy.arglasses.page.media.PopupMediaInfo
import com.xy.arglasses.page.media.VideoPlayerListAdapter
import org.greenrobot.eventbus.EventBus
import java.io.File

class VideoPreviewActivity : BaseActivity<ActivityVideoPreviewBinding, MediaViewModel>() {

    companion object {
        private const val EXTRA_MEDIA_PREVIEW_KEY = "mediaPreviewKey"
        private const val EXTRA_POSITION = "position"

        /**
         * Puts the list in MediaPreviewStore and sends only the returned key and the index through
         * the intent; onDestroy removes the entry once the activity is finishing.
         */
        fun start(context: Context, mediaList: ArrayList<Media>, index: Int) {
            val intent = Intent(context, VideoPreviewActivity::class.java)
            intent.putExtra(EXTRA_MEDIA_PREVIEW_KEY, MediaPreviewStore.put(mediaList))
            intent.putExtra(EXTRA_POSITION, index)
            context.startActivity(intent)
        }
    }

    /**
     * Filled in initData from the stored list; deleteCurrent removes the same index from this list
     * and from the adapter.
     */
    private var mediaList = ArrayList<Media>()
    /**
     * Index of the page on screen; set from the intent, by a settled scroll, by prepareVideoAt and
     * after a deletion.
     */
    private var position: Int = 0
    private var previewKey: String? = null
    private val adapter = VideoPlayerListAdapter()
    private val snapHelper = PagerSnapHelper()
    private lateinit var player: ExoPlayer
    /**
     * The view, path and cover below belong to the page the shared player is bound to, and are
     * null when nothing is bound; prepareVideoAt compares the view and path to detect the same
     * video.
     */
    private var currentPlayerView: PlayerView? = null
    private var currentPath: String? = null
    private var currentCover: ImageView? = null
    /**
     * Together with isPlaybackCompleted, this gates showPlayerAfterFirstFrame: the player view is
     * revealed only after a frame has rendered and while playback has not ended.
     */
    private var hasRenderedFirstFrame = false
    private var isPlaybackCompleted = false

    // Playback progress
    private val uiHandler = Handler(Looper.getMainLooper())
    private var isSeeking = false
    /**
     * Reschedules itself every 200 ms while playing. During a seek drag it keeps rescheduling
     * without touching the UI. It stops once the player is not playing, so startProgressUpdates
     * must be called again when playback resumes.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            // The runnable can run before initView has built the player.
            if (!::player.isInitialized) {
                return
            }
            if (isSeeking) {
                uiHandler.postDelayed(this, 200)
                return
            }
            val playbackState = player.playbackState
            if (playbackState == Player.STATE_READY || player.isPlaying) {
                updateProgress(player.currentPosition, player.duration)
            }
            if (player.isPlaying) {
                uiHandler.postDelayed(this, 200)
            }
        }
    }

    override fun getViewBinding(): ActivityVideoPreviewBinding {
        return ActivityVideoPreviewBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<MediaViewModel> {
        return MediaViewModel::class.java
    }

    override fun initView() {
        super.initView()
        player = ExoPlayer.Builder(this).build().apply {
            addListener(object : Player.Listener {
                // Records the first frame so the cover can be swapped for the player view.
                override fun onRenderedFirstFrame() {
                    hasRenderedFirstFrame = true
                    showPlayerAfterFirstFrame()
                }

                // The reveal only happens if a frame has already rendered. When playback stops,
                // one final position is written because the poll stops too.
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying) {
                        showPlayerAfterFirstFrame()
                    }
                    syncPlayPauseIcon(isPlaying)
                    if (isPlaying) {
                        startProgressUpdates()
                    } else {
                        stopProgressUpdates()
                        updateProgress(player.currentPosition, player.duration)
                    }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY) {
                        updateProgress(player.currentPosition, player.duration)
                    }
                    // At the end of the video, the player rewinds and pauses, the view is hidden
                    // behind the cover, and 0 is shown against the full duration.
                    // isPlaybackCompleted keeps showPlayerAfterFirstFrame from revealing the view
                    // again.
                    if (playbackState == Player.STATE_ENDED) {
                        isPlaybackCompleted = true
                        player.seekTo(0)
                        player.pause()
                        // Clears the enable flag on the item at the current position.
                        adapter.data.getOrNull(position)?.setbEnable(false)
                        currentPlayerView?.alpha = 0f
                        currentCover?.visibility = View.VISIBLE
                        updateProgress(0, player.duration)
                    }
                }
            })
        }

        // A horizontal list plus the PagerSnapHelper makes each video a full page that snaps into
        // place.
        binding.mRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.mRecyclerView.adapter = adapter
        snapHelper.attachToRecyclerView(binding.mRecyclerView)

        // The seek bar works in percent and stays disabled until a video is bound and has a
        // positive duration.
        binding.seekBarProgress.max = 100
        binding.seekBarProgress.isEnabled = false
        syncPlayPauseIcon(false)
        updateProgress(0, 0)
    }

    /**
     * Called from both the first-frame and is-playing callbacks; whichever of them passes the
     * checks performs the reveal.
     */
    private fun showPlayerAfterFirstFrame() {
        if (isPlaybackCompleted || !hasRenderedFirstFrame) {
            return
        }
        val cover = currentCover ?: return
        val playerView = currentPlayerView ?: return
        // Two nested posts delay the swap by two passes of the main loop. The captured view and
        // cover are used even if the current page changes in between.
        playerView.post {
            playerView.post {
                playerView.alpha = 1f
                cover.visibility = View.GONE
            }
        }
    }

    override fun initData() {
        super.initData()
        position = intent.getIntExtra(EXTRA_POSITION, 0)
        previewKey = intent.getStringExtra(EXTRA_MEDIA_PREVIEW_KEY)
        mediaList = MediaPreviewStore.get(previewKey) ?: ArrayList()
        adapter.setList(mediaList)
        updateTitle()
        // Scrolls first, then posts the prepare so the target page has been laid out;
        // prepareVideoAt returns false when the page has no view holder.
        binding.mRecyclerView.scrollToPosition(position)
        binding.mRecyclerView.post {
            // Loads the video paused; playback starts from the play button.
            prepareVideoAt(position, bAutoPlay = false)
        }
    }

    override fun initEvent() {
        super.initEvent()

        // Back button
        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.btnShare.setOnClickListener { shareCurrent() }
        binding.btnDownload.setOnClickListener { downloadCurrentToGallery() }
        binding.btnDelete.setOnClickListener { deleteCurrent() }
        binding.btnInfo.setOnClickListener { showMediaInfo() }
        binding.btnPlayPause.setOnClickListener { togglePlayback() }

        binding.seekBarProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser && ::player.isInitialized) {
                    val duration = player.duration
                    if (duration > 0) {
                        // Example: progress 25 with a 40000 ms duration gives 10000 ms. While
                        // dragging only the time labels move; the player seeks on release.
                        val targetPosition = (progress * duration / 100).coerceIn(0L, duration)
                        updateProgress(targetPosition, duration)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // While isSeeking is set, updateProgress leaves the bar's value alone and the poll
                // skips its updates.
                isSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val duration = player.duration
                if (duration > 0) {
                    val targetPosition = ((seekBar?.progress ?: 0) * duration / 100).coerceIn(0L, duration)
                    // Clears the ended flag so that, after a seek past completion, the player view
                    // can be revealed again.
                    isPlaybackCompleted = false
                    player.seekTo(targetPosition)
                    updateProgress(targetPosition, duration)
                    // isSeeking is cleared only after updateProgress, so that call updates the
                    // labels but not the bar, which already holds the user's value.
                    isSeeking = false
                    if (player.isPlaying) {
                        // startProgressUpdates first removes any pending poll, so this does not
                        // create a second poll.
                        startProgressUpdates()
                    }
                } else {
                    // With no positive duration there is nothing to seek, and only the drag flag
                    // is reset.
                    isSeeking = false
                }
            }
        })


        // RecyclerView snap settled: 切换播放
        binding.mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only once scrolling has settled; the adapter position of the snapped view
                // decides the page.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                val layoutManager = recyclerView.layoutManager ?: return
                val snapView = snapHelper.findSnapView(layoutManager) ?: return
                val targetPosition = layoutManager.getPosition(snapView)
                // If the same page is still bound, only the title is refreshed. If no view is
                // bound, for example after onPause, the same page is prepared again.
                if (targetPosition == position && currentPlayerView != null) {
                    updateTitle()
                    return
                }
                position = targetPosition
                // Unbinds the player from the old page before the new one is prepared.
                stopCurrentPlayback()
                adapter.data.forEach { it.setbEnable(false) }
                adapter.notifyDataSetChanged()
                updateTitle()
                // Posted so the notifyDataSetChanged rebind has finished before the view holder is
                // looked up.
                recyclerView.post {
                    prepareVideoAt(position, bAutoPlay = false)
                }
            }
        })
    }

    /**
     * Resets all per-page state. The old player view becomes opaque and its cover visible before
     * both are forgotten. Because currentPath becomes null, togglePlayback prepares the page again
     * before playing.
     */
    private fun stopCurrentPlayback() {
        stopProgressUpdates()
        player.pause()
        player.stop()
        currentPlayerView?.player = null
        currentPlayerView?.alpha = 1f
        currentPlayerView = null
        currentPath = null
        hasRenderedFirstFrame = false
        isPlaybackCompleted = false
        currentCover?.visibility = View.VISIBLE
        currentCover = null
        adapter.data.forEach { it.setbEnable(false) }
        binding.seekBarProgress.isEnabled = false
        syncPlayPauseIcon(false)
        updateProgress(0, 0)
    }

    private fun togglePlayback() {
        // With nothing bound, prepares the current page first and returns early if that fails
        // (missing file or no view holder). The preparation leaves the player paused, so the play
        // branch below starts it.
        if (currentPath.isNullOrEmpty() && !prepareVideoAt(position, bAutoPlay = false)) {
            return
        }
        if (player.isPlaying) {
            player.pause()
            currentCover?.visibility = View.GONE
        } else {
            // After the end of playback, restarts from the beginning.
            if (isPlaybackCompleted) {
                isPlaybackCompleted = false
                player.seekTo(0)
            }
            player.play()
        }
    }

    /**
     * Binds the shared player to the page at targetPosition and returns whether it is ready.
     * Returns false without changing state if the index is out of range, the file is missing, or
     * the page has no view holder yet. For an already bound, non-idle video it only plays or
     * refreshes the progress. Otherwise it moves the player to the new view, hides the view behind
     * the cover and loads the file.
     */
    private fun prepareVideoAt(targetPosition: Int, bAutoPlay: Boolean): Boolean {
        val media = adapter.data.getOrNull(targetPosition) ?: return false
        val path = media.filePath
        if (path.isNullOrEmpty() || !File(path).exists()) {
            ToastUtil.show(getString(R.string.media_file_not_exist_or_unreadable))
            return false
        }
        val viewHolder = binding.mRecyclerView.findViewHolderForAdapterPosition(targetPosition)
        val itemView = viewHolder?.itemView ?: return false
        position = targetPosition
        val playerView = itemView.findViewById<PlayerView>(R.id.playerView)
        val ivCover = itemView.findViewById<ImageView>(R.id.ivCover)

        val isSameVideo = currentPlayerView === playerView && currentPath == path
        if (isSameVideo) {
            // Only a non-idle player counts as already loaded for this shortcut.
            if (player.playbackState != Player.STATE_IDLE) {
                if (bAutoPlay) {
                    isPlaybackCompleted = false
                    ivCover.visibility = View.GONE
                    playerView.alpha = 1f
                    player.play()
                } else {
                    updateProgress(player.currentPosition, player.duration)
                }
                return true
            }
        }

        if (!isSameVideo) {
            stopProgressUpdates()
            player.pause()
            // Detaches the previous view first, since one player instance serves all pages.
            currentPlayerView?.player = null
            currentPlayerView = playerView
            currentCover = ivCover
            currentPath = path
            hasRenderedFirstFrame = false
            isPlaybackCompleted = false
            // Stays hidden until showPlayerAfterFirstFrame reveals it.
            playerView.alpha = 0f
            playerView.player = player
            ivCover.visibility = View.VISIBLE
            // Builds a file URI from the path checked above.
            val mediaItem = MediaItem.fromUri(Uri.fromFile(File(path)))
            player.setMediaItem(mediaItem)
            player.prepare()
        }

        // Only the target item gets the enable flag, and only when autoplaying.
        adapter.data.forEachIndexed { index, item ->
            item.setbEnable(index == position && bAutoPlay)
        }

        if (bAutoPlay) {
            ivCover.visibility = View.VISIBLE
            player.play()
        } else {
            ivCover.visibility = View.VISIBLE
        }
        // The next updateProgress call disables the bar again while the duration is not yet
        // positive.
        binding.seekBarProgress.isEnabled = true
        return true
    }

    private fun startProgressUpdates() {
        // Removing first means repeated calls leave a single poll.
        stopProgressUpdates()
        uiHandler.post(progressRunnable)
    }

    private fun stopProgressUpdates() {
        uiHandler.removeCallbacks(progressRunnable)
    }

    /**
     * Clamps the inputs so an unknown (negative) duration shows as 0 and the position stays within
     * [0, duration]. Example: 15000 of 60000 ms gives progress 25. The bar's value is not changed
     * during a drag. The bar is enabled only with a positive duration and a bound path.
     */
    private fun updateProgress(positionMs: Long, durationMs: Long) {
        val duration = durationMs.coerceAtLeast(0L)
        val currentPosition = positionMs.coerceIn(0L, duration.coerceAtLeast(0L))
        binding.tvCurrentTime.text = TimeUtil.formatWaitTime_mmss(currentPosition)
        binding.tvDurationTime.text = TimeUtil.formatWaitTime_mmss(duration)
        if (!isSeeking) {
            val progress = if (duration > 0) {
                (currentPosition * 100 / duration).toInt().coerceIn(0, 100)
            } else {
                0
            }
            binding.seekBarProgress.progress = progress
        }
        binding.seekBarProgress.isEnabled = duration > 0 && !currentPath.isNullOrEmpty()
    }

    private fun syncPlayPauseIcon(isPlaying: Boolean) {
        binding.btnPlayPause.setImageResource(
            if (isPlaying) {
                R.drawable.icon_pause_full_24_32
            } else {
                R.drawable.icon_play_full_24
            }
        )
    }

    private fun updateTitle() {
        val total = mediaList.size
        // Caps the 1-based index at the list size, so an empty list shows 0/0.
        val current = (position + 1).coerceAtMost(total)
        binding.tvTitle.text = "${StringUtils.getString(R.string.preview)}($current/$total)"
    }

    private fun showMediaInfo() {
        val info = PopupMediaInfo(this).apply {
            // Null when position lies outside the list.
            mediaInfo = mediaList.getOrNull(position)
        }
        XPopup.Builder(this)
            .navigationBarColor(getColor(R.color.color_white))
            .asCustom(info)
            .show()
    }

    /**
     * Null when position lies outside the list.
     */
    private fun currentMedia(): Media? = mediaList.getOrNull(position)

    private fun shareCurrent() {
        val media = currentMedia() ?: return
        val path = media.filePath ?: return
        val file = File(path)
        if (!file.exists()) {
            ToastUtil.show(getString(R.string.media_file_not_exist_or_unreadable))
            return
        }
        ShareUtil.shareVideo(this, file)
    }

    /**
     * Saves on a plain background thread, then posts the success or failure toast back to the UI
     * thread.
     */
    private fun downloadCurrentToGallery() {
        val media = currentMedia() ?: return
        val path = media.filePath ?: return
        val file = File(path)
        if (!file.exists()) {
            ToastUtil.show(getString(R.string.media_file_not_exist_or_unreadable))
            return
        }
        val doSave = {
            Thread {
                val success = MediaGalleryHelper.saveToGallery(this, file, true)
                runOnUiThread {
                    ToastUtil.show(getString(if (success) R.string.media_saved_to_gallery else R.string.media_save_failed))
                }
            }.start()
        }

        doSave()
    }

    private fun deleteCurrent() {
        val media = currentMedia() ?: return
        showPopupAlert(
            getString(R.string.media_delete_file_title),
            getString(R.string.media_delete_file_message)
        ) {
            // The index is captured before stopCurrentPlayback and the removals. The view model
            // deletes the file, and a MediaDeletedEvent carrying the file's path, name and type is
            // posted.
            val deletePos = position
            stopCurrentPlayback()
            getViewModel().deleteFile(media)
            EventBus.getDefault().post(MediaDeletedEvent(media.filePath, media.fname, media.fileType))
            // The same index is removed from both lists so their positions keep matching.
            mediaList.removeAt(deletePos)
            adapter.removeAt(deletePos)
            if (mediaList.isEmpty()) {
                finish()
            } else {
                // Stays on the same index, or moves to the new last item if the last one was
                // deleted. Example: deleting index 4 of 5 leaves 4 items and position 3.
                position = deletePos.coerceAtMost(mediaList.size - 1)
                adapter.data.forEach { it.setbEnable(false) }
                adapter.notifyDataSetChanged()
                updateTitle()
                binding.mRecyclerView.scrollToPosition(position)
                // Posted after the scroll so the page has a view holder before it is prepared.
                binding.mRecyclerView.post {
                    prepareVideoAt(position, bAutoPlay = false)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Unbinds the page when leaving the foreground; it is prepared again on the next play tap
        // or settled scroll.
        stopCurrentPlayback()
        // Rebinds all items after their enable flags were cleared.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any pending poll so it cannot run after the player is released.
        stopProgressUpdates()
        // The view is detached before release, and the store entry is dropped once the activity is
        // finishing, not on recreation.
        currentPlayerView?.player = null
        player.release()
        if (isFinishing) {
            MediaPreviewStore.remove(previewKey)
        }
    }

    override fun transparentNavigationBars(): Boolean {
        return false
    }

}
