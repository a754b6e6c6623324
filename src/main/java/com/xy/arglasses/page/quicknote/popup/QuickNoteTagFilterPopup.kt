/*
 * Shows a full-width list of tag filters plus an All entry, and marks the filter passed in as
 * selected. Tapping a row dismisses the popup and reports that filter. onDismissed reports every
 * dismissal, however it happens.
 */
package com.xy.arglasses.page.quicknote.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.xy.arglasses.R
import com.xy.arglasses.page.quicknote.model.QuickNoteFilter

class QuickNoteTagFilterPopup(
    context: Context,
    private val selectedFilter: QuickNoteFilter
) : AttachPopupView(context) {
    var onFilterSelected: ((QuickNoteFilter) -> Unit)? = null
    var onDismissed: (() -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.popup_quick_note_new_filter

    override fun getPopupWidth(): Int = resources.displayMetrics.widthPixels

    override fun onDismiss() {
        super.onDismiss()
        onDismissed?.invoke()
    }

    override fun onCreate() {
        super.onCreate()
        // Sets the top spacer to the status bar height so the rows sit below the status bar.
        findViewById<View>(R.id.statusBarSpace)?.let {
            val lp = it.layoutParams
            lp.height = XPopupUtils.getStatusBarHeight()
            it.layoutParams = lp
        }
        bindRow(R.id.rowWork, QuickNoteFilter.WORK, R.drawable.icon_work_line_24)
        bindRow(R.id.rowLife, QuickNoteFilter.LIFE, R.drawable.icon_life_line_24)
        bindRow(R.id.rowShopping, QuickNoteFilter.SHOPPING, R.drawable.icon_shopping_line_24)
        bindRow(R.id.rowStudy, QuickNoteFilter.STUDY, R.drawable.icon_stady_line_24)
        bindRow(R.id.rowOther, QuickNoteFilter.OTHER, R.drawable.icon_other_line_24)
        bindRow(R.id.rowAll, QuickNoteFilter.ALL, R.drawable.quick_note_ic_tag_all)
    }

    /**
     * Rows missing from the layout are skipped. The icon comes from the caller and the title from
     * the filter, and only the row equal to selectedFilter shows its check mark.
     */
    private fun bindRow(rowId: Int, filter: QuickNoteFilter, iconRes: Int) {
        val row = findViewById<View>(rowId) ?: return
        row.findViewById<ImageView>(R.id.ivIcon)?.setImageResource(iconRes)
        row.findViewById<TextView>(R.id.tvName)?.text = context.getString(filter.titleRes)
        row.findViewById<ImageView>(R.id.ivChecked)?.visibility =
            if (filter == selectedFilter) View.VISIBLE else View.GONE
        // Because the row calls dismiss, a row tap also triggers onDismissed as well as
        // onFilterSelected.
        row.setOnClickListener {
            dismiss()
            onFilterSelected?.invoke(filter)
        }
    }
}
