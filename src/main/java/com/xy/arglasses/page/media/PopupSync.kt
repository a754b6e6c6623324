/*
 * Centered popup, 80% of the screen wide, that shows media sync progress. It has two layouts: an
 * idle one with the close and sync buttons, and a syncing one with the progress view and the stop
 * button. Pressing sync switches to the syncing layout and calls the start listener. External code
 * then feeds progress through onHttpProgress, restoreProgressFromRemaining and onSyncEvent, and
 * reports failure through onSyncFailed; each posts its work to the view's queue. finishSync,
 * abortSyncAndDismiss and onSyncFailed set isFinished, after which posted updates are ignored.
 * Finishing or stopping may also stop the CC socket, depending on stopSocketOnFinish.
 */
package com.xy.arglasses.page.media

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat

import com.blankj.utilcode.util.ScreenUtils
import com.lib.xy.util.ToastUtil
import com.lxj.xpopup.core.CenterPopupView
import com.xy.arglasses.R
import com.xy.arglasses.device.bt.core.CC
import com.xy.arglasses.device.bt.util.Emsg

/**
 * 描述：同步弹窗
 */
@SuppressLint("ViewConstructor")
class PopupSync(
    context: Context,
    private var totalCount: Int
) : CenterPopupView(context) {

    /**
     * View references are looked up in onCreate and stay null before then, hence the safe calls
     * everywhere.
     */
    private var btnClose: AppCompatImageView? = null
    private var btnSync: TextView? = null
    private var btnStopSync: TextView? = null
    private var progressView: LinearLayoutCompat? = null
    private var tvCurrentCount: TextView? = null
    private var tvTotalCount: TextView? = null
    private var syncProgressBar: ProgressBar? = null

    private var currentCount: Int = 0
    /**
     * Latch set by finish, abort and failure. Posted blocks check it first, so late events cannot
     * reopen or re-dismiss the dialog.
     */
    private var isFinished: Boolean = false
    /**
     * Read by finishSync and abortSyncAndDismiss; false leaves the CC socket running when sync
     * ends or is stopped.
     */
    private var stopSocketOnFinish: Boolean = true

    /**
     * Kept so content set before creation is applied in onCreate.
     */
    private var contentText: CharSequence? = null

    private var onDismissListener: (() -> Unit)? = null
    private var onSyncStartListener: (() -> Unit)? = null
    private var onSyncCancelListener: (() -> Unit)? = null
    private var onSyncFinishListener: (() -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.popup_sync

    override fun getPopupWidth(): Int {
        return (ScreenUtils.getScreenWidth() * 0.8).toInt()
    }

    fun setContent(content: CharSequence?) {
        contentText = content
        // The safe call tolerates the view not existing yet; the stored contentText covers that
        // case.
        findViewById<TextView>(R.id.tv_content)?.text = content
    }

    fun setOnDismissListener(listener: (() -> Unit)?) {
        onDismissListener = listener
    }

    fun setOnSyncStartListener(listener: (() -> Unit)?) {
        onSyncStartListener = listener
    }

    fun setOnSyncCancelListener(listener: (() -> Unit)?) {
        onSyncCancelListener = listener
    }

    fun setOnSyncFinishListener(listener: (() -> Unit)?) {
        onSyncFinishListener = listener
    }

    fun setStopSocketOnFinish(stop: Boolean) {
        stopSocketOnFinish = stop
    }

    override fun onCreate() {
        super.onCreate()
        contentText?.let {
            findViewById<TextView>(R.id.tv_content)?.text = it
        }
        btnClose = findViewById(R.id.btnClose)
        btnSync = findViewById(R.id.btnSync)
        btnStopSync = findViewById(R.id.btnStopSync)
        progressView = findViewById(R.id.progressView)
        tvCurrentCount = findViewById(R.id.tvCurrentCount)
        syncProgressBar = findViewById(R.id.syncProgressBar)
        tvTotalCount = findViewById(R.id.tvTotalCount)

        btnClose?.setOnClickListener { dismiss() }

        // 停止同步
        btnStopSync?.setOnClickListener {
            abortSyncAndDismiss()
        }

        // 设置初始状态
        btnClose?.visibility = View.VISIBLE
        btnSync?.visibility = View.VISIBLE
        progressView?.visibility = View.GONE
        btnStopSync?.visibility = View.GONE
        // The idle layout shows only the total, as "/N".
        tvTotalCount?.text = "/$totalCount"

        // Resets the count and bar so that each press starts from zero before the start listener
        // runs.
        btnSync?.setOnClickListener {
            btnClose?.visibility = View.GONE
            btnSync?.visibility = View.GONE
            progressView?.visibility = View.VISIBLE
            btnStopSync?.visibility = View.VISIBLE

            isFinished = false
            currentCount = 0
            tvCurrentCount?.text = "0"
            tvTotalCount?.text = "/$totalCount"
            syncProgressBar?.max = 100
            syncProgressBar?.progress = 0

            onSyncStartListener?.invoke()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismissal path: the close button, finish, stop, failure and timeout.
        onDismissListener?.invoke()
    }

    /**
     * HTTP 逐文件下载进度更新（0..total）
     */
    fun onHttpProgress(completed: Int, total: Int) {
        // post queues the block on the view's message queue, so callers on other threads can
        // report progress.
        post {
            if (isFinished) return@post

            // A zero or negative total keeps the previous totalCount.
            if (total > 0) {
                totalCount = total
            }
            // The count is clamped while the bar uses integer percent. For example, completed=3
            // and total=31 shows 3 with the bar at 9. completed=5 and total=4 shows 4 with the bar
            // at 125, clamped to 100.
            currentCount = completed.coerceIn(0, totalCount.coerceAtLeast(0))

            // Switches to the syncing layout when updates arrive without the sync button having
            // been pressed.
            if (progressView?.visibility != View.VISIBLE) {
                btnSync?.visibility = View.GONE
                progressView?.visibility = View.VISIBLE
                btnStopSync?.visibility = View.VISIBLE
                btnClose?.visibility = View.GONE
            }

            tvCurrentCount?.text = currentCount.toString()
            tvTotalCount?.text = "/$totalCount"

            syncProgressBar?.max = 100
            syncProgressBar?.progress = if (total > 0) {
                (completed * 100 / total).coerceIn(0, 100)
            } else {
                0
            }
        }
    }

    fun onSyncFailed(message: String) {
        post {
            // Failure latches isFinished, toasts the message and calls the cancel listener; it
            // does not call stopSocket.
            if (isFinished) return@post
            isFinished = true
            ToastUtil.show(message)
            onSyncCancelListener?.invoke()
            dismiss()
        }
    }

    /**
     * 根据远程剩余文件数恢复进度显示
     * 例如：totalCount=31，remainingCount=0 → 显示 31/31=100%
     *       totalCount=31，remainingCount=28 → 显示 3/31
     */
    fun restoreProgressFromRemaining(remainingCount: Int) {
        post {
            if (isFinished) return@post

            // With totalCount 0 nothing changes. A remainingCount above the total clamps the count
            // to 0. The progress bar is only set if finishSync runs.
            if (totalCount > 0) {
                currentCount = (totalCount - remainingCount).coerceIn(0, totalCount)

                if (progressView?.visibility != View.VISIBLE) {
                    btnSync?.visibility = View.GONE
                    progressView?.visibility = View.VISIBLE
                    btnStopSync?.visibility = View.VISIBLE
                    btnClose?.visibility = View.GONE
                }

                tvCurrentCount?.text = "$currentCount"
                tvTotalCount?.text = "/$totalCount"

                if (currentCount >= totalCount) {
                    finishSync()
                }
            }
        }
    }

    fun onSyncEvent(msg: Emsg) {
        // Command codes not listed fall to else and are ignored.
        when (msg.cmd) {
            10002 -> {
                post {
                    if (isFinished) return@post
                    if (progressView?.visibility != View.VISIBLE) {
                        btnSync?.visibility = View.GONE
                        progressView?.visibility = View.VISIBLE
                        btnStopSync?.visibility = View.VISIBLE
                        btnClose?.visibility = View.GONE
                    }
                    syncProgressBar?.max = 100
                    // This code fills the bar to 100 without changing the count or finishing.
                    syncProgressBar?.progress = 100
                }
            }

            10003 -> {
                post {
                    if (isFinished) return@post
                    if (progressView?.visibility != View.VISIBLE) {
                        btnSync?.visibility = View.GONE
                        progressView?.visibility = View.VISIBLE
                        btnStopSync?.visibility = View.VISIBLE
                        btnClose?.visibility = View.GONE
                    }

                    syncProgressBar?.max = 100
                    // n1 is taken as a percent and clamped, so 150 shows 100 and -5 shows 0.
                    syncProgressBar?.progress = msg.n1.coerceIn(0, 100)
                }
            }

            10010 -> {
                // finishSync has its own isFinished guard, so a repeated event is harmless.
                post { finishSync() }
            }

            40002 -> {
                post {
                    if (isFinished) return@post
                    // The timeout is ignored once every file is counted (for example 31 of 31).
                    // With totalCount 0 it always cancels. This path does not set isFinished.
                    if (currentCount >= totalCount && totalCount >= 1) {
                        return@post
                    }
                    ToastUtil.show(context.getString(R.string.ble_connect_timeout))
                    onSyncCancelListener?.invoke()
                    dismiss()
                }
            }

            else -> return
        }
    }

    /**
     * 完成同步
     */
    private fun finishSync() {
        // Idempotent guard, since both restoreProgressFromRemaining and the 10010 event can reach
        // here.
        if (isFinished) return
        isFinished = true

        if (stopSocketOnFinish) {
            CC.getInstance().stopSocket()
        }

        // With a zero total the count text is left as is, but the bar still goes to 100.
        if (totalCount > 0) {
            currentCount = totalCount
            tvCurrentCount?.text = "$totalCount"
        }
        syncProgressBar?.max = 100
        syncProgressBar?.progress = 100

        ToastUtil.show(context.getString(R.string.media_sync_completed))

        onSyncFinishListener?.invoke()
        dismiss()
    }

    /**
     * 用户点击“停止同步”时：停止同步并关闭弹窗
     */
    private fun abortSyncAndDismiss() {
        if (isFinished) return
        isFinished = true

        // Disabled for the moment before dismissal; repeated taps are also stopped by the
        // isFinished check above.
        btnStopSync?.isEnabled = false
        // Only the stop path clears mbAskFile on the CC singleton; finishSync leaves it unchanged.
        CC.getInstance().mbAskFile = false
        if (stopSocketOnFinish) {
            CC.getInstance().stopSocket()
        }

        onSyncCancelListener?.invoke()
        dismiss()
    }
}
