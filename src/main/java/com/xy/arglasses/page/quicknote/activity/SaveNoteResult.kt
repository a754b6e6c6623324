/*
 * Adds a new note through the API and wraps the response, or any thrown exception including
 * cancellation, in a Result.
 */
package com.xy.arglasses.page.quicknote.activity

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.QuickNoteAddRequest
import com.xy.arglasses.common.api.model.QuickNoteDto

internal suspend fun saveNoteResult(
    request: QuickNoteAddRequest,
): Result<ApiResponse<QuickNoteDto>> = runCatching {
    ApiClient.apiService.addQuickNote(request)
}
