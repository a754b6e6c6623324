/*
 * Tracks paged loading. acceptPage requires pages in sequence or a restart at page 1, and collects
 * received remote ids in an ordered set that includeHidden can extend.
 */
package com.xy.arglasses.page.quicknote.model

class QuickNotePagingState(
    private val pageSize: Int,
) {
    var currentPage = 0
        private set
    var hasMore = true
        private set

    private val ids = linkedSetOf<String>()

    val hiddenRemoteIds: Set<String>
        get() = ids.toSet()

    fun reset() {
        currentPage = 0
        hasMore = true
        ids.clear()
    }

    fun acceptPage(
        page: Int,
        remoteIds: List<String>,
        receivedCount: Int,
    ) {
        require(page == 1 || page == currentPage + 1)
        if (page == 1) ids.clear()
        ids += remoteIds
        currentPage = page
        // A short page, such as 7 items with pageSize 10, ends paging.
        hasMore = receivedCount >= pageSize
    }

    fun includeHidden(remoteIds: List<String>) {
        ids += remoteIds
    }
}
