/*
 * Event wrapping one XyHealth.HealthReportDataRequest; its equality and hashCode delegate to that
 * request.
 */
package com.xy.arglasses.page.ar99.health

import com.xy.ksdk.protos.XyHealth

data class HealthReportDataEvent(
    val request: XyHealth.HealthReportDataRequest
)
