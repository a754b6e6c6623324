package com.xy.arglasses.device

/**
 * BLE 服务已绑定事件，[owner] 标识事件所属方。
 */
data class BleServiceBoundEvent(val owner: String)
