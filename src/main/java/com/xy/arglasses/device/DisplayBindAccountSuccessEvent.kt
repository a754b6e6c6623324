/*
 * Immutable value carrying one account string, compared by that string.
 */
package com.xy.arglasses.device

data class DisplayBindAccountSuccessEvent(val account: String)
