/*
 * Carries a bound account together with the device's model and name.
 */
package com.xy.arglasses.page.xy.account

data class BindDeviceBoundAccountPayload(
    val boundAccount: String,
    val deviceModel: String,
    val deviceName: String
)
