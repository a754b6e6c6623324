/*
 * EditText that claims its own gestures. On down it stops the parent from intercepting and turns
 * off the keyboard popping up on focus. Once movement passes the touch slop, the gesture becomes a
 * drag and the parent may intercept again. After super handles UP, a tap requests focus and shows
 * the keyboard on a later frame. A drag instead restores an unfocused state if the view had no
 * focus before and hides the keyboard. Selection changes are forwarded to
 * onSelectionChangedListener.
 */
package com.xy.arglasses.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.AppCompatEditText

/**
 * 按下时禁止父级拦截事件，由本控件处理点击与拖动。
 * 点击（未拖动）时：获取焦点并带出键盘。
 * 拖动时：抬起后若按下前无焦点则清除焦点，并隐藏键盘。
 */
class TeleprompterEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * System touch slop in pixels, the distance a finger may move before a drag is counted.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var isDragging = false
    /**
     * Captured at DOWN and read at UP to decide whether a drag should drop focus.
     */
    private var hadFocusBeforeDown = false

    /** 选区变化回调，参数为选区起止位置 */
    var onSelectionChangedListener: ((Int, Int) -> Unit)? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                isDragging = false
                hadFocusBeforeDown = hasFocus()
                // 按下时先禁止聚焦时自动弹出键盘
                setShowSoftInputOnFocus(false)
                // Keeps a scrolling parent from taking the gesture while it is still undecided
                // between tap and drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!isDragging) {
                    val dx = kotlin.math.abs(event.x - downX)
                    val dy = kotlin.math.abs(event.y - downY)
                    // Movement on either axis counts; isDragging stays true until the next DOWN.
                    if (dx > touchSlop || dy > touchSlop) {
                        isDragging = true
                        // 超过滑动阈值后允许父级拦截后续事件
                        parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                // A cancelled gesture never reaches the UP branch below, so keyboard-on-focus is
                // restored here.
                setShowSoftInputOnFocus(true)
            }
        }

        // Runs after the flags above, so any focus the default handling gives on DOWN does not pop
        // up the keyboard.
        val handled = super.onTouchEvent(event)

        if (event.actionMasked == MotionEvent.ACTION_UP) {
            // Re-enabled before requestFocus so later focus changes behave normally.
            setShowSoftInputOnFocus(true)
            if (isDragging) {
                // 纯拖动：恢复点击前焦点状态，隐藏键盘
                if (!hadFocusBeforeDown) {
                    clearFocus()
                }
                hideKeyboard()
            } else {
                // 点击（非拖动）：获取焦点、带出键盘
                requestFocus()
                // Posting defers the call until this event finishes and the focus request has been
                // applied.
                post { showKeyboard() }
            }
        }

        return handled
    }

    /** 垂直滚动范围仅取控件自身高度 */
    override fun computeVerticalScrollRange(): Int = height

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        onSelectionChangedListener?.invoke(selStart, selEnd)
    }

    private fun showKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(windowToken, 0)
    }

}
