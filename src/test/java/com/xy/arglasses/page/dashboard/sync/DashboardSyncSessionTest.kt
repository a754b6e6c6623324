/*
 * Drives DashboardSyncSession by hand: every message it sends lands in sent, and the glasses'
 * answers are fed to handleMemoMessage as a command number plus a MemoSyncResponse built by reply.
 * start takes the session to the point where item 7 is reported missing. After that, each chunk
 * reply names the offset the glasses expect next.
 */
package com.xy.arglasses.page.dashboard.sync

import com.google.protobuf.MessageLite
import com.xy.ksdk.protos.XyMemo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The quick-note push to the glasses' dashboard: GET_STATE, BEGIN, 200-byte chunks, COMMIT. */
class DashboardSyncSessionTest {
    private val sent = mutableListOf<MessageLite>()
    private val session = DashboardSyncSession(send = { sent += it; 1 }, waiting = {})
    /**
     * 450 bytes, so the upload takes chunks of 200, 200 and 50.
     */
    private val content = ByteArray(450) { (it % 26 + 'a'.code).toByte() }
    private val item = DashboardSyncItem(7, 3, "Shopping", content)

    private fun reply(cmd: Int, offset: Int = 0, missing: List<Int> = emptyList()) = session.handleMemoMessage(
        cmd,
        XyMemo.MemoSyncResponse.newBuilder().setSuccess(true).setSyncId(99).addAllMissingIds(missing).setNextOffset(offset).build(),
        true,
    )

    private fun start() {
        session.requestSync("test") { listOf(item) }
        session.handleMemoMessage(1, XyMemo.MemoGetStateResponse.newBuilder().setSuccess(true).build(), true)
        reply(2, missing = listOf(7))
    }

    @Test
    fun noteIsUploadedInChunksAndCommitted() {
        start()
        reply(3, offset = 200)
        reply(3, offset = 400)
        reply(3, offset = 450)
        val chunks = sent.filterIsInstance<XyMemo.MemoSetItemChunkRequest>()
        assertEquals(listOf(0, 200, 400), chunks.map { it.offset })
        assertArrayEquals(content, chunks.fold(ByteArray(0)) { acc, c -> acc + c.content.toByteArray() })
        assertEquals(99L, (sent.last() as XyMemo.MemoSyncCommitRequest).syncId)
    }

    @Test
    fun wrongOffsetAbortsAndAnUpToDateDeviceGetsNothing() {
        start()
        // The glasses name offset 150 where 200 was due next, so the session sends an abort for
        // sync 99 instead of another chunk.
        reply(3, offset = 150)
        assertEquals(99L, (sent.last() as XyMemo.MemoSyncAbortRequest).syncId)
        reply(5)

        sent.clear()
        session.requestSync("again") { listOf(item) }
        val ref = XyMemo.MemoRef.newBuilder().setId(7).setVersion(3).build()
        // The glasses already hold id 7 at version 3, the same as the item, so nothing follows the
        // state request.
        session.handleMemoMessage(1, XyMemo.MemoGetStateResponse.newBuilder().setSuccess(true).addItems(ref).build(), true)
        assertTrue(sent.single() is XyMemo.MemoGetStateRequest)
    }
}
