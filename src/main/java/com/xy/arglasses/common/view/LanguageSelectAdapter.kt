/*
 * Shows a sectioned language list in which each row is either a letter header or a language item,
 * each with its own layout. One selected language code and one highlighted section letter are
 * kept, and changing either rebinds every row. Each item's background depends on whether its
 * neighbouring rows are headers, so the items between two headers form a single rounded group.
 * Tapping an item passes its code to onItemClick, and sectionLetters with positionForSection let
 * callers build a letter index and jump to it.
 */
package com.xy.arglasses.common.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xy.arglasses.R
import com.xy.arglasses.page.ar99.activity.TranslationLanguages

/**
 * Layout id 0 is passed because onCreateDefViewHolder inflates its own layout for each view type.
 */
class LanguageSelectAdapter(private val onItemClick: (String) -> Unit) :
    BaseQuickAdapter<TranslationLanguages.Row, BaseViewHolder>(0) {

    /**
     * This only affects the text colour of the matching header.
     */
    private var highlightedSectionLetter: String? = null
    private var selectedCode: String? = null

    fun setSelectedCode(code: String?) {
        selectedCode = code
        // A full refresh is needed because the row that was selected before is not tracked.
        notifyDataSetChanged()
    }

    fun setHighlightedSectionLetter(letter: String?) {
        // Calling this again with the same letter does not trigger a refresh.
        if (highlightedSectionLetter == letter) return
        highlightedSectionLetter = letter
        notifyDataSetChanged()
    }

    /**
     * Letters come back in the order they first appear, with duplicates removed.
     */
    fun sectionLetters(): List<String> = data
        .mapNotNull { (it as? TranslationLanguages.Row.Header)?.letter }
        .distinct()

    /**
     * Returns -1 when no header has that letter.
     */
    fun positionForSection(letter: String): Int = data
        .indexOfFirst { it is TranslationLanguages.Row.Header && it.letter == letter }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is TranslationLanguages.Row.Header) VIEW_TYPE_HEADER else VIEW_TYPE_ITEM

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutRes = if (viewType == VIEW_TYPE_HEADER) {
            R.layout.item_language_select_header
        } else {
            R.layout.item_language_select
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return BaseViewHolder(view)
    }

    override fun convert(holder: BaseViewHolder, item: TranslationLanguages.Row) {
        when (item) {
            is TranslationLanguages.Row.Header -> {
                val tintRes = if (item.letter == highlightedSectionLetter) {
                    R.color.color_3888ff
                } else {
                    R.color.color_141b34
                }
                holder.getView<TextView>(R.id.tvHeader).apply {
                    text = item.letter
                    setTextColor(ContextCompat.getColor(holder.itemView.context, tintRes))
                }
            }
            is TranslationLanguages.Row.Item -> {
                val language = item.language
                val ctx = holder.itemView.context
                holder.getView<TextView>(R.id.tvTitle).text = ctx.getString(language.titleRes)
                holder.getView<ImageView>(R.id.ivFlag).setImageResource(language.flagRes)
                holder.getView<TextView>(R.id.tvSubtitle).apply {
                    text = language.nativeName
                    textDirection = if (language.isRtl) {
                        View.TEXT_DIRECTION_RTL
                    } else {
                        View.TEXT_DIRECTION_LTR
                    }
                }
                // An item is selected only when its code equals selectedCode, so a null
                // selectedCode leaves every item unselected.
                val selected = language.code == selectedCode
                holder.getView<ImageView>(R.id.ivCheck).apply {
                    if (selected) {
                        // The checked state lets a state-list drawable show the tick, and the
                        // empty state array clears it.
                        setImageState(intArrayOf(android.R.attr.state_checked), true)
                    } else {
                        setImageState(IntArray(0), true)
                    }
                }
                holder.itemView.isSelected = selected
                holder.itemView.setBackgroundResource(
                    sectionItemBackground(holder.bindingAdapterPosition, selected)
                )
                // The listener is set again on each bind so that it captures the language now
                // bound to this holder.
                holder.itemView.setOnClickListener {
                    onItemClick(language.code)
                }
            }
        }
    }

    /**
     * The background is picked by position within the section and by selection. For the rows
     * header, A, B, header, A gets the top shape and B gets the bottom shape, and an item alone
     * between two headers gets the single shape.
     */
    private fun sectionItemBackground(position: Int, selected: Boolean): Int {
        val first = isFirstItemInSection(position)
        val last = isLastItemInSection(position)
        return when {
            first && last -> if (selected) {
                R.drawable.bg_language_item_section_single_selected
            } else {
                R.drawable.bg_language_item_section_single
            }
            first -> if (selected) {
                R.drawable.bg_language_item_section_top_selected
            } else {
                R.drawable.bg_language_item_section_top
            }
            last -> if (selected) {
                R.drawable.bg_language_item_section_bottom_selected
            } else {
                R.drawable.bg_language_item_section_bottom
            }
            else -> if (selected) {
                R.drawable.bg_language_item_section_middle_selected
            } else {
                R.drawable.bg_language_item_section_middle
            }
        }
    }

    private fun isFirstItemInSection(position: Int): Boolean {
        // Position 0 counts as first, and so does any negative position such as RecyclerView's
        // NO_POSITION (-1).
        if (position <= 0) return true
        return data.getOrNull(position - 1) is TranslationLanguages.Row.Header
    }

    private fun isLastItemInSection(position: Int): Boolean {
        // A position outside the data, or the final row, counts as the end of its section.
        if (position !in data.indices) return true
        if (position >= data.lastIndex) return true
        return data.getOrNull(position + 1) is TranslationLanguages.Row.Header
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_ITEM = 1
    }
}
