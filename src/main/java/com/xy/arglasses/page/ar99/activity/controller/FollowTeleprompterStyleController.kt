/*
 * Keeps the teleprompter's font size preset, line spacing, letter spacing, text width and page
 * speed in step between this screen and the device, sending set and get style commands through
 * SendManager. A font radio choice or a popup value goes through canEditStyle into submitStyle,
 * which records requestedStyle and setStyleSequence and starts a timeout. onStyleResponse and
 * onPagingResult then use applyGate to decide whether to wait for the device's page layout or to
 * read the style back with refreshStyle. A successful read lands in acceptStyle and then
 * resumePendingStyleAction, which replays any choice deferred while busy. Errors and timeouts go
 * through recoverStyleAfterFailure or failStyleRead. The host calls initialize and bindEvents
 * first, and cancelPendingCallbacks on teardown.
 */
package com.xy.arglasses.page.ar99.activity.controller

import android.util.Log
import android.widget.SeekBar
import android.widget.Toast
import androidx.annotation.StringRes
import com.lxj.xpopup.XPopup
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityTeleprompterPlayBinding
import com.xy.arglasses.device.bt.util.TeleprompterStyleResponseEvent
import com.xy.arglasses.page.ar99.activity.Ar99DisplayAreaAdjustActivity
import com.xy.arglasses.page.ar99.activity.TeleprompterFontSizePreset
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.protos.XyTeleprompter2
import kotlin.math.roundToInt

/**
 * The host supplies its own state queries and loading-dialog hooks, so this class never decides on
 * its own whether content was sent or the screen is released.
 */
