/*
 * Lists FAQ questions as title rows with a divider under each row except the final one, and passes
 * the question a user taps to the callback given at construction.
 */
package com.xy.arglasses.page.xy.support

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.FaqQuestionItem

class FaqQuestionAdapter(
    private val onItemClick: (FaqQuestionItem) -> Unit
) : BaseQuickAdapter<FaqQuestionItem, BaseViewHolder>(R.layout.item_faq_question) {

    init {
        setOnItemClickListener { _, _, position ->
            getItem(position)?.let { onItemClick(it) }
        }
    }

    override fun convert(holder: BaseViewHolder, item: FaqQuestionItem) {
        holder.setText(R.id.tvTitle, item.title ?: "")
        val pos = holder.bindingAdapterPosition
        // NO_POSITION means the holder is not tied to a row, so it is never treated as last; with
        // 5 items, only position 4 hides its divider.
        val isLast = pos != RecyclerView.NO_POSITION && pos == itemCount - 1
        holder.getView<View>(R.id.divider).visibility =
            if (isLast) View.GONE else View.VISIBLE
    }
}
