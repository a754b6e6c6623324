/*
 * Immutable event carrying a single integer type; data-class equality compares only that type.
 */
package com.xy.arglasses.page.ar99.health

data class HealthRecordsUpdatedEvent(
    val type: Int
)
