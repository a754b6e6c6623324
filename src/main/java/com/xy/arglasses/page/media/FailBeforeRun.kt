/*
 * Ends the sync session by passing message to MediaHttpSyncManager.finalizeSession with false for
 * both Boolean arguments.
 */
package com.xy.arglasses.page.media

import kotlinx.coroutines.CoroutineScope

private suspend fun failBeforeRun(scope: CoroutineScope, message: String) {
            MediaHttpSyncManager.finalizeSession(false, message, false)
        }
