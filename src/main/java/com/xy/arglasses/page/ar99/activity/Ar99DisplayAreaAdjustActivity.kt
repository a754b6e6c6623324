/*
 * Shows a screen for picking a standard or wide display area on the glasses and, in wide mode,
 * nudging the content rectangle around inside the canvas. User actions update the local layout
 * state right away and send a set request through SendManager. Replies come back as
 * DisplayUiLayoutEvent on the main thread. A successful reply confirms the change; a failed one
 * rolls it back. The activity keeps a shown state and a confirmed state, plus a cache of states
 * per theme. Only the confirmed or adopted state is written to SpHelper, so the saved theme, mode
 * and offsets match what the device last reported.
 */
package com.xy.arglasses.page.ar99.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.lib.xy.base.BaseActivity
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityAr99DisplayAreaAdjustBinding
import com.xy.arglasses.device.BleUtils
import com.xy.arglasses.device.bt.util.DisplayUiLayoutEvent
import com.xy.ksdk.api.cmd.SendManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Ar99DisplayAreaAdjustActivity : BaseActivity<ActivityAr99DisplayAreaAdjustBinding, CommonViewModel>() {

    /**
     * Companion members need no activity instance. They read and write the saved snapshot through
     * SpHelper, storing every value as a string.
     */
    companion object {
        const val KEY_DISPLAY_AREA_MODE = "ar99_display_area_mode"
        private const val KEY_DISPLAY_AREA_THEME = "ar99_display_area_theme"
        private const val KEY_DISPLAY_AREA_OFFSET_X = "ar99_display_area_offset_x"
        private const val KEY_DISPLAY_AREA_OFFSET_Y = "ar99_display_area_offset_y"
        const val MODE_STANDARD = 0
        const val MODE_WIDE = 1
        const val THEME_CURRENT = 0
        const val THEME_A = 1
        const val THEME_B = 2
        /**
         * With the fallback geometry these equal the full horizontal range. Standard gives
         * 640-480=160 and wide gives 640-600=40, so both defaults sit at the largest X offset.
         */
        private const val STANDARD_DEFAULT_OFFSET_X = 160
        private const val STANDARD_DEFAULT_OFFSET_Y = 130
        private const val WIDE_DEFAULT_OFFSET_X = 40
        private const val WIDE_DEFAULT_OFFSET_Y = 130

        fun start(context: Context) {
            context.startActivity(Intent(context, Ar99DisplayAreaAdjustActivity::class.java))
        }

        /**
         * A missing or non-numeric value gives MODE_STANDARD. Out-of-range numbers are clamped, so
         * "5" reads as MODE_WIDE and "-3" as MODE_STANDARD.
         */
        fun getSavedMode(): Int {
            return SpHelper.getString(KEY_DISPLAY_AREA_MODE)?.toIntOrNull()?.coerceIn(0, 1)
                ?: MODE_STANDARD
        }

        fun getSavedSizeText(context: Context): String {
            return if (getSavedMode() == MODE_WIDE) {
                context.getString(R.string.ar99_display_area_wide_size)
            } else {
                context.getString(R.string.ar99_display_area_standard_size)
            }
        }

        /**
         * The mode is derived from the normalized theme, so the saved theme and mode never
         * disagree. Negative offsets are stored as 0. For example, theme 0 is saved as THEME_B
         * with MODE_STANDARD.
         */
        fun saveLayoutSnapshot(theme: Int, offsetX: Int, offsetY: Int) {
            val normalizedTheme = normalizeTheme(theme)
            SpHelper.putString(KEY_DISPLAY_AREA_THEME, normalizedTheme.toString())
            SpHelper.putString(KEY_DISPLAY_AREA_MODE, modeForTheme(normalizedTheme).toString())
            SpHelper.putString(KEY_DISPLAY_AREA_OFFSET_X, offsetX.coerceAtLeast(0).toString())
            SpHelper.putString(KEY_DISPLAY_AREA_OFFSET_Y, offsetY.coerceAtLeast(0).toString())
        }

        /**
         * Any value other than THEME_A or THEME_B, including THEME_CURRENT, maps to THEME_B.
         */
        private fun normalizeTheme(theme: Int): Int {
            return if (theme == THEME_A || theme == THEME_B) theme else THEME_B
        }

        /**
         * Pairs with modeForTheme: MODE_WIDE goes with THEME_A, and every other mode goes with
         * THEME_B.
         */
        fun themeForMode(mode: Int): Int {
            return if (mode == MODE_WIDE) THEME_A else THEME_B
        }

        fun modeForTheme(theme: Int): Int {
            return if (normalizeTheme(theme) == THEME_A) MODE_WIDE else MODE_STANDARD
        }
    }

    /**
     * Immutable snapshot of one theme's geometry and offsets. Changes go through copy, so states
     * held in the cache or as confirmed are not altered by later moves.
     */
    private data class UiLayoutState(
        val theme: Int,
        val canvasWidth: Int,
        val canvasHeight: Int,
        val contentWidth: Int,
        val contentHeight: Int,
        val defaultOffsetX: Int,
        val defaultOffsetY: Int,
        val currentOffsetX: Int,
        val currentOffsetY: Int,
    ) {
        /**
         * The movable range. For example, a 640 canvas with 600 wide content gives 40. Content
         * larger than the canvas gives 0, which pins the offset at 0.
         */
        val maxOffsetX = (canvasWidth - contentWidth).coerceAtLeast(0)
        val maxOffsetY = (canvasHeight - contentHeight).coerceAtLeast(0)

        // Moves the content to the given offset, clamped to the movable range.
        fun withOffset(x: Int, y: Int): UiLayoutState {
            return copy(
                currentOffsetX = x.coerceIn(0, maxOffsetX),
                currentOffsetY = y.coerceIn(0, maxOffsetY),
            )
        }

        fun hasSamePosition(other: UiLayoutState): Boolean {
            return theme == other.theme && currentOffsetX == other.currentOffsetX &&
                currentOffsetY == other.currentOffsetY
        }

        companion object {
            /**
             * Non-positive sizes from the device are replaced with the fallback geometry. The
             * theme is reduced to A or B, so default offsets come from the per-theme constants,
             * clamped to the range. Current offsets are clamped the same way.
             */
            fun from(event: DisplayUiLayoutEvent): UiLayoutState {
                val theme = if (event.theme == THEME_A) THEME_A else THEME_B
                val canvasWidth = event.canvasWidth.takeIf { it > 0 } ?: 640
                val canvasHeight = event.canvasHeight.takeIf { it > 0 } ?: 480
                val isStandard = theme != THEME_A
                val contentWidth = event.contentWidth.takeIf { it > 0 } ?: if (isStandard) 480 else 600
                val contentHeight = event.contentHeight.takeIf { it > 0 } ?: 320
                val maxOffsetX = (canvasWidth - contentWidth).coerceAtLeast(0)
                val maxOffsetY = (canvasHeight - contentHeight).coerceAtLeast(0)
                val defaultOffsetX = when (theme) {
                    THEME_A -> WIDE_DEFAULT_OFFSET_X
                    THEME_B -> STANDARD_DEFAULT_OFFSET_X
                    else -> event.defaultOffsetX
                }.coerceIn(0, maxOffsetX)
                val defaultOffsetY = when (theme) {
                    THEME_A -> WIDE_DEFAULT_OFFSET_Y
                    THEME_B -> STANDARD_DEFAULT_OFFSET_Y
                    else -> event.defaultOffsetY
                }.coerceIn(0, maxOffsetY)
                return UiLayoutState(
                    theme = theme,
                    canvasWidth = canvasWidth,
                    canvasHeight = canvasHeight,
                    contentWidth = contentWidth,
                    contentHeight = contentHeight,
                    defaultOffsetX = defaultOffsetX,
                    defaultOffsetY = defaultOffsetY,
                    currentOffsetX = event.currentOffsetX.coerceIn(0, maxOffsetX),
                    currentOffsetY = event.currentOffsetY.coerceIn(0, maxOffsetY),
                )
            }

            /**
             * Builds a state from local geometry alone, starting at the default offset. For
             * THEME_A: xRange is 40 and yRange is 160, so the default (40, 130) fits unchanged.
             */
            fun fallback(theme: Int): UiLayoutState {
                val normalizedTheme = if (theme == THEME_A) THEME_A else THEME_B
                val isStandard = normalizedTheme != THEME_A
                val canvasWidth = 640
                val canvasHeight = 480
                val contentWidth = if (isStandard) 480 else 600
                val contentHeight = 320
                val xRange = (canvasWidth - contentWidth).coerceAtLeast(0)
                val yRange = (canvasHeight - contentHeight).coerceAtLeast(0)
                val defaultX = when (normalizedTheme) {
                    THEME_A -> WIDE_DEFAULT_OFFSET_X
                    THEME_B -> STANDARD_DEFAULT_OFFSET_X
                    else -> xRange / 2
                }.coerceIn(0, xRange)
                val defaultY = when (normalizedTheme) {
                    THEME_A -> WIDE_DEFAULT_OFFSET_Y
                    THEME_B -> STANDARD_DEFAULT_OFFSET_Y
                    else -> yRange / 2
                }.coerceIn(0, yRange)
                return UiLayoutState(
                    theme = normalizedTheme,
                    canvasWidth = canvasWidth,
                    canvasHeight = canvasHeight,
                    contentWidth = contentWidth,
                    contentHeight = contentHeight,
                    defaultOffsetX = defaultX,
                    defaultOffsetY = defaultY,
                    currentOffsetX = defaultX,
                    currentOffsetY = defaultY,
                )
            }
        }
    }

    /**
     * Drives which radio button is checked and whether moving is allowed. selectMode changes it
     * before the device replies.
     */
    private var mode = MODE_STANDARD
    /**
     * The state that is drawn. It is replaced optimistically before the device confirms a set.
     */
    private var layoutState = UiLayoutState.fallback(THEME_A)
    /**
     * The last state the device acknowledged or reported. It is the rollback target and the source
     * for saving.
     */
    private var confirmedLayoutState = UiLayoutState.fallback(THEME_A)
    /**
     * Theme whose get reply should be followed by a set to that theme's default offsets.
     */
    private var pendingSetTheme: Int? = null
    /**
     * Non-null from the moment a set is sent until its reply or a failure. While it is set,
     * selectMode does nothing.
     */
    private var inFlightSetState: UiLayoutState? = null
    /**
     * Last known state for each theme, so switching back to a theme skips the get round trip.
     */
    private val layoutCache = mutableMapOf<Int, UiLayoutState>()

    override fun getViewBinding(): ActivityAr99DisplayAreaAdjustBinding {
        return ActivityAr99DisplayAreaAdjustBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<CommonViewModel> {
        return CommonViewModel::class.java
    }

    /**
     * Registers with EventBus before any request is sent, so the layout reply can be received.
     */
    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        mode = getSavedMode()
        val theme = themeForMode(mode)
        // -1 marks a missing or unparsable value. Saved offsets apply only when both are present,
        // and withOffset then clamps them to the theme's range.
        val savedOffsetX = SpHelper.getString(KEY_DISPLAY_AREA_OFFSET_X)?.toIntOrNull() ?: -1
        val savedOffsetY = SpHelper.getString(KEY_DISPLAY_AREA_OFFSET_Y)?.toIntOrNull() ?: -1
        val initialState = UiLayoutState.fallback(theme)
            .let { state ->
                if (savedOffsetX >= 0 && savedOffsetY >= 0) {
                    state.withOffset(savedOffsetX, savedOffsetY)
                } else {
                    state
                }
            }
        layoutState = initialState
        confirmedLayoutState = initialState
        layoutCache[initialState.theme] = layoutState
        binding.displayAreaAdjustView.setAreaLabel(getString(R.string.ar99_display_area_region_label))
        render()
        // Asks for whatever theme is active, without a connection check or a toast, since the user
        // has not acted yet.
        requestLayout(targetTheme = THEME_CURRENT, showNotConnected = false)
    }

    /**
     * Unregister errors are swallowed so that super.onDestroy always runs.
     */
    override fun onDestroy() {
        try {
            EventBus.getDefault().unregister(this)
        } catch (_: Exception) {
        }
        super.onDestroy()
    }

    override fun initEvent() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                finish()
            }

            override fun onRightClick(titleBar: TitleBar) = Unit
        })

        binding.layoutStandardMode.setOnClickListener {
            selectMode(MODE_STANDARD)
        }
        binding.layoutWideMode.setOnClickListener {
            selectMode(MODE_WIDE)
        }
        binding.displayAreaAdjustView.setOnMoveRequest { dx, dy ->
            moveArea(dx, dy)
        }
        binding.btnRestoreDefault.setOnClickListener {
            restoreDefaultOffset()
        }
    }

    private fun selectMode(nextMode: Int) {
        if (inFlightSetState != null) return
        val nextTheme = themeForMode(nextMode)
        val cachedState = layoutCache[nextTheme]
        // Without a cached state, the device must be reachable to fetch one. With a cached state,
        // the connection is checked later in sendSetLayout.
        if (cachedState == null && !BleUtils.checkState(this)) return
        mode = nextMode
        render()
        // An uncached theme is fetched first. handleGetLayout then sees pendingSetTheme and sends
        // the set with default offsets.
        if (cachedState == null) {
            pendingSetTheme = nextTheme
            requestLayout(nextTheme, showNotConnected = true)
        } else {
            layoutState = stateForModeSelection(cachedState)
            requestSetLayout(layoutState)
        }
    }

    /**
     * Choosing a mode always resets the offsets to that theme's default, clamped to its range. For
     * example, a cached wide state at (10, 130) becomes (40, 130).
     */
    private fun stateForModeSelection(state: UiLayoutState): UiLayoutState {
        return when (state.theme) {
            THEME_A -> state.withOffset(WIDE_DEFAULT_OFFSET_X, WIDE_DEFAULT_OFFSET_Y)
            THEME_B -> state.withOffset(STANDARD_DEFAULT_OFFSET_X, STANDARD_DEFAULT_OFFSET_Y)
            else -> state
        }
    }

    /**
     * Only wide mode allows moving. For example, at X 40 with a max of 40, dx +5 clamps back to
     * 40, so nothing is sent; dx -5 sends 35.
     */
    private fun moveArea(dx: Int, dy: Int) {
        if (mode != MODE_WIDE) return
        val targetX = (layoutState.currentOffsetX + dx).coerceIn(0, layoutState.maxOffsetX)
        val targetY = (layoutState.currentOffsetY + dy).coerceIn(0, layoutState.maxOffsetY)
        if (targetX != layoutState.currentOffsetX || targetY != layoutState.currentOffsetY) {
            requestSetLayout(layoutState.withOffset(targetX, targetY))
        }
    }

    private fun restoreDefaultOffset() {
        // Skipped when already at the default, so no redundant set is sent.
        if (mode != MODE_WIDE || isAtDefaultPosition()) return
        val targetX = layoutState.defaultOffsetX.coerceIn(0, layoutState.maxOffsetX)
        val targetY = layoutState.defaultOffsetY.coerceIn(0, layoutState.maxOffsetY)
        requestSetLayout(layoutState.withOffset(targetX, targetY))
    }

    /**
     * showNotConnected controls both the connection check and the toast. A result of 0 is treated
     * as the request not going out.
     */
    private fun requestLayout(targetTheme: Int, showNotConnected: Boolean) {
        if (showNotConnected && !BleUtils.checkState(this)) return
        val result = SendManager.getInstance().sendGetDisplayUiLayout(targetTheme)
        if (showNotConnected && result == 0) {
            ToastUtil.show(getString(R.string.media_glasses_not_connected))
        }
    }

    /**
     * A result of 0 counts as not sent. It shows the not-connected toast, and the caller rolls
     * back.
     */
    private fun sendSetLayout(theme: Int, offsetX: Int, offsetY: Int): Boolean {
        if (!BleUtils.checkState(this)) return false
        val result = SendManager.getInstance()
            .sendSetDisplayUiLayout(
                theme,
                offsetX,
                offsetY,
            )
        if (result == 0) {
            ToastUtil.show(getString(R.string.media_glasses_not_connected))
            return false
        }
        return true
    }

    /**
     * Updates the cache, mode and screen before sending, so the UI responds at once. If sending
     * fails, the confirmed state is restored.
     */
    private fun requestSetLayout(targetState: UiLayoutState): Boolean {
        val requestState = targetState
        layoutState = requestState
        layoutCache[requestState.theme] = requestState
        mode = modeForTheme(requestState.theme)
        render()
        if (!startSetLayout(requestState)) {
            rollbackToConfirmedLayout()
            return false
        }
        return true
    }

    /**
     * inFlightSetState is set before the send and cleared if the send fails, so a failed send does
     * not leave mode switching blocked.
     */
    private fun startSetLayout(targetState: UiLayoutState): Boolean {
        inFlightSetState = targetState
        if (!sendSetLayout(targetState.theme, targetState.currentOffsetX, targetState.currentOffsetY)) {
            inFlightSetState = null
            return false
        }
        return true
    }

    /**
     * Also rewrites the cache entry for the confirmed theme and saves it, so the cache, storage
     * and screen all agree after a failure.
     */
    private fun rollbackToConfirmedLayout() {
        inFlightSetState = null
        layoutState = confirmedLayoutState
        layoutCache[layoutState.theme] = layoutState
        mode = modeForTheme(layoutState.theme)
        saveConfirmedState()
        render()
    }

    /**
     * Runs on the main thread because it updates views. A failed get reply is dropped and the
     * current state is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDisplayUiLayoutEvent(event: DisplayUiLayoutEvent) {
        // Event type 1 answers a get request, type 2 a set request.
        if (!event.success) {
            if (event.type == 2) {
                rollbackToConfirmedLayout()
                ToastUtil.show(getString(R.string.ar99_shortcut_customization_set_failed))
            }
            return
        }
        when (event.type) {
            1 -> handleGetLayout(event)
            2 -> handleSetLayout(event)
        }
    }

    /**
     * A reply for a theme nobody is waiting on is adopted as both shown and confirmed. A reply for
     * the awaited theme instead triggers a set to that theme's default offsets.
     */
    private fun handleGetLayout(event: DisplayUiLayoutEvent) {
        val state = UiLayoutState.from(event)
        layoutCache[state.theme] = state
        if (pendingSetTheme == null || pendingSetTheme != state.theme) {
            mode = modeForTheme(state.theme)
            layoutState = state
            confirmedLayoutState = state
            saveState()
            render()
            return
        }
        pendingSetTheme = null
        val selectedState = stateForModeSelection(state)
        requestSetLayout(selectedState)
    }

    /**
     * Geometry comes from the cached state for the event's theme, or from the fallback. The
     * reported offsets are clamped into that range. The mode follows the shown layoutState, not
     * the confirmed one.
     */
    private fun handleSetLayout(event: DisplayUiLayoutEvent) {
        val baseState = layoutCache[event.theme] ?: UiLayoutState.fallback(event.theme)
        confirmedLayoutState = baseState.withOffset(event.currentOffsetX, event.currentOffsetY)
        inFlightSetState = null
        saveConfirmedState()
        mode = modeForTheme(layoutState.theme)
        if (event.rebootRequired) {
            ToastUtil.show(getString(R.string.ar99_boot_text_save_success))
        }
    }

    /**
     * Pushes mode and layoutState into the views. Every state-changing path calls this after
     * updating fields.
     */
    private fun render() {
        val isWideMode = mode == MODE_WIDE
        binding.apply {
            rbStandardMode.isChecked = !isWideMode
            rbWideMode.isChecked = isWideMode
            layoutAdjustArea.visibility = if (isWideMode) View.VISIBLE else View.GONE
            btnRestoreDefault.visibility = if (isWideMode) View.VISIBLE else View.GONE
            displayAreaAdjustView.setDisplayLayout(
                layoutState.canvasWidth,
                layoutState.canvasHeight,
                layoutState.contentWidth,
                layoutState.contentHeight,
                layoutState.currentOffsetX,
                layoutState.currentOffsetY,
            )
            // Each flag is true only in wide mode when the matching offset is still above 0 or
            // below its max, so the view cannot ask for a move past an edge.
            displayAreaAdjustView.setMoveEnabled(
                isWideMode && layoutState.currentOffsetX > 0,
                isWideMode && layoutState.currentOffsetX < layoutState.maxOffsetX,
                isWideMode && layoutState.currentOffsetY > 0,
                isWideMode && layoutState.currentOffsetY < layoutState.maxOffsetY,
            )
            renderRestoreButton()
        }
    }

    /**
     * When disabled, the button stays visible but is dimmed to 0.45 alpha.
     */
    private fun renderRestoreButton() {
        val enabled = mode == MODE_WIDE && !isAtDefaultPosition()
        binding.btnRestoreDefault.isEnabled = enabled
        binding.btnRestoreDefault.alpha = if (enabled) 1f else 0.45f
    }

    /**
     * Compares against the state's own defaults, which from() and fallback() already clamped to
     * the range.
     */
    private fun isAtDefaultPosition(): Boolean {
        return layoutState.currentOffsetX == layoutState.defaultOffsetX &&
            layoutState.currentOffsetY == layoutState.defaultOffsetY
    }

    /**
     * Saves the shown state. It is called only when a get reply has just made it the confirmed
     * state too.
     */
    private fun saveState() {
        saveLayoutSnapshot(layoutState.theme, layoutState.currentOffsetX, layoutState.currentOffsetY)
    }

    private fun saveConfirmedState() {
        saveLayoutSnapshot(
            confirmedLayoutState.theme,
            confirmedLayoutState.currentOffsetX,
            confirmedLayoutState.currentOffsetY,
        )
    }
}
