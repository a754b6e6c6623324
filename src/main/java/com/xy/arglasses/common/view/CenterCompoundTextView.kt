/*
 * A TextView that, when asked for horizontal centre gravity, lays out from the start edge and then
 * shifts the canvas so the text and its left and right compound drawables are centred as one
 * block. Gravity from XML and from setGravity both pass through applyGravityForCompoundCenter,
 * which records the centre request in a flag that onDraw reads. onDraw adds up the drawables, the
 * padding and the widest text line, then translates by half the space left over. It draws normally
 * when that content is empty or does not fit.
 */
package com.xy.arglasses.common.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil
import kotlin.math.max

/**
 * 水平居中时，让文字与左右复合图标作为一个整体居中绘制。
 */
class CenterCompoundTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Set only by applyGravityForCompoundCenter; when true, the superclass has START gravity and
     * onDraw must add the centring offset.
     */
    private var centerCompoundContent = false

    init {
        // The XML gravity, or the current gravity when there are no attrs, is applied here so the
        // flag and the start-aligned render gravity are set from construction.
        applyGravityForCompoundCenter(readRequestedGravity(context, attrs))
    }

    override fun setGravity(gravity: Int) {
        applyGravityForCompoundCenter(gravity)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        super.onTextChanged(text, start, before, count)
        // Text and drawable-state changes can change the content width, so both trigger a new
        // layout and redraw.
        requestLayout()
        invalidate()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        requestLayout()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (!centerCompoundContent) {
            super.onDraw(canvas)
            return
        }

        val contentWidth = compoundContentWidth()
        val availableWidth = width - paddingLeft - paddingRight
        // No shift is applied when there is nothing to measure, or when the content fills or
        // exceeds the space between the paddings.
        if (contentWidth <= 0f || contentWidth >= availableWidth) {
            super.onDraw(canvas)
            return
        }

        // Example: 200 px available and 120 px content give a 40 px shift. In RTL, START means the
        // right edge, so the shift is negated.
        val centeredOffset = (availableWidth - contentWidth) / 2f
        val horizontalOffset = if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            -centeredOffset
        } else {
            centeredOffset
        }

        canvas.save()
        canvas.translate(horizontalOffset, 0f)
        super.onDraw(canvas)
        canvas.restore()
    }

    // 水平居中时改为靠起始边排版，再在 onDraw 中整体平移到中间
    private fun applyGravityForCompoundCenter(requestedGravity: Int) {
        // Only the horizontal bits are tested, so CENTER, which includes CENTER_HORIZONTAL, also
        // counts. The vertical bits are kept and START replaces the horizontal part.
        centerCompoundContent = (requestedGravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL
        val renderGravity = if (centerCompoundContent) {
            (requestedGravity and Gravity.VERTICAL_GRAVITY_MASK) or Gravity.START
        } else {
            requestedGravity
        }
        super.setGravity(renderGravity)
    }

    private fun readRequestedGravity(context: Context, attrs: AttributeSet?): Int {
        if (attrs == null) return gravity
        val typedArray = context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.gravity)
        )
        return try {
            typedArray.getInt(0, gravity)
        } finally {
            typedArray.recycle()
        }
    }

    private fun compoundContentWidth(): Float {
        val leftDrawable = compoundDrawables[0]
        val rightDrawable = compoundDrawables[2]
        val textWidth = textLayoutWidth()
        // compoundDrawablePadding is counted only between a drawable and visible text, so an
        // icon-only view adds no padding.
        val hasText = text?.isNotEmpty() == true && textWidth > 0f
        return textWidth +
            (if (leftDrawable != null) drawableWidth(leftDrawable.intrinsicWidth) else 0) +
            (if (rightDrawable != null) drawableWidth(rightDrawable.intrinsicWidth) else 0) +
            (if (hasText && leftDrawable != null) compoundDrawablePadding else 0) +
            (if (hasText && rightDrawable != null) compoundDrawablePadding else 0)
    }

    private fun textLayoutWidth(): Float {
        val textLayout = layout
        // Once a layout exists, the widest line is used because each line starts at the start
        // edge. Before that, the whole text is measured as one line and rounded up.
        if (textLayout != null && textLayout.lineCount > 0) {
            var widestLine = 0f
            for (line in 0 until textLayout.lineCount) {
                widestLine = maxOf(widestLine, textLayout.getLineWidth(line))
            }
            return widestLine
        }
        val buttonText = text
        return if (buttonText.isNullOrEmpty()) 0f else ceil(paint.measureText(buttonText.toString()))
    }

    private fun drawableWidth(intrinsicWidth: Int): Int {
        // Drawables with no intrinsic width report -1, which counts as 0 here.
        return max(intrinsicWidth, 0)
    }
}
