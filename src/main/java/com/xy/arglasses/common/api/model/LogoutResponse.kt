/*
 * Sends a logout request through the shared API service, without arguments.
 */
package com.xy.arglasses.common.api.model

import com.xy.arglasses.common.api.ApiClient

suspend fun getLogoutResponse() = ApiClient.apiService.logout()
