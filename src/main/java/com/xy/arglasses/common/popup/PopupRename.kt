/*
 * Centered rename dialog. onCreate shows the title, preloads the current text with the cursor at
 * its end and caps input length. Confirm closes the dialog and reports a value only when the
 * trimmed text is not empty, so onConfirm must be set before the user taps it.
 */
package com.xy.arglasses.common.popup

import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.xy.arglasses.R

/**
 * 重命名弹窗。
 * @param title 标题文案
 * @param defaultText 输入框初始文本
 */
class PopupRename(
    context: Context,
    private val title: CharSequence,
    private val defaultText: CharSequence,
) : CenterPopupView(context) {
    /** 确认时回调去除首尾空白后的非空文本。 */
    var onConfirm: ((String) -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_rename
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvTitle)?.text = title
        val editText = findViewById<EditText>(R.id.etName)

        editText?.setText(defaultText)
        // Puts the cursor after the last character. For example, a default text of "Glasses" gives
        // selection 7. If the view is missing, this falls back to 0.
        editText?.setSelection(editText.text?.length ?: 0)
        // The 64-character cap replaces any filters from the layout. It is set after setText, so
        // it limits later edits and does not cut the default text.
        editText?.filters = arrayOf(InputFilter.LengthFilter(64))

        findViewById<TextView>(R.id.btnCancel)?.setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.btnConfirm)?.setOnClickListener {
            // Whitespace-only input such as "  " trims to "", so the tap does nothing and the
            // dialog stays open. Otherwise the dialog is dismissed before the callback gets the
            // trimmed text.
            val text = editText?.text?.toString()?.trim().orEmpty()
            if (text.isNotEmpty()) {
                dismiss()
                onConfirm?.invoke(text)
            }
        }
    }
}
