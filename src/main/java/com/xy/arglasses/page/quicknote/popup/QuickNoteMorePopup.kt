/*
 * Builds a full-width drop-down menu for the note list, with an auto-display toggle, a
 * multi-select entry and two sort choices. The caller passes in the current toggle and sort state,
 * sets the callbacks, and receives the user's choices through them.
 */
package com.xy.arglasses.page.quicknote.popup

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.xy.arglasses.R
import com.xy.arglasses.page.quicknote.model.QuickNoteSortType

class QuickNoteMorePopup(
    context: Context,
    private val autoDisplayNewNote: Boolean,
    private val sortType: QuickNoteSortType
) : AttachPopupView(context) {
    var onAutoDisplayChanged: ((Boolean) -> Unit)? = null
    var onMultiSelect: (() -> Unit)? = null
    var onSortSelected: ((QuickNoteSortType) -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.popup_quick_note_new_more

    /**
     * Uses the full screen width so the panel spans edge to edge.
     */
    override fun getPopupWidth(): Int = resources.displayMetrics.widthPixels

    override fun onCreate() {
        super.onCreate()
        // Sizes the spacer to the status bar height so the panel content sits below the status
        // bar.
        findViewById<View>(R.id.statusBarSpace)?.let {
            val lp = it.layoutParams
            lp.height = XPopupUtils.getStatusBarHeight()
            it.layoutParams = lp
        }
        findViewById<View>(R.id.ivClose)?.setOnClickListener { dismiss() }
        val switch = findViewById<SwitchCompat>(R.id.switchAutoDisplay)
        switch?.isChecked = autoDisplayNewNote
        // The listener is attached after isChecked is seeded, so setting the initial state does
        // not fire onAutoDisplayChanged.
        switch?.setOnCheckedChangeListener { _, isChecked ->
            onAutoDisplayChanged?.invoke(isChecked)
        }
        // Tapping the row flips the switch, and the change reaches the caller through the listener
        // above; the popup stays open here, unlike on the other rows.
        findViewById<View>(R.id.rowAutoDisplay)?.setOnClickListener {
            switch?.let { it.isChecked = !it.isChecked }
        }
        findViewById<View>(R.id.rowMultiSelect)?.setOnClickListener {
            dismiss()
            onMultiSelect?.invoke()
        }
        findViewById<View>(R.id.rowSortUpdated)?.setOnClickListener {
            dismiss()
            onSortSelected?.invoke(QuickNoteSortType.UPDATED)
        }
        findViewById<View>(R.id.rowSortCreated)?.setOnClickListener {
            dismiss()
            onSortSelected?.invoke(QuickNoteSortType.CREATED)
        }
        findViewById<ImageView>(R.id.ivUpdatedChecked)?.visibility =
            if (sortType == QuickNoteSortType.UPDATED) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.ivCreatedChecked)?.visibility =
            if (sortType == QuickNoteSortType.CREATED) View.VISIBLE else View.GONE
    }
}
