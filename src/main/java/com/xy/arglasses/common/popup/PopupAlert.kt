/*
 * A centered alert with confirm and cancel buttons whose title, content, button texts, optional
 * checkbox and button arrangement are set through setters. Each setter stores its value in a field
 * and also writes it to the view if the layout already exists. onCreate then replays the stored
 * fields into the inflated views, so calls made before showing are kept. Both buttons notify the
 * optional listener and then dismiss.
 */
package com.xy.arglasses.common.popup

import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.lib.xy.util.LanguageUtil
import com.lxj.xpopup.core.CenterPopupView
import com.xy.arglasses.R

class PopupAlert(context: Context) : CenterPopupView(context) {

    private var titleText: CharSequence? = null
    private var contentText: CharSequence? = null
    /**
     * Cancel shows by default. Passing a null or blank text to setCancelText hides the button.
     */
    private var cancelText: CharSequence? = context.getString(R.string.cancel)
    private var confirmText: CharSequence? = null
    private var checkboxText: CharSequence? = null
    private var checkboxChecked: Boolean = false
    /**
     * AUTO defers the choice to the current language in resolveButtonLayoutMode.
     */
    private var buttonLayoutMode: ButtonLayoutMode = ButtonLayoutMode.AUTO
    private var listener: CommPopupListener? = null

    enum class ButtonLayoutMode {
        AUTO,
        HORIZONTAL,
        VERTICAL
    }

    override fun getPopupWidth(): Int = (ScreenUtils.getScreenWidth() * 0.85).toInt()

    override fun getImplLayoutId(): Int = R.layout.popup_comm

    fun setListener(listener: CommPopupListener?) {
        this.listener = listener
    }

    /**
     * Set the alert title.
     */
    fun setTitle(title: CharSequence?) {
        titleText = title
        findViewById<TextView>(R.id.tv_title)?.text = title
    }

    /**
     * Set the alert content and enable link clicks when the content is spanned.
     */
    fun setContent(content: CharSequence?) {
        contentText = content
        findViewById<TextView>(R.id.tv_content)?.applyContent(content)
    }

    /**
     * Set the cancel button text.
     */
    fun setCancelText(text: CharSequence?) {
        cancelText = text
        findViewById<TextView>(R.id.tv_cancel)?.apply {
            this.text = text
            // A null or blank text removes the cancel button with GONE, which also affects the
            // vertical spacing in applyButtonLayout.
            visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Set the confirm button text.
     */
    fun setConfirmText(text: CharSequence?) {
        confirmText = text
        findViewById<TextView>(R.id.tv_confirm)?.text = getDisplayConfirmText(text)
    }

    /**
     * Force the dialog bottom buttons to use a horizontal or vertical layout.
     */
    fun setButtonLayoutMode(mode: ButtonLayoutMode) {
        buttonLayoutMode = mode
        applyButtonLayout()
    }

    fun setCheckbox(text: CharSequence?, checked: Boolean = false) {
        checkboxText = text
        checkboxChecked = checked
        applyCheckbox()
    }

    fun isCheckboxChecked(): Boolean {
        // Before inflation there is no checkbox view, so the value given to setCheckbox is
        // returned instead.
        return findViewById<CheckBox>(R.id.cb_extra)?.isChecked ?: checkboxChecked
    }

    override fun onCreate() {
        super.onCreate()

        // A null title or content leaves whatever text the layout itself provides.
        titleText?.let { title ->
            findViewById<TextView>(R.id.tv_title)?.text = title
        }

        contentText?.let { content ->
            findViewById<TextView>(R.id.tv_content)?.applyContent(content)
        }

        findViewById<TextView>(R.id.tv_cancel)?.apply {
            text = cancelText
            visibility = if (cancelText.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        findViewById<TextView>(R.id.tv_confirm)?.text = getDisplayConfirmText(confirmText)
        applyCheckbox()
        // The layout is applied after cancel's visibility is set, because the vertical mode reads
        // that visibility for the confirm margin.
        applyButtonLayout()

        // Route button clicks back to the caller and dismiss the popup by default.
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            listener?.onCancel()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }

    private fun TextView.applyContent(content: CharSequence?) {
        text = content
        if (content is Spanned) {
            // Spanned text needs LinkMovementMethod for its clickable spans.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        } else {
            movementMethod = null
        }
    }

    /**
     * A null, blank or "ok" text in any case, such as "OK", is replaced by the localized
     * R.string.sure. Any other text is shown as given.
     */
    private fun getDisplayConfirmText(text: CharSequence?): CharSequence {
        return if (text.isNullOrBlank() || text.toString().equals("ok", ignoreCase = true)) {
            context.getString(R.string.sure)
        } else {
            text
        }
    }

    private fun applyButtonLayout() {
        val buttonContainer = findViewById<LinearLayout>(R.id.layout_button_container) ?: return
        val cancelView = findViewById<TextView>(R.id.tv_cancel) ?: return
        val confirmView = findViewById<TextView>(R.id.tv_confirm) ?: return
        when (resolveButtonLayoutMode()) {
            ButtonLayoutMode.HORIZONTAL -> {
                with(buttonContainer) {
                    orientation = LinearLayout.HORIZONTAL
                }
                // A zero width with weight 1 on both buttons splits the row equally, with a 15 dp
                // gap after cancel.
                cancelView.layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                ).apply {
                    marginEnd = dp(15)
                }
                confirmView.layoutParams = LinearLayout.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                )
            }

            ButtonLayoutMode.VERTICAL -> {
                with(buttonContainer) {
                    orientation = LinearLayout.VERTICAL
                }
                cancelView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                confirmView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The gap above confirm is kept only when cancel is visible, so a lone confirm
                    // button has no empty space above it.
                    topMargin = if (cancelView.visibility == View.VISIBLE) dp(15) else 0
                }
            }

            // resolveButtonLayoutMode never returns AUTO, so this branch is only there to make the
            // when exhaustive.
            ButtonLayoutMode.AUTO -> Unit
        }
    }

    private fun resolveButtonLayoutMode(): ButtonLayoutMode {
        // An explicitly chosen mode wins over the language-based default.
        if (buttonLayoutMode != ButtonLayoutMode.AUTO) return buttonLayoutMode
        // Chinese languages place the buttons side by side; all others stack them.
        return when (LanguageUtil.getExternalLanguage(context)) {
            "zh", "zh_CN", "zh_TW" -> ButtonLayoutMode.HORIZONTAL
            else -> ButtonLayoutMode.VERTICAL
        }
    }

    private fun applyCheckbox() {
        val checkBox = findViewById<CheckBox>(R.id.cb_extra) ?: return
        val visible = !checkboxText.isNullOrBlank()
        checkBox.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // When hidden, the checkbox keeps its previous text and checked state.
        if (visible) {
            checkBox.text = checkboxText
            checkBox.isChecked = checkboxChecked
        }
    }

    private fun dp(value: Int): Int {
        // For example, dp(15) at density 2.75 gives 41.25, which is truncated to 41 px.
        return (value * resources.displayMetrics.density).toInt()
    }

    /**
     * Both callbacks run before the popup dismisses itself.
     */
    interface CommPopupListener {
        fun onCancel()
        fun onConfirm()
    }
}
