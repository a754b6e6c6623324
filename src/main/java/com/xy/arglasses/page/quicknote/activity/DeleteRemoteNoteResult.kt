package com.xy.arglasses.page.quicknote.activity

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.QuickNoteDeleteData
import com.xy.arglasses.common.api.model.QuickNoteDeleteRequest
import kotlin.coroutines.cancellation.CancellationException

/**
 * Deletes one note as a one-element id list. runCatching turns any thrown exception into a failed
 * Result, except cancellation, which is rethrown.
 */
internal suspend fun deleteRemoteNoteResult(
    remoteId: String,
): Result<ApiResponse<QuickNoteDeleteData>> = runCatching {
    ApiClient.apiService.deleteQuickNotes(QuickNoteDeleteRequest(listOf(remoteId)))
}.onFailure { if (it is CancellationException) throw it }
