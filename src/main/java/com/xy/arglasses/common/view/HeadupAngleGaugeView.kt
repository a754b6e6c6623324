/*
 * Draws an angle gauge from 0° to 70° with a filled sector, ticks every 10°, a pointer ending in a
 * draggable handle, and a value label, and lets the user change the angle by dragging that handle
 * or through accessibility actions. onSizeChanged sets the origin, radius and arc bounds that
 * onDraw, pointAt and the touch math all rely on, so it must run before they give sensible output.
 * Drags and accessibility changes update the angle silently and report through onAngleReleased.
 * Only setAngle called with notify true fires onAngleChanged.
 */
package com.xy.arglasses.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.SeekBar

import com.xy.arglasses.R

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

class HeadupAngleGaugeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Only setAngle writes this value, and it clamps first, so it always stays within
     * MIN_ANGLE..MAX_ANGLE.
     */
    var angle: Int = DEFAULT_ANGLE
        private set
    /**
     * Every internal caller of setAngle passes notify = false, so dragging and accessibility
     * actions never fire this callback.
     */
    var onAngleChanged: ((Int) -> Unit)? = null
    var onAngleReleased: ((Int) -> Unit)? = null

    private val ink = Color.rgb(0x14, 0x1B, 0x34)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0xDB, 0xE9, 0xFF)
    }
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ink
        strokeWidth = dp(1f)
        style = Paint.Style.STROKE
    }
    /**
     * The copy keeps the outline's stroke width and stroke style, and only the colour changes.
     */
    private val pointerPaint = Paint(outlinePaint).apply {
        color = Color.rgb(0x34, 0x78, 0xFF)
    }
    private val dashPaint = Paint(outlinePaint).apply {
        color = Color.rgb(0xB5, 0xB7, 0xB9)
        pathEffect = DashPathEffect(floatArrayOf(dp(4f), dp(4f)), 0f)
    }
    private val whitePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }
    private val grayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0xB5, 0xB7, 0xB9)
    }
    private val arrowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ink
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ink
        textSize = sp(12f)
        textAlign = Paint.Align.CENTER
    }
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ink
        textSize = sp(22f)
    }

    private val path = Path()
    private val arcBounds = RectF()
    private val handleBounds = RectF()
    private val headDrawable: Drawable? = context.getDrawable(R.drawable.img_hand)
    /**
     * Saved at ACTION_DOWN so that ACTION_CANCEL can put the angle back.
     */
    private var dragStartAngle = DEFAULT_ANGLE
    private var dragging = false
    private var originX = 0f
    private var originY = 0f
    private var radius = 0f

    init {
        isFocusable = true
    }

    fun setAngle(value: Int, notify: Boolean = true) {
        val clamped = value.coerceIn(MIN_ANGLE, MAX_ANGLE)
        // An unchanged value skips the redraw and the callback, for example setAngle(90) when the
        // angle is already 70, since 90 clamps to 70.
        if (clamped == angle) return
        angle = clamped
        invalidate()
        if (notify) {
            onAngleChanged?.invoke(angle)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = resolveSize(dp(345f).roundToInt(), widthMeasureSpec)
        // The height follows the width at 73%, so a 345dp width gives about 252dp of height.
        val h = resolveSize((w * 0.73f).roundToInt(), heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        originX = w * 0.215f
        originY = h - dp(40f)
        val rightLabelSpace = valuePaint.measureText("70°") + dp(24f)
        // The radius is the smaller of two limits: the horizontal room left after the "70°" value
        // label, and the vertical room that keeps the 70° point 18dp below the top, because a
        // radius r reaches r·sin70° above the origin. It is floored at 0 for tiny views.
        radius = min(
            w - originX - rightLabelSpace,
            (originY - dp(18f)) / sin(Math.toRadians(MAX_ANGLE.toDouble())).toFloat(),
        ).coerceAtLeast(0f)
        // These are the bounds of the full circle around the origin, but only its upper-right part
        // is ever drawn.
        arcBounds.set(originX - radius, originY - radius, originX + radius, originY + radius)
        val headLeft = (originX - dp(50f)).roundToInt()
        val headTop = (originY - dp(6f)).roundToInt()
        val headSize = dp(40f).roundToInt()
        headDrawable?.setBounds(headLeft, headTop, headLeft + headSize, headTop + headSize)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Canvas angles run clockwise from +x, so starting at -angle and sweeping angle fills the
        // sector from the pointer down to the horizontal. useCenter = true closes it into a pie
        // slice.
        canvas.drawArc(arcBounds, -angle.toFloat(), angle.toFloat(), true, fillPaint)
        canvas.drawArc(arcBounds, -MAX_ANGLE.toFloat(), MAX_ANGLE.toFloat(), false, outlinePaint)

        val (maxXRef, maxYRef) = pointAt(MAX_ANGLE, radius)
        canvas.drawLine(originX, originY, maxXRef, maxYRef, dashPaint)
        canvas.drawLine(originX, originY, originX + radius, originY, dashPaint)

        // Eight ticks and labels are drawn, at 0, 10, …, 70.
        for (label in 0..MAX_ANGLE step 10) {
            val (tickX, tickY) = pointAt(label, radius)
            val (inner, innerY) = pointAt(label, radius - dp(10f))
            canvas.drawLine(inner, innerY, tickX, tickY, outlinePaint)
            // Each label sits inside its tick, 21dp plus half the text size in from the rim.
            val (labelX, labelY) = pointAt(label, radius - dp(21f) - labelPaint.textSize / 2f)
            canvas.save()
            // Turning each label by its own angle keeps it lined up with its radius, as the 0°
            // label is with the horizontal.
            canvas.rotate(-label.toFloat(), labelX, labelY)
            // Subtracting half of ascent plus descent centres the text vertically on the label
            // point.
            canvas.drawText("$label°", labelX, labelY - (labelPaint.ascent() + labelPaint.descent()) / 2f, labelPaint)
            canvas.restore()
        }

        val (pointerX, pointerY) = pointAt(angle, radius)
        canvas.drawLine(originX, originY, pointerX, pointerY, pointerPaint)
        canvas.drawCircle(originX, originY, dp(2.6f), grayPaint)
        canvas.drawCircle(originX, originY, dp(1.7f), whitePaint)
        headDrawable?.draw(canvas)
        drawHandle(canvas, pointerX, pointerY)

        // The value label sits 9dp above the pointer tip, but its baseline never goes above
        // -ascent, so the text stays inside the top edge at high angles.
        val valueY = (pointerY - dp(9f)).coerceAtLeast(-valuePaint.ascent())
        canvas.drawText("$angle°", pointerX + dp(21f), valueY, valuePaint)
    }

    /**
     * The canvas is moved to the pointer tip and turned by the angle, so the rounded 17×26dp
     * handle and its two triangles, pointing to ±9dp along local y, lie across the pointer and
     * point in the two directions it can move.
     */
    private fun drawHandle(canvas: Canvas, x: Float, y: Float) {
        canvas.save()
        canvas.translate(x, y)
        canvas.rotate(-angle.toFloat())
        handleBounds.set(-dp(8.5f), -dp(13f), dp(8.5f), dp(13f))
        canvas.drawRoundRect(handleBounds, dp(9f), dp(9f), whitePaint)
        canvas.drawRoundRect(handleBounds, dp(9f), dp(9f), outlinePaint)
        listOf(-1, 1).forEach { dir ->
            path.reset()
            path.moveTo(0f, dir * dp(9f))
            path.lineTo(-dp(3.5f), dir * dp(3f))
            path.lineTo(dp(3.5f), dir * dp(3f))
            path.close()
            canvas.drawPath(path, arrowPaint)
        }
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val (pointerX, pointerY) = pointAt(angle, radius)
                // A drag starts only within 28dp of the pointer tip. Returning false for any other
                // touch lets the rest of that gesture go elsewhere.
                if (hypot(event.x - pointerX, event.y - pointerY) > dp(28f)) {
                    return false
                }
                dragging = true
                dragStartAngle = angle
                // This stops ancestors from taking over the MOVE events while a drag is in
                // progress.
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) return false
                updateAngleFromTouch(event.x, event.y)
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (!dragging) return false
                // The lift position is applied before the drag state is cleared and the final
                // angle is reported.
                updateAngleFromTouch(event.x, event.y)
                dragging = false
                parent?.requestDisallowInterceptTouchEvent(false)
                performClick()
                onAngleReleased?.invoke(angle)
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                if (!dragging) return false
                dragging = false
                // A cancelled drag goes back to the angle saved at ACTION_DOWN without calling
                // either callback.
                setAngle(dragStartAngle, notify = false)
                parent?.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Reporting as a SeekBar, together with the range info, lets accessibility services treat
        // the view as a slider.
        info.className = SeekBar::class.java.name
        info.text = context.getString(R.string.headup_angle_value, angle)
        info.rangeInfo = AccessibilityNodeInfo.RangeInfo.obtain(
            AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_INT,
            MIN_ANGLE.toFloat(),
            MAX_ANGLE.toFloat(),
            angle.toFloat(),
        )
        if (isEnabled) {
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS)
            // The step actions are offered only while the angle can still move in that direction.
            if (angle < MAX_ANGLE) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD)
            }
            if (angle > MIN_ANGLE) {
                info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD)
            }
        }
    }

    override fun performAccessibilityAction(action: Int, arguments: Bundle?): Boolean {
        if (!isEnabled) return super.performAccessibilityAction(action, arguments)
        val target = when (action) {
            AccessibilityNodeInfo.ACTION_SCROLL_FORWARD -> angle + 1
            AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD -> angle - 1
            android.R.id.accessibilityActionSetProgress -> {
                // A missing bundle or a NaN or infinite progress value makes the action fail
                // without changing the angle.
                val value = arguments
                    ?.getFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE)
                    ?.takeIf { it.isFinite() }
                    ?.roundToInt()
                    ?: return false
                value
            }
            else -> return super.performAccessibilityAction(action, arguments)
        }
        // setAngle clamps the result, so a requested progress of 85.4 rounds to 85 and ends up at
        // 70.
        setAngle(target, notify = false)
        // This is called even when setAngle made no change, for example when scrolling forward at
        // 70.
        onAngleReleased?.invoke(angle)
        return true
    }

    private fun updateAngleFromTouch(x: Float, y: Float) {
        // Screen y grows downward, so it is flipped to measure counter-clockwise from the
        // horizontal. A touch 100px right of and 100px above the origin gives 45°, a touch below
        // the origin gives a negative value that clamps to 0, and a touch up and to the left gives
        // more than 90°, which clamps to 70.
        val degrees = Math.toDegrees(atan2((originY - y).toDouble(), (x - originX).toDouble()))
        setAngle(degrees.roundToInt(), notify = false)
    }

    // Point on the circle around the origin, angles counted counter-clockwise from the horizontal.
    private fun pointAt(degrees: Int, r: Float): Pair<Float, Float> {
        val rad = Math.toRadians(degrees.toDouble())
        return originX + (cos(rad) * r).toFloat() to originY - (sin(rad) * r).toFloat()
    }

    /**
     * Converts dp to pixels using the display density.
     */
    private fun dp(value: Float): Float = value * resources.displayMetrics.density

    /**
     * Converts sp to pixels using scaledDensity, so the user's font-size setting scales these
     * values.
     */
    private fun sp(value: Float): Float = value * resources.displayMetrics.scaledDensity

    companion object {
        const val MIN_ANGLE = 0
        const val MAX_ANGLE = 70
        const val DEFAULT_ANGLE = 20
    }
}
