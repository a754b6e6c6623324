/*
 * Four connection states, with reconnecting kept apart from a first connect.
 */
package com.lib.xy.network

/**
 * WebSocket 连接状态
 */
enum class WebSocketStatus {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING
}
