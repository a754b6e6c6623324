/*
 * Pairs a dashboard content-type reply with the command number it answers.
 */
package com.xy.arglasses.page.dashboard

import com.xy.ksdk.protos.XyCommDisplay

data class DashboardContentTypeEvent(
    val command: Int,
    val response: XyCommDisplay.DisplayDashboardContentTypeResponse,
)
