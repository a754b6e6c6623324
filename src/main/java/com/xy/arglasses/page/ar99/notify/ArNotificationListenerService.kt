/*
 * Forwards system notifications to the glasses. Each posted notification is dropped if it comes
 * from this app, from a package with no APP_ID, is a group summary or has no text. Otherwise its
 * title and body are clipped to UTF-8 byte limits and debounced per package, then the send is
 * queued on one background thread, which checks the BLE link before calling SendManager.
 * sendExecutor is guarded by executorLock and set to null in onDestroy. The debounce map lives in
 * the companion and is shared by every instance.
 */
package com.xy.arglasses.page.ar99.notify

import android.app.Notification
import android.os.Bundle
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log
import com.xy.arglasses.device.bt.core.CC
import com.xy.ksdk.api.cmd.SendManager
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

/**
 * 将系统通知转发给眼镜：[SendManager.sendSetDisplayNotifyMessage]（`APP_ID`、标题/正文）。
 *
 * - 未 [CC.mbBleConnected] 时不发送（减轻断链时的无效包）。
 * - 标题/正文按 UTF-8 字节数上限截断，避免单包过长。
 * - 分组摘要通知不转发；为收到 [onNotificationPosted] 请在系统里开启本应用「通知读取权限」。
 * - 仅转发 [DisplayNotifyAppId] 白名单包名。
 */
class ArNotificationListenerService : NotificationListenerService() {

    /**
     * A single worker thread runs the sends one at a time, in posting order, and keeps them off
     * the listener callback thread. It is null once onDestroy has run.
     */
    private var sendExecutor: ExecutorService? = Executors.newSingleThreadExecutor()

    /**
     * Lets executeSend and onDestroy never touch sendExecutor at the same time, so a send is not
     * submitted while the executor is being shut down.
     */
    private val executorLock = Any()

    override fun onDestroy() {
        // shutdown lets queued sends finish but accepts no new ones, and setting the field to null
        // makes executeSend drop any later post.
        synchronized(executorLock) {
            sendExecutor?.shutdown()
            sendExecutor = null
        }
        super.onDestroy()
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        Log.d(TAG, "onListenerConnected")
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)
        sbn ?: return
        val pkg = sbn.packageName ?: return
        if (pkg == applicationContext.packageName) {
            // 忽略本应用自己的通知
            return
        }
        // A null result means the package is not mapped, so the notification is dropped before any
        // text is read.
        val appId = DisplayNotifyAppId.resolve(pkg) ?: return
        val notification = sbn.notification
        // A group summary stands for its child notifications, so skipping it keeps the same
        // content from being forwarded twice.
        if ((notification.flags and Notification.FLAG_GROUP_SUMMARY) != 0) {
            return
        }

        val (titleRaw, bodyRaw) = extractTitleAndBody(notification)
        if (titleRaw.isNullOrEmpty() && bodyRaw.isNullOrEmpty()) {
            return
        }

        val title = utf8Clip(titleRaw.orEmpty(), MAX_TITLE_UTF8_BYTES)
        val body = utf8Clip(bodyRaw.orEmpty(), MAX_BODY_UTF8_BYTES)

        // The debounce runs after all filtering, so a notification that was dropped earlier does
        // not use up its package's window.
        if (!shouldSend(pkg)) {
            return
        }

        executeSend(pkg) {
            try {
                // The link state is read on the worker thread when the send runs, not when the
                // notification was posted, so a send that was queued before a disconnect is still
                // skipped.
                if (!CC.getInstance().mbBleConnected) {
                    Log.v(TAG, "skip notify forward: BLE disconnected pkg=$pkg")
                    return@executeSend
                }
                val seq = SendManager.getInstance().sendSetDisplayNotifyMessage(appId, title, body)
                val appHex = appId.toString(16)
                // A sequence of 0 only picks the log level; nothing is retried.
                if (seq == 0) {
                    Log.w(TAG, "sendSetDisplayNotifyMessage returned 0 pkg=$pkg appId=0x$appHex")
                } else {
                    Log.d(TAG, "forward notify pkg=$pkg appId=0x$appHex seq=$seq")
                }
            } catch (e: Exception) {
                Log.e(TAG, "forward notify failed pkg=$pkg", e)
            }
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        super.onNotificationRemoved(sbn)
        // 先不考虑同步删除
    }

