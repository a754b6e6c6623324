/*
 * Fetches device info from the API service; a null md5 throws NullPointerException.
 */
package com.xy.arglasses.common.api.model

import com.xy.arglasses.common.api.ApiClient

suspend fun getDeviceInfoResponse(deviceId: String, nonce: Long, appId: String, timestamp: Long, md5: String?) =
    ApiClient.apiService.getDeviceInfo(deviceId, nonce, appId, timestamp, md5!!)
