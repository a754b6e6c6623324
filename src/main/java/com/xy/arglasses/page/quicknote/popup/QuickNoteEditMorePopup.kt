/*
 * An anchored popup menu with share and delete rows; tapping a row dismisses the popup first, then
 * runs the matching callback, which the caller sets before showing it.
 */
package com.xy.arglasses.page.quicknote.popup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.AttachPopupView
import com.xy.arglasses.R

class QuickNoteEditMorePopup(context: Context) : AttachPopupView(context) {
    var onShare: (() -> Unit)? = null
    var onDelete: (() -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.popup_quick_note_new_edit_more

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.rowShare)?.setOnClickListener {
            dismiss()
            onShare?.invoke()
        }
        findViewById<View>(R.id.rowDelete)?.setOnClickListener {
            dismiss()
            onDelete?.invoke()
        }
    }
}
