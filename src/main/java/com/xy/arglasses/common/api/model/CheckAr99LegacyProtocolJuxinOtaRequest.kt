/*
 * Defers a glasses-version check with the given body until the returned suspend lambda runs.
 */
package com.xy.arglasses.common.api.model

import com.xy.arglasses.common.api.ApiClient

internal fun checkAr99LegacyProtocolJuxinOtaRequest(body: HashMap<String, String>) = suspend {
    ApiClient.apiService.checkGlassesVersion(body)
}
