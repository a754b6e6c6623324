/*
 * Keeps the focused auth input field visible when the soft keyboard opens inside a
 * NestedScrollView. attach installs a window-wide global layout listener that measures keyboard
 * height from the visible display frame and scrolls the scroll view by the overflow. It also adds
 * a focus listener per field that asks the field to show itself after a short delay. Both paths
 * share one padding value, and the layout path reuses a single Rect.
 */
package com.xy.arglasses.page.xy.account

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import androidx.core.widget.NestedScrollView

object AuthKeyboardScrollHelper {
    /**
     * 认证页输入框焦点与键盘联动：
     * - 点击输入框后自动滚动到可见区域
     * - 键盘展开时把当前输入焦点重新拉回可见区域
     */
    fun attach(activity: Activity, rootView: View, vararg fields: EditText) {
        // If the root is not a NestedScrollView, attach returns at once and installs no listeners.
        val scrollView = rootView as? NestedScrollView ?: return
        if (fields.isEmpty()) {
            return
        }

        val contentView = activity.window.decorView
        val visibleRect = Rect()
        // Shrinks of 120dp or less are not treated as a keyboard; at density 3 that is 360px.
        val keyboardThreshold = (120 * activity.resources.displayMetrics.density).toInt()
        val extraPadding = (20 * activity.resources.displayMetrics.density).toInt()

        fun ensureFocusedFieldVisible() {
            contentView.getWindowVisibleDisplayFrame(visibleRect)
            // The keyboard height is the decor view's height minus the bottom of the visible
            // frame.
            val keyboardHeight = contentView.height - visibleRect.bottom
            if (keyboardHeight <= keyboardThreshold) {
                return
            }

            val focused = activity.currentFocus as? EditText ?: return
            // The check is by identity, so only fields passed to attach are scrolled.
            val targetField = fields.firstOrNull { it === focused } ?: return

            val location = IntArray(2)
            targetField.getLocationInWindow(location)
            val fieldTop = location[1]
            val fieldBottom = fieldTop + targetField.height

            val visibleBottom = visibleRect.bottom - extraPadding
            if (fieldBottom > visibleBottom) {
                // For example, fieldBottom 1500, visible bottom 1200 and 60px padding give a
                // downward scroll of 360.
                scrollView.smoothScrollBy(0, fieldBottom - visibleBottom)
                return
            }

            val visibleTop = visibleRect.top + extraPadding
            if (fieldTop < visibleTop) {
                scrollView.smoothScrollBy(0, fieldTop - visibleTop)
            }
        }

        contentView.viewTreeObserver.addOnGlobalLayoutListener {
            ensureFocusedFieldVisible()
        }

        fields.forEach { field ->
            field.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    return@setOnFocusChangeListener
                }
                // The delay lets the keyboard start opening, and the focus check skips fields that
                // lost focus meanwhile.
                scrollView.postDelayed({
                    if (!field.isFocused) {
                        return@postDelayed
                    }
                    val rect = Rect(0, 0, field.width, field.height + extraPadding)
                    field.requestRectangleOnScreen(rect, true)
                }, 120L)
            }
        }
    }
}
