/*
 * Starts the fallback path by calling MediaHttpSyncManager.fallbackToSocket.
 */
package com.xy.arglasses.page.media

import kotlinx.coroutines.CoroutineScope

private suspend fun startFallback(scope: CoroutineScope) {
            MediaHttpSyncManager.fallbackToSocket()
        }