internal class FollowTeleprompterStyleController(
    private val binding: ActivityTeleprompterPlayBinding,
    private val hasSentPromptContent: () -> Boolean,
    private val isReleased: () -> Boolean,
    private val showLoading: () -> Unit,
    private val hideLoading: () -> Unit,
) {
    /**
     * minimum and maximum bound the popup's value; for WIDTH the maximum is replaced at popup time
     * by TeleprompterWidthLimits for the saved display mode.
     */
    private enum class StyleOption(@StringRes val titleRes: Int, val minimum: Int, val maximum: Int) {
        LINE(R.string.teleprompter_line_spacing, 0, 16),
        LETTER(R.string.teleprompter_letter_spacing, 0, 16),
        WIDTH(R.string.teleprompter_text_width, 300, 600)
    }

    private val applyGate = TeleprompterStyleApplyGate()
    private var globalStyleLoadingVisible = false
    /**
     * A sequence of 0 means no request of that kind is outstanding; any other value is the id
     * SendManager returned, which is checked against incoming responses.
     */
    private var getStyleSequence: Int = 0
    private var setStyleSequence: Int = 0
    private var supportsTextWidth = false
    /**
     * requestedStyle is the last submitted style, compared with the style the device reports back;
     * confirmedStyle is the last style read from the device, and while it is null canEditStyle
     * blocks every edit.
     */
    private var requestedStyle: XyTeleprompter2.Tp2StyleInfo? = null
    private var confirmedStyle: XyTeleprompter2.Tp2StyleInfo? = null
    /**
     * Set only around programmatic check() calls so the radio listener ignores selections this
     * class makes itself.
     */
    private var suppressFontSizeSelectionCallback = false
    /**
     * Choices made while a request is in flight wait here until resumePendingStyleAction replays
     * them.
     */
    private var pendingFontPreset: TeleprompterFontSizePreset? = null
    private var stylePopup: TeleprompterStylePopup? = null
    private var activePopupOption: StyleOption? = null
    private var pendingPopupOption: StyleOption? = null
    /**
     * Marks a read-back started by recovery, so a read that still reports paging fails at once
     * instead of waiting for layout again.
     */
    private var recoveringAfterFailure = false

    var pageSpeedSec: Int = SpHelper.getTeleprompterPlayPageSpeedSec()
        private set
    var fontSizePreset: TeleprompterFontSizePreset = TeleprompterFontSizePreset.fromStored(SpHelper.getTeleprompterPlayFontSize())
        private set

    fun initialize() {
        // The preset is already the stored one, so it is shown without being written back.
        applyFontSizePreset(fontSizePreset, persist = false)
        binding.includeAuto.seekScrollSpeed.progress = progressFromPageSpeed(pageSpeedSec)
        updateScrollSpeedLabelFromSeekBar()
    }

    fun bindEvents() {
        binding.fontSizeRG.setOnCheckedChangeListener { _, checkedId ->
            if (suppressFontSizeSelectionCallback) return@setOnCheckedChangeListener
            // rbBig and any unknown id both map to LARGE.
            val preset = when (checkedId) {
                binding.rbDef.id -> TeleprompterFontSizePreset.MEDIUM
                binding.rbSmall.id -> TeleprompterFontSizePreset.SMALL
                else -> TeleprompterFontSizePreset.LARGE
            }
            if (!canEditStyle()) {
                // Remember the choice while a style request is in flight and revert the selection for now
                if (!isReleased() && (applyGate.isBusy || getStyleSequence != 0 || setStyleSequence != 0)) {
                    pendingFontPreset = preset
                }
                // Reverts the radio group to the last confirmed preset until the device confirms a
                // change.
                updateFontSizeSelection(fontSizePreset); return@setOnCheckedChangeListener
            }
            // canEditStyle returning true guarantees confirmedStyle is non-null here.
            val current = confirmedStyle!!
            submitStyle(current.toBuilder().setFontSize(preset.glassFontSize).build())
        }

        binding.btnLineSpacing.setOnClickListener { showStylePopup(StyleOption.LINE) }
        binding.btnLetterSpacing.setOnClickListener { showStylePopup(StyleOption.LETTER) }
        binding.btnTextWidth.setOnClickListener { showStylePopup(StyleOption.WIDTH) }

        binding.includeAuto.seekScrollSpeed.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    updateScrollSpeedLabelFromSeekBar()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit
                // While dragging only the label changes; the speed is saved, and sent once prompt
                // content exists, only when the drag ends.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    val p = seekBar?.progress ?: binding.includeAuto.seekScrollSpeed.progress
                    pageSpeedSec = pageSpeedFromProgress(p)
                    SpHelper.setTeleprompterPlayPageSpeedSec(pageSpeedSec)
                    if (hasSentPromptContent()) SendManager.getInstance().sendTp2SetSpeed(pageSpeedSec)
                }
            }
        )
    }

    /**
     * Resets every in-flight state: both sequences, requestedStyle, the gate, the recovery flag
     * and both pending timeouts, then clears the spinners.
     */
    fun hideFontSizeLoadingIfNeeded() {
        binding.root.removeCallbacks(fontSizeLoadingTimeoutRunnable)
        binding.root.removeCallbacks(getStyleTimeout)
        getStyleSequence = 0
        setStyleSequence = 0
        requestedStyle = null
        applyGate.finish()
        recoveringAfterFailure = false
        hideGlobalStyleLoading()
        stylePopup?.setSubmitting(false)
    }

    private fun hideGlobalStyleLoading() {
        binding.root.removeCallbacks(globalStyleLoadingTimeout)
        // hideLoading is called only if this controller showed the global loading itself.
        if (globalStyleLoadingVisible) hideLoading()
        globalStyleLoadingVisible = false
    }

    fun onPagingResult(progress: Int, errorCode: Int) {
        // && binds tighter than ||, so intermediate progress is ignored but any error passes:
        // progress 40 with error 0 returns, progress 40 with error 5 goes on.
        if (isReleased() || progress < 100 && errorCode == 0) return
        // Captured before onLayoutFinished, because that call may change the gate's busy state.
        val pagingBusy = applyGate.isBusy
        applyGate.onLayoutFinished(errorCode == 0)
        // The set response has not arrived yet; its handler decides what happens once the layout
        // outcome is known.
        if (applyGate.stage == TeleprompterStyleApplyGate.Stage.ACK) return
        if (errorCode != 0 && pagingBusy) {
            recoverStyleAfterFailure()
        } else if (applyGate.canReadBack) {
            refreshStyle()
        }
    }

    private fun armLayoutTimeout() {
        binding.root.removeCallbacks(fontSizeLoadingTimeoutRunnable)
        // Removing first keeps a single 10-second layout timeout pending.
        binding.root.postDelayed(fontSizeLoadingTimeoutRunnable, FONT_SIZE_LOADING_TIMEOUT_MS)
    }

    private val fontSizeLoadingTimeoutRunnable = Runnable {
        if (!isReleased()) recoverStyleAfterFailure()
    }

    /**
     * Reverts the radio group and the popup to confirmed values and clears confirmedStyle, so
     * editing stays blocked until the read-back restores the device's real style.
     */
    private fun recoverStyleAfterFailure() {
        hideGlobalStyleLoading()
        binding.root.removeCallbacks(fontSizeLoadingTimeoutRunnable)
        setStyleSequence = 0
        requestedStyle = null
        pendingPopupOption = null
        pendingFontPreset = null
        confirmedStyle = null
        recoveringAfterFailure = true
        applyGate.beginReadback()
        stylePopup?.restoreConfirmedValue()
        updateFontSizeSelection(fontSizePreset)
        toast(R.string.teleprompter_style_set_failed)
        refreshStyle()
    }

    /**
     * Ends with no confirmed style; the next edit attempt calls canEditStyle, which starts another
     * read.
     */
    private fun failStyleRead() {
        confirmedStyle = null
        pendingPopupOption = null
        pendingFontPreset = null
        hideFontSizeLoadingIfNeeded()
        stylePopup?.restoreConfirmedValue()
        toast(R.string.teleprompter_style_read_failed)
    }

    /**
     * Teardown path that also dismisses the popup and drops every deferred choice.
     */
    fun cancelPendingCallbacks() {
        hideFontSizeLoadingIfNeeded()
        stylePopup?.dismiss()
        stylePopup = null
        activePopupOption = null
        pendingPopupOption = null
        pendingFontPreset = null
        getStyleSequence = 0
        setStyleSequence = 0
        requestedStyle = null
    }

    private fun applyFontSizePreset(preset: TeleprompterFontSizePreset, persist: Boolean) {
        fontSizePreset = preset
        updateFontSizeSelection(preset)
        if (persist) SpHelper.setTeleprompterPlayFontSize(preset.storedValue)
    }

    private fun updateFontSizeSelection(preset: TeleprompterFontSizePreset) {
        val selectedId = when (preset) {
            TeleprompterFontSizePreset.LARGE -> binding.rbBig.id
            TeleprompterFontSizePreset.MEDIUM -> binding.rbDef.id
            TeleprompterFontSizePreset.SMALL -> binding.rbSmall.id
        }
        // Already selected, so no check() is made and the listener stays quiet.
        if (binding.fontSizeRG.checkedRadioButtonId == selectedId) return
        suppressFontSizeSelectionCallback = true
        binding.fontSizeRG.check(selectedId)
        suppressFontSizeSelectionCallback = false
    }

    /**
     * Maps progress 0..100 linearly onto 1..15 seconds: 50 gives 0.5*14=7, rounded 7, plus 1 gives
     * 8.
     */
    private fun pageSpeedFromProgress(progress: Int): Int {
        val clamped = progress.coerceIn(0, 100)
        val ratio = clamped / 100f
        return ((ratio * (PAGE_SPEED_MAX_SEC - PAGE_SPEED_MIN_SEC)).roundToInt() + PAGE_SPEED_MIN_SEC)
            .coerceIn(PAGE_SPEED_MIN_SEC, PAGE_SPEED_MAX_SEC)
    }

    /**
     * Inverse mapping with rounding: 8 seconds gives 7/14=0.5, so progress 50, but progress 3
     * gives 1 second and maps back to 0.
     */
    private fun progressFromPageSpeed(sec: Int): Int {
        val clamped = sec.coerceIn(PAGE_SPEED_MIN_SEC, PAGE_SPEED_MAX_SEC)
        val ratio = (clamped - PAGE_SPEED_MIN_SEC).toFloat() / (PAGE_SPEED_MAX_SEC - PAGE_SPEED_MIN_SEC)
        return (ratio * 100f).roundToInt().coerceIn(0, 100)
    }

    private fun updateScrollSpeedLabelFromSeekBar() {
        val sec = pageSpeedFromProgress(binding.includeAuto.seekScrollSpeed.progress)
        binding.includeAuto.tvSpeedMin.text = binding.root.context.getString(R.string.teleprompter_speed_value_s, sec)
    }

    fun refreshStyle() {
        // Reads only after content was sent, with no get or set in flight and when the gate allows
        // it.
        if (isReleased() || !hasSentPromptContent() || getStyleSequence != 0 ||
            setStyleSequence != 0 || !applyGate.canReadBack
        ) return
        applyGate.beginReadback()
        stylePopup?.setSubmitting(true)
        // The layout timeout is dropped because the wait is now for the get response, guarded by
        // getStyleTimeout.
        binding.root.removeCallbacks(fontSizeLoadingTimeoutRunnable)
        getStyleSequence = SendManager.getInstance().sendTp2GetStyle()
        // A sequence of 0 means the command could not be sent.
        if (getStyleSequence == 0) {
            failStyleRead()
            return
        }
        binding.root.removeCallbacks(getStyleTimeout)
        binding.root.postDelayed(getStyleTimeout, FONT_SIZE_LOADING_TIMEOUT_MS)
    }

    fun onStyleResponse(event: TeleprompterStyleResponseEvent) {
        if (isReleased()) return
        val response = event.response
        if (response is XyTeleprompter2.Tp2GetStyleResponse) {
            // The policy may accept a response whose sequence differs from the request; such cases
            // are only logged.
            if (!TeleprompterStyleResponsePolicy.acceptsGet(getStyleSequence, event.sequence, response)) return
            if (event.sequence != getStyleSequence) {
                Log.i("_test_","TP2 GET_STYLE accept device sequence=${event.sequence}, request=$getStyleSequence")
            }
            getStyleSequence = 0
            binding.root.removeCallbacks(getStyleTimeout)
            if (!response.success || response.errorCodeValue != 0 || !response.hasStyleInfo()) {
                failStyleRead()
                return
            }
            // The device is still laying out pages; wait for the paging result before reading back
            if (response.status == XyTeleprompter2.Tp2Status.TP2_STATUS_PAGING) {
                // During recovery a second paging wait is not allowed, so the read fails.
                if (recoveringAfterFailure) {
                    failStyleRead()
                } else {
                    applyGate.waitForLayout()
                    armLayoutTimeout()
                }
                return
            }

            // Captured before hideFontSizeLoadingIfNeeded clears requestedStyle, so the device's
            // style can still be compared with what was asked for.
            val submitted = requestedStyle
            // Width editing is enabled only when the device reports a positive effective text
            // width.
            supportsTextWidth = response.styleInfo.effectiveTextWidth > 0
            acceptStyle(response.styleInfo)
            hideFontSizeLoadingIfNeeded()
            if (submitted != null && !TeleprompterStyleResponsePolicy.sameSettings(submitted, response.styleInfo)) {
                toast(R.string.teleprompter_style_set_failed)
            }
            resumePendingStyleAction()
        } else if (response is XyTeleprompter2.Tp2SetStyleResponse) {
            if (!TeleprompterStyleResponsePolicy.acceptsSet(
                    setStyleSequence, event.sequence, requestedStyle, response
                )
            ) return
            if (event.sequence != setStyleSequence) {
                Log.i("_test_","TP2 SET_STYLE accept matching settings, device sequence=${event.sequence}, request=$setStyleSequence")
            }
            setStyleSequence = 0
            val submitted = requestedStyle
            // A failed set, or a device style that differs from the request, is rolled back by
            // reading the real style.
            if (!response.success || response.errorCodeValue != 0 || !response.hasStyleInfo() ||
                submitted != null && !TeleprompterStyleResponsePolicy.sameSettings(submitted, response.styleInfo)
            ) {
                recoverStyleAfterFailure()
                return
            }
            // layoutSucceeded may already hold a result recorded by onPagingResult before this
            // acknowledgement arrived.
            applyGate.onAccepted(response.status == XyTeleprompter2.Tp2Status.TP2_STATUS_PAGING)
            if (applyGate.layoutSucceeded == false) {
                recoverStyleAfterFailure()
            } else if (applyGate.canReadBack) {
                refreshStyle()
            } else {
                // The device is still laying out, so the paging result or the timeout finishes
                // this request.
                armLayoutTimeout()
            }
        }
    }

    private fun acceptStyle(style: XyTeleprompter2.Tp2StyleInfo) {
        confirmedStyle = style
        // A font size that matches no preset leaves the radio selection and stored preset
        // unchanged.
        val preset = TeleprompterFontSizePreset.entries.firstOrNull { it.glassFontSize == style.fontSize }
        if (preset != null) applyFontSizePreset(preset, persist = true)
        activePopupOption?.let { option ->
            stylePopup?.updateValue(
                when (option) {
                    StyleOption.LINE -> style.lineSpace
                    StyleOption.LETTER -> style.letterSpace
                    StyleOption.WIDTH -> style.textWidth
                },
                style.effectiveTextWidth
            )
        }
    }

    /**
     * Returning false can start a read as a side effect, so a tap with no confirmed style begins
     * loading it.
     */
    private fun canEditStyle(): Boolean {
        if (isReleased() || applyGate.isBusy) return false
        if (hasSentPromptContent() && confirmedStyle != null &&
            getStyleSequence == 0 && setStyleSequence == 0
        ) return true
        refreshStyle()
        return false
    }

    private fun resumePendingStyleAction() {
        if (isReleased() || applyGate.isBusy || getStyleSequence != 0 ||
            setStyleSequence != 0
        ) return
        val current = confirmedStyle ?: return
        val fontPreset = pendingFontPreset
        pendingFontPreset = null
        // A deferred font change takes precedence and returns while pendingPopupOption stays set
        // for the next resume; a preset equal to the current size is dropped.
        if (fontPreset != null && fontPreset.glassFontSize != current.fontSize) {
            submitStyle(current.toBuilder().setFontSize(fontPreset.glassFontSize).build())
            return
        }
        val popupOption = pendingPopupOption
        pendingPopupOption = null
        if (popupOption != null) showStylePopup(popupOption)
    }

    private fun submitStyle(
        style: XyTeleprompter2.Tp2StyleInfo,
        showGlobalLoading: Boolean = true
    ) {
        if (applyGate.isBusy || isReleased()) return
        // Submitting the confirmed settings sends nothing and only resets the popup.
        if (confirmedStyle != null && TeleprompterStyleResponsePolicy.sameSettings(confirmedStyle!!, style)) {
            stylePopup?.restoreConfirmedValue()
            return
        }
        applyGate.beginApply()
        recoveringAfterFailure = false
        requestedStyle = style
        stylePopup?.setSubmitting(true)
        val sequence = SendManager.getInstance().sendTp2SetStyle(style.fontSize, style.lineSpace, style.letterSpace, style.textWidth)
        // Send failure rolls the UI back to confirmed values at once.
        if (sequence == 0) {
            hideFontSizeLoadingIfNeeded()
            updateFontSizeSelection(fontSizePreset)
            stylePopup?.restoreConfirmedValue()
            toast(R.string.teleprompter_style_set_failed)
            return
        }
        setStyleSequence = sequence
        // Popup edits pass false and rely on the popup's own submitting state instead of the
        // global loading dialog.
        globalStyleLoadingVisible = showGlobalLoading
        if (showGlobalLoading) {
            showLoading()
            binding.root.postDelayed(globalStyleLoadingTimeout, FONT_SIZE_LOADING_TIMEOUT_MS)
        }
        armLayoutTimeout()
    }

    private val globalStyleLoadingTimeout = Runnable {
        // Acts only if the global loading is still shown, since the layout timeout may already
        // have handled the failure.
        if (!isReleased() && globalStyleLoadingVisible) recoverStyleAfterFailure()
    }

    private val getStyleTimeout = Runnable { if (!isReleased()) failStyleRead() }

    private fun showStylePopup(option: StyleOption) {
        if (!canEditStyle()) {
            // Unlike the font choice, a popup is deferred only once prompt content has been sent.
            if (!isReleased() && hasSentPromptContent() && (applyGate.isBusy || getStyleSequence != 0 || setStyleSequence != 0)) {
                pendingPopupOption = option
            }
            return
        }
        if (option == StyleOption.WIDTH && !supportsTextWidth) {
            toast(R.string.teleprompter_width_unsupported); return
        }
        val current = confirmedStyle ?: return
        val value = when (option) {
            StyleOption.LINE -> current.lineSpace
            StyleOption.LETTER -> current.letterSpace
            StyleOption.WIDTH -> current.textWidth
        }
        val maximum = if (option == StyleOption.WIDTH) {
            TeleprompterWidthLimits.fromMode(Ar99DisplayAreaAdjustActivity.getSavedMode())
        } else option.maximum
        // An older popup is dismissed; its dismiss callback is ignored by the identity check
        // below.
        stylePopup?.dismiss()
        val popup = TeleprompterStylePopup(
            binding.root.context,
            option.titleRes,
            option.minimum,
            maximum,
            value,
            option == StyleOption.WIDTH,
            current.effectiveTextWidth
        ) { selected ->
            if (!canEditStyle()) {
                stylePopup?.restoreConfirmedValue(); return@TeleprompterStylePopup
            }
            val source = confirmedStyle!!
            val builder = source.toBuilder()
            val bounded = selected.coerceIn(option.minimum, maximum)
            when (option) {
                StyleOption.LINE -> builder.setLineSpace(bounded)
                StyleOption.LETTER -> builder.setLetterSpace(bounded)
                StyleOption.WIDTH -> builder.setTextWidth(bounded)
            }
            submitStyle(builder.build(), showGlobalLoading = false)
        }
        popup.onPopupDismissed = {
            if (stylePopup == popup) {
                stylePopup = null
                activePopupOption = null
            }
        }
        stylePopup = popup
        activePopupOption = option
        XPopup.Builder(binding.root.context).asCustom(popup).show()
    }

    private fun toast(@StringRes message: Int) {
        Toast.makeText(binding.root.context, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * One timeout serves the layout wait, the get response and the global loading dialog.
         */
        private const val FONT_SIZE_LOADING_TIMEOUT_MS = 10_000L
        private const val PAGE_SPEED_MIN_SEC = 1
        private const val PAGE_SPEED_MAX_SEC = 15
    }
}
