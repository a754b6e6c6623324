/*
 * Builds a deferred glasses-version check that returns GlassesVersionResponse; nothing is sent
 * until the lambda is invoked.
 */
package com.xy.arglasses.common.api.model

import com.lib.xy.network.ApiResponse
import com.xy.arglasses.common.api.ApiClient
import com.xy.arglasses.common.api.model.GlassesVersionResponse

internal fun checkVersionRequest(body: HashMap<String, String>): suspend () -> ApiResponse<GlassesVersionResponse> = {
    ApiClient.apiService.checkGlassesVersion(body)
}
