/*
 * Sends a teleprompter script to the glasses as a TP2 document in several steps. startDocument
 * splits the UTF-8 text into chunks sized to the Bluetooth write limit, sums the bytes into a
 * checksum, shows a progress popup and submits BEGIN. handleResponse and handleWriteResult pass
 * glasses replies and write results to a TeleprompterChunkTransfer session, and applyAction
 * carries out the action the session returns: send a chunk, wait and send the next one, send
 * FINISH, complete or fail. All timers share one main-looper Handler, and a single timeout
 * runnable is re-armed at each step. On a failure or a user cancel, the session stops, queued
 * writes are cleared, a cancel goes to the glasses and the Activity finishes.
 */
package com.xy.arglasses.page.ar99.activity.controller

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.google.protobuf.MessageLite
import com.lxj.xpopup.XPopup
import com.tencent.bugly.library.Bugly
import com.xy.arglasses.App
import com.xy.arglasses.R
import com.xy.ksdk.api.cmd.SendManager
import com.xy.ksdk.protos.XyTeleprompter2
import java.util.concurrent.atomic.AtomicInteger

/**
 * 提词跟随传输控制器，负责将提词文档分片传输到眼镜。
 */
internal class FollowTeleprompterTransferController(private val activity: Activity) {
    companion object {
        private const val TAG = "TeleprompterPlayV2"
        /**
         * Shared by every controller instance, so document ids are unique within the process and
         * start at 1. Id 0 therefore means no document has been started.
         */
        private val NEXT_DOC_ID = AtomicInteger(1)
        private const val TP2_DEFAULT_DOC_VERSION = 0
        private const val TP2_CHUNK_BYTES = 450
        private const val CHUNK_DELAY_MS = 8L
        /**
         * Subtracted from the Bluetooth write limit to leave room for the frame around each
         * chunk's text.
         */
        private const val PROTOCOL_RESERVE_BYTES = 48
        private const val TRANSFER_POPUP_DISMISS_DELAY_MS = 500L
        private const val RESPONSE_TIMEOUT_MS = 10_000L
        private const val FINISH_ACK_TIMEOUT_MS = 30_000L
    }

    private val handler = Handler(Looper.getMainLooper())
    private var session: TeleprompterChunkTransfer? = null
    private var transferPopup: TeleprompterTransferProgressPopup? = null
    /**
     * cancelledByUser, beginSubmitted and failureShown are reset by startDocument. They decide
     * whether a cancel is sent to the glasses and whether a failure toast is shown.
     */
    private var cancelledByUser = false
    private var beginSubmitted = false
    private var failureShown = false
    var isCompleted: Boolean = false
        private set

    private var currentDocId: Int = 0
    private var currentDocVersion: Int = TP2_DEFAULT_DOC_VERSION
    private var pendingChunks: List<ByteArray> = emptyList()
    private var pendingChecksum: Int = 0
    private var totalBytes: Int = 0
    private var chunkBytes: Int = TP2_CHUNK_BYTES

    /**
     * Posted with a CHUNK_DELAY_MS delay after a ScheduleNext action. It asks the session for the
     * action that follows the pause and does nothing if no session exists.
     */
    private val sendNextChunk = Runnable {
        val transfer = session ?: return@Runnable
        applyAction(transfer.onDelayElapsed())
    }

    /** 检查给定 docId 是否属于当前传输中的文档。 */
    fun isCurrentDocument(docId: Int): Boolean {
        return currentDocId != 0 && currentDocId == docId
    }

    /**
     * 单次传输的超时监护。BEGIN/CHUNK 沿用短超时；FINISH 单独使用 30 秒超时。
     */
    private val transferTimeout = Runnable {
        val transfer = session ?: return@Runnable
        // A timeout that fires after the session is already COMPLETED or STOPPED is ignored, so a
        // finished transfer is never reported as failed.
        if (transfer.stage == TeleprompterChunkTransfer.Stage.COMPLETED
            || transfer.stage == TeleprompterChunkTransfer.Stage.STOPPED
        ) {
            return@Runnable
        }
        val stage = transfer.stage
        val waitingIndex = transfer.waitingIndex
        handleFailed("transfer_timeout stage=$stage index=$waitingIndex")
    }

    /** 登记或刷新一次性传输超时，同时复用同一个 Runnable 以便跨阶段替换。 */
    private fun armTransferTimeout(timeoutMs: Long = RESPONSE_TIMEOUT_MS) {
        handler.removeCallbacks(transferTimeout)
        handler.postDelayed(transferTimeout, timeoutMs)
    }

