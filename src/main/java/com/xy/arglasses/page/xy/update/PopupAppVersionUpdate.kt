/*
 * A centered popup that shows the version and changelog from a VersionUpdateInfo. Normally it
 * offers cancel and upgrade buttons. A forced update shows a single upgrade button instead.
 * setUpdateInfo stores the data and renders it through applyInfo, and onCreate calls applyInfo
 * again so data set before the views exist still shows. Each button runs its callback and then
 * dismisses, and onDismiss then calls onPopupDismissListener.
 */
package com.xy.arglasses.page.xy.update

import android.content.Context
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView
import com.xy.arglasses.R
import com.xy.arglasses.common.api.model.VersionUpdateInfo

/** App 版本更新弹窗：展示最新版本号与更新说明，支持「更新」「取消」，点击后关闭弹窗。 */
class PopupAppVersionUpdate(context: Context) : CenterPopupView(context) {

    private var tvVersion: TextView? = null
    private var tvChangelog: TextView? = null
    private var svChangelog: ScrollView? = null
    private var layoutActionDual: View? = null
    private var btnCancel: TextView? = null
    private var btnUpgrade: TextView? = null
    private var btnUpgradeSingle: TextView? = null
    private var pendingInfo: VersionUpdateInfo? = null
    /** 强制更新时仅显示「更新」单按钮，无取消 */
    private var pendingForceUpdate = false
    private var onUpgradeClick: (() -> Unit)? = null
    private var onCancelClick: (() -> Unit)? = null
    /** 弹窗关闭时回调（点更新、取消或返回键等） */
    var onPopupDismissListener: (() -> Unit)? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_app_version_update

    /**
     * For example, a 1080 px screen gives a 864 px popup.
     */
    override fun getPopupWidth(): Int = (ScreenUtils.getScreenWidth() * 0.8f).toInt()

    override fun onCreate() {
        super.onCreate()
        tvVersion = findViewById(R.id.tvVersion)
        tvChangelog = findViewById(R.id.tvChangelog)
        svChangelog = findViewById(R.id.svChangelog)
        layoutActionDual = findViewById(R.id.layoutActionDual)
        btnCancel = findViewById(R.id.btnCancel)
        btnUpgrade = findViewById(R.id.btnUpgrade)
        btnUpgradeSingle = findViewById(R.id.btnUpgradeSingle)

        // The callback runs before dismiss. A null callback still closes the popup.
        btnCancel?.setOnClickListener {
            onCancelClick?.invoke()
            dismiss()
        }
        btnUpgrade?.setOnClickListener {
            onUpgradeClick?.invoke()
            dismiss()
        }
        btnUpgradeSingle?.setOnClickListener {
            onUpgradeClick?.invoke()
            dismiss()
        }

        applyInfo()
    }

    fun setUpdateInfo(info: VersionUpdateInfo, forceUpdate: Boolean) {
        pendingInfo = info
        pendingForceUpdate = forceUpdate
        applyInfo()
    }

    fun setOnUpgradeClick(listener: (() -> Unit)?) {
        onUpgradeClick = listener
    }

    fun setOnCancelClick(listener: (() -> Unit)?) {
        onCancelClick = listener
    }

    private fun applyInfo() {
        // Nothing is shown until setUpdateInfo is called. If it is called before onCreate, the
        // views are null and onCreate renders it again.
        val info = pendingInfo ?: return
        // A null or blank name shows as "--" inside the localized template.
        val versionStr = info.latestVersionName?.trim()?.takeIf { it.isNotEmpty() } ?: "--"
        tvVersion?.text = context.getString(R.string.version_update_version_value_fmt, versionStr)
        val latestChangelog = info.changeLog?.trim()?.takeIf { it.isNotEmpty() } ?: "—"
        tvChangelog?.text = latestChangelog
        // Posted so lineHeight is read after the text is set. A height of zero skips the resize.
        tvChangelog?.post {
            val tv = tvChangelog ?: return@post
            val lineHeight = tv.lineHeight
            if (lineHeight <= 0) return@post
            // 更新说明区域固定为 6 行高度
            val totalHeight = tv.paddingTop + tv.paddingBottom + lineHeight * 6
            svChangelog?.let { sv ->
                val params = sv.layoutParams
                params?.height = totalHeight
                sv.layoutParams = params
            }
            svChangelog?.requestLayout()
        }
        // Exactly one of the button groups is visible, chosen by the force flag.
        layoutActionDual?.visibility = if (pendingForceUpdate) View.GONE else View.VISIBLE
        btnUpgradeSingle?.visibility = if (pendingForceUpdate) View.VISIBLE else View.GONE
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs for every way of closing, including the button taps above.
        onPopupDismissListener?.invoke()
    }
}
