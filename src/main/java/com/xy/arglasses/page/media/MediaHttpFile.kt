package com.xy.arglasses.page.media

/** One entry of the glasses media server's `list` answer; [url] is null when the server gives none. */
data class MediaHttpFile(val type: Int, val name: String, val size: Long, val url: String?)
