package com.xy.arglasses.page.c100.fragment

/**
 * 10_000 ms, i.e. 10 seconds.
 */
private const val BLE_CONNECT_TIMEOUT_MS = 10_000L
