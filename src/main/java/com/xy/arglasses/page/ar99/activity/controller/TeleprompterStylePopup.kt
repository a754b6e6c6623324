/*
 * Center popup for choosing one integer style value between minimum and maximum with a SeekBar
 * whose progress is offset by minimum. Releasing the slider calls onSelected only when the value
 * differs from the confirmed one; otherwise it snaps back. The caller is expected to call
 * setSubmitting while a change is pending and updateValue once one is confirmed. Views are looked
 * up in onCreate, so calls made earlier only store state. In width mode a confirmed 0 is shown as
 * the effective width.
 */
package com.xy.arglasses.page.ar99.activity.controller

import android.content.Context
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.xy.arglasses.R
import com.xy.arglasses.common.view.TeleprompterScaleLabelsView
import kotlin.math.roundToInt

internal class TeleprompterStylePopup(
    context: Context,
    private val titleRes: Int,
    private val minimum: Int,
    private val maximum: Int,
    private val current: Int,
    private val isWidth: Boolean = false,
    private val effectiveWidth: Int = maximum,
    private val onSelected: (Int) -> Unit
) : CenterPopupView(context) {
    private var submitting = false
    private var slider: SeekBar? = null
    private var currentValueLabel: TextView? = null
    private var closeButton: View? = null
    private var scaleLabels: View? = null
    private var confirmedValue = current
    private var confirmedEffectiveWidth = effectiveWidth

    override fun getImplLayoutId(): Int = R.layout.popup_teleprompter_style

    /**
     * Uses 84% of the screen width, capped at 360dp; a 1080px screen at density 3 gets 907px.
     */
    override fun getPopupWidth(): Int =
        (0.84F * resources.displayMetrics.widthPixels).roundToInt().coerceAtMost((360 * resources.displayMetrics.density).roundToInt())

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvStyleTitle).setText(titleRes)
        closeButton = findViewById<View>(R.id.btnCloseStyle).also { button ->
            button.setOnClickListener { if (!submitting) dismiss() }
        }
        val valueLabel = findViewById<TextView>(R.id.tvStyleValue).also { currentValueLabel = it }
        val valueSlider = findViewById<SeekBar>(R.id.seekStyleValue).also { slider = it }
        // Progress runs from 0 to maximum-minimum. With range 10..40, a value of 25 sits at
        // progress 15.
        valueSlider.max = maximum - minimum
        valueSlider.progress = displayValue() - minimum
        valueSlider.contentDescription = context.getString(titleRes)
        valueSlider.progressDrawable = StyleRulerDrawable(
            resources.displayMetrics.density,
            if (isWidth) 16 else maximum - minimum
        )
        valueLabel.text = context.getString(R.string.teleprompter_style_value_px, displayValue())
        scaleLabels = findViewById<TeleprompterScaleLabelsView>(R.id.styleScaleLabels).also { labels ->
            labels.setRange(minimum, maximum)
            // Copies the scale labels' horizontal padding onto the slider.
            valueSlider.setPadding(labels.paddingLeft, valueSlider.paddingTop, labels.paddingRight, valueSlider.paddingBottom)
        }
        valueSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags update the label here; programmatic progress changes set the
                // label in restoreConfirmedValue.
                if (fromUser) valueLabel.text = context.getString(
                    R.string.teleprompter_style_value_px,
                    minimum + progress
                )
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // A release while a change is pending neither submits nor resets.
                if (submitting) return
                val selected = minimum + valueSlider.progress
                // Compares with the resolved value, so in width mode releasing on the effective
                // width while 0 is confirmed does not submit.
                if (selected != resolvedConfirmedValue()) {
                    onSelected(selected)
                } else {
                    restoreConfirmedValue()
                }
            }
        })
        // Reapplies a submitting flag that may have been set before the views existed, when the
        // safe calls in setSubmitting had nothing to change.
        setSubmitting(submitting)
    }

    /** Dims and disables the controls and blocks outside/back dismissal while a change is pending. */
    fun setSubmitting(isSubmitting: Boolean) {
        submitting = isSubmitting
        val alpha = if (isSubmitting) 0.45F else 1F
        slider?.apply {
            this.alpha = alpha
            this.isEnabled = !isSubmitting
        }
        currentValueLabel?.alpha = alpha
        scaleLabels?.alpha = alpha
        closeButton?.apply {
            this.alpha = alpha
            isEnabled = !isSubmitting
        }
        // Makes outside taps and the back key unable to close the popup while submitting; the
        // close button is disabled above.
        popupInfo?.apply {
            isDismissOnTouchOutside = !isSubmitting
            isDismissOnBackPressed = !isSubmitting
        }
    }

    /** Stores the confirmed value and shows it. */
    fun updateValue(value: Int, effectiveWidth: Int) {
        confirmedValue = value
        confirmedEffectiveWidth = effectiveWidth
        restoreConfirmedValue()
    }
    /** Resets the slider and label to the confirmed value. */
    fun restoreConfirmedValue() {
        slider?.progress = displayValue() - minimum
        currentValueLabel?.text = context.getString(R.string.teleprompter_style_value_px, displayValue())
    }

    /** A width of 0 stands for the current effective width. */
    private fun resolvedConfirmedValue(): Int =
        if (isWidth && confirmedValue == 0) confirmedEffectiveWidth else confirmedValue

    /**
     * Clamps for display, so an effective width outside the range still yields a valid slider
     * position.
     */
    private fun displayValue(): Int = resolvedConfirmedValue().coerceIn(minimum, maximum)

    /** Invoked after the popup has been dismissed. */
    var onPopupDismissed: (() -> Unit)? = null

    override fun onDismiss() {
        super.onDismiss()
        // Runs after the base dismissal handling.
        onPopupDismissed?.invoke()
    }
}
