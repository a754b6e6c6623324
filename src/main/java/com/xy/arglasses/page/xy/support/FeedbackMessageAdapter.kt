/*
 * Shows a feedback conversation in a RecyclerView, picking one of two row layouts per message.
 * Messages whose reply flag is true use the support layout, and false or null use the user layout.
 * submitList replaces the whole backing list and redraws every row, so callers pass the full
 * conversation each time. Both holders only set tvContent to the message data.
 */
package com.xy.arglasses.page.xy.support

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.FeedbackMessageItem

class FeedbackMessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_USER = 0
        private const val VIEW_TYPE_SUPPORT = 1
    }

    private val items = mutableListOf<FeedbackMessageItem>()

    /**
     * The items are copied into the adapter's own list, so later edits to the caller's list don't
     * show until submitList is called again; notifyDataSetChanged rebinds every row without
     * diffing.
     */
    fun submitList(list: List<FeedbackMessageItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // reply is nullable and only true counts as support, e.g. reply = null gives
        // VIEW_TYPE_USER (0).
        return if (items[position].reply == true) VIEW_TYPE_SUPPORT else VIEW_TYPE_USER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_SUPPORT) {
            SupportVH(inflater.inflate(R.layout.item_feedback_message_support, parent, false))
        } else {
            UserVH(inflater.inflate(R.layout.item_feedback_message_user, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Null data becomes empty text, so a recycled row never keeps the previous message's text.
        val text = item.data ?: ""
        when (holder) {
            is UserVH -> holder.tvContent.text = text
            is SupportVH -> holder.tvContent.text = text
        }
    }

    private class UserVH(view: View) : RecyclerView.ViewHolder(view) {
        val tvContent: TextView = view.findViewById(R.id.tvContent)
    }

    private class SupportVH(view: View) : RecyclerView.ViewHolder(view) {
        val tvContent: TextView = view.findViewById(R.id.tvContent)
    }
}
