/*
 * Forwards a file acknowledgement to MediaHttpSyncManager.requestAck and returns its Boolean
 * result.
 */
package com.xy.arglasses.page.media

private suspend fun ackWithRetryRequest(session: MediaHttpSession, file: MediaHttpFile): Boolean {
        return MediaHttpSyncManager.requestAck(session, file)
    }
