/*
 * Vertical letter index bar that draws its letters top to bottom with a fixed gap and sizes its
 * height from the letter count. onTouchEvent maps the touch Y to a letter slot with the same slot
 * height and gap used for drawing. Down and move highlight that letter and report it to the
 * listener. Up and cancel report a release but leave the highlight in place. setLetters replaces
 * the list, clears the highlight and asks for relayout because the measured height depends on the
 * count.
 */
package com.xy.arglasses.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.xy.arglasses.R

import kotlin.math.floor
import kotlin.math.max

class SideIndexBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnLetterChangedListener {
        fun onLetterChanged(letter: String)
        fun onTouchReleased()
    }

    private var listener: OnLetterChangedListener? = null

    private val letters = mutableListOf<String>()

    /**
     * -1 means nothing is highlighted; only setLetters resets it.
     */
    private var activeIndex: Int = -1

    private val normalTextColor = ContextCompat.getColor(context, R.color.color_a1a8b2)
    private val activeTextColor = ContextCompat.getColor(context, R.color.color_3888ff)

    // 8dp gap between letters
    private val letterGapPx: Float = resources.displayMetrics.density * 8f

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = normalTextColor
        textAlign = Paint.Align.CENTER
        // scaledDensity makes the letters follow the user's font scale.
        textSize = 12f * resources.displayMetrics.scaledDensity
    }

    fun setOnLetterChangedListener(listener: OnLetterChangedListener?) {
        this.listener = listener
    }

    fun setLetters(newLetters: List<String>) {
        letters.clear()
        letters.addAll(newLetters)
        activeIndex = -1
        invalidate()
        // Needed because onMeasure's height depends on letters.size.
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val metrics = textPaint.fontMetrics
        // Each letter's slot spans from the font's top to its bottom, which is taller than the
        // glyph itself.
        val letterHeight = metrics.bottom - metrics.top

        // E.g. 26 letters, 20px slots and an 8px gap give 26*20 + 25*8 = 720px before padding; an
        // empty list measures 0.
        val contentHeight = if (letters.isEmpty()) 0f
        else letters.size * letterHeight + (letters.size - 1) * letterGapPx
        val desiredHeight = (contentHeight + paddingTop + paddingBottom).toInt()
        // Width comes only from the minimum width and padding, since letter widths are never
        // measured.
        val desiredWidth = suggestedMinimumWidth + paddingLeft + paddingRight

        val width = resolveSize(
            max(desiredWidth, suggestedMinimumWidth),
            widthMeasureSpec
        )
        val height = resolveSize(max(desiredHeight, suggestedMinimumHeight), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (letters.isEmpty()) return

        val centerX = width / 2f
        val fontMetrics = textPaint.fontMetrics
        val letterHeight = fontMetrics.bottom - fontMetrics.top

        for (index in letters.indices) {
            // Slot top is paddingTop + index*(slot+gap); subtracting the negative fontMetrics.top
            // moves down to the baseline.
            val y = paddingTop + index * (letterHeight + letterGapPx) - fontMetrics.top
            textPaint.color = if (index == activeIndex) activeTextColor else normalTextColor
            canvas.drawText(letters[index], centerX, y, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no letters there is nothing to select, so default handling applies.
        if (letters.isEmpty()) return super.onTouchEvent(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                val index = getIndexByY(event.y)
                if (activeIndex != index) {
                    activeIndex = index
                    invalidate()
                }
                // Called on every down and move, even when the index has not changed.
                listener?.onLetterChanged(letters[index])
                // Returning true on DOWN is what keeps the later MOVE and UP events coming to this
                // view.
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                listener?.onTouchReleased()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private fun getIndexByY(y: Float): Int {
        val fontMetrics = textPaint.fontMetrics
        val letterHeight = fontMetrics.bottom - fontMetrics.top
        val step = letterHeight + letterGapPx
        val offset = y - paddingTop
        // E.g. step 28, paddingTop 10, y 100: offset 90, 90/28 = 3.2, index 3; touches above or
        // below the letters clamp to the first or last letter.
        val index = floor(offset / step).toInt()
        return index.coerceIn(0, letters.size - 1)
    }
}
