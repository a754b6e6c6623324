/*
 * Serializable holder for one BLE device's name, addresses, model, alias, SN and bind state; all
 * fields are mutable and nullable.
 */
package com.xy.arglasses.device

import java.io.Serializable

class BleDevicesBean(
    var bleName: String?,
    var bleAddress: String?,
    var btAddress: String?,
    var deviceModel: String?,
    var aliasName: String?,
    var projSN: String?,
    var bindState: Int?
) : Serializable
