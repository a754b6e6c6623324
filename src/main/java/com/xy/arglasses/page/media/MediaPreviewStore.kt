package com.xy.arglasses.page.media

import com.xy.arglasses.device.bt.db.Media
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps copies of media lists in a concurrent map under random UUID keys, so a list can be handed
 * on by its key string. Entries stay until remove is called, and blank or null keys are ignored.
 */
object MediaPreviewStore {

    private val store = ConcurrentHashMap<String, ArrayList<Media>>()

    fun put(mediaList: ArrayList<Media>): String {
        val key = UUID.randomUUID().toString()
        store[key] = ArrayList(mediaList)
        return key
    }

    fun get(key: String?): ArrayList<Media>? {
        if (key.isNullOrBlank()) return null
        return store[key]
    }

    fun remove(key: String?) {
        if (key.isNullOrBlank()) return
        store.remove(key)
    }
}
