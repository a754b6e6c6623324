/*
 * Binds a list of assistant chat messages into a BaseQuickAdapter, drawing types 0 and 3 as user
 * bubbles and every other type as an AI bubble rendered as Markdown, and deciding per row whether
 * to show an HH:mm time. Whether a row shows its time is computed lazily into timeShownFlags and
 * extended as rows bind; a snapshot of list size and first and last timestamps decides whether the
 * cached flags can be reused or must be rebuilt. A share mode lets the user pick rows by position.
 * Each selection change repaints rows through the share-state payload and reports to
 * onShareModeChanged and onShareSelectionChanged. setListWithTimeComputed is the entry point that
 * resets both the time cache and share state for a new list.
 */
package com.xy.arglasses.page.commonActivity

import android.content.Context
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ClipboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import io.noties.markwon.Markwon
import kotlin.math.abs
import kotlin.math.ceil

class AiAssistantMsgAdapter :
    BaseQuickAdapter<AiAssistantMessage, BaseViewHolder>(R.layout.item_ai_assistant_msg) {
    /**
     * Built on the first AI bind from the application context and reused for every later row.
     */
    private var markwon: Markwon? = null
    companion object {
        /**
         * Public so callers can pass it to notifyItemChanged; the payload path then rebinds the
         * message body and share controls but leaves the time row alone.
         */
        const val PAYLOAD_CONTENT = "content"
        private const val PAYLOAD_SHARE_STATE = "share_state"

        /**
         * 300_000 ms is five minutes: a row shows its time only when it is more than this away
         * from the last row that showed one.
         */
        private const val SHOW_TIME_DIFF_MS = 300_000L
    }

    /**
     * Entry i is meaningful only for i up to lastComputedIndex; later slots are still unset.
     */
    private var timeShownFlags: BooleanArray = BooleanArray(0)
    private var lastComputedIndex: Int = -1

    /**
     * Time of the most recent row whose time was shown, which is the baseline for the next row,
     * not the previous row.
     */
    private var lastShownTimeMs: Long = Long.MIN_VALUE
    /**
     * Together with cachedFirstTimeMs and cachedLastTimeMs, this is the list shape seen at the
     * last computation, used to detect changes that invalidate the flags.
     */
    private var cachedSize: Int = -1
    private var cachedFirstTimeMs: Long = Long.MIN_VALUE
    private var cachedLastTimeMs: Long = Long.MIN_VALUE
    private var shareMode: Boolean = false
    /**
     * Holds adapter positions, not message identities, so the selection is only valid for the
     * current list order.
     */
    private val selectedSharePositions = linkedSetOf<Int>()
    var onShareModeChanged: ((Boolean) -> Unit)? = null
    var onShareSelectionChanged: ((selectedCount: Int, allSelected: Boolean) -> Unit)? = null

    private fun getMarkwon(context: Context): Markwon {
        val current = markwon
        if (current != null) return current
        return Markwon.create(context.applicationContext).also { markwon = it }
    }

    /**
     * After this, the next ensureTimeFlagsComputed starts again from index 0.
     */
    private fun resetTimeFlags() {
        timeShownFlags = BooleanArray(data.size)
        lastComputedIndex = -1
        lastShownTimeMs = Long.MIN_VALUE

        cachedSize = data.size
        cachedFirstTimeMs = data.firstOrNull()?.timeMs ?: Long.MIN_VALUE
        cachedLastTimeMs = data.lastOrNull()?.timeMs ?: Long.MIN_VALUE
    }

    /**
     * Replaces the list, leaves share mode and clears selections. It computes every time flag up
     * front so later binds only read the flags, then rebinds all rows and fires both callbacks.
     */
    fun setListWithTimeComputed(list: List<AiAssistantMessage>) {
        setList(list)
        shareMode = false
        selectedSharePositions.clear()
        resetTimeFlags()
        if (data.isNotEmpty()) {
            ensureTimeFlagsComputed(data.size - 1)
        }
        notifyDataSetChanged()
        dispatchShareModeChanged()
        dispatchShareSelectionChanged()
    }

    fun isInShareMode(): Boolean = shareMode

    fun hasShareSelection(): Boolean = selectedSharePositions.isNotEmpty()

    /**
     * Compares counts only, which holds because positions are only ever added when they are
     * shareable; an empty shareable list gives false.
     */
    fun areAllShareableSelected(): Boolean {
        val shareablePositions = getShareablePositions()
        return shareablePositions.isNotEmpty() && selectedSharePositions.size == shareablePositions.size
    }

    /**
     * Ignores out-of-range or unshareable rows. It selects the tapped row plus its paired user
     * row, if there is one, and repaints every shareable row so the selectors appear.
     */
    fun enterShareModeForPosition(position: Int) {
        if (position !in data.indices || !isShareSelectable(data[position])) return
        // Collects the shareable rows before the change; the new selections are added after, so
        // one repaint covers both.
        val oldPositions = linkedSetOf<Int>()
        oldPositions.addAll(getShareablePositions())
        shareMode = true
        selectedSharePositions.clear()
        selectedSharePositions.add(position)
        findPairedUserPosition(position)?.let { userPosition ->
            selectedSharePositions.add(userPosition)
        }
        oldPositions.addAll(selectedSharePositions)
        notifyShareStateChanged(oldPositions)
        dispatchShareModeChanged()
        dispatchShareSelectionChanged()
    }

    fun exitShareMode() {
        // Returns when already off so the callbacks are not fired again.
        if (!shareMode && selectedSharePositions.isEmpty()) return
        val oldPositions = linkedSetOf<Int>()
        oldPositions.addAll(getShareablePositions())
        oldPositions.addAll(selectedSharePositions)
        shareMode = false
        selectedSharePositions.clear()
        notifyShareStateChanged(oldPositions)
        dispatchShareModeChanged()
        dispatchShareSelectionChanged()
    }

    fun toggleShareSelection(position: Int) {
        if (!shareMode || position !in data.indices || !isShareSelectable(data[position])) return
        // add returns false when the position is already there, so a second tap removes it.
        if (!selectedSharePositions.add(position)) {
            selectedSharePositions.remove(position)
        }
        notifyItemChanged(position, PAYLOAD_SHARE_STATE)
        dispatchShareSelectionChanged()
    }

    /**
     * If every shareable row is selected, this clears the selection; otherwise it selects all of
     * them. It repaints the union of the old and new positions.
     */
    fun toggleSelectAllShareable() {
        if (!shareMode) return
        val oldPositions = linkedSetOf<Int>()
        oldPositions.addAll(getShareablePositions())
        oldPositions.addAll(selectedSharePositions)
        if (areAllShareableSelected()) {
            selectedSharePositions.clear()
        } else {
            selectedSharePositions.clear()
            selectedSharePositions.addAll(getShareablePositions())
        }
        oldPositions.addAll(selectedSharePositions)
        notifyShareStateChanged(oldPositions)
        dispatchShareSelectionChanged()
    }

    /**
     * Sorts positions ascending so the text follows list order, and drops positions that are now
     * out of range or unshareable. It joins the trimmed contents with a blank line, so positions
     * {5, 2} give content[2] + "\n\n" + content[5]. Returns "" when nothing is left.
     */
    fun buildSelectedShareText(): String {
        val selectedMessages = selectedSharePositions
            .sorted()
            .mapNotNull { position -> data.getOrNull(position)?.takeIf { isShareSelectable(it) } }
        if (selectedMessages.isEmpty()) return ""
        return buildString {
            selectedMessages.forEachIndexed { index, message ->
                if (index > 0) append("\n\n")
                append(message.content.trim())
            }
        }
    }

    private fun dispatchShareModeChanged() {
        onShareModeChanged?.invoke(shareMode)
    }

    private fun dispatchShareSelectionChanged() {
        onShareSelectionChanged?.invoke(selectedSharePositions.size, areAllShareableSelected())
    }

    private fun getShareablePositions(): List<Int> {
        return data.indices.filter { isShareSelectable(data[it]) }
    }

    /**
     * Types 2 and 3 and blank contents can never be shared.
     */
    private fun isShareSelectable(item: AiAssistantMessage): Boolean {
        return item.type != 2 && item.type != 3 && item.content.isNotBlank()
    }

    /**
     * Walks back from the AI row. The first type 0 row is returned if it is shareable; a type 1 or
     * 2 row met first stops with null, and other types are skipped. For types [0, 3, 1] starting
     * at index 2, it skips index 1 and returns 0.
     */
    private fun findPairedUserPosition(aiPosition: Int): Int? {
        for (i in aiPosition - 1 downTo 0) {
            when (data[i].type) {
                0 -> return if (isShareSelectable(data[i])) i else null
                1, 2 -> return null
            }
        }
        return null
    }

    /**
     * Extends flags up to upToIndex, reusing earlier results when the list only grew at the end,
     * or kept its size and its first and last timestamps; any other change rebuilds from scratch.
     */
    private fun ensureTimeFlagsComputed(upToIndex: Int) {
        if (data.isEmpty()) {
            timeShownFlags = BooleanArray(0)
            lastComputedIndex = -1
            lastShownTimeMs = Long.MIN_VALUE
            cachedSize = 0
            cachedFirstTimeMs = Long.MIN_VALUE
            cachedLastTimeMs = Long.MIN_VALUE
            return
        }

        val newSize = data.size
        val newFirstTimeMs = data.first().timeMs
        val newLastTimeMs = data.last().timeMs

        // Example: cached size 10 and same first time, new size 12, so the array grows to 12 and
        // computation resumes. Same size but a different last time, or a smaller size, resets
        // everything.
        if (cachedSize >= 0 && newSize >= cachedSize && newFirstTimeMs == cachedFirstTimeMs &&
            (newSize != cachedSize || newLastTimeMs == cachedLastTimeMs)
        ) {
            if (newSize > timeShownFlags.size) {
                timeShownFlags = timeShownFlags.copyOf(newSize)
            }
        } else {
            resetTimeFlags()
        }

        // These guards ensure that after reuse the array length equals the list size and the
        // computed prefix lies inside the list.
        if (timeShownFlags.size != newSize) {
            resetTimeFlags()
        }
        if (lastComputedIndex >= newSize) {
            resetTimeFlags()
        }

        // cachedFirstTimeMs is not set here because reuse requires it to be unchanged and
        // resetTimeFlags already sets it.
        cachedSize = newSize
        cachedLastTimeMs = newLastTimeMs

        // Clamps to the last index, and returns if that prefix is already done.
        val target = minOf(upToIndex, newSize - 1)
        if (target <= lastComputedIndex) return

        var i = lastComputedIndex + 1
        while (i <= target) {
            val nowMs = data[i].timeMs
            // Row 0 always shows its time. For times 0, 4 min and 6 min, row 1 is hidden (240000 ≤
            // 300000) and row 2 is shown (360000 > 300000 from row 0). abs keeps out-of-order
            // times working.
            val shouldShow = i == 0 || abs(nowMs - lastShownTimeMs) > SHOW_TIME_DIFF_MS
            timeShownFlags[i] = shouldShow
            if (shouldShow) {
                lastShownTimeMs = nowMs
            }
            i++
        }
        lastComputedIndex = target
    }

    override fun convert(holder: BaseViewHolder, item: AiAssistantMessage) {
        val tvTime = holder.getView<TextView>(R.id.tvTime)
        val tvUserMsg = holder.getView<TextView>(R.id.tvUserMsg)
        val tvAiMsg = holder.getView<TextView>(R.id.tvAiMsg)
        val layoutMsgRow = holder.getView<View>(R.id.layoutMsgRow)
        val layoutAiMsgGroup = holder.getView<View>(R.id.layoutAiMsgGroup)
        val layoutAiMsgActions = holder.getView<View>(R.id.layoutAiMsgActions)
        val ivCopyAiMsg = holder.getView<ImageView>(R.id.ivCopyAiMsg)
        val ivShareAiMsg = holder.getView<ImageView>(R.id.ivShareAiMsg)
        val ivSelectShare = holder.getView<ImageView>(R.id.ivSelectShare)

        // This can be -1 when the holder is detached; such rows, and any without a flag, show
        // their time.
        val position = holder.bindingAdapterPosition
        if (position in data.indices) {
            ensureTimeFlagsComputed(position)
        }

        val shouldShowTime = if (position < 0) true else timeShownFlags.getOrElse(position) { true }
        if (shouldShowTime) {
            tvTime.visibility = View.VISIBLE
            // Hours on the 24-hour clock and minutes, in the device time zone.
            tvTime.text = DateFormat.format("HH:mm", item.timeMs).toString()
        } else {
            tvTime.visibility = View.GONE
            tvTime.text = ""
        }

        bindShareSelector(ivSelectShare, position, item)
        bindShareRowClick(holder.itemView, layoutMsgRow, tvUserMsg, tvAiMsg, position, item)

        if (item.type == 0 || item.type == 3) {
            tvUserMsg.visibility = View.VISIBLE
            layoutAiMsgGroup.visibility = View.GONE

            bindUserMessage(tvUserMsg, item)
        } else {
            tvUserMsg.visibility = View.GONE
            layoutAiMsgGroup.visibility = View.VISIBLE

            bindAiMessage(holder, item, tvAiMsg, layoutAiMsgActions, ivCopyAiMsg, ivShareAiMsg)
        }

    }

    /**
     * A content payload rebinds the body and share controls without the time row. A share-state
     * payload rebinds the selector, the click handlers and the AI actions. Any other payload falls
     * back to a full bind. Keys also match by toString, and the content check runs first, so it
     * wins when both keys are present.
     */
    override fun convert(holder: BaseViewHolder, item: AiAssistantMessage, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            convert(holder, item)
            return
        }

        if (payloads.any { it == PAYLOAD_CONTENT || it.toString() == PAYLOAD_CONTENT }) {
            val tvUserMsg = holder.getView<TextView>(R.id.tvUserMsg)
            val tvAiMsg = holder.getView<TextView>(R.id.tvAiMsg)
            val layoutMsgRow = holder.getView<View>(R.id.layoutMsgRow)
            val layoutAiMsgGroup = holder.getView<View>(R.id.layoutAiMsgGroup)
            val layoutAiMsgActions = holder.getView<View>(R.id.layoutAiMsgActions)
            val ivCopyAiMsg = holder.getView<ImageView>(R.id.ivCopyAiMsg)
            val ivShareAiMsg = holder.getView<ImageView>(R.id.ivShareAiMsg)
            val ivSelectShare = holder.getView<ImageView>(R.id.ivSelectShare)
            val position = holder.bindingAdapterPosition
            bindShareSelector(ivSelectShare, position, item)
            bindShareRowClick(holder.itemView, layoutMsgRow, tvUserMsg, tvAiMsg, position, item)

            if (item.type == 0 || item.type == 3) {
                tvUserMsg.visibility = View.VISIBLE
                layoutAiMsgGroup.visibility = View.GONE
                bindUserMessage(tvUserMsg, item)
            } else {
                tvUserMsg.visibility = View.GONE
                layoutAiMsgGroup.visibility = View.VISIBLE
                bindAiMessage(holder, item, tvAiMsg, layoutAiMsgActions, ivCopyAiMsg, ivShareAiMsg)
            }
        } else if (payloads.any { it == PAYLOAD_SHARE_STATE || it.toString() == PAYLOAD_SHARE_STATE }) {
            val layoutMsgRow = holder.getView<View>(R.id.layoutMsgRow)
            val tvUserMsg = holder.getView<TextView>(R.id.tvUserMsg)
            val tvAiMsg = holder.getView<TextView>(R.id.tvAiMsg)
            val ivSelectShare = holder.getView<ImageView>(R.id.ivSelectShare)
            val position = holder.bindingAdapterPosition
            bindShareSelector(ivSelectShare, position, item)
            bindShareRowClick(holder.itemView, layoutMsgRow, tvUserMsg, tvAiMsg, position, item)
            // Rows other than type 0 refresh their AI action buttons so they hide or reappear as
            // share mode changes.
            if (item.type != 0) {
                bindAiMessage(
                    holder,
                    item,
                    tvAiMsg,
                    holder.getView<View>(R.id.layoutAiMsgActions),
                    holder.getView<ImageView>(R.id.ivCopyAiMsg),
                    holder.getView<ImageView>(R.id.ivShareAiMsg)
                )
            }
        } else {
            convert(holder, item)
        }
    }

    /**
     * Shown only in share mode for shareable rows; the icon reflects whether this position is in
     * the selection.
     */
    private fun bindShareSelector(ivSelectShare: ImageView, position: Int, item: AiAssistantMessage) {
        val selectable = shareMode && isShareSelectable(item)
        ivSelectShare.visibility = if (selectable) View.VISIBLE else View.GONE
        ivSelectShare.setImageResource(
            if (selectedSharePositions.contains(position)) {
                R.drawable.icon_circle_fill_24_sel
            } else {
                R.drawable.icon_circle_fill_24_not_1b34
            }
        )
        if (selectable && position in data.indices) {
            ivSelectShare.setOnClickListener { toggleShareSelection(position) }
        } else {
            ivSelectShare.setOnClickListener(null)
        }
    }

    private fun bindShareRowClick(
        itemView: View,
        layoutMsgRow: View,
        tvUserMsg: TextView,
        tvAiMsg: TextView,
        position: Int,
        item: AiAssistantMessage
    ) {
        // In share mode every clickable part of the row toggles selection. A null listener clears
        // handlers left on recycled views, and text selection is off while share mode is on.
        val listener = if (shareMode && position in data.indices && isShareSelectable(item)) {
            View.OnClickListener { toggleShareSelection(position) }
        } else {
            null
        }
        itemView.setOnClickListener(listener)
        layoutMsgRow.setOnClickListener(listener)
        tvUserMsg.setOnClickListener(listener)
        tvAiMsg.setOnClickListener(listener)
        tvUserMsg.setTextIsSelectable(!shareMode)
        tvAiMsg.setTextIsSelectable(!shareMode)
    }

    private fun bindUserMessage(tvUserMsg: TextView, item: AiAssistantMessage) {
        tvUserMsg.text = item.content
        // Type 3 gets a minimum width of the measured "..." plus the horizontal padding; other
        // types reset to 0 because views are recycled.
        tvUserMsg.minimumWidth = if (item.type == 3) {
            val dotsWidthPx = ceil(tvUserMsg.paint.measureText("...")).toInt()
            dotsWidthPx + tvUserMsg.paddingLeft + tvUserMsg.paddingRight
        } else {
            0
        }
    }

    private fun bindAiMessage(
        holder: BaseViewHolder,
        item: AiAssistantMessage,
        tvAiMsg: TextView,
        layoutAiMsgActions: View,
        ivCopyAiMsg: ImageView,
        ivShareAiMsg: ImageView
    ) {
        val context = holder.itemView.context
        val position = holder.bindingAdapterPosition
        // Type 2 shows the thinking string instead of its content; other types are rendered as
        // Markdown.
        if (item.type == 2) {
            tvAiMsg.text = context.getString(R.string.ai_assistant_thinking)
        } else {
            getMarkwon(context).setMarkdown(tvAiMsg, item.content)
        }

        val showActions = bindAiActionsVisibility(item, layoutAiMsgActions)
        // Handlers are set only when the actions are visible; otherwise null clears any handler
        // left on a recycled view.
        ivCopyAiMsg.setOnClickListener(
            if (!showActions) {
                null
            } else {
                View.OnClickListener {
                    // Copies the raw Markdown content, not the rendered text.
                    ClipboardUtils.copyText(item.content)
                    ToastUtil.show(context.getString(R.string.ai_assistant_content_copied))
                }
            }
        )
        ivShareAiMsg.setOnClickListener(
            if (!showActions || position !in data.indices) {
                null
            } else {
                View.OnClickListener { enterShareModeForPosition(position) }
            }
        )
    }

    /**
     * Actions show only outside share mode, for type 1 rows with non-blank content.
     */
    private fun bindAiActionsVisibility(item: AiAssistantMessage, layoutAiMsgActions: View): Boolean {
        val shouldShow = !shareMode && item.type == 1 && item.content.isNotBlank()
        layoutAiMsgActions.visibility = if (shouldShow) View.VISIBLE else View.GONE
        return shouldShow
    }

    /**
     * Drops out-of-range and duplicate positions, then repaints each remaining row with the
     * share-state payload only.
     */
    private fun notifyShareStateChanged(positions: Collection<Int>) {
        positions.asSequence()
            .filter { it in data.indices }
            .distinct()
            .forEach { notifyItemChanged(it, PAYLOAD_SHARE_STATE) }
    }

}
