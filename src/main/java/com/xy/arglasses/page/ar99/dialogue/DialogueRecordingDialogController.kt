/*
 * Shows a full-screen transparent dialog containing a recording sheet that slides in from the top
 * or bottom, and updates its countdown and recognized-text preview while it is open. show stops
 * speech, dismisses any earlier dialog, and inflates and binds the views through bindViews. It
 * then sets up the dialog window's system bars and starts the enter animation; in top mode it also
 * recolors the activity status bar and later hides the dialog's system bars. The saved bar state
 * and the dismiss-suppression flag are shared by show, dismiss and the dialog's dismiss listener,
 * which restores the bars on every dismiss.
 */
package com.xy.arglasses.page.ar99.dialogue

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.xy.arglasses.R
import com.xy.arglasses.page.ar99.activity.TranslationLanguages

class DialogueRecordingDialogController(
    private val activity: AppCompatActivity,
    private val stopSpeech: () -> Unit,
) {
    /**
     * The dialog from the latest show; dismiss resets it to null, along with the bound views
     * below, so setCountdown and applyRecognized do nothing until the next show.
     */
    private var recordDialog: Dialog? = null
    private var recognizedScroll: ScrollView? = null
    private var recognizedText: TextView? = null
    private var speakHintText: TextView? = null
    private var countdownText: TextView? = null
    private var sheetRoot: View? = null
    /**
     * The activity status bar color captured on the first top-mode show; null means there is
     * nothing to restore.
     */
    private var previousStatusBarColor: Int? = null
    private var previousSystemUiVisibility: Int? = null
    /**
     * Whether the dialog window's system bars were visible when first captured in top mode; null
     * means not captured or unknown, and restore then shows the bars.
     */
    private var previousSystemBarsVisible: Boolean? = null
    private var shouldRestoreSystemBars: Boolean = false
    /**
     * Set by dismiss(false) so the dismiss listener skips onPopupDismissed once; the listener
     * resets it.
     */
    private var suppressDismissCallback: Boolean = false
    /**
     * True in glasses-remote mode, where applyRecognized is ignored.
     */
    private var suppressRecognizedPreview: Boolean = false

    private fun dpToPx(dp: Int): Int {
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 56 dp at density 2.625 is
        // 147.0, plus 0.5 gives 147.5, truncated to 147.
        return (dp * activity.resources.displayMetrics.density + 0.5f).toInt()
    }
    fun show(
        withConfirmButton: Boolean,
        speakLanguageCode: String,
        flipContent: Boolean,
        showOnTop: Boolean = false,
        glassesRemoteSpeakingUi: Boolean = false,
        onConfirm: () -> Unit,
        canDismissByOutsideTap: (() -> Boolean)? = null,
        onPopupDismissed: (() -> Unit)? = null,
    ) {
        stopSpeech()
        // Dismissing an earlier dialog runs that dialog's own listener, so the earlier show's
        // onPopupDismissed can still fire.
        recordDialog?.dismiss()
        // Guards the callback so it fires at most once for this show call.
        var popupDismissNotified = false
        val notifyPopupDismissed: () -> Unit = {
            if (!popupDismissNotified) {
                popupDismissNotified = true
                onPopupDismissed?.invoke()
            }
        }
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_dialogue_recording, null, false)
        bindViews(dialogView, withConfirmButton, speakLanguageCode, flipContent, showOnTop, glassesRemoteSpeakingUi, onConfirm)
        val dialog = Dialog(activity, R.style.DialogueRecordingSheetDialog).apply {
            setContentView(dialogView)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // Bars are restored before the suppression check, so dismiss(false) still restores
            // them; the flag is consumed here.
            setOnDismissListener {
                restoreStatusBarIfNeeded()
                if (suppressDismissCallback) {
                    suppressDismissCallback = false
                    return@setOnDismissListener
                }
                notifyPopupDismissed()
            }
            window?.apply {
                // Edge-to-edge and MATCH_PARENT let the transparent window cover the whole screen,
                // so taps outside the sheet reach the root view's click listener.
                WindowCompat.setDecorFitsSystemWindows(this, false)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                decorView.setPadding(0, 0, 0, 0)
                // 0 turns off window animations, leaving only the sheet's own slide.
                setWindowAnimations(0)
                decorView.systemUiVisibility = decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Top mode lets the window extend into the short-edge display cutout area.
                if (showOnTop) {
                    addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                    attributes = attributes.apply {
                        layoutInDisplayCutoutMode =
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    }
                }
                if (showOnTop) {
                    val insetsController = WindowCompat.getInsetsController(this, decorView)
                    // Captured only when no value is held, so repeated top shows keep the first
                    // value until restore clears it; stays null if root insets are not yet
                    // available.
                    if (previousSystemBarsVisible == null) {
                        previousSystemBarsVisible = ViewCompat.getRootWindowInsets(decorView)
                            ?.isVisible(WindowInsetsCompat.Type.systemBars())
                    }
                    // After the delayed hide, the bars can reappear temporarily with a swipe.
                    insetsController.systemBarsBehavior =
                        WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    statusBarColor = ContextCompat.getColor(activity, R.color.color_white)
                    insetsController.isAppearanceLightStatusBars = true
                    // Tells restoreStatusBarIfNeeded to show the system bars again.
                    shouldRestoreSystemBars = true
                } else {
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    statusBarColor = Color.TRANSPARENT
                    navigationBarColor = ContextCompat.getColor(activity, R.color.color_white)
                    val insetsController = WindowCompat.getInsetsController(this, decorView)
                    insetsController.isAppearanceLightNavigationBars = true
                    // Bottom mode drops any captured visibility, so a later dismiss does not
                    // re-show the bars.
                    previousSystemBarsVisible = null
                    shouldRestoreSystemBars = false
                }
            }
        }
        // Dismisses only when canDismissByOutsideTap is null or returns true.
        dialogView.setOnClickListener {
            if (canDismissByOutsideTap?.invoke() == false) return@setOnClickListener
            dialog.dismiss()
        }
        // An empty listener consumes taps on the sheet so they never reach the root's dismiss
        // handler.
        dialogView.findViewById<View>(R.id.recordingSheetRoot).setOnClickListener { }
        // Runs before dialog.show, so the activity's original status bar state is saved before it
        // is changed.
        applyTopStatusBarIfNeeded(showOnTop)
        recordDialog = dialog
        dialog.show()
        animateSheetEnter(showOnTop)
        if (showOnTop) {
            // Waits 240 ms, until the slide has ended, and skips a dialog that has since been
            // replaced or closed.
            dialog.window?.decorView?.postDelayed({
                val activeDialog = recordDialog?.takeIf { it === dialog } ?: return@postDelayed
                if (!activeDialog.isShowing) return@postDelayed
                val window = activeDialog.window ?: return@postDelayed
                WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())
            }, ENTER_ANIMATION_HIDE_DELAY_MS)
        }
    }

    fun setCountdown(text: String) {
        countdownText?.text = text
    }

    fun applyRecognized(srcText: String) {
        // In glasses-remote mode the recognized text is never shown.
        if (suppressRecognizedPreview) return
        // Empty or whitespace-only text hides the preview and shows the speak hint again.
        val showRecognized = srcText.isNotBlank()
        recognizedScroll?.visibility = if (showRecognized) View.VISIBLE else View.GONE
        recognizedText?.text = srcText
        recognizedText?.visibility = if (showRecognized) View.VISIBLE else View.GONE
        speakHintText?.visibility = if (showRecognized) View.GONE else View.VISIBLE
        if (showRecognized) {
            // Posted so the scroll runs after the new text is laid out, keeping the latest line in
            // view.
            recognizedScroll?.post { recognizedScroll?.fullScroll(View.FOCUS_DOWN) }
        }
    }

    /**
     * @param notifyPopupDismissed false 时不会触发 [show] 注册的 onPopupDismissed（含录音 Dialog onDismiss）。
     */
    fun dismiss(notifyPopupDismissed: Boolean = true) {
        val d = recordDialog
        // Set only when a dialog is showing; with none, a leftover flag would swallow the next real
        // dismiss.
        if (!notifyPopupDismissed && d != null && d.isShowing) {
            suppressDismissCallback = true
        }
        d?.dismiss()
        recordDialog = null
        recognizedScroll = null
        recognizedText = null
        speakHintText = null
        countdownText = null
        sheetRoot = null
        suppressRecognizedPreview = false
        // With a dialog present, the flag must survive until the dismiss listener consumes it, so
        // the method returns before the reset below.
        if (!notifyPopupDismissed && d != null) {
            return
        }
        // Clears any stale flag whenever no suppressed dismiss is pending.
        suppressDismissCallback = false
    }

    /**
     * In top mode, saves the activity status bar color and UI flags once, then applies the
     * background color with dark status bar icons.
     */
    private fun applyTopStatusBarIfNeeded(showOnTop: Boolean) {
        if (!showOnTop) return
        activity.window?.let { window ->
            if (previousStatusBarColor == null) {
                previousStatusBarColor = window.statusBarColor
                previousSystemUiVisibility = window.decorView.systemUiVisibility
            }
            window.statusBarColor = ContextCompat.getColor(activity, R.color.color_bg)
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * Called from every dismiss listener; in bottom mode nothing was saved, so only the null
     * resets run.
     */
    private fun restoreStatusBarIfNeeded() {
        activity.window?.let { window ->
            previousStatusBarColor?.let { window.statusBarColor = it }
            previousSystemUiVisibility?.let { window.decorView.systemUiVisibility = it }
            previousStatusBarColor = null
            previousSystemUiVisibility = null
            if (shouldRestoreSystemBars) {
                // Uses the dialog's window while recordDialog is still set, otherwise the activity
                // window.
                val dialogWindow = recordDialog?.window ?: activity.window
                dialogWindow?.let { restoredWindow ->
                    val insetsController = WindowCompat.getInsetsController(restoredWindow, restoredWindow.decorView)
                    val previousVisible = previousSystemBarsVisible
                    previousSystemBarsVisible = null
                    shouldRestoreSystemBars = false
                    // Bars are shown for a captured true or an unknown null; only a captured false
                    // leaves them hidden.
                    if (previousVisible != false) {
                        insetsController.show(WindowInsetsCompat.Type.systemBars())
                    }
                }
            }
        }
    }

    /**
     * Resets every view to its start state, sizes the sheet for the chosen mode and stores the
     * view references used by later updates.
     */
    private fun bindViews(
        rootView: View,
        withConfirmButton: Boolean,
        speakLanguageCode: String,
        flipContent: Boolean,
        showOnTop: Boolean,
        glassesRemoteSpeakingUi: Boolean,
        onConfirm: () -> Unit,
    ) {
        val sheet = rootView.findViewById<View>(R.id.recordingSheetRoot)
        val speakHint = rootView.findViewById<TextView>(R.id.tvSpeakHint)
        val sv = rootView.findViewById<ScrollView>(R.id.svRecognized)
        val recognized = rootView.findViewById<TextView>(R.id.tvRecognized)
        val countdown = rootView.findViewById<TextView>(R.id.tvCountdown)
        val btnConfirm = rootView.findViewById<View>(R.id.btnConfirm)
        val recognizedSlot = rootView.findViewById<View>(R.id.flRecognizedSlot)
        val glassesEndHint = rootView.findViewById<View>(R.id.tvGlassesEndHint)
        glassesEndHint.visibility = if (glassesRemoteSpeakingUi) View.VISIBLE else View.GONE
        rootView.findViewById<View>(R.id.glassesEndHintSpacer).visibility =
            if (glassesRemoteSpeakingUi) View.VISIBLE else View.GONE
        suppressRecognizedPreview = glassesRemoteSpeakingUi

        if (glassesRemoteSpeakingUi) {
            speakHint.text = activity.getString(R.string.dialogue_translation_glasses_speaking)
            val slotLp = recognizedSlot.layoutParams
            if (slotLp != null) {
                // Glasses mode: a 56 dp recognized slot and a sheet that wraps its content but is
                // at least 220 dp tall.
                slotLp.height = dpToPx(RECOGNIZED_SLOT_GLASSES_DP)
                recognizedSlot.layoutParams = slotLp
            }
            sheet.minimumHeight = dpToPx(SHEET_HEIGHT_GLASSES_REMOTE_DP)
            val sheetLp = sheet.layoutParams
            if (sheetLp != null) {
                sheetLp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                sheet.layoutParams = sheetLp
            }
        } else {
            // Falls back to the raw language code when no language entry matches it.
            val languageHint = TranslationLanguages.findLanguage(speakLanguageCode)?.recordingHint ?: speakLanguageCode
            speakHint.text = languageHint
            val sheetLp = sheet.layoutParams
            if (sheetLp != null) {
                // Default mode: a fixed 340 dp sheet with a 120 dp recognized slot.
                sheetLp.height = dpToPx(SHEET_HEIGHT_DEFAULT_DP)
                sheet.layoutParams = sheetLp
            }
            val slotLp = recognizedSlot.layoutParams
            if (slotLp != null) {
                slotLp.height = dpToPx(RECOGNIZED_SLOT_DEFAULT_DP)
                recognizedSlot.layoutParams = slotLp
            }
        }
        sv.visibility = View.GONE
        recognized.text = ""
        recognized.visibility = View.GONE
        speakHint.visibility = View.VISIBLE
        countdown.text = ""
        btnConfirm.visibility = if (withConfirmButton) View.VISIBLE else View.GONE
        btnConfirm.setOnClickListener { onConfirm() }

        (sheet.layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
            lp.gravity = if (showOnTop) Gravity.TOP else Gravity.BOTTOM
            sheet.layoutParams = lp
        }
        // Kept hidden until animateSheetEnter slides it in.
        sheet.visibility = View.INVISIBLE
        sheet.alpha = 0f
        sheet.translationY = 0f
        // 180 degrees turns the whole sheet upside down, text included.
        sheet.rotation = if (flipContent) 180f else 0f

        sheetRoot = sheet
        recognizedScroll = sv
        recognizedText = recognized
        speakHintText = speakHint
        countdownText = countdown
    }

    private fun animateSheetEnter(showOnTop: Boolean) {
        val sheet = sheetRoot ?: return
        sheet.post {
            // A zero height means the sheet is not laid out yet; it then stays INVISIBLE and no
            // animation runs.
            if (sheet.height == 0) return@post
            sheet.visibility = View.VISIBLE
            // Starts one full height off screen, e.g. a 935 px sheet begins at -935 (top) or +935
            // (bottom) and slides to 0 over 220 ms.
            sheet.translationY = if (showOnTop) -sheet.height.toFloat() else sheet.height.toFloat()
            sheet.alpha = 0.92f
            sheet.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(SHEET_ENTER_ANIMATION_MS)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    private companion object {
        const val SHEET_ENTER_ANIMATION_MS = 220L
        /**
         * 220 + 20 = 240 ms, so bar hiding begins 20 ms after the slide ends.
         */
        const val ENTER_ANIMATION_HIDE_DELAY_MS = SHEET_ENTER_ANIMATION_MS + 20L
        private const val SHEET_HEIGHT_DEFAULT_DP = 340
        private const val RECOGNIZED_SLOT_DEFAULT_DP = 120
        private const val SHEET_HEIGHT_GLASSES_REMOTE_DP = 220
        private const val RECOGNIZED_SLOT_GLASSES_DP = 56
    }
}
