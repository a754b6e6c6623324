/*
 * Connects a DashboardSyncSession to the device transport. The session builds protobuf memo
 * requests, and this object matches each one by type to the SendManager call that sends it. The
 * session also reports when it starts or stops waiting, which arms or clears a one-minute timeout
 * on the main looper. Callers start a sync with a provider that turns memo refs into items, pass
 * incoming memo messages back in, and can cancel or reset. The shared quick-note upload loading
 * flag turns on when a sync is required and turns off when waiting stops.
 */
package com.xy.arglasses.page.dashboard.sync

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.protobuf.MessageLite
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.protos.XyMemo

object DashboardSyncManager {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One Runnable instance is kept so that removeCallbacks can find and drop the pending timeout
     * before a new one is posted.
     */
    private val timeout: Runnable = Runnable {
        session.onTimeout()
    }
    private val session = DashboardSyncSession(
        send = { request ->
            val sendManager = SendManager.getInstance()
            when (request) {
                is XyMemo.MemoGetStateRequest -> sendManager.sendMemoGetState()
                is XyMemo.MemoSyncBeginRequest -> sendManager.sendMemoSyncBegin(request.itemsList)
                is XyMemo.MemoSetItemChunkRequest -> sendManager.sendMemoSetItemChunk(
                    request.syncId,
                    request.itemId,
                    request.itemVersion,
                    request.title,
                    request.totalBytes,
                    request.offset,
                    request.content.toByteArray()
                )
                is XyMemo.MemoSyncCommitRequest -> sendManager.sendMemoSyncCommit(request.syncId)
                is XyMemo.MemoSyncAbortRequest -> sendManager.sendMemoSyncAbort(request.syncId)
                else -> throw IllegalStateException("Unexpected dashboard request")
            }
        },
        waiting = { reset ->
            handler.removeCallbacks(timeout)
            if (reset) {
                // The delay is 1000 * 60 = 60,000 ms, so each call with reset true restarts a full
                // one-minute window.
                handler.postDelayed(timeout, 1000 * 60)
            }
            if (!reset) {
                // Waiting without a reset means the exchange has finished, so the loading
                // indicator is cleared.
                DataSyncLoadingState.setSyncing(DataSyncSource.QUICK_NOTE_UPLOAD, false)
            }
        },
        log = {
            Log.i("_test_", it)
        },
        onSyncRequired = {
            DataSyncLoadingState.setSyncing(DataSyncSource.QUICK_NOTE_UPLOAD, true)
        }
    )

    /**
     * The provider may return null in place of an item list.
     */
    fun requestSync(
        reason: String = "changed",
        targetProvider: (List<XyMemo.MemoRef>) -> List<DashboardSyncItem>?
    ) {
        session.requestSync(reason, targetProvider)
    }

    fun handleMemoMessage(cmd: Int, payload: MessageLite, isResponse: Boolean) {
        session.handleMemoMessage(cmd, payload, isResponse)
    }

    fun cancel() {
        session.cancel()
    }

    fun reset() {
        session.reset()
    }
}
