/*
 * Shows one recording passed in through the launching intent, plays it with a MediaPlayer, and
 * offers rename, share and delete from a title-bar menu. initData checks the item and its file,
 * fills the labels, then calls startPlay without auto-start. The prepared callback enables the
 * seek bar and stores the duration that togglePlay, seekBy and the seek listener depend on. While
 * playing, progressRunnable re-posts itself on the main-thread handler every 200 ms to refresh the
 * time label and the 0–100 bar. Rename results come back through renameLauncher, deletion is
 * reported by activity result plus an EventBus event, and releasePlayer resets all playback state
 * on error and in onDestroy.
 */
package com.xy.arglasses.page.commonActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.ColorUtils
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.xy.arglasses.R
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.databinding.ActivityAudioDetailBinding
import com.xy.arglasses.device.bt.db.Media
import com.xy.arglasses.device.bt.util.ShareUtil
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.media.MediaDeletedEvent
import com.xy.arglasses.page.media.MediaViewModel
import com.xy.arglasses.page.media.PopupAudioDetailMenu
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 录音详情：
 * - 标题栏：返回 + 更多（重命名/分享/删除）
 * - 展示：时间 + 名称
 * - 播放：播放/暂停、快退/快进 15 秒、进度条
 */
class AudioDetailActivity : BaseActivity<ActivityAudioDetailBinding, MediaViewModel>() {
    
    companion object {
        private const val EXTRA_MEDIA = "media"

        /**
         * Result extra keys filled in confirmDelete alongside RESULT_OK, so the caller knows which
         * file was removed.
         */
        const val EXTRA_DELETED_FILE_PATH = "extra_deleted_file_path"
        const val EXTRA_DELETED_FNAME = "extra_deleted_fname"
        /**
         * initData reads the item back with getSerializableExtra under the same EXTRA_MEDIA key.
         */
        fun getIntent(context: Context, media: Media): Intent {
            return Intent(context, AudioDetailActivity::class.java).apply {
                putExtra(EXTRA_MEDIA, media)
            }
        }

        fun start(context: Context, media: Media) {
            context.startActivity(getIntent(context, media))
        }
    }

    /**
     * Mutated in place after a successful rename, so later share and delete use the new name and
     * path.
     */
    private var media: Media? = null

    private var mediaPlayer: MediaPlayer? = null
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * True only between the prepared callback and the next releasePlayer; togglePlay and seekBy do
     * nothing while it is false.
     */
    private var isPrepared = false
    /**
     * Track length in ms, 0 before preparation and after release; at 0 the seek listener ignores
     * drags and updateProgress leaves the bar alone.
     */
    private var currentDurationMs = 0

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. A non-OK result or any missing extra leaves the item and
     * label unchanged.
     */
    private val renameLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            val data = result.data ?: return@registerForActivityResult

            val newFname = data.getStringExtra(AudioRenameActivity.EXTRA_NEW_FNAME) ?: return@registerForActivityResult
            val newPath = data.getStringExtra(AudioRenameActivity.EXTRA_NEW_FILE_PATH) ?: return@registerForActivityResult

