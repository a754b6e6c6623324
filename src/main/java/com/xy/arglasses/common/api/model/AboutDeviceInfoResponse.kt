/*
 * Fetches device details through the shared API service; md5 must be non-null.
 */
package com.xy.arglasses.common.api.model

import com.xy.arglasses.common.api.ApiClient

suspend fun getAboutDeviceInfoResponse(
    id: String,
    nonce: Long,
    appId: String,
    timestamp: Long,
    md5: String?
) =
    ApiClient.apiService.getDeviceInfo(id, nonce, appId, timestamp, md5!!)
