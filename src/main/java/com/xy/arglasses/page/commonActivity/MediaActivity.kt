/*
 * Shows the phone-side list of photos or videos for the glasses, chosen by the "type" intent
 * extra, and drives capture, sync, selection, sharing, saving to the gallery and deletion from
 * that list. initData asks MediaViewModel for the list and asks the glasses for storage info. The
 * observers in initObserver fill MediaListAdapter, while onEventNotify reacts to EventBus Emsg
 * commands for capture results, recording progress and sync progress. One main-looper Handler runs
 * three delayed runnables as timeouts or deferred refreshes, and onDestroy cancels them before
 * unregistering from EventBus.
 */
package com.xy.arglasses.page.commonActivity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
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
import com.xy.arglasses.databinding.ActivityMediaBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.CaptureConflictGuard
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.db.Media
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.device.bt.util.ShareUtil
import com.xy.arglasses.device.bt.util.TimeUtil
import com.xy.arglasses.page.c100.activity.C100MediaSettingActivity
import com.xy.arglasses.page.c100.activity.PhotoPreviewActivity
import com.xy.arglasses.page.c100.activity.VideoPreviewActivity
import com.xy.arglasses.page.media.MediaDeletedEvent
import com.xy.arglasses.page.media.MediaGalleryHelper
import com.xy.arglasses.page.media.MediaHttpSyncManager
import com.xy.arglasses.page.media.MediaListAdapter
import com.xy.arglasses.page.media.MediaViewModel
import com.xy.arglasses.page.media.PopupSync
import com.xy.arglasses.page.xy.permission.PermissionManagerHelper
import com.xy.bt.util.DeviceModelRegistry
import com.xy.ksdk.api.cmd.SendManager
import eightbitlab.com.blurview.BlurView
import java.io.File
import kotlin.concurrent.thread
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Page state lives in plain instance fields, so a new instance of this activity starts with every
 * flag below at its initial value and reloads its list from the view model.
 */
class MediaActivity : BaseActivity<ActivityMediaBinding, MediaViewModel>() {

    /**
     * Every delayed runnable is posted to and removed from this handler by reference, so each
     * removeCallbacks call cancels only that one pending task.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * The adapter's data list is the displayed list itself: deletion, onMediaDeleted and
     * appendSyncedMedia change it in place and then notify the adapter.
     */
    private val mediaAdapter: MediaListAdapter= MediaListAdapter()
    /**
     * Any value other than 0 reads as video in getCurrentMediaFileType and
     * getCurrentGlassesFileNum, but initData sets the title and buttons only for exactly 0 or 1.
     */
    var type: Int = 0                                  //0-照片  1-视频
    private var selectAll=false                        // 是否全选
    /**
     * While true, item taps toggle selection instead of opening a preview, and selectAllMedia
     * copies this flag into every item's enable flag.
     */
    private var selectMode=false
    private var syncPopup: PopupSync? = null
    /**
     * Set just before the record command is sent. It is cleared by the first progress event, by a
     * result event or by the start timeout, and while it is set further taps on the video button
     * are ignored.
     */
    private var isVideoStartPending = false
    /**
     * Stays true after the user confirms, so the import prompt is shown at most once per instance;
     * only the cancel action sets it back to false.
     */
    private var localMediaImportPromptShown = false
    /**
     * Never reset, so the storage permission prompt appears at most once per activity instance.
     */
    private var storagePermissionPromptShown = false
    /**
     * Set in initData and consumed by the first mediaList emission, so reloads after a sync or a
     * deletion do not repeat the local import check.
     */
    private var checkLocalImportOnInitialLoad = false

    /**
     * Posted 5000 ms after the record command. If nothing has cleared the pending flag by then, it
     * only drops the loading state; it sends no stop command and does not touch the button.
     */
    private val videoStartTimeoutRunnable = Runnable {
        if (!isVideoStartPending) return@Runnable
        isVideoStartPending = false
        hideLoading()
    }
    /**
     * Rescheduled on every progress event and on resume, so it fires only after progress reports
     * have stopped for 5000 ms.
     */
    private val videoProgressTimeoutRunnable = Runnable {
        finishVideoRecordingByProgressTimeout()
    }
    /**
     * Deferred storage request used after a sync finishes; see
     * requestStorageInfoAfterSyncFinished.
     */
    private val syncFinishStorageRefreshRunnable = Runnable {
        requestStorageInfo()
    }
    /**
     * Set by markSyncStarted when the popup starts a sync and cleared by clearSyncState. The start
     * time is the lower bound given to loadSyncedMediaSince, and it is 0 while idle.
     */
    private var syncInProgress = false
    private var syncStartedAtMillis = 0L
    /** 导入提示被取消时的列表长度，列表长度相同时不再检查导入。 */
    private var suppressedImportPromptListSize = -1

