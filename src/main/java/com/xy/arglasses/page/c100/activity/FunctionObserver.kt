/*
 * Wraps a lambda as a LiveData Observer; wrappers holding the same lambda object compare equal and
 * hash alike, for example when removing an observer.
 */
package com.xy.arglasses.page.c100.activity

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is FunctionObserver<*>) {
            function == other.function
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
