/*
 * Sends an edited note to the API and wraps the response, or any thrown exception including
 * cancellation, in a Result.
 */
package com.xy.arglasses.page.quicknote.activity

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.QuickNoteDto
import com.xy.arglasses.common.api.model.QuickNoteEditRequest

internal suspend fun saveEditedNoteResult(
    request: QuickNoteEditRequest,
): Result<ApiResponse<QuickNoteDto>> = runCatching {
    ApiClient.apiService.editQuickNote(request)
}
