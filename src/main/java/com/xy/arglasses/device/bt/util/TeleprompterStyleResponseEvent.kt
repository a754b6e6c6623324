/*
 * Pairs a protobuf style response message with an integer sequence number.
 */
package com.xy.arglasses.device.bt.util

import com.google.protobuf.MessageLite

data class TeleprompterStyleResponseEvent(
    val sequence: Int,
    val response: MessageLite
)
