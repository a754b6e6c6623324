/*
 * Shows an attached popup menu with rename, share and delete rows, each forwarding to a nullable
 * callback that the owner assigns. The share row and its two dividers appear only when a share
 * callback is present.
 */
package com.xy.arglasses.page.ar99.transcription

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.AttachPopupView
import com.xy.arglasses.R

/**
 * 转录详情页更多菜单
 */
class PopupTranscriptionDetailMenu(context: Context) : AttachPopupView(context) {

    var onRename: (() -> Unit)? = null
    var onShare: (() -> Unit)? = null
    var onDelete: (() -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.popup_transcription_detail_menu

    override fun onCreate() {
        super.onCreate()

        // This is read once, at creation, so onShare must be assigned before the popup is shown;
        // assigning it later leaves the share row hidden.
        val hasShare = onShare != null

        findViewById<TextView>(R.id.tvShare)?.visibility =
            if (hasShare) View.VISIBLE else View.GONE
        findViewById<View>(R.id.viewShareTopDivider)?.visibility =
            if (hasShare) View.VISIBLE else View.GONE
        findViewById<View>(R.id.viewShareBottomDivider)?.visibility =
            if (hasShare) View.VISIBLE else View.GONE

        // Each row dismisses the popup and then invokes its callback; when that callback is null,
        // the tap only closes the menu.
        findViewById<TextView>(R.id.tvRename)?.setOnClickListener {
            dismiss()
            onRename?.invoke()
        }
        findViewById<TextView>(R.id.tvShare)?.setOnClickListener {
            dismiss()
            onShare?.invoke()
        }
        findViewById<TextView>(R.id.tvDelete)?.setOnClickListener {
            dismiss()
            onDelete?.invoke()
        }
        findViewById<View>(R.id.rootView)?.setOnClickListener {
            // 内容区域拦截点击，不关闭弹窗
        }
    }

}
