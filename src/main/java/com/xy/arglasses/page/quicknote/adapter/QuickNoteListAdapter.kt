/*
 * Feeds a RecyclerView one flat list that holds two sections of quick notes, a display section and
 * a notes section. Each section opens with a header row and is filled with note cards, drop hints
 * or an all-empty placeholder. submitBoard rebuilds the list from scratch, while drag moves and
 * section moves change it in place and report through notifyItemMoved; sectionIds then reads the
 * order back out by section. Section membership is never stored: a row belongs to the display
 * section when it sits above the notes header. Selection mode and the selected ids are shared
 * state that every card bind reads to show checkboxes, wobble and drag-on-move.
 */
package com.xy.arglasses.page.quicknote.adapter

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.xy.arglasses.R
import com.xy.arglasses.databinding.ItemQuickNoteNewCardBinding
import com.xy.arglasses.page.quicknote.model.QuickNote
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

class QuickNoteListAdapter(
    private val onClick: (QuickNote) -> Unit,
    private val onLongClick: (QuickNote) -> Unit,
    private val onStartDrag: (RecyclerView.ViewHolder) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each id pairs with exactly one BoardItem subclass in getItemViewType, and onBindViewHolder
     * casts holders on that pairing.
     */
    companion object {
        private const val VIEW_TYPE_HEADER = 1
        private const val VIEW_TYPE_HINT = 2
        private const val VIEW_TYPE_CARD = 3
        private const val VIEW_TYPE_EMPTY = 4
    }

    /**
     * shownSection is true for rows of the display section and false for the notes section; Empty
     * is a singleton, so it is matched by identity.
     */
    private sealed class BoardItem {
        data class Header(val shownSection: Boolean, val displayCountText: String?) : BoardItem()
        data class Hint(val shownSection: Boolean, val text: String) : BoardItem()
        data class Card(val note: QuickNote) : BoardItem()
        object Empty : BoardItem()
    }

    private val items = mutableListOf<BoardItem>()
    private var selectionMode = false
    /**
     * Linked set keeps insertion order, though only membership is read here.
     */
    private val selectedIds = linkedSetOf<Long>()

    fun submitBoard(
        displayNotes: List<QuickNote>,
        normalNotes: List<QuickNote>,
        totalCount: Int,
        displayCountText: String,
        displayHint: String,
        notesHint: String
    ) {
        // Resulting order is display header, a display hint when there are no display notes,
        // display cards, notes header, then either Empty or a notes hint, then notes cards. For
        // example, 2 display notes, 0 normal notes and total 2 give [Header(true), Card, Card,
        // Header(false), Hint(false)].
        items.clear()
        items.add(BoardItem.Header(shownSection = true, displayCountText = displayCountText))
        if (displayNotes.isEmpty()) {
            items.add(BoardItem.Hint(shownSection = true, text = displayHint))
        }
        items.addAll(displayNotes.map(BoardItem::Card))
        // The notes header gets a null count so its count view is hidden; it is also the boundary
        // every section check searches for.
        items.add(BoardItem.Header(shownSection = false, displayCountText = null))
        // When both lists are empty but totalCount is nonzero, neither the Empty row nor the notes
        // hint is added.
        if (totalCount == 0 && displayNotes.isEmpty() && normalNotes.isEmpty()) {
            items.add(BoardItem.Empty)
        }
        else if (normalNotes.isEmpty() && displayNotes.isNotEmpty()) {
            items.add(BoardItem.Hint(shownSection = false, text = notesHint))
        }
        items.addAll(normalNotes.map(BoardItem::Card))
        // The list is rebuilt without diffing, so the whole data set is reported changed.
        notifyDataSetChanged()
    }

    fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        // Turning selection off also drops the selected ids, so the next selection starts empty.
        if (!enabled) selectedIds.clear()
        notifyDataSetChanged()
    }

    fun setSelectedIds(ids: Set<Long>) {
        selectedIds.clear()
        selectedIds.addAll(ids)
        notifyDataSetChanged()
    }

    fun isCard(position: Int): Boolean = items.getOrNull(position) is BoardItem.Card

    /**
     * Cards and hints accept a drop; headers and the Empty row do not.
     */
    fun canDropOver(position: Int): Boolean {
        val item = items.getOrNull(position)
        return item is BoardItem.Card || item is BoardItem.Hint
    }

    fun moveItem(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition == toPosition) return false
        // Only cards move, and an out-of-range position returns false; this also guarantees a
        // non-empty list before resolveInsertPosition clamps to lastIndex.
        val item = items.getOrNull(fromPosition) as? BoardItem.Card ?: return false
        // A drop on the display header is redirected below it. With [Header(true), Card, Card,
        // Header(false)] and toPosition 0, the target becomes 1.
        val adjustedTo = resolveInsertPosition(toPosition)
        if (adjustedTo == fromPosition) return false
        items.removeAt(fromPosition)
        // The card is removed first and then takes the target row. For example, moving from 2 to 5
        // removes index 2, and the card lands at index 5, after the card that was there.
        val targetIndex = adjustedTo
        // Removal shrank the list by one, so the index is clamped to keep add in bounds.
        items.add(targetIndex.coerceIn(0, items.size), item)
        notifyItemMoved(fromPosition, targetIndex)
        return true
    }

    /**
     * insertIndex counts only cards of the target section, not rows; returns true only when the
     * list changed and a move was reported.
     */
    fun moveNoteToSectionIndex(noteId: Long, shownSection: Boolean, insertIndex: Int): Boolean {
        val fromPosition = items.indexOfFirst { item ->
            item is BoardItem.Card && item.note.id == noteId
        }
        if (fromPosition < 0) return false
        val currentSectionShown = isInDisplaySection(fromPosition)
        // This is -1 when the note sits in the other section, so the early return fires only when
        // the note is already exactly in place.
        val currentInsertIndex = cardIndexInSection(noteId, shownSection)
        if (currentSectionShown == shownSection && currentInsertIndex == insertIndex) return false
        val item = items.removeAt(fromPosition)
        // The target is computed after removal, so the moved card is not counted. With [H, A, B,
        // C, notesH], moving A to display index 2 leaves B and C at 1 and 2, index 2 matches no
        // card and there is no hint, so A goes to the section end, 3, after C.
        val toPosition = sectionInsertPosition(shownSection, insertIndex).coerceIn(0, items.size)
        items.add(toPosition, item)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    fun noteIdAt(position: Int): Long? {
        return (items.getOrNull(position) as? BoardItem.Card)?.note?.id
    }

    fun isDisplaySectionPosition(position: Int): Boolean {
        return isInDisplaySection(position)
    }

    fun isNotesHeader(position: Int): Boolean {
        return (items.getOrNull(position) as? BoardItem.Header)?.shownSection == false
    }

    /**
     * Returns display ids first and notes ids second, each in row order.
     */
    fun sectionIds(): Pair<List<Long>, List<Long>> {
        val shownIds = mutableListOf<Long>()
        val hiddenIds = mutableListOf<Long>()
        items.forEachIndexed { index, item ->
            if (item is BoardItem.Card) {
                if (isInDisplaySection(index)) {
                    shownIds.add(item.note.id)
                } else {
                    hiddenIds.add(item.note.id)
                }
            }
        }
        return shownIds to hiddenIds
    }

    private fun resolveInsertPosition(position: Int): Int {
        // Requires a non-empty list, since coerceIn(0, -1) would throw.
        val clamped = position.coerceIn(0, items.lastIndex)
        return when (val item = items[clamped]) {
            is BoardItem.Card, is BoardItem.Hint, BoardItem.Empty -> clamped
            is BoardItem.Header -> if (item.shownSection) {
                firstCardOrEndOfSection(true)
            } else {
                clamped
            }
        }
    }

    /**
     * Returns the first card, hint or Empty row under the section header, or the section end when
     * there is none.
     */
    private fun firstCardOrEndOfSection(shownSection: Boolean): Int {
        val headerPosition = items.indexOfFirst { item ->
            item is BoardItem.Header && item.shownSection == shownSection
        }
        if (headerPosition < 0) return items.size
        val nextHeaderPosition = items.indexOfFirst { item ->
            item is BoardItem.Header && item.shownSection != shownSection
        }
        // For the notes section the other header comes earlier, so the end falls back to the list
        // size.
        val end = if (nextHeaderPosition > headerPosition) nextHeaderPosition else items.size
        for (position in headerPosition + 1 until end) {
            val item = items[position]
            if (item is BoardItem.Card || item is BoardItem.Hint || item === BoardItem.Empty) {
                return position
            }
        }
        return end
    }

    private fun sectionInsertPosition(shownSection: Boolean, insertIndex: Int): Int {
        val start = items.indexOfFirst { item ->
            item is BoardItem.Header && item.shownSection == shownSection
        }
        if (start < 0) return items.size
        val nextHeader = items.indexOfFirst { item ->
            item is BoardItem.Header && item.shownSection != shownSection
        }
        val end = if (nextHeader > start) nextHeader else items.size
        val cardPositions = (start + 1 until end).filter { items[it] is BoardItem.Card }
        // An insertIndex equal to the card count (or larger) finds no card and falls through to
        // the section's hint, so the card is placed before the hint, or to the section end when
        // there is no hint.
        val safeIndex = insertIndex.coerceIn(0, cardPositions.size)
        return cardPositions.getOrNull(safeIndex)
            ?: (start + 1 until end).firstOrNull { items[it] is BoardItem.Hint }
            ?: end
    }

    /**
     * Counts cards of the chosen section in row order and returns -1 when the note is not in that
     * section.
     */
    private fun cardIndexInSection(noteId: Long, shownSection: Boolean): Int {
        var index = 0
        items.forEachIndexed { position, item ->
            if (item is BoardItem.Card && isInDisplaySection(position) == shownSection) {
                if (item.note.id == noteId) return index
                index++
            }
        }
        return -1
    }

    /**
     * With no notes header every row counts as display. The list is scanned on each call,
     * including once per card in bind and in sectionIds.
     */
    private fun isInDisplaySection(position: Int): Boolean {
        val notesHeaderPosition = items.indexOfFirst { item ->
            item is BoardItem.Header && !item.shownSection
        }
        return notesHeaderPosition < 0 || position < notesHeaderPosition
    }

    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is BoardItem.Header -> VIEW_TYPE_HEADER
            is BoardItem.Hint -> VIEW_TYPE_HINT
            is BoardItem.Card -> VIEW_TYPE_CARD
            BoardItem.Empty -> VIEW_TYPE_EMPTY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Card is the fallback, so any unmatched view type inflates a card.
        if (viewType == VIEW_TYPE_HEADER) {
            return SectionHeaderViewHolder(
                inflater.inflate(R.layout.item_quick_note_section_header, parent, false)
            )
        }
        if (viewType == VIEW_TYPE_HINT) {
            return HintViewHolder(
                inflater.inflate(R.layout.view_quick_note_drop_hint_new, parent, false)
            )
        }
        if (viewType == VIEW_TYPE_EMPTY) {
            return EmptyViewHolder(
                inflater.inflate(R.layout.item_quick_note_empty_all, parent, false)
            )
        }
        val binding = ItemQuickNoteNewCardBinding.inflate(inflater, parent, false)
        return CardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below hold only while getItemViewType and this method see the same list.
        val item = items[position]
        if (item is BoardItem.Header) {
            (holder as SectionHeaderViewHolder).bind(item)
            return
        }
        if (item is BoardItem.Hint) {
            (holder as HintViewHolder).bind(item)
            return
        }
        if (item is BoardItem.Card) {
            (holder as CardViewHolder).bind(
                item = item,
                shownSection = isInDisplaySection(position),
                selectionMode = selectionMode,
                selected = item.note.id in selectedIds,
                onClick = onClick,
                onLongClick = onLongClick,
                onStartDrag = onStartDrag
            )
            return
        }
        (holder as EmptyViewHolder).scheduleResize()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The Empty holder hooks in here rather than in bind because only an attached view has the
     * RecyclerView as its parent.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? EmptyViewHolder)?.attach()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? EmptyViewHolder)?.detach()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * detach is safe to repeat, so it runs on both window detach and recycle.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? CardViewHolder)?.stopWobble()
        (holder as? EmptyViewHolder)?.detach()
        super.onViewRecycled(holder)
    }

    private class CardViewHolder(
        private val binding: ItemQuickNoteNewCardBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Kept so a rebind can leave a running wobble alone and recycling can cancel it.
         */
        private var wobbleAnimator: ObjectAnimator? = null

        fun bind(
            item: BoardItem.Card,
            shownSection: Boolean,
            selectionMode: Boolean,
            selected: Boolean,
            onClick: (QuickNote) -> Unit,
            onLongClick: (QuickNote) -> Unit,
            onStartDrag: (RecyclerView.ViewHolder) -> Unit
        ) {
            val context = binding.root.context
            // Alpha is forced back to 1 on every bind so a reused view never keeps a changed
            // value.
            binding.root.alpha = 1f
            binding.tvTitle.text = item.note.title.ifBlank {
                context.getString(R.string.quick_note_untitled)
            }
            binding.tvContent.text = item.note.content
            binding.tvDate.text = DATE_FORMAT.format(Date(item.note.updatedAt))
            binding.ivTag.setImageResource(item.note.tag.iconRes)
            binding.cbSelected.visibility = if (selectionMode) View.VISIBLE else View.GONE
            binding.cbSelected.isSelected = selected
            binding.layoutTitle.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (shownSection) R.color.quick_note_display_title_bg
                    else android.R.color.transparent
                )
            )
            renderWobble(selectionMode)

            binding.root.setOnClickListener { onClick(item.note) }
            binding.root.setOnLongClickListener {
                // Returning false in selection mode leaves the long press unconsumed and skips
                // onLongClick.
                if (selectionMode) return@setOnLongClickListener false
                onLongClick(item.note)
                true
            }
            bindDrag(selectionMode, onStartDrag)
        }

        private fun bindDrag(
            selectionMode: Boolean,
            onStartDrag: (RecyclerView.ViewHolder) -> Unit
        ) {
            // Dragging needs twice the system slop; with a slop of 8 px the finger must move more
            // than 16 px on either axis.
            val touchSlop = ViewConfiguration.get(binding.root.context).scaledTouchSlop
            var downX = 0f
            var downY = 0f
            var dragging = false
            // Each bind installs a new listener, so the down point and dragging flag start fresh
            // per bind and are shared only across one gesture's events.
            binding.root.setOnTouchListener { view, event ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                        dragging = false
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // A drag starts only in selection mode and at most once per gesture.
                        if (selectionMode && !dragging &&
                            (abs(event.x - downX) > touchSlop * 2 || abs(event.y - downY) > touchSlop * 2)
                        ) {
                            dragging = true
                            // Stops the RecyclerView from taking the gesture as a scroll while the
                            // drag runs; UP or CANCEL releases it.
                            view.parent?.requestDisallowInterceptTouchEvent(true)
                            onStartDrag(this)
                            return@setOnTouchListener true
                        }
                    }

                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        dragging = false
                        view.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // All other events return false so click and long-click handling still run.
                false
            }
        }

        private fun renderWobble(enabled: Boolean) {
            if (!enabled) {
                stopWobble()
                return
            }
            // An already running wobble is kept, so rebinds do not restart it.
            if (wobbleAnimator?.isStarted == true) return
            wobbleAnimator = ObjectAnimator.ofFloat(binding.root, View.ROTATION, -1.2f, 1.2f).apply {
                duration = 120L
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                // Stagger by position: position 4 gives 4 % 3 = 1, so 35 ms; an unknown position
                // counts as 0.
                startDelay = ((bindingAdapterPosition.takeIf { it >= 0 } ?: 0) % 3) * 35L
                start()
            }
        }

        fun stopWobble() {
            wobbleAnimator?.cancel()
            wobbleAnimator = null
            // cancel leaves the view at whatever angle it reached, so rotation is reset
            // explicitly.
            binding.root.rotation = 0f
        }

        companion object {
            /**
             * One formatter is shared by all cards; the default locale is read once, when the
             * class loads.
             */
            private val DATE_FORMAT = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        }
    }

    /**
     * Sizes the all-empty row to fill whatever height the RecyclerView has left below the rows
     * above it, and redoes this whenever the list or the row is laid out again.
     */
    private class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var recyclerView: RecyclerView? = null
        private val resize = Runnable { resizeToRemainingSpace() }
        /**
         * Listens on both the RecyclerView and this row, so a size change of either triggers a new
         * measurement.
         */
        private val layoutListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            scheduleResize()
        }

        fun attach() {
            // Detaching first keeps repeated attach calls from stacking listeners.
            detach()
            recyclerView = itemView.parent as? RecyclerView
            recyclerView?.addOnLayoutChangeListener(layoutListener)
            itemView.addOnLayoutChangeListener(layoutListener)
            scheduleResize()
        }

        fun detach() {
            recyclerView?.removeOnLayoutChangeListener(layoutListener)
            itemView.removeOnLayoutChangeListener(layoutListener)
            itemView.removeCallbacks(resize)
            recyclerView = null
        }

        fun scheduleResize() {
            // Does nothing until attached; a bind before attach relies on attach to schedule the
            // resize.
            if (recyclerView == null) return
            itemView.removeCallbacks(resize)
            // Posting runs the measurement after the current layout pass, and removing first
            // collapses a burst of triggers into one run.
            itemView.post(resize)
        }

        // Stretches the empty view to fill the space left below the preceding items.
        private fun resizeToRemainingSpace() {
            val rv = recyclerView ?: return
            val layoutManager = rv.layoutManager ?: return
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION || rv.height <= 0) return

            var occupiedHeight = 0
            for (index in 0 until position) {
                // If any earlier row is not laid out, the height is left unchanged.
                val child = layoutManager.findViewByPosition(index) ?: return
                val params = child.layoutParams as ViewGroup.MarginLayoutParams
                occupiedHeight += layoutManager.getDecoratedMeasuredHeight(child) +
                    params.topMargin +
                    params.bottomMargin
            }
            // For example, height 1000, padding 16 top and 16 bottom and rows totalling 300 give
            // 668; a negative result falls back to minimumHeight.
            val targetHeight =
                (rv.height - rv.paddingTop - rv.paddingBottom - occupiedHeight)
                    .coerceAtLeast(itemView.minimumHeight)
            // Setting layoutParams lays the row out again, which fires the listener; the equality
            // check ends that loop on the second pass.
            if (itemView.layoutParams.height != targetHeight) {
                itemView.layoutParams = itemView.layoutParams.apply { height = targetHeight }
            }
        }
    }

    private class HintViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.tvDropHint)
        private val iconView: ImageView = itemView.findViewById(R.id.ivDropHintIcon)

        fun bind(item: BoardItem.Hint) {
            textView.text = item.text
            // The icon is turned 180 degrees in the notes section.
            iconView.rotation = if (item.shownSection) 0f else 180f
        }
    }

    private class SectionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tvSectionTitle)
        private val countView: TextView = itemView.findViewById(R.id.tvSectionCount)

        fun bind(item: BoardItem.Header) {
            titleView.setText(
                if (item.shownSection) R.string.quick_note_display else R.string.quick_note_notes
            )
            countView.text = item.displayCountText ?: ""
            // Only the display header shows a count, since submitBoard gives the notes header
            // null.
            countView.visibility = if (item.displayCountText == null) View.GONE else View.VISIBLE
        }
    }
}
