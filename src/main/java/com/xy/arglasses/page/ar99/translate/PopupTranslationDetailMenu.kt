package com.xy.arglasses.page.ar99.translate

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.AttachPopupView
import com.xy.arglasses.R

/**
 * 翻译详情页更多菜单：重命名、显示/隐藏原文、分享、删除
 */
class PopupTranslationDetailMenu(context: Context) : AttachPopupView(context) {

    private var onRename: (() -> Unit)? = null
    private var onToggleSource: (() -> Unit)? = null
    private var onShare: (() -> Unit)? = null
    private var onDelete: (() -> Unit)? = null
    private var toggleSourceText: String? = null

    fun setOnRename(action: () -> Unit) { onRename = action }
    fun setOnToggleSource(action: () -> Unit) { onToggleSource = action }
    fun setOnShare(action: () -> Unit) { onShare = action }
    fun setOnDelete(action: () -> Unit) { onDelete = action }

    /** The label of the show/hide source row; kept until the popup is created. */
    fun updateToggleSourceText(text: String) {
        toggleSourceText = text
        findViewById<TextView>(R.id.tvHideSource)?.text = text
    }

    override fun getImplLayoutId(): Int = R.layout.popup_translation_detail_menu

    override fun onCreate() {
        super.onCreate()
        // As in the transcription menu, the share row shows only when a share action is set.
        val shareVisibility = if (onShare != null) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvShare)?.visibility = shareVisibility
        findViewById<View>(R.id.viewShareTopDivider)?.visibility = shareVisibility
        findViewById<View>(R.id.viewShareBottomDivider)?.visibility = shareVisibility
        toggleSourceText?.let { findViewById<TextView>(R.id.tvHideSource)?.text = it }

        findViewById<TextView>(R.id.tvRename)?.setOnClickListener {
            dismiss()
            onRename?.invoke()
        }
        // The toggle keeps the menu open, so its label can change in place.
        findViewById<TextView>(R.id.tvHideSource)?.setOnClickListener {
            onToggleSource?.invoke()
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
