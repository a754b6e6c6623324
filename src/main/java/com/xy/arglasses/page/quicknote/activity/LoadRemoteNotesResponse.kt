/*
 * Fetches one page of quick notes on the IO dispatcher. The filter and sort type are mapped to
 * their API values, and the page size is fixed.
 */
package com.xy.arglasses.page.quicknote.activity

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.QuickNoteListData
import com.xy.arglasses.page.quicknote.model.QuickNoteFilter
import com.xy.arglasses.page.quicknote.model.QuickNoteSortType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadRemoteNotesResponse(
    filter: QuickNoteFilter,
    sortType: QuickNoteSortType,
    page: Int,
): ApiResponse<QuickNoteListData> = withContext(Dispatchers.IO) {
    // Each request asks for 20 notes, so page numbers step through the list 20 at a time.
    ApiClient.apiService.getQuickNotes(
        filter.apiCategory,
        sortType.apiSortBy,
        page,
        20,
    )
}
