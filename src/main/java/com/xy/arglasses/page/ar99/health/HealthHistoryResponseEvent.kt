/*
 * Wraps a health history protobuf response in a typed event class.
 */
package com.xy.arglasses.page.ar99.health

import com.xy.ksdk.protos.XyHealth

data class HealthHistoryResponseEvent(val response: XyHealth.HealthGetHistoryResponse)
