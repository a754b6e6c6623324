/*
 * Sends a key-value map, such as device_id and json_data, to the update endpoint.
 */
package com.xy.arglasses.common.api.model

import com.xy.arglasses.common.api.ApiClient

suspend fun modifyDeviceNameResponse(body: HashMap<String, String>) = ApiClient.apiService.updateJsonData(body)
