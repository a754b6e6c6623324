/*
 * Deletes the given remote note ids through the API and returns the response wrapped in a Result.
 * It fails early with the delete-failed message when the stored token no longer matches the token
 * passed in. Coroutine cancellation is rethrown instead of being kept in the Result.
 */
package com.xy.arglasses.page.quicknote.activity

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.R
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.QuickNoteDeleteData
import com.xy.arglasses.common.api.model.QuickNoteDeleteRequest
import com.xy.arglasses.common.storage.SpHelper

import java.util.concurrent.CancellationException

internal suspend fun QuickNoteListActivity.deleteSelectedNotesResult(
    token: String,
    selectedRemoteIds: List<String>,
): Result<ApiResponse<QuickNoteDeleteData>> = runCatching {
    // Abort if the signed-in session changed since the request was started.
    if (token != SpHelper.getToken()) {
        // error throws an IllegalStateException, which runCatching turns into a failed Result
        // carrying the toast text.
        error(getString(R.string.quick_note_toast_delete_failed))
    }
    // runCatching also catches CancellationException, so the onFailure below rethrows it to let
    // cancellation reach the caller.
    ApiClient.apiService.deleteQuickNotes(QuickNoteDeleteRequest(selectedRemoteIds))
}.onFailure { throwable ->
    if (throwable is CancellationException) throw throwable
}
