/*
 * Wraps a single protobuf MessageLite as a teleprompter transfer response event.
 */
package com.xy.arglasses.device.bt.util

import com.google.protobuf.MessageLite

data class TeleprompterTransferResponseEvent(
    val response: MessageLite
)
