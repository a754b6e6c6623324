/*
 * Versions each dashboard item by comparing a SHA-256 digest of its title and content with a
 * stored "version:digest" record and with the version the device reports. Versions stay between 1
 * and 2^32−1. The caller supplies read and write; resolve reads every item first and calls write
 * only after all items got a valid version, so a failed run leaves storage untouched.
 */
package com.xy.arglasses.page.quicknote.sync

import com.xy.arglasses.page.dashboard.sync.DashboardSyncItem
import com.xy.ksdk.protos.XyMemo
import java.security.MessageDigest
import kotlin.math.max

internal class DashboardItemVersionAllocator(
    private val read: (itemId: Int) -> String?,
    private val write: (itemId: Int, value: String) -> Unit
) {

    fun resolve(
        items: List<DashboardSyncItem>,
        deviceRefs: List<XyMemo.MemoRef>
    ): List<DashboardSyncItem>? {
        // Device versions are read as unsigned 32-bit values, so a negative Int maps to its value
        // above 2^31.
        val deviceVersions = deviceRefs.associate { it.id to it.version.toUInt().toLong() }
        val writes = mutableListOf<Pair<Int, String>>()
        val resolved = items.map { item ->
            val digest = digest(item)
            val stored = read(item.id)?.parse()
            // 手机 SP 清空/重装后，从 memo_refs.version 恢复水位。
            val baseline = max(stored?.version ?: 0L, deviceVersions[item.id] ?: 0L)
            // Stored "3:d1" with device 5 and an unchanged digest gives baseline 5 and version 6;
            // a new digest with device 2 gives 4; no record and no device entry gives 1.
            val version = if (stored?.digest != null && stored.digest != digest) {
                baseline + 1L
            } else if (baseline > (stored?.version ?: 0L)) {
                baseline + 1L
            } else {
                stored?.version ?: 1L
            }
            // Returning null here skips every pending write.
            if (version !in 1..MAX_UINT32) return null
            writes += item.id to "$version:$digest"
            item.copy(version = version.toInt())
        }
        // 全部版本都有效后才落盘。
        writes.forEach { (itemId, value) -> write(itemId, value) }
        return resolved
    }

    private fun String.parse(): StoredVersion? {
        val colon = indexOf(':')
        // A missing colon or an empty version part makes the record count as absent.
        if (colon <= 0) return null
        val version = substring(0, colon).toLongOrNull() ?: return null
        if (version !in 1..MAX_UINT32) return null
        return StoredVersion(version, substring(colon + 1))
    }

    /**
     * The length prefix keeps the split between title and content in the hash, so moving bytes
     * from one field to the other changes the digest.
     */
    private fun digest(item: DashboardSyncItem): String {
        val titleBytes = item.title.toByteArray(Charsets.UTF_8)
        val digest = MessageDigest.getInstance("SHA-256")
        // 标题长度按 4 字节大端写入
        digest.update(
            byteArrayOf(
                (titleBytes.size ushr 24).toByte(),
                (titleBytes.size ushr 16).toByte(),
                (titleBytes.size ushr 8).toByte(),
                titleBytes.size.toByte()
            )
        )
        digest.update(titleBytes)
        digest.update(item.contentBytes)
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    private data class StoredVersion(
        val version: Long,
        val digest: String
    )

    private companion object {
        const val MAX_UINT32 = 0xFFFF_FFFFL
    }
}
