/*
 * Shows the audio recordings from MediaViewModel in a list, plays one of them inline at a time,
 * starts and stops recording on the connected device, and drives the popup that syncs pending
 * device files into the list. A single MediaPlayer plus currentPlayPath, currentDurationMs and
 * isPreparing describe the playback state; every player change ends with
 * audioAdapter.updatePlayback, and progressRunnable repaints the visible row while playing.
 * Recording starts set isAudioStartPending and a 5-second timeout, and Emsg events on the main
 * thread clear it, expand or reset the record button, feed the sync popup and refresh the
 * pending-file count. initView registers for EventBus before initData asks for the list, and
 * onDestroy cancels the posted runnables and releases the player.
 */
package com.xy.arglasses.page.commonActivity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.xy.arglasses.R
import com.xy.arglasses.common.audio.MediaCallStateManager
import com.xy.arglasses.common.popup.showPopupAlert
import com.xy.arglasses.common.util.PermissionUtils
import com.xy.arglasses.common.view.NoAnimationItemAnimator
import com.xy.arglasses.common.view.RecordButtonConfig
import com.xy.arglasses.common.view.RecordButtonHelper
import com.xy.arglasses.databinding.ActivityAudioBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.CaptureConflictGuard
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.db.Media
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.c100.activity.C100MediaSettingActivity
import com.xy.arglasses.page.media.AudioRecordListAdapter
import com.xy.arglasses.page.media.MediaDeletedEvent
import com.xy.arglasses.page.media.MediaHttpSyncManager
import com.xy.arglasses.page.media.MediaRenamedEvent
import com.xy.arglasses.page.media.MediaViewModel
import com.xy.arglasses.page.media.PopupSync
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper
import com.xy.bt.util.DeviceModelRegistry
import com.xy.ksdk.api.cmd.SendManager
import eightbitlab.com.blurview.BlurView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudioActivity : BaseActivity<ActivityAudioBinding, MediaViewModel>() {

    /**
     * The adapter's data list is the live list model: deletes, renames, sync inserts and selection
     * flags all change it in place and then notify the adapter.
     */
    private val audioAdapter = AudioRecordListAdapter()
    /**
     * Null whenever nothing is loaded; stopAndReleasePlayer is the only place that releases it and
     * sets it back to null.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Path of the row that owns mediaPlayer. A tap on this same path toggles play and pause, and a
     * tap on any other path starts a fresh player.
     */
    private var currentPlayPath: String? = null
    /**
     * Stays 0 until onPrepared, so any seek made before then is clamped to coerceIn(0, 0) and
     * lands on 0.
     */
    private var currentDurationMs: Int = 0
    /**
     * Holds elapsedRealtime of the last accepted play/pause tap, for the 300 ms debounce.
     */
    private var lastPlayPauseClickAt: Long = 0L
    /**
     * True from prepareAsync until onPrepared fires or the player is released.
     */
    private var isPreparing: Boolean = false
    /**
     * Read in onPrepared to choose between starting playback and only showing the prepared row.
     */
    private var autoStartWhenPrepared: Boolean = true
    /**
     * True from sending the start-recording command until the 5 s timeout or a device event clears
     * it; while true, further record taps are ignored.
     */
    private var isAudioStartPending: Boolean = false
    private var selectMode = false
    private var selectAll = false
    /**
     * Set once the permission prompt has been shown, and never cleared, so that prompt appears at
     * most once per activity instance.
     */
    private var storagePermissionPromptShown = false
    private var localMediaImportPromptShown = false
    /**
     * Raised in initData and dropped on the first non-null list emission, so the local-import
     * check runs only for the initial load.
     */
    private var checkLocalImportOnInitialLoad = false
    /**
     * List size at which the user declined the import prompt; -1 means not declined. The check is
     * skipped only while the list has exactly this size.
     */
    private var suppressedImportPromptListSize = -1
    private var syncInProgress = false
    /**
     * Start time of the current sync, used as the lower bound when asking the view model for media
     * synced since then.
     */
    private var syncStartedAtMillis = 0L
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Runs 5000 ms after a recording start is sent. If no device event has cleared the pending
     * flag by then, it only drops the flag and hides the loading view; the record button is left
     * as it is.
     */
    private val audioStartTimeoutRunnable = Runnable {
        if (!isAudioStartPending) {
            return@Runnable
        }
        isAudioStartPending = false
        hideLoading()
    }
    /**
     * Posted with SYNC_FINISH_STORAGE_REFRESH_DELAY_MS after a sync finishes, so storage info is
     * requested 1500 ms later.
     */
    private val syncFinishStorageRefreshRunnable = Runnable {
        requestStorageInfo()
    }

    /**
     * Built lazily on first use, so binding is already inflated. The lambda lets the helper
     * resolve string resources through this activity.
     */
    private val recordButtonHelper by lazy {
        RecordButtonHelper(
            binding.btnSynFile,
            binding.btnRecording,
            RecordButtonConfig(
                3f,
                2f,
                5f,
                R.string.recording_end,
                R.string.recording_in_progress,
                R.string.recording,
                R.drawable.icon_home_audio_white_line_32,
                R.string.media_recording_ended,
                300L,
                0.85f
            ),
            { resId: Int -> getString(resId) }
        )
    }


    /**
     * Repaints the playing row every 200 ms, but only reschedules itself while the player reports
     * playing, so pause, completion or an error ends the loop. Whoever starts or seeks playback
     * must post it again. runCatching covers player calls that fail in the player's current state.
     */
    private val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            val mp = mediaPlayer
            val path = currentPlayPath
            if (mp == null || path == null) return
            val pos = runCatching { mp.currentPosition }.getOrNull() ?: 0
            val playing = runCatching { mp.isPlaying }.getOrDefault(false)
            // Runs before the playing check, so the last tick after a pause still paints the final
            // position.
            updateVisiblePlayingRowProgress(pos, currentDurationMs)
            if (playing) {
                uiHandler.postDelayed(this, 200L)
            }
        }
    }

    override fun getViewBinding(): ActivityAudioBinding {
        return ActivityAudioBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<MediaViewModel> {
        return MediaViewModel::class.java
    }

    companion object {
        private const val SYNC_FINISH_STORAGE_REFRESH_DELAY_MS = 1500L
    }

    /**
     * Cancels the pending runnables and releases the player before super.onDestroy, so no posted
     * runnable touches a released player or a gone view.
     */
    override fun onDestroy() {
        uiHandler.removeCallbacks(audioStartTimeoutRunnable)
        uiHandler.removeCallbacks(syncFinishStorageRefreshRunnable)
        stopAndReleasePlayer()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        super.initView()

        // Must come before any device event can matter; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)

        val blurView: BlurView = binding.blurView
        setupBlurView(blurView)

        applyBottomSafeMargin(binding.takePhotoView)
        applyBottomSafeMargin(binding.selectAllView)

        // Animations are turned off so frequent progress and selection notifications do not make
        // rows flicker.
        binding.mRecyclerView.itemAnimator = NoAnimationItemAnimator()
        binding.mRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.mRecyclerView.adapter = audioAdapter
    }

    /***************************blur***************************************/
    private fun setupBlurView(blurView: BlurView) {
        //activity的根 View
        val decorView = window.decorView
// activity 根布局也就是 DecorView 的 background
        val windowBackground = decorView.background

// 需要模糊的目标区域
        blurView.setupWith(binding.blurTarget).setFrameClearDrawable(windowBackground) // ... 和背景的填充顔色
            .setBlurRadius(12f)     // ... 模糊的半径（对 View 下面的 view 做模糊处理）
    }
    /***************************blur***************************************/

    override fun initData() {
        super.initData()
        // Raised before the list request so that the first emission the observer receives triggers
        // the local-import check.
        checkLocalImportOnInitialLoad = true
        // The result arrives through the mediaList observer in initObserver, not as a return
        // value.
        viewModel.getMediaList(2)
        updateGlassesFileNum()
        requestStorageInfo()
    }

    /**
     * Refreshes the title, restores an expanded record button if audio capture is already running,
     * and catches up on an ongoing sync.
     */
    override fun onResume() {
        super.onResume()
        setTitleCount(audioAdapter.data)
        syncAudioRecordButtonStateFromLocalCaptureFlag()
        restoreSyncStateAfterResume()
    }

    /**
     * Only ever expands the button. If no capture is running it returns at once and does not
     * collapse a button that is shown as recording.
     */
    private fun syncAudioRecordButtonStateFromLocalCaptureFlag() {
        if (!CaptureConflictGuard.isAudioRecording()) {
            return
        }
        isAudioStartPending = false
        hideLoading()
        if (!recordButtonHelper.isRecording()) {
            recordButtonHelper.restoreExpandedInProgress()
        }
    }

    override fun initEvent() {
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.btnSearch.setOnClickListener {
            AudioSearchActivity.start(this, ArrayList(audioAdapter.data))
        }
        // Hides the pending-sync banner only until the next updateGlassesFileNum call, which makes
        // it visible again whenever the count is above 0.
        binding.btnClose.setOnClickListener {
            binding.toBeSynchronizedLayout.visibility = View.GONE
            applyRecyclerViewTopPadding()
        }
        binding.btnCancel.setOnClickListener {
            selectMediaFile()
        }
        binding.btnVideoSetting.setOnClickListener {
            if (!BleUtils.checkState(this)) return@setOnClickListener
            C100MediaSettingActivity.start(this)
        }
        binding.btnDelete.setOnClickListener {
            deleteMediaFile()
        }
        // Checks run in this order: connection, battery below 20 (19 is refused, 20 passes),
        // another capture busy, Wi-Fi on, and at least one pending file. Only when all of them
        // pass does the sync popup open.
        binding.btnSynFile.setOnClickListener {
            if (!BleUtils.checkState(this)){
                return@setOnClickListener
            }
            if (CC.getInstance().mBattPercent < 20) {
                ToastUtil.show(getString(R.string.media_power_low))
                return@setOnClickListener
            }
            if (CaptureConflictGuard.isCaptureBusy()) {
                CaptureConflictGuard.showCaptureBusyToast(this)
                return@setOnClickListener
            }
            if (!ensureWifiEnabledForSync()) {
                return@setOnClickListener
            }
            if (CC.getInstance().mGlassInfo.mAudioTransFileNum == 0) {
                ToastUtil.show(getString(R.string.media_no_files_to_sync))
                return@setOnClickListener
            }
            showPopupSync()
        }
        binding.btnRecording.setOnClickListener {
            if (!BleUtils.checkState(this)){
                return@setOnClickListener
            }
            // The stop path comes before the call and video checks, so a running recording can
            // always be stopped while connected; the button is reset at once without waiting for a
            // device event.
            if (recordButtonHelper.isRecording()) {
                SendManager.getInstance().sendControlStopAudio()
                recordButtonHelper.reset()
                return@setOnClickListener
            }
            if (MediaCallStateManager.isCallActive()) {
                ToastUtil.show(getString(R.string.media_call_active_blocked_message))
                return@setOnClickListener
            }
            if (CaptureConflictGuard.isVideoRecording()) {
                CaptureConflictGuard.showVideoBusyToast(this@AudioActivity)
                return@setOnClickListener
            }
            // Ignores taps while a start is still waiting for its confirmation or timeout.
            if (isAudioStartPending) {
                return@setOnClickListener
            }
            AiDisplayManager.stopForFeatureEntry("AudioActivity.btnRecording") {
                // The same state is checked again inside the callback, so the start is skipped if
                // by then the activity is finishing, a start is already pending or recording has
                // begun.
                if (isFinishing || isDestroyed || isAudioStartPending || recordButtonHelper.isRecording()) {
                    return@stopForFeatureEntry
                }
                if (CaptureConflictGuard.isCaptureBusy()) {
                    CaptureConflictGuard.showCaptureBusyToast(this@AudioActivity)
                    return@stopForFeatureEntry
                }
                // Marks the start as pending, shows loading and arms a single 5 s timeout. It then
                // stops music and sends the start-recording command; later device events (10014,
                // 10012, 10090, 10001) clear the pending state.
                isAudioStartPending = true
                recordButtonHelper.resetProgressState()
                showLoading()
                // Removing the callback before posting keeps only one timeout queued.
                uiHandler.removeCallbacks(audioStartTimeoutRunnable)
                uiHandler.postDelayed(audioStartTimeoutRunnable, 5000)
                SendManager.getInstance().sendControlStopMusic()
                SendManager.getInstance().sendControlAudio(50, 0, TimeUtil.generateTimeStr(), 0, 0)
            }
        }
        binding.btnSelectAll.setOnClickListener {
            // Flips the flag and reapplies it to every item, so a second tap clears all
            // selections.
            selectAll = !selectAll
            selectAllMedia(selectAll)
        }

        audioAdapter.addChildClickViewIds(R.id.btnPlayPause, R.id.rootView)
        audioAdapter.setOnItemChildClickListener { adapter, view, position ->
            val listData = adapter.data as ArrayList<Media>
            // In select mode a tap on any child only toggles that item's selection and never
            // touches playback.
            if (selectMode) {
                listData.getOrNull(position)?.let { media ->
                    media.setbEnable(true)
                    media.setbSelect(!media.isbSelect())
                    audioAdapter.notifySelectionChanged(position)
                }
            } else {
                val media = listData.getOrNull(position) ?: return@setOnItemChildClickListener
                val path = media.filePath
                if (path.isNullOrBlank()) {
                    return@setOnItemChildClickListener
                }
                when (view.id) {
                    R.id.rootView -> {
                        // Opening the detail screen first releases any inline player, so two
                        // screens never play at once.
                        if (currentPlayPath != null) {
                            stopAndReleasePlayer()
                        }
                        AudioDetailActivity.start(
                            this,
                            media
                        )
                    }

                    R.id.btnPlayPause -> {
                        val now = SystemClock.elapsedRealtime()
                        // 300 ms debounce: after a tap at 1000 ms, a tap at 1250 is ignored and
                        // one at 1300 is accepted.
                        if (now - lastPlayPauseClickAt < 300L) {
                            return@setOnItemChildClickListener
                        }
                        lastPlayPauseClickAt = now
                        // Taps on the row that is still preparing are dropped.
                        if (path == currentPlayPath && isPreparing) {
                            return@setOnItemChildClickListener
                        }
                        togglePlay(path)
                    }
                }
            }
        }
        // Enters select mode first when needed. selectMediaFile clears every selection, so the
        // pressed item is the only one selected afterwards.
        audioAdapter.onItemLongPress = { position, item ->
            if (!selectMode) {
                selectMediaFile()
            }
            item.setbEnable(true)
            item.setbSelect(!item.isbSelect())
            audioAdapter.notifySelectionChanged(position)
        }
        audioAdapter.onSeekTo = setOnSeekTo@{ media, positionMs ->
            val path = media.filePath ?: return@setOnSeekTo
            // Seeks only the row that owns the player, clamped to the known duration; with
            // duration still 0 the target becomes 0.
            if (path != currentPlayPath) return@setOnSeekTo
            mediaPlayer?.seekTo(positionMs.coerceIn(0, currentDurationMs))
        }
    }

    /**
     * For the current path with a live player this toggles: while preparing it flips auto-start,
     * while playing it pauses, otherwise it resumes. Any other path gets a fresh player through
     * startPlay.
     */
    private fun togglePlay(path: String) {
        val existing = mediaPlayer
        if (currentPlayPath == path && existing != null) {
            if (isPreparing) {
                // The row stays in the preparing state; onPrepared later either starts playback or
                // only shows the duration, depending on this flag.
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
            val isPlaying = runCatching { existing.isPlaying }.getOrDefault(false)
            if (isPlaying) {
                runCatching { existing.pause() }
                // Polling is stopped together with the pause so no further ticks repaint the row.
                uiHandler.removeCallbacks(progressRunnable)
                audioAdapter.updatePlayback(
                    path,
                    AudioRecordListAdapter.PlaybackState(
                        durationMs = currentDurationMs,
                        positionMs = runCatching { existing.currentPosition }.getOrDefault(0),
                        isPlaying = false,
                        isPreparing = false
                    )
                )
            } else {
                runCatching { existing.start() }
                audioAdapter.updatePlayback(
                    path,
                    AudioRecordListAdapter.PlaybackState(
                        durationMs = currentDurationMs,
                        positionMs = runCatching { existing.currentPosition }.getOrDefault(0),
                        isPlaying = true,
                        isPreparing = false
                    )
                )
                // Removing before posting keeps a single progress loop even after repeated taps.
                uiHandler.removeCallbacks(progressRunnable)
                uiHandler.post(progressRunnable)
            }
            return
        }

        startPlay(path)
    }

    /**
     * Always discards the previous player first, then sets the shared fields to a preparing state
     * before any listener can fire. Playback begins asynchronously in onPrepared.
     */
    private fun startPlay(path: String) {
        stopAndReleasePlayer()
        currentPlayPath = path
        currentDurationMs = 0
        isPreparing = true
        autoStartWhenPrepared = true
        // Shows the spinner on the tapped row at once, with duration and position both 0.
        audioAdapter.updatePlayback(path, AudioRecordListAdapter.PlaybackState(0, 0, isPlaying = false, isPreparing = true))

        val mp = MediaPlayer()
        mediaPlayer = mp
        mp.setOnPreparedListener {
            // MediaPlayer reports -1 when no duration is known; clamping turns that into 0, and
            // progress painting then does nothing for that row.
            currentDurationMs = runCatching { it.duration }.getOrNull() ?: 0
            currentDurationMs = currentDurationMs.coerceAtLeast(0)
            isPreparing = false
            if (autoStartWhenPrepared) {
                runCatching { it.start() }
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
        // The player is kept after completion with position shown equal to duration; the next tap
        // on this row goes through togglePlay's start branch.
        mp.setOnCompletionListener {
            uiHandler.removeCallbacks(progressRunnable)
            val currentPath = currentPlayPath
            if (currentPath != null) {
                audioAdapter.updatePlayback(
                    currentPath,
                    AudioRecordListAdapter.PlaybackState(
                        durationMs = currentDurationMs,
                        positionMs = currentDurationMs,
                        isPlaying = false,
                        isPreparing = false
                    )
                )
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mp.setOnErrorListener { _, _, _ ->
            ToastUtil.show(getString(R.string.media_play_failed))
            stopAndReleasePlayer()
            true
        }

        // setDataSource throws for bad or unreadable paths; the failure is shown and the player is
        // released right away.
        runCatching {
            mp.setDataSource(path)
            mp.prepareAsync()
        }.onFailure {
            ToastUtil.show(getString(R.string.media_play_failed))
            stopAndReleasePlayer()
        }
    }

    /**
     * Clamps the target into the known duration, e.g. position 2000 with delta -5000 gives 0, then
     * reposts the poller so the row repaints at once.
     */
    private fun seekBy(deltaMs: Int) {
        val mp = mediaPlayer ?: return
        val pos = runCatching { mp.currentPosition }.getOrDefault(0)
        val target = (pos + deltaMs).coerceIn(0, currentDurationMs)
        mp.seekTo(target)
        uiHandler.removeCallbacks(progressRunnable)
        uiHandler.post(progressRunnable)
    }

    /**
     * Paints only a row that is currently on screen. Rows off screen get their state from
     * updatePlayback when they are bound.
     */
    private fun updateVisiblePlayingRowProgress(positionMs: Int, durationMs: Int) {
        val path = currentPlayPath ?: return
        val position = audioAdapter.data.indexOfFirst { it.filePath == path }
        if (position < 0) return
        val holder = binding.mRecyclerView.findViewHolderForAdapterPosition(position) ?: return
        val seekBar = holder.itemView.findViewById<SeekBar>(R.id.seekBar) ?: return
        val tvCurrent = holder.itemView.findViewById<TextView>(R.id.tvCurrent) ?: return
        val tvDuration = holder.itemView.findViewById<TextView>(R.id.tvDuration) ?: return
        val safeDuration = durationMs.coerceAtLeast(0)
        val safePosition = positionMs.coerceIn(0, if (safeDuration > 0) safeDuration else 0)
        // The clamping above runs first, but with no known duration nothing is drawn.
        if (safeDuration <= 0) return
        if (!seekBar.isEnabled) seekBar.isEnabled = true
        if (seekBar.max != safeDuration) seekBar.max = safeDuration
        if (seekBar.progress != safePosition) seekBar.progress = safePosition
        tvCurrent.text = TimeUtil.formatAudioDuration(safePosition)
        tvDuration.text = TimeUtil.formatAudioDuration(safeDuration)
    }

    /**
     * Can be called repeatedly: with no player it still resets every playback field and clears the
     * adapter's playback state.
     */
    private fun stopAndReleasePlayer() {
        uiHandler.removeCallbacks(progressRunnable)
        isPreparing = false
        autoStartWhenPrepared = true
        mediaPlayer?.let {
            runCatching { it.stop() }
            runCatching { it.release() }
        }
        mediaPlayer = null
        currentPlayPath = null
        currentDurationMs = 0
        // Passing null for both arguments removes the playing or preparing state from every row.
        audioAdapter.updatePlayback(null, null)
    }

    private fun getSelectedMediaList(): List<Media> {
        return audioAdapter.data.filter { it.isbSelect() }
    }

    private fun deleteMediaFile() {
        val list = audioAdapter.data
        val selectedList = list.filter { it.isbSelect() }
        if (selectedList.isEmpty()) {
            ToastUtil.show(getString(R.string.media_select_files_to_delete))
            return
        }
        // Indices are computed when the user confirms. They are removed from highest to lowest so
        // earlier indices stay valid, e.g. selected rows 1 and 3 are removed as 3, then 1.
        showPopupAlert(
            title = getString(R.string.media_delete_file_title),
            content = getString(R.string.media_delete_file_message),
            onConfirm = {
                val selectedIndices = selectedList.map(list::indexOf)
                selectedIndices.distinct().sortedDescending().forEach { index ->
                    val media = list.removeAt(index)
                    // Each item is removed from the list model and handed to the view model for
                    // deletion before its removal animation is notified.
                    viewModel.deleteFile(media)
                    audioAdapter.notifyItemRemoved(index)
                }

                releaseUI()
                ToastUtil.show(getString(R.string.media_delete_success))
            }
        )


    }

    /**
     * Leaves select mode and restores the bottom bar after a delete; the title count reflects the
     * shortened list.
     */
    private fun releaseUI() {
        selectMode = false
        selectAll = false
        binding.takePhotoView.visibility = View.VISIBLE
        binding.selectAllView.visibility = View.GONE
        audioAdapter.selectMode = false
        setTitleCount(audioAdapter.data)
        selectAllMedia(false)
    }

    /**
     * Non-null only while the sync popup is shown; the event handler falls back to its own
     * completion handling when it is null.
     */
    private var syncPopup: PopupSync? = null
    fun showPopupSync() {
        val fileNum = CC.getInstance().mGlassInfo.mAudioTransFileNum
        syncPopup = PopupSync(
            this,
            fileNum
        ).apply {
            setContent(
                getString(R.string.media_sync_content_audio, fileNum)
            )
            setOnDismissListener {
                syncPopup = null
            }
            // markSyncStarted runs before syncFile, so the recorded start time comes before any
            // file received in this sync.
            setOnSyncStartListener {
                markSyncStarted()
                viewModel.syncFile(this@AudioActivity, 2)
            }
            setOnSyncCancelListener {
                viewModel.cancelSync()
                clearSyncState()
            }
            setOnSyncFinishListener {
                handleSyncFinished()
            }
        }
        // Outside taps and back are disabled, so the popup closes only through its own start,
        // cancel and finish flow.
        XPopup.Builder(this).dismissOnTouchOutside(false).navigationBarColor(Color.parseColor("#7F000000"))
            .dismissOnBackPressed(false).asCustom(syncPopup).show()
    }

    /**
     * Returns true only when Wi-Fi is already on. Otherwise it shows a hint, tries to open the
     * Wi-Fi panel (failures to launch it are swallowed) and returns false, so the user has to tap
     * sync again.
     */
    private fun ensureWifiEnabledForSync(): Boolean {
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (wifiManager?.isWifiEnabled == true) {
            return true
        }
        ToastUtil.show(getString(R.string.media_sync_enable_wifi_hint))
        runCatching {
            startActivity(Intent(Settings.Panel.ACTION_WIFI))
        }
        return false
    }

    /**
     * Toggles select mode. Entering it stops playback and swaps the bottom bar for the select-all
     * bar; both directions clear every selection.
     */
    private fun selectMediaFile() {
        selectMode = !selectMode
        if (selectMode) {
            stopAndReleasePlayer()
            binding.selectAllView.visibility = View.VISIBLE
            binding.takePhotoView.visibility = View.GONE
        } else {
            binding.selectAllView.visibility = View.GONE
            binding.takePhotoView.visibility = View.VISIBLE
        }
        audioAdapter.selectMode = selectMode
        selectAllMedia(false)
    }

    /**
     * Updates the select-all button's label and icon, then marks every item enabled only in select
     * mode and selected according to the argument.
     */
    private fun selectAllMedia(selectAll: Boolean) {
        if (selectAll) {
            binding.btnSelectAll.text = getString(R.string.cancel)
            binding.btnSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_circle_fill_24_sel, 0, 0, 0
            )
        } else {
            binding.btnSelectAll.text = getString(R.string.select_all)
            binding.btnSelectAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.icon_circle_fill_24_not_1b34, 0, 0, 0
            )
        }
        audioAdapter.data.forEach {
            it.setbEnable(selectMode)
            it.setbSelect(selectAll)
        }
        audioAdapter.refreshSelection()
    }


    //#region 事件处理与通知
    /**
     * 事件通知（媒体同步结果、音频采集状态等），仅处理音频相关指令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        // Dispatches on msg.cmd; every branch returns, so at most one runs per event, and commands
        // not listed are ignored.
        if (msg.cmd == 10091 && msg.n2 == 1) {
            uiHandler.removeCallbacks(audioStartTimeoutRunnable)
            hideLoading()
            // Loading is always hidden and the timeout cancelled. Only when a start is pending or
            // recording is shown does it also send stop, clear the capture flag, reset the button
            // and close the activity.
            if (isAudioStartPending || recordButtonHelper.isRecording() || CaptureConflictGuard.isAudioRecording()) {
                isAudioStartPending = false
                Log.w("AudioActivity", "call active, stop audio recording")
                SendManager.getInstance().sendControlStopAudio()
                CaptureConflictGuard.clearAudioRecording()
                recordButtonHelper.reset(false)
                recordButtonHelper.resetProgressState()
                finish()
            }
            return
        }
        if (msg.cmd == 10001) {
            // Only n1 == 0 is handled: all pending timers and loading are cleared, sync state is
            // dropped unless the HTTP sync is still active, and a shown recording is collapsed.
            if (msg.n1 == 0) {
                uiHandler.removeCallbacks(audioStartTimeoutRunnable)
                uiHandler.removeCallbacks(syncFinishStorageRefreshRunnable)
                isAudioStartPending = false
                hideLoading()
                if (!MediaHttpSyncManager.isActive) {
                    clearSyncState()
                }
                if (recordButtonHelper.isRecording()) {
                    recordButtonHelper.reset(false)
                    recordButtonHelper.resetProgressState()
                }
                return
            }
            return
        }

        if (msg.cmd == 10015) {
            updateGlassesFileNum()
            return
        }

        // Tells an open popup not to stop the socket when it finishes; nothing happens without a
        // popup.
        if (msg.cmd == 10095) {
            syncPopup?.apply {
                setStopSocketOnFinish(false)
            }
            return
        }

        // Forwards n1 and n2 as progress. When s1 is set and n3 is 50, that file is loaded into
        // the list right away, and the pending count is refreshed either way.
        if (msg.cmd == 10096) {
            syncPopup?.onHttpProgress(msg.n1, msg.n2)
            if (!msg.s1.isNullOrBlank() && msg.n3 == 50) {
                viewModel.loadReceivedMediaBySync(2, msg.n3, msg.s1)
            }
            updateGlassesFileNum()
            return
        }

        if (msg.cmd == 10098) {
            // When the pending count is already 0 the failure is treated as completion: a 10010
            // event is built and sent to the popup, or handled directly when there is no popup.
            if (getCurrentGlassesFileNum() == 0) {
                Log.w("AudioActivity", "HTTP sync failed after audio pending count is zero, treat as finished")
                val finishMsg = Emsg(10010)
                syncPopup?.onSyncEvent(finishMsg) ?: handleSyncFinished()
                updateGlassesFileNum()
                return
            }
            syncPopup?.onSyncFailed(msg.s1 ?: "媒体同步失败")
            if (!MediaHttpSyncManager.isActive) {
                clearSyncState()
            }
            return
        }

        if (msg.cmd == 10002 ||
            msg.cmd == 10003 ||
            msg.cmd == 10010 ||
            msg.cmd == 40002
        ) {
            // An open popup handles these commands itself. Without one, 10010 stops the socket,
            // shows a toast only if a sync was marked started and finishes the sync, and 40002
            // clears sync state.
            syncPopup?.onSyncEvent(msg) ?: run {
                hideLoading()
                when (msg.cmd) {
                    10010 -> {
                        CC.getInstance().stopSocket()
                        if (syncInProgress) {
                            ToastUtil.show(getString(R.string.media_sync_completed))
                        }
                        handleSyncFinished()
                    }

                    40002 -> {
                        clearSyncState()
                    }
                }
            }
            // Runs whether or not a popup is open: 10002 loads the changed file and resets popup
            // progress from the remaining count.
            when (msg.cmd) {
                10002 -> {
                    handleSyncedFileChanged(msg)
                    syncPopup?.restoreProgressFromRemaining(getCurrentGlassesFileNum())
                }

                40002 -> {
                    clearSyncState()
                }
            }
            updateGlassesFileNum()
            return
        }

        // Both values are clamped to at least 0 before computing seconds left. The first countdown
        // with time left expands the button, cancels the start timeout and passes whether a start
        // was pending; a countdown that reaches 0 while the device still reports remaining time
        // resets the button.
        if (msg.cmd == 10014) {
            val remainingSec = msg.n1.coerceAtLeast(0)
            val totalSec = msg.n2.coerceAtLeast(0)
            val secondsLeft = recordButtonHelper.computeSecondsLeft(remainingSec, totalSec)
            if (!recordButtonHelper.isRecording()) {
                if (secondsLeft <= 0) return
                val shouldShowLoading = isAudioStartPending
                uiHandler.removeCallbacks(audioStartTimeoutRunnable)
                isAudioStartPending = false
                hideLoading()
                recordButtonHelper.expand(secondsLeft, shouldShowLoading)
            }
            recordButtonHelper.updateCountdown(secondsLeft)
            if (remainingSec > 0 && secondsLeft <= 0) {
                isAudioStartPending = false
                recordButtonHelper.reset()
            }
            return
        }

        if (msg.cmd == 10011) {
            if (msg.n1 == 50) {
                updateGlassesFileNum()
            }
            return
        }

        // Only n1 == 50 is handled: a failure toast chosen from n2, then the pending start and any
        // shown recording are cleared.
        if (msg.cmd == 10012) {
            if (msg.n1 == 50) {
                showMediaTakenFailToast(msg.n2, R.string.media_take_audio_failed)
                uiHandler.removeCallbacks(audioStartTimeoutRunnable)
                isAudioStartPending = false
                hideLoading()
                if (recordButtonHelper.isRecording()) {
                    recordButtonHelper.reset()
                }
            }
            return
        }

        // Unconditionally cancels a pending start and collapses a shown recording.
        if (msg.cmd == 10090) {
            uiHandler.removeCallbacks(audioStartTimeoutRunnable)
            isAudioStartPending = false
            hideLoading()
            if (recordButtonHelper.isRecording()) {
                recordButtonHelper.reset()
                recordButtonHelper.resetProgressState()
            }
            return
        }

    }

    /**
     * Maps the state to a message, e.g. 3 gives the low-power text; any unmapped state uses
     * defaultResId.
     */
    private fun showMediaTakenFailToast(state: Int, defaultResId: Int) {
        val resId = when (state) {
            1 -> R.string.media_system_not_ready
            2 -> R.string.media_camera_busy
            3 -> R.string.media_power_low
            else -> defaultResId
        }
        ToastUtil.show(getString(resId))
    }

    private fun markSyncStarted() {
        syncInProgress = true
        syncStartedAtMillis = System.currentTimeMillis()
    }

    private fun clearSyncState() {
        syncInProgress = false
        syncStartedAtMillis = 0L
    }

    /**
     * Clears the sync flags, reloads the whole list and schedules a storage refresh.
     */
    private fun handleSyncFinished() {
        clearSyncState()
        viewModel.getMediaList(2)
        requestStorageInfoAfterSyncFinished()
    }

    /**
     * Repeated calls within 1500 ms collapse into one request sent 1500 ms after the last call.
     */
    private fun requestStorageInfoAfterSyncFinished() {
        uiHandler.removeCallbacks(syncFinishStorageRefreshRunnable)
        uiHandler.postDelayed(syncFinishStorageRefreshRunnable, SYNC_FINISH_STORAGE_REFRESH_DELAY_MS)
    }

    /**
     * Does nothing unless a sync was marked started; then it refreshes the count and popup
     * progress and loads any media synced since the start time.
     */
    private fun restoreSyncStateAfterResume() {
        if (!syncInProgress) {
            return
        }
        updateGlassesFileNum()
        syncPopup?.restoreProgressFromRemaining(getCurrentGlassesFileNum())
        viewModel.loadSyncedMediaSince(2, syncStartedAtMillis)
    }

    /**
     * With a file name in s1, only that file is loaded using n1; otherwise everything synced since
     * the start time is queried.
     */
    private fun handleSyncedFileChanged(msg: Emsg) {
        if (!msg.s1.isNullOrBlank()) {
            viewModel.loadReceivedMediaBySync(2, msg.n1, msg.s1)
        } else {
            viewModel.loadSyncedMediaSince(2, syncStartedAtMillis)
        }
    }

    private fun getCurrentGlassesFileNum(): Int {
        return CC.getInstance().mGlassInfo.mAudioTransFileNum
    }

    /**
     * Sends the request only when connected and either the system is ready or the project name
     * belongs to the AR99 family; a null name is checked as an empty string.
     */
    private fun requestStorageInfo() {
        val appState = CC.getInstance()
        if (!appState.mbBleConnected) return
        if (!appState.mbSystemReady && !DeviceModelRegistry.isAr99Family(appState.mProjName ?: "", null)) return
        SendManager.getInstance().sendGetStorageInfo()
    }

    /**
     * Shows the banner even if the user closed it, hides it when the count is 0, and always
     * reapplies the list padding.
     */
    private fun updateGlassesFileNum() {
        binding.toBeSynchronizedLayout.visibility = View.VISIBLE
        val fileNum = CC.getInstance().mGlassInfo.mAudioTransFileNum
        binding.tvTobeSynchronizedNum.text = getString(R.string.media_pending_sync_audio, fileNum)
        if (fileNum == 0) {
            binding.toBeSynchronizedLayout.visibility = View.GONE
        }
        applyRecyclerViewTopPadding()
    }

    private fun applyRecyclerViewTopPadding() {
        val density = resources.displayMetrics.density
        // 18 dp with the banner, 8 dp without; at density 2.75, 18 dp becomes 49.5, which
        // truncates to 49 px.
        val topDp = if (binding.toBeSynchronizedLayout.visibility == View.VISIBLE) 18 else 8
        val topPx = (topDp * density).toInt()
        binding.mRecyclerView.setPadding(
            binding.mRecyclerView.paddingLeft,
            topPx,
            binding.mRecyclerView.paddingRight,
            binding.mRecyclerView.paddingBottom
        )
        // The list jumps back to the top on every padding change.
        binding.mRecyclerView.scrollToPosition(0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaDeleted(event: MediaDeletedEvent) {
        val data = audioAdapter.data
        // Matches on file name or path, whichever the event carries, and removes only the first
        // match.
        val idx = data.indexOfFirst { media ->
            (event.fname != null && media.fname == event.fname) ||
                (event.filePath != null && media.filePath == event.filePath)
        }
        if (idx >= 0) {
            data.removeAt(idx)
            audioAdapter.notifyItemRemoved(idx)
            setTitleCount(data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaRenamed(event: MediaRenamedEvent) {
        val idx = audioAdapter.data.indexOfFirst { media ->
            (event.oldFilePath != null && media.filePath == event.oldFilePath) ||
                (event.oldFname != null && media.fname == event.oldFname)
        }
        // The item is updated in place only when both new values are present; partial rename
        // events are ignored.
        if (idx >= 0 && event.newFname != null && event.newFilePath != null) {
            val media = audioAdapter.data[idx]
            media.fname = event.newFname
            media.filePath = event.newFilePath
            audioAdapter.notifyItemChanged(idx)
        }
    }

    //#endregion

    override fun initObserver() {
        viewModel.mediaList.observe(this) {
            // The empty view is attached once, on the first emission.
            if (audioAdapter.emptyLayout == null) {
                audioAdapter.setEmptyView(R.layout.empty_view_comm)
            }
            // A null emission is ignored. Otherwise the list is replaced, scrolled to the top if
            // not empty and the title is recounted; the import check runs only on the first
            // emission after initData.
            if (it != null) {
                audioAdapter.setList(it)
                if (it.isNotEmpty()) {
                    binding.mRecyclerView.scrollToPosition(0)
                }
                if (checkLocalImportOnInitialLoad) {
                    checkLocalImportOnInitialLoad = false
                    checkLocalMediaImportCandidateIfNeeded(it.size)
                }
                setTitleCount(audioAdapter.data)
            }
        }
        // Items synced during a sync are merged into the current list rather than replacing it.
        viewModel.syncedMediaList.observe(this) {
            appendSyncedMedia(it)
        }
        viewModel.localMediaImportCandidate.observe(this) { hasCandidate ->
            if (hasCandidate == true) {
                showLocalMediaImportPrompt()
            }
        }
        viewModel.localMediaImportResult.observe(this) { imported ->
            ToastUtil.show(getString(if (imported == true) R.string.media_import_local_success else R.string.media_import_local_empty))
        }
    }

    /**
     * Skipped while the prompt is showing or was accepted, or while the list size equals the one
     * at which the user declined. Without storage access it asks for permission only if the list
     * is empty; otherwise the view model checks for import candidates.
     */
    private fun checkLocalMediaImportCandidateIfNeeded(listSize: Int) {
        if (localMediaImportPromptShown || suppressedImportPromptListSize == listSize) {
            return
        }
        if (!PermissionManagerHelper.isStorageAccessSufficient(this)) {
            if (listSize == 0) {
                showStoragePermissionPromptForLocalImport()
            }
            return
        }
        viewModel.checkLocalMediaImportCandidate(2)
    }

    private fun showStoragePermissionPromptForLocalImport() {
        // The flag is never reset, so this prompt appears at most once per activity instance.
        if (storagePermissionPromptShown || isFinishing || isDestroyed) {
            return
        }
        storagePermissionPromptShown = true
        showPopupAlert(
            title = getString(R.string.media_import_storage_permission_title),
            content = getString(R.string.media_import_storage_permission_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.permission_action_grant),
            onConfirm = {
                PermissionUtils.requestExternalStoragePermission(
                    this,
                    object : PermissionUtils.PermissionCallBack {
                        // The candidate check is repeated once the permission callback returns.
                        override fun onResult() {
                            viewModel.checkLocalMediaImportCandidate(2)
                        }
                    }
                )
            }
        )
    }

    private fun showLocalMediaImportPrompt() {
        // Confirming keeps the flag set, so the prompt does not return; cancelling stores the
        // current list size as the declined size and clears the flag.
        if (localMediaImportPromptShown || isFinishing || isDestroyed) {
            return
        }
        localMediaImportPromptShown = true
        showPopupAlert(
            title = getString(R.string.media_import_local_title),
            content = getString(R.string.media_import_local_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.media_import_local_confirm),
            onCancel = {
                suppressedImportPromptListSize = audioAdapter.data.size
                localMediaImportPromptShown = false
            },
            onConfirm = {
                PermissionUtils.requestExternalStoragePermission(
                    this,
                    object : PermissionUtils.PermissionCallBack {
                        override fun onResult() {
                            viewModel.importLocalMediaRecords(2)
                        }
                    }
                )
            }
        )
    }

    /**
     * Keeps only file type 50 and skips items whose name and type already exist. New items go to
     * the top in their incoming order, e.g. new A and B give A, B, then the old rows.
     */
    private fun appendSyncedMedia(media: List<Media>) {
        if (media.isEmpty()) {
            return
        }
        var insertIndex = 0
        var hasAppended = false
        media
            .filter { it.fileType == 50 }
            .forEach {
                val exists = audioAdapter.data.any { item -> item.fname == it.fname && item.fileType == it.fileType }
                if (!exists) {
                    it.setbEnable(selectMode)
                    it.setbSelect(false)
                    audioAdapter.addData(insertIndex, it)
                    insertIndex++
                    hasAppended = true
                }
            }
        if (hasAppended) {
            binding.mRecyclerView.scrollToPosition(0)
            setTitleCount(audioAdapter.data)
        }
    }

    private fun setTitleCount(list: List<Media>) {
        // For three items the title is the recording label followed by "(3)"; an empty list shows
        // the label alone.
        val count = if (list.isNotEmpty()) "(${list.size})" else ""
        binding.tvTitle.text = "${getString(R.string.recording)}${count}"
    }

}
