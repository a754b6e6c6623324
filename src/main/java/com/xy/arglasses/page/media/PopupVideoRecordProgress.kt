/*
 * A full-screen centered popup that shows recording time as a seconds label, a hint and a ring.
 * onCreate looks up the views and wires the close button. showInitial and update hand their work
 * to View.post, so it runs on the UI thread. update keeps the last reading and an inferred
 * counting direction across calls, turns them into remaining seconds and ring progress, and
 * dismisses the popup once time runs out.
 */
package com.xy.arglasses.page.media

import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.xy.arglasses.R
import com.xy.arglasses.common.view.RingProgressView

/**
 * 录像进度弹框（居中）
 * - 顶部：录像秒数（初始显示总时长）
 * - 底部：录像中提示文案
 * - 中间：环形进度条
 * - 右上角：关闭按钮
 */
class PopupVideoRecordProgress(context: Context) : CenterPopupView(context) {

    private var ringView: com.xy.arglasses.common.view.RingProgressView? = null
    private var tvSeconds: TextView? = null
    private var tvHint: TextView? = null
    private var onCloseListener: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    /**
     * Both values last for the life of this instance, so a reused popup keeps the direction
     * decided during an earlier recording.
     */
    private var lastCurrent: Int? = null
    private var isCountDown: Boolean? = null

    /**
     * Scaling by 1.0 keeps the full screen size, so the popup covers the whole screen.
     */
    override fun getPopupWidth(): Int = (ScreenUtils.getScreenWidth() * 1.0).toInt()
    override fun getPopupHeight(): Int = (ScreenUtils.getScreenHeight() * 1.0).toInt()

    override fun getImplLayoutId(): Int = R.layout.popup_video_record_progress

    fun setOnDismissListener(listener: (() -> Unit)?) {
        onDismissListener = listener
    }

    fun setOnCloseListener(listener: (() -> Unit)?) {
        onCloseListener = listener
    }

    /**
     * 初始显示（默认显示总时长）
     */
    fun showInitial(totalSeconds: Int) {
        post {
            tvSeconds?.text = context.getString(R.string.video_record_seconds, totalSeconds)
            tvHint?.setText(R.string.video_recording)
            ringView?.setProgress(0f)
        }
    }

    /**
     * 最小更新接口：仅需要“总时长”和“当前秒数”
     * @param totalSeconds 总时长（用于计算进度条）
     * @param currentSeconds 当前秒数（递增或递减均可，方向由前后两次数值判断）
     */
    fun update(totalSeconds: Int, currentSeconds: Int) {
        post {
            val total = totalSeconds.coerceAtLeast(0)
            val current = currentSeconds.coerceAtLeast(0)

            // Direction is fixed by the first change between two updates and never reset. Equal
            // values leave it undecided, and undecided shows the larger of the two readings.
            if (lastCurrent != null && isCountDown == null) {
                if (current < lastCurrent!!) isCountDown = true
                else if (current > lastCurrent!!) isCountDown = false
            }
            lastCurrent = current
            val isDownward = isCountDown == true

            // Example with total 10: a first reading of 3 leaves direction undecided and shows
            // max(3, 7) = 7. A next reading of 4 fixes counting up and shows 10 - 4 = 6. Had that
            // reading been 2, counting down would be fixed and 2 would be shown.
            val remaining = if (total <= 0) 0 else {
                if (isCountDown == null) {
                    maxOf(current, total - current).coerceIn(0, total)
                } else if (isDownward) {
                    current.coerceAtMost(total)
                } else {
                    (total - current).coerceIn(0, total)
                }
            }

            // 外层统计进度：已用时间占比
            val statsProgress = (if (total <= 0) {
                0f
            } else {
                (total - remaining).toFloat() / total.toFloat()
            }).coerceIn(0f, 1f)

            tvSeconds?.text = context.getString(R.string.video_record_seconds, remaining)
            tvHint?.setText(R.string.video_recording)
            ringView?.setProgress(statsProgress)

            // A total of 0 never dismisses the popup; it just shows 0 seconds and an empty ring.
            if (total > 0 && remaining <= 0) {
                dismiss()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        ringView = findViewById(R.id.ringView)
        tvSeconds = findViewById(R.id.tvSeconds)
        tvHint = findViewById(R.id.tvHint)
        findViewById<AppCompatImageView>(R.id.btnClose).setOnClickListener {
            onCloseListener?.invoke()
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        onDismissListener?.invoke()
    }

}
