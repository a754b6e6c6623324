/*
 * Binds teleprompter documents into list rows, each showing the document's title and a preview cut
 * to 30 characters. selectedId, isEditMode and deleteSelectedIds are read on every bind, so a row
 * reflects them only after it is rebound. updateState sets the first two and rebinds all rows.
 * Changes to deleteSelectedIds need the caller to trigger a refresh.
 */
package com.xy.arglasses.page.ar99.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.page.ar99.transcription.TeleprompterRepo

/** 提词器文件列表适配器 */
class TeleprompterFileAdapter(
    data: MutableList<TeleprompterFileItem>? = null
) : BaseQuickAdapter<TeleprompterFileAdapter.TeleprompterFileItem, BaseViewHolder>(
    R.layout.item_teleprompter_file, data ?: mutableListOf()
) {

    /**
     * Pairs a document with its preview text; an empty preview makes the row fall back to the
     * document title.
     */
    data class TeleprompterFileItem(
        val doc: TeleprompterRepo.TeleprompterDoc,
        val preview: String,
    )

    var selectedId: String? = null
    var isEditMode: Boolean = false
    /** 编辑模式下被选中待删除的文档 id 集合 */
    var deleteSelectedIds: MutableSet<String> = mutableSetOf()

    /**
     * Rebinds every row because the highlight, badge and checkbox of any row can change with
     * either value.
     */
    fun updateState(selectedId: String?, isEditMode: Boolean) {
        this.selectedId = selectedId
        this.isEditMode = isEditMode
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: TeleprompterFileItem) {
        val doc = item.doc
        // Example: a 45-character preview shows its first 30 characters plus an ellipsis. An empty
        // preview uses the title instead, which is truncated the same way.
        val fullPreview = if (item.preview.isEmpty()) doc.title else item.preview
        val previewText = if (fullPreview.length > 30) fullPreview.take(30) + "…" else fullPreview
        val isSelected = doc.id == selectedId
        val isDeleteChecked = deleteSelectedIds.contains(doc.id)
        holder.getView<TextView>(R.id.tvTitle).text = doc.title
        holder.getView<TextView>(R.id.tvPreview).text = previewText
        // 选中态（仅非编辑模式下）
        holder.getView<LinearLayout>(R.id.root).isSelected = !isEditMode && isSelected
        // 编辑模式复选框：按是否选中待删除切换图标
        val ivCheck = holder.getView<ImageView>(R.id.ivCheck)
        // 已选中 badge：非编辑模式下，当前选中文档显示已选中图标
        val ivBadge = holder.getView<ImageView>(R.id.ivSelectedBadge)
        ivCheck.visibility = if (isEditMode) View.VISIBLE else View.GONE
        ivBadge.visibility = if (!isEditMode && isSelected) View.VISIBLE else View.GONE

        if (isEditMode) {
            ivCheck.setImageResource(if (isDeleteChecked) R.drawable.icon_circle_line_20_sel_d else R.drawable.icon_circle_line_20_not)
        }
    }
}
