package com.xy.arglasses.page.media

/** Posted on EventBus when a synced media file is deleted, so the list screens drop it. */
data class MediaDeletedEvent(val filePath: String?, val fname: String?, val fileType: Int?)
