/*
 * A RecyclerView adapter that shows one row per permission with its title, description and granted
 * or denied status, and runs the row's onAction when the row is tapped. submitList swaps in the
 * whole list and redraws every row.
 */
package com.xy.arglasses.page.xy.permission

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xy.arglasses.R
import com.xy.arglasses.databinding.ItemPermissionManagerBinding

class PermissionManagerAdapter(
    private var items: List<PermissionManagerRow> = emptyList()
) : RecyclerView.Adapter<PermissionManagerAdapter.VH>() {

    class VH(private val binding: ItemPermissionManagerBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(row: PermissionManagerRow) {
            val ctx = binding.root.context
            binding.tvTitle.setText(row.titleRes)
            binding.tvDesc.setText(row.descriptionRes)
            binding.tvStatus.setText(
                if (row.isGranted) ctx.getString(R.string.permission_status_granted)
                else ctx.getString(R.string.permission_status_denied)
            )
            // The listener is reassigned on every bind, so a recycled view always runs the action
            // of the row it now shows.
            binding.root.setOnClickListener { row.onAction() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = ItemPermissionManagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun submitList(newItems: List<PermissionManagerRow>) {
        items = newItems
        // The list has no diffing, so every visible row rebinds even when only one status changed.
        notifyDataSetChanged()
    }
}
