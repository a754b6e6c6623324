/*
 * Serializable, mutable holder for a device's BLE address, Bluetooth address, alias and sn.
 */
package com.xy.arglasses.device

import java.io.Serializable

class DeviceJson(var bleAddress: String?, var btAddress: String?, var aliasName: String?, var sn: String?) : Serializable
