/*
 * Hides the target's notes by sending their remote ids with visibility set to false, and returns
 * the response wrapped in a Result. A changed stored token fails the call with the
 * visibility-failed message before any request is made. Cancellation is rethrown, not captured.
 */
package com.xy.arglasses.page.quicknote.activity

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.R
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.QuickNoteVisibilityData
import com.xy.arglasses.common.api.model.QuickNoteVisibilityRequest
import com.xy.arglasses.common.storage.SpHelper
import com.xy.arglasses.page.quicknote.model.QuickNoteSelectionTarget

import java.util.concurrent.CancellationException

internal suspend fun QuickNoteListActivity.hideSelectedDisplayNotesResult(
    token: String,
    target: QuickNoteSelectionTarget,
): Result<ApiResponse<QuickNoteVisibilityData>> = runCatching {
    // Abort if the signed-in session changed since the request was started.
    if (token != SpHelper.getToken()) {
        error(getString(R.string.quick_note_toast_visibility_failed))
    }
    // The false flag hides the notes rather than deleting them, and only ids from target.remoteIds
    // are sent.
    ApiClient.apiService.updateQuickNoteVisibility(
        QuickNoteVisibilityRequest(
            target.remoteIds,
            false,
        )
    )
}.onFailure { throwable ->
    if (throwable is CancellationException) throw throwable
}
