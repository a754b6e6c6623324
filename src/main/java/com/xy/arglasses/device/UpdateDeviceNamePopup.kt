/*
 * Bottom popup for editing a device name, prefilled with initialName. Confirm passes the trimmed,
 * non-empty text to onConfirm and then dismisses. Close only hides the keyboard and dismisses,
 * without calling back.
 */
package com.xy.arglasses.device

import android.content.Context
import android.view.View
import android.widget.EditText
import com.blankj.utilcode.util.KeyboardUtils
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.core.BottomPopupView
import com.xy.arglasses.R

class UpdateDeviceNamePopup(
    context: Context,
    private val initialName: String,
    private val onConfirm: (String) -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.popup_update_device_name

    override fun onCreate() {
        super.onCreate()
        val etName = findViewById<EditText?>(R.id.etName)
        etName?.apply {
            setText(initialName)
            // Places the cursor after the prefilled text, so typing appends to it.
            setSelection(text.length)
        }

        findViewById<View?>(R.id.btnClose)?.setOnClickListener {
            KeyboardUtils.hideSoftInput(etName)
            dismiss()
        }

        findViewById<View?>(R.id.tvConfirm)?.setOnClickListener {
            val newName = etName?.text?.toString()?.trim().orEmpty()
            // Input such as "  " trims to empty, shows a toast and leaves the popup open.
            if (newName.isEmpty()) {
                ToastUtil.show(context.getString(R.string.device_name_empty_hint))
                return@setOnClickListener
            }

            KeyboardUtils.hideSoftInput(etName)
            onConfirm(newName)
            dismiss()
        }
    }
}