            // 更新内存 + UI
            val local = media ?: return@registerForActivityResult
            local.fname = newFname
            local.filePath = newPath
            binding.tvName.text = newFname
        }

    /**
     * Each run reads the position, refreshes the UI and re-posts itself 200 ms later; the loop
     * ends on its own once the player is released or paused. Callers remove pending posts before
     * posting again so only one loop runs.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            if (!player.isPlaying) return
            val pos = player.currentPosition
            updateProgress(pos, currentDurationMs)
            uiHandler.postDelayed(this, 200)
        }
    }

    override fun getViewBinding(): ActivityAudioDetailBinding = ActivityAudioDetailBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<MediaViewModel> = MediaViewModel::class.java

    override fun initView() {
        super.initView()
        // 隐藏勾选图标
        binding.ivChecked.visibility = View.GONE
    }

    /**
     * A missing item, a blank path or a file that no longer exists all show the playback-failed
     * toast and close the screen.
     */
    override fun initData() {
        super.initData()

        media = intent.getSerializableExtra(EXTRA_MEDIA) as? Media
        val m = media
        if (m == null) {
            ToastUtil.show(getString(R.string.media_play_failed))
            finish()
            return
        }

        val path = m.filePath
        if (path.isNullOrBlank() || !File(path).exists()) {
            ToastUtil.show(getString(R.string.media_play_failed))
            finish()
            return
        }

        // 时间与名称
        binding.titleBar.setTitle(getString(R.string.recording))
        binding.tvName.text = m.fname ?: ""
        binding.tvTime.text = if (m.fileTime > 0) {
            TimeUtil.formatTime_MMDD_DDHH(m.fileTime)
        } else {
            ""
        }

        // 初始时间与进度条
        binding.tvCurrent.text = "00:00"
        binding.tvDuration.text = "00:00"
        binding.seekbarInclude.roundCappedSeekBar.progress = 0
        // The bar works in percent (0–100), not milliseconds, and stays disabled until the
        // prepared callback knows the duration.
        binding.seekbarInclude.roundCappedSeekBar.max = 100
        binding.seekbarInclude.roundCappedSeekBar.isEnabled = false

        // 准备播放，不自动开始
        startPlay(path, autoStart = false)
    }

    override fun initEvent() {
        super.initEvent()

        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar) {
                showMoreMenu()
            }

        })

        binding.btnPlayPause.setOnClickListener {
            togglePlay()
        }
        binding.btnBack15.setOnClickListener {
            seekBy(-15_000)
        }
        binding.btnForward15.setOnClickListener {
            seekBy(15_000)
        }

        binding.seekbarInclude.roundCappedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // updateProgress also sets progress and triggers this listener; the fromUser check
                // keeps those programmatic updates from seeking.
                if (!fromUser) return
                val player = mediaPlayer ?: return
                val duration = currentDurationMs.takeIf { it > 0 } ?: return
                // Percent to ms: with a 90 000 ms track and progress 25, target = 90 000 × 25 /
                // 100 = 22 500. The Long math keeps the product from overflowing Int.
                val target = (duration.toLong() * progress.toLong() / 100L).toInt().coerceIn(0, duration)
                player.seekTo(target)
                updateProgress(target, duration)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun startPlay(path: String, autoStart: Boolean) {
        // Tears down any earlier player first so only one MediaPlayer and one progress loop exist.
        releasePlayer()

        val p = MediaPlayer()
        mediaPlayer = p
        isPrepared = false

        p.setOnPreparedListener { mp ->
            isPrepared = true
            // MediaPlayer reports -1 when the duration is unknown; clamping to 0 disables seeking
            // instead of using a negative length.
            currentDurationMs = mp.duration.coerceAtLeast(0)
            binding.seekbarInclude.roundCappedSeekBar.isEnabled = true
            binding.seekbarInclude.roundCappedSeekBar.max = 100
            binding.tvDuration.text = TimeUtil.formatAudioDuration(currentDurationMs.toLong())
            updateProgress(0, currentDurationMs)
            if (autoStart) {
                mp.start()
                setPlayPauseIcon(true)
                uiHandler.post(progressRunnable)
            } else {
                setPlayPauseIcon(false)
            }
        }

        p.setOnCompletionListener {
            uiHandler.removeCallbacks(progressRunnable)
            // Pins the UI to the end (bar at 100). The player is kept, so a later start from
            // togglePlay plays from the beginning.
            updateProgress(currentDurationMs, currentDurationMs)
            setPlayPauseIcon(false)
        }

        // Returning true marks the error handled, so the completion listener does not run; after
        // release every control becomes a no-op.
        p.setOnErrorListener { _, _, _ ->
            ToastUtil.show(getString(R.string.media_play_failed))
            releasePlayer()
            true
        }

        // Playback is only possible after the asynchronous prepare finishes; a bad path or
        // unreadable file thrown here gets the same toast and teardown as a playback error.
        try {
            p.setDataSource(path)
            p.prepareAsync()
        } catch (e: Exception) {
            ToastUtil.show(getString(R.string.media_play_failed))
            releasePlayer()
        }
    }

    private fun togglePlay() {
        val p = mediaPlayer ?: return
        // Ignored until prepared; pausing stops the progress loop and starting restarts it.
        if (!isPrepared) return

        if (p.isPlaying) {
            p.pause()
            uiHandler.removeCallbacks(progressRunnable)
            setPlayPauseIcon(false)
        } else {
            p.start()
            uiHandler.post(progressRunnable)
            setPlayPauseIcon(true)
        }
    }

    private fun seekBy(offsetMs: Int) {
        val p = mediaPlayer ?: return
        if (!isPrepared) return
        // Example: at 10 000 ms in a 60 000 ms track, back 15 s gives -5 000, clamped to 0;
        // forward from 50 000 gives 65 000, clamped to 60 000.
        val newPos = (p.currentPosition + offsetMs).coerceIn(0, currentDurationMs.coerceAtLeast(0))
        p.seekTo(newPos)
        updateProgress(newPos, currentDurationMs)
        // Removing before re-posting restarts the loop at once without stacking duplicate
        // runnables; when paused, none is posted.
        uiHandler.removeCallbacks(progressRunnable)
        if (p.isPlaying) uiHandler.post(progressRunnable)
    }

    private fun updateProgress(posMs: Int, durationMs: Int) {
        val d = durationMs.coerceAtLeast(0)
        // The position is clamped into 0..duration; with a zero duration it is forced to 0 and the
        // bar below is left untouched.
        val pos = posMs.coerceIn(0, if (d > 0) d else 0)
        binding.tvCurrent.text = TimeUtil.formatAudioDuration(pos.toLong())

        if (d <= 0) return
        // Example: position 22 500 of 90 000 gives 22 500 × 100 / 90 000 = 25.
        val deciProgress = (pos.toLong() * 100L / d.toLong()).toInt().coerceIn(0, 100)
        binding.seekbarInclude.roundCappedSeekBar.progress = deciProgress
    }

    private fun setPlayPauseIcon(isPlaying: Boolean) {
        binding.btnPlayPause.setImageResource(
            if (isPlaying) R.drawable.icon_pause_full_24_32 else R.drawable.icon_play_full_24
        )
    }

    /**
     * Popup anchored to the title bar; each menu entry only forwards to the matching method here.
     */
    private fun showMoreMenu() {
        val popupView = PopupAudioDetailMenu(this)
        popupView.onRename = { showRenamePopup() }
        popupView.onShare = { shareCurrent() }
        popupView.onDelete = { confirmDelete() }

        XPopup.Builder(this)
            .hasShadowBg(false)
            .atView(binding.titleBar)
            .isLightStatusBar(true)
            .navigationBarColor(ColorUtils.getColor(R.color.color_bg))
            .offsetY(-20)
            .popupAnimation(PopupAnimation.ScaleAlphaFromRightTop)
            .asCustom(popupView)
            .show()
    }

    private fun showRenamePopup() {
        val m = media ?: return
        renameLauncher.launch(AudioRenameActivity.getIntent(this, m))
    }

    private fun shareCurrent() {
        // Uses the current path, which already reflects any rename done on this screen.
        val path = media?.filePath ?: return
        val f = File(path)
        if (!f.exists()) {
            ToastUtil.show(getString(R.string.media_file_not_exist_or_unreadable))
            return
        }
        ShareUtil.shareAudio(this, f)
    }

    /**
     * The item is captured before the dialog. On confirm it asks the view model to delete, returns
     * the old path and name as RESULT_OK, posts MediaDeletedEvent for other listeners, then
     * closes.
     */
    private fun confirmDelete() {
        val m = media ?: return
        showPopupAlert(
            title = getString(R.string.media_delete_file_title),
            content = getString(R.string.media_delete_file_message),
            onConfirm = {
                viewModel.deleteFile(m)
                val result = Intent().apply {
                    putExtra(EXTRA_DELETED_FILE_PATH, m.filePath)
                    putExtra(EXTRA_DELETED_FNAME, m.fname)
                }
                setResult(Activity.RESULT_OK, result)

                EventBus.getDefault().post(
                    MediaDeletedEvent(
                        m.filePath,
                        m.fname,
                        m.fileType,
                    )
                )
                finish()
            }
        )
    }

    /**
     * Can run with no player; stop is only called while playing, any exception from stop or
     * release is swallowed, and the fields are reset either way so controls stay inert until
     * startPlay runs again.
     */
    private fun releasePlayer() {
        uiHandler.removeCallbacks(progressRunnable)
        val p = mediaPlayer
        if (p != null) {
            try {
                if (p.isPlaying) p.stop()
                p.release()
            } catch (_: Exception) {
                // ignore
            }
        }
        mediaPlayer = null
        isPrepared = false
        currentDurationMs = 0
    }

    override fun onDestroy() {
        // Released before super so no progress update stays queued for a destroyed screen.
        releasePlayer()
        super.onDestroy()
    }
}
