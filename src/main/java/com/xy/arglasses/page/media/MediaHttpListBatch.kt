package com.xy.arglasses.page.media

/** One page of the glasses media server's `list` answer. */
data class MediaHttpListBatch(val files: List<MediaHttpFile>, val total: Int, val hasMore: Boolean)
