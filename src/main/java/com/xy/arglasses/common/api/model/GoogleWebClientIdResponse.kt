/*
 * Fetches OAuth configuration from the API service; a null sign throws NullPointerException.
 */
package com.xy.arglasses.common.api.model

import com.xy.arglasses.common.api.ApiClient

suspend fun getGoogleWebClientIdResponse(nonce: Int, appId: String, timestamp: Long, sign: String?) =
    ApiClient.apiService.getOauthConfig(nonce, appId, timestamp, sign!!)
