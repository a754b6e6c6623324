/*
 * Forwards a batch listing request for targetFileType to MediaHttpSyncManager.requestListBatch.
 */
package com.xy.arglasses.page.media

private suspend fun listBatchRequest(session: MediaHttpSession, targetFileType: Int): MediaHttpListBatch {
        return MediaHttpSyncManager.requestListBatch(session, targetFileType)
    }
