/*
 * Lists FAQ categories as title rows and passes the category a user taps to the callback given at
 * construction.
 */
package com.xy.arglasses.page.xy.support

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.FaqCategoryItem

class FaqCategoryAdapter(
    private val onItemClick: (FaqCategoryItem) -> Unit
) : BaseQuickAdapter<FaqCategoryItem, BaseViewHolder>(R.layout.item_faq_category) {

    init {
        // The listener is registered once in init, so every row shares it, and the tapped position
        // is mapped back to its item.
        setOnItemClickListener { _, _, position ->
            getItem(position)?.let { onItemClick(it) }
        }
    }

    override fun convert(holder: BaseViewHolder, item: FaqCategoryItem) {
        holder.setText(R.id.tvTitle, item.categoryName ?: "")
    }
}
