/*
 * Bottom sheet with two share choices, audio or text; the host registers the two callbacks through
 * the setters before showing it, and a tap on either row closes the sheet and then runs that row's
 * callback.
 */
package com.xy.arglasses.page.ar99.translate

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import com.xy.arglasses.R

/**
 * 分享方式选择：分享原音频或文本文档
 */
class PopupTranslationShareOptions(context: Context) : BottomPopupView(context) {

    private var onShareAudio: (() -> Unit)? = null
    private var onShareText: (() -> Unit)? = null

    fun setOnShareAudio(action: () -> Unit) { onShareAudio = action }
    fun setOnShareText(action: () -> Unit) { onShareText = action }

    override fun getImplLayoutId(): Int = R.layout.popup_translation_share_options

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.layoutShareAudio)?.setOnClickListener {
            // With no callback set, a tap only closes the sheet.
            dismiss()
            onShareAudio?.invoke()
        }
        findViewById<View>(R.id.layoutShareText)?.setOnClickListener {
            dismiss()
            onShareText?.invoke()
        }
    }
}
