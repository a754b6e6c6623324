/*
 * Reports a write result as command, document id, chunk index and status.
 */
package com.xy.arglasses.device.bt.util

data class TeleprompterWriteResultEvent(
    val cmd: Int,
    val docId: Int,
    val chunkIndex: Int,
    val status: Int
)