    /**
     * Built lazily so that binding is read on first use rather than while the activity object is
     * constructed. The config values are passed to RecordButtonHelper as given, and string ids are
     * resolved through getString.
     */
    private val videoRecordButtonHelper: RecordButtonHelper by lazy {
        RecordButtonHelper(
            binding.btnSynFile,
            binding.btnVideo,
            RecordButtonConfig(
                3f,
                2f,
                5f,
                R.string.recording_end,
                R.string.video_in_progress,
                R.string.video,
                R.drawable.icon_video_line_light_24,
                R.string.media_video_ended,
                300L,
                0.85f
            ),
            { getString(it) }
        )
    }

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        setupBlurView(binding.blurView)
        // 每行三列，按屏幕宽度计算单项宽高
        val itemOffsetPx =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics,
            ).toInt()
        // Three columns share the screen width minus a 40 dp offset. For example, a 1080 px screen
        // at density 3 gives an offset of 120 px, so each item is (1080 - 120) / 3 = 320 px.
        val mImgWH = (ScreenUtils.getScreenWidth() - itemOffsetPx) / 3

        mediaAdapter.imgWH = mImgWH
        binding.mRecyclerView.itemAnimator = NoAnimationItemAnimator()
        binding.mRecyclerView.adapter = mediaAdapter
        applyBottomSafeMargin(binding.takePhotoView)
        applyBottomSafeMargin(binding.selectAllView)
    }

    private fun setupBlurView(blurView: BlurView) {
        // Blurs the content of blurTarget behind blurView at radius 12. The window background is
        // used to clear each frame before it is blurred.
        blurView.setupWith(binding.blurTarget)
            .setFrameClearDrawable(window.decorView.background)
            .setBlurRadius(12f)
    }


    override fun initData() {
        super.initData()
        // A missing extra defaults to 0, the photo page.
        type = intent.getIntExtra("type", 0)
        mediaAdapter.pageType = type
        // Only 0 and 1 are handled. Any other value leaves the title and capture buttons as laid
        // out and skips updateGlassesFileNum.
        when {
            type == 0 -> {
                binding.tvTitle.text = getString(R.string.photo)
                binding.btnTakePhoto.visibility = View.VISIBLE
                binding.btnVideo.visibility = View.GONE
                updateGlassesFileNum()
            }
            type == 1 -> {
                binding.tvTitle.text = getString(R.string.video)
                binding.btnTakePhoto.visibility = View.GONE
                binding.btnVideo.visibility = View.VISIBLE
                updateGlassesFileNum()
            }
        }
        // The loading view stays up until the first mediaList emission hides it in initObserver.
        binding.mediaLoadingView.visibility = View.VISIBLE
        checkLocalImportOnInitialLoad = true
        viewModel.getMediaList(type)
        // May send nothing; requestStorageInfo returns early when BLE is down or the system is not
        // ready.
        requestStorageInfo()
    }

    override fun onResume() {
        super.onResume()
        // Recomputes the count in the title and the choose button's visibility from the current
        // adapter data.
        setTitleCount(mediaAdapter.data)
        syncVideoRecordButtonStateFromLocalCaptureFlag()
        restoreSyncStateAfterResume()
    }

    /**
     * 页面回前台后，若 [CaptureConflictGuard.isVideoRecording] 仍为 true，恢复录像按钮的 UI 态。
     */
    private fun syncVideoRecordButtonStateFromLocalCaptureFlag() {
        // If the guard still reports a recording on the video page, the pending state and loading
        // are dropped and the button is expanded again, but only when the helper does not already
        // show a recording.
        if (type == 1 && CaptureConflictGuard.isVideoRecording()) {
            isVideoStartPending = false
            hideLoading()
            if (!videoRecordButtonHelper.isRecording()) {
                videoRecordButtonHelper.restoreExpandedInProgress()
            }
            // Starts the progress watchdog, so a recording that sends no more progress is reset
            // after 5000 ms by finishVideoRecordingByProgressTimeout.
            scheduleVideoProgressTimeout()
        }
    }

    override fun initEvent() {
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.btnClose.setOnClickListener {
            // Only hides the banner until the next updateGlassesFileNum call, for example on cmd
            // 10015 or 10096, shows it again for a nonzero count.
            binding.toBeSynchronizedLayout.visibility=View.GONE
            // 隐藏同步提示框
            applyRecyclerViewTopPadding()
        }

        binding.btnVideoSetting.setOnClickListener {
            // Each glasses action first passes BleUtils.checkState and returns early when that is
            // false.
            if (!BleUtils.checkState(this) ) return@setOnClickListener
            C100MediaSettingActivity.start(this)
        }
        binding.btnChoose.setOnClickListener {
            // 显示选择
            selectMediaFile()
        }

        // 删除文件列表
        binding.btnDelete.setOnClickListener {
            deleteMediaFile()
        }

        binding.btnShare.setOnClickListener {
            shareSelectedMedia()
        }
        binding.btnDownload.setOnClickListener {
            downloadSelectedToGallery()
        }
        binding.btnSynFile.setOnClickListener {
            if(!BleUtils.checkState(this)) return@setOnClickListener
            // A sync is refused below 20 percent battery: 19 is rejected and 20 is allowed.
            if (CC.getInstance().mBattPercent < 20) {
                ToastUtil.show(getString(R.string.media_power_low))
                return@setOnClickListener
            }
            if (CaptureConflictGuard.isCaptureBusy()) {
                CaptureConflictGuard.showCaptureBusyToast(this)
                return@setOnClickListener
            }

            // With Wi-Fi off, the click opens the Wi-Fi panel and ends here, so the user must tap
            // sync again after turning Wi-Fi on.
            if (!ensureWifiEnabledForSync()) return@setOnClickListener
            val mVideoPicNum = if (type == 0) {
                CC.getInstance().mGlassInfo.mPhotoTransFileNum
            } else {
                CC.getInstance().mGlassInfo.mVideoTransFileNum
            }
            // The pending count comes from the shared CC glass info, so a stale zero blocks the
            // sync until cmd 10015 or 10096 refreshes it.
            if (mVideoPicNum == 0) {
                ToastUtil.show(getString(R.string.media_no_files_to_sync))
                return@setOnClickListener
            }
            showPopupSync()
        }
        binding.btnTakePhoto.setOnClickListener {
            if(!BleUtils.checkState(this) ) return@setOnClickListener
            if (CaptureConflictGuard.isCaptureBusy()) {
                CaptureConflictGuard.showCaptureBusyToast(this)
                return@setOnClickListener
            }
            // 48 is the same code getCurrentMediaFileType uses for photos. The outcome arrives
            // later as cmd 10011 or 10012 with n1 equal to 48, and the other arguments are passed
            // as given.
            SendManager.getInstance().sendControlPhoto(
                48,
                0, TimeUtil.generateTimeStr(), 0
            )

        }
        binding.btnVideo.setOnClickListener {
            if(!BleUtils.checkState(this)) return@setOnClickListener
            // 再次点击：直接停止录像
            if (videoRecordButtonHelper.isRecording()) {
                // The stop command is sent and the button helper is reset at once, without waiting
                // for a result event.
                SendManager.getInstance().sendControlStopVideo()
                videoRecordButtonHelper.reset()
                return@setOnClickListener
            }
            if (MediaCallStateManager.isCallActive()) {
                ToastUtil.show(getString(R.string.media_call_active_blocked_message))
                return@setOnClickListener
            }
            if (CaptureConflictGuard.isAudioRecording()) {
                CaptureConflictGuard.showAudioBusyToast(this)
                return@setOnClickListener
            }
            // Blocks a second start while the first is still waiting for its first progress
            // report.
            if (isVideoStartPending) return@setOnClickListener
            // The checks are repeated inside the callback because the activity may finish, or a
            // recording may start, before the callback runs.
            AiDisplayManager.stopForFeatureEntry("MediaActivity.btnVideo") {
                if (isFinishing || isDestroyed || isVideoStartPending || videoRecordButtonHelper.isRecording()) {
                    return@stopForFeatureEntry
                }
                if (CaptureConflictGuard.isCaptureBusy()) {
                    CaptureConflictGuard.showCaptureBusyToast(this)
                    return@stopForFeatureEntry
                }
                // The pending flag and the 5000 ms start timeout are set before the commands go
                // out, so a lost reply still clears the loading state.
                isVideoStartPending = true
                videoRecordButtonHelper.resetProgressState()
                showLoading()
                uiHandler.removeCallbacks(videoStartTimeoutRunnable)
                uiHandler.postDelayed(videoStartTimeoutRunnable, 5000L)
                // 开始录像前先停止音乐
                SendManager.getInstance().sendControlStopMusic()
                // 49 is the video code from getCurrentMediaFileType. Progress then arrives as cmd
                // 10013 and the result as cmd 10011 or 10012 with n1 equal to 49.
                SendManager.getInstance().sendControlVideo(
                    49,
                    0,
                    TimeUtil.generateTimeStr(),
                    0,
                    0,
                )
            }
        }
        binding.btnSelectAll.setOnClickListener {
            // 切换全选
            selectAll = !selectAll
            selectAllMedia(selectAll)
        }

        mediaAdapter.setOnItemClickListener { adapter, view, position ->
            val mediaFileList=adapter.data as ArrayList<Media>
            // 编辑状态  点击是选中
            if (selectMode){
                val media = mediaFileList[position]
                media.setbSelect(!media.bSelect)
                // Only this position is notified, with payload 1, instead of a full refresh.
                adapter.notifyItemChanged(position,1)
                return@setOnItemClickListener
            }
            // 打开全屏 预览大图、视频
            if (type==1){
                // The preview gets a copy of the list, so later changes to the adapter list do not
                // alter what it was given.
                VideoPreviewActivity.start(this, ArrayList(mediaFileList), position)
            }else{
                PhotoPreviewActivity.start(this, ArrayList(mediaFileList), position)
            }
        }
    }

    /**
     * Selection is read from each item's flag and keeps list order.
     */
    private fun getSelectedMediaList(): List<Media> =
        mediaAdapter.data.filter { it.isbSelect() }

    private fun shareSelectedMedia() {
        val selected = getSelectedMediaList()
        if (selected.isEmpty()) {
            ToastUtil.show(getString(R.string.media_select_files_to_share))
            return
        }
        // Items with a null path, or a path that is not an existing regular file, are dropped
        // silently. For example, with 3 selected and 1 missing, 2 files are shared and nothing
        // reports the skipped one.
        val files = selected.mapNotNull { m ->
            val path = m.filePath ?: return@mapNotNull null
            val f = File(path)
            if (f.isFile && f.exists()) f else null
        }
        if (files.isEmpty()) {
            ToastUtil.show(getString(R.string.media_file_not_exist_or_unreadable))
            return
        }
        // The MIME type follows the page type, not each file.
        val mime = if (type == 0) "image/*" else "video/*"
        ShareUtil.shareMultiple(this, files, mime)
    }

    /** 保存到系统相册（照片/视频列表通用）。*/
    private fun downloadSelectedToGallery() {
        val selected = getSelectedMediaList()
        if (selected.isEmpty()) {
            ToastUtil.show(getString(R.string.media_select_files_to_save))
            return
        }
        saveSelectedMediaToGallery(selected)
    }

    /**
     * Saving runs on a plain background thread and counts successes. Items with a null path or a
     * missing file are skipped but still count in selected.size, so 5 selected with 3 saved shows
     * the partial message with 3 and 5.
     */
    private fun saveSelectedMediaToGallery(selected: List<Media>) {
        val isVideo = type == 1
        showLoading()
        thread {
            var ok = 0
            for (m in selected) {
                val path = m.filePath ?: continue
                val f = File(path)
                if (!f.exists()) continue
                if (MediaGalleryHelper.saveToGallery(this, f, isVideo)) ok++
            }
            // Loading and toasts go back to the UI thread once every item has been tried.
            runOnUiThread {
                hideLoading()
                when {
                    ok == 0 -> ToastUtil.show(getString(R.string.media_save_failed))
                    ok == selected.size -> ToastUtil.show(getString(R.string.media_saved_to_gallery))
                    else -> ToastUtil.show(getString(R.string.media_saved_partial, ok, selected.size))
                }
            }
        }
    }
    private fun deleteMediaFile(){
        val data = mediaAdapter.data
        // The selection is captured before the dialog opens, and the confirm callback removes
        // exactly these items.
        val selects = data.filter { it.isbSelect() }

        if (selects.isNullOrEmpty()){
            ToastUtil.show(getString(R.string.media_select_files_to_delete))
            return
        }
        showPopupAlert(
            title = getString(R.string.media_delete_file_title),
            content = getString(R.string.media_delete_file_message),
            onConfirm = {
                selects.forEach {
                    // Removes the item from the adapter's own list. The redraw comes later from
                    // notifyDataSetChanged inside selectAllMedia, which releaseUI calls.
                    data.remove(it)
                    viewModel.deleteFile(it)
                }
                releaseUI()
                ToastUtil.show(getString(R.string.media_delete_success))
            }
        )
    }

    /**
     * selectMode is cleared before selectAllMedia(false) runs, so every item also gets its enable
     * flag set to false.
     */
    private fun releaseUI() {
        selectMode=false
        selectAll=false
        binding.btnChoose.setText(getString(R.string.choose))
        binding.takePhotoView.visibility = View.VISIBLE
        binding.selectAllView.visibility = View.GONE
        setTitleCount(mediaAdapter.data)
        selectAllMedia(false)
    }

    fun showPopupSync(){
        // The count shown in the popup is read once when it opens; later progress comes from
        // onEventNotify.
        val needSyncNum = if (type == 0) {
            CC.getInstance().mGlassInfo.mPhotoTransFileNum
        } else {
            CC.getInstance().mGlassInfo.mVideoTransFileNum
        }
        val view = PopupSync(this, needSyncNum).apply {
            setContent(getString(if (type==0) R.string.media_sync_content_photo else R.string.media_sync_content_video, needSyncNum))
            // Once dismissed, the reference is null and onEventNotify handles sync commands in its
            // own fallback branch.
            setOnDismissListener { syncPopup = null }
            setOnSyncStartListener {
                // The start time is recorded before syncFile is called, so it comes before any
                // file the sync delivers.
                markSyncStarted()
                viewModel.syncFile(this@MediaActivity,type)
            }
            setOnSyncCancelListener {
                viewModel.cancelSync()
                clearSyncState()
            }
            setOnSyncFinishListener { handleSyncFinished() }
        }
        syncPopup = view
        // The popup cannot be closed by an outside touch or by back; only its own listeners end
        // it.
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .navigationBarColor(Color.parseColor("#7F000000"))
            .dismissOnBackPressed(false)
            .asCustom(view)
            .show()
    }

    private fun ensureWifiEnabledForSync(): Boolean {
        // If the service is missing or not a WifiManager, Wi-Fi is treated as off.
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (wifiManager?.isWifiEnabled == true) return true

        ToastUtil.show(getString(R.string.media_sync_enable_wifi_hint))
        // Any exception from opening the Wi-Fi panel is ignored; the hint toast has already been
        // shown.
        runCatching { startActivity(Intent(Settings.Panel.ACTION_WIFI)) }
        return false
    }

    private fun selectMediaFile(){
        // Toggles select mode and swaps the choose label and the bottom bars.
        // selectAllMedia(false) then clears every selection and pushes the new mode into each
        // item.
        selectMode=!selectMode
        if (selectMode){
            binding.btnChoose.setText(getString(R.string.cancel))
            binding.selectAllView.visibility=View.VISIBLE
            binding.takePhotoView.visibility=View.GONE
        }else{
            binding.btnChoose.setText(getString(R.string.choose))
            binding.selectAllView.visibility=View.GONE
            binding.takePhotoView.visibility=View.VISIBLE
        }
        selectAllMedia(false)
    }

    /**
     * 选择全部 true
     * 取消 false
     */
    private fun selectAllMedia(b: Boolean) {
        // The label shows cancel while everything is selected and select all otherwise.
        if (b){
            binding.btnSelectAll.setText(getString(R.string.cancel))
        }else{
            binding.btnSelectAll.setText(getString(R.string.select_all))
        }
        // Writes both flags on every item, then redraws the whole list.
        mediaAdapter.data.forEach {
            it.setbEnable(selectMode)
            it.setbSelect(b)
        }
        mediaAdapter.notifyDataSetChanged()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNotify(msg: Emsg) {
        // On the video page, n2 equal to 1 ends recording (the code logs it as call active). Other
        // n2 values fall through, but no later branch matches this cmd.
        if (msg.cmd == 10091 && type == 1) {
            if (msg.n2 == 1) {
                uiHandler.removeCallbacks(videoStartTimeoutRunnable)
                hideLoading()
                // If nothing is pending, the button shows no recording and the guard has no
                // recording, the branch returns after hiding loading and sends no stop.
                if (!isVideoStartPending && !videoRecordButtonHelper.isRecording()) {
                    if (!CaptureConflictGuard.isVideoRecording()) {
                        return
                    }
                }
                isVideoStartPending = false
                uiHandler.removeCallbacks(videoProgressTimeoutRunnable)
                Log.w("MediaActivity", "call active, stop video recording")
                SendManager.getInstance().sendControlStopVideo()
                CaptureConflictGuard.clearVideoRecording()
                videoRecordButtonHelper.reset(false)
                videoRecordButtonHelper.resetProgressState()
                // After stopping the recording and clearing the guard, the page closes.
                finish()
                return
            }
        }
        if (msg.cmd == 10001) {
            // When n1 is 0, every timer and the pending flag are cleared. Sync state is kept while
            // MediaHttpSyncManager is still active. Other n1 values are ignored.
            if (msg.n1 == 0) {
                uiHandler.removeCallbacks(videoStartTimeoutRunnable)
                uiHandler.removeCallbacks(videoProgressTimeoutRunnable)
                uiHandler.removeCallbacks(syncFinishStorageRefreshRunnable)
                isVideoStartPending = false
                hideLoading()
                if (!MediaHttpSyncManager.isActive) {
                    clearSyncState()
                }
                if (type == 1 && videoRecordButtonHelper.isRecording()) {
                    videoRecordButtonHelper.reset(false)
                    videoRecordButtonHelper.resetProgressState()
                }
                return
            }
            return
        }
        if (msg.cmd == 10015){
            updateGlassesFileNum()
            return
        }
        if (msg.cmd == 10095) {
            // Passes false to setStopSocketOnFinish on the open popup, if there is one.
            syncPopup?.setStopSocketOnFinish(false)
            return
        }
        if (msg.cmd == 10096) {
            // Forwards n1 and n2 to the popup's progress. A received file is loaded only when n3
            // matches this page's code; on the video page a file with n3 equal to 48 updates
            // progress but is not added.
            syncPopup?.onHttpProgress(msg.n1, msg.n2)
            if (!msg.s1.isNullOrBlank() && msg.n3 == getCurrentMediaFileType()) {
                viewModel.loadReceivedMediaBySync(type, msg.n3, msg.s1)
            }
            updateGlassesFileNum()
            return
        }
        if (msg.cmd == 10098) {
            // A failure reported when no files are left pending is treated as success. A 10010
            // message is built and routed through the popup, or handled directly when no popup is
            // open.
            if (getCurrentGlassesFileNum() == 0) {
                Log.w("MediaActivity", "HTTP sync failed after pending count is zero, treat as finished")
                val finishMsg = Emsg(10010)
                if (syncPopup != null) {
                    syncPopup?.onSyncEvent(finishMsg)
                } else {
                    handleSyncFinished()
                }
                updateGlassesFileNum()
                return
            }
            // Falls back to the literal message when s1 is null, and keeps sync state while the
            // HTTP sync manager is still active.
            syncPopup?.onSyncFailed(msg.s1 ?: "媒体同步失败")
            if (!MediaHttpSyncManager.isActive) {
                clearSyncState()
            }
            return
        }
        if (msg.cmd == 10002 || msg.cmd == 10003
            || msg.cmd == 10010 || msg.cmd == 40002) {
            // With a popup open, the popup receives the event. Without one, 10010 stops the
            // socket, shows the completed toast only if a sync was marked, then reloads; 40002
            // clears sync state.
            if (syncPopup != null) {
                syncPopup?.onSyncEvent(msg)
            } else {
                hideLoading()
                if (msg.cmd == 10010) {
                    CC.getInstance().stopSocket()
                    if (syncInProgress) {
                        ToastUtil.show(getString(R.string.media_sync_completed))
                    }
                    handleSyncFinished()
                } else if (msg.cmd == 40002) {
                    clearSyncState()
                }
            }
            // Runs whether or not a popup is open: 10002 loads the changed file and resets popup
            // progress from the remaining count, and 40002 clears sync state again.
            when (msg.cmd) {
                10002 -> {
                    handleSyncedFileChanged(msg)
                    syncPopup?.restoreProgressFromRemaining(getCurrentGlassesFileNum())
                }
                40002 -> clearSyncState()
            }
            updateGlassesFileNum()
            return
        }
        if (msg.cmd == 10013) {
            if (type != 1) return
            // The watchdog is rescheduled before anything else, so even progress events that are
            // ignored below keep a recording alive.
            scheduleVideoProgressTimeout()
            // n1 and n2 are clamped at 0 before computeSecondsLeft turns them into remaining
            // seconds.
            val used = msg.n1.coerceAtLeast(0)
            val totalMs = msg.n2.coerceAtLeast(0)
            val remainSec = videoRecordButtonHelper.computeSecondsLeft(used, totalMs)
            // The first report with time left expands the button and ends the pending start. A
            // report with no time left while not recording is ignored.
            if (!videoRecordButtonHelper.isRecording()) {
                if (remainSec <= 0) return
                val fromPendingStart = isVideoStartPending
                uiHandler.removeCallbacks(videoStartTimeoutRunnable)
                isVideoStartPending = false
                hideLoading()
                videoRecordButtonHelper.expand(remainSec, fromPendingStart)
            }
            videoRecordButtonHelper.updateCountdown(remainSec)
            // Resets only once some time has been used, so an initial report with used 0 and no
            // time left does not collapse the button.
            if (used > 0 && remainSec <= 0) {
                isVideoStartPending = false
                uiHandler.removeCallbacks(videoProgressTimeoutRunnable)
                videoRecordButtonHelper.reset()
            }
            return
        }
        if (msg.cmd == 10011) {
            // n1 is the media code: 48 shows the photo toast, and 49 clears the video timers and
            // the pending state and collapses the button. Both refresh the pending count.
            if (msg.n1 == 48) {
                ToastUtil.show(getString(R.string.media_take_photo_success))
            }
            if (msg.n1 == 49) {
                uiHandler.removeCallbacks(videoStartTimeoutRunnable)
                uiHandler.removeCallbacks(videoProgressTimeoutRunnable)
                isVideoStartPending = false
                hideLoading()
                if (videoRecordButtonHelper.isRecording()) {
                    videoRecordButtonHelper.reset()
                }
            }
            updateGlassesFileNum()
            return
        }

        if (msg.cmd == 10012) {
            // The failure toast picks its text from n2 through showMediaTakenFailToast. Only the
            // video case also clears timers and the button, and the pending count is not refreshed
            // here.
            if (msg.n1 == 48) {
                showMediaTakenFailToast(msg.n2, R.string.media_take_photo_failed)
            }
            if (msg.n1 == 49) {
                showMediaTakenFailToast(msg.n2, R.string.media_take_video_failed)
                uiHandler.removeCallbacks(videoStartTimeoutRunnable)
                uiHandler.removeCallbacks(videoProgressTimeoutRunnable)
                isVideoStartPending = false
                hideLoading()
                if (videoRecordButtonHelper.isRecording()) {
                    videoRecordButtonHelper.reset()
                }
            }
            return
        }
        if (msg.cmd == 10089) {
            // Clears both video timers and the pending state on any page, but resets the button
            // only on the video page.
            uiHandler.removeCallbacks(videoStartTimeoutRunnable)
            uiHandler.removeCallbacks(videoProgressTimeoutRunnable)
            isVideoStartPending = false
            hideLoading()
            if (type == 1 && videoRecordButtonHelper.isRecording()) {
                videoRecordButtonHelper.reset()
                videoRecordButtonHelper.resetProgressState()
            }
        }
    }

    private fun scheduleVideoProgressTimeout() {
        // Removing first keeps at most one watchdog pending, so each call restarts the full 5000
        // ms.
        uiHandler.removeCallbacks(videoProgressTimeoutRunnable)
        uiHandler.postDelayed(videoProgressTimeoutRunnable, 5000L)
    }

    private fun finishVideoRecordingByProgressTimeout() {
        if (type != 1) return
        // Does nothing unless the helper or the guard still reports a recording. It clears both of
        // them without sending a stop command.
        if (!videoRecordButtonHelper.isRecording() && !CaptureConflictGuard.isVideoRecording()) return
        Log.w("MediaActivity", "video record progress timeout, reset recording UI")
        uiHandler.removeCallbacks(videoStartTimeoutRunnable)
        isVideoStartPending = false
        hideLoading()
        CaptureConflictGuard.clearVideoRecording()
        if (videoRecordButtonHelper.isRecording()) {
            videoRecordButtonHelper.reset(false)
        }
        videoRecordButtonHelper.resetProgressState()
    }

    private fun showMediaTakenFailToast(state: Int, defaultResId: Int) {
        // States 1 to 3 select specific messages; any other value, including 0, uses the caller's
        // default string.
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

    private fun handleSyncFinished() {
        // Clears sync state, reloads the whole list, then schedules a storage request 1500 ms
        // later.
        clearSyncState()
        viewModel.getMediaList(type)
        requestStorageInfoAfterSyncFinished()
    }

    /** 同步结束后延迟再拉一次存储信息。 */
    private fun requestStorageInfoAfterSyncFinished() {
        // Removing first merges several finish events within 1500 ms into a single storage
        // request.
        uiHandler.removeCallbacks(syncFinishStorageRefreshRunnable)
        uiHandler.postDelayed(syncFinishStorageRefreshRunnable, SYNC_FINISH_STORAGE_REFRESH_DELAY_MS)
    }

    private fun restoreSyncStateAfterResume() {
        // Only acts while a sync is marked. It refreshes the banner and the popup from the
        // remaining count and loads every file stored since the sync started.
        if (!syncInProgress) return
        updateGlassesFileNum()
        syncPopup?.restoreProgressFromRemaining(getCurrentGlassesFileNum())
        viewModel.loadSyncedMediaSince(type, syncStartedAtMillis)
    }

    private fun handleSyncedFileChanged(msg: Emsg) {
        // Without a file name, everything synced since the start time is reloaded; otherwise only
        // the named file is loaded, with n1 as its type code.
        if (msg.s1.isNullOrBlank()) {
            viewModel.loadSyncedMediaSince(type, syncStartedAtMillis)
        } else {
            viewModel.loadReceivedMediaBySync(type, msg.n1, msg.s1)
        }
    }

    /**
     * Any type other than 0 reads the video count.
     */
    private fun getCurrentGlassesFileNum(): Int =
        if (type == 0) {
            CC.getInstance().mGlassInfo.mPhotoTransFileNum
        } else {
            CC.getInstance().mGlassInfo.mVideoTransFileNum
        }

    private fun getCurrentMediaFileType(): Int =
        if (type == 0) 48 else 49


    private fun requestStorageInfo() {
        val appState = CC.getInstance()
        // Without BLE, no request is sent at all.
        if (!appState.mbBleConnected) {
            return
        }
        // 系统未就绪时，只有 AR99 系列仍然请求存储信息
        if (!appState.mbSystemReady && !DeviceModelRegistry.isAr99Family(appState.mProjName ?: "", null)) {
            return
        }
        SendManager.getInstance().sendGetStorageInfo()
    }

    private fun updateGlassesFileNum() {
        // The banner is made visible first and hidden again when the count is 0, and then padding
        // follows the final visibility.
        binding.toBeSynchronizedLayout.visibility = View.VISIBLE
        if (type == 0) {
            val count = CC.getInstance().mGlassInfo.mPhotoTransFileNum
            binding.tvTobeSynchronizedNum.text = getString(R.string.media_pending_sync_photos, count)
            if (count == 0) {
                binding.toBeSynchronizedLayout.visibility = View.GONE
            }
        } else {
            val count = CC.getInstance().mGlassInfo.mVideoTransFileNum
            binding.tvTobeSynchronizedNum.text = getString(R.string.media_pending_sync_videos, count)
            if (count == 0) {
                binding.toBeSynchronizedLayout.visibility = View.GONE
            }
        }
        applyRecyclerViewTopPadding()
    }

    private fun applyRecyclerViewTopPadding() {
        // The top padding is 18 dp with the banner and 8 dp without it. At density 2.75, 18 dp is
        // 49.5, truncated to 49 px.
        val topDp = if (binding.toBeSynchronizedLayout.visibility == View.VISIBLE) 18 else 8
        val topPx = (topDp * resources.displayMetrics.density).toInt()
        binding.mRecyclerView.setPadding(
            binding.mRecyclerView.paddingLeft,
            topPx,
            binding.mRecyclerView.paddingRight,
            binding.mRecyclerView.paddingBottom,
        )
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMediaDeleted(event: MediaDeletedEvent) {
        val data = mediaAdapter.data
        // Matches on file name or path, skipping any event field that is null. Only the first
        // match is removed.
        val deleteIndex = data.indexOfFirst {
            (event.fname != null && it.fname == event.fname) ||
                (event.filePath != null && it.filePath == event.filePath)
        }
        if (deleteIndex >= 0) {
            data.removeAt(deleteIndex)
            mediaAdapter.notifyItemRemoved(deleteIndex)
            setTitleCount(data)
        }
    }

    override fun initObserver() {
        viewModel.mediaList.observe(this){ list ->
            binding.mediaLoadingView.visibility =View.GONE
            if (mediaAdapter.emptyLayout == null) {
                mediaAdapter.setEmptyView(R.layout.empty_view_comm)
            }
            if (list == null){
                return@observe
            }
            // Replaces the adapter list and scrolls to the top when there are items.
            mediaAdapter.setList(list)
            if (list.isNotEmpty()) {
                binding.mRecyclerView.scrollToPosition(0)
            }
            // Only the first emission after initData runs the import check, using that list's
            // size.
            if (checkLocalImportOnInitialLoad) {
                checkLocalImportOnInitialLoad = false
                checkLocalMediaImportCandidateIfNeeded(list.size)
            }
            setTitleCount(mediaAdapter.data)
        }
        viewModel.syncedMediaList.observe(this) { list ->
            appendSyncedMedia(list)
        }
        viewModel.localMediaImportCandidate.observe(this) { hasCandidate ->
            if (hasCandidate == true) {
                showLocalMediaImportPrompt()
            }
        }
        viewModel.localMediaImportResult.observe(this) { hasImported ->
            binding.mediaLoadingView.visibility = View.GONE
            ToastUtil.show(
                getString(
                    if (hasImported) R.string.media_import_local_success else R.string.media_import_local_empty
                )
            )
        }
    }

    /**
     * 存储权限足够时检查可导入的本地媒体；权限不足且列表为空时提示授权。
     * @param previousListSize 首次 [getMediaList] 回调返回的列表长度。
     */
    private fun checkLocalMediaImportCandidateIfNeeded(previousListSize: Int) {
        // Skips the check while a prompt is in place, or when the list size equals the size
        // recorded when the prompt was last cancelled.
        if (localMediaImportPromptShown) return
        if (suppressedImportPromptListSize == previousListSize) return
        if (PermissionManagerHelper.isStorageAccessSufficient(this)) {
            viewModel.checkLocalMediaImportCandidate(type)
            return
        }
        // Without sufficient storage access, the permission prompt appears only when the loaded
        // list is empty.
        if (previousListSize == 0) {
            showStoragePermissionPromptForLocalImport()
        }
    }

    private fun showStoragePermissionPromptForLocalImport() {
        if (storagePermissionPromptShown || isFinishing || isDestroyed) return
        storagePermissionPromptShown = true
        showPopupAlert(
            title = getString(R.string.media_import_storage_permission_title),
            content = getString(R.string.media_import_storage_permission_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.permission_action_grant),
            onConfirm = {
                PermissionUtils.requestExternalStoragePermission(this, object : PermissionUtils.PermissionCallBack {
                    override fun onResult() {
                        // onResult carries no grant flag, so the candidate check runs whatever the
                        // user chose.
                        viewModel.checkLocalMediaImportCandidate(type)
                    }
                })
            }
        )
    }

    private fun showLocalMediaImportPrompt() {
        if (localMediaImportPromptShown || isFinishing || isDestroyed) return
        localMediaImportPromptShown = true
        // Cancelling records the current list size and allows the prompt again. Confirming keeps
        // the prompt flag set and starts the import once the permission callback returns.
        showPopupAlert(
            title = getString(R.string.media_import_local_title),
            content = getString(R.string.media_import_local_message),
            cancelText = getString(R.string.cancel),
            confirmText = getString(R.string.media_import_local_confirm),
            onCancel = {
                suppressedImportPromptListSize = mediaAdapter.data.size
                localMediaImportPromptShown = false
            },
            onConfirm = {
                PermissionUtils.requestExternalStoragePermission(this, object : PermissionUtils.PermissionCallBack {
                    override fun onResult() {
                        binding.mediaLoadingView.visibility = View.VISIBLE
                        viewModel.importLocalMediaRecords(type)
                    }
                })
            }
        )
    }

    private fun appendSyncedMedia(list: List<Media>) {
        // Adds only items of this page's type whose name and type are not already listed. They go
        // to the top in incoming order, so [A, B] ends up as A at 0 and B at 1, ahead of the
        // existing items.
        if (list.isEmpty()) return
        val fileType = getCurrentMediaFileType()
        var inserted = false
        var index: Int =0
        list.forEach { media ->
            if (media.fileType != fileType) return@forEach
            // The duplicate check also sees items inserted earlier in this same loop, because they
            // are already in the adapter data.
            val exists = mediaAdapter.data.any {
                it.fname == media.fname && it.fileType == media.fileType
            }
            if (exists) return@forEach
            // New items take the current select mode and start unselected.
            media.setbEnable(selectMode)
            media.setbSelect(false)
            mediaAdapter.addData(index, media)
            inserted = true
            index++
        }
        if (inserted) {
            binding.mRecyclerView.scrollToPosition(0)
            setTitleCount(mediaAdapter.data)
        }
    }

    /**
     * Shows the base title plus a count, such as the photo string followed by "(12)". An empty
     * list drops the count and hides the choose button.
     */
    private fun setTitleCount(list: List<Media>) {
        val title: String
        if (!list.isNullOrEmpty()) {
            title = "(${list.size})"
            binding.btnChoose.visibility = View.VISIBLE
        } else {
            binding.btnChoose.visibility = View.GONE
            title = ""
        }
        binding.tvTitle.text = (if (type == 0) getString(R.string.photo) else getString(R.string.video)) + title
    }

    override fun getViewModelClass(): Class<MediaViewModel> {
        return MediaViewModel::class.java
    }

    override fun getViewBinding(): ActivityMediaBinding {
        return ActivityMediaBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        // Pending runnables are removed first so none can run against a destroyed page; EventBus
        // unregistration follows super.onDestroy.
        uiHandler.removeCallbacks(videoStartTimeoutRunnable)
        uiHandler.removeCallbacks(videoProgressTimeoutRunnable)
        uiHandler.removeCallbacks(syncFinishStorageRefreshRunnable)
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Delay used by requestStorageInfoAfterSyncFinished before asking the glasses for storage
         * info again.
         */
        private const val SYNC_FINISH_STORAGE_REFRESH_DELAY_MS = 1500L
        private const val VIDEO_PROGRESS_TIMEOUT_MS = 5000L
    }

}
