/*
 * Paces a chunked document upload by checking begin, per-chunk write and finish acknowledgements
 * against the planned chunk sizes and returning an Action that tells the caller what to do next.
 * The caller sends the messages and runs the delay: after each successful chunk write it gets
 * ScheduleNext and must call onDelayElapsed to get the next SendChunk. Stages run BEGIN, then
 * alternating CHUNK and DELAY, then FINISH and COMPLETED. Any failure or stop() moves to STOPPED,
 * after which every callback returns Ignore. Device-confirmed progress from onChunk is tracked
 * separately from local write results.
 */
package com.xy.arglasses.page.ar99.activity.controller

import com.xy.ksdk.protos.XyTeleprompter2

/**
 * Protocol-only pacing state. Interval/timer/dispatch remain owned by the caller.
 */
internal class TeleprompterChunkTransfer(
    val docId: Int,
    private val chunkSizes: List<Int>,
) {
    sealed interface Action {
        data class SendChunk(val index: Int) : Action
        data object ScheduleNext : Action
        data object SendFinish : Action
        data object Completed : Action
        data object Progress : Action
        data object Ignore : Action
        data class Failed(val reason: String) : Action
    }

    enum class Stage { BEGIN, CHUNK, DELAY, FINISH, COMPLETED, STOPPED }

    /**
     * Prefix sums of the chunk sizes: sizes [10, 20, 5] give [0, 10, 30, 35], so byteEnds[i + 1]
     * is the cumulative byte count expected once chunk i is received.
     */
    private val byteEnds = if (chunkSizes.isEmpty()) {
        listOf(0)
    } else {
        val values = ArrayList<Int>(chunkSizes.size + 1)
        var total = 0
        values.add(total)
        chunkSizes.forEach {
            total += it
            values.add(total)
        }
        values
    }
    var stage: Stage = Stage.BEGIN
        private set
    var writtenChunks: Int = 0
        private set
    var confirmedChunks: Int = 0
        private set
    var confirmedBytes: Int = 0
        private set
    /**
     * Index of the chunk most recently requested; stays -1 until the first SendChunk.
     */
    var waitingIndex: Int = -1
        private set

    fun onBegin(ack: XyTeleprompter2.Tp2DocBeginResponse): Action {
        if (ack.docId != docId || stage != Stage.BEGIN) return Action.Ignore
        if (!ack.success || ack.errorCodeValue != 0) return fail("doc_begin error=${ack.errorCodeValue}")
        if (ack.acceptedTotalBytes != chunkSizes.sum() || ack.acceptedTotalChunks != chunkSizes.size) {
            return fail("doc_begin_counts bytes=${ack.acceptedTotalBytes} chunks=${ack.acceptedTotalChunks}")
        }
        return sendNext()
    }

    fun onWriteResult(responseDocId: Int, cmd: Int, index: Int, status: Int): Action {
        if (responseDocId != docId || stage == Stage.STOPPED || stage == Stage.COMPLETED) return Action.Ignore
        // Command ids: 100 = doc begin, 101 = doc chunk, 102 = doc finish
        when (cmd) {
            100 -> {
                if (stage != Stage.BEGIN) return Action.Ignore
                // A successful begin write does not advance the stage; that waits for the begin
                // response in onBegin.
                if (status == 0) return Action.Ignore
                return fail("ble_doc_begin status=$status")
            }
            101 -> {
                if (stage != Stage.CHUNK) return Action.Ignore
                // Results for earlier indexes are treated as stale repeats, while an index ahead
                // of the one requested is a protocol error.
                if (index < waitingIndex) return Action.Ignore
                if (index != waitingIndex) return fail("ble_chunk_index expected=$waitingIndex actual=$index")
                if (status != 0) return fail("ble_doc_chunk index=$index status=$status")
                writtenChunks++
                stage = Stage.DELAY
                return Action.ScheduleNext
            }
            102 -> {
                if (stage != Stage.FINISH) return Action.Ignore
                if (status == 0) return Action.Ignore
                return fail("ble_doc_finish status=$status")
            }
            else -> return Action.Ignore
        }
    }

    fun onDelayElapsed(): Action =
        if (stage == Stage.DELAY) sendNext() else Action.Ignore

    private fun sendNext(): Action {
        // Also covers an empty chunk list, which goes straight from begin to FINISH. Otherwise it
        // requests the next unwritten chunk: with 2 chunks written, it sends index 2.
        if (writtenChunks == chunkSizes.size) {
            stage = Stage.FINISH
            return Action.SendFinish
        }
        stage = Stage.CHUNK
        waitingIndex = writtenChunks
        return Action.SendChunk(waitingIndex)
    }

    fun onChunk(ack: XyTeleprompter2.Tp2DocChunkResponse): Action {
        // Chunk responses are accepted in CHUNK, DELAY or FINISH, because they can arrive after
        // the local write result.
        if (ack.docId != docId || stage == Stage.BEGIN || stage == Stage.STOPPED || stage == Stage.COMPLETED) return Action.Ignore
        // With confirmedChunks 2 and waitingIndex 3, indexes 0 and 1 are ignored as duplicates, 2
        // and 3 are checked, and 4 fails.
        if (ack.chunkIndex in 0 until confirmedChunks) return Action.Ignore
        if (ack.chunkIndex !in 0..waitingIndex) {
            return fail("doc_chunk_index lastSent=$waitingIndex actual=${ack.chunkIndex}")
        }
        if (!ack.success || ack.errorCodeValue != 0) {
            return fail("doc_chunk index=${ack.chunkIndex} error=${ack.errorCodeValue}")
        }
        val expectedBytes = byteEnds[ack.chunkIndex + 1]
        // Counts are cumulative, so the response for index i must report i + 1 chunks and the byte
        // total byteEnds[i + 1].
        if (ack.receivedChunks != ack.chunkIndex + 1 || ack.receivedBytes != expectedBytes) {
            return fail(
                "doc_chunk_counts index=${ack.chunkIndex} receivedChunks=${ack.receivedChunks} " +
                    "receivedBytes=${ack.receivedBytes} expectedBytes=$expectedBytes"
            )
        }
        confirmedChunks = ack.receivedChunks
        confirmedBytes = ack.receivedBytes
        return Action.Progress
    }

    fun onFinish(ack: XyTeleprompter2.Tp2DocFinishResponse): Action {
        if (ack.docId != docId || stage != Stage.FINISH) return Action.Ignore
        if (!ack.success || ack.errorCodeValue != 0) return fail("doc_finish error=${ack.errorCodeValue}")
        stage = Stage.COMPLETED
        return Action.Completed
    }

    /**
     * Lets the caller cancel; from then on all callbacks return Ignore.
     */
    fun stop() {
        stage = Stage.STOPPED
    }

    private fun fail(reason: String): Action.Failed {
        stop()
        return Action.Failed(reason)
    }
}
