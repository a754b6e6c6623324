package com.xy.arglasses.page.ar99.fragment

/** AR99 蓝牙连接超时时长（毫秒） */
private const val BLE_CONNECT_TIMEOUT_MS = 10000L
