package com.xy.arglasses.page.media

/**
 * Carries the old and new path and name of a renamed media file, all nullable.
 */
data class MediaRenamedEvent(
    val oldFilePath: String? = null,
    val oldFname: String? = null,
    val fileType: Int? = null,
    val newFname: String? = null,
    val newFilePath: String? = null,
)
