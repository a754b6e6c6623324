/*
 * Lets the user choose which component the glasses dashboard shows and switch between normal and
 * minimal head-up display modes. Content-type reads and sets go through beginContentRequest, which
 * records the pending command and arms a 10-second timeout. A matching DashboardContentTypeEvent,
 * a timeout, a failed send or a disconnect ends the request through finishContentRequest. A read
 * is skipped while any command is pending, but a set is refused only while another set is pending,
 * so a set can take over from a read and the read's reply is then dropped. Display mode changes
 * are shown at once and rolled back if the send or its acknowledgement fails, while Emsg events
 * drive refreshes and mode updates.
 */
package com.xy.arglasses.page.dashboard.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View

import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.databinding.ActivityDashboardBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg
import com.xy.arglasses.page.dashboard.DashboardContentTypeEvent
import com.xy.arglasses.page.quicknote.activity.QuickNoteListActivity
import com.xy.arglasses.page.schedule.ScheduleSettingsActivity
import com.xy.arglasses.page.xy.permission.CalendarPermissionController
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.protos.XyCommDisplay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DashboardActivity : BaseActivity<ActivityDashboardBinding, CommonViewModel>() {
    /**
     * Last content type the glasses confirmed, or null when unknown, disconnected or UNRECOGNIZED;
     * selectComponent compares against it so tapping the current card sends nothing.
     */
    private var contentType: XyCommDisplay.DashboardContentType? = null
    /**
     * Mirrors whatever applyDisplayMode last drew, including changes shown before the glasses
     * acknowledge them.
     */
    private var isMinimalMode = false
    /**
     * Command (123 or 152) awaiting a reply, or null; replies carrying any other command are
     * ignored.
     */
    private var pendingContentCommand: Int? = null
    /**
     * Mode the user asked for while the set is unacknowledged, kept so a failed acknowledgement
     * can revert the tabs.
     */
    private var pendingMinimalMode: Boolean? = null
    private val calendarPermission = CalendarPermissionController(this)
    /**
     * Main-looper handler, so the timeout runs on the same thread as clicks and the MAIN-mode
     * subscribers and can touch state and views directly.
     */
    private val contentHandler = Handler(Looper.getMainLooper())
    private val contentTimeout = Runnable {
        // 152 is the set-content-type command
        val isSelect = pendingContentCommand == 152
        // Pending must be cleared before the re-read below, because requestCurrentContentType does
        // nothing while any command is pending; isSelect was captured first for that reason. A
        // timed-out read ends silently.
        finishContentRequest()
        if (isSelect) {
            ToastUtil.show(getString(R.string.setting_failed))
            requestCurrentContentType()
        }
    }

    override fun getViewBinding(): ActivityDashboardBinding =
        ActivityDashboardBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<CommonViewModel> =
        CommonViewModel::class.java

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
    }

    override fun onDestroy() {
        contentHandler.removeCallbacks(contentTimeout)
        runCatching { EventBus.getDefault().unregister(this) }
        super.onDestroy()
    }

    override fun initEvent() {
        super.initEvent()
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.cardQuickNote.setOnClickListener {
            selectComponent(XyCommDisplay.DashboardContentType.DASHBOARD_CONTENT_MEMO)
        }
        binding.cardSchedule.setOnClickListener {
            calendarPermission.request {
                selectComponent(XyCommDisplay.DashboardContentType.DASHBOARD_CONTENT_SCHEDULE)
            }
        }
        binding.rowQuickNoteSetting.setOnClickListener {
            QuickNoteListActivity.start(this)
        }
        binding.rowScheduleSetting.setOnClickListener {
            ScheduleSettingsActivity.start(this)
        }
        binding.tabNormal.setOnClickListener {
            requestDisplayMode(false)
        }
        binding.tabMinimal.setOnClickListener {
            requestDisplayMode(true)
        }
        // Shows the normal layout until the glasses report their real mode through onEmsg.
        applyDisplayMode(false)
        requestCurrentDisplayMode()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads on every resume, for example after returning from the note or schedule settings
        // screens.
        requestCurrentContentType()
    }

    private fun requestCurrentContentType() {
        val appState = CC.getInstance()
        // Only asks when connected, system-ready and idle; otherwise the request is dropped, not
        // queued.
        if (appState.mbBleConnected && appState.mbSystemReady && pendingContentCommand == null) {
            // 123 is the get-content-type command
            beginContentRequest(123)
            // A send result of 0 is treated as not sent, so the request ends now instead of
            // waiting out the timeout.
            if (SendManager.getInstance().sendGetDisplayDashboardContentType() == 0) {
                finishContentRequest()
            }
        }
    }

    private fun selectComponent(type: XyCommDisplay.DashboardContentType) {
        // Ignores taps while a set is in flight; the cards are also disabled then.
        if (pendingContentCommand == 152) return
        if (!BleUtils.checkState(this) || contentType == type) return
        beginContentRequest(152)
        // Unlike a failed read, a failed set send tells the user the glasses are not connected.
        if (SendManager.getInstance().sendSetDisplayDashboardContentType(type) == 0) {
            finishContentRequest()
            ToastUtil.show(getString(R.string.media_glasses_not_connected))
        }
    }

    /**
     * Only a set disables the cards; a read leaves them clickable. Removing before posting keeps a
     * single timeout and restarts the 10-second window.
     */
    private fun beginContentRequest(command: Int) {
        pendingContentCommand = command
        val isSelect = command == 152
        binding.cardQuickNote.isEnabled = !isSelect
        binding.cardSchedule.isEnabled = !isSelect
        contentHandler.removeCallbacks(contentTimeout)
        contentHandler.postDelayed(contentTimeout, 10_000L)
    }

    /**
     * Safe to call repeatedly; each exit path calls it, and it re-enables both cards.
     */
    private fun finishContentRequest() {
        contentHandler.removeCallbacks(contentTimeout)
        pendingContentCommand = null
        binding.cardQuickNote.isEnabled = true
        binding.cardSchedule.isEnabled = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContentTypeResponse(event: DashboardContentTypeEvent) {
        // Drops stale replies, such as a read reply after a set replaced it, or any reply after
        // the timeout cleared pending, since null never equals the event's Int.
        if (event.command != pendingContentCommand) return
        finishContentRequest()
        // A successful read or set updates the selection from the reply's own contentType; only a
        // failed set shows a toast.
        if (event.response.success) {
            applyContentType(event.response.contentType)
        }
        if (event.command == 152 &&
            !event.response.success
        ) {
            ToastUtil.show(getString(R.string.setting_failed))
        }
    }

    private fun applyContentType(type: XyCommDisplay.DashboardContentType?) {
        // UNRECOGNIZED, which protobuf uses for unknown enum numbers, becomes null so no card is
        // selected and the preview is hidden.
        val selectedType = type
            .takeIf { it != XyCommDisplay.DashboardContentType.UNRECOGNIZED }
        contentType = selectedType
        // Only memo and schedule have cards; weather, news and stock appear only in the preview.
        binding.cardQuickNote.isSelected =
            selectedType == XyCommDisplay.DashboardContentType.DASHBOARD_CONTENT_MEMO
        binding.cardSchedule.isSelected =
            selectedType == XyCommDisplay.DashboardContentType.DASHBOARD_CONTENT_SCHEDULE
        val previewResId = when (selectedType) {
            XyCommDisplay.DashboardContentType.DASHBOARD_CONTENT_MEMO ->
                Pair(R.drawable.icon_diary_line_28, R.string.quick_note_title)
            XyCommDisplay.DashboardContentType.DASHBOARD_CONTENT_SCHEDULE ->
                Pair(R.drawable.icon_sche_line_28, R.string.dashboard_schedule)
            XyCommDisplay.DashboardContentType.DASHBOARD_CONTENT_WEATHER ->
                Pair(R.drawable.icon_weather_line_28, R.string.dashboard_weather)
            XyCommDisplay.DashboardContentType.DASHBOARD_CONTENT_NEWS ->
                Pair(R.drawable.icon_news_line_28, R.string.dashboard_news)
            XyCommDisplay.DashboardContentType.DASHBOARD_CONTENT_STOCK ->
                Pair(R.drawable.icon_stock_line_28, R.string.dashboard_stock)
            else -> null
        }
        // The icon is hidden for null or unmapped types, while the label always shows the generic
        // components text.
        binding.ivComponentPreview.visibility =
            if (previewResId == null) View.GONE else View.VISIBLE
        binding.tvComponentPreview.setText(R.string.dashboard_components)
        // The title is used only as the icon's content description.
        previewResId?.let { (iconResId, titleResId) ->
            binding.ivComponentPreview.setImageResource(iconResId)
            binding.ivComponentPreview.contentDescription = getString(titleResId)
        }
    }

    /**
     * No pending state or timeout here; the reply arrives as an Emsg handled in onEmsg.
     */
    private fun requestCurrentDisplayMode() {
        val appState = CC.getInstance()
        if (appState.mbBleConnected && appState.mbSystemReady) {
            SendManager.getInstance().sendGetHeadupDisplayMode()
        }
    }

    private fun requestDisplayMode(isMinimal: Boolean) {
        // Tapping the tab already selected sends nothing.
        if (isMinimalMode == isMinimal) return
        pendingMinimalMode = isMinimal
        // The new mode is drawn before sending, and each failure path below draws the opposite
        // mode back.
        applyDisplayMode(isMinimal)
        if (!BleUtils.checkState(this)) {
            pendingMinimalMode = null
            applyDisplayMode(!isMinimal)
            return
        }
        val mode = if (isMinimal) {
            XyCommDisplay.HeadupDisplayMode.HEADUP_DISPLAY_MINIMAL
        } else {
            XyCommDisplay.HeadupDisplayMode.HEADUP_DISPLAY_NORMAL
        }
        // A send result of 0 means not sent, so the optimistic change is reverted at once.
        if (SendManager.getInstance().sendSetHeadupDisplayMode(mode) == 0) {
            pendingMinimalMode = null
            applyDisplayMode(!isMinimal)
            ToastUtil.show(getString(R.string.media_glasses_not_connected))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmsg(msg: Emsg) {
        when (msg.cmd) {
            // connection state change
            10001 -> {
                // n1 of 0 clears any pending content request and the selection; any other value
                // triggers a re-read.
                if (msg.n1 == 0) {
                    finishContentRequest()
                    applyContentType(null)
                } else {
                    requestCurrentContentType()
                }
            }
            10073 -> {
                // Only n1 of 1 triggers a re-read.
                if (msg.n1 == 1) {
                    requestCurrentContentType()
                }
            }
            // get / set head-up display mode acknowledgements
            10085,
            10086,
            -> {
                // Only 10086 consumes pendingMinimalMode. For example, tapping Minimal sets
                // pending to true; an ack with n1 of 0 calls applyDisplayMode(false). With nothing
                // pending, only the toast shows.
                if (msg.cmd == 10086) {
                    val pending = pendingMinimalMode
                    pendingMinimalMode = null
                    if (msg.n1 != 1) {
                        pending?.let { applyDisplayMode(!it) }
                        ToastUtil.show(getString(R.string.media_glasses_not_connected))
                    }
                }
                // On success n2 holds the mode number: the minimal number selects minimal, and any
                // other value selects normal.
                if (msg.n1 == 1) {
                    applyDisplayMode(
                        msg.n2 == XyCommDisplay.HeadupDisplayMode.HEADUP_DISPLAY_MINIMAL.number
                    )
                }
            }
        }
    }

    /**
     * The only place isMinimalMode changes. cardComponents turns INVISIBLE and keeps its space,
     * while the other sections become GONE and collapse.
     */
    private fun applyDisplayMode(isMinimal: Boolean) {
        isMinimalMode = isMinimal
        binding.tabNormal.isSelected = !isMinimal
        binding.tabMinimal.isSelected = isMinimal
        binding.cardComponents.visibility = if (isMinimal) View.INVISIBLE else View.VISIBLE
        binding.tvComponentsTitle.visibility = if (isMinimal) View.GONE else View.VISIBLE
        binding.layoutComponents.visibility = if (isMinimal) View.GONE else View.VISIBLE
        binding.tvSettingsTitle.visibility = if (isMinimal) View.GONE else View.VISIBLE
        binding.layoutSettings.visibility = if (isMinimal) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Launches the screen with an explicit intent carrying no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DashboardActivity::class.java))
        }
    }
}
