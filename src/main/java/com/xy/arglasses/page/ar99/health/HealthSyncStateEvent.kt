/*
 * Event carrying one syncing flag; two instances are equal when their flags match.
 */
package com.xy.arglasses.page.ar99.health

data class HealthSyncStateEvent(
    val syncing: Boolean
)
