/*
 * Binds each TranslationTextLine to a row showing its source and translated text. A single flag
 * hides the source line on every row, and changing that flag redraws the whole list.
 */
package com.xy.arglasses.page.ar99.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.page.ar99.translate.TranslationTextLine

class TranslationTextLinesAdapter(
    private var showSourceText: Boolean = true,
) : BaseQuickAdapter<TranslationTextLine, BaseViewHolder>(R.layout.item_translation_text_line) {

    fun setShowSourceText(show: Boolean) {
        // Returning early on an unchanged flag avoids a needless full rebind of every visible row.
        if (this.showSourceText == show) return
        this.showSourceText = show
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: TranslationTextLine) {
        val tvSourceLine = holder.getView<TextView>(R.id.tvSourceLine)
        val tvTranslatedLine = holder.getView<TextView>(R.id.tvTranslatedLine)
        tvSourceLine.text = item.source
        tvTranslatedLine.text = item.translated
        // GONE rather than INVISIBLE lets the row collapse to the translation alone.
        tvSourceLine.visibility = if (showSourceText) View.VISIBLE else View.GONE
    }
}
