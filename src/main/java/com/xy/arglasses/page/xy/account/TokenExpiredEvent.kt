/*
 * An empty marker class with no fields, where the type alone is the signal.
 */
package com.xy.arglasses.page.xy.account

class TokenExpiredEvent
