/*
 * Binds each HomeFunctionBean to an item_home_function row by putting its name in functionName and
 * its drawable in iconView. The class name and type fields are not read here.
 */
package com.xy.arglasses.page.xy

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R

class HomeFunctionAdapter(): BaseQuickAdapter<HomeFunctionBean, BaseViewHolder>(R.layout.item_home_function) {
    override fun convert(holder: BaseViewHolder, item: HomeFunctionBean) {
        holder.setText(R.id.functionName,item.functionName)
        holder.getView<AppCompatImageView>(R.id.iconView).setImageResource(item.icon)
    }
}
