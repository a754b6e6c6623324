/*
 * Loads one remote page and applies it to the activity's paging, repository, draft, selection and
 * list UI. Stale results are dropped, whether from a changed session or a superseded
 * requestVersion. Failures only reset the refresh and load-more states, and show a toast if
 * showError is set.
 */
package com.xy.arglasses.page.quicknote.activity

import com.lib.xy.network.NetworkException
import com.lib.xy.util.ToastUtil
import com.xy.arglasses.R
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.page.quicknote.model.QuickNoteFilter
import com.xy.arglasses.page.quicknote.model.QuickNoteSortType
import com.xy.arglasses.page.quicknote.sync.DashboardQuickNoteSyncManager

import java.util.concurrent.CancellationException

internal suspend fun QuickNoteListActivity.loadRemoteNotesPage(
    requestVersion: Int,
    page: Int,
    reset: Boolean,
    showError: Boolean,
    token: String,
    filter: QuickNoteFilter,
    sortType: QuickNoteSortType,
) {
    // Token mismatch, an unsuccessful response and a null data body all become failures here, so
    // they share the onFailure path below.
    val result = runCatching {
        val response = loadRemoteNotesResponse(filter = filter, sortType = sortType, page = page)
        // Discard the page if the signed-in session changed while loading.
        if (token != SpHelper.getToken()) {
            error(getString(R.string.faq_load_failed_hint))
        }
        if (!response.isSuccess) {
            error(response.errorMessage)
        }
        response.data ?: error(getString(R.string.faq_load_failed_hint))
    }
    if (result.exceptionOrNull() is CancellationException) {
        // The elvis fallback only satisfies nullability, since the check above already proved an
        // exception exists.
        throw result.exceptionOrNull() ?: CancellationException()
    }
    // A newer request has superseded this one.
    if (requestVersion != remoteRequestVersion) return

    // This is cleared only for the current request, because superseded ones returned above.
    hiddenPageLoading = false

    result.fold(
        onSuccess = { response ->
            val orderedVisibleNotes = response.visible.take(4)
            paging.acceptPage(page, response.list.mapNotNull { it.id?.takeIf(String::isNotBlank) }, response.list.size)
            repository.updateRemotePage(orderedVisibleNotes, response.list, paging.hiddenRemoteIds)
            val notes = repository.allNotes
            draft?.refreshFromRemote(notes)
            remoteTotalCount = response.total
            selectedIds.retainAll(notes.map { it.id }.toSet())
            renderList()
            if (reset) binding.rvBoard.scrollToPosition(0)
            DashboardQuickNoteSyncManager.requestSync(this, "quick_note_remote_refresh")
            finishListRefresh(true)
            finishListLoadMore(true)
            binding.refreshLayout.setNoMoreData(!paging.hasMore)
        },
        onFailure = { throwable ->
            renderSelectionMode()
            finishListRefresh(false)
            finishListLoadMore(false)
            binding.refreshLayout.setNoMoreData(!paging.hasMore)
            if (showError) {
                // Prefers the network error text and falls back to the generic load-failed hint.
                ToastUtil.show(NetworkException.getErrorMessage(throwable) ?: getString(R.string.faq_load_failed_hint))
            }
        }
    )
}
