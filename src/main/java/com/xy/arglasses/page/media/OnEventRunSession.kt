/*
 * Runs the given session through MediaHttpSyncManager.runSession, using the manager's current
 * fileType as the type.
 */
package com.xy.arglasses.page.media

import kotlinx.coroutines.CoroutineScope

private suspend fun onEventRunSession(scope: CoroutineScope, currentSession: MediaHttpSession) {
            MediaHttpSyncManager.runSession(currentSession, MediaHttpSyncManager.fileType)
        }
