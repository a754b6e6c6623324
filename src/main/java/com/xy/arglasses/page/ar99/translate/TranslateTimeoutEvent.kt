/*
 * Wraps one hasContent flag as an immutable value with data-class equality.
 */
package com.xy.arglasses.page.ar99.translate

data class TranslateTimeoutEvent(val hasContent: Boolean)
