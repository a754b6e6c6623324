/*
 * A centered popup that shows one of three states in the same layout. The confirm state shows an
 * upgrade button. The download state shows a progress bar and text. The retry state shows an error
 * message and reuses the same button for retrying. The public setters and update set three flags:
 * pendingConfirmMode, downloadStarted and retryModeUi. applyUiMode reads these flags to pick the
 * visible views, in the order retry, then download, then confirm, then a default progress view.
 * Values set before onCreate are kept in fields and applied again once onCreate finds the views.
 */
package com.xy.arglasses.page.xy.update

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.xy.arglasses.R

/**
 * 更新（C100）下载进度：可配置关闭按钮、升级信息与操作按钮。
 */
class PopupAppUpdateProgress(context: Context) : CenterPopupView(context) {

    /**
     * These stay null until onCreate finds them, so earlier setter calls only change fields. The
     * ?. calls make the view updates no-ops until then.
     */
    private var imgClose: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvVersion: TextView? = null
    private var tvChangelogHeader: TextView? = null
    private var tvChangelog: TextView? = null
    private var progressBar: ProgressBar? = null
    private var progressText: TextView? = null
    private var btnGoUpgrade: TextView? = null

    /** 进度更新标记（下载中） */
    private var downloadStarted = false

    /** 待确认升级 */
    private var pendingConfirmMode = false
    /**
     * One-shot: the button handler clears it before calling it, so later taps do nothing until a
     * new listener is set.
     */
    private var onGoUpgradeClick: (() -> Unit)? = null
    private var confirmButtonLabel: CharSequence? = null
    private var pendingVersionLine: String? = null
    private var pendingChangelog: CharSequence? = null

    /** 是否允许用户手动关闭（下载中一般为 false） */
    private var userDismissAllowed = true

    /** 点击升级后是否立即关闭弹窗（仅关闭本弹窗，不关闭父级） */
    private var dismissOnGoUpgradeOnly = false

    /**
     * 强制更新：为 true 时不显示关闭按钮、不允许点关闭区关闭，
     * 即使 [setUserDismissAllowed] 为 true。
     */
    private var forceUpdateDismissLocked = false

    var onCloseClickListener: (() -> Unit)? = null
    var onPopupDismissListener: (() -> Unit)? = null

