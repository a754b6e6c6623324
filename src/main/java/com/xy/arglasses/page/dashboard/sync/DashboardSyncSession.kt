/*
 * Runs one memo sync transaction at a time with a peer as a state machine. requestSync sends a
 * get-state request, and handleMemoMessage routes each response to the state that sent the
 * matching request. Each accepted response moves the state on and sends the next request: begin,
 * then chunked uploads of the items the peer reports missing, then commit. A failure sends an
 * abort when a sync id is known; otherwise the session goes straight back to idle. Public methods
 * are synchronized, and a sync requested while busy is replayed once finishTransaction ends the
 * current one.
 */
package com.xy.arglasses.page.dashboard.sync

import com.google.protobuf.ByteString
import com.google.protobuf.MessageLite
import com.xy.ksdk.protos.XyMemo

class DashboardSyncSession(
    private val send: (MessageLite) -> Int,
    private val waiting: (Boolean) -> Unit,
    private val log: (String) -> Unit = {},
    private val onSyncRequired: () -> Unit = {}
) {
    private enum class State {
        IDLE,
        GETTING_STATE,
        BEGINNING,
        UPLOADING,
        COMMITTING,
        ABORTING
    }

    companion object {
        /**
         * Upper bound on content bytes per chunk request, so 450 bytes go out as 200, 200 and 50.
         */
        private const val CONTENT_CHUNK_BYTES = 200
    }

    private var state = State.IDLE
    // Set when requestSync arrives mid-transaction, so finishTransaction starts another sync with
    // the latest provider.
    private var dirtyAfterCurrent = false
    // Set when cancel arrives during BEGINNING, because the sync id to abort is only known from
    // that response.
    private var cancelRequested = false
    private var targetProvider: ((List<XyMemo.MemoRef>) -> List<DashboardSyncItem>?)? = null
    // Zero means no id yet, so aborts are skipped; a nonzero id from BEGIN must match every later
    // response.
    private var syncId = 0L

    private var pendingItems: List<DashboardSyncItem> = emptyList()
    // Ids still to upload, in the order BEGIN returned them.
    private val missingIds = ArrayDeque<Int>()
    private var currentUpload: DashboardSyncItem? = null
    private var currentOffset = 0
    // End offset of the chunk in flight; the peer's next_offset must equal it.
    private var expectedOffset = 0

    @Synchronized
    fun requestSync(reason: String, provider: (List<XyMemo.MemoRef>) -> List<DashboardSyncItem>?) {
        // Always replaced, so a queued sync uses the newest provider.
        targetProvider = provider
        if (state != State.IDLE) {
            dirtyAfterCurrent = true
            log("Dashboard sync queued state=$state, reason=$reason")
            return
        }

        state = State.GETTING_STATE
        log("Dashboard GET_STATE reason=$reason")
        transmit(XyMemo.MemoGetStateRequest.getDefaultInstance())
    }

    @Synchronized
    fun handleMemoMessage(cmd: Int, payload: MessageLite, isResponse: Boolean) {
        if (!isResponse) return

        if (cmd == 1 && payload is XyMemo.MemoGetStateResponse) {
            handleGetState(payload)
            return
        }

        if (payload is XyMemo.MemoSyncResponse) {
            handleSyncResponse(cmd, payload)
        }
    }

    private fun handleGetState(resp: XyMemo.MemoGetStateResponse) {
        if (state != State.GETTING_STATE) return
        if (!resp.success) {
            log("Dashboard GET_STATE failed error=${resp.error}")
            finishTransaction()
            return
        }

        // A provider that throws is treated like one returning null.
        val target = runCatching { targetProvider?.invoke(resp.itemsList) }.getOrNull()
        // Rejects a snapshot that has more than four items or duplicate ids, or any item whose
        // title exceeds 96 UTF-8 bytes or whose content exceeds 2000 bytes or 500 code points.
        if (target == null ||
            target.size > 4 ||
            target.map { it.id }.distinct().size != target.size ||
            target.any {
                it.title.toByteArray(Charsets.UTF_8).size > 96 ||
                    it.contentBytes.size > 2000 ||
                    String(it.contentBytes, Charsets.UTF_8)
                        .codePointCount(0, String(it.contentBytes, Charsets.UTF_8).length) > 500
            }
        ) {
            log("Dashboard invalid target snapshot, skip sync")
            finishTransaction()
            return
        }

        // Content arrays are copied, so caller changes cannot alter chunks during the upload.
        pendingItems = target.map { it.copy(contentBytes = it.contentBytes.copyOf()) }
        val refs = pendingItems.map {
            XyMemo.MemoRef.newBuilder().setId(it.id).setVersion(it.version).build()
        }
        // Compared by position, so the same items in a different order still start a sync.
        if (resp.itemsCount == refs.size &&
            resp.itemsList.zip(refs).all { (a, b) -> a.id == b.id && a.version == b.version }
        ) {
            log("Dashboard already up to date")
            finishTransaction()
            return
        }

        // Called before BEGIN is sent, and only when the peer differs from the snapshot.
        onSyncRequired()
        state = State.BEGINNING
        log("Dashboard SYNC_BEGIN items=${refs.size}")
        transmit(XyMemo.MemoSyncBeginRequest.newBuilder().addAllItems(refs).build())
    }

    private fun handleSyncResponse(cmd: Int, resp: XyMemo.MemoSyncResponse) {
        // Each response command belongs to the state that sent its request.
        val expectedState = when (cmd) {
            2 -> State.BEGINNING
            3 -> State.UPLOADING
            4 -> State.COMMITTING
            5 -> State.ABORTING
            else -> return
        }
        if (state != expectedState) return

        // Outside BEGIN, a response must carry the current nonzero sync id; any other response is
        // dropped without a state change.
        if (state != State.BEGINNING && (syncId == 0L || resp.syncId != syncId)) {
            log("Dashboard ignore stale response cmd=$cmd, syncId=${java.lang.Long.toUnsignedString(resp.syncId)}")
            return
        }

        if (!resp.success) {
            log("Dashboard failed cmd=$cmd, error=${resp.error}")
            when (state) {
                // BEGIN has no sync id yet and a failed abort cannot be aborted again, so both
                // only end the transaction.
                State.BEGINNING, State.ABORTING -> finishTransaction()
                else -> abortCurrent()
            }
            return
        }

        when (state) {
            State.BEGINNING -> {
                if (resp.syncId == 0L) {
                    log("Dashboard BEGIN returned zero sync_id, stop")
                    finishTransaction()
                    return
                }
                syncId = resp.syncId
                // Cancel came while BEGIN was pending; now that the id is known, the sync is
                // aborted.
                if (cancelRequested) {
                    abortCurrent()
                    return
                }

                val missing = resp.missingIdsList
                // Ids must be unique and present in the snapshot, because uploadNextOrCommit looks
                // each one up with first.
                if (missing.distinct().size != missing.size ||
                    !missing.all { id -> pendingItems.any { it.id == id } }
                ) {
                    log("Dashboard BEGIN returned invalid missing_ids")
                    abortCurrent()
                    return
                }

                state = State.UPLOADING
                missingIds.addAll(missing)
                uploadNextOrCommit()
            }

            State.UPLOADING -> {
                val item = currentUpload ?: return
                // After sending bytes 0 to 200 of 450, next_offset must be 200; any other value
                // aborts the sync.
                if (resp.nextOffset != expectedOffset) {
                    log("Dashboard invalid next_offset=${resp.nextOffset}, expected=$expectedOffset")
                    abortCurrent()
                    return
                }
                // The whole item is acknowledged, so the session moves to the next missing id or
                // commits.
                if (expectedOffset == item.contentBytes.size) {
                    currentUpload = null
                    uploadNextOrCommit()
                } else {
                    currentOffset = expectedOffset
                    sendCurrentChunk(item)
                }
            }

            State.COMMITTING -> {
                log("Dashboard SYNC_COMMIT success syncId=${java.lang.Long.toUnsignedString(syncId)}")
                finishTransaction()
            }

            State.ABORTING -> finishTransaction()
            // Never reached, because expectedState is never IDLE or GETTING_STATE; these cases
            // only complete the when.
            State.IDLE, State.GETTING_STATE -> Unit
        }
    }

    private fun uploadNextOrCommit() {
        // An empty missing list goes straight to commit.
        if (missingIds.isNotEmpty()) {
            val nextId = missingIds.removeFirst()
            val item = pendingItems.first { it.id == nextId }
            currentUpload = item
            currentOffset = 0
            sendCurrentChunk(item)
            return
        }

        state = State.COMMITTING
        log("Dashboard SYNC_COMMIT syncId=${java.lang.Long.toUnsignedString(syncId)}")
        transmit(XyMemo.MemoSyncCommitRequest.newBuilder().setSyncId(syncId).build())
    }

    private fun sendCurrentChunk(item: DashboardSyncItem) {
        // With 450 bytes at offset 400, expectedOffset becomes 450 and 50 bytes are sent; empty
        // content sends one empty chunk and expects 0.
        expectedOffset = minOf(currentOffset + CONTENT_CHUNK_BYTES, item.contentBytes.size)
        val bytes = expectedOffset - currentOffset
        log("Dashboard SET_ITEM_CHUNK id=${item.id}, offset=$currentOffset, bytes=$bytes")
        transmit(
            XyMemo.MemoSetItemChunkRequest.newBuilder()
                .setSyncId(syncId)
                .setItemId(item.id)
                .setItemVersion(item.version)
                .setTitle(item.title)
                .setTotalBytes(item.contentBytes.size)
                .setOffset(currentOffset)
                .setContent(ByteString.copyFrom(item.contentBytes, currentOffset, bytes))
                .build()
        )
    }

    private fun transmit(request: MessageLite) {
        waiting(true)
        // A send that throws or returns 0 drops the whole session to idle, including any queued
        // sync.
        if (runCatching { send(request) }.getOrDefault(0) == 0) {
            log("Dashboard send failed state=$state")
            reset()
        }
    }

    @Synchronized
    fun cancel() {
        dirtyAfterCurrent = false
        targetProvider = null
        cancelRequested = true
        // In BEGINNING, the abort waits for the response that supplies the sync id.
        if (state != State.BEGINNING) abortCurrent()
    }

    private fun abortCurrent() {
        // Aborts only when the peer gave an id and no abort is already pending; otherwise the
        // transaction ends locally.
        if (syncId != 0L && state != State.ABORTING) {
            state = State.ABORTING
            transmit(XyMemo.MemoSyncAbortRequest.newBuilder().setSyncId(syncId).build())
        } else {
            finishTransaction()
        }
    }

    @Synchronized
    fun onTimeout() {
        if (state == State.IDLE) return
        log("Dashboard timeout state=$state")
        // Best-effort abort: its result is ignored, and reset leaves the session idle, so its
        // response is dropped.
        if (syncId != 0L && state != State.ABORTING) {
            runCatching {
                send(XyMemo.MemoSyncAbortRequest.newBuilder().setSyncId(syncId).build())
            }
        }
        reset()
    }

    @Synchronized
    fun reset() {
        // Clears the waiting flag that transmit set.
        waiting(false)
        state = State.IDLE
        dirtyAfterCurrent = false
        cancelRequested = false
        targetProvider = null
        syncId = 0L
        pendingItems = emptyList()
        missingIds.clear()
        currentUpload = null
        currentOffset = 0
        expectedOffset = 0
    }

    private fun finishTransaction() {
        // The provider is read before reset clears it, and only when a sync was queued.
        val provider = targetProvider.takeIf { dirtyAfterCurrent }
        reset()
        provider?.let { requestSync("queued", it) }
    }
}
