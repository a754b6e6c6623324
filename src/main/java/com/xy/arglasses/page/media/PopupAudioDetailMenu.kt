/*
 * Attach popup menu offering rename, share and delete rows. Each row click dismisses the menu and
 * then calls its callback if the caller set one. The root view swallows other clicks.
 */
package com.xy.arglasses.page.media

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.core.AttachPopupView
import com.xy.arglasses.R

/**
 * 描述：录音条目右侧 “…” 弹出菜单
 */
@SuppressLint("ViewConstructor")
class PopupAudioDetailMenu(context: Context) : AttachPopupView(context) {

    /**
     * Callbacks assigned by the caller before showing; when one is null its row only dismisses the
     * menu.
     */
    var onRename: (() -> Unit)? = null
    var onShare: (() -> Unit)? = null
    var onDelete: (() -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.popup_audio_detail_menu

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvRename)?.setOnClickListener {
            // The dismiss call comes before the callback, so the menu is already closing when the
            // action starts.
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

        // 点击空白处时，防止点到下面的列表项/或穿透
        findViewById<View>(R.id.rootView)?.setOnClickListener { }
    }
}
