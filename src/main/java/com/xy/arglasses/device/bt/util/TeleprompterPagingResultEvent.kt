/*
 * Wraps one Tp2PagingProgressNotify protobuf message as a single event object.
 */
package com.xy.arglasses.device.bt.util

import com.xy.ksdk.protos.XyTeleprompter2

data class TeleprompterPagingResultEvent(
    val response: XyTeleprompter2.Tp2PagingProgressNotify
)