    private fun extractTitleAndBody(n: Notification): Pair<String?, String?> {
        val extras: Bundle = n.extras ?: return null to null
        // A blank title becomes null, so the empty check at the caller treats it as missing.
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        var body = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()?.trim()
        // The body falls back from EXTRA_TEXT to EXTRA_BIG_TEXT to EXTRA_SUMMARY_TEXT, trimming
        // each and moving on only while the result is null or empty.
        if (body.isNullOrEmpty()) {
            body = extras.getCharSequence(Notification.EXTRA_BIG_TEXT)?.toString()?.trim()
        }
        if (body.isNullOrEmpty()) {
            body = extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT)?.toString()?.trim()
        }
        return title to body
    }

    /** 按 UTF-8 字节数截断，取不超过上限的最长前缀。 */
    private fun utf8Clip(s: String, maxBytes: Int): String {
        if (s.isEmpty() || maxBytes <= 0) return ""
        if (s.toByteArray(StandardCharsets.UTF_8).size <= maxBytes) return s
        // Shrinks the prefix one char at a time from the full length and re-encodes it at each
        // step. Example with a limit of 5: "你好ab" is 8 bytes, "你好a" is 7, "你好" is 6, and "你" is 3,
        // which fits and is returned.
        var hi = s.length
        while (hi > 0) {
            val sub = s.substring(0, hi)
            if (sub.toByteArray(StandardCharsets.UTF_8).size <= maxBytes) {
                return sub
            }
            hi--
        }
        return ""
    }

    private fun shouldSend(packageName: String): Boolean {
        val now = System.currentTimeMillis()
        synchronized(debounceLock) {
            // A package seen for the first time defaults to 0, so its first post always passes. A
            // second post within 400 ms is dropped, not delayed.
            val last = lastPostedAtMs[packageName] ?: 0L
            if (now - last < DEBOUNCE_MS) return false
            lastPostedAtMs[packageName] = now
        }
        return true
    }

    private fun executeSend(packageName: String, task: () -> Unit) {
        synchronized(executorLock) {
            val ex = sendExecutor ?: run {
                Log.v(TAG, "skip notify forward: service destroyed pkg=$packageName")
                return
            }
            if (ex.isShutdown || ex.isTerminated) {
                Log.v(TAG, "skip notify forward: service destroyed pkg=$packageName")
                return
            }
            try {
                ex.execute { task() }
            } catch (e: RejectedExecutionException) {
                Log.w(TAG, "skip notify forward: executor rejected pkg=$packageName", e)
            }
        }
    }

    companion object {
        private const val TAG = "ArNotifyListener"

        /** 同一包名在窗口期内最多转发一条，减轻风暴。 */
        private const val DEBOUNCE_MS = 400L

        /** 标题 UTF-8 上限（字节）。 */
        private const val MAX_TITLE_UTF8_BYTES = 48

        /** 正文 UTF-8 上限（字节）。 */
        private const val MAX_BODY_UTF8_BYTES = 116

        /** BLE ATT MTU 上限。 */
        private const val BLE_ATT_MTU_MAX = 247

        /** ATT 写入负载上限（MTU 减去 3 字节头）。 */
        private const val ATT_WRITE_PAYLOAD_MAX = BLE_ATT_MTU_MAX - 3

        private const val NOTIFY_FRAME_OVERHEAD_BYTES = 80

        /**
         * Held in the companion, so the debounce state outlives any one service instance and is
         * shared by all of them.
         */
        private val debounceLock = Any()
        private val lastPostedAtMs = mutableMapOf<String, Long>()
    }
}