    /**
     * 作为帧分片传输提词文档到眼镜。
     *
     * @param script 完整文档文本。
     * @param docName 文档来源名称。
     */
    fun startDocument(script: String, docName: String) {
        handler.removeCallbacksAndMessages(null)
        session?.stop()

        val bytes = script.toByteArray(Charsets.UTF_8)
        val writeLimit = App.bleService?.bluetooth?.maxWritePayloadBytes ?: 0
        // Example: a write limit of 247 gives min(450, 199) = 199 bytes. An unknown limit (0)
        // gives 200. A limit of 40 gives -8, which fails below as mtu_too_small.
        chunkBytes = minOf(TP2_CHUNK_BYTES, if (writeLimit > 0) writeLimit - PROTOCOL_RESERVE_BYTES else 200)
        currentDocId = NEXT_DOC_ID.getAndIncrement()
        // The version counts up per instance, so the first document this controller sends has
        // version 1.
        currentDocVersion += 1
        totalBytes = bytes.size

        // Chunks are built only when 4 bytes fit, because one UTF-8 code point can take 4 bytes.
        pendingChunks = if (chunkBytes >= 4) buildChunks(script) else emptyList()
        session = TeleprompterChunkTransfer(
            docId = currentDocId,
            chunkSizes = pendingChunks.map { it.size },
        )
        // Example: the bytes 0x41 and 0xFF give 65 + 255 = 320. The 0x7FFFFFFF mask keeps the sum
        // non-negative if it overflows.
        pendingChecksum = bytes.fold(0) { acc, byte ->
            (acc + (byte.toInt() and 0xFF)) and 0x7FFFFFFF
        }
        cancelledByUser = false
        failureShown = false
        isCompleted = false
        beginSubmitted = false

        if (chunkBytes < 4) {
            handleFailed("mtu_too_small writeLimit=$writeLimit")
            return
        }

        showLoadingPopup()
        // The timeout is armed before BEGIN is sent, so a missing reply fails the transfer after
        // RESPONSE_TIMEOUT_MS.
        armTransferTimeout()
        val submitted = SendManager.getInstance().sendTp2DocBegin(
            currentDocId,
            currentDocVersion,
            bytes.size,
            pendingChunks.size,
            XyTeleprompter2.Tp2ContentEncoding.TP2_CONTENT_ENCODING_UTF8,
            docName,
        )
        // A result of 0 means the submit did not go out. beginSubmitted later decides whether
        // handleFailed also sends a cancel to the glasses.
        beginSubmitted = submitted != 0
        if (!beginSubmitted) {
            handleFailed("submit_doc_begin")
        }
    }

    /**
     * 将关联后的 TP2 响应转发到下一次传输动作。
     *
     * @param response 来自眼镜的 TP2 protobuf 响应。
     */
    fun handleResponse(response: MessageLite) {
        val transfer = session ?: return
        // A cancel reply only counts when it matches the current document and the user pressed
        // cancel. Otherwise it is dropped without reaching the session.
        if (response is XyTeleprompter2.Tp2DocCancelResponse) {
            if (response.docId == currentDocId && cancelledByUser) {
                handleDocCancelResp()
            }
            return
        }
        val action = when (response) {
            is XyTeleprompter2.Tp2DocBeginResponse -> transfer.onBegin(response)
            is XyTeleprompter2.Tp2DocChunkResponse -> transfer.onChunk(response)
            is XyTeleprompter2.Tp2DocFinishResponse -> transfer.onFinish(response)
            else -> return
        }
        if (action != TeleprompterChunkTransfer.Action.Ignore) {
            applyAction(action)
        }
    }

    /**
     * 将写入结果转发到下一次传输动作。
     *
     * @param cmd 命令 ID。
     * @param docId 内部文档上下文 ID。
     * @param chunkIndex 分片索引。
     * @param status 底层写入状态。
     */
    fun handleWriteResult(cmd: Int, docId: Int, chunkIndex: Int, status: Int) {
        val transfer = session ?: return
        applyAction(transfer.onWriteResult(docId, cmd, chunkIndex, status))
    }

    /**
     * 执行传输状态机选择的下一个动作。
     */
    private fun applyAction(action: TeleprompterChunkTransfer.Action) {
        // Ignore and Progress return before the timeout is removed, so the running timeout keeps
        // going.
        if (action == TeleprompterChunkTransfer.Action.Ignore ||
            action == TeleprompterChunkTransfer.Action.Progress
        ) return
        // 任意阶段收到有效响应/写结果后，默认关闭超时；需要继续等待的分支会再次 armTransferTimeout
        handler.removeCallbacks(transferTimeout)
        when (action) {
            is TeleprompterChunkTransfer.Action.SendChunk -> {
                val chunk = pendingChunks[action.index]
                // The timeout is armed before the chunk is sent, so the reply for each chunk must
                // arrive within RESPONSE_TIMEOUT_MS.
                armTransferTimeout()
                if (SendManager.getInstance().sendTp2DocChunk(
                        currentDocId,
                        action.index,
                        chunk.size,
                        chunk,
                    ) == 0
                ) {
                    handleFailed("submit_doc_chunk index=${action.index}")
                    return
                }
            }
            TeleprompterChunkTransfer.Action.SendFinish -> {
                // FINISH 使用更长的确认超时
                armTransferTimeout(FINISH_ACK_TIMEOUT_MS)
                if (SendManager.getInstance().sendTp2DocFinish(
                        currentDocId,
                        pendingChunks.size,
                        pendingChecksum,
                    ) == 0
                ) {
                    handleFailed("submit_doc_finish")
                    return
                }
            }
            TeleprompterChunkTransfer.Action.ScheduleNext -> {
                // 间隔 CHUNK_DELAY_MS 后发送下一分片
                handler.removeCallbacks(sendNextChunk)
                handler.postDelayed(sendNextChunk, CHUNK_DELAY_MS)
            }
            TeleprompterChunkTransfer.Action.Completed -> {
                // The timeout was already removed above, and no step re-arms it, so it cannot fire
                // after completion.
                isCompleted = true
                // 延迟关闭进度弹窗
                handler.postDelayed({ dismissPopup() }, TRANSFER_POPUP_DISMISS_DELAY_MS)
            }
            is TeleprompterChunkTransfer.Action.Failed -> handleFailed(action.reason)
            TeleprompterChunkTransfer.Action.Ignore,
            TeleprompterChunkTransfer.Action.Progress -> Unit
        }
    }

