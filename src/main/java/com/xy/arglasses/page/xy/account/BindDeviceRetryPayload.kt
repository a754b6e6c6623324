/*
 * Groups a BLE name, serial or MAC, JSON data and model for a retry.
 */
package com.xy.arglasses.page.xy.account

data class BindDeviceRetryPayload(
    val bleName: String,
    val snOrMac: String,
    val jsonData: String,
    val deviceModel: String
)
