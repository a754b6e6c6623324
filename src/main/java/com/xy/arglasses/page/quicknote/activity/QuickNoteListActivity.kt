/*
 * Shows the user's quick notes in a two-column grid split into a section of notes shown on the
 * glasses, capped at 4, and a section of other notes fetched from the remote service page by page,
 * with pull to refresh and load more. In normal mode a tap opens the note editor; a long press or
 * the more popup switches to selection mode, which copies the notes into a QuickNoteBoardDraft
 * that drags, show and select actions change until the layout is saved or discarded. Every click,
 * drag and pull gesture is gated by the shared busy flags (hiddenPageLoading, savingLayout,
 * deleting, dragging), and renderList rebuilds the adapter and then calls renderSelectionMode to
 * bring every control in line with those flags. Delete, hide and save capture the login token
 * before their network call and drop the result if the token differs afterwards. Each page load
 * takes a fresh remoteRequestVersion, and enterSelectionMode bumps it as well, so a load started
 * earlier carries an older number.
 */
package com.xy.arglasses.page.quicknote.activity

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.lib.xy.base.BaseActivity
import com.lib.xy.network.NetworkException
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.util.XPopupUtils
import com.xy.arglasses.R
import com.xy.arglasses.common.CommonViewModel
import com.xy.arglasses.common.popup.PopupAlert
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.databinding.ActivityQuickNoteNewListBinding
import com.xy.arglasses.page.quicknote.adapter.QuickNoteListAdapter
import com.xy.arglasses.page.quicknote.model.QuickNote
import com.xy.arglasses.page.quicknote.model.QuickNoteBoardDraft
import com.xy.arglasses.page.quicknote.model.QuickNoteFilter
import com.xy.arglasses.page.quicknote.model.QuickNotePagingState
import com.xy.arglasses.page.quicknote.model.QuickNoteSelectionTarget
import com.xy.arglasses.page.quicknote.popup.QuickNoteMorePopup
import com.xy.arglasses.page.quicknote.popup.QuickNoteTagFilterPopup
import com.xy.arglasses.page.quicknote.repository.QuickNoteRepository
import com.xy.arglasses.page.quicknote.sync.DashboardQuickNoteSyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuickNoteListActivity : BaseActivity<ActivityQuickNoteNewListBinding, CommonViewModel>() {

    /**
     * Resolved on first use and internal, so code outside this class reads and writes the same
     * repository state.
     */
    internal val repository by lazy { QuickNoteRepository.get(this) }
    private lateinit var boardAdapter: QuickNoteListAdapter
    private lateinit var boardTouchHelper: ItemTouchHelper

    private var selectionMode = false
    /**
     * Working copy of the board while in selection mode and null otherwise; renderList prefers its
     * notes over the repository's, so unsaved edits show on screen.
     */
    internal var draft: QuickNoteBoardDraft? = null
    /**
     * Login token captured on entering selection mode; delete, hide and save refuse to run when it
     * is blank or no longer equals the current token.
     */
    private var draftToken: String? = null
    /**
     * Set by loadRemoteNotes while a page request runs and forced back to false by
     * enterSelectionMode; it blocks load more, long presses and, in selection mode, every
     * selection control.
     */
    internal var hiddenPageLoading = false
    /**
     * True only while a pull gesture of the refresh layout is pending, so finishListRefresh closes
     * the indicator only for loads the gesture started.
     */
    private var pullRefreshing = false
    private var pullLoadingMore = false
    private var savingLayout = false
    private var deleting = false
    private var dragging = false
    /**
     * Total note count reported by the server, or null when unknown; callers then fall back to the
     * local note count.
     */
    internal var remoteTotalCount: Int? = null
    /**
     * Kept so that a new load can cancel the previous one before it starts.
     */
    private var remoteLoadJob: Job? = null
    internal var remoteRequestVersion = 0
    /**
     * Snapshots from the last renderList, used by select all, the hide button's enabled state and
     * the coordinate fallback drop.
     */
    private var currentDisplayNotes: List<QuickNote> = emptyList()
    private var currentNormalNotes: List<QuickNote> = emptyList()
    internal val paging = QuickNotePagingState(HIDDEN_PAGE_SIZE)
    /**
     * Insertion-ordered set of local note ids; its size also feeds the show button's label.
     */
    internal val selectedIds = linkedSetOf<Long>()

    override fun getViewModelClass(): Class<CommonViewModel> = CommonViewModel::class.java

    override fun getViewBinding(): ActivityQuickNoteNewListBinding =
        ActivityQuickNoteNewListBinding.inflate(layoutInflater)

    /**
     * The filter is reset to ALL on every creation, and setupList must run before renderList
     * because renderList uses the lateinit adapter.
     */
    override fun initView() {
        super.initView()
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        applyBottomSafeMargin(binding.layoutBottomNormal)
        applyBottomSafeMargin(binding.layoutBottomSelection)
        repository.filter = QuickNoteFilter.ALL
        setupList()
        renderList()
    }

    override fun initEvent() {
        super.initEvent()
        // In selection mode back leaves selection mode, which may ask about unsaved changes,
        // instead of closing the screen.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (selectionMode) {
                    requestExitSelectionMode()
                } else {
                    finish()
                }
            }
        })
        binding.ivBack.setOnClickListener { finish() }
        binding.layoutTitle.setOnClickListener {
            showFilterPopup()
        }
        binding.ivMore.setOnClickListener { showMorePopup() }
        binding.btnNewNote.setOnClickListener { startCreateNote() }
        binding.tvSaveSelection.setOnClickListener { saveBoardLayout() }
        binding.tvSelectAll.setOnClickListener { selectAllVisibleNotes() }
        binding.btnDelete.setOnClickListener { deleteSelectedNotes() }
        binding.btnHide.setOnClickListener { hideSelectedDisplayNotes() }
        binding.btnShow.setOnClickListener { setSelectedNotesShown(true) }
    }

    /**
     * Re-renders so repository changes made while another screen was in front appear; the remote
     * reload is skipped in selection mode so it does not run while the user edits the draft.
     */
    override fun onResume() {
        super.onResume()
        renderList()
        if (!selectionMode) loadRemoteNotes(showError = false)
    }

    /**
     * Closes any pending pull indicator; both calls do nothing unless a gesture started a load.
     */
    override fun onDestroy() {
        finishListRefresh(false)
        finishListLoadMore(false)
        super.onDestroy()
    }

    private fun setupList() {
        // A refresh during selection mode or any busy state is ended at once as failed so the
        // spinner does not hang.
        binding.refreshLayout.setOnRefreshListener { layout ->
            if (selectionMode || savingLayout || deleting || dragging) {
                layout.finishRefresh(false)
                return@setOnRefreshListener
            }
            pullRefreshing = true
            loadRemoteNotes(showError = true)
        }
        binding.refreshLayout.setOnLoadMoreListener { layout ->
            if (hiddenPageLoading || savingLayout || deleting || dragging || paging.currentPage == 0) {
                layout.finishLoadMore(false)
                return@setOnLoadMoreListener
            }
            // When paging says no pages remain, the footer switches to its no-more-data state
            // instead of issuing a request.
            if (!paging.hasMore) {
                layout.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            pullLoadingMore = true
            loadRemoteNotes(showError = true, reset = false)
        }

        // Dragging from a card's handle is allowed only in selection mode with no page load, save
        // or delete running.
        boardAdapter = QuickNoteListAdapter(
            onClick = ::onNoteClicked,
            onLongClick = ::onNoteLongClicked,
            onStartDrag = { holder ->
                if (selectionMode && !hiddenPageLoading && !savingLayout && !deleting) {
                    boardTouchHelper.startDrag(holder)
                }
            }
        )
        // Two columns: a note card fills one column and every other row (headers, hints) spans
        // both.
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (boardAdapter.isCard(position)) 1 else 2
            }
        }
        binding.rvBoard.layoutManager = layoutManager
        binding.rvBoard.adapter = boardAdapter
        boardTouchHelper = ItemTouchHelper(QuickNoteBoardTouchCallback())
        boardTouchHelper.attachToRecyclerView(binding.rvBoard)
        // The decoration spaces cards only, 8dp between columns and below each card.
        binding.rvBoard.addItemDecoration(GridSpacingItemDecoration(2, dpToPx(8), boardAdapter))
    }

    /**
     * Builds both sections from the draft, or the repository outside selection mode, sorted by
     * orderIndex; the display section ignores the filter, while the normal section keeps only
     * hidden notes that match the filter and whose remoteId came back in a loaded page or that the
     * draft just hid. For example a hidden, matching note whose remote page has not loaded yet
     * stays off screen until that page arrives.
     */
    internal fun renderList() {
        val source = draft?.notes ?: repository.allNotes
        val notes = source.sortedBy { it.orderIndex }
        val filter = repository.filter
        currentDisplayNotes = notes.filter { it.shownOnGlasses }
        val remoteNormalIds = paging.hiddenRemoteIds
        val pendingHideIds = draft?.newlyHiddenIds ?: emptySet()
        currentNormalNotes = notes.filter { note ->
            !note.shownOnGlasses && filter.matches(note) &&
                (note.remoteId in remoteNormalIds || note.id in pendingHideIds)
        }
        // The header count prefers the server total and falls back to the number of local notes.
        val totalCount = remoteTotalCount ?: notes.size

        boardAdapter.submitBoard(
            displayNotes = currentDisplayNotes,
            normalNotes = currentNormalNotes,
            totalCount = totalCount,
            displayCountText = "${currentDisplayNotes.size}/4",
            displayHint = getString(R.string.quick_note_empty_display_hint),
            notesHint = getString(R.string.quick_note_empty_remove_hint)
        )
        boardAdapter.setSelectionMode(selectionMode)
        boardAdapter.setSelectedIds(selectedIds)

        binding.tvTotalCount.text = getString(R.string.quick_note_count, totalCount)
        // The show button reads as the selected count against the limit of 4.
        binding.btnShow.text = getString(
            R.string.quick_note_show_selection,
            selectedIds.size,
            4
        )
        renderSelectionMode()
    }

    /**
     * Creation is refused at 50 notes, counted from the server total when known, and also when the
     * repository says no note can be created.
     */
    private fun startCreateNote() {
        val totalCount = remoteTotalCount ?: repository.allNotes.size
        if (totalCount < 50 && repository.canCreateNote()) {
            QuickNoteEditActivity.start(this)
            return
        }
        ToastUtil.show(getString(R.string.quick_note_toast_max_create, 50))
    }

    /**
     * Syncs every control with the mode and busy flags; in selection mode a running page load
     * blocks the selection controls too. Refresh stays enabled during a load only if a pull
     * gesture started it, and load more needs a first page and no foreign load running.
     */
    internal fun renderSelectionMode() {
        val lockDuringVisibilitySave = selectionMode && hiddenPageLoading
        val blockInteraction = deleting || savingLayout || dragging || lockDuringVisibilitySave
        binding.refreshLayout.setEnableRefresh(!selectionMode && !blockInteraction && (!hiddenPageLoading || pullRefreshing))
        binding.refreshLayout.setEnableLoadMore(!deleting && !savingLayout && !dragging && paging.currentPage > 0 && (!hiddenPageLoading || pullLoadingMore))
        binding.ivBack.visibility = if (selectionMode) View.GONE else View.VISIBLE
        binding.ivMore.visibility = if (selectionMode) View.GONE else View.VISIBLE
        binding.ivMore.isEnabled = !hiddenPageLoading
        binding.tvSelectAll.visibility = if (selectionMode) View.VISIBLE else View.GONE
        binding.tvSaveSelection.visibility = if (selectionMode) View.VISIBLE else View.GONE
        binding.layoutBottomNormal.visibility = if (selectionMode) View.GONE else View.VISIBLE
        binding.layoutBottomSelection.visibility = if (selectionMode) View.VISIBLE else View.GONE
        binding.btnDelete.isEnabled = !blockInteraction && selectedIds.isNotEmpty()
        binding.btnHide.isEnabled = !blockInteraction && currentDisplayNotes.any { it.id in selectedIds }
        binding.btnShow.isEnabled = !blockInteraction && selectedIds.isNotEmpty()
        binding.tvSaveSelection.isEnabled = !blockInteraction
        binding.tvSelectAll.isEnabled = !blockInteraction
        binding.layoutTitle.isEnabled = !(deleting || savingLayout || dragging)
        binding.tvSaveSelection.alpha = if (blockInteraction) 0.45f else 1f
        binding.layoutBottomSelection.alpha = if (blockInteraction) 0.55f else 1f
    }

    /**
     * Taps are ignored while saving, deleting, dragging or, in selection mode, while a page loads.
     */
    internal fun onNoteClicked(note: QuickNote) {
        if (!savingLayout && !deleting && !dragging && !(selectionMode && hiddenPageLoading)) {
            if (selectionMode) {
                toggleSelection(note.id)
            } else {
                QuickNoteEditActivity.start(this, note.id)
            }
        }
    }

    /**
     * A long press outside selection mode enters it and selects the pressed note in one step; it
     * is ignored during any page load.
     */
    internal fun onNoteLongClicked(note: QuickNote) {
        if (!savingLayout && !deleting && !dragging && !hiddenPageLoading) {
            if (!selectionMode) {
                enterSelectionMode()
            }
            toggleSelection(note.id)
        }
    }

    /**
     * Entry from the more popup needs at least one note on screen, otherwise a toast explains
     * there are none.
     */
    private fun requestEnterSelectionMode() {
        if (hiddenPageLoading) return
        if (!hasVisibleNotes()) {
            ToastUtil.show(getString(R.string.quick_note_empty))
            return
        }
        enterSelectionMode()
    }

    /**
     * Bumping remoteRequestVersion and clearing hiddenPageLoading releases the lock of a load
     * already in flight, which keeps an older version number. The draft copies all repository
     * notes with a display cap of 4, and the token is captured for the later network actions.
     */
    private fun enterSelectionMode() {
        if (selectionMode) return
        remoteRequestVersion++
        hiddenPageLoading = false
        draft = QuickNoteBoardDraft(repository.allNotes, 4)
        draftToken = SpHelper.getToken()
        selectionMode = true
        selectedIds.clear()
        renderList()
    }

    /**
     * Drops the draft without saving, so any unsaved drag or show changes are lost.
     */
    private fun exitSelectionMode() {
        draft = null
        draftToken = null
        selectionMode = false
        selectedIds.clear()
        renderList()
    }

    /**
     * add returns false when the id is already present, which turns the add into a toggle.
     */
    private fun toggleSelection(noteId: Long) {
        if (!selectedIds.add(noteId)) {
            selectedIds.remove(noteId)
        }
        renderList()
    }

    /**
     * Acts as a toggle: if every note on screen is already selected they are all deselected,
     * otherwise the missing ones are added. With no notes on screen nothing changes.
     */
    private fun selectAllVisibleNotes() {
        val ids = (currentDisplayNotes + currentNormalNotes).map { it.id }.toSet()
        if (ids.isNotEmpty() && selectedIds.containsAll(ids)) {
            selectedIds.removeAll(ids)
        } else {
            selectedIds.addAll(ids)
        }
        renderList()
    }

    /**
     * Deletes on the server at once rather than through the draft; it needs an unchanged token, a
     * non-empty selection and between 1 and 100 remote ids. A failed resolve counts as a failure
     * because runCatching turns its exception into null.
     */
    private fun deleteSelectedNotes() {
        if (deleting || savingLayout || dragging) return
        val token = draftToken
        if (token.isNullOrBlank() || token != SpHelper.getToken()) {
            ToastUtil.show(getString(R.string.quick_note_toast_delete_failed))
            return
        }
        if (selectedIds.isEmpty()) {
            ToastUtil.show(getString(R.string.quick_note_toast_select_delete))
            return
        }
        val target = runCatching {
            QuickNoteSelectionTarget.resolve(draft?.notes ?: repository.allNotes, selectedIds.toSet())
        }.getOrNull()
        if (
            target == null ||
            target.remoteIds.isEmpty() ||
            target.remoteIds.size > DELETE_MAX_COUNT
        ) {
            ToastUtil.show(getString(R.string.quick_note_toast_delete_failed))
            return
        }
        val localIds = target.localIds
        val remoteIds = target.remoteIds

        // Marking the screen busy and rendering before the launch disables the buttons for the
        // whole request.
        deleting = true
        renderList()
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                deleteSelectedNotesResult(token, remoteIds)
            }
            // The busy flag is cleared before the token check so the controls unlock whatever the
            // outcome.
            deleting = false
            if (token != SpHelper.getToken()) {
                ToastUtil.show(getString(R.string.quick_note_toast_delete_failed))
                renderSelectionMode()
                return@launch
            }
            // On success local notes and the draft drop the ids, and the server total shrinks by
            // the server's deleted count or the requested count, floored at 0; for example a total
            // of 10 after deleting 3 becomes 7, while an unknown total stays null.
            result.getOrNull()?.takeIf { it.isSuccess }?.apply {
                repository.deleteNotes(localIds)
                draft?.removeDeleted(localIds)
                selectedIds.clear()
                val deletedCount = data?.deletedCount ?: remoteIds.size
                remoteTotalCount = remoteTotalCount?.minus(deletedCount)?.coerceAtLeast(0)
                DashboardQuickNoteSyncManager.requestSync(this@QuickNoteListActivity, "quick_note_delete")
                // Nothing left to arrange ends selection mode; otherwise only the board is
                // redrawn.
                if (remoteTotalCount == 0 || draft?.notes?.isEmpty() == true) {
                    exitSelectionMode()
                } else {
                    renderList()
                }
                // Reloads from the first page so counts and paging match the server.
                loadRemoteNotes(showError = false)
            } ?: run {
                // The message prefers the network error text, then the server's error message,
                // then the generic delete failure text.
                ToastUtil.show(
                    result.exceptionOrNull()?.let { NetworkException.getErrorMessage(it) }
                        ?: result.getOrNull()?.errorMessage.orEmpty()
                            .ifBlank { getString(R.string.quick_note_toast_delete_failed) }
                )
                renderList()
            }
        }
    }

    /**
     * Showing only changes the draft until save; when the draft refuses, which the toast treats as
     * the display cap of 4 being exceeded, the selection is kept.
     */
    private fun setSelectedNotesShown(shown: Boolean) {
        if (selectedIds.isEmpty() || savingLayout || deleting || dragging) return
        val currentDraft = draft
        if (currentDraft?.setShown(selectedIds, shown) == true) {
            selectedIds.clear()
            renderList()
            return
        }
        ToastUtil.show(getString(R.string.quick_note_toast_max_display, 4))
    }

    /**
     * Unlike showing, hiding goes to the server at once and reuses savingLayout as the busy flag.
     * A selection that resolves to no remote ids returns without a message.
     */
    private fun hideSelectedDisplayNotes() {
        if (selectedIds.isEmpty() || savingLayout || deleting || dragging) return
        val currentDraft = draft ?: return
        val token = draftToken
        if (token.isNullOrBlank() || token != SpHelper.getToken()) {
            ToastUtil.show(getString(R.string.quick_note_toast_visibility_failed))
            return
        }
        val target = runCatching {
            QuickNoteSelectionTarget.resolve(currentDraft.notes, selectedIds.toSet(), true)
        }.getOrNull()
        if (target == null) {
            ToastUtil.show(getString(R.string.quick_note_toast_visibility_failed))
            return
        }
        if (target.remoteIds.isEmpty()) return

        // Only the controls are re-rendered, so the board keeps its current content during the
        // request.
        savingLayout = true
        renderSelectionMode()
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                hideSelectedDisplayNotesResult(token, target)
            }
            savingLayout = false
            if (token != SpHelper.getToken()) {
                ToastUtil.show(getString(R.string.quick_note_toast_visibility_failed))
                renderSelectionMode()
                return@launch
            }
            // On success the notes are marked hidden in the repository and the draft, and their
            // remote ids are added to paging so renderList keeps them in the normal section, which
            // lists only hidden notes with known remote ids; only the hidden notes leave the
            // selection.
            result.getOrNull()?.takeIf { it.isSuccess }?.run {
                repository.setShown(target.localIds, false)
                currentDraft.confirmHidden(target.localIds)
                paging.includeHidden(target.remoteIds)
                selectedIds.removeAll(target.localIds)
                DashboardQuickNoteSyncManager.requestSync(this@QuickNoteListActivity, "quick_note_hide_selected")
                loadRemoteNotes(showError = false)
            } ?: ToastUtil.show(
                result.exceptionOrNull()?.let { NetworkException.getErrorMessage(it) }
                    ?: result.getOrNull()?.errorMessage.orEmpty()
                        .ifBlank { getString(R.string.quick_note_toast_visibility_failed) }
            )
            // Redraws for both outcomes so the cleared busy flag and any moved notes show.
            renderList()
        }
    }

    /**
     * Based on the last render, so it reflects the current filter and the pages loaded so far.
     */
    private fun hasVisibleNotes(): Boolean {
        return currentDisplayNotes.isNotEmpty() || currentNormalNotes.isNotEmpty()
    }

    private fun showMorePopup() {
        val popup = QuickNoteMorePopup(
            context = this,
            autoDisplayNewNote = repository.isAutoDisplayNewNote,
            sortType = repository.sortType
        )
        // Changes of these settings go straight to the repository; a new sort restarts the query
        // from page one.
        popup.onAutoDisplayChanged = {
            repository.isAutoDisplayNewNote = it
        }
        popup.onMultiSelect = {
            requestEnterSelectionMode()
        }
        popup.onSortSelected = {
            repository.sortType = it
            restartRemoteQuery()
        }
        // Both popups share this configuration: anchored at the title, sliding in from the top
        // over a shaded background.
        XPopup.Builder(this)
            .atView(binding.titleContainer)
            .offsetY(topPopupOffsetY())
            .hasShadowBg(true)
            .hasStatusBar(true)
            .isLightStatusBar(true)
            .statusBarBgColor(getColor(R.color.color_bg))
            .popupAnimation(PopupAnimation.TranslateFromTop)
            .navigationBarColor(getColor(android.R.color.transparent))
            .asCustom(popup)
            .show()
    }

    private fun showFilterPopup() {
        // The arrow points up while the filter popup is open and goes back down on a choice or on
        // dismissal.
        binding.ivTitleArrow.setImageResource(R.drawable.quick_note_ic_arrow_up)
        val popup = QuickNoteTagFilterPopup(this, repository.filter)
        popup.onFilterSelected = { filter ->
            repository.filter = filter
            binding.ivTitleArrow.setImageResource(R.drawable.quick_note_ic_arrow_down)
            restartRemoteQuery()
        }
        popup.onDismissed = {
            binding.ivTitleArrow.setImageResource(R.drawable.quick_note_ic_arrow_down)
        }
        XPopup.Builder(this)
            .atView(binding.titleContainer)
            .offsetY(topPopupOffsetY())
            .hasShadowBg(true)
            .hasStatusBar(true)
            .isLightStatusBar(true)
            .statusBarBgColor(getColor(R.color.color_bg))
            .popupAnimation(PopupAnimation.TranslateFromTop)
            .navigationBarColor(getColor(android.R.color.transparent))
            .asCustom(popup)
            .show()
    }

    private fun topPopupOffsetY(): Int {
        // Shifts the popup up by the title height plus the status bar height, so it opens from the
        // top of the window rather than below the title.
        return -binding.titleContainer.height - XPopupUtils.getStatusBarHeight()
    }

    internal fun finishListRefresh(success: Boolean) {
        // Does nothing unless a pull gesture is pending, so calls from other paths are harmless.
        if (!pullRefreshing) return
        pullRefreshing = false
        binding.refreshLayout.finishRefresh(success)
    }

    internal fun finishListLoadMore(success: Boolean) {
        if (!pullLoadingMore) return
        pullLoadingMore = false
        // A successful load with no pages left shows the no-more-data footer instead of a plain
        // finish.
        if (success && !paging.hasMore) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            binding.refreshLayout.finishLoadMore(success)
        }
    }

    /**
     * Abandons any pending gesture, clears paging and the no-more-data state, then loads the first
     * page with errors shown.
     */
    private fun restartRemoteQuery() {
        finishListRefresh(false)
        finishListLoadMore(false)
        paging.reset()
        binding.refreshLayout.resetNoMoreData()
        renderList()
        loadRemoteNotes(showError = true)
    }

    /**
     * Sends the display section's remote ids in orderIndex order. Every display note needs a
     * non-blank remoteId, without duplicates and at most 4; for example 3 display notes where one
     * lacks a remoteId give 2 ids, which differ from 3, so the save is refused.
     */
    private fun saveBoardLayout() {
        val currentDraft = draft ?: return
        if (hiddenPageLoading || savingLayout || deleting || dragging) return
        val token = draftToken
        if (token.isNullOrBlank() || token != SpHelper.getToken()) {
            ToastUtil.show(getString(R.string.quick_note_toast_save_failed))
            return
        }
        val displayNotes = currentDraft.notes.filter { it.shownOnGlasses }.sortedBy { it.orderIndex }
        val remoteIds = displayNotes.mapNotNull { note ->
            note.remoteId?.takeIf { it.isNotBlank() }
        }
        if (
            remoteIds.size != displayNotes.size ||
            remoteIds.distinct().size != remoteIds.size ||
            remoteIds.size > 4
        ) {
            ToastUtil.show(getString(R.string.quick_note_toast_save_failed))
            return
        }

        // Only the controls are re-rendered while the request runs, so the board keeps the draft's
        // layout.
        savingLayout = true
        renderSelectionMode()
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                SaveBoardLayoutResult(this@QuickNoteListActivity, remoteIds, token).run()
            }
            savingLayout = false
            if (token != SpHelper.getToken()) {
                ToastUtil.show(getString(R.string.quick_note_toast_save_failed))
                renderSelectionMode()
                return@launch
            }
            val data = result.getOrNull()
            if (data != null) {
                // Hidden ids are taken in draft order so the repository gets the same order the
                // user arranged.
                val hiddenIds = currentDraft.notes
                    .filterNot { it.shownOnGlasses }
                    .sortedBy { it.orderIndex }
                    .map { it.id }
                val displayIds = displayNotes.map { it.id }
                // The layout is applied under the ALL filter and the server's visible list is
                // stored before selection mode ends and the draft is dropped.
                repository.applyBoardLayout(QuickNoteFilter.ALL, displayIds, hiddenIds)
                repository.updateRemoteVisible(data.visible)
                exitSelectionMode()
                DashboardQuickNoteSyncManager.requestSync(this@QuickNoteListActivity, "quick_note_save_layout")
                loadRemoteNotes(showError = false)
            } else {
                ToastUtil.show(
                    result.exceptionOrNull()?.message?.takeIf { it.isNotBlank() }
                        ?: getString(R.string.quick_note_toast_save_failed)
                )
                renderList()
            }
        }
    }

    private fun requestExitSelectionMode() {
        // Exiting is blocked while a save, delete or drag runs; with unsaved draft changes a
        // dialog offers to discard or save.
        if (savingLayout || deleting || dragging) return
        val currentDraft = draft
        if (currentDraft != null && currentDraft.hasChanges) {
            XPopup.Builder(this@QuickNoteListActivity)
                .asCustom(
                    PopupAlert(this@QuickNoteListActivity).apply {
                        setTitle(getString(R.string.quick_note_unsaved_title))
                        setContent(getString(R.string.quick_note_unsaved_message))
                        setCancelText(getString(R.string.quick_note_discard_changes))
                        setConfirmText(getString(R.string.quick_note_save))
                        setListener(object : PopupAlert.CommPopupListener {
                            override fun onCancel() {
                                // Loads were suppressed during selection mode, so discarding
                                // reloads the first page straight away.
                                exitSelectionMode()
                                loadRemoteNotes(showError = false)
                            }

                            override fun onConfirm() {
                                // Saving leaves selection mode only on success; on failure the
                                // user stays in selection mode.
                                saveBoardLayout()
                            }
                        })
                    }
                )
                .show()
        } else {
            exitSelectionMode()
        }
    }

    private fun loadRemoteNotes(showError: Boolean, reset: Boolean = true) {
        // Load more is refused while a load runs, when no pages remain or before the first page,
        // and any pending load-more gesture is closed as failed.
        if (!reset && (hiddenPageLoading || !paging.hasMore || paging.currentPage == 0)) {
            finishListLoadMore(false)
            return
        }
        val filter = repository.filter
        val sort = repository.sortType
        val token = SpHelper.getToken()
        // A reset asks for page 1, otherwise the page after the last one loaded; for example
        // currentPage 2 gives page 3.
        val page = if (reset) FIRST_PAGE else paging.currentPage + 1
        // Pre-increment gives this request a number higher than any earlier one, which is passed
        // to the page loader along with the filter, sort and token read here.
        val requestVersion = ++remoteRequestVersion
        remoteLoadJob?.cancel()
        // A reset ends a pending load-more gesture and clears the no-more-data footer because
        // paging starts over.
        if (reset) {
            finishListLoadMore(false)
            binding.refreshLayout.resetNoMoreData()
        }
        // The busy flag is raised and rendered before launching so the controls lock for the whole
        // request.
        hiddenPageLoading = true
        renderSelectionMode()
        remoteLoadJob = lifecycleScope.launch {
            loadRemoteNotesPage(requestVersion, page, reset, showError, token, filter, sort)
        }
    }

    private fun dpToPx(dp: Int): Int {
        // Truncates toward zero; for example 8dp at density 2.75 gives 22px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * Handles drags in all four directions with swiping disabled. It tracks which section the
     * dragged note started in, so it can cap the display section at 4 and decide where a note
     * crossing sections lands.
     */
    private inner class QuickNoteBoardTouchCallback : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN,
        0
    ) {
        /**
         * Drag state held until resetDragState: whether the adapter order changed, the dragged
         * note, its starting section, the section its center was last over, and whether the settle
         * animation is skipped.
         */
        private var moved = false
        private var activeNoteId: Long? = null
        private var activeStartedInDisplay: Boolean? = null
        private var lastCoordinateTargetShown: Boolean? = null
        private var suppressClearAnimation = false

        override fun isLongPressDragEnabled(): Boolean {
            // A long press starts a drag only in selection mode when no load, save or delete runs.
            return selectionMode && !hiddenPageLoading && !savingLayout && !deleting
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            if (!selectionMode || hiddenPageLoading || savingLayout || deleting) return 0
            val position = viewHolder.bindingAdapterPosition
            // Only note cards can be dragged; headers and hint rows get no movement flags.
            if (!boardAdapter.isCard(position)) return 0
            return makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                0
            )
        }

        override fun canDropOver(
            recyclerView: RecyclerView,
            current: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val currentPosition = current.bindingAdapterPosition
            val targetPosition = target.bindingAdapterPosition
            // A drop needs a card source, a target position the adapter accepts, and room in the
            // target section.
            if (!boardAdapter.isCard(currentPosition) || !boardAdapter.canDropOver(targetPosition)) return false
            val targetShown = boardAdapter.isDisplaySectionPosition(targetPosition)
            return canMoveIntoSection(targetShown)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val targetShown = boardAdapter.isDisplaySectionPosition(target.bindingAdapterPosition)
            // A note dragged from the normal section into the display section goes to the end of
            // the display list instead of the hovered position.
            val changed = if (shouldAppendToDisplayEnd(targetShown)) {
                activeNoteId?.let { noteId ->
                    boardAdapter.moveNoteToSectionIndex(noteId, true, displayEndInsertIndex())
                } ?: false
            } else {
                boardAdapter.moveItem(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
            }
            // Remembers any change so clearView knows to apply the adapter order to the draft.
            moved = moved || changed
            if (changed) {
                // After a change that put the note in the other section, the settle animation is
                // skipped so the card does not fly back toward its old spot.
                suppressClearAnimation = shouldSuppressCrossSectionReturn(resolveCurrentTargetShown())
            }
            return true
        }

        override fun getAnimationDuration(
            recyclerView: RecyclerView,
            animationType: Int,
            animateDx: Float,
            animateDy: Float
        ): Long {
            // A zero duration makes the dropped card settle instantly when suppression is on.
            if (suppressClearAnimation && animationType == ItemTouchHelper.ANIMATION_TYPE_DRAG) return 0L
            return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Only a drag start is handled here; other action states such as release are ignored.
            if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) return
            dragging = true
            renderSelectionMode()
            val position = viewHolder?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
            activeNoteId = boardAdapter.noteIdAt(position)
            // The starting section is unknown when the holder has no position, which turns off
            // cross-section handling for this drag.
            activeStartedInDisplay = if (position != RecyclerView.NO_POSITION) {
                boardAdapter.isDisplaySectionPosition(position)
            } else {
                null
            }
            lastCoordinateTargetShown = activeStartedInDisplay
            // Lifts the dragged card slightly larger and raised above the others.
            viewHolder?.itemView?.apply {
                rotation = 0f
                scaleX = 1.03f
                scaleY = 1.03f
                elevation = dpToPx(6).toFloat()
            }
        }

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            // Runs only while the finger still drags, and places the note by the dragged card's
            // center.
            if (actionState != ItemTouchHelper.ACTION_STATE_DRAG || !isCurrentlyActive) return
            val centerX = viewHolder.itemView.left + dX + viewHolder.itemView.width / 2f
            val centerY = viewHolder.itemView.top + dY + viewHolder.itemView.height / 2f
            val targetShown = resolveTargetShownByPosition(recyclerView, centerY)
            lastCoordinateTargetShown = targetShown
            val suppress = shouldSuppressCrossSectionReturn(targetShown)
            // When the center crosses into a section that accepts the note, the note moves there
            // right away at the index under the finger, even without an onMove call.
            if (suppress) {
                activeNoteId?.let { noteId ->
                    val insertIndex = resolveSectionInsertIndex(recyclerView, targetShown, centerX, centerY)
                    moved = boardAdapter.moveNoteToSectionIndex(noteId, targetShown, insertIndex) || moved
                }
            }
            suppressClearAnimation = suppress
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            val draggedNoteId = activeNoteId
            val startedInDisplay = activeStartedInDisplay
            val coordinateFallbackTarget = resolveCoordinateFallbackTarget()
            // A finished drag always re-renders the board; a fallback drop only when it was applied
            var refreshBoard = false
            // A changed adapter order is applied to the draft, and counts as changed only when
            // accepted and the note ended in a different section than it started. Without adapter
            // moves, a last known position over the other section is applied as a fallback drop.
            val changed = when {
                moved -> {
                    refreshBoard = true
                    val (displayIds, normalIds) = boardAdapter.sectionIds()
                    val finalShown = draggedNoteId?.let { displayIds.contains(it) }
                    applyBoardLayout(displayIds, normalIds) &&
                        startedInDisplay != null &&
                        finalShown != null &&
                        finalShown != startedInDisplay
                }

                coordinateFallbackTarget != null ->
                    applyCoordinateFallbackDrop(coordinateFallbackTarget).also { refreshBoard = it }
                else -> false
            }
            // On a cross-section change the card is hidden before the base class resets it, so it
            // does not flash at its old place before the re-render.
            val animateFinalStep = changed
            suppressClearAnimation = animateFinalStep
            if (animateFinalStep) {
                viewHolder.itemView.alpha = 0f
            }
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.apply {
                scaleX = 1f
                scaleY = 1f
                elevation = 0f
                if (!animateFinalStep) alpha = 1f
            }
            // Drag state is cleared and controls re-enabled before the posted re-render runs.
            resetDragState()
            dragging = false
            renderSelectionMode()
            if (refreshBoard) {
                // The re-render is posted so it runs after ItemTouchHelper finishes with the
                // holder, and skipped when the screen is closing.
                binding.rvBoard.post {
                    suppressClearAnimation = false
                    if (!isFinishing) renderList()
                }
            }
        }

        /**
         * A center above the normal section's header counts as the display section; with the
         * header off screen the starting section is assumed, or the display section when that is
         * unknown.
         */
        private fun resolveTargetShownByPosition(recyclerView: RecyclerView, draggedCenterY: Float): Boolean {
            val headerTop = findNotesHeaderTop(recyclerView)
            return when {
                headerTop != null -> draggedCenterY < headerTop
                activeStartedInDisplay != null -> activeStartedInDisplay!!
                else -> true
            }
        }

        /**
         * Only attached children are checked, so this returns null when the header is scrolled out
         * of view.
         */
        private fun findNotesHeaderTop(recyclerView: RecyclerView): Int? {
            for (index in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(index)
                val position = recyclerView.getChildAdapterPosition(child)
                if (position != RecyclerView.NO_POSITION && boardAdapter.isNotesHeader(position)) {
                    return child.top
                }
            }
            return null
        }

        /**
         * Finds the index within the target section where the dragged note should go by comparing
         * its center with the visible cards of that section in adapter order.
         */
        private fun resolveSectionInsertIndex(
            recyclerView: RecyclerView,
            targetShown: Boolean,
            draggedCenterX: Float,
            draggedCenterY: Float
        ): Int {
            if (shouldAppendToDisplayEnd(targetShown)) return displayEndInsertIndex()
            val draggedId = activeNoteId
            val candidates = (0 until recyclerView.childCount)
                .map { recyclerView.getChildAt(it) }
                .mapNotNull { child ->
                    val position = recyclerView.getChildAdapterPosition(child)
                    val noteId = boardAdapter.noteIdAt(position)
                    if (
                        position == RecyclerView.NO_POSITION ||
                        noteId == draggedId ||
                        !boardAdapter.isCard(position) ||
                        boardAdapter.isDisplaySectionPosition(position) != targetShown
                    ) {
                        null
                    } else {
                        position to child
                    }
                }
                .sortedBy { it.first }
            // The first card whose center lies below the dragged center, or whose row the dragged
            // center is in while left of its middle, marks the insert point; for example a center
            // left of the second card in the first row inserts at 1, and no match appends at the
            // end.
            val index = candidates.indexOfFirst { (_, child) ->
                val childLeft = child.left + child.translationX
                val childTop = child.top + child.translationY
                val childBottom = child.bottom + child.translationY
                val childCenterX = childLeft + child.width / 2f
                val childCenterY = childTop + child.height / 2f
                draggedCenterY < childCenterY ||
                    (draggedCenterY < childBottom && draggedCenterX < childCenterX)
            }
            return if (index == -1) candidates.size else index
        }

        private fun shouldAppendToDisplayEnd(targetShown: Boolean): Boolean {
            // Only a note that started in the normal section and now targets the display section
            // appends.
            return activeStartedInDisplay == false && targetShown
        }

        private fun displayEndInsertIndex(): Int {
            // Counts display entries other than the dragged note; for example display ids 5 and 7
            // while dragging note 9 give index 2.
            val draggedId = activeNoteId
            return boardAdapter.sectionIds().first.count { it != draggedId }
        }

        private fun resolveCoordinateFallbackTarget(): Boolean? {
            // Returns the last known section only when it differs from the start section, and null
            // otherwise or when either is unknown.
            val startedInDisplay = activeStartedInDisplay ?: return null
            val targetShown = lastCoordinateTargetShown ?: return null
            return targetShown.takeIf { it != startedInDisplay }
        }

        private fun resolveCurrentTargetShown(): Boolean? {
            // Reads the dragged note's section from the adapter's current order, or null when the
            // note is in neither list.
            val noteId = activeNoteId ?: return null
            val (displayIds, normalIds) = boardAdapter.sectionIds()
            return when {
                noteId in displayIds -> true
                noteId in normalIds -> false
                else -> null
            }
        }

        private fun shouldSuppressCrossSectionReturn(targetShown: Boolean?): Boolean {
            // Suppression applies only after the note crosses into the other section and that
            // section accepts it.
            val startedInDisplay = activeStartedInDisplay ?: return false
            return targetShown != null && targetShown != startedInDisplay && canMoveIntoSection(targetShown)
        }

        private fun canMoveIntoSection(targetShown: Boolean): Boolean {
            val draggedId = activeNoteId ?: return false
            val displayIds = boardAdapter.sectionIds().first
            // The normal section always accepts; the display section accepts a note already in it
            // or when it holds fewer than 4, so with 4 shown a note from the normal section is
            // refused.
            return !targetShown ||
                draggedId in displayIds ||
                displayIds.size < 4
        }

        /**
         * Builds the layout from the last render rather than the adapter, moving the dragged note
         * to the end of the target section.
         */
        private fun applyCoordinateFallbackDrop(targetShown: Boolean): Boolean {
            val draggedId = activeNoteId ?: return false
            val displayIds = currentDisplayNotes.map { it.id }.toMutableList()
            val normalIds = currentNormalNotes.map { it.id }.toMutableList()
            displayIds.remove(draggedId)
            normalIds.remove(draggedId)
            if (targetShown) {
                displayIds.add(draggedId)
            } else {
                normalIds.add(draggedId)
            }
            return applyBoardLayout(displayIds, normalIds)
        }

        private fun applyBoardLayout(displayIds: List<Long>, normalIds: List<Long>): Boolean {
            // The draft decides whether a layout is valid; a refusal is reported as the display
            // cap of 4 being exceeded.
            if (!selectionMode || savingLayout || deleting) return false
            val accepted = draft?.applyLayout(displayIds, normalIds) == true
            if (!accepted) {
                ToastUtil.show(getString(R.string.quick_note_toast_max_display, 4))
            }
            return accepted
        }

        /**
         * suppressClearAnimation is left as is here; the posted re-render in clearView clears it.
         */
        private fun resetDragState() {
            moved = false
            activeNoteId = null
            activeStartedInDisplay = null
            lastCoordinateTargetShown = null
        }

        override fun isItemViewSwipeEnabled(): Boolean = false
    }

    /**
     * Splits the gap between columns so every card keeps the same width.
     */
    private class GridSpacingItemDecoration(
        private val spanCount: Int,
        private val spacingPx: Int,
        private val adapter: QuickNoteListAdapter
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION || !adapter.isCard(position)) return
            // Uses the span index the layout assigned, falling back to position modulo the span
            // count.
            val spanIndex = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex
                ?: (position % spanCount)
            // With 2 spans and 22px spacing, the left card gets left 0 and right 11, and the right
            // card gets left 11 and right 0.
            outRect.left = spacingPx * spanIndex / spanCount
            outRect.right = spacingPx * (spanCount - 1 - spanIndex) / spanCount
            outRect.bottom = spacingPx
        }
    }

    companion object {
        /**
         * DELETE_MAX_COUNT caps remote ids per delete request, FIRST_PAGE is the page a reset
         * requests, and HIDDEN_PAGE_SIZE is the paging page size.
         */
        private const val DELETE_MAX_COUNT = 100
        private const val FIRST_PAGE = 1
        private const val HIDDEN_PAGE_SIZE = 20

        fun start(context: Context) {
            context.startActivity(Intent(context, QuickNoteListActivity::class.java))
        }
    }
}