    /**
     * When true, this wins over every other state in applyUiMode. Only setPendingConfirmMode(true)
     * and update clear it.
     */
    private var retryModeUi = false
    private var onRetryClick: (() -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_app_update_progress

    /**
     * For example, a 1080 px wide screen gives 928 px (928.8 truncated).
     */
    override fun getPopupWidth(): Int = (ScreenUtils.getScreenWidth() * 0.86f).toInt()

    override fun onCreate() {
        super.onCreate()
        imgClose = findViewById(R.id.imgClose)
        tvTitle = findViewById(R.id.tvTitle)
        tvVersion = findViewById(R.id.tvVersion)
        tvChangelogHeader = findViewById(R.id.tvChangelogHeader)
        tvChangelog = findViewById(R.id.tvChangelog)
        progressBar = findViewById(R.id.pbProgress)
        progressText = findViewById(R.id.tvProgressText)
        btnGoUpgrade = findViewById(R.id.btnGoUpgrade)

        applyCloseButtonVisibility()
        imgClose?.setOnClickListener {
            // Both flags are checked again at tap time, so closing stays blocked even if the icon
            // is still on screen.
            if (userDismissAllowed && !forceUpdateDismissLocked) {
                onCloseClickListener?.invoke()
                dismiss()
            }
        }
        btnGoUpgrade?.setOnClickListener {
            if (retryModeUi) {
                // In retry mode a tap only runs the retry callback and never reaches the upgrade
                // path. The callback is kept, so each tap retries again.
                onRetryClick?.invoke() ?: return@setOnClickListener
                return@setOnClickListener
            }
            val listener = onGoUpgradeClick ?: return@setOnClickListener
            // Clearing before the call stops a double tap from starting the upgrade twice.
            onGoUpgradeClick = null
            if (dismissOnGoUpgradeOnly) {
                // The popup is dismissed first and the listener runs on a later message, so this
                // popup never switches to its download view.
                dismiss()
                post { listener() }
                return@setOnClickListener
            }
            // The view switches to download mode before the listener runs, so the progress bar
            // already shows when the first update arrives.
            pendingConfirmMode = false
            downloadStarted = true
            applyUiMode()
            listener()
        }

        // Re-applies any metadata, label and state set before the views existed.
        applyPendingOrDefaultMeta()
        applyConfirmButtonLabel()
        applyUiMode()
    }

    /**
     * @param versionLine 版本副标题（如 "SN1.0.0"），空则显示占位「—」
     * @param changelog 更新说明正文；传 null 显示默认文案
     */
    fun setFirmwareMeta(versionLine: String, changelog: CharSequence? = null) {
        pendingVersionLine = versionLine
        pendingChangelog = changelog
        applyPendingOrDefaultMeta()
    }

    /**
     * @param allowed true：显示关闭按钮；false：隐藏关闭按钮
     */
    fun setUserDismissAllowed(allowed: Boolean) {
        userDismissAllowed = allowed
        applyCloseButtonVisibility()
    }

    /** 为 true 时，点「确定升级」后立即 dismiss，再回调升级监听；不关闭父级 */
    fun setDismissOnGoUpgradeOnly(enabled: Boolean) {
        dismissOnGoUpgradeOnly = enabled
    }

    /**
     * 强制更新链路：true 表示禁止用户通过关闭按钮关闭。
     */
    fun setForceUpdateDismissLocked(locked: Boolean) {
        forceUpdateDismissLocked = locked
        applyCloseButtonVisibility()
    }

    /**
     * Both conditions must hold: allowed=true with locked=true still hides the icon.
     */
    private fun applyCloseButtonVisibility() {
        val visible = userDismissAllowed && !forceUpdateDismissLocked
        imgClose?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * @param enabled true：显示「确定升级」，隐藏进度条；点击后进入下载 UI
     */
    fun setPendingConfirmMode(enabled: Boolean) {
        pendingConfirmMode = enabled
        // Entering confirm mode clears the download and retry state. Otherwise those flags would
        // win in applyUiMode and the confirm button would never show.
        if (enabled) {
            downloadStarted = false
            retryModeUi = false
            onRetryClick = null
        }
        applyUiMode()
    }

    fun setOnGoUpgradeClick(listener: (() -> Unit)?) {
        onGoUpgradeClick = listener
        // The confirm branch needs a non-null listener, so the state is chosen again here.
        applyUiMode()
    }

    /** 确认升级按钮文案；null 表示使用默认文案 */
    fun setConfirmButtonText(text: CharSequence?) {
        confirmButtonLabel = text
        applyConfirmButtonLabel()
    }

    /** 隐藏进度条，显示错误说明与重试按钮 */
    fun showRetryUi(message: CharSequence, buttonText: CharSequence, onRetry: () -> Unit) {
        retryModeUi = true
        onRetryClick = onRetry
        pendingConfirmMode = false
        downloadStarted = false
        onGoUpgradeClick = null
        // This allows closing again, but forceUpdateDismissLocked still hides the icon and blocks
        // the tap.
        userDismissAllowed = true
        applyCloseButtonVisibility()
        // Posted, so it runs after any applyUiMode or update blocks already queued and its text
        // wins.
        post {
            progressBar?.visibility = View.GONE
            progressText?.visibility = View.VISIBLE
            progressText?.text = message
            btnGoUpgrade?.text = buttonText
            btnGoUpgrade?.visibility = View.VISIBLE
        }
    }

    private fun applyConfirmButtonLabel() {
        val label = confirmButtonLabel ?: context.getString(R.string.c100_ota_popup_btn_upgrade)
        btnGoUpgrade?.text = label
    }

    private fun applyPendingOrDefaultMeta() {
        // A null or blank version becomes an em dash before formatting.
        tvVersion?.text = formatVersionLines(pendingVersionLine?.takeIf { it.isNotBlank() } ?: "\u2014")
        val cl = pendingChangelog
        // A null changelog uses the default string, while a blank one shows an em dash.
        tvChangelog?.text = when {
            cl == null -> context.getString(R.string.c100_ota_changelog_default)
            cl.isBlank() -> "\u2014"
            else -> cl
        }
    }

    /**
     * 版本号勿在一行内拼接：按行拆分；识别 `通道 版本号` 继续用本地化模板。
     */
    private fun formatVersionLines(raw: String): String {
        // For example, "APP 1.2.0\n \nBES 3.4" yields the lines "APP 1.2.0" and "BES 3.4", and
        // each is formatted with the channel template. Lines that mention 版本 or "version" are kept
        // as they are.
        val lines = raw.lineSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toList()
        if (lines.isEmpty()) return "\u2014"
        val channelLabels = setOf("App", "APP", "BES", "MTK", "ATS")
        return lines.joinToString("\n") { line ->
            if (line == "\u2014") return@joinToString line
            if (line.contains("版本") || line.contains("version", ignoreCase = true)) {
                return@joinToString line
            }
            // limit=2 keeps everything after the first whitespace run as the version: "MTK 1.0
            // beta" gives ch "MTK" and ver "1.0 beta". "Firmware" has no second part, so it uses
            // the generic template.
            val parts = line.split(Regex("\\s+"), limit = 2)
            val ch = parts.getOrNull(0).orEmpty()
            val ver = parts.getOrNull(1).orEmpty().trim()
            if (ch in channelLabels && ver.isNotEmpty()) {
                context.getString(R.string.c100_ota_popup_channel_version_fmt, ch, ver)
            } else {
                context.getString(R.string.c100_ota_popup_generic_version_fmt, line)
            }
        }
    }

    /**
     * Posted, so it runs after the views exist and in order with the other queued changes.
     */
    private fun applyUiMode() {
        post {
            when {
                retryModeUi -> {
                    progressBar?.visibility = View.GONE
                    progressText?.visibility = View.VISIBLE
                    btnGoUpgrade?.visibility = View.VISIBLE
                }

                downloadStarted -> {
                    btnGoUpgrade?.visibility = View.GONE
                    progressBar?.visibility = View.VISIBLE
                    progressText?.visibility = View.VISIBLE
                }

                // Confirm needs both the flag and a listener. Without a listener it falls through
                // to the progress view.
                pendingConfirmMode && onGoUpgradeClick != null -> {
                    applyConfirmButtonLabel()
                    btnGoUpgrade?.visibility = View.VISIBLE
                    progressBar?.visibility = View.GONE
                    progressText?.visibility = View.GONE
                }

                else -> {
                    btnGoUpgrade?.visibility = View.GONE
                    progressBar?.visibility = View.VISIBLE
                    progressText?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * @param allowUserDismiss 当前步骤是否允许用户关闭
     */
    fun update(progress: Int, text: CharSequence, allowUserDismiss: Boolean = false) {
        // The close icon is updated at once. The state and views change in the post.
        userDismissAllowed = allowUserDismiss
        applyCloseButtonVisibility()
        post {
            // Every progress update forces download mode and drops any pending upgrade or retry
            // callback.
            retryModeUi = false
            onRetryClick = null
            downloadStarted = true
            pendingConfirmMode = false
            onGoUpgradeClick = null
            btnGoUpgrade?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
            progressText?.visibility = View.VISIBLE
            progressBar?.max = 100
            // Out-of-range values are clamped: 130 shows as 100, and -5 shows as 0.
            progressBar?.progress = progress.coerceIn(0, 100)
            progressText?.text = text
        }
    }

    fun dismissSafe() {
        post {
            // Posted and guarded, so it only dismisses while popupInfo is set and the view is
            // visible.
            if (popupInfo != null && visibility == View.VISIBLE) dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Fires on every dismissal, including the dismiss in the upgrade handler.
        onPopupDismissListener?.invoke()
    }
}
