/*
 * Suspends the caller until the given deferred completes, returning nothing.
 */
package com.xy.arglasses.page.c100.activity

import kotlinx.coroutines.CompletableDeferred

suspend fun awaitDeviceVersionSnapshot(waiter: CompletableDeferred<Unit>) {
    waiter.await()
}