    /** 处理眼镜对显式用户取消命令的确认。 */
    fun handleDocCancelResp() {
        // The popup closes even when no cancel was requested. The toast and finish happen only
        // after a user cancel.
        dismissPopup()
        if (!cancelledByUser) return
        Toast.makeText(activity, activity.getString(R.string.teleprompter_transfer_cancelled), Toast.LENGTH_SHORT).show()
        cancelledByUser = false
        activity.finish()
    }

    /**
     * 关闭进度弹窗。
     */
    fun dismissPopup() {
        transferPopup?.dismissSafe()
        transferPopup = null
    }

    /**
     * 移除待调度循环、停止传输并清理进度弹窗。
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
        session?.stop()
        dismissPopup()
    }

    /**
     * 将提词文本编码成 UTF-8 字节分片，且不拆分 Unicode 字符。
     */
    private fun buildChunks(script: String): List<ByteArray> {
        val chunks = ArrayList<ByteArray>()
        var start = 0
        // Counting is in code points. Each pass takes the longest slice starting at start that
        // fits in chunkBytes and then moves start past that slice's code points.
        val end = TeleprompterTextUtils.totalCodePoints(script)
        while (start < end) {
            val content = TeleprompterTextUtils.substringFromCodePointUtf8ByteLimit(script, start, chunkBytes)
            // An empty slice ends the loop, so start must move forward on every pass and the loop
            // cannot run forever.
            if (content.isEmpty()) break
            chunks.add(content.toByteArray(Charsets.UTF_8))
            start += TeleprompterTextUtils.totalCodePoints(content)
        }
        return chunks
    }

    /**
     * toasts 失败原因、停止循环并结束同步上传 Activity。
     */
    private fun handleFailed(reason: String) {
        dismissPopup()
        // Only the first failure stops the transfer, reports it and toasts. Later calls just close
        // the popup and log.
        if (failureShown) {
            Log.w(TAG, "TP2 transfer failed again, toast suppressed: reason=$reason")
            return
        }
        failureShown = true
        // This clears every pending callback on the handler, including the next chunk send, the
        // timeout and a delayed popup dismiss.
        handler.removeCallbacksAndMessages(null)
        session?.stop()
        App.bleService?.bluetooth?.clearPendingTp2TransferQueue()
        // Cancel on the glasses only once BEGIN was submitted.
        if (beginSubmitted) {
            SendManager.getInstance().sendTp2DocCancel(currentDocId)
        }
        Log.w(TAG, "TP2 transfer failed: reason=$reason")
        // If the crash report throws, the error is only logged, so the toast and finish still run.
        runCatching {
            Bugly.handleCatchException(
                Thread.currentThread(),
                IllegalStateException("TP2 transfer failed: reason=$reason"),
                "docId=$currentDocId version=$currentDocVersion totalBytes=$totalBytes totalChunks=${pendingChunks.size}",
                null,
            )
        }.onFailure {
            Log.w(TAG, "Failed to report TP2 transfer failure to Bugly", it)
        }
        Toast.makeText(activity, activity.getString(R.string.teleprompter_transfer_failed) + reason, Toast.LENGTH_SHORT).show()
        activity.finish()
    }

    /**
     * 创建同步上传活动的进度弹窗。
     */
    private fun showLoadingPopup() {
        // A second call while a popup is shown does nothing, so at most one progress popup exists.
        if (transferPopup != null) return
        val popup = TeleprompterTransferProgressPopup(activity)
        popup.onCancelClick = {
            cancelledByUser = true
            handler.removeCallbacksAndMessages(null)
            session?.stop()
            App.bleService?.bluetooth?.clearPendingTp2AllQueue()
            SendManager.getInstance().sendTp2DocCancel(currentDocId)
            dismissPopup()
            activity.finish()
        }
        popup.onPopupDismissListener = {
            if (transferPopup === popup) transferPopup = null
        }
        transferPopup = popup
        // Touching outside and pressing back cannot close the popup, so only its cancel button or
        // code can dismiss it.
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .isDestroyOnDismiss(true)
            .asCustom(popup)
            .show()
    }

}
